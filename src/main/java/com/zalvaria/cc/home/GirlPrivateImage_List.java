/*
 * Shows a member's private photos and lets the user unlock one by tapping it. onCreate reads the
 * member id from the intent extra "id". initData then fetches that member's info with a GET,
 * parses it with Gson into womanUserInfo and binds it to GirlImgListAdapter. A tap calls AddData
 * with the member id and photo id from priPhotos at the tapped position. A successful unlock
 * reloads the list through initData, and an insufficient-balance answer offers to open
 * MyAccountActivity.
 */
package com.zalvaria.cc.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.R;
import com.zalvaria.cc.account.MyAccountActivity;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.adapter.GirlImgListAdapter;
import com.zalvaria.cc.beans.GirlPrivate_Img;
import com.zalvaria.cc.beans.UserIndfo.userInfoData;
import com.zalvaria.cc.utils.BuildDialogUtils;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GirlPrivateImage_List extends BaseActivity {
	ListView girl_imgs_list;
	GirlImgListAdapter girlImgListAdapter;
	public List<GirlPrivate_Img> ls;
	/**
	 * Replaced on every initData response; the click handler reads the photo ids from it, so it is
	 * only set once a load has succeeded.
	 */
	private userInfoData womanUserInfo;
	/**
	 * Hold the status and data fields of the last unlock response; both are overwritten on each
	 * response.
	 */
	private String status = "",data="";
	String id="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_girlprivate_image_list);
		setImmerseLayout(findViewById(R.id.common_back));
		initBackButton();
		setTitleBar("私密照片");
		setHideCenterBtn();
		setHideRightBtn();
		setHideSaveBtn();
		// Null when the extra is absent, in which case encodeParam sends the text "null" as uid.
		id = getIntent().getStringExtra("id");
		initView();
		initData();

		girl_imgs_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Position i indexes straight into priPhotos, so the list rows are taken to follow
				// that list's order.
				AddData(womanUserInfo.getData().getPriPhotos().get(i).getMember_id(), womanUserInfo.getData().getPriPhotos().get(i).getId());
			}
		});
	}

	private void initView() {
		girl_imgs_list = (ListView)findViewById(R.id.girl_imgs_list);
	}

	private void initData(){
		ShowProressDialog();
		String url = "http://app.service.example/v3/member/memberinfo.html?uid="+encodeParam(id);
		VolleyNet.Http_net(this);
		StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				Gson gson = new Gson();
				DissMissProressDialog();
				// Each response builds a new adapter, so the reload after an unlock replaces the
				// whole list.
				womanUserInfo = gson.fromJson(s, userInfoData.class);
				girlImgListAdapter = new GirlImgListAdapter(womanUserInfo, GirlPrivateImage_List.this);
				girl_imgs_list.setAdapter(girlImgListAdapter);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// On failure only the dialog closes; the previous adapter, if any, stays in place.
				DissMissProressDialog();
			}
		});
		// 500000 ms initial timeout with a single retry, the same policy as the unlock request.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
		VolleyNet.mQueue.add(stringRequest);
	}
	private void  AddData(String girlid,String picid){
		ShowProressDialog();
		String url = "http://app.service.example/v3/member/unlockpic.html?girlid="+encodeParam(girlid)+"&picid="+encodeParam(picid);
		VolleyNet.Http_net(this);
		StringRequest stringRequest =  new StringRequest( url, new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				DissMissProressDialog();
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(s);
					// optString yields an empty string for a missing key, so neither branch below
					// matches and nothing is shown.
					status = jsonObject.optString("status");
					data = jsonObject.optString("data");
					// Status "0" with data "1" means the unlock went through; initData then
					// fetches the photo list again.
					if(status.equals("0")&&data.equals("1")){
						ToastUtils.DiyToast(getApplicationContext(), "解锁成功！");
						initData();
					}
					// Status "0" with data "-2" means the coin balance is too low; the dialog asks
					// whether to open the account screen to top up.
					if(status.equals("0")&&data.equals("-2")){
						BuildDialogUtils.showQuestionDialog(GirlPrivateImage_List.this,"提示","金币余额不足，是否去充值？",new BuildDialogUtils.OnClickYesListener() {
							@Override
							public void onClickYes() {
								//确认
								Intent intent = new Intent(GirlPrivateImage_List.this, MyAccountActivity.class);//启动新的activity
								startActivity(intent);
							}
						},new BuildDialogUtils.OnClickNoListener(){
							// Declining does nothing and leaves the user on this screen.
							@Override
							public void onClickNo() {
							}
						});
					}
				} catch (JSONException e) {
					// A body that is not JSON is only logged; the dialog was already dismissed
					// above.
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				DissMissProressDialog();
			}
		});
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
		VolleyNet.mQueue.add(stringRequest);
	}
	/**
	 * Percent-encodes a query value, e.g. "a b&c" becomes "a+b%26c". String.valueOf turns null
	 * into "null" before encoding, and every Java platform must support UTF-8, so the wrapped
	 * exception is not expected.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
	public void onResume() {
		super.onResume();
		// Analytics pages pair by this name between onResume and onPause.
		MobclickAgent.onPageStart("GirlPrivateImage_List");
		MobclickAgent.onResume(this);
	}
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("GirlPrivateImage_List");
		MobclickAgent.onPause(this);
	}
}
