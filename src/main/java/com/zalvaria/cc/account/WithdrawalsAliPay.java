/*
 * Lets the user bind a WeChat or Alipay withdrawal account by entering an account and a real name,
 * then posts both to the server. onCreate reads the account type from the launching intent before
 * initView runs, because initView picks the input hints from it. The submit button then runs
 * initData, which checks both fields, shows a progress dialog and queues a Volley POST. Both
 * Volley listeners dismiss that dialog. A status of "0" in the JSON reply closes the screen; any
 * other reply, including text that is not JSON, only shows a failure toast.
 */
package com.zalvaria.cc.account;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//女神添加支付宝账号页面
public class WithdrawalsAliPay extends BaseActivity {

    private EditText add_num_et_accound; //账号
    private EditText add_num_et_Name;    //开户名称
    private Button add_num_et_btok;     //提交按钮
    /**
     * Holds the "type" extra from the launching intent; it picks the hints and is sent unchanged
     * as funds_type.
     */
    private String type = "";            //账户类型 微信/支付宝

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("WithdrawalsAliPay");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WithdrawalsAliPay");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawals_alipay);
        // Must be read before initView, which compares it against the WeChat label.
        type = getIntent().getStringExtra("type");
        setImmerseLayout(findViewById(R.id.common_back));
        initBackButton();
        setTitleBar("提现");

        setHideCenterBtn();
        setHideRightBtn();
        setHideSaveBtn();
        initView();
        add_num_et_btok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    private void initView() {
        add_num_et_accound = (EditText) findViewById(R.id.add_num_et_accound);
        add_num_et_Name = (EditText) findViewById(R.id.add_num_et_Name);
        add_num_et_btok = (Button) findViewById(R.id.add_num_et_btok);
        // Any value other than the WeChat label falls through to the Alipay hints; the name hint
        // is the same in both cases.
        if (type.equals("微信支付")) {
            add_num_et_accound.setHint("请输入微信账号");
            add_num_et_Name.setHint("请输入真实姓名");
        } else {
            add_num_et_accound.setHint("请输入支付宝账号");
            add_num_et_Name.setHint("请输入真实姓名");
        }
    }

    private void initData() {
        final String account = add_num_et_accound.getText().toString();
        final String name = add_num_et_Name.getText().toString();
        // Empty text in either field skips the request and shows a toast; whitespace-only input
        // passes this check because nothing is trimmed.
        if (!account.equals("") && !name.equals("")) {
            ShowProressDialog();
            String url = "http://app.example/v3/member/bindAccount.html";
            // Called before the request is added to VolleyNet.mQueue, the shared queue used below.
            VolleyNet.Http_net(getApplicationContext());
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    DissMissProressDialog();
                    // Stays null if the reply is not valid JSON, and the check below treats that
                    // as failure.
                    String status = null;

                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        status = jsonObject.optString("status");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if ("0".equals(status)) {
                        ToastUtils.DiyToast(getApplicationContext(), "操作成功,返回去提现！");
                        finish();
                    } else {
                        ToastUtils.DiyToast(getApplicationContext(), "操作失败！");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    DissMissProressDialog();
                    ToastUtils.DiyToast(getApplicationContext(), "服务器异常！");
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> map = new HashMap<>();
                    map.put("funds_type", type);
                    map.put("funds_account", account);
                    map.put("funds_name", name);
                    // Each newly bound account is sent flagged as the default one.
                    map.put("is_default", "1");
                    return map;
                }
            };
            // 50 * 10000 gives a first timeout of 500000 ms with one retry. Volley adds the
            // timeout times the multiplier on each retry, so a multiplier of 1.0 gives the single
            // retry 1000000 ms.
            RetryPolicy retryPolicy = new DefaultRetryPolicy(50 * 10000, 1, 1.0f);
            stringRequest.setRetryPolicy(retryPolicy);
            VolleyNet.mQueue.add(stringRequest);
        } else {
            ToastUtils.DiyToast(getApplicationContext(), "账户或开户名不能为空！");
        }
    }
}
