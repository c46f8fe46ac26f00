/*
 * Lists skill orders from mySkillOrderList with typestate=1 as an endless, pull-to-refresh list
 * whose pages accumulate into one field list. Each load path (first display, swipe refresh, scroll
 * to end and a reload broadcast) sets pageno and then calls initData, which appends the parsed
 * rows and hands them to a single SkillTobeEvaluatedListAdapter. A tap on a row with new_status
 * "2" posts NewStatusEnd for that id and opens AppointmentSkillStatusActivity only after a
 * successful reply; any other row opens it at once. Before either launch the broadcast receiver is
 * registered once, and onDestroy removes it.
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
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseFragment;
import com.zalvaria.cc.adapter.SkillTobeEvaluatedListAdapter;
import com.zalvaria.cc.beans.demand.MySkillOrderListDataPo;
import com.zalvaria.cc.beans.demand.mySkillOrder_List;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;
import com.zalvaria.cc.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

public class FragmentTo_be_Evaluated extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,LoadMoreListView.OnLoadMore{
    private SwipeRefreshLayout demandprders_swipe_layout;
    private LoadMoreListView demandprders_list;
    Intent intent;
    IntentFilter filter;
private LinearLayout ta2me_no;
    /**
     * The first field receives every parsed reply; the second is assigned only from replies with
     * rows, and its list is swapped for the accumulated list, which the item click handler and
     * loadMore read.
     */
    private MySkillOrderListDataPo mySkillOrderListDataPo,mySkillOrderListDataPo2;

/**
 * Rows from every page fetched since the last reset, in arrival order.
 */
private List<mySkillOrder_List> list=new ArrayList<>();
/**
 * The page most recently requested; loadMore checks it against pageMax before advancing it by one.
 */
