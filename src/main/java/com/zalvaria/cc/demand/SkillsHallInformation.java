/*
 * Shows the detail page for one skill listing, loaded by its id from the launching intent.
 * onCreate binds the views and starts a Gson request; onResponse fills the header, the image
 * pager, the price, the star rating and the comment list from the returned SkillInformationPo,
 * then resizes the list to fit its rows. The loaded SkillInformationPo is kept in a field, and the
 * click handlers and the chat lookup read it, so they rely on that response having arrived.
 * Tapping chat fetches the owner's member profile, parses it as a male or female user type, and a
 * Handler copies its fields into static MyApplication values before starting ChatActivity.
 */
package com.zalvaria.cc.demand;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.home.Personal_home.PersonalhomePageActivity;
import com.zalvaria.cc.PublicActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.adapter.SkillsInfoCommentListAdapter;
import com.zalvaria.cc.beans.demand.SkillInformationPo;
import com.zalvaria.cc.beans.userinfo.UserInfo;
import com.zalvaria.cc.beans.userinfo.WomanUserInfo;
import com.zalvaria.cc.chat.ChatActivity;
import com.zalvaria.cc.circularyImage.CircularImage;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.setting.PreviewPagMaleActivity;
import com.zalvaria.cc.utils.Encoding_String;
import com.zalvaria.cc.utils.GsonRequest;
import com.zalvaria.cc.utils.LoadingDialog;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.ShareUtils;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 
 * 技能大厅详细
 * 
 * 
 */
