/*
 * Shows a paged list of completed skill orders from the server, with pull-to-refresh and
 * load-more. onCreateView resets to page 1 and requests it. initData appends each page's items to
 * the shared list field and hands that list to the adapter through MySkillOrderListDataPo2.
 * Tapping an item opens the status screen. When the item's new_status is "3", an end-status
 * request is posted first. The tap also registers a broadcast receiver that reloads from page 1.
 * The isloading flag decides whether the progress dialog is shown, and pageno tracks the last
 * requested page, which is rolled back when a load-more request fails.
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
import com.zalvaria.cc.beans.demand.MySkillOrderListDataPo;
import com.zalvaria.cc.beans.demand.mySkillOrder_List;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;
import com.zalvaria.cc.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

/**
 *    已完成的技能订单列表
 */

public class SkillFragmentCompleted extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, LoadMoreListView.OnLoadMore {
    private SwipeRefreshLayout demandprders_swipe_layout; //下拉刷新
    private LoadMoreListView demandprders_list;     //listview对象
    private View mListViewFooter;
    /**
     * Last page requested: loadMore raises it, refresh and the broadcast reset it to 1, and the
     * error handler can lower it again.
     */
    int pageno = 1;
    /**
     * True while a load comes from refresh or load-more, which suppresses the progress dialog;
     * only the broadcast receiver sets it back to false.
     */
    private boolean isloading=false;
    /**
     * Holds the items of every page loaded so far; each non-empty response has its own list
     * replaced by this same object.
     */
    private List<mySkillOrder_List> list=new ArrayList<>();
    private SkillCompletedOrdersListAdapter  demandCarriedOutOrdersListAdapter;
    private MySkillOrderListDataPo mySkillOrderListDataPo;
    /**
     * Last non-empty response, whose list is the shared list; item clicks and loadMore read it, so
     * they depend on a non-empty page having arrived.
     */
    private MySkillOrderListDataPo MySkillOrderListDataPo2;
    private LinearLayout ta2me_no;   //没有数据显示的效果
    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.new_fragment_completed,container,false);
        initView(view);
        pageno = 1;
        // The list field outlives the view, so it is emptied before page 1 is reloaded; otherwise
        // the first page would be appended to items from the previous view.
        if (list.size()>0){
            list.clear();
            initData(1);
        }else {
         initData(1);
        }
        demandprders_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count the footer row too: with 10 items, positions 0 to 9 are orders
                // and position 10 is the footer, which this check ignores.
                if (position + 1 <= MySkillOrderListDataPo2.getData().getList().size()) {
                    // Orders with new_status "3" go through newStatusEnd, which opens the same
                    // screen only after the server answers.
                    if (MySkillOrderListDataPo2.getData().getList().get(position).getNew_status().equals("3")) {
                        newStatusEnd(MySkillOrderListDataPo2.getData().getList().get(position).getId());
                    } else {
                        // A non-null filter doubles as the registered flag, so the receiver is
                        // registered at most once and onDestroy unregisters only when it was.
                        if (filter == null) {
                            filter = new IntentFilter("com.zalvaria.cc.broadcast.action");
                            getActivity().registerReceiver(broadcastReceiver, filter);
                        }
                        intent = new Intent(getActivity(), AppointmentSkillsReleasePartyStatusActivity.class);
                        intent.putExtra("skill_id", MySkillOrderListDataPo2.getData().getList().get(position).getId());
                        startActivity(intent);
                    }
                }
            }
        });
        return view;
    }

    Intent intent;
    /**
     * Posts the end-status request for one order id and, on success, opens the status screen for
     * it; on failure nothing is shown or opened.
     */
    public void newStatusEnd(final String skill_id) {
        final String url = "http://app.server.example/v3/member/NewStatusEnd?type=0&newStatusId=" + skill_id;
        //一次请求队列
        VolleyNet.Http_net(getActivity());
        // Request a string response from the provided URL.
        StringRequest gsonRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The reply can arrive after the fragment has left its activity, in which
                        // case getActivity() is null and nothing is registered or started.
                        if (getActivity() == null) {
                            return;
                        }
                        if (filter == null) {
                            filter = new IntentFilter("com.zalvaria.cc.broadcast.action");
                            getActivity().registerReceiver(broadcastReceiver, filter);
                        }
                        intent = new Intent(getActivity(), AppointmentSkillsReleasePartyStatusActivity.class);
                        intent.putExtra("skill_id", skill_id);
                        startActivity(intent);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // 500000 ms timeout, one retry, backoff multiplier 1.0, so the retry waits just as long as
        // the first attempt.
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                1,
                1.0f));
        //把这个请求加到一个RequestQueue（队列）中
        VolleyNet.mQueue.add(gsonRequest);
    }
    /**
     * When the "data" extra is "skillsOrder2", paging is reset, the list emptied and page 1
     * reloaded with the progress dialog shown again.
     */
    BroadcastReceiver broadcastReceiver=new BroadcastReceiver() {   //订单广播
        @Override
        public void onReceive(Context context, Intent intent) {

            String data=intent.getExtras().getString("data");
            if (data.equals("skillsOrder2")){
                isloading = false;
                pageno = 1;
                if(list.size()>0){
                    list.clear();
                }
                initData(1);
            }

        }
    };
    IntentFilter filter;
    @Override
    public void onDestroy() {
        super.onDestroy();
            // filter is only set once the receiver has been registered
            if (filter != null){
                getActivity().unregisterReceiver(broadcastReceiver);
            }

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter belonged to the destroyed list view; clearing it makes the next successful
        // load build a new adapter, add the footer and bind them to the new view.
        demandCarriedOutOrdersListAdapter=null;
    }
    private void initView(View view) {
        demandprders_swipe_layout = (SwipeRefreshLayout)view.findViewById(R.id.demandprders_swipe_layout);
        demandprders_list=(LoadMoreListView)view.findViewById(R.id.demandprders_list);
        ta2me_no=(LinearLayout) view.findViewById(R.id.ta2me_no);
        // Inflated here but attached only when the first adapter is created, just before
        // setAdapter.
        mListViewFooter = LayoutInflater.from(getActivity()).inflate(R.layout.listview_footer1, null, false);
        demandprders_swipe_layout.setColorSchemeResources(R.color.title_and_nack_color);
        demandprders_swipe_layout.setOnRefreshListener(this);//下拉刷新
        demandprders_list.setLoadMoreListen(this);
    }

    /**
     * The parameter shadows the field of the same name, so the error handler reaches the field
     * through SkillFragmentCompleted.this.
     */
    private void initData(final int pageno) {    //初始化adapter
        if(!isloading){     //不是下拉刷新操作
            ShowProressDialog();
        }

        final String url = "http://app.server.example/v3/member/mySkillOrderList?pageCode="+pageno+"&type=5&typestate=2";
        //一次请求队列
        VolleyNet.Http_net(getActivity());
        // Request a string response from the provided URL.
        StringRequest gsonRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if(!isloading){
                            DissMissProressDialog();
                        }
                        Gson gson=new Gson();
                         mySkillOrderListDataPo=gson.fromJson(response, MySkillOrderListDataPo.class);
                        demandprders_list.onLoadComplete();
                        // Only status "0" changes the list or the empty view; any other status
                        // just re-enables the list.
                        if (mySkillOrderListDataPo.getStatus().equals("0")){
                            for(int i=0;i<mySkillOrderListDataPo.getData().getList().size();i++){
                                list.add(mySkillOrderListDataPo.getData().getList().get(i));
                            }
                            // Emptiness is judged on the page just returned, not on the
                            // accumulated list, so an empty page hides the list even if earlier
                            // pages had items.
                            if(mySkillOrderListDataPo.getData().getList().size()==0){
                                demandprders_swipe_layout.setVisibility(View.GONE);
                                ta2me_no.setVisibility(View.VISIBLE);
                            }else {
                                demandprders_swipe_layout.setVisibility(View.VISIBLE);
                                ta2me_no.setVisibility(View.GONE);
                                // Because every response gets the same list object, the data
                                // object the adapter was built with keeps pointing at all
                                // accumulated items, and later pages only need
                                // notifyDataSetChanged.
                                MySkillOrderListDataPo2=mySkillOrderListDataPo;
                                MySkillOrderListDataPo2.getData().setList(list);
                                if (demandCarriedOutOrdersListAdapter==null){
                                    demandCarriedOutOrdersListAdapter=new SkillCompletedOrdersListAdapter(MySkillOrderListDataPo2,getActivity(),getActivity());
                                    demandprders_list.addFooterView(mListViewFooter);//添加底部加载提示页面
                                    demandprders_list.setAdapter(demandCarriedOutOrdersListAdapter);
                                }else {
                                    demandCarriedOutOrdersListAdapter.notifyDataSetChanged();         //刷新列表
                                }
                            }
                        }
                        // Undoes the disable done in onRefresh, on success and on any status.
                        demandprders_list.setEnabled(true);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(!isloading){
                    DissMissProressDialog();
                }
                // Rolls back only if the field still names the failed page: loadMore moved pageno
                // from 2 to 3, page 3 fails, pageno returns to 2 and the next loadMore asks for 3
                // again; page 1 is never rolled back.
                if (pageno > 1 && SkillFragmentCompleted.this.pageno == pageno) {
                    SkillFragmentCompleted.this.pageno = pageno - 1;
                }
                demandprders_list.onLoadComplete();
                demandprders_list.setEnabled(true);
                // Errors whose message contains "Request aborted" get no toast; errors with a null
                // message still do.
                if (error.getMessage() == null || !error.getMessage().contains("Request aborted")){
                    ToastUtils.DiyToast(getActivity(), "网络异常！");
                }
            }
        });
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                1,
                1.0f));
        //把这个请求加到一个RequestQueue（队列）中
        VolleyNet.mQueue.add(gsonRequest);
    }

    @Override
    public void loadMore() {
        // pageMax comes from the latest non-empty response. When pageno has reached it, the list
        // is marked fully loaded instead of requesting further.
        if (Integer.parseInt(MySkillOrderListDataPo2.getData().getPageMax())==pageno){
            ToastUtils.DiyToast(getActivity(), "没有更多数据了");
            demandprders_list.onLoadAll();
        }else{
            // A next page is requested only once at least 10 items are held.
            if (list.size() >= 10) {
                isloading = true;
                pageno = pageno + 1;
                initData(pageno);
            }
        }
    }

    @Override
    public void onRefresh() {   //这边是点击刷新的操作 ，下拉刷新
        demandprders_list.setEnabled(false);
        // The reload runs 1000 ms later on the main thread, with the list disabled meanwhile.
        // setRefreshing(false) fires as soon as the request is queued, not when it completes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isloading = true;
                pageno=1;
                if(list.size()>0){
                    list.clear();
                }
                initData(1);
                demandprders_swipe_layout.setRefreshing(false); //取消加载
            }
        }, 1000);
    }
}
