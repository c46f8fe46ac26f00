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

import java.util.ArrayList;
import java.util.List;

/**
 * 订单的两页 tab（进行中、已完成，布局 new_fragment_demand_tayueme）：子类给出两页、未读数的来源和选中色。
 */
@SuppressLint("ValidFragment")
public abstract class TwoPageOrdersFragment extends Fragment {
    private ViewPager tayueme_viewpager;
    private TextView tx_lin_Carried_out, tx_completed;
    private RelativeLayout lin_Carried_out, lin_completed;
    private TextView tx_CompletedNum, tx_Carried_outNum;
    private MyFragmentPagerAdapter mFragmentAdapter;
    SkillMessageStatusPo skillMessageStatusPo;

    public TwoPageOrdersFragment(SkillMessageStatusPo skillMessageStatusPo) {
        this.skillMessageStatusPo = skillMessageStatusPo;
    }

    public TwoPageOrdersFragment() {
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
        mFragmentList.add(carriedOutPage());
        mFragmentList.add(completedPage());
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
        showNum(tx_Carried_outNum, counts().getData().getConduct());
        showNum(tx_CompletedNum, counts().getData().getEnd());
    }

    protected abstract Fragment carriedOutPage();

    protected abstract Fragment completedPage();

    /** 未读数的来源（MyApplication 里的一个） */
    protected abstract SkillMessageStatusPo counts();

    /** 选中标签的文字颜色 */
    protected abstract String selectedColor();

    private void showNum(TextView num, String count) {
        if (count.equals("0")) {
            num.setVisibility(View.GONE);
        } else {
            num.setVisibility(View.VISIBLE);
            num.setText(count);
        }
    }

    private void select(int position) {
        tx_lin_Carried_out.setTextColor(Color.parseColor(position == 0 ? selectedColor() : "#b2b3b4"));
        tx_completed.setTextColor(Color.parseColor(position == 1 ? selectedColor() : "#b2b3b4"));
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
