package com.zalvaria.cc.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * 可左滑的列表：把一项向左滑动，露出 SwipeMenuCreator 建的菜单；向右滑动或点菜单项后收起。
 * 每一项是“原来的内容 + 菜单”的一行，菜单收起时不显示。
 */
public class SwipeMenuListView extends ListView {

	public interface OnMenuItemClickListener {
		void onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	public interface OnSwipeListener {
		void onSwipeStart(int position);

		void onSwipeEnd(int position);
	}

	private SwipeMenuCreator menuCreator;
	private OnMenuItemClickListener onMenuItemClickListener;
	private OnSwipeListener onSwipeListener;
	/** the position whose menu is showing, INVALID_POSITION when none */
	private int openPosition = INVALID_POSITION;
	private int touchPosition = INVALID_POSITION;
	private float downX, downY;
	private boolean swiping;
	private final int touchSlop;

	public SwipeMenuListView(Context context) {
		this(context, null);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		this.menuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
		this.onMenuItemClickListener = onMenuItemClickListener;
	}

	public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
		this.onSwipeListener = onSwipeListener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		openPosition = INVALID_POSITION;
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return swipe(ev) || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return swipe(ev) || super.onTouchEvent(ev);
	}

	/** Follows a horizontal swipe over one item; true while the swipe is being handled here. */
	private boolean swipe(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			touchPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
			swiping = false;
			return false;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			if (!swiping && touchPosition != INVALID_POSITION && Math.abs(dx) > touchSlop
					&& Math.abs(dx) > Math.abs(ev.getY() - downY)) {
				swiping = true;
				// the list itself stops following this touch (no press or long press of the item)
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				if (onSwipeListener != null) {
					onSwipeListener.onSwipeStart(touchPosition);
				}
				showMenu(dx < 0 ? touchPosition : INVALID_POSITION);
			}
			return swiping;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (swiping) {
				swiping = false;
				if (onSwipeListener != null) {
					onSwipeListener.onSwipeEnd(touchPosition);
				}
				return true;
			}
			return false;
		default:
			return swiping;
		}
	}

	/** Shows the menu of that position (closing any other), or closes it for INVALID_POSITION. */
	private void showMenu(int position) {
		openPosition = position;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getTag() instanceof Row) {
				Row row = (Row) child.getTag();
				row.menuView.setVisibility(row.position == openPosition ? View.VISIBLE : View.GONE);
			}
		}
	}

	/** One item: the wrapped adapter's view, its menu, and the position they show. */
	private static class Row {
		View content;
		LinearLayout menuView;
		int position;
	}

	private class MenuAdapter extends BaseAdapter {
		private final ListAdapter adapter;

		MenuAdapter(ListAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public int getCount() {
			return adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return adapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return adapter.getItemId(position);
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			return adapter.getItemViewType(position);
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public boolean isEnabled(int position) {
			return adapter.isEnabled(position);
		}

		@Override
		public boolean areAllItemsEnabled() {
			return adapter.areAllItemsEnabled();
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			adapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			adapter.unregisterDataSetObserver(observer);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Row row;
			LinearLayout layout;
			if (convertView == null) {
				row = new Row();
				layout = new LinearLayout(getContext());
				layout.setOrientation(LinearLayout.HORIZONTAL);
				row.menuView = new LinearLayout(getContext());
				row.menuView.setOrientation(LinearLayout.HORIZONTAL);
				layout.setTag(row);
			} else {
				layout = (LinearLayout) convertView;
				row = (Row) layout.getTag();
			}
			View content = adapter.getView(position, row.content, layout);
			if (content != row.content) {
				layout.removeAllViews();
				layout.addView(content, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
				layout.addView(row.menuView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.MATCH_PARENT));
				row.content = content;
			}
			row.position = position;
			buildMenu(row, position);
			row.menuView.setVisibility(position == openPosition ? View.VISIBLE : View.GONE);
			return layout;
		}

		private void buildMenu(Row row, final int position) {
			row.menuView.removeAllViews();
			if (menuCreator == null) {
				return;
			}
			final SwipeMenu menu = new SwipeMenu(getContext());
			menuCreator.create(menu);
			List<SwipeMenuItem> items = menu.getMenuItems();
			for (int i = 0; i < items.size(); i++) {
				SwipeMenuItem item = items.get(i);
				ImageView view = new ImageView(getContext());
				view.setBackground(item.getBackground());
				if (item.getIcon() != 0) {
					view.setImageResource(item.getIcon());
				}
				view.setScaleType(ImageView.ScaleType.CENTER);
				final int index = i;
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						showMenu(INVALID_POSITION);
						if (onMenuItemClickListener != null) {
							onMenuItemClickListener.onMenuItemClick(position, menu, index);
						}
					}
				});
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(item.getWidth(),
						LayoutParams.MATCH_PARENT);
				params.gravity = Gravity.CENTER_VERTICAL;
				row.menuView.addView(view, params);
			}
		}
	}
}
