/*
 * Shows the VIP privileges page. The label on the open button depends on the VipStatus extra, and
 * the button always opens AliPayVIPActivity. On creation a GET request fetches member price data,
 * which Gson parses into memberMoneyPo. Analytics page start and end are reported in onResume and
 * onPause.
 */
package com.zalvaria.cc.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.R;
import com.zalvaria.cc.account.AliPayVIPActivity;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.beans.chat.MemberMoneyPo;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.VolleyNet;

public class VIP_PrivilegesActivity extends BaseActivity {
	MemberMoneyPo memberMoneyPo;
	private Button vip_open;
	private String VipStatus = "";

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("VIP_PrivilegesActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("VIP_PrivilegesActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vip_privileges);
		setImmerseLayout(findViewById(R.id.common_back));
		initBackButton();
		// Read before initView, which uses it to choose the button label; a missing extra leaves
		// it null.
		VipStatus = getIntent().getStringExtra("VipStatus");
		setTitleBar("VIP会员特权");
		setHideCenterBtn();
		setHideRightBtn();
		setHideSaveBtn();
		initView();
		initData();
		vip_open.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						AliPayVIPActivity.class);
				VIP_PrivilegesActivity.this.startActivity(intent);
			}
		});
	}

	private void initView() {
		vip_open = (Button) findViewById(R.id.vip_open);
		// Written as "0".equals(...) so a null VipStatus does not throw and falls through to the
		// renewal label.
		if ("0".equals(VipStatus)) {
			vip_open.setText("立即成为VIP");
		} else {
			vip_open.setText("立即续费VIP");
		}
	}

	private void initData() {
		if (NetSattusUtils.isNetworkAvailable(this)) {
			ShowProressDialog();
			String url = "http://app.datingapp.example/v3/member/memberMoney.html";
			VolleyNet.Http_net(this);
			// This constructor issues a GET. On failure only the dialog is dismissed, and
			// memberMoneyPo keeps its previous value, which is null on the first load.
			StringRequest stringRequest = new StringRequest(url,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							Gson gson = new Gson();
							DissMissProressDialog();
							if (response != null) {
								memberMoneyPo = gson.fromJson(response,
										MemberMoneyPo.class);
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							DissMissProressDialog();
						}
					});
			// 500000 ms timeout with one retry at the same timeout.
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1,
					1.0f));
			VolleyNet.mQueue.add(stringRequest);
		} else {
			Toast.makeText(VIP_PrivilegesActivity.this, "网络开小差了", 0).show();
		}
	}
}
