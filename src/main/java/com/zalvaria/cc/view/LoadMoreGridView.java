/*
 * Grid that asks an OnLoadMore callback for more data when a scroll-state change happens while the
 * last item is visible. The onScroll method records the visible range and onScrollStateChanged
 * compares it with the total. The isLoading flag blocks repeat requests until onLoadComplete or
 * onLoadAll clears it.
 */
package com.zalvaria.cc.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalvaria.cc.R;

public class LoadMoreGridView extends GridView implements AbsListView.OnScrollListener {

	private LayoutInflater inflater;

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

	public LoadMoreGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LoadMoreGridView(Context context) {
		super(context);
		init(context);
	}

	public LoadMoreGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		inflater = LayoutInflater.from(context);

		footer = inflater.inflate(R.layout.listview_footer, null, false);

		loading_text = (TextView) footer.findViewById(R.id.loading_text);

		loading_bar = (ProgressBar) footer.findViewById(R.id.loading_bar);

		loading_layout = (LinearLayout) footer
				.findViewById(R.id.loading_layout);

		footer.setVisibility(View.GONE);

		this.setOnScrollListener(this);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// Position just past the last visible item. For example, first 10 and visible 6 give 16,
		// which equals a total of 16 only when the end is on screen.
		lastItem = firstVisibleItem + visibleItemCount;

		totalItem = totalItemCount;

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// This runs on every state change, including the start of a scroll. An empty grid (0 == 0)
		// also triggers it. setLoadMoreListen must have been called first, otherwise loadMore
		// throws NullPointerException.
		if(totalItem == lastItem){

			Log.v("isLoading", "yes");
			if(!isLoading){

				isLoading = true;

				footer.setVisibility(View.VISIBLE);
				onLoadMore.loadMore();
			}
		}

	}

	public void setLoadMoreListen(OnLoadMore onLoadMore){

		this.onLoadMore = onLoadMore;
	}

	public void onLoadComplete(){

		footer.setVisibility(View.GONE);

		isLoading = false;
	}

	/**
	 * Changes the footer to the "all data shown" style but leaves its visibility alone. It also
	 * clears isLoading, so a later scroll at the end can call loadMore again.
	 */
	public void onLoadAll(){

		loading_bar.setVisibility(View.GONE);

		loading_text.setText("已显示全部数据");
		loading_text.setTextColor(Color.parseColor("#b7b7b7"));
		loading_layout.setBackgroundColor(Color.parseColor("#00000000"));

		isLoading = false;
	}

}
