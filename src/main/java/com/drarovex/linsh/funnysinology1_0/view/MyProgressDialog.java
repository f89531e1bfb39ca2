/*
 * Shows a full-screen loading dialog that cannot be canceled, with a rotating image and a message.
 * The constructor sizes the window to the screen size reported by LayoutParamses, sets the layout,
 * blocks cancel and calls initDialog. initDialog sizes the inner views, starts the center_rotation
 * animation on the image and sets the text.
 */
package com.drarovex.linsh.funnysinology1_0.view;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarovex.linsh.funnysinology1_0.activity.R;
import com.drarovex.linsh.funnysinology1_0.tools.LayoutParamses;

public class MyProgressDialog extends Dialog {
	private String mContent;
	/**
	 * Each dialog keeps its own, so no dialog holds on to another screen.
	 */
	private Context mContext;
	private LayoutParamses layoutParamses;
	
	public MyProgressDialog(Context context, int layout, int style,
			String content) {
		super(context, style);
		mContext = context;
		mContent = content;
		Window window = getWindow();
		layoutParamses = new LayoutParamses(getWindow().getWindowManager());
		/*
		 * 设置布局参数
		 */
		WindowManager.LayoutParams p = window.getAttributes();
		// Width and height are the whole screen in pixels, so the dialog window covers the
		// display.
		p.width = layoutParamses.getmScreenWidthPixs();
		p.height = layoutParamses.getmScreenHeightPixs();
		p.gravity = Gravity.CENTER;
		window.setAttributes(p);
		
		setContentView(layout);// 显示进度条界面
		
		// The back key and outside taps no longer close it, so the caller must dismiss it.
		setCancelable(false);//不可以取消
		
		initDialog(content);
	}

	/**
	 * Public, so it can be called again to restart the animation and change the text. The layout
	 * must hold the four ids it looks up.
	 */
	public void initDialog(String msg) {
		LinearLayout layout = (LinearLayout) findViewById(R.id.dialog_view);
		LinearLayout view_layout = (LinearLayout) findViewById(R.id.progress_dialog_layout);
		view_layout.setLayoutParams(layoutParamses.getLinearLayoutParams(400, 160));
		ImageView spaceshipImage = (ImageView) findViewById(R.id.img);
		spaceshipImage.setLayoutParams(layoutParamses.getLinearLayoutParams(80, 80));
		TextView tipTextView = (TextView) findViewById(R.id.tipTextView);
		tipTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutParamses.getsettingTextSize(35));
		// 加载动画
		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(mContext, R.anim.center_rotation);
		// 使用ImageView显示动画
		spaceshipImage.startAnimation(hyperspaceJumpAnimation);
		tipTextView.setText(msg);// 设置加载信息
	}


}
