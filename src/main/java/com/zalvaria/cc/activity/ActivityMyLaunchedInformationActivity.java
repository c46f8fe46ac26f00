/*
 * Shows the details of an activity the user launched, loaded by the id passed in the starting
 * Intent, and lets the user open an edit screen or delete the activity. onCreate binds the views,
 * then initData shows the loading dialog and posts a request whose reply arrives at handler with
 * code 1. That case stores the parsed Activity_Data_More and fills the text fields, the images and
 * a single-row grid of enrolled members. The delete action goes through getDelete, whose reply
 * goes to handler1; on success code "0" it sets MyApplication.isDeatSuccess and closes the screen.
 * Both handlers dismiss the shared dialog first, and activity_Data_More stays null until the first
 * reply arrives, so grid taps and the edit button rely on it.
 */
package com.zalvaria.cc.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.home.Personal_home.PersonalhomePageActivity;
import com.zalvaria.cc.home.Personal_home.PersonhomePagMan;
import com.zalvaria.cc.PublicActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.adapter.ActivityMoreJoinListAdapter;
import com.zalvaria.cc.beans.activity.Activity_Data_More;
import com.zalvaria.cc.circularyImage.CircularImage;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.DateUtil;
import com.zalvaria.cc.utils.HttpUtil;
import com.zalvaria.cc.utils.LoadingDialog;
import com.zalvaria.cc.utils.UserDefinedDialog;

/**
 * 类：我发起的活动详情页
 */
public class ActivityMyLaunchedInformationActivity extends PublicActivity implements View.OnClickListener {

	private ImageView act_more_iv_backImg,top_iv_return;

	private CircularImage act_more_iv_userImg;

	private GridView act_more_gr_regisation_list;

	private TextView act_more_tx_address, act_more_tx_title,
			act_more_tx_bt_registration, act_more_tx_tx_nickName,
			act_more_tx_tx_age_sex, act_more_tx_tx_registrationNum,
			act_more_tx_tx_date, act_more_tx_type, act_more_tx_tx_only,
			act_more_tx_intro,top_tv_left,toptitle_name1;

	private ActivityMoreJoinListAdapter activityMoreJoinListAdapter;

	private LinearLayout act_more_lin_shape, act_more_lin_chat,top_Left_bton,top_right_bton;

	/**
	 * Parsed detail response, null until handler receives code 1; read later by the grid click
	 * listener and by the edit button.
	 */
	private Activity_Data_More activity_Data_More;

	/**
	 * Screen density read when the reply arrives, used to turn the 50 dp cell and the 2 dp gap
	 * into pixels.
	 */
	private float density;

	/**
	 * Shared by initData, getDelete and both handlers, and each handler dismisses it on whatever
	 * message arrives.
	 */
	LoadingDialog dialog;

	/**
	 * Activity id from the launching Intent's "id" extra, appended to both request URLs; it is
	 * null if the extra is absent.
	 */
	private String id;
	
	private ImageView top_iv_right;
	private TextView top_tv_right;
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Page-start and session-resume analytics calls; onPause ends the same page name, so the
		// two strings must stay equal.
		MobclickAgent.onPageStart("ActivityMyLaunchedInformationActivity");
	    MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ActivityMyLaunchedInformationActivity");
	    MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resets the shared MyApplication.isNet flag to true as this screen is destroyed.
		MyApplication.isNet=true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here: the dialog must exist before initData shows it, id must be read
		// before initData builds the URL, and initView must bind the grid before the click
		// listener is attached to it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mylaunched_activity_more);

		dialog = new LoadingDialog(ActivityMyLaunchedInformationActivity.this);

		id = getIntent().getStringExtra("id");

		initView();

		initData();
		
