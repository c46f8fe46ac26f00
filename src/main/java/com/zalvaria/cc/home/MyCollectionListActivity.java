/*
 * Shows a paged collection list that grows by appending each fetched page to one shared list, with
 * pull-to-refresh and scroll-to-load-more. initData requests a page and, on status "0", appends
 * its entries to list and points collectionListPo1's data at that same list, so the click handlers
 * index one growing sequence by list position. loadMore advances page until it equals the server's
 * pmax. onRefresh and a successful delete clear list, reset page to 1 and reload. A long press
 * opens a confirmation dialog, from which deleteCollection removes the entry on the server and
 * then reloads from the first page.
 */
package com.zalvaria.cc.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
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
import com.zalvaria.cc.PersonalDetails.HomePreviewTableActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.adapter.CollectionListAdapter;
import com.zalvaria.cc.beans.MyCollection;
import com.zalvaria.cc.beans.CollectionListPo;
import com.zalvaria.cc.utils.GsonRequest;
import com.zalvaria.cc.utils.LoadingDialog;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.UserDefinedDialog;
import com.zalvaria.cc.utils.VolleyNet;
import com.zalvaria.cc.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the swipe layout's refresh listener and the list view's load-more callback, so both
 * gestures arrive in the methods below.
 */
public class MyCollectionListActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener,LoadMoreListView.OnLoadMore {
	private SwipeRefreshLayout ranking_type_swipe_layout;
	private LoadMoreListView rankingbytype_lv_list;
	private CollectionListAdapter collectionListAdapter;
	private View mListViewFooter;
	private TextView top_tv_left, toptitle_name1;
	private LinearLayout top_Left_bton,ta2me_no;
	private ImageView top_iv_return;
	private Intent intent;
	/**
	 * collectionListPo holds the latest page response and gives loadMore its pmax. After a
	 * successful page, collectionListPo1 is that same object with its list replaced by the
	 * accumulated list.
	 */
	private CollectionListPo collectionListPo,collectionListPo1;
	LoadingDialog dialog;
	/**
	 * Accumulates entries across pages; it is cleared before any reload from page 1 so entries are
	 * not appended twice.
	 */
	private List<MyCollection> list=new ArrayList<MyCollection>();
	/**
	 * Last page requested; loadMore increments it before requesting.
	 */
	int page=1;
	/**
	 * Set by loadMore and onRefresh; while true, initData neither shows nor dismisses the loading
	 * dialog.
	 */
	private boolean isloading =false;
	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause so the analytics SDK can time the visit to this page.
		MobclickAgent.onPageStart("MyCollectionListActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MyCollectionListActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ranlinglistby_type);
		// The dialog must exist before initData runs, because initData shows it for the first
		// request.
		dialog=new LoadingDialog(this);
		initView();
		// First load requests page 1; initData never reads the boolean argument.
		initData(page, false);
		top_Left_bton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rankingbytype_lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions at or beyond list size belong to the footer view added with the
				// adapter, so taps there do nothing.
				if (position >= list.size()) return;
				// Opens the preview screen for the tapped entry, passing its id, nickname and sex
				// along with type "skill".
				if (collectionListPo1.getData().getList().get(position).getSex().equals("male")) {
					intent = new Intent(MyCollectionListActivity.this,
							HomePreviewTableActivity.class);
					intent.putExtra("id",
							collectionListPo1.getData().getList().get(position).getId());
					intent.putExtra("Name",
							collectionListPo1.getData().getList().get(position).getNickname());
					intent.putExtra("sex",
							collectionListPo1.getData().getList().get(position).getSex());
					intent.putExtra("type", "skill");
					startActivity(intent);
				} else {
					intent = new Intent(MyCollectionListActivity.this,
							HomePreviewTableActivity.class);
					intent.putExtra("id",
							collectionListPo1.getData().getList().get(position).getId());
					intent.putExtra("Name",
							collectionListPo1.getData().getList().get(position).getNickname());
					intent.putExtra("sex",
							collectionListPo1.getData().getList().get(position).getSex());
					intent.putExtra("type", "skill");
					startActivity(intent);
				}
			}
		});
		rankingbytype_lv_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// Returning false on the footer leaves the long press unconsumed.
				if (position >= list.size()) return false;
				final UserDefinedDialog dialogTc = new UserDefinedDialog(MyCollectionListActivity.this,
						"您确定要取消该项收藏吗？",new View.OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						},new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The second click listener deletes the entry at the pressed
								// position; the first listener is empty. position is final so this
								// inner listener can capture it.
								deleteCollection(collectionListPo1.getData().getList().get(position).getId());			
							}
						});
				dialogTc.show();
				return true;
			}
		});
	}
	/**
	 * With no network, only a toast is shown and no request is sent.
	 */
	private void deleteCollection(String uid) {
		if(!NetSattusUtils.isNetworkAvailable(MyCollectionListActivity.this)){
			Toast.makeText(MyCollectionListActivity.this, "网络开小差了", Toast.LENGTH_LONG).show();
		}else{
		dialog.show();
		String url="http://app.service-host.example/v1/member/memberCollection?uid="+uid+"&type=2";
		VolleyNet.Http_net(getApplicationContext());
		StringRequest stringRequest=new StringRequest(url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				dialog.dismiss();
				String status = null;
				try {
					status= new JSONObject(response).optString("status");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// A body that is not valid JSON leaves status null, which falls through to the
				// generic failure toast. "1" and "2" get their own messages.
				if ("0".equals(status)) {
					ToastUtils.DiyToast(getApplicationContext(), "取消成功！");
					// Clearing and redrawing before the reload removes the deleted entry at once
					// and keeps page 1 from being appended onto the old entries.
					if(list.size()>0){
						list.clear();
						if(collectionListAdapter != null){
							collectionListAdapter.notifyDataSetChanged();
						}
					}
					page=1;
					initData(1, false);
				} else if ("1".equals(status)) {
					ToastUtils.DiyToast(getApplicationContext(), "沒有類型！");
				}else if ("2".equals(status)) {
					ToastUtils.DiyToast(getApplicationContext(), "沒有用戶ID！");
				}else {
					ToastUtils.DiyToast(getApplicationContext(), "操作失敗！");
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dialog.dismiss();
				ToastUtils.DiyToast(getApplicationContext(), "服务器异常！");
			}
		});
		// Allows 500000 ms per attempt, one retry and a backoff multiplier of 1.0, so a slow
		// server keeps the dialog open for a long time instead of failing quickly.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
		VolleyNet.mQueue.add(stringRequest);
		}
	}

	private void initView() {
		ta2me_no=(LinearLayout) findViewById(R.id.ta2me_no);
		// Inflated here but attached only when initData first creates the adapter.
		mListViewFooter = LayoutInflater.from(this).inflate(
				R.layout.listview_footer1, null, false);
		rankingbytype_lv_list = (LoadMoreListView) this
				.findViewById(R.id.rankingbytype_lv_list);
		toptitle_name1 = (TextView) this.findViewById(R.id.toptitle_name1);
		toptitle_name1.setText("我的收藏");
		ranking_type_swipe_layout = (SwipeRefreshLayout) this
				.findViewById(R.id.ranking_type_swipe_layout);
		top_Left_bton = (LinearLayout) this.findViewById(R.id.top_Left_bton);
		top_iv_return = (ImageView) findViewById(R.id.top_iv_return);
		ranking_type_swipe_layout
				.setColorSchemeResources(R.color.title_and_nack_color);
		ranking_type_swipe_layout.setOnRefreshListener(this);
		rankingbytype_lv_list.setLoadMoreListen(this);
	}

	/**
	 * The caller sets page before calling, because the error path rolls page back by comparing it
	 * with pageNO.
	 */
	private void initData(final int pageNO,boolean isclick) {
		  if(!isloading){
		dialog.show();
		  }
		String url="http://app.service-host.example/v1/member/memberCollectionList?page="+pageNO;
		VolleyNet.Http_net(this);
		GsonRequest<CollectionListPo> gsonRequest =new GsonRequest<CollectionListPo>(url, CollectionListPo.class, new Response.Listener<CollectionListPo>() {
			@Override
			public void onResponse(CollectionListPo response) {
				Gson g = new Gson();
				  if(!isloading){
				dialog.dismiss();
				  }
				collectionListPo = response;
				// Called before the status check, so the load-more state is released even when
				// status is not "0".
				rankingbytype_lv_list.onLoadComplete();
				if (collectionListPo.getStatus().equals("0")) {
					// Appends instead of replacing: page 1 with 10 items followed by page 2 with
					// 10 items gives a list size of 20.
					for(int i=0;i<collectionListPo.getData().getList().size();i++){
						list.add(collectionListPo.getData().getList().get(i));
					}
					collectionListPo1 = collectionListPo;
					// The response's data now points at the shared list, so collectionListPo1
					// reflects every page loaded so far.
					collectionListPo1.getData().setList(list);
					// A pmax of "0" means no pages at all, so the empty-state view replaces the
					// list.
					if(collectionListPo.getData().getPmax().equals("0")){
						ta2me_no.setVisibility(View.VISIBLE);
						ranking_type_swipe_layout.setVisibility(View.GONE);
			  		}else{
			  			ta2me_no.setVisibility(View.GONE);
			  			ranking_type_swipe_layout.setVisibility(View.VISIBLE);
			  			// The adapter and footer are set up only once. Later pages only notify the
			  			// adapter, because they fill the same shared list.
			  			if(collectionListAdapter == null){
			  				collectionListAdapter = new CollectionListAdapter(collectionListPo1, MyCollectionListActivity.this);
			  				 rankingbytype_lv_list.addFooterView(mListViewFooter); 
			  				rankingbytype_lv_list.setAdapter(collectionListAdapter);
			  			}else{
			  				collectionListAdapter.notifyDataSetChanged();	
			  			}
			  		}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				  if(!isloading){
					dialog.dismiss();
					  }
				// Aborted requests fail silently. Any other error, including one with no message,
				// shows the server-error toast.
				if(error.getMessage() == null || !error.getMessage().contains("Request aborted")){
				ToastUtils.DiyToast(getApplicationContext(), "服务器异常！");
				}
				// Undoes loadMore's increment so the same page is requested next time; a failed
				// page 3 leaves page at 2. The page == pageNO check skips this if page has moved
				// on since.
				if(pageNO > 1 && page == pageNO){
					page = pageNO - 1;
				}
				rankingbytype_lv_list.onLoadComplete();
				if(isloading ){
					 ranking_type_swipe_layout.setRefreshing(false);
				}
			}
		});
		gsonRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
				1, 1.0f));
		VolleyNet.mQueue.add(gsonRequest);
	}

	@Override
	public void loadMore() {
		isloading=true;
		// Stops at the last page: when pmax is "3" and page is 3, only a toast is shown.
		// collectionListPo must already hold a response when this runs.
		if (Integer.parseInt(collectionListPo.getData().getPmax()) ==page ) {
			Toast.makeText(MyCollectionListActivity.this, "没有更多数据了", Toast.LENGTH_LONG)
			.show();
			rankingbytype_lv_list.onLoadComplete();
		} else {
			page=page+1;
			initData(page, true);
		}
	}

	@Override
	public void onRefresh() {
		// The reload is posted one second later on a Handler created on the calling thread.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				isloading=true;
				if(list.size()>0){
					list.clear();
					if(collectionListAdapter != null){
						collectionListAdapter.notifyDataSetChanged();
					}
					}
				// Resets to the first page after clearing, so the reload starts over instead of
				// continuing from the last page.
				page=1;
				initData(1, false);
				ranking_type_swipe_layout.setRefreshing(false);
			}
		}, 1000);
	}
	
}
