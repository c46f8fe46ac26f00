package com.zalvaria.cc.demand;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.zalvaria.cc.beans.account.AliPayOrder;
import com.zalvaria.cc.utils.ToastUtils;

/**
 * 支付宝支付：按服务器给的订单号、金额和商品名调起支付宝，
 * 付款成功时发出 "com.zalvaria.cc.broadcast.action"（data = "isAliPay"），否则提示支付失败。
 */
public class AliPayUtils {

	private final Activity activity;
	private final AliPayOrder aliPayOrder;
	private final String money;
	private final String subject;

	public AliPayUtils(Activity activity, AliPayOrder aliPayOrder, String money, String subject) {
		this.activity = activity;
		this.aliPayOrder = aliPayOrder;
		this.money = money;
		this.subject = subject;
	}

	/** 付款（支付宝要求在子线程调用），结果回到主线程 */
	public void pay(String outTradeNo) {
		final String orderInfo = "out_trade_no=\"" + outTradeNo + "\"&subject=\"" + subject + "\"&body=\"" + subject
				+ "\"&total_fee=\"" + money + "\"";
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String result = new PayTask(activity).pay(orderInfo, true);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if ("9000".equals(resultStatus(result))) {
							Intent intent = new Intent("com.zalvaria.cc.broadcast.action");
							intent.putExtra("data", "isAliPay");
							activity.sendBroadcast(intent);
						} else {
							ToastUtils.DiyToast(activity, "支付失败！");
						}
					}
				});
			}
		}).start();
	}

	/** "resultStatus={9000};memo={...};result={...}" 中的 resultStatus */
	private static String resultStatus(String result) {
		for (String part : result.split(";")) {
			if (part.startsWith("resultStatus={")) {
				return part.substring("resultStatus={".length(), part.lastIndexOf('}'));
			}
		}
		return "";
	}
}
