/*
 * Stand-in for Umeng's WeChat callback activity (com.umeng.socialize.weixin.view.WXCallbackActivity),
 * which no package registry serves. The real one hands WeChat's answer to Umeng's share handler
 * and closes; WeChat is not present here, so there is no answer to hand on and it only closes.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
