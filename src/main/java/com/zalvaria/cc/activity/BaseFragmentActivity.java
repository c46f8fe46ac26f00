package com.zalvaria.cc.activity;

/**
 * 含有 Fragment 的界面的基类。
 */
public class BaseFragmentActivity extends BaseActivity {
}
