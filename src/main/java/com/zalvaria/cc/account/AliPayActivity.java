/*
 * Runs a gold-coin top-up screen. initData loads the recharge plans into the list, and tapping a
 * checked row stores that plan's amount in money. The confirm button fetches the user's balance
 * and shows a popup with Alipay, WeChat and balance buttons. Each of those buttons sets pauType
 * and calls initDataNo, which creates an order on the server and then branches on pauType to
 * launch the Alipay or WeChat SDK flow, or to settle through initPay. A broadcast receiver is
 * registered just before an SDK payment starts; it shows the success toast, and onDestroy
 * unregisters it.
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
import com.zalvaria.cc.adapter.PayListAdapter;
import com.zalvaria.cc.beans.account.AliPayOrder;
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

/**
 * 金币充值
 */
public class AliPayActivity extends BaseActivity implements View.OnClickListener {
    private static final int SDK_CHECK_FLAG = 2;
    private static final int SDK_PAY_FLAG = 1;
    private Button alipay_btOk;//确定支付
    private ListView alipay_lv_list;
    private PayListAdapter payListAdapter;
    private String intentMoney = "";
    private Pay pay;
    /**
     * Amount of the chosen plan, taken from the server's rate list; the empty string means no plan
     * has been picked yet, and onClick checks for that.
     */
    private String money = "";
    private InertCheckBox inertCheckBox;
    private AliPayOrder aliPayOrder;
    /**
     * Payment branch that initDataNo reads when the order response arrives: 1 is Alipay, 0 is
     * WeChat, 12 is balance; any other value creates the order but does nothing with it.
     */
    private int pauType = 0;
    private MemberMoneyPo memberMoneyPo;
    PayReq req;
    StringBuffer sb;
    Map<String, String> resultunifiedorder;
    /**
     * Built during field initialisation with the activity as context, so it exists before onCreate
     * registers the app id on it.
     */
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
    WxPayUtils wxPayUtils;
    /**
     * Stays null until a Yes click in the Alipay or WeChat dialog, so onDestroy uses it to tell
     * whether the receiver was ever registered.
     */
    private IntentFilter filter;
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AliPayActivity");
        MobclickAgent.onResume(this);

    }
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AliPayActivity");
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipay);//关联界面
        setImmerseLayout(findViewById(R.id.common_back));

        req = new PayReq();
        sb = new StringBuffer();
        // The app id must be registered with the WeChat API before any payment request is sent
        // through it.
        msgApi.registerApp("YOUR_WX_APP_ID");

        MD5.getMessageDigest(sb.toString().getBytes()).toUpperCase();

        initBackButton();
        setTitleBar("金币充值");
        setHideCenterBtn();
        setHideRightBtn();
        setHideSaveBtn();
        initView();
        initData();
        // Selection is tracked here rather than by the adapter: each tap re-reads the row's
        // checkbox and copies that row's amount into money.
        alipay_lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                inertCheckBox = (InertCheckBox) view.findViewById(R.id.cbk_isCheck);
                // money changes only when the row reports checked, so tapping a row that is not
                // checked keeps the earlier selection.
                if (inertCheckBox.isChecked()) {//选中的套餐金额

                    // position indexes the same rate list that the adapter was built from in
                    // initData, so the row and the amount stay in step.
                    money = pay.getData().getRate().get(position).getMoney();
                }
            }
        });
    }

    /**
     * 新的实例化
     */
    private void initView() {
        alipay_btOk = (Button) findViewById(R.id.alipay_btOk);
        alipay_lv_list = (ListView) findViewById(R.id.alipay_lv_list);
        alipay_btOk.setOnClickListener(this);
    }

    /**
     * 加载充值套餐列表
     */
    private void initData() {
        // With no network, only a toast is shown and the list stays empty; no retry is scheduled.
        if (!NetSattusUtils.isNetworkAvailable(AliPayActivity.this)) {
            Toast.makeText(AliPayActivity.this, "网络开小差了", 5000).show();
        } else {
            ShowProressDialog();
            String http = "http://api.example/v3/member/odataList.html?datatype=rate";
            VolleyNet.Http_net(AliPayActivity.this);
            StringRequest request = new StringRequest(http, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {//成功回调
                    Gson gson = new Gson();
                    DissMissProressDialog();
                    pay = gson.fromJson(response, Pay.class);
                    // A status of "0" is the success code; any other status leaves the list
                    // without an adapter and shows no message.
                    if (pay.getStatus().equals("0")) {
                        payListAdapter = new PayListAdapter(pay, getApplicationContext());//适配器
                        alipay_lv_list.setAdapter(payListAdapter);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DissMissProressDialog();
                    ToastUtils.DiyToast(getApplicationContext(), "服务器异常！");
                }
            });
            // The first argument is the initial timeout in milliseconds, so 10000 * 50 gives
            // 500000 ms, which is 500 seconds per attempt before the default retries and backoff
            // apply.
            request.setRetryPolicy(new DefaultRetryPolicy(10000 * 50, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleyNet.mQueue.add(request);
        }
    }

    /**
     * 下单并按所选方式支付
     */
    @SuppressLint("HandlerLeak")
    private void initDataNo(final String mon) {
        if (!NetSattusUtils.isNetworkAvailable(AliPayActivity.this)) {
            Toast.makeText(AliPayActivity.this, "网络开小差了", 5000).show();
        } else {
            ShowProressDialog();
            String url = "http://api.example/v3/pay/neworder.html?money=" + money;
            VolleyNet.Http_net(AliPayActivity.this);
            StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Gson gson = new Gson();
                    DissMissProressDialog();
                    if (response != null) {
                        aliPayOrder = gson.fromJson(response, AliPayOrder.class);
                        // Every payment branch needs a server order with status "0"; anything
                        // else, or a null response, ends in the same "no data" toast.
                        if (aliPayOrder.getStatus().equals("0")) {
                            if (pauType == 1) {
                                BuildDialogUtils.showQuestionDialog(AliPayActivity.this, "提示",
                                        "您确定使用支付宝支付" + money + "元吗？",
                                        new BuildDialogUtils.OnClickYesListener() {
                                            @Override
                                            public void onClickYes() {
                                                // The receiver is registered only once the user
                                                // confirms, right before the SDK takes over, so the
                                                // result broadcast has a listener when the payment
                                                // app returns.
                                                filter = new IntentFilter("com.zalvaria.cc.broadcast.action");//里面为app的包名
                                                registerReceiver(broadcastReceiver, filter);
                                                // The order's msg is used both as the Alipay payment
                                                // payload here and, in the balance branch, as the
                                                // trade number.
                                                AliPayUtils aliPayUtils = new AliPayUtils(AliPayActivity.this, aliPayOrder, mon, "购买金币");
                                                aliPayUtils.pay(aliPayOrder.getMsg());//支付宝支付

                                            }
                                        }, new BuildDialogUtils.OnClickNoListener() {
                                    @Override
                                    public void onClickNo() {

                                    }
                                });
                            } else if (pauType == 0) {
                                if (mon != null) {
                                    // The plan amount is scaled by 100 before it goes to
                                    // WxPayUtils. For example, "30" becomes 3000 and is passed as
                                    // the string "3000". A non-integer string such as "30.5" makes
                                    // parseInt throw.
                                    int pool = Integer.parseInt(mon);
                                    int Money = pool * 100;
                                    //得到统一下单并给页面返回
                                    wxPayUtils = new WxPayUtils(AliPayActivity.this, aliPayOrder, Money + "", "购买金币");
                                }
                                // The order request is sent before the confirm dialog appears; Yes
                                // then only builds and sends the payment request from that order.
                                wxPayUtils.sendPayReq();//拿到单号
                                BuildDialogUtils.showQuestionDialog(AliPayActivity.this, "提示",
                                        "您确定使用微信支付" + money + "元吗？",
                                        new BuildDialogUtils.OnClickYesListener() {
                                            @Override
                                            public void onClickYes() {
                                                filter = new IntentFilter("com.zalvaria.cc.broadcast.action");//里面为app的包名
                                                registerReceiver(broadcastReceiver, filter);
                                                wxPayUtils.genPayReq(); //执行单号微信支付
                                            }
                                        }, new BuildDialogUtils.OnClickNoListener() {
                                    @Override
                                    public void onClickNo() {

                                    }
                                });
                            } else if(pauType==12){
                                // Balance payment skips the confirm dialog and the receiver; its
                                // result comes back only through initPay's own toasts.
                                initPay(aliPayOrder.getMsg());
                            }
                        } else {
                            ToastUtils.DiyToast(getApplicationContext(), "暂无数据！");
                        }
                    } else {
                        ToastUtils.DiyToast(getApplicationContext(), "暂无数据！");
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DissMissProressDialog();
                    ToastUtils.DiyToast(getApplicationContext(), "服务器异常！");
                }
            });
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000 * 50, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleyNet.mQueue.add(stringRequest);
        }
    }

    /**
     * 支付结果广播
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent arg1) {
            if (arg1.getExtras().getString("data").equals("isAliPay") || arg1.getExtras().getString("data").equals("isWxPay")) {
                ToastUtils.DiyToast(AliPayActivity.this, "充值成功！");
            }
        }
    };

    /**
     * 页面销毁
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calling unregisterReceiver for a receiver that was never registered would throw, so the
        // filter check keeps it away from screens where no SDK payment was confirmed.
        if (filter != null) {//判断是否注册过广播接收者
            unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * Asks the server to pay order no from the user's balance, and reports the outcome through the
     * status field of the JSON reply.
     */
    private void initPay(String no) {
        if (!NetSattusUtils.isNetworkAvailable(AliPayActivity.this)) {
            Toast.makeText(AliPayActivity.this, "网络开小差了", 5000).show();
        } else {
            ShowProressDialog();
            String uil = "http://api.example/v3/pay/BalancePayment?out_trade_no=" + no;
            VolleyNet.Http_net(AliPayActivity.this);
            StringRequest request = new StringRequest(uil, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    DissMissProressDialog();
                    JSONObject jsonObject;
                    // str starts empty, so a reply that is not valid JSON falls through both
                    // checks and shows no toast.
                    String str = "";
                    try {
                        jsonObject = new JSONObject(response);
                        str = jsonObject.optString("status");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Status "0" means paid and "9" means failed; any other status is ignored
                    // silently.
                    if (str.equals("0")) {
                        ToastUtils.DiyToast(getApplicationContext(), "支付成功！");
                    }
                    if (str.equals("9")) {
                        ToastUtils.DiyToast(getApplicationContext(), "支付失败！");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network error here only closes the progress dialog, with no message to the
                    // user.
                    DissMissProressDialog();
                }
            });
            // A shorter timeout than the other requests: 10000 * 2 is 20000 ms, or 20 seconds per
            // attempt.
            request.setRetryPolicy(new DefaultRetryPolicy(10000 * 2, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleyNet.mQueue.add(request);
        }
    }

    /**
     * 获取用户余额数据
     */
    private void initBalanceData() {
        if (!NetSattusUtils.isNetworkAvailable(AliPayActivity.this)) {
            Toast.makeText(AliPayActivity.this, "网络开小差了", 5000).show();
        } else {
            ShowProressDialog();
            String http = "http://api.example/v3/member/memberMoney.html";//余额查询。金币数量，余额
            VolleyNet.Http_net(AliPayActivity.this);
            StringRequest stringRequest = new StringRequest(http, new Response.Listener<String>() {
                public void onResponse(String response) {
                    Gson gson = new Gson();
                    DissMissProressDialog();
                    if (response != null) {
                        memberMoneyPo = gson.fromJson(response, MemberMoneyPo.class);
                        // A status other than "0" means no popup appears, so the user can't pick a
                        // payment method.
                        if (memberMoneyPo.getStatus().equals("0")) {
                            AliPayWxPayPopWindow aliPayWxPayPopWindow = new AliPayWxPayPopWindow(
                                    memberMoneyPo.getData().getMoney_cash(), AliPayActivity.this, new View.OnClickListener() {
                                @Override//支付宝支付
                                public void onClick(View v) {
                                    // The type is set before the request here and after it in the
                                    // other two buttons; in every case it is read later, when the
                                    // order response arrives.
                                    pauType = 1;
                                    initDataNo(money);
                                }
                            }, new View.OnClickListener() {//微信支付
                                @Override
                                public void onClick(View v) {
                                    initDataNo(money);
                                    pauType = 0;

                                }
                            }, new View.OnClickListener() {//余额支付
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
                            // The popup is anchored to the confirm button that started this flow.
                            aliPayWxPayPopWindow.showPopupWindow(AliPayActivity.this, alipay_btOk);
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError arg0) {
                    DissMissProressDialog();
                }
            });
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000 * 50, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleyNet.mQueue.add(stringRequest);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_Left_bton:
                finish();
                break;
            case R.id.alipay_btOk:
                // Guards against an order with an empty amount; money is set only by tapping a
                // checked plan row.
                if (money.equals("")) {
                    ToastUtils.DiyToast(AliPayActivity.this, "请选择套餐");
                } else {
                    initBalanceData();//获取用户余额数据
                }
                break;
        }
    }
}
