/*
 * Stand-in for the WeChat pay demo's WxPayUtils (com.weixin.paydemo.WxPayUtils), which can't be had here.
 * WeChat can't be reached, so a payment is never made: the request is not delivered and the app's
 * failure message shows; the success broadcast ("com.zalvaria.cc.broadcast.action", data "isWxPay")
 * never goes out.
 */
package com.weixin.paydemo;

import android.app.Activity;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zalvaria.cc.beans.account.AliPayOrder;
import com.zalvaria.cc.utils.ToastUtils;

import net.sourceforge.simcpux.MD5;

public class WxPayUtils {
    private final Activity activity;
    private final AliPayOrder order;
    private final String totalFee;   // in fen
    private final String body;
    private final IWXAPI api;
    private String prepayId;

    public WxPayUtils(Activity activity, AliPayOrder order, String totalFee, String body) {
        this.activity = activity;
        this.order = order;
        this.totalFee = totalFee;
        this.body = body;
        this.api = WXAPIFactory.createWXAPI(activity, null);
    }

    /** Asks WeChat for a prepay id for the order: WeChat can't be reached, so there is none. */
    public void sendPayReq() {
        prepayId = null;
    }

    /** Signs the pay request and sends it to WeChat; it is not delivered, so the payment fails. */
    public void genPayReq() {
        PayReq req = new PayReq();
        req.prepayId = prepayId;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = MD5.getMessageDigest(order.getMsg().getBytes());
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        req.sign = MD5.getMessageDigest((req.nonceStr + req.timeStamp + totalFee + body).getBytes()).toUpperCase();
        if (!api.sendReq(req)) {
            ToastUtils.DiyToast(activity, "支付失败！");
        }
    }
}
