/*
 * A plain WebView plus a static helper that casts any view to WebView and sets its initial scale,
 * dropping the fraction, so 87.9 becomes 87.
 */
package com.drarovex.linsh.funnysinology1_0.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

/**
 * 显示课文内容的WebView
 */
public class MyWebView extends WebView {

	public MyWebView(Context context) {
		super(context);
	}

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 设置WebView的缩放比例，value为百分比
	public static void setScaleValue(View view, double value) {
		((WebView) view).setInitialScale((int) value);
	}
}
