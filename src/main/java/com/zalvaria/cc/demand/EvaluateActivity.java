/*
 * Collects a review for one skill order and posts it to the server. The skill order id comes from
 * the launching Intent. The SeekBar and RatingBar mirror each other, and only the RatingBar value
 * is sent. The anonymous checkbox, the 400-character counter and the input checks feed uploadData.
 * On a "0" status it broadcasts on the shared action and closes itself two seconds later.
 */
package com.zalvaria.cc.demand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评价界面
 */
public class EvaluateActivity extends BaseActivity {
	private CheckBox isCheck;
	private TextView self_size;
	private EditText evalute_et_info;
	private Button orders_bt_score;
	private Intent intent;
	/**
	 * Scale of the SeekBar side of the mapping: progress is treated as out of 100.
	 */
	private final float MAX = 100f;
	/**
	 * Star count on the RatingBar side of the mapping.
	 */
	private final int RATING = 5;
	private SeekBar sb_test;
	private TextView nums;
	private RatingBar score_room_ratingbar;
	private String skill_id = "";
	private float score = 0;
	/**
	 * Same action string the order list fragment filters on, so that fragment's receiver gets this
	 * screen's broadcast.
	 */
	public static final String action = "com.zalvaria.cc.broadcast.action";
	private Context mContext = this;
	/**
	 * Sent as the "anonymous" form field: "1" when the checkbox is ticked, "0" otherwise, starting
	 * unticked.
	 */
	private String anonymous = "0";

	/**
	 * Starts the analytics page timer under this screen's name; onPause ends it with the same
	 * name, so the two must stay paired.
	 */
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("EvaluateActivity");
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("EvaluateActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.new_evaluate);
		setImmerseLayout(findViewById(R.id.common_back));
		initBackButton();
		intent = getIntent();
		// Appended to the review URL as skillinvitId; it is sent as given.
		skill_id = intent.getStringExtra("skill_id");
		setTitleBar("评价");
		setHideCenterBtn();
		setHideRightBtn();
		setHideSaveBtn();

		isCheck = (CheckBox) findViewById(R.id.isCheck);
		self_size = (TextView) findViewById(R.id.self_size);
		evalute_et_info = (EditText) findViewById(R.id.evalute_et_info);
		orders_bt_score = (Button) findViewById(R.id.orders_bt_score);
		//添加的SeekBar控件
		sb_test = (SeekBar) findViewById(R.id.sb_test_id);
		nums = (TextView) findViewById(R.id.nums);
		nums.setVisibility(View.GONE);
		score_room_ratingbar = (RatingBar) findViewById(R.id.score_room_ratingbar);
		//添加SeekBar发生改变时的监听事件
		sb_test.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			//当滚动条的值发生改变时调用
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Only user drags are mirrored, so setProgress from the RatingBar listener does
				// not echo back into setRating.
				if (fromUser == true) {
					// Progress 50 gives 5 * (50 / 100) = 2.5 stars.
					score_room_ratingbar.setRating(RATING * (progress / MAX));
					score = (int) (RATING * (progress / MAX));
				}
			}

			//当滚动条开始滚动时调用
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			//当滚动条停止滚动时调用
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});

		score_room_ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				//用户拖动RatingBar时进度发生变化的监听接口.  
				if (fromUser) {
					// Inverse mapping: 3.5 stars gives (100 * 3.5) / 5 = 70 progress.
					sb_test.setProgress((int) ((MAX * rating) / RATING));
				}

			}
		});
		isCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (!isChecked) {
					anonymous = "0";
				} else {
					anonymous = "1";
				}
			}
		});

		orders_bt_score.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				uploadData();
			}
		});

		evalute_et_info.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Shows the typed length against 400, e.g. "12/400字".
				self_size.setText(s.length() + "/400字");
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	private void uploadData() {
		// Checks run in order and stop at the first failure: empty text, then under 10 characters
		// (9 is rejected), then a zero rating.
		if (evalute_et_info.getText().toString().equals("")) {
			ToastUtils.DiyToast(mContext, "评价内容不能为空！");
		} else if (evalute_et_info.getText().toString().length() < 10) {
			ToastUtils.DiyToast(mContext, "评价内容不能小于十个字符！");
		} else if ((int) score_room_ratingbar.getRating() == 0) {
			ToastUtils.DiyToast(mContext, "评分不能为空！");
		} else {
			if (!NetSattusUtils.isNetworkAvailable(mContext)) {
				Toast.makeText(mContext, "网络开小差了", Toast.LENGTH_SHORT).show();
			} else {
				ShowProressDialog();
				String url = "https://api.appserver.example/v3/member/SkillReview?skillinvitId=" + skill_id;
				// Called before each use of VolleyNet.mQueue in these files.
				VolleyNet.Http_net(getApplicationContext());
				StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, url, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						DissMissProressDialog();
						// Stays null when the body is not JSON. Then neither status branch
						// matches, and only the dialog is dismissed.
						String status = null;
						try {
							status = new JSONObject(response).optString("status");
						} catch (JSONException e) {
							e.printStackTrace();
						}

						if ("0".equals(status)) {
							ToastUtils.DiyToast(getApplicationContext(), "操作成功!");
							// Receivers on this action get data "true".
							Intent intent = new Intent(action);
							intent.putExtra("data", "true");
							mContext.sendBroadcast(intent);
							Runnable runnable = new Runnable() {
								@Override
								public void run() {
									finish();
								}
							};
							// The two-second delay lets the success toast show before the screen
							// closes.
							new Handler().postDelayed(runnable, 2000);
						}
						// Any status other than "0" or "9" shows no message.
						if ("9".equals(status)) {
							ToastUtils.DiyToast(getApplicationContext(), "操作失败!");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						DissMissProressDialog();
						ToastUtils.DiyToast(getApplicationContext(), "连接服务器失败!");
					}
				}) {
					@Override
					protected Map<String, String> getParams() throws AuthFailureError {
						Map<String, String> params = new HashMap<String, String>();
						// Same int truncation as the check, so 3.5 stars is posted as "3".
						params.put("score", "" + (int) score_room_ratingbar.getRating());
						params.put("anonymous", anonymous);
						params.put("intro", evalute_et_info.getText().toString());
						return params;
					}
				};
				// Timeout of 500000 ms, one retry, and a backoff multiplier of 1.0.
				stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
				VolleyNet.mQueue.add(stringRequest);
			}
		}
	}
}
