/*
 * Shows one ranking category as a paged list. The title comes from the "type" extra and the rank
 * key from "ty". initData posts the key and a page number; each successful page is appended to
 * data, which rankListByType1 wraps for the adapters and the click handler. loadMore asks for the
 * next page, and onRefresh clears the rows and starts again from page 1. isloading separates the
 * first load, which uses a progress dialog, from later loads, which signal the list's load-more
 * completion; once set it stays true.
 */
package com.zalvaria.cc.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.PersonalDetails.HomePreviewTableActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.adapter.RankingListByTypeAdapter;
import com.zalvaria.cc.adapter.RankingListByTypeManAdapter;
import com.zalvaria.cc.beans.RankListByType;
import com.zalvaria.cc.beans.RankListByTypeList;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;
import com.zalvaria.cc.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

public class RanlingListbyTypeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, LoadMoreListView.OnLoadMore {
	private LoadMoreListView rankingbytype_lv_list;
	private TextView top_tv_left, toptitle_name1;
	/**
	 * rankListByType holds only the latest response; rankListByType1 holds every row loaded so far
	 * and is what the adapters and clicks read.
	 */
	private RankListByType rankListByType, rankListByType1 = new RankListByType();
	private RankingListByTypeAdapter rankingListByTypeAdapter;
	private RankingListByTypeManAdapter rankingListByTypeManAdapter;
	private String type;
	private View mListViewFooter;
	/**
	 * Rows from all loaded pages; only a refresh clears it, so each page adds to the end.
	 */
	private List<RankListByTypeList> data = new ArrayList<RankListByTypeList>();
	/**
	 * Page last requested. loadMore raises it before the request, and the error handler may lower
	 * it again.
	 */
	int page = 1;
	private String ty;
	private SwipeRefreshLayout ranking_type_swipe_layout;
	private boolean isloading = false;
	private String sex;
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("RanlingListbyTypeActivity"); //统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RanlingListbyTypeActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ranlinglistby_type);
		setImmerseLayout(findViewById(R.id.common_back));
		initBackButton();
		setHideCenterBtn();
		setHideRightBtn();
		setHideSaveBtn();

		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		ty = intent.getStringExtra("ty");
		sex = intent.getStringExtra("sex");
		initView();
		initData(page);
		rankingbytype_lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 这里的position可以帮我们获取到点击的是哪个item
				Intent intent = new Intent(RanlingListbyTypeActivity.this,
						HomePreviewTableActivity.class);
				// The footer is added after the rows, so with 20 rows a tap on the footer gives
				// position 20 and is ignored.
				if (position >= rankListByType1.getData().size()) {
					return;
				}
				intent.putExtra("id", rankListByType1.getData().get(position).getId());
				intent.putExtra("Name", rankListByType1.getData().get(position).getNickname());
				intent.putExtra("type", "skill");
				startActivity(intent);
			}
		});
	}

	private void initView() {
		// Inflated once and added when the first adapter is created, so the list never holds it
		// twice.
		mListViewFooter = LayoutInflater.from(this).inflate(R.layout.listview_footer1, null, false);

		rankingbytype_lv_list = (LoadMoreListView) findViewById(R.id.rankingbytype_lv_list);
		setTitleBar(type);

		ranking_type_swipe_layout = (SwipeRefreshLayout) findViewById(R.id.ranking_type_swipe_layout);
		ranking_type_swipe_layout.setColorSchemeResources(R.color.title_and_nack_color);
		ranking_type_swipe_layout.setOnRefreshListener(this);
		rankingbytype_lv_list.setLoadMoreListen(this);
	}

	private void initData(final int pageNO) {
		if(!isloading){
			ShowProressDialog();
		}
		//排行榜按类别获取
		String url = "http://app.example/v3/member/ranklist.html?rank=" + ty + "&page=" + pageNO;
		VolleyNet.Http_net(this);
		StringRequest gsonRequest = new StringRequest(
				Request.Method.POST,
				url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String json) {
						Gson gson = new Gson();
						// The first load dismisses the dialog; later loads end the list's
						// load-more state instead.
						if (!isloading) {
							DissMissProressDialog();
						}
						if (isloading) {
							rankingbytype_lv_list.onLoadComplete();
						}
						rankListByType = gson.fromJson(json, RankListByType.class);

						// Only status "0" changes anything: the page's rows are appended, so 10
						// rows on page 1 plus 10 on page 2 gives 20.
						if (rankListByType.getStatus().equals("0")) {
							for (int i = 0; i < rankListByType.getData().size(); i++) {
								data.add(rankListByType.getData().get(i));
							}
							rankListByType1.setData(data);

							// Rank keys "stop", "mtop" and "mnew" use RankingListByTypeManAdapter
							// and log "user_rank_female"; every other key uses
							// RankingListByTypeAdapter and logs "user_rank_male".
							if (ty.equals("stop")||ty.equals("mtop")||ty.equals("mnew")) {
								//友盟自定义事件
								MobclickAgent.onEvent(RanlingListbyTypeActivity.this, "user_rank_female");
								// The adapter and footer are set up on the first successful page;
								// later pages only notify the existing adapter.
								if (rankingListByTypeManAdapter == null) {
									rankingListByTypeManAdapter = new RankingListByTypeManAdapter(rankListByType1, RanlingListbyTypeActivity.this);
									rankingbytype_lv_list.addFooterView(mListViewFooter);
									rankingbytype_lv_list.setAdapter(rankingListByTypeManAdapter);
								} else {
									rankingListByTypeManAdapter.notifyDataSetChanged();
								}
							} else {
								MobclickAgent.onEvent(RanlingListbyTypeActivity.this, "user_rank_male");
								if (rankingListByTypeAdapter == null) {
									rankingListByTypeAdapter = new RankingListByTypeAdapter(rankListByType1, RanlingListbyTypeActivity.this);
									rankingbytype_lv_list.addFooterView(mListViewFooter);
									rankingbytype_lv_list.setAdapter(rankingListByTypeAdapter);
								} else {
									rankingListByTypeAdapter.notifyDataSetChanged();
								}
							}
						}
						// Re-enables the list that onRefresh disabled; this runs on every
						// response, whatever its status.
						rankingbytype_lv_list.setEnabled(true);
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				if(!isloading){
					DissMissProressDialog();
				}
				if (isloading) {
					rankingbytype_lv_list.onLoadComplete();
				}
				// Undoes the page step only if this failed request is still the latest page past
				// the first. For example, loadMore moves page from 2 to 3 and the request fails,
				// so page goes back to 2 and the next loadMore asks for 3 again. If a refresh has
				// reset page to 1 meanwhile, nothing changes.
				if (pageNO > 1 && page == pageNO) {
					page = pageNO - 1;
				}
				rankingbytype_lv_list.setEnabled(true);
				// No toast for errors whose message contains "Request aborted".
				if (arg0.getMessage() == null || !arg0.getMessage().contains("Request aborted")) {
					ToastUtils.DiyToast(getApplicationContext(),"服务器异常！");
				}
			}
		});

		gsonRequest.setRetryPolicy(new DefaultRetryPolicy(
				500000, 1, 1.0f));
		VolleyNet.mQueue.add(gsonRequest);
	}

	@Override
	public void loadMore() {
		isloading = true;
		page = page + 1;
		initData(page);
	}
	@Override
	public void onRefresh() {
		// The list stays disabled through the one-second delay until the reload's response or
		// error enables it again.
		rankingbytype_lv_list.setEnabled(false);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				isloading = true;
				// The rows are cleared before page 1 is requested so the new rows don't follow the
				// old ones.
				if(data.size()>0){
					data.clear();
				}
				page = 1;
				initData(page);
				ranking_type_swipe_layout.setRefreshing(false);
			}
		}, 1000);
	}

}
