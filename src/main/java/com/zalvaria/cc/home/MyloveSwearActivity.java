/*
 * Screen where the user picks one of three vow options and enters a mailbox address, then submits
 * both to the server. onCreate reads the earlier vow text and address from the launching intent.
 * initView wires the four boxes and both title-bar buttons to onClick. initData fetches the option
 * labels, highlights the box whose label matches the earlier vow, and prefills the address.
 * onClick keeps the isC flags and the field i in step, so at most one of three options is marked.
 * saveData validates the input and posts i with the address; on success it broadcasts action and
 * closes the screen two seconds later.
 */
package com.zalvaria.cc.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.PublicActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.loves.JurationText;
import com.zalvaria.cc.utils.LoadingDialog;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的爱人——宣誓
 */
public class MyloveSwearActivity extends PublicActivity implements View.OnClickListener {
    /**
     * Progress dialog shown while either request is in flight; it is dismissed in every success
     * and error callback.
     */
    LoadingDialog dialog;

    private TextView top_tv_left;
    private TextView top_tv_right;
    private LinearLayout top_Left_bton;
    private LinearLayout top_right_bton;
    private ImageView top_iv_right;
    private ImageView top_iv_return;
    private TextView toptitle_name1;
    private EditText mylove_select_etit;

    //对TA宣誓单选
    private CheckBox text1;
    private CheckBox text2;
    private CheckBox text3;
    private CheckBox text4;


    /**
     * Tracks which of the first three boxes is marked. onClick sets exactly one of them true, and
     * a true flag makes a repeat tap on that box do nothing.
     */
    private boolean isC1 = false;
    private boolean isC2 = false;
    private boolean isC3 = false;


    /**
     * Scratch reference reused for each parsed entry in initData before it is appended to ls.
     */
    private JurationText jurationText;
    /**
     * Parsed option sets in server order; only index 1 is used for the box labels.
     */
    private List<JurationText> ls = new ArrayList<JurationText>();

    private int i = 0; //选中的宣誓选项，提交时作为makeVow
    /**
     * These three are filled from intent extras in onCreate. mail_vow prefills the address field
     * once the options load, and make_vow_text is compared with each box label to mark the earlier
     * choice.
     */
    private String mail_vow = "";
    private String make_vow = "";
    private String make_vow_text = "";
    /**
     * The four boxes in order, added in the initData callback so the matching pass can loop over
     * them.
     */
    private List<CheckBox> lsbutton = new ArrayList<CheckBox>();

