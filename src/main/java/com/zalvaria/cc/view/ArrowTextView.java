package com.zalvaria.cc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 圆角底色的文字标签：底色由 setBgColor 设置，圆角半径由 setRadius 设置（像素）。
 */
public class ArrowTextView extends TextView {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	private float radius;

	public ArrowTextView(Context context) {
		super(context);
	}

	public ArrowTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRadius(int radius) {
		this.radius = radius;
		invalidate();
	}

	public void setBgColor(int color) {
		paint.setColor(color);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		rect.set(0, 0, getWidth(), getHeight());
		float r = Math.min(radius, getHeight() / 2f);
		canvas.drawRoundRect(rect, r, r, paint);
		super.onDraw(canvas);
	}
}
