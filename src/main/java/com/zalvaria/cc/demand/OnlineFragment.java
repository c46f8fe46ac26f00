/*
 * Shows a paged grid of online members loaded over HTTP and filtered by a sex value picked from a
 * drop-down popup, with pull-to-refresh and load-more paging. initData sends a POST with sex and
 * page in the query string. Its response handler appends the parsed entries to the shared data
 * list, clearing the list first when isClear is set, and then either creates the adapter or
 * notifies it. The isloading flag decides whether a progress dialog wraps a request, and nothing
 * in this file sets it back to false after refresh or load-more set it. The chosen sex is also
 * stored in MyApplication.sex, which refresh and load-more read back, so paging keeps the current
 * filter.
 */
package com.zalvaria.cc.demand;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseFragment;
import com.zalvaria.cc.adapter.OnlineListAdapter;
import com.zalvaria.cc.beans.online.OnlineData;
import com.zalvaria.cc.beans.online.OnlinePo;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.home.NearbyActivity;
import com.zalvaria.cc.rotate.RotationHelper;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;
import com.zalvaria.cc.view.LoadMoreGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线
 */
public class OnlineFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, LoadMoreGridView.OnLoadMore {
    /**
     * Holds the last popup choice; the first load in onCreateView passes an empty string, not this
     * field.
     */
    private String sex = "female";
    private View view = null;
    private DisplayMetrics dm;
    private PopupWindow onlinepopwindow;
    /**
     * True while the arrow shows the open state; the header click toggles it and each popup choice
     * clears it.
     */
    private boolean isOnlieClickSex = false;
    public LinearLayout durian_back_lin_map;
    /**
     * Entries gathered across all loaded pages; on each success it is set into onlinePo2, which is
     * the object the adapter is built from.
     */
    private List<OnlineData> data = new ArrayList<OnlineData>();
    private RelativeLayout lin_type_sex;
    private TextView demand_main_iv_sex_tx;
    private ImageView demand_main_iv_sex_arrow;
    private LoadMoreGridView online_list;
    private SwipeRefreshLayout online_list_swipe_layout;
    private OnlineListAdapter onlineListAdapter;
    private RelativeLayout main_online1;
    /**
     * 在线数据
     **/
    private OnlinePo onlinePo;
    /**
     * After a success this points to the same object as onlinePo, with its data replaced by the
     * gathered list.
     */
    private OnlinePo onlinePo2;
    /**
     * When true, requests run without showing or hiding the progress dialog.
     */
    private boolean isloading = false;
    /**
     * Current page number: every first-page load resets it to 1, and loadMore increments it before
     * requesting.
     */
    private int page = 1;
    /**
     * 视图容器
     **/
    public LinearLayout main_online;
    private TextView durian_title_text;
    //旋转对象
    RotationHelper rotateHelper;
    String tag;
    public LinearLayout ta2me_no;
    Window window;
    WindowManager.LayoutParams lp;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and reused when the fragment's view is created again.
        if (view == null) {
            view = inflater.inflate(R.layout.new_online_fragment, container, false);
        }

        //设置沉浸式布局
        setImmerseLayout(view.findViewById(R.id.common_back));
        //设置状态栏字体颜色
        setStatusBarTextColor(getActivity(), 1);

