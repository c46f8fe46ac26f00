/*
 * Lets the user answer a posted demand by sending a self-introduction to the server. onCreate
 * reads the demand's id, title, member_id, price and about_time from the launching Intent, then
 * initView finds the views and writes those values into them. A text watcher keeps a length
 * counter up to date as the user types. Tapping the OK button runs addInvitation, which validates
 * the text, shows a progress dialog and POSTs the form. The response status then either shows a
 * success dialog that leads to the orders list, or shows a message for the error.
 */
package com.zalvaria.cc.demand;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.utils.Encoding_String;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.UserDefinedDialog;
import com.zalvaria.cc.utils.VolleyNet;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppointmentDemandActivity extends BaseActivity {

    private Button demand_bt_ok;
    private EditText demand_et_selt;
    private TextView self_size;
    private Intent intent;

    private TextView demand_about_time;
    private TextView demand_price;
    private TextView demand_title;

    /**
     * Filled from Intent extras in onCreate; getStringExtra returns null for a missing extra,
     * which replaces the empty-string defaults.
     */
    private String id;
    private String title = "";
    private String price = "";
    private String abouttime = "";
    private String member_id = "";

    /**
     * Works with onPause to report this screen's start and end to the Umeng analytics agent; both
     * must use the same page name.
     */
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AppointmentDemandActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AppointmentDemandActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_appointment_skill);
        setImmerseLayout(findViewById(R.id.common_back));
        intent = getIntent();
        // The extras have to be read before initView runs, because initView formats title, price
        // and about_time into its text views.
        id = intent.getStringExtra("id");
        title = intent.getStringExtra("title");
        member_id = intent.getStringExtra("member_id");
        price = intent.getStringExtra("price");
        abouttime  = intent.getStringExtra("about_time");
        initBackButton();
        setTitleBar("邀约");
        setHideCenterBtn();
        setHideRightBtn();
        setHideSaveBtn();
        initView();

        // The listeners are attached after initView, since demand_bt_ok and demand_et_selt are
        // still null before it.
        demand_bt_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                addInvitation();
            }
        });

        demand_et_selt.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable arg0) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current character count against 300, for example 12 typed characters
                // gives "12/300字".
                self_size.setText(s.length() + "/300字");
            }
        });

    }
    private void initView() {
        demand_bt_ok = (Button) findViewById(R.id.demand_bt_ok);
        demand_et_selt = (EditText) findViewById(R.id.demand_et_selt);
        self_size = (TextView) findViewById(R.id.self_size);
        demand_about_time = (TextView) findViewById(R.id.demand_about_time);
        demand_price = (TextView) findViewById(R.id.demand_price);
        demand_title = (TextView) findViewById(R.id.demand_title);

        demand_title.setText(Encoding_String.subStringCN(title,30));
        demand_price.setText(price+"元/次");
        // For about_time "2" this shows "约2小时", and for price "50" the line above shows "50元/次".
        demand_about_time.setText("约"+abouttime+"小时");

    }

    /**
     * The checks run in order: network first, then empty text, then length. A 9-character intro
     * gets the length message, while a 10-character one is sent.
     */
    private void addInvitation() {
        if (!NetSattusUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "网络开小差了", 5000).show();
        } else if (demand_et_selt.getText().toString().equals("")) {
            ToastUtils.DiyToast(this, "自我介绍不能为空!");
        } else if (demand_et_selt.getText().toString().length() < 10) {
            ToastUtils.DiyToast(this, "自我介绍内容不能小于10个字!");
        } else {
            // The progress dialog opened here is closed by both the success and the error
            // listener.
            ShowProressDialog();
            String url = "https://api.service.example/v3/member/addInvitation";

            // Runs before the request is added to VolleyNet.mQueue.
            VolleyNet.Http_net(getApplicationContext());
            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    url, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    DissMissProressDialog();

                    // Starts as an empty string, so a body that is not JSON or has no status
                    // matches no branch below; the dialog closes and nothing else is shown.
                    String status = "";
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        status = jsonObject.optString("status");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Status "0" means success: a confirmation dialog appears, and the orders list
                    // opens 2500 ms later with type2 set to 1.
                    if (status.equals("0")) {
                        UserDefinedDialog dialog = new UserDefinedDialog(AppointmentDemandActivity.this,
                                "提交成功\n请等候对方的反馈", "", 0.85, "知道了", null, null, true);
                        dialog.show();
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(AppointmentDemandActivity.this, DemandOrdersListTabeActivity.class);
                                intent.putExtra("type2", 1);
                                startActivity(intent);
                                // Closing this activity means Back from the orders list does not
                                // return to the submitted form.
                                finish();
                            }
                        };
                        // open the orders list once the dialog has been seen
                        new Handler().postDelayed(runnable, 2500);
                    }
                    // Each other known code shows its own toast; any code outside 0–4 and 9 shows
                    // no message.
                    if (status.equals("1"))
                        ToastUtils.DiyToast(getApplicationContext(), "无需求ID！");
                    if (status.equals("2"))
                        ToastUtils.DiyToast(getApplicationContext(), "技能描述不能为空！");
                    if (status.equals("3"))
                        ToastUtils.DiyToast(getApplicationContext(), "设置了只有异性才可以应邀！");
                    if (status.equals("4"))
                        ToastUtils.DiyToast(getApplicationContext(), "你已经应邀过了！");
                    if (status.equals("9"))
                        ToastUtils.DiyToast(getApplicationContext(), "该需求已过期！");

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Called for network failures and HTTP error responses. The same generic
                    // message is shown for all of them.
                    DissMissProressDialog();
                    ToastUtils.DiyToast(getApplicationContext(), "操作失败！");
                }
            }) {
                // Volley calls this when it builds the form-encoded body, so the intro is read at
                // that moment, not at the time of the click.
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("demandId", id);
                    map.put("release_id", member_id);
                    map.put("intro", demand_et_selt.getText().toString());
                    return map;
                }
            };
            // Sets the timeout to 500000 ms with one retry; a backoff multiplier of 1.0 keeps that
            // same timeout for the retry.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
            VolleyNet.mQueue.add(stringRequest);
        }
    }



}
