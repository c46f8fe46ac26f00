package com.zalvaria.cc.PersonalDetails;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.beans.UserIndfo.Memgifts;
import com.zalvaria.cc.beans.UserIndfo.userInfoData;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员收到（男会员：送出）的全部礼物；会员编号在 "id"，性别在 "sex"。
 */
public class AllGiftsListActivity extends BaseActivity {
	private GridView all_gifts_list;
	private String id;
	private String sex;
	private final List<Memgifts> gifts = new ArrayList<Memgifts>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_gifts_list);
		setImmerseLayout(findViewById(R.id.common_back));
		initBackButton();
		id = getIntent().getStringExtra("id");
		sex = getIntent().getStringExtra("sex");
		setTitleBar("male".equals(sex) ? "送出的礼物" : "收到的礼物");
		setHideCenterBtn();
		setHideRightBtn();
		setHideSaveBtn();
		all_gifts_list = (GridView) findViewById(R.id.all_gifts_list);
		all_gifts_list.setEmptyView(findViewById(R.id.all_gifts_none));
		all_gifts_list.setAdapter(adapter);
		initData();
	}

	private void initData() {
		ShowProressDialog();
		String url = "http://app.datingapp.example/v3/member/memberinfo.html?uid=" + id;
		VolleyNet.Http_net(this);
		StringRequest request = new StringRequest(url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				DissMissProressDialog();
				userInfoData info = new Gson().fromJson(response, userInfoData.class);
				if ("0".equals(info.getStatus())) {
					gifts.clear();
					gifts.addAll(info.getData().getMemgifts());
					adapter.notifyDataSetChanged();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				DissMissProressDialog();
				ToastUtils.DiyToast(getApplicationContext(), "服务器异常！");
			}
		});
		request.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
		VolleyNet.mQueue.add(request);
	}

	/** 每件礼物：图片、名称和亲密度（价格） */
	private final BaseAdapter adapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return gifts.size();
		}

		@Override
		public Object getItem(int position) {
			return gifts.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.activity_girl_gift_list_item, parent, false);
			}
			Memgifts gift = gifts.get(position);
			ImageLoader.getInstance().displayImage("http://img.datingapp.example" + gift.getGifticon(),
					(ImageView) convertView.findViewById(R.id.girl_gift_iv_giftImg), MyApplication.options);
			((TextView) convertView.findViewById(R.id.girl_gift_tx_Score))
					.setText(gift.getGiftname() + "  亲密度" + gift.getGiftamount());
			return convertView;
		}
	};
}
