/*
 * Shows a recommendation list and a one-row grid of featured members, both filled from a single
 * Volley request parsed by Gson into RecommendList. Each successful list load then starts the
 * lottery-draw request. That request re-enables the title-bar buttons, may open a prize dialog,
 * and fetches the city list when none is cached. Pull-to-refresh and load-more both rerun initData
 * after a one-second delay. The isloading flag decides whether the blocking LoadingDialog is
 * shown, and the cached city JSON read in onCreateView must be set before the lottery response
 * checks it.
 */
package com.zalvaria.cc.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.demand.RankingActivity;
import com.zalvaria.cc.home.Personal_home.PersonalhomePageActivity;
import com.zalvaria.cc.home.Personal_home.PersonhomePagMan;
import com.zalvaria.cc.R;
import com.zalvaria.cc.adapter.HomeStarListAdapter;
import com.zalvaria.cc.adapter.WomanRecommendListAdapter;
import com.zalvaria.cc.beans.Lotterydraw;
import com.zalvaria.cc.beans.reg.RecommendList;
import com.zalvaria.cc.circularyImage.CircularImage;
import com.zalvaria.cc.setting.PreviewPagMaleActivity;
import com.zalvaria.cc.utils.LoadingDialog;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;
import com.zalvaria.cc.view.RefreshLayout;

public class WomanRecommendFragment extends Fragment implements View.OnClickListener{
	
	private LinearLayout top_Left_bton;
	private LinearLayout top_right_bton;
	private ImageView top_iv_return;
	private ImageView top_iv_right;
	private TextView top_tv_left;
	private TextView top_tv_right;
	private TextView toptitle_name;

