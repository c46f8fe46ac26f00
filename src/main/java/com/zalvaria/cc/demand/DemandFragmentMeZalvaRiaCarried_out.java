/*
 * Shows the paginated list of demand orders fetched from the meinvitedlist endpoint with status=0,
 * with pull-to-refresh and scroll-to-load-more. initData posts a page request, and its listener
 * appends that page to the shared list, puts the list into demandOrderDataPo2 and builds or
 * refreshes the adapter. loadMore, onRefresh and the broadcast receiver all drive initData through
 * pageno and isloading. Tapping a row whose new_status is "1" first posts NewStatusEnd and then
 * opens MyDeamdInviationAndOperation; other rows open it directly. Every path that opens that
 * screen registers broadcastReceiver, which onDestroy unregisters.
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
import com.zalvaria.cc.adapter.DemandCarriedOutOrdersMeZalvaRiaListAdapter;
import com.zalvaria.cc.beans.demand.DemandOrderDataPo;
import com.zalvaria.cc.beans.demand.DemandOrdersList;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;
import com.zalvaria.cc.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 需求订单进行中页面
 */
public class DemandFragmentMeZalvaRiaCarried_out extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, LoadMoreListView.OnLoadMore {
    private SwipeRefreshLayout demandprders_swipe_layout;
    private LoadMoreListView demandprders_list;
    private DemandCarriedOutOrdersMeZalvaRiaListAdapter demandCarriedOutOrdersListAdapter;
    private DemandOrderDataPo demandOrderDataPo;
    /**
     * Holds the latest non-empty response with its list replaced by the accumulated rows; the item
     * click handler and loadMore both read it.
     */
    private DemandOrderDataPo demandOrderDataPo2;
    /**
     * Last page requested; page numbers start at 1.
     */
    int pageno = 1;
    private View mListViewFooter;
    private LinearLayout ta2me_no;
    /**
     * True while a pull-refresh or load-more request runs, so those requests skip the blocking
     * progress dialog.
     */
    private boolean isloading = false;
    /**
     * Rows from every page fetched since the last reset, in page order.
     */
    private List<DemandOrdersList> list = new ArrayList<DemandOrdersList>();

