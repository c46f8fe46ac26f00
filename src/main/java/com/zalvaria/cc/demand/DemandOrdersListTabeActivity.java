/*
 * Hosts two tabbed pages of appointment lists in a ViewPager, with a sliding tab line under the
 * headers and a "NEW" badge on each header. Each onResume posts a status request with type 1. Only
 * a reply with status "0" stores it in MyApplication.taTomedemandMessageStatusPo and then sends a
 * second request with type 0. That second success stores
 * MyApplication.meTOtademandMessageStatusPo, sizes the tab line and rebuilds the pager on the page
 * held in type. Tab clicks and swipes update type, so a rebuild reopens the last tab chosen.
 */
package com.zalvaria.cc.demand;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.google.gson.Gson;
import com.readystatesoftware.viewbadger.BadgeView;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseOrderFragmentActivity;
import com.zalvaria.cc.beans.demand.SkillMessageStatusPo;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;

import java.util.ArrayList;
import java.util.List;

/**
 * 我与TA的约
 */
public class DemandOrdersListTabeActivity extends BaseOrderFragmentActivity {
    private ViewPager mPageVp;
    private ImageView mTabLineIv;
    private TextView tx_meyueta, tx_tayueme;
    private List<Fragment> mFragmentList;
    private LinearLayout durian_back_lin_left, lin_meyueta, lin_tayueme;
    /**
     * Display width in pixels, set by initTabLineWidth and read by the slide math in
     * onPageScrolled.
     */
    private int screenWidth;
    /**
     * Page selected last, written by onPageSelected; it picks which branch of onPageScrolled
     * applies.
     */
    private int currentIndex;

    private DemandMeZalvaRiaFragment MeZalvaRiaFragment;
    private MyFragmentPagerAdapter mFragmentAdapter;
    /**
     * Reply of the type 1 request, handed to the fragment at page index 1 on each rebuild.
     */
    private SkillMessageStatusPo skillMessageStatusPo;

    private DemandTAYueMeFragments TaYueMeFragment;
    /**
     * Reply of the type 0 request, handed to the fragment at page index 0 on each rebuild.
     */
    private SkillMessageStatusPo skillMessageStatusPo2;
    // BadgeView
    BadgeView badgeView, badgeView1;
    // 去发布约TA按钮
    private Button demandprders_btok;
    Intent intent;
    /**
     * type is the page index used when the pager is built; it starts from the "type" extra and
     * follows later tab changes. width is the measured natural width of durian_back_lin_left.
     */
    private int type = 0, type2 = 0, width;

