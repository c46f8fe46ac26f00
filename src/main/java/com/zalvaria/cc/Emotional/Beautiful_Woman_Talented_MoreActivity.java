/*
 * Shows a paged grid of member profiles fetched as JSON over HTTP with Volley, parsed by Gson and
 * filtered by sex, age range and height range. Every load goes through initData, which either
 * appends the returned page to the shared list or, when asked to clear, replaces it, then shows
 * the grid or the empty view. Reaching the end of the grid calls loadMore for the next page until
 * the server's max. Pulling down to refresh and confirming the filter popup both restart from page
 * 1. The page counter, the filter strings and the shared list are fields that all these paths read
 * and change.
 */
package com.zalvaria.cc.Emotional;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.adapter.One_OneListAdapter;
import com.zalvaria.cc.beans.Emotional.CollegeMemberList;
import com.zalvaria.cc.beans.Emotional.CollegeMemberListPo;
import com.zalvaria.cc.newWheel.SelectOptionsDialog;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;
import com.zalvaria.cc.view.LoadMoreGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * The swipe layout calls onRefresh and the grid calls loadMore; both listeners are registered in
 * initView.
 */
public class Beautiful_Woman_Talented_MoreActivity extends BaseActivity  implements SwipeRefreshLayout.OnRefreshListener,LoadMoreGridView.OnLoadMore{
    private TextView durian_back_save;//筛选
    /**
     * ta2me_no is the empty-state layout, shown in place of the swipe layout when a response has
     * no rows or has status 9.
     */
    private LinearLayout durian_back_lin_save, ta2me_no;
    private PopupWindow popWindow;
    private TextView pop_search_tx_age, pop_search_tx_Sex,
            pop_search_tx_height;//年龄、男女、身高
    private String grilHeight = "";  //身高
    private LoadMoreGridView talented_people_moregridList;
    private One_OneListAdapter one_oneListAdapter;
    private SwipeRefreshLayout talented_people_list_swipe_layout;
    private String selectSex = "";//男或者女
    private String girlAge = "";  //女生年龄
    /**
     * collegeMemberListPo holds the latest parsed response. collegeMemberListPo2 is pointed at
     * that same object after each status 0 response, and loadMore reads max from it.
     */
    private CollegeMemberListPo collegeMemberListPo, collegeMemberListPo2;
    /**
     * Set to true by loadMore and onRefresh, and set back to false only in the error listener.
     */
    private boolean isloading = false;
    /**
     * The page last requested. loadMore raises it before the request, refresh and the filter reset
     * it to 1, and a failed append request lowers it again.
     */
    private int page = 1;
    private Context mContext;
    /**
     * The one list that collects rows across pages. It is attached to the response object the
     * adapter was built with, so adding rows here and calling notifyDataSetChanged updates the
     * grid.
     */
    private List<CollegeMemberList> list = new ArrayList<CollegeMemberList>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_beautiful_woman_talented_more);
        mContext = this;
        setImmerseLayout(findViewById(R.id.common_back));
        Intent intent=getIntent();
        // selectSex comes from the "sex" extra until a sex is picked in the filter popup.
        selectSex=intent.getStringExtra("sex");
        initBackButton();
        setTitleBar(intent.getStringExtra("type"));
        setHideCenterBtn();
        setHideRightBtn();
        initView();
        // The first load asks for page 1 with empty age and height strings, and passes isClear as
        // false because the list starts empty.
        initData(selectSex, 1,"","",false,false);
    }
    private void initView() {
        durian_back_lin_save = (LinearLayout) findViewById(R.id.durian_back_lin_save);
        durian_back_save = (TextView) findViewById(R.id.durian_back_save);
        durian_back_save.setText("筛选");
        ta2me_no = (LinearLayout) findViewById(R.id.ta2me_no);
        talented_people_moregridList = (LoadMoreGridView) findViewById(R.id.talented_people_moregridList);
        talented_people_list_swipe_layout = (SwipeRefreshLayout) findViewById(R.id.talented_people_list_swipe_layout);
        talented_people_list_swipe_layout.setColorSchemeResources(R.color.title_and_nack_color);
        talented_people_list_swipe_layout.setOnRefreshListener(this);
        // Registering both listeners here means a pull goes to onRefresh and reaching the end of
        // the grid goes to loadMore.
        talented_people_moregridList.setLoadMoreListen(this);

        durian_back_lin_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(durian_back_lin_save);
            }
        });
    }
    private void  initData(String sex,int page,String age,String height,final boolean isClear,final boolean isSelect){
        // With no network only a toast appears and no request is sent, so page keeps any value
        // loadMore already gave it.
        if (!NetSattusUtils.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, "网络开小差了", Toast.LENGTH_SHORT).show();
        } else {
            ShowProressDialog();
            // The filters go straight into the query string; for example sex "male", page 2, age
            // "20_30" and height "160_175" give ...?sex=male&page=2&age=20_30&height=160_175.
            String url ="http://app.service.example/v3/member/collegeMemberPageList?sex="+sex+"&page="+page+"&age="+age+"&height="+height;
            Log.e("ffffffffffffff",url);
            VolleyNet.Http_net(mContext);
            StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    Gson gson = new Gson();
                    DissMissProressDialog();
                    collegeMemberListPo = gson.fromJson(s, CollegeMemberListPo.class);
                    talented_people_moregridList.onLoadComplete();
                    Log.e("ffffffffffffff",collegeMemberListPo.toString());
                    if (collegeMemberListPo.getStatus() == 0) {
                        Log.e("ffffffffffffff","******************************");
                        // Refresh and the filter pass isClear as true so their page-1 rows replace
                        // the old ones; loadMore passes false so new rows are appended.
                        if(isClear){
                            if(list.size()>0){
                                list.clear();
                            }
                        }
                        for (int i = 0; i < collegeMemberListPo.getData().getList().size(); i++) {
                            list.add(collegeMemberListPo.getData().getList().get(i));
                        }
                        // This is not a copy: both fields now name the same response object, whose
                        // data is pointed at the shared list.
                        collegeMemberListPo2 = collegeMemberListPo;
                        collegeMemberListPo2.getData().setList(list);
                        if (collegeMemberListPo.getData().getList().size() == 0) {
                            talented_people_list_swipe_layout.setVisibility(View.GONE);
                            ta2me_no.setVisibility(View.VISIBLE);
                        } else {
                            talented_people_list_swipe_layout.setVisibility(View.VISIBLE);
                            ta2me_no.setVisibility(View.GONE);
                            // The adapter is created only once, with the first non-empty response;
                            // later responses grow the shared list and only notify it.
                            if(one_oneListAdapter==null){
                                one_oneListAdapter =new One_OneListAdapter(collegeMemberListPo2,Beautiful_Woman_Talented_MoreActivity.this);
                                talented_people_moregridList.setAdapter(one_oneListAdapter);
                            }else {
                                one_oneListAdapter.notifyDataSetChanged();
                            }

                        }
                    } else if (collegeMemberListPo.getStatus() == 9) {
                        if(list.size()>0){
                            list.clear();
                        }
                        if (one_oneListAdapter != null) {
                            one_oneListAdapter.notifyDataSetChanged();
                        }
                        talented_people_list_swipe_layout.setVisibility(View.GONE);
                        ta2me_no.setVisibility(View.VISIBLE);
                    }
                    if (!isloading) {
                        DissMissProressDialog();
                    }
                    // Enables the grid again after onRefresh disabled it; the error listener does
                    // the same.
                    talented_people_moregridList.setEnabled(true);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    isloading = false;
                    DissMissProressDialog();
                    talented_people_moregridList.onLoadComplete();
                    talented_people_moregridList.setEnabled(true);
                    // Undoes the increment from loadMore so the same page can be asked for again;
                    // for example, if the request for page 3 fails, page drops back to 2 and the
                    // next loadMore asks for 3 again. Loads with isClear set keep page at 1.
                    if (!isClear && Beautiful_Woman_Talented_MoreActivity.this.page > 1) {
                        Beautiful_Woman_Talented_MoreActivity.this.page--;
                    }
                    ToastUtils.DiyToast(mContext, "网络异常！");
                }
            });
            // Sets a 500000 ms timeout with one retry and a backoff multiplier of 1, so the retry
            // waits just as long as the first attempt.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1f));
            VolleyNet.mQueue.add(stringRequest);
        }
    }
    @Override
    public void loadMore() {
        isloading = true;
        // Page is raised before the check against max. For example, with max 3 and page 3, page
        // becomes 4, the toast appears and no request is sent.
        page++;
        Log.e("MMMM",page+"============"+collegeMemberListPo2.getData().getMax());
        // collegeMemberListPo2 is only set by a status 0 response, so this check uses the max from
        // the last successful page.
        if (page <= collegeMemberListPo2.getData().getMax()) {
            initData(selectSex,page,girlAge,grilHeight,false,false);
        } else if (page > collegeMemberListPo2.getData().getMax()) {
            ToastUtils.DiyToast(this, "没有更多了");
        }
    }

    @Override
    public void onRefresh() {
        // The grid stays disabled until the response or the error listener of the reload enables
        // it again.
        talented_people_moregridList.setEnabled(false);
        // The reload runs one second later. It clears the rows and restarts from page 1 with the
        // current sex, age and height filters.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isloading = true;
                // Resetting page here lets a later loadMore carry on from page 2 of the fresh
                // results.
                page = 1;
                if(list.size()>0){
                    list.clear();
                    // The grid must learn that its rows are gone before it lays them out again.
                    one_oneListAdapter.notifyDataSetChanged();
                }
                initData(selectSex, 1,girlAge,grilHeight,true,true);
                // The spinner is hidden right after the request is queued, before any response has
                // come back.
                talented_people_list_swipe_layout.setRefreshing(false);//把进度条隐藏
            }
        }, 1000);
    }
    //筛选
    private void showPopupWindow(View v) {
        getWindow().getAttributes();
        // The popup and its text views are built on the first tap only, and later taps reuse them.
        // So the last chosen age, sex and height stay visible, and the confirm button reads them
        // from these fields.
        if (popWindow == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popWindowView = layoutInflater.inflate(R.layout.poopwindow_beautiful_talented_select, null);
            Button pop_search_bt_search = (Button) popWindowView.findViewById(R.id.pop_search_bt_search);//确定按钮
            RelativeLayout pop_search_rel_age = (RelativeLayout) popWindowView.findViewById(R.id.pop_search_rel_age);
            RelativeLayout pop_search_rel_Sex = (RelativeLayout) popWindowView.findViewById(R.id.pop_search_rel_Sex);
            RelativeLayout pop_search_rel_height = (RelativeLayout) popWindowView.findViewById(R.id.pop_search_rel_height);
            pop_search_tx_age = (TextView) popWindowView.findViewById(R.id.pop_search_tx_age);
            pop_search_tx_Sex = (TextView) popWindowView.findViewById(R.id.pop_search_tx_Sex);
            pop_search_tx_height = (TextView) popWindowView.findViewById(R.id.pop_search_tx_height);

            DisplayMetrics metric = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metric);
            int width = metric.widthPixels;  // 屏幕宽度（像素）
            int height = metric.heightPixels;
            // The popup spans the full screen width and is as tall as its content.
            popWindow = new PopupWindow(popWindowView, width ,LinearLayout.LayoutParams.WRAP_CONTENT);
            pop_search_bt_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Turns the shown height text into the query value. When it contains 不限, that
                    // text becomes 250 and the letters are removed. Otherwise a choice such as
                    // "160cm-175cm" becomes "160cm_175cm" and then "160_175".
                    if (pop_search_tx_height.getText().toString().contains("不限")) {
                        String str2 = pop_search_tx_height.getText().toString().replaceAll("不限", "250").replaceAll("[a-zA-Z]", "");
                        grilHeight = str2;
                    } else {
                        String str2 = pop_search_tx_height.getText().toString();
                        String str = pop_search_tx_height.getText().toString().replaceAll("-", "_");
                        grilHeight = str.replaceAll("[a-zA-Z]", "");
                    }
                    // Age gets the same treatment without stripping letters: "20-30" becomes
                    // "20_30", and 不限 is replaced by 250 before dashes are swapped.
                    if (pop_search_tx_age.getText().toString().contains("不限")) {
                        String str = pop_search_tx_age.getText().toString()
                                .replaceAll("不限", "250");
                        girlAge = str
                                .replaceAll("-", "_");
                    } else {
                        girlAge = pop_search_tx_age.getText().toString();
                        String str = pop_search_tx_age.getText().toString()
                                .replaceAll("-", "_");
                        girlAge=str;
                    }
                    popWindow.dismiss();
                    // Confirming restarts at page 1 with isClear set, so the filtered rows replace
                    // the current ones.
                    page=1;
                    initData(selectSex,1,girlAge,grilHeight,true,true);
                }
            });
            pop_search_rel_height.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    List<String> lsHeight = new ArrayList<String>();
                    // Offers 150 to 200 inclusive, 51 entries from "150cm" to "200cm", with the
                    // same list on both wheels. The choice is shown as "160cm-175cm" and converted
                    // only when the confirm button is pressed.
                    for (int i = 150; i < 201; i++) {
                        lsHeight.add(i + "cm");
                    }
                    SelectOptionsDialog dialog = new SelectOptionsDialog(mContext,
                            lsHeight, lsHeight, null);
                    dialog.show();
                    dialog.setBirthdayListener(new SelectOptionsDialog.OnSelectListener() {

                        @Override
                        public void onClick(String option1, String option2,
                                            String option3) {
                            pop_search_tx_height.setText(option1 + "-" + option2);
                        }
                    });
                }
            });

            pop_search_rel_Sex.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    List<String> lsSex = new ArrayList<String>();
                    lsSex.add("男");
                    lsSex.add("女");
                    SelectOptionsDialog dialog = new SelectOptionsDialog(mContext,
                            lsSex, null, null);
                    dialog.show();
                    dialog.setBirthdayListener(new SelectOptionsDialog.OnSelectListener() {

                        @Override
                        public void onClick(String option1, String option2,
                                            String option3) {
                            pop_search_tx_Sex.setText(option1);
                            // "男" maps to "male" and any other choice to "female". The new value
                            // is used by the next load, whether it comes from the confirm button,
                            // a refresh or loadMore.
                            selectSex = option1.equals("男") ? "male" : "female";
                        }
                    });
                }
            });
            pop_search_rel_age.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    List<String> lsweight = new ArrayList<String>();
                    // Offers ages 18 to 49, which is 32 values, on both wheels. The range is shown
                    // as, for example, "20-30".
                    for (int i = 18; i < 50; i++) {
                        lsweight.add(i + "");
                    }
                    SelectOptionsDialog dialog = new SelectOptionsDialog(mContext,
                            lsweight, lsweight, null);
                    dialog.show();
                    dialog.setBirthdayListener(new SelectOptionsDialog.OnSelectListener() {

                        @Override
                        public void onClick(String option1, String option2,
                                            String option3) {
                            pop_search_tx_age.setText(option1 + "-" + option2);
                        }
                    });
                }
            });
        }
        // These settings are applied on every show, not only when the popup is first built.
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        // Drops the popup down directly below the tapped filter view, with no offset.
        popWindow.showAsDropDown(v, 0, 0);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }
}
