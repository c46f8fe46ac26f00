package com.zalvaria.cc.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;

/**
 * 下拉刷新之外还能上拉加载的 SwipeRefreshLayout：列表已到底部时向上拖动，调用 OnLoadListener.onLoad，
 * 直到 setLoading(false) 之前不再调用。
 */
public class RefreshLayout extends SwipeRefreshLayout {

	public interface OnLoadListener {
		void onLoad();
	}

	private final int touchSlop;
	private OnLoadListener onLoadListener;
	private boolean loading;
	private float downY;

	public RefreshLayout(Context context) {
		this(context, null);
	}

	public RefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnLoadListener(OnLoadListener onLoadListener) {
		this.onLoadListener = onLoadListener;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			if (downY - event.getRawY() > touchSlop && !loading && onLoadListener != null && listAtBottom()) {
				setLoading(true);
				onLoadListener.onLoad();
			}
			break;
		}
		return super.dispatchTouchEvent(event);
	}

	private boolean listAtBottom() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof AbsListView) {
				AbsListView list = (AbsListView) child;
				return list.getCount() > 0 && list.getLastVisiblePosition() == list.getCount() - 1;
			}
		}
		return false;
	}
}
