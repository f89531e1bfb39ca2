/*
 * Draws one dot per page of a ViewFlowView: solid white for the current page, half-transparent for
 * the rest. The flow reports page changes through onSwitched and scrolling through onScrolled, and
 * both only redraw.
 */
package com.drarovex.linsh.funnysinology1_0.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.drarovex.linsh.funnysinology1_0.interfaces.FlowIndicator;

/**
 * 轮播的圆点指示：每页一个圆点，当前页为实心白点
 */
public class CircleFlowIndicator extends View implements FlowIndicator {
	private ViewFlowView viewFlow;
	private int currentPosition = 0;
	private float radius = 6;
	private Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleFlowIndicator(Context context) {
		this(context, null);
	}

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		activePaint.setColor(Color.WHITE);
		inactivePaint.setColor(Color.argb(120, 255, 255, 255));
	}

	public void setViewFlow(ViewFlowView view) {
		viewFlow = view;
		invalidate();
	}

	public void onScrolled(int h, int v, int oldh, int oldv) {
		invalidate();
	}

	public void onSwitched(View view, int position) {
		currentPosition = position;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = viewFlow == null ? 1 : viewFlow.getViewsCount();
		// Each dot takes a slot 4 radius wide, so with radius 6 and five pages the wanted size is
		// 120 by 16 pixels.
		setMeasuredDimension(resolveSize((int) (radius * 4 * count), widthMeasureSpec),
				resolveSize((int) (radius * 2 + 4), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = viewFlow == null ? 1 : viewFlow.getViewsCount();
		// Centres the row and puts the first centre half a slot in: at width 200 with five dots
		// the centres are 52, 76, 100, 124 and 148.
		float left = (getWidth() - radius * 4 * count) / 2 + radius * 2;
		for (int i = 0; i < count; i++) {
			// The modulo maps any adapter position onto a dot: position 7 with five pages lights
			// dot 2.
			canvas.drawCircle(left + i * radius * 4, getHeight() / 2f, radius,
					i == currentPosition % count ? activePaint : inactivePaint);
		}
	}
}
