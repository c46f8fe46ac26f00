/*
 * Shows the signed-in member's published demands as a paged list with pull-to-refresh and
 * load-more. initData POSTs one page through the shared Volley queue, parses the JSON with Gson
 * and appends its items to the one list that the adapter sees. loadMore and onRefresh change the
 * page and isloading fields before calling initData. The success and error callbacks run later and
 * read those same fields. Tapping a row opens the demand detail, and the button opens the publish
 * screen.
 */
package com.zalvaria.cc.demand;

import android.content.Context;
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
import com.zalvaria.cc.adapter.MyReleaseDemandListAdapter;
import com.zalvaria.cc.beans.demand.MyDemandList;
import com.zalvaria.cc.beans.demand.MyDemandPo;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;
import com.zalvaria.cc.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Package: com.zalvaria.cc.demand
 * @ClassName: MyReleaseDemandListActivity
 * @Description: 我的需求列表
 */
public class MyReleaseDemandListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, LoadMoreListView.OnLoadMore {

    private LoadMoreListView my_demand_List;
    private LinearLayout ta2me_no;
    private Button remmydemand_btok;
    private Context mContext = MyReleaseDemandListActivity.this;
    /**
     * myDemandPo holds the latest parsed response, which loadMore reads for pageMax. myDemandPo2
     * is set only from a non-empty response, with its list swapped for the accumulated list, and
     * row clicks read from it.
     */
    private MyDemandPo myDemandPo,myDemandPo2;
    /**
     * Every item from every loaded page is appended here. Only a refresh clears it.
     */
    List<MyDemandList> list = new ArrayList<MyDemandList>();

    private SwipeRefreshLayout mydemand_pull_refresh_view;//下拉刷新控件
    private View mListViewFooter; //加载更多的布局控件
    private MyReleaseDemandListAdapter myReleaseDemandListAdapter; //适配器

