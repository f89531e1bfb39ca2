/*
 * Supplies an empty ScrollView as the pull-to-refresh content and allows a pull only while that
 * ScrollView is scrolled to its top.
 */
package com.drarovex.linsh.funnysinology1_0.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可以下拉刷新的ScrollView（ScrollView开始时为空）
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context) {
		super(context);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		// attrs is not passed on, so XML attributes apply only to the outer layout.
		return new ScrollView(context);
	}

	@Override
	protected boolean isReadyForPullDown() {
		return getRefreshableView().getScrollY() == 0;
	}
}