public class SkillsHallInformation extends PublicActivity implements
		View.OnClickListener {

	/**
	 * Holds the image pager; hidden when the listing has no resource string.
	 */
	private FrameLayout skills_hall_info_img;
	private ViewPager skills_hall_info_viewpager;
	/**
	 * The five rating icons, filled left to right by the evaluation value in onResponse.
	 */
	private ImageView skills_hall_info_tx_iv1, skills_hall_info_tx_iv2,
			skills_hall_info_tx_iv3, skills_hall_info_tx_iv4,
			skills_hall_info_tx_iv5;
	private CircularImage skills_hall_info_iv_logo;
	private LinearLayout skills_hall_info_lin_chat, skills_hall_info_lin_Invited,
			skills_hall_info_lin_share, top_Left_bton;
	private ImageView top_iv_return, top_iv_right, skills_hall_info_type;

	private TextView skills_hall_info_pagerNums, skills_hall_info_title,skills_hall_info_sucessNumMsg,
			skills_hall_info_price, skills_hall_info_intro,
			skills_hall_info_msg, skills_hall_info_nickName,
			skills_hall_info_tx_age, skills_hall_info_tx_distance,
			skills_hall_info_tx_score, top_tv_left, top_tv_right,toptitle_name1;
	private RelativeLayout skills_hall_info_main;
	/**
	 * id is the skill id from the launching intent, used in the detail URL and passed on to the
	 * appointment screen; title fills the top bar.
	 */
	private String id, title;
	private ListView skills_hall_info_list;
	/**
	 * Reused by onClick for every screen it launches.
	 */
	private Intent intent;
	LoadingDialog dialog;
	/**
	 * Shown only when the listing belongs to someone other than the logged-in user.
	 */
	private LinearLayout skills_hall_info_more;
	/**
	 * Set only in the detail response; onClick and initGirlData dereference it, so they need a
	 * completed load.
	 */
	private SkillInformationPo skillInformationPo;
	private SkillsInfoCommentListAdapter skillsInfoCommentListAdapter;

	/**
	 * Starts page tracking for the analytics agent; onPause ends the same page name, so both calls
	 * must stay paired.
	 */
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SkillsHallFragment");
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SkillsHallFragment");
		MobclickAgent.onPause(this);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extras are read before initView because initView writes the title into the top bar.
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		title = intent.getStringExtra("title");

		setContentView(R.layout.activity_skills_hall_information);
		// The dialog must exist before initData, which shows it at once.
		dialog = new LoadingDialog(this);
		initView();
		// Runs after initView since the response callback writes into the bound views.
		initData();
	}

	private void initView() {
		skills_hall_info_sucessNumMsg= (TextView) findViewById(R.id.skills_hall_info_sucessNumMsg);
		skills_hall_info_type = (ImageView) findViewById(R.id.skills_hall_info_type);
		skills_hall_info_main = (RelativeLayout) findViewById(R.id.skills_hall_info_main);
		toptitle_name1 = (TextView) findViewById(R.id.toptitle_name1);
		// Cuts the title to 20 characters with subStringCN before display.
		toptitle_name1.setText(Encoding_String.subStringCN(title, 20));
		skills_hall_info_img = (FrameLayout) findViewById(R.id.skills_hall_info_img);
		skills_hall_info_list = (ListView) findViewById(R.id.skills_hall_info_list);
		skills_hall_info_more = (LinearLayout) findViewById(R.id.skills_hall_info_more);
		skills_hall_info_pagerNums = (TextView) findViewById(R.id.skills_hall_info_pagerNums);
		skills_hall_info_title = (TextView) findViewById(R.id.skills_hall_info_title);
		skills_hall_info_price = (TextView) findViewById(R.id.skills_hall_info_price);
		skills_hall_info_intro = (TextView) findViewById(R.id.skills_hall_info_intro);
		skills_hall_info_msg = (TextView) findViewById(R.id.skills_hall_info_msg);
		skills_hall_info_nickName = (TextView) findViewById(R.id.skills_hall_info_nickName);
		skills_hall_info_tx_age = (TextView) findViewById(R.id.skills_hall_info_tx_age);
		skills_hall_info_tx_distance = (TextView) findViewById(R.id.skills_hall_info_tx_distance);

		skills_hall_info_tx_score = (TextView) findViewById(R.id.skills_hall_info_tx_score);

		skills_hall_info_viewpager = (ViewPager) findViewById(R.id.skills_hall_info_viewpager);

		skills_hall_info_tx_iv1 = (ImageView) findViewById(R.id.skills_hall_info_tx_iv1);
		skills_hall_info_tx_iv2 = (ImageView) findViewById(R.id.skills_hall_info_tx_iv2);

		skills_hall_info_iv_logo = (CircularImage) findViewById(R.id.skills_hall_info_iv_logo);

		skills_hall_info_tx_iv3 = (ImageView) findViewById(R.id.skills_hall_info_tx_iv3);
		skills_hall_info_tx_iv4 = (ImageView) findViewById(R.id.skills_hall_info_tx_iv4);
		skills_hall_info_tx_iv5 = (ImageView) findViewById(R.id.skills_hall_info_tx_iv5);

		// lins
		skills_hall_info_lin_chat = (LinearLayout) findViewById(R.id.skills_hall_info_lin_chat);
		skills_hall_info_lin_Invited = (LinearLayout) findViewById(R.id.skills_hall_info_lin_Invited);
		skills_hall_info_lin_share = (LinearLayout) findViewById(R.id.skills_hall_info_lin_share);



		top_Left_bton = (LinearLayout) findViewById(R.id.top_Left_bton);

		top_iv_return = (ImageView) findViewById(R.id.top_iv_return);

		top_Left_bton.setOnClickListener(this);
		skills_hall_info_lin_Invited.setOnClickListener(this);
		skills_hall_info_lin_share.setOnClickListener(this);
		skills_hall_info_lin_chat.setOnClickListener(this);
		// The main layout stays hidden until the detail response arrives and onResponse makes it
		// visible.
		skills_hall_info_main.setVisibility(View.GONE);
		skills_hall_info_iv_logo.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view id; every listener registered in initView lands here.
		switch (v.getId()) {
		case R.id.skills_hall_info_lin_chat:
			// Chat first downloads the owner's profile; ChatActivity is started later from the
			// handler, not from this click.
			initGirlData();
			break;
		case R.id.skills_hall_info_iv_logo:

			// A "male" listing opens the male preview with id and nickname; any other value opens
			// the personal home page with only the member id.
			if (skillInformationPo.getData().getSex().equals("male")) {
				intent = new Intent(getApplicationContext(),
						PreviewPagMaleActivity.class);
				intent.putExtra("id", skillInformationPo.getData()
						.getMember_id());
				intent.putExtra("Name", skillInformationPo.getData()
						.getNickname());
				startActivity(intent);
			} else {
				intent = new Intent(getApplicationContext(),
						PersonalhomePageActivity.class);
				intent.putExtra("id", skillInformationPo.getData()
						.getMember_id());
				startActivity(intent);
			}
			break;
		case R.id.skills_hall_info_lin_Invited:
			intent = new Intent(getApplicationContext(),
					AppointmentSkillActivity.class);
			intent.putExtra("id", id);
			startActivity(intent);
			// Closes this screen once the appointment screen is started, so back does not return
			// here.
			finish();
			break;
		case R.id.top_Left_bton:
			finish();
			break;
		case R.id.skills_hall_info_lin_share:
			// Passes a link, a logo image and a fixed promotional text to the shared share helper.
			ShareUtils.Share(this, "http://www.site.example/",
					"http://www.site.example/images/logo.png", "约TA一次性解决美女数量，"
							+ "美女颜值和美女本人亲自聊天的问题");
			break;
		default:
			break;
		}
	}

	// 获取数据
	private void initData() {
		// With no network it only shows a toast and returns, leaving the main layout hidden.
		if (!NetSattusUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, "网络开小差了", 5000).show();
			return;
		} else {
			dialog.show();
			String url = "http://api.site.example/v1/member/releaseSkillInfo?m_skill_id="
					+ id;
			// Sets up the shared request queue before the request is added to VolleyNet.mQueue
			// below.
			VolleyNet.Http_net(this);
			GsonRequest<SkillInformationPo> gsonRequest = new GsonRequest<SkillInformationPo>(
					url, SkillInformationPo.class,
					new Response.Listener<SkillInformationPo>() {

						@Override
						public void onResponse(SkillInformationPo response) {
							// Volley delivers this on the main thread, so the views can be touched
							// directly.
							dialog.dismiss();
							// The layout becomes visible on any response, but the fields below are
							// filled only when status is "0".
							skills_hall_info_main.setVisibility(View.VISIBLE);
							skillInformationPo = response;
							if (skillInformationPo.getStatus().equals("0")) {
								// Compares the listing's member id with the logged-in user's id to
								// decide whether the extra section is shown.
								if (!skillInformationPo
										.getData()
										.getMember_id()
										.equals(MyApplication.loginReturn
												.getUserid())) {
									skills_hall_info_more
											.setVisibility(View.VISIBLE);
								} else {
									skills_hall_info_more
											.setVisibility(View.GONE);
								}
								if (skillInformationPo.getData().getResource()
										.equals("")) {
									skills_hall_info_img
											.setVisibility(View.GONE);
								} else {
									skills_hall_info_img
											.setVisibility(View.VISIBLE);
								}

								// The resource string holds one or more image paths separated by
								// "|"; for example "a.jpg|b.jpg" gives two pages. A string without
								// "|", even an empty one, becomes a single entry.
								List<String> lsurl = new ArrayList<String>();
								if (!skillInformationPo.getData().getResource()
										.contains("|")) {
									lsurl.add(skillInformationPo.getData()
											.getResource());
								} else {
									String[] ss = skillInformationPo.getData()
											.getResource().split("\\|");
									for (int i = 0; i < ss.length; i++) {
										lsurl.add(ss[i]);
									}
								}

								// pid "1" and "2" pick one of two type icons; any other value
								// keeps the layout's default image.
								if (skillInformationPo.getData().getPid()
										.equals("1")) {
									skills_hall_info_type
											.setImageResource(R.drawable.line_icon);
								} else if (skillInformationPo.getData()
										.getPid().equals("2")) {
									skills_hall_info_type
											.setImageResource(R.drawable.unline_icon);
								}

								// A new adapter is built for every response, with the list of
								// paths from above.
								SkillImagePaper skillImagePaper = new SkillImagePaper(
										lsurl, context);
								skills_hall_info_viewpager
										.setAdapter(skillImagePaper);

								// face_s is a path appended to the image host; the default display
								// options are used for the avatar.
								ImageLoader.getInstance().displayImage(
										"http://img.site.example"
												+ skillInformationPo.getData()
														.getFace_s(),
										skills_hall_info_iv_logo,
										MyApplication.optionsaappdefaul);
								skills_hall_info_nickName
										.setText(skillInformationPo.getData()
												.getNickname());
								skills_hall_info_tx_age
										.setText(skillInformationPo.getData()
												.getAge() + "岁");
								skills_hall_info_title
										.setText(skillInformationPo.getData()
												.getTitle());
								skills_hall_info_intro
										.setText(skillInformationPo.getData()
												.getIntro());

								// An empty remark shows the "no remark" text instead of an empty
								// label.
								if (skillInformationPo.getData().getRemark()
										.equals("")) {
									skills_hall_info_msg.setText("备注：无备注");
								} else {
									skills_hall_info_msg.setText("备注："
											+ skillInformationPo.getData()
													.getRemark());
								}

								if (skillInformationPo.getData()
										.getAddtime().equals("")
										&& skillInformationPo.getData()
										.getAddtime()
												.equals(null)
										&& skillInformationPo.getData()
												.getAddtime().equals("null")) {
									skillInformationPo.getData().getAddtime();
								}
								// A null city blanks the location label; otherwise city and zone
								// are joined with a space.
								if(null == skillInformationPo.getData().getCityName()){
									skills_hall_info_tx_distance
									.setText("");
								}else{
									skills_hall_info_tx_distance
									.setText(skillInformationPo.getData().getCityName() + " " + skillInformationPo.getData().getZoneNmame());
								}

								// unit selects the price suffix: "0" per hour, "1" per order, "2"
								// per session, "3" per half day, "4" per day. For price 200 and
								// unit "4" the label reads "200元/天". Other units leave the text as
								// it was.
								if (skillInformationPo.getData().getUnit()
										.equals("0")) {
									skills_hall_info_price
											.setText(skillInformationPo
													.getData().getPrice()
													+ "元/小时");
								}
								if (skillInformationPo.getData().getUnit()
										.equals("1")) {
									skills_hall_info_price
											.setText(skillInformationPo
													.getData().getPrice()
													+ "元/单");
								}
								if (skillInformationPo.getData().getUnit()
										.equals("2")) {
									skills_hall_info_price
											.setText(skillInformationPo
													.getData().getPrice()
													+ "元/场");
								}
								if (skillInformationPo.getData().getUnit()
										.equals("3")) {
									skills_hall_info_price
											.setText(skillInformationPo
													.getData().getPrice()
													+ "元/半天");
								}
								if (skillInformationPo.getData().getUnit()
										.equals("4")) {
									skills_hall_info_price
											.setText(skillInformationPo
													.getData().getPrice()
													+ "元/天");
								}

								// Shows the count of successful orders with its unit suffix.
								skills_hall_info_sucessNumMsg.setText(skillInformationPo
										.getData().getNum_success() + "单");
								// evaluation "n" from "0" to "5" sets the first n icons to
								// evaluation_icon_1 and the rest to evaluation_icon_3; for "3"
								// that is three and two. Any other value leaves the icons
								// unchanged.
								if (skillInformationPo.getData().getEvaluation()
										.equals("0")) {
									skills_hall_info_tx_iv1
											.setImageResource(R.drawable.evaluation_icon_3);
									skills_hall_info_tx_iv2
											.setImageResource(R.drawable.evaluation_icon_3);
									skills_hall_info_tx_iv3
											.setImageResource(R.drawable.evaluation_icon_3);
									skills_hall_info_tx_iv4
											.setImageResource(R.drawable.evaluation_icon_3);
									skills_hall_info_tx_iv5
											.setImageResource(R.drawable.evaluation_icon_3);
								}
								if (skillInformationPo.getData().getEvaluation()
										.equals("1")) {
									skills_hall_info_tx_iv1
											.setImageResource(R.drawable.evaluation_icon_1);
									skills_hall_info_tx_iv2
											.setImageResource(R.drawable.evaluation_icon_3);
									skills_hall_info_tx_iv3
											.setImageResource(R.drawable.evaluation_icon_3);
									skills_hall_info_tx_iv4
											.setImageResource(R.drawable.evaluation_icon_3);
									skills_hall_info_tx_iv5
											.setImageResource(R.drawable.evaluation_icon_3);
								}
								if (skillInformationPo.getData().getEvaluation()
										.equals("2")) {
									skills_hall_info_tx_iv1
											.setImageResource(R.drawable.evaluation_icon_1);
									skills_hall_info_tx_iv2
											.setImageResource(R.drawable.evaluation_icon_1);
									skills_hall_info_tx_iv3
											.setImageResource(R.drawable.evaluation_icon_3);
									skills_hall_info_tx_iv4
											.setImageResource(R.drawable.evaluation_icon_3);
									skills_hall_info_tx_iv5
											.setImageResource(R.drawable.evaluation_icon_3);
								}
								if (skillInformationPo.getData().getEvaluation()
										.equals("3")) {
									skills_hall_info_tx_iv1
											.setImageResource(R.drawable.evaluation_icon_1);
									skills_hall_info_tx_iv2
											.setImageResource(R.drawable.evaluation_icon_1);
									skills_hall_info_tx_iv3
											.setImageResource(R.drawable.evaluation_icon_1);
									skills_hall_info_tx_iv4
											.setImageResource(R.drawable.evaluation_icon_3);
									skills_hall_info_tx_iv5
											.setImageResource(R.drawable.evaluation_icon_3);
								}
								if (skillInformationPo.getData().getEvaluation()
										.equals("4")) {
									skills_hall_info_tx_iv1
											.setImageResource(R.drawable.evaluation_icon_1);
									skills_hall_info_tx_iv2
											.setImageResource(R.drawable.evaluation_icon_1);
									skills_hall_info_tx_iv3
											.setImageResource(R.drawable.evaluation_icon_1);
									skills_hall_info_tx_iv4
											.setImageResource(R.drawable.evaluation_icon_1);
									skills_hall_info_tx_iv5
											.setImageResource(R.drawable.evaluation_icon_3);
								}
								if (skillInformationPo.getData().getEvaluation()
										.equals("5")) {
									skills_hall_info_tx_iv1
											.setImageResource(R.drawable.evaluation_icon_1);
									skills_hall_info_tx_iv2
											.setImageResource(R.drawable.evaluation_icon_1);
									skills_hall_info_tx_iv3
											.setImageResource(R.drawable.evaluation_icon_1);
									skills_hall_info_tx_iv4
											.setImageResource(R.drawable.evaluation_icon_1);
									skills_hall_info_tx_iv5
											.setImageResource(R.drawable.evaluation_icon_1);
								}

								// The comment adapter gets the whole response object, not just a
								// list.
								skillsInfoCommentListAdapter = new SkillsInfoCommentListAdapter(
										skillInformationPo, SkillsHallInformation.this);
								skills_hall_info_list
										.setAdapter(skillsInfoCommentListAdapter);
								// Must run after setAdapter, because the height is measured from
								// the adapter's rows.
								setListViewHeightBasedOnChildren(skills_hall_info_list);
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							dialog.dismiss();
							// An error whose message contains "Request aborted" is dropped
							// silently; every other error, including one with a null message,
							// shows a server error toast.
							if (error.getMessage() != null
									&& error.getMessage().contains("Request aborted")) {
								return;
							} else {
								ToastUtils.DiyToast(getApplicationContext(),
										"服务器异常！");
							}

						}
					});
			// Sets a 500000 ms initial timeout, one retry and a backoff multiplier of 1.0, so the
			// retry keeps the same timeout.
			gsonRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
			VolleyNet.mQueue.add(gsonRequest);
		}

	}

	/***
	 * 根据子项重新计算ListView的高度
	 * 
	 * @param listView
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		// Returns without change if there is no list or no adapter yet.
		if (listView == null)
			return;

		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		// Starts from 10 pixels of slack before adding the rows.
		int totalHeight = 0 + 10;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			// Each row is built fresh with no recycled view and measured with unspecified specs,
			// so its natural height counts whatever the list's width is.
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Adds one divider between each pair of rows. Three rows of 100 px with 2 px dividers give
		// 10 + 300 + 2 × 2 = 314. With no rows the count term is −1, so the result is 10 minus one
		// divider height.
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// The fixed height lets the list show every row at full size instead of scrolling inside
		// its own bounds.
		listView.setLayoutParams(params);
	}

	/** 展示图片 */

	class SkillImagePaper extends PagerAdapter {
		/**
		 * Image paths, one page each; getCount and the page counter both use their size.
		 */
		private List<String> ls;
		private Context context;
		private LayoutInflater inflater;
		protected ImageLoader imageLoader = ImageLoader.getInstance();
		DisplayImageOptions options;

		private static final String STATE_POSITION = "STATE_POSITION";

		int initialPage;

		/**
		 * Only ls, context and inflater are set; options and initialPage are never assigned here.
		 */
		public SkillImagePaper(List<String> ls, Context context) {
			this.ls = ls;
			this.context = context;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the page view that instantiateItem returned for this position.
			container.removeView((View) object);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return ls.size();
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			// Inflates without attaching, since the view is added to the pager by hand below.
			View imageLayout = inflater
					.inflate(R.layout.skill_hall_image_viewpager_item, view,
							false);
			ImageView imageView = (ImageView) imageLayout
					.findViewById(R.id.image);
			final ProgressBar spinner = (ProgressBar) imageLayout
					.findViewById(R.id.loading);
			// Spaces are stripped from the path before the image host is prepended; for example "
			// /p/a b.jpg" loads "/p/ab.jpg".
			String imagePath = ls.get(position).replaceAll(" ", "");
			ImageLoader.getInstance().displayImage("http://img.site.example"+imagePath, imageView,
					MyApplication.options, new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}

						@Override
						public void onLoadingFailed(String imageUri,
								View view, FailReason failReason) {
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							// The spinner is hidden only on success; on failure or cancel it stays
							// visible.
							spinner.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingCancelled(String imageUri,
								View view) {
						}
					});

			((ViewPager) view).addView(imageLayout, 0);
			// The layout view itself is the page key, which isViewFromObject checks against.
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Matches a child view to its page only when it is the same object that
			// instantiateItem returned.
			return view.equals(object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// Saves no state, so restoreState has nothing to restore.
			return null;
		}

		@Override
		public void setPrimaryItem(View container, int position, Object object) {
			// Runs whenever the shown page settles and writes a 1-based counter, for example "2/3"
			// on the second of three pages.
			super.setPrimaryItem(container, position, object);
			skills_hall_info_pagerNums.setText(new StringBuilder()
					.append(position + 1).append("/").append(this.ls.size())
					.toString());
		}

		@Override
		public void startUpdate(View container) {
		}
	}

	private String take_ove = "";

	/**
	 * Fetches the listing owner's member info as raw text, then hands off to handlerl to open the
	 * chat.
	 */
	private void initGirlData() {
		if (!NetSattusUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, "网络开小差了", 5000).show();
			return;
		} else {
			dialog.show();
			// The uid comes from the loaded listing, so this needs the detail response to have
			// arrived.
			String url = "http://api.site.example/v1/member/memberinfo.html?uid="
					+ skillInformationPo.getData().getMember_id();
			VolleyNet.Http_net(this);
			StringRequest stringRequest = new StringRequest(url,
					new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							// The response is parsed as UserInfo for a male owner and as
							// WomanUserInfo for any other value, matching the sex test in onClick.
							Gson gson = new Gson();
							dialog.dismiss();
							if (skillInformationPo.getData().getSex()
									.equals("male")) {
								// The parsed object is stored in a field before the message is
								// sent, because the handler reads it from there.
								userInfo= gson.fromJson(response, UserInfo.class);
								handlerl.sendEmptyMessage(2);
							} else {
								womanUserInfo = gson.fromJson(response,WomanUserInfo.class);
								handlerl.sendEmptyMessage(1);
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// On failure it only closes the dialog; no message is shown and chat
							// is not opened.
							dialog.dismiss();
						}
					});
			// Same retry policy as the detail request: a 500000 ms timeout and one retry.
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
			VolleyNet.mQueue.add(stringRequest);
		}
	}

	/**
	 * Created during activity construction on the main thread, so messages are handled on the main
	 * looper. what 2 is the male path and what 1 the female path.
	 */
	private Handler handlerl = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:// 点击男人的聊天进入

				// Chat parameters go through static MyApplication fields rather than intent
				// extras, so they must all be set before startActivity.
				Intent intent = new Intent(SkillsHallInformation.this,ChatActivity.class);
				MyApplication.userId = userInfo.getData().getPhone();
				MyApplication.id = userInfo.getData().getId();
				MyApplication.url = userInfo.getData().getFace_s();
				MyApplication.nicakName = userInfo.getData().getNickname();
				MyApplication.sex = userInfo.getData().getSex();
				// The male path sets fixed take_over and needVip values, while the female path
				// below copies both from the profile.
				MyApplication.take_over = "0";
				MyApplication.needVip = "";
				MyApplication.filepath = "";
				MyApplication.ischat = "0";
				MyApplication.giftName = "";
				MyApplication.isChatred="";
				MyApplication.money1 = "";
				startActivity(intent);
				break;

			case 1://女人的聊天窗口
				Intent intent1 = new Intent(SkillsHallInformation.this,ChatActivity.class);
				MyApplication.userId = womanUserInfo.getData().getPhone();
				MyApplication.id = womanUserInfo.getData().getId();
				MyApplication.url =womanUserInfo.getData().getFace_s();
				MyApplication.nicakName = womanUserInfo.getData().getNickname();
				MyApplication.sex = womanUserInfo.getData().getSex();
				// The female profile supplies take_over and needVip; the other per-chat values are
				// reset to the same defaults as the male path.
				MyApplication.take_over = womanUserInfo.getData().getTake_over();
				MyApplication.needVip = womanUserInfo.getData().getNeedVip();
				MyApplication.filepath = "";
				MyApplication.ischat = "0";
				MyApplication.giftName = "";
				MyApplication.isChatred="";
				MyApplication.money1 = "";
				startActivity(intent1);
				break;
			}
		}
	};
	/**
	 * Filled in initGirlData's response and read in handleMessage; only one of the two is set for
	 * a given chat.
	 */
	private UserInfo userInfo;
	private WomanUserInfo womanUserInfo;
}
