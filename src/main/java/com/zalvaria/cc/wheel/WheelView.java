package com.zalvaria.cc.wheel;

import android.content.Context;
import android.util.AttributeSet;

import com.zalvaria.cc.newWheel.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 旧版滚轮：取文字的 WheelAdapter，监听器为本包的 OnWheelChangedListener。
 * Scrolling and drawing are those of com.zalvaria.cc.newWheel.views.WheelView; the items are the
 * adapter's strings in plain TextViews.
 */
public class WheelView extends com.zalvaria.cc.newWheel.views.WheelView {

	private WheelAdapter adapter;
	private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		setViewAdapter(adapter == null ? null : new TextAdapter(getContext(), adapter));
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	/**
	 * The adapter's text at index (callers pass getCurrentItem()); null without an adapter or out of
	 * range.
	 */
	public String getCurrentItemValue(int index) {
		return adapter == null ? null : adapter.getItem(index);
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	@Override
	protected void notifyChangingListeners(int oldValue, int newValue) {
		super.notifyChangingListeners(oldValue, newValue);
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	private static class TextAdapter extends AbstractWheelTextAdapter {
		private final WheelAdapter adapter;

		TextAdapter(Context context, WheelAdapter adapter) {
			super(context);
			this.adapter = adapter;
		}

		@Override
		public int getItemsCount() {
			return adapter.getItemsCount();
		}

		@Override
		protected CharSequence getItemText(int index) {
			return adapter.getItem(index);
		}
	}
}
