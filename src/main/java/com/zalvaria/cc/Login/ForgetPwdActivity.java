/*
 * Resets a forgotten password by phone verification and then signs the user straight back in. A
 * tap on the code button asks the server for an SMS code and starts a countdown on that button. A
 * tap on OK checks the form and posts phone, new password and code. A reset status of "0" chains
 * into Login, which posts the same phone and password, saves them in the "mysf" preferences, and
 * hands off to EmcLogin for the chat sign-in. EmcLogin then loads local chat data, fires a
 * help-message request and opens the next screen chosen by the login status.
 */
package com.zalvaria.cc.Login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.zalvaria.cc.Reg.RegisteredAgreementActivity;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.beans.reg.Authcode;
import com.zalvaria.cc.beans.reg.LoginReturn;
import com.zalvaria.cc.beans.reg.Registered;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.home.HomeIndexActivity;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.TimeCountUtil;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * activity 信息： 找回密码
 */
public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {
    private String type;
    /**
     * Parsed reply of the latest reset request, replaced on every response; ok reads its status
     * right after parsing.
     */
    private Registered registered;
    private ImageView top_iv_return;
    /**
     * Parsed reply of the latest code request, replaced on every response and read only inside
     * getCode's listener.
     */
    private Authcode authcode;
    private EditText reg_et_phone,
            reg_et_pwd, forget_et_phoneCode;
    private TextView reg_iv_Getcode, reg_tx_Agreement;
    private Button reg_bt_ok;
    /**
     * Filled from the text fields when Login starts. Login's getParams reads them when Volley
     * builds the body, and the success handler saves the same values, so they must not change
     * while a login is in flight.
     */
    private String account, pwd;
    /**
     * The editor is created once in initView and reused by Login and EmcLogin, so initView must
     * have run before any login response arrives.
     */
    private SharedPreferences sf;
    private SharedPreferences.Editor editor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpwd);
        setImmerseLayout(findViewById(R.id.common_back));
        initBackButton();
        setTitleBar("重置密码");
        setHideCenterBtn();
        setHideRightBtn();
        setHideSaveBtn();
        // Runs after setContentView because initView looks up views in activity_forgetpwd, and
        // before that findViewById would return null.
        initView();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name matches the one passed to onPageEnd in onPause, so the two calls bracket
        // each visible period of this screen.
        MobclickAgent.onPageStart("ForgetPwdActivity"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ForgetPwdActivity");
        MobclickAgent.onPause(this);
    }

    private void initView() {
        top_iv_return = (ImageView) findViewById(R.id.top_iv_return);
        reg_et_phone = (EditText) findViewById(R.id.reg_et_phone);
        reg_et_pwd = (EditText) findViewById(R.id.reg_et_pwd);
        forget_et_phoneCode = (EditText) findViewById(R.id.reg_et_phoneCode);
        reg_bt_ok = (Button) findViewById(R.id.reg_bt_ok);
        reg_tx_Agreement = (TextView) findViewById(R.id.reg_tx_Agreement);
        reg_iv_Getcode = (TextView) findViewById(R.id.reg_iv_Getcode);
        reg_et_phone.setHint(" 手机号");
        reg_et_pwd.setHint(" 设置密码（6-16个字符）");
        forget_et_phoneCode.setHint(" 验证码");
        // Private preferences store shared with the login flow; Login writes islogin, loginname
        // and loginpass here.
        sf = getSharedPreferences("mysf", Context.MODE_PRIVATE);
        editor = sf.edit();

        // All three clickable views route to this activity's onClick, which dispatches on the view
        // id.
        reg_bt_ok.setOnClickListener(this);
        reg_iv_Getcode.setOnClickListener(this);
        reg_tx_Agreement.setOnClickListener(this);
    }

    //获取验证码
    private void getCode() {
        String send_url;
        // Only emptiness is checked, so any non-empty text is appended as given to the query
        // string.
        if (reg_et_phone.getText().toString().equals("")) {
            ToastUtils.DiyToast(getApplicationContext(), "请输入正确的手机号码！");
        } else {
            // With no network a toast is shown and no progress dialog is opened, so there is
            // nothing to dismiss.
            if (!NetSattusUtils.isNetworkAvailable(ForgetPwdActivity.this)) {

                Toast.makeText(ForgetPwdActivity.this, "网络开小差了", 5000).show();

            } else {
                ShowProressDialog();
                // The code request is a GET that carries the phone in the query string.
                send_url = "http://app.service.example/v3/member/authcode.html" + "?phone=" + reg_et_phone.getText().toString();
                // Every request path here calls this before using the shared VolleyNet.mQueue;
                // keep that pairing when adding requests.
                VolleyNet.Http_net(getApplicationContext());
                StringRequest stringRequest = new StringRequest(send_url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Gson gson = new Gson();
                                DissMissProressDialog();
                                authcode = gson.fromJson(response, Authcode.class);
                                // Status "0" is the only success; any other status string shows
                                // the failure toast and leaves the code button alone.
                                if (authcode.getStatus().equals("0")) {
                                    ToastUtils.DiyToast(getApplicationContext(), "验证码发送成功！");
                                    // Built with the code button, 60000 and 1000, and started only
                                    // after a successful send, so a failed send never starts the
                                    // countdown.
                                    TimeCountUtil timeCount = new TimeCountUtil(ForgetPwdActivity.this, 60000, 1000, reg_iv_Getcode);
                                    timeCount.start();
                                } else {
                                    ToastUtils.DiyToast(getApplicationContext(), "验证码发送失败！");
                                }

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        DissMissProressDialog();
                        ToastUtils.DiyToast(getApplicationContext(), "网络异常！");
                    }
                });
                // The first argument is the per-attempt timeout in milliseconds: 500 * 1000 =
                // 500,000 ms, retried with Volley's default count and backoff.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(500 * 1000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                VolleyNet.mQueue.add(stringRequest);

            }
        }
    }

    /*
    重置密码提交数据
     */
    private void ok() {

        // These locals shadow the pwd field, so the values posted here are not what Login later
        // posts; Login rereads the text fields.
        final String pwd, code, phone;

        pwd = reg_et_pwd.getText().toString();
        code = forget_et_phoneCode.getText().toString();
        phone = reg_et_phone.getText().toString();

        // Checks run in order and the first failure shows its toast and sends nothing.
        if (phone.equals("")) {
            ToastUtils.DiyToast(getApplicationContext(), "请输入正确的手机号码！");
        } else if (pwd.equals("") || pwd.length() < 6) {

            // Only a minimum length is checked: "12345" is rejected, "123456" passes.
            ToastUtils.DiyToast(getApplicationContext(), "密码太过简单！");
        } else if (code.equals("")) {
            ToastUtils.DiyToast(getApplicationContext(), "验证码不能为空！");

        } else {
            if (!NetSattusUtils.isNetworkAvailable(ForgetPwdActivity.this)) {
                Toast.makeText(ForgetPwdActivity.this, "网络开小差了", 5000).show();

            } else {
                ShowProressDialog();
                final String url = "http://app.service.example/v3/member/resetpass.html";
                VolleyNet.Http_net(getApplicationContext());
                // A POST whose form body comes from the getParams override below.
                StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                DissMissProressDialog();
                                Gson gson = new Gson();
                                registered = gson.fromJson(response, Registered.class);
                                String status = registered.getStatus();

                                // Status "0" chains into Login, "9" and "14" show their messages,
                                // and any other status shows nothing, since the dialog is already
                                // dismissed.
                                if (status.equals("0")) {
                                    ToastUtils.DiyToast(getApplicationContext(), "密码重置成功！");
                                    // Login reads the phone and password fields again, so text
                                    // edited between submit and reply is what gets logged in.
                                    Login();
                                }
                                if (status.equals("9")) {
                                    ToastUtils.DiyToast(getApplicationContext(), "密码重置失败！");
                                }
                                if (status.equals("14")) {
                                    ToastUtils.DiyToast(getApplicationContext(), "验证码错误！");
                                }

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        DissMissProressDialog();
                        ToastUtils.DiyToast(getApplicationContext(), "网络异常！");
                    }
                }) {
                    // Captures the final locals, so the body carries the values from the moment OK
                    // was tapped.
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("phone", phone);
                        map.put("password", pwd);
                        map.put("code", code);
                        return map;
                    }
                };
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(500 * 1000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                VolleyNet.mQueue.add(stringRequest);
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reg_iv_Getcode:
                getCode();
                break;
            // Opens the agreement screen without waiting for a result; this screen stays
            // underneath.
            case R.id.reg_tx_Agreement:
                final Intent intent = new Intent(ForgetPwdActivity.this, RegisteredAgreementActivity.class);
                startActivity(intent);
                break;
            case R.id.reg_bt_ok:
                ok();
                break;
            default:
                break;
        }
    }

    /**
     * Whole-string match of a 13, 15 or 18 prefix group followed by exactly eight digits;
     * "13812345678" matches as "13" + "8" + "12345678".
     */
    public boolean isMobileNO(String mobiles) {
        Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);

        return m.matches();
    }

    private void Login() {

        // Login is reached only from a successful reset, but it checks the network again because
        // that reply may arrive after connectivity drops.
        if (!NetSattusUtils.isNetworkAvailable(ForgetPwdActivity.this)) {

            Toast.makeText(ForgetPwdActivity.this, "网络开小差了", 5000).show();


        } else {
            // 判断用户名是否为空
            account = reg_et_phone.getText().toString();
            pwd = reg_et_pwd.getText().toString();
            // ok already rejects empty input, so this branch fires only if a field was cleared
            // while the reset was in flight.
            if (account.equals("") || pwd.equals("")) {

                ToastUtils.DiyToast(this, "用户名或密码不能为空");
                return;

            } else {

                ShowProressDialog();
                final String Login_url = "http://app.service.example/v3/member/login.html";
                VolleyNet.Http_net(getApplicationContext());
                StringRequest stringRequest = new StringRequest(Request.Method.POST,
                        Login_url, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        Gson gson = new Gson();
                        final LoginReturn loginReturn = gson.fromJson(response, LoginReturn.class);
                        //取消进度条
                        DissMissProressDialog();

                        // Stored before the status check, so a "10" reply also replaces the global
                        // login result.
                        MyApplication.loginReturn = loginReturn;

                        // "1" and "0" both save the credentials and differ only in the screen
                        // EmcLogin opens; "10" shows a mismatch toast, and any other status does
                        // nothing.
                        if (loginReturn.getStatus().equals("1")) {
                            // 将信息保存到SharedPreferences
                            editor.putInt("islogin", 1);
                            editor.putString("loginname", account);
                            editor.putString("loginpass", pwd);
                            editor.commit();
                            // The status is passed on because EmcLogin decides the next activity
                            // from it.
                            EmcLogin(loginReturn.getStatus());


                        } else if (loginReturn.getStatus().equals("0")) {
                            // 将信息保存到SharedPreferences
                            editor.putInt("islogin", 1);
                            editor.putString("loginname", account);
                            editor.putString("loginpass", pwd);
                            editor.commit();
                            EmcLogin(loginReturn.getStatus());
                        } else if (loginReturn.getStatus().equals("10")) {
                            // 输入的信息有误
                            ToastUtils.DiyToast(getApplicationContext(), "手机号与密码不匹配！");
                        }
                    }

                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError arg0) {

                        //取消进度条
                        DissMissProressDialog();
                        // Any Volley error lands here, and nothing is saved to preferences.
                        ToastUtils.DiyToast(getApplicationContext(), "登录失败！");

                    }
                }) {
                    // Reads the account and pwd fields when Volley builds the request, not when it
                    // is queued.
                    protected Map<String, String> getParams() throws AuthFailureError {

                        Map<String, String> map = new HashMap<String, String>();

                        map.put("phone", account);

                        map.put("password", pwd);

                        return map;

                    }
                };
                // Same 500,000 ms per-attempt timeout as the other requests on this screen.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(500 * 1000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                VolleyNet.mQueue.add(stringRequest);

            }
        }
    }


    /**
     * 环信登陆
     */
    private void EmcLogin(final String status) {
        // Opened again after Login closed its own dialog; onSuccess or onError dismisses it.
        ShowProressDialog();
        // Signs into the chat service with the current text of the phone and password fields, not
        // the saved account and pwd fields.
        EMChatManager.getInstance().login(reg_et_phone.getText().toString(), reg_et_pwd.getText().toString(), new EMCallBack() {

            @Override
            public void onSuccess() {
                // The work is posted to the UI thread because it dismisses a dialog, changes
                // preferences and starts activities.
                ForgetPwdActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        // ** 第一次登录或者之前logout后再登录，加载所有本地群和回话
                        EMGroupManager.getInstance().loadAllGroups();
                        EMChatManager.getInstance().loadAllConversations();

                        // The application singleton keeps the chat credentials for use outside
                        // this screen.
                        MyApplication.getInstance().setUserName(reg_et_phone.getText().toString());
                        MyApplication.getInstance().setPassword(reg_et_pwd.getText().toString());

                        // The "isLoginSet" flag is written as "YES" only when it is not already
                        // set; later runs leave it unchanged.
                        String isLogin = getSharedPreferences("isLoginSet", Context.MODE_PRIVATE).getString("isLogin", "");
                        if (!isLogin.equals("YES")) {
                            SharedPreferences mySharedPreferences = getSharedPreferences("isLoginSet", Activity.MODE_PRIVATE);
                            mySharedPreferences.edit().putString("isLogin", "YES").commit();
                        }
                        editor.commit();

                        //获取有没有发送帮助，
                        initZalvaRiaHelp();
                        DissMissProressDialog();
                        // Only "1" or "0" reach this method, so exactly one branch runs: "1" opens
                        // HomeIndexActivity and "0" opens FirstActivity.
                        if (status.equals("1")) {
                            Intent inten = new Intent(ForgetPwdActivity.this, HomeIndexActivity.class);
                            startActivity(inten);
                            // finish() does not end this run(), so the reload and nickname update
                            // below still execute.
                            finish();

                        } else if (status.equals("0")) {
                            Intent inten = new Intent(ForgetPwdActivity.this, FirstActivity.class);
                            startActivity(inten);
                            finish();
                        }


                        // If reloading throws, the method returns early and the nickname update
                        // below is skipped.
                        try {
                            // ** 第一次登录或者之前logout后再登录，加载所有本地群和回话
                            EMGroupManager.getInstance().loadAllGroups();
                            EMChatManager.getInstance().loadAllConversations();
                        } catch (Exception e) {
                            e.printStackTrace();

                            ForgetPwdActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                }
                            });
                            return;
                        }

                        // Requires MyApplication.currentUserNick to be non-null, since trim() is
                        // called on it.
                        EMChatManager.getInstance().updateCurrentUserNick(
                                MyApplication.currentUserNick.trim());


                    }
                });

            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                // A chat sign-in failure only closes the dialog; the credentials already committed
                // to "mysf" stay, and the user remains on this screen.
                DissMissProressDialog();


            }
        });
    }


    /**
     * Fire-and-forget GET: both listeners are empty, so neither its reply nor its failure affects
     * this screen.
     */
    private void initZalvaRiaHelp() {
        String url = "http://app.service.example/v3/member/helpmsg";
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
        // Shorter per-attempt timeout than the other requests: 20 * 1000 = 20,000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 1000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleyNet.mQueue.add(stringRequest);
    }
}
