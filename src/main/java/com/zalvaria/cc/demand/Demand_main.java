/*
 * Hosts a four-page ViewPager (online list, demand hall, skills hall, ranking) under a clickable
 * header and a filter bar, and routes each filter choice to the child fragment on screen. Header
 * clicks (txListener) and swipes (MyOnPageChangeListener) both keep currIndex, the header text
 * colors, the tab bars and the visible filter rows in step. The sex, city/order and "more"
 * controls write their choice into fields here and into static MyApplication fields, then call
 * initData on DemandHallFragment when currIndex is 1 and on SkillsHallFragment otherwise. Popups
 * are built on first use and shown again later, and a broadcast receiver registered from the city
 * row reloads demand or skill data on request.
 */
package com.zalvaria.cc.demand;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseFragment;
import com.zalvaria.cc.adapter.SkillTypeIDSelectAdapter;
import com.zalvaria.cc.beans.City;
import com.zalvaria.cc.beans.DataList;
import com.zalvaria.cc.beans.DistrictList;
import com.zalvaria.cc.beans.demand.NewSkillTyeData;
import com.zalvaria.cc.beans.demand.NewSkillTypePo;
import com.zalvaria.cc.beans.demand.SkillCateListPo;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.VolleyNet;
import com.zalvaria.cc.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener so one onClick switch serves all the filter-bar rows registered
 * in InitTextView; header labels use their own txListener instances instead.
 */
public class Demand_main extends BaseFragment implements View.OnClickListener {
    private TextView tab1;
    private TextView tab2;
    private TextView tab3;
    private TextView tab4;
    private TextView view1;
    private TextView view2;
    private TextView view3;
    private TextView view4;
    /**
     * Pager whose pages are, in order, online, demand hall, skills hall and ranking, as set up in
     * InitViewPager.
     */
    private ViewPager mPager;
    private ArrayList<Fragment> fragmentList;
    private ImageView skill_img_byTime;

    SkillTypeIDSelectAdapter typeIDSelectAdapter;
    WindowManager.LayoutParams lp;

    private LinearLayout lin_type;
    private RelativeLayout lin_type_sex;
    private ImageView demand_main_iv_arrow;
    private LinearLayout demand_main_lin_more;
    private LinearLayout demand_main_lin_girl;
    private LinearLayout demand_main_lin_boy;
    private LinearLayout demand_main_lin_city;
    private ImageView demand_main_iv_sex_arrow;
    Window window;
    private MyFragmentPagerAdapter myFragmentPagerAdapter;

    private TextView demand_main_tx_girl;
    private TextView demand_main_tx_boy;
    private TextView demand_main_iv_sex_tx;
    private TextView demand_main_tx_city;

    private PopupWindow onlinepopwindow;
    private PopupWindow skillpopwindow;
    /**
     * Index of the visible page, 0 to 3, updated by onPageSelected; the sex and "more" handlers
     * read it to choose between DemandHallFragment (1) and SkillsHallFragment (any other value).
     */
    private int currIndex;//当前页卡编号

