/*
 * Shows a paged list of members who viewed the signed-in user, with pull-to-refresh and load-more
 * on scroll. initData requests one page by number for the user id from MyApplication.loginReturn
 * and appends that page's entries to the shared list. It then either creates the adapter once or
 * notifies it; an empty result swaps the list for the ta2me_no placeholder. loadMore advances page
 * until it reaches pageMax, and onRefresh clears list and starts again from page 1. Tapping a row
 * opens HomePreviewTableActivity for that member.
 */
package com.zalvaria.cc.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.PersonalDetails.HomePreviewTableActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.adapter.LookMeListAdapter;
import com.zalvaria.cc.beans.WhoLookTaOrMeData;
import com.zalvaria.cc.beans.WhoLookTaOrMeDataListPo;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;
import com.zalvaria.cc.view.LoadMoreListView;
import com.zalvaria.cc.view.LoadMoreListView.OnLoadMore;

import java.util.ArrayList;
import java.util.List;

/**
 * 谁看过我
 * 
 */
public class WhoLookMeorTAActivity extends BaseActivity implements
		OnRefreshListener, OnLoadMore {
	private SwipeRefreshLayout ranking_type_swipe_layout;
	private LoadMoreListView rankingbytype_lv_list;
	private View mListViewFooter;
	private WhoLookTaOrMeDataListPo lookTaOrMeDataListPo;
	/**
	 * The latest page response, with its list replaced by the accumulated list; the item click
	 * handler reads rows from it.
	 */
	private WhoLookTaOrMeDataListPo lookTaOrMeDataListPo1;
	private LookMeListAdapter lookMeListAdapter;
	/**
	 * All entries loaded so far across pages; only onRefresh clears it.
	 */
	private List<WhoLookTaOrMeData> list = new ArrayList<WhoLookTaOrMeData>();
	/**
	 * The number of the last page requested; it starts at 1 to match the first initData call in
	 * onCreate.
	 */
	int page = 1;
	/**
	 * False only until the first loadMore or refresh; while it is false, initData shows and hides
	 * the progress dialog. Nothing here sets it back to false, so later loads show no progress
	 * dialog.
	 */
	private boolean isloading = false;
	private LinearLayout ta2me_no;
	private Intent intent;
	private String myself = "";
	private String id = "";

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("WhoLookMeorTAActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("WhoLookMeorTAActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ranlinglistby_type);
		setImmerseLayout(findViewById(R.id.common_back));
		initBackButton();
		setTitleBar("谁看过我");
		setHideCenterBtn();
		setHideRightBtn();
		setHideSaveBtn();
		intent = getIntent();
		myself = intent.getStringExtra("myself");
		id = intent.getStringExtra("id");
		initView();
		initData(1, false);
		rankingbytype_lv_list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Skips the footer row. With 10 loaded entries the footer sits at position 10, and
				// 10 + 1 <= 10 is false, so the tap is ignored.
				if (position + 1 <= lookTaOrMeDataListPo1.getData().getList()
						.size()) {
					if (lookTaOrMeDataListPo1.getData().getList().get(position)
							.getSex().equals("male")) {
						intent = new Intent(WhoLookMeorTAActivity.this,
								HomePreviewTableActivity.class);
						intent.putExtra("id", lookTaOrMeDataListPo1.getData()
								.getList().get(position).getId());
						intent.putExtra("Name", lookTaOrMeDataListPo1.getData()
								.getList().get(position).getNickname());
						intent.putExtra("sex", lookTaOrMeDataListPo1.getData()
								.getList().get(position).getSex());
						intent.putExtra("type", "skill");
						startActivity(intent);
					} else {
						intent = new Intent(WhoLookMeorTAActivity.this,
								HomePreviewTableActivity.class);
						intent.putExtra("id", lookTaOrMeDataListPo1.getData()
								.getList().get(position).getId());
						intent.putExtra("Name", lookTaOrMeDataListPo1.getData()
								.getList().get(position).getNickname());
						intent.putExtra("sex", lookTaOrMeDataListPo1.getData()
								.getList().get(position).getSex());
						intent.putExtra("type", "skill");
						startActivity(intent);
					}
				}
			}
		});
	}

	private void initView() {
		ta2me_no = (LinearLayout) findViewById(R.id.ta2me_no);
		mListViewFooter = LayoutInflater.from(this).inflate(
				R.layout.listview_footer1, null, false);
		rankingbytype_lv_list = (LoadMoreListView) findViewById(R.id.rankingbytype_lv_list);
		ranking_type_swipe_layout = (SwipeRefreshLayout) findViewById(R.id.ranking_type_swipe_layout);
		ranking_type_swipe_layout.setColorSchemeResources(R.color.title_and_nack_color);
		ranking_type_swipe_layout.setOnRefreshListener(this);
		rankingbytype_lv_list.setLoadMoreListen(this);
	}

	private void initData(int pageNO, boolean isclick) {
		if (!isloading) {
			ShowProressDialog();
		}
		String url = "http://app.datingapp.example/v3/member/SeeMemberList?member_id="
				+ MyApplication.loginReturn.getUserid() + "&page=" + pageNO;
		Log.e("FFFFFFFF", url);
		VolleyNet.Http_net(this);
		StringRequest gsonRequest = new StringRequest(
				Method.POST, url, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Gson gson = new Gson();
						if (!isloading) {
							DissMissProressDialog();
						}
						// A body that does not contain the text list is treated as empty and shows
						// the placeholder without being parsed.
						if (response.contains("list")) {
							lookTaOrMeDataListPo = gson.fromJson(response,
									WhoLookTaOrMeDataListPo.class);
							// Ends the pending load before the status is checked, so a non-zero
							// status does not leave the list waiting.
							rankingbytype_lv_list.onLoadComplete();
							if (lookTaOrMeDataListPo.getStatus().equals("0")) {
								for (int i = 0; i < lookTaOrMeDataListPo
										.getData().getList().size(); i++) {
									list.add(lookTaOrMeDataListPo.getData()
											.getList().get(i));
								}
								// The newest page object takes over the accumulated list, so the
								// click handler indexes across every loaded page.
								lookTaOrMeDataListPo1 = lookTaOrMeDataListPo;
								lookTaOrMeDataListPo1.getData().setList(list);

								// A pageMax of "0" means there are no viewers at all, so the
								// placeholder replaces the swipe layout.
								if (lookTaOrMeDataListPo.getData().getPageMax()
										.equals("0")) {
									ta2me_no.setVisibility(View.VISIBLE);
									ranking_type_swipe_layout
											.setVisibility(View.GONE);
								} else {
									ta2me_no.setVisibility(View.GONE);
									ranking_type_swipe_layout
											.setVisibility(View.VISIBLE);
									// The adapter and footer are set up on the first non-empty
									// page only; later pages and refreshes just notify the adapter
									// after list has changed.
									if (lookMeListAdapter == null) {
										lookMeListAdapter = new LookMeListAdapter(
												lookTaOrMeDataListPo1,
												WhoLookMeorTAActivity.this);
										rankingbytype_lv_list
												.addFooterView(mListViewFooter);
										rankingbytype_lv_list
												.setAdapter(lookMeListAdapter);
									} else {
										lookMeListAdapter
												.notifyDataSetChanged();
									}

								}
							}
						} else {
							ta2me_no.setVisibility(View.VISIBLE);
							ranking_type_swipe_layout.setVisibility(View.GONE);
						}
						// Re-enables the list that onRefresh disabled; this runs for every
						// response that reaches the success listener.
						rankingbytype_lv_list.setEnabled(true);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (!isloading) {
							DissMissProressDialog();
						}
						// Errors whose message mentions Request aborted are not toasted; a null
						// message still shows the toast.
						if (error.getMessage() == null
								|| !error.getMessage().contains("Request aborted")) {
							ToastUtils.DiyToast(getApplicationContext(),
									"连接服务器失败！");
						}
						if (isloading) {
							ranking_type_swipe_layout.setRefreshing(false);
						}
					}
				});
		gsonRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
		VolleyNet.mQueue.add(gsonRequest);
	}

	@Override
	public void loadMore() {
		isloading = true;
		// For example, with pageMax "3" and page 3 the list is marked fully loaded; with page 1,
		// page becomes 2 and page 2 is fetched. pageMax must parse as an integer, and a first
		// response must already have arrived.
		if (Integer.parseInt(lookTaOrMeDataListPo.getData().getPageMax()) == page) {
			Toast.makeText(this, "没有更多数据了", 1).show();
			rankingbytype_lv_list.onLoadAll();
		} else {
			page++;
			initData(page, true);
		}
	}

	@Override
	public void onRefresh() {
		rankingbytype_lv_list.setEnabled(false);
		// Waits 1000 ms, then empties list and restarts from page 1. The swipe indicator is
		// cleared as soon as the request is queued, not when it returns.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				isloading = true;
				if (list.size() > 0) {
					list.clear();
				}
				page = 1;
				initData(page, false);
				ranking_type_swipe_layout.setRefreshing(false);
			}
		}, 1000);
	}
}