	private ImageView recomm_top_lv_rec;//右箭头，显示更多明星
	private GridView recomm_top_hs_grList;//首页推荐明星列表
	private RefreshLayout mPullToRefreshView;
	private ListView fragment_womanrecommend_list;
	LoadingDialog dialog;
	private WomanRecommendListAdapter recommendListAdapter;//首页推荐列表适配器
	private HomeStarListAdapter homeStarListAdapter;//首页推荐明星适配器
	/**
	 * Replaced wholesale by every successful response; both adapters and the click listeners read
	 * from whichever instance is current.
	 */
	private RecommendList recommendList; //首页列表数据
	private	float density;
	 private View mListViewFooter;
	 private Lotterydraw lotterydraw;
	 /**
	  * Tracks the two-step prize button: false means the next click reveals the prize, true means
	  * the next click closes the dialog.
	  */
	 private boolean isC=false;//点击成功提交，抽奖
	 /**
	  * Set true by load-more and never set back here, so after the first load-more every later
	  * initData, refreshes included, runs without the loading dialog.
	  */
	 private boolean isloading=false;
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(getActivity());
		
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity()); 
	}
	
	@Override
	public void onStop() {
		// The dialog created in onCreateView is dismissed so it does not stay up while the
		// fragment is hidden; this is skipped while the activity is finishing.
		if(!getActivity().isFinishing()){
			dialog.dismiss();
		}
		super.onStop();

	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_women_recommend, null);
		dialog=new LoadingDialog(getActivity());
		initView(view);
		SharedPreferences shared = getActivity().getSharedPreferences("Json", Activity.MODE_PRIVATE);
	    // Cached city-list JSON; an empty string tells initLoData that the list still has to be
	    // downloaded.
	    name = shared.getString("cityList_Json", "");
		initData();
		fragment_womanrecommend_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The footer view added in initData sits right after the data rows, so a position
				// equal to the data size is the footer and opens nothing.
				if (position >= recommendList.getData().size()) {
					return;
				}
				Intent intent = new Intent(getActivity(),PreviewPagMaleActivity.class);
				intent.putExtra("id", recommendList.getData().get(position).getId());
				intent.putExtra("Name", recommendList.getData().get(position).getNickname());
				startActivity(intent);	
			}
		});
		recomm_top_hs_grList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Opens the male or the other personal home page based on the member's sex string,
				// passing the member id as "id".
				if(recommendList.getHomeStar().get(position-1).getSex().equals("male")){
					Intent intent = new Intent(getActivity(),PersonhomePagMan.class);
					intent.putExtra("id", recommendList.getHomeStar().get(position-1).getMember_id());
					startActivity(intent);	
				}else{
					Intent intent = new Intent(getActivity(),PersonalhomePageActivity.class);
					intent.putExtra("id", recommendList.getHomeStar().get(position-1).getMember_id());
					startActivity(intent);	
				}
			
			}
		});
		 //首页右上角推荐明星跳转
		recomm_top_lv_rec.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(),HomeStarActivity.class);
				startActivity(intent);
			}
		});
		mPullToRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// The reload waits one second. The spinner is stopped right after the request is
				// queued, not when its response arrives.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						initData();
						mPullToRefreshView.setRefreshing(false);
						
						Toast.makeText(getActivity(), "查看更多男生资料，请去排行榜", 5000).show();
					}
				}, 1000);
			
			}
		});
		mPullToRefreshView.setOnLoadListener(new RefreshLayout.OnLoadListener() {

			@Override
			public void onLoad() {
				mPullToRefreshView.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Marks this as a background load so initData neither shows nor dismisses
						// the loading dialog.
						isloading=true;
						initData();
						Toast.makeText(getActivity(), "查看更多男生资料，请去排行榜", 5000).show();
						mPullToRefreshView.setLoading(false);
					}
				}, 1000);
			
			}
		});
		return view;
	}
	
	private void initView(View view) {
		// Inflated once here and attached to the list only on the first response, so repeated
		// loads never add a second footer.
		mListViewFooter = LayoutInflater.from(getActivity()).inflate(R.layout.listview_footer1, null, false);
		fragment_womanrecommend_list=(ListView) view.findViewById(R.id.fragment_womanrecommend_list);
		top_Left_bton = (LinearLayout) view.findViewById(R.id.top_Left_bton);
		 top_right_bton = (LinearLayout) view.findViewById(R.id.top_right_bton);
       top_iv_return = (ImageView) view.findViewById(R.id.top_iv_return);
       top_iv_right = (ImageView) view.findViewById(R.id.top_iv_right);
       top_tv_left = (TextView) view.findViewById(R.id.top_tv_left);
     
       recomm_top_lv_rec=(ImageView)view.findViewById(R.id.recomm_top_lv_rec);
   	   recomm_top_hs_grList=(GridView)view.findViewById(R.id.recomm_top_hs_grList);
   	   toptitle_name=(TextView) view.findViewById(R.id.toptitle_name1);
       toptitle_name.setText("约TA");
       top_tv_right = (TextView) view.findViewById(R.id.top_tv_right);

       top_tv_left.setText("排行");
       top_Left_bton.setBackgroundResource(R.drawable.yt_reg_btn_shape_boder);
       top_Left_bton.setOnClickListener(this);
       mPullToRefreshView = (RefreshLayout) view
				.findViewById(R.id.main_pull_refresh_view);
       
       mPullToRefreshView.setColorSchemeResources(android.R.color.holo_blue_bright,
				   android.R.color.holo_green_light,
				   android.R.color.holo_orange_light,
				   android.R.color.holo_red_light);
	}
	/**
	 * 解析首页推荐数据
	 */
	private void initData() {
        if(!isloading){
        	dialog.show();
        }
		String url="http://api.example/v1/member/regrecommedlist.html";
		VolleyNet.Http_net(getActivity());
		StringRequest stringRequest=new StringRequest(url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Gson gson=new Gson();
				if(!isloading){
				   dialog.dismiss();
				}
				// The response can arrive after the fragment has left its activity; then nothing
				// is touched, the lottery request included.
				if(getActivity()==null){
					return;
				}
				// The lottery request goes out before this response is parsed, so it is sent on
				// every successful load, refreshes included.
				initLoData();
				recommendList=gson.fromJson(response, RecommendList.class);
				if(recommendListAdapter==null){
					recommendListAdapter=new WomanRecommendListAdapter(recommendList, getActivity());
					// The footer is added before the first setAdapter, the order older ListView
					// versions require. Later responses only swap the adapter.
					fragment_womanrecommend_list.addFooterView(mListViewFooter);
					fragment_womanrecommend_list.setAdapter(recommendListAdapter);
				}else{
					recommendListAdapter=new WomanRecommendListAdapter(recommendList, getActivity());
					fragment_womanrecommend_list.setAdapter(recommendListAdapter);
				}
				DisplayMetrics outMetrics = new DisplayMetrics();   
			    getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
			    density = outMetrics.density;	
			    
			    // 调整gridview一次可以显示的列数
			 	ViewGroup.LayoutParams params = recomm_top_hs_grList.getLayoutParams();
			 	int w = (int) (80 * density);
			 	int space = (int) (0 * density);

			 	// Sizes the grid as one row wide enough for every star plus one extra column. For
			 	// example, at density 2 a column is 160 px, so five stars give 160×5+160 = 960 px.
			 	params.width = (w + space) * recommendList.getHomeStar().size() + w;
			 	recomm_top_hs_grList.setStretchMode(GridView.NO_STRETCH);// 列宽不拉伸
			 	recomm_top_hs_grList.setHorizontalSpacing(space); // 设置列间的间隔宽度
			 	recomm_top_hs_grList.setColumnWidth(w);
			 	recomm_top_hs_grList.setLayoutParams(params);
			    homeStarListAdapter=new HomeStarListAdapter(recommendList, getActivity());
				recomm_top_hs_grList.setAdapter(homeStarListAdapter);
				}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if(!isloading){
					   dialog.dismiss();
				}
				ToastUtils.DiyToast(getActivity(), "服务器异常！");
			}
		});
		// Timeout of 500000 ms with one retry and no backoff growth.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f)); 
		VolleyNet.mQueue.add(stringRequest);
	}

	/**
	 * Downloads the city list for pid=1 and stores the raw response under "cityList_Json" in the
	 * private "Json" preferences, where onCreateView reads it on the next start. Failures are
	 * ignored, so the key stays empty and the download is tried again later.
	 */
	private void initProvcinceDatanu() {
		 String url="http://api.example/v1/member/citylist.html?pid=1";
			VolleyNet.Http_net(getActivity());
			StringRequest stringRequest=new StringRequest(url, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					
					SharedPreferences sharedPreferences = getActivity().getSharedPreferences("Json", Activity.MODE_PRIVATE);//私有数据
					SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
					editor.putString("cityList_Json", response);
					editor.commit();
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
				}
			});
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f)); 
			VolleyNet.mQueue.add(stringRequest);	
	}

	@Override
	public void onClick(View v) {
		// Only the left title-bar button is handled; it opens the ranking screen.
		switch(v.getId()){
			case R.id.top_Left_bton:
				Intent intent=new Intent(getActivity(),RankingActivity.class);
				startActivity(intent);
				break;
			default:
				break;
		}
		
	}
	
	/**
	 * 抽奖数据
	 */
	private void initLoData(){
		String url="http://api.example/v1/member/lotterydraw.html";
		VolleyNet.Http_net(getActivity());
		StringRequest stringRequest=new StringRequest(url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				top_right_bton.setEnabled(true);
				 top_Left_bton.setEnabled(true);
					// The city list is downloaded on success only when no cached copy was read at
					// startup.
					if(name.equals("")){
						//加载省市区3级联动数据
					   initProvcinceDatanu();
					}
					Gson gson=new Gson();
					// A plain text check on the body: a response that lacks either field name is
					// never parsed and shows no dialog.
					if(response.contains("randType")&&response.contains("randScore")){
						  lotterydraw=gson.fromJson(response, Lotterydraw.class);
						  showDialog();
					}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				top_right_bton.setEnabled(true);
				 top_Left_bton.setEnabled(true);
				//加载省市区3级联动数据
			   initProvcinceDatanu();
			}
		});
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f)); 
		VolleyNet.mQueue.add(stringRequest);
		
	}
	
	/**
	 * Builds the prize dialog. This local dialog hides the LoadingDialog field inside this method,
	 * so dismissing it never touches the loading indicator.
	 */
	private void showDialog() {
		View mView =getActivity().getLayoutInflater().inflate(R.layout.popwindow_lotterydraw_dialog, null);
		final Dialog dialog = new Dialog(getActivity(),
				R.style.transparentFrameWindowStyle);
		dialog.setContentView(mView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		CircularImage image = (CircularImage) mView
				.findViewById(R.id.lotterydraw_iv_img);
		final Button lotterydraw_bt_ok = (Button) mView.findViewById(R.id.lotterydraw_bt_ok);
		final TextView lotterydraw_tx_msg = (TextView) mView.findViewById(R.id.lotterydraw_tx_msg);
		lotterydraw_bt_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first click shows the score and type from the parsed lottery result and
				// relabels the button. The second click resets isC for the next dialog and closes
				// this one.
				if(!isC){
					lotterydraw_tx_msg.setText("恭喜您抽到"+lotterydraw.getScore().getRandScore()+lotterydraw.getScore().getRandType());
					lotterydraw_bt_ok.setText("确定");
					isC=true;
				}else if(isC){
					isC=false;
					dialog.dismiss();
				}

			}
		});
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		DisplayMetrics metric = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels; // 获取屏幕宽度
		wl.x = 0;
		wl.y = -100;
		// The dialog spans 85% of the screen width, e.g. 918 px on a 1080 px screen, and is
		// shifted 100 px up from its default position.
		wl.width = (int) (width * 0.85);
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		// Touches outside the window do not close it, so the button is the intended way out.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	@SuppressLint("HandlerLeak")
	private Handler handlerl2= new Handler() {
		@Override
		public void handleMessage(Message msg) {
			top_right_bton.setEnabled(true);
			 top_Left_bton.setEnabled(true);
			switch (msg.what) {
			case 2:
				showDialog();
				break;
			default:
				break;
			}
		};
	};
	 /**
	  * Holds the cached city-list JSON set in onCreateView; empty means nothing has been stored
	  * yet.
	  */
	 String name="";
}
