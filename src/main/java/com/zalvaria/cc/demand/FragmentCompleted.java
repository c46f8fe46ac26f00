/*
 * Shows a paged, pull-to-refresh list of skill orders fetched from the mySkillOrderList endpoint
 * with typestate=2, appending each page into one shared list. onCreateView, onRefresh, loadMore
 * and the broadcast receiver all lead to initData, which parses the reply with Gson and then
 * either builds the adapter once or notifies it. Tapping a row whose new_status is "3" first posts
 * NewStatusEnd and then opens AppointmentSkillStatusActivity; other rows open it directly. The
 * receiver is registered only just before such a launch and is unregistered in onDestroy, and a
 * matching broadcast reloads the list from page 1.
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
import com.zalvaria.cc.adapter.SkillCompleateListAdapter;
import com.zalvaria.cc.beans.demand.MySkillOrderListDataPo;
import com.zalvaria.cc.beans.demand.mySkillOrder_List;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;
import com.zalvaria.cc.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

public class FragmentCompleted extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,LoadMoreListView.OnLoadMore{
        private SwipeRefreshLayout skillprders_swipe_layout;
    private View mListViewFooter;

    private SkillCompleateListAdapter skillCompleateListAdapter;
        private LoadMoreListView demandprders_list;
        private LinearLayout ta2me_no;
        /**
         * mySkillOrderListDataPo holds the latest parsed reply. mySkillOrderListDataPo2 is set
         * only from non-empty replies, and its list is replaced by the accumulated list, so the
         * click handler and loadMore see every loaded row and the pageMax of the last non-empty
         * page.
         */
        private MySkillOrderListDataPo mySkillOrderListDataPo,mySkillOrderListDataPo2;
        Intent intent;
        IntentFilter filter;
/**
 * Accumulates rows across pages; it is cleared on view creation, on refresh and on a reload
 * broadcast before page 1 is fetched again.
 */
private List<mySkillOrder_List> list=new ArrayList<>();
        /**
         * The last page requested; loadMore compares it with pageMax and increments it.
         */
        int pageno=1;
/**
 * True during refresh and load-more so initData skips the progress dialog; only the broadcast sets
 * it back to false, so later loads after a refresh also run without the dialog.
 */
private boolean isloading=false;
/**
 * Guards registration so the receiver is added at most once, and so onDestroy never unregisters a
 * receiver that was never added, which Android rejects with an IllegalArgumentException.
 */
private boolean receiverRegistered=false;
@Override
@Nullable
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_fragment_skill_completed, container, false);
        initView(view);

