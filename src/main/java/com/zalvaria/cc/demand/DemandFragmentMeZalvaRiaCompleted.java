/*
 * Lists demand orders fetched from the meinvitedlist endpoint with status=1, page by page, with
 * pull-to-refresh and load-more on scroll. Each call to initData requests one page; its success
 * listener adds the page's rows to the accumulated list, hands that list to demandOrderDataPo2 and
 * creates or notifies the adapter. pageno and isloading are the state shared by loadMore,
 * onRefresh and the broadcast receiver, which all go through initData. A tap on a row with
 * new_status "2" posts NewStatusEnd before opening MyDeamdInviationAndOperation; other rows open
 * it straight away, and both paths register broadcastReceiver for onDestroy to unregister.
 */
package com.zalvaria.cc.demand;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseFragment;
import com.zalvaria.cc.adapter.DemandCompletedtOrdersMeZalvaRiaListAdapter;
import com.zalvaria.cc.beans.demand.DemandOrderDataPo;
import com.zalvaria.cc.beans.demand.DemandOrdersList;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;
import com.zalvaria.cc.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 需求订单已完成页面
 */
public class DemandFragmentMeZalvaRiaCompleted extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, LoadMoreListView.OnLoadMore {
    private SwipeRefreshLayout demandprders_swipe_layout;
    private LoadMoreListView demandprders_list;
    private DemandCompletedtOrdersMeZalvaRiaListAdapter demandCarriedOutOrdersListAdapter;
    private DemandOrderDataPo demandOrderDataPo;
    /**
     * Latest non-empty response, whose list is swapped for the accumulated rows; read by the item
     * click handler and by loadMore.
     */
    private DemandOrderDataPo demandOrderDataPo2;
    int pageno = 1;
    private View mListViewFooter;
    private LinearLayout ta2me_no;
    /**
     * Set during pull-refresh and load-more so their requests run without the progress dialog.
     */
    private boolean isloading = false;
    /**
     * Accumulated rows across all fetched pages since the last reset to page 1.
     */
    private List<DemandOrdersList> list = new ArrayList<DemandOrdersList>();
    Intent intent;
    IntentFilter filter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_fragment_completed, container, false);
        initView(view);
        // The list and page counter live on the fragment, not the view, so they are reset whenever
        // the view is rebuilt.
        pageno = 1;
        if (list.size() > 0) {
            list.clear();
            initData(1);
        } else {
            initData(1);
        }
        demandprders_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer view sits at position list size, so this check keeps footer taps from
                // reaching the data lookups; with 7 rows, position 7 is rejected.
                if (position + 1 <= demandOrderDataPo2.getData().getList().size()) {
                    // new_status "2" marks rows that first go through newStatusEnd; every other
                    // value goes straight to the detail screen.
                    if (demandOrderDataPo2.getData().getList().get(position).getNew_status().equals("2")) {
                        newStatusEnd(demandOrderDataPo2.getData().getList().get(position).getId());
                    } else {
                        // Registration lets a later "demandOrder7" broadcast on this action
                        // restart the list at page 1.
                        filter = new IntentFilter("com.zalvaria.cc.broadcast.action");
                        getActivity().registerReceiver(broadcastReceiver, filter);
                        Intent intent = new Intent(getActivity(), MyDeamdInviationAndOperation.class);
                        intent.putExtra("id", demandOrderDataPo2.getData().getList().get(position).getId());
                        startActivity(intent);
                    }
                }
            }
        });
        return view;
    }
    //定义广播接受者
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other data value is ignored; for "demandOrder7", isloading is cleared so this
            // reload shows the progress dialog.
            if(intent.getExtras().getString("data").equals("demandOrder7")){
                isloading = false;
                pageno = 1;
                if (list.size() > 0) {
                    list.clear();
                }
                initData(1);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        //销毁时反注册
        if(filter != null){
            // filter is assigned just before each registerReceiver call, so a non-null filter
            // means the receiver was registered at least once.
            getActivity().unregisterReceiver(broadcastReceiver);
        }

    }

    /**
     * Sends type=3 and the row id to NewStatusEnd; only the success listener opens the detail
     * screen, so a failed request leaves the user on this list with no message.
     */
    public void newStatusEnd(final String demand_id) {
        String url = "http://api.example/v3/member/NewStatusEnd" + "?type=3" + "&newStatusId=" + demand_id;
        VolleyNet.Http_net(getActivity());
        StringRequest gsonRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        //跳转到appointmentdemandreleasepartystatusactivity.java页面
                        if (getActivity() == null) {
                            // Skips the navigation when the fragment has already lost its activity
                            // by the time the response arrives.
                            return;
                        }
                        filter = new IntentFilter("com.zalvaria.cc.broadcast.action");
                        getActivity().registerReceiver(broadcastReceiver, filter);
                        Intent intent = new Intent(getActivity(), MyDeamdInviationAndOperation.class);
                        intent.putExtra("id", demand_id);
                        startActivity(intent);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        // 500000 ms initial timeout, one retry, backoff multiplier 1.0, so both attempts use the
        // same timeout.
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        VolleyNet.mQueue.add(gsonRequest);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the adapter makes the next initData on a new view build one again and attach
        // the footer to that view's list.
        demandCarriedOutOrdersListAdapter = null;
    }
    private void initView(View view) {
        demandprders_swipe_layout = (SwipeRefreshLayout) view.findViewById(R.id.demandprders_swipe_layout);
        demandprders_list = (LoadMoreListView) view.findViewById(R.id.demandprders_list);
        ta2me_no = (LinearLayout) view.findViewById(R.id.ta2me_no);
        // Kept unattached here; it is added to the list only when the adapter is first created.
        mListViewFooter = LayoutInflater.from(getActivity()).inflate(R.layout.listview_footer1, null, false);
        demandprders_swipe_layout.setColorSchemeResources(R.color.title_and_nack_color);
        demandprders_swipe_layout.setOnRefreshListener(this);
        demandprders_list.setLoadMoreListen(this);

    }

    private void initData(int pageno) {

        if (!isloading) {
            ShowProressDialog();
        }
        // pageCode carries the page number, and status=1 picks the order set shown here.
        String url = "http://api.example/v3/member/meinvitedlist?" + "pageCode=" + pageno + "&type=1" + "&status=1";
        VolleyNet.Http_net(getActivity());
        StringRequest gsonRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Matches the condition under which initData showed the dialog.
                        if (!isloading) {
                            DissMissProressDialog();
                        }
                        Gson gson = new Gson();
                        demandOrderDataPo = gson.fromJson(response, DemandOrderDataPo.class);
                        demandprders_list.onLoadComplete();
                        if (demandOrderDataPo.getStatus().equals("0")) {
                            // Rows are appended, which is why page-1 callers clear list
                            // beforehand.
                            for (int i = 0; i < demandOrderDataPo.getData().getList().size(); i++) {
                                list.add(demandOrderDataPo.getData().getList().get(i));
                            }
                            // Decided from the page just received: an empty page hides the list
                            // and shows ta2me_no even if earlier pages had rows.
                            if (demandOrderDataPo.getData().getList().size() == 0) {
                                demandprders_swipe_layout.setVisibility(View.GONE);
                                ta2me_no.setVisibility(View.VISIBLE);
                            } else {
                                demandprders_swipe_layout.setVisibility(View.VISIBLE);
                                ta2me_no.setVisibility(View.GONE);
                                demandOrderDataPo2 = demandOrderDataPo;
                                // After this, the object holds every collected row plus the
                                // pageMax of the latest page.
                                demandOrderDataPo2.getData().setList(list);
                                // First non-empty page on this view creates the adapter and adds
                                // the footer before setAdapter; later pages just notify.
                                if (demandCarriedOutOrdersListAdapter == null) {
                                    demandCarriedOutOrdersListAdapter = new DemandCompletedtOrdersMeZalvaRiaListAdapter(demandOrderDataPo2, getActivity(), getActivity());
                                    demandprders_list.addFooterView(mListViewFooter);
                                    demandprders_list.setAdapter(demandCarriedOutOrdersListAdapter);
                                } else {
                                    demandCarriedOutOrdersListAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                        demandprders_list.setEnabled(true);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isloading) {
                    DissMissProressDialog();
                }
                demandprders_list.onLoadComplete();
                demandprders_list.setEnabled(true);
                // Errors whose message contains "Request aborted" are not shown; a null message
                // still produces the toast.
                if (error.getMessage() == null || !error.getMessage().contains("Request aborted")) {
                    ToastUtils.DiyToast(getActivity(), "网络异常！");
                }
            }
        });

        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        VolleyNet.mQueue.add(gsonRequest);

    }

    @Override
    public void loadMore() {
        // Compares the parsed pageMax with the current page; at pageMax "2" and pageno 2 the list
        // is marked complete and no request is sent.
        if (Integer.parseInt(demandOrderDataPo2.getData().getPageMax()) == pageno) {
            ToastUtils.DiyToast(getActivity(), "没有更多数据了");
            demandprders_list.onLoadAll();
        } else if (list.size() >= 10) {
            isloading = true;
            pageno++;
            initData(pageno);
        }
    }

    @Override
    public void onRefresh() {
        // Taps are blocked until a response or error handler in initData enables the list again.
        demandprders_list.setEnabled(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 1000 ms after the pull and restarts at page 1 with an empty list.
                isloading = true;
                pageno = 1;
                if (list.size() > 0) {
                    list.clear();
                    // The adapter is notified straight away so the emptied list is drawn before
                    // the new page arrives.
                    if (demandCarriedOutOrdersListAdapter != null) {
                        demandCarriedOutOrdersListAdapter.notifyDataSetChanged();
                    }
                }
                initData(1);
                // Ends the spinner right after queuing the request instead of waiting for its
                // response.
                demandprders_swipe_layout.setRefreshing(false);
            }
        }, 1000);
    }
}
