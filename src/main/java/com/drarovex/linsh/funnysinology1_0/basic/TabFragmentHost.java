/*
 * TabHost whose tab content is shown as fragments in a separate container. setup must be called
 * first with the fragment manager and container id, and then addTab registers each tab's fragment
 * class and arguments. Switching tabs runs one transaction that detaches the previous tab's
 * fragment and attaches the new one, creating it by class name the first time, and executes it at
 * once.
 */
package com.drarovex.linsh.funnysinology1_0.basic;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;

/**
 * 底部标签栏：切换标签时，在内容容器中分离原标签的Fragment，附加（第一次时创建）新标签的Fragment
 */
public class TabFragmentHost extends TabHost implements TabHost.OnTabChangeListener {
	private final ArrayList<TabInfo> mTabs = new ArrayList<TabInfo>();
	private Context mContext;
	private FragmentManager mFragmentManager;
	private int mContainerId;
	private TabInfo mLastTab;

	static final class TabInfo {
		String tag;
		Class<?> clss;
		Bundle args;
		Fragment fragment;
	}

	public TabFragmentHost(Context context) {
		super(context);
	}

	public TabFragmentHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setup(Context context, FragmentManager manager, int containerId) {
		super.setup();
		mContext = context;
		mFragmentManager = manager;
		mContainerId = containerId;
		setOnTabChangedListener(this);
	}

	public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
		// 标签的内容由Fragment显示，TabHost自己的内容为空视图
		tabSpec.setContent(new TabContentFactory() {
			public View createTabContent(String tag) {
				return new View(mContext);
			}
		});
		TabInfo info = new TabInfo();
		info.tag = tabSpec.getTag();
		info.clss = clss;
		info.args = args;
		// If the manager already holds a fragment under this tag, for example one restored after
		// the activity was recreated, that fragment is reused instead of a second copy being
		// created.
		info.fragment = mFragmentManager.findFragmentByTag(info.tag);
		mTabs.add(info);
		// TabHost.addTab selects the first tab it receives and so fires onTabChanged. The tab info
		// is stored before this call so that lookup can find it.
		addTab(tabSpec);
	}

	public void onTabChanged(String tabId) {
		TabInfo newTab = null;
		for (TabInfo tab : mTabs) {
			if (tab.tag.equals(tabId)) {
				newTab = tab;
			}
		}
		if (newTab == null || newTab == mLastTab) {
			return;
		}
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		if (mLastTab != null && mLastTab.fragment != null) {
			// Detaching keeps the fragment and its state in the manager, so returning to the tab
			// reattaches the same instance.
			ft.detach(mLastTab.fragment);
		}
		if (newTab.fragment == null) {
			newTab.fragment = Fragment.instantiate(mContext, newTab.clss.getName(), newTab.args);
			ft.add(mContainerId, newTab.fragment, newTab.tag);
		} else {
			ft.attach(newTab.fragment);
		}
		mLastTab = newTab;
		ft.commit();
		// Running pending transactions now means the new fragment's views exist before
		// onTabChanged returns.
		mFragmentManager.executePendingTransactions();
	}
}
