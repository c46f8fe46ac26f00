/*
 * Shows a paged list of the member's released skills, fetched as JSON through a Volley request and
 * gathered into one growing list that backs a single adapter. onCreate builds the views and loads
 * page 1. Swipe-to-refresh and the broadcast receiver clear the list and reload page 1, while
 * load-more raises pageno and appends the next page. The shared isloading flag is set on those
 * paths and keeps the loading dialog hidden while set. Tapping an item or the sell button
 * registers the receiver before starting another activity, and onDestroy unregisters it.
 */
package com.zalvaria.cc.demand;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.R;
import com.zalvaria.cc.adapter.MyKillsListAdapter;
import com.zalvaria.cc.beans.demand.MyKillsList;
import com.zalvaria.cc.beans.demand.MyKillsPo;
import com.zalvaria.cc.utils.GsonRequest;
import com.zalvaria.cc.utils.LoadingDialog;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;
import com.zalvaria.cc.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

public class MyKillsActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener, LoadMoreListView.OnLoadMore{

	private Button mykills_btok;

	private LinearLayout top_Left_bton;
	private TextView toptitle_name1;

	/**
	 * Holds the items from every page loaded since the last reset. It is installed as the data
	 * list of each response, so clearing it empties what the adapter shows.
	 */
	List<MyKillsList>  list = new ArrayList<MyKillsList>();
	private ImageView top_iv_return;
	private SwipeRefreshLayout mykills_swipe_layout;
	private LoadMoreListView mykills_list;
	private LinearLayout ta2me_no;
	private MyKillsListAdapter myKillsListAdapter;

	private MyKillsPo myKillsPo;
	private MyKillsPo myKillsPo2;
	private View mListViewFooter;
	/**
	 * Current page, starting at 1. It is sent to the server as the pageMax query parameter and
	 * compared against the server's pageMax in loadMore.
	 */
	int  pageno=1;
	private TextView top_tv_left;
	private boolean isloading=false;
	LoadingDialog dialog;



