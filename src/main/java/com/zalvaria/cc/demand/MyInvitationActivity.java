/*
 * Shows one invitation order, chosen by the "id" extra, and lets the user accept or reject it.
 * initData fetches the order into mySkillOrderInfo, then uses its status codes to colour the
 * progress markers, choose which action buttons show and fill the detail views. The accept and
 * reject buttons open a confirmation dialog, then insertData posts the choice, reloads the order,
 * broadcasts on action and closes the screen two seconds later. The score button registers
 * broadcastReceiver before opening ScoreActivity, so a later "data"="true" broadcast on action
 * reloads the order. Pull-to-refresh runs initData again after one second.
 */
package com.zalvaria.cc.demand;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.home.ArbitrationCentreActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.demand.MySkillOrderInfo;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.DateUtil;
import com.zalvaria.cc.utils.GsonRequest;
import com.zalvaria.cc.utils.LoadingDialog;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.UserDefinedDialog;
import com.zalvaria.cc.utils.VolleyNet;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyInvitationActivity extends Activity implements OnClickListener{
	
	/**
	 * Shown before each request starts and dismissed in every success and error handler, so it
	 * stays up for the whole fetch or post.
	 */
	LoadingDialog dialog;
	/**
	 * Order id from the launching intent. It goes into the query string of the fetch, the
	 * skillInvitId POST parameter and the extra passed to ScoreActivity.
	 */
	private String id ="";
	/**
	 * Only compared with "0" in initView. The parameter of insertData has the same name and hides
	 * this field there.
	 */
	private String type="";
	private Intent intent;
	private SwipeRefreshLayout me2ta_swipe_layout;
	//返回SkillOrder数据集合
	private MySkillOrderInfo mySkillOrderInfo;
	
	//左边标题
	private TextView top_tv_left;
	//中间标题
	private TextView toptitle_name1;
	//左上角返回
	private LinearLayout top_Left_bton;
	//左上角返回图标
	private ImageView top_iv_return;
	
	private ImageView my_invitation_iv_logo;//图片
	private TextView my_invitation_tx_nickName;//姓名
	private TextView my_invitation_tx_age;//年龄
	private TextView my_invitation_tx_disand;//距离
	private TextView my_invitation_tx_unitPrice;//单价
	private TextView my_invitation_tx_date;//日期
	private TextView my_invitation_tx_time;//时间
	private TextView my_invitation_tx_place;//地点
	private TextView my_invitation_tx_sumMoney;//总金额
	private TextView my_invitation_tx_Msg;//描述
	
	private Button my_invitation_bt_ok;//确认跟确认完成
	private Button my_invitation_bt_cancle;//取消、取消邀约确认
	
	/** 评分，仲裁*/
	private Button my_invitation_bt_Score;//评分
	private Button my_invitation_bt_Arbitration;//仲裁中心
	
	/**
	 * Both sent by insertData after a successful post and matched by the filter registered on a
	 * score click, so this screen can receive its own broadcast.
	 */
	public static final String action = "com.zalvaria.cc.broadcast.action";
	
	private TextView my_invitation_tx_city;
	private LinearLayout my_invitation_lin_city;
	
	/**
	 * Progress markers that only ever get coloured in, never reset. A reload that returns an
	 * earlier status keeps the markings from the later one.
	 */
	private View shape_icon_center2;
	private View shape_icon_left2;
	private View shape_icon_left3;
	private View shape_icon_right2;
	
	IntentFilter filter;
	 @Override
		public void onResume() {
			super.onResume();
			// The page name passed here must match the one in onPageEnd for the page to be
			// counted.
			MobclickAgent.onPageStart("MyInvitationActivity"); //统计页面
			MobclickAgent.onResume(this);
		}

	 @Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd("MyInvitationActivity");
			MobclickAgent.onPause(this);
		}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_invitation);
		// Must exist before initData runs, because initData shows it straight away.
		dialog = new LoadingDialog(this);
		Intent intent = getIntent();
		// id and type must be read before initView and initData run. initView calls type.equals,
		// so the "type" extra is required.
		id = intent.getStringExtra("id");
		type = intent.getStringExtra("type");
		initView();
		initData();
		
		me2ta_swipe_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
		    @Override
		    public void onRefresh() {
		       // The spinner shows for one second, then initData queues the request and the
		       // spinner is cleared at once, not when the response arrives. The loading dialog
		       // covers the fetch itself.
		       new Handler().postDelayed(new Runnable() {
		            @Override
		            public void run() {
		            	initData();
		            	me2ta_swipe_layout.setRefreshing(false);
		            }
		       }, 1000);
		    }
		});
	}
	private void initView() {
		me2ta_swipe_layout = (SwipeRefreshLayout) findViewById(R.id.me2ta_swipe_layout);
		
		shape_icon_right2 = findViewById(R.id.shape_icon_right2);
		shape_icon_center2 = findViewById(R.id.shape_icon_center2);
		shape_icon_left2 = findViewById(R.id.shape_icon_left2);
		shape_icon_left3 = findViewById(R.id.shape_icon_left3);
		
		
		my_invitation_lin_city = (LinearLayout)findViewById(R.id.my_invitation_lin_city);
		// The city row is always hidden. No code in this class sets my_invitation_tx_city.
		my_invitation_lin_city.setVisibility(View.GONE);
		my_invitation_tx_city = (TextView)findViewById(R.id.my_invitation_tx_city);
		
		my_invitation_bt_Arbitration = (Button)findViewById(R.id.my_invitation_bt_Arbitration);//仲裁中心
		my_invitation_bt_Score = (Button)findViewById(R.id.my_invitation_bt_Score);//评分
		
		my_invitation_iv_logo = (ImageView)findViewById(R.id.my_invitation_iv_logo);
		my_invitation_tx_nickName = (TextView)findViewById(R.id.my_invitation_tx_nickName);
		toptitle_name1 = (TextView)findViewById(R.id.toptitle_name1);
		
		my_invitation_tx_age = (TextView)findViewById(R.id.my_invitation_tx_age);
		my_invitation_tx_disand = (TextView)findViewById(R.id.my_invitation_tx_disand);
		
		my_invitation_tx_unitPrice = (TextView)findViewById(R.id.my_invitation_tx_unitPrice);
		my_invitation_tx_date = (TextView)findViewById(R.id.my_invitation_tx_date);
		
		my_invitation_tx_time = (TextView)findViewById(R.id.my_invitation_tx_time);
		my_invitation_tx_place = (TextView)findViewById(R.id.my_invitation_tx_place);
		
		my_invitation_tx_sumMoney = (TextView)findViewById(R.id.my_invitation_tx_sumMoney);
		my_invitation_tx_Msg = (TextView)findViewById(R.id.my_invitation_tx_Msg);
		
		my_invitation_bt_ok = (Button)findViewById(R.id.my_invitation_bt_ok);
		my_invitation_bt_cancle = (Button)findViewById(R.id.my_invitation_bt_cancle);
		
		top_Left_bton = (LinearLayout)findViewById(R.id.top_Left_bton);
		top_iv_return = (ImageView)findViewById(R.id.top_iv_return);
		
		// Default title, replaced below when type is "0".
		toptitle_name1.setText("我收到的邀约");
		
		top_Left_bton = (LinearLayout)findViewById(R.id.top_Left_bton);
		top_Left_bton.setVisibility(View.VISIBLE);
		top_iv_return=(ImageView)findViewById(R.id.top_iv_return);
		
		my_invitation_bt_ok.setOnClickListener(this);
		my_invitation_bt_cancle.setOnClickListener(this);
		top_Left_bton.setOnClickListener(this);
		my_invitation_bt_Score.setOnClickListener(this);
		my_invitation_bt_Arbitration.setOnClickListener(this);
		
		// For type "0" only the captions and the title change. The click handlers stay the same
		// and still post "1" and "2" with the same confirmation texts.
		if(type.equals("0")){
			my_invitation_bt_ok.setText("去付款");
			my_invitation_bt_cancle.setText("取消邀约");
			toptitle_name1.setText("我发起的邀约");
		}
		
		me2ta_swipe_layout.setColorSchemeResources(R.color.title_and_nack_color);
	}
	private void initData() {
		// When offline, no request is sent and the views keep their last content. On a
		// pull-to-refresh the spinner is still cleared.
		if(!NetSattusUtils.isNetworkAvailable(MyInvitationActivity.this)){
			Toast.makeText(MyInvitationActivity.this, "网络开小差了", 5000).show();
		}else{
			dialog.show();
			// id is joined into the query without encoding.
			String url2="http://app.invite.example/v1/member/MySkillOrderInfo?skillinvitId="+id;
			// Called before every use of VolleyNet.mQueue in this class.
			VolleyNet.Http_net(this);
			GsonRequest<MySkillOrderInfo> gsonRequest2 = new GsonRequest<MySkillOrderInfo>(
					url2,
					MySkillOrderInfo.class,
					new Response.Listener<MySkillOrderInfo>() {
						@Override
						public void onResponse(MySkillOrderInfo response) {
							Gson gson=new Gson();
				            dialog.dismiss();
				            
					    	mySkillOrderInfo = response;
				            // Only a top-level status of "0" renders data. Any other value shows a
				            // toast and leaves every view unchanged.
				            if(mySkillOrderInfo.getStatus().equals("0")){
				            	// Marker rule: order status "2" marks left2 and left3, while "5"
				            	// and "6" also mark right2 and center2. Any other status leaves
				            	// the markers alone.
				            	if(mySkillOrderInfo.getData().getStatus().equals("2")){
			            			shape_icon_left2.setBackgroundResource(R.drawable.text_shape_yuan);
			            			   shape_icon_left3.setBackgroundColor(Color.parseColor("#ff6450"));
			            	
				            	}
				            	else if(mySkillOrderInfo.getData().getStatus().equals("5")){
			            						shape_icon_right2.setBackgroundColor(Color.parseColor("#ff6450"));
			            						shape_icon_left2.setBackgroundResource(R.drawable.text_shape_yuan);
			            						shape_icon_left3.setBackgroundColor(Color.parseColor("#ff6450"));
			            						shape_icon_center2.setBackgroundResource(R.drawable.text_shape_yuan);
			            				}
				            	else if(mySkillOrderInfo.getData().getStatus().equals("6")){
					            			shape_icon_right2.setBackgroundColor(Color.parseColor("#ff6450"));
					            			shape_icon_left2.setBackgroundResource(R.drawable.text_shape_yuan);
					            			shape_icon_left3.setBackgroundColor(Color.parseColor("#ff6450"));
					            			shape_icon_center2.setBackgroundResource(R.drawable.text_shape_yuan);
					            	}
				            	
				            	// Button table: "0" and "1" show accept and reject, "2" to "5"
				            	// hide all four, and "6" shows only score. Nothing here makes the
				            	// arbitration button visible. A status outside 0–6 keeps the
				            	// previous visibility.
				            	if(mySkillOrderInfo.getData().getStatus().equals("0")){
				            		my_invitation_bt_ok.setVisibility(View.VISIBLE);
					            	my_invitation_bt_cancle.setVisibility(View.VISIBLE);
					            	my_invitation_bt_Score.setVisibility(View.GONE);
					            	my_invitation_bt_Arbitration.setVisibility(View.GONE);
				            	
				            	}
					            if(mySkillOrderInfo.getData().getStatus().equals("1")){
					            	my_invitation_bt_ok.setVisibility(View.VISIBLE);
					            	my_invitation_bt_cancle.setVisibility(View.VISIBLE);
					            	my_invitation_bt_Score.setVisibility(View.GONE);
					            	my_invitation_bt_Arbitration.setVisibility(View.GONE);
					            }
					            if(mySkillOrderInfo.getData().getStatus().equals("2")){
					            	my_invitation_bt_ok.setVisibility(View.GONE);
					            	my_invitation_bt_cancle.setVisibility(View.GONE);
					            	my_invitation_bt_Score.setVisibility(View.GONE);
					            	my_invitation_bt_Arbitration.setVisibility(View.GONE);
					            }
					            if(mySkillOrderInfo.getData().getStatus().equals("4")||
					            		mySkillOrderInfo.getData().getStatus().equals("5")||
					            		mySkillOrderInfo.getData().getStatus().equals("3")){
					            	my_invitation_bt_ok.setVisibility(View.GONE);
					            	my_invitation_bt_cancle.setVisibility(View.GONE);
					            	my_invitation_bt_Score.setVisibility(View.GONE);
					            	my_invitation_bt_Arbitration.setVisibility(View.GONE);
					            }
					            if(mySkillOrderInfo.getData().getStatus().equals("6")){
					            	my_invitation_bt_ok.setVisibility(View.GONE);
					            	my_invitation_bt_cancle.setVisibility(View.GONE);
					            	my_invitation_bt_Score.setVisibility(View.VISIBLE);
					            	my_invitation_bt_Arbitration.setVisibility(View.GONE);
					            }
					            // The relative face path is appended to the image host, and the
					            // shared display options from MyApplication are used.
					            ImageLoader.getInstance().displayImage("http://img.invite.example"+mySkillOrderInfo.getData().getFace_s(), my_invitation_iv_logo, MyApplication.optionsaappdefaul);
					            my_invitation_tx_nickName.setText(mySkillOrderInfo.getData().getNickname());
					            my_invitation_tx_age.setText(mySkillOrderInfo.getData().getAge()+"岁");
					            // Unit codes 0–4 each pick a different price suffix. For example,
					            // price 50 with unit "0" reads "50元/小时". An unknown unit leaves
					            // the previous text in place.
					            if(mySkillOrderInfo.getData().getUnit().equals("1")){
					            	my_invitation_tx_unitPrice.setText(mySkillOrderInfo.getData().getPrice()+"元/每单");
					            }
					            if(mySkillOrderInfo.getData().getUnit().equals("0")){
					            	my_invitation_tx_unitPrice.setText(mySkillOrderInfo.getData().getPrice()+"元/小时");
					            }
					            if(mySkillOrderInfo.getData().getUnit().equals("2")){
					            	my_invitation_tx_unitPrice.setText(mySkillOrderInfo.getData().getPrice()+"元/场");
					            }
					            if(mySkillOrderInfo.getData().getUnit().equals("3")){
					            	my_invitation_tx_unitPrice.setText(mySkillOrderInfo.getData().getPrice()+"元/半天");
					            }
					            if(mySkillOrderInfo.getData().getUnit().equals("4")){
					            	my_invitation_tx_unitPrice.setText(mySkillOrderInfo.getData().getPrice()+"元/天");
					            }
					            // date_start and date_end are numeric strings parsed with
					            // Long.parseLong. A non-numeric value throws inside this callback
					            // before the remaining fields are set.
					            my_invitation_tx_date.setText(DateUtil.Datedate(Long.valueOf(Long.parseLong(mySkillOrderInfo.getData().getDate_start()))));
					            my_invitation_tx_time.setText(DateUtil.DateTime(Long.valueOf(Long.parseLong(mySkillOrderInfo.getData().getDate_start())))+"-"+DateUtil.DateTime(Long.valueOf(Long.parseLong(mySkillOrderInfo.getData().getDate_end()))));
					            // The total shows the price on its own, with no multiplication by
					            // duration or unit.
					            my_invitation_tx_sumMoney.setText(mySkillOrderInfo.getData().getPrice()+"元");
					            my_invitation_tx_place.setText(mySkillOrderInfo.getData().getPlace());
					            my_invitation_tx_Msg.setText(mySkillOrderInfo.getData().getTitle());
					    		
				            }else{
				            	ToastUtils.DiyToast(getApplicationContext(), "暂无数据！");
				            }
				            
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError volleyError) {
							dialog.dismiss();
							// The error toast is suppressed only when the message contains
							// "Request aborted". A null message still shows the toast.
							if(volleyError.getMessage() == null || !volleyError.getMessage().contains("Request aborted"))
							ToastUtils.DiyToast(getApplicationContext(), "服务器异常！");
						}
					});
			// 500000 ms timeout, one retry, backoff multiplier 1.0. Volley adds timeout×multiplier
			// on retry, so the second attempt may wait 1000000 ms.
			gsonRequest2.setRetryPolicy(new DefaultRetryPolicy(500000, 1,1.0f));
			VolleyNet.mQueue.add(gsonRequest2);
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.my_invitation_bt_ok://确认
		    // Only the second listener passed to UserDefinedDialog does anything. It posts type
		    // "1".
		    new UserDefinedDialog(MyInvitationActivity.this, "你确定要接单吗？", new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			},new OnClickListener() {
				@Override
				public void onClick(View v) {
					insertData("1");
				}
			}).show();
			break;
		case R.id.my_invitation_bt_cancle://取消、拒绝
			new UserDefinedDialog(MyInvitationActivity.this, "你确定要拒绝吗？", new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			},new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reject posts type "2" through the same endpoint used for accept.
					insertData("2");
				}
			}).show();
			break;
		case R.id.my_invitation_bt_Score:
			//注册广播
			filter = new IntentFilter(action);
			registerReceiver(broadcastReceiver, filter);
			
			intent = new Intent(getApplicationContext(),ScoreActivity.class);
			intent.putExtra("skillinvitId", id);
			startActivity(intent);
			break;
		case R.id.my_invitation_bt_Arbitration:
			intent = new Intent(getApplicationContext(),ArbitrationCentreActivity.class);
			// Reads the data of the last successful load, which must be non-null.
			intent.putExtra("idBlack", mySkillOrderInfo.getData().getMember_id());//用户id
			intent.putExtra("invitationId", mySkillOrderInfo.getData().getId());//订单Id
			// The literal "1" is passed as type, whatever this screen's own type extra was.
			intent.putExtra("type", "1");//技能邀约端
			startActivity(intent);
			break;
		case R.id.top_Left_bton:
			finish();
			break;
		}
	}
	
	//确认、拒绝更改状态
	private void insertData(final String type){
		// Called with "1" from accept and "2" from reject. It checks the network, posts id and
		// that code, then reacts to the reply's "status" field.
		if(!NetSattusUtils.isNetworkAvailable(MyInvitationActivity.this)){
			Toast.makeText(MyInvitationActivity.this, "网络开小差了", 5000).show();
		}else{
		   dialog.show();
		   String url = "http://app.invite.example/v1/member/acceptInvitationOrder";
		   VolleyNet.Http_net(getApplicationContext());
			StringRequest postRequest = new StringRequest(Request.Method.POST,
					url, new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							dialog.dismiss();
							// josn stays null if the body is not JSON, and optString gives "" when
							// "status" is missing. In both cases no branch below matches, and only
							// the dialog is dismissed.
							String josn=null;
							try {
								JSONObject jsonObject = new JSONObject(response);
								josn = jsonObject.optString("status");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
							// Only "0", "1", "2" and "9" get a message. Any other status shows
							// nothing.
							if("0".equals(josn)){
								ToastUtils.DiyToast(getApplicationContext(), "操作成功！");
								initData();
								// Carries "data"="true", which is the exact value
								// broadcastReceiver checks before it reloads.
								Intent intent = new Intent(action);
								intent.putExtra("data", "true");
								sendBroadcast(intent);
								Runnable run = new Runnable(){ 
								    @Override 
								    public void run() { 
									finish();
								    } 
								   };
								 
								// The Handler is created on the thread running this callback. It
								// finishes the screen after 2000 ms so the toast and the reload
								// have time to show.
								Handler handler = new Handler(); 
								handler.postDelayed(run, 2000);
							}else if("1".equals(josn)){
								ToastUtils.DiyToast(getApplicationContext(), "没有Id！");
							}else if("2".equals(josn)){
								ToastUtils.DiyToast(getApplicationContext(), "没有这个类型！");
							}else if("9".equals(josn)){
								ToastUtils.DiyToast(getApplicationContext(), "操作失败！");
							}
						}
					},
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError volleyError) {
							dialog.dismiss();
							ToastUtils.DiyToast(getApplicationContext(), "服务器异常！");
						}
					})
					{
						@Override
						protected Map<String, String> getParams()
								throws AuthFailureError {
							// Sent as the POST form body. Here type is the method argument, not
							// the field set from the intent.
							Map<String, String> params = new HashMap<String, String>();
							params.put("skillInvitId", id);
							params.put("type", type);
							return params;
						}

					};
			postRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1,1.0f));
			VolleyNet.mQueue.add(postRequest);
		}
	}
	
	 /**
	  * Reloads only when the extra "data" equals "true". A broadcast with no extras or no "data"
	  * entry throws on the null before the comparison.
	  */
	 BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		    @Override
		    public void onReceive(Context context, Intent intent) {
		      if(intent.getExtras().getString("data").equals("true")){
		    	  initData();
		      }
		    }
		  };
		  
}
