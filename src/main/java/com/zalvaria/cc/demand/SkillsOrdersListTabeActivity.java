/*
 * Displays two order tabs in a ViewPager with a sliding indicator line, and a button that opens
 * ReleaseSkillActivity. Each resume starts a chain of two requests. It fetches status type 1 and,
 * only if that succeeds, fetches type 0. Only when the second request also succeeds does it size
 * the indicator and rebuild both fragments from the two parsed responses. Each response decides
 * whether its tab's NEW badge shows, and both are also stored in MyApplication statics. Tab clicks
 * and page changes recolour the labels, hide the chosen tab's badge and record the page in type,
 * so a rebuild reopens the same tab.
 */
package com.zalvaria.cc.demand;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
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
 * 有愿望别人帮你达成的订单
 */
public class SkillsOrdersListTabeActivity extends BaseOrderFragmentActivity {
    /**
     * Two-tab order screen. Tab 0 is MeZalvaRiaFragment, fed by status type 1; tab 1 is
     * TAYueMeFragments, fed by status type 0. Each tab has a "NEW" badge and a sliding indicator
     * line.
     */
    private LinearLayout durian_back_lin_left;
    private Button skillprders_btok;
    private TextView tx_tayueme, tx_meyueta;
    private ImageView mTabLineIv;// 标题栏指示的划线
    private ViewPager skill_orders_viewPager;
    /**
     * The page selected last. onPageScrolled uses it to choose which margin formula to apply.
     */
    private int currentIndex;
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();
    private MyFragmentPagerAdapter mFragmentAdapter;
    private MeZalvaRiaFragment MeZalvaRiaFragment;
    private TAYueMeFragments TaYueMeFragment;
    /**
     * width is the measured natural width of the back area and is set in initView. screenWidth
     * stays 0 until initTabLineWidth runs after the second response.
     */
    private int screenWidth, width;
    private SkillMessageStatusPo skillMessageStatusPo, skillMessageStatusPo2;
    private boolean isShow = true;
    private LinearLayout lin_meyueta, lin_tayueme;
    BadgeView badgeView, badgeView1;
    /**
     * The page the pager reopens when init rebuilds it. onPageSelected keeps it at 0 or 1.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_skillorders);
        setImmerseLayout(findViewById(R.id.common_back));
        initBackButton();
        initView();
        // badgeView hangs on tab 0's label and badgeView1 on tab 1's. Both are styled the same and
        // appear only when a status response calls show.
        badgeView = new BadgeView(SkillsOrdersListTabeActivity.this, lin_meyueta);
        badgeView.setText("NEW");
        badgeView.setTextColor(Color.parseColor("#ff6450")); //文本颜色
        badgeView.setBadgeBackgroundColor(Color.parseColor("#00000000"));//背景颜色
        badgeView.setBadgePosition(1);//位置
        badgeView.setAlpha((float) 1.0);//透明度

        badgeView.setTextSize(12);
        badgeView.setBackgroundResource(R.drawable.badgeview_shape_back);
        badgeView.setBadgeMargin(70, 20);//间距

        badgeView1 = new BadgeView(this, lin_tayueme);
        badgeView1.setText("NEW");
        badgeView1.setTextColor(Color.parseColor("#ff6450")); //文本颜色
        badgeView1.setBadgeBackgroundColor(Color.parseColor("#00000000"));//背景颜色
        badgeView1.setBadgePosition(1);//位置
        badgeView1.setAlpha((float) 1.0);//透明度

        badgeView1.setTextSize(12);
        badgeView1.setBackgroundResource(R.drawable.badgeview_shape_back);
        badgeView1.setBadgeMargin(70, 20);//间距
        // Opens the release screen. When the user returns, onResume refetches both statuses.
        skillprders_btok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SkillsOrdersListTabeActivity.this, ReleaseSkillActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initView() {
        skillprders_btok = (Button) findViewById(R.id.skillprders_btok);
        tx_tayueme = (TextView) findViewById(R.id.tx_tayueme);
        tx_meyueta = (TextView) findViewById(R.id.tx_meyueta);
        mTabLineIv = (ImageView) findViewById(R.id.id_tab_line_iv);
        skill_orders_viewPager = (ViewPager) findViewById(R.id.skill_orders_viewPager);
        durian_back_lin_left = (LinearLayout) findViewById(R.id.durian_back_lin_left);
        mTabLineIv.setVisibility(View.INVISIBLE);
        lin_meyueta = (LinearLayout) findViewById(R.id.lin_meyueta);
        lin_tayueme = (LinearLayout) findViewById(R.id.lin_tayueme);
        // Measuring with UNSPECIFIED specs gives the back area's natural width before layout. The
        // indicator width is derived from it.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        durian_back_lin_left.measure(w, h);
        width = durian_back_lin_left.getMeasuredWidth();
        // Tapping a label switches the page, colours that label and hides that tab's badge.
        lin_meyueta.setOnClickListener(new txListener(0));
        lin_tayueme.setOnClickListener(new txListener(1));


    }

    public class txListener implements View.OnClickListener {
        private int index = 0;

        public txListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // This also triggers onPageSelected when the page actually changes, which recolours
            // both labels again.
            skill_orders_viewPager.setCurrentItem(index);
            if (index == 0) {

                tx_meyueta.setTextColor(Color.parseColor("#ff6450"));
                tx_tayueme.setTextColor(Color.GRAY);
                badgeView.hide();

            }
            if (index == 1) {
                tx_meyueta.setTextColor(Color.GRAY);
                tx_tayueme.setTextColor(Color.parseColor("#ff6450"));
                badgeView1.hide();
            }

        }


    }

    @Override
    protected void onResume() {

        super.onResume();
        MobclickAgent.onPageStart("SelectAddressDateActivity"); //统计页面
        MobclickAgent.onResume(this);
        // Runs on every resume, so coming back to the screen refetches both statuses and rebuilds
        // the pager.
        initData(1);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SelectAddressDateActivity");
        MobclickAgent.onPause(this);

    }

    private void init(int index) {
        // Fragments are recreated on each successful load, so they always carry the latest status
        // objects.
        mFragmentList.clear();
        MeZalvaRiaFragment = new MeZalvaRiaFragment(skillMessageStatusPo);
        TaYueMeFragment = new TAYueMeFragments(skillMessageStatusPo2);
        mFragmentList.add(MeZalvaRiaFragment);
        mFragmentList.add(TaYueMeFragment);
        mFragmentAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList);
        // Hands the adapter a new list holding the two current fragments, in the same order as
        // mFragmentList.
        mFragmentAdapter.setOnReloadListener(new MyFragmentPagerAdapter.OnReloadListener() {
            @Override
            public void onReload() {
                List<Fragment> mFragmentList = new ArrayList<>();
                mFragmentList.add(MeZalvaRiaFragment);
                mFragmentList.add(TaYueMeFragment);
                mFragmentAdapter.setPagerItems(mFragmentList);
            }
        });

        // The current item is set before the page listener is attached, so restoring type does not
        // run onPageSelected.
        skill_orders_viewPager.setAdapter(mFragmentAdapter);// giving the
        // skill_orders_viewpager an
        // adapter.
        skill_orders_viewPager.setCurrentItem(index);
        skill_orders_viewPager
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    public void onPageScrolled(int position, float offset, int offsetPixels) {
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv
                                .getLayoutParams();
                        int a = screenWidth - width * 2;
                        if (currentIndex == 0 && position == 0) {
                            // Dragging forward from tab 0 moves the line by offset times a/2. An
                            // offset of 0.5 gives a leftMargin of 200 with a = 800.
                            lp.leftMargin = (int) ((offset)
                                    * (a * 1.0 / 2) + currentIndex
                                    * (a / 2));
                        } else if (currentIndex == 1 && position == 0) {
                            // Dragging back from tab 1 reports position 0. An offset of 0.25 gives
                            // (0.25 - 1) * 400 + 400 = 100.
                            lp.leftMargin = (int) ((offset - 1)
                                    * (a * 1.0 / 2) + currentIndex
                                    * (a / 2));
                        } else if (currentIndex == 1 && position == 1) {
                            lp.leftMargin = (int) ((offset)
                                    * (a * 1.0 / 2) + currentIndex
                                    * (a / 2));
                        } else if (currentIndex == 2 && position == 1) {
                            lp.leftMargin = (int) ((offset - 1)
                                    * (a * 1.0 / 2) + currentIndex
                                    * (a / 2));
                        }

                        mTabLineIv.setLayoutParams(lp);
                    }

                    // Resets both labels to grey, then highlights the new page's label, hides its
                    // badge and remembers it in type for the next rebuild.
                    public void onPageSelected(int position) {
                        removeTextColor();
                        switch (position) {
                            case 0:
                                type = 0;
                                tx_meyueta.setTextColor(Color
                                        .parseColor("#ff6450"));
                                badgeView.hide();
                                break;
                            case 1:
                                type = 1;
                                tx_tayueme.setTextColor(Color
                                        .parseColor("#ff6450"));
                                badgeView1.hide();

                                break;


                        }
                        currentIndex = position;
                    }

                    public void onPageScrollStateChanged(int state) {
                    }
                });

    }


    private void initTabLineWidth() {
        DisplayMetrics dpMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay()
                .getMetrics(dpMetrics);
        // Read here and then used by onPageScrolled. It is only known once the second response
        // arrives.
        screenWidth = dpMetrics.widthPixels;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv.getLayoutParams();
        int a = screenWidth - width * 2;
        lp.width = a / 2;
        mTabLineIv.setLayoutParams(lp);
    }

    private void removeTextColor() {
        tx_meyueta.setTextColor(Color.parseColor("#b2b3b4"));
        tx_tayueme.setTextColor(Color.parseColor("#b2b3b4"));

    }

    /**
     * Second step of the chain, run only from a successful type-1 response. It supplies tab 1's
     * data and badge and triggers the pager build.
     */
    private void initData2(int typeStatus) {
        String url = "http://app.skills.example/v3/member/skillMessageStatus?type=" + typeStatus;
        VolleyNet.Http_net(getApplicationContext());
        StringRequest gsonRequest = new StringRequest(
                Request.Method.POST,
                url,
                new Response.Listener<String>() {


                    @Override
                    public void onResponse(String response) {
                        Gson gson = new Gson();
                        // Kept as a field because init passes it to TAYueMeFragments.
                        skillMessageStatusPo2 = gson
                                .fromJson(response, SkillMessageStatusPo.class);
                        if (skillMessageStatusPo2.getStatus().equals("0")) {
                            MyApplication.taxTomeToskillMessageStatusPo = skillMessageStatusPo2;
                            // The indicator and pager are built only after both statuses have
                            // succeeded in this resume.
                            initTabLineWidth();
                            init(type);
                            // The counts are compared as strings. If conduct, end and evaluate are
                            // all "0", the badge hides. Any other value, such as end "2", shows
                            // it.
                            if (skillMessageStatusPo2.getData().getConduct().equals("0") && skillMessageStatusPo2.getData().getEnd().equals("0") && skillMessageStatusPo2.getData().getEvaluate().equals("0"))
                                badgeView1.hide();
                            else
                                badgeView1.show();
                        }

                    }
                }, new Response.ErrorListener() {

            // An error only shows a short notice. If either request fails, the pager is not built
            // on this resume.
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.DiyToast(getApplicationContext(), "网络异常！");
            }
        });           // 超时重试机制
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        VolleyNet.mQueue.add(gsonRequest);

    }

    private void initData(int type) {
        String url = "http://app.skills.example/v3/member/skillMessageStatus?type=" + type;
        VolleyNet.Http_net(getApplicationContext());
        StringRequest gsonRequest = new StringRequest(
                Request.Method.POST,
                url,
                new Response.Listener<String>() {


                    @Override
                    public void onResponse(String response) {
                        Gson gson = new Gson();
                        skillMessageStatusPo = gson
                                .fromJson(response, SkillMessageStatusPo.class);
                        // The line becomes visible on any reply from the type-1 request, even one
                        // whose status is not "0".
                        mTabLineIv.setVisibility(View.VISIBLE);
                        if (skillMessageStatusPo.getStatus().equals("0")) {

                            MyApplication.meTotaskillMessageStatusPo = skillMessageStatusPo;
                            // The type-0 request starts only after type 1 succeeds, so the two
                            // never run in parallel and the pager waits for both.
                            initData2(0);
                            // Same badge rule as for tab 1, but it drives tab 0's badge from the
                            // type-1 counts.
                            if (skillMessageStatusPo.getData().getConduct().equals("0") && skillMessageStatusPo.getData().getEnd().equals("0") && skillMessageStatusPo.getData().getEvaluate().equals("0"))
                                badgeView.hide();
                            else
                                badgeView.show();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The chain stops here. initData2 does not run, and the pager is not rebuilt on
                // this resume.
                ToastUtils.DiyToast(getApplicationContext(), "网络异常！");
            }
        });           // 超时重试机制
        // Timeout of 500000 ms, one retry, and a backoff multiplier of 1.0.
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        VolleyNet.mQueue.add(gsonRequest);
    }

    @Override
    protected void onStop() {
        super.onStop();
        isShow = false;
    }

    /**
     * Returns null before the first successful load and after onDestroy.
     */
    public MyFragmentPagerAdapter getAdapter() {
        return mFragmentAdapter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the reference once the activity is destroyed, so getAdapter returns null from then
        // on.
        mFragmentAdapter = null;
    }
}
