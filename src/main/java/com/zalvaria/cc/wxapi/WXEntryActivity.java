/*
 * Adds nothing; all behaviour comes from the Umeng weixin callback activity it extends.
 */
package com.zalvaria.cc.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
