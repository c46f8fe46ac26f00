/*
 * Pays a reserve price for the member uid, from the cash balance when it is large enough,
 * otherwise by topping up the shortfall through Alipay or WeChat. Loading is a chain: initData
 * fetches the balance into money, and its success calls getmemberReservePrice, which stores the
 * price in data, decides whether the balance covers it and only then shows online_pay_main.
 * Confirming either debits the balance through memberOrdered (pauType 6) or creates an order for
 * the difference with initDataNo and passes it to the chosen payment SDK. broadcastReceiver
 * completes a top-up: a success broadcast triggers memberOrdered for the full price.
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
import com.zalvaria.cc.utils.BuildDialogUtils;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;

import java.util.Map;

import net.sourceforge.simcpux.MD5;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线支付
 */
public class OnlinePayActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout online_pay_main;//内容
    private LinearLayout online_pay_Pay;//支付信息
    private Button online_pay_iv_OK;//确定按钮
    private RelativeLayout online_psy_rel_isCheckWxPay;//微信布局
    private RelativeLayout online_psy_rel_isCheckAliPay;//支付宝布局

    private ImageView online_psy_iv_isCheckWxPay;
    private ImageView online_psy_iv_isCheckAliPay;
    private TextView online_pay_logo_needMoney;//需付多少钱
    private TextView online_pay_logo_balance;//还有多少钱


    private MemberMoneyPo memberMoneyPo;                //请求余额
    /**
     * Reserve price as returned by getmemberReservePrice; it stays null until that call succeeds
     * and is later sent as gold in memberOrdered.
     */
    private String data = null;                         //与后台交互的钱
    /**
     * Starts at 1, so tapping OK without choosing uses Alipay; the selection rows switch between 1
     * and 0, and getmemberReservePrice sets 6 when the balance covers the price.
     */
    private int pauType = 1;                            //1为支付宝，0为微信,6为余额
    private String uid = "";
    private IntentFilter filter;                        // 意图过滤器
    private Intent intent;

    /**
     * Whole-yuan part of the balance set by initData; getmemberReservePrice and the OK handler
     * both parse it as an int.
     */
    private String money = "";

    /*微信支付使用使用*/
    WxPayUtils wxPayUtils;
    Map<String, String> resultunifiedorder;
    StringBuffer sb;
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
    PayReq req;
    private AliPayOrder aliPayOrder;
    /**
     * Registered in initDataNo's confirm handlers just before an SDK payment starts. An extra
     * "data" of isAliPay or isWxPay means the top-up went through, so the full price is then
     * charged against the larger balance.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            //支付宝支付成功和微信支付成功回调
            if (intent.getExtras().getString("data").equals("isAliPay") || intent.getExtras().getString("data").equals("isWxPay")) {
                memberOrdered();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_online_pay);
        setImmerseLayout(findViewById(R.id.common_back));
        initBackButton();
        //微信
        req = new PayReq();
        sb = new StringBuffer();
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        MD5.getMessageDigest(sb.toString().getBytes()).toUpperCase();
        //意图
        intent = getIntent();
        // uid from the launching Intent is only used in memberOrdered's URL; if the extra is
        // missing, string concatenation writes it there as the text null.
        uid = intent.getStringExtra("uid");
        setTitleBar("在线支付");
        setHideCenterBtn();
        setHideRightBtn();
        setHideSaveBtn();
        initView();
        initData();
    }

    private void initData() {
        if (!NetSattusUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "网络开小差了", 0).show();
        } else {
            ShowProressDialog();
            String url = "http://api.datingapp.example/v3/member/memberMoney.html";
            VolleyNet.Http_net(this);
            StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Gson gson = new Gson();
                    DissMissProressDialog();
                    memberMoneyPo = gson.fromJson(response, MemberMoneyPo.class);
                    if (memberMoneyPo.getStatus().equals("0")) {
                        // Keeps only the text before the first dot, so a balance of "128.50"
                        // becomes "128"; the fraction is dropped, not rounded.
                        money = memberMoneyPo.getData().getMoney_cash().substring(0,memberMoneyPo.getData().getMoney_cash().indexOf("."));
                        online_pay_logo_balance.setText("￥" + money);
                        // Chained here so money is already set when the price comparison runs.
                        getmemberReservePrice();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DissMissProressDialog();
                    ToastUtils.DiyToast(getApplicationContext(), "服务器异常！");
                }
            });
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
            VolleyNet.mQueue.add(stringRequest);
        }
    }

    /**
     * 获取需支付的价格
     */
    private void getmemberReservePrice() {
        if (!NetSattusUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "网络开小差了", 0).show();
        } else {
            ShowProressDialog();
            String url = "http://api.datingapp.example/v3/member/getmemberReservePrice";
            VolleyNet.Http_net(this);
            StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    DissMissProressDialog();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // A non-zero status leaves data at its previous value.
                        if (jsonObject.optString("status").equals("0")) {
                            data = jsonObject.optString("data");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Example: money 128 and data 198 shows ￥70 still to pay; money 200 and data
                    // 198 hides the payment panel and switches to balance payment.
                    if (Integer.parseInt(money) < Integer.parseInt(data)) {
                        int needMoney = Integer.parseInt(data) - Integer.parseInt(money);
                        online_pay_logo_needMoney.setText("￥" + needMoney);
                    } else if (Integer.parseInt(money) >= Integer.parseInt(data)) {
                        online_pay_Pay.setVisibility(View.INVISIBLE);
                        pauType = 6;
                    }
                    // The content appears only at the end of the chain, so the user never sees the
                    // screen without a price.
                    online_pay_main.setVisibility(View.VISIBLE);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DissMissProressDialog();
                    ToastUtils.DiyToast(getApplicationContext(), "服务器异常！");
                }
            });
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
            VolleyNet.mQueue.add(stringRequest);
        }
    }

    private void initView() {
        //控件
        online_psy_rel_isCheckWxPay = (RelativeLayout) findViewById(R.id.online_psy_rel_isCheckWxPay);
        online_psy_rel_isCheckAliPay = (RelativeLayout) findViewById(R.id.online_psy_rel_isCheckAliPay);
        online_pay_main = (LinearLayout) findViewById(R.id.online_pay_main);
        online_pay_Pay = (LinearLayout) findViewById(R.id.online_pay_Pay);
        online_pay_iv_OK = (Button) findViewById(R.id.online_pay_iv_OK);
        online_pay_logo_needMoney = (TextView) findViewById(R.id.online_pay_logo_needMoney);
        online_pay_logo_balance = (TextView) findViewById(R.id.online_pay_logo_balance);
        //背景
        online_psy_iv_isCheckWxPay = (ImageView) findViewById(R.id.online_psy_iv_isCheckWxPay);
        online_psy_iv_isCheckAliPay = (ImageView) findViewById(R.id.online_psy_iv_isCheckAliPay);
        //点击事件
        online_psy_iv_isCheckAliPay.setOnClickListener(this);
        online_psy_iv_isCheckWxPay.setOnClickListener(this);
        online_psy_rel_isCheckWxPay.setOnClickListener(this);
        online_psy_rel_isCheckAliPay.setOnClickListener(this);
        online_pay_iv_OK.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.online_psy_rel_isCheckAliPay:
                online_psy_iv_isCheckAliPay.setBackgroundResource(R.mipmap.icon_pay_yes);
                online_psy_iv_isCheckWxPay.setBackgroundResource(R.drawable.pay_select_hollow_shape);
                pauType = 1;
                break;
            case R.id.online_psy_rel_isCheckWxPay:
                online_psy_iv_isCheckWxPay.setBackgroundResource(R.mipmap.icon_pay_yes);
                online_psy_iv_isCheckAliPay.setBackgroundResource(R.drawable.pay_select_hollow_shape);
                pauType = 0;
                break;
            case R.id.online_pay_iv_OK:
                // With enough balance the user confirms the full price and memberOrdered debits
                // it; declining does nothing.
                if (pauType == 6) {
                    BuildDialogUtils.showQuestionDialog(this, "提示", "您确定要支付" + data + "元吗？", new BuildDialogUtils.OnClickYesListener() {
                        @Override
                        public void onClickYes() {
                            memberOrdered();
                        }
                    }, new BuildDialogUtils.OnClickNoListener() {
                        @Override
                        public void onClickNo() {

                        }
                    });
                } else {
                    // For Alipay or WeChat only the shortfall is ordered: 198 minus 128 orders 70,
                    // and equal values order 0.
                    if(Integer.parseInt(money) <= Integer.parseInt(data)){
                        int needMoney = Integer.parseInt(data) - Integer.parseInt(money);
                        initDataNo(""+needMoney);
                    }
                }
                break;
        }
    }


    /**
     * 余额支付
     */
    private void memberOrdered() {
        if (!NetSattusUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "网络开小差了", 0).show();
        } else {
            ShowProressDialog();
            // gold carries the full price, not the shortfall; after a top-up this call comes from
            // broadcastReceiver, when the balance should cover it.
            String url = "http://api.datingapp.example/v3/member/memberOrdered?gold=" + data + "&uid=" + uid;
            VolleyNet.Http_net(this);
            StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    DissMissProressDialog();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.optString("status");
                        // Status 0 confirms with a dialog that has no button handlers; 4, 7, 8 and
                        // 9 map to toasts, and any other status gives no feedback.
                        if (status.equals("0")) {
                            BuildDialogUtils.showQuestionDialog(OnlinePayActivity.this, "提示", "支付成功，约TA小助手给您发送了信息，快去查看吧", null, null);
                        }
                        if (status.equals("4")) {
                            ToastUtils.DiyToast(OnlinePayActivity.this, "参数为空！");
                        }
                        if (status.equals("7")) {
                            ToastUtils.DiyToast(OnlinePayActivity.this, "价格参数有误！");
                        }
                        if (status.equals("8")) {
                            ToastUtils.DiyToast(OnlinePayActivity.this, "金钱不足！");
                        }
                        if (status.equals("9")) {
                            ToastUtils.DiyToast(OnlinePayActivity.this, "操作失败！");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DissMissProressDialog();
                    ToastUtils.DiyToast(getApplicationContext(), "服务器异常！");
                }
            });
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
            VolleyNet.mQueue.add(stringRequest);
        }
    }

    /**
     * 支付宝或者微信支付
     */
    private void initDataNo(final String mon) {
        // Creates a payment order for mon; unlike the other requests, this one neither checks the
        // network nor shows a progress dialog.
        String url = "http://api.datingapp.example/v3/pay/moneyneworder?money=" + mon;
        VolleyNet.Http_net(this);
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Gson gson = new Gson();
                if (response != null) {
                    aliPayOrder = gson.fromJson(response, AliPayOrder.class);
                    // A zero status means the order was created; pauType 1 takes the Alipay path,
                    // and any other value (here 0) takes the WeChat path.
                    if (aliPayOrder.getStatus().equals("0")) {
                        if (pauType == 1) {
                            BuildDialogUtils.showQuestionDialog(OnlinePayActivity.this, "提示", "您确定使用支付宝支付" + mon + "元吗？", new BuildDialogUtils.OnClickYesListener() {
                                @Override
                                public void onClickYes() {
                                    // The receiver is registered only after the user confirms, so
                                    // it only hears success broadcasts for payments started from
                                    // this screen.
                                    filter = new IntentFilter("com.zalvaria.cc.broadcast.action");
                                    registerReceiver(broadcastReceiver, filter);
                                    AliPayUtils aliPayUtils = new AliPayUtils(OnlinePayActivity.this, aliPayOrder, mon, "购买SVIP");
                                    // The payment is started with the order's msg string, while
                                    // the amount and the subject go to the AliPayUtils
                                    // constructor.
                                    aliPayUtils.pay(aliPayOrder.getMsg());
                                }
                            }, new BuildDialogUtils.OnClickNoListener() {
                                @Override
                                public void onClickNo() {

                                }
                            });
                        } else {
                            //微信支付
                            if (mon != null) {
                                // WeChat gets the amount multiplied by 100, so 70 becomes "7000";
                                // mon was built from an int, so this parse does not fail.
                                int Money = Integer.parseInt(mon) * 100;
                                wxPayUtils = new WxPayUtils(OnlinePayActivity.this, aliPayOrder, "" + Money, "购买SVIP");
                            }
                            // sendPayReq runs as soon as the order arrives, before the dialog;
                            // genPayReq runs only when the user agrees.
                            wxPayUtils.sendPayReq();
                            BuildDialogUtils.showQuestionDialog(OnlinePayActivity.this, "提示", "您确定使用微信支付" + mon + "元吗？", new BuildDialogUtils.OnClickYesListener() {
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

                    } else {
                        // A non-zero status, a null body or a network error ends the flow with a
                        // toast; nothing is retried here beyond Volley's own policy.
                        ToastUtils.DiyToast(OnlinePayActivity.this, "暂无数据");
                    }
                } else {
                    ToastUtils.DiyToast(OnlinePayActivity.this, "连接服务器失败");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.DiyToast(OnlinePayActivity.this, "连接服务器失败");
            }
        });
        // Same policy as the other requests: a 500000 ms first timeout and one retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        VolleyNet.mQueue.add(stringRequest);
    }
}
