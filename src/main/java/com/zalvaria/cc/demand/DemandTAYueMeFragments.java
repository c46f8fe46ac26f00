/*
 * Shows a nested two-page pager, with DemandFragmentCarried_out on page 0 and
 * DemandFragmentCompleted on page 1, under two headers that each carry a count badge. onCreateView
 * looks up the views, builds the pager on page 0, sizes the tab line, styles the counts for page 0
 * and then fills them through refesh. refesh reads MyApplication.taTomedemandMessageStatusPo, so
 * that shared reply must be set before this view is created. Header clicks and page swipes restyle
 * the headers and counts to mark the current page.
 */
package com.zalvaria.cc.demand;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.demand.SkillMessageStatusPo;
import com.zalvaria.cc.finals.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * TA与我的约tab
 */
@SuppressLint("ValidFragment")
public class DemandTAYueMeFragments extends Fragment {
    private ImageView id_tab_line_iv;
    private ViewPager tayueme_viewpager;
    private TextView tx_lin_Carried_out, tx_completed;
    private RelativeLayout lin_Carried_out, lin_completed;
    private List<Fragment> mFragmentList;
    private int screenWidth;
    /**
     * Records the last selected page, written by onPageSelected.
     */
    private int currentIndex;
    int width;
    private MyFragmentPagerAdapter mFragmentAdapter;
    private DemandFragmentCarried_out fragmentCarried_out;
    private DemandFragmentCompleted fragmentCompleted;
    /**
     * Count labels inside the two headers; each is hidden when its value is "0".
     */
    private TextView tx_CompletedNum, tx_Carried_outNum;

    /**
     * Keeps the reply given by the hosting activity; this field's only use is as the argument of
     * the refesh call in onCreateView.
     */
    public DemandTAYueMeFragments(SkillMessageStatusPo skillMessageStatusPo) {
        this.skillMessageStatusPo = skillMessageStatusPo;
    }

    /**
     * Android recreates fragments through a public no-argument constructor; an instance made this
     * way has skillMessageStatusPo null.
     */
    public DemandTAYueMeFragments() {
    }

