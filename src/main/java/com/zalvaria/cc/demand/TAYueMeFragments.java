package com.zalvaria.cc.demand;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;

import com.zalvaria.cc.beans.demand.SkillMessageStatusPo;
import com.zalvaria.cc.finals.MyApplication;

/**
 * 技能订单的"TA约我"tab：别人约我的技能的订单，进行中和已完成两页（SkillFragmentCarried_out、
 * SkillFragmentCompleted），标签上显示各页的未读数（MyApplication.taxTomeToskillMessageStatusPo）。
 */
@SuppressLint("ValidFragment")
public class TAYueMeFragments extends TwoPageOrdersFragment {

    public TAYueMeFragments(SkillMessageStatusPo skillMessageStatusPo) {
        super(skillMessageStatusPo);
    }

    public TAYueMeFragments() {
    }

    @Override
    protected Fragment carriedOutPage() {
        return new SkillFragmentCarried_out();
    }

    @Override
    protected Fragment completedPage() {
        return new SkillFragmentCompleted();
    }

    @Override
    protected SkillMessageStatusPo counts() {
        return MyApplication.taxTomeToskillMessageStatusPo;
    }

    @Override
    protected String selectedColor() {
        return "#ff6450";
    }
}
