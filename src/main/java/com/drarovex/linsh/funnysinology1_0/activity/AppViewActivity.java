/*
 * Hosts the main tabbed screen: four fragments, each with an icon-only tab, are added to a
 * TabFragmentHost, and the tab named by the intent's tab_position extra opens first. The host, and
 * a badge attached to it, are public static fields that other classes can reach while this
 * activity exists. Back does not leave the screen; it opens a confirm dialog. OK in that dialog
 * closes the activities registered with ExitApplication and then kills the process.
 */
package com.drarovex.linsh.funnysinology1_0.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.drarovex.linsh.funnysinology1_0.activity.app.ExitApplication;
import com.drarovex.linsh.funnysinology1_0.basic.TabFragmentHost;
import com.drarovex.linsh.funnysinology1_0.fragement.ClassFragement;
import com.drarovex.linsh.funnysinology1_0.fragement.FirstPageFragement;
import com.drarovex.linsh.funnysinology1_0.fragement.MoreFragement;
import com.drarovex.linsh.funnysinology1_0.fragement.RelationFragement;
import com.drarovex.linsh.funnysinology1_0.tools.LayoutParamses;
import com.drarovex.linsh.funnysinology1_0.view.BadgeView;
import com.drarovex.linsh.funnysinology1_0.view.MyDialogView;

public class AppViewActivity extends FragmentActivity {
	/**
	 * Assigned in initView, so it is null before this activity has been created.
	 */
	public static TabFragmentHost mTabHost;
	private LayoutInflater layoutInflater;
	private LayoutParamses myParamses = null;
	public static BadgeView badge;
	/**
	 * Index of the tab shown first; 0, the first tab, when the extra is absent.
	 */
	private int initTabPosition = 0;

	// 界面组件
	private Class fragmentArray[] = { FirstPageFragement.class,
			ClassFragement.class, RelationFragement.class,
			MoreFragement.class };

	// 图片组件
	private int mImageViewArray[] = { R.drawable.tab_home_bg,
			R.drawable.tab_class_bg, R.drawable.tab_relat_bg,
			R.drawable.tab_more_bg };

	// 下面文本控件标题
	private String mTextviewArray[] = { "首页", "课程", "家长会", "更多" };

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_views_fragement);

		ExitApplication.getInstance().addActivity(this);
		initView();
	}

	/**
	 * 初始化组件
	 */
	private void initView() {

		// 实例到组件
		layoutInflater = LayoutInflater.from(this);
		myParamses = new LayoutParamses(getWindowManager());
		mTabHost = (TabFragmentHost) findViewById(android.R.id.tabhost);

		mTabHost.setLayoutParams(myParamses.getLinearLayoutParams(720, 108));
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		// The badge is attached to the whole tab host and given the text 1.
		badge = new BadgeView(this, mTabHost);
		badge.setText("1");

		// fragmentArray, mImageViewArray and mTextviewArray are matched by index. The loop count
		// comes from fragmentArray, so the other two arrays must be at least as long.
		int count = fragmentArray.length;

		for (int i = 0; i < count; i++) {
			// 为选项卡赋值
			TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTextviewArray[i])
					.setIndicator(getTabItemView(i));
			// The tab's title string also serves as its tag, and each tab gets its fragment class
			// with null arguments.
			mTabHost.addTab(tabSpec, fragmentArray[i], null);
			// Child i of the tab widget is the indicator just added, so the pressed background is
			// set per tab.
			mTabHost.getTabWidget().getChildAt(i)
					.setBackgroundResource(R.drawable.gridview_pressed_background0);
		}

		try {
			initTabPosition = getIntent().getIntExtra("tab_position", 0);
		} catch (NullPointerException ex) {
			initTabPosition = 0;
		}
		mTabHost.setCurrentTab(initTabPosition);
	}

	/**
	 * 为选项卡赋值
	 */
	private View getTabItemView(int index) {
		// 获取view
		View view = layoutInflater.inflate(R.layout.tab_item_view, null);

		// 为view组件赋值
		LinearLayout.LayoutParams lP_MM = myParamses.getLinearLayoutParams(140,
				108);
		// Equal left and right margins come from getsettingTextSize(10).
		lP_MM.setMargins(myParamses.getsettingTextSize(10), 0,
				myParamses.getsettingTextSize(10), 0);
		ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
		imageView.setLayoutParams(lP_MM);
		imageView.setImageResource(mImageViewArray[index]);
		TextView textView = (TextView) view.findViewById(R.id.textview);
		textView.setText(mTextviewArray[index]);
		// The label is set but hidden, so tabs show only their icon.
		textView.setVisibility(View.GONE);

		return view;
	}

	/**
	 * 按下系统键监听
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitDailog();
			// the dialog decides; back itself does not close the screen
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 创建退出的对话框
	 */
	public void exitDailog() {
		MyDialogView myDialogView = new MyDialogView(this);
		myDialogView.getDensity(this);

		final MyDialogView customDialog = new MyDialogView(this,
				myParamses.getmScreenWidthPixs(),
				myParamses.getmScreenHeightPixs(), R.layout.dialog,
				R.style.myDialogTheme, "确认退出应用吗？");
		customDialog.show();

		customDialog.setOnClickBtnListener(new MyDialogView.OnClickBtnListener() {
			@Override
			public void onClickOk() {
				// ExitApplication closes the registered screens before the process is killed.
				ExitApplication.getInstance().exit(AppViewActivity.this);
				int nPid = android.os.Process.myPid();
				android.os.Process.killProcess(nPid);
				customDialog.cancel();
			}

			@Override
			public void onClickCancel() {
				customDialog.cancel();
			}
		});
	}
}
