/*
 * Stand-in for the WeChat pay demo's red packet screen (com.weixin.paydemo.RedPackageActivity), which can't
 * be had here: an amount and a WeChat pay button. WeChat can't be reached, so the red packet is never paid:
 * the request is not delivered and the app's failure message shows.
 */
package com.weixin.paydemo;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zalvaria.cc.utils.ToastUtils;

public class RedPackageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("发红包");
        final IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText money = new EditText(this);
        money.setHint("红包金额（元）");
        money.setInputType(InputType.TYPE_CLASS_NUMBER);
        Button pay = new Button(this);
        pay.setText("微信支付");
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!api.sendReq(new PayReq())) {
                    ToastUtils.DiyToast(RedPackageActivity.this, "支付失败！");
                }
            }
        });
        layout.addView(money);
        layout.addView(pay);
        setContentView(layout);
    }
}
