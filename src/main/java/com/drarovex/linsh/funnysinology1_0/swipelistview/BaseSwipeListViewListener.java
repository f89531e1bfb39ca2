/*
 * Implements every SwipeListViewListener callback with an empty body, so a listener can extend
 * this class and override only the events it needs.
 */
package com.drarovex.linsh.funnysinology1_0.swipelistview;

/**
 * SwipeListViewListener的空实现，子类只重写需要的方法
 */
public class BaseSwipeListViewListener implements SwipeListViewListener {

	public void onOpened(int position, boolean toRight) {
	}

	public void onClosed(int position, boolean fromRight) {
	}

	public void onMove(int position, float x) {
	}

	public void onListChanged() {
	}

	public void onStartOpen(int position, int action, boolean right) {
	}

	public void onStartClose(int position, boolean right) {
	}

	/**
	 * -1 matches SwipeListView.SWIPE_MODE_DEFAULT.
	 */
	public int onChangeSwipeMode(int position) {
		return -1;
	}

	public void onChoiceStarted() {
	}

	public void onChoiceEnded() {
	}

	public void onChoiceChanged(int position, boolean selected) {
	}

	public void onClickFrontView(int position) {
	}

	public void onClickBackView(int position) {
	}

	public void onDismiss(int[] reverseSortedPositions) {
	}

	public void onFirstListItem() {
	}

	public void onLastListItem() {
	}
}
