/*
 * Lays its children side by side and measures each with this view's own specs, so every page is
 * one view wide, then shows one page at a time by scrolling. A drag moves the scroll position
 * directly. On release, a Scroller animates to the chosen page, driven by computeScroll on each
 * redraw, and snapToScreen reports the new page to the listener.
 */
package com.drarovex.linsh.funnysinology1_0.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.drarovex.linsh.funnysinology1_0.listener.OnViewChangeListener;

/**
 * 引导页的横向分页：子视图并排，每页和本视图一样宽；滑动后停在上一页或下一页并通知监听器
 */
public class SrollLayoutView extends ViewGroup {
	/**
	 * Fling speed in pixels per second above which a release turns the page, whatever the distance
	 * moved.
	 */
	private static final int SNAP_VELOCITY = 600;
	private Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	/**
	 * Page shown or being animated to; the resting scroll position is this index times the width.
	 */
	private int mCurScreen = 0;
	private float mLastMotionX;
	private float mDownX;
	private boolean mDragging = false;
	private int mTouchSlop;
	private OnViewChangeListener mOnViewChangeListener;

	public SrollLayoutView(Context context) {
		this(context, null);
	}

	public SrollLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void SetOnViewChangeListener(OnViewChangeListener listener) {
		mOnViewChangeListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
		// Keeps the current page in view after a size change: page 2 at width 720 sits at scroll
		// 1440.
		scrollTo(mCurScreen * getMeasuredWidth(), 0);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
				left += child.getMeasuredWidth();
			}
		}
	}

	/**
	 * 滑到第whichScreen页
	 */
	public void snapToScreen(int whichScreen) {
		// Out-of-range pages are clamped to the first or last. The animation lasts one millisecond
		// per pixel, so 720 pixels take 720 ms.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		int delta = whichScreen * getWidth() - getScrollX();
		mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta));
		mCurScreen = whichScreen;
		invalidate();
		if (mOnViewChangeListener != null) {
			mOnViewChangeListener.OnViewChange(mCurScreen);
		}
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastMotionX = ev.getX();
			// A touch that lands during an animation is taken at once, so onTouchEvent can stop
			// the animation.
			mDragging = !mScroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
				mDragging = true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			mDownX = mLastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			// A finger moving left gives a positive delta and scrolls forward. The scroll stays
			// between 0 and the last page, which is 1440 for three pages 720 wide.
			int deltaX = (int) (mLastMotionX - x);
			mLastMotionX = x;
			int maxX = (getChildCount() - 1) * getWidth();
			scrollTo(Math.max(0, Math.min(maxX, getScrollX() + deltaX)), 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mVelocityTracker.computeCurrentVelocity(1000);
			float velocityX = mVelocityTracker.getXVelocity();
			// Positive velocity and negative moved both mean the finger went right, toward the
			// previous page. At width 720, releasing after 400 pixels to the left gives moved 400,
			// which is more than 360, so the next page is chosen.
			float moved = mDownX - x;
			// 快速滑动或滑过半页时翻页，否则回到当前页
			if ((velocityX > SNAP_VELOCITY || moved < -getWidth() / 2) && mCurScreen > 0) {
				snapToScreen(mCurScreen - 1);
			} else if ((velocityX < -SNAP_VELOCITY || moved > getWidth() / 2) && mCurScreen < getChildCount() - 1) {
				snapToScreen(mCurScreen + 1);
			} else {
				// Neither case applies, so animate back to the current page from wherever the drag
				// left it.
				int delta = mCurScreen * getWidth() - getScrollX();
				mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta));
				invalidate();
			}
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			mDragging = false;
			break;
		}
		return true;
	}
}
