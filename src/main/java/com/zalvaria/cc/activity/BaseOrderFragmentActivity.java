package com.zalvaria.cc.activity;

/**
 * 订单列表界面（技能订单、需求订单）的基类：含有 Fragment 的界面，带标题栏和沉浸式状态栏。
 */
public class BaseOrderFragmentActivity extends BaseFragmentActivity {
}
