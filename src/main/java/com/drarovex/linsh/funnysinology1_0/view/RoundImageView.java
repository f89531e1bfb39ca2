/*
 * Clips the whole view, background included, to the largest centred circle, because it overrides
 * draw rather than onDraw.
 */
package com.drarovex.linsh.funnysinology1_0.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形的图片（背景和图片都裁成圆形），播放器的封面
 */
public class RoundImageView extends ImageView {
	private Path clip = new Path();

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void draw(Canvas canvas) {
		clip.reset();
		// A 200 by 150 view gets a circle centred at (100, 75) with radius 75.
		clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		// save and restore keep the clip from reaching whatever the canvas draws after this view.
		canvas.save();
		canvas.clipPath(clip);
		super.draw(canvas);
		canvas.restore();
	}
}
