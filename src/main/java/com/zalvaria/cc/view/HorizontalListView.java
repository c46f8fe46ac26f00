package com.zalvaria.cc.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * 横向列表：按 adapter 从左到右排列子项，可拖动、可甩动，点击子项回调 OnItemClickListener。
 * Only the items that can be seen are children; the others' views are recycled. A height of
 * wrap_content takes the height of the first item.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter adapter;

	/** adapter position of the first child */
	private int firstPosition = 0;
	/** left edge of the first child */
	private int firstLeft = 0;
	/** scroll asked for since the last layout (px, positive: content moves left) */
	private int pendingScroll = 0;

	private final Scroller scroller;
	private int lastFlingX;
	private final GestureDetector gestureDetector;

	private final SparseArray<LinkedList<View>> recycledViews = new SparseArray<LinkedList<View>>();
	private boolean dataChanged = false;

	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			dataChanged = true;
			invalidate();
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			reset();
			invalidate();
			requestLayout();
		}
	};

	private final Runnable flingRunnable = new Runnable() {
		@Override
		public void run() {
			if (scroller.computeScrollOffset()) {
				int x = scroller.getCurrX();
				pendingScroll += x - lastFlingX;
				lastFlingX = x;
				requestLayout();
				if (!scroller.isFinished()) {
					post(this);
				}
			}
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureListener());
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		reset();
		requestLayout();
	}

	private void reset() {
		removeAllViewsInLayout();
		recycledViews.clear();
		firstPosition = 0;
		firstLeft = 0;
		pendingScroll = 0;
		scroller.forceFinished(true);
		dataChanged = false;
	}

	@Override
	public int getFirstVisiblePosition() {
		return firstPosition;
	}

	@Override
	public int getLastVisiblePosition() {
		return firstPosition + getChildCount() - 1;
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	/** Scrolls so that position is the first item. */
	@Override
	public void setSelection(int position) {
		if (adapter == null || position < 0 || position >= adapter.getCount()) {
			return;
		}
		recycleAll();
		firstPosition = position;
		firstLeft = 0;
		pendingScroll = 0;
		requestLayout();
	}

	private void recycleAll() {
		while (getChildCount() > 0) {
			recycle(firstPosition + getChildCount() - 1, getChildAt(getChildCount() - 1));
			removeViewInLayout(getChildAt(getChildCount() - 1));
		}
	}

	private void recycle(int position, View view) {
		int type = adapter.getItemViewType(position);
		if (type < 0) {
			return;
		}
		LinkedList<View> list = recycledViews.get(type);
		if (list == null) {
			list = new LinkedList<View>();
			recycledViews.put(type, list);
		}
		list.add(view);
	}

	private View obtainView(int position) {
		int type = adapter.getItemViewType(position);
		LinkedList<View> list = type < 0 ? null : recycledViews.get(type);
		View convertView = list == null ? null : list.poll();
		return adapter.getView(position, convertView, this);
	}

	private int contentHeight() {
		return getHeight() - getPaddingTop() - getPaddingBottom();
	}

	private void measureChild(View child, int availableHeight) {
		LayoutParams lp = child.getLayoutParams();
		if (lp == null) {
			lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			child.setLayoutParams(lp);
		}
		int widthSpec = lp.width > 0
				? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int heightSpec;
		if (lp.height > 0) {
			heightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
		} else if (availableHeight <= 0) {
			heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		} else if (lp.height == LayoutParams.MATCH_PARENT) {
			heightSpec = MeasureSpec.makeMeasureSpec(availableHeight, MeasureSpec.EXACTLY);
		} else {
			heightSpec = MeasureSpec.makeMeasureSpec(availableHeight, MeasureSpec.AT_MOST);
		}
		child.measure(widthSpec, heightSpec);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY
				&& adapter != null && adapter.getCount() > 0) {
			View child = obtainView(0);
			measureChild(child, -1);
			recycle(0, child);
			int height = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
			setMeasuredDimension(getMeasuredWidth(), resolveSize(height, heightMeasureSpec));
		}
	}

	private void addChild(View child, int index) {
		measureChild(child, contentHeight());
		addViewInLayout(child, index, child.getLayoutParams(), true);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		int count = adapter.getCount();
		if (dataChanged) {
			dataChanged = false;
			// the view types may have changed with the data
			removeAllViewsInLayout();
			recycledViews.clear();
			if (firstPosition >= count) {
				firstPosition = Math.max(0, count - 1);
				firstLeft = 0;
			}
		}
		int width = getWidth() - getPaddingRight();
		int start = getPaddingLeft();

		firstLeft -= pendingScroll;
		pendingScroll = 0;

		// drop children that have left the view
		while (getChildCount() > 0) {
			View child = getChildAt(0);
			int childRight = firstLeft + child.getMeasuredWidth();
			if (childRight > start) {
				break;
			}
			recycle(firstPosition, child);
			removeViewInLayout(child);
			firstLeft = childRight;
			firstPosition++;
		}
		int right0 = firstLeft;
		for (int i = 0; i < getChildCount(); i++) {
			right0 += getChildAt(i).getMeasuredWidth();
		}
		while (getChildCount() > 1) {
			View last = getChildAt(getChildCount() - 1);
			int lastLeft = right0 - last.getMeasuredWidth();
			if (lastLeft < width) {
				break;
			}
			recycle(firstPosition + getChildCount() - 1, last);
			removeViewInLayout(last);
			right0 = lastLeft;
		}
		if (getChildCount() == 0) {
			right0 = firstLeft;
		}

		// fill to the right, then to the left
		while (right0 < width && firstPosition + getChildCount() < count) {
			View child = obtainView(firstPosition + getChildCount());
			addChild(child, -1);
			right0 += child.getMeasuredWidth();
		}
		while (firstLeft > start && firstPosition > 0) {
			View child = obtainView(firstPosition - 1);
			addChild(child, 0);
			firstPosition--;
			firstLeft -= child.getMeasuredWidth();
		}

		// keep the content inside the ends
		int shift = 0;
		if (firstPosition + getChildCount() >= count && right0 < width) {
			shift = width - right0;
		}
		if (firstPosition == 0 && firstLeft + shift > start) {
			shift = start - firstLeft;
		}
		if (shift != 0) {
			firstLeft += shift;
			right0 += shift;
			scroller.forceFinished(true);
			while (firstLeft > start && firstPosition > 0) {
				View child = obtainView(firstPosition - 1);
				addChild(child, 0);
				firstPosition--;
				firstLeft -= child.getMeasuredWidth();
			}
		}

		int x = firstLeft;
		int childTop = getPaddingTop();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.isLayoutRequested()) {
				measureChild(child, contentHeight());
			}
			int w = child.getMeasuredWidth();
			child.layout(x, childTop, x + w, childTop + child.getMeasuredHeight());
			x += w;
		}
	}

	private void scrollByPx(int dx) {
		pendingScroll += dx;
		requestLayout();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev) || handled;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		removeCallbacks(flingRunnable);
		scroller.forceFinished(true);
	}

	private class GestureListener extends GestureDetector.SimpleOnGestureListener {
		private final Rect rect = new Rect();

		@Override
		public boolean onDown(MotionEvent e) {
			scroller.forceFinished(true);
			removeCallbacks(flingRunnable);
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			if (Math.abs(distanceX) > Math.abs(distanceY) && getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			scrollByPx((int) distanceX);
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			lastFlingX = 0;
			scroller.fling(0, 0, (int) -velocityX, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2, 0, 0);
			removeCallbacks(flingRunnable);
			post(flingRunnable);
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				child.getHitRect(rect);
				if (rect.contains((int) e.getX(), (int) e.getY())) {
					int position = firstPosition + i;
					if (getOnItemClickListener() != null) {
						playSoundEffect(android.view.SoundEffectConstants.CLICK);
						getOnItemClickListener().onItemClick(HorizontalListView.this, child, position,
								adapter.getItemId(position));
					}
					return true;
				}
			}
			return false;
		}
	}
}