	/**
	 * 意图来滤器
	 */
	IntentFilter filter;
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Reloads from page 1 only when the "data" extra is exactly "true". Any other value is
			// ignored.
			String broadspirit=intent.getExtras().getString("data");
			if(broadspirit.equals("true")){
				isloading=true;
				pageno=1;
				if (list.size()>0) {
					list.clear();
				}
				initData(1, false);
			}
		}
	};

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MyKillsActivity");
		MobclickAgent.onPause(MyKillsActivity.this);
	}
	@Override
	protected  void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mykillslist);
		dialog=new LoadingDialog(this);
		initView();
		initData(1, false);
		mykills_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// myKillsPo's list is the shared accumulated list, so a position equal to its size
				// is the footer view and is ignored.
				if (position >= myKillsPo.getData().getList().size()) {
					return;
				}
				// Registers the receiver before opening the detail screen, so a broadcast sent
				// from there can trigger a reload here.
				filter = new IntentFilter("com.zalvaria.cc.broadcast.action");
				MyKillsActivity.this.registerReceiver(broadcastReceiver, filter);

				Intent  intent = new Intent(MyKillsActivity.this, NewSkillsInformationActivity.class);
				intent.putExtra("id", myKillsPo.getData().getList().get(position).getId());
				intent.putExtra("title", myKillsPo.getData().getList().get(position).getTitle());
				startActivity(intent);
			}
		});



		top_Left_bton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 销售技能
		mykills_btok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Listens on a different action than the item-click path, so the selling screen
				// can also request a reload.
				filter = new IntentFilter("sample.broadcast.action");
				MyKillsActivity.this.registerReceiver(broadcastReceiver, filter);
				Intent  intent = new Intent(getApplicationContext(), SellingskillsTable.class);
				startActivity(intent);

			}
		});
	}
	@Override
	protected void onDestroy(){
		super.onDestroy();
		try {
			unregisterReceiver(broadcastReceiver);
		} catch (IllegalArgumentException e) {
			// receiver was never registered
		}
	}


	private void initView() {
		mListViewFooter = LayoutInflater.from(this).inflate(R.layout.listview_footer1,null,false);
		ta2me_no = (LinearLayout) findViewById(R.id.ta2me_no);
		mykills_list = (LoadMoreListView) findViewById(R.id.mykills_list);
		mykills_btok = (Button) findViewById(R.id.mykills_btok);

		toptitle_name1 = (TextView) findViewById(R.id.toptitle_name1);
		top_Left_bton = (LinearLayout) findViewById(R.id.top_Left_bton);
		toptitle_name1.setText("我的技能");

		top_iv_return = (ImageView) findViewById(R.id.top_iv_return);
		mykills_swipe_layout = (SwipeRefreshLayout) findViewById(R.id.mykills_swipe_layout1);
		mykills_swipe_layout.setColorSchemeResources(R.color.title_and_nack_color);
		mykills_swipe_layout.setOnRefreshListener(this);
		mykills_list.setLoadMoreListen(this);
	}


	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MyKillsActivity");
		MobclickAgent.onResume(MyKillsActivity.this);
	}

	private void  initData(int page, boolean isclick){
		// Without a network, only a toast is shown and no request is queued.
		if(!NetSattusUtils.isNetworkAvailable(this)){
			Toast.makeText(this, "网络开小差了", 5000).show();
		}
		else {
			if (!isloading) {
				dialog.show();
			}
		String url = "http://api.example/v1/member/MyReleaseSkillList?type=0&pageMax=" + page;
		VolleyNet.Http_net(this);
		GsonRequest<MyKillsPo> gsonRequest = new GsonRequest<MyKillsPo>(url, MyKillsPo.class,
				new Response.Listener<MyKillsPo>() {
					@Override
					public void onResponse(MyKillsPo response) {

						Gson gson = new Gson();
						myKillsPo = response;
						// Ends the load-more state before the status check, so a non-"0" status
						// still releases the list footer.
						mykills_list.onLoadComplete();
						if (myKillsPo.getStatus().equals("0")) {
							for (int x = 0; x < myKillsPo.getData().getList().size(); x++) {
								list.add(myKillsPo.getData().getList().get(x));
							}
							// myKillsPo2 is the same object as the response. Swapping in the
							// shared list keeps the adapter working: it was built once from the
							// first response, whose list is also this instance, so
							// notifyDataSetChanged shows newly appended pages.
							myKillsPo2 = myKillsPo;
							myKillsPo2.getData().setList(list);
							// A pageMax of "0" means there is nothing to list, so the empty view
							// replaces the list.
							if (myKillsPo.getData().getPageMax().equals("0")) {
								ta2me_no.setVisibility(View.VISIBLE);
								mykills_swipe_layout.setVisibility(View.GONE);

							} else {
								ta2me_no.setVisibility(View.GONE);
								mykills_swipe_layout.setVisibility(View.VISIBLE);

								if (myKillsListAdapter == null) {
									myKillsListAdapter = new MyKillsListAdapter(myKillsPo2, MyKillsActivity.this);
									// The footer is added only once, together with creating the
									// adapter, before setAdapter is called.
									mykills_list.addFooterView(mListViewFooter);
									mykills_list.setAdapter(myKillsListAdapter);

								} else {

									myKillsListAdapter.notifyDataSetChanged();
								}
							}
						}
						if (!isloading) {
							dialog.dismiss();
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (!isloading) {
					dialog.dismiss();
				}
				if(error.getMessage() != null && error.getMessage().contains("Request aborted"))
				{
					// aborted requests are not reported
				}else
				{
					ToastUtils.DiyToast(getApplicationContext(), "服务器异常！");
				}
			}
		});
		// Allows a 500000 ms timeout and one retry, with a backoff multiplier of 1.0 so the
		// timeout stays the same on retry.
		gsonRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
				1,
				1.0f));
		VolleyNet.mQueue.add(gsonRequest);
		}
	}

	@Override
	public void loadMore() {
		// Reads the page count from the last response. For example, if pageMax is "3" and pageno
		// is 3, a toast says there is no more data. If fewer than 10 items are held, nothing is
		// requested and onLoadComplete is not called.
		if (Integer.parseInt(myKillsPo.getData().getPageMax())==pageno) {
			Toast.makeText(getApplicationContext(), "没有更多数据了", 5).show();
			mykills_list.onLoadComplete();
		} else {
			if (list.size() >= 10) {
				isloading = true;
				pageno++;
				initData(pageno, true);
			}
		}

	}
	@Override
	public void onRefresh() {
		// Waits 1000 ms before resetting to page 1. The spinner is stopped right after the request
		// is queued, not when the response arrives.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				isloading=true;
				pageno=1;
				if (list.size()>0) {
					list.clear();
				}
				initData(1, false);
				mykills_swipe_layout.setRefreshing(false);
			}
		}, 1000);
	}
}
