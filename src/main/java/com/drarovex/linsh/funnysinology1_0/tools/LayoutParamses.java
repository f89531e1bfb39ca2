/*
 * Converts sizes drawn for a 720-pixel-wide design into pixels for the current screen and wraps
 * them in RelativeLayout, LinearLayout or FrameLayout parameters. The constructor reads the
 * display metrics into static fields, so every instance shares the latest screen size and each new
 * instance overwrites it. Every scaled value, heights included, is multiplied by the screen width
 * and divided by 720, so proportions follow the width. The general getters treat certain arguments
 * as markers for fill-parent or wrap-content rather than as pixel sizes.
 */
package com.drarovex.linsh.funnysinology1_0.tools;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class LayoutParamses{
	/**
	 * Static and shared by all instances; it stays 0 until the first instance is constructed, so
	 * getters called before that return 0 and every scaled size comes out 0.
	 */
	private static int mScreenWidthPixs = 0;
	private static int mScreenHeightPixs = 0;
	Context mContext;
	WindowManager mWindowManager;
	public LayoutParamses(WindowManager windowManager){
	mWindowManager = windowManager;
	getSreenData();
	}

	/**
	 * Fills a DisplayMetrics from the window manager's default display; the constructor runs it so
	 * the screen size is set before any getter is used.
	 */
	private void getSreenData() {
		DisplayMetrics dm = new DisplayMetrics();
		mWindowManager.getDefaultDisplay().getMetrics(dm);

		mScreenWidthPixs = dm.widthPixels; // 得到宽度
		mScreenHeightPixs = dm.heightPixels; // 得到高度

	}

	public int getmScreenWidthPixs() {
		return mScreenWidthPixs;
	}

	public int getmScreenHeightPixs() {
		return mScreenHeightPixs;
	}
	/**
	 * Integer arithmetic truncates: on a 1080-pixel-wide screen 1080*38/720 = 57, and on a
	 * 480-pixel screen it gives 25 (25.33 truncated).
	 */
	public int getTopTitleSize(){
		return (mScreenWidthPixs * 38 / 720);
	}
	/**
	 * Multiplies before dividing so precision is not lost early; for example, size 30 on a
	 * 1080-wide screen gives 45.
	 */
	public int getsettingTextSize(int size){
		return (mScreenWidthPixs * size / 720);
	}

	/**
	 * Height is 96 design pixels scaled by width, for example 144 on a 1080-wide screen, while the
	 * width fills the parent.
	 */
	public RelativeLayout.LayoutParams getTopRelatLayoutParams() {
		RelativeLayout.LayoutParams topLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, mScreenWidthPixs * 96 / 720);
		return topLayoutParams;
	}
	public LinearLayout.LayoutParams getTopLinearLayoutParams() {
		LinearLayout.LayoutParams topLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, mScreenWidthPixs * 96 / 720);
		return topLayoutParams;
	}
	public RelativeLayout.LayoutParams getBottomLayoutParams(){
		RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, mScreenWidthPixs * 108 / 720);
		return bottomLayoutParams;
	}
	/**
	 * Both sides use the same width-scaled value, so the button stays square on any screen.
	 */
	public RelativeLayout.LayoutParams getTopBackButtonLayoutParams() {
		RelativeLayout.LayoutParams topButtonLayoutParams = new RelativeLayout.LayoutParams(
				mScreenWidthPixs * 96 / 720, mScreenWidthPixs * 96 / 720);
		return topButtonLayoutParams;
	}
	public LinearLayout.LayoutParams getRefreshingBarSize(){
		LinearLayout.LayoutParams refreshingBarLayoutParams = new LinearLayout.LayoutParams(
				mScreenWidthPixs * 72 / 720, mScreenWidthPixs * 72 / 720);
		// The margins are a fixed 10 raw pixels and are not scaled like the size.
		refreshingBarLayoutParams.setMargins(10,10,10,10);
		return refreshingBarLayoutParams;
	}
	public FrameLayout.LayoutParams getFrameRefreshingBarSize(){
		FrameLayout.LayoutParams refreshingBarLayoutParams = new FrameLayout.LayoutParams(
				mScreenWidthPixs * 72 / 720, mScreenWidthPixs * 72 / 720);
		refreshingBarLayoutParams.setMargins(10,10,10,10);
		return refreshingBarLayoutParams;
	}
	public RelativeLayout.LayoutParams getRelatRefreshingBarSize(){
		RelativeLayout.LayoutParams refreshingBarLayoutParams = new RelativeLayout.LayoutParams(
				mScreenWidthPixs * 72 / 720, mScreenWidthPixs * 72 / 720);
		refreshingBarLayoutParams.setMargins(10,10,10,10);
		return refreshingBarLayoutParams;
	}
	public RelativeLayout.LayoutParams getWiperSwitchLayoutParams() {
		RelativeLayout.LayoutParams wiperSwitchLayoutParams = new RelativeLayout.LayoutParams(
				mScreenWidthPixs * 100 / 720, RelativeLayout.LayoutParams.WRAP_CONTENT);
		return wiperSwitchLayoutParams;
	}
	public RelativeLayout.LayoutParams getTextSizeChosenLayoutParams() {
		RelativeLayout.LayoutParams txSizeChosenLayoutParams = new RelativeLayout.LayoutParams(
				mScreenWidthPixs * 72 / 720,	mScreenWidthPixs * 72 / 720);
		return txSizeChosenLayoutParams;
	}
	/**
	 * A width of 720 means fill the parent width and a high of 0 means wrap content; any other
	 * value is scaled by screen width. Width 0 with high 0 gives a zero-pixel width and a
	 * wrap-content height, unlike getFrameLayoutParams.
	 */
	public RelativeLayout.LayoutParams getRelativeLayoutParams(int width,int high) {
		RelativeLayout.LayoutParams relativeLayoutParams;
		if(width==720){
			if(high==0){
				relativeLayoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
			}else {
				relativeLayoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT,
						mScreenWidthPixs * high / 720);
			}
		}else {
			if(high==0){
				relativeLayoutParams = new RelativeLayout.LayoutParams(
						mScreenWidthPixs * width / 720,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
			}else {
				// For example, width 360 and high 100 on a 1080-wide screen give 540 by 150.
				relativeLayoutParams = new RelativeLayout.LayoutParams(
						mScreenWidthPixs * width / 720,
						mScreenWidthPixs * high / 720);
			}
		}
		return relativeLayoutParams;
	}
	public LinearLayout.LayoutParams getLinearLayoutParams(int width,int high) {
		LinearLayout.LayoutParams linearLayoutParams;

		if(width==720){
			if(high==0){
				linearLayoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
			}else {
				linearLayoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						mScreenWidthPixs * high / 720);
			}
		}else {
			if(high==0){
				linearLayoutParams = new LinearLayout.LayoutParams(
						mScreenWidthPixs * width / 720,
						LinearLayout.LayoutParams.WRAP_CONTENT);
			}else {
				linearLayoutParams = new LinearLayout.LayoutParams(
						mScreenWidthPixs * width / 720,
						mScreenWidthPixs * high / 720);
			}
		}
		return linearLayoutParams;
	}
	/**
	 * Uses the same markers as getRelativeLayoutParams, plus high 1280 meaning fill the parent
	 * height, and width 0 with high 0 meaning wrap content in both directions.
	 */
	public FrameLayout.LayoutParams getFrameLayoutParams(int width,int high) {
		FrameLayout.LayoutParams frameLayoutParams;

		if(width==720){
			if(high==0){
				frameLayoutParams = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.FILL_PARENT,
						FrameLayout.LayoutParams.WRAP_CONTENT);
			}else if(high==1280) {
				frameLayoutParams = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.FILL_PARENT,
						FrameLayout.LayoutParams.FILL_PARENT);
			}else {
				frameLayoutParams = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.FILL_PARENT,
						mScreenWidthPixs * high / 720);
			}
		}else {
			// Reached only when width is not 720, so width 720 with high 0 is handled above as
			// fill width and wrap height.
			if(width==0&&high==0){
				frameLayoutParams = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.WRAP_CONTENT,
						FrameLayout.LayoutParams.WRAP_CONTENT);
			}else {
				if(high==0){
					frameLayoutParams = new FrameLayout.LayoutParams(
							mScreenWidthPixs * width / 720,
							FrameLayout.LayoutParams.WRAP_CONTENT);
				}else {
					// 1280 is treated as a marker here, so a scaled height of exactly 1280 design
					// pixels cannot be requested.
					if(high == 1280){
						frameLayoutParams = new FrameLayout.LayoutParams(
								mScreenWidthPixs * width / 720,
								FrameLayout.LayoutParams.FILL_PARENT);
					}else {
						frameLayoutParams = new FrameLayout.LayoutParams(
								mScreenWidthPixs * width / 720,
								mScreenWidthPixs * high / 720);
					}
				}
			}
		}
		return frameLayoutParams;
	}
	/**
	 * A 56-design-pixel square logo; the four margins are applied as given, without scaling.
	 */
	public LinearLayout.LayoutParams getFirstPageLogoLayoutParams(int left,int top,int right,int bottom){
		LinearLayout.LayoutParams logoLayoutParams = new LinearLayout.LayoutParams(
				mScreenWidthPixs * 56 / 720, mScreenWidthPixs * 56 / 720);
		logoLayoutParams.setMargins(left, top, right, bottom);
		return logoLayoutParams;
	}

}
