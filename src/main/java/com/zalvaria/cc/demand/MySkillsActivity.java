/*
 * Lists the skills the member has put up for sale, with paging, pull-to-refresh and an empty-state
 * view. It follows the same flow as the demand list. initData checks connectivity, POSTs one page
 * through the shared Volley queue and merges the Gson-parsed items into a single accumulated list.
 * loadMore and onRefresh adjust the pageno and isloading fields that the callbacks later read.
 * Rows open the skill detail with id, title and status, and the button opens the release screen.
 */
package com.zalvaria.cc.demand;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.adapter.MyKillsListAdapter;
import com.zalvaria.cc.beans.demand.MyKillsList;
import com.zalvaria.cc.beans.demand.MyKillsPo;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;
import com.zalvaria.cc.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Package: com.zalvaria.cc.demand
 * @ClassName: MySkillsActivity
 * @Description: 我的技能
 */
public class MySkillsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, LoadMoreListView.OnLoadMore {

    private Button mykills_btok;
    private LoadMoreListView mykills_list;
    private SwipeRefreshLayout mykills_swipe_layout;

    private View mListViewFooter; //加载更多的布局控件
    private LinearLayout ta2me_no;

    private MyKillsListAdapter myKillsListAdapter;
    /**
     * myKillsPo is the latest successful response, which loadMore reads for pageMax. myKillsPo2 is
     * the same object with its list replaced by the accumulated list, and row clicks read from it.
     */
    private MyKillsPo myKillsPo,myKillsPo2;

