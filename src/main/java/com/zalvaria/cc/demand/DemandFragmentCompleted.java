/*
 * Shows a paged, pull-to-refresh list of orders fetched with query status 1, and opens a status
 * screen for a tapped order. onCreateView wires the views through initView and requests page 1
 * through initData. initData accumulates rows into the shared list and builds its adapter only
 * once. loadMore requests the next page and onRefresh restarts from page 1 after a short delay,
 * and isloading decides whether a progress dialog is shown. newStatusEnd posts a status request
 * for the tapped row and, after it succeeds, registers the receiver whose matching broadcast
 * reloads everything.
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
import com.zalvaria.cc.adapter.DemandCompletedtOrdersListAdapter;
import com.zalvaria.cc.beans.demand.DemandOrderDataPo;
import com.zalvaria.cc.beans.demand.DemandOrdersList;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;
import com.zalvaria.cc.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

public class DemandFragmentCompleted extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, LoadMoreListView.OnLoadMore {
    private LoadMoreListView demandprders_list;
    private LinearLayout ta2me_no;
    /**
     * Built on the first non-empty page and nulled in onDestroyView; non-null means the current
     * list view already has its adapter and footer.
     */
    private DemandCompletedtOrdersListAdapter demandCarriedOutOrdersListAdapter;
    /**
     * demandOrderDataPo is the latest parsed response. demandOrderDataPo2 is the latest non-empty
     * successful one, holding the accumulated list; the click handler and loadMore depend on it.
     */
    private DemandOrderDataPo demandOrderDataPo, demandOrderDataPo2;
    /**
     * Last page requested; initData's parameter shadows this field, so only loadMore, onRefresh,
     * onCreateView and the receiver move it.
     */
    int pageno = 1;
    /**
     * Set for load-more and refresh fetches so no progress dialog appears; only the broadcast
     * receiver resets it to false.
     */
    private boolean isloading = false;
    /**
     * Tells onDestroy whether unregistering is needed; unregistering an unregistered receiver
     * throws IllegalArgumentException.
     */
    private boolean receiverRegistered = false;
    /**
     * All rows fetched since the last reset to page 1, in page order.
     */
    private List<DemandOrdersList> list = new ArrayList<DemandOrdersList>();
    private View mListViewFooter;
    private SwipeRefreshLayout demandprders_swipe_layout;
    IntentFilter filter;
    Intent intent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_fragment_completed, container, false);
        initView(view);
        // The fragment can keep its list across view recreation, so rows and paging are reset
        // before reloading.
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
                // Footer taps land at position size and are ignored: with 12 rows, position 12
                // sends no request.
                if (position + 1 <= demandOrderDataPo2.getData().getList().size()) {
                    newStatusEnd(demandOrderDataPo2.getData().getList().get(position).getId());
                }
            }
        });
        return view;
    }

    //预约需求的状态请求
    public void newStatusEnd(final String demand_id) {
        String url = "http://api.example/v3/member/NewStatusEnd" + "?type=" + 3 + "&newStatusId=" + demand_id;
        VolleyNet.Http_net(getActivity());
        StringRequest gsonRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A late response after detachment finds getActivity() null and returns
                        // before registering or starting an activity.
                        if (getActivity() == null) {
                            return;
                        }
                        // Same action string DemandFragmentCarried_out uses, so one broadcast
                        // reloads both fragments once their receivers are registered.
                        filter = new IntentFilter("com.zalvaria.cc.broadcast.action");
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
        // 500000 ms timeout, one retry; the 1.0 backoff multiplier raises the retry's timeout to
        // 1000000 ms.
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        VolleyNet.mQueue.add(gsonRequest);
    }

    private void initView(View view) {
        demandprders_swipe_layout = (SwipeRefreshLayout) view.findViewById(R.id.demandprders_swipe_layout);
        demandprders_list = (LoadMoreListView) view.findViewById(R.id.demandprders_list);
        ta2me_no = (LinearLayout) view.findViewById(R.id.ta2me_no);
        mListViewFooter = LayoutInflater.from(getActivity()).inflate(R.layout.listview_footer1, null, false);
        demandprders_swipe_layout.setColorSchemeResources(R.color.title_and_nack_color);
        demandprders_swipe_layout.setOnRefreshListener(this);
        demandprders_list.setLoadMoreListen(this);
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Reloads page 1 only for the "demandOrder1" value in the "data" extra, with the
            // progress dialog shown because isloading is cleared.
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
        // Clearing the adapter forces initData to rebuild it and re-add the footer for the next
        // view.
        demandCarriedOutOrdersListAdapter = null;
    }

    //获取已完成的订单
    private void initData(int pageno) {
        if (!isloading) {
            ShowProressDialog();
        }
        // status=1 selects this fragment's orders; pageCode uses the parameter, not the field.
        String url = "http://api.example/v3/member/meinvitedlist" + "?pageCode=" + pageno + "&type=0&status=1";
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
                        // Only status "0" updates rows and views; other values just finish the
                        // load and re-enable the list.
                        if (demandOrderDataPo.getStatus().equals("0")) {
                            for (int i = 0; i < demandOrderDataPo.getData().getList().size(); i++) {
                                list.add(demandOrderDataPo.getData().getList().get(i));
                            }
                            // Any empty page, even a later one, swaps the list out for the
                            // ta2me_no view.
                            if (demandOrderDataPo.getData().getList().size() == 0) {
                                demandprders_swipe_layout.setVisibility(View.GONE);
                                ta2me_no.setVisibility(View.VISIBLE);
                            } else {
                                demandprders_swipe_layout.setVisibility(View.VISIBLE);
                                ta2me_no.setVisibility(View.GONE);
                                // The accumulated list replaces the page's list so every loaded
                                // row stays reachable by position.
                                demandOrderDataPo2 = demandOrderDataPo;
                                demandOrderDataPo2.getData().setList(list);
                                if (demandCarriedOutOrdersListAdapter == null) {
                                    demandCarriedOutOrdersListAdapter = new DemandCompletedtOrdersListAdapter(demandOrderDataPo2, getActivity(), getActivity());
                                    // Footer first, then adapter, as older ListView versions
                                    // require.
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
                // A message containing "Request aborted" suppresses the toast; a null message does
                // not.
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
        // Stops paging when the parsed pageMax equals the last requested page, e.g. pageMax "2"
        // after page 2 was fetched; otherwise, with at least 10 rows, the next page is fetched.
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
        // The list stays disabled until initData's response or error re-enables it, so stale rows
        // can't be tapped.
        demandprders_list.setEnabled(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The swipe spinner is already visible, so the dialog is suppressed.
                isloading = true;
                pageno = 1;
                if (list.size() > 0) {
                    list.clear();
                    if (demandCarriedOutOrdersListAdapter != null) {
                        demandCarriedOutOrdersListAdapter.notifyDataSetChanged();
                    }
                }
                initData(1);
                // Stops the spinner right after queuing, without waiting for the response.
                demandprders_swipe_layout.setRefreshing(false);
            }
        }, 1000L);
    }
}