// Instance fields outlive a destroyed view, so the page counter and old rows are reset here; both
// branches then load page 1.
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
        // Rows occupy positions 0 to size-1 and the footer comes after them; with 10 rows, a tap
        // on the footer gives position 10, 11 > 10, and is ignored.
        if(position+1<=mySkillOrderListDataPo2.getData().getList().size()){
//先根据newstatus判断,
        if(mySkillOrderListDataPo2.getData().getList().get(position).getNew_status().equals("3")){
//进行大结束操作
        newStatusEnd(mySkillOrderListDataPo2.getData().getList().get(position).getId());
        } else {
                    // Registering here, before leaving, means a broadcast on this action sent
                    // while the detail screen is open still reloads this list.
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

@Override
public void onResume() {
        super.onResume();
        }



private void initView(View view) {
        demandprders_list=(LoadMoreListView) view.findViewById(R.id.demandprders_list);
        skillprders_swipe_layout=(SwipeRefreshLayout)view.findViewById(R.id.skillprders_swipe_layout);
        ta2me_no=(LinearLayout) view.findViewById(R.id.ta2me_no);
        // Inflated without a parent; it is attached to the list only when initData first sets the
        // adapter.
        mListViewFooter = LayoutInflater.from(getActivity()).inflate(R.layout.listview_footer1, null, false);
        skillprders_swipe_layout.setColorSchemeResources(R.color.title_and_nack_color);
        skillprders_swipe_layout.setOnRefreshListener(this);
        demandprders_list.setLoadMoreListen(this);

        }

public void newStatusEnd(final String skill_id){
final String url="http://app.service.example/v3/member/NewStatusEnd?type=0&newStatusId="+skill_id;
        VolleyNet.Http_net(getActivity());
//创建请求对象
StringRequest gsonRequest = new StringRequest(Request.Method.POST, url,
        new Response.Listener<String>() {
@Override
public void onResponse(String response) {
        // The same lazy registration as in the click handler, done only once the server has
        // answered; a failed request opens nothing.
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
        if(receiverRegistered){
        getActivity().unregisterReceiver(broadcastReceiver);
        receiverRegistered=false;
        }
        }

@Override
public void onStop() {
        super.onStop();
        }

//标准广播接收器
BroadcastReceiver broadcastReceiver= new BroadcastReceiver() {
@Override
public void onReceive(Context context, Intent intent) {
        // A broadcast whose data extra is "skillsOrder2" resets paging and clears the rows,
        // notifying the adapter so old rows vanish before page 1 arrives; isloading false makes
        // this reload show the dialog.
        if(intent.getExtras().getString("data").equals("skillsOrder2")){
        isloading=false;
        pageno=1;
        if(list.size()>0) {
        list.clear();
        if(skillCompleateListAdapter!=null) {
        skillCompleateListAdapter.notifyDataSetChanged();
        }
        }
        initData(1);
        }

        }
        };


/**
 * The parameter shadows the field, so the URL uses the page passed in; callers update the field
 * themselves.
 */
private void initData(final int pageno) {
        if(!isloading){
        ShowProressDialog();
        }

final String url="http://app.service.example/v3/member/mySkillOrderList?pageCode="+pageno+"&type=0"+"&typestate=2";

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

        // Called on success and on error alike, so the load-more state is released either way.
        demandprders_list.onLoadComplete();
        // Any status other than "0" leaves the list and views as they were, apart from re-enabling
        // the list below.
        if(mySkillOrderListDataPo.getStatus().equals("0")) {

        for(int i=0;i<mySkillOrderListDataPo.getData().getList().size();i++){
        list.add(mySkillOrderListDataPo.getData().getList().get(i));
        }

        // The choice uses this page's size, not the accumulated list, so any empty reply hides the
        // swipe layout and shows ta2me_no.
        if (mySkillOrderListDataPo.getData().getList().size() == 0) {
        skillprders_swipe_layout.setVisibility(View.GONE);
        ta2me_no.setVisibility(View.VISIBLE);
        } else {
        skillprders_swipe_layout.setVisibility(View.VISIBLE);
        ta2me_no.setVisibility(View.GONE);
        mySkillOrderListDataPo2 = mySkillOrderListDataPo;
        mySkillOrderListDataPo2.getData().setList(list);
                        if(skillCompleateListAdapter==null){
        skillCompleateListAdapter=new SkillCompleateListAdapter(mySkillOrderListDataPo2,getActivity(),getActivity());
        // The footer is added before setAdapter and only when the adapter is new; onDestroyView
        // nulls the adapter, so a recreated view gets both again.
        demandprders_list.addFooterView(mListViewFooter);
        demandprders_list.setAdapter(skillCompleateListAdapter);
        } else {
        skillCompleateListAdapter.notifyDataSetChanged();
        }

        }
        }

        // Re-enables the list that onRefresh disabled.
        demandprders_list.setEnabled(true);
        }
        },
        new Response.ErrorListener() {
@Override
public void onErrorResponse(VolleyError error) {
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
        // pageMax arrives as a string. With pageMax "3" and pageno 2, page 3 is fetched, and the
        // next call finds 3 == 3 and shows the end toast.
        if(Integer.parseInt(mySkillOrderListDataPo2.getData().getPageMax())==pageno){
        ToastUtils.DiyToast(getActivity(),"没有更多数据了");
        demandprders_list.onLoadAll();
        //表示加载所有
        } else {
        // With fewer than 10 accumulated rows, the page is never advanced.
        if (list.size() >= 10) {
        isloading=true;
        pageno = pageno + 1;
        initData(pageno);
        }
        }
        }

@Override
public void onDestroyView() {
        super.onDestroyView();
        // Makes initData build a fresh adapter and re-add the footer for the next list view.
        skillCompleateListAdapter=null;
        }

@Override
public void onRefresh() {
// Stays disabled until initData's response or error listener re-enables it.
demandprders_list.setEnabled(false);
        new Handler().postDelayed(new Runnable() { //使用handler的postDelayed实现延时刷新
@Override
public void run() {
        // Runs 1000 ms after the swipe; the spinner is stopped right after the request is queued,
        // not when the reply arrives.
        isloading=true;
        pageno=1;
        if(list.size()>0) {
        list.clear();
        if(skillCompleateListAdapter!=null) {
        skillCompleateListAdapter.notifyDataSetChanged();
        }
        }
        initData(1);
        //收回刷新控件
        skillprders_swipe_layout.setRefreshing(false);
        }
        }, 1000);
        }
        }
