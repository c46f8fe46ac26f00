/*
 * Lets the user rate a skill, identified by the "skillinvitId" intent extra, with stars and a
 * short text review, then posts it to a review endpoint. The rating bar listener turns the float
 * rating into the integer field size. The title-bar right button and the submit button both call
 * AddData, which checks the network and the text, shows the loading dialog and queues a Volley
 * POST built from skillinvitId, size and the review text. On status "0" it broadcasts action with
 * data "true" and closes two seconds later. Any other status, or a network error, dismisses the
 * dialog and shows a failure toast.
 */
package com.zalvaria.cc.demand;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.PublicActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.utils.LoadingDialog;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ScoreActivity extends PublicActivity implements View.OnClickListener{

	private RatingBar score_room_ratingbar;
	private EditText score_etintro;
	private Button score_bton;
	/**
	 * Read once in onCreate from the launching intent and sent unchanged as the "skillinvitId"
	 * form parameter.
	 */
	private String skillinvitId;//技能id
	private TextView toptitle_name1,top_tv_right,top_tv_left;
	private LinearLayout top_Left_bton,top_right_bton;
	private ImageView top_iv_return,top_iv_right;
	/**
	 * Shown just before the request is queued and dismissed in both the success and the error
	 * callback.
	 */
	LoadingDialog dialog;
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Page tracking starts here and ends in onPause, so each visit is recorded as one page
		// span.
		MobclickAgent.onPageStart("ScoreActivity"); 
		MobclickAgent.onResume(this);
	}
	
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ScoreActivity"); 
		MobclickAgent.onPause(this);
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_score);
		dialog = new LoadingDialog(this);
		skillinvitId = getIntent().getStringExtra("skillinvitId");
		initView();
		score_room_ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				// The branches below cut the rating down to whole stars, so 3.5 falls in [3,4) and
				// gives size 3. A rating under 1 matches no branch, and size keeps its last value,
				// which starts at 1.
				score_room_ratingbar.setRating(rating);
				//评分打星数
				if(rating>=1&&rating<2){
					size = 1;
				}
				if(rating>=2&&rating<3){
					size = 2;
				}
				if(rating>=3&&rating<4){
					size = 3;
				}
				if(rating>=4&&rating<5){
					size = 4;
				}
				// Only an exact 5.0 reaches 5, because every other range is half-open; for
				// example, 4.5 stays at 4.
				if(rating==5){
					size = 5;
				}
			}
		});
	}
	
	private void initView() {
		score_room_ratingbar =(RatingBar) findViewById(R.id.score_room_ratingbar);
		score_etintro =(EditText) findViewById(R.id.score_etintro);
		score_bton =(Button) findViewById(R.id.score_bton);
		
		toptitle_name1 = (TextView) findViewById(R.id.toptitle_name1);
		toptitle_name1.setText("评价");
		top_tv_right = (TextView) findViewById(R.id.top_tv_right); 
		top_tv_right.setText("提交");
		top_Left_bton = (LinearLayout) findViewById(R.id.top_Left_bton);
		top_right_bton = (LinearLayout) findViewById(R.id.top_right_bton);
		top_iv_return = (ImageView) findViewById(R.id.top_iv_return);
		top_iv_right =  (ImageView) findViewById(R.id.top_iv_right);
		top_iv_right.setVisibility(View.INVISIBLE);
		//设置监听
		top_Left_bton.setOnClickListener(this);
		top_right_bton.setOnClickListener(this);
		score_bton.setOnClickListener(this);
	}


	/**
	 * Star count sent as the "score" parameter. It defaults to 1 until the rating bar reports a
	 * change.
	 */
	int size = 1;
	/**
	 * The left title button closes the page, and both the right title button and the submit button
	 * run the same submission.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_Left_bton:
			finish();
			break;
		case R.id.score_bton:
			
			//评分提交
			AddData();
			break;
		case R.id.top_right_bton:
			//评分提交
			AddData();
			
			break;
		default:
			break;
		}
	}
	/**
	 * 添加评价
	 */
	private void AddData(){
		// The network check comes first, so no validation or request happens while offline.
		if(!NetSattusUtils.isNetworkAvailable(ScoreActivity.this)){
			Toast.makeText(ScoreActivity.this, "网络开小差了", 5000).show();
		}else{
			String intro = score_etintro.getText().toString();
		// An empty review is rejected, and so is one longer than 100 chars as counted by
		// String.length.
		if(intro.equals("")){
			ToastUtils.DiyToast(getApplicationContext(), "评价内容不能为空！");
		}else if(intro.length()>100){
			ToastUtils.DiyToast(getApplicationContext(), "评价内容最多100个字符！");
		}else{
		//提交操作
		//加载数据
		dialog. show();
		String url = "http://app.sample-site.example/v1/member/SkillReview";
		VolleyNet.Http_net(getApplicationContext());
		StringRequest stringRequest = new StringRequest(Request.Method.POST,url, new Response.Listener<String>() {
			public void onResponse(String response) {
				dialog. dismiss();
				// status stays null if the response is not valid JSON, so the "0" check fails and
				// the failure toast appears.
				String status = null;
				try {
					status = new JSONObject(response).optString("status");
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				if("0".equals(status)){
					ToastUtils.DiyToast(getApplicationContext(), "操作成功！");
					//发送广播
					Intent intent = new Intent(action); 
					// Receivers registered for this action get data "true" after a successful
					// review.
					intent.putExtra("data", "true");
					// 发送广播
					sendBroadcast(intent);  
					// 2秒后退出
					Runnable runnable = new Runnable() {
						@Override
						public void run() {
							finish();
						}
					};
					// finish runs 2000 ms later, so the success toast is seen before the page
					// closes.
					new Handler().postDelayed(runnable, 2000);
				}else{
					ToastUtils.DiyToast(getApplicationContext(), "操作失败！");
				}
			};
		}, new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				dialog. dismiss();
				ToastUtils.DiyToast(getApplicationContext(), "操作失败！");
			};
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Volley calls this when it builds the request body, so the intro is read from the
				// EditText at that moment.
				Map<String, String> params = new HashMap<String, String>();
				params.put("skillinvitId", skillinvitId);
				// size is sent as text, e.g. 4 becomes "4".
				params.put("score", size+"");
				params.put("intro", score_etintro.getText().toString());
				return params;
			}

		};
		// Sets a 500000 ms timeout with one retry, and the 1.0 multiplier keeps the retry's
		// timeout unchanged.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,1, 1.0f));
		VolleyNet.mQueue.add(stringRequest);
		
		}
		}
	}
	
	
	//定义广播、
 	public static final String action = "com.zalvaria.cc.broadcast.action";
}
