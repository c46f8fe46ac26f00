/*
 * Runs the screen on which a user builds and submits a new activity post. onCreate fetches the
 * province and city list and fills the date-wheel entries, while radio-group listeners copy each
 * choice into string fields that hold the exact values sent to the server. Three popups supply the
 * rest: a wheel popup for date and time, a province and city wheel popup fed by the fetched list,
 * and a photo popup that leads to the camera or gallery, then cropping, then an upload on a
 * background thread. Network results and upload completion come back to handlerl as messages keyed
 * by code, and AddData checks the fields and posts the form.
 */
package com.zalvaria.cc.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.PublicActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.adapter.addActivityImageListAdapter;
import com.zalvaria.cc.beans.City;
import com.zalvaria.cc.beans.CityList;
import com.zalvaria.cc.beans.DataList;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.HttpUtil;
import com.zalvaria.cc.utils.LoadingDialog;
import com.zalvaria.cc.utils.SetHeadTools;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.UserDefinedDialog;
import com.zalvaria.cc.view.BitmapUtil;
import com.zalvaria.cc.wheel.CitySelectWheelAdapter;
import com.zalvaria.cc.wheel.CityWheelAdapter;
import com.zalvaria.cc.wheel.OnWheelChangedListener;
import com.zalvaria.cc.wheel.StrericWheelAdapter;
import com.zalvaria.cc.wheel.WheelView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 创建活动
 */
