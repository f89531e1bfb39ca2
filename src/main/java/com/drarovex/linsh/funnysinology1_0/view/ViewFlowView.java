/*
 * Shows one adapter view at a time as its only child. setSelection swaps that child in and tells
 * the attached indicator the new position. A horizontal swipe past the touch slop moves one
 * position either way. A Runnable that reposts itself on the main looper advances one position
 * every timeSpan milliseconds, from startAutoFlowTimer until stopAutoFlowTimer.
 */
package com.drarovex.linsh.funnysinology1_0.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.drarovex.linsh.funnysinology1_0.interfaces.FlowIndicator;

/**
 * 首页的图片轮播：显示适配器的一页，左右滑动翻页，并按时间间隔自动翻到下一页
 */
public class ViewFlowView extends AdapterView<Adapter> {

	public interface ViewSwitchListener {
		void onSwitched(View view, int position);
	}

	private Adapter mAdapter;
	private View mCurrentView;
	private int mCurrentPosition = 0;
	// 真正的页数（适配器按 position % 页数 循环）
	private int mSideBuffer = 1;
	private long timeSpan = 3000;
	private FlowIndicator mIndicator;
	private int mTouchSlop;
	private float mDownX;
	private boolean mDragging = false;
	private Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Reposts itself after each turn, so one start keeps it running until it is removed.
	 */
	private Runnable autoFlow = new Runnable() {
		public void run() {
			setSelection(mCurrentPosition + 1);
			handler.postDelayed(this, timeSpan);
		}
	};

	public ViewFlowView(Context context) {
		this(context, null);
	}

	public ViewFlowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public Adapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		mAdapter = adapter;
		setSelection(0);
	}

	@Override
	public View getSelectedView() {
		return mCurrentView;
	}

	@Override
	public void setSelection(int position) {
		if (mAdapter == null || mAdapter.getCount() == 0) {
			return;
		}
		// Positions are clamped to the adapter's range: with 5 items, 6 shows item 4 and -1 shows
		// item 0. An absent or empty adapter changes nothing.
		mCurrentPosition = Math.max(0, Math.min(position, mAdapter.getCount() - 1));
		// The current child is offered for reuse. When the adapter returns that same view, it
		// stays as the child and only its content changed.
		View view = mAdapter.getView(mCurrentPosition, mCurrentView, this);
		if (view != mCurrentView) {
			removeAllViewsInLayout();
			addViewInLayout(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT), true);
			mCurrentView = view;
		}
		requestLayout();
		invalidate();
		if (mIndicator != null) {
			mIndicator.onSwitched(mCurrentView, mCurrentPosition);
		}
	}

	/**
	 * The indicator must not be null; it gets this flow so it can read the page count.
	 */
	public void setFlowIndicator(FlowIndicator flowIndicator) {
		mIndicator = flowIndicator;
		mIndicator.setViewFlow(this);
	}

	/**
	 * Returns the count set by setmSideBuffer, not the adapter's count; the indicator draws this
	 * many dots.
	 */
	public int getViewsCount() {
		return mSideBuffer;
	}

	public void setmSideBuffer(int sideBuffer) {
		mSideBuffer = sideBuffer;
	}

	public void setTimeSpan(long timeSpan) {
		this.timeSpan = timeSpan;
	}

	public void startAutoFlowTimer() {
		// Removing first keeps a repeated start from running two chains of turns.
		handler.removeCallbacks(autoFlow);
		handler.postDelayed(autoFlow, timeSpan);
	}

	public void stopAutoFlowTimer() {
		handler.removeCallbacks(autoFlow);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mCurrentView != null) {
			mCurrentView.measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (mCurrentView != null) {
			mCurrentView.layout(0, 0, right - left, bottom - top);
		}
	}

	@Override
	protected void onScrollChanged(int h, int v, int oldh, int oldv) {
		super.onScrollChanged(h, v, oldh, oldv);
		if (mIndicator != null) {
			mIndicator.onScrolled(h, v, oldh, oldv);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mDragging = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
			mDragging = true;
		}
		return mDragging;
	}

	// 向左滑到下一页，向右滑到上一页；滑动时暂停自动翻页
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
			float dx = ev.getX() - mDownX;
			// A release more than the slop to the left of where the finger went down goes forward,
			// and to the right goes back; smaller moves do nothing.
			if (dx < -mTouchSlop) {
				setSelection(mCurrentPosition + 1);
			} else if (dx > mTouchSlop) {
				setSelection(mCurrentPosition - 1);
			}
			mDragging = false;
			break;
		}
		return true;
	}
}
