/*
 * Shows a paged ranking list picked by intent extras, fetching each page over Volley as a
 * RankListByType and appending its rows to one shared list that an adapter renders. onCreate reads
 * "type" for the title, "ty" for the rank key sent to the server and "sex" for the detail screen,
 * then wires the views and loads page 1. Scrolling to the end calls loadMore for the next page,
 * and a swipe refresh clears the rows and reloads page 1. The isloading flag picks how a load
 * finishes: before any paging or refresh it shows and dismisses the blocking dialog, and after
 * that it only completes the list's load-more footer.
 */
package com.zalvaria.cc.home.Personal_home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.PersonalDetails.HomePreviewTableActivity;
import com.zalvaria.cc.PublicActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.adapter.RankingListByTypeAdapter;
import com.zalvaria.cc.adapter.RankingListByTypeManAdapter;
import com.zalvaria.cc.beans.RankListByType;
import com.zalvaria.cc.beans.RankListByTypeList;
import com.zalvaria.cc.utils.GsonRequest;
import com.zalvaria.cc.utils.LoadingDialog;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;
import com.zalvaria.cc.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

public class RanlingListbyTypeActivity extends PublicActivity implements SwipeRefreshLayout.OnRefreshListener,LoadMoreListView.OnLoadMore {
    private LoadMoreListView rankingbytype_lv_list;
    private TextView toptitle_name1;
    private String type;
    private String  ty;
    private String sex;
    private TextView top_tv_left;
    private ImageView top_iv_return;
    private LinearLayout top_Left_bton;
    private SwipeRefreshLayout ranking_type_swipe_layout;
    private View mListViewFooter;
    /**
     * Holds the latest server response only; its rows are copied into data and never bound
     * directly.
     */
    private RankListByType rankListByType;
    /**
     * Wrapper that both adapters receive; it holds the data list, so appending to data and
     * notifying the adapter updates the screen.
     */
    private RankListByType rankListByType1=new RankListByType();
    private List<RankListByTypeList> data=new ArrayList<RankListByTypeList>();
    private RankingListByTypeAdapter rankingListByTypeAdapter;
    private RankingListByTypeManAdapter rankingListByTypeManAdapter;
    /**
     * One-based page that was last requested; loadMore raises it first and a failed paged load
     * lowers it again.
     */
    int page=1;
    /**
     * Set to true by loadMore or refresh and never reset, so the loading dialog appears only for
     * the very first load.
     */
    private boolean isloading=false;
    LoadingDialog dialog;

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RanlingListbyTypeActivity"); //统计页面
        MobclickAgent.onResume(this);
    }
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RanlingListbyTypeActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranlinglistby_type);
        dialog = new LoadingDialog(this);
        Intent intent=getIntent();
        type=intent.getStringExtra("type");
        ty=intent.getStringExtra("ty");
        sex=intent.getStringExtra("sex");
        initView();
        initData(page);
        top_Left_bton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rankingbytype_lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer row added under the list has a position equal to the row count, so
                // this guard ignores taps on it.
                if(position >= rankListByType1.getData().size()){
                    return;
                }
                // Only the exact value "man" sends "male" to the detail screen; any other value
                // sends "female".
                if(sex.equals("man")){
                    Intent intent = new Intent(RanlingListbyTypeActivity.this,
                            HomePreviewTableActivity.class);
                    intent.putExtra("id", rankListByType1.getData().get(position).getId());
                    intent.putExtra("Name",rankListByType1.getData().get(position).getNickname());
                    intent.putExtra("sex", "male");
                    intent.putExtra("type","skill");
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(RanlingListbyTypeActivity.this,
                            HomePreviewTableActivity.class);
                    intent.putExtra("id",rankListByType1.getData().get(position).getId());
                    intent.putExtra("Name",rankListByType1.getData().get(position).getNickname());
                    intent.putExtra("sex", "female");
                    intent.putExtra("type","skill");
                    startActivity(intent);
                }

            }
        });
    }

    private void initView() {
        mListViewFooter = LayoutInflater.from(this).inflate(R.layout.listview_footer1, null, false);
        rankingbytype_lv_list= (LoadMoreListView) findViewById(R.id.rankingbytype_lv_list);
        toptitle_name1= (TextView) findViewById(R.id.toptitle_name1);
        toptitle_name1.setText(type);
        ranking_type_swipe_layout= (SwipeRefreshLayout) findViewById(R.id.ranking_type_swipe_layout);
        top_Left_bton= (LinearLayout) findViewById(R.id.top_Left_bton);
        top_iv_return= (ImageView) findViewById(R.id.top_iv_return);
        ranking_type_swipe_layout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        ranking_type_swipe_layout.setOnRefreshListener(this);
        rankingbytype_lv_list.setLoadMoreListen(this);
    }

    private void initData(int pageNO) {
        // On the first load the dialog blocks the screen; paged loads rely on the list footer
        // instead.
        if (!isloading) {
            dialog.show();
        }
        String url = "http://app.example/v1/member/ranklist.html?rank=" + ty+"&page="+pageNO;
        VolleyNet.Http_net(this);
        GsonRequest<RankListByType> gsonRequest = new GsonRequest<RankListByType>(url,
                RankListByType.class,
                new Response.Listener<RankListByType>() {
                    @Override
                    public void onResponse(RankListByType response) {
                        Gson gson=new Gson();
                        if (!isloading){
                            dialog.dismiss();
                        }
                        if (isloading) {
                            rankingbytype_lv_list.onLoadComplete();
                        }
                        rankListByType=response;
                        // Only status "0" adds rows; any other status still closes the dialog or
                        // footer but leaves the list unchanged and shows no message.
                        if(rankListByType.getStatus().equals("0")) {
                            // Rows are appended, not replaced, so pages pile up; refresh depends
                            // on data having been cleared before page 1 arrives.
                            for (int i = 0; i < rankListByType.getData().size(); i++) {
                                data.add(rankListByType.getData().get(i));
                            }
                            rankListByType1.setData(data);
                            // The rank keys "stop", "mtop" and "mnew" use
                            // RankingListByTypeManAdapter and every other key uses
                            // RankingListByTypeAdapter; only one of them is ever created for a
                            // screen.
                            if (!(ty.equals("stop") || ty.equals("mtop") || ty.equals("mnew"))) {
                                MobclickAgent.onEvent(RanlingListbyTypeActivity.this, "user_rank_male");
                                // The adapter is built once, on the first successful page, and the
                                // footer is added just before setAdapter; later pages only notify,
                                // because the adapter already holds rankListByType1.
                                if (rankingListByTypeAdapter == null) {
                                    rankingListByTypeAdapter = new RankingListByTypeAdapter(rankListByType1, RanlingListbyTypeActivity.this);
                                    rankingbytype_lv_list.addFooterView(mListViewFooter);
                                    rankingbytype_lv_list.setAdapter(rankingListByTypeAdapter);
                                } else {
                                    rankingListByTypeAdapter.notifyDataSetChanged();
                                }
                            } else {
                                MobclickAgent.onEvent(RanlingListbyTypeActivity.this, "user_rank_female");
                                if (rankingListByTypeManAdapter == null) {
                                    rankingListByTypeManAdapter = new RankingListByTypeManAdapter(rankListByType1, RanlingListbyTypeActivity.this);
                                    rankingbytype_lv_list.addFooterView(mListViewFooter);
                                    rankingbytype_lv_list.setAdapter(rankingListByTypeManAdapter);
                                } else {
                                    rankingListByTypeManAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isloading){
                    dialog.dismiss();
                }
                if (isloading) {
                    rankingbytype_lv_list.onLoadComplete();
                    // Rolling the page back makes the next loadMore request the same page again:
                    // page 3 fails, page becomes 2, and the next loadMore asks for 3.
                    if (page > 1) {
                        page--;
                    }
                }
                // The toast is skipped only when the message mentions "Request aborted"; a null
                // message still shows it.
                if (error.getMessage() == null || !error.getMessage().contains("Request aborted"))
                    ToastUtils.DiyToast(getApplicationContext(),"服务器异常！");
            }
        });
        // Each attempt may wait 500000 ms before timing out, with Volley's default retry count and
        // backoff.
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleyNet.mQueue.add(gsonRequest);
    }

    @Override
    public void loadMore() {
        isloading=true;
        page++;
        initData(page);
    }

    @Override
    public void onRefresh() {
        // The reset runs after a 1000 ms delay on the main thread, and the spinner is stopped as
        // soon as the request is queued, not when its reply comes back.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isloading=true;
                // Clearing and notifying first keeps the old rows from showing beside the new page
                // 1.
                if (data.size() > 0) {
                    data.clear();
                    if (rankingListByTypeAdapter != null) {
                        rankingListByTypeAdapter.notifyDataSetChanged();
                    }
                    if (rankingListByTypeManAdapter != null) {
                        rankingListByTypeManAdapter.notifyDataSetChanged();
                    }
                }
                // Resetting page means the next loadMore asks for page 2 again.
                page = 1;
                initData(1);
                ranking_type_swipe_layout.setRefreshing(false);
            }
        }, 1000);
    }
}
