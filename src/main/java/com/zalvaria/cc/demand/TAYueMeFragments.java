package com.zalvaria.cc.demand;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.demand.SkillMessageStatusPo;
import com.zalvaria.cc.finals.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 技能订单的"TA约我"tab：别人约我的技能的订单，进行中和已完成两页（SkillFragmentCarried_out、
 * SkillFragmentCompleted），标签上显示各页的未读数（MyApplication.taxTomeToskillMessageStatusPo）。
 */
@SuppressLint("ValidFragment")
public class TAYueMeFragments extends Fragment {
    private ViewPager tayueme_viewpager;
    private TextView tx_lin_Carried_out, tx_completed;
    private RelativeLayout lin_Carried_out, lin_completed;
    private TextView tx_CompletedNum, tx_Carried_outNum;
    private MyFragmentPagerAdapter mFragmentAdapter;
    SkillMessageStatusPo skillMessageStatusPo;

    public TAYueMeFragments(SkillMessageStatusPo skillMessageStatusPo) {
        this.skillMessageStatusPo = skillMessageStatusPo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_fragment_demand_tayueme, container, false);
        tx_CompletedNum = (TextView) view.findViewById(R.id.tx_CompletedNum);
        tx_Carried_outNum = (TextView) view.findViewById(R.id.tx_Carried_outNum);
        lin_Carried_out = (RelativeLayout) view.findViewById(R.id.lin_Carried_out);
        lin_completed = (RelativeLayout) view.findViewById(R.id.lin_completed);
        tx_lin_Carried_out = (TextView) view.findViewById(R.id.tx_lin_Carried_out);
        tx_completed = (TextView) view.findViewById(R.id.tx_completed);
        tayueme_viewpager = (ViewPager) view.findViewById(R.id.tayueme_viewpager);
        lin_Carried_out.setOnClickListener(new txListener(0));
        lin_completed.setOnClickListener(new txListener(1));

        List<Fragment> mFragmentList = new ArrayList<Fragment>();
        mFragmentList.add(new SkillFragmentCarried_out());
        mFragmentList.add(new SkillFragmentCompleted());
        // 嵌在 Fragment 里的页面用子 FragmentManager
        mFragmentAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), mFragmentList);
        tayueme_viewpager.setAdapter(mFragmentAdapter);
        tayueme_viewpager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(0);
        refesh();
        return view;
    }

    /** 未读数："0" 不显示，其他显示它的文字 */
    public void refesh() {
        showNum(tx_Carried_outNum, MyApplication.taxTomeToskillMessageStatusPo.getData().getConduct());
        showNum(tx_CompletedNum, MyApplication.taxTomeToskillMessageStatusPo.getData().getEnd());
    }

    private void showNum(TextView num, String count) {
        if (count.equals("0")) {
            num.setVisibility(View.GONE);
        } else {
            num.setVisibility(View.VISIBLE);
            num.setText(count);
        }
    }

    private void select(int position) {
        tx_lin_Carried_out.setTextColor(Color.parseColor(position == 0 ? "#ff6450" : "#b2b3b4"));
        tx_completed.setTextColor(Color.parseColor(position == 1 ? "#ff6450" : "#b2b3b4"));
    }

    public class txListener implements OnClickListener {
        private int index;

        public txListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            tayueme_viewpager.setCurrentItem(index);
            select(index);
        }
    }
}
