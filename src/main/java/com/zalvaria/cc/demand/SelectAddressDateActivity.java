/*
 * Lets the user pick a meeting time slot for a skill invitation and then either submit it or open
 * a chat with the other user. onCreate reads the skill_id and userid extras, and initData posts a
 * request for the slot list and binds it to the ListView. A row click stores that slot's id in
 * timeId, and the OK button submits skill_id and timeId; on success it sends a broadcast on action
 * and closes after two seconds. The chat button instead loads the other user's profile, copies it
 * into static fields on MyApplication and starts ChatActivity. Every request goes through
 * VolleyNet.mQueue after VolleyNet.Http_net and shows a progress dialog that both callbacks
 * dismiss.
 */
package com.zalvaria.cc.demand;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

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
import com.zalvaria.cc.adapter.SkillOrderSelectAddress_DateListAdapter;
import com.zalvaria.cc.beans.UserIndfo.userInfoData;
import com.zalvaria.cc.beans.demand.Ordertimelist;
import com.zalvaria.cc.beans.demand.OrdertimelistPo;
import com.zalvaria.cc.chat.ChatActivity;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;
import com.zalvaria.cc.view.InertCheckBox;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectAddressDateActivity extends BaseActivity implements
		View.OnClickListener {
	private ListView select_date_place_list;
	private InertCheckBox inertCheckBox;
	private Button select_date_place_chat, select_date_place_ok;
	private Context mContext = SelectAddressDateActivity.this;
	/**
	 * timeId stays empty until a row whose checkbox reads checked is clicked, and onClick refuses
	 * to submit while it is null or empty; skill_id and userid are overwritten from the extras in
	 * onCreate and become null if an extra is absent.
	 */
	private String skill_id = "", userid = "", timeId = "";
	private Intent intent;
	private SkillOrderSelectAddress_DateListAdapter skillOrderSelectAddress_dateListAdapter;
	private OrdertimelistPo ordertimelistPo;
	/**
	 * Action string of the broadcast sent after a successful submit, carrying the extra "data" =
	 * "true"; a receiver must register for exactly this string.
	 */
	public static final String action = "com.zalvaria.cc.broadcast.action";
	
	  /**
	   * Page tracking starts here under this activity's name and ends in onPause under the same
	   * name, so the two strings must stay identical.
	   */
	  @Override
	    public void onResume() {
	        super.onResume();
	        MobclickAgent.onPageStart("SelectAddressDateActivity");
	        MobclickAgent.onResume(this);
	    }
	    @Override
	    public void onPause() {
	        super.onPause();
	        MobclickAgent.onPageEnd("SelectAddressDateActivity");
	        MobclickAgent.onPause(this);
	    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_select_address_date);
		setImmerseLayout(findViewById(R.id.common_back));

		intent = getIntent();
		skill_id = intent.getStringExtra("skill_id");
		userid = intent.getStringExtra("userid");

		initBackButton();
		setTitleBar("选择约见时段");
		setHideCenterBtn();
		setHideRightBtn();
		setHideSaveBtn();

		// initView must run first because it assigns select_date_place_list, which the listener
		// below and the initData response both use.
		initView();
		initData();
		select_date_place_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// ordertimelistPo is non-null here because the adapter, and so any row, only
				// exists after a response that parsed with status "0"; when the clicked row's
				// checkbox reads checked, the id at the same position is copied, otherwise timeId
				// keeps its earlier value.
				inertCheckBox = (InertCheckBox) view
						.findViewById(R.id.select_add_isselect);

				if (inertCheckBox.isChecked()) {
					timeId = ordertimelistPo.getData().get(position).getId();
				}
			}
		});
	}

	private void initView() {
		select_date_place_list = (ListView) findViewById(R.id.select_date_place_list);
		select_date_place_chat = (Button) findViewById(R.id.select_date_place_chat);
		select_date_place_ok = (Button) findViewById(R.id.select_date_place_ok);
		select_date_place_chat.setOnClickListener(this);
		select_date_place_ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_date_place_chat:
			initGirlData();
			break;
		case R.id.select_date_place_ok:

			if (timeId == null || timeId.equals("")) {
				ToastUtils.DiyToast(mContext, "请选择一个合适的约见时间和地点");
			} else {
				UploadData();
			}
			break;

		}
	}

	private void initData() {

		ShowProressDialog();
		// skill_id is URL-encoded so characters such as & or = cannot change the query string.
		String url = "http://app.meetapp.example/v3/member/getordertimelist?skillInvitId="
				+ Uri.encode(skill_id);
		VolleyNet.Http_net(mContext);
		StringRequest gsonRequest = new StringRequest(Request.Method.POST,
				url, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						DissMissProressDialog();
						// A body that fails to parse is logged and ignored, leaving the list as it
						// was; the dialog is already dismissed above.
						Gson gson = new Gson();
						try {
							ordertimelistPo = gson.fromJson(response,
									OrdertimelistPo.class);
						} catch (JsonParseException e) {
							e.printStackTrace();
							return;
						}

						// Only status "0" fills the list; any other status, or a null parse
						// result, leaves the screen unchanged without a message.
						if (ordertimelistPo != null
								&& "0".equals(ordertimelistPo.getStatus())) {
							// The first good response creates the adapter and sizes the ListView
							// to show every row; later responses only call notifyDataSetChanged,
							// so the height is not measured again.
							if (null == skillOrderSelectAddress_dateListAdapter) {
								skillOrderSelectAddress_dateListAdapter = new SkillOrderSelectAddress_DateListAdapter(
										ordertimelistPo, mContext);
								select_date_place_list
										.setAdapter(skillOrderSelectAddress_dateListAdapter);
								setListViewHeightBasedOnChildren(select_date_place_list);
							} else {
								skillOrderSelectAddress_dateListAdapter
										.notifyDataSetChanged();
							}

						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						DissMissProressDialog();
						// Errors whose message contains "Request aborted" only close the dialog;
						// every other error, including one with no message, shows a network toast.
						if (error.getMessage() == null
								|| !error.getMessage().contains("Request aborted")) {

							ToastUtils.DiyToast(mContext, "网络异常！");
						}
					}
				});
		// The first argument is the per-attempt timeout in milliseconds (500000, a little over
		// eight minutes); retries and backoff use Volley's defaults.
		gsonRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		VolleyNet.mQueue.add(gsonRequest);

	}

	/**
	 * Sets the ListView's height to the sum of its measured rows plus the dividers between them,
	 * so all rows show at once. Example: 3 rows of 60 px with a 2 px divider give 10 + 180 + 2 × 2
	 * = 194 px.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		if (listView == null)
			return;

		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {

			return;
		}

		int totalHeight = 10;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {

			// listAdapter.getCount()返回数据项的数目

			View listItem = listAdapter.getView(i, null, listView);
			// measure(0, 0) passes unspecified width and height specs, so each row reports its
			// natural height.
			listItem.measure(0, 0);

			// 计算子项View 的宽高

			totalHeight += listItem.getMeasuredHeight();
			// 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));

		// listView.getDividerHeight()获取子项间分隔符占用的高度

		// params.height最后得到整个ListView完整显示需要的高度

		listView.setLayoutParams(params);
	}

	/**
	 * 提交所选的约见时段
	 */
	private void UploadData() {

		// Submitting is skipped with a toast when there is no network, so no dialog is shown.
		if (!NetSattusUtils.isNetworkAvailable(mContext)) {
			Toast.makeText(mContext, "网络开小差了", Toast.LENGTH_SHORT).show();
		} else {
			ShowProressDialog();
			String url = "http://app.meetapp.example/v3/member/SkillOrderSelectTime?skillInvitId="
					+ Uri.encode(skill_id) + "&timeId=" + Uri.encode(timeId);
			VolleyNet.Http_net(getApplicationContext());
			StringRequest stringRequest = new StringRequest(
					Request.Method.POST, url,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							DissMissProressDialog();
							// status stays null if the body is not JSON, so that case takes the
							// failure branch.
							String status = null;
							try {
								JSONObject jsonObject = new JSONObject(response);
								status = jsonObject.optString("status");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							if ("0".equals(status)) {
								ToastUtils.DiyToast(getApplicationContext(),
										"操作成功!");
								Intent mIntent = new Intent(action); // 创建Intent
																		// 对象
																		// 并定义
																		// action
								mIntent.putExtra("data", "true"); // 存入数据到 Intent
																	// 中
								sendBroadcast(mIntent); // 发送广播
								// finish() is delayed 2000 ms so the success toast is seen before
								// the screen closes; the Handler posts to the main thread, where
								// Volley delivers this callback.
								Runnable runnable = new Runnable() {
									@Override
									public void run() {

										finish();

									}
								};

								new Handler().postDelayed(runnable, 2000);
							} else {
								ToastUtils.DiyToast(getApplicationContext(),
										"操作失败!");
							}

						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							DissMissProressDialog();
							ToastUtils.DiyToast(getApplicationContext(),
									"服务器异常!");
						}
					});
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
					DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			VolleyNet.mQueue.add(stringRequest);
		}
	}

	private void initGirlData() {

		// Without an explicit method this StringRequest is a GET, unlike the POST requests above.
		if (!NetSattusUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, "网络开小差了", 5000).show();
		} else {
			ShowProressDialog();
			String url = "http://app.meetapp.example/v3/member/memberinfo.html?uid="
					+ Uri.encode(userid);
			VolleyNet.Http_net(this);
			StringRequest stringRequest = new StringRequest(url,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							Gson gson = new Gson();
							DissMissProressDialog();
							userInfoData userinfoData;
							try {
								userinfoData = gson.fromJson(response,
										userInfoData.class);
							} catch (JsonParseException e) {
								e.printStackTrace();
								return;
							}
							// On status "0" the profile's phone, id, avatar, nickname, sex,
							// take_over and needVip go into MyApplication's static fields, and the
							// other chat fields are reset to "" or "0" before ChatActivity starts;
							// the intent field is overwritten here.
							if (userinfoData != null
									&& "0".equals(userinfoData.getStatus())) {
								intent = new Intent(
										SelectAddressDateActivity.this,
										ChatActivity.class);
								MyApplication.userId = userinfoData.getData()
										.getPhone();
								MyApplication.id = userinfoData.getData()
										.getId();
								MyApplication.url = userinfoData.getData()
										.getFace_s();
								MyApplication.nicakName = userinfoData
										.getData().getNickname();
								MyApplication.sex = userinfoData.getData()
										.getSex();
								MyApplication.take_over = userinfoData
										.getData().getTake_over();
								MyApplication.needVip = userinfoData.getData()
										.getNeedVip();
								MyApplication.filepath = "";
								MyApplication.ischat = "0";
								MyApplication.giftName = "";
								MyApplication.isChatred = "";
								MyApplication.money1 = "";
								startActivity(intent);
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							ToastUtils.DiyToast(getApplicationContext(),
									"服务器异常！");
							DissMissProressDialog();
						}
					});
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
					DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			VolleyNet.mQueue.add(stringRequest);
		}
	}

}
