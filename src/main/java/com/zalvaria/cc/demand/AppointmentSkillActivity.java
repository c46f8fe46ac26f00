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

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.beans.demand.SkillInformationPo;
import com.zalvaria.cc.utils.Encoding_String;
import com.zalvaria.cc.utils.GsonRequest;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.UserDefinedDialog;
import com.zalvaria.cc.utils.VolleyNet;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 预约技能：显示技能的名称、价格和时长（"id"、"title"、"member_id"、"price"、"about_time" 额外值；
 * 只有 "id" 时从服务器取），写一段自我介绍后发出邀约（addskillinvitation）；成功后提示，稍后关闭。
 */
public class AppointmentSkillActivity extends BaseActivity {
	private TextView appointment_skill_title, appointment_skill_price, appointment_skill_unit, appointment_skill_self_size;
	private EditText appointment_skill_et_info;
	private Button appointment_skill_bt_ok;
	private String id = "";
	private String title = "";
	private String member_id = "";
	private String price = "";
	private String abouttime = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_appointment_demand);
		setImmerseLayout(findViewById(R.id.common_back));
		initBackButton();
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		title = intent.getStringExtra("title");
		member_id = intent.getStringExtra("member_id");
		price = intent.getStringExtra("price");
		abouttime = intent.getStringExtra("about_time");
		setTitleBar("技能预约");
		setHideCenterBtn();
		setHideSaveBtn();
		setHideRightBtn();
		appointment_skill_self_size = (TextView) findViewById(R.id.appointment_skill_self_size);
		appointment_skill_title = (TextView) findViewById(R.id.appointment_skill_title);
		appointment_skill_price = (TextView) findViewById(R.id.appointment_skill_price);
		appointment_skill_unit = (TextView) findViewById(R.id.appointment_skill_unit);
		appointment_skill_et_info = (EditText) findViewById(R.id.appointment_skill_et_info);
		appointment_skill_bt_ok = (Button) findViewById(R.id.appointment_skill_bt_ok);
		if (title == null) {
			loadSkill();
		} else {
			showSkill();
		}
		appointment_skill_et_info.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				appointment_skill_self_size.setText(s.length() + "/300字");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		appointment_skill_bt_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addInvitation();
			}
		});
	}

	private void showSkill() {
		appointment_skill_title.setText(Encoding_String.subStringCN(title, 30));
		appointment_skill_price.setText(price + "元/次");
		appointment_skill_unit.setText("约" + abouttime + "小时");
	}

	/** 只带着技能编号打开时，先取技能详情（releaseSkillInfo）再显示 */
	private void loadSkill() {
		ShowProressDialog();
		VolleyNet.Http_net(getApplicationContext());
		GsonRequest<SkillInformationPo> request = new GsonRequest<SkillInformationPo>(
				"http://app.example/v3/member/releaseSkillInfo?m_skill_id=" + id, SkillInformationPo.class,
				new Response.Listener<SkillInformationPo>() {
					@Override
					public void onResponse(SkillInformationPo skill) {
						DissMissProressDialog();
						if (skill.getStatus().equals("0")) {
							title = skill.getData().getTitle();
							member_id = skill.getData().getMember_id();
							price = skill.getData().getPrice();
							abouttime = skill.getData().getAbout_time();
							showSkill();
						} else {
							ToastUtils.DiyToast(getApplicationContext(), "没有该技能！");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						DissMissProressDialog();
						ToastUtils.DiyToast(getApplicationContext(), "服务器异常！");
					}
				});
		VolleyNet.mQueue.add(request);
	}

	private void addInvitation() {
		if (!NetSattusUtils.isNetworkAvailable(this)) {
			ToastUtils.DiyToast(this, "网络开小差了");
		} else if (appointment_skill_et_info.getText().toString().equals("")) {
			ToastUtils.DiyToast(this, "自我介绍不能为空！");
		} else if (appointment_skill_et_info.getText().toString().length() < 10) {
			ToastUtils.DiyToast(this, "自我介绍不能小于10个字！");
		} else {
			ShowProressDialog();
			String url = "http://app.example/v3/member/addskillinvitation";
			VolleyNet.Http_net(getApplicationContext());
			StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
				@Override
				public void onResponse(String s) {
					DissMissProressDialog();
					String status = "";
					try {
						status = new JSONObject(s).optString("status");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (status.equals("0")) {
						new UserDefinedDialog(AppointmentSkillActivity.this, "提交成功\n请等候对方的反馈", "", 0.85, "知道了",
								null, null, true).show();
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								finish();
							}
						}, 2500);
					} else if (status.equals("1")) {
						ToastUtils.DiyToast(getApplicationContext(), "无技能ID！");
					} else if (status.equals("2")) {
						ToastUtils.DiyToast(getApplicationContext(), "自我介绍不能为空！");
					} else if (status.equals("5")) {
						ToastUtils.DiyToast(getApplicationContext(), "没有该技能！");
					} else if (status.equals("6")) {
						ToastUtils.DiyToast(getApplicationContext(), "自己发布的技能不可以邀请！");
					} else if (status.equals("9")) {
						ToastUtils.DiyToast(getApplicationContext(), "操作失败！");
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					DissMissProressDialog();
					ToastUtils.DiyToast(getApplicationContext(), "操作失败！");
				}
			}) {
				@Override
				protected Map<String, String> getParams() throws AuthFailureError {
					Map<String, String> params = new HashMap<String, String>();
					params.put("skillId", id);
					params.put("release_id", member_id);
					params.put("intro", appointment_skill_et_info.getText().toString());
					return params;
				}
			};
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(500 * 1000, 1, 1.0f));
			VolleyNet.mQueue.add(stringRequest);
		}
	}
}
