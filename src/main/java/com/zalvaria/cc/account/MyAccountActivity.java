/*
 * Shows the member's account balance and links to the transaction-detail, withdrawal and top-up
 * screens. onCreate requests the balance before initView binds the views. This works because the
 * Volley response is delivered later on the main thread, after onCreate has assigned them.
 * Pull-to-refresh reruns the same request after a 1000 ms delay, and both the response and error
 * callbacks stop the refresh spinner.
 */
package com.zalvaria.cc.account;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.beans.chat.MemberMoneyPo;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.VolleyNet;

public class MyAccountActivity extends BaseActivity implements View.OnClickListener {
	private TextView durian_back_save;// 账单

	private Intent intent;
	private Button myac_bt_ok;
	private SwipeRefreshLayout myAccount_swipe_layout;
	private Button myac_bt_Withdrawals;// 提现
	private TextView myac_tx_account;// 账户余额

	private MemberMoneyPo memberMoneyPo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myaccount);
		setImmerseLayout(findViewById(R.id.common_back));
		// ================ 标题栏初始化 ========================
		initBackButton();
		setTitleBar("\u8d26\u6237");
		setHideCenterBtn();
		setHideRightBtn();
		initData();// 初始化数据
		initView();// 初始化控件

		// 保存的点击逻辑
		durian_back_lin_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 保存要做的事情
				intent = new Intent(MyAccountActivity.this, TransactionDetailActivity.class);
				intent.putExtra("type", "0");
				startActivity(intent);
			}
		});

		myAccount_swipe_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Waits 1000 ms before reloading, and the spinner stays on until initData's
				// callback calls setRefreshing(false).
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						initData();
					}
				}, 1000);
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MyAccountActivity");
		MobclickAgent.onPause(this);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {

		myAccount_swipe_layout = (SwipeRefreshLayout) findViewById(R.id.myAccount_swipe_layout);
		myAccount_swipe_layout.setColorSchemeResources(R.color.title_and_nack_color);

		durian_back_lin_save = (LinearLayout) findViewById(R.id.durian_back_lin_save);// 账单
		// 交易明细的item
		durian_back_save = (TextView) findViewById(R.id.durian_back_save);
		myac_bt_Withdrawals = (Button) findViewById(R.id.myac_bt_Withdrawals);
		myac_bt_ok = (Button) findViewById(R.id.myac_bt_ok);
		myac_tx_account = (TextView) findViewById(R.id.myac_tx_account);
		myac_bt_Withdrawals.setOnClickListener(this);
		myac_bt_ok.setOnClickListener(this);
		durian_back_save.setText("\u4ea4\u6613\u660e\u7ec6");
		durian_back_save.setTextSize(14);

		// Ripple drawables need API 21, so older devices get a selector background instead.
		if (Build.VERSION.SDK_INT >= 21){
			durian_back_lin_save.setBackgroundResource(R.drawable.ripple_bg);
		}else{
			durian_back_lin_save.setBackgroundResource(R.drawable.others_button_down_selector);
		}
		
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MyAccountActivity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长

	}

	private void initData() {
		// Without network it only shows a toast and returns before any request is queued.
		if (!NetSattusUtils.isNetworkAvailable(this)) {
			// 网络没有连接的情况
			Toast.makeText(this, "\u7f51\u7edc\u5f00\u5c0f\u5dee\u4e86", 5000).show();
			return;
		} else {
			// 网络连接的情况
			ShowProressDialog();
			// 服务器地址
			String path = "http://app.example/v3/member/memberMoney.html";
			StringRequest stringRequest = new StringRequest(path, new Response.Listener<String>() {
				public void onResponse(String response) {
					Gson gson = new Gson();
					DissMissProressDialog();
					myAccount_swipe_layout.setRefreshing(false);
					if (response != null) {
						memberMoneyPo = gson.fromJson(response, MemberMoneyPo.class);
						// This screen shows getAmount, while the VIP payment popup shows
						// getMoney_cash from the same response type.
						myac_tx_account.setText(memberMoneyPo.getData().getAmount());
					}
				}
			}, new Response.ErrorListener() {
				public void onErrorResponse(VolleyError error) {
					DissMissProressDialog();
					myAccount_swipe_layout.setRefreshing(false);
				}
			});
			// Each attempt times out after 500000 ms, with one retry, the same policy the VIP
			// screen uses for its balance request.
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(50 * 10000, 1, 1.0f));
			VolleyNet.Http_net(this); // Volley网络框架
			VolleyNet.mQueue.add(stringRequest);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_Left_bton:
			this.finish();
			break;
		case R.id.myac_bt_Withdrawals:
			// Both branches start WomanAccountActivity with extras test "5" and type "0", so the
			// sex check does not change the outcome.
			if (MyApplication.loginReturn.getSex().equals("male")) {
				intent = new Intent(this, WomanAccountActivity.class);
				intent.putExtra("test", "5");
				intent.putExtra("type", "0");
				startActivity(intent);
			} else {
				intent = new Intent(this, WomanAccountActivity.class);
				intent.putExtra("test", "5");
				intent.putExtra("type", "0");
				startActivity(intent);
			}
			break;
		case R.id.myac_bt_ok:
			// The top-up button opens AliPayActivity with no extras.
			Intent intent = new Intent(getApplicationContext(), AliPayActivity.class);
			this.startActivity(intent);
			break;
		}

	}
}
