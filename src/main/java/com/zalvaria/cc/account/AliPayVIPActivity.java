/*
 * Lets the user pick a VIP price plan and pay for it by WeChat, Alipay or account balance.
 * onCreate loads the plan list into the ListView, and a row click stores that plan's price in
 * money. Tapping the button fetches the balance and shows a popup of payment choices; each choice
 * sets pauType and calls initDataNo, which creates a server order and branches on pauType. The
 * Alipay and WeChat paths register broadcastReceiver once the user confirms, and onDestroy
 * unregisters it only while receiverRegistered is set. The balance path charges the order directly
 * through initPay.
 */
package com.zalvaria.cc.account;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.weixin.paydemo.WxPayUtils;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.adapter.VipPayListAdapter;
import com.zalvaria.cc.beans.account.AliPayOrder;
import com.zalvaria.cc.beans.account.OpenVip;
import com.zalvaria.cc.beans.account.Pay;
import com.zalvaria.cc.beans.chat.MemberMoneyPo;
import com.zalvaria.cc.demand.AliPayUtils;
import com.zalvaria.cc.utils.BuildDialogUtils;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;
import com.zalvaria.cc.view.AliPayWxPayPopWindow;
import com.zalvaria.cc.view.InertCheckBox;

import java.util.Map;

import net.sourceforge.simcpux.MD5;

import org.json.JSONException;
import org.json.JSONObject;

public class AliPayVIPActivity extends BaseActivity implements View.OnClickListener {

	private Button alipay_btOk;// 充值按钮

	private ListView alipay_lv_list;// list控件

	private InertCheckBox inertCheckBox;// checkbox

	private OpenVip openVip;

	private VipPayListAdapter payListAdapter;

	private AliPayOrder aliPayOrder;

	private Pay pay;

	/**
	 * Picks the branch in initDataNo's order callback; the popup handlers set it, and it is read
	 * only when the order response arrives.
	 */
	private int pauType = 0;// 0:微信 1:支付宝 12:余额
	/**
	 * Price string of the last checked plan row; it stays empty until a row is checked, and
	 * onClick refuses to start payment while it is empty.
	 */
	private String money = "";// 充值的金额
	private String intentMoney = "";// 充值的金额

	private IntentFilter filter;

	// 充值成功广播是否已注册
	private boolean receiverRegistered = false;

	private MemberMoneyPo memberMoneyPo;

	// 微信支付
	WxPayUtils wxPayUtils;
	// 生成签名参数
	PayReq req;
	// 接收服务器返回的订单
	Map<String, String> resultunifiedorder;

	StringBuffer sb;