public class CreateActivitysActivity extends PublicActivity implements
		OnClickListener, OnWheelChangedListener {

	/**
	 * Index of the chosen province in cityList.getData(); updateCities sets it when the province
	 * wheel changes, and the city popup's OK button reads it.
	 */
	int pCurrent;
	/**
	 * Index of the chosen city within that province's city list, set in onChanged when the city
	 * wheel moves.
	 */
	int cid;

	private addActivityImageListAdapter activityImageListAdapter;

	WindowManager.LayoutParams lp;

	Window window;

	private TextView create_iv_Gifts, create_iv_gift;
	private TextView create_iv_nogift;// 单选 礼物

	private RadioButton create_rad_Me, create_rad_You, create_rad_AA;// 单选

	Date date1;

	private WheelView Morning, Hours, Month, Min;
	private GridView create_iv_addimg_gv_imageList;

	private RadioGroup create_rag_type, create_rag_sex, create_rag_feiyong,
			create_rag_gift;

	/** 吃饭 */
	private TextView create_iv_eat;
	/** 电影 */
	private TextView create_iv_movie;
	/** K歌 */
	private TextView create_iv_sing;
	/** 购物 */
	private TextView create_iv_shopping;

	/** 女士 */
	private RadioButton create_rad_woman;
	/** 男士 */
	private RadioButton create_rad_man;
	/** 不限性别 */
	private RadioButton create_rad_all;
	private RadioButton create_rad_eat, create_rad_movie, create_rad_sing,
			create_rad_shopping;
	private RadioButton create_rad_havegift, create_rad_gifts,
			create_rad_nogift;
	/**
	 * Count of valid DAY_OF_WEEK values; DateToWeek returns null for anything outside 1 to
	 * WEEKDAYS.
	 */
	public static final int WEEKDAYS = 7;

	SimpleDateFormat sdf;

	/**
	 * Weekday labels indexed by Calendar.DAY_OF_WEEK minus one, so index 0 is Sunday; each label
	 * ends up inside a date-wheel entry.
	 */
	public static String[] WEEK = { "周日 ", "周一", "周二", "周三", "周四", "周五", "周六" };

	public String[] prostrings;

	private float density;

	private TextView top_tv_right, create_et_msg;

	private EditText create_et_title;

	private EditText create_et_address;

	private DisplayMetrics dm;
	private Button create_bt_create;
	private TextView toptitle_name1, create_iv__select_date, create_iv_city,
			top_tv_left;
	private ImageView create_iv_addimg, top_iv_return, top_iv_right;
	private PopupWindow popWindow;
	private RelativeLayout create_lin__select_date, create_lin__select_city;
	private LinearLayout top_Left_bton, top_right_bton;
	private CityList cityList;

	private PopupWindow popUpWin;
	// List
	List<String> lsdate = new ArrayList<String>();
	/**
	 * Provinces copied from the fetched CityList when message 1 arrives.
	 */
	List<DataList> lspo = new ArrayList<DataList>();
	/**
	 * Receives the cities of the chosen province in updateCities.
	 */
	List<City> lsct = new ArrayList<City>();

	LoadingDialog dialog;

	// 照片上传参数
	private static final String IMAGE_UPLOAD_FACE = "ActivityImg.jpg";
	// 用来标识请求照相功能的activity
	private static final int CAMERA_REQUEST_CODE = 1;
	// 用来标识请求gallery的activity
	private static final int IMAGE_REQUEST_CODE = 0;
	// 用来标识请求裁剪图片后的activity
	private static final int RESULT_REQUEST_CODE = 2;
	// 拍照照片默认文件名
	private static final String IMAGE_FILE_NAME = "ImageActivity.jpg";

	int pid = 0;
	/**
	 * These fields hold the form values sent to the server. Each starts empty and is filled by a
	 * radio listener, a popup or an upload. pic holds the URL of the latest upload. AddData treats
	 * an empty value as missing, except gift_needs.
	 */
	private String type = "";
	private String pic = "";
	private String intro = "";
	private String province = "";
	private String date = "";
	private String cityid = "";
	private String pay_method = "";
	private String gift_needs = "";
	private String sex_needs = "";
	private PopupWindow popw;
	int width;
	/**
	 * URLs of uploaded pictures, one per successful upload; AddData requires at least one and
	 * sends them all, joined by strAnswer.
	 */
	List<String> lsimgUrl = new ArrayList<String>();
	/**
	 * Built on the main thread with the no-argument Handler constructor, so it handles messages on
	 * that thread's looper, including message 4 sent from the upload thread. Every message first
	 * dismisses the loading dialog that initData or AddData showed.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handlerl = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			dialog.dismiss();

			// msg.what tells which request finished. 0 carries an error text under "error". 1
			// carries the city list under "obj". 3 is the submit result and 11 another operation's
			// result; both carry "successCode", where "0" means success. 4 marks a finished
			// picture upload.
			switch (msg.what) {
			case 0:
				new UserDefinedDialog(CreateActivitysActivity.this, msg
						.getData().getString("error"), null, null).show();
				break;
			case 1:
				// Keeps the parsed list and copies its provinces into lspo; cityList stays null
				// until this case runs, and the city popup reads it.
				cityList = (CityList) msg.getData().getSerializable("obj");
				for (int i = 0; i < cityList.getData().size(); i++) {
					lspo.add(cityList.getData().get(i));
				}
				break;
			case 11:

				if (!msg.getData().getString("successCode").equals("0")) {
					new UserDefinedDialog(CreateActivitysActivity.this, "操作失败！",
							null, null).show();
				}
				break;
			case 3:
				// On success it shows a confirmation, logs the release event, sets
				// MyApplication.isDeatSuccess and closes the screen; any other code does nothing
				// here.
				if (msg.getData().getString("successCode").equals("0")) {
					new UserDefinedDialog(CreateActivitysActivity.this, "操作成功！",
							null, null).show();
					// 发布活动统计数据
					MobclickAgent.onEvent(CreateActivitysActivity.this,
							"release_activity");
					MyApplication.isDeatSuccess = true;
					CreateActivitysActivity.this.finish();
				}
				break;
			case 4:
				// The upload thread writes pic just before sending this message; rebuilding the
				// adapter over the same lsimgUrl makes the grid show the new picture.
				lsimgUrl.add(pic);
				activityImageListAdapter = new addActivityImageListAdapter(
						lsimgUrl, getApplicationContext());
				create_iv_addimg_gv_imageList
						.setAdapter(activityImageListAdapter);
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Each resume starts the analytics page timer and session and logs one release_tinto_dynamic
	 * event, so returning from the camera, gallery or crop screens logs it again.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CreateActivitysActivity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
		MobclickAgent.onEvent(this, "release_tinto_dynamic");
	}

	/**
	 * Closes the analytics page and session opened in onResume.
	 */
	@Override
	public void onPause() {
		super.onPause();
		// 统计页面
		MobclickAgent.onPageEnd("CreateActivitysActivity");
		MobclickAgent.onPause(this);
	}

	/**
	 * Sets the shared MyApplication.isNet flag to true as this screen is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.isNet = true;
	}

	/**
	 * The order matters here. initView must bind the views before initData shows the loading
	 * dialog and before the adapter is set on the grid. The lsdate entries built below must also
	 * exist before the date popup is first built, because initWheel reads that list.
	 */
	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_activitys);
		dialog = new LoadingDialog(this);
		initView();
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		initData();
		// 设置数据适配器
		activityImageListAdapter = new addActivityImageListAdapter(lsimgUrl,
				getApplicationContext());
		create_iv_addimg_gv_imageList.setAdapter(activityImageListAdapter);
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int nextyear = calendar.get(Calendar.YEAR) + 1;
		Calendar nowyear = Calendar.getInstance();
		Calendar nexty = Calendar.getInstance();
		// nowyear is 1 January of last year and nexty is 1 January of next year, both at the
		// current time of day, because set(year, month, day) leaves the time fields unchanged.
		nowyear.set(year - 1, 0, 1);
		nexty.set(nextyear, 0, 1);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting it always lands on the
		// Saturday before the current week. On a Wednesday (4) it goes back four days, and on a
		// Sunday (1) it goes back one. The date wheel therefore starts on that Saturday.
		calendar.add(Calendar.DAY_OF_YEAR, -calendar.get(Calendar.DAY_OF_WEEK));
		Calendar c = (Calendar) calendar.clone();

		// Both bounds are strict and also compare time of day. The lower bound lies in the previous
		// year, so a start day that falls back into December still fills the date wheel.
		while (c.before(nexty) && c.after(nowyear)) {
			Calendar calendar1 = Calendar.getInstance();
			date1 = calendar1.getTime();
			Date date = null;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// Rebuilding the day from its fields and parsing it back yields a Date at midnight of
			// that day. The month is 0-based in Calendar, hence the +1. The parser still accepts
			// the missing zero padding, as in yyyy-2-5.
			String strDate = new StringBuilder().append(c.get(Calendar.YEAR))
					.append("-").append((c.get(Calendar.MONTH) + 1))
					.append("-").append(c.get(Calendar.DAY_OF_MONTH))
					.toString();
			try {
				date = sdf.parse(strDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// Each entry is the date with a trailing space plus the weekday label, for example
			// "yyyy-MM-dd 周三"; from the Saturday start, index 0 is Saturday and index 4 is
			// Wednesday.
			lsdate.add(getStringDate(date) + DateToWeek(date));
			c.add(Calendar.DAY_OF_YEAR, 1);// 增加一天
		}

		/** 活动类型的监听 */
		create_rag_type
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// The strings stored here are the exact type values the server receives;
						// create_rad_shopping stores 运动.
						switch (checkedId) {
						case R.id.create_rad_shopping:
							/** 传入值 */
							type = "运动";
							break;
						case R.id.create_rad_sing:
							/** 传入值 */
							type = "K歌";
							break;
						case R.id.create_rad_eat:
							/** 传入值 */
							type = "吃饭";
							break;
						case R.id.create_rad_movie:
							/** 传入值 */
							type = "看电影";
							break;
						default:
							break;
						}

					}
				});

		/** 性别的监听 */
		create_rag_sex
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Stores the server's sex_needs value for the checked button; any other id
						// keeps the previous value.
						switch (checkedId) {
						case R.id.create_rad_man:
							/** 传入值 */
							sex_needs = "Male";
							break;
						case R.id.create_rad_woman:
							/** 传入值 */
							sex_needs = "Female";
							break;
						case R.id.create_rad_all:
							/** 传入值 */
							sex_needs = "All";
							break;
						default:
							break;
						}

					}
				});

		/** 费用的监听 */
		create_rag_feiyong
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Stores the pay_method value You, Me or AA for the checked button.
						switch (checkedId) {
						case R.id.create_rad_You:
							/** 传入值 */
							pay_method = "You";
							break;
						case R.id.create_rad_Me:
							/** 传入值 */
							pay_method = "Me";
							break;
						case R.id.create_rad_AA:
							/** 传入值 */
							pay_method = "AA";
							break;
						default:
							break;
						}

					}
				});

		/** 礼物的监听 */
		create_rag_gift
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Stores gift_needs as No, Sent or Receive; AddData sends this field even
						// if no button was ever checked.
						switch (checkedId) {
						case R.id.create_rad_nogift:
							/** 传入值 */
							gift_needs = "No";
							break;
						case R.id.create_rad_havegift:
							/** 传入值 */
							gift_needs = "Sent";
							break;
						case R.id.create_rad_gifts:
							/** 传入值 */
							gift_needs = "Receive";
							break;
						default:
							break;
						}

					}
				});

		// 设置点击事件处理
		create_iv_addimg_gv_imageList
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Any tile in the picture grid opens the same photo popup as the add
						// button, so tapping a picture adds another one; the position is ignored.
						showPopupWindowImg(view);
					}
				});
	}

	@SuppressLint("SimpleDateFormat")
	private void initData() {
		// Shows the loading dialog that handlerl dismisses when the reply arrives; the 1 passed
		// here matches the case in handlerl that stores the CityList.
		dialog.show();
		HttpUtil.postgsonobj(getApplicationContext(),
				"https://api.service.example/v1/member/citylist.html?pid=1", handlerl,
				CityList.class, 1, null, new String[] { "data" });
	}

	/**
	 * Reads the three text fields. If any required value is empty or no picture has been uploaded,
	 * it shows a prompt and prints every value. Otherwise it posts the form with code 3, and
	 * handlerl's case 3 handles the reply.
	 */
	private void AddData() {
		String title, address;
		title = create_et_title.getText().toString();
		address = create_et_address.getText().toString();
		intro = create_et_msg.getText().toString();
		/** 自定义 Toast 类 */
		ToastUtils.DiyToast(getApplicationContext(), type);
		// gift_needs is not part of this check, so a form with no gift choice is still sent, with
		// an empty gift_needs.
		if (title.equals("") || address.equals("") || intro.equals("")
				|| province.equals("") || cityid.equals("")
				|| pay_method.equals("") || sex_needs.equals("")
				|| type.equals("") || date.equals("") || lsimgUrl.size() == 0) {
			new UserDefinedDialog(this, "请填写完整的活动信息", null, null).show();
			System.out.println("title" + title + "address" + address + "intro"
					+ intro + "province" + province + "cityid" + cityid
					+ "pay_method" + pay_method + "sex_needs" + sex_needs
					+ "type" + type + "date" + date + "lsimgUrl"
					+ lsimgUrl.toString());
		} else {

			// The dialog stays up until handlerl receives the reply.
			dialog.show();

			String url = "https://api.service.example/v1/member/addactivity.html";
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("province", province));
			params.add(new BasicNameValuePair("cityid", cityid));
			params.add(new BasicNameValuePair("pay_method", pay_method));
			params.add(new BasicNameValuePair("title", title));
			params.add(new BasicNameValuePair("sex_needs", sex_needs));
			params.add(new BasicNameValuePair("type", type));
			// removeChineseCharacters strips only the Chinese weekday, so the spaces around it remain. "yyyy-MM-dd 周三
			// 07:30" is sent as "yyyy-MM-dd  07:30" with two spaces, and a Sunday entry, whose
			// label "周日 " carries its own trailing space, is sent with three.
			params.add(new BasicNameValuePair("date", removeChineseCharacters(date)));
			params.add(new BasicNameValuePair("address", address));
			// Sends every uploaded URL joined by strAnswer, not just the latest value of the pic
			// field.
			params.add(new BasicNameValuePair("pic", strAnswer()));
			params.add(new BasicNameValuePair("intro", intro));
			params.add(new BasicNameValuePair("gift_needs", gift_needs));
			HttpUtil.postgsonobj(getApplicationContext(), url, handlerl, null,
					3, params, new String[0]);
			System.out.println(params);

		}
	}

	/**
	 * Builds the value from List.toString. For example, a.jpg and b.jpg give "[a.jpg, b.jpg]"; the
	 * comma becomes a bar and the brackets are removed, giving "a.jpg| b.jpg" with the space kept.
	 * A single picture gives just its URL.
	 */
	private String strAnswer() {
		String joined = lsimgUrl.toString().replaceAll("\\,", "|")
				.replaceAll("\\[", "").replaceAll("\\]", "")
				.replaceAll("\\,", "|");
		return joined;

	}

	/**
	 * Binds every widget of activity_create_activitys and sets the top bar labels; the create
	 * button and the right top button both reach AddData through onClick.
	 */
	private void initView() {
		toptitle_name1 = (TextView) findViewById(R.id.toptitle_name1);
		create_iv__select_date = (TextView) findViewById(R.id.create_iv__select_date);
		create_iv_city = (TextView) findViewById(R.id.create_iv_city);
		create_et_msg = (EditText) findViewById(R.id.create_et_msg);
		create_et_title = (EditText) findViewById(R.id.create_et_title);
		create_et_address = (EditText) findViewById(R.id.create_et_address);
		create_bt_create = (Button) findViewById(R.id.create_bt_create);
		create_iv_addimg = (ImageView) findViewById(R.id.create_iv_addimg);
		create_iv_eat = (TextView) findViewById(R.id.create_iv_eat);
		create_iv_movie = (TextView) findViewById(R.id.create_iv_movie);
		create_iv_sing = (TextView) findViewById(R.id.create_iv_sing);
		create_iv_shopping = (TextView) findViewById(R.id.create_iv_shopping);
		create_iv_nogift = (TextView) findViewById(R.id.create_iv_nogift);
		create_iv_Gifts = (TextView) findViewById(R.id.create_iv_Gifts);
		create_iv_gift = (TextView) findViewById(R.id.create_iv_gift);
		create_lin__select_date = (RelativeLayout) findViewById(R.id.create_lin__select_date);
		create_lin__select_city = (RelativeLayout) findViewById(R.id.create_lin__select_city);
		create_rag_type = (RadioGroup) findViewById(R.id.create_rag_type);
		create_rag_sex = (RadioGroup) findViewById(R.id.create_rag_sex);
		create_rag_feiyong = (RadioGroup) findViewById(R.id.create_rag_feiyong);
		create_rag_gift = (RadioGroup) findViewById(R.id.create_rag_gift);
		create_rad_eat = (RadioButton) findViewById(R.id.create_rad_eat);
		create_rad_movie = (RadioButton) findViewById(R.id.create_rad_movie);
		create_rad_sing = (RadioButton) findViewById(R.id.create_rad_sing);
		create_rad_shopping = (RadioButton) findViewById(R.id.create_rad_shopping);
		create_rad_woman = (RadioButton) findViewById(R.id.create_rad_woman);
		create_rad_man = (RadioButton) findViewById(R.id.create_rad_man);
		create_rad_all = (RadioButton) findViewById(R.id.create_rad_all);
		create_rad_Me = (RadioButton) findViewById(R.id.create_rad_Me);
		create_rad_You = (RadioButton) findViewById(R.id.create_rad_You);
		create_rad_AA = (RadioButton) findViewById(R.id.create_rad_AA);
		create_rad_nogift = (RadioButton) findViewById(R.id.create_rad_nogift);
		create_rad_havegift = (RadioButton) findViewById(R.id.create_rad_havegift);
		create_rad_gifts = (RadioButton) findViewById(R.id.create_rad_gifts);
		create_iv_addimg_gv_imageList = (GridView) findViewById(R.id.create_iv_addimg_gv_imageList);
		toptitle_name1 = (TextView) findViewById(R.id.toptitle_name1);
		top_tv_right = (TextView) findViewById(R.id.top_tv_right);
		top_tv_right.setText("完成");
		top_tv_left = (TextView) findViewById(R.id.top_tv_left);
		top_tv_left.setText("返回");
		top_Left_bton = (LinearLayout) findViewById(R.id.top_Left_bton);
		top_right_bton = (LinearLayout) findViewById(R.id.top_right_bton);
		top_iv_return = (ImageView) findViewById(R.id.top_iv_return);
		top_iv_right = (ImageView) findViewById(R.id.top_iv_right);

		// 点击事件处理
		top_Left_bton.setOnClickListener(this);
		top_right_bton.setOnClickListener(this);
		create_lin__select_date.setOnClickListener(this);
		create_lin__select_city.setOnClickListener(this);
		create_iv_addimg.setOnClickListener(this);
		create_bt_create.setOnClickListener(this);

		create_et_msg
				.setHint("    请详细描述活动的主题，活动内容，填写的越详细会吸引报名者");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.create_lin__select_date:
			showPopupWindow(create_lin__select_date);
			break;
		case R.id.create_lin__select_city:
			/** 城市 */
			showPopupWindowCity(create_lin__select_city);
			break;
		case R.id.create_iv_addimg:
			/** 照片 */
			showPopupWindowImg(create_iv_addimg);
			break;
		case R.id.create_bt_create:
			/** 完成活动 */
			AddData();
			break;
		case R.id.top_Left_bton:
			/** 关闭 */
			CreateActivitysActivity.this.finish();
			break;
		case R.id.top_right_bton:
			/** 完成 */
			AddData();
			break;
		default:
			break;
		}
	}

	// 获取时间日期
	@SuppressLint("SimpleDateFormat")
	public static String getStringDate(Date currentTime) {
		// The pattern ends with a space, which separates the date from the weekday label appended
		// in onCreate.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd ");

		return formatter.format(currentTime);
	}

	// 获取时分秒
	@SuppressLint("SimpleDateFormat")
	public static String getStringdate(String date) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm");

		return formatter.format(date);
	}

	/**
	 * 弹出下拉框选择日期
	 * 
	 * @param parent
	 */
	private void showPopupWindow(View parent) {
		// The popup and its four wheels are built on the first call only and then reused, so the
		// wheels keep their last position. While the popup shows, the screen behind is dimmed to
		// alpha 0.5. Cancel, OK and the dismiss listener each set alpha back to 1.
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		if (popUpWin == null) {
			View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.passw_layout, null);
			Button btn_CancelMachine = (Button) view
					.findViewById(R.id.buttonCanl);
			Button btn_OKMachine = (Button) view.findViewById(R.id.button_ok);
			Month = (WheelView) view.findViewById(R.id.passw_4);
			Morning = (WheelView) view.findViewById(R.id.passw_1);
			Hours = (WheelView) view.findViewById(R.id.passw_3);
			Min = (WheelView) view.findViewById(R.id.passw_2);
			dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			// Full screen width and content height, shown at the bottom of the screen.
			popUpWin = new PopupWindow(view, dm.widthPixels,
					LayoutParams.WRAP_CONTENT);
			List<String> lshour = new ArrayList<String>();
			// 添加小时
			for (int i = 0; i <= 12; i++) {
				if (i < 10) {
					lshour.add("0" + i);
				} else {
					lshour.add(i + "");
				}
			}
			List<String> lsMin = new ArrayList<String>();
			// Minute entries 00 to 59, two digits each.
			for (int i = 0; i < 60; i++) {
				if (i < 10) {
					lsMin.add("0" + i);
				} else {
					lsMin.add(i + "");
				}
			}
			List<String> lsdd = new ArrayList<String>();
			lsdd.add("上午");
			lsdd.add("下午");
			// passw_4 holds 上午 and 下午, passw_1 the hours, passw_3 the date entries from lsdate and
			// passw_2 the minutes; initWheel chooses each wheel's starting item by its id.
			initWheel(view, R.id.passw_4, lsdd);
			initWheel(view, R.id.passw_1, lshour);
			initWheel(view, R.id.passw_3, lsdate);
			initWheel(view, R.id.passw_2, lsMin);
			btn_CancelMachine.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popUpWin.dismiss();
					lp.alpha = 1f;
					getWindow().setAttributes(lp);
				}
			});
			btn_OKMachine.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popUpWin.dismiss();
					lp.alpha = 1f;
					getWindow().setAttributes(lp);
					// The indices are read first because the afternoon case uses the hour index,
					// not its text. 下午 with hour 03 (index 3) becomes "15", while 上午 07 stays "07"
					// and 下午 12 stays "12".
					int dateIndex = getWheelValueId(view, R.id.passw_3);
					int ampmIndex = getWheelValueId(view, R.id.passw_4);
					int hourIndex = getWheelValueId(view, R.id.passw_1);
					int minIndex = getWheelValueId(view, R.id.passw_2);
					String hour = getWheelValue(view, R.id.passw_1, hourIndex);
					if (ampmIndex == 1 && hourIndex < 12) {
						hour = String.valueOf(hourIndex + 12);
					}
					// The result has the form "<date entry> HH:mm", for example "yyyy-MM-dd 周三
					// 07:30". The same text goes into the date field and, through removeChineseCharacters, to the
					// server.
					date = getWheelValue(view, R.id.passw_3, dateIndex) + " "
							+ hour
							+ ":"
							+ getWheelValue(view, R.id.passw_2, minIndex);
					create_iv__select_date.setText(date);
				}
			});
		}

		// Applied on every show, not just when the popup is created.
		popUpWin.setFocusable(true);
		popUpWin.setOutsideTouchable(true);
		popUpWin.setBackgroundDrawable(new BitmapDrawable());
		popUpWin.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

		lp.alpha = 0.5f; // 0.0-1.0
		getWindow().setAttributes(lp);
		// Set again on each show, replacing the earlier listener; it also runs when the Cancel or
		// OK button dismisses the popup.
		popUpWin.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				popUpWin.dismiss();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
	}

	/**
	 * Built once, like the date popup. setUpData and setUpListener rely on cityList from
	 * handlerl's case 1. The OK button turns the wheel indices pCurrent and cid into the province
	 * id, the city id and the displayed province-plus-city name.
	 */
	private void showPopupWindowCity(View parent) {
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		if (popWindow == null) {
			View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.popwindow_city_list, null);
			Button btn_CancelMachine = (Button) view
					.findViewById(R.id.buttonCanl);
			Button btn_OKMachine = (Button) view.findViewById(R.id.button_ok);

			mViewProvince = (WheelView) view.findViewById(R.id.id_province);
			mViewCity = (WheelView) view.findViewById(R.id.id_city);

			dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			popWindow = new PopupWindow(view, dm.widthPixels,
					LayoutParams.WRAP_CONTENT);
			// 设置适配器
			setUpData();
			// 设置监听
			setUpListener();
			btn_CancelMachine.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popWindow.dismiss();
					lp.alpha = 1f;
					getWindow().setAttributes(lp);
				}
			});
			btn_OKMachine.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popWindow.dismiss();
					lp.alpha = 1f;
					// pCurrent and cid are the indices last recorded by updateCities and
					// onChanged; if neither wheel was moved, both keep their field default of 0.
					province = cityList.getData().get(pCurrent).getProId();
					cityid = cityList.getData().get(pCurrent).getCityList()
							.get(cid).getCityId();
					create_iv_city.setText(cityList.getData().get(pCurrent)
							.getProName()
							+ cityList.getData().get(pCurrent).getCityList()
									.get(cid).getCityName());
				}
			});
		}

		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

		lp.alpha = 0.5f; // 0.0-1.0
		getWindow().setAttributes(lp);
		popWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				popWindow.dismiss();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
	}

	private WheelView getWheel(View v, int id) {
		return (WheelView) v.findViewById(id);
	}

	/**
	 * The date wheel starts on item 4, the Wednesday of the current week as built in onCreate. The
	 * 上午/下午 wheel is given item 2. The hour and minute wheels start at 0, and only they are made
	 * cyclic. Every wheel shows five rows and scrolls with an overshoot interpolator.
	 */
	private void initWheel(View vv, int id, List<String> strContents) {
		WheelView wheel = getWheel(vv, id);
		wheel.setAdapter(new StrericWheelAdapter(strContents));
		if (id == R.id.passw_3) {
			wheel.setCurrentItem(4);
		} else if (id == R.id.passw_4)
			wheel.setCurrentItem(2);
		else {
			wheel.setCurrentItem(0);
			wheel.setCyclic(true);
		}
		wheel.setVisibleItems(5);
		wheel.setInterpolator(new AnticipateOvershootInterpolator());
	}

	/**
	 * Looks up the wheel by id and asks it for the entry at the given index; callers pass that
	 * wheel's current index.
	 */
	private String getWheelValue(View v, int id, int index) {
		return getWheel(v, id).getCurrentItemValue(index);
	}

	private int getWheelValueId(View v, int id) {
		return getWheel(v, id).getCurrentItem();
	}

	// 判断星期
	public static String DateToWeek(Date date) {
		// DAY_OF_WEEK is 1 for Sunday through 7 for Saturday, so a Wednesday (4) gives WEEK[3],
		// 周三.
		Calendar cal = Calendar.getInstance(); // 获得一个日历
		cal.setTime(date); // 设置当前时间,月份是从0月开始计算
		int dayIndex = cal.get(Calendar.DAY_OF_WEEK);
		if (dayIndex < 1 || dayIndex > WEEKDAYS) {
			return null;
		}
		return WEEK[dayIndex - 1];
	}

	// 去掉字符串中的汉字
	public String removeChineseCharacters(String text) {
		// The range U+4E00 to U+9FA5 covers the common CJK ideographs, so digits, dashes, colons
		// and spaces pass through unchanged; only AddData calls this, on the date value.
		String reg = "[\\u4E00-\\u9FA5]";
		Pattern pat = Pattern.compile(reg);
		Matcher mat = pat.matcher(text);
		return mat.replaceAll("");
	}

	// Wheel scrolled flag
	private boolean wheelScrolled = true;

	// City
	private WheelView mViewProvince;

	/**
	 * mViewProvince and mViewCity are the city popup's wheels, bound when it is first built;
	 * onChanged tells them apart by reference.
	 */
	private WheelView mViewCity;

	// Wheel changed listener
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Both wheels report here through setUpListener. A province change reloads the city wheel;
		// a city change stores cid and shows the province and city names as a toast.
		if (wheel == mViewProvince) {
			updateCities();
		}
		if (wheel == mViewCity) {
			cid = mViewCity.getCurrentItem();
			ToastUtils.DiyToast(
					this.getApplicationContext(),
					cityList.getData().get(pCurrent).getProName()
							+ cityList.getData().get(pCurrent).getCityList()
									.get(cid).getCityName());

		}
	}

	/**
	 * Sets listeners
	 */
	private void setUpListener() {
		// 当省份的值改变事监听
		mViewProvince.addChangingListener(this);

		// 当城市的值改变是监听
		mViewCity.addChangingListener(this);
	}

	/**
	 * Updates city
	 */
	private void updateCities() {
		// Reads the province index, fills the city wheel from that province's city list and moves
		// the wheel back to the first city.
		pCurrent = mViewProvince.getCurrentItem();
		cityList.getData().get(pCurrent).getCityList();
		for (int i = 0; i < cityList.getData().get(pCurrent).getCityList()
				.size(); i++) {
			lsct.add(cityList.getData().get(pCurrent).getCityList().get(i));
		}
		String[] cities = new String[lsct.size()];
		for (int i = 0, j = lsct.size(); i < j; i++) {
			cities[i] = lsct.get(i).getCityName();
		}
		if (cities == null) {
			cities = new String[] { "" };
		}
		mViewCity.setAdapter(new CitySelectWheelAdapter(cityList.getData()
				.get(pCurrent).getCityList()));
		mViewCity.setCurrentItem(0);
		cityList.getData().get(pCurrent).getProName();
	}

	/**
	 * Sets up adapters for provinces spinners
	 */
	private void setUpData() {
		// The province wheel gets the whole CityList; the city wheel has no adapter until
		// updateCities runs on the first province change.
		mViewProvince.setAdapter(new CityWheelAdapter(cityList));
		mViewProvince.setVisibleItems(7);
		mViewCity.setVisibleItems(7);
	}

	/** 照片 */
	private void showPopupWindowImg(View parent) {
		// Also built once. The popup is 75 percent of the screen width (810 px on a 1080 px wide
		// screen), centred, and, unlike the wheel popups, not outside-touchable. Its three rows
		// start the camera, start the gallery or just close the popup, and each one restores the
		// window alpha first.
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		if (popw == null) {
			View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.popwindow_diy_dialog, null);
			LinearLayout dialog_Photos;
			dialog_Photos = (LinearLayout) view
					.findViewById(R.id.dialog_Photos); // 从相册选取
			LinearLayout dialog_Photograph; // 拍照
			dialog_Photograph = (LinearLayout) view
					.findViewById(R.id.dialog_Photograph);

			LinearLayout dialog_Cancel; // 关闭
			dialog_Cancel = (LinearLayout) view
					.findViewById(R.id.dialog_Cancel);

			DisplayMetrics metric = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metric);
			width = metric.widthPixels;
			popw = new PopupWindow(view, (int) (width * 0.75),
					LayoutParams.WRAP_CONTENT);
			// 关闭
			dialog_Cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popw.dismiss();
					lp.alpha = 1f;
					getWindow().setAttributes(lp);
				}
			});

			dialog_Photograph.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popw.dismiss();
					lp.alpha = 1f;
					getWindow().setAttributes(lp);
					// 激活相机
					Intent intentFromCapture = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					// 判断存储卡是否可以用，可用进行存储
					if (SetHeadTools.hasSdcard()) {
						// The camera writes its full picture to this file on external storage.
						// Without a card no output file is given, and onActivityResult then shows
						// a message instead of cropping.
						String filePath = Environment
								.getExternalStorageDirectory() + "/"
								+ IMAGE_FILE_NAME;
						intentFromCapture.putExtra(
								MediaStore.EXTRA_OUTPUT,
								Uri.fromFile(new File(filePath)));
					}
					startActivityForResult(intentFromCapture,
							CAMERA_REQUEST_CODE);
				}
			});
			// 从图库相册中去获取
			dialog_Photos.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popw.dismiss();
					lp.alpha = 1f;
					getWindow().setAttributes(lp);
					Intent intentFromGallery = new Intent();
					intentFromGallery.setType("image/*"); // 设置文件类型
					intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
					startActivityForResult(intentFromGallery,
							IMAGE_REQUEST_CODE);

				}
			});

		}

		popw.setFocusable(true);
		popw.setOutsideTouchable(false);
		popw.setBackgroundDrawable(new BitmapDrawable());

		popw.showAtLocation(parent,
				Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);

		lp.alpha = 0.5f; // 0.0-1.0
		getWindow().setAttributes(lp);
		// Restores full alpha however the popup closes.
		popw.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});

	}

	/** 图片 */
	// 结果
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request codes form a chain. Gallery (0) and camera (1) both lead to cropping, and
		// the crop result (2) is saved and uploaded. A cancelled result at any step is ignored.
		File newfile = new File(Environment.getExternalStorageDirectory()
				+ "/" + IMAGE_UPLOAD_FACE);
		Uri newuri = Uri.fromFile(newfile);
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			case IMAGE_REQUEST_CODE:
				// data is the gallery's reply, and its getData() is the picked image.
				startPhotoZoom(data.getData(), newuri);
				break;
			case CAMERA_REQUEST_CODE:
				if (SetHeadTools.hasSdcard()) {
					File tempFile = new File(
							Environment.getExternalStorageDirectory() + "/"
									+ IMAGE_FILE_NAME);

					// The photo is read back from the file that was named in EXTRA_OUTPUT when the
					// camera was started.
					startPhotoZoom(Uri.fromFile(tempFile), newuri);
				} else {
					Toast.makeText(this, "未找到存储卡，无法存储照片！",
							Toast.LENGTH_LONG).show();
				}
				break;
			case RESULT_REQUEST_CODE:
				if (data != null) {
					getImageToView(data);
				}
				break;
			default:
				Toast.makeText(this, "出错拉", 1000).show();
				break;
			}
		}
	}

	/**
	 * 保存裁剪之后的图片数据
	 * 
	 * @param data
	 */
	// 保存
	private void getImageToView(Intent data) {
		// The crop screen returns the bitmap itself in the "data" extra because startPhotoZoom
		// asked for return-data. The bitmap is saved to IMAGE_UPLOAD_FACE on external storage, and
		// that file is what gets uploaded.
		Bundle extras = data.getExtras();
		String filePath = Environment.getExternalStorageDirectory() + "/"
				+ IMAGE_UPLOAD_FACE;
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			boolean isDone = BitmapUtil.saveBitmap2file(photo, filePath);
			if (isDone) {
				new BitmapDrawable(photo);
				// 上传图片资源
				new Thread() {
					@Override
					public void run() {
						Looper.prepare();
						String url = "https://api.service.example/v1/member/picvideo.html";
						// 获取网络路径
						System.out.println(url);
						pic = HttpUtil.uploadImage(CreateActivitysActivity.this,
								url, filePath, "resFile", "data");
						// 如果有网络路径
						if (pic.contains("jpg")) {
							handlerl.sendEmptyMessage(4);

						}
					};
				}.start();
			}
		}
	}

	/**
	 * 裁剪图片方法实现
	 * 
	 * @param uri
	 * @param newuri
	 */
	// 调用系统Crop裁剪图片
	public void startPhotoZoom(Uri uri, Uri newuri) {
		// 裁剪图片
		Intent intent = new Intent("com.android.camera.action.CROP");
		// Asks the system crop activity for a square 1:1 crop scaled to 320 by 320, with the
		// result delivered to onActivityResult under RESULT_REQUEST_CODE.
		intent.setDataAndType(uri, "image/*");// 调用Android系统自带的一个图片剪裁页面,
		// 设置裁剪参数
		intent.putExtra("crop", "true"); // 进行修剪
		intent.putExtra("aspectX", 1); // aspectX aspectY 是宽高的比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 320); // outputX outputY 是裁剪图片宽高
		intent.putExtra("outputY", 320);
		// return-data true is what lets getImageToView find the bitmap in the "data" extra.
		intent.putExtra("return-data", true);
		startActivityForResult(intent, RESULT_REQUEST_CODE);
	}

}
