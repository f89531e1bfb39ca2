/*
 * A custom View that draws a two-state switch in onDraw from one boolean. A finger lift flips the
 * state, repaints and reports to the listener, while setChecked only repaints.
 */
package com.drarovex.linsh.funnysinology1_0.listener;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 开关按钮：点击切换开关并通知监听器；setChecked只改变状态，不通知
 */
public class WiperSwitchListener extends View {
	private boolean checked = false;
	private OnChangedListener listener;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF rect = new RectF();

	public interface OnChangedListener {
		public void OnChanged(WiperSwitchListener wiperSwitch, boolean checkState);
	}

	public WiperSwitchListener(Context context) {
		super(context);
	}

	public WiperSwitchListener(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnChangedListener(OnChangedListener listener) {
		this.listener = listener;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every lift toggles, even one that ends outside the view. Returning true for all events
		// keeps the gesture, so the ACTION_UP is delivered.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			checked = !checked;
			invalidate();
			if (listener != null) {
				listener.OnChanged(this, checked);
			}
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight();
		rect.set(0, 0, getWidth(), h);
		// 开为绿色，关为灰色，白色滑块在右边表示开
		paint.setColor(checked ? Color.rgb(76, 175, 80) : Color.rgb(170, 170, 170));
		// A corner radius of half the height gives fully round ends.
		canvas.drawRoundRect(rect, h / 2, h / 2, paint);
		paint.setColor(Color.WHITE);
		// The knob sits half a height from one edge, with a radius 3 px smaller to leave a rim.
		// With h 40 and width 100, it is centred at x 80 with radius 17 when on, and at x 20 when
		// off.
		canvas.drawCircle(checked ? getWidth() - h / 2 : h / 2, h / 2, h / 2 - 3, paint);
	}
}
