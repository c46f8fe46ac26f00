/*
 * Shows the member's published demands as a paged list built from one growing list of items.
 * initData requests a page, and on a status "0" reply it appends the items to list and puts that
 * list into the reply, so the adapter, created once, renders every page fetched so far. onRefresh
 * and the broadcast receiver clear list and restart at page 1, while loadMore moves page forward
 * until pageMax. The receiver is registered the first time a row is opened and unregistered in
 * onDestroy.
 */
package com.zalvaria.cc.demand;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.R;
import com.zalvaria.cc.adapter.MyDemandListAdapter;
import com.zalvaria.cc.beans.demand.MyDemandList;
import com.zalvaria.cc.beans.demand.MyDemandPo;
import com.zalvaria.cc.utils.GsonRequest;
import com.zalvaria.cc.utils.LoadingDialog;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;
import com.zalvaria.cc.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the member's published demands page by page. It supports pull-to-refresh and load-more on
 * scroll, and it reloads from page 1 when a "com.zalvaria.cc.broadcast.action" broadcast arrives.
 */
public class FragmentMyDemand extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
		LoadMoreListView.OnLoadMore {

	private SwipeRefreshLayout myd_pull_refresh_view;
	private LoadMoreListView my_demand_List;
	/**
	 * myDemandPo is the latest reply; after a non-empty reply, myDemandPo2 is that same object
	 * with its data list swapped for the accumulated list, so row positions index into every page
	 * loaded.
	 */
	private MyDemandPo myDemandPo, myDemandPo2;
	private View mListViewFooter;
	private MyDemandListAdapter myDemandListAdapter;
	LoadingDialog dialog;
	private LinearLayout ta2me_no;
	List<MyDemandList> list = new ArrayList<MyDemandList>();
	private Intent intent;
	/**
	 * Set to true by refresh, by the broadcast and by load-more, and never set back to false;
	 * while it is true, initData neither shows nor dismisses the dialog.
	 */
	private boolean isloading = false;
	/**
	 * Last page requested; loadMore compares it with pageMax before asking for the next one.
	 */
	private int page = 1;
	IntentFilter filter;
	/**
	 * Ensures registerReceiver runs at most once and unregisterReceiver runs only after a
	 * registration.
	 */
	private boolean receiverRegistered = false;

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FragmentMyDemand");
		MobclickAgent.onPause(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_mydemand, container,
				false);
		dialog = new LoadingDialog(getActivity());
		initView(rootView);
		initData(1);
		my_demand_List
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Positions at or past the item count belong to the footer row added after
						// the items, so clicks there do nothing.
						if (position >= myDemandPo.getData().getList().size()) {
							return;
						}
						// Status "0" opens the edit screen keyed by "demanId", and any other
						// status opens the invitation screen keyed by "id"; both branches register
						// the receiver before starting the screen, so a reload broadcast sent from
						// there reaches this fragment.
						if (myDemandPo.getData().getList().get(position)
								.getStatus().equals("0")) {
							if (!receiverRegistered) {
								filter = new IntentFilter("com.zalvaria.cc.broadcast.action");
								getActivity().registerReceiver(broadcastReceiver,
										filter);
								receiverRegistered = true;
							}
							intent = new Intent(getActivity(),
									EditDemandActivity.class);
							intent.putExtra("demanId", myDemandPo.getData()
									.getList().get(position).getId());
							startActivity(intent);
						} else {
							if (!receiverRegistered) {
								filter = new IntentFilter("com.zalvaria.cc.broadcast.action");
								getActivity().registerReceiver(broadcastReceiver,
										filter);
								receiverRegistered = true;
							}
								intent = new Intent(getActivity(),
										MyDeamdInviationAndOperation.class);
								intent.putExtra("id", myDemandPo.getData()
										.getList().get(position).getId());
							startActivity(intent);
						}
					}

				});

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("FragmentMyDemand");
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (receiverRegistered) {
			getActivity().unregisterReceiver(broadcastReceiver);
			receiverRegistered = false;
		}
	}

	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only a "data" extra equal to "true" reloads; clearing list and notifying the adapter
			// before the page-1 request removes the old rows at once.
			if (intent.getExtras().getString("data").equals("true")) {
				isloading = true;
				page = 1;
				if (list.size() > 0) {
					list.clear();
					if (myDemandListAdapter != null) {
						myDemandListAdapter.notifyDataSetChanged();
					}
				}
				initData(1);
			}
		}
	};

	private void initView(View view) {
		mListViewFooter = LayoutInflater.from(getActivity()).inflate(
				R.layout.listview_footer1, null, false);
		ta2me_no = (LinearLayout) view.findViewById(R.id.ta2me_no);
		my_demand_List = (LoadMoreListView) view
				.findViewById(R.id.my_demand_List);
		myd_pull_refresh_view = (SwipeRefreshLayout) view
				.findViewById(R.id.myd_pull_refresh_view);
		myd_pull_refresh_view
				.setColorSchemeResources(R.color.title_and_nack_color);
		myd_pull_refresh_view.setOnRefreshListener(this);
		my_demand_List.setLoadMoreListen(this);

	}

	private void initData(final int pageno) {
		if (!isloading) {
			dialog.show();
		}
		// pageCode carries the page number, and type=0 is sent with every request.
		String url = "http://app.sample.example/v1/member/mepublisheddemandlist?pageCode=" + pageno + "&type=0";
		VolleyNet.Http_net(getActivity());
		GsonRequest<MyDemandPo> gsonRequest = new GsonRequest<MyDemandPo>(url,
				MyDemandPo.class, new Response.Listener<MyDemandPo>() {
					@Override
					public void onResponse(MyDemandPo response) {
						if (!isloading) {
							dialog.dismiss();
						}
						my_demand_List.onLoadComplete();
						// A reply with any other status changes nothing beyond ending the
						// load-more state.
						if (response.getStatus().equals("0")) {
							myDemandPo = response;
							for (int i = 0; i < myDemandPo.getData().getList()
									.size(); i++) {
								list.add(myDemandPo.getData().getList().get(i));
							}
							// The check reads only this reply's items, so an empty page hides the
							// list and shows the empty layout instead.
							if (myDemandPo.getData().getList().size() == 0) {// 页面中没有数据时，显示的内容
								myd_pull_refresh_view.setVisibility(View.GONE);
								ta2me_no.setVisibility(View.VISIBLE);
							} else {
								myd_pull_refresh_view
										.setVisibility(View.VISIBLE);
								ta2me_no.setVisibility(View.GONE);

								// The adapter keeps the first reply object, whose list is the
								// shared list, so later pages appear after notifyDataSetChanged.
								myDemandPo2 = myDemandPo;
								myDemandPo2.getData().setList(list);

								if (myDemandListAdapter == null) {
									myDemandListAdapter = new MyDemandListAdapter(
											myDemandPo2, getActivity());
									// The footer is added once, before setAdapter, together with
									// creating the adapter.
									my_demand_List.addFooterView(mListViewFooter);
									my_demand_List.setAdapter(myDemandListAdapter);
								} else {
									myDemandListAdapter
											.notifyDataSetChanged();
								}
							}
						}
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (!isloading) {
							dialog.dismiss();
						}
						// Errors whose message contains "Request aborted" pass silently, and all
						// others, including those with no message, show a toast.
						if (error.getMessage() == null
								|| !error.getMessage().contains("Request aborted")) {
							ToastUtils.DiyToast(getActivity(), "网络异常！");
						}
					}
				});
		// 500000 ms timeout per attempt, with Volley's default retry count and backoff multiplier.
		gsonRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		VolleyNet.mQueue.add(gsonRequest);
	}

	@Override
	public void loadMore() {
		isloading = true;
		// Example: with pageMax "3" and page 3, the last page is already shown, so a toast appears
		// and the footer is reset; with page 2, page becomes 3 and page 3 is requested.
		if (Integer.parseInt(myDemandPo.getData().getPageMax()) == page) {
			Toast.makeText(getActivity(), "没有更多数据了", 5).show();
			my_demand_List.onLoadComplete();
		} else {
			page++;
			initData(page);
		}

	}

	@Override
	public void onRefresh() {
		// The reset runs 1000 ms after the pull; the spinner stops as soon as the request is
		// queued, not when the reply arrives.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				isloading = true;
				if (list.size() > 0) {
					list.clear();
					if (myDemandListAdapter != null) {
						myDemandListAdapter.notifyDataSetChanged();
					}
				}
				page = 1;
				initData(1);
				myd_pull_refresh_view.setRefreshing(false);
			}
		}, 1000);
	}

}
