package com.zalvaria.cc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 雷达扫描视图：start() 后一条扫描线绕中心转动，表示正在搜索附近的人。
 */
public class MyView extends View {
	private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean running;
	private int degrees;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (running) {
				degrees = (degrees + 6) % 360;
				invalidate();
				postDelayed(this, 40);
			}
		}
	};

	public MyView(Context context) {
		this(context, null);
	}

	public MyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		circlePaint.setStyle(Paint.Style.STROKE);
		circlePaint.setStrokeWidth(2);
		circlePaint.setColor(Color.parseColor("#ff6450"));
		linePaint.setStrokeWidth(4);
		linePaint.setColor(Color.parseColor("#ff6450"));
	}

	/** 开始扫描 */
	public void start() {
		if (!running) {
			running = true;
			post(tick);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		running = false;
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float r = Math.min(cx, cy) - 2;
		if (r <= 0) {
			return;
		}
		canvas.drawCircle(cx, cy, r, circlePaint);
		canvas.drawCircle(cx, cy, r * 2 / 3, circlePaint);
		canvas.drawCircle(cx, cy, r / 3, circlePaint);
		if (running) {
			double a = Math.toRadians(degrees);
			canvas.drawLine(cx, cy, cx + (float) (r * Math.cos(a)), cy + (float) (r * Math.sin(a)), linePaint);
		}
	}
}
