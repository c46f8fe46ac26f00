package com.zalvaria.cc.demand;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalvaria.cc.R;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.UserDefinedDialog;
import com.zalvaria.cc.utils.VolleyNet;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 别人约我技能的订单（"skill_id"：邀约编号）的状态：技能、约我的人、约见时间地点和订单状态（MySkillOrderInfo）。
 * 待确认时可以接单（给出时间地点，AddAddressDateActivity）或拒绝（acceptInvitationOrder type 2）。
 * 回到本界面时重新加载；接单、拒绝后通知订单列表（"skillsOrder1"）。
 */
public class AppointmentSkillsReleasePartyStatusActivity extends AppointmentSkillStatusActivity {
	private Button skill_status_bt_cancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		skill_status_bt_cancel = (Button) findViewById(R.id.skill_status_bt_cancel);
		skill_status_bt_cancel.setVisibility(View.VISIBLE);
		skill_status_bt_ok.setText("接单");
		skill_status_bt_cancel.setText("拒绝");
		skill_status_bt_cancel.setOnClickListener(this);
	}

	/** 给出时间地点成功后（"addRess"）让订单列表刷新 */
	@Override
	protected void received(String data) {
		if ("addRess".equals(data)) {
			changed("skillsOrder1");
		}
	}

	@Override
	protected void showStatus(String status) {
		String[] names = {"待确认", "已接单", "已付款", "已选择时间", "确认见过", "确认见过", "已拒绝", "已完成", "已取消"};
		int code = Integer.parseInt(status);
		skill_status_tx_status.setText(names[code]);
		setTitleBar(names[code]);
		int buttons = status.equals("0") ? View.VISIBLE : View.GONE;
		skill_status_bt_ok.setVisibility(buttons);
		skill_status_bt_cancel.setVisibility(buttons);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.skill_status_bt_ok:
			Intent intent = new Intent(this, AddAddressDateActivity.class);
			intent.putExtra("skill_id", skill_id);
			startActivity(intent);
			break;
		case R.id.skill_status_bt_cancel:
			new UserDefinedDialog(this, "你确定要拒绝吗？", null, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					refuse();
				}
			}).show();
			break;
		}
	}

	private void refuse() {
		ShowProressDialog();
		String url = "http://app.meetapp.example/v3/member/acceptInvitationOrder";
		VolleyNet.Http_net(getApplicationContext());
		StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				DissMissProressDialog();
				String status = null;
				try {
					status = new JSONObject(response).optString("status");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if ("0".equals(status)) {
					ToastUtils.DiyToast(getApplicationContext(), "操作成功！");
					changed("skillsOrder1");
					initData();
				} else {
					ToastUtils.DiyToast(getApplicationContext(), "操作失败！");
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				DissMissProressDialog();
				ToastUtils.DiyToast(getApplicationContext(), "服务器异常！");
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("skillInvitId", skill_id);
				params.put("type", "2");
				return params;
			}
		};
		request.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
		VolleyNet.mQueue.add(request);
	}
}
