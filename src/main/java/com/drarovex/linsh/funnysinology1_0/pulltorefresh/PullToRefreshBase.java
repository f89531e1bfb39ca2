/*
 * Stacks a hidden header above a view supplied by a subclass and turns a downward drag at the top
 * of that view into a refresh request. The constructor lays out the header and the wrapped view
 * vertically and pushes the header above the visible area with negative top padding.
 * onInterceptTouchEvent claims the gesture once the finger moves down past the touch slop while
 * the subclass reports that its view is at the top. onTouchEvent then scrolls this layout to
 * reveal the header and updates the header state; on release it either notifies the listener or
 * snaps back. Callers end a refresh with onPullDownRefreshComplete.
 */
package com.drarovex.linsh.funnysinology1_0.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.drarovex.linsh.funnysinology1_0.pulltorefresh.ILoadingLayout.State;

/**
 * 下拉刷新：刷新视图上方藏着头部，在顶部向下拉超过头部的高度后松开，开始刷新并通知监听器
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener<V extends View> {
		void onPullDownToRefresh(final PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(final PullToRefreshBase<V> refreshView);
	}

	// 手指移动距离与头部露出距离的比例
	private static final float OFFSET_RADIO = 2.5f;
	private HeaderLoadingLayout mHeaderLayout;
	private FrameLayout mRefreshableViewWrapper;
	private T mRefreshableView;
	private OnRefreshListener<T> mRefreshListener;
	/**
	 * Header height in pixels, read once at construction; it is also the pull distance beyond
	 * which a release starts a refresh.
	 */
	private int mHeaderHeight;
	private int mTouchSlop;
	private float mDownY;
	/**
	 * Set while the current gesture is a pull, so onInterceptTouchEvent keeps returning true and
	 * later events go to onTouchEvent.
	 */
	private boolean mPulling = false;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeaderLayout = new HeaderLoadingLayout(context);
		// Read before the header is added so the LayoutParams and the negative padding below use
		// the same height.
		mHeaderHeight = mHeaderLayout.getContentSize();
		addView(mHeaderLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));
		// Called from the constructor before the subclass constructor body has run, so
		// createRefreshableView must not depend on subclass fields.
		mRefreshableView = createRefreshableView(context, attrs);
		mRefreshableViewWrapper = new FrameLayout(context);
		mRefreshableViewWrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(mRefreshableViewWrapper, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// 头部在可见区域之上
		setPadding(0, -mHeaderHeight, 0, 0);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullDown();

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// 刷新视图和本视图一样高
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRefreshableViewWrapper.getLayoutParams();
		// The height is changed only when it differs, so the posted requestLayout does not loop;
		// posting defers the request until after the current size change.
		if (params.height != h) {
			params.height = h;
			post(new Runnable() {
				public void run() {
					requestLayout();
				}
			});
		}
	}

	public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
		mRefreshListener = refreshListener;
	}

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setLastUpdatedLabel(CharSequence label) {
		mHeaderLayout.setLastUpdatedLabel(label);
	}

	/**
	 * 刷新结束，隐藏头部
	 */
	public void onPullDownRefreshComplete() {
		// RESET hides the progress bar and restores the normal hint; scrolling back to 0 hides the
		// header behind the negative padding again.
		mHeaderLayout.setState(State.RESET);
		scrollTo(0, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Each new gesture starts unclaimed; mDownY is the reference for both the slop check
			// and the pull distance.
			mDownY = event.getY();
			mPulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Claims only a downward move beyond the slop, and only when the content is at its top
			// and no refresh is running. Once set, mPulling stays true until UP or CANCEL in
			// onTouchEvent.
			if (event.getY() - mDownY > mTouchSlop && isReadyForPullDown()
					&& mHeaderLayout.getState() != State.REFRESHING) {
				mPulling = true;
			}
			break;
		}
		return mPulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			// The header moves one pixel for every OFFSET_RADIO pixels of finger travel and never
			// less than zero. A 250 px drag gives pulled = 100; with a 60 px header that is past
			// the height, so the state becomes RELEASE_TO_REFRESH.
			int pulled = (int) Math.max(0, (event.getY() - mDownY) / OFFSET_RADIO);
			// A negative scroll moves the content down and reveals the header from above.
			scrollTo(0, -pulled);
			mHeaderLayout.setState(pulled > mHeaderHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
			mHeaderLayout.onPull((float) pulled / mHeaderHeight);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mPulling = false;
			// A release past the header height parks the header fully shown and notifies the
			// listener. A release short of it snaps back, and a refresh already running is left as
			// it is.
			if (mHeaderLayout.getState() == State.RELEASE_TO_REFRESH) {
				mHeaderLayout.setState(State.REFRESHING);
				scrollTo(0, -mHeaderHeight);
				if (mRefreshListener != null) {
					mRefreshListener.onPullDownToRefresh(this);
				}
			} else if (mHeaderLayout.getState() != State.REFRESHING) {
				onPullDownRefreshComplete();
			}
			return true;
		}
		// Other actions are not consumed.
		return false;
	}
}
