/*
 * Scales view sizes from a design drawn for a 720-pixel-high screen to the current device. The
 * constructor reads the default display's metrics through the given WindowManager into two static
 * fields. Every size getter then returns screenHeight * value / 720 with integer division, so
 * widths as well as heights follow the screen height. Because the fields are static, constructing
 * another instance changes the sizes that every existing instance returns. The generic getters
 * treat some input values as markers for MATCH_PARENT or WRAP_CONTENT instead of design pixel
 * amounts.
 */
package com.drarovex.linsh.funnysinology1_0.tools;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 *
 * 用于根据不同的手机分辨率来适应的layoutParam类，使用时需要来设置好DisplayMetrcs对应
 * 的值，然后在getSreenData()中修改。
 */
public class LayoutParamses_Lanscape {

	/**
	 * Static, so the values read by the most recently constructed instance are the ones all
	 * instances use.
	 */
	private static int mScreenWidthPixs = 0;
	private static int mScreenHeightPixs = 0;
	Context mContext;
	WindowManager mWindowManager;

	public LayoutParamses_Lanscape(WindowManager windowManager) {
		mWindowManager = windowManager;
		// Must run in the constructor, since every getter reads the static fields it fills.
		getSreenData();
	}

	private void getSreenData() {

		DisplayMetrics dm = new DisplayMetrics();
		// The metrics are read once, at construction, so a later change of the display size is not
		// picked up until a new instance is built.
		mWindowManager.getDefaultDisplay().getMetrics(dm);

		/*
		 * dm的值用于获取手机的分辨率，寄存在静态变量mScreenHeightPixs与mScreenWidthPixs中。
		 */
		mScreenWidthPixs = dm.widthPixels;
		mScreenHeightPixs = dm.heightPixels;

	}

	public int getmScreenWidthPixs() {
		return mScreenWidthPixs;
	}

	public int getmScreenHeightPixs() {
		return mScreenHeightPixs;
	}

	public int getTopTitleSize() {
		// Example: on a 1080-pixel-high screen 1080 * 38 / 720 = 57.
		return mScreenHeightPixs * 38 / 720;
	}

	public int getsettingTextSize(int size) {
		// The size is given in the 720 design base; with height 800, size 30 gives 800 * 30 / 720
		// = 33, the fraction dropped by integer division.
		return mScreenHeightPixs * size / 720;
	}

