/*
 * Shows one invitation the user sent and lets them pay for it or cancel it. onCreate reads the
 * invitation id from the launching intent and builds the views. initData then fetches the order
 * with a GET request and fills the views when the reply arrives. The two buttons and the back bar
 * all go through onClick; the buttons call insertData, which POSTs the same id with a type code
 * and reports the server's status. The id field and the shared LoadingDialog tie the steps
 * together: the dialog is shown before each request and dismissed in each of its listeners.
 */
package com.zalvaria.cc.demand;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.demand.MySkillOrderInfo;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.DateUtil;
import com.zalvaria.cc.utils.GsonRequest;
import com.zalvaria.cc.utils.LoadingDialog;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我发起的邀约
 */
public class MyLaunchedTnvitationActivity extends Activity implements android.view.View.OnClickListener {

	private ImageView top_iv_return;
	private LinearLayout top_Left_bton;
	private TextView top_tv_left;
	private TextView toptitle_name1;
	private ImageView my_invitation_iv_logo;
	private TextView my_invitation_tx_nickName;
	private TextView my_invitation_tx_age;
	private TextView my_invitation_tx_disand;
	private TextView my_invitation_tx_unitPrice;
	private TextView my_invitation_tx_date;
	private TextView my_invitation_tx_time;
	private TextView my_invitation_tx_place;
	private TextView my_invitation_tx_sumMoney;
	private TextView my_invitation_tx_Msg;
	private Button my_invitation_bt_ok;
	private Button my_invitation_bt_cancle;
	private MySkillOrderInfo mySkillOrderInfo;
	/**
	 * Invitation id taken from the intent extra "id" in onCreate; the GET query and the POST body
	 * both use it, so it must be set before initData or insertData runs.
	 */
	private String id;
	/**
	 * One dialog instance serves the load and both button requests; every success and error
	 * listener dismisses it.
	 */
	LoadingDialog dialog;
	private View shape_icon_right2;
	private View shape_icon_center2;
	private View shape_icon_left2;
	private View shape_icon_left3;
	@Override
	public void onResume() {
		super.onResume();
		// The page name and activity are reported to the analytics SDK here and closed again in
		// onPause, so the two pairs of calls must stay matched.
		MobclickAgent.onPageStart("MyLaunchedTnvitationActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MyLaunchedTnvitationActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_invitation);
		dialog = new LoadingDialog(this);
		// Read before initData so that the fetch already has an id.
		id = getIntent().getStringExtra("id");
		// View lookup must come first, because the listener in initData writes into these fields.
		initView();
		initData();
	}

	private void initView() {
		shape_icon_right2 = findViewById(R.id.shape_icon_right2);
		shape_icon_center2 = findViewById(R.id.shape_icon_center2);
		shape_icon_left2 = findViewById(R.id.shape_icon_left2);
		shape_icon_left3 = findViewById(R.id.shape_icon_left3);
		my_invitation_iv_logo = (ImageView) findViewById(R.id.my_invitation_iv_logo);
		my_invitation_tx_nickName = (TextView) findViewById(R.id.my_invitation_tx_nickName);
		toptitle_name1 = (TextView) findViewById(R.id.toptitle_name1);
		my_invitation_tx_age = (TextView) findViewById(R.id.my_invitation_tx_age);
		my_invitation_tx_disand = (TextView) findViewById(R.id.my_invitation_tx_disand);
		my_invitation_tx_unitPrice = (TextView) findViewById(R.id.my_invitation_tx_unitPrice);
		my_invitation_tx_date = (TextView) findViewById(R.id.my_invitation_tx_date);
		my_invitation_tx_time = (TextView) findViewById(R.id.my_invitation_tx_time);
		my_invitation_tx_place = (TextView) findViewById(R.id.my_invitation_tx_place);
		my_invitation_tx_sumMoney = (TextView) findViewById(R.id.my_invitation_tx_sumMoney);
		my_invitation_tx_Msg = (TextView) findViewById(R.id.my_invitation_tx_Msg);
		my_invitation_bt_ok = (Button) findViewById(R.id.my_invitation_bt_ok);
		my_invitation_bt_cancle = (Button) findViewById(R.id.my_invitation_bt_cancle);
		top_Left_bton = (LinearLayout) findViewById(R.id.top_Left_bton);
		top_iv_return = (ImageView) findViewById(R.id.top_iv_return);
		// The title bar is a shared layout, so this screen sets its own title and makes the left
		// back bar visible.
		toptitle_name1.setText("我发起的邀约");
		top_Left_bton = (LinearLayout) findViewById(R.id.top_Left_bton);
		top_Left_bton.setVisibility(LinearLayout.VISIBLE);
		top_iv_return = (ImageView) findViewById(R.id.top_iv_return);
		
		// The confirm button is relabelled to pay and the cancel button to cancel the invitation;
		// onClick maps them to types "1" and "0".
		my_invitation_bt_ok.setText("去付款");
		my_invitation_bt_cancle.setText("取消邀约");
		
		my_invitation_bt_ok.setOnClickListener(this);
		my_invitation_bt_cancle.setOnClickListener(this);
		top_Left_bton.setOnClickListener(this);
	}

	private void initData() {
		// Without a network only a toast is shown and no request is sent, so the views keep their
		// layout defaults.
		if (!NetSattusUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, "网络开小差了", 5000).show();
		}else {
			dialog.show();
			// The id goes into the query string as skillinvitId, and GsonRequest parses the reply
			// into MySkillOrderInfo.
			String url = "http://app.invite-host.example/v1/member/MySkillOrderInfo"+"?skillinvitId="+id;
			VolleyNet.Http_net(this);
			GsonRequest<MySkillOrderInfo> gsonRequest = new GsonRequest<MySkillOrderInfo>(url,MySkillOrderInfo.class,new Response.Listener<MySkillOrderInfo>() {
				@Override
				public void onResponse(MySkillOrderInfo response) {
					dialog.dismiss();
					if (response != null) {
						mySkillOrderInfo = response;
						// An outer status of "0" means the reply carries data; any other value,
						// like a null response, only shows the no-data toast.
						if (mySkillOrderInfo.getStatus().equals("0")) {
							// The inner status picks which progress markers are highlighted: "2"
							// fills the left markers and "6" the centre and right ones; any other
							// status leaves the layout as it is.
							if (mySkillOrderInfo.getData().getStatus().equals("2")) {
								shape_icon_left2.setBackgroundResource(R.drawable.text_shape_yuan);
								shape_icon_left3.setBackgroundColor(Color.parseColor("#ff6450"));
							}else if (mySkillOrderInfo.getData().getStatus().equals("6")) {
								shape_icon_right2.setBackgroundColor(Color.parseColor("#ff6450"));
								shape_icon_center2.setBackgroundResource(R.drawable.text_shape_yuan);
							}
							// Face_s is a path appended to the image host, and ImageLoader loads
							// it into the avatar asynchronously.
							ImageLoader.getInstance().displayImage("http://img.invite-host.example"+mySkillOrderInfo.getData().getFace_s(), my_invitation_iv_logo);
							my_invitation_tx_nickName.setText(mySkillOrderInfo.getData().getNickname());
							my_invitation_tx_age.setText(mySkillOrderInfo.getData().getAge()+"岁");
							// The unit code selects the price suffix: "0" per hour, "1" per order,
							// "2" per session, "3" per half day, "4" per day. For example, price
							// 80 with unit "0" shows 80元/小时, and a code outside 0–4 leaves the
							// layout's text in place.
							if (mySkillOrderInfo.getData().getUnit().equals("1")) {
								my_invitation_tx_unitPrice.setText(mySkillOrderInfo.getData().getPrice()+"元/每单");
							}
							if (mySkillOrderInfo.getData().getUnit().equals("0")) {
								my_invitation_tx_unitPrice.setText(mySkillOrderInfo.getData().getPrice()+"元/小时");
							}
							if (mySkillOrderInfo.getData().getUnit().equals("2")) {
								my_invitation_tx_unitPrice.setText(mySkillOrderInfo.getData().getPrice()+"元/场");
							}
							if (mySkillOrderInfo.getData().getUnit().equals("3")) {
								my_invitation_tx_unitPrice.setText(mySkillOrderInfo.getData().getPrice()+"元/半天");
							}
							if (mySkillOrderInfo.getData().getUnit().equals("4")) {
								my_invitation_tx_unitPrice.setText(mySkillOrderInfo.getData().getPrice()+"元/天");
							}
							// Date_start is a numeric string parsed to long, and the same value
							// feeds both the date text and the time text through DateUtil; a
							// non-numeric value throws NumberFormatException inside the listener.
							my_invitation_tx_date.setText(DateUtil.Datedate(Long.parseLong(mySkillOrderInfo.getData().getDate_start())));
							my_invitation_tx_time.setText(DateUtil.DateTime(Long.parseLong(mySkillOrderInfo.getData().getDate_start())));
							// The total shown is the unit price itself, not the price multiplied
							// by a duration.
							my_invitation_tx_sumMoney.setText(mySkillOrderInfo.getData().getPrice()+"元");
							my_invitation_tx_place.setText(mySkillOrderInfo.getData().getPlace());
							my_invitation_tx_Msg.setText(mySkillOrderInfo.getData().getTitle());
						}else {
							ToastUtils.DiyToast(getApplicationContext(), "暂无数据！");
						}
					}else {
						ToastUtils.DiyToast(getApplicationContext(), "暂无数据！");
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					dialog.dismiss();
					// Errors whose message contains "Request aborted" stay silent; any other
					// error, including one with no message, shows the server-error toast.
					if (error.getMessage() == null || !error.getMessage().contains("Request aborted")) {
						ToastUtils.DiyToast(getApplicationContext(), "服务器异常！");
					}
				}
			});
			// The initial timeout is 5 * 100000 = 500000 ms (500 s), with one retry and Volley's
			// default backoff multiplier; the POST in insertData uses the same policy.
			gsonRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 100000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			VolleyNet.mQueue.add(gsonRequest);
		}

	}

	@Override
	public void onClick(View v) {
		// Pay sends type "1" and cancel sends type "0"; the back bar just finishes the activity.
		switch (v.getId()) {
		case R.id.my_invitation_bt_ok:
			insertData("1");
			break;
		case R.id.my_invitation_bt_cancle:
			insertData("0");
			break;
		case R.id.top_Left_bton:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Posts the invitation id and the type to the accept endpoint. type is final so that the
	 * anonymous getParams override can read it when Volley builds the request body.
	 */
	private void insertData(final String type) {
		if (!NetSattusUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, "网络开小差了", 5000).show();
		}else {
			dialog.show();
			String url = "http://app.invite-host.example/v1/member/acceptInvitationOrder";
			VolleyNet.Http_net(getApplicationContext());
			StringRequest stringRequest = new StringRequest(Method.POST, url,
	                new Response.Listener<String>() {    
	                    @Override    
	                    public void onResponse(String response) {  
	                    	dialog.dismiss();
	                    	// status stays null if the body is not valid JSON; then none of the
	                    	// branches below match and no toast is shown.
	                    	String status = null;
	                    	
	                    	try {
								JSONObject jsonObject = new JSONObject(response);
	                    		status = jsonObject.optString("status");//0：成功 1：没有id 2：没有这个类型 9：失败
							} catch (JSONException e) {
								e.printStackTrace();
							}
	                    	if ("0".equals(status)) {
								ToastUtils.DiyToast(getApplicationContext(), "操作成功！");
								// Set only on success, as a static flag on MyApplication that
								// stays true after this call.
								MyApplication.isDeatSuccess = true;
							}else if ("1".equals(status)) {
								ToastUtils.DiyToast(getApplicationContext(), "没有Id！");
							}else if ("2".equals(status)) {
								ToastUtils.DiyToast(getApplicationContext(), "没有这个类型！");
							}else if ("9".equals(status)) {
								ToastUtils.DiyToast(getApplicationContext(), "操作失败！");
							}
	                    }    
	                }, 
	                new Response.ErrorListener() {    
	                    @Override    
	                    public void onErrorResponse(VolleyError error) { 
	                    	dialog.dismiss();
	                    	ToastUtils.DiyToast(getApplicationContext(), "服务器异常！");
	                    }    
	                }
	            ) {        
	             	@Override
		             protected Map<String, String> getParams() throws AuthFailureError {
		                    //添加Post参数
		                        Map<String, String> params = new HashMap<String, String>();
		                        // The key here is skillInvitId with a capital I, unlike the
		                        // skillinvitId query key in initData.
		                        params.put("skillInvitId", id);
		                        params.put("type", type);
		                        return params;
	                	}
	            };    
	            stringRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 100000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
	            VolleyNet.mQueue.add(stringRequest);
		}
	 }
	

}
