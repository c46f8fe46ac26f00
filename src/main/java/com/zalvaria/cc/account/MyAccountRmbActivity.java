/*
 * Shows the member's cash balance and links to transaction details, payment-account settings and
 * withdrawal. onCreate sets up the title bar through BaseActivity helpers, then starts the balance
 * request with initData and binds the widgets with initView. The order works because Volley
 * delivers the reply later on the main thread, after onCreate has bound the views the callback
 * writes to. Pull-to-refresh runs initData again after a one-second delay.
 */
package com.zalvaria.cc.account;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.beans.chat.MemberMoneyPo;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;

public class MyAccountRmbActivity extends BaseActivity implements View.OnClickListener {

    private TextView durian_back_save;// 返回的文字
    private SwipeRefreshLayout myAccount_swipe_layout;
    private Button myac_bt_Withdrawals,
            myac_bt_ok;// 提现，去设置
    private TextView myac_tx_account;// 账号的金额
    private MemberMoneyPo memberMoneyPo;
    /**
     * Shared by the transaction-details and withdrawal handlers; each handler assigns a new Intent
     * before starting it, so extras from an earlier tap never carry over.
     */
    private Intent intent;//在线支付跳转的

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myrmbaccount);
        setImmerseLayout(findViewById(R.id.common_back));
        initBackButton();
        setTitleBar("账户");
        setHideCenterBtn();
        setHideRightBtn();
        initData();
        initView();

        // initView has already relabelled this top-bar area as transaction details, so a tap opens
        // TransactionDetailActivity with type "1".
        durian_back_lin_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(MyAccountRmbActivity.this, TransactionDetailActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        });
        myAccount_swipe_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload is posted one second later on a Handler made on the main thread; the
                // success callback in initData is what switches the refresh spinner off.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                    }
                }, 1000);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPageEnd here and onPageStart in onResume use the same page name, so Umeng counts them
        // as one page visit.
        MobclickAgent.onPageEnd("MyAccountRmbActivity");    //统计页面
        MobclickAgent.onPause(this);
    }

    private void initView() {
        myAccount_swipe_layout = (SwipeRefreshLayout) findViewById(R.id.myAccount_swipe_layout);
        myAccount_swipe_layout.setColorSchemeResources(R.color.title_and_nack_color);
        durian_back_lin_save = (LinearLayout) findViewById(R.id.durian_back_lin_save);
        durian_back_save = (TextView) findViewById(R.id.durian_back_save);
        myac_bt_Withdrawals = (Button) findViewById(R.id.myac_bt_Withdrawals);
        myac_bt_ok = (Button) findViewById(R.id.myac_bt_ok);
        myac_tx_account = (TextView) findViewById(R.id.myac_tx_account);
        myac_bt_ok.setOnClickListener(this);
        myac_bt_Withdrawals.setOnClickListener(this);
        durian_back_save.setText("交易明细");
        durian_back_save.setTextSize(14);
        // Ripple drawables need API 21 (Lollipop), so older devices get a selector background
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            durian_back_lin_save.setBackgroundResource(R.drawable.ripple_bg);
        } else {
            durian_back_lin_save.setBackgroundResource(R.drawable.others_button_down_selector);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MyAccountRmbActivity");
        MobclickAgent.onResume(this);
    }
    private void initData() {
        if (!NetSattusUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "网络开小差了", 5000).show();
        } else {
            ShowProressDialog();
            String url = "http://api.datingapp.example/v3/member/memberMoney.html";
            VolleyNet.Http_net(this);
            StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Gson gson = new Gson();
                    // Stops the pull-to-refresh spinner whether this load came from onCreate or
                    // from a refresh.
                    MyAccountRmbActivity.this.myAccount_swipe_layout.setRefreshing(false);
                    DissMissProressDialog();
                    if (response != null) {
                        memberMoneyPo = gson.fromJson(response, MemberMoneyPo.class);
                        // The cash string is shown exactly as returned, so "128.50" stays
                        // "128.50"; the online payment screen cuts it at the dot instead.
                        myac_tx_account.setText(memberMoneyPo.getData().getMoney_cash());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DissMissProressDialog();
                    ToastUtils.DiyToast(getApplicationContext(), "服务器异常！");
                }
            });
            // Volley waits 500000 ms for the first attempt and retries once; with a backoff
            // multiplier of 1.0 the second attempt's timeout doubles to 1000000 ms.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
            VolleyNet.mQueue.add(stringRequest);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_Left_bton:
                finish();
                break;
            // Opens AliPayActivity from the application context with no extras.
            case R.id.myac_bt_ok: {//去设置
                Intent intent = new Intent(getApplicationContext(), AliPayActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.myac_bt_Withdrawals://提现
                // Whatever getSex() returns, the same WomanAccountActivity opens with test "5" and
                // type "1".
                if (MyApplication.loginReturn.getSex().equals("male")) {
                    intent = new Intent(this, WomanAccountActivity.class);
                    intent.putExtra("test","5");
                    intent.putExtra("type", "1");
                    startActivity(intent);
                }else {
                    intent = new Intent(this, WomanAccountActivity.class);
                    intent.putExtra("test","5");
                    intent.putExtra("type", "1");
                    startActivity(intent);
                }
                break;
        }
    }
}
