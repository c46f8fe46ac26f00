package com.zalvaria.cc.demand;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.beans.demand.MySkillOrderInfo;
import com.zalvaria.cc.beans.demand.MySkillOrderInfoData;
import com.zalvaria.cc.utils.DateUtil;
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
public class AppointmentSkillsReleasePartyStatusActivity extends BaseActivity implements View.OnClickListener {
	public static final String action = "com.zalvaria.cc.broadcast.action";
	private String skill_id = "";
	private MySkillOrderInfoData order;
	private TextView skill_status_tx_title, skill_status_tx_nickName, skill_status_tx_price, skill_status_tx_time,
			skill_status_tx_place, skill_status_tx_status;
	private Button skill_status_bt_ok, skill_status_bt_cancel;
	private boolean receiverRegistered;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_skill_order_status);
		setImmerseLayout(findViewById(R.id.common_back));
		initBackButton();
		setHideCenterBtn();
		setHideRightBtn();
		setHideSaveBtn();
		skill_id = getIntent().getStringExtra("skill_id");
		skill_status_tx_title = (TextView) findViewById(R.id.skill_status_tx_title);
		skill_status_tx_nickName = (TextView) findViewById(R.id.skill_status_tx_nickName);
		skill_status_tx_price = (TextView) findViewById(R.id.skill_status_tx_price);
		skill_status_tx_time = (TextView) findViewById(R.id.skill_status_tx_time);
		skill_status_tx_place = (TextView) findViewById(R.id.skill_status_tx_place);
		skill_status_tx_status = (TextView) findViewById(R.id.skill_status_tx_status);
		skill_status_bt_ok = (Button) findViewById(R.id.skill_status_bt_ok);
		skill_status_bt_cancel = (Button) findViewById(R.id.skill_status_bt_cancel);
		skill_status_bt_ok.setText("接单");
		skill_status_bt_cancel.setText("拒绝");
		skill_status_bt_ok.setOnClickListener(this);
		skill_status_bt_cancel.setOnClickListener(this);
		registerReceiver(broadcastReceiver, new IntentFilter(action));
		receiverRegistered = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiverRegistered) {
			unregisterReceiver(broadcastReceiver);
			receiverRegistered = false;
		}
	}

	/** 给出时间地点成功后（"addRess"）让订单列表刷新 */
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("addRess".equals(intent.getStringExtra("data"))) {
				changed();
			}
		}
	};

	private void changed() {
		Intent refresh = new Intent(action);
		refresh.putExtra("data", "skillsOrder1");
		sendBroadcast(refresh);
	}

	private void initData() {
		ShowProressDialog();
		String url = "http://app.meetapp.example/v3/member/MySkillOrderInfo?skillinvitId=" + skill_id;
		VolleyNet.Http_net(getApplicationContext());
		StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				DissMissProressDialog();
				MySkillOrderInfo info = new Gson().fromJson(response, MySkillOrderInfo.class);
				if (info.getStatus().equals("0")) {
					show(info.getData());
				} else {
					ToastUtils.DiyToast(getApplicationContext(), "暂无数据！");
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				DissMissProressDialog();
				ToastUtils.DiyToast(getApplicationContext(), "网络异常！");
			}
		});
		request.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
		VolleyNet.mQueue.add(request);
	}

	private void show(MySkillOrderInfoData data) {
		order = data;
		String status = data.getStatus();
		skill_status_tx_title.setText(data.getTitle());
		skill_status_tx_nickName.setText(data.getNickname());
		skill_status_tx_price.setText(data.getPrice() + "元/次");
		// 对方选好时间以后才有约见的时间地点
		if (status.equals("3") || status.equals("4") || status.equals("5") || status.equals("7")) {
			skill_status_tx_time.setText(DateUtil.DateS_(Long.parseLong(data.getDate_start())));
			skill_status_tx_place.setText(data.getPlace());
		} else {
			skill_status_tx_time.setText("未确定");
			skill_status_tx_place.setText("未确定");
		}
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
					changed();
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