    /**
     * One Intent field is reused by both the row-click and button handlers.
     */
    Intent intent;
    /**
     * Items from every loaded page in order. Only onRefresh clears it.
     */
    List<MyKillsList> list = new ArrayList<MyKillsList>();
    IntentFilter filter;
    /**
     * The current page. loadMore increments it, errors decrement it when above 1, and refresh
     * resets it to 1.
     */
    int pageno = 1;
    /**
     * Once refresh or load-more sets this true, nothing resets it, so later requests neither show
     * nor dismiss the progress dialog.
     */
    private boolean isloading = false;
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MySkillsActivity");
        MobclickAgent.onResume(this);// 统计时长
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MySkillsActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_actiivty_myskills);
        setImmerseLayout(findViewById(R.id.common_back));
        initBackButton();
        setTitleBar("我出售的技能");
        setHideCenterBtn();
        setHideRightBtn();
        setHideSaveBtn();
        initView();
        initData(1,false);
        //跳转技能详情
        mykills_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rejects taps on the footer row, whose position equals the item count. With 10
                // items, position 10 fails because 11 <= 10 is false.
                if (position+1<=myKillsPo2.getData().getList().size()) {
                    intent = new Intent(MySkillsActivity.this, NewSkillsInformationActivity.class);
                    intent.putExtra("id", myKillsPo2.getData().getList().get(position).getId() );
                    intent.putExtra("title",myKillsPo2.getData().getList().get(position).getTitle() );
                    intent.putExtra("status", myKillsPo2.getData().getList().get(position).getStatus() );
                    intent.putExtra("chatStatus","0");
					 startActivity(intent);
                }
            }
        });
        //发布新的技能
        mykills_btok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent=new Intent(MySkillsActivity.this,ReleaseSkillActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initView() {
        // The footer is inflated up front but only added the first time the adapter is created.
        mListViewFooter = LayoutInflater.from(this).inflate(R.layout.listview_footer1, null, false);
        ta2me_no = (LinearLayout) findViewById(R.id.ta2me_no);// 无数据时显示
        mykills_list = (LoadMoreListView) findViewById(R.id.mykills_list);
        mykills_btok = (Button) findViewById(R.id.mykills_btok);
        mykills_swipe_layout = (SwipeRefreshLayout) findViewById(R.id.mykills_swipe_layout1);
        mykills_swipe_layout.setColorSchemeResources(R.color.title_and_nack_color);
        mykills_swipe_layout.setOnRefreshListener(this);
        mykills_list.setLoadMoreListen(this);
    }

    /**
     * When offline, it only toasts and re-enables the list, and no callback runs, so pageno keeps
     * any increment from loadMore.
     */
    private void initData(int page, boolean isclick) {
        if (!NetSattusUtils.isNetworkAvailable(this)) {
            ToastUtils.DiyToast(this, "网络开小差了");
            mykills_list.setEnabled(true);
        } else {
            if (!isloading) {
                ShowProressDialog();
            }
            // The page number is sent in the pageMax query parameter, so page 2 produces
            // pageMax=2.
            String url = "http://api.sample-app.example/v3/member/MyReleaseSkillList?type=0&pageMax=" + page;
            VolleyNet.Http_net(this);

            StringRequest gsonRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Gson gson = new Gson();
                            MyKillsPo po = gson.fromJson(response, MyKillsPo.class);
                            // Load-more is marked complete on every response, before the status
                            // check.
                            mykills_list.onLoadComplete();
                            // Only status "0" merges items and updates the views.
                            if (po.getStatus().equals("0")) {
                                myKillsPo = po;
                                for (int i = 0; i < myKillsPo.getData().getList().size(); i++) {
                                    list.add(myKillsPo.getData().getList().get(i));
                                }
                                myKillsPo2=myKillsPo;
                                myKillsPo2.getData().setList(list);
                                // Emptiness is judged by the server's pageMax being "0", not by
                                // the item count, so an empty later page with a non-zero pageMax
                                // keeps the list visible.
                                if (myKillsPo.getData().getPageMax().equals("0")) {
                                    ta2me_no.setVisibility(View.VISIBLE);
                                    mykills_swipe_layout.setVisibility(View.GONE);
                                }else {
                                    ta2me_no.setVisibility(View.GONE);
                                    mykills_swipe_layout.setVisibility(View.VISIBLE);
                                    // The first non-empty response creates the adapter and adds
                                    // the footer ahead of setAdapter. Later responses only notify.
                                    if (myKillsListAdapter == null) {
                                        myKillsListAdapter = new MyKillsListAdapter(myKillsPo2, MySkillsActivity.this);
                                        mykills_list.addFooterView(mListViewFooter);
                                        mykills_list.setAdapter(myKillsListAdapter);
                                    } else {
                                        myKillsListAdapter.notifyDataSetChanged();
                                    }
                                }



                            }
                            // Re-enables taps that onRefresh disabled while reloading.
                            mykills_list.setEnabled(true);
                            if (!isloading) {
                                DissMissProressDialog();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (!isloading) {
                        DissMissProressDialog();
                    }
                    mykills_list.onLoadComplete();
                    mykills_list.setEnabled(true);
                    // Uses the pageno field, not the page argument, so after a failed load of page
                    // 3 the next loadMore asks for page 3 again. Page 1 is never decremented.
                    if (pageno > 1) {
                        pageno = pageno - 1;
                    }
                    // The toast is skipped only when the message mentions an aborted request. A
                    // null message still shows it.
                    if (error.getMessage() == null || !error.getMessage().contains("Request aborted")) {
                        ToastUtils.DiyToast(MySkillsActivity.this, "服务器异常！");
                    }
                }
            });
            // A 500000 ms timeout, one retry and a backoff multiplier of 1.
            gsonRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1f));
            VolleyNet.mQueue.add(gsonRequest);
        }

    }

    @Override
    public void loadMore() {
        // This needs a prior successful response, because myKillsPo is null until one arrives.
        // pageMax is a numeric string, so with pageMax "2" and pageno 2 the list shows its
        // all-loaded state.
        if(Integer.parseInt(myKillsPo.getData().getPageMax())==pageno){
            ToastUtils.DiyToast(getApplicationContext(), "没有更多数据了");
            mykills_list.onLoadAll();
        }else if(list.size()>=10){
            isloading = true;
            pageno=pageno+1;
            initData(pageno, true);
        }
    }

    @Override
    public void onRefresh() {
        mykills_list.setEnabled(false);
        // The reload starts 1000 ms after the pull gesture.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isloading = true;
                // pageno is reset and the list is cleared before requesting page 1, so the
                // callbacks start a fresh list.
                pageno = 1;
                if (list.size()>0) {
                    list.clear();
                    if (myKillsListAdapter != null) {
                        myKillsListAdapter.notifyDataSetChanged();
                    }
                }
                initData(1, false);
                // The spinner is hidden once the request is queued, before any response arrives.
                mykills_swipe_layout.setRefreshing(false);
            }
        }, 1000);
    }


}
