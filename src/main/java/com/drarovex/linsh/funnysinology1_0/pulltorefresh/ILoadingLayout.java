package com.drarovex.linsh.funnysinology1_0.pulltorefresh;

/**
 * Define the behaviour of the Loading Layout, you can extend the LoadingLayout to custom your refresh header and footer.
 */
public interface ILoadingLayout {

	/**
	 * States a header or footer passes through; LOADING remains only as a deprecated value.
	 */
	public enum State {
		/**
		 * 初始状态
		 */
		NONE,
		/**
		 * 重置状态
		 */
		RESET,
		/**
		 * 下拉刷新
		 */
		PULL_TO_REFRESH,
		/**
		 * 释放刷新(放开刷新)
		 */
		RELEASE_TO_REFRESH,
		/**
		 * 正在刷新
		 */
		REFRESHING,
		/**
		 * 加载中（已弃用）
		 */
		@Deprecated
		LOADING,
		/**
		 * 没有更多内容
		 */
		NO_MORE_DATA
	}
	
	/**
	 * 设置刷新状态
	 * @param state
	 */
	public void setState(State state);
	
	/**
	 * 获取加载的状态
	 * @return
	 */
	public State getState();
	
	/**
	 * 作为下拉的拓展处理
	 * @param scale - 下拉过程的比例(只有在header端过程的时候才起作用)
	 */
	public void onPull(float scale);

	/**
	 * Reports the content size of this header or footer layout.
	 */
	public int getContentSize();
	
}