		act_more_gr_regisation_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Picks the member home page by sex: "female" opens PersonalhomePageActivity and
				// any other value opens PersonhomePagMan, each with the member id as the "id"
				// extra. position is used directly as an index into getEnrollList().
				if(activity_Data_More.getData().getEnrollList().get(position).getSex().equals("female")){
					Intent people_Intent = new Intent(ActivityMyLaunchedInformationActivity.this, PersonalhomePageActivity.class); 
					people_Intent.putExtra("id", activity_Data_More.getData().getEnrollList().get(position).getMember_id()); 
					startActivity(people_Intent);
				}else{
					Intent people_Intent = new Intent(ActivityMyLaunchedInformationActivity.this, PersonhomePagMan.class); 
					people_Intent.putExtra("id", activity_Data_More.getData().getEnrollList().get(position).getMember_id()); 
					startActivity(people_Intent);
				}
			}
		});
	}

	private void initView() {
		
	    // Binds the title bar and detail views, and registers this activity as the click listener
	    // for back, the two bottom layouts, the registration text and the right button.
	    top_right_bton = (LinearLayout) findViewById(R.id.top_right_bton);
		top_iv_right = (ImageView) findViewById(R.id.top_iv_right);
		top_tv_right = (TextView) findViewById(R.id.top_tv_right);
		
		// Restyles the shared right title button so it serves as the edit entry handled in
		// onClick.
		top_iv_right.setBackgroundResource(R.drawable.install_arrow_white_right);
		top_right_bton.setBackgroundResource(R.drawable.yt_reg_btn_shape_boder);
		top_tv_right.setText("修改");
		
		act_more_iv_backImg = (ImageView) findViewById(R.id.act_more_iv_backImg);
		top_iv_return = (ImageView) findViewById(R.id.top_iv_return);

		act_more_iv_backImg = (ImageView) findViewById(R.id.mylan_act_more_iv_backImg);
		top_iv_return = (ImageView) findViewById(R.id.top_iv_return);

		act_more_iv_userImg = (CircularImage) findViewById(R.id.mylan_act_more_iv_userImg);
		act_more_gr_regisation_list = (GridView) findViewById(R.id.mylan_act_more_gr_regisation_list);
		act_more_tx_address = (TextView) findViewById(R.id.mylan_act_more_tx_address);
		act_more_tx_title = (TextView) findViewById(R.id.mylan_act_more_tx_title);
		act_more_tx_bt_registration = (TextView) findViewById(R.id.mylan_act_more_tx_bt_registration);
		act_more_tx_tx_nickName = (TextView) findViewById(R.id.mylan_act_more_tx_tx_nickName);
		act_more_tx_tx_age_sex = (TextView) findViewById(R.id.mylan_act_more_tx_tx_age_sex);
		act_more_tx_tx_registrationNum = (TextView) findViewById(R.id.mylan_act_more_tx_tx_registrationNum);
		act_more_tx_tx_date = (TextView) findViewById(R.id.mylan_act_more_tx_tx_date);
		act_more_tx_type = (TextView) findViewById(R.id.mylan_act_more_tx_type);
		act_more_tx_tx_only = (TextView) findViewById(R.id.mylan_act_more_tx_tx_only);
		
		top_tv_left = (TextView) findViewById(R.id.top_tv_left);
		act_more_tx_intro = (TextView) findViewById(R.id.mylan_act_more_tx_intro);
		top_tv_left.setText("返回");
		toptitle_name1 = (TextView) findViewById(R.id.toptitle_name1);
		toptitle_name1.setText("活动详情");
		act_more_lin_shape = (LinearLayout) findViewById(R.id.mylan_act_more_lin_shape);
		act_more_lin_chat = (LinearLayout) findViewById(R.id.mylan_act_more_lin_chat);
		top_Left_bton = (LinearLayout) findViewById(R.id.top_Left_bton);
		
		top_Left_bton= (LinearLayout) findViewById(R.id.top_Left_bton);
		
		top_Left_bton.setOnClickListener(this);
		
		act_more_lin_shape.setOnClickListener(this);
		act_more_lin_chat.setOnClickListener(this);
		
		act_more_tx_bt_registration.setOnClickListener(this);
		top_right_bton.setOnClickListener(this);
		
	}

	// 请求活动详情
	private void initData() {

		// Shown before the request is sent; handler dismisses it whatever code the reply carries.
		dialog.show();

		String url = "http://app.service.example/v1/member/showactivity.html?id=" + id;

		// Passes Activity_Data_More as the target class and 1 as the message code, which handler's
		// case 1 matches when it reads the parsed object from the "obj" key.
		HttpUtil.postgsonobj(getApplicationContext(), url,
				handler, Activity_Data_More.class, 1, null, new String[0]);
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			// Dismissed first, so the dialog closes on success, error and unknown codes alike.
			dialog.dismiss();

			switch (msg.what) {
			case 1:

				// Kept in the field so later clicks can read the loaded data.
				activity_Data_More = (Activity_Data_More) msg.getData()
						.getSerializable("obj");

				ImageLoader.getInstance().displayImage(
						"http://img.service.example"
								+ activity_Data_More.getData().getActivityInfo()
										.getFace_s(), act_more_iv_userImg);

				// The pic value can hold several paths separated by '|'; only the first is shown,
				// so "a.jpg|b.jpg" loads "a.jpg" from the image host.
				ImageLoader.getInstance().displayImage(
						"http://img.service.example"
								+ activity_Data_More.getData().getActivityInfo()
										.getPic().split("\\|")[0], act_more_iv_backImg);

				act_more_tx_address.setText(activity_Data_More.getData() // 活动地址
						.getActivityInfo().getAddress());
				// The count is the size of the enrolled list, so 3 entries gives "3人报名".
				act_more_tx_tx_registrationNum.setText(activity_Data_More // 报名人数
						.getData().getEnrollList().size() + "人报名");
				// The date is skipped when it is null or the literal text "null"; otherwise it is
				// parsed as a long, so a non-numeric value throws NumberFormatException.
				if (activity_Data_More.getData().getActivityInfo().getDate() == null
						|| activity_Data_More.getData().getActivityInfo()
								.getDate().equals("null")) {
				} else {
					act_more_tx_tx_date.setText(DateUtil
							.DateS(Long.parseLong(activity_Data_More.getData() // 活动时间
									.getActivityInfo().getDate())));
				}
				act_more_tx_tx_nickName.setText(activity_Data_More.getData() // 昵称
						.getActivityInfo().getNickname());
				act_more_tx_title.setText(activity_Data_More.getData() // 标题
						.getActivityInfo().getTitle());
				// Only "male" gets the male label; any other sex value gets the female label.
				if (activity_Data_More.getData() // 性别 年龄
						.getActivityInfo().getSex().equals("male")) {
					act_more_tx_tx_age_sex.setText("男 "
							+ activity_Data_More.getData().getActivityInfo()
									.getAge());
				} else {
					act_more_tx_tx_age_sex.setText("女 "
							+ activity_Data_More.getData().getActivityInfo()
									.getAge());
				}
				// A pay method other than Me, You or AA leaves the label text unchanged.
				if (activity_Data_More.getData().getActivityInfo()
						.getPay_method().equals("Me")) { // 付款方式
					act_more_tx_type.setText("我请客");
				} else if (activity_Data_More.getData().getActivityInfo()
						.getPay_method().equals("You")) {
					act_more_tx_type.setText("求请客");
				} else if (activity_Data_More.getData().getActivityInfo()
						.getPay_method().equals("AA")) {
					act_more_tx_type.setText("AA制");
				}

				// Any value other than "Female" or "All" shows the men-only label.
				if (activity_Data_More.getData() // 性别限制
						.getActivityInfo().getSex_needs().equals("Female")) {
					act_more_tx_tx_only.setText("只限女士");
				} else if (activity_Data_More.getData().getActivityInfo()
						.getSex_needs().equals("All")) {
					act_more_tx_tx_only.setText("男女不限");
				} else {
					act_more_tx_tx_only.setText("只限男士");
				}

				act_more_tx_intro.setText(activity_Data_More.getData() // 活动介绍
						.getActivityInfo().getIntro());

				// When is_mine is "1" the registration button is removed from the layout.
				if (activity_Data_More.getData().getActivityInfo().getIs_mine()
						.equals("1")) {
					act_more_tx_bt_registration.setVisibility(View.GONE);
				}
				
				DisplayMetrics outMetrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(outMetrics);//获取屏幕像素信息
				density = outMetrics.density;

				ViewGroup.LayoutParams params = act_more_gr_regisation_list .getLayoutParams();//获取gridview的布局参数
				
				// The grid is sized as one row with as many columns as members: each gets 50 dp
				// plus a 2 dp gap, so 4 members at density 2.0 give 4*100 + 4*4 = 416 px.
				int itemWidth = (int) (50*density);//计算每个item单元格的宽度
				int spacingWidth = (int) (2*density);//计算item单元格间隔的宽度
				params.width = activity_Data_More.getData().getEnrollList().size()*itemWidth+activity_Data_More.getData().getEnrollList().size()*spacingWidth;//为GridView设置宽度

				// NO_STRETCH keeps each column at itemWidth instead of spreading the columns over
				// the set width.
				act_more_gr_regisation_list.setStretchMode(GridView.NO_STRETCH);
				act_more_gr_regisation_list.setNumColumns(activity_Data_More.getData().getEnrollList().size());//设置GridView的的条数
				act_more_gr_regisation_list.setHorizontalSpacing(spacingWidth);
				act_more_gr_regisation_list.setColumnWidth(itemWidth);//设置每个单元格的宽度
				act_more_gr_regisation_list.setLayoutParams(params);
				
				activityMoreJoinListAdapter = new ActivityMoreJoinListAdapter(
						activity_Data_More,
						ActivityMyLaunchedInformationActivity.this);
				act_more_gr_regisation_list // 报名好友
						.setAdapter(activityMoreJoinListAdapter);
				//设置报名状态
				if((Integer.parseInt(activity_Data_More.getData().getActivityInfo().getEnroll_id()))==0){
					// An enroll_id of 0 shows the sign-up label and a positive value shows the
					// cancel label; a negative value leaves the text as it is, and a non-numeric
					// value throws when parsed.
					act_more_tx_bt_registration.setText("报名约Ta");
				}else if((Integer.parseInt(activity_Data_More.getData().getActivityInfo().getEnroll_id()))>0){
					act_more_tx_bt_registration.setText("取消报名");
				}
				

				break;

			case 2:

				// Success is reported only when successCode is "0"; any other value shows nothing
				// in this case.
				String ss2 = msg.getData().getString("successCode");
				if (ss2.equals("0")) {
					new UserDefinedDialog(
							ActivityMyLaunchedInformationActivity.this,
							"操作成功！", null, null).show();
				}

				break;

			case 11:

				// Failure is reported for any successCode other than "0".
				String ss4 = msg.getData().getString("successCode");

				if (!ss4.equals("0")) {
					new UserDefinedDialog(
							ActivityMyLaunchedInformationActivity.this,
							"操作失败！", null, null).show();
				}

				break;

			case 0:

				// Shows the error text carried by the reply.
				String error2 = msg.getData().getString("error");
				new UserDefinedDialog(ActivityMyLaunchedInformationActivity.this,
						error2, null, null).show();

				break;
			}
		}
	};
	
	// 删除活动请求
		private void getDelete() {

			// Posts the delete request for the same id with no target class and code 2, and routes
			// the reply to handler1 so that a successful delete also closes the screen.
			dialog.show();

			String url = "http://app.service.example/v1/member/delactivity.html?id=" + id;

			HttpUtil.postgsonobj(getApplicationContext(), url,
					handler1, null, 2, null, new String[0]);
		}
	// 删除活动的结果
		@SuppressLint("HandlerLeak")
		private Handler handler1 = new Handler() {

			// Same codes as handler, but a successful delete also sets a shared flag and finishes
			// the activity.
			public void handleMessage(Message msg) {

				dialog.dismiss();

				switch (msg.what) {

				case 2:

					String ss2 = msg.getData().getString("successCode");
					if (ss2.equals("0")) {
						new UserDefinedDialog(
								ActivityMyLaunchedInformationActivity.this,
								"操作成功！", null, null).show();
						// Sets the shared MyApplication.isDeatSuccess flag; finish then closes
						// this screen right after the success dialog is shown.
						MyApplication.isDeatSuccess=true;
						finish();
					}

					break;

				case 11:

					String ss4 = msg.getData().getString("successCode");

					if (!ss4.equals("0")) {
						new UserDefinedDialog(
								ActivityMyLaunchedInformationActivity.this,
								"操作失败！", null, null).show();
					}

					break;

				case 0:

					String error2 = msg.getData().getString("error");
					new UserDefinedDialog(ActivityMyLaunchedInformationActivity.this,
							error2, null, null).show();

					break;
				}
			}
		};

	@Override
	public void onClick(View v) {

		// Only back, edit and the layout bound as act_more_lin_chat have cases here; clicks from
		// the other registered views fall through with no action.
		switch (v.getId()) {

		case R.id.top_Left_bton: // 返回

			finish();

			break;
			
			case R.id.top_right_bton: // 修改活动
				if (activity_Data_More == null) break; // the event has not loaded yet

				// The id comes from the loaded data rather than from the Intent extra.
				Intent intent_age = new Intent(getApplicationContext(),
						UpdateActivitysActivity.class); 
				
				intent_age.putExtra("id", activity_Data_More.getData()
								.getActivityInfo().getId()); 
				startActivity(intent_age);

				break;
		case R.id.mylan_act_more_lin_chat: // 删除活动

			// The layout bound as act_more_lin_chat starts the deletion, sending the request right
			// away through getDelete.
			getDelete();

			break;
		}
	}
}
