package com.zalvaria.cc.demand;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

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
import com.zalvaria.cc.utils.VolleyNet;

/**
 * 我约别人技能的订单（"skill_id"：邀约编号）的状态：技能、对方、约见时间地点和订单状态（MySkillOrderInfo）。
 * 按状态可以修改邀约（待对方确认时）、选择对方给的时间地点（对方已接单时）、评价（选好时间以后）。
 * 回到本界面时重新加载；选时间、评价成功后通知订单列表（"skillsOrder2"）。
 */
public class AppointmentSkillStatusActivity extends BaseActivity implements View.OnClickListener {
	public static final String action = "com.zalvaria.cc.broadcast.action";
	protected String skill_id = "";
	private MySkillOrderInfoData order;
	private TextView skill_status_tx_title, skill_status_tx_nickName, skill_status_tx_price, skill_status_tx_time,
			skill_status_tx_place;
	protected TextView skill_status_tx_status;
	protected Button skill_status_bt_ok;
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
		findViewById(R.id.skill_status_bt_cancel).setVisibility(View.GONE);
		skill_status_bt_ok.setOnClickListener(this);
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

	/** 选时间、评价成功后（"true"）让订单列表刷新；回到本界面时重新加载 */
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			received(intent.getStringExtra("data"));
		}
	};

	protected void received(String data) {
		if ("true".equals(data)) {
			changed("skillsOrder2");
		}
	}

	/** 通知订单列表（data 是列表的标记）刷新 */
	protected void changed(String list) {
		Intent refresh = new Intent(action);
		refresh.putExtra("data", list);
		sendBroadcast(refresh);
	}

	protected void initData() {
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
		// 选好时间以后才有约见的时间地点
		if (status.equals("3") || status.equals("4") || status.equals("5") || status.equals("7")) {
			skill_status_tx_time.setText(DateUtil.DateS_(Long.parseLong(data.getDate_start())));
			skill_status_tx_place.setText(data.getPlace());
		} else {
			skill_status_tx_time.setText("未确定");
			skill_status_tx_place.setText("未确定");
		}
		showStatus(status);
	}

	/** 状态名（也做标题）和按状态显示的按钮 */
	protected void showStatus(String status) {
		String[] names = {"待对方确认", "已接单", "已付款", "已选择时间", "对方确认见过", "评价", "评价", "已完成", "订单已取消"};
		int code = Integer.parseInt(status);
		skill_status_tx_status.setText(names[code]);
		setTitleBar(names[code]);
		skill_status_bt_ok.setVisibility(View.VISIBLE);
		if (status.equals("0")) {
			skill_status_bt_ok.setText("修改邀约");
		} else if (status.equals("1")) {
			skill_status_bt_ok.setText("选择时间地点");
		} else if (status.equals("3") || status.equals("4") || status.equals("5")) {
			skill_status_bt_ok.setText("评价");
		} else {
			skill_status_bt_ok.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if (order == null) {
			return;
		}
		String status = order.getStatus();
		Intent intent;
		if (status.equals("0")) {
			intent = new Intent(this, EditAppointmentSkillActivity.class);
			intent.putExtra("id", order.getId());
			intent.putExtra("title", order.getTitle());
			intent.putExtra("member_id", order.getMember_id());
			intent.putExtra("price", order.getPrice());
			intent.putExtra("about_time", order.getAbout_time());
			intent.putExtra("intro", order.getIntro());
		} else if (status.equals("1")) {
			intent = new Intent(this, SelectAddressDateActivity.class);
			intent.putExtra("skill_id", skill_id);
			intent.putExtra("userid", order.getMember_id());
		} else {
			intent = new Intent(this, EvaluateActivity.class);
			intent.putExtra("skill_id", skill_id);
		}
		startActivity(intent);
	}
}
