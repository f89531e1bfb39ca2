/*
 * Inflates the pull-to-refresh header and shows a hint text, a last-updated label and a progress
 * bar for each refresh state. PullToRefreshBase drives it: it calls setState as the pull crosses
 * the header height, reads getState to decide what to do on release, and sizes the header from
 * getContentSize.
 */
package com.drarovex.linsh.funnysinology1_0.pulltorefresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drarovex.linsh.funnysinology1_0.activity.R;

/**
 * 下拉刷新的头部：提示文字、上次更新时间和刷新时的进度条
 */
public class HeaderLoadingLayout extends FrameLayout implements ILoadingLayout {
	private State mState = State.NONE;
	private View mContent;
	private TextView mHintView;
	private TextView mTimeView;
	private ProgressBar mProgressBar;

	public HeaderLoadingLayout(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header0, this);
		mContent = findViewById(R.id.pull_to_refresh_header_content);
		mHintView = (TextView) findViewById(R.id.pull_to_refresh_header_hint_textview);
		mTimeView = (TextView) findViewById(R.id.pull_to_refresh_header_time);
		mProgressBar = (ProgressBar) findViewById(R.id.pull_to_refresh_header_progressbar);
		// Starts in RESET so the normal hint shows and the progress bar is hidden before any pull.
		setState(State.RESET);
	}

	public void setLastUpdatedLabel(CharSequence label) {
		mTimeView.setText(label);
	}

	@Override
	public void setState(State state) {
		mState = state;
		// Only REFRESHING shows the progress bar; INVISIBLE rather than GONE keeps the header's
		// layout the same size.
		mProgressBar.setVisibility(state == State.REFRESHING ? View.VISIBLE : View.INVISIBLE);
		switch (state) {
		case RELEASE_TO_REFRESH:
			mHintView.setText(R.string.pull_to_refresh_header_hint_ready);
			break;
		case REFRESHING:
			mHintView.setText(R.string.pull_to_refresh_header_hint_loading);
			break;
		// Every other state, such as RESET and PULL_TO_REFRESH, shows the normal hint.
		default:
			mHintView.setText(R.string.pull_to_refresh_header_hint_normal);
			break;
		}
	}

	@Override
	public State getState() {
		return mState;
	}

	@Override
	public void onPull(float scale) {
	}

	@Override
	public int getContentSize() {
		// Returns the height declared in the inflated content's layout params, so that view needs
		// a fixed pixel height. The base uses this value both as the header height and as the pull
		// distance that arms a refresh.
		return mContent.getLayoutParams().height;
	}
}
