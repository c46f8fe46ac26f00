/*
 * Shows a paged list of skill orders from the mySkillOrderList endpoint with type=2, and opens
 * MyInvitationActivity for a tapped row. Its flow matches the type=0 list: onCreateView requests
 * page 1, pull-to-refresh and a "true" broadcast request page 1 again, and loadMore requests the
 * next page, all through initData. Here initData always appends, so onRefresh and the receiver
 * empty the shared list and notify the adapter before asking for page 1. On a failed request the
 * page counter drops by one whenever it is above 1.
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
import com.zalvaria.cc.adapter.Ta2MeOrderListAdapter;
import com.zalvaria.cc.beans.demand.MySkillOrder;
import com.zalvaria.cc.beans.demand.mySkillOrderlist;
import com.zalvaria.cc.utils.GsonRequest;
import com.zalvaria.cc.utils.LoadingDialog;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;
import com.zalvaria.cc.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

public class Fragment_ta2me extends Fragment implements SwipeRefreshLayout.OnRefreshListener, LoadMoreListView.OnLoadMore {
    private View mListViewFooter;
	private Ta2MeOrderListAdapter ta2MeOrderListAdapter;
	private LoadMoreListView ta2me_list;
	private SwipeRefreshLayout ta2me_hall_swipe_layout;
	private MySkillOrder mySkillOrder, mySkillOrder2;
	private LinearLayout ta2me_no;
	/**
	 * All rows loaded so far, in page order; taps beyond its size are ignored.
	 */
	private List<mySkillOrderlist> list = new ArrayList<mySkillOrderlist>();
	/**
	 * After a refresh, broadcast or load-more sets this to true, the loading dialog is no longer
	 * shown or dismissed by initData.
	 */
	private boolean isloading = false;
	/**
	 * Guards against registering broadcastReceiver twice and against unregistering it when it was
	 * never registered.
	 */
	private boolean receiverRegistered = false;
    /**
     * Current 1-based page; loadMore advances it and the error handler steps it back.
     */
    int page=1;
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("Fragment_ta2me"); // 统计页面
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Fragment_ta2me");
		MobclickAgent.onPause(getActivity());
	}
    @Override
    public void onDestroy(){
        super.onDestroy();
        if(receiverRegistered){
            // Unregistering an unregistered receiver would throw IllegalArgumentException, hence
            // the flag.
            getActivity().unregisterReceiver(broadcastReceiver);
            receiverRegistered = false;
        }
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_ta2me, container, false);
		dialog = new LoadingDialog(getActivity());
		initView(view);
		initData(1);
		ta2me_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
                // Ignores the footer row at index list.size() and any index without a loaded row.
                if (position >= list.size()) {
                    return;
                }
                IntentFilter filter = new IntentFilter("com.zalvaria.cc.broadcast.action");
                // Registered on the first tap so the detail screen started below can ask this list
                // to reload.
                if(!receiverRegistered){
                    getActivity().registerReceiver(broadcastReceiver, filter);
                    receiverRegistered = true;
                }
				Intent intent = new Intent(getActivity(),MyInvitationActivity.class);
				intent.putExtra("id", mySkillOrder.getData().getList().get(position).getId());
				// This list sends only the id and type "1" to its detail screen.
				intent.putExtra("type","1");
				startActivity(intent);

			}
		});
		return view;
	}

	LoadingDialog dialog;
	private void initView(View view) {
        mListViewFooter = LayoutInflater.from(getActivity()).inflate(
                R.layout.listview_footer1, null, false);
		ta2me_no = (LinearLayout) view.findViewById(R.id.ta2me_no);
		ta2me_list = (LoadMoreListView) view.findViewById(R.id.ta2me_list);
		ta2me_hall_swipe_layout = (SwipeRefreshLayout) view
		.findViewById(R.id.ta2me_hall_swipe_layout);
		ta2me_hall_swipe_layout.setColorSchemeResources(R.color.title_and_nack_color);
		ta2me_hall_swipe_layout.setOnRefreshListener(this);
        ta2me_list.setLoadMoreListen(this);
	}

	private void initData(int page) {
        if (!isloading) {
            dialog.show();
        }
		// type=2 selects this list's orders; pageCode is the requested page.
		String url = "http://app.sample.example/v1/member/mySkillOrderList?type=2&pageCode="+page;
		VolleyNet.Http_net(getActivity());
		GsonRequest<MySkillOrder> gsonRequest = new GsonRequest<MySkillOrder>(
				url, MySkillOrder.class, new Response.Listener<MySkillOrder>() {
					@Override
					public void onResponse(MySkillOrder response) {
                        if(!isloading){
                            dialog.dismiss();
                        }
                        // Ends the load-more state on every reply, successful or not.
                        ta2me_list.onLoadComplete();
						if (response.getStatus().equals("0")) {
							mySkillOrder = response;
                            // Rows are always appended here, even for page 1; callers that reload
                            // page 1 clear list first.
                            for(int i=0;i<mySkillOrder.getData().getList().size();i++){
                                list.add(mySkillOrder.getData().getList().get(i));
                            }
                            // Same object as mySkillOrder; its data list is then set to the
                            // accumulated list.
                            mySkillOrder2=mySkillOrder;
                            mySkillOrder2.getData().setList(list);
							if (mySkillOrder.getData().getList().size() == 0) {
								ta2me_hall_swipe_layout.setVisibility(View.GONE);
								ta2me_no.setVisibility(View.VISIBLE);
							} else {
								ta2me_no.setVisibility(View.GONE);
								ta2me_hall_swipe_layout
										.setVisibility(View.VISIBLE);
								// First non-empty result creates the adapter and adds the footer
								// before setAdapter; later results only notify the existing
								// adapter.
								if (ta2MeOrderListAdapter == null) {
                                	ta2MeOrderListAdapter = new Ta2MeOrderListAdapter(
                                        mySkillOrder2,getActivity());
                                    ta2me_list.addFooterView(mListViewFooter);
                                	ta2me_list
                                        	.setAdapter(ta2MeOrderListAdapter);
                            	}else{
                                	ta2MeOrderListAdapter.notifyDataSetChanged();
                                }

							}

						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
                        if(!isloading){
                            dialog.dismiss();
                        }
                        ta2me_list.onLoadComplete();
                        // Any failure lowers page while it is above 1, whichever page failed.
                        // Example: page 3 fails, so page becomes 2 and the next loadMore asks for
                        // 3 again. A failure at page 1 leaves it at 1.
                        if(Fragment_ta2me.this.page>1){
                            Fragment_ta2me.this.page--;
                        }
						 // Aborted requests, recognised by their message, show no toast; null
						 // messages still do.
						 if(error.getMessage() == null || !error.getMessage().contains("Request aborted"))
						 {
							 ToastUtils.DiyToast(getActivity(), "网络异常！");
						 }
					}
				});
		// Volley retry policy: 500000 ms timeout, one retry, and backoff multiplier 1.0.
		gsonRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
		VolleyNet.mQueue.add(gsonRequest);
	}

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        // Reloads the first page when the detail screen reports a change
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getExtras().getString("data").equals("true")){
                isloading=true;
                page=1;
                // Clearing first is needed because initData appends; notifying right away removes
                // the old rows before the page-1 reply arrives.
                if(list.size()>0){
                    list.clear();
                    if(ta2MeOrderListAdapter != null){
                        ta2MeOrderListAdapter.notifyDataSetChanged();
                    }
                }
                initData(1);
            }
        }
    };


	@Override
	public void onRefresh() {
		// Waits 1000 ms after the pull, then clears and reloads; the spinner stops as soon as the
		// request is queued.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
                isloading=true;
                page=1;
                if(list.size()>0){
                    list.clear();
                    if(ta2MeOrderListAdapter != null){
                        ta2MeOrderListAdapter.notifyDataSetChanged();
                    }
                }
				initData(1);
				ta2me_hall_swipe_layout.setRefreshing(false);
			}
		}, 1000L);
	}

	@Override
	public void loadMore() {
        isloading=true;
		// Compares the parsed pageMax of the last successful reply with page. With pageMax "2" and
		// page 2, the toast shows and the load-more state ends; with page 1, page 2 is requested.
		if(Integer.parseInt(mySkillOrder.getData().getPageMax())==page)
		{
			Toast.makeText(getActivity(), "没有更多数据了", 5).show();
            ta2me_list.onLoadComplete();
		}
		else{
            page++;
			initData(page);

		}
	}
}
