/*
 * Shows a screen of recommended members in a grid whose pixel width is computed from the number of
 * entries once a network request returns. onCreate builds the views, starts the request and wires
 * the buttons: one opens the VIP privileges screen and one closes this activity. The response is
 * parsed with Gson into a RecommendList, and the grid is then sized and given an adapter. A
 * loading dialog is shown before the request and dismissed in both the success and the error
 * listener. onResume and onPause report page start and end to the analytics agent.
 */
package com.zalvaria.cc.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.PublicActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.home.VIP_PrivilegesActivity;
import com.zalvaria.cc.adapter.HomeStarListAdapter2;
import com.zalvaria.cc.beans.reg.RecommendList;
import com.zalvaria.cc.utils.LoadingDialog;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;

public class HomeStarActivity extends PublicActivity {

	/**
	 * Null until a successful response arrives; it is never created when offline or on error.
	 */
	private HomeStarListAdapter2 homeStarListAdapter;
	/**
	 * Its touch listener consumes every event, so its own scrolling handler never runs.
	 */
	private HorizontalScrollView homestar_top_hs_banner;
	private GridView homestar_top_hs_grList;
	private Button homestar_top_bt_opVip;
	private LinearLayout top_Left_bton;
	private ImageView top_iv_return;
	private TextView top_tv_left;
	private RecommendList recommendList;
	/**
	 * Set only inside the response listener, from the current display metrics.
	 */
	private float density;
	LoadingDialog dialog;

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homestar);
		// Must exist before initData, which shows it.
		dialog = new LoadingDialog(this);
		// Must run before initData and the listener setup below, because both read the view fields
		// it assigns.
		initView();
		initData();
		homestar_top_bt_opVip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeStarActivity.this,
						VIP_PrivilegesActivity.class);
				startActivity(intent);
			}
		});

		top_Left_bton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HomeStarActivity.this.finish();
			}
		});

		homestar_top_hs_banner.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				// 上面横向滚动不要滑，只下面
				return true;
			}
		});
	}

	private void initView() {
		homestar_top_hs_banner = (HorizontalScrollView) findViewById(R.id.homestar_top_hs_banner);
		homestar_top_hs_grList = (GridView) findViewById(R.id.homestar_top_hs_grList);
		homestar_top_bt_opVip = (Button) findViewById(R.id.homestar_top_bt_opVip);
		top_Left_bton = (LinearLayout) findViewById(R.id.top_Left_bton);
		top_iv_return = (ImageView) findViewById(R.id.top_iv_return);
	}

	private void initData() {
		// When offline, only the toast appears: no dialog, no request, and the grid stays empty.
		boolean b = NetSattusUtils.isNetworkAvailable(HomeStarActivity.this);
		if (!b) {
			Toast.makeText(this, "网络开小差了", 5000).show();
		} else {
			dialog.show();
			String url = "http://app.service.example/v1/member/regrecommedlist.html";
			VolleyNet
					.Http_net(this.getApplicationContext());
			// 创建一个请求
			StringRequest jsonObjectRequest = new StringRequest(url,
					new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							// Dismissed before parsing, so the dialog also closes if the parse or
							// the layout steps throw.
							dialog.dismiss();
							Gson gson = new Gson();
							// The whole body is read as one RecommendList; the size of its
							// getHomeStar list drives the grid width below.
							recommendList = gson.fromJson(response,
									RecommendList.class);
							DisplayMetrics outMetrics = new DisplayMetrics();
							getWindowManager().getDefaultDisplay().getMetrics(
									outMetrics);
							density = outMetrics.density;
							// 根据GridView中Item的个数计算GridView的宽度
							ViewGroup.LayoutParams params = homestar_top_hs_grList
									.getLayoutParams();
							// Converts 80 dp to pixels and truncates; for example, density 1.5
							// gives 120 px.
							int itemWidth = (int) (80 * density);// Item的宽度
							int spacingWidth = (int) (0 * density);// 间距的宽度
							// Width for n stars is (n + 2) item widths plus n + 1 spacings. For
							// example, 4 stars at density 2.0 give 6 * 160 + 5 * 0 = 960 px.
							params.width = (recommendList.getHomeStar().size() + 2)
									* itemWidth
									+ ((recommendList.getHomeStar().size() + 1) * spacingWidth);// grid总共的宽度
							// Zero is NO_STRETCH, so columns keep exactly itemWidth instead of
							// growing to fill the computed width.
							homestar_top_hs_grList.setStretchMode(0);
							homestar_top_hs_grList
									.setHorizontalSpacing(spacingWidth);
							homestar_top_hs_grList.setColumnWidth(itemWidth);
							// The computed width takes effect only once the params are applied
							// here.
							homestar_top_hs_grList.setLayoutParams(params);
							// The adapter receives the whole parsed object together with this
							// activity as its context.
							homeStarListAdapter = new HomeStarListAdapter2(
									recommendList, HomeStarActivity.this);
							homestar_top_hs_grList
									.setAdapter(homeStarListAdapter);

						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							// On failure, only the dialog and a toast change; the grid keeps its
							// previous state.
							dialog.dismiss();
							ToastUtils.DiyToast(getApplicationContext(), "服务器异常！");
						}
					});
			// 设置超时和错误重试
			jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1,
					1.0f));
			// 请求添加到请求队列里
			VolleyNet.mQueue.add(jsonObjectRequest);
		}

	}

	public void onResume() {
		// 友盟统计
		super.onResume();
		// The page name must match the one passed to onPageEnd in onPause so that start and end
		// pair up.
		MobclickAgent.onPageStart("HomeStarActivity");
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		// 友盟统计
		MobclickAgent.onPageEnd("HomeStarActivity");
		// The page end is reported before the agent's pause, mirroring the order used in onResume.
		MobclickAgent.onPause(this);
	}
}