    SkillMessageStatusPo skillMessageStatusPo;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_fragment_demand_tayueme,
                container, false);
        // initView must run first, because init, initTabLineWidth and the count setters all use
        // views that it looks up.
        initView(view);
        init(0);
        initTabLineWidth();

        // This starting style matches page 0 chosen by init(0): the carried-out count is
        // highlighted and the completed count is plain.
        setCarried_outNum("#91d7a3", R.drawable.order_nums2);
        setCompletedNum("#ffffff", R.drawable.demand_order_nums1);
        refesh(skillMessageStatusPo);

        return view;
    }

    /**
     * For each header, the value "0" hides the count and any other string is shown as is. For
     * example, conduct "3" with end "0" shows 3 on the carried-out header and hides the completed
     * count.
     */
    public void refesh(SkillMessageStatusPo skillMessageStatusPo) {

        if (MyApplication.taTomedemandMessageStatusPo.getData().getConduct()
                .equals("0")) {
            tx_Carried_outNum.setVisibility(View.GONE);
        } else {
            tx_Carried_outNum.setVisibility(View.VISIBLE);
            tx_Carried_outNum
                    .setText(MyApplication.taTomedemandMessageStatusPo
                            .getData().getConduct());
        }
        if (MyApplication.taTomedemandMessageStatusPo.getData().getEnd()
                .equals("0")) {
            tx_CompletedNum.setVisibility(View.GONE);
        } else {
            tx_CompletedNum.setVisibility(View.VISIBLE);
            tx_CompletedNum.setText(MyApplication.taTomedemandMessageStatusPo
                    .getData().getEnd());
        }
    }

    /**
     * Sets the text colour and background drawable of the carried-out count; the page code swaps
     * these between the highlighted and plain pairs.
     */
    private void setCarried_outNum(String tx, int start_txt) {
        tx_Carried_outNum.setTextColor(Color.parseColor(tx));
        tx_Carried_outNum.setBackgroundResource(start_txt);
    }

    private void setCompletedNum(String tx, int start_txt) {
        tx_CompletedNum.setTextColor(Color.parseColor(tx));
        tx_CompletedNum.setBackgroundResource(start_txt);
    }

    /**
     * 初始化控件
     *
     * @param view
     */
    private void initView(View view) {
        tx_CompletedNum = (TextView) view.findViewById(R.id.tx_CompletedNum);
        tx_Carried_outNum = (TextView) view
                .findViewById(R.id.tx_Carried_outNum);

        lin_Carried_out = (RelativeLayout) view
                .findViewById(R.id.lin_Carried_out);
        lin_completed = (RelativeLayout) view.findViewById(R.id.lin_completed);
        tx_lin_Carried_out = (TextView) view
                .findViewById(R.id.tx_lin_Carried_out);
        tx_completed = (TextView) view.findViewById(R.id.tx_completed);
        tayueme_viewpager = (ViewPager) view.findViewById(R.id.tayueme_viewpager);
        id_tab_line_iv = (ImageView) view.findViewById(R.id.id_tab_line_iv);
        // The carried-out header is bound to index 0 and the completed header to index 2.
        lin_Carried_out.setOnClickListener(new txListener(0));
        lin_completed.setOnClickListener(new txListener(2));
    }

    /**
     * Moves the pager to its index and then restyles directly; when the page changes,
     * onPageSelected restyles as well.
     */
    public class txListener implements OnClickListener {
        private int index = 0;

        public txListener(int i) {
            index = i;
        }

        public void onClick(View v) {
            tayueme_viewpager.setCurrentItem(index);
            // For index 0, the carried-out header gets the shape background, a white label and the
            // highlighted count, and the completed header gets a white background.
            if (index == 0) {
                setCarried_outNum("#91d7a3", R.drawable.order_nums2);
                setCompletedNum("#ffffff", R.drawable.demand_order_nums1);
                tx_lin_Carried_out.setTextColor(Color.parseColor("#ffffff"));
                tx_completed.setTextColor(Color.parseColor("#91d7a3"));
                lin_Carried_out
                        .setBackgroundResource(R.drawable.new_yt_rellayout_back_demand_shape);
                lin_completed.setBackgroundColor(Color.WHITE);
            }
            // For index 1 the roles swap: the completed header gets the shape background and the
            // highlighted count.
            if (index == 1) {
                setCarried_outNum("#ffffff", R.drawable.demand_order_nums1);
                setCompletedNum("#91d7a3", R.drawable.order_nums2);
                tx_lin_Carried_out.setTextColor(Color.parseColor("#b2b3b4"));
                tx_completed.setTextColor(Color.parseColor("#91d7a3"));
                lin_Carried_out.setBackgroundColor(Color.WHITE);
                lin_completed
                        .setBackgroundResource(R.drawable.new_yt_rellayout_back_demand_shape);
            }

        }
    }

    /**
     * 初始化ViewPager
     */
    private void init(int index) {
        // Each call makes new child fragments, with carried-out first and completed second, which
        // fixes their page indexes.
        mFragmentList = new ArrayList<Fragment>();
        fragmentCarried_out = new DemandFragmentCarried_out();
        fragmentCompleted = new DemandFragmentCompleted();
        mFragmentList.add(fragmentCarried_out);
        mFragmentList.add(fragmentCompleted);
        // The child fragment manager keeps the nested pages under this fragment instead of the
        // activity.
        mFragmentAdapter = new MyFragmentPagerAdapter(
                getChildFragmentManager(), mFragmentList);
        // On reload the adapter gets a fresh list with the same two instances in the same order.
        mFragmentAdapter
                .setOnReloadListener(new MyFragmentPagerAdapter.OnReloadListener() {
                    @Override
                    public void onReload() {
                        List<Fragment> mFragmentListFragments = new ArrayList<Fragment>();
                        mFragmentListFragments.add(fragmentCarried_out);
                        mFragmentListFragments.add(fragmentCompleted);
                        mFragmentAdapter
                                .setPagerItems(mFragmentListFragments);
                    }

                });
        tayueme_viewpager.setAdapter(mFragmentAdapter);
        tayueme_viewpager.setCurrentItem(index);
        tayueme_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int arg0) {
            }

            public void onPageScrolled(int position, float offset,
                                       int offsetPixels) {
            }

            public void onPageSelected(int position) {
                // Both labels are greyed first; only case 0 recolours a label, making the
                // carried-out one white on its shape background.
                resetTextView();
                /** 0 待完成 1 已完成  **/
                switch (position) {
                    case 0:
                        setCarried_outNum("#91d7a3", R.drawable.order_nums2);
                        setCompletedNum("#ffffff", R.drawable.demand_order_nums1);
                        tx_lin_Carried_out.setTextColor(Color.parseColor("#ffffff"));
                        lin_Carried_out
                                .setBackgroundResource(R.drawable.new_yt_rellayout_back_demand_shape);
                        lin_completed.setBackgroundColor(Color.WHITE);
                        break;
                    case 1:
                        setCarried_outNum("#ffffff", R.drawable.demand_order_nums1);
                        setCompletedNum("#91d7a3", R.drawable.order_nums2);
                        lin_Carried_out.setBackgroundColor(Color.WHITE);
                        lin_completed
                                .setBackgroundResource(R.drawable.new_yt_rellayout_back_demand_shape);
                        break;
                }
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
        getActivity().getWindow().getWindowManager().getDefaultDisplay()
                .getMetrics(dpMetrics);
        screenWidth = dpMetrics.widthPixels;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) id_tab_line_iv
                .getLayoutParams();
        // The line is half of the screen width minus twice width, the same formula the hosting
        // activity uses.
        int value = screenWidth - width * 2;
        lp.width = value / 2;
        id_tab_line_iv.setLayoutParams(lp);
    }

    /*
     * 改变textview颜色
     */
    private void resetTextView() {
        tx_lin_Carried_out.setTextColor(Color.parseColor("#b2b3b4"));
        tx_completed.setTextColor(Color.parseColor("#b2b3b4"));
    }
    /**
     * Returns the adapter built by init; it stays null until onCreateView has run.
     */
    public MyFragmentPagerAdapter getAdapter() {
        return mFragmentAdapter;
    }
}
