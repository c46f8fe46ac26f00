/*
 * Lets the user publish a skill: it loads skill categories from the server into a spinner,
 * collects a name, description, price and meeting time, checks them locally, then POSTs them. The
 * spinner listener, the radio group and the template button each write one of the string fields
 * skill_cate_id, skilltime and skillInfo. releaseSkill reads those fields, and an empty string
 * means the value has not been chosen yet. The category request starts in onCreate before initView
 * assigns the views. Its callbacks only touch the spinner later, when Volley delivers the response
 * on the main thread after onCreate has returned.
 */
package com.zalvaria.cc.demand;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.adapter.NewSkillTypeListAdapter;
import com.zalvaria.cc.beans.demand.NewSkillTyeData;
import com.zalvaria.cc.beans.demand.NewSkillTypePo;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.UserDefinedDialog;
import com.zalvaria.cc.utils.VolleyNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReleaseSkillActivity extends BaseActivity implements View.OnClickListener {
    private Spinner release_skillType_spinner;
    private EditText release_et_skillName;
    private EditText release_et_skillInfo;
    private TextView release_tx_skillName_length;
    private TextView release_tx_skillSelf_length;
    private Button release_bt_UseMode;
    private Button release_bt_ok;
    /**
     * Holds the description to send. It is filled by the template button or by releaseSkill from
     * the text field. When non-empty, releaseSkill uses it as is and does not re-read the field.
     */
    private String skillInfo = "";
    private String skillprice = "";
    private String skilltime = "";
    private NewSkillTypeListAdapter newSkillTypeListAdapter;
    private NewSkillTypePo newSkillTypePo;
    /**
     * Holds the id of the selected category. It stays empty until a non-placeholder spinner row is
     * chosen, and releaseSkill refuses to send while it is empty.
     */
    private String skill_cate_id = "";
    private EditText release_et_pricer;
    private Context mContext = ReleaseSkillActivity.this;
    List<Map<String, Object>> listems = new ArrayList<Map<String, Object>>();
    Map<String, Object> listem = new HashMap<String, Object>();
    private RadioButton release_rb1;
    private RadioButton release_rb2;
    private RadioButton release_rb3;
    private RadioButton release_rb4;
    private RadioGroup release_rg_select_time;

    /**
     * Starts the analytics page timer. onPause ends it under the same page name, so the two calls
     * must keep matching names.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ReleaseSkillActivity");
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ReleaseSkillActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_release_skill);
        setImmerseLayout(findViewById(R.id.common_back));
        // Only enqueues a request here. The spinner is filled asynchronously when the response
        // arrives.
        initSkillTypeList();
        initBackButton();
        setTitleBar("发布技能");
        setHideCenterBtn();
        setHideSaveBtn();
        setHideRightBtn();
        // Must run before the listeners below are attached, because they dereference the view
        // fields it assigns.
        initView();
        SimpleAdapter adapter = new SimpleAdapter(mContext, listems, R.layout.new_activity_release_skill_type_item, new String[]{"price"}, new int[]{R.id.skull_type_item_title});
        // Keeps the name counter in step with the text. For example, typing five characters shows
        // 5 out of 18. The counter is display only; the shown code enforces just the two-character
        // minimum.
        release_et_skillName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                release_tx_skillName_length.setText(s.length() + "/18字");

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Updates the description counter on every change, replacing the hint-based value set in
        // initView once the user types.
        release_et_skillInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                release_tx_skillSelf_length.setText(s.length() + "/300字");

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Maps the four radio buttons to the codes "1" to "4" sent as about_time. Any other id
        // leaves skilltime unchanged, so it stays empty until one button is checked.
        release_rg_select_time.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.release_rb1:
                        skilltime = "1";
                        break;
                    case R.id.release_rb2:
                        skilltime = "2";
                        break;
                    case R.id.release_rb3:
                        skilltime = "3";
                        break;
                    case R.id.release_rb4:
                        skilltime = "4";
                        break;
                }
            }
        });

    }

    /**
     * Binds the view fields and registers this activity as the click handler for the template and
     * publish buttons.
     */
    private void initView() {
        release_et_pricer = (EditText) findViewById(R.id.release_et_pricer);
        // 技能类型
        release_skillType_spinner = (Spinner) findViewById(R.id.release_skillType_spinner);
        // 技能名称
        release_et_skillName = (EditText) findViewById(R.id.release_et_skillName);
        // 技能描述
        release_et_skillInfo = (EditText) findViewById(R.id.release_et_skillInfo);
        // 技能名称长度变化
        release_tx_skillName_length = (TextView) findViewById(R.id.release_tx_skillName_length);
        // 介绍长度变化
        release_tx_skillSelf_length = (TextView) findViewById(R.id.release_tx_skillSelf_length);
        // 使用模板
        release_bt_UseMode = (Button) findViewById(R.id.release_bt_UseMode);
        // 确定按钮
        release_bt_ok = (Button) findViewById(R.id.release_bt_ok);
        release_rg_select_time = (RadioGroup) findViewById(R.id.release_rg_select_time);
        release_rb1 = (RadioButton) findViewById(R.id.release_rb1);
        release_rb2 = (RadioButton) findViewById(R.id.release_rb2);
        release_rb3 = (RadioButton) findViewById(R.id.release_rb3);
        release_rb4 = (RadioButton) findViewById(R.id.release_rb4);
        // 事件绑定

        release_bt_UseMode.setOnClickListener(this);
        release_bt_ok.setOnClickListener(this);
        // Starts the counter at the hint's length, since the hint shows the template text the user
        // can adopt.
        release_tx_skillSelf_length.setText(release_et_skillInfo.getHint().toString().length() + "/300字");
    }

    /**
     * Dispatches button clicks by view id. Only the template and publish buttons are registered in
     * initView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.release_bt_UseMode:
                // Copies the current hint, which is the selected category's template once one is
                // picked, into both skillInfo and the text field. If the hint is empty, skillInfo
                // becomes empty and the field is left alone.
                skillInfo = release_et_skillInfo.getHint().toString();
                if (!skillInfo.equals("")) {
                    release_et_skillInfo.setText(release_et_skillInfo.getHint().toString());
                    ToastUtils.DiyToast(mContext, "使用模板成功！");
                }
                break;
            case R.id.release_bt_ok: // 发布
                releaseSkill(); // 调用发布
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the category list once. It shows the progress dialog and dismisses it on every
     * outcome: parse failure, missing data, success or network error. With no network it only
     * shows a toast, and the spinner stays empty.
     */
    private void initSkillTypeList() {
        if (!NetSattusUtils.isNetworkAvailable(mContext)) {
            ToastUtils.DiyToast(mContext, "网络开小差了");
        } else {
            ShowProressDialog();
            VolleyNet.Http_net(mContext);
            String url = "http://app.sample-host.example/v3/member/NewSkillLists";
            StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Gson gson = new Gson();
                    // Builds the placeholder row that is inserted at position 0 of the server
                    // list.
                    NewSkillTyeData newSkillTyeData = new NewSkillTyeData();
                    newSkillTyeData.setId("10000");
                    newSkillTyeData.setTitle("请选择");
                    // A malformed body is treated like a missing one, so the toast path below
                    // handles both.
                    try {
                        newSkillTypePo = gson.fromJson(response, NewSkillTypePo.class);
                    } catch (JsonParseException e) {
                        newSkillTypePo = null;
                    }
                    if (newSkillTypePo == null || newSkillTypePo.getData() == null) {
                        DissMissProressDialog();
                        ToastUtils.DiyToast(mContext, "服务器错误！");
                        return;
                    }
                    // The placeholder is inserted before the status check. After this step, index
                    // n in the data list is spinner position n, and server item k sits at position
                    // k+1.
                    newSkillTypePo.getData().add(0, newSkillTyeData);
                    // The adapter is attached only when status is "0". Otherwise the spinner has
                    // no rows, but the listener below is still registered.
                    if ("0".equals(newSkillTypePo.getStatus())) {
                        newSkillTypeListAdapter = new NewSkillTypeListAdapter(newSkillTypePo, mContext);

                        release_skillType_spinner.setAdapter(newSkillTypeListAdapter);
                    }
                    DissMissProressDialog();

                    // Turns the selected position into skill_cate_id and the description hint.
                    // This listener is the only place a category id is set.
                    release_skillType_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> parent,
                                                   View view, int position, long id) {

                            // Position 0 is the placeholder, so selecting it sets skill_cate_id to
                            // "", not to "10000".
                            skill_cate_id = position == 0 ? "" : newSkillTypePo.getData().get(position).getId();

                            // Applies the hint colour on every selection, including the
                            // placeholder.
                            release_et_skillInfo.setHintTextColor(Color.parseColor("#b7b7b7"));

                            // Only real categories have a template. Choosing the placeholder keeps
                            // whatever hint was last shown.
                            if (position >= 1) {
                                release_et_skillInfo.setHint(newSkillTypePo.getData().get(position).getTemplet());
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DissMissProressDialog();
                    ToastUtils.DiyToast(mContext, "服务器错误！");

                }
            });
            // Volley retry policy: a 500000 ms initial timeout, one retry, and a backoff
            // multiplier of 1.0, so the retry uses the same timeout.
            stringRequest.setRetryPolicy(
                    new DefaultRetryPolicy(500000, 1, 1.0f)
            );
            VolleyNet.mQueue.add(stringRequest);
        }
    }

    /**
     * Validates in a fixed order and stops at the first failure with a toast. The order is
     * network, category, name present, name of at least 2 characters, description, price, then
     * time. Only when every check passes does it send the POST.
     */
    private void releaseSkill() {
        if (!NetSattusUtils.isNetworkAvailable(mContext)) {
            ToastUtils.DiyToast(mContext, "网络开小差了");
        } else {
            if (skill_cate_id.equals("")) {
                ToastUtils.DiyToast(mContext, "请选择技能类别！");
            } else {
                if (release_et_skillName.getText().toString().equals("")) {
                    ToastUtils.DiyToast(mContext, "请填写技能名称！");
                } else {
                    // A one-character name is rejected, and two characters pass.
                    if (release_et_skillName.getText().length() < 2) {
                        ToastUtils.DiyToast(mContext, "技能标题不得少于2个字！");
                    } else {
                        // An empty skillInfo means the template was not used, so the typed text is
                        // taken. Once set, later attempts reuse this value even if the field has
                        // since been edited.
                        if (skillInfo.equals("")) {
                            skillInfo = release_et_skillInfo.getText().toString();
                            if (release_et_skillInfo.getText().toString().equals("")) { // 为空
                                ToastUtils.DiyToast(mContext, "请填写技能介绍！");
                                return;
                            }
                        }
                        // The description needs at least 11 characters. For example, 10 characters
                        // is rejected. Clearing skillInfo here makes the next attempt read the
                        // field again instead of keeping the short text.
                        if (skillInfo.length() <= 10) { // 少于10
                            skillInfo = "";
                            ToastUtils.DiyToast(mContext, "技能介绍不得小于10个字！");
                            return;
                        } else {

                            // The price is sent exactly as typed. Only emptiness is checked here.
                            skillprice = release_et_pricer.getText().toString();//获取技能价格


                            if (skillprice.equals("")) {
                                ToastUtils.DiyToast(mContext, "请选择技能价格！");
                            } else {
                                // Requires one of the four time buttons to have been checked at
                                // least once.
                                if (skilltime.equals("")){
                                    ToastUtils.DiyToast(mContext, "请选择大致约见时间！");
                                }else {
                                    ShowProressDialog();
                                String url = "http://app.sample-host.example/v3/member/ReleaseSkill";
                                VolleyNet.Http_net(mContext);
                                // Interprets the numeric status field of the reply. Only "0"
                                // counts as success, and a few other codes map to specific
                                // messages.
                                StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        DissMissProressDialog();
                                        // If the body is not JSON, status stays empty. No branch
                                        // below matches, so only the dialog is dismissed and
                                        // nothing else is shown.
                                        String status = "";
                                        try {
                                            JSONObject jsonObject = new JSONObject(response);
                                            status = jsonObject.optString("status");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        // On success it shows the pending-review dialog, then
                                        // leaves for the user's skill list after a delay. Codes
                                        // outside 0, 1, 2, 3, 5 and 9 show no message.
                                        if (status.equals("0")) {
                                            UserDefinedDialog userDefinedDialog = new UserDefinedDialog(mContext,
                                                    "技能发布成功，待审核！", "", 0.85, "立即查看",null, null, true);
                                            userDefinedDialog.show();
                                            Runnable runnable = new Runnable() {
                                                @Override
                                                public void run() {
                                                    Intent intent = new Intent(
                                                            mContext, MySkillsActivity.class);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            };
                                            Handler handler = new Handler();
                                            // The 1500 ms delay lets the dialog be seen before
                                            // MySkillsActivity starts and this activity finishes.
                                            handler.postDelayed(runnable, 1500);

                                        } else if (status.equals("1")) {
                                            ToastUtils.DiyToast(mContext,
                                                    "请选择技能类别！");
                                        } else if (status.equals("2")) {
                                            ToastUtils.DiyToast(mContext,
                                                    "技能名称不能为空！");
                                        } else if (status.equals("3")) {
                                            ToastUtils.DiyToast(mContext,
                                                    "价格不能为空！");
                                        } else if (status.equals("5")) {
                                            ToastUtils.DiyToast(mContext,
                                                    "技能介绍不能为空！");
                                        } else if (status.equals("9")) {
                                            ToastUtils.DiyToast(mContext,
                                                    "技能发布失败！");
                                        }
                                    }
                                }, new Response.ErrorListener() {
                                    // Network or HTTP failures only dismiss the dialog and show a
                                    // toast. The form keeps its values for another try.
                                    @Override
                                    public void onErrorResponse(
                                            VolleyError error) {
                                        DissMissProressDialog();
                                        ToastUtils.DiyToast(mContext,
                                                "服务器出错了！");
                                    }
                                }) {
                                    // Volley builds the form body from this map when it sends the
                                    // request, so the title is read from the field at that moment.
                                    // The other four values come from fields already validated
                                    // above.
                                    @Override
                                    protected Map<String, String> getParams() throws AuthFailureError {
                                        Map<String, String> map = new HashMap<String, String>();
                                        map.put("skill_cate_id", skill_cate_id);
                                        map.put("title", release_et_skillName.getText().toString());
                                        map.put("price", skillprice);
                                        map.put("about_time",skilltime);
                                        map.put("intro", skillInfo);
                                        return map;
                                    }
                                };
                                // Uses the same retry policy as the category request: one retry
                                // with an unchanged 500000 ms timeout.
                                stringRequest.setRetryPolicy(
                                        new DefaultRetryPolicy(500000, 1, 1.0f)
                                );
                                VolleyNet.mQueue.add(stringRequest);
                            }
                            }
                        }
                    }
                }
            }
        }
    }
}
