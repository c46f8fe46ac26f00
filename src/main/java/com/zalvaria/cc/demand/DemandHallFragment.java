/*
 * Shows a paged, pull-to-refresh list of demand entries, filtered by the sex, province, city and
 * zone selections held in MyApplication. initData builds the GET URL and queues a GsonRequest. Its
 * response appends the page's items to demandList, which reaches the list through the adapter's
 * DemandHallpo. onRefresh clears the list and reloads page 1; loadMore advances page until it
 * equals pageMax. The inflated view is cached and reused across onCreateView calls. isloading is
 * set by refresh and load-more and never cleared, so the loading dialog appears only for loads
 * before the first of those.
 */
package com.zalvaria.cc.demand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.PersonalDetails.HomePreviewTableActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.demand.DemandHall;
import com.zalvaria.cc.beans.demand.DemandHallpo;
import com.zalvaria.cc.circularyImage.CircularImage;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.DateUtil;
import com.zalvaria.cc.utils.GsonRequest;
import com.zalvaria.cc.utils.LoadingDialog;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;
import com.zalvaria.cc.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

public class DemandHallFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, LoadMoreListView.OnLoadMore{

	private SwipeRefreshLayout demand_hall_swipe_layout;
	private LoadMoreListView demandHall_list;
	private DemandHallListAdapter demandHallListAdapter;
	/**
	 * demandHallpo is the latest page response; demandHallpo2 is the same object, not a copy, once
	 * its list has been replaced by demandList.
	 */
	private DemandHallpo demandHallpo, demandHallpo2;
	/**
	 * Keeps one list instance for the fragment's lifetime: it is cleared, never replaced, so the
	 * adapter sees later pages appended to it.
	 */
	private List<DemandHall> demandList = new ArrayList<DemandHall>();
	private String sex = "female";
	private LinearLayout ta2me_no;
	View view = null;
	/**
	 * Last page requested. loadMore increments it before requesting, and onRefresh resets it to 1.
	 */
	int page = 1;
	private View mListViewFooter;
	LoadingDialog dialog;
	private boolean isloading = false;
	DisplayImageOptions options;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The cached view keeps the loaded list when the fragment's view is recreated, so data is
		// fetched only on the first inflation.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_demand_hall, container,
					false);
			initView(view);
			dialog = new LoadingDialog(getActivity());
			initData(MyApplication.sexSelect, 1, "", "", MyApplication.provinceSelect, MyApplication.cityeSelect, MyApplication.zoneSelect, false);
		}
		// The listener is set again on every call. The position check skips the footer row, whose
		// position equals the item count.
		demandHall_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						HomePreviewTableActivity.class);
				if (position >= demandHallpo.getData().getDemandList().size()) {
					return;
				}
				intent.putExtra("id",demandHallpo.getData().getDemandList().get(position).getMember_id());
				intent.putExtra("sex",demandHallpo.getData().getDemandList().get(position).getSex());
				intent.putExtra("type","demand");
				startActivity(intent);
			}
		});
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Detaches the cached view from its old parent, since a view with a parent cannot be added
		// to a new container when onCreateView returns it again.
		if (view != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}

	private void initView(View view) {
		mListViewFooter = LayoutInflater.from(getActivity()).inflate(
				R.layout.listview_footer1, null, false);
		ta2me_no = (LinearLayout) view.findViewById(R.id.ta2me_no);

		demand_hall_swipe_layout = (SwipeRefreshLayout) view
				.findViewById(R.id.demand_hall_swipe_layout);
		demandHall_list = (LoadMoreListView) view
				.findViewById(R.id.demandHall_list);
		demand_hall_swipe_layout.setColorSchemeResources(R.color.title_and_nack_color);
		demand_hall_swipe_layout.setOnRefreshListener(this);
		demandHall_list.setLoadMoreListen(this);

	}

	/**
	 * isckick true replaces the list, as on refresh; false appends a page. For example, sex
	 * "female" and page 2 produce "...typle=female&retrieval=&recommend=&pageCode=2&province=..."
	 * with the values inserted unencoded.
	 */
	public void initData(String sex, int page, String time, String recommend, String province, String cityid, String zone, final boolean isckick) {
		if (!isloading) {
			dialog.show();
		}
		String url = "http://app.appsite.example/v1/member/demandlist?"
				+ "typle=" + sex + "&retrieval=" + time + "&recommend="
				+ recommend + "&pageCode=" + page + "&province=" + province + "&city=" + cityid + "&zone=" + zone ;

		VolleyNet.Http_net(getActivity());
		GsonRequest<DemandHallpo> gsonRequest = new GsonRequest<DemandHallpo>(
				url, DemandHallpo.class,
				new Response.Listener<DemandHallpo>() {

					@Override
					public void onResponse(DemandHallpo response) {

						new Gson();
						demandHallpo = response;
						demandHall_list.onLoadComplete();
						// Clearing happens here, in the response, so a refresh's old rows stay
						// until the new page arrives.
						if (isckick) {
							if (demandList.size() > 0) {
								demandList.clear();
							}
						}

						for (int i = 0; i < demandHallpo.getData()
								.getDemandList().size(); i++) {
							demandList.add(demandHallpo.getData()
									.getDemandList().get(i));

						}
						demandHallpo2 = demandHallpo;
						// Because demandHallpo2 is demandHallpo, the list set here is what the
						// empty check below, onItemClick and loadMore read through getData().
						demandHallpo2.getData().setDemandList(demandList);
						// An empty accumulated list hides the swipe layout and shows the ta2me_no
						// placeholder instead.
						if (demandHallpo.getData().getDemandList().size() == 0) {
							demand_hall_swipe_layout.setVisibility(View.GONE);
							ta2me_no.setVisibility(View.VISIBLE);
						} else {
							demand_hall_swipe_layout
									.setVisibility(View.VISIBLE);
							ta2me_no.setVisibility(View.GONE);
							// The adapter is created once, on the first non-empty response. The
							// footer is added before setAdapter, which older ListView versions
							// require.
							if (demandHallListAdapter == null) {
								demandHallListAdapter = new DemandHallListAdapter(
										demandHallpo2, getActivity());
								demandHall_list.addFooterView(mListViewFooter);
								demandHall_list.setAdapter(demandHallListAdapter);
							} else {
								demandHallListAdapter.notifyDataSetChanged();
							}
						}
						if (!isloading) {
							if (dialog != null) {
								dialog.dismiss();
							}

						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						if (!isloading) {
							dialog.dismiss();
						}
						// The toast is skipped only when the message contains "Request aborted"; a
						// null message still shows it.
						if (error.getMessage() == null || !error.getMessage().contains("Request aborted")) {
							ToastUtils.DiyToast(getActivity(), "服务器异常！");
						}

					}
				});

		// Timeout is 500000 ms, with Volley's default retry count and backoff multiplier.
		gsonRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		VolleyNet.mQueue.add(gsonRequest);
	}

	/**
	 * Reads every row through the DemandHallpo it was built with, whose list is the fragment's
	 * demandList; getItemId always returns 0.
	 */
	class DemandHallListAdapter extends BaseAdapter {
		private DemandHallpo demandHallpo;
		private LayoutInflater inflater;

		public DemandHallListAdapter(DemandHallpo demandHallpo, Context context) {
			this.demandHallpo = demandHallpo;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return this.demandHallpo.getData().getDemandList().size() ;
		}

		@Override
		public Object getItem(int position) {
			return this.demandHallpo.getData().getDemandList().get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;

		}

		/**
		 * Recycles rows through ViewHolder tags. date_time must be a numeric string, or parseLong
		 * throws. The avatar path is prefixed with the image host and uses the shared default
		 * display options.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = this.inflater.inflate(
						R.layout.fragment_demand_hall_list_item, null);
				holder.demand_hall_title = (TextView) convertView
						.findViewById(R.id.demand_hall_title);
				holder.demand_hall_intro = (TextView) convertView
						.findViewById(R.id.demand_hall_intro);
				holder.demand_hall_num_invited = (TextView) convertView
						.findViewById(R.id.demand_hall_num_invited);
				holder.demand_hall_nickName = (TextView) convertView
						.findViewById(R.id.demand_hall_nickName);
				holder.demand_hall_iv_logo = (CircularImage) convertView
						.findViewById(R.id.demand_hall_iv_logo);
				holder.demand_hall_date = (TextView) convertView
						.findViewById(R.id.demand_hall_date);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}


			holder.demand_hall_date.setText(DateUtil.DateS(Long
					.valueOf(Long.parseLong(demandHallpo.getData().getDemandList().get(position).getDate_time()))));
			holder.demand_hall_title.setText(demandHallpo.getData()
					.getDemandList().get(position).getTitle());
			holder.demand_hall_intro.setText(demandHallpo.getData()
					.getDemandList().get(position).getIntro());
			holder.demand_hall_nickName.setText(demandHallpo.getData()
					.getDemandList().get(position).getNickname());
			ImageLoader.getInstance().displayImage("http://img.appsite.example"+demandHallpo.getData().getDemandList().get(position).getFace_s(),holder.demand_hall_iv_logo, MyApplication.optionsaappdefaul);
			return convertView;
		}

		/**
		 * Holds the row's views so findViewById runs once per inflated row.
		 */
		class ViewHolder {
			LinearLayout lin_back;
			CircularImage demand_hall_iv_logo;
			TextView demand_hall_title, demand_hall_intro,
					demand_hall_num_invited, demand_hall_nickName,
					demand_hall_date;
		}
	}

	@Override
	public void loadMore() {
		isloading = true;
		// Requires a response to have arrived, because demandHallpo is read here. With pageMax
		// "3", page 3 stops with a no-more-data toast, while page 2 becomes 3 and requests it.
		if (Integer.parseInt(demandHallpo.getData().getPageMax()) == page) {
			Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
			demandHall_list.onLoadComplete();
		} else {
			page++;
			initData(MyApplication.sexSelect, page, "", "", MyApplication.provinceSelect, MyApplication.cityeSelect, MyApplication.zoneSelect, false);
		}
	}

	@Override
	public void onRefresh() {
		// The reload runs after a 1000 ms delay. The refresh spinner is stopped as soon as the
		// request is queued, not when it completes.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				isloading = true;
				page = 1;
				if (demandList.size() > 0) {
					demandList.clear();
					if (demandHallListAdapter != null) {
						demandHallListAdapter.notifyDataSetChanged();
					}
				}
				initData(MyApplication.sexSelect, 1, "", "", MyApplication.provinceSelect, MyApplication.cityeSelect, MyApplication.zoneSelect, true);
				demand_hall_swipe_layout.setRefreshing(false);
			}
		}, 1000);
	}

	public void onResume() {
		super.onResume();
		// Reports this fragment as its own page to the analytics agent, paired with the page end
		// in onPause.
		MobclickAgent.onPageStart("DemandHallFragment");
		MobclickAgent.onResume(getActivity());
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("DemandHallFragment");
		MobclickAgent.onPause(getActivity());
	}


}
