/*
 * Runs a member search with the filters passed in the launching Intent and shows the paged results
 * in a list with pull-to-refresh and load-more. initData posts the filters and a page number to
 * the search endpoint. The response either replaces the shown data (type 0) or is appended to it
 * (type 1); the adapter is created on the first success and only notified afterwards. onRefresh
 * and loadMore each wait one second, set isloading so no progress dialog appears, and then call
 * initData with page 1 or the next page. The page counter and the data list are shared across
 * these calls.
 */
package com.zalvaria.cc.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.adapter.SearchGirlListByTypeAdapter;
import com.zalvaria.cc.beans.SearchGirlData;
import com.zalvaria.cc.beans.searchGirlinfo;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;
import com.zalvaria.cc.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索结果列表
 */
public class SearchGirlsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, LoadMoreListView.OnLoadMore {

    private LoadMoreListView search_girl_list;
    private SearchGirlListByTypeAdapter searchGirlListByTypeAdapter;
    private SearchGirlData searchGirl;
    private SearchGirlData searchGirl2;
    private View mListViewFooter;
    /**
     * Next page to request; loadMore increments it before each request and onRefresh resets it to
     * 1.
     */
    private int page = 1;
    /**
     * Single backing list for the adapter: type 0 responses clear it, type 1 responses append to
     * it, and onRefresh uses its size to decide whether to reload.
     */
    private List<searchGirlinfo> data = new ArrayList<>();
    /**
     * Set by refresh and load-more so that the progress dialog is shown and dismissed only for
     * requests not started by those gestures.
     */
    private boolean isloading = false;    // 正在加载数据
    private SwipeRefreshLayout searchGirl_pull_refresh_view;
    private LinearLayout search_girl_lin;
    private String age;
    private String province;
    private String height;
    private String privatephotos;
    private String constellation;
    private String nickname;
    private String sex;
    private String position;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SearchGirlsActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SearchGirlsActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_girls);
        setImmerseLayout(findViewById(R.id.common_back));
        initBackButton();
        setTitleBar("搜索结果");
        setHideCenterBtn();
        setHideRightBtn();
        setHideSaveBtn();
        Intent intent = getIntent();
        age = intent.getStringExtra("age");
        province = intent.getStringExtra("province");
        constellation = intent.getStringExtra("Constellation");
        privatephotos = intent.getStringExtra("isPrivate");
        nickname = intent.getStringExtra("nickName");
        // Only sex is defaulted to an empty string; the other filters stay null when their extra
        // is absent.
        sex = intent.getStringExtra("sex") == null ? "" : intent.getStringExtra("sex");
        height = intent.getStringExtra("height");
        position = intent.getStringExtra("position");

        initView();
        // The first load asks for page 1 with type 0, so any old results are replaced and an
        // answer with no results shows the empty-state layout.
        initData(1, 0);
    }

    private void initView() {
        mListViewFooter = LayoutInflater.from(this).inflate(R.layout.listview_footer1, null, false);
        search_girl_list = (LoadMoreListView) findViewById(R.id.search_girl_list);
        searchGirl_pull_refresh_view = (SwipeRefreshLayout) findViewById(R.id.searchGirl_pull_refresh_view);
        search_girl_lin = (LinearLayout) findViewById(R.id.search_girl_lin);

        searchGirl_pull_refresh_view.setColorSchemeResources(R.color.title_and_nack_color);
        searchGirl_pull_refresh_view.setOnRefreshListener(this);
        search_girl_list.setLoadMoreListen(this);
    }

    private void initData(final int pagetNo, final int type) {
        // 判断网络状态
        if (!NetSattusUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "网络开小差了", 5000)
                    .show();
            // Ends the load-more state even though no request is sent, so the list can trigger
            // loading again.
            search_girl_list.onLoadComplete();
        } else {
            if (!isloading) {
                ShowProressDialog();
            }
            String url = "https://app.datingsite.example/v3/member/membersearch.html";
            VolleyNet.Http_net(getApplicationContext());
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Uses the same check as before the request, so only a dialog that was
                    // actually shown is dismissed.
                    if (!isloading) {
                        DissMissProressDialog();
                    }
                    Gson gson = new Gson();
                    Log.e("MMMMMMMMMMMMMMMMMMMMMMM", response);
                    search_girl_list.onLoadComplete();
                    // A body without these field names is treated as having no results. On the
                    // first load this swaps the list area for the empty-state layout; on later
                    // pages nothing changes on screen.
                    if (response.contains("nickname") && response.contains("level_name")) {
                        isloading = false;
                        searchGirl = gson.fromJson(response, SearchGirlData.class);
                        // Status "0" marks success; any other status leaves the shown data
                        // untouched.
                        if (searchGirl.getStatus().equals("0")) {
                            if (type == 0) {
                                data.clear();
                            }
                            for (int i = 0; i < searchGirl.getData().size(); i++) {
                                data.add(searchGirl.getData().get(i));
                            }
                            // searchGirl2 is the same object as searchGirl, and its data is
                            // replaced by the shared list. The object handed to the adapter
                            // therefore carries all pages so far rather than just this response.
                            searchGirl2 = searchGirl;
                            searchGirl2.setData(data);
                            if (searchGirlListByTypeAdapter == null) {
                                searchGirlListByTypeAdapter = new SearchGirlListByTypeAdapter(searchGirl2, SearchGirlsActivity.this);
                                // The header is added once, before setAdapter, as ListView
                                // requires on older Android versions; later responses only notify
                                // the adapter.
                                search_girl_list.addHeaderView(mListViewFooter);
                                search_girl_list.setAdapter(searchGirlListByTypeAdapter);
                            } else {
                                searchGirlListByTypeAdapter.notifyDataSetChanged();
                            }
                        }
                        // Re-enables the list that onRefresh disabled.
                        search_girl_list.setEnabled(true);
                    } else {
                        if (type == 0) {
                            search_girl_lin.setVisibility(View.VISIBLE);
                            searchGirl_pull_refresh_view.setVisibility(View.GONE);
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (!isloading) {
                        DissMissProressDialog();
                    }
                    ToastUtils.DiyToast(getApplicationContext(), "服务器异常！");
                    search_girl_list.onLoadComplete();
                    search_girl_list.setEnabled(true);
                    // Clearing the flag lets the next non-gesture request show the progress dialog
                    // again.
                    isloading = false;
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("nickname", nickname);
                    map.put("age", age);
                    map.put("constellation", constellation);
                    map.put("province", province);
                    map.put("privatephotos", privatephotos);
                    map.put("height", height);
                    map.put("sex", sex);
                    map.put("page", String.valueOf(pagetNo));
                    return map;
                }
            };
            // The timeout is 500000 ms with one retry and a backoff multiplier of 1.0. The retry's
            // timeout therefore doubles to 1000000 ms.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0F));
            VolleyNet.mQueue.add(stringRequest);
        }
    }

    @Override
    public void loadMore() {
        // Waits one second before requesting the next page. For example, after the first load the
        // page becomes 2 and the response is appended as type 1.
        searchGirl_pull_refresh_view.postDelayed(new Runnable() {
            @Override
            public void run() {
                isloading = true;
                page++;
                initData(page, 1);
            }
        }, 1000);
    }

    @Override
    public void onRefresh() {
        search_girl_list.setEnabled(false);
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        // Reloads only when at least 10 items are shown. With fewer, the list is
                        // simply re-enabled and no request is sent.
                        if (data.size() >= 10) {
                            isloading = true;
                            page = 1;
                            initData(1, 0);
                        } else {
                            search_girl_list.setEnabled(true);
                        }
                        // Stops the swipe spinner right after the request is queued, not when it
                        // completes.
                        searchGirl_pull_refresh_view.setRefreshing(false);
                    }
                }, 1000);
    }
}
