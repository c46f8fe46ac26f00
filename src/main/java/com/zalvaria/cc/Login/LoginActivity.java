/*
 * Drives the sign-in screen: it prefills phone and password saved in the "mysf" preferences, posts
 * them to the login endpoint with Volley, and for a status of "1" or "0" saves them and signs in
 * to the chat SDK. The chat success callback moves onto the UI thread, sets a one-time login flag,
 * fires a help-message request and opens HomeIndexActivity for "1" or FirstActivity for "0". A
 * chat failure reaches the UI thread as message 1 on myHandler, which shows a failure dialog. A
 * progress dialog covers each network step, and onResume and onPause pair the analytics page and
 * duration calls.
 */
package com.zalvaria.cc.Login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.R;
import com.zalvaria.cc.Reg.RegisteredActivity;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.beans.CityList;
import com.zalvaria.cc.beans.reg.LoginReturn;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.home.HomeIndexActivity;
import com.zalvaria.cc.utils.BuildDialogUtils;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "JPush";
    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_SET_TAGS = 1002;
    private EditText login_et_account;
    private EditText login_et_pwd;
    private Button login_bt_Login;
    private TextView login_tx_forgetPwd;
    /**
     * Set when the login button is tapped and read later by getParams and the success listener, so
     * they hold the text from that tap rather than the current field contents.
     */
    private String account;
    private String pwd;
    private LoginReturn loginReturn;
    private SharedPreferences sf;
    /**
     * Editor on the "mysf" file, created in initView; the login listener and the commit in
     * EmcLogin both write through it, so initView must run before any login.
     */
    private SharedPreferences.Editor editor;
    private Button login_bt_reg;
    Intent intent;
    private  int fromType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setImmerseLayout(findViewById(R.id.common_back));
        initBackButton();
        setTitleBar("登录注册");
        setHideCenterBtn();
        setHideRightBtn();
        setHideSaveBtn();
        // Runs after the title bar setup; it wires the click listeners and creates the shared
        // editor, so nothing can reach Login before this point.
        initView();
    }
    /**
     * 获取省数据
     */
    private void initProvcinceData() {
        // Fetches the province list, publishes the parsed CityList in MyApplication.cityList and
        // caches the raw JSON under "cityList_Json" in the "Json" file; the Gson parse runs first,
        // so a response it cannot parse is never cached.
        String url = "http://app.example/v3/member/citylist.html?pid=1";
        VolleyNet.Http_net(getApplicationContext());
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Gson gson = new Gson();
                        CityList cityList = gson.fromJson(response, CityList.class);
                        MyApplication.cityList = cityList;
                        SharedPreferences sharedPreferences = getSharedPreferences("Json",
                                MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();// 获取编辑器
                        editor.putString("cityList_Json", response);
                        editor.commit();

                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        // 500000 ms timeout with one retry and a backoff multiplier of 1, so the retry gets the
        // same timeout: at most two attempts of 500 s each.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        VolleyNet.mQueue.add(stringRequest);
    }

    private void initView() {
        login_tx_forgetPwd = (TextView) findViewById(R.id.login_tx_forgetPwd);
        login_et_account = (EditText) findViewById(R.id.login_et_account);
        login_bt_reg = (Button) findViewById(R.id.login_bt_reg);
        login_et_account.setHint("手机号");
        login_et_pwd = (EditText) findViewById(R.id.login_et_pwd);
        login_et_pwd.setHint("输入密码");
        login_bt_Login = (Button) findViewById(R.id.login_bt_login);
        login_bt_Login.setOnClickListener(this);
        login_bt_reg.setOnClickListener(this);
        login_tx_forgetPwd.setOnClickListener(this);
        // Falls back to -1 when the starting intent carries no "fromType" extra.
        fromType=getIntent().getIntExtra("fromType", -1);
        sf = getSharedPreferences("mysf", MODE_PRIVATE);
        editor = sf.edit();
        // "notvalue" marks a missing entry; the fields are prefilled only when both name and
        // password were stored.
        String name = sf.getString("loginname", "notvalue");

        String pass = sf.getString("loginpass", "notvalue");
        if (!name.equals("notvalue") && !pass.equals("notvalue")) {
            login_et_account.setText(name);
            // Puts the cursor after the prefilled phone number instead of at its start.
            login_et_account.setSelection(name.length());
            login_et_pwd.setText(pass);
        }
    }

    private void Login() {
        // 如果没有网络
        if (!NetSattusUtils.isNetworkAvailable(LoginActivity.this)) {

            Toast.makeText(LoginActivity.this, "网络开小差了", 5000).show();
            return;
        }

        account = login_et_account.getText().toString();
        pwd = login_et_pwd.getText().toString();
        // Only exactly empty input is rejected; a value of spaces passes and is sent as typed.
        if (account.equals("") || pwd.equals("")) {
            ToastUtils.DiyToast(LoginActivity.this, "用户名或密码不能为空");
        } else {
            ShowProressDialog();
            VolleyNet.Http_net(getApplicationContext());
            StringRequest stringRequest = new StringRequest(
                    Request.Method.POST,
                    "http://app.example/v3/member/login.html",
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            Gson gson = new Gson();
                            LoginReturn loginReturn = gson.fromJson(
                                    response, LoginReturn.class);
                            // The dialog is dismissed before the status branches, so every status,
                            // including ones matched by no branch, ends with it closed.
                            DissMissProressDialog();
                            // Stored for every parsed response, including the mismatch case, so
                            // the application-wide value reflects the last attempt rather than the
                            // last success.
                            MyApplication.loginReturn = loginReturn;
                            // Statuses "1" and "0" save the same credentials and both go on to the
                            // chat login; the status is passed along only to choose the next
                            // screen, and "10" shows a mismatch toast without touching
                            // preferences.
                            if (loginReturn.getStatus().equals("1")) {
                                editor.putInt("islogin", 1);
                                editor.putString("loginname", account);
                                editor.putString("loginpass", pwd);
                                editor.commit();

                                EmcLogin(MyApplication.loginReturn.getStatus());
                            } else if (loginReturn.getStatus().equals("0")) {
                                editor.putInt("islogin", 1);
                                editor.putString("loginname", account);
                                editor.putString("loginpass", pwd);
                                editor.commit();
                                EmcLogin(loginReturn.getStatus());

                            } else if (loginReturn.getStatus().equals("10")) {
                                ToastUtils
                                        .DiyToast(
                                                getApplicationContext(),
                                                "手机号与密码不匹配！");
                            }

                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DissMissProressDialog();
                            ToastUtils.DiyToast(
                                    getApplicationContext(), "登录失败！");
                        }
                    }) {
                @Override
                protected Map<String, String> getParams()
                        throws AuthFailureError {
                    // Sent as a form-encoded POST body, with keys "phone" and "password" taken
                    // from the values captured at tap time.
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("phone", account);
                    map.put("password", pwd);
                    return map;
                }
            };
            // Same policy as the province request: up to two attempts of 500 s each before the
            // error listener shows the failure toast.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
            VolleyNet.mQueue.add(stringRequest);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view id; the back button id finishes this screen, and ids with
        // no case are ignored.
        switch (v.getId()) {

            case R.id.login_tx_forgetPwd:
                Intent intent = new Intent(LoginActivity.this,
                        ForgetPwdActivity.class);
                startActivity(intent);
                break;
            case R.id.login_bt_login:
                Login();

                break;
            case R.id.login_bt_reg:
                Intent intentREG = new Intent(LoginActivity.this,
                        RegisteredActivity.class);
                startActivity(intentREG);
                break;

            case R.id.top_Left_bton:
                finish();
                    break;

            default:

        }
    }
    /**
     * Shows the dialog again because the server login already dismissed it.
     */
    private void EmcLogin(String status) {
        ShowProressDialog();
        // Rereads the text fields instead of using account and pwd, so an edit made while the
        // server request was running changes what the chat login receives.
        EMChatManager.getInstance().login( login_et_account.getText().toString(),  login_et_pwd.getText().toString(),
                new EMCallBack() {//回调
                    @Override
                    public void onSuccess() {
                        // The chat SDK calls back on its own thread, so all view reads, preference
                        // writes and activity starts are moved to the UI thread.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                EMGroupManager.getInstance().loadAllGroups();
                                EMChatManager.getInstance().loadAllConversations();

                                MyApplication.getInstance().setUserName( login_et_account.getText().toString());
                                MyApplication.getInstance().setPassword(login_et_pwd.getText().toString());

                                // Writes "isLogin" = "YES" in the "isLoginSet" file only when it
                                // is not already set, so the flag is written once and never
                                // cleared here.
                                SharedPreferences isLoginSet = getSharedPreferences("isLoginSet", MODE_PRIVATE);
                                String isLogin = isLoginSet.getString("isLogin", "");
                                if (!isLogin.equals("YES")) {
                                    SharedPreferences mySharedPreferences = getSharedPreferences("isLoginSet",
                                            MODE_PRIVATE);
                                    SharedPreferences.Editor editor = mySharedPreferences.edit();// 获取编辑器
                                    editor.putString("isLogin", "YES");
                                    editor.commit();

                                }
                                // The editor declared inside the if block is out of scope here, so
                                // this commits the "mysf" editor field.
                                editor.commit();
                                initZalvaRiaHelp();
                                DissMissProressDialog();
                                // Status "1" finishes this screen so back does not return to it;
                                // status "0" leaves it on the back stack beneath FirstActivity.
                                if (status.equals("1")) {
                                    Intent inten = new Intent(LoginActivity.this, HomeIndexActivity.class);
                                    startActivity(inten);
                                    finish();
                                } else if (status.equals("0")) {
                                    Intent inten = new Intent(LoginActivity.this, FirstActivity.class);
                                    startActivity(inten);
                                }
                                // Groups and conversations are loaded a second time; if this
                                // throws, the method returns and the nickname update below is
                                // skipped.
                                try {
                                    EMGroupManager.getInstance().loadAllGroups();
                                    EMChatManager.getInstance().loadAllConversations();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    LoginActivity.this.runOnUiThread(new Runnable() {
                                        public void run() {
                                        }
                                    });
                                    return;
                                }
                                EMChatManager.getInstance().updateCurrentUserNick(MyApplication.currentUserNick.trim());
                            }
                        });
                    }



                    @Override
                    public void onProgress(int progress, String status) {
                    }

                    @Override
                    public void onError(int code, String message) {
                        // Runs on the SDK thread, so the dialog is requested through myHandler,
                        // whose handleMessage runs on the main thread.
                        myHandler.sendEmptyMessage(1);
                        DissMissProressDialog();

                    }
                });
    }
    /**
     * Created with no Looper argument while the activity is constructed, so it binds to the main
     * thread; message 1 shows a failure dialog whose buttons do nothing beyond closing it.
     */
    Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    BuildDialogUtils.showQuestionDialog(LoginActivity.this,"提示","登录失败！", new BuildDialogUtils.OnClickYesListener() {
                        @Override
                        public void onClickYes() {
                        }
                    }, new BuildDialogUtils.OnClickNoListener() {
                        @Override
                        public void onClickNo() {
                        }
                    });
                    break;

                default:
                    break;
            }
        }
    };
    @Override
    public void onResume() {
        super.onResume();
        // Paired with the page end and pause calls in onPause so the analytics tool can time the
        // visit to this screen.
        MobclickAgent.onPageStart("LoginActivity"); //统计页面
        MobclickAgent.onResume(this); //统计时长
    }



    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LoginActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Same province request as initProvcinceData but it only caches the raw JSON, skipping the
     * parse and MyApplication.cityList, and hands VolleyNet the activity instead of the
     * application context.
     */
    private void initProvcinceDatanu() {
        String url = "http://app.example/v3/member/citylist.html?pid=1";
        VolleyNet.Http_net(this);
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        SharedPreferences sharedPreferences = getSharedPreferences("Json",
                                MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();// 获取编辑器
                        editor.putString("cityList_Json", response);
                        editor.commit();

                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        VolleyNet.mQueue.add(stringRequest);
    }
    /**
     * Sends a GET to the help-message endpoint after a successful chat login; both the response
     * and any error are ignored.
     */
    private void initZalvaRiaHelp() {
        String url = "http://app.example/v3/member/helpmsg";
        VolleyNet.Http_net(getApplicationContext());
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // 20000 ms timeout and one retry at the same timeout: at most two attempts of 20 s each.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
        VolleyNet.mQueue.add(stringRequest);
    }

}
