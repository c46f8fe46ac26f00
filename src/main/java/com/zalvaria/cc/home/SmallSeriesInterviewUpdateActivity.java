/*
 * Shows an interview question and lets the user write or change the answer, then submits it to the
 * server. onCreate reads three extras: id names the answer field, text is the question shown above
 * the editor, and text1 is any earlier answer, used to fill the editor. AddData checks the text
 * and the network, then sends a GET request whose query string carries the answer. When the status
 * is "0", it broadcasts on action and finishes after two seconds. MyApplication.isDeatSuccess is
 * set on any response, and MyApplication.isNet is set when the screen is destroyed.
 */
package com.zalvaria.cc.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.PublicActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.LoadingDialog;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.UserDefinedDialog;
import com.zalvaria.cc.utils.VolleyNet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回答专访的页面
 */
public class SmallSeriesInterviewUpdateActivity extends PublicActivity implements View.OnClickListener {
	/**
	 * This action string differs from SelfintroductionActivity.action, so receivers can tell the
	 * two screens apart.
	 */
	public static final String action = "com.zalvaria.cc.broadcast.actionsss";
	private EditText small_in_et_edit;
	private TextView toptitle_name1;// 标题
	private TextView top_tv_right;// 右侧内容
	private TextView top_tv_left;// 左侧内容
	private LinearLayout top_Left_bton, top_right_bton;
	private ImageView top_iv_return, top_iv_right;
	/**
	 * Part of the query parameter name, interview_<id>, in AddData's URL.
	 */
	private String id ="";
	private String text = "";
	/**
	 * The earlier answer; null, empty or the literal "null" all mean there is none.
	 */
	private String text1 = "";
	private TextView small_in_text;
	LoadingDialog dialog;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_small_ser);
		dialog=new LoadingDialog(this);
		Intent intent = getIntent();
		id=intent.getStringExtra("id");
		text=intent.getStringExtra("text");
		text1=intent.getStringExtra("text1");
		initView();
	}
	protected void onDestroy() {
		super.onDestroy();

		// Set to true each time the screen is destroyed, whether or not an answer was sent.
		MyApplication.isNet=true;
	}

	/**
	 * 初始化UI
	 */
	private void initView() {
		small_in_et_edit= (EditText) findViewById(R.id.small_in_et_edit);
		toptitle_name1 = (TextView) findViewById(R.id.toptitle_name1);
		toptitle_name1.setText("回答专访");
		top_tv_right = (TextView) findViewById(R.id.top_tv_right);
		top_tv_right.setText("提交");
		small_in_text= (TextView) findViewById(R.id.small_in_text);
		top_Left_bton = (LinearLayout) findViewById(R.id.top_Left_bton);
		top_right_bton = (LinearLayout) findViewById(R.id.top_right_bton);
		top_iv_return = (ImageView) findViewById(R.id.top_iv_return);
		top_iv_right = (ImageView) findViewById(R.id.top_iv_right);
		top_iv_right.setVisibility(View.INVISIBLE);
		top_Left_bton.setOnClickListener(this);
		top_right_bton.setOnClickListener(this);
		// The null test comes first, so the later equals calls never run on a null reference.
		if (text1==null||text1.equals("")||text1.equals(null)||text1.equals("null")){
			small_in_et_edit.setHint("欢迎来到专访回答，请填写你的回答");
		}else {
			small_in_et_edit.setText(text1);
			// Puts the cursor after the prefilled answer so typing continues at its end.
			small_in_et_edit.setSelection(text1.length());
		}
		small_in_text.setText(text);

	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SmallSeriesInterviewUpdateActivity"); // 统计页面
		MobclickAgent.onResume(this);          //统计时长
	}
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SmallSeriesInterviewUpdateActivity");
		// 保证 onPageEnd 在onPause 之前调用
		MobclickAgent.onPause(this);
	}

	/**
	 * 联网获取提交数据
	 */

	private void AddData() {
		String content = small_in_et_edit.getText().toString();
		// Only the exact empty string is blocked; whitespace-only text is still submitted.
		if (content.equals("")) {
			new UserDefinedDialog(this, "内容不能为空！", null, null).show();
		}else {
			if (!NetSattusUtils.isNetworkAvailable(this)) {
				Toast.makeText(this, "网络开小差了", 5000).show();
				return;
			}
			dialog.show();
			// The answer goes into the query string URI-encoded so spaces, & and = can't split it;
			// for example, id 7 and "a b" give ?interview_7=a%20b.
			String url = "http://app.sample-host.example/v1/member/interview.html?interview_" + id + "=" + Uri.encode(content);
			VolleyNet.Http_net(getApplicationContext());
			// This constructor takes only a URL, so Volley sends a GET with no body.
			StringRequest stringRequest = new StringRequest(url,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							dialog.dismiss();
							// Set before the status is checked, so it is true even when the server
							// reports failure.
							MyApplication.isDeatSuccess = true;
							String status = null;
							try {
								// If the body is not JSON, status stays null and the failure toast
								// shows.
								status = new JSONObject(response).optString("status");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							if ("0".equals(status)) {
								Intent intent1 = new Intent(action);
				        		intent1.putExtra("data","true");
								sendBroadcast(intent1);
								ToastUtils.DiyToast(getApplicationContext(), "操作成功！");
								Runnable r = new Runnable() {
									public void run() {
										finish();
									}
								};
								Handler m = new Handler();
								m.postDelayed(r, 2000);
							} else {
								ToastUtils.DiyToast(getApplicationContext(), "操作失败！");
							}
						}
					}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					dialog.dismiss();
					ToastUtils.DiyToast(getApplicationContext(),"服务器异常！");
				}
			});
			// Same 500-second initial timeout as the self-introduction screen, with Volley's
			// default retry count and backoff.
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			VolleyNet.mQueue.add(stringRequest);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.top_Left_bton:
				finish();
				break;
			case R.id.top_right_bton:
					AddData();
				break;
		}
	}
}
