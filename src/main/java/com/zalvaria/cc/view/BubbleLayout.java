package com.zalvaria.cc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 气泡形的容器：圆角矩形加底部居中的小三角，子控件画在气泡里面。
 */
public class BubbleLayout extends LinearLayout {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	private final RectF rect = new RectF();

	public BubbleLayout(Context context) {
		this(context, null);
	}

	public BubbleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		paint.setColor(Color.parseColor("#ffe9e4"));
		int arrow = arrowHeight();
		setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + arrow);
	}

	private int arrowHeight() {
		return (int) (6 * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float arrow = arrowHeight();
		float radius = 2 * arrow;
		rect.set(0, 0, getWidth(), getHeight() - arrow);
		path.reset();
		path.addRoundRect(rect, radius, radius, Path.Direction.CW);
		float middle = getWidth() / 2f;
		path.moveTo(middle - arrow, rect.bottom);
		path.lineTo(middle, getHeight());
		path.lineTo(middle + arrow, rect.bottom);
		path.close();
		canvas.drawPath(path, paint);
		super.onDraw(canvas);
	}
}
