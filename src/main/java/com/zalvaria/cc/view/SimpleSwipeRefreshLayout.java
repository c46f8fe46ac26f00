package com.zalvaria.cc.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 下拉刷新：只在竖直方向的拖动上刷新，横向滑动（如图片翻页）交给里面的控件。
 */
public class SimpleSwipeRefreshLayout extends SwipeRefreshLayout {
	private final int touchSlop;
	private float startX, startY;
	private boolean horizontal;

	public SimpleSwipeRefreshLayout(Context context) {
		this(context, null);
	}

	public SimpleSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startX = ev.getX();
			startY = ev.getY();
			horizontal = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - startX);
			float dy = Math.abs(ev.getY() - startY);
			if (dx > touchSlop && dx > dy) {
				horizontal = true;
			}
			if (horizontal) {
				return false;
			}
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
