/*
 * Shows the member's invitations as a paged list, using an accumulate-and-rebind flow: initData
 * fetches a page, appends its items to list and stores that list back into the reply, and the
 * inner adapter, built once from the first reply, renders whatever list holds. onRefresh clears
 * list and restarts at page 1, loadMore moves page forward until pageMax, and a failed load-more
 * rolls page back so the same page is asked for again. Each row shows the inviter's details and a
 * status label and opens a detail screen when tapped.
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
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.demand.MyInviationList;
import com.zalvaria.cc.beans.demand.MyInviationPo;
import com.zalvaria.cc.circularyImage.CircularImage;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.GsonRequest;
import com.zalvaria.cc.utils.LoadingDialog;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;
import com.zalvaria.cc.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

public class FragmentMyInvitation extends Fragment implements
		SwipeRefreshLayout.OnRefreshListener, LoadMoreListView.OnLoadMore {
	private SwipeRefreshLayout myin_pull_refresh_view;
	private LoadMoreListView my_Invitation_List;
	/**
	 * myInviationPo is the latest reply, and myInviationPo2 is the same object once its data list
	 * has been replaced by the accumulated list.
	 */
	private MyInviationPo myInviationPo, myInviationPo2;
	private MyInviationListAdapter myInviationListAdapter;
	LoadingDialog dialog;
	private LinearLayout ta2me_no;
	/**
	 * Shared with the adapter through the reply it was given, so clearing or appending here and
	 * notifying the adapter updates the visible rows.
	 */
	private List<MyInviationList> list = new ArrayList<MyInviationList>();
	/**
	 * Set to true by refresh and load-more and never reset; once true, initData no longer shows or
	 * dismisses the loading dialog.
	 */
	private boolean isloading = false;
	/**
	 * Last page requested; loadMore compares it with pageMax, and the error listener may lower it
	 * after a failure.
	 */
	private int page = 1;
	private View mListViewFooter;

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("FragmentMyInvitation");
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FragmentMyInvitation");
		MobclickAgent.onPause(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_myinvitation, container,
				false);
		dialog = new LoadingDialog(getActivity());
		initView(view);
		initData(1);
		return view;
	}

	private void initView(View view) {
		mListViewFooter = LayoutInflater.from(getActivity()).inflate(
				R.layout.listview_footer1, null, false);
		ta2me_no = (LinearLayout) view.findViewById(R.id.ta2me_no);
		my_Invitation_List = (LoadMoreListView) view
				.findViewById(R.id.my_Invitation_List);
		myin_pull_refresh_view = (SwipeRefreshLayout) view
				.findViewById(R.id.myin_pull_refresh_view);
		myin_pull_refresh_view
				.setColorSchemeResources(R.color.title_and_nack_color);
		myin_pull_refresh_view.setOnRefreshListener(this);
		my_Invitation_List.setLoadMoreListen(this);

	}

	/**
	 * The parameter shadows the page field, so the error listener reaches the field through
	 * FragmentMyInvitation.this.page.
	 */
	private void initData(final int page) {
		if (!isloading) {
			dialog.show();
		}
		// pageCode carries the requested page number.
		String url = "http://app.sample.example/v1/member/meinvitedlist?pageCode=" + page;
		VolleyNet.Http_net(getActivity());
		GsonRequest<MyInviationPo> gsonRequest = new GsonRequest<MyInviationPo>(
				url, MyInviationPo.class,
				new Response.Listener<MyInviationPo>() {
					@Override
					public void onResponse(MyInviationPo response) {
						if (!isloading) {
							dialog.dismiss();
						}
						// Called before the status check, so the load-more footer state ends even
						// when the reply status is not "0".
						my_Invitation_List.onLoadComplete();
						if (response.getStatus().equals("0")) {
							myInviationPo = response;
							for (int i = 0; i < myInviationPo.getData()
									.getList().size(); i++) {
								list.add(myInviationPo.getData().getList().get(i));
							}
							// Because myInviationPo2 is the same object as myInviationPo, the size
							// check below reads the accumulated list, so the empty layout appears
							// only when no page loaded so far has items.
							myInviationPo2 = myInviationPo;
							myInviationPo2.getData().setList(list);
							if (myInviationPo.getData().getList().size() == 0) {
								myin_pull_refresh_view.setVisibility(View.GONE);
								ta2me_no.setVisibility(View.VISIBLE);
							} else {
								myin_pull_refresh_view
										.setVisibility(View.VISIBLE);
								ta2me_no.setVisibility(View.GONE);
								// The footer is added before setAdapter and only when the adapter
								// is first created; later pages just notify it.
								if (myInviationListAdapter == null) {
									myInviationListAdapter = new MyInviationListAdapter(
											myInviationPo2, getActivity());
									my_Invitation_List
											.addFooterView(mListViewFooter);
									my_Invitation_List
											.setAdapter(myInviationListAdapter);
								} else {
									myInviationListAdapter
											.notifyDataSetChanged();
								}
							}

						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						if (!isloading) {
							dialog.dismiss();
						}
						// Ends the load-more state on failure as well, so another load-more can
						// start.
						my_Invitation_List.onLoadComplete();
						// Example: loadMore moves page from 2 to 3 and the page-3 request fails,
						// so page returns to 2 and the next loadMore asks for page 3 again. A
						// failed page-1 request, or a failure for a page that is no longer the
						// current one, leaves page unchanged.
						if (page > 1 && FragmentMyInvitation.this.page == page) {
							FragmentMyInvitation.this.page = page - 1;
						}
						// Errors whose message contains "Request aborted" are silent, and all
						// others, including ones with no message, show a toast.
						if (error.getMessage() == null
								|| !error.getMessage().contains("Request aborted")) {
							ToastUtils.DiyToast(getActivity(), "网络异常！");
						}
					}
				});
		// 500000 ms timeout per attempt, with Volley's default retry count and backoff multiplier.
		gsonRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		VolleyNet.mQueue.add(gsonRequest);
	}

	@Override
	public void onRefresh() {
		// The reset runs 1000 ms after the pull; the spinner stops as soon as the page-1 request
		// is queued, not when it completes.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				isloading = true;
				page = 1;
				if (list.size() > 0) {
					list.clear();
					if (myInviationListAdapter != null) {
						myInviationListAdapter.notifyDataSetChanged();
					}
				}
				initData(1);
				myin_pull_refresh_view.setRefreshing(false);
			}
		}, 1000);

	}

	@Override
	public void loadMore() {
		isloading = true;
		// Example: pageMax "4" with page 4 shows a toast and resets the footer; with page 3, page
		// becomes 4 and page 4 is requested.
		if (Integer.parseInt(myInviationPo.getData().getPageMax()) == page) {
			Toast.makeText(getActivity(), "没有更多数据了", 5).show();
			my_Invitation_List.onLoadComplete();
		} else {
			page++;
			initData(page);
		}
	}

	/**
	 * Reads every row straight from the reply object passed to its constructor; since that reply's
	 * list is the fragment's list, count and content follow list after notifyDataSetChanged.
	 */
	class MyInviationListAdapter extends BaseAdapter {
		private MyInviationPo myInviationPo;
		private LayoutInflater inflater;

		public MyInviationListAdapter(MyInviationPo myInviationPo,
				Context context) {
			this.myInviationPo = myInviationPo;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return myInviationPo.getData().getList().size();
		}

		@Override
		public Object getItem(int position) {
			return myInviationPo.getData().getList().get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so callers cannot tell rows apart by id.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// A new row inflates the item layout and stores its child views in a ViewHolder tag,
			// and a recycled row takes them back from the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.fragment_myinviation_list_item, null);
				holder.my_inviation_item_nickName = (TextView) convertView
						.findViewById(R.id.my_inviation_item_nickName);
				holder.my_inviation_item_age = (TextView) convertView
						.findViewById(R.id.my_inviation_item_age);
				holder.my_inviation_item_Distance = (TextView) convertView
						.findViewById(R.id.my_inviation_item_Distance);
				holder.my_inviation_item_title = (TextView) convertView
						.findViewById(R.id.my_inviation_item_title);
				holder.my_inviation_item_isPay = (TextView) convertView
						.findViewById(R.id.my_inviation_item_isPay);
				holder.my_inviation_item_reward = (TextView) convertView
						.findViewById(R.id.my_inviation_item_reward);
				holder.my_inviation_item_num_demands = (TextView) convertView
						.findViewById(R.id.my_inviation_item_num_demands);
				holder.my_inviation_item_num_invited = (TextView) convertView
						.findViewById(R.id.my_inviation_item_num_invited);
				holder.my_inviation_item_iv_logo = (CircularImage) convertView
						.findViewById(R.id.my_inviation_item_iv_logo);
				holder.my_inviation_lin_back = (LinearLayout) convertView
						.findViewById(R.id.my_inviation_lin_back);
				holder.my_inviation_item_date = (TextView) convertView
						.findViewById(R.id.my_inviation_item_date);
				holder.my_inviation_item_intro = (TextView) convertView
						.findViewById(R.id.my_inviation_item_intro);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.my_inviation_item_title.setText(myInviationPo.getData()
					.getList().get(position).getTitle()); // 标题
			holder.my_inviation_item_reward.setText(myInviationPo.getData()
					.getList().get(position).getReward()); // 金额
			holder.my_inviation_item_num_demands.setText(myInviationPo
					.getData().getList().get(position).getNum_demands()
					+ "人"); // 派单数
			holder.my_inviation_item_intro.setText(myInviationPo.getData()
					.getList().get(position).getIntro());
			holder.my_inviation_item_num_invited.setText(myInviationPo
					.getData().getList().get(position).getNum_invited()
					+ "人已邀约"); // 邀约数
			holder.my_inviation_item_age.setText(myInviationPo.getData()
					.getList().get(position).getAge()
					+ "岁"); // 年龄
			holder.my_inviation_item_nickName.setText(myInviationPo.getData()
					.getList().get(position).getNickname()); // 名字
			ImageLoader imageLoader = ImageLoader.getInstance();
			// The avatar URL is the image host followed by the item's face_s path, loaded with the
			// app-wide default display options.
			imageLoader.displayImage("http://img.sample.example"
					+ myInviationPo.getData().getList().get(position)
							.getFace_s(), holder.my_inviation_item_iv_logo,
					MyApplication.optionsaappdefaul); // 头像

			// The listener is set again on every bind and captures this position, so a recycled
			// row opens the item now at that position, passing its id and nickname.
			holder.my_inviation_lin_back
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(getActivity(),
									DemandHallInformationActivity.class);
							intent.putExtra("id", myInviationPo.getData()
									.getList().get(position).getId());
							intent.putExtra("nickName", myInviationPo.getData()
									.getList().get(position).getNickname());
							startActivity(intent);
						}
					});

			// The distance view is filled with the city name.
			holder.my_inviation_item_Distance.setText(myInviationPo.getData()
					.getList().get(position).getCityName());// 城市名
			// The status string is parsed as an integer; values 0 to 6 each have their own label,
			// and any other number gets the default label.
			switch (Integer.parseInt(myInviationPo.getData().getList()
					.get(position).getStatus())) {
			case 0:
				holder.my_inviation_item_isPay.setText("未选中");
				break;
			case 1:
				holder.my_inviation_item_isPay.setText("已选中");
				break;
			case 2:

				holder.my_inviation_item_isPay.setText("审核通过");
				break;
			case 3:

				holder.my_inviation_item_isPay.setText("审核失败");
				break;
			case 4:

				holder.my_inviation_item_isPay.setText("仲裁中");
				break;
			case 5:

				holder.my_inviation_item_isPay.setText("仲裁成功");
				break;
			case 6:

				holder.my_inviation_item_isPay.setText("已完成");
				break;
			default:
				holder.my_inviation_item_isPay.setText("其他");
				break;
			}

			return convertView;
		}

		/**
		 * Caches one row's child views so that binding a recycled row skips findViewById.
		 */
		class ViewHolder {
			TextView my_inviation_item_nickName,
					my_inviation_item_Distance, my_inviation_item_age,
					my_inviation_item_title, my_inviation_item_reward,
					my_inviation_item_num_demands,
					my_inviation_item_num_invited,
			my_inviation_item_date,my_inviation_item_intro,my_inviation_item_isPay;
			CircularImage my_inviation_item_iv_logo;
			LinearLayout my_inviation_lin_back;

		}
	}
}
