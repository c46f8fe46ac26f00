/*
 * Lets the user edit an existing activity: it loads the activity named by the intent's "id", fills
 * the form from it, and posts the edited fields back. onCreate builds the day list and radio
 * listeners, then initDataMore's reply reaches handler, whose case 1 fills the views and chains
 * initData for the city list, which handlerl stores. Three lazily built popups (date wheels,
 * province/city wheels, image source chooser) write into shared fields: date, province with
 * cityid, and lsimgUrl. Image flow runs picker or camera, then crop, then save, then upload on a
 * worker thread, then handlerl case 4. AddData merges these fields with the form text and falls
 * back to the loaded activity for anything still empty.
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
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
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
import com.zalvaria.cc.beans.activity.Activity_Data_More;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.DateUtil;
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
 * Implements OnClickListener for the form and header buttons, and OnWheelChangedListener for the
 * province and city wheels of the city popup.
 */
public class UpdateActivitysActivity extends PublicActivity implements
		OnClickListener, OnWheelChangedListener {
	private GridView create_iv_addimg_gv_imageList;
	private TextView create_iv__select_date, create_iv_city, toptitle_name1,
			top_tv_left, top_tv_right;
	private EditText create_et_msg, create_et_title, create_et_address;
	private RelativeLayout create_lin__select_date, create_lin__select_city;
	private Button create_bt_create;
	private ImageView create_iv_addimg;
	private TextView create_iv_eat, create_iv_movie, create_iv_sing,
			create_iv_shopping, create_iv_nogift, create_iv_Gifts,
			create_iv_gift;
	private RadioGroup create_rag_type, create_rag_sex, create_rag_feiyong,
			create_rag_gift;
	private RadioButton create_rad_eat, create_rad_movie, create_rad_sing,
			create_rad_shopping, create_rad_woman, create_rad_man,
			create_rad_all, create_rad_Me, create_rad_You, create_rad_AA,
			create_rad_nogift, create_rad_havegift, create_rad_gifts;
	/**
	 * Payment code sent as "pay_method"; it stays empty until a payment radio button is checked,
	 * and AddData refuses to submit while it is empty.
	 */
	private String pay_method = "";
	private PopupWindow popUpWin, popWindow;
	/**
	 * Entries for the day wheel of the date popup, each "yyyy-MM-dd " followed by a weekday label;
	 * filled once in onCreate.
	 */
	List<String> lsdate = new ArrayList<String>();
	/**
	 * Copy of the provinces from the city list response, appended to in handlerl case 1.
	 */
	List<DataList> lspo = new ArrayList<DataList>();
	/**
	 * Cities appended by updateCities each time a province is selected.
	 */
	List<City> lsct = new ArrayList<City>();
	int pid = 0;
	private WheelView Morning, Hours, Min, Month;

	private DisplayMetrics dm;
	SimpleDateFormat sdf;
	Date date1;
	public static final int WEEKDAYS = 7;
	/**
	 * Weekday labels indexed by Calendar.DAY_OF_WEEK minus one, so index 0 is Sunday; DateToWeek
	 * reads it.
	 */
	public static String[] WEEK = { "周日 ", "周一", "周二", "周三", "周四", "周五", "周六" };

	/**
	 * File at the external storage root where the camera writes the full photo before it is
	 * cropped.
	 */
	private static final String IMAGE_FILE_NAME = "ImageActivity.jpg";
	/* 请求码 */
	private static final int IMAGE_REQUEST_CODE = 0;
	/**
	 * Request codes onActivityResult switches on: 0 for a gallery pick, 1 for the camera, 2 for
	 * the crop result.
	 */
	private static final int CAMERA_REQUEST_CODE = 1;
	private static final int RESULT_REQUEST_CODE = 2;
	/**
	 * Name of the cropped bitmap file that getImageToView saves and then uploads.
	 */
	private static final String IMAGE_UPLOAD_FACE = "ActivityImg.jpg";
	/**
	 * Form values kept as strings for the edit request; radio listeners and popups fill them, and
	 * AddData falls back to the loaded activity for date, province and cityid while they are
	 * empty. id holds the activity id from the intent.
	 */
	private String type = "", pic = "", intro = "", province = "", date = "",
			cityid = "", gift_needs = "", sex_needs = "", id;
	/**
	 * Uploaded image references: seeded from the loaded activity's pic split on "|", grown by each
	 * upload, and joined back by strAnswer.
	 */
	List<String> lsimgUrl = new ArrayList<String>();
	/**
	 * Loaded activity details; AddData reads its id and fallback values, so a submit needs this
	 * response to have arrived first.
	 */
	private Activity_Data_More activity_Data_More;

	private addActivityImageListAdapter activityImageListAdapter;
	LoadingDialog dialog;
	WindowManager.LayoutParams lp;
	Window window;
	private ImageView top_iv_return, top_iv_right;
	private WheelView mViewProvince;
	private WheelView mViewCity;
	private PopupWindow popw;
	private LinearLayout top_Left_bton, top_right_bton;
	private CityList cityList;
	private float density;
	int width;

	/**
	 * pCurrent and cid are the selected province and city indexes into cityList; both start at 0,
	 * change only through onChanged and updateCities, and the city OK button reads them.
	 */
	public String[] prostrings;
	int pCurrent;
	int cid;

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onResume() {
		super.onResume();
		// Reports page start and resume to the Umeng analytics agent under this screen name;
		// onPause ends the same page.
		MobclickAgent.onPageStart("UpdateActivitysActivity");
		MobclickAgent.onResume(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Sets the application-wide isNet flag back to true as the screen goes away.
		MyApplication.isNet = true;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("UpdateActivitysActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_activitys);
		dialog = new LoadingDialog(this);
		id = this.getIntent().getStringExtra("id");
		// initView must bind the views before initDataMore, because the reply's handler writes
		// straight into those fields.
		initView();
		initDataMore();
		// 获取日历对象
		Calendar calendar = Calendar.getInstance();

		int year = calendar.get(Calendar.YEAR);

		int nextyear = calendar.get(Calendar.YEAR) + 1;
		Calendar nowyear = Calendar.getInstance();
		Calendar nexty = Calendar.getInstance();
		// 设置为上一年的第一天
		nowyear.set(year - 1, 0, 1);
		// 设置为下一年的第一天
		nexty.set(nextyear, 0, 1);

		// Steps back by the weekday number, e.g. DAY_OF_WEEK 4 moves four days earlier, so the
		// list begins a few days before today.
		calendar.add(Calendar.DAY_OF_YEAR, -calendar.get(Calendar.DAY_OF_WEEK));

		// The loop runs while day lies after the first day of last year and before the first day
		// of next year, so the list stops at this year's end.
		Calendar day = (Calendar) calendar.clone();

		// 逐日生成到年底的日期列表
		while (day.before(nexty) && day.after(nowyear)) {
			Calendar calendar1 = Calendar.getInstance();
			date1 = calendar1.getTime();
			Date date = null;
			// 格式化日期

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// Rebuilds the day as text and reparses it with yyyy-MM-dd to get a Date at midnight
			// of that day.
			String strDate = new StringBuilder().append(day.get(Calendar.YEAR))
					.append("-").append((day.get(Calendar.MONTH) + 1))
					.append("-").append(day.get(Calendar.DATE)).toString();
			try {
				date = sdf.parse(strDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// Each entry is the date with getStringDate's trailing space plus the weekday label,
			// e.g. "yyyy-MM-dd " + WEEK[1].
			lsdate.add(getStringDate(date) + DateToWeek(date));
			day.add(Calendar.DAY_OF_YEAR, 1);
		}
		// Registered before any reply can arrive on this thread, so the handler's setChecked calls
		// in case 1 fire these listeners and fill type, sex_needs, pay_method and gift_needs even
		// if the user changes nothing. type receives a text label, while loaded activities report
		// type as "0" to "3".
		create_rag_type
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.create_rad_eat:
							type = "吃饭";
							break;
						case R.id.create_rad_movie:
							type = "看电影";
							break;
						case R.id.create_rad_sing:
							type = "K歌";
							break;
						case R.id.create_rad_shopping:
							type = "运动";
							break;
						}
					}
				});
		// This and the next two groups store the codes sent as sex_needs, pay_method and
		// gift_needs; handler case 1 compares the loaded values against the same codes.
		create_rag_sex
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.create_rad_woman:
							sex_needs = "Female";
							break;
						case R.id.create_rad_man:
							sex_needs = "Male";
							break;
						case R.id.create_rad_all:
							sex_needs = "All";
							break;
						}
					}
				});
		create_rag_feiyong
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.create_rad_Me:
							pay_method = "Me";
							break;
						case R.id.create_rad_You:
							pay_method = "You";
							break;
						case R.id.create_rad_AA:
							pay_method = "AA";
							break;
						}
					}
				});
		create_rag_gift
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.create_rad_nogift:
							gift_needs = "No";
							break;
						case R.id.create_rad_havegift:
							gift_needs = "Sent";
							break;
						case R.id.create_rad_gifts:
							gift_needs = "Receive";
							break;
						}
					}
				});

		// Tapping any grid image opens the source chooser; the position is ignored, so the new
		// image is appended rather than replacing the tapped one.
		create_iv_addimg_gv_imageList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// 点击图片弹出选图窗口
						showPopupWindowImg(view);
					}
				});
	}

	private void initData() {
		// The city list reply is read by handlerl case 1, which stores cityList for the city
		// popup; called only from handler after the activity details load.
		dialog.show();
		HttpUtil.postgsonobj(getApplicationContext(),
				"http://api.example/v1/member/citylist.html?pid=" + 1,
				handlerl, CityList.class, 1, null, new String[] { "data" });
	}

	private void initDataMore() {
		dialog.show();
		// Requests the activity named by id; handler case 1 reads the parsed Activity_Data_More
		// from the "obj" key and dismisses the dialog.
		String url = "http://api.example/v1/member/showactivity.html?id=" + id;
		HttpUtil.postgsonobj(this.getApplicationContext(), url, handler,
				Activity_Data_More.class, 1, null,
				new String[] { "enrollList" });
	}

	/**
	 * Validates the form, fills gaps from the loaded activity, and posts the edit; handlerl
	 * receives the reply.
	 */
	private void AddData() {
		String title = create_et_title.getText().toString();
		String address = create_et_address.getText().toString();
		intro = create_et_msg.getText().toString();
		// Title, intro, the three radio-derived strings and at least one image are required; an
		// empty lsimgUrl makes strAnswer return "" and blocks the submit.
		if (title.equals("") || intro.equals("") || pay_method.equals("")
				|| sex_needs.equals("") || type.equals("")
				|| strAnswer().equals("")) {
			new UserDefinedDialog(UpdateActivitysActivity.this,
					"请填写完整的活动信息", null, null).show();
		} else {
			// The picked date text still holds the weekday label, and stripping it leaves
			// "yyyy-MM-dd", spaces, then "HH:mm". An empty result means the date popup was never
			// confirmed, so the stored date is converted with DateUtil.DateS instead.
			String date1 = removeChineseCharacters(date);
			if (date1.equals(""))
				date1 = DateUtil.DateS(Long
						.parseLong(activity_Data_More.getData()
								.getActivityInfo().getDate()));
			// If either half of the location is missing, both are taken from the loaded activity,
			// keeping province and city from the same source.
			if (province.equals("") || cityid.equals("")) {

				province = activity_Data_More.getData().getActivityInfo()
						.getProvince_id();
				cityid = activity_Data_More.getData().getActivityInfo()
						.getCity_id();
			}
			// Re-derives the no-gift value from the button state at submit time.
			if (create_rad_nogift.isChecked())
				gift_needs = "No";
			dialog.show();
			String url = "http://api.example/v1/member/editactivity.html";

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("province", province));
			params.add(new BasicNameValuePair("cityid", cityid));
			params.add(new BasicNameValuePair("pay_method", pay_method));
			params.add(new BasicNameValuePair("title", title));
			params.add(new BasicNameValuePair("sex_needs", sex_needs));
			params.add(new BasicNameValuePair("id", activity_Data_More.getData()
					.getActivityInfo().getId()));
			params.add(new BasicNameValuePair("type", type));
			params.add(new BasicNameValuePair("date", date1));
			params.add(new BasicNameValuePair("address", address));
			params.add(new BasicNameValuePair("pic", strAnswer()));
			params.add(new BasicNameValuePair("intro", intro));
			params.add(new BasicNameValuePair("gift_needs", gift_needs));
			// The reply goes to handlerl, whose case 3 shows the server's "success" text.
			HttpUtil.postgsonobj(getApplicationContext(), url, handlerl, null,
					3, params, new String[] {});
			System.out.println("KKKKKKKKKK" + params);
		}

	}

	/**
	 * Joins the image list with "|": ["a.jpg", "b.jpg"] prints as "[a.jpg, b.jpg]", becomes
	 * "[a.jpg| b.jpg]", then "a.jpg| b.jpg"; the space after each separator is kept. An empty list
	 * gives "".
	 */
	private String strAnswer() {
		String str = "";
		str = lsimgUrl.toString().replaceAll("\\,", "|")
				.replaceAll("\\[", "").replaceAll("\\]", "");
		return str;
	}

	/**
	 * Binds every form and header view and routes the header buttons, the two picker rows, the
	 * add-image button and the submit button to onClick.
	 */
	private void initView() {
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
		// The form button and the right header button both submit through AddData; the left header
		// button closes the screen without saving.
		switch (v.getId()) {
		case R.id.create_lin__select_date:// 时间
			showPopupWindow(create_lin__select_date);
			break;
		case R.id.create_lin__select_city:// 城市
			showPopupWindowCity(create_lin__select_city);
			break;
		case R.id.create_bt_create:// 创建

			AddData();
			break;

		case R.id.top_Left_bton:// 返回
			finish();
			break;

		case R.id.top_right_bton:// 完成
			AddData();
			break;
		default:
			break;
		}

	}

	@SuppressLint("SimpleDateFormat")
	public static String getStringDate(Date currentTime) {

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd ");

		return formatter.format(currentTime);

	}

	@SuppressLint("SimpleDateFormat")
	public static String getStringdate(String date) {

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm");

		return formatter.format(date);

	}

	@SuppressWarnings("deprecation")
	private void showPopupWindow(View parent) {
		final LayoutParams lp = getWindow().getAttributes();
		if (popUpWin == null) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final View view = inflater.inflate(R.layout.passw_layout, null);
			Button button1 = (Button) view.findViewById(R.id.buttonCanl);
			Button button2 = (Button) view.findViewById(R.id.button_ok);
			Month = (WheelView) view.findViewById(R.id.passw_4);
			Morning = (WheelView) view.findViewById(R.id.passw_1);
			Hours = (WheelView) view.findViewById(R.id.passw_3);
			Min = (WheelView) view.findViewById(R.id.passw_2);

			dm = new DisplayMetrics();
			// 取得屏幕尺寸
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			popUpWin = new PopupWindow(view, dm.widthPixels, LayoutParams.WRAP_CONTENT);
			List<String> lshour = new ArrayList<String>();

			// Hour entries "00" to "12", thirteen in all, zero-padded below 10; minutes below run
			// "00" to "59".
			for (int i = 0; i <= 12; i++) {
				if (i < 10)
					lshour.add("0" + i);
				else
					lshour.add(i + "");

			}
			List<String> lsMin = new ArrayList<String>();

			for (int i = 0; i < 60; i++) {
				if (i < 10)
					lsMin.add("0" + i);
				else
					lsMin.add(i + "");

			}
			// The passw_4 wheel holds these two half-day labels, read below as index 0 or 1.
			List<String> lsdd = new ArrayList<String>();
			lsdd.add("上午");
			lsdd.add("下午");
			// passw_4 holds the half-day labels, passw_1 hours, passw_3 the day list from
			// onCreate, passw_2 minutes.
			initWheel(view, R.id.passw_4, lsdd);
			initWheel(view, R.id.passw_1, lshour);
			initWheel(view, R.id.passw_3, lsdate);
			initWheel(view, R.id.passw_2, lsMin);
			button1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					popUpWin.dismiss();
					lp.alpha = 1.0f;
					getWindow().setAttributes(lp);

				}
			});
			button2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					popUpWin.dismiss();
					lp.alpha = 1.0f;
					getWindow().setAttributes(lp);

					int dayPos = getWheelValueId(view, R.id.passw_3);
					int monthPos = getWheelValueId(view, R.id.passw_4);
					int hourPos = getWheelValueId(view, R.id.passw_1);
					int minPos = getWheelValueId(view, R.id.passw_2);
					String hour = getWheelValue(view, R.id.passw_1, hourPos);
					// With the second half-day label (index 1), hour index 3 becomes "15"; index
					// 12 keeps "12" because only indexes below 12 get 12 added. The first label
					// keeps the wheel text, e.g. "03".
					if (monthPos == 1 && hourPos < 12)
						hour = String.valueOf(hourPos + 12);
					// date is day entry + " " + hour + ":" + minute and is shown as is; AddData
					// strips the weekday label before sending.
					date = getWheelValue(view, R.id.passw_3, dayPos) + " "
							+ hour + ":"
							+ getWheelValue(view, R.id.passw_2, minPos);
					create_iv__select_date.setText(date);
				}
			});
		}
		popUpWin.setFocusable(true);
		popUpWin.setOutsideTouchable(true);
		popUpWin.setBackgroundDrawable(new BitmapDrawable());
		popUpWin.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置PopupWindow在屏幕中显示的位置
		lp.alpha = 0.5f;
		getWindow().setAttributes(lp);
		// The dismiss listener also covers outside taps and back presses, which skip the buttons,
		// so the dim is always undone.
		popUpWin.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				popUpWin.dismiss();
				lp.alpha = 1.0f;
				getWindow().setAttributes(lp);

			}
		});
	}

	@SuppressWarnings("deprecation")
	private void showPopupWindowCity(View parent) {
		final LayoutParams lp = getWindow().getAttributes();
		if (popWindow == null) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.popwindow_city_list, null);
			Button button1 = (Button) view.findViewById(R.id.buttonCanl);
			Button button2 = (Button) view.findViewById(R.id.button_ok);
			mViewProvince = (WheelView) view.findViewById(R.id.id_province);
			mViewCity = (WheelView) view.findViewById(R.id.id_city);
			dm = new DisplayMetrics();
			// 取得屏幕尺寸
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			popWindow = new PopupWindow(view, dm.widthPixels, LayoutParams.WRAP_CONTENT);
			setUpData();
			setUpListener();

			button1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					popWindow.dismiss();
					lp.alpha = 1.0f;
					getWindow().setAttributes(lp);

				}
			});
			button2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					popWindow.dismiss();
					lp.alpha = 1.0f;
					// Uses the indexes last recorded by the wheel callbacks; if neither wheel
					// moved, both are 0 and the first city of the first province is chosen. The
					// label is the province name followed directly by the city name.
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
		popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置PopupWindow在屏幕中显示的位置
		lp.alpha = 0.5f;
		getWindow().setAttributes(lp);
		popWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				popWindow.dismiss();
				lp.alpha = 1.0f;
				getWindow().setAttributes(lp);

			}
		});
	}

	// 获取滚动VIEW

	private WheelView getWheel(View v, int id) {
		// Looks the wheel up in the given popup view, not the activity layout, since the wheels
		// live in the inflated popup.
		return (WheelView) v.findViewById(id);
	}

	/**
	 * The day wheel opens at entry 4 and the half-day wheel is given position 2; hour and minute
	 * wheels start at 0 and wrap around. Every wheel shows five rows.
	 */
	private void initWheel(View vv, int id, List<String> strContents) {
		WheelView wheel = getWheel(vv, id);
		wheel.setAdapter(new StrericWheelAdapter(strContents));

		if (id == R.id.passw_3) {
			wheel.setCurrentItem(4);
		} else if (id == R.id.passw_4) {
			wheel.setCurrentItem(2);
		} else {
			wheel.setCurrentItem(0);
			wheel.setCyclic(true);
		}

		wheel.setVisibleItems(5);
		wheel.setInterpolator(new AnticipateOvershootInterpolator());
	}

	private String getWheelValue(View v, int id, int a) {
		// Returns the text at index a of the wheel's adapter; callers pass the wheel's own current
		// item.
		return getWheel(v, id).getCurrentItemValue(a);
	}

	private int getWheelValueId(View v, int id) {
		return getWheel(v, id).getCurrentItem();
	}

	/**
	 * Monday gives DAY_OF_WEEK 2 and WEEK[1]; an index outside 1 to 7 returns null.
	 */
	public static String DateToWeek(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int index = cal.get(Calendar.DAY_OF_WEEK);
		if (index < 1 || index > WEEKDAYS) {
			return null;
		}
		return WEEK[index - 1];
	}

	// 去掉字符串中的汉字
	public String removeChineseCharacters(String str) {
		// Matches the CJK Unified Ideographs range U+4E00 to U+9FA5; digits, spaces, '-' and ':'
		// are kept.
		String cnByReg = "[\\u4e00-\\u9fa5]";
		Pattern pat = Pattern.compile(cnByReg);
		Matcher mat = pat.matcher(str);
		return mat.replaceAll("");
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dialog.dismiss();
			switch (msg.what) {
			case 0:
				new UserDefinedDialog(UpdateActivitysActivity.this, msg.getData()
						.getString("error"), null, null).show();
				break;
			case 1:
				// Fills the form. Unknown pay_method falls back to AA, unknown sex_needs to All,
				// unknown gift_needs to Receive; a type outside "0" to "3" checks nothing, which
				// leaves type empty and blocks AddData.
				activity_Data_More = (Activity_Data_More) msg.getData()
						.getSerializable("obj");
				create_et_title.setText(activity_Data_More.getData()
						.getActivityInfo().getTitle());
				// The stored date is parsed as a long and formatted by DateUtil.DateS, the same
				// conversion AddData uses as its fallback.
				create_iv__select_date.setText(DateUtil.DateS(Long
						.parseLong(activity_Data_More.getData()
								.getActivityInfo().getDate())));
				create_iv_city.setText(activity_Data_More.getData()
						.getActivityInfo().getCity_name());
				create_et_address.setText(activity_Data_More.getData()
						.getActivityInfo().getAddress());
				create_et_msg.setText(activity_Data_More.getData()
						.getActivityInfo().getIntro());
				if (activity_Data_More.getData().getActivityInfo()
						.getPay_method().equals("Me"))
					create_rad_Me.setChecked(true);
				else if (activity_Data_More.getData().getActivityInfo()
						.getPay_method().equals("You"))
					create_rad_You.setChecked(true);
				else
					create_rad_AA.setChecked(true);

				if (activity_Data_More.getData().getActivityInfo()
						.getSex_needs().equals("Female"))
					create_rad_woman.setChecked(true);
				else if (activity_Data_More.getData().getActivityInfo()
						.getSex_needs().equals("Male"))
					create_rad_man.setChecked(true);
				else
					create_rad_all.setChecked(true);

				if (activity_Data_More.getData().getActivityInfo()
						.getGift_needs().equals("No"))
					create_rad_nogift.setChecked(true);
				else if (activity_Data_More.getData().getActivityInfo()
						.getGift_needs().equals("Sent"))
					create_rad_havegift.setChecked(true);
				else
					create_rad_gifts.setChecked(true);

				if (activity_Data_More.getData().getActivityInfo().getType()
						.equals("0"))
					create_rad_eat.setChecked(true);
				else if (activity_Data_More.getData().getActivityInfo()
						.getType().equals("1"))
					create_rad_movie.setChecked(true);
				else if (activity_Data_More.getData().getActivityInfo()
						.getType().equals("2"))
					create_rad_sing.setChecked(true);
				else if (activity_Data_More.getData().getActivityInfo()
						.getType().equals("3"))
					create_rad_shopping.setChecked(true);
				// "a|b" splits into two entries; an empty pic adds nothing. The bar is escaped
				// because split takes a regex, where "|" alone means alternation.
				if (!activity_Data_More.getData().getActivityInfo().getPic()
						.equals("")) {
					String[] ss = activity_Data_More.getData().getActivityInfo()
							.getPic().split("\\|");
					System.out.println(ss.length);

					for (int i = 0; i < ss.length; i++) {
						System.out.println(ss[i]);

						lsimgUrl.add(ss[i]);
					}
				}

				activityImageListAdapter = new addActivityImageListAdapter(
						lsimgUrl, getApplicationContext());
				create_iv_addimg_gv_imageList.setAdapter(activityImageListAdapter);

				System.out.println(lsimgUrl.size() + "");
				// Hides the standalone add-image button; further images come from tapping the
				// grid.
				create_iv_addimg.setVisibility(View.GONE);

				// The city list is requested only after the details arrive, so the loading dialog
				// covers the two requests in turn.
				initData();
				break;
			case 2:
				new UserDefinedDialog(UpdateActivitysActivity.this, msg.getData()
						.getString("success"), null, null).show();
				// After showing the "success" text, a second dialog follows when successCode is
				// "0".
				if (msg.getData().getString("successCode").equals("0")) {
					new UserDefinedDialog(UpdateActivitysActivity.this,
							"操作成功！", null, null).show();
				}
					break;
			case 11:
				// Shows a failure dialog for any successCode other than "0".
				if (!msg.getData().getString("successCode").equals("0")) {
					new UserDefinedDialog(UpdateActivitysActivity.this,
							"操作失败！", null, null).show();
				}
				break;
			}
		}

	};
	@SuppressLint("HandlerLeak")
	private Handler handlerl = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dialog.dismiss();
			switch (msg.what) {
			case 0:
				new UserDefinedDialog(UpdateActivitysActivity.this, msg.getData()
						.getString("error"), null, null).show();
				break;
			case 1:
				// Stores the city list for the city popup and copies its provinces into lspo.
				cityList = (CityList) msg.getData().getSerializable("obj");
				for (int i = 0; i < cityList.getData().size(); i++) {
					lspo.add(cityList.getData().get(i));
				}
				break;
			case 3:
				new UserDefinedDialog(UpdateActivitysActivity.this, msg.getData()
						.getString("success"), null, null).show();
				break;
			case 4:
				// Sent by the upload thread after it wrote pic, so pic already holds the returned
				// reference here. The adapter is rebuilt on the same list to redraw the grid with
				// the new image last.
				lsimgUrl.add(pic);
				activityImageListAdapter = new addActivityImageListAdapter(
						lsimgUrl, getApplicationContext());
				create_iv_addimg_gv_imageList.setAdapter(activityImageListAdapter);
				break;
			}
		}

	};

	private boolean wheelScrolled = true;

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == mViewProvince) {
			updateCities();
		}
		if (wheel == mViewCity) {
			cid = mViewCity.getCurrentItem();

			ToastUtils.DiyToast(
					getApplicationContext(),
					cityList.getData().get(pCurrent).getProName()
							+ cityList.getData().get(pCurrent).getCityList()
									.get(cid).getCityName());

		}
	}

	private void setUpListener() {
		// 添加省份和城市改变监听器
		mViewProvince.addChangingListener(this);
		mViewCity.addChangingListener(this);

	}

	private void updateCities() {
		// Records the province index, then rebinds the city wheel to that province's cities and
		// resets it to the first row.
		pCurrent = mViewProvince.getCurrentItem();
		List<City> ls = cityList.getData().get(pCurrent).getCityList();
		for (int i = 0; i < cityList.getData().get(pCurrent).getCityList()
				.size(); i++) {
			lsct.add(cityList.getData().get(pCurrent).getCityList().get(i));
		}

		String cities[] = new String[lsct.size()];
		for (int i = 0, j = lsct.size(); i < j; i++) {
			cities[i] = lsct.get(i).getCityName();
		}

		if (cities == null) {
			cities = new String[] { "" };
		}
		mViewCity
				.setAdapter(new CitySelectWheelAdapter(cityList.getData()
						.get(pCurrent).getCityList()));
		mViewCity.setCurrentItem(0);
		String proname = cityList.getData().get(pCurrent).getProName();

	}

	/**
	 * 设置省份、城市滚轮
	 */

	private void setUpData() {

		// Feeds the province wheel from cityList; the city wheel gets its adapter only in
		// updateCities. Both wheels show seven rows.
		mViewProvince.setAdapter(new CityWheelAdapter(cityList));
		mViewProvince.setVisibleItems(7);
		mViewCity.setVisibleItems(7);

	}

	@SuppressWarnings("deprecation")
	private void showPopupWindowImg(View parent) {
		final LayoutParams lp = getWindow().getAttributes();
		if (popw == null) {

			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.popwindow_diy_dialog, null);

			LinearLayout dialog_Photos = (LinearLayout) view
					.findViewById(R.id.dialog_Photos);
			LinearLayout dialog_Photograph = (LinearLayout) view
					.findViewById(R.id.dialog_Photograph);
			LinearLayout dialog_Cancel = (LinearLayout) view
					.findViewById(R.id.dialog_Cancel);

			DisplayMetrics metric = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metric);
			width = metric.widthPixels;

			// 弹窗宽度为屏幕宽度的3/4
			popw = new PopupWindow(view, (int) (width * 0.75),
					LayoutParams.WRAP_CONTENT);

			dialog_Cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					popw.dismiss();
					lp.alpha = 1.0f;
					getWindow().setAttributes(lp);

				}
			});
			// 使用拍照
			dialog_Photograph.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					popw.dismiss();
					lp.alpha = 1.0f;
					getWindow().setAttributes(lp);
					// 激活相机
					Intent intentFromCapture = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					// 判断存储卡是否可以用，可用进行存储
					if (SetHeadTools.hasSdcard()) {

						// With storage present, the camera writes the full image to
						// IMAGE_FILE_NAME at the storage root, which the camera branch of
						// onActivityResult reads back.
						String filePath = Environment
								.getExternalStorageDirectory()
								+ "/"
								+ IMAGE_FILE_NAME;
						intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
								Uri.fromFile(new File(filePath)));
					}
					startActivityForResult(intentFromCapture,
							CAMERA_REQUEST_CODE);

				}
			});
			// 使用相册
			dialog_Photos.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					popw.dismiss();
					lp.alpha = 1.0f;
					getWindow().setAttributes(lp);
					Intent intentFromGallery = new Intent();
					// Opens a chooser for any image type; the picked content URI comes back in the
					// result intent's data.
					intentFromGallery.setType("image/*"); // 设置文件类型
					intentFromGallery
							.setAction(Intent.ACTION_GET_CONTENT);
					startActivityForResult(intentFromGallery,
							IMAGE_REQUEST_CODE);
				}
			});
		}
		popw.setFocusable(true);
		popw.setOutsideTouchable(false);
		popw.setBackgroundDrawable(new BitmapDrawable());
		popw.showAtLocation(parent, Gravity.CENTER, 0, 0); // 设置PopupWindow在屏幕中显示的位置
		lp.alpha = 0.5f;
		getWindow().setAttributes(lp);
		popw.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				lp.alpha = 1.0f;
				getWindow().setAttributes(lp);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		File newfile = new File(Environment.getExternalStorageDirectory()
				+ "/ActivityImg.jpg");
		Uri newuri = Uri.fromFile(newfile);
		if (resultCode == RESULT_CANCELED) {
			return;
		} else {
			switch (requestCode) {
			// 如果是直接从相册获取
			case IMAGE_REQUEST_CODE:
				startPhotoZoom(data.getData(), newuri);
				break;
			// 如果是调用相机拍照时
			case CAMERA_REQUEST_CODE:
				if (SetHeadTools.hasSdcard()) {
					File tempFile = new File(
							Environment.getExternalStorageDirectory() + "/"
									+ IMAGE_FILE_NAME);
					startPhotoZoom(Uri.fromFile(tempFile), newuri);
				} else {
					Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG)
							.show();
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
	 * 保存裁剪之后的图片数据并上传
	 * 
	 * @param data
	 */
	@SuppressWarnings("deprecation")
	private void getImageToView(Intent data) {
		// Saves the cropped bitmap to IMAGE_UPLOAD_FACE, then uploads it on a new thread so the
		// network call stays off the main thread. Nothing happens if extras are missing or the
		// save fails.
		Bundle extras = data.getExtras();
		final String filePath = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ "/"
				+ IMAGE_UPLOAD_FACE;

		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			boolean isDone = BitmapUtil.saveBitmap2file(photo, filePath);
			if (isDone) {

				final BitmapDrawable drawable = new BitmapDrawable(photo);

				new Thread() {
					@SuppressWarnings("static-access")
					@Override
					public void run() {
						// Gives the worker thread a Looper, which Android requires before a
						// Handler or Toast can be created on that thread.
						Looper.prepare();

						String url = "http://api.example/v1/member/picvideo.html";
						pic = HttpUtil.uploadImage(
								UpdateActivitysActivity.this, url, filePath, "resFile",
								"data");
						// Only a reply containing "jpg" counts as success and triggers message 4;
						// any other reply is dropped without notice.
						if (pic.contains("jpg")) {
							handlerl.sendEmptyMessage(4);

						}
					}

				}.start();

			}
		}
	}

	/**
	 * 裁剪图片方法实现
	 */
	public void startPhotoZoom(Uri uri, Uri newuri) {
		// Asks the system crop action for a square 1:1 crop scaled to 320 by 320, with the bitmap
		// returned inline; getImageToView reads it from the extras key "data" when the result
		// comes back with RESULT_REQUEST_CODE.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, RESULT_REQUEST_CODE);
	}
}
