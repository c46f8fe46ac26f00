package com.zalvaria.cc.demand;

import android.os.Bundle;
import android.widget.ListView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.adapter.MyBuyKillsListAdapter;
import com.zalvaria.cc.beans.demand.MyBuySkillDataPo;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;

/**
 * 我购买的技能：我约过的技能订单（mySkillOrderList，type=0），每行是技能名、价格和订单状态。
 */
public class MyBuySkillsActivity extends BaseActivity {
	private ListView mybuyskills_list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_buy_skills);
		setImmerseLayout(findViewById(R.id.common_back));
		initBackButton();
		setTitleBar("我购买的技能");
		setHideCenterBtn();
		setHideRightBtn();
		setHideSaveBtn();
		mybuyskills_list = (ListView) findViewById(R.id.mybuyskills_list);
		mybuyskills_list.setEmptyView(findViewById(R.id.mybuyskills_none));
		initData();
	}

	private void initData() {
		ShowProressDialog();
		String url = "http://app.service.example/v3/member/mySkillOrderList?type=0&pageCode=1";
		VolleyNet.Http_net(getApplicationContext());
		StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				DissMissProressDialog();
				MyBuySkillDataPo myBuySkillDataPo = new Gson().fromJson(response, MyBuySkillDataPo.class);
				if ("0".equals(myBuySkillDataPo.getStatus())) {
					mybuyskills_list.setAdapter(new MyBuyKillsListAdapter(myBuySkillDataPo, MyBuySkillsActivity.this));
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				DissMissProressDialog();
				ToastUtils.DiyToast(getApplicationContext(), "服务器异常！");
			}
		});
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
		VolleyNet.mQueue.add(stringRequest);
	}
}