	// 顶部栏的相对布局参数，宽为match_parent，高按屏幕高度比例换算
	public RelativeLayout.LayoutParams getTopRelatLayoutParams() {
		// Height 96 out of 720, so a 1080-high screen gives 144 pixels.
		RelativeLayout.LayoutParams topLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, mScreenHeightPixs * 96 / 720);
		return topLayoutParams;
	}

	// 顶部栏的线性布局参数，宽为match_parent，高按屏幕高度比例换算
	public LinearLayout.LayoutParams getTopLinearLayoutParams() {
		LinearLayout.LayoutParams topLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, mScreenHeightPixs * 96 / 720);
		return topLayoutParams;
	}

	// 底部栏的相对布局参数，宽为match_parent，高按屏幕高度比例换算
	public RelativeLayout.LayoutParams getBottomLayoutParams() {
		RelativeLayout.LayoutParams bottomLayoutParams = 
				new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, mScreenHeightPixs * 108 / 720);
		return bottomLayoutParams;
	}

	// 设置刷新条的layoutparams的长宽数值
	public LinearLayout.LayoutParams getRefreshingBarSize() {

		LinearLayout.LayoutParams refreshingBarLayoutParams = new LinearLayout.LayoutParams(
				mScreenHeightPixs * 72 / 720, mScreenHeightPixs * 72 / 720);
		// Margins are raw pixels and do not scale with the screen.
		refreshingBarLayoutParams.setMargins(10, 10, 10, 10);// 这里不动态设置，设置死了left、top、right、bottom的像素值
		return refreshingBarLayoutParams;
	}

	// 设置刷新条的FrameLayoutparams的长宽数值
	public FrameLayout.LayoutParams getFrameRefreshingBarSize() {

		FrameLayout.LayoutParams refreshingBarLayoutParams = new FrameLayout.LayoutParams(
				mScreenHeightPixs * 72 / 720, mScreenHeightPixs * 72 / 720);
		refreshingBarLayoutParams.setMargins(10, 10, 10, 10);// 这里不动态设置，设置死了left、top、right、bottom的像素值
		return refreshingBarLayoutParams;
	}

	// 设置刷新条的RelativeLayoutparams的长宽数值
	public RelativeLayout.LayoutParams getRelatRefreshingBarSize() {

		RelativeLayout.LayoutParams refreshingBarLayoutParams = new RelativeLayout.LayoutParams(
				mScreenHeightPixs * 72 / 720, mScreenHeightPixs * 72 / 720);
		refreshingBarLayoutParams.setMargins(10, 10, 10, 10);// 这里不动态设置，设置死了left、top、right、bottom的像素值
		return refreshingBarLayoutParams;
	}

	// 返回顶部返回按钮的长度与宽度
	public RelativeLayout.LayoutParams getTopBackButtonLayoutParams() {
		// Both sides use the same height ratio, so the button stays square on any screen.
		RelativeLayout.LayoutParams topButtonLayoutParams = new RelativeLayout.LayoutParams(
				mScreenHeightPixs * 96 / 720, mScreenHeightPixs * 96 / 720);
		return topButtonLayoutParams;
	}

	// 返回wiperswitch的长宽值
	public RelativeLayout.LayoutParams getWiperSwitchLayoutParams() {
		// Only the width is scaled; the height is left to the content.
		RelativeLayout.LayoutParams wiperSwitchLayoutParams = 
				new RelativeLayout.LayoutParams(
				mScreenHeightPixs * 100 / 720, 
				LayoutParams.WRAP_CONTENT);
		return wiperSwitchLayoutParams;
	}

	// 文字选择大小的长宽设置
	public RelativeLayout.LayoutParams getTextSizeChosenLayoutParams() {
		RelativeLayout.LayoutParams txSizeChosenLayoutParams = 
				new RelativeLayout.LayoutParams(
						mScreenHeightPixs * 72 / 720, mScreenHeightPixs * 72 / 720);
		return txSizeChosenLayoutParams;
	}

	// 传入宽高像素值，获得相对布局参数，其中高填入0则为wrap_content,宽填入720则为match_parent,其余按屏幕高度比例换算
	public RelativeLayout.LayoutParams getRelativeLayoutParams(int width, int high) {

		// Example: width 200 and high 0 on a 1080-high screen give 300 pixels wide and
		// WRAP_CONTENT high.
		RelativeLayout.LayoutParams relativeLayoutParams;

		// 720 is a marker for MATCH_PARENT, not a pixel width; any other width, including 0, is
		// scaled, so width 0 yields a zero-pixel width here.
		if (width == 720) {
			if ((high == 0)) {
				relativeLayoutParams = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			} else {
				relativeLayoutParams = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, mScreenHeightPixs * high
								/ 720);
			}
		} else {
			if ((high == 0)) {
				relativeLayoutParams = new RelativeLayout.LayoutParams(
						mScreenHeightPixs * width / 720,
						LayoutParams.WRAP_CONTENT);
			} else {
				relativeLayoutParams = new RelativeLayout.LayoutParams(
						mScreenHeightPixs * width / 720, mScreenHeightPixs
								* high / 720);
			}
		}
		return relativeLayoutParams;
	}

	// 传入宽高像素值，获得线性布局参数，其中高填入0则为wrap_content,宽填入720则为match_parent,其余按屏幕高度比例换算
	public LinearLayout.LayoutParams getLinearLayoutParams(int width, int high) {

		// Same branching as getRelativeLayoutParams, producing LinearLayout parameters.
		LinearLayout.LayoutParams linearLayoutParams;

		if (width == 720) {
			if ((high == 0)) {
				linearLayoutParams = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			} else {
				linearLayoutParams = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, mScreenHeightPixs * high
								/ 720);
			}
		} else {
			if ((high == 0)) {
				linearLayoutParams = new LinearLayout.LayoutParams(
						mScreenHeightPixs * width / 720,
						LayoutParams.WRAP_CONTENT);
			} else {
				linearLayoutParams = new LinearLayout.LayoutParams(
						mScreenHeightPixs * width / 720, mScreenHeightPixs
								* high / 720);
			}
		}
		return linearLayoutParams;
	}

	// 传入宽高像素值，获得FrameLayout布局参数，其中高填入0则为wrap_content,宽填入720或高填入1280则为match_parent,宽高都为0则均为wrap_content
	public FrameLayout.LayoutParams getFrameLayoutParams(int width, int high) {

		FrameLayout.LayoutParams frameLayoutParams;

		// Unlike the relative and linear versions, high 1280 here means MATCH_PARENT, and width 0
		// with high 0 means WRAP_CONTENT in both directions.
		if (width == 720) {
			if ((high == 0)) {
				frameLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, 
						LayoutParams.WRAP_CONTENT);
			} else if ((high == 1280)) {
				frameLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT);
			} else {
				frameLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, 
						mScreenHeightPixs * high / 720);
			}
		} else {
			// Checked before the high-0 case so that 0,0 wraps both ways; width 0 with any other
			// high still gives a zero-pixel width.
			if ((width == 0) && (high == 0)) {
				frameLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
			} else if ((high == 0)) {
				frameLayoutParams = new FrameLayout.LayoutParams(
						mScreenHeightPixs * width / 720,
						LayoutParams.WRAP_CONTENT);
			} else if ((high == 1280)) {
				frameLayoutParams = new FrameLayout.LayoutParams(
						mScreenHeightPixs * width / 720,LayoutParams.MATCH_PARENT);
			} else {
				frameLayoutParams = new FrameLayout.LayoutParams(
						mScreenHeightPixs * width / 720, mScreenHeightPixs
								* high / 720);
			}
		}
		return frameLayoutParams;
	}

	// 首页logo的layoutparams的长宽数值与边界
	public LinearLayout.LayoutParams getFirstPageLogoLayoutParams(int left,
			int top, int right, int bottom) {

		// logo大小为56/720比例
		LinearLayout.LayoutParams logoLayoutParams = new LinearLayout.LayoutParams(
				mScreenHeightPixs * 56 / 720, mScreenHeightPixs * 56 / 720);
		// The caller's margins are applied as they are, in pixels, without scaling.
		logoLayoutParams.setMargins(left, top, right, bottom);
		return logoLayoutParams;
	}

}
