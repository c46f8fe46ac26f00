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
 * 技能订单的"我约TA"tab：我约别人的技能的订单，进行中、待评价和已完成三页（FragmentCarried_out、
 * FragmentTo_be_Evaluated、FragmentCompleted），标签上显示各页的未读数
 * （MyApplication.meTotaskillMessageStatusPo）。
 */
@SuppressLint("ValidFragment")
public class MeZalvaRiaFragment extends Fragment {
    private ViewPager mezalvaria_viewpager;
    private TextView[] tabTexts, tabNums;
    private MyFragmentPagerAdapter mFragmentAdapter;
    SkillMessageStatusPo skillMessageStatusPo;

    public MeZalvaRiaFragment(SkillMessageStatusPo skillMessageStatusPo) {
        this.skillMessageStatusPo = skillMessageStatusPo;
    }

    public MeZalvaRiaFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_fragment_skill_mezalvaria, container, false);
        tabTexts = new TextView[] {(TextView) view.findViewById(R.id.tx_lin_Carried_out),
                (TextView) view.findViewById(R.id.tx_to_be_evaluated), (TextView) view.findViewById(R.id.tx_completed)};
        tabNums = new TextView[] {(TextView) view.findViewById(R.id.tx_Carried_outNum),
                (TextView) view.findViewById(R.id.tx_To_be_EvaluatedNum), (TextView) view.findViewById(R.id.tx_CompletedNum)};
        mezalvaria_viewpager = (ViewPager) view.findViewById(R.id.mezalvaria_viewpager);
        ((RelativeLayout) view.findViewById(R.id.lin_Carried_out)).setOnClickListener(new txListener(0));
        ((RelativeLayout) view.findViewById(R.id.lin_to_be_evaluated)).setOnClickListener(new txListener(1));
        ((RelativeLayout) view.findViewById(R.id.lin_completed)).setOnClickListener(new txListener(2));

        List<Fragment> mFragmentList = new ArrayList<Fragment>();
        mFragmentList.add(new FragmentCarried_out());
        mFragmentList.add(new FragmentTo_be_Evaluated());
        mFragmentList.add(new FragmentCompleted());
        // 嵌在 Fragment 里的页面用子 FragmentManager
        mFragmentAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), mFragmentList);
        mezalvaria_viewpager.setAdapter(mFragmentAdapter);
        mezalvaria_viewpager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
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
        String[] counts = {MyApplication.meTotaskillMessageStatusPo.getData().getConduct(),
                MyApplication.meTotaskillMessageStatusPo.getData().getEvaluate(),
                MyApplication.meTotaskillMessageStatusPo.getData().getEnd()};
        for (int i = 0; i < counts.length; i++) {
            if (counts[i].equals("0")) {
                tabNums[i].setVisibility(View.GONE);
            } else {
                tabNums[i].setVisibility(View.VISIBLE);
                tabNums[i].setText(counts[i]);
            }
        }
    }

    private void select(int position) {
        for (int i = 0; i < tabTexts.length; i++) {
            tabTexts[i].setTextColor(Color.parseColor(i == position ? "#ff6450" : "#b2b3b4"));
        }
    }

    public class txListener implements OnClickListener {
        private int index;

        public txListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            mezalvaria_viewpager.setCurrentItem(index);
            select(index);
        }
    }
}