    Intent intent;
    IntentFilter filter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_fragment_carried_out, container, false);
        initView(view);
        // The fragment instance, and with it list and pageno, can outlive its view, so a recreated
        // view starts again from page 1 with an empty list.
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
                // Excludes the footer row added in initData, whose position equals the number of
                // data rows; with 10 rows, positions 0 to 9 pass and position 10 is the footer.
                if (position + 1 <= demandOrderDataPo2.getData().getList().size()) {
                    // Rows with new_status "1" go through newStatusEnd before the detail screen
                    // opens; any other value opens it at once.
                    if (demandOrderDataPo2.getData().getList().get(position).getNew_status().equals("1")) {
                        newStatusEnd(demandOrderDataPo2.getData().getList().get(position).getId());
                    } else {
                        // Registering here lets a "demandOrder7" broadcast on this action reload
                        // the list from page 1 while the fragment lives.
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

    /**
     * Posts the row id with type=3 to NewStatusEnd and, only on a successful response, registers
     * the receiver and opens the detail screen with that id; on an error nothing happens and the
     * screen stays closed.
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
                            // The response can arrive after the fragment is detached, when there
                            // is no activity to register with or start from.
                            return;
                        }
                        filter = new IntentFilter("com.zalvaria.cc.broadcast.action");
                        getActivity().registerReceiver(broadcastReceiver, filter);
                        Intent intent = new Intent(getActivity(), MyDeamdInviationAndOperation.class);
                        intent.putExtra("id",demand_id);
                        startActivity(intent);

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        // Volley retry settings: 500000 ms initial timeout, one retry, and a backoff multiplier of
        // 1.0, so the retry keeps the same timeout.
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        VolleyNet.mQueue.add(gsonRequest);
    }

    private void initView(View view) {
        demandprders_swipe_layout = (SwipeRefreshLayout) view.findViewById(R.id.demandprders_swipe_layout);
        demandprders_list = (LoadMoreListView) view.findViewById(R.id.demandprders_list);
        ta2me_no = (LinearLayout) view.findViewById(R.id.ta2me_no);
        // Inflated once per view; initData attaches it only when it first creates the adapter.
        mListViewFooter = LayoutInflater.from(getActivity()).inflate(R.layout.listview_footer1, null, false);
        demandprders_swipe_layout.setColorSchemeResources(R.color.title_and_nack_color);
        demandprders_swipe_layout.setOnRefreshListener(this);
        demandprders_list.setLoadMoreListen(this);

    }

    //定义广播接受者
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the "demandOrder7" payload triggers a reload; isloading is cleared so the
            // progress dialog shows for it.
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
        try {
            // unregisterReceiver throws IllegalArgumentException when no row was ever opened and
            // the receiver was never registered, which is caught here.
            getActivity().unregisterReceiver(broadcastReceiver);
        } catch (IllegalArgumentException e) {
            // never registered
        }

    }

    private void initData(int pageno) {

        if (!isloading) {
            ShowProressDialog();
        }
        // pageCode selects the page, and status=0 selects the order set this fragment lists.
        String url = "http://api.example/v3/member/meinvitedlist?" + "pageCode=" + pageno + "&type=1" + "&status=0";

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
                        if (demandOrderDataPo.getStatus().equals("0")) {
                            // Appends instead of replacing; every caller that asks for page 1
                            // clears list first.
                            for (int i = 0; i < demandOrderDataPo.getData().getList().size(); i++) {
                                list.add(demandOrderDataPo.getData().getList().get(i));
                            }
                            // An empty page swaps the list for the ta2me_no view; this checks only
                            // the page just received, not the accumulated rows.
                            if (demandOrderDataPo.getData().getList().size() == 0) {
                                demandprders_swipe_layout.setVisibility(View.GONE);
                                ta2me_no.setVisibility(View.VISIBLE);
                            } else {
                                demandprders_swipe_layout.setVisibility(View.VISIBLE);
                                ta2me_no.setVisibility(View.GONE);
                                demandOrderDataPo2 = demandOrderDataPo;
                                // The response object now carries all rows collected so far, and
                                // its pageMax is what loadMore compares against.
                                demandOrderDataPo2.getData().setList(list);
                                // The adapter and footer are set up once per view because
                                // onDestroyView resets the adapter to null; later pages only
                                // notify it.
                                if (demandCarriedOutOrdersListAdapter == null) {
                                    demandCarriedOutOrdersListAdapter = new DemandCarriedOutOrdersMeZalvaRiaListAdapter(demandOrderDataPo2, getActivity(), getActivity());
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
                // A null message is reported like any other error; only errors whose message
                // contains "Request aborted" stay silent.
                if (error.getMessage() == null || !error.getMessage().contains("Request aborted")) {
                    ToastUtils.DiyToast(getActivity(), "网络异常！");
                }
            }
        });
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        VolleyNet.mQueue.add(gsonRequest);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Forces the next onCreateView to build a fresh adapter and add the footer to the new list
        // view.
        demandCarriedOutOrdersListAdapter = null;
    }

    @Override
    public void loadMore() {
        // pageMax arrives as a string; when the current page equals it, for example pageMax "3"
        // and pageno 3, the list is marked fully loaded instead of requesting page 4.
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
        // Rows cannot be tapped while the list is cleared and reloaded; both initData handlers
        // enable the list again.
        demandprders_list.setEnabled(false);
        // The reload runs 1000 ms later on the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isloading = true;
                pageno = 1;
                if (list.size() > 0) {
                    list.clear();
                    // Notifying at once makes the cleared rows disappear before page 1 returns.
                    if (demandCarriedOutOrdersListAdapter != null) {
                        demandCarriedOutOrdersListAdapter.notifyDataSetChanged();
                    }
                }
                initData(1);
                // The spinner stops as soon as the request is queued, not when it completes.
                demandprders_swipe_layout.setRefreshing(false);
            }
        }, 1000);
    }
}
