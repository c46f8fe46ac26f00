/*
 * Shows a paged, pull-to-refresh list of skill orders fetched with type=0 and typestate=0. Each
 * page's rows are appended to one shared list. The response holder mySkillOrderListDataPo2 is
 * given that list and backs both the adapter and item clicks. The view is inflated once and
 * reused. Refresh and a matching broadcast restart at page 1, and loadMore moves to the next page.
 * Tapping an order opens its status screen. If the order's new_status is "1", it is first marked
 * through NewStatusEnd. The broadcast receiver is registered on each tap and unregistered in
 * onDestroy.
 */
package com.zalvaria.cc.demand;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseFragment;
import com.zalvaria.cc.beans.demand.MySkillOrderListDataPo;
import com.zalvaria.cc.beans.demand.mySkillOrder_List;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;
import com.zalvaria.cc.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 完成状态Fragment
 */
public class FragmentCarried_out extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, LoadMoreListView.OnLoadMore {
	private SwipeRefreshLayout skill_swipe_layout; //设置刷新和加载
	private LinearLayout ta2me_no; //没有订单图片
	Intent intent;
	private LoadMoreListView skill_Carried_out_prders_list;
	private SkillCarriedOutOrdersListAdapter1 skillCarriedOutOrdersListAdapter;
	private MySkillOrderListDataPo mySkillOrderListDataPo;
	private MySkillOrderListDataPo mySkillOrderListDataPo2;
	private List<mySkillOrder_List> list = new ArrayList<mySkillOrder_List>();
	IntentFilter filter;
	int pageno = 1;
	/**
	 * When false, initData shows and dismisses the progress dialog. loadMore and refresh set it
	 * true, and the broadcast resets it to false.
	 */
	private boolean isloading = false;
	View view = null;

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The cached view outlives onDestroyView, so it is detached from its old parent. Otherwise
		// returning it again from onCreateView fails because a child can have only one parent.
		if (view != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates and loads only the first time. Later calls reuse the view and the rows already
		// in list.
		if (view == null) {
			view = inflater.inflate(R.layout.new_fragment_skill_carried_out, container, false);
			initView(view);
			if (list.size() > 0) {
				list.clear();
				initData(1);
			} else {
				initData(1);
			}
		}
		skill_Carried_out_prders_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Skips the footer row, whose position equals the row count. With 10 rows, the
				// footer is at position 10 and 11 <= 10 fails.
				if (position + 1 <= mySkillOrderListDataPo2.getData().getList().size()) {
					// A "1" order is opened only after the NewStatusEnd request succeeds. Other
					// orders are opened at once.
					if (mySkillOrderListDataPo2.getData().getList().get(position).getNew_status().equals("1")) {
						newStatusEnd(mySkillOrderListDataPo2.getData().getList().get(position).getId());
					} else {
						filter = new IntentFilter("com.zalvaria.cc.broadcast.action");
						getActivity().registerReceiver(broadcastReceiver, filter);
						intent = new Intent(getActivity(), AppointmentSkillStatusActivity.class);
						intent.putExtra("skill_id", mySkillOrderListDataPo2.getData().getList().get(position).getId());
						startActivity(intent);
					}
				}
			}
		});

		return view;
	}

	/**
	 * 收到刷新通知时重新加载列表
	 */
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only data "skillsOrder2" triggers a reload. Other values on the same action, such as
			// "true" from the evaluate screen, are ignored.
			if (intent.getExtras().getString("data").equals("skillsOrder2")) {
				// Resets paging and clears the rows so page 1 is not appended after stale rows.
				// The dialog is shown again.
				isloading = false;
				pageno = 1;
				if (list.size() > 0) {
					list.clear();
				}
				initData(1);
			}
		}
	};

	public void newStatusEnd(String skill_id) {
		final String finalSkill_id = skill_id;
		String url = "https://api.appserver.example/v3/member/NewStatusEnd?type=0&newStatusId=" + skill_id;
		VolleyNet.Http_net(getActivity());
		StringRequest gsonRequest = new StringRequest(com.android.volley.Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// The response can arrive after the fragment is detached. Then there is no
				// activity to register on or start from.
				if (getActivity() == null) {
					return;
				}
				filter = new IntentFilter("com.zalvaria.cc.broadcast.action");
				getActivity().registerReceiver(broadcastReceiver, filter);
				intent = new Intent(getActivity(), AppointmentSkillStatusActivity.class);
				intent.putExtra("skill_id", finalSkill_id);
				startActivity(intent);
			}
		}, new Response.ErrorListener() {
			// On failure the status screen is not opened and nothing is shown.
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
		gsonRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
		VolleyNet.mQueue.add(gsonRequest);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			getActivity().unregisterReceiver(broadcastReceiver);
		} catch (IllegalArgumentException e) {
			// The receiver is registered only after an order is tapped.
		}
	}

	private View mListViewFooter;

	private void initView(View view) {
		skill_Carried_out_prders_list = (LoadMoreListView) view.findViewById(R.id.skill_Carried_out_prders_list);
		skill_swipe_layout = (SwipeRefreshLayout) view.findViewById(R.id.skill_swipe_layout);
		ta2me_no = (LinearLayout) view.findViewById(R.id.ta2me_no);
		// Inflated once, and added to the list only when the adapter is first created.
		mListViewFooter = LayoutInflater.from(getActivity()).inflate(R.layout.listview_footer1, null, false);
		skill_swipe_layout.setColorSchemeResources(R.color.title_and_nack_color); //设置刷新和加载时的颜色
		skill_swipe_layout.setOnRefreshListener(this);
		skill_Carried_out_prders_list.setLoadMoreListen(this);
	}

	private void initData(final int pageno) {
		if (!isloading) {
			ShowProressDialog();
		}

		// Uses the pageno parameter, not the field of the same name.
		String url = "https://api.appserver.example/v3/member/mySkillOrderList?pageCode=" + pageno + "&type=0&typestate=0";

		VolleyNet.Http_net(getActivity());
		StringRequest gsonRequest = new StringRequest(com.android.volley.Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				if (!isloading) {
					DissMissProressDialog();
				}

				Gson gson = new Gson();
				mySkillOrderListDataPo = gson.fromJson(response, MySkillOrderListDataPo.class);
				skill_Carried_out_prders_list.onLoadComplete();
				if (mySkillOrderListDataPo.getStatus().equals("0")) {
					for (int i = 0; i < mySkillOrderListDataPo.getData().getList().size(); i++) {
						list.add(mySkillOrderListDataPo.getData().getList().get(i));
					}
					// Decided by this page's rows alone, not by list. An empty later page also
					// hides the list and shows ta2me_no.
					if (mySkillOrderListDataPo.getData().getList().size() == 0) {
						skill_swipe_layout.setVisibility(View.GONE);
						ta2me_no.setVisibility(View.VISIBLE);
					} else {
						skill_swipe_layout.setVisibility(View.VISIBLE);
						ta2me_no.setVisibility(View.GONE);
						// Each response gets the same list object, so getList() returns all pages
						// loaded so far, e.g. 10 + 10 = 20 rows after page 2.
						mySkillOrderListDataPo2 = mySkillOrderListDataPo;

						mySkillOrderListDataPo2.getData().setList(list);

						// The adapter is built once, with the footer added before setAdapter.
						// Later pages only notify it.
						if (skillCarriedOutOrdersListAdapter == null) {
							skillCarriedOutOrdersListAdapter = new SkillCarriedOutOrdersListAdapter1(mySkillOrderListDataPo2, getActivity(), getActivity());
							skill_Carried_out_prders_list.addFooterView(mListViewFooter);
							skill_Carried_out_prders_list.setAdapter(skillCarriedOutOrdersListAdapter);
						} else {
							skillCarriedOutOrdersListAdapter.notifyDataSetChanged();
						}
					}
				}

				// Re-enables the list that onRefresh disabled.
				skill_Carried_out_prders_list.setEnabled(true);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (!isloading) {
					DissMissProressDialog();
				}
				skill_Carried_out_prders_list.onLoadComplete();
				skill_Carried_out_prders_list.setEnabled(true);
				ToastUtils.DiyToast(getActivity(), "网络异常！");
			}
		});
		gsonRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
		VolleyNet.mQueue.add(gsonRequest);
	}

	@Override
	public void loadMore() {
		// pageMax arrives as a string. With pageMax "3" and pageno 3, loading stops and the list
		// is marked fully loaded.
		if (Integer.parseInt(mySkillOrderListDataPo2.getData().getPageMax()) == pageno) {
			ToastUtils.DiyToast(getActivity(), "没有更多数据了");
			skill_Carried_out_prders_list.onLoadAll();
		} else if (list.size() >= 10) {//每页加载10条
			isloading = true;
			pageno++;
			initData(pageno);
		}

	}

	@Override
	public void onRefresh() {
		skill_Carried_out_prders_list.setEnabled(false);
		// The reset and reload run 1000 ms after the pull gesture.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				isloading = true;
				pageno = 1;
				// Notifies the adapter after clearing, so stale rows are not shown while page 1
				// loads.
				if (list.size() > 0) {
					list.clear();
					if (skillCarriedOutOrdersListAdapter != null) {
						skillCarriedOutOrdersListAdapter.notifyDataSetChanged();
					}
				}
				initData(1);
				// Stops the spinner once the request is queued, not when it completes.
				skill_swipe_layout.setRefreshing(false);
			}
		}, 1000);
	}
}