	final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("AliPayVIPActivity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AliPayVIPActivity");
		MobclickAgent.onPause(this);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alipay);
		setImmerseLayout(findViewById(R.id.common_back));

		// 注册验证
		req = new PayReq();
		sb = new StringBuffer();
		// The app id is registered with the WeChat API here, before any WeChat pay request is
		// sent.
		msgApi.registerApp("YOUR_WX_APP_ID");
		MD5.getMessageDigest(sb.toString().getBytes()).toUpperCase();

		// ============= 初始化 ========================
		initBackButton();
		setTitleBar("\u5f00\u901aVIP");
		setHideCenterBtn();
		setHideRightBtn();
		setHideSaveBtn();
		initView();// 初始化
		initData();// 获取服务器list数据
		// money changes only when the clicked row's checkbox reports checked, so clicking an
		// unchecked row leaves the earlier price in place. openVip is already set here because
		// rows exist only after initData's response filled the adapter.
		alipay_lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				inertCheckBox = (InertCheckBox) view.findViewById(R.id.vip_cbk_isCheck);
				if (inertCheckBox.isChecked()) {
					money = openVip.getData().get(position).getPrice();
				}
			}
		});
	}

	/**
	 * 初始化
	 */
	private void initView() {
		alipay_btOk = (Button) findViewById(R.id.alipay_btOk);// 充值按钮
		alipay_lv_list = (ListView) findViewById(R.id.alipay_lv_list);// list空间
		alipay_btOk.setOnClickListener(this);
	}

	/**
	 * 获取用户余额
	 */
	private void initBalanceData() {
		// Fetches the balance and shows the payment popup only when the response status is "0",
		// passing getMoney_cash as the balance to display. Any other status, a null response or a
		// network error just closes the progress dialog, so no payment starts.
		if (!NetSattusUtils.isNetworkAvailable(this)) {
			// 网络没有连接的情况
			Toast.makeText(this, "\u7f51\u7edc\u5f00\u5c0f\u5dee\u4e86", 5000).show();
			return;
		} else {
			// 网络连接的情况
			ShowProressDialog();
			// 服务器地址
			String path = "http://app.example/v3/member/memberMoney.html";
			StringRequest stringRequest = new StringRequest(path, new Response.Listener<String>() {
				public void onResponse(String response) {
					Gson gson = new Gson();
					DissMissProressDialog();
					if (response != null) {
						memberMoneyPo = gson.fromJson(response, MemberMoneyPo.class);
						if (memberMoneyPo.getStatus().equals("0")) {
							// The first three listeners start an order for money as Alipay (1),
							// WeChat (0) and balance (12), and the fourth does nothing. Two
							// handlers set pauType after calling initDataNo, which still works
							// because the order response is delivered later on the main thread,
							// after the handler has returned.
							AliPayWxPayPopWindow aliPayWxPayPopWindow = new AliPayWxPayPopWindow(
									memberMoneyPo.getData().getMoney_cash(), AliPayVIPActivity.this,
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											pauType = 1;
											initDataNo(money);

										}
									}, new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											initDataNo(money);
											pauType = 0;

										}
									}, new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											initDataNo(money);
											pauType = 12;
										}
									}, new View.OnClickListener() {
										@Override
										public void onClick(View v) {

										}
									});
							aliPayWxPayPopWindow.showPopupWindow(AliPayVIPActivity.this, alipay_btOk);
						}
					}
				}
			}, new Response.ErrorListener() {
				public void onErrorResponse(VolleyError error) {
					DissMissProressDialog();
				}
			});
			// Each attempt times out after 50 * 10000 = 500000 ms (500 s), with one retry and a
			// backoff multiplier of 1.0.
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(50 * 10000, 1, 1.0f));
			VolleyNet.Http_net(this); // Volley网络框架
			VolleyNet.mQueue.add(stringRequest);
		}
	}

	/**
	 * 获取开通VIPlist数据
	 */
	private void initData() {
		// Loads the VIP price list and, on status "0", builds the adapter from the whole OpenVip
		// object; onItemClick later reads prices by row position from that same object. Without
		// network it only shows a toast, and the list stays empty, so no plan can be chosen.
		if (!NetSattusUtils.isNetworkAvailable(this)) {
			// 网络没有连接的情况
			Toast.makeText(this, "\u7f51\u7edc\u5f00\u5c0f\u5dee\u4e86", 5000).show();
			return;
		} else {
			// 网络连接的情况
			ShowProressDialog();
			// 服务器地址
			String path = "http://app.example/v3/member/vippricelist";
			StringRequest stringRequest = new StringRequest(path, new Response.Listener<String>() {
				public void onResponse(String response) {
					Gson gson = new Gson();
					DissMissProressDialog();
					openVip = gson.fromJson(response, OpenVip.class);
					if (openVip.getStatus().equals("0")) {
						payListAdapter = new VipPayListAdapter(openVip, getApplicationContext());
						alipay_lv_list.setAdapter(payListAdapter);
					}
				}
			}, new Response.ErrorListener() {
				public void onErrorResponse(VolleyError error) {
					DissMissProressDialog();
					ToastUtils.DiyToast(getApplicationContext(), "\u670d\u52a1\u5668\u5f02\u5e38\uff01");
				}
			});
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(50 * 10000, 1, 1.0f));
			VolleyNet.Http_net(this); // Volley网络框架
			VolleyNet.mQueue.add(stringRequest);
		}
	}

	@SuppressLint("HandlerLeak")
	private void initDataNo(final String mon) {
		// mon goes into the order URL and the payment calls, while the confirmation text uses the
		// field money; both hold the same value when called from the popup. Only status "0" leads
		// to payment, any other status shows a toast, and an unknown pauType does nothing further.
		ShowProressDialog();
		String path = "http://app.example/v3/pay/vipneworder?money=" + mon;
		StringRequest stringRequest = new StringRequest(path, new Response.Listener<String>() {
			public void onResponse(String response) {
				Gson gson = new Gson();
				DissMissProressDialog();
				if (response != null) {
					aliPayOrder = gson.fromJson(response, AliPayOrder.class);
					if (aliPayOrder.getStatus().equals("0")) {
						if (pauType == 1) {
							BuildDialogUtils.showQuestionDialog(AliPayVIPActivity.this, "\u63d0\u793a",
									"\u60a8\u786e\u5b9a\u4f7f\u7528\u652f\u4ed8\u5b9d\u652f\u4ed8" + money + "\u5143\u5417\uff1f", new BuildDialogUtils.OnClickYesListener() {
										@Override
										public void onClickYes() {
											// The receiver is registered only after the user
											// confirms, just before the order goes to Alipay, so a
											// later success broadcast reaches this activity; the
											// flag lets onDestroy unregister it.
											filter = new IntentFilter("com.zalvaria.cc.broadcast.action");
											AliPayVIPActivity.this.registerReceiver(broadcastReceiver, filter);
											receiverRegistered = true;
											AliPayUtils aliPayUtils = new AliPayUtils(AliPayVIPActivity.this,
													aliPayOrder, mon, "\u5145\u503cVIP");
											aliPayUtils.pay(aliPayOrder.getMsg());
										}
									}, new BuildDialogUtils.OnClickNoListener() {
										@Override
										public void onClickNo() {

										}
									});

						} else if (pauType == 0) {
							if (mon != null) {
								// The WeChat amount is mon times 100, so "30" becomes "3000".
								// Integer.parseInt needs mon to be a whole-number string, or it
								// throws NumberFormatException.
								int Money = Integer.parseInt(mon) * 100;
								wxPayUtils = new WxPayUtils(AliPayVIPActivity.this, aliPayOrder, "" + Money, "\u5145\u503cVIP");
							}
							// sendPayReq runs before the dialog appears, and genPayReq runs only
							// after the user confirms.
							wxPayUtils.sendPayReq();
							BuildDialogUtils.showQuestionDialog(AliPayVIPActivity.this, "\u63d0\u793a",
									"\u60a8\u786e\u5b9a\u4f7f\u7528\u5fae\u4fe1\u652f\u4ed8" + money + "\u5143\u5417\uff1f", new BuildDialogUtils.OnClickYesListener() {
										@Override
										public void onClickYes() {
											filter = new IntentFilter("com.zalvaria.cc.broadcast.action");
											AliPayVIPActivity.this.registerReceiver(broadcastReceiver, filter);
											receiverRegistered = true;
											wxPayUtils.genPayReq();
										}
									}, new BuildDialogUtils.OnClickNoListener() {
										@Override
										public void onClickNo() {

										}
									});

						} else if (pauType == 12) {
							// For balance payment, the order's msg is sent to the balance endpoint
							// as out_trade_no.
							initPay(aliPayOrder.getMsg());
						}

					} else {
						ToastUtils.DiyToast(getApplicationContext(), "\u6682\u65e0\u6570\u636e");
					}
				}
			}
		}, new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				DissMissProressDialog();
				ToastUtils.DiyToast(getApplicationContext(), "\u670d\u52a1\u5668\u5f02\u5e38\uff01");
			}
		});
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(50 * 10000, 1, 1.0f));
		VolleyNet.Http_net(this); // Volley网络框架
		VolleyNet.mQueue.add(stringRequest);

	}

	/**
	 * 支付请求
	 */
	private void initPay(String no) {
		// Charges the created order against the account balance. Status "0" shows a success toast
		// and "9" a failure toast; any other status, or a body that fails to parse and leaves
		// status empty, shows nothing.
		if (!NetSattusUtils.isNetworkAvailable(this)) {
			// 网络没有连接的情况
			Toast.makeText(this, "\u7f51\u7edc\u5f00\u5c0f\u5dee\u4e86", 5000).show();
			return;
		} else {
			// 网络连接的情况
			ShowProressDialog();
			// 服务器地址
			String path = "http://app.example/v3/pay/BalancePayment?out_trade_no=" + no;
			StringRequest stringRequest = new StringRequest(path, new Response.Listener<String>() {
				public void onResponse(String response) {
					DissMissProressDialog();
					String status = "";
					try {
						status = new JSONObject(response).optString("status");
					} catch (JSONException e) {

						e.printStackTrace();
					}
					if (status.equals("0")) {
						ToastUtils.DiyToast(getApplicationContext(), "\u652f\u4ed8\u6210\u529f\uff01");
					}
					if (status.equals("9")) {
						ToastUtils.DiyToast(getApplicationContext(), "\u652f\u4ed8\u5931\u8d25\uff01");
					}
				}
			}, new Response.ErrorListener() {
				public void onErrorResponse(VolleyError error) {
					DissMissProressDialog();
				}
			});
			// This request uses a shorter timeout of 2 * 10000 = 20000 ms per attempt, with one
			// retry.
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(2 * 10000, 1, 1.0f));
			VolleyNet.Http_net(this); // Volley网络框架
			VolleyNet.mQueue.add(stringRequest);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.alipay_btOk:
			// An empty money means no plan has been checked yet, so the balance popup is not
			// opened.
			if (money.equals("")) {
				ToastUtils.DiyToast(this, "\u8bf7\u9009\u62e9\u5957\u9910");
			} else {
				initBalanceData();
			}
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws IllegalArgumentException for a receiver that was never
		// registered, so the flag guards the call.
		if (receiverRegistered) {
			unregisterReceiver(broadcastReceiver);
			receiverRegistered = false;
		}
	}

	/**
	 * 充值成功广播
	 */
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The receiver is registered for com.zalvaria.cc.broadcast.action. It shows a toast
			// only when the "data" extra equals isAliPay or isWxPay and ignores other values.
			if (intent.getExtras().getString("data").equals("isAliPay")
					|| intent.getExtras().getString("data").equals("isWxPay")) {
				ToastUtils.DiyToast(AliPayVIPActivity.this, "\u5145\u503c\u6210\u529f\uff01");
			}
		}
	};

}
