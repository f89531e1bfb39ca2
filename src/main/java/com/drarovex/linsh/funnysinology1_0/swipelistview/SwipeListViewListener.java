package com.drarovex.linsh.funnysinology1_0.swipelistview;

/**
 * Listener for SwipeListView
 */
public interface SwipeListViewListener {

	/**
	 *响应 带有backview的listview的item打开
	 *@param position 指向点击或滚动的item
	 *@param toRight 向右滚动
	 */
	void onOpened(int position, boolean toRight);

	/**
	 *滚动停止的响应
	 *@param position 指向点击或滚动的item
	 *@param fromRight 向左滚动
	 */
	void onClosed(int position, boolean fromRight);

	/**
	 *滚动响应
	 * @param position 指向点击或滚动的item
	 * @param x Current position x
	 */
	void onMove(int position, float x);

	/**
	 *listView 刷新的回调 
	 */
	void onListChanged();
	
	/**
	 * 向右开始滚动
	 * @param position 指向点击或滚动的item
	 */
	void onStartOpen(int position, int action, boolean right);
	/**
	 * 滚动的listItem返回原位置
	 * @param position 指向点击或滚动的item
	 * @param right
	 */
	void onStartClose(int position, boolean right);
	/**
	 * 处理 滚动  动画之间的移动问题
	 * @param position 指向点击或滚动的item
	 * @return mode
	 */
	int onChangeSwipeMode(int position);
	/**
	 * 开始选择多个选项
	 */
	void onChoiceStarted();
	/**
	 * 结束 多选项
	 */
	void onChoiceEnded();
	/**
	 * listview 点击改变的滚动变化
	 * @param position 指向点击或滚动的item
	 * @param selected
	 */
	void onChoiceChanged(int position, boolean selected);
	/**
	 * front view 点击之后的响应
	 * @param position 指向点击或滚动的item
	 */
	void onClickFrontView(int position);
	/**
	 * backview 的点击动作
	 * @param position 指向点击或滚动的item
	 */
	void onClickBackView(int position);
	/**
	 * dismiss 之前的设置
	 * @param reverseSortedPositions
	 */
	void onDismiss(int[] reverseSortedPositions);
	/**
	 * listview 向下滚到了頂部
	 */
	void onFirstListItem();
	/**
	 * listview 向下滚到了最底部
	 */
	void onLastListItem();

}
