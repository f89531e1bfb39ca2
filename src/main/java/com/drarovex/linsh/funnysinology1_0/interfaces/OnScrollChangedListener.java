/*
 * Callback for scroll position changes and for reaching the top or bottom.
 */
package com.drarovex.linsh.funnysinology1_0.interfaces;

public interface OnScrollChangedListener {
	public void onScrollChanged(int x, int y, int oldX,int oldY);

	public void onScrollTop();

	public void onScrollBottom();
}
