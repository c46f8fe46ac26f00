package com.zalvaria.cc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 列表项里横向滚动的图片行：手指按下时不让外面的列表拦截，图片可以左右拖动。
 */
public class ChildLiistView extends HorizontalScrollView {

	public ChildLiistView(Context context) {
		super(context);
	}

	public ChildLiistView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return super.onInterceptTouchEvent(ev);
	}
}
