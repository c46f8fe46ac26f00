package com.zalvaria.cc.demand;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;

import com.zalvaria.cc.beans.demand.SkillMessageStatusPo;
import com.zalvaria.cc.finals.MyApplication;

/**
 * 需求订单的"我发布的"tab：别人应邀我发布的需求的订单，进行中和已完成两页
 * （DemandFragmentMeZalvaRiaCarried_out、DemandFragmentMeZalvaRiaCompleted），标签上显示各页的未读数
 * （MyApplication.meTOtademandMessageStatusPo）。
 */
@SuppressLint("ValidFragment")
public class DemandMeZalvaRiaFragment extends TwoPageOrdersFragment {

    public DemandMeZalvaRiaFragment(SkillMessageStatusPo skillMessageStatusPo) {
        super(skillMessageStatusPo);
    }

    public DemandMeZalvaRiaFragment() {
    }

    @Override
    protected Fragment carriedOutPage() {
        return new DemandFragmentMeZalvaRiaCarried_out();
    }

    @Override
    protected Fragment completedPage() {
        return new DemandFragmentMeZalvaRiaCompleted();
    }

    @Override
    protected SkillMessageStatusPo counts() {
        return MyApplication.meTOtademandMessageStatusPo;
    }

    @Override
    protected String selectedColor() {
        return "#91d7a3";
    }
}
