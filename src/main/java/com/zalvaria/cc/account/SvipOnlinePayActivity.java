/*
 * Buys SVIP membership for the user by comparing the account's cash balance with the SVIP price
 * and either spending the balance directly or topping it up first. initData loads the balance into
 * money and then calls getmemberReservePrice, which loads the price into data, so both are set
 * before they are compared. When the balance covers the price, pauType becomes 6 and the OK button
 * confirms and calls memberOrdered. Otherwise OK asks the server for an order for the difference
 * and hands it to the Alipay or WeChat helper chosen by pauType. After an external payment, a
 * broadcast on the registered action triggers memberOrdered to spend the topped-up balance.
 */
package com.zalvaria.cc.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.weixin.paydemo.WxPayUtils;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.beans.account.AliPayOrder;
import com.zalvaria.cc.beans.chat.MemberMoneyPo;
import com.zalvaria.cc.demand.AliPayUtils;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.BuildDialogUtils;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;

import java.util.Map;

import net.sourceforge.simcpux.MD5;

import org.json.JSONException;
import org.json.JSONObject;

public class SvipOnlinePayActivity extends BaseActivity implements View.OnClickListener{

	private RelativeLayout online_psy_rel_isCheckWxPay,online_psy_rel_isCheckAliPay;
	private LinearLayout online_pay_main,online_pay_Pay;
	private TextView online_pay_logo_needMoney,online_pay_logo_balance;
	private Button online_pay_iv_OK;
	private MemberMoneyPo memberMoneyPo;
	private ImageView online_psy_iv_isCheckWxPay,online_psy_iv_isCheckAliPay;
	private AliPayOrder aliPayOrder;
	/**
	 * SVIP price string from getmemberSvip; it stays null until that call returns status "0", is
	 * parsed as an integer in both comparisons, and is sent as the gold parameter by
	 * memberOrdered.
	 */
	private String data=null;
	private IntentFilter filter;
	/**
	 * Payment mode: 1 (the default) selects the Alipay path, 0 the WeChat path, and 6 is set when
	 * the balance already covers the price; onClick and initDataNo branch on it.
	 */
	private int pauType =1;
	private String uid = "";
	private Intent intent;
	PayReq req;
	/**
	 * Integer part of the cash balance as a string, set by initData before the price is fetched.
	 */
	String money = "";
	/**
	 * Created at field initialisation with the activity as context; onCreate registers it with the
	 * app id.
	 */
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
	Map<String,String> resultunifiedorder;
	StringBuffer sb;
	WxPayUtils wxPayUtils;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_online_pay);
		setImmerseLayout(findViewById(R.id.common_back));
		initBackButton();
		req = new PayReq();
		sb = new StringBuffer();
		msgApi.registerApp("YOUR_WECHAT_APP_ID");
		MD5.getMessageDigest(sb.toString().getBytes()).toUpperCase();
		intent = getIntent();
		uid= intent.getStringExtra("uid");
		setTitleBar("在线支付");
		setHideCenterBtn();
		setHideRightBtn();
		setHideSaveBtn();
		// initView must run before initData, because the response callbacks write into the views
		// it looks up.
		initView();
		initData();
	}

	private void initData(){
		if(!NetSattusUtils.isNetworkAvailable(this)){
			Toast.makeText(this, "网络开小差了", Toast.LENGTH_SHORT).show();
			return;
		}
		ShowProressDialog();
		String url = "http://app.paysite.example/v3/member/memberMoney.html";
		VolleyNet.Http_net(this);
		StringRequest request = new StringRequest(url, new Response.Listener<String>() {

			@Override
			public void onResponse(String s) {
				Gson gson=new Gson();
				DissMissProressDialog();
				memberMoneyPo = gson.fromJson(s,MemberMoneyPo.class);
				if(memberMoneyPo.getStatus().equals("0")){
					// Keeps the digits before the first '.': "128.50" gives indexOf 3 and
					// substring(0,3) "128".
					money = memberMoneyPo.getData().getMoney_cash().substring(0,memberMoneyPo.getData().getMoney_cash().indexOf("."));
					online_pay_logo_balance.setText("￥"+money);
					// The price request is chained here so money is already set when its response
					// compares the two values.
					getmemberReservePrice();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				DissMissProressDialog();
				ToastUtils.DiyToast(getApplicationContext(),"服务器异常！");
			}
		});
		// Timeout 500*1000 = 500000 ms, the default retry count, and a backoff multiplier of 1.0
		// so the timeout does not grow between retries; the other requests use the same policy.
		request.setRetryPolicy(new DefaultRetryPolicy(500*1000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,1.0f));
		VolleyNet.mQueue.add(request);
	}

	private void getmemberReservePrice(){
		if(!NetSattusUtils.isNetworkAvailable(this)){
			Toast.makeText(this, "网络开小差了", Toast.LENGTH_SHORT).show();
			return;
		}
		ShowProressDialog();
		String url = "http://app.paysite.example/v3/member/getmemberSvip";
		VolleyNet.Http_net(this);
		StringRequest request = new StringRequest(url, new Response.Listener<String>() {

			@Override
			public void onResponse(String s) {
				DissMissProressDialog();
				try {
					JSONObject jsonObject = new JSONObject(s);
					String status = jsonObject.optString("status");
					if(status.equals("0")){
						data = jsonObject.optString("data");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Example: money "128" and data "198" show a shortfall of 70. With money "200",
				// the payment-method section is hidden and pauType becomes 6.
				if(Integer.parseInt(money) < Integer.parseInt(data)){
					int needMoney = Integer.parseInt(data)-Integer.parseInt(money);
					online_pay_logo_needMoney.setText("￥"+needMoney);
				}else if(Integer.parseInt(money) >= Integer.parseInt(data)){
					online_pay_Pay.setVisibility(View.INVISIBLE);
					// balance covers the price: pay directly from the account
					pauType = 6;
				}
				// The main section is shown after either branch.
				online_pay_main.setVisibility(View.VISIBLE);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				DissMissProressDialog();
				ToastUtils.DiyToast(getApplicationContext(),"服务器异常！");
			}
		});
		request.setRetryPolicy(new DefaultRetryPolicy(500*1000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,1.0f));
		VolleyNet.mQueue.add(request);
	}

	private void initView(){
		this.online_psy_rel_isCheckWxPay = (RelativeLayout) findViewById(R.id.online_psy_rel_isCheckWxPay);
		this.online_psy_rel_isCheckAliPay = (RelativeLayout) findViewById(R.id.online_psy_rel_isCheckAliPay);
		this.online_pay_main = (LinearLayout) findViewById(R.id.online_pay_main);
		this.online_pay_Pay = (LinearLayout) findViewById(R.id.online_pay_Pay);
		this.online_pay_iv_OK = (Button) findViewById(R.id.online_pay_iv_OK);
		this.online_pay_logo_needMoney = (TextView) findViewById(R.id.online_pay_logo_needMoney);
		this.online_pay_logo_balance = (TextView) findViewById(R.id.online_pay_logo_balance);

		this.online_psy_iv_isCheckWxPay = (ImageView) findViewById(R.id.online_psy_iv_isCheckWxPay);
		this.online_psy_iv_isCheckAliPay = (ImageView) findViewById(R.id.online_psy_iv_isCheckAliPay);
		this.online_psy_iv_isCheckAliPay.setOnClickListener(this);
		this.online_psy_iv_isCheckWxPay.setOnClickListener(this);
		this.online_psy_rel_isCheckWxPay.setOnClickListener(this);
		this.online_psy_rel_isCheckAliPay.setOnClickListener(this);
		this.online_pay_iv_OK.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.online_psy_rel_isCheckAliPay:
				// The two selection icons are toggled together, so only one method appears chosen,
				// matching the pauType value set below.
				this.online_psy_iv_isCheckAliPay.setBackgroundResource(R.mipmap.icon_pay_yes);
				this.online_psy_iv_isCheckWxPay.setBackgroundResource(R.drawable.pay_select_hollow_shape);
				pauType = 1;
				break;
			case R.id.online_psy_rel_isCheckWxPay:
				this.online_psy_iv_isCheckWxPay.setBackgroundResource(R.mipmap.icon_pay_yes);
				this.online_psy_iv_isCheckAliPay.setBackgroundResource(R.drawable.pay_select_hollow_shape);
				pauType = 0;
				break;
			case R.id.online_pay_iv_OK:
				// Balance path: after confirmation, memberOrdered spends the price straight from
				// the account.
				if(pauType == 6){
					BuildDialogUtils.showQuestionDialog(SvipOnlinePayActivity.this, "提示", "您确定要支付" + this.data + "元吗？", new BuildDialogUtils.OnClickYesListener() {
						@Override
						public void onClickYes() {
							memberOrdered();
						}
					}, new BuildDialogUtils.OnClickNoListener() {
						@Override
						public void onClickNo() {
						}
					});
				}else {
					// External path: an order is requested for the shortfall; with money 128 and
					// data 198, initDataNo receives "70".
					if(Integer.parseInt(money) <= Integer.parseInt(data)){
						int needMoney = Integer.parseInt(data)-Integer.parseInt(money);
						initDataNo(needMoney+"");
					}
				}
				break;
		}
	}

	/**
	 * Spends data from the balance on the server. It is reached both from the balance-path dialog
	 * and from broadcastReceiver after an external top-up.
	 */
	private void memberOrdered(){
		if(!NetSattusUtils.isNetworkAvailable(this)){
			Toast.makeText(this, "网络开小差了", Toast.LENGTH_SHORT).show();
			return;
		}
		ShowProressDialog();
		String url = "http://app.paysite.example/v3/member/memberSpendSvip?gold="+data;
		VolleyNet.Http_net(this);
		StringRequest request = new StringRequest(url, new Response.Listener<String>() {

			@Override
			public void onResponse(String s) {
				DissMissProressDialog();
				try {
					JSONObject object = new JSONObject(s);
					String status = object.optString("status");
					if(status.equals("0")){
						// On status "0", the cached login record is marked with isvip "2" so the
						// rest of the app sees the new membership.
						MyApplication.loginReturn.setIsvip("2");
						BuildDialogUtils.showQuestionDialog(SvipOnlinePayActivity.this, "提示", "SVIP开通成功，约TA小助手给您发送了信息，快去查看吧", null, null);
					}
					// Each other known status maps to its own toast. Any status not listed shows
					// nothing.
					if(status.equals("4")){
						ToastUtils.DiyToast(SvipOnlinePayActivity.this,"参数为空！");
					}
					if(status.equals("7")){
						ToastUtils.DiyToast(SvipOnlinePayActivity.this,"价格参数有误！");
					}
					if(status.equals("8")){
						ToastUtils.DiyToast(SvipOnlinePayActivity.this,"金钱不足！");
					}
					if(status.equals("9")){
						ToastUtils.DiyToast(SvipOnlinePayActivity.this,"操作失败！");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				DissMissProressDialog();
				ToastUtils.DiyToast(getApplicationContext(),"服务器异常！");
			}
		});
		request.setRetryPolicy(new DefaultRetryPolicy(500*1000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,1.0f));
		VolleyNet.mQueue.add(request);
	}

	/**
	 * Requests a new payment order for mon. The returned AliPayOrder feeds whichever payment
	 * helper pauType selects.
	 */
	private void initDataNo(final String mon){
		String url = "http://app.paysite.example/v3/pay/moneyneworder?money="+mon;
		VolleyNet.Http_net(this);
		StringRequest request = new StringRequest(url, new Response.Listener<String>() {

			@Override
			public void onResponse(String s) {
				Gson gson=new Gson();
				if(s!=null){
					aliPayOrder =gson.fromJson(s, AliPayOrder.class);
					if(aliPayOrder.getStatus().equals("0")){
						if(pauType == 1){
							BuildDialogUtils.showQuestionDialog(SvipOnlinePayActivity.this, "提示", "您确定使用支付宝支付" + mon + "元吗？", new BuildDialogUtils.OnClickYesListener() {
								@Override
								public void onClickYes() {

									// The receiver is registered only once the user confirms, so
									// only then does a payment-result broadcast on this action
									// reach broadcastReceiver.
									filter = new IntentFilter("com.zalvaria.cc.broadcast.action");
									registerReceiver(broadcastReceiver, filter);
									//支付宝支付调用
									AliPayUtils aliPayUtils = new AliPayUtils(SvipOnlinePayActivity.this, aliPayOrder,mon,"购买SVIP");
									aliPayUtils.pay(aliPayOrder.getMsg());
								}
							}, new BuildDialogUtils.OnClickNoListener() {
								@Override
								public void onClickNo() {
								}
							});
						}else{
							if (mon != null) {
								// The WeChat helper receives mon times 100, so "70" is passed as
								// "7000".
								int Money = Integer.parseInt(mon)*100;
								wxPayUtils= new WxPayUtils(SvipOnlinePayActivity.this, aliPayOrder, Money+"", "购买SVIP");
							}
							// sendPayReq runs as soon as the order arrives, before the dialog.
							// genPayReq runs only when the user confirms.
							wxPayUtils.sendPayReq();
							BuildDialogUtils.showQuestionDialog(SvipOnlinePayActivity.this, "提示", "您确定使用微信支付" + mon + "元吗？", new BuildDialogUtils.OnClickYesListener() {
								@Override
								public void onClickYes() {

									filter = new IntentFilter("com.zalvaria.cc.broadcast.action");
									registerReceiver(broadcastReceiver, filter);
									wxPayUtils.genPayReq();
								}
							}, new BuildDialogUtils.OnClickNoListener() {
								@Override
								public void onClickNo() {
								}
							});
						}
					}else{
						ToastUtils.DiyToast(SvipOnlinePayActivity.this, "暂无数据");
					}
				}else{
					// A null body is treated the same as a network error.
					ToastUtils.DiyToast(SvipOnlinePayActivity.this, "连接服务器失败");
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				ToastUtils.DiyToast(SvipOnlinePayActivity.this, "连接服务器失败");
			}
		});
		request.setRetryPolicy(new DefaultRetryPolicy(500*1000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,1.0f));
		VolleyNet.mQueue.add(request);
	}

	/**
	 * Reacts only when the "data" extra is "isAliPay" or "isWxPay", then completes the purchase
	 * from the now topped-up balance; other values are ignored.
	 */
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getExtras().getString("data").equals("isAliPay") || intent.getExtras().getString("data").equals("isWxPay")){
				memberOrdered();
			}
		}
	};


}
