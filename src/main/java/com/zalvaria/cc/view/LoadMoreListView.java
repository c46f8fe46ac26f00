package com.zalvaria.cc.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalvaria.cc.R;

/**
 * 滑到底部自动加载更多的 ListView（与 LoadMoreGridView 相同的用法）。
 * When scrolling stops with the last row visible, the footer shows "loading" and loadMore is
 * called once; onLoadComplete hides the footer and allows the next call. onLoadAll shows
 * "已显示全部数据" in the footer.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

	private View footer;

	private TextView loading_text;

	private ProgressBar loading_bar;

	private LinearLayout loading_layout;

	private int totalItem;

	private int lastItem;

	private boolean isLoading;
	private OnLoadMore onLoadMore;

	public interface OnLoadMore {

		public void loadMore();
	}

	public LoadMoreListView(Context context) {
		super(context);
		init(context);
	}

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		footer = LayoutInflater.from(context).inflate(R.layout.listview_footer, this, false);
		loading_text = (TextView) footer.findViewById(R.id.loading_text);
		loading_bar = (ProgressBar) footer.findViewById(R.id.loading_bar);
		loading_layout = (LinearLayout) footer.findViewById(R.id.loading_layout);
		// 隐藏内层：ListView 里的 footer 本身设为 GONE 仍会占位
		loading_layout.setVisibility(View.GONE);
		addFooterView(footer, null, false);
		setOnScrollListener(this);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		lastItem = firstVisibleItem + visibleItemCount;
		totalItem = totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && totalItem == lastItem && !isLoading && onLoadMore != null) {
			isLoading = true;
			loading_bar.setVisibility(View.VISIBLE);
			loading_text.setText(R.string.wheel_loading);
			loading_text.setTextColor(getResources().getColor(R.color.wheel_footer_text));
			loading_layout.setBackgroundColor(Color.TRANSPARENT);
			loading_layout.setVisibility(View.VISIBLE);
			onLoadMore.loadMore();
		}
	}

	public void setLoadMoreListen(OnLoadMore onLoadMore) {
		this.onLoadMore = onLoadMore;
	}

	public void onLoadComplete() {
		loading_layout.setVisibility(View.GONE);
		isLoading = false;
	}

	public void onLoadAll() {
		loading_bar.setVisibility(View.GONE);
		loading_text.setText("已显示全部数据");
		loading_text.setTextColor(Color.parseColor("#b7b7b7"));
		loading_layout.setBackgroundColor(Color.parseColor("#00000000"));
		loading_layout.setVisibility(View.VISIBLE);
		isLoading = true;
	}
}
