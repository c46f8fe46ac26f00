/*
 * Shows a paged, pull-to-refresh list of orders fetched with query status 0, and opens a status
 * screen for a tapped order. onCreateView builds the views through initView and loads page 1 with
 * initData. initData appends each page's rows to the shared list and creates the adapter once.
 * loadMore and onRefresh both call back into initData, and isloading decides whether a progress
 * dialog appears. Tapping a row first sends a status request via newStatusEnd; once that succeeds,
 * the broadcast receiver is registered, and a matching broadcast then reloads from page 1.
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
import com.zalvaria.cc.adapter.DemandCarriedOutOrdersListAdapter;
import com.zalvaria.cc.beans.demand.DemandOrderDataPo;
import com.zalvaria.cc.beans.demand.DemandOrdersList;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;
import com.zalvaria.cc.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

public class DemandFragmentCarried_out extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, LoadMoreListView.OnLoadMore {
    private LoadMoreListView demandprders_list;
    private LinearLayout ta2me_no;
    private DemandCarriedOutOrdersListAdapter demandCarriedOutOrdersListAdapter;
    /**
     * demandOrderDataPo holds the last parsed response of any kind. demandOrderDataPo2 is set only
     * from a successful non-empty page and then carries the accumulated list; the item click and
     * loadMore read it.
     */
    private DemandOrderDataPo demandOrderDataPo, demandOrderDataPo2;
    /**
     * Page last requested; initData's parameter shadows this field, so initData never changes it.
     */
    int pageno = 1;
    /**
     * True while a load-more or pull-to-refresh fetch runs, which keeps the progress dialog
     * hidden; loadMore and onRefresh set it, and only the broadcast receiver sets it back to
     * false.
     */
    private boolean isloading = false;
    /**
     * Lets onDestroy skip unregistering when nothing was registered, since Android throws
     * IllegalArgumentException for an unregistered receiver.
     */
    private boolean receiverRegistered = false;
    /**
     * Rows from every page fetched since the last reset, in arrival order; each reload from page 1
     * clears it first.
     */
    private List<DemandOrdersList> list = new ArrayList<>();
    /**
     * Footer row, added to the list once, just before the adapter is first set.
     */
    private View mListViewFooter;
    private SwipeRefreshLayout demandprders_swipe_layout;
    IntentFilter filter;
    Intent intent;
    /**
     * Action the receiver is registered for; DemandFragmentCompleted registers for the same
     * string.
     */
    public static final String action = "com.zalvaria.cc.broadcast.action";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_fragment_carried_out, container, false);
        initView(view);
        // The fragment instance and its list can outlive a destroyed view, so paging and rows are
        // reset before page 1 is requested.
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
                // The footer row sits at position size, so this check skips it: with 10 rows,
                // tapping position 10 sends nothing.
                if (position + 1 <= demandOrderDataPo2.getData().getList().size()) {
                    newStatusEnd(demandOrderDataPo2.getData().getList().get(position).getId());
                }
            }
        });
        return view;
    }

    //预约需求的状态请求
    public void newStatusEnd(final String demand_id) {
        // type is fixed at 3 and the tapped row's id goes in newStatusId.
        String url = "http://api.example/v3/member/NewStatusEnd" + "?type=" + 3 + "&newStatusId=" + demand_id;
        VolleyNet.Http_net(getActivity());
        StringRequest gsonRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The response can arrive after the fragment has detached, when
                        // getActivity() returns null and nothing below could run.
                        if (getActivity() == null) {
                            return;
                        }
                        filter = new IntentFilter(action);
                        // Registration happens on each successful response, so the receiver
                        // listens only after a row has been opened at least once.
                        getActivity().registerReceiver(broadcastReceiver, filter);
                        receiverRegistered = true;
                        Intent intent = new Intent(getActivity(), AppointmentDemandStatusActivity.class);
                        intent.putExtra("id", demand_id);
                        startActivity(intent);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // Timeout is 500000 ms with one retry; Volley grows the timeout by the 1.0 multiplier, so
        // the retry waits 1000000 ms.
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        VolleyNet.mQueue.add(gsonRequest);
    }

    private void initView(View view) {
        demandprders_swipe_layout = (SwipeRefreshLayout) view.findViewById(R.id.demandprders_swipe_layout);
        demandprders_list = (LoadMoreListView) view.findViewById(R.id.demandprders_list);
        ta2me_no = (LinearLayout) view.findViewById(R.id.ta2me_no);
        // Inflated without a parent; initData attaches it to the list on the first non-empty page.
        mListViewFooter = LayoutInflater.from(getActivity()).inflate(R.layout.listview_footer1, null, false);
        demandprders_swipe_layout.setColorSchemeResources(R.color.title_and_nack_color);
        demandprders_swipe_layout.setOnRefreshListener(this);
        demandprders_list.setLoadMoreListen(this);
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a "data" extra equal to "demandOrder1" reloads; clearing isloading makes this
            // reload show the progress dialog.
            if (intent.getExtras().getString("data").equals("demandOrder1")) {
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
        if (receiverRegistered && getActivity() != null) {
            getActivity().unregisterReceiver(broadcastReceiver);
            receiverRegistered = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the adapter dropped, the first successful load after a new view is created builds a
        // fresh adapter and adds the footer to the new list view.
        demandCarriedOutOrdersListAdapter = null;
    }

    //获取我的约的订单
    private void initData(int pageno) {
        // Only first loads and broadcast reloads show the dialog; load-more and refresh have their
        // own on-screen indicators.
        if (!isloading) {
            ShowProressDialog();
        }
        // pageCode takes the parameter, so the pageno field stays as loadMore or onRefresh left
        // it.
        String url = "http://api.example/v3/member/meinvitedlist" + "?pageCode=" + pageno + "&type=0&status=0";//0的时候就是待处理的订单
        VolleyNet.Http_net(getActivity());
        StringRequest gsonRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (!isloading) {
                            DissMissProressDialog();
                        }
                        Gson gson = new Gson();
                        demandOrderDataPo = gson.fromJson(response, DemandOrderDataPo.class);
                        demandprders_list.onLoadComplete();
                        // Status "0" is the success case; any other value leaves rows and
                        // visibility unchanged, and the list is only re-enabled.
                        if (demandOrderDataPo.getStatus().equals("0")) {
                            for (int i = 0; i < demandOrderDataPo.getData().getList().size(); i++) {
                                list.add(demandOrderDataPo.getData().getList().get(i));
                            }
                            // An empty page hides the list and shows the ta2me_no view, whichever
                            // page was requested.
                            if (demandOrderDataPo.getData().getList().size() == 0) {
                                demandprders_swipe_layout.setVisibility(View.GONE);
                                ta2me_no.setVisibility(View.VISIBLE);
                            } else {
                                demandprders_swipe_layout.setVisibility(View.VISIBLE);
                                ta2me_no.setVisibility(View.GONE);
                                // Swapping the page's own list for the accumulated one lets the
                                // adapter and the click handler see rows from all pages.
                                demandOrderDataPo2 = demandOrderDataPo;
                                demandOrderDataPo2.getData().setList(list);
                                if (demandCarriedOutOrdersListAdapter == null) {
                                    demandCarriedOutOrdersListAdapter = new DemandCarriedOutOrdersListAdapter(demandOrderDataPo2, getActivity(), getActivity());
                                    // The footer is added before setAdapter, as older ListView
                                    // versions require.
                                    demandprders_list.addFooterView(mListViewFooter);
                                    demandprders_list.setAdapter(demandCarriedOutOrdersListAdapter);
                                } else {
                                    demandCarriedOutOrdersListAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                        // Re-enables the list that onRefresh disabled, on success as well as on
                        // non-success status.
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
                // Errors whose message contains "Request aborted" show no toast; a null message
                // still shows one.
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
        // Compares the server's pageMax, parsed as an int, with the last requested page: pageMax
        // "3" with pageno 3 ends paging via onLoadAll, while pageno 1 with 10 rows requests page
        // 2.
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
        // Disabling the list for the 1000 ms delay blocks taps on rows that are about to be
        // cleared.
        demandprders_list.setEnabled(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Setting isloading keeps the progress dialog hidden, since the swipe spinner is
                // already showing.
                isloading = true;
                pageno = 1;
                if (list.size() > 0) {
                    list.clear();
                    if (demandCarriedOutOrdersListAdapter != null) {
                        // Notifying right after clearing keeps the adapter from drawing rows that
                        // no longer exist while page 1 loads.
                        demandCarriedOutOrdersListAdapter.notifyDataSetChanged();
                    }
                }
                initData(1);
                // The spinner stops as soon as the request is queued, not when its response
                // arrives.
                demandprders_swipe_layout.setRefreshing(false);
            }
        }, 1000L);
    }
}
