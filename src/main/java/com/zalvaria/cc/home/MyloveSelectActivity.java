/*
 * Lets the member pick or type a view on love and submit it. initData fetches four option texts
 * from the server and puts them on the four check boxes. It highlights the box whose text equals
 * about_love, the current value passed in the intent, and prefills the edit box with that value.
 * Tapping a box makes it the only highlighted one, records that in the isC1 to isC4 flags and
 * copies its text into the edit box, which the user may still change. The submit button posts the
 * edit box text; on status "0" it broadcasts action with data "true" and closes the screen two
 * seconds later.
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
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.PublicActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.loves.AttitudeLove;
import com.zalvaria.cc.utils.LoadingDialog;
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
 * 我的爱情列表
 */
public class MyloveSelectActivity extends PublicActivity implements
        View.OnClickListener {

    private TextView toptitle_name1;// 标题
    private LinearLayout top_Left_bton;
    private EditText mylove_select_etit;//对爱情的看法
    private TextView top_tv_left;
    private LinearLayout top_right_bton;
    private TextView top_tv_right;
    private ImageView top_iv_return;
    private ImageView top_iv_right;
    private CheckBox text1, text2, text3, text4;// 按钮

    /**
     * Record which box was last tapped: each tap case sets its own flag and clears the other
     * three, and a tap on the box already flagged does nothing. They start false even when
     * initData highlights the box matching about_love, so the first tap on that box still runs its
     * case.
     */
    private boolean isC1 = false, isC2 = false, isC3 = false, isC4 = false;

    LoadingDialog dialog;

    /**
     * Action of the broadcast sent after a successful save, carrying the extra data with the value
     * "true".
     */
    public static final String action = "com.zalvaria.cc.broadcast.action";

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MyloveSelectActivity");
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyloveSelectActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mylove_list);
        dialog = new LoadingDialog(this);
        // Read before initData so the response handler can match it against the option texts. The
        // default "" at the field declaration is replaced by whatever the intent holds.
        about_love = getIntent().getStringExtra("about_love");
        initView();
        initData();
    }

    private String about_love = "";

    private void initView() {

        mylove_select_etit = (EditText) findViewById(R.id.mylove_select_etit);
        toptitle_name1 = (TextView) findViewById(R.id.toptitle_name1);
        toptitle_name1.setText("对爱情的看法");
        top_tv_right = (TextView) findViewById(R.id.top_tv_right);
        text1 = (CheckBox) findViewById(R.id.text1);
        text2 = (CheckBox) findViewById(R.id.text2);
        text3 = (CheckBox) findViewById(R.id.text3);
        text4 = (CheckBox) findViewById(R.id.text4);
        top_tv_right.setText("提交");
        top_Left_bton = (LinearLayout) findViewById(R.id.top_Left_bton);
        top_right_bton = (LinearLayout) findViewById(R.id.top_right_bton);
        top_iv_return = (ImageView) findViewById(R.id.top_iv_return);
        top_iv_right = (ImageView) findViewById(R.id.top_iv_right);
        // The right slot of the top bar shows only the submit label, so its icon is hidden while
        // still taking its layout space.
        top_iv_right.setVisibility(View.INVISIBLE);

        // The back button, the submit button and the four boxes all route to onClick, which
        // dispatches on the view id.
        top_Left_bton.setOnClickListener(this);
        top_right_bton.setOnClickListener(this);

        text1.setOnClickListener(this);
        text2.setOnClickListener(this);
        text3.setOnClickListener(this);
        text4.setOnClickListener(this);

    }

    /**
     * Holds the option texts parsed from a status "0" reply; stays null until one arrives.
     */
    private AttitudeLove attitudeLove;
    /**
     * Filled in the response handler with the four boxes so one loop can restyle them. initData is
     * called only from onCreate, so the list ends up with four entries.
     */
    private List<CheckBox> lsbutton = new ArrayList<CheckBox>();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text1:

                // All four cases follow one pattern: orange background and white text for the
                // tapped box, plain background and #f3be54 text for the others, then the flags
                // updated so this box alone is marked.
                if (!isC1) {

                    text1.setBackgroundResource(R.drawable.loves_select_background_orage);
                    text2.setBackgroundResource(R.drawable.love_selects_background);
                    text3.setBackgroundResource(R.drawable.love_selects_background);
                    text4.setBackgroundResource(R.drawable.love_selects_background);
                    text1.setTextColor(Color.WHITE);
                    text2.setTextColor(Color.parseColor("#f3be54"));
                    text3.setTextColor(Color.parseColor("#f3be54"));
                    text4.setTextColor(Color.parseColor("#f3be54"));
                    isC1 = true;
                    isC2 = false;
                    isC3 = false;
                    isC4 = false;
                    // The option text replaces whatever was typed, and the caret moves to its end
                    // so editing continues from there; for a 6-character option the selection is
                    // set to 6.
                    mylove_select_etit.setText(text1.getText().toString());
                    mylove_select_etit.setSelection(text1.getText().toString()
                            .length());
                }

                break;
            case R.id.text2:

                if (!isC2) {
                    text1.setBackgroundResource(R.drawable.love_selects_background);
                    text2.setBackgroundResource(R.drawable.loves_select_background_orage);
                    text3.setBackgroundResource(R.drawable.love_selects_background);
                    text4.setBackgroundResource(R.drawable.love_selects_background);
                    isC1 = false;
                    isC2 = true;
                    isC3 = false;
                    isC4 = false;
                    text2.setTextColor(Color.WHITE);
                    text1.setTextColor(Color.parseColor("#f3be54"));
                    text3.setTextColor(Color.parseColor("#f3be54"));
                    text4.setTextColor(Color.parseColor("#f3be54"));
                    mylove_select_etit.setText(text2.getText().toString());
                    mylove_select_etit.setSelection(text2.getText().toString()
                            .length());

                }
                break;
            case R.id.text3:

                if (!isC3) {
                    text1.setBackgroundResource(R.drawable.love_selects_background);
                    text2.setBackgroundResource(R.drawable.love_selects_background);
                    text3.setBackgroundResource(R.drawable.loves_select_background_orage);
                    text4.setBackgroundResource(R.drawable.love_selects_background);
                    isC3 = true;
                    isC1 = false;
                    isC2 = false;
                    isC4 = false;
                    text3.setTextColor(Color.WHITE);
                    text1.setTextColor(Color.parseColor("#f3be54"));
                    text2.setTextColor(Color.parseColor("#f3be54"));
                    text4.setTextColor(Color.parseColor("#f3be54"));
                    mylove_select_etit.setText(text3.getText().toString());
                    mylove_select_etit.setSelection(text3.getText().toString()
                            .length());
                }
                break;
            case R.id.text4:
                if (!isC4) {
                    text1.setBackgroundResource(R.drawable.love_selects_background);
                    text2.setBackgroundResource(R.drawable.love_selects_background);
                    text3.setBackgroundResource(R.drawable.love_selects_background);
                    text4.setBackgroundResource(R.drawable.loves_select_background_orage);
                    isC4 = true;
                    isC1 = false;
                    isC2 = false;
                    isC3 = false;
                    text4.setTextColor(Color.WHITE);
                    text1.setTextColor(Color.parseColor("#f3be54"));
                    text3.setTextColor(Color.parseColor("#f3be54"));
                    text2.setTextColor(Color.parseColor("#f3be54"));
                    mylove_select_etit.setText(text4.getText().toString());
                    mylove_select_etit.setSelection(text4.getText().toString()
                            .length());
                }
                break;
            case R.id.top_Left_bton:
                finish();
                break;
            case R.id.top_right_bton:
                // Submits whatever the edit box holds, whether typed or copied from a box.
                saveData();
                break;
            default:
                break;
        }
    }

    private void initData() {
        if (!NetSattusUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "网络开小差了", 5000).show();
        } else {
            // The success and error listeners both dismiss the dialog, so it closes on every
            // outcome of the request.
            dialog.show();
            final String url = "http://app.appserver.example/v1"
                    + "/member/odataList.html?datatype=attitudeLove";
            // Called before each use of VolleyNet.mQueue, here and in saveData.
            VolleyNet.Http_net(this);
            StringRequest strquest = new StringRequest(url,
                    new Response.Listener<String>() {
                        public void onResponse(String response) {
                            Gson gson = new Gson();
                            dialog.dismiss();
                            // An empty body counts as a server error and leaves the boxes with
                            // their layout text.
                            if (response.equals("")) {
                                ToastUtils.DiyToast(getApplicationContext(),
                                        "服务器异常！");
                            } else if (response != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // Status "0" marks success. The four option texts sit under
                                    // data.attitudeLove with keys "1" to "4", mapped in order to
                                    // stu1 through stu4. Any other status leaves attitudeLove as
                                    // it was.
                                    if (jsonObject.optString("status")
                                            .equals("0")) {
                                        JSONObject jsonObject2 = jsonObject
                                                .optJSONObject("data")
                                                .optJSONObject("attitudeLove");
                                        attitudeLove = new AttitudeLove();
                                        attitudeLove.setStu1(jsonObject2
                                                .optString("1"));
                                        attitudeLove.setStu2(jsonObject2
                                                .optString("2"));
                                        attitudeLove.setStu3(jsonObject2
                                                .optString("3"));
                                        attitudeLove.setStu4(jsonObject2
                                                .optString("4"));

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Labels change only when parsing produced options; otherwise the
                                // boxes keep their layout text and the matching below runs against
                                // that.
                                if (attitudeLove != null) {
                                    text1.setText(attitudeLove.getStu1());
                                    text2.setText(attitudeLove.getStu2());
                                    text3.setText(attitudeLove.getStu3());
                                    text4.setText(attitudeLove.getStu4());
                                }
                                // Each box whose text exactly equals about_love is highlighted and
                                // the rest get the plain style. For example, if about_love equals
                                // the text now on text3, text3 turns orange with white text and
                                // text1, text2 and text4 stay plain; if nothing matches, all four
                                // are plain.
                                lsbutton.add(text1);
                                lsbutton.add(text2);
                                lsbutton.add(text3);
                                lsbutton.add(text4);
                                for (int i = 0; i < lsbutton.size(); i++) {
                                    if (lsbutton.get(i)
                                            .getText()
                                            .toString()
                                            .equals(about_love)) {
                                        lsbutton.get(i)
                                                .setBackgroundResource(
                                                        R.drawable.loves_select_background_orage);
                                        lsbutton.get(i).setTextColor(Color.WHITE);
                                    } else {
                                        lsbutton.get(i)
                                                .setBackgroundResource(
                                                        R.drawable.love_selects_background);
                                        lsbutton.get(i).setTextColor(
                                                Color.parseColor("#f3be54"));
                                    }
                                }
                                // The edit box starts with the current value and the caret at its
                                // end, even when that value matches no option.
                                mylove_select_etit.setText(about_love);
                                mylove_select_etit.setSelection(about_love
                                        .length());
                            }

                        }
                    }, new Response.ErrorListener() {
                // A failed fetch only closes the dialog: no message is shown, and the edit box is
                // not prefilled from about_love.
                @Override
                public void onErrorResponse(VolleyError error) {
                    dialog.dismiss();
                }
            });
            // Volley's DefaultRetryPolicy takes an initial timeout of 500000 ms, one retry and a
            // backoff multiplier of 1.0.
            strquest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
            VolleyNet.mQueue.add(strquest);
        }
    }

    private void saveData() {
        // Only an exactly empty string is rejected; text made only of spaces is sent as it is.
        if (mylove_select_etit.getText().toString().equals("")) {
            ToastUtils.DiyToast(getApplicationContext(), "内容不能为空！");
        } else {
            dialog.show();
            final String url = "http://app.appserver.example/v1" + "/member/newmemberinfoedit.html";
            VolleyNet.Http_net(getApplicationContext());
            StringRequest str = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            dialog.dismiss();
                            // status stays null when the reply is not valid JSON, and
                            // "0".equals(null) is false, so an unparsable reply falls to the
                            // failure toast.
                            String status = null;
                            try {
                                JSONObject obj = new JSONObject(response);
                                status = obj.optString("status");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if ("0".equals(status)) {
                                ToastUtils.DiyToast(getApplicationContext(),
                                        "操作成功！");
                                // Receivers registered for action learn of the change through the
                                // data extra; the screen closes 2000 ms after the broadcast rather
                                // than at once.
                                Intent intent = new Intent(action);
                                intent.putExtra("data", "true");
                                sendBroadcast(intent);
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                };
                                new Handler().postDelayed(runnable, 2000);
                            } else {
                                ToastUtils.DiyToast(getApplicationContext(),
                                        "操作失败！");
                            }

                        }
                    }, new Response.ErrorListener() {
                // A network or server error closes the dialog and shows the server-error toast;
                // there is no further attempt beyond the retry policy.
                @Override
                public void onErrorResponse(VolleyError error) {
                    dialog.dismiss();
                    ToastUtils.DiyToast(getApplicationContext(), "服务器异常！");
                }
            }) {
                // Volley calls this to build the POST form body, whose only field is aboutLove
                // holding the edit box text.
                @Override
                protected Map<String, String> getParams()
                        throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("aboutLove", mylove_select_etit.getText()
                            .toString());
                    return params;
                }
            };
            // Same timeout and retry settings as the option fetch in initData.
            str.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
            VolleyNet.mQueue.add(str);
        }
    }
}
