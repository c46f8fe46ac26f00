/*
 * Shows a paged list of skill orders from the mySkillOrderList endpoint with type=0, with
 * pull-to-refresh, load-more paging and an empty-state view. onCreateView builds the views and
 * requests page 1. onRefresh and the broadcast receiver request page 1 again, and loadMore
 * requests the next page. Every request goes through initData: its success handler merges rows
 * into the shared list and creates or refreshes the adapter, and its error handler rolls the page
 * counter back. The page, isloading and list fields are shared by these paths, and the last
 * successful response in mySkillOrder supplies pageMax and the rows the click handler reads.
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
import com.google.gson.Gson;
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

public class Fragment_me2ta extends Fragment implements SwipeRefreshLayout.OnRefreshListener, LoadMoreListView.OnLoadMore {
    private View mListViewFooter;
	private Ta2MeOrderListAdapter ta2MeOrderListAdapter;
	private LoadMoreListView me2ta_list;
	private SwipeRefreshLayout me2ta_hall_swipe_layout;
	private MySkillOrder mySkillOrder,mySkillOrder2;
	private LinearLayout ta2me_no;
	/**
	 * Rows accumulated across every page loaded so far; the click handler checks positions against
	 * its size.
	 */
	private List<mySkillOrderlist> list = new ArrayList<mySkillOrderlist>();
	/**
	 * Once a refresh, broadcast or load-more sets this to true, initData stops showing and
	 * dismissing the loading dialog.
	 */
	private boolean isloading = false;
	/**
	 * Lets the click handler register broadcastReceiver at most once, and lets onDestroy
	 * unregister only when it was registered.
	 */
	private boolean receiverRegistered = false;
    /**
     * Last requested page, 1-based; loadMore increments it before requesting, and the error
     * handler may decrement it.
     */
    int page=1;
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Fragment_me2ta");
		MobclickAgent.onPause(getActivity());
	}
    @Override
    public void onDestroy(){
        super.onDestroy();
        if(receiverRegistered){
            // Unregistering a receiver that was never registered throws IllegalArgumentException,
            // which the flag check prevents.
            getActivity().unregisterReceiver(broadcastReceiver);
            receiverRegistered = false;
        }
    }
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("Fragment_me2ta"); // 统计页面
		MobclickAgent.onResume(getActivity());
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_me2ta, container, false);
		dialog = new LoadingDialog(getActivity());
		initView(view);
		initData(page);
		me2ta_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
                // The footer row sits at index list.size(), so taps on it, and on anything past
                // the loaded rows, are ignored.
                if (position >= list.size()) {
                    return;
                }
                IntentFilter filter = new IntentFilter("com.zalvaria.cc.broadcast.action");
                // The receiver is registered on the first row tap, so a change reported by the
                // detail screen opened below can trigger a reload.
                if (!receiverRegistered) {
                    getActivity().registerReceiver(broadcastReceiver, filter);
                    receiverRegistered = true;
                }
				Intent intent = new Intent(getActivity(),MyLaunchedTnvitationActivity.class);
				intent.putExtra("id", mySkillOrder.getData().getList().get(position).getId());
				intent.putExtra("type","0");
				intent.putExtra("nickName",mySkillOrder.getData().getList().get(position).getNickname());
				intent.putExtra("url",mySkillOrder.getData().getList().get(position).getFace_s());
				intent.putExtra("is_success", mySkillOrder.getData().getList().get(position).getIs_success());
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
		me2ta_list = (LoadMoreListView) view.findViewById(R.id.me2ta_list);
		me2ta_hall_swipe_layout = (SwipeRefreshLayout) view
		.findViewById(R.id.me2ta_hall_swipe_layout);
		me2ta_hall_swipe_layout.setColorSchemeResources(R.color.title_and_nack_color);
		me2ta_hall_swipe_layout.setOnRefreshListener(this);
        me2ta_list.setLoadMoreListen(this);
	}

	/**
	 * Results are appended to list; a page 1 response replaces the rows loaded before.
	 */
	private void initData(final int page) {
        if (!isloading) {
            dialog.show();
        }
		// type=0 selects the orders shown here; pageCode carries the requested page.
		String url = "http://app.sample.example/v1/member/mySkillOrderList?type=0&pageCode="+page;
		VolleyNet.Http_net(getActivity());
		GsonRequest<MySkillOrder> gsonRequest = new GsonRequest<MySkillOrder>(
				url, MySkillOrder.class, new Response.Listener<MySkillOrder>() {
					@Override
					public void onResponse(MySkillOrder response) {
						Gson gson = new Gson();
                        if(!isloading){
                            dialog.dismiss();
                        }
                        // Clears the list's load-more state whether or not the status means
                        // success.
                        me2ta_list.onLoadComplete();
						// Only status "0" counts as success; any other status leaves the rows and
						// views unchanged.
						if (response.getStatus().equals("0")) {
							mySkillOrder = response;
                            // The page argument, not the field, decides the reset, so a page-1
                            // reply always replaces the old rows.
                            if(page==1){
                                list.clear();
                            }
                            for(int i=0;i<mySkillOrder.getData().getList().size();i++){
                                list.add(mySkillOrder.getData().getList().get(i));
                            }
                            // mySkillOrder2 is a second reference to the same response object,
                            // whose data list is then set to the accumulated list.
                            mySkillOrder2=mySkillOrder;
                            mySkillOrder2.getData().setList(list);
							if (mySkillOrder.getData().getList().size() == 0) {
								me2ta_hall_swipe_layout.setVisibility(View.GONE);
								ta2me_no.setVisibility(View.VISIBLE);
							} else {
								me2ta_hall_swipe_layout
										.setVisibility(View.VISIBLE);
								ta2me_no.setVisibility(View.GONE);
								// The adapter is created on the first non-empty result and only
								// notified afterwards. The footer is added before setAdapter,
								// which ListView requires on older Android versions.
								if (ta2MeOrderListAdapter == null) {
                                	ta2MeOrderListAdapter = new Ta2MeOrderListAdapter(
                                        mySkillOrder2,getActivity());
                                    me2ta_list.addFooterView(mListViewFooter);
                                	me2ta_list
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
                        me2ta_list.onLoadComplete();
                        // Only a failed load-more is rolled back, and only if the field still
                        // holds the failed page. Example: a page-3 request fails after a refresh
                        // has reset page to 1, so page stays 1 instead of dropping to 0.
                        if(page>1 && Fragment_me2ta.this.page==page){
                            Fragment_me2ta.this.page--;
                        }
						 // Failures whose message contains "Request aborted" show no toast; a null
						 // message still shows one.
						 if(error.getMessage() == null || !error.getMessage().contains("Request aborted"))
						 {
							 ToastUtils.DiyToast(getActivity(), "网络异常！");
						 }
					}
				});
		// Volley retry policy: 500000 ms initial timeout, one retry, and a backoff multiplier of
		// 1.0, so the retry keeps the same timeout.
		gsonRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
		VolleyNet.mQueue.add(gsonRequest);
	}
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        // Reloads the first page when the detail screen reports a change
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a "data" extra equal to "true" reloads; the page-1 reply then replaces the old
            // rows.
            if(intent.getExtras().getString("data").equals("true")){
                isloading=true;
                page=1;
                initData(1);
            }
        }
    };


	@Override
	public void onRefresh() {
		// The reload starts 1000 ms after the pull. The spinner is turned off right after the
		// request is queued, not when the reply arrives.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
                isloading=true;
                page=1;
                initData(1);
                me2ta_hall_swipe_layout.setRefreshing(false);
			}
		}, 1000L);
	}

	@Override
	public void loadMore() {
        isloading=true;
		// pageMax comes from the last successful response. With pageMax "3" and page 3, no request
		// is made. With page 2, page becomes 3 and page 3 is requested.
		if(Integer.parseInt(mySkillOrder.getData().getPageMax())==page)
		{
			Toast.makeText(getActivity(), "没有更多数据了", 5).show();
            me2ta_list.onLoadComplete();
		}
		else{
            page++;
			initData(page);

		}
	}
}
