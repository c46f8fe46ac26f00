/*
 * Shows a paged list of skill orders fetched by POST, with pull-to-refresh and load-more. Each
 * page is appended to the shared list, which is then put into the latest parsed response
 * (MySkillOrderListDataPo2); both the adapter and the click handler read from that response.
 * Tapping an order whose new_status is "0" first posts NewStatusEnd and opens the status screen
 * only on success; other orders open it directly. A broadcast receiver is registered the first
 * time a status screen is opened, and it reloads from page 1 when it receives data "skillsOrder1".
 * The fields pageno and isloading control paging and whether a progress dialog is shown.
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
import com.zalvaria.cc.adapter.SkillCarriedOutOrdersListAdapter;
import com.zalvaria.cc.beans.demand.MySkillOrderListDataPo;
import com.zalvaria.cc.beans.demand.mySkillOrder_List;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;
import com.zalvaria.cc.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

public class SkillFragmentCarried_out extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, LoadMoreListView.OnLoadMore {

    private LinearLayout ta2me_no;
    private SwipeRefreshLayout demandprders_swipe_layout;
    private LoadMoreListView demandprders_list;
    private SkillCarriedOutOrdersListAdapter demandCarriedOutOrdersListAdapter;
    /**
     * This holds the latest parsed response. Because the field shares its type's name, plain uses
     * such as MySkillOrderListDataPo.getStatus() refer to the field, while
     * MySkillOrderListDataPo.class still names the type.
     */
    private MySkillOrderListDataPo MySkillOrderListDataPo;
    /**
     * A non-null filter marks the receiver as registered. onDestroy relies on it, because
     * unregistering a receiver that was never registered throws IllegalArgumentException.
     */
    IntentFilter filter;
    Intent intent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_fragment_carried_out, container, false);
        initView(view);

        // The list field outlives the view when the fragment instance is kept, so it is cleared
        // here to avoid duplicate rows. Both branches then load page 1.
        pageno = 1;
        if (list.size()>0) {
            list.clear();
            initData(1);
        }else{
            initData(1);
        }

        demandprders_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer is added after the rows and sits at position size, so this check
                // keeps footer taps from reaching list.get.
                if (position+1<=MySkillOrderListDataPo2.getData().getList().size()) {
                    // Unread orders are marked as read on the server before opening them
                    if (MySkillOrderListDataPo2.getData().getList().get(position).getNew_status().equals("0")) {
                        newStatusEnd(MySkillOrderListDataPo2.getData().getList().get(position).getId());
                    } else {
                        // The receiver is registered lazily, only once, just before the first
                        // status screen is opened.
                        if (filter == null) {
                            filter =new IntentFilter("com.zalvaria.cc.broadcast.action");
                            getActivity().registerReceiver(broadcastReceiver,filter);
                        }
                        Intent intent1 = new Intent(getActivity(),AppointmentSkillsReleasePartyStatusActivity.class);
                        intent1.putExtra("skill_id",MySkillOrderListDataPo2.getData().getList().get(position).getId());
                        startActivity(intent1);
                    }
                }
            }
        });

        return view;
    }

    /**
     * Posts type=0 with the order id. On success it registers the receiver if needed and opens the
     * status screen; on error the callback is empty, so the row just does not open.
     */
    public void newStatusEnd(final String skill_id) {
        final String url = "http://app.example/v3/member/NewStatusEnd?type="+0+"&newStatusId="+skill_id;
        VolleyNet.Http_net(getActivity());
        StringRequest gsonRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The response can arrive after the fragment is detached, when getActivity() is
                // null and neither registering nor startActivity could run.
                if (getActivity() == null) {
                    return;
                }
                if (filter == null) {
                    filter =new IntentFilter("com.zalvaria.cc.broadcast.action");
                    getActivity().registerReceiver(broadcastReceiver,filter);
                }
                Intent intent1 = new Intent(getActivity(),AppointmentSkillsReleasePartyStatusActivity.class);
                intent1.putExtra("skill_id",skill_id);
                startActivity(intent1);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // The timeout is 5 * 100000 = 500000 ms, with 1 retry and a backoff multiplier of 1.0.
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 100000, 1, 1.0f));
        VolleyNet.mQueue.add(gsonRequest);
    }

    /**
     * A reload from the broadcast sets isloading false so the progress dialog shows, unlike a
     * pull-to-refresh.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getExtras().getString("data").equals("skillsOrder1")) {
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
        if (filter != null) {
            getActivity().unregisterReceiver(broadcastReceiver);
        }
    }

    private void initView(View view) {
        demandprders_swipe_layout = (SwipeRefreshLayout)view.findViewById(R.id.demandprders_swipe_layout);
        demandprders_list = (LoadMoreListView)view.findViewById(R.id.demandprders_list);
        ta2me_no = (LinearLayout)view.findViewById(R.id.ta2me_no);

        // The footer is inflated here but only added to the list when the adapter is first created
        // in initData.
        mListViewFooter = LayoutInflater.from(getActivity()).inflate(R.layout.listview_footer1, null, false);

        demandprders_swipe_layout.setColorSchemeResources(R.color.title_and_nack_color);

        demandprders_swipe_layout.setOnRefreshListener(this);
        demandprders_list.setLoadMoreListen(this);
    }

    /**
     * The parameter of initData hides this field, so the error handler reaches it as
     * SkillFragmentCarried_out.this.pageno.
     */
    int pageno = 1;
    private View mListViewFooter;
    private List<mySkillOrder_List> list = new ArrayList<>();
    private MySkillOrderListDataPo MySkillOrderListDataPo2;
    /**
     * True for refresh and load-more, which suppresses the progress dialog; false for the first
     * load and for broadcast reloads.
     */
    private boolean isloading = false;
    private void initData(final int pageno) {
        if (!isloading) {
            ShowProressDialog();
        }
        final String url = "http://app.example/v3/member/mySkillOrderList?pageCode="+pageno+"&type=5&typestate=0";
        VolleyNet.Http_net(getActivity());
        StringRequest gsonRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!isloading) {
                    DissMissProressDialog();
                }
                Gson gson = new Gson();
                MySkillOrderListDataPo = gson.fromJson(response, MySkillOrderListDataPo.class);
                demandprders_list.onLoadComplete();
                // Only status "0" appends rows; any other status leaves the list unchanged but
                // still re-enables the ListView.
                if (MySkillOrderListDataPo.getStatus().equals("0")) {
                    for (int i = 0; i < MySkillOrderListDataPo.getData().getList().size(); i++) {
                        list.add(MySkillOrderListDataPo.getData().getList().get(i));
                    }
                    // The decision uses this page's size, not the accumulated list, so an empty
                    // later page also hides the swipe layout and shows the empty view.
                    if (MySkillOrderListDataPo.getData().getList().size() == 0) {
                        demandprders_swipe_layout.setVisibility(View.GONE);
                        ta2me_no.setVisibility(View.VISIBLE);
                    } else {
                        demandprders_swipe_layout.setVisibility(View.VISIBLE);
                        ta2me_no.setVisibility(View.GONE);
                        // Every response is given the same list instance. The adapter therefore
                        // keeps reading appended rows through the object it was first built with,
                        // while loadMore reads pageMax from the latest response.
                        MySkillOrderListDataPo2 = MySkillOrderListDataPo;
                        MySkillOrderListDataPo2.getData().setList(list);
                        if (demandCarriedOutOrdersListAdapter == null) {
                            demandCarriedOutOrdersListAdapter = new SkillCarriedOutOrdersListAdapter(MySkillOrderListDataPo2, getActivity(),getActivity());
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
                // The page is stepped back only if no newer request has moved it. For example,
                // loadMore moves 2 to 3 and the page-3 request fails, so pageno returns to 2 and
                // the next loadMore asks for page 3 again.
                if (pageno > 1 && SkillFragmentCarried_out.this.pageno == pageno) {
                    SkillFragmentCarried_out.this.pageno = pageno - 1;
                }
                demandprders_list.onLoadComplete();
                demandprders_list.setEnabled(true);
                // A null message still shows the network toast; only messages containing "Request
                // aborted" are silent.
                if (error.getMessage() == null || !error.getMessage().contains("Request aborted")) {
                    ToastUtils.DiyToast(getActivity(), "网络异常！");
                }
            }
        });
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 100000, 1, 1.0f));
        VolleyNet.mQueue.add(gsonRequest);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the adapter makes the next onCreateView build a new one and attach the footer
        // to the new ListView.
        demandCarriedOutOrdersListAdapter = null;
    }

    @Override
    public void loadMore() {
        // The comparison parses pageMax as an int. With pageMax "3" and pageno 3, it reports no
        // more data. With pageno 1 and 10 accumulated rows, it requests page 2. With fewer than 10
        // rows, nothing is requested.
        if (Integer.parseInt(MySkillOrderListDataPo2.getData().getPageMax()) == pageno) {
            ToastUtils.DiyToast(getActivity(),"没有更多数据了");
            demandprders_list.onLoadAll();
        }else if (list.size() >= 10) {
            isloading = true;
            pageno ++;
            initData(pageno);
        }
    }

    @Override
    public void onRefresh() {
        // Disabled until the response or an error re-enables it, so rows being cleared can't be
        // tapped.
        demandprders_list.setEnabled(false);
        // The reload starts after 1 second. The refresh indicator is cleared as soon as the
        // request is queued, not when its response arrives.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                isloading = true;
                pageno = 1;
                if (list.size()> 0) {
                    list.clear();
                }
                initData(1);
                demandprders_swipe_layout.setRefreshing(false);
            }
        }, 1000);
    }
}
