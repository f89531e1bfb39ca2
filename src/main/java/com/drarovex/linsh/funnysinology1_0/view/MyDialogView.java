/*
 * Shows a centered confirm/cancel dialog built from a layout the caller supplies. The main
 * constructor sets the content view and looks up the two inner layouts, the buttons and the text
 * view by id. It then sizes the window to the given width and height, and sizes the inner views
 * and the button text through LayoutParamses. Button taps go to an OnClickBtnListener set
 * afterwards, and the dialog does not dismiss itself.
 */
package com.drarovex.linsh.funnysinology1_0.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarovex.linsh.funnysinology1_0.activity.R;
import com.drarovex.linsh.funnysinology1_0.tools.LayoutParamses;

/**
 * 此类用于建立一个自定义的对话框弹出窗口，带“确认”和“取消”两个按键
 */
public class MyDialogView extends Dialog implements View.OnClickListener {
	private LinearLayout mainLayout;
	private LinearLayout contentLayout;
	private LinearLayout buttonLayout;
	private Button btn;
	private Button btn1;
	/**
	 * Used by the four-argument constructor, and the values go straight into the window
	 * attributes, which measure in pixels.
	 */
	private static int default_width = 230; // 默认宽度
	private static int default_height = 185;// 默认高度
	private TextView mText = null;
	/**
	 * Static, so every instance shares it, but each constructor writes it just before initWidgets
	 * reads it, so a dialog shows the text it was built with.
	 */
	private static String mShowText = null;
	private OnClickBtnListener listener = null;
	private LayoutParamses myLayoutParams;	
	
	/**
	 * Sets no content view and finds no widgets, so the sizing and text steps never run for this
	 * form.
	 */
	public MyDialogView(Context context) {
		super(context);
	}

	public MyDialogView(Context context, int width, int height, int layout,
			int style,String txt) {
		super(context, style);
		// Must come before initWidgets, because findViewById only finds views in content that is
		// already set. The layout needs all six ids, or setting a listener or the text fails with
		// a null pointer.
		setContentView(layout); //将传入的布局作为显示内容
		mShowText = txt;
		initWidgets();
		/*
		 * 获取Window对象， 这样才能设置layout参数
		 */
		Window window = getWindow();
		// Built before initDialogView, which reads it for every size.
		myLayoutParams = new LayoutParamses(getWindow().getWindowManager());
		/*
		 * 设置布局参数
		 */
		WindowManager.LayoutParams p = window.getAttributes();
		p.width = width;
		p.height = height;
		p.gravity = Gravity.CENTER;
		window.setAttributes(p);
		initDialogView();
	}

	public MyDialogView(Context context, int layout, int style,
			String txt) {
		this(context, default_width, default_height, layout, style,txt);
	}

	private void initDialogView() {
		// The fixed numbers go through LayoutParamses rather than being used directly, and both
		// buttons get the same 168 by 74 pair.
		mainLayout.setLayoutParams(myLayoutParams.getLinearLayoutParams(560,510));
		contentLayout.setLayoutParams(myLayoutParams.getLinearLayoutParams(560,158));
		buttonLayout.setLayoutParams(myLayoutParams.getLinearLayoutParams(560,126));
		btn.setLayoutParams(myLayoutParams.getLinearLayoutParams(168,74));
		btn1.setLayoutParams(myLayoutParams.getLinearLayoutParams(168,74));
		/**
		 * 设置字体和颜色
		 */		
		btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, myLayoutParams.getsettingTextSize(34));
		btn.setTextColor(Color.parseColor("#21c4fc"));
		btn1.setTextSize(TypedValue.COMPLEX_UNIT_PX, myLayoutParams.getsettingTextSize(34));
		btn1.setTextColor(Color.parseColor("#21c4fc"));
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		System.out.println("stop");
	}

	private void initWidgets() {
		mainLayout = (LinearLayout) this.findViewById(R.id.dialog_layout);
		contentLayout = (LinearLayout) this.findViewById(R.id.dialogcontentLayout);
		buttonLayout = (LinearLayout) this.findViewById(R.id.dialogbuttonLayout);
		btn = (Button) this.findViewById(R.id.dialog_yes_bt);
		btn.setOnClickListener(this);
		btn1 = (Button) this.findViewById(R.id.dialog_no_bt);
		btn1.setOnClickListener(this);
		mText = (TextView)findViewById(R.id.dialogcontent);
		mText.setText(mShowText);
	}

	// 缩放比例
	public float getDensity(Context context) {
		// Reads the density of the context passed in, not of the dialog's own.
		Resources res = context.getResources();
		DisplayMetrics metrics = res.getDisplayMetrics();
		float density = metrics.density;
		return density;
	}
	
	@Override
	@SuppressLint("ResourceAsColor")
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_yes_bt:
			// With no listener set, a tap does nothing.
			if (listener!= null) {
				listener.onClickOk();
			}
			break;
		case R.id.dialog_no_bt:
			if (listener!= null ) {
				listener.onClickCancel();
			}		
			break;
		
		}
	}

	public void setOnClickBtnListener(OnClickBtnListener listener){
		this.listener = listener;
	}
	
	public interface OnClickBtnListener {
		public void onClickOk();
		public void onClickCancel();
	}
	
}
