/*
 * Extends ListView so a row's front view can be dragged left to reveal what lies behind it, with
 * at most one row open at a time. checkSwipe runs from both onInterceptTouchEvent and
 * onTouchEvent. It records the touched row on DOWN and starts a swipe once a horizontal move
 * exceeds both the touch slop and the vertical move. onTouchEvent then translates the front view
 * with the finger and, on release, snaps it open or closed. An internal item click listener closes
 * an open row instead of reporting a click, and setAdapter forgets the open row.
 */
package com.drarovex.linsh.funnysinology1_0.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.drarovex.linsh.funnysinology1_0.activity.R;

/**
 * 行可以滑动的ListView：每行有前视图(R.id.front)和后视图(R.id.back)，向左滑动露出后视图，
 * 点击前视图时通知监听器onClickFrontView
 */
public class SwipeListView extends ListView {
	/**
	 * Swiping happens only in SWIPE_MODE_LEFT or SWIPE_MODE_BOTH, and only when the left action is
	 * SWIPE_ACTION_REVEAL; any other value turns swiping off.
	 */
	public static final int SWIPE_MODE_DEFAULT = -1;
	public static final int SWIPE_MODE_NONE = 0;
	public static final int SWIPE_MODE_BOTH = 1;
	public static final int SWIPE_MODE_RIGHT = 2;
	public static final int SWIPE_MODE_LEFT = 3;
	public static final int SWIPE_ACTION_REVEAL = 0;
	public static final int SWIPE_ACTION_DISMISS = 1;
	public static final int SWIPE_ACTION_CHOICE = 2;
	public static final int SWIPE_ACTION_NONE = 3;

	private SwipeListViewListener swipeListViewListener;
	private int swipeMode = SWIPE_MODE_LEFT;
	private int swipeActionLeft = SWIPE_ACTION_REVEAL;
	/**
	 * Width in pixels of the front view that stays visible when a row is open.
	 */
	private float offsetLeft = 0;
	/**
	 * Milliseconds for the open and close animations; 0 or less moves the view at once.
	 */
	private long animationTime = 200;
	private boolean swipeOpenOnLongPress = false;
	private int touchSlop;
	private float downX, downY;
	private boolean swiping = false;
	/**
	 * Adapter position under the finger at ACTION_DOWN, which is the row being dragged.
	 */
	private int downPosition = INVALID_POSITION;
	/**
	 * Front view of that row; it is null when the touch missed a row, and then no swipe can start.
	 */
	private View frontView;
	// 当前打开的行，没有时为INVALID_POSITION
	private int openedPosition = INVALID_POSITION;

	public SwipeListView(Context context) {
		this(context, null);
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// A later setOnItemClickListener call replaces this listener, and with it the close-on-tap
		// behaviour and the onClickFrontView callback.
		super.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A tap while a row is open only closes that row, so the tap is not reported as a
				// front-view click.
				if (openedPosition != INVALID_POSITION) {
					closeOpenedItem();
				} else if (swipeListViewListener != null) {
					swipeListViewListener.onClickFrontView(position);
				}
			}
		});
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Positions from the old data mean nothing for the new adapter, so the open row is
		// forgotten without animating.
		openedPosition = INVALID_POSITION;
		super.setAdapter(adapter);
		if (swipeListViewListener != null) {
			swipeListViewListener.onListChanged();
		}
	}

	public void setSwipeListViewListener(SwipeListViewListener swipeListViewListener) {
		this.swipeListViewListener = swipeListViewListener;
	}

	public void setSwipeMode(int swipeMode) {
		this.swipeMode = swipeMode;
	}

	public void setSwipeActionLeft(int swipeActionLeft) {
		this.swipeActionLeft = swipeActionLeft;
	}

	public void setOffsetLeft(float offsetLeft) {
		this.offsetLeft = offsetLeft;
	}

	public void setAnimationTime(long animationTime) {
		this.animationTime = animationTime;
	}

	public void setSwipeOpenOnLongPress(boolean swipeOpenOnLongPress) {
		this.swipeOpenOnLongPress = swipeOpenOnLongPress;
	}

	// 前视图打开时的位置：左移到只剩offsetLeft
	private float openX() {
		// Example: a 480 px wide list with offsetLeft 120 gives -360, leaving 120 px of the front
		// view visible.
		return -(getWidth() - offsetLeft);
	}

	private View frontViewAt(int position) {
		// Only visible rows exist as children; an off-screen or INVALID_POSITION index makes
		// getChildAt return null.
		View row = getChildAt(position - getFirstVisiblePosition());
		return row == null ? null : row.findViewById(R.id.front);
	}

	private void moveFront(View front, float x) {
		if (animationTime > 0) {
			// The animator starts on a later frame, while setTranslationX takes effect
			// immediately.
			front.animate().translationX(x).setDuration(animationTime);
		} else {
			front.setTranslationX(x);
		}
	}

	public void closeOpenedItem() {
		// If the open row is off-screen, only the listener is told and the state is cleared.
		View front = frontViewAt(openedPosition);
		if (front != null) {
			moveFront(front, 0);
		}
		if (swipeListViewListener != null) {
			swipeListViewListener.onClosed(openedPosition, false);
		}
		openedPosition = INVALID_POSITION;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning true once a swipe starts makes the list take the rest of the gesture from the
		// row's children.
		return checkSwipe(ev) || super.onInterceptTouchEvent(ev);
	}

	// 记下按下的行；横向移动超过touchSlop时开始滑动
	private boolean checkSwipe(MotionEvent ev) {
		boolean canSwipe = swipeMode == SWIPE_MODE_LEFT || swipeMode == SWIPE_MODE_BOTH;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			swiping = false;
			downPosition = pointToPosition((int) downX, (int) downY);
			frontView = downPosition == INVALID_POSITION ? null : frontViewAt(downPosition);
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			if (!swiping && canSwipe && swipeActionLeft == SWIPE_ACTION_REVEAL && frontView != null
					&& Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
				swiping = true;
				// Opening a different row first closes the one already open, keeping at most one
				// row open.
				if (openedPosition != INVALID_POSITION && openedPosition != downPosition) {
					closeOpenedItem();
				}
				if (swipeListViewListener != null) {
					swipeListViewListener.onStartOpen(downPosition, swipeActionLeft, false);
				}
			}
			break;
		}
		return swiping;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!swiping) {
			if (!checkSwipe(ev)) {
				return super.onTouchEvent(ev);
			}
			// 开始滑动：取消列表自己的按下和滚动
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
		}
		// Dragging a row that is already open starts from its open offset, so the front view
		// follows the finger from where it is.
		float start = openedPosition == downPosition ? openX() : 0;
		// The result is clamped to [openX(), 0]. Example: in a 480 px list with offsetLeft 0, a
		// closed row with the finger moved -300 gives x = -300; moving right never pushes it past
		// 0.
		float x = Math.max(openX(), Math.min(0, start + ev.getX() - downX));
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			frontView.setTranslationX(x);
			if (swipeListViewListener != null) {
				swipeListViewListener.onMove(downPosition, x);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			swiping = false;
			// 滑过一半时打开，否则关上
			if (x < openX() / 2) {
				moveFront(frontView, openX());
				openedPosition = downPosition;
				if (swipeListViewListener != null) {
					swipeListViewListener.onOpened(downPosition, false);
				}
			} else {
				// The row is marked open first so closeOpenedItem animates this row back and
				// reports onClosed for it.
				openedPosition = downPosition;
				closeOpenedItem();
			}
			break;
		}
		return true;
	}
}