    /**
     * Closes the analytics page and session that onResume opens, so each start call has a matching
     * end call.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DemandOrdersListTabeActivity");
        MobclickAgent.onPause(this);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_demandorders);
        setImmerseLayout(findViewById(R.id.common_back));
        intent = getIntent();
        // Both extras default to 0 when absent, so without a "type" extra the pager opens on page
        // 0.
        type = intent.getIntExtra("type", 0);
        type2 = intent.getIntExtra("type2", 0);
        // 返回键
        initBackButton();

        // 初始化控件
        initView();

        // 初始化BadgeView
        badgeView = new BadgeView(this, lin_meyueta);
        // The badge attaches to lin_meyueta, so initView must have run first; only its styling is
        // set here, and the status reply in initData decides whether it shows.
        badgeView.setText("NEW"); // "NEW"文本
        badgeView.setTextColor(Color.parseColor("#ff6450")); // "NEW"文本颜色
        badgeView.setBadgeBackgroundColor(Color.parseColor("#00000000")); // "NEW"背景色
        badgeView.setBadgePosition(BadgeView.POSITION_TOP_LEFT);
        badgeView.setAlpha(1);
        badgeView.setTextSize(12);
        badgeView.setBackgroundResource(R.drawable.badgeview_shape_back);
        badgeView.setBadgeMargin(70, 20);

        // 初始化BadgeView
        badgeView1 = new BadgeView(this, lin_tayueme);
        // Styled the same as badgeView and attached to lin_tayueme; only initData2's reply
        // switches it on or off.
        badgeView1.setText("NEW"); // "NEW"文本
        badgeView1.setTextColor(Color.parseColor("#ff6450")); // "NEW"文本颜色
        badgeView1.setBadgeBackgroundColor(Color.parseColor("#00000000")); // "NEW"背景色
        badgeView1.setBadgePosition(BadgeView.POSITION_TOP_LEFT);
        badgeView1.setAlpha(1);
        badgeView1.setTextSize(12);
        badgeView1.setBackgroundResource(R.drawable.badgeview_shape_back);
        badgeView1.setBadgeMargin(70, 20);

        // 发布约TA按钮
        demandprders_btok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens ReleaseDemandActivity with no extras; when the user comes back, onResume
                // reloads the statuses.
                Intent intent = new Intent(DemandOrdersListTabeActivity.this,
                        ReleaseDemandActivity.class);
                startActivity(intent);
            }
        });
    }

    protected void onResume() {
        // Runs on first show and on every return, so the two status requests and the pager rebuild
        // repeat each time.
        super.onResume();
        MobclickAgent.onPageStart("DemandOrdersListTabeActivity"); // 统计页面
        MobclickAgent.onResume(this);

        /** 初始化数据 */
        initData(1);
    }

    /**
     * 初始化菜单按钮
     */
    private void initView() {
        demandprders_btok = (Button) findViewById(R.id.demandprders_btok);
        tx_tayueme = (TextView) findViewById(R.id.tx_tayueme);
        tx_meyueta = (TextView) findViewById(R.id.tx_meyueta);
        mTabLineIv = (ImageView) findViewById(R.id.id_tab_line_iv);
        mPageVp = (ViewPager) findViewById(R.id.id_page_vp);
        durian_back_lin_left = (LinearLayout) findViewById(R.id.durian_back_lin_left);
        lin_meyueta = (LinearLayout) findViewById(R.id.lin_meyueta);
        lin_tayueme = (LinearLayout) findViewById(R.id.lin_tayueme);
        // Measuring with UNSPECIFIED specs before layout yields the view's natural width, which
        // the tab-line math needs before anything is drawn.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        durian_back_lin_left.measure(widthSpec, heightSpec);
        width = durian_back_lin_left.getMeasuredWidth();
        // The line stays hidden until the first reply reaches initData.
        mTabLineIv.setVisibility(View.INVISIBLE);
        // Header clicks map lin_meyueta to page 0 and lin_tayueme to page 1.
        lin_meyueta.setOnClickListener(new txListener(0));
        lin_tayueme.setOnClickListener(new txListener(1));
    }

    /**
     * 初始化ViewPager
     */
    private void init(int index) {
        // New fragments are made on every call, each given the latest reply, so each successful
        // load replaces the previous pages.
        mFragmentList = new ArrayList<Fragment>();
        // List order fixes the page index: 0 is TaYueMeFragment, 1 is MeZalvaRiaFragment.
        TaYueMeFragment = new DemandTAYueMeFragments(skillMessageStatusPo2);
        MeZalvaRiaFragment = new DemandMeZalvaRiaFragment(skillMessageStatusPo);
        mFragmentList.add(TaYueMeFragment);
        mFragmentList.add(MeZalvaRiaFragment);

        mFragmentAdapter = new MyFragmentPagerAdapter(
                getSupportFragmentManager(), mFragmentList);
        // On reload the adapter gets a fresh list that holds the same two fragment instances in
        // the same order.
        mFragmentAdapter
                .setOnReloadListener(new MyFragmentPagerAdapter.OnReloadListener() {
                    @Override
                    public void onReload() {
                        List<Fragment> mFragmentListFragments = new ArrayList<Fragment>();
                        mFragmentListFragments.add(TaYueMeFragment);
                        mFragmentListFragments.add(MeZalvaRiaFragment);
                        mFragmentAdapter
                                .setPagerItems(mFragmentListFragments);
                    }

                });
        mPageVp.setAdapter(mFragmentAdapter);
        // The index comes from type, so the first load follows the intent extra and later loads
        // reopen the last tab chosen.
        mPageVp.setCurrentItem(index);
        mPageVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageScrollStateChanged(int arg0) {
            }

            public void onPageScrolled(int position, float offset,
                                       int offsetPixels) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv
                        .getLayoutParams();
                // The travel between pages is half of value. For example, screenWidth 1080 and
                // width 140 give value 800, which is a step of 400 px.
                int value = screenWidth - width * 2;
                // With that step, a swipe right from page 0 at offset 0.5 gives 0.5 × 400 + 0 =
                // 200. A swipe back from page 1 at offset 0.25 gives −0.75 × 400 + 400 = 100,
                // which moves toward 0 as the offset falls.
                if (currentIndex == 0 && position == 0) { // 0->1
                    lp.leftMargin = (int) (offset * (value * 1.0 / 2) + currentIndex
                            * (value / 2));
                } else if (currentIndex == 1 && position == 0) { // 1->0
                    lp.leftMargin = (int) (-(1 - offset) * (value * 1.0 / 2) + currentIndex
                            * (value / 2));
                } else if (currentIndex == 1 && position == 1) { // 1->2
                    lp.leftMargin = (int) (offset * (value * 1.0 / 2) + currentIndex
                            * (value / 2));
                } else if (currentIndex == 2 && position == 1) { // 2->1
                    lp.leftMargin = (int) (-(1 - offset) * (value * 1.0 / 2) + currentIndex
                            * (value / 2));
                }
                // Setting the params again makes the view lay out with the new margin.
                mTabLineIv.setLayoutParams(lp);
            }

            public void onPageSelected(int position) {
                // Both labels are greyed first, and then only the one for the new page gets the
                // highlight colour.
                resetTextView();
                /** 0 我与TA的约图标 1 TA与我的约图标 **/
                switch (position) {
                    case 0:

                        // Recording type makes the next rebuild reopen this page, and hiding the
                        // badge clears the mark once the tab is viewed.
                        type = 0;
                        badgeView.hide();
                        tx_meyueta.setTextColor(Color.parseColor("#91d7a3"));
                        break;
                    case 1:
                        type = 1;
                        tx_tayueme.setTextColor(Color.parseColor("#91d7a3"));
                        badgeView1.hide();
                        break;
                    default:
                        break;
                }
                // This is stored after the switch, so onPageScrolled always reads the page that
                // the swipe started from.
                currentIndex = position;
            }
        });

    }

    /**
     * 初始化ViewPager标线的宽度
     */
    @SuppressWarnings("deprecation")
    private void initTabLineWidth() {
        DisplayMetrics dpMetrics = new DisplayMetrics();
        // Uses the default display's metrics, so screenWidth is the full display width in pixels.
        getWindow().getWindowManager().getDefaultDisplay()
                .getMetrics(dpMetrics);
        screenWidth = dpMetrics.widthPixels;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv
                .getLayoutParams();
        int value = screenWidth - width * 2;
        // The line spans half of what remains after twice width; with the numbers above, (1080 −
        // 280) / 2 = 400 px.
        lp.width = value / 2;
        mTabLineIv.setLayoutParams(lp);
    }

    /*
     * 改变textview颜色
     */
    private void resetTextView() {
        tx_meyueta.setTextColor(Color.parseColor("#b2b3b4"));
        tx_tayueme.setTextColor(Color.parseColor("#b2b3b4"));
    }

    /**
     * Second step of a load, issued only from initData's success branch with typeStatus 0.
     */
    private void initData2(int typeStatus) {
        String url = "http://app.dating-service.example/v3/member/demandMessageStatus?type=" + typeStatus;
        // 创建Http请求队列，获得一个请求队列
        VolleyNet.Http_net(getApplicationContext());
        com.android.volley.toolbox.StringRequest gsonRequest = new com.android.volley.toolbox.StringRequest(
                Method.POST, url,
                new com.android.volley.Response.Listener<String>() {
                    public void onResponse(String response) {
                        Gson gson = new Gson();
                        // The reply is parsed before its status is checked, so the field holds the
                        // latest reply even when the status isn't "0".
                        skillMessageStatusPo2 = gson.fromJson(response,
                                SkillMessageStatusPo.class);
                        if (skillMessageStatusPo2.getStatus().equals("0")) {
                            MyApplication.meTOtademandMessageStatusPo = skillMessageStatusPo2;
                            // The line is sized before the pager is built. init runs only here,
                            // after initData has set MyApplication.taTomedemandMessageStatusPo,
                            // because DemandTAYueMeFragments reads that field when it creates its
                            // view.
                            initTabLineWidth();
                            init(type);
                            // The badge hides only when both values equal "0". For example,
                            // conduct "2" with end "0" shows it.
                            if (skillMessageStatusPo2.getData().getConduct()
                                    .equals("0")
                                    && skillMessageStatusPo2.getData().getEnd()
                                    .equals("0")) {
                                badgeView1.hide();
                            } else {
                                badgeView1.show();
                            }
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    // A network error only shows a short notice. The pager, tab line and badges
                    // stay as they were, and on the first load no pager is built.
                    public void onErrorResponse(
                            com.android.volley.VolleyError error) {
                        ToastUtils.DiyToast(getApplicationContext(), "网络异常！");
                    }
                });
        gsonRequest
                .setRetryPolicy(new DefaultRetryPolicy(500000,
                        1,
                        1.0F));
        VolleyNet.mQueue.add(gsonRequest);
    }

    /**
     * 获取状态
     */
    private void initData(int type) {
        String url = "http://app.dating-service.example/v3/member/demandMessageStatus?type=" + type;
        // 创建Http请求队列，获得一个请求队列
        VolleyNet.Http_net(getApplicationContext());
        com.android.volley.toolbox.StringRequest gsonRequest = new com.android.volley.toolbox.StringRequest(
                Method.POST, url,
                new com.android.volley.Response.Listener<String>() {
                    public void onResponse(String response) {
                        Gson gson = new Gson();
                        // The tab line becomes visible on any reply, even one whose status isn't
                        // "0".
                        mTabLineIv.setVisibility(View.VISIBLE);
                        skillMessageStatusPo = gson.fromJson(response,
                                SkillMessageStatusPo.class);
                        if (skillMessageStatusPo.getStatus().equals("0")) {
                            // This is stored before initData2 runs, so the shared field is in
                            // place before the pager's fragments build their views.
                            MyApplication.taTomedemandMessageStatusPo = skillMessageStatusPo;
                            // Any status other than "0" ends the load here: no second request, no
                            // pager rebuild, and the badges stay as they are.
                            initData2(0);
                            if (skillMessageStatusPo.getData().getConduct()
                                    .equals("0")
                                    && skillMessageStatusPo.getData().getEnd()
                                    .equals("0")) {
                                badgeView.hide();
                            } else {
                                badgeView.show();
                            }

                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    public void onErrorResponse(
                            com.android.volley.VolleyError error) {
                        // On failure initData2 is never issued, so on the first load no pager is
                        // built.
                        ToastUtils.DiyToast(getApplicationContext(), "网络异常！");
                    }
                });
        gsonRequest
                .setRetryPolicy(new DefaultRetryPolicy(500000,
                        1,
                        1.0F));
        VolleyNet.mQueue.add(gsonRequest);
    }

    /**
     * Click handler bound to one page index when it is built; when the click changes the page,
     * onPageSelected also runs and repeats the recolouring.
     */
    public class txListener implements OnClickListener {
        private int index = 0;

        public txListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            mPageVp.setCurrentItem(index);

            if (index == 0) {
                tx_meyueta.setTextColor(Color.parseColor("#91d7a3"));
                tx_tayueme.setTextColor(Color.GRAY);
                badgeView.hide();
                // type follows the chosen index so the next rebuild reopens it.
                type = 0;
            }
            if (index == 1) {
                tx_meyueta.setTextColor(Color.GRAY);
                tx_tayueme.setTextColor(Color.parseColor("#91d7a3"));
                type = 1;
                badgeView1.hide();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // After stop, getAdapter returns null until the next successful initData2 reply builds a
        // new adapter.
        mFragmentAdapter = null;
    }

    public MyFragmentPagerAdapter getAdapter() {
        return mFragmentAdapter;
    }
}
