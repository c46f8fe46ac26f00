/*
 * Lists every review of one skill, page by page, with pull-to-refresh and load-more, for the
 * skillId passed in the starting intent. onCreate sets up the title bar and views and requests
 * page 1. initData checks connectivity, posts the request, appends each page's reviews to the
 * shared list field and hands it to the adapter through evaluteList2. loadMore and onRefresh set
 * pageno and isloading before calling initData, and the error handler rolls pageno back after a
 * failed load-more.
 */
package com.zalvaria.cc.demand;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.adapter.SkillsMoreEvlouteListAdapter;
import com.zalvaria.cc.beans.demand.Evalute;
import com.zalvaria.cc.beans.demand.EvaluteList;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;
import com.zalvaria.cc.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 技能更多评价界面
 */

public class SkillMoreEvaluateActiivty extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, LoadMoreListView.OnLoadMore {
    private LoadMoreListView mere_evalute_list;
    private View mListViewFooter;     //底部提示
    private SwipeRefreshLayout skill_evalute_swipe_layout1;   //下拉控件
    private LinearLayout ta2me_no;
    private SkillsMoreEvlouteListAdapter skillsMoreEvlouteListAdapter;
    private EvaluteList evaluteList;
    private EvaluteList evaluteList2;
    /**
     * Reviews from all loaded pages; each successful response has its list replaced by this same
     * object, so the adapter keeps seeing every item.
     */
    List<Evalute> list = new ArrayList<>();
    /**
     * False only until the first refresh or load-more; nothing sets it back, so later loads show
     * no progress dialog.
     */
    private boolean isloading = false;
    String skillId = "";
    private int pageno = 1;                      //当前页数
    private String pageMax = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_skill_more_evaluate_list);
        setImmerseLayout(findViewById(R.id.common_back));
        initBackButton();
        Intent intent = getIntent();
        // Inserted into every request URL.
        skillId = intent.getStringExtra("skillId");
        pageMax = intent.getStringExtra("pageMax");
        setTitleBar("全部评价");
        setHideCenterBtn();
        setHideRightBtn();
        setHideSaveBtn();
        initView();
        initData(1,false);
    }

    private void initView() {   //初始化控件
        mListViewFooter = LayoutInflater.from(this).inflate(R.layout.listview_footer1, null, false);
        ta2me_no=(LinearLayout)findViewById(R.id.ta2me_no);
        mere_evalute_list = (LoadMoreListView) findViewById(R.id.mere_evalute_list);
        skill_evalute_swipe_layout1 = (SwipeRefreshLayout) findViewById(R.id.skill_evalute_swipe_layout1);
        skill_evalute_swipe_layout1.setColorSchemeResources(R.color.title_and_nack_color);
        skill_evalute_swipe_layout1.setOnRefreshListener(this);      //下拉刷新设置控件
        mere_evalute_list.setLoadMoreListen(this);       //加载更多
    }

    private void initData(final int page,boolean isclick) {    //初始化adapter
        // Without a network only a toast is shown: no request is sent, so pageno and the list's
        // enabled state stay as the caller left them.
        if (!NetSattusUtils.isNetworkAvailable(this)) {
            ToastUtils.DiyToast(this, "网络开小差了");
        } else {
            if (!isloading) {     //不是下拉刷新操作
                ShowProressDialog();
            }

            final String url = "http://app.server.example/v3/member/MemberOrderReviewList?skillId=" + skillId + "&page=" + page;
            Log.e("FFFFFFFFFFF", url);
            VolleyNet.Http_net(this);
            // Request a string response from the provided URL.
            StringRequest gsonRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("FFFFFFFFF", response);
                            Gson gson = new Gson();
                            evaluteList = gson.fromJson(response, EvaluteList.class);
                            mere_evalute_list.onLoadComplete();
                            // Only status "0" changes the list; any other status leaves it as it
                            // was.
                            if (evaluteList.getStatus().equals("0")) {
                                for (int i = 0; i < evaluteList.getData().getList().size(); i++) {
                                    list.add(evaluteList.getData().getList().get(i));
                                }
                                evaluteList2 = evaluteList;
                                evaluteList2.getData().setList(list);
                                // Emptiness is judged on the accumulated list, so an empty later
                                // page keeps earlier reviews visible and the empty view appears
                                // only when no review was ever loaded.
                                if (evaluteList2.getData().getList().size() == 0) {
                                    ta2me_no.setVisibility(View.VISIBLE);
                                    skill_evalute_swipe_layout1.setVisibility(View.GONE);
                                } else {
                                    ta2me_no.setVisibility(View.GONE);
                                    skill_evalute_swipe_layout1.setVisibility(View.VISIBLE);
                                    if (skillsMoreEvlouteListAdapter == null) {
                                        skillsMoreEvlouteListAdapter = new SkillsMoreEvlouteListAdapter(evaluteList2,SkillMoreEvaluateActiivty.this);
                                        mere_evalute_list.addFooterView(mListViewFooter);//添加底部加载提示页面
                                        mere_evalute_list.setAdapter(skillsMoreEvlouteListAdapter);
                                    } else {
                                        skillsMoreEvlouteListAdapter.notifyDataSetChanged();         //刷新列表
                            }
                        }
                    }
                    mere_evalute_list.setEnabled(true);
                     if(!isloading){     //不是下拉刷新操作
                         DissMissProressDialog();
                     }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if(!isloading){     //不是下拉刷新操作
                        DissMissProressDialog();
                    }
                    // Same rollback as a failed load-more: pageno 3 with page 3 failing goes back
                    // to 2, and page 1 is never lowered.
                    if (page > 1 && pageno == page) {
                        pageno = page - 1;
                    }
                    mere_evalute_list.onLoadComplete();
                    mere_evalute_list.setEnabled(true);
                    // Every error shows this toast, with no exception for aborted requests.
                    ToastUtils.DiyToast(SkillMoreEvaluateActiivty.this, "服务器异常！");
                }
            });
            gsonRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                    1,
                    1.0f));
            //把这个请求加到一个RequestQueue（队列）中
            VolleyNet.mQueue.add(gsonRequest);
        }
    }

    @Override
    public void loadMore() {  //加载更多
        // pageMax is taken from the latest successful response. Once pageno equals it, the list is
        // marked fully loaded.
        if (Integer.parseInt(evaluteList2.getData().getPageMax()) == pageno) {
            ToastUtils.DiyToast(getApplicationContext(), "没有更多数据了");
            mere_evalute_list.onLoadAll();
        } else {
            // A next page is requested only once at least 10 reviews are held.
            if (list.size() >= 10) {
                isloading = true;
                pageno = pageno + 1;
                initData(pageno, true);
            }
        }
    }

    @Override
    public void onRefresh() {   //这边是点击刷新的操作 ，下拉刷新
        mere_evalute_list.setEnabled(false);
        // The reload starts 1000 ms later with the list disabled meanwhile; the refresh spinner is
        // stopped as soon as the request is queued.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isloading = true;
                pageno = 1;
                // An adapter always exists once the list is non-empty, because the first response
                // with reviews creates it. Notifying here clears the old rows before page 1
                // arrives.
                if (list.size() > 0) {
                    list.clear();
                    skillsMoreEvlouteListAdapter.notifyDataSetChanged();
                }
                initData(1,false);
                skill_evalute_swipe_layout1.setRefreshing(false); //终止刷新操作
            }
        }, 1000);

    }
}
