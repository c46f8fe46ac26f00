/*
 * Lets the user change their password. A click on the confirm button runs updatePwd, which checks
 * connectivity, rejects empty fields and a mismatched confirmation, then POSTs the old and new
 * passwords as form fields through the shared Volley queue. The reply's status field picks a
 * toast. On status 0 the new password is saved in the "mysf" preferences under "loginpass" and the
 * screen closes two seconds later. A LoadingDialog covers the request and is dismissed in both the
 * success and error callbacks.
 */
package com.zalvaria.cc.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.PublicActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.LoadingDialog;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;


public class UpdatePwdActivity extends PublicActivity implements OnClickListener {

    private LinearLayout top_Left_bton;
    private Button update_pwd_bt_ok;
    private EditText update_pwd_etold_pwd, update_pwd_etNew_pwd, update_pwd_etNew_pwd_too;
    private TextView toptitle_name1, top_tv_left;
    private ImageView top_iv_return;
    /**
     * sf and editor are set in onCreate after initView; the response callback writes through
     * editor, and requests only start from a click, so they are always set by then.
     */
    private SharedPreferences sf;
    private Editor editor;
    /**
     * Shown just before a request is built and dismissed first thing in both Volley callbacks, so
     * every request path clears it.
     */
    LoadingDialog dialog;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("UpdatePwdActivity");
        // Paired with the onPageEnd and onPause calls in onPause so analytics can time this
        // screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the application-wide isNet flag to true whenever this screen is destroyed, whether
        // or not a change succeeded.
        MyApplication.isNet = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UpdatePwdActivity ");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pwd);
        dialog = new LoadingDialog(this);
        initView();
        sf = getSharedPreferences("mysf", Context.MODE_PRIVATE);
        editor = sf.edit();

    }

    private void initView() {
        toptitle_name1 = (TextView) findViewById(R.id.toptitle_name1);
        toptitle_name1.setText("修改密码");
        top_Left_bton = (LinearLayout) findViewById(R.id.top_Left_bton);
        update_pwd_bt_ok = (Button) findViewById(R.id.update_pwd_bt_ok);
        top_iv_return = (ImageView) findViewById(R.id.top_iv_return);
        update_pwd_etold_pwd = (EditText) findViewById(R.id.update_pwd_etold_pwd);
        update_pwd_etNew_pwd = (EditText) findViewById(R.id.update_pwd_etNew_pwd);
        update_pwd_etNew_pwd_too = (EditText) findViewById(R.id.update_pwd_etNew_pwd_too);

        // Only the back area and the confirm button get listeners; onClick tells them apart by
        // view id.
        top_Left_bton.setOnClickListener(this);
        update_pwd_bt_ok.setOnClickListener(this);

    }

    private void updatePwd() {
        // Connectivity is checked before anything else, so when offline no field checks run and
        // nothing is sent.
        if (!NetSattusUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "网络开小差了", 5000).show();
        } else {
            // Declared final because both the response listener and getParams capture these values
            // after this method returns.
            final String oldPwd = update_pwd_etold_pwd.getText().toString();
            final String newPwd = update_pwd_etNew_pwd.getText().toString();
            String ewPwdtoo = update_pwd_etNew_pwd_too.getText().toString();
            // Only an exactly empty string is rejected; a field holding just a space passes and is
            // sent.
            if (oldPwd.equals("") || newPwd.equals("") || ewPwdtoo.equals("")) {
                ToastUtils.DiyToast(getApplicationContext(), "原密码和新密码不能为空！");
            } else {

                // The comparison is exact and case-sensitive, and only newPwd is sent; the
                // confirmation field never leaves the device.
                if (!newPwd.equals(ewPwdtoo)) {
                    ToastUtils.DiyToast(getApplicationContext(), "两次密码不一致！");

                } else {
                    dialog.show();
                    String url = "https://api.sample-app.example/v1/member/updatepass";

                    // Called before VolleyNet.mQueue is used at the end of this branch.
                    VolleyNet.Http_net(getApplicationContext());
                    StringRequest stringRequest = new StringRequest(Method.POST, url,
                            new Listener<String>() {

                                @Override
                                public void onResponse(String response) {
                                    dialog.dismiss();

                                    JSONObject jsonObject = null;
                                    // A reply that is not JSON prints a stack trace and returns
                                    // with no toast; the dialog is already dismissed above, so the
                                    // screen is not left blocked.
                                    try {
                                        jsonObject = new JSONObject(response);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        return;
                                    }
                                    // optString yields "" when status is missing, which matches
                                    // none of the codes below, so no message appears.
                                    String status = jsonObject.optString("status");
                                    // Each code has its own if rather than else-if; status holds
                                    // one value, so at most one branch runs. Only 0 changes stored
                                    // state.
                                    if (status.equals("0")) {

                                        editor.putString("loginpass", newPwd);
                                        // commit writes synchronously, so the stored password is
                                        // updated before the success toast appears.
                                        editor.commit();
                                        ToastUtils.DiyToast(getApplicationContext(), "修改成功！");

                                        Runnable runnable = new Runnable() {
                                            @Override
                                            public void run() {

                                                finish();

                                            }
                                        };
                                        // Delays finish by 2000 ms so the success toast is seen on
                                        // this screen before it closes.
                                        new Handler().postDelayed(runnable, 2000);
                                    }
                                    if (status.equals("1")) {
                                        ToastUtils.DiyToast(getApplicationContext(), "没有旧密码！");

                                    }
                                    if (status.equals("2")) {
                                        ToastUtils.DiyToast(getApplicationContext(), "没有新密码！");

                                    }
                                    if (status.equals("3")) {
                                        ToastUtils.DiyToast(getApplicationContext(), "旧密码等于新密码！");

                                    }
                                    if (status.equals("4")) {
                                        ToastUtils.DiyToast(getApplicationContext(), "没有参数！");
                                    }

                                    if (status.equals("5")) {
                                        ToastUtils.DiyToast(getApplicationContext(), "旧密码错误！");
                                    }
                                    if (status.equals("9")) {
                                        ToastUtils.DiyToast(getApplicationContext(), "修改失败！");
                                    }

                                }
                            }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Reached on network failures and HTTP error replies alike; all of
                            // them get the same server-error toast.
                            dialog.dismiss();
                            ToastUtils.DiyToast(getApplicationContext(), "服务器异常！");
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams()
                                throws AuthFailureError {
                            // Volley calls this when building the POST body, sending the fields
                            // oldpass and newpass form-encoded.
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("oldpass", oldPwd);
                            map.put("newpass", newPwd);


                            return map;
                        }
                    };
                    // Timeout of 500000 ms (500 s) with Volley's default retry count; a backoff
                    // multiplier of 1.0 keeps every retry at that same timeout instead of growing
                    // it.
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
                    VolleyNet.mQueue.add(stringRequest);
                }
            }
        }

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.update_pwd_bt_ok:
                UpdatePwdActivity.this.updatePwd();
                break;
            // The back area closes the screen without sending anything.
            case R.id.top_Left_bton:
                finish();
                break;

            default:
                break;
        }
    }


}
