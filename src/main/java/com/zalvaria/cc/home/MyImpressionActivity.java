/*
 * Loads the logged-in member's impression tags from the server and shows them as rows of colored
 * labels, or an empty-state layout when there are none. onCreate binds the tag container and the
 * empty-state view, then calls initData. initData sends a Volley POST and parses the reply with
 * Gson into memberimpressionList. The listener calls addView only when that list is non-empty.
 * addView wraps labels into horizontal rows by adding an estimated width per label and comparing
 * the total with the screen width. A failed request shows a toast and is sent once more, guarded
 * by the retried flag.
 */
package com.zalvaria.cc.home;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.beans.MemberimpressionList;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;

import java.util.ArrayList;
import java.util.List;

public class MyImpressionActivity extends BaseActivity {

	private MemberimpressionList memberimpressionList;
	/** Set once a failed load has been sent again, so that it is sent again only once. */
	private boolean retried;

	/**
	 * Margin in dp, put on both sides of each label through dip2px and also counted in the
	 * row-width estimate.
	 */
	private int margin = 3;
	int position;
	/**
	 * Gets each label's index appended by addView; nothing in this class reads it back.
	 */
	private List<Integer> lsva = new ArrayList<Integer>();
	private LinearLayout tagsLayout;

	private LinearLayout ta2me_no;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_my_impression);
		setImmerseLayout(findViewById(R.id.inpression_top));
		initBackButton();
		setTitleBar("我的印象");
		tagsLayout = (LinearLayout) findViewById(R.id.tags_layout);
		ta2me_no = (LinearLayout) findViewById(R.id.ta2me_no);
		setHideCenterBtn();
		setHideRightBtn();
		setHideSaveBtn();
		initData();
	}

	/**
	 * 数据加载
	 */
	private void initData() {
		if (!NetSattusUtils.isNetworkAvailable(this)) {
			Toast.makeText(MyImpressionActivity.this, "网络开小差了", Toast.LENGTH_LONG).show();
		} else {
		  ShowProressDialog();
			String url = "http://app.service.example/v3/member/memberimpression?member_id=" + MyApplication.loginReturn.getUserid();
			VolleyNet.Http_net(this);
			StringRequest gsonRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
				  DissMissProressDialog();
					Gson gson = new Gson();
					memberimpressionList = gson.fromJson(response, MemberimpressionList.class);
					// An empty data list shows ta2me_no and hides the tag container, so addView
					// never runs with zero items.
					if (memberimpressionList.getData().size() == 0) {
						ta2me_no.setVisibility(View.VISIBLE);
						tagsLayout.setVisibility(View.GONE);
					} else {
						tagsLayout.setVisibility(View.VISIBLE);
						ta2me_no.setVisibility(View.GONE);
						addView();
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
				  DissMissProressDialog();
					String message = error.getMessage();
					// A message containing "Request aborted" is ignored. Any other failure,
					// including one with a null message, shows a toast, and the first one calls
					// initData again.
					if (message == null || !message.contains("Request aborted")) {
						ToastUtils.DiyToast(MyImpressionActivity.this, "服务器异常！");
						if (!retried) {
							retried = true;
							initData();
						}
					}
				}
			});
			// Timeout of 500 * 1000 ms (500 seconds), one Volley retry, backoff multiplier 1.0.
			gsonRequest.setRetryPolicy(new DefaultRetryPolicy(500 * 1000, 1, 1.0f));
			VolleyNet.mQueue.add(gsonRequest);
		}
	}

	/**
	 * 添加标签
	 */
	private void addView() {
		WindowManager wm = this.getWindowManager();
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		int width = outMetrics.widthPixels;
		LinearLayout lin = new LinearLayout(this);
		int linearwidth = 0;
		lin.setOrientation(LinearLayout.HORIZONTAL);
		lin.setGravity(Gravity.CENTER);
		lin.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Declared outside the loop, so an item whose frequency is null or empty shows the count
		// set by an earlier item, or the text null if no earlier item had one.
		String a = null;
		for (int i = 0; i < memberimpressionList.getData().size(); i++) {
			TextView textView = new TextView(this);

			if (memberimpressionList.getData().get(i).getFrequency() != null && memberimpressionList.getData().get(i).getFrequency().equals("") != true) {
				// Counts above 99 are capped, e.g. "150" becomes "99+" while "007" becomes "7"
				// through parseInt; non-numeric text throws NumberFormatException.
				if (Integer.parseInt(memberimpressionList.getData().get(i).getFrequency()) > 99) {
					a = "99+";
				} else {
					a = "" + Integer.parseInt(memberimpressionList.getData().get(i).getFrequency());
				}
			}
			textView.setText("   " + memberimpressionList.getData().get(i).getTitle() + " " + a + "   ");

			textView.setLines(1);
			lsva.add(i);
			textView.setGravity(Gravity.CENTER);

			textView.setTextSize(18);
			textView.setPadding(5, 15, 5, 15);
			textView.setGravity(Gravity.CENTER);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

			params.setMargins(dip2px(margin), 10, dip2px(margin), 10);
			textView.setLayoutParams(params);

			Paint mPaint = new Paint();
			Rect mBounds = new Rect();
			mPaint.setTextSize(50);
			int borderWidth = 3;
			int stroke = 10;
			// Fill and stroke use the same parsed color, so the border blends into the fill; a
			// color string Color.parseColor rejects throws IllegalArgumentException.
			int strokeColor = Color.parseColor(memberimpressionList.getData().get(i).getColor());
			int fillColor = Color.parseColor(memberimpressionList.getData().get(i).getColor());
			textView.setTextColor(Color.WHITE);
			GradientDrawable gdDrawable = new GradientDrawable();
			textView.setBackgroundDrawable(gdDrawable);
			gdDrawable.setColor(fillColor);
			gdDrawable.setCornerRadius(stroke);
			gdDrawable.setStroke(borderWidth, strokeColor);
			position = i;
			// The title is measured with a separate 50px Paint, not the TextView's own 18sp text,
			// so the result is only an estimate of the label's width.
			mPaint.getTextBounds(memberimpressionList.getData().get(position).getTitle(), 0, memberimpressionList.getData().get(position).getTitle().length(), mBounds);
			// The measured pixel width plus 5 plus both margins is converted as if it were dp,
			// e.g. 100 + 5 + 6 = 111, which at density 2.0 adds 222 px.
			linearwidth = linearwidth + (dip2px(mBounds.width() + 5 + margin * 2) * 1);

			// When the total passes the screen width, the finished row is attached and this label
			// starts a new one; the total resets to 0 rather than to this label's width.
			if (linearwidth > width) {
				linearwidth = 0;
				tagsLayout.addView(lin);

				lin = new LinearLayout(this);
				lin.setOrientation(LinearLayout.HORIZONTAL);
				lin.setGravity(Gravity.CENTER);
				lin.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				lin.addView(textView);
			}

			else {
				lin.addView(textView);
			}
		}
		// Attaches the last row, which the loop never adds itself.
		tagsLayout.addView(lin);
	}

	/**
	 * Rounds dp * density to the nearest pixel, e.g. 3 dp at density 2.0 gives 3 * 2 + 0.5 = 6.5,
	 * truncated to 6.
	 */
	public int dip2px(float dpValue) {
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Reports page start and resume to the analytics agent; onPause reports the matching end.
	 */
	public void onResume() {
	  super.onResume();
	  MobclickAgent.onPageStart("MyImpressionActivity");
	  MobclickAgent.onResume(this);
	}
	
	public void onPause() {
	  super.onPause();
	  MobclickAgent.onPageEnd("MyImpressionActivity");
	  MobclickAgent.onPause(this);
	}
}
