package com.zalvaria.cc.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小系列访谈：专访的问题和我的回答；点一个问题去回答（SmallSeriesInterviewUpdateActivity），
 * 回答提交后（广播 SmallSeriesInterviewUpdateActivity.action，data 为 "true"）重新加载。
 */
public class SmallSeriesInterviewActivity extends BaseActivity {
	private ListView small_series_lv_list;
	private JSONArray questions = new JSONArray();
	private final InterviewAdapter adapter = new InterviewAdapter();

	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("true".equals(intent.getStringExtra("data"))) {
				initData();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_small_series_interview);
		setImmerseLayout(findViewById(R.id.common_back));
		initBackButton();
		setTitleBar("小系列访谈");
		setHideCenterBtn();
		setHideRightBtn();
		setHideSaveBtn();
		small_series_lv_list = (ListView) findViewById(R.id.small_series_lv_list);
		small_series_lv_list.setAdapter(adapter);
		small_series_lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				JSONObject question = questions.optJSONObject(position);
				Intent intent = new Intent(SmallSeriesInterviewActivity.this, SmallSeriesInterviewUpdateActivity.class);
				intent.putExtra("id", question.optString("id"));
				intent.putExtra("text", question.optString("title"));
				intent.putExtra("text1", question.optString("answer"));
				startActivity(intent);
			}
		});
		registerReceiver(broadcastReceiver, new IntentFilter(SmallSeriesInterviewUpdateActivity.action));
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(broadcastReceiver);
	}

	/** Loads the questions with my answers. */
	private void initData() {
		ShowProressDialog();
		VolleyNet.Http_net(getApplicationContext());
		StringRequest request = new StringRequest("http://app.zalvaria.cc/v1/member/interview.html",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						DissMissProressDialog();
						try {
							JSONObject json = new JSONObject(response);
							if ("0".equals(json.optString("status"))) {
								questions = json.getJSONArray("data");
								adapter.notifyDataSetChanged();
								return;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						ToastUtils.DiyToast(getApplicationContext(), "加载失败！");
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						DissMissProressDialog();
						ToastUtils.DiyToast(getApplicationContext(), "服务器异常！");
					}
				});
		VolleyNet.mQueue.add(request);
	}

	private class InterviewAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return questions.length();
		}

		@Override
		public Object getItem(int position) {
			return questions.optJSONObject(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.new_small_series_interview_item, parent, false);
			}
			JSONObject question = questions.optJSONObject(position);
			String answer = question.optString("answer");
			((TextView) convertView.findViewById(R.id.small_series_tx_title)).setText(question.optString("title"));
			((TextView) convertView.findViewById(R.id.small_series_tx_answer)).setText(answer.equals("") ? "还没有回答" : answer);
			return convertView;
		}
	}
}