    /**
     * Starts page tracking for this screen; it is paired with onPageEnd in onPause under the same
     * page name.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MyloveSwearActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyloveSwearActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * 发送广播的属性
     */
    public final static String action = "com.zalvaria.cc.broadcast.action";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_swear);
        dialog = new LoadingDialog(this);


        // The extras are read before initView and initData because the data callback later uses
        // mail_vow and make_vow_text.
        Intent intent = getIntent();
        mail_vow = intent.getStringExtra("mail_vow");
        make_vow = intent.getStringExtra("make_vow");
        make_vow_text = intent.getStringExtra("make_vow_text");

        // initView has to run first, because initData's callback writes to the boxes and to the
        // edit field that initView looks up.
        initView();
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        //EditText
        mylove_select_etit = (EditText) findViewById(R.id.mylove_select_etit);
        //主标题
        toptitle_name1 = (TextView) findViewById(R.id.toptitle_name1);
        toptitle_name1.setText("对TA宣誓");

        top_tv_right = (TextView) findViewById(R.id.top_tv_right);
        //拿到单选按钮
        text1 = (CheckBox) findViewById(R.id.text1);
        text2 = (CheckBox) findViewById(R.id.text2);
        text3 = (CheckBox) findViewById(R.id.text3);
        text4 = (CheckBox) findViewById(R.id.text4);


        top_tv_right.setText("提交");

        top_Left_bton = (LinearLayout) findViewById(R.id.top_Left_bton);
        top_right_bton = (LinearLayout) findViewById(R.id.top_right_bton);

        top_iv_return = (ImageView) findViewById(R.id.top_iv_return);
        top_iv_right = (ImageView) findViewById(R.id.top_iv_right);
        // The right icon is hidden but still takes its space, so the text label alone marks the
        // submit button.
        top_iv_right.setVisibility(View.INVISIBLE);

        //设置监听事件
        top_Left_bton.setOnClickListener(this);
        top_right_bton.setOnClickListener(this);
        text1.setOnClickListener(this);
        text2.setOnClickListener(this);
        text3.setOnClickListener(this);
        text4.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Tapping box n (1 to 3) gives it the selected background and white text, resets the
        // others to orange text, and stores n in i for saveData. For example, tapping text2 after
        // text1 sets isC2 true, isC1 false and i = 2.
        switch (v.getId()) {
            case R.id.text1:
                if (isC1 == false) {
                    text1.setBackgroundResource(R.drawable.bton_shape_back);
                    text2.setBackgroundResource(R.drawable.loves_select_background_orage);
                    text3.setBackgroundResource(R.drawable.love_select_swear);
                    text4.setBackgroundResource(R.drawable.loves_select_background_orage);
                    text1.setTextColor(Color.WHITE);
                    text2.setTextColor(Color.parseColor("#FF6450"));
                    text3.setTextColor(Color.parseColor("#FF6450"));
                    text4.setTextColor(Color.parseColor("#FF6450"));
                    isC1 = true;
                    isC2 = false;
                    isC3 = false;
                    i = 1;
                }
                break;
            case R.id.text2:
                if (isC2 == false) {
                    text1.setBackgroundResource(R.drawable.love_selects_background);
                    text2.setBackgroundResource(R.drawable.bton_shape_back);
                    text3.setBackgroundResource(R.drawable.love_select_swear);
                    text4.setBackgroundResource(R.drawable.loves_select_background_orage);
                    isC1 = false;
                    isC2 = true;
                    isC3 = false;
                    text2.setTextColor(Color.WHITE);
                    text1.setTextColor(Color.parseColor("#FF6450"));
                    text3.setTextColor(Color.parseColor("#FF6450"));
                    text4.setTextColor(Color.parseColor("#FF6450"));
                    i = 2;
                }
                break;
            case R.id.text3:
                if (isC3 == false) {
                    text1.setBackgroundResource(R.drawable.love_selects_background);
                    text2.setBackgroundResource(R.drawable.loves_select_background_orage);
                    text3.setBackgroundResource(R.drawable.bton_shape_back);
                    text4.setBackgroundResource(R.drawable.loves_select_background_orage);
                    isC3 = true;
                    isC1 = false;
                    isC2 = false;
                    text3.setTextColor(Color.WHITE);
                    text1.setTextColor(Color.parseColor("#FF6450"));
                    text2.setTextColor(Color.parseColor("#FF6450"));
                    text4.setTextColor(Color.parseColor("#FF6450"));
                    i = 3;
                }
                break;

            // The fourth box selects nothing; tapping it closes the screen like the back button.
            case R.id.text4:
                finish();
                break;
            case R.id.top_Left_bton:  //返回\关闭
                finish();

                break;
            // saveData runs its own checks, so tapping submit with nothing chosen only shows a
            // prompt.
            case R.id.top_right_bton:  //提交
                saveData();

                break;
        }
    }

    /**
     * 接口——获取对TA宣誓选项
     */
    private void initData() {
        // Without a connection no request is made, and the boxes keep their layout labels.
        if (!NetSattusUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "网络开小差了", 5000).show();
        } else {
            dialog.show();
            String url = "http://api.example/v1/member/odataList.html?datatype=jurationText";
            //调用VolleyNet
            VolleyNet.Http_net(this);
            //传递网址和回调事件监听
            StringRequest stringRequest = new StringRequest(
                    url,
                    //声明对象：添加响应信息事件
                    new Response.Listener<String>() {
                        JSONObject jsonObject;
                        JSONObject jsonObject1;
                        JSONArray jsonArray;

                        @Override
                        public void onResponse(String json) {
                            dialog.dismiss();
                            // An empty body is reported as a server error and the rest of the
                            // callback is skipped, so the labels, highlight and prefill stay
                            // unset.
                            if (json.equals("")) {
                                ToastUtils.DiyToast(getApplicationContext(), "服务器异常！");
                            } else if (json != null) {

                                try {
                                    jsonObject = new JSONObject(json);

                                    String status = jsonObject.optString("status");

                                    // Only status "0" is parsed. Each array element becomes one
                                    // JurationText, whose four labels sit under the keys "1" to
                                    // "4". The loop's local i shadows the field, so the chosen
                                    // option is left alone.
                                    if (status.equals("0")) {
                                        jsonObject1 = jsonObject.optJSONObject("data");
                                        jsonArray = jsonObject1.optJSONArray("jurationText");
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject2 = jsonArray.optJSONObject(i);
                                            jurationText = new JurationText();
                                            jurationText.setStu1(jsonObject2.optString("1"));
                                            jurationText.setStu2(jsonObject2.optString("2"));
                                            jurationText.setStu3(jsonObject2.optString("3"));
                                            jurationText.setStu4(jsonObject2.optString("4"));
                                            ls.add(jurationText);
                                        }
                                    }
                                } catch (JSONException e) {
                                    // A parse error is printed and execution falls through, so any
                                    // entries added before the error still feed the labels below.
                                    e.printStackTrace();
                                }
                                // The labels come from the second entry, ls.get(1). With fewer than
                                // two entries the boxes keep their layout text.
                                if (ls.size() > 1) {
                                    text1.setText(ls.get(1).getStu1());
                                    text2.setText(ls.get(1).getStu2());
                                    text3.setText(ls.get(1).getStu3());
                                    text4.setText(ls.get(1).getStu4());
                                }
                                lsbutton.add(text1);
                                lsbutton.add(text2);
                                lsbutton.add(text3);
                                lsbutton.add(text4);
                                // A box whose label equals make_vow_text gets the selected
                                // background and the rest get the orange one; if the earlier vow
                                // text equals text3's label, text3 is drawn as selected. This
                                // changes only the look: i stays 0 until the user taps, so
                                // submitting without a tap gets the prompt.
                                for (int i = 0; i < lsbutton.size(); i++) {
                                    if (lsbutton.get(i).getText().toString().equals(make_vow_text)) {
                                        lsbutton.get(i).setBackgroundResource(R.drawable.bton_shape_back);
                                        lsbutton.get(i).setTextColor(Color.WHITE);
                                    } else {
                                        lsbutton.get(i).setBackgroundResource(R.drawable.loves_select_background_orage);
                                        lsbutton.get(i).setTextColor(Color.WHITE); //设置字体颜色为白色
                                    }
                                }
                                mylove_select_etit.setText(mail_vow);
                                // Puts the cursor after the prefilled address.
                                mylove_select_etit.setSelection(mail_vow.length());
                                return;
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            dialog.dismiss();
                            // A failure whose message contains "Request aborted" shows nothing.
                            // Any other failure, including one with no message, shows the network
                            // error toast.
                            if (error.getMessage() == null || !error.getMessage().contains("Request aborted")) {
                                ToastUtils.DiyToast(getApplicationContext(), "网络异常！");
                            }
                        }
                    }
            );
            // 设置超时的时间 以及超时时请求的次数
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                    1, 1.0f));

            VolleyNet.mQueue.add(stringRequest);
        }
    }

    /**
     * 提交-对TA宣誓
     */
    private void saveData() {
        String url = null;
        if (!NetSattusUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "网络开小差了", 5000).show();
        } else {
            // The address is read once here for validation; getParams reads the field again when
            // the request body is built.
            final String mail_vow = mylove_select_etit.getText().toString();

            // Checks run in order: an option must be chosen, the address must be non-empty, and it
            // must contain both "@" and ".". For example, "a@b" fails the last check, while
            // "a.b@c" passes because positions are not checked.
            if (i == 0) {
                ToastUtils.DiyToast(getApplicationContext(), "请选择！");
            } else if (mail_vow.equals("")) {
                ToastUtils.DiyToast(getApplicationContext(), "邮箱不能为空！");
            } else if (!mail_vow.contains("@") || !mail_vow.contains(".")) {
                ToastUtils.DiyToast(getApplicationContext(), "请输入正确的邮箱！");
            } else {
                dialog.show();
                url = "http://api.example/v1/member/newmemberinfoedit.html";  //接口
                //调用VolleyNet
                VolleyNet.Http_net(getApplicationContext());
                // 传递网址和回调事件监听
                StringRequest stringRequest = new StringRequest(
                        Request.Method.POST,
                        url,
                        // 声明对象：添加响应信息事件
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String json) {
                                dialog.dismiss();
                                String status = null;
                                try {
                                    JSONObject jsonObject = new JSONObject(json);
                                    status = jsonObject.optString("status");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // The constant-first equals accepts a null status left by a parse
                                // failure, which then falls through to the failure toast.
                                if ("0".equals(status)) {
                                    ToastUtils.DiyToast(getApplicationContext(), "操作成功！");
                                    //发送广播
                                    Intent intent = new Intent(action);
                                    intent.putExtra("data", "true");
                                    sendBroadcast(intent);
                                    Runnable finishLogin = new Runnable() {
                                        public void run() //Runnable类里面只有这个方法
                                        {
                                            finish();
                                        }
                                    };
                                    //2秒后关闭页面
                                    Handler finishLoginHander = new Handler();
                                    finishLoginHander.postDelayed(finishLogin, 2000);
                                } else {
                                    ToastUtils.DiyToast(getApplicationContext(), "操作失败！");
                                }
                            }

                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                dialog.dismiss();
                                ToastUtils.DiyToast(getApplicationContext(), "服务器异常！");
                            }
                        }
                ) {
                    @Override
                    protected Map<String, String> getParams()
                            throws AuthFailureError {
                        //在这里设置需要post的参数
                        Map<String, String> map = new HashMap<String, String>();
                        // Volley calls getParams when it builds the body, so makeVow is the
                        // current i (1, 2 or 3, since saveData requires non-zero) and mailVow is
                        // the field's current text.
                        map.put("makeVow", i + "");
                        map.put("mailVow", mylove_select_etit.getText().toString());
                        return map;
                    }
                };

                // Same timeout and single retry as the options request.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                        1, 1.0f));
                VolleyNet.mQueue.add(stringRequest);
            }
        }
    }
}
