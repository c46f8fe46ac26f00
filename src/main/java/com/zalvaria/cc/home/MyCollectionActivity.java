/*
 * Shows the user's collected skills as a paged list with pull-to-refresh, load-more, tap to open a
 * preview and long press to delete. initData fetches one page and appends it to the shared list,
 * and loadMore and onRefresh drive it by changing page. deleteCollection removes one entry on the
 * server, then clears the list and reloads from page 1. The click handlers read entries through
 * collectionListPoSe, whose list is that same shared list, so it stays unset until the first page
 * succeeds.
 */
package com.zalvaria.cc.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.PersonalDetails.HomePreviewTableActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.adapter.MyCollectionAdapter;
import com.zalvaria.cc.beans.CollectionListPo;
import com.zalvaria.cc.beans.MyCollection;
import com.zalvaria.cc.utils.BuildDialogUtils;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;
import com.zalvaria.cc.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 我的收藏
 */
public class MyCollectionActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, LoadMoreListView.OnLoadMore  {

    private LoadMoreListView my_collection_List;
    private LinearLayout ta2me_no;
    private Context mContext = this;
    private Intent intent;
    /**
     * Accumulates every loaded page; it is cleared only by a refresh or a successful delete.
     */
    private List<MyCollection> list = new ArrayList<MyCollection>();
    private MyCollectionAdapter myCollectionAdapter;
    private CollectionListPo collectionListPo;
    /**
     * The last successful response, with its list swapped for the shared list so the tap and
     * long-press handlers see all pages rather than just the last one.
     */
    private CollectionListPo collectionListPoSe;
    /**
     * Only ever set to true, by loadMore or onRefresh; from then on initData no longer shows or
     * dismisses the progress dialog.
     */
    private boolean isloading = false;
    /**
     * The last page requested, starting at 1; the error handler rolls it back when a load-more
     * request fails.
     */
    int page = 1;
    private View mListViewFooter;
    private SwipeRefreshLayout mycollectopn_pull_refresh_view;

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart("MyCollectionActivity"); //统计页面
        // Reported together here and closed by the matching calls in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPageEnd("MyCollectionActivity");
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_mycollection_list);
        setImmerseLayout(findViewById(R.id.common_back));
        initBackButton();
        setTitleBar("我的收藏");

        initView();

        setHideCenterBtn();
        setHideRightBtn();
        setHideSaveBtn();

        initData(page,false);

        my_collection_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Equivalent to position < size, which ignores the footer row: with 10 entries the
                // footer sits at position 10, and 11 <= 10 is false.
                if (position+1<=collectionListPoSe.getData().getList().size()) {
                    Intent intent = new Intent(MyCollectionActivity.this,HomePreviewTableActivity.class);
                    intent.putExtra("id",collectionListPoSe.getData().getList().get(position).getId());
                    intent.putExtra("type","skill");
                    startActivity(intent);
                }
            }
        });

        my_collection_List.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Returning false for the footer row leaves the long press unhandled.
                if (position >= collectionListPoSe.getData().getList().size()) {
                    return false;
                }
                BuildDialogUtils.showQuestionDialog(mContext, "提示", "您确定要删除此条收藏？",
                        new BuildDialogUtils.OnClickYesListener() {
                            @Override
                            public void onClickYes() {
                                deleteCollection(collectionListPoSe.getData().getList().get(position).getId());
                            }
                        }, new BuildDialogUtils.OnClickNoListener() {
                            @Override
                            public void onClickNo() {

                            }
                        });
                // Returning true consumes the long press, so a plain item click is not also
                // delivered.
                return true;
            }
        });
    }

    private void initView() {

        my_collection_List = (LoadMoreListView) findViewById(R.id.my_collection_List);
        ta2me_no = (LinearLayout) findViewById(R.id.ta2me_no);
        mListViewFooter = LayoutInflater.from(mContext).inflate(R.layout.listview_footer1, null, false);
        mycollectopn_pull_refresh_view = (SwipeRefreshLayout) findViewById(R.id.mycollectopn_pull_refresh_view);

        mycollectopn_pull_refresh_view.setColorSchemeResources(R.color.title_and_nack_color);
        mycollectopn_pull_refresh_view.setOnRefreshListener(this);

        my_collection_List.setLoadMoreListen(this);  //加载更多。增加上拉响应监听
    }


    /**
     * 功能描述：删除收藏
     */
    private void deleteCollection(String uid) {

        if (!NetSattusUtils.isNetworkAvailable(mContext)) {//无网络链接

            ToastUtils.DiyToast(mContext,"网络开小差了");

        } else {//有网络链接

            ShowProressDialog();

            // The id passed in is the collected entry's id, sent as uid together with type 2.
            String url = "http://api.example/v3/member/memberCollection"+"?uid="+uid+"&type="+2;//删除我的收藏
            VolleyNet.Http_net(getApplicationContext());
            StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {

                    DissMissProressDialog();

                    // Stays null if the body is not valid JSON, and then falls through to the
                    // generic failure toast; "0".equals guards against that null.
                    String status = null;
                    try {
                        status = new JSONObject(s).optString("status");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if ("0".equals(status)) {
                        ToastUtils.DiyToast(getApplicationContext(),"取消成功！");
                        // The list is emptied and page reset before reloading page 1, so the
                        // remaining entries are not appended twice.
                        if (list.size()>0) {
                            list.clear();
                            if (myCollectionAdapter != null) {
                                myCollectionAdapter.notifyDataSetChanged();
                            }
                        }
                        page = 1;
                        initData(1,false);
                    } else if ("1".equals(status)) {
                        ToastUtils.DiyToast(getApplicationContext(),"沒有類型！");
                    } else if ("2".equals(status)) {
                        ToastUtils.DiyToast(getApplicationContext(),"沒有用戶ID！");
                    } else {
                        ToastUtils.DiyToast(getApplicationContext(),"操作失敗！");
                    }

                }
            },new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    DissMissProressDialog();
                    ToastUtils.DiyToast(getApplicationContext(),"连接服务器失败！");

                }
            });
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
            VolleyNet.mQueue.add(stringRequest);
        }
    }
    /**
     * 功能描述：获取我的收藏列表
     */
    private void initData(final int pageNO , boolean isclick) {

        if (!NetSattusUtils.isNetworkAvailable(mContext)) {//无网络链接

            ToastUtils.DiyToast(mContext,"网络开小差了");

        } else {//有网络链接

            // The dialog is shown and dismissed only when isloading is false, so the initial load
            // is the only one to show it.
            if (!isloading) {
                ShowProressDialog();
            }
            String url = "http://api.example/v3/member/memberCollectionList"+"?page="+pageNO;//我的收藏列表
            VolleyNet.Http_net(mContext);
            StringRequest gsonRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String jsonObject) {
                    Gson gson = new Gson();
                    Log.e("FFFFFFFFFFFFFFFFFF",jsonObject);
                    if (!isloading) {
                        DissMissProressDialog();
                    }

                    collectionListPo = gson.fromJson(jsonObject, CollectionListPo.class);
                    // Clears the footer's loading state on any successful response, whatever its
                    // status.
                    my_collection_List.onLoadComplete();
                    if (collectionListPo.getStatus().equals("0")) {


                        // Appends rather than replaces, which is how successive pages build one
                        // list.
                        for (int i = 0;i<collectionListPo.getData().getList().size();i++){

                            list.add(collectionListPo.getData().getList().get(i));
                        }
                        collectionListPoSe = collectionListPo;
                        // Every response's list is pointed at the same shared list, so list,
                        // collectionListPoSe and the response first given to the adapter all hold
                        // the same entries.
                        collectionListPoSe.getData().setList(list);
                        // A page count of "0" means nothing is collected, so the empty-state view
                        // replaces the refresh layout.
                        if (collectionListPo.getData().getPmax().equals("0")) {
                            ta2me_no.setVisibility(View.VISIBLE);
                            mycollectopn_pull_refresh_view.setVisibility(View.GONE);
                        } else {
                            ta2me_no.setVisibility(View.GONE);
                            mycollectopn_pull_refresh_view.setVisibility(View.VISIBLE);
                            // The adapter is built only on the first non-empty response; later
                            // pages just notify it about the grown shared list.
                            if (myCollectionAdapter == null) {
                                myCollectionAdapter = new MyCollectionAdapter(mContext,collectionListPoSe);
                                // The footer is added before setAdapter, which older ListView
                                // versions require.
                                my_collection_List.addFooterView(mListViewFooter);
                                my_collection_List.setAdapter(myCollectionAdapter);
                            } else {
                                myCollectionAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    // Re-enables the list that onRefresh disabled.
                    my_collection_List.setEnabled(true);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {

                    if (!isloading) {
                        DissMissProressDialog();
                    }
                    ToastUtils.DiyToast(getApplicationContext(),"连接服务器失败！");
                    // Undoes the increment from loadMore only if no newer page was requested
                    // meanwhile: page 2 → 3 fails, page is still 3, so it returns to 2 and the
                    // next load-more asks for 3 again.
                    if (pageNO > 1 && page == pageNO) {
                        page = pageNO - 1;
                    }
                    my_collection_List.onLoadComplete();
                    my_collection_List.setEnabled(true);

                    if (isloading) {
                        mycollectopn_pull_refresh_view.setRefreshing(false);
                    }
                }
            });
            gsonRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
            VolleyNet.mQueue.add(gsonRequest);
        }
    }

    @Override
    public void loadMore() {
        isloading = true;
        // Reads the page count from the last response; with a count of "3" and page 3 the footer
        // shows all loaded, otherwise page 2 becomes 3 and that page is fetched.
        if (Integer.parseInt(collectionListPo.getData().getPmax()) == page) {
            ToastUtils.DiyToast(mContext,"没有更多数据了");
            my_collection_List.onLoadAll();
        } else {
            page++;
            initData(page,true);
        }
    }

    @Override
    public void onRefresh() {
        // Disabled so taps and long presses can't index the list while it is being cleared; a
        // successful load or an error re-enables it.
        my_collection_List.setEnabled(false);
        //模拟刷新操作
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // From this point on, initData loads run without the progress dialog.
                isloading = true;
                if (list.size()>0) {
                    list.clear();
                    if (myCollectionAdapter != null) {
                        myCollectionAdapter.notifyDataSetChanged();
                    }
                }
                // Page returns to 1 so the list refills from the start; the refresh indicator is
                // stopped straight after the request is queued, before its response arrives.
                page = 1;
                initData(page,false);
                // 更新数据后 调用此方法结束刷新
                mycollectopn_pull_refresh_view.setRefreshing(false);
            }
        },1000);
    }
}
