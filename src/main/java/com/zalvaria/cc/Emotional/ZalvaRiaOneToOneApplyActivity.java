/*
 * Collects an application for the one-to-one service: real name, phone number, monthly salary
 * range and total asset value. initView binds the views. Each selector row opens a
 * SelectOptionsDialog over a fixed option list, and the submit button calls AddData. AddData
 * checks the network, then validates the fields in order and POSTs the four values as form
 * parameters with Volley. On status "0" it broadcasts `action` with data "true" and closes the
 * screen two seconds later. Any other status, or a reply that cannot be parsed, shows a failure
 * toast and keeps the form open.
 */
package com.zalvaria.cc.Emotional;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.newWheel.SelectOptionsDialog;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 约TA-1对1申请服务
 */

public class ZalvaRiaOneToOneApplyActivity extends BaseActivity {
    private Button onetoone_apply_bt_ok;//提交
    private EditText onetoone_apply_et_realName;//真实姓名
    private EditText onetoone_apply_et_phoneNum;//手机号
    private RelativeLayout onetoone_apply_rel_salary;//月薪范围
    private RelativeLayout onetoone_apply_rel_Assets;//资产总值
    private TextView onetoone_apply_tx_salary;//月薪
    private TextView onetoone_apply_tx_Assets;//资产
    /**
     * Action of the broadcast sent after a successful submission; it is public so receivers in
     * other classes can register for it.
     */
    public final static String action = "com.zalvaria.cc.broadcast.action";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_yue_ta_one_one_apply);
        setImmerseLayout(findViewById(R.id.common_back));
        initBackButton();
        setTitleBar("约TA1对1服务申请");
        setHideCenterBtn();
        setHideRightBtn();
        setHideSaveBtn();
        initView();
    }

    private void initView() {
        onetoone_apply_bt_ok = (Button) findViewById(R.id.onetoone_apply_bt_ok);
        onetoone_apply_et_realName = (EditText) findViewById(R.id.onetoone_apply_et_realName);//真实姓名
        onetoone_apply_et_phoneNum = (EditText) findViewById(R.id.onetoone_apply_et_phoneNum);//手机号
        onetoone_apply_tx_salary = (TextView) findViewById(R.id.onetoone_apply_tx_salary);//月薪
        onetoone_apply_tx_Assets = (TextView) findViewById(R.id.onetoone_apply_tx_Assets);//资产总值
        onetoone_apply_rel_salary = (RelativeLayout) findViewById(R.id.onetoone_apply_rel_salary);
        onetoone_apply_rel_Assets = (RelativeLayout) findViewById(R.id.onetoone_apply_rel_Assets);

        //添加数据
        onetoone_apply_bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddData();
            }
        });


        // Both text inputs get the same grey hint colour.
        onetoone_apply_et_realName.setHintTextColor(Color.parseColor("#b7b7b7"));
        onetoone_apply_et_phoneNum.setHintTextColor(Color.parseColor("#b7b7b7"));


        //月薪范围
        final List<String> salaryOptions = new ArrayList<>();
        salaryOptions.add("2000以下");
        salaryOptions.add("2000~5000");
        salaryOptions.add("5000~10000");
        salaryOptions.add("10000~20000");
        salaryOptions.add("20000~50000");
        salaryOptions.add("50000以上");

        onetoone_apply_rel_salary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first wheel gets data; the other two option lists are passed as null.
                SelectOptionsDialog selectOptionsDialog = new SelectOptionsDialog(ZalvaRiaOneToOneApplyActivity.this, salaryOptions, null, null);
                selectOptionsDialog.show();
                selectOptionsDialog.setBirthdayListener(new SelectOptionsDialog.OnSelectListener() {
                    @Override
                    public void onClick(String options1, String options2, String options3) {
                        // Shows options1 + options2, so whatever the dialog passes for the unused
                        // second wheel is appended too.
                        onetoone_apply_tx_salary.setText(options1 + options2);
                    }
                });
            }
        });

        //资产总值
        final List<String> assetsOptions = new ArrayList<>();
        assetsOptions.add("5万以下");
        assetsOptions.add("5万~30万");
        assetsOptions.add("30万~100万");
        assetsOptions.add("100万~500万");
        assetsOptions.add("500~1000万");
        assetsOptions.add("1000万以上");
        assetsOptions.add("5000万以上");

        onetoone_apply_rel_Assets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectOptionsDialog selectOptionsDialog = new SelectOptionsDialog(ZalvaRiaOneToOneApplyActivity.this, assetsOptions, null, null);
                selectOptionsDialog.show();
                selectOptionsDialog.setBirthdayListener(new SelectOptionsDialog.OnSelectListener() {
                    @Override
                    public void onClick(String options1, String options2, String options3) {
                        onetoone_apply_tx_Assets.setText(options1 + options2);
                    }
                });
            }
        });
    }

    private void AddData() {
        // The network is checked before validation, so an offline user sees only this toast.
        if (NetSattusUtils.isNetworkAvailable(this) == false) {
            Toast.makeText(this, "网络开小差了", Toast.LENGTH_LONG).show();
        } else {
            // The text is not trimmed, so a name or phone number of only spaces passes the checks
            // below.
            String realName = onetoone_apply_et_realName.getText().toString();
            String phoneNum = onetoone_apply_et_phoneNum.getText().toString();
            // Only the first failing check shows a toast, in order: name, phone, salary, assets.
            if (realName.equals("")) {
                ToastUtils.DiyToast(getApplicationContext(), "真实姓名不能为空！");

            } else if (phoneNum.equals("")) {
                ToastUtils.DiyToast(getApplicationContext(), "手机号不能为空！");
            } else if (onetoone_apply_tx_salary.getText().toString().equals("") || onetoone_apply_tx_salary.getText().toString().equals("请选择")) {
                ToastUtils.DiyToast(getApplicationContext(), "月薪范围不能为空！");

            } else if (onetoone_apply_tx_Assets.getText().toString().equals("") || onetoone_apply_tx_Assets.getText().toString().equals("请选择")) {
                ToastUtils.DiyToast(getApplicationContext(), "个人资产总值不能为空！");

            } else {
                ShowProressDialog();
                String url = "http://app.example/v3/member/applyRecord";
                VolleyNet.Http_net(getApplicationContext());
                // POST body parameters come from getParams, which Volley calls when it builds the
                // request.
                StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        DissMissProressDialog();
                        String status = null;
                        try {
                            // optString gives "" when "status" is missing; a JSONException leaves
                            // status null. In both cases "0".equals(status) is false, and the
                            // failure toast is shown.
                            status = new JSONObject(s).optString("status");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if ("0".equals(status)) {
                            ToastUtils.DiyToast(getApplicationContext(), "操作成功！");
                            // Listeners registered for `action` learn of the success through the
                            // "data" extra set to "true".
                            Intent intent = new Intent(action);
                            intent.putExtra("data", "true");
                            sendBroadcast(intent);

                            Runnable runnable = new Runnable() {
                                public void run() {
                                    finish();
                                }
                            };
                            Handler handler = new Handler();
                            // finish is delayed 2000 ms so the success toast can be seen first.
                            // This Handler binds to the main looper, where Volley delivers
                            // responses.
                            handler.postDelayed(runnable, 2000);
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
                        // The values are read from the views when the body is built, not taken
                        // from the checks done in AddData.
                        Map<String, String> map = new HashMap<>();
                        map.put("name", onetoone_apply_et_realName.getText().toString());//姓名
                        map.put("phone", onetoone_apply_et_phoneNum.getText().toString());//电话号
                        map.put("salary", onetoone_apply_tx_salary.getText().toString());//工资范围
                        map.put("assets", onetoone_apply_tx_Assets.getText().toString());//资产总值
                        return map;
                    }
                };
                // Same timeout as the course screen: 500000 ms, with default retries and backoff.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(50 * 10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                VolleyNet.mQueue.add(stringRequest);
            }
        }
    }
}