    //广播接听
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getExtras().getString("data").equals("demand")) {
                initDemandData();
            } else if (intent.getExtras().getString("data").equals("skill")) {
                initSkillData();
            }
        }
    };

    /**
     * Cast to DemandHallFragment wherever demand data is reloaded, so it must stay that concrete
     * type.
     */
    Fragment btFragment;

    View view;

    /**
     * Cast to OnlineFragment by the online sex popup; it is page 0 of the pager.
     */
    Fragment onlineFragment;

    private PopupWindow PwpwCity;

    private PopupWindow popWindow;
    private PopupWindow popWindowTime;
    /**
     * Toggle states of the "newest" and "farthest" buttons in the order popup; clicking either
     * button clears the other's flag before toggling its own.
     */
    private boolean isClickTimeNew = false;
    private boolean isClickTimeLong = false;

    /**
     * Read by the "more" row to pick between opening and closing; every popup dismiss listener and
     * item click sets it back to false.
     */
    private boolean isClick = false;
    private boolean isClickGirl = false;
    private boolean isClickBoy = false;
    private boolean isOnlieClickSex = false;

    int width;
    int height;
    String name;
    /**
     * Sort order sent to SkillsHallFragment through MyApplication.order: the "newest" button
     * stores -1 and the "farthest" button stores 3.
     */
    private int order = -1;
    private boolean isClickDisand = false;
    /**
     * Shared by two controls: the demand popup's time item and the city row both toggle it, and
     * the order popup's dismiss listener resets it, so a click in one can flip the next click's
     * branch in the other.
     */
    private boolean isClickTime = false;
    private boolean isClickRecomm = false;
    private DisplayMetrics dm;
    private List<DataList> lspo = new ArrayList<>();
    City city1 = new City();
    DistrictList zone = new DistrictList();
    private String dcirid = "";
    /**
     * Sex filter as last chosen in the online popup ("", "male" or "female"); it mirrors
     * MyApplication.sex there.
     */
    private String sex = "female";
    int pid = 0;
    int cid = 0;
    int pCurrent = 0;
    int Dcirrent = 0;
    private NewSkillTypePo newSkillTypePo;
    private SkillCateListPo skillCateListPo;
    private int typeSelect = 0;
    private IntentFilter filter;
    /**
     * Sex filter for the demand and skills halls; it starts as "female" to match the girl label
     * that setNewTextView highlights.
     */
    private String sexSelect = "female";
    /**
     * "time" or empty; the demand popup keeps at most one of time and recommend non-empty,
     * clearing the other whenever one is chosen.
     */
    private String time = "";
    private String recommend = "";
    /**
     * Location values passed by the popups; the sex handlers and broadcast reloads pass
     * MyApplication.provinceSelect, cityeSelect and zoneSelect instead.
     */
    private String cityidSelect = "";
    private String zoneSelect = "";
    private String provinceidSelect = "25";
    private int isckick = 1;
    /**
     * Page number passed to SkillsHallFragment.initData; this class never changes it from 1.
     */
    private int page = 1;
    /**
     * Skill category id chosen in the category popup, also copied to MyApplication.typeId, which
     * the skills-hall reloads read.
     */
    private String typeId = "";
    Fragment secondFragment;
    Fragment thirdFragment;

    @Override
    public void onResume() {
        super.onResume();
        Log.e("FFFFFFFFFFF", "onResume");
        MobclickAgent.onPageStart("Demand_main"); //手动统计页面
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_demand_main, container, false);
        setImmerseLayout(view.findViewById(R.id.common_back));
        setStatusBarTextColor(getActivity(), 1);
        setNewTextView();
        return view;
    }

    /**
     * Resets to page 0 and wires the widgets. InitTextView must run first because InitTextBar and
     * InitViewPager's page listener use the views it finds.
     */
    public void setNewTextView() {
        currIndex = 0;
        InitTextView(view);
        InitTextBar(0);
        InitViewPager(view);
        view1.setTextColor(Color.GRAY);
        view2.setTextColor(Color.GRAY);
        view3.setTextColor(Color.GRAY);
        // view4 is the header label for page 0 (txListener(0)), so it alone starts in the accent
        // color while view1 to view3 start gray.
        view4.setTextColor(0xffff6450);
        demand_main_tx_girl.setTextColor(0xffff6450);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("FFFFFFFFFFF", "onPause");
    }

    TextView skill_tx_byTime;

    /**
     * Finds every header, tab-bar and filter view. Header labels map to pages as view4→0, view1→1,
     * view2→2, view3→3, while the bars tab1 to tab4 mark pages 0 to 3 in order.
     */
    public void InitTextView(View view) {
        skill_tx_byTime = (TextView) view.findViewById(R.id.skill_tx_byTime);
        tab1 = (TextView) view.findViewById(R.id.tab1);
        tab2 = (TextView) view.findViewById(R.id.tab2);
        tab3 = (TextView) view.findViewById(R.id.tab3);
        tab4 = (TextView) view.findViewById(R.id.tab4);
        skill_img_byTime = (ImageView) view.findViewById(R.id.skill_img_byTime);

        demand_main_iv_sex_arrow = (ImageView) view.findViewById(R.id.demand_main_iv_sex_arrow);
        lin_type_sex = (RelativeLayout) view.findViewById(R.id.lin_type_sex);
        demand_main_lin_boy = (LinearLayout) view.findViewById(R.id.demand_main_lin_boy);


        demand_main_tx_girl = (TextView) view.findViewById(R.id.demand_main_tx_girl);
        demand_main_tx_boy = (TextView) view.findViewById(R.id.demand_main_tx_boy);
        demand_main_iv_sex_tx = (TextView) view.findViewById(R.id.demand_main_iv_sex_tx);
        view1 = (TextView) view.findViewById(R.id.tv_guid1);
        view2 = (TextView) view.findViewById(R.id.tv_guid2);
        view3 = (TextView) view.findViewById(R.id.tv_guid3);
        view4 = (TextView) view.findViewById(R.id.tv_guid4);
        demand_main_tx_city = (TextView) view.findViewById(R.id.demand_main_tx_city);
        demand_main_lin_girl = (LinearLayout) view.findViewById(R.id.demand_main_lin_girl);
        lin_type = (LinearLayout) view.findViewById(R.id.lin_type);
        demand_main_lin_city = (LinearLayout) view.findViewById(R.id.demand_main_lin_city);
        demand_main_lin_more = (LinearLayout) view.findViewById(R.id.demand_main_lin_more);
        demand_main_iv_arrow = (ImageView) view.findViewById(R.id.demand_main_iv_arrow);
        // Each listener carries its page index; the order here, not the view names, sets which
        // label opens which page.
        view4.setOnClickListener(new txListener(0));
        view1.setOnClickListener(new txListener(1));
        view2.setOnClickListener(new txListener(2));
        view3.setOnClickListener(new txListener(3));
        demand_main_lin_more.setOnClickListener(this);
        demand_main_lin_girl.setOnClickListener(this);
        demand_main_lin_boy.setOnClickListener(this);
        demand_main_lin_city.setOnClickListener(this);
        lin_type_sex.setOnClickListener(this);

        // Both filter rows start hidden because page 0 is shown first; switching pages reveals
        // lin_type on pages 1 and 2.
        lin_type.setVisibility(View.GONE);
        lin_type_sex.setVisibility(View.GONE);
    }

    /**
     * Both branches paint the same colors, so for every index tab1 gets the accent color and tab2
     * to tab4 white.
     */
    public void InitTextBar(int index) {

        if (index == 0) {
            tab1.setBackgroundColor(Color.parseColor("#ff6450"));//设置颜色
            tab2.setBackgroundColor(Color.parseColor("#ffffff"));
            tab3.setBackgroundColor(Color.parseColor("#ffffff"));
            tab4.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            tab1.setBackgroundColor(Color.parseColor("#ff6450"));
            tab2.setBackgroundColor(Color.parseColor("#ffffff"));
            tab3.setBackgroundColor(Color.parseColor("#ffffff"));
            tab4.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Demand_main");
        MobclickAgent.onPause(getActivity());
        Log.e("FFFFFFFFFFF", "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("FFFFFFFFFFF", "onStop");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e("FFFFFFFFFFF", "onHiddenChanged");
        if (!hidden) {
            InitTextBar(3);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("FFFFFFFFFFF", "onDestroy");
        if (filter != null) {
            getActivity().unregisterReceiver(broadcastReceiver);
        }
        myFragmentPagerAdapter = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e("FFFFFFFFFF", "onDestroyView");
    }

    /***
     * 初始化ViewPager
     *
     * @param view
     */

    public void InitViewPager(View view) {

        mPager = (ViewPager) view.findViewById(R.id.viewpager);
        fragmentList = new ArrayList<Fragment>();
        btFragment = new DemandHallFragment();
        secondFragment = new SkillsHallFragment();
        thirdFragment = new RankingFragment();
        onlineFragment = new OnlineFragment();

        fragmentList.add(onlineFragment);
        fragmentList.add(btFragment);
        fragmentList.add(secondFragment);
        fragmentList.add(thirdFragment);

        // Pages are managed by the activity's support FragmentManager rather than this fragment's
        // child manager.
        myFragmentPagerAdapter = new MyFragmentPagerAdapter(getActivity().getSupportFragmentManager(), fragmentList);
        // On reload the adapter gets a fresh list holding the same four fragment instances in the
        // same order, so the references this class casts stay valid.
        myFragmentPagerAdapter.setOnReloadListener(new MyFragmentPagerAdapter.OnReloadListener() {
            @Override
            public void onReload() {
                List<Fragment> mFragmentListFragments = new ArrayList<>();
                mFragmentListFragments.add(onlineFragment);
                mFragmentListFragments.add(btFragment);
                mFragmentListFragments.add(secondFragment);
                mFragmentListFragments.add(thirdFragment);

                myFragmentPagerAdapter.setPagerItems(mFragmentListFragments);
            }
        });
        mPager.setAdapter(myFragmentPagerAdapter);
        mPager.setCurrentItem(0);
        // Keeps currIndex and the header styling in sync when the user swipes instead of tapping a
        // label.
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());

    }

    /**
     * Exposes the pager adapter; it returns null after onDestroy.
     */
    public MyFragmentPagerAdapter getAdapter() {
        return myFragmentPagerAdapter;
    }

    /**
     * 请求技能类别并弹出类别筛选框
     */
    public void initData() {
        String url = "http://api.example/v3/member/NewSkillLists";
        // Runs before the request is added to VolleyNet.mQueue.
        VolleyNet.Http_net(getActivity());
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            public void onResponse(String response) {
                Gson gson = new Gson();
                if (response == null || response.equals("")) {
                } else {
                    newSkillTypePo = gson.fromJson(response, NewSkillTypePo.class);
                    // The popup's adapter is built from newSkillTypePo, so parsing must finish
                    // before this call.
                    showPopupSkillTypeWindow(demand_main_lin_more);
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
            }
        });

        // 500000 ms timeout (500 seconds) with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleyNet.mQueue.add(stringRequest);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
	/************在线筛选性别*******************/
            case R.id.lin_type_sex:
                // The first click flips the sex arrow up and opens the online sex popup; the next
                // click only flips the arrow and the flag back.
                if (!isOnlieClickSex) {
                    demand_main_iv_sex_arrow.setImageResource(R.mipmap.sel_arrow_uplon);
                    isOnlieClickSex = true;
                    showPopupWindowOnlineSex(demand_main_iv_sex_tx);
                } else {
                    isOnlieClickSex = false;
                    demand_main_iv_sex_arrow.setImageResource(R.mipmap.sel_arrow_down);
                }
                break;
            case R.id.demand_main_lin_girl:
                // Choosing female stores it in both sexSelect and MyApplication.sexSelect, then
                // reloads page 1 of the demand hall when it is on screen, otherwise the skills
                // hall with the stored order, type and location.
                if (!isClickGirl) {
                    sexSelect = "female";
                    MyApplication.sexSelect = sexSelect;
                    if (currIndex == 1) {
                        demand_main_tx_girl.setTextColor(Color.parseColor("#ff6450"));
                        demand_main_tx_boy.setTextColor(Color.parseColor("#b7b7b7"));
                        demand_main_tx_city.setTextColor(Color.parseColor("#b7b7b7"));

                        ((DemandHallFragment) btFragment).initData(sexSelect, 1, time, recommend, MyApplication.provinceSelect,
                                MyApplication.cityeSelect, MyApplication.zoneSelect, true);
                    } else {
                        demand_main_tx_girl.setTextColor(Color.parseColor("#ff6450"));
                        demand_main_tx_boy.setTextColor(Color.parseColor("#b7b7b7"));
                        demand_main_tx_city.setTextColor(Color.parseColor("#b7b7b7"));
                        ((SkillsHallFragment) secondFragment).initData(MyApplication.order, sexSelect, MyApplication.typeId,
                                page, MyApplication.provinceSelect, MyApplication.cityeSelect, MyApplication.zoneSelect, true);
                    }
                } else {
                    if (isClickGirl) {
                        if (currIndex == 1) {
                            demand_main_tx_girl.setTextColor(Color.parseColor("#b7b7b7"));
                        } else {
                            demand_main_tx_girl.setTextColor(Color.parseColor("#b7b7b7"));
                        }
                    }
                }

                break;
            case R.id.demand_main_lin_boy:

                // Unlike the girl branch, the male value is stored before the flag check, so it is
                // saved in either branch.
                sexSelect = "male";
                MyApplication.sexSelect = sexSelect;
                if (!isClickBoy) {
                    if (currIndex == 1) {//当前页是需求库;获取通知性别

                        demand_main_tx_boy.setTextColor(Color.parseColor("#ff6450"));
                        demand_main_tx_girl.setTextColor(Color.parseColor("#b7b7b7"));
                        demand_main_tx_city.setTextColor(Color.parseColor("#b7b7b7"));
                        ((DemandHallFragment) btFragment).initData(sexSelect, 1, time, recommend, MyApplication.provinceSelect,
                                MyApplication.cityeSelect, MyApplication.zoneSelect, true);
                    } else {
                        demand_main_tx_boy.setTextColor(Color.parseColor("#ff6450"));
                        demand_main_tx_girl.setTextColor(Color.parseColor("#b7b7b7"));
                        demand_main_tx_city.setTextColor(Color.parseColor("#b7b7b7"));
                        ((SkillsHallFragment) secondFragment).initData(MyApplication.order, sexSelect, MyApplication.typeId,
                                page, MyApplication.provinceSelect, MyApplication.cityeSelect, MyApplication.zoneSelect, true);
                    }
                } else {
                    if (isClickBoy) {
                        if (currIndex == 1) {
                            demand_main_tx_boy.setTextColor(Color.parseColor("#b7b7b7"));
                        } else {
                            demand_main_tx_boy.setTextColor(Color.parseColor("#b7b7b7"));
                        }
                    }
                }
                break;
            case R.id.demand_main_lin_city:
                // Creating the filter here also marks the receiver as registered for onDestroy;
                // from this point on, broadcasts with this action reload the halls.
                filter = new IntentFilter("com.zalvaria.cc.broadcast.action");
                getActivity().registerReceiver(broadcastReceiver, filter);//注册广播接收
                // When isClickTime is false the order popup opens. On page 1 the current sex label
                // stays highlighted; on other pages both sex labels turn gray. When it is true the
                // flag clears and the city label goes to #333333.
                if (!isClickBoy) {
                    if (currIndex == 1) {//当前页是需求库;获取通知性别
                        if (sexSelect.equals("male")) {
                            demand_main_tx_boy.setTextColor(Color.parseColor("#ff6450"));
                        } else if (sexSelect.equals("female")) {
                            demand_main_tx_girl.setTextColor(Color.parseColor("#ff6450"));
                        }
                        demand_main_tx_city.setTextColor(Color.parseColor("#ff6450"));
                        if (!isClickTime) {
                            // Tells showPopupWindowTime to relabel its buttons as "newest" and
                            // "farthest".
                            typeSelect = R.id.demand_main_lin_city;
                            demand_main_tx_city.setTextColor(Color.parseColor("#ff6450"));
                            showPopupWindowTime(demand_main_lin_city);
                            isClickTime = true;
                        } else {
                            isClickTime = false;
                            demand_main_tx_city.setTextColor(Color.parseColor("#333333"));
                        }
                    } else {
                        demand_main_tx_boy.setTextColor(Color.parseColor("#b7b7b7"));
                        demand_main_tx_girl.setTextColor(Color.parseColor("#b7b7b7"));
                        demand_main_tx_city.setTextColor(Color.parseColor("#ff6450"));
                        if (!isClickTime) {
                            typeSelect = R.id.demand_main_lin_city;

                            demand_main_tx_city.setTextColor(Color.parseColor("#ff6450"));
                            showPopupWindowTime(demand_main_lin_city);

                            isClickTime = true;
                        } else {
                            isClickTime = false;
                            demand_main_tx_city.setTextColor(Color.parseColor("#333333"));
                        }
                    }
                } else {
                    if (isClickBoy) {
                        if (currIndex == 1) {
                            demand_main_tx_city.setTextColor(Color.parseColor("#b7b7b7"));
                        } else {
                            demand_main_tx_city.setTextColor(Color.parseColor("#b7b7b7"));
                        }
                    }
                }
                break;
            case R.id.demand_main_lin_more:
                // On page 1 the demand time/recommend popup opens at once; on other pages the
                // category list is fetched first and the popup opens in initData's callback.
                if (!isClick) {
                    demand_main_iv_arrow.setImageResource(R.mipmap.sel_arrow_uplon);
                    if (currIndex == 1) {
                        showPopupWindow(demand_main_lin_more);
                    } else {
                        initData();
                    }
                } else {
                    demand_main_iv_arrow.setImageResource(R.mipmap.sel_arrow_down);
                    if (currIndex == 1) {
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reloads page 1 of the demand hall with the global sex and location plus this class's
     * time/recommend state; called by the receiver.
     */
    public void initDemandData() {
        ((DemandHallFragment) btFragment).initData(MyApplication.sexSelect, 1, time, recommend, MyApplication.provinceSelect,
                MyApplication.cityeSelect, MyApplication.zoneSelect, true);
    }

    /**
     * Reloads the skills hall; it passes this fragment's sexSelect, whereas the order and category
     * popups pass MyApplication.sexSelect.
     */
    public void initSkillData() {
        ((SkillsHallFragment) secondFragment).initData(MyApplication.order, sexSelect, MyApplication.typeId,
                page, MyApplication.provinceSelect, MyApplication.cityeSelect, MyApplication.zoneSelect, true);
    }

    /**
     * 时间/推荐下拉筛选
     */
    private void showPopupWindow(View view) {

        getActivity().getWindow().getAttributes();
        if (popWindow == null) {
            // 一个自定义的布局，作为显示的内容
            View contentView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.popwindow_demand_select_type, null);
            // 设置按钮的点击事件
            final TextView demand_main_tx_time = (TextView) contentView.findViewById(R.id.demand_main_tx_time);
            final TextView demand_main_tx_recommend = (TextView) contentView.findViewById(R.id.demand_main_tx_recommend);
            LinearLayout demand_main_lin_time = (LinearLayout) contentView.findViewById(R.id.demand_main_lin_time);
            LinearLayout demand_main_lin_recommend = (LinearLayout) contentView.findViewById(R.id.demand_main_lin_recommend);

            dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

            // Full screen width in pixels, read from the default display; the height wraps the
            // content.
            popWindow = new PopupWindow(contentView,
                    dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);

            demand_main_lin_time.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    isClick = false;
                    demand_main_iv_arrow.setImageResource(R.mipmap.sel_arrow_down);
                    sex = "female";

                    // First click: time becomes "time", recommend is cleared, and the demand hall
                    // reloads with 1 as the second argument. Second click: both are cleared and
                    // only the color changes, with no reload.
                    if (!isClickTime) {

                        recommend = "";
                        time = "time";
                        demand_main_tx_time.setTextColor(Color.parseColor("#ff6450"));
                        demand_main_tx_recommend.setTextColor(Color.parseColor("#c0c0c0"));
                        ((DemandHallFragment) btFragment).initData(MyApplication.sexSelect, 1, time, recommend, provinceidSelect,
                                cityidSelect, zoneSelect, true);
                        isClickTime = true;
                        isClickRecomm = false;
                    } else if (isClickTime) {
                        //已经点击

                        isClickTime = false;
                        isClickRecomm = false;
                        recommend = "";
                        time = "";
                        demand_main_tx_time.setTextColor(Color.parseColor("#c0c0c0"));
                    }

                }
            });

            demand_main_lin_recommend.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    demand_main_iv_arrow.setImageResource(R.mipmap.sel_arrow_down);
                    isClick = false;
                    if (!isClickRecomm) {
                        recommend = "recommend";
                        isClickTime = false;
                        time = "";
                        demand_main_tx_time.setTextColor(Color.parseColor("#c0c0c0"));
                        demand_main_tx_recommend.setTextColor(Color.parseColor("#ff6450"));
                        ((DemandHallFragment) btFragment).initData(MyApplication.sexSelect, 0, time, recommend, provinceidSelect,
                                cityidSelect, zoneSelect, true);
                        isClickRecomm = true;

                    } else if (isClickRecomm) {
                        recommend = "";
                        isClickTime = false;
                        time = "";
                        isClickRecomm = false;
                        demand_main_tx_recommend.setTextColor(Color.parseColor("#c0c0c0"));
                    }
                }
            });
        }
        // Focusable with outside touch enabled, so a tap outside the popup also dismisses it.
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.showAsDropDown(view);
        // The dismiss listener is set again on every show; it resets isClick and turns the "more"
        // arrow back down.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                popWindow.dismiss();//隐藏pop
                isClick = false;
                demand_main_iv_arrow.setImageResource(R.mipmap.sel_arrow_down);
            }
        });
    }

    /**
     * Online-list sex popup built once and reused: "all" sends "", "male" and "female" send their
     * value. Each button stores the choice in sex and MyApplication.sex, relabels the passed
     * TextView, recolors the three buttons, dismisses the popup and reloads OnlineFragment from
     * page 1.
     */
    private void showPopupWindowOnlineSex(final TextView textView) {
        getActivity().getWindow().getAttributes();
        if (onlinepopwindow == null) {
            // 一个自定义的布局，作为显示的内容
            View contentView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.popwindow_online_select_sex, null);
            // 设置按钮的点击事件
            final Button pop_online_selectAll = (Button) contentView.findViewById(R.id.pop_online_selectAll);
            final Button pop_online_selectMale = (Button) contentView.findViewById(R.id.pop_online_selectMale);
            final Button pop_online_selectFeMale = (Button) contentView.findViewById(R.id.pop_online_selectFeMale);
            dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

            onlinepopwindow = new PopupWindow(contentView,
                    dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
            /**
             * 监听全部
             */
            pop_online_selectAll.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onlinepopwindow.dismiss();
                    isOnlieClickSex = false;
                    demand_main_iv_sex_arrow.setImageResource(R.mipmap.sel_arrow_down);
                    sex = "";
                    textView.setText("全部");
                    MyApplication.sex = "";
                    pop_online_selectAll.setTextColor(Color.parseColor("#ff6450"));
                    pop_online_selectMale.setTextColor(Color.parseColor("#b7b7b7"));
                    pop_online_selectFeMale.setTextColor(Color.parseColor("#b7b7b7"));


                    ((OnlineFragment) onlineFragment).initData("", 1, true);

                }
            });
            /**
             * 监听男
             */
            pop_online_selectMale.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onlinepopwindow.dismiss();
                    demand_main_iv_sex_arrow.setImageResource(R.mipmap.sel_arrow_down);
                    isOnlieClickSex = false;
                    sex = "male";
                    MyApplication.sex = sex;
                    textView.setText("男");
                    pop_online_selectAll.setTextColor(Color.parseColor("#b7b7b7"));
                    pop_online_selectMale.setTextColor(Color.parseColor("#ff6450"));
                    pop_online_selectFeMale.setTextColor(Color.parseColor("#b7b7b7"));

                    ((OnlineFragment) onlineFragment).initData("male", 1, true);
                }
            });
            /**
             * 监听女
             */
            pop_online_selectFeMale.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onlinepopwindow.dismiss();
                    demand_main_iv_sex_arrow.setImageResource(R.mipmap.sel_arrow_down);
                    isOnlieClickSex = false;
                    sex = "female";
                    MyApplication.sex = sex;
                    textView.setText("女");
                    pop_online_selectAll.setTextColor(Color.parseColor("#b7b7b7"));
                    pop_online_selectMale.setTextColor(Color.parseColor("#b7b7b7"));
                    pop_online_selectFeMale.setTextColor(Color.parseColor("#ff6450"));
                    ((OnlineFragment) onlineFragment).initData(sex, 1, true);
                }
            });
        }
        // Same dismiss setup as the other popups; anchored under the label passed in.
        onlinepopwindow.setFocusable(true);
        onlinepopwindow.setOutsideTouchable(true);
        onlinepopwindow.setBackgroundDrawable(new BitmapDrawable());
        onlinepopwindow.showAsDropDown(textView);
        onlinepopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // This listener resets isClick and the "more" arrow, not the sex arrow; the button
                // handlers reset the sex arrow themselves.
                onlinepopwindow.dismiss();//隐藏pop
                isClick = false;
                demand_main_iv_arrow.setImageResource(R.mipmap.sel_arrow_down);
            }
        });

    }

    /**
     * 筛选类别popwindow
     */
    private void showPopupSkillTypeWindow(View view) {

        getActivity().getWindow().getAttributes();
        if (skillpopwindow == null) {
            // 一个自定义的布局，作为显示的内容
            View contentView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.dialog_mian_demand_skillstype_list, null);
            HorizontalListView skill_type_linear = (HorizontalListView) contentView.findViewById(R.id.skill_type_linear);

            dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

            skillpopwindow = new PopupWindow(contentView,
                    dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
            typeIDSelectAdapter = new SkillTypeIDSelectAdapter(newSkillTypePo, getActivity());
            skill_type_linear.setAdapter(typeIDSelectAdapter);
            skill_type_linear.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    typeIDSelectAdapter.setSelectedItem(position);
                    typeIDSelectAdapter.notifyDataSetChanged();
                    skillpopwindow.dismiss();
                    isClick = false;
                    demand_main_iv_arrow.setImageResource(R.mipmap.sel_arrow_down);

                    // The item's id is read from the data list at the clicked position, cast to
                    // NewSkillTyeData, and becomes both typeId and MyApplication.typeId.
                    typeId = ((NewSkillTyeData) newSkillTypePo.getData().get(position)).getId();
                    MyApplication.typeId = typeId;
                    ((SkillsHallFragment) secondFragment).initData(MyApplication.order, MyApplication.sexSelect, MyApplication.typeId,
                            page, provinceidSelect, cityidSelect, zoneSelect, true);

                }
            });
        }
        skillpopwindow.setFocusable(true);
        skillpopwindow.setOutsideTouchable(true);
        skillpopwindow.setBackgroundDrawable(new BitmapDrawable());
        skillpopwindow.showAsDropDown(view);
        skillpopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                skillpopwindow.dismiss();//隐藏pop
                isClick = false;
                demand_main_iv_arrow.setImageResource(R.mipmap.sel_arrow_down);
            }
        });
    }

    /**
     * Order popup for the skills hall. The content view is inflated on every call, while the
     * PopupWindow is created only on the first call with that call's content. When typeSelect is
     * the city row's id, the two buttons are relabeled "newest" and "farthest".
     */
    private void showPopupWindowTime(View view) {

        getActivity().getWindow().getAttributes();
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.new_home_search_list_by_type, null);
        // 设置按钮的点击事件
        final TextView newHome_select_tx_bton1 = (TextView) contentView.findViewById(R.id.newHome_select_tx_bton1);
        final TextView newHome_select_tx_bton2 = (TextView) contentView.findViewById(R.id.newHome_select_tx_bton2);
        LinearLayout newHome_select_lin_bton1 = (LinearLayout) contentView.findViewById(R.id.newHome_select_lin_bton1);
        LinearLayout newHome_select_lin_bton2 = (LinearLayout) contentView.findViewById(R.id.newHome_select_lin_bton2);

        /*城市选择时，按钮文字设置为最新发布和最远发布*/

        if (typeSelect == R.id.demand_main_lin_city) {
            newHome_select_tx_bton1.setText("最新发布");
            newHome_select_tx_bton2.setText("最远发布");
        }


        dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        if (popWindowTime == null) {
            popWindowTime = new PopupWindow(contentView,
                    dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        /**
         * 最新发布
         */
        newHome_select_lin_bton1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Sets order -1 whatever the toggle state. First click: flag true, button 1 in
                // accent. Second click: flag false, button 2 in accent while order stays -1.
                // Either way the skills hall reloads.
                order = -1;
                MyApplication.order = order;
                isClickTimeLong = false;

                if (!isClickTimeNew) {
                    newHome_select_tx_bton1.setTextColor(Color.parseColor("#ff6450"));
                    newHome_select_tx_bton2.setTextColor(Color.parseColor("#c0c0c0"));
                    isClickTimeNew = true;

                } else if (isClickTimeNew) {
                    isClickTimeNew = false;

                    newHome_select_tx_bton1.setTextColor(Color.parseColor("#c0c0c0"));
                    newHome_select_tx_bton2.setTextColor(Color.parseColor("#ff6450"));
                }

                ((SkillsHallFragment) secondFragment).initData(MyApplication.order, MyApplication.sexSelect, MyApplication.typeId,
                        page, provinceidSelect, cityidSelect, zoneSelect, true);
            }
        });
        /**
         * 最远发布。。。。
         */
        newHome_select_lin_bton2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Mirror of the "newest" handler with order 3: each click reloads, and the toggle
                // only swaps which label is in the accent color.
                order = 3;
                MyApplication.order = order;
                isClickTimeNew = false;

                if (!isClickTimeLong) {
                    isClickTimeLong = true;

                    newHome_select_tx_bton1.setTextColor(Color.parseColor("#c0c0c0"));
                    newHome_select_tx_bton2.setTextColor(Color.parseColor("#ff6450"));
                } else if (isClickTimeLong) {
                    isClickTimeLong = false;

                    newHome_select_tx_bton1.setTextColor(Color.parseColor("#ff6450"));
                    newHome_select_tx_bton2.setTextColor(Color.parseColor("#c0c0c0"));
                }
                ((SkillsHallFragment) secondFragment).initData(MyApplication.order, MyApplication.sexSelect, MyApplication.typeId,
                        page, provinceidSelect, cityidSelect, zoneSelect, true);
            }
        });

        popWindowTime.setFocusable(true);
        popWindowTime.setOutsideTouchable(true);
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        popWindowTime.setBackgroundDrawable(new BitmapDrawable());
        popWindowTime.showAsDropDown(view);
        // On dismiss it clears isClickTime, grays the city label and resets typeSelect to 0, so a
        // later call without the city row keeps the layout's own button labels.
        popWindowTime.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isClickTime = false;
                demand_main_tx_city.setTextColor(Color.GRAY);
                typeSelect = 0;
                popWindowTime.dismiss();//隐藏pop
            }
        });
    }

    /**
     * 页卡切换监听
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // Sets currIndex first so the filter handlers see the new page. Page 1 shows only
            // lin_type, page 2 shows lin_type and the city row, and pages 0 and 3 hide both.
            // lin_type_sex is hidden on every page.
            currIndex = arg0;
            int i = currIndex + 1;
            if (currIndex == 0) {
                view4.setTextColor(0xffff6450);
                view2.setTextColor(Color.GRAY);
                view3.setTextColor(Color.GRAY);
                view1.setTextColor(Color.GRAY);
                lin_type.setVisibility(View.GONE);//其它页面内容
                lin_type_sex.setVisibility(View.GONE);//其它页面内容
                demand_main_lin_city.setVisibility(View.GONE);//其它页面内容

                tab1.setBackgroundColor(Color.parseColor("#ff6450"));
                tab2.setBackgroundColor(Color.parseColor("#ffffff"));
                tab3.setBackgroundColor(Color.parseColor("#ffffff"));
                tab4.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            if (currIndex == 1) {
                view1.setTextColor(0xffff6450);
                view2.setTextColor(Color.GRAY);
                view3.setTextColor(Color.GRAY);
                lin_type.setVisibility(View.VISIBLE);//需求库内容
                view4.setTextColor(Color.GRAY);
                lin_type_sex.setVisibility(View.GONE);//其它页面内容
                demand_main_lin_city.setVisibility(View.GONE);//其它页面内容
                tab1.setBackgroundColor(Color.parseColor("#ffffff"));
                tab2.setBackgroundColor(Color.parseColor("#ff6450"));
                tab3.setBackgroundColor(Color.parseColor("#ffffff"));
                tab4.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            if (currIndex == 2) {
                view1.setTextColor(Color.GRAY);
                view2.setTextColor(0xffff6450);
                view3.setTextColor(Color.GRAY);
                lin_type.setVisibility(View.VISIBLE);//技能界面内容

                view4.setTextColor(Color.GRAY);
                lin_type_sex.setVisibility(View.GONE);//其它页面内容
                demand_main_lin_city.setVisibility(View.VISIBLE);//城市选择内容
                tab1.setBackgroundColor(Color.parseColor("#ffffff"));
                tab2.setBackgroundColor(Color.parseColor("#ffffff"));
                tab3.setBackgroundColor(Color.parseColor("#ff6450"));
                tab4.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            if (currIndex == 3) {
                view4.setTextColor(Color.GRAY);
                view1.setTextColor(Color.GRAY);
                view2.setTextColor(Color.GRAY);
                view3.setTextColor(0xffff6450);
                lin_type.setVisibility(View.GONE);//其它页面内容
                lin_type_sex.setVisibility(View.GONE);//其它页面内容

                demand_main_lin_city.setVisibility(View.GONE);//其它页面内容
                tab1.setBackgroundColor(Color.parseColor("#ffffff"));
                tab2.setBackgroundColor(Color.parseColor("#ffffff"));
                tab3.setBackgroundColor(Color.parseColor("#ffffff"));
                tab4.setBackgroundColor(Color.parseColor("#ff6450"));
            }
        }
    }

    /**
     * 头标点击监听
     */
    public class txListener implements View.OnClickListener {
        /**
         * Page index for this label, fixed at construction; 0 to 3 match the pager's fragment
         * order.
         */
        private int index = 0;

        public txListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            mPager.setCurrentItem(index);
            if (index == 0) {

                view4.setTextColor(0xffff6450);
                view2.setTextColor(Color.GRAY);
                view3.setTextColor(Color.GRAY);
                view1.setTextColor(Color.GRAY);

                lin_type.setVisibility(View.GONE);//需求库内容
                lin_type_sex.setVisibility(View.GONE);//其它页面内容
                demand_main_lin_city.setVisibility(View.GONE);//其它页面内容
                tab1.setBackgroundColor(Color.parseColor("#ff6450"));
                tab2.setBackgroundColor(Color.parseColor("#ffffff"));
                tab3.setBackgroundColor(Color.parseColor("#ffffff"));
                tab4.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            if (index == 1) {
                view1.setTextColor(0xffff6450);
                view2.setTextColor(Color.GRAY);
                view3.setTextColor(Color.GRAY);
                view4.setTextColor(Color.GRAY);

                lin_type.setVisibility(View.VISIBLE);//需求库内容
                demand_main_lin_city.setVisibility(View.GONE);//其它页面内容

                tab1.setBackgroundColor(Color.parseColor("#ffffff"));
                tab2.setBackgroundColor(Color.parseColor("#ff6450"));
                tab3.setBackgroundColor(Color.parseColor("#ffffff"));
                tab4.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            if (index == 2) {
                view1.setTextColor(Color.GRAY);
                view2.setTextColor(0xffff6450);
                view3.setTextColor(Color.GRAY);
                view4.setTextColor(Color.GRAY);

                demand_main_lin_city.setVisibility(View.VISIBLE);//城市选择内容
                lin_type.setVisibility(View.VISIBLE);//需求库内容

                tab1.setBackgroundColor(Color.parseColor("#ffffff"));
                tab2.setBackgroundColor(Color.parseColor("#ffffff"));
                tab3.setBackgroundColor(Color.parseColor("#ff6450"));
                tab4.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            if (index == 3) {
                view1.setTextColor(Color.GRAY);
                view2.setTextColor(Color.GRAY);
                view3.setTextColor(0xffff6450);
                view4.setTextColor(Color.GRAY);

                lin_type.setVisibility(View.GONE);//需求库内容
                demand_main_lin_city.setVisibility(View.GONE);//其它页面内容
                lin_type_sex.setVisibility(View.GONE);//其它页面内容

                tab1.setBackgroundColor(Color.parseColor("#ffffff"));
                tab2.setBackgroundColor(Color.parseColor("#ffffff"));
                tab3.setBackgroundColor(Color.parseColor("#ffffff"));
                tab4.setBackgroundColor(Color.parseColor("#ff6450"));
            }
        }
    }
}
