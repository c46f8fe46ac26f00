/*
 * Shows a paged list of account trade records fetched over HTTP, with pull-to-refresh and
 * scroll-to-load-more. onCreate wires the views and requests page 1 for the "type" passed in the
 * intent. onRefresh goes back to page 1 and clears the shared record list, while loadMore moves
 * pageno forward until it reaches the server's pmax. Each response appends its records to the
 * shared list; the adapter is created on the first non-empty response and afterwards only
 * notified.
 */
package com.zalvaria.cc.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.adapter.TransactionListAdapter;
import com.zalvaria.cc.beans.account.TradeRecord;
import com.zalvaria.cc.beans.account.TradeRecordListPo;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.VolleyNet;
import com.zalvaria.cc.view.LoadMoreListView;
import com.zalvaria.cc.view.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class TransactionDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,LoadMoreListView.OnLoadMore {

	private RefreshLayout tranlist_swipe_layout;
	private LoadMoreListView transaction_list;
	private View mListViewFooter;
	//标识是否加载中
	private boolean isloading = false;
	private TransactionListAdapter transactionListAdapter;
	/**
	 * Last page requested, 1-based and compared against pmax in loadMore.
	 */
	int pageno=1;
	private TradeRecordListPo tradeRecordListPo,tradeRecordListPo2;
	private LinearLayout ta2me_no;
	/**
	 * Records gathered across pages; only a refresh clears them.
	 */
	private List<TradeRecord> list=new ArrayList<TradeRecord>();
	/**
	 * Sent as the type query parameter, read from the intent extra "type".
	 */
	private String type="";
	private Intent intent;
	@Override
	public void onRefresh() {
		// Stays disabled until initData's response or error listener, or its offline branch, turns
		// it back on.
		transaction_list.setEnabled(false);
		/**
		 * 延时1秒刷新
		 */
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				isloading=true;
				// Page and records reset together so the reloaded page 1 is not appended after
				// stale rows.
				pageno = 1;
				if(list.size()>0){
					list.clear();
				}
				initData(pageno,false);
				// Runs as soon as the request is queued, not when its response arrives.
				tranlist_swipe_layout.setRefreshing(false);
			}
		}, 1000);
	}


	/*上拉加载更多*/
	@Override
	public void loadMore() {
		// Stops when the last requested page equals the server's page count, e.g. pmax "3" with
		// pageno 3; parseInt throws if pmax is not numeric.
		if(Integer.parseInt(tradeRecordListPo.getData().getPmax())==pageno){
			Toast.makeText(getApplicationContext(), "没有更多数据了", 5).show();
			tranlist_swipe_layout.setLoading(false);
		}else if(list.size()>=10){
			isloading = true;
			pageno++;
			initData(pageno,true);
			tranlist_swipe_layout.setLoading(false);
		}
		tranlist_swipe_layout.setLoading(false);
		transaction_list.onLoadComplete();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transaction_detail);
		initView();
		setImmerseLayout(findViewById(R.id.common_back));
		intent = getIntent();
		type = intent.getStringExtra("type");
		this.initBackButton();
		setTitleBar("交易明细");
		initView();
		setHideCenterBtn();
		setHideRightBtn();
		setHideSaveBtn();
		initData(1,false);
	}

	/**
	 * isclick is not read here; page alone selects what is fetched, and results are always
	 * appended to list.
	 */
	private void initData(int page, final boolean isclick){
		if(!NetSattusUtils.isNetworkAvailable(this)){
			Toast.makeText(this, "网络开小差了", 5000).show();
			transaction_list.setEnabled(true);
			return;
		}
		// Once a refresh or load-more has set isloading, the progress dialog is neither shown nor
		// dismissed.
		if (!isloading){
			ShowProressDialog();
		}
		String url = "https://app.paysite.example/v3/member/tradeRecord?page="+page+"&type="+type;
		VolleyNet.Http_net(this);
		StringRequest request = new StringRequest(url, new Response.Listener<String>() {

			@Override
			public void onResponse(String s) {
				Gson gson=new Gson();
				if(s!=null){
					if (!isloading){
						DissMissProressDialog();
					}
					tradeRecordListPo=gson.fromJson(s, TradeRecordListPo.class);
					// Status "0" marks success; on any other status nothing is added, but the list
					// is still re-enabled below.
					if(tradeRecordListPo.getStatus().equals("0")){
						for (int i = 0; i < tradeRecordListPo.getData().getList().size(); i++) {
							list.add(tradeRecordListPo.getData().getList().get(i));
						}
						// tradeRecordListPo2 is the same object, so its data list becomes the
						// gathered list; the adapter is given this object on the first load and
						// later pages only call notifyDataSetChanged.
						tradeRecordListPo2 = tradeRecordListPo;
						tradeRecordListPo2.getData().setList(list);
						// A pmax of "0" means there are no records, so the empty placeholder
						// replaces the list.
						if(tradeRecordListPo.getData().getPmax().equals("0")){
							ta2me_no.setVisibility(View.VISIBLE);
							tranlist_swipe_layout.setVisibility(View.GONE);
						}else{
							ta2me_no.setVisibility(View.GONE);
							tranlist_swipe_layout.setVisibility(View.VISIBLE);
							if(transactionListAdapter == null){
								transactionListAdapter= new TransactionListAdapter(TransactionDetailActivity.this, tradeRecordListPo);
								// The footer is added only when the adapter is first created, so
								// later pages don't add more footers.
								transaction_list.addFooterView(mListViewFooter);
								transaction_list.setAdapter(transactionListAdapter);
							}else{
								transactionListAdapter.notifyDataSetChanged();
							}
						}
					}

					transaction_list.setEnabled(true);
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				if (!isloading){
					DissMissProressDialog();
				}
				transaction_list.setEnabled(true);
			}
		});
		// Timeout is 500*1000 = 500000 ms, with Volley's default retry count and a backoff
		// multiplier of 1.0.
		request.setRetryPolicy(new DefaultRetryPolicy(500*1000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,1.0f));
		VolleyNet.mQueue.add(request);
	}

	private void initView(){
		mListViewFooter = LayoutInflater.from(TransactionDetailActivity.this).inflate(R.layout.listview_footer1, null, false);
		ta2me_no = (LinearLayout) findViewById(R.id.ta2me_no);
		tranlist_swipe_layout= (RefreshLayout) findViewById(R.id.tranlist_swipe_layout);
		transaction_list = (LoadMoreListView) findViewById(R.id.transaction_list);
		tranlist_swipe_layout.setColorSchemeResources(R.color.title_and_nack_color);
		tranlist_swipe_layout.setOnRefreshListener( this );
		transaction_list.setLoadMoreListen(this);
	}


	@Override
	public void onResume() {
		super.onResume();
		// Page start and end are paired with onPageEnd in onPause.
		MobclickAgent.onPageStart("TransactionDetailActivity"); //统计页面
		MobclickAgent.onResume(this);          //统计时长
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TransactionDetailActivity");
		MobclickAgent.onPause(this);
	}
}