        initView(view);
        page = 1;
        // The first load asks for page 1 with an empty sex and replaces any existing entries.
        initData("", 1, true);
        durian_back_lin_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the map area rotates the content container from 0 to -90 degrees, using
                // RotationHelper in mode 1.
                rotateHelper = new RotationHelper(getActivity(), OnlineFragment.this, 1);
                rotateHelper.applyFirstRotation(main_online, 0, -90);
            }
        });

        lin_type_sex.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // A second tap only resets the arrow and the flag; it does not dismiss the popup.
                if (isOnlieClickSex == false) {

                    demand_main_iv_sex_arrow.setImageResource(R.mipmap.sel_arrow_uplon);
                    isOnlieClickSex = true;
                    showPopupWindowOnlineSex(demand_main_iv_sex_tx);
                } else {
                    isOnlieClickSex = false;
                    demand_main_iv_sex_arrow.setImageResource(R.mipmap.sel_arrow_down);

                }
            }
        });
        showView();
        return view;
    }

    /**
     * Reads the "second" extra from the host activity's intent. When it equals "Second", the
     * return rotation runs from -90 to 0 in mode 2. main_online1 is made visible first because
     * jumpToSecond hides it.
     */
    public void showView() {
        Bundle bundle = getActivity().getIntent().getExtras();
        main_online1.setVisibility(View.VISIBLE);
        if (bundle != null) {
            tag = bundle.getString("second");
            System.out.println("tag =" + tag);
            if ("Second".equals(tag)) {
                rotateHelper = new RotationHelper(getActivity(), this, 2);
                rotateHelper.applyLastRotation(main_online, -90, 0);
            }
        }
    }

    /**
     * Hides the container, starts NearbyActivity with front set to "First", then finishes the host
     * activity, so this screen is not kept on the back stack.
     */
    public void jumpToSecond() {
        Intent in = new Intent();
        in.setClass(getActivity(), NearbyActivity.class);
        main_online1.setVisibility(View.INVISIBLE);
        Bundle bundle = new Bundle();
        bundle.putString("front", "First");
        in.putExtras(bundle);
        startActivity(in);
        getActivity().finish();
    }


    @SuppressWarnings("deprecation")
    private void initView(View view) {
        main_online1 = (RelativeLayout) view.findViewById(R.id.main_online_1);
        main_online = (LinearLayout) view.findViewById(R.id.main_online);
        demand_main_iv_sex_arrow = (ImageView) view.findViewById(R.id.demand_main_iv_sex_arrow);
        lin_type_sex = (RelativeLayout) view.findViewById(R.id.lin_type_sex);
        demand_main_iv_sex_tx = (TextView) view.findViewById(R.id.demand_main_iv_sex_tx);
        durian_title_text = (TextView) view.findViewById(R.id.durian_title_text);
        durian_back_lin_map = (LinearLayout) view.findViewById(R.id.durian_back_lin_map);
        online_list = (LoadMoreGridView) view.findViewById(R.id.online_list);
        online_list_swipe_layout = (SwipeRefreshLayout) view.findViewById(R.id.online_list_swipe_layout);
        ta2me_no = (LinearLayout) view.findViewById(R.id.ta2me_no);
        online_list_swipe_layout.setColorSchemeResources(R.color.title_and_nack_color);
        // Pull-to-refresh and load-more both call back into this fragment, which drives the
        // paging.
        online_list_swipe_layout.setOnRefreshListener(this);
        online_list.setLoadMoreListen(this);
    }

    /**
     * Example: after the first load page is 1, so the first loadMore asks for page 2 and appends
     * its entries, because isClear is false.
     */
    @Override
    public void loadMore() {
        // Setting this skips the progress dialog for this request and for every later one.
        isloading = true;
        page += 1;
        initData(MyApplication.sex, page, false);
    }

    @Override
    public void onRefresh() {
        // Blocks grid interaction until the response or the error re-enables it.
        online_list.setEnabled(false);
        //延迟1秒后重新加载第一页
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The list is replaced when a successful response arrives, so isClear is true.
                isloading = true;
                page = 1;
                initData(MyApplication.sex, 1, true);
                // The spinner stops as soon as the request is queued, not when the response
                // arrives.
                online_list_swipe_layout.setRefreshing(false);
            }
        }, 1000);
    }


    /**
     * sex may be empty, meaning all; page starts at 1; isClear replaces the gathered list instead
     * of appending to it.
     */
    public void initData(String sex, int page, final boolean isClear) {
        if (!isloading) {
            ShowProressDialog();
        }
        // An empty sex yields a query such as sex=&page=1.
        String url = "http://api.sample-host.example/v3/member/memberOnLine?sex=" + sex + "&page=" + page;
        VolleyNet.Http_net(getActivity());
        // Storing the filter globally lets refresh and load-more repeat the same query.
        MyApplication.sex = sex;
        StringRequest gsonRequest = new StringRequest(
                Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                final Gson gson = new Gson();
                onlinePo = gson.fromJson(response, OnlinePo.class);
                // The load-more footer is released before the status is checked, so it also ends
                // when the status is not success.
                online_list.onLoadComplete();
                // Only status "0" changes the list; any other status leaves the entries as they
                // are but still re-enables the grid.
                if (onlinePo.getStatus().equals("0")) {
                    //判断是否清空原有数据
                    if (isClear && data.size() > 0) {
                        data.clear();
                    }
                    for (int i = 0; i < onlinePo.getData().size(); i++) {
                        data.add(onlinePo.getData().get(i));
                    }
                    onlinePo2 = onlinePo;
                    onlinePo2.setData(data);
                    // This checks the count of this response only, so a load-more page with zero
                    // entries shows the empty view even when earlier pages are loaded.
                    if (onlinePo.getData().size() == 0) {
                        online_list_swipe_layout.setVisibility(View.GONE);
                        ta2me_no.setVisibility(View.VISIBLE);
                    } else {
                        online_list_swipe_layout.setVisibility(View.VISIBLE);
                        ta2me_no.setVisibility(View.GONE);
                        // The adapter is created once; later responses only notify it, because the
                        // gathered list grows in place.
                        if (onlineListAdapter == null) {
                            onlineListAdapter = new OnlineListAdapter(onlinePo2, getActivity());
                            online_list.setAdapter(onlineListAdapter);
                        } else {
                            onlineListAdapter.notifyDataSetChanged();
                        }

                    }
                }
                if (!isloading) {
                    DissMissProressDialog();
                }
                online_list.setEnabled(true);

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                online_list.onLoadComplete();
                online_list.setEnabled(true);
                if (!isloading) {
                    DissMissProressDialog();
                }
                ToastUtils.DiyToast(getActivity(), "服务器异常！");
            }
        });
        // Timeout of 500000 ms, one retry, and a backoff multiplier of 1.0.
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        VolleyNet.mQueue.add(gsonRequest);
    }

    //在线页面
    private void showPopupWindowOnlineSex(final TextView textView) {
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The popup and its listeners are built on the first call only, so the listeners keep the
        // textView passed at that time.
        if (onlinepopwindow == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
            View contentView = layoutInflater.inflate(R.layout.popwindow_online_select_sex, null);
            final Button pop_online_selectAll = (Button) contentView.findViewById(R.id.pop_online_selectAll);
            final Button pop_online_selectMale = (Button) contentView.findViewById(R.id.pop_online_selectMale);
            final Button pop_online_selectFeMale = (Button) contentView.findViewById(R.id.pop_online_selectFeMale);
            dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The popup spans the full screen width and is as tall as its content.
            onlinepopwindow = new PopupWindow(contentView, dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
            pop_online_selectAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    onlinepopwindow.dismiss();
                    isOnlieClickSex = false;
                    demand_main_iv_sex_arrow.setImageResource(R.mipmap.sel_arrow_down);
                    // "All" sends an empty sex. The chosen button turns red and the other two turn
                    // gray.
                    sex = "";
                    textView.setText("全部");
                    MyApplication.sex = "";
                    pop_online_selectAll.setTextColor(Color.parseColor("#ff6450"));
                    pop_online_selectMale.setTextColor(Color.parseColor("#b7b7b7"));
                    pop_online_selectFeMale.setTextColor(Color.parseColor("#b7b7b7"));
                    page = 1;
                    initData("", 1, true);
                }
            });
            pop_online_selectMale.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    onlinepopwindow.dismiss();
                    demand_main_iv_sex_arrow.setImageResource(R.mipmap.sel_arrow_down);
                    isOnlieClickSex = false;
                    sex = "male";
                    MyApplication.sex = "male";
                    textView.setText("男");
                    pop_online_selectAll.setTextColor(Color.parseColor("#b7b7b7"));
                    pop_online_selectMale.setTextColor(Color.parseColor("#ff6450"));
                    pop_online_selectFeMale.setTextColor(Color.parseColor("#b7b7b7"));
                    page = 1;
                    initData(sex, 1, true);
                }
            });
            pop_online_selectFeMale.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    onlinepopwindow.dismiss();
                    demand_main_iv_sex_arrow.setImageResource(R.mipmap.sel_arrow_down);
                    isOnlieClickSex = false;
                    sex = "female";
                    MyApplication.sex = "female";
                    textView.setText("女");
                    pop_online_selectAll.setTextColor(Color.parseColor("#b7b7b7"));
                    pop_online_selectMale.setTextColor(Color.parseColor("#b7b7b7"));
                    pop_online_selectFeMale.setTextColor(Color.parseColor("#ff6450"));
                    page = 1;
                    initData(sex, 1, true);
                }
            });
        }
        // Being focusable and touchable outside, with a non-null background, lets a tap outside
        // the popup close it.
        onlinepopwindow.setFocusable(true);
        onlinepopwindow.setOutsideTouchable(true);
        onlinepopwindow.setBackgroundDrawable(new BitmapDrawable());

        onlinepopwindow.showAsDropDown(textView);
        onlinepopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                onlinepopwindow.dismiss();
            }
        });
    }


}