    /**
     * Starts false, so only the first load shows the progress dialog. Refresh and load-more set it
     * true and nothing resets it, so no later request shows or dismisses the dialog.
     */
    private boolean isloading = false;//判断是否正在刷新
    /**
     * The last page requested. loadMore advances it, a failed load-more rolls it back, and refresh
     * resets it to 1.
     */
    private int page = 1;
     IntentFilter filter;
     @Override
     public void onResume() {
         super.onResume();
         // Analytics page tracking, paired with the onPageEnd and onPause calls in onPause.
         MobclickAgent.onPageStart("MyReleaseDemandListActivity");
         MobclickAgent.onResume(this);// 统计时长
     }
     @Override
     public void onPause() {
         super.onPause();
         MobclickAgent.onPageEnd("MyReleaseDemandListActivity");
         MobclickAgent.onPause(this);
     }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_releasedemand_list);
        setImmerseLayout(findViewById(R.id.common_back));
        initBackButton();
        setTitleBar("我发布的需求");
        setHideCenterBtn();
        setHideRightBtn();
        setHideSaveBtn();
        initView();
        initData(1);

        //发布需求
        remmydemand_btok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyReleaseDemandListActivity.this, ReleaseDemandActivity.class);
                startActivity(intent);
            }
        });

        //列表点击实现需求详情入口
        my_demand_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer row sits after the data rows, so its position equals the list size
                // and fails this test. With 10 items, a footer tap gives position 10, and 11 <= 10
                // is false, so nothing opens.
                if (position + 1 <= myDemandPo2.getData().getList().size()) {
                    Intent intent = new Intent(MyReleaseDemandListActivity.this, NewDemandInformationActivity.class);
                    intent.putExtra("id", myDemandPo2.getData().getList().get(position).getId());
                    intent.putExtra("title", myDemandPo2.getData().getList().get(position).getTitle());
                    intent.putExtra("chatStatus","0");
                    startActivity(intent);
                }

            }
        });
    }

    private void initView() {
        my_demand_List = (LoadMoreListView) findViewById(R.id.my_demand_List);
        ta2me_no = (LinearLayout) findViewById(R.id.ta2me_no);
        remmydemand_btok = (Button) findViewById(R.id.remmydemand_btok);
        // Inflated once here and attached only when the adapter is first created, because the
        // footer has to be added before setAdapter.
        mListViewFooter = LayoutInflater.from(mContext).inflate(R.layout.listview_footer1, null, false);
        mydemand_pull_refresh_view = (SwipeRefreshLayout) findViewById(R.id.mydemand_pull_refresh_view);
        mydemand_pull_refresh_view.setColorSchemeResources(R.color.title_and_nack_color);
        mydemand_pull_refresh_view.setOnRefreshListener(this);
        my_demand_List.setLoadMoreListen(this);
    }

    /**
     * Fetches one page. The callbacks compare the page field, not pageno, against the server's
     * page count, so callers must set page before calling.
     */
    private void initData(final int pageno) {
        if (!isloading) {
            // 显示界面加载动画
            ShowProressDialog();
        }
        // pageno goes into pageCode, so page 2 requests pageCode=2.
        String url = "http://api.sample-app.example/v3/member/mepublisheddemandlist?pageCode=" + pageno + "&type=0&memberId=0";
        VolleyNet.Http_net(mContext);
        StringRequest gsonRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        if (!isloading) {
                            DissMissProressDialog();
                        }
                        Gson gson = new Gson();
                        myDemandPo = gson.fromJson(response, MyDemandPo.class);
                        // pageMax arrives as a string and is parsed, which throws if it is not
                        // numeric. With pageMax "3" and page 3 the list shows its all-loaded
                        // state; otherwise load-more stays available.
                        if (Integer.parseInt(myDemandPo.getData().getPageMax()) == page) {
                            my_demand_List.onLoadAll();
                        } else {
                            my_demand_List.onLoadComplete();
                        }
                        // Only status "0" changes the list. Any other status leaves the data alone
                        // and still re-enables the list below.
                        if (myDemandPo.getStatus().equals("0")) {
                            for (int i = 0; i < myDemandPo.getData().getList().size(); i++) {
                                list.add(myDemandPo.getData().getList().get(i));
                            }
                            // A page with no items hides the refresh layout and shows the empty
                            // view, whichever page was requested.
                            if (myDemandPo.getData().getList().size() == 0) {
                                mydemand_pull_refresh_view.setVisibility(View.GONE);
                                ta2me_no.setVisibility(View.VISIBLE);
                            }else{
                                mydemand_pull_refresh_view.setVisibility(View.VISIBLE);
                                ta2me_no.setVisibility(View.GONE);
                                // This aliases the same object. Setting the shared list on it
                                // means each response object points at the one accumulated list,
                                // not at its own single page.
                                myDemandPo2=myDemandPo;
                                myDemandPo2.getData().setList(list);
                                // The first non-empty response builds the adapter and attaches the
                                // footer. Later ones only notify, since the adapter already holds
                                // myDemandPo2.
                                if (myReleaseDemandListAdapter == null) {
                                    myReleaseDemandListAdapter = new MyReleaseDemandListAdapter(myDemandPo2, mContext);
                                    my_demand_List.addFooterView(mListViewFooter);
                                    my_demand_List.setAdapter(myReleaseDemandListAdapter);
                                } else {
                                    myReleaseDemandListAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                        // Undoes the setEnabled(false) from onRefresh so rows can be tapped again.
                        my_demand_List.setEnabled(true);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isloading) {
                    DissMissProressDialog();
                }
                // A null message still shows the toast. Only messages that mention an aborted
                // request are silent.
                if (error.getMessage() == null || !error.getMessage().contains("Request aborted")) {
                    ToastUtils.DiyToast(mContext, "网络异常！");
                }
                // Rolls back a failed load-more so the next loadMore asks for the same page again.
                // If loading page 3 fails, page goes back to 2. The page == pageno check skips
                // this when a newer request has already moved page on.
                if (pageno > 1 && page == pageno) {
                    page = pageno - 1;
                    my_demand_List.onLoadComplete();
                }
                my_demand_List.setEnabled(true);
            }
        });
        // A 500000 ms timeout, one retry and a backoff multiplier of 1.
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1f));
        VolleyNet.mQueue.add(gsonRequest);
    }

    @Override
    public void loadMore() {
        isloading = true;
        // This dereferences myDemandPo, so it relies on at least one response having been parsed.
        // When page already equals pageMax, no request is sent.
        if (Integer.parseInt(myDemandPo.getData().getPageMax()) == page) {
            ToastUtils.DiyToast(mContext, "没有更多数据了");
            my_demand_List.onLoadAll();
        } else {
            page = page + 1;
            initData(page);
        }
    }

    @Override
    public void onRefresh() {
        my_demand_List.setEnabled(false);
        // The reload runs 1000 ms after the pull. The list stays disabled until a callback
        // re-enables it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isloading = true;
                // The rows are cleared and redrawn before page 1 is requested, so items from
                // before the refresh are not appended to again.
                if (list.size() > 0) {
                    list.clear();
                    if (myReleaseDemandListAdapter != null) {
                        myReleaseDemandListAdapter.notifyDataSetChanged();
                    }
                }
                page = 1;
                initData(1);
                // The spinner stops as soon as the request is queued, not when the response
                // arrives.
                mydemand_pull_refresh_view.setRefreshing(false);
            }
        }, 1000);
    }

}