int pageno=1;

    /**
     * Suppresses the progress dialog for refresh and load-more. The broadcast is the only place
     * that clears it.
     */
    private boolean isloading=false;
    /**
     * Ensures registerReceiver runs once and that onDestroy unregisters only after a real
     * registration.
     */
    private boolean receiverRegistered=false;
    private SkillTobeEvaluatedListAdapter skillTobeEvaluatedListAdapter;
    /**
     * Footer row shown under the list, created unattached and added by initData together with the
     * adapter.
     */
    private View mListViewFooter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_fragment_skill_to_be_evaluated, container, false);
        initView(view);
        // The fragment can outlive its view, so rows and the page counter from a previous view are
        // discarded before page 1 is requested.
        pageno=1;
        if(list.size()>0) {
            list.clear();
            initData(1);
        } else {
            initData(1);
        }


        demandprders_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keeps taps inside the row range. The footer's position equals the row count,
                // e.g. 10 for 10 rows, and fails the check because 11 > 10.
                if(position+1<=mySkillOrderListDataPo2.getData().getList().size()){
//先根据newstatus判断,
                    if(mySkillOrderListDataPo2.getData().getList().get(position).getNew_status().equals("2")){
//进行大结束操作
                        newStatusEnd(mySkillOrderListDataPo2.getData().getList().get(position).getId());
                    } else {
                        // Registered on first use only, just before another screen is opened, so a
                        // broadcast on this action during that time reaches this fragment.
                        if(!receiverRegistered) {
                            filter = new IntentFilter("com.zalvaria.cc.broadcast.action");
                            getActivity().registerReceiver(broadcastReceiver, filter);
                            receiverRegistered=true;
                        }

                        intent=new Intent(getActivity(),AppointmentSkillStatusActivity.class);
                        intent.putExtra("skill_id", mySkillOrderListDataPo2.getData().getList().get(position).getId());
                        startActivity(intent);

                    }
                }
            }
        });
        return view;
    }

    private void initView(View view) {
        demandprders_swipe_layout=(SwipeRefreshLayout)view.findViewById(R.id.demandprders_swipe_layout);
        demandprders_list=(LoadMoreListView) view.findViewById(R.id.demandprders_list);
        ta2me_no=(LinearLayout) view.findViewById(R.id.ta2me_no);
        // No parent is given, so the footer stays detached until the first non-empty reply.
        mListViewFooter = LayoutInflater.from(getActivity()).inflate(R.layout.listview_footer1, null, false);
        demandprders_swipe_layout.setColorSchemeResources(R.color.title_and_nack_color);
        demandprders_swipe_layout.setOnRefreshListener(this);
        demandprders_list.setLoadMoreListen(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A recreated view then gets a new adapter and footer rather than notifications sent to
        // the old list's adapter.
        skillTobeEvaluatedListAdapter=null;
    }

    public void newStatusEnd(final String skill_id){
        final String url="http://app.service.example/v3/member/NewStatusEnd?type=0&newStatusId="+skill_id;
        VolleyNet.Http_net(getActivity());
//创建请求对象
        StringRequest gsonRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Done inside the success listener, so registration and navigation happen
                        // only after the server has replied; the error listener does nothing.
                        if(!receiverRegistered) {
                            filter = new IntentFilter("com.zalvaria.cc.broadcast.action");
                            getActivity().registerReceiver(broadcastReceiver, filter);
                            receiverRegistered=true;
                        }
                        intent = new Intent(getActivity(), AppointmentSkillStatusActivity.class);
                        intent.putExtra("skill_id", skill_id);
                        startActivity(intent);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
//超时500000ms,重试1次,失败后乘以的因子为1
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1f));
        VolleyNet.mQueue.add(gsonRequest);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that was never registered throws, hence the flag check.
        if(receiverRegistered){
            getActivity().unregisterReceiver(broadcastReceiver);
            receiverRegistered=false;
        }
    }

    //标准广播接收器
    BroadcastReceiver broadcastReceiver= new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the "skillsOrder2" data value triggers a reload; other broadcasts on the same
            // action are ignored.
            if(intent.getExtras().getString("data").equals("skillsOrder2")){
                // Clearing the flag lets this reload show the progress dialog.
                isloading=false;
                pageno=1;
                if(list.size()>0) {
                    list.clear();
                    // Notifying right after clearing removes the stale rows before the new page
                    // arrives.
                    if(skillTobeEvaluatedListAdapter!=null) {
                        skillTobeEvaluatedListAdapter.notifyDataSetChanged();
                    }
                }
                initData(1);
            }

        }
    };

    /**
     * The page argument shadows the pageno field; the URL is built from the argument, so callers
     * must set the field themselves.
     */
    private void initData(final int pageno) {

        // Initial loads and broadcast reloads show the dialog; refresh and load-more, which set
        // isloading first, do not.
        if(!isloading){
            ShowProressDialog();
        }
        final String url="http://app.service.example/v3/member/mySkillOrderList?pageCode="+pageno+"&type=0"+"&typestate=1";

        VolleyNet.Http_net(getActivity());
        //创建请求对象
        StringRequest gsonRequest = new StringRequest(Request.Method.POST,url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        if(!isloading){
                            DissMissProressDialog();
                        }

                        Gson gson = new Gson(); //生成gson
                        //json解析  bean:被解析数据的pojo类    response：需要解析的字符串
                        mySkillOrderListDataPo = gson.fromJson(response, MySkillOrderListDataPo.class);

                        // Ends the list's loading state before the status check, so a non-"0"
                        // status also unblocks further load-more calls.
                        demandprders_list.onLoadComplete();
                        if(mySkillOrderListDataPo.getStatus().equals("0")) {

                            // Appends rather than replaces, which is how pages build up; resets
                            // clear the list before page 1.
                            for(int i=0;i<mySkillOrderListDataPo.getData().getList().size();i++){
                                list.add(mySkillOrderListDataPo.getData().getList().get(i));
                            }

                            // The test looks at this reply only, so an empty later page also hides
                            // the swipe layout and shows ta2me_no, even when earlier rows exist.
                            if (mySkillOrderListDataPo.getData().getList().size() == 0) {
                                demandprders_swipe_layout.setVisibility(View.GONE);
                                ta2me_no.setVisibility(View.VISIBLE);
                            } else {
                                demandprders_swipe_layout.setVisibility(View.VISIBLE);
                                ta2me_no.setVisibility(View.GONE);
                                // The object passed to the adapter and read by loadMore gets this
                                // reply's pageMax and the shared accumulated list.
                                mySkillOrderListDataPo2 = mySkillOrderListDataPo;
                                mySkillOrderListDataPo2.getData().setList(list);
                                if(skillTobeEvaluatedListAdapter==null){
                                    skillTobeEvaluatedListAdapter=new SkillTobeEvaluatedListAdapter(mySkillOrderListDataPo2,getActivity(),getActivity());
                                    // The footer is added before setAdapter and only on the first
                                    // non-empty reply after the adapter is nulled, so it is never
                                    // added twice to one list.
                                    demandprders_list.addFooterView(mListViewFooter);
                                    demandprders_list.setAdapter(skillTobeEvaluatedListAdapter);
                                } else {
                                    skillTobeEvaluatedListAdapter.notifyDataSetChanged();
                                }

                            }
                        }

                        // Re-enables the list that onRefresh disabled, whatever the status was.
                        demandprders_list.setEnabled(true);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // The error path mirrors the success path: it drops the dialog only if it
                        // was shown, then releases loading and re-enables the list before the
                        // toast.
                        if(!isloading){
                            DissMissProressDialog();
                        }

                        demandprders_list.onLoadComplete();
                        demandprders_list.setEnabled(true);
                        ToastUtils.DiyToast(getActivity(),"网络异常！");
                    }
                });

        //超时500000ms,重试1次,失败后乘以的因子为1
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1f));
        //把请求加入到队列中去
        VolleyNet.mQueue.add(gsonRequest);

    }

    @Override
    public void loadMore(){
        // Parses pageMax from the last non-empty reply. If pageMax is "2" and pageno is 1, page 2
        // is requested; on the next call 2 equals 2, so the end toast is shown and onLoadAll is
        // called.
        if(Integer.parseInt(mySkillOrderListDataPo2.getData().getPageMax())==pageno){
            ToastUtils.DiyToast(getActivity(),"没有更多数据了");
            demandprders_list.onLoadAll();
            //表示加载所有
        } else {
            // Load-more advances only after at least 10 rows have accumulated; with fewer, the
            // call does nothing.
            if (list.size() >= 10) {
                // Set before the request so initData skips the dialog for this page.
                isloading=true;
                pageno = pageno + 1;
                initData(pageno);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Blocks taps and scrolling while refresh is pending; initData's listeners re-enable the
        // list.
        demandprders_list.setEnabled(false);
        // The reload starts 1000 ms after the swipe.
        new Handler().postDelayed(new Runnable() { //使用handler的postDelayed实现延时刷新
            @Override
            public void run() {
                // Refresh keeps its own spinner, so the flag suppresses the dialog.
                isloading=true;
                pageno=1;
                if(list.size()>0) {
                    list.clear();
                    if(skillTobeEvaluatedListAdapter!=null) {
                        skillTobeEvaluatedListAdapter.notifyDataSetChanged();
                    }
                }
                // The spinner is hidden right after the request is queued, so it does not track
                // the request's completion.
                initData(1);
                //收回刷新控件
                demandprders_swipe_layout.setRefreshing(false);
            }
        }, 1000);
    }
}
