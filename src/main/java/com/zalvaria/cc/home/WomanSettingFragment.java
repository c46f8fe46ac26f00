/*
 * Shows the logged-in member's own profile page and lets the member edit it. initData fetches the
 * member record with Volley, copies it into the shared Personalinformation object and the gift and
 * photo lists, and posts message 1 to handlerl, which writes the values into the views. onClick is
 * the single click dispatcher: it either opens another screen or shows a popup or dialog built
 * here (avatar source, chat permission, voice recording and playback). Each successful server
 * change ends by calling initData again, so the page always shows what the server returns. The
 * isloading flag and the shared loading dialog decide whether a reload shows a spinner.
 */
package com.zalvaria.cc.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.demand.MyDemandTable;
import com.zalvaria.cc.demand.MyKillsActivity;
import com.zalvaria.cc.home.Individual.WomanDetailedInformationActivity;
import com.zalvaria.cc.PersonalDetails.HomePreviewTableActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.account.MyAccountActivity;
import com.zalvaria.cc.account.MyAccountRmbActivity;
import com.zalvaria.cc.adapter.UserInfoPbulicImageListAdapter;
import com.zalvaria.cc.beans.UserIndfo.Memgifts;
import com.zalvaria.cc.beans.userinfo.Personalinformation;
import com.zalvaria.cc.beans.userinfo.UserInfo;
import com.zalvaria.cc.beans.userinfo.WomanUserInfo;
import com.zalvaria.cc.beans.userinfo.privatePhotos;
import com.zalvaria.cc.beans.userinfo.publicPhotos;
import com.zalvaria.cc.circularyImage.CircularImage;
import com.zalvaria.cc.finals.HttpFinals;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.home.SettingActivity;
import com.zalvaria.cc.utils.Fontsutils;
import com.zalvaria.cc.utils.HttpUtil;
import com.zalvaria.cc.utils.LoadingDialog;
import com.zalvaria.cc.utils.MultipartRequest;
import com.zalvaria.cc.utils.SetHeadTools;
import com.zalvaria.cc.utils.ShareUtils;
import com.zalvaria.cc.utils.SoundMeter;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.UserDefinedDialog;
import com.zalvaria.cc.utils.VolleyNet;
import com.zalvaria.cc.view.BitmapUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that serves as its own click listener for every tappable row. It keeps the state
 * between the avatar pick, crop and upload steps, and between recording and uploading a voice
 * clip, in its fields, so those steps must run in this order on the same instance.
 */
@SuppressWarnings("deprecation")
public class WomanSettingFragment extends Fragment implements View.OnClickListener {
	/**
	 * Request codes that let onActivityResult tell apart a gallery pick (0), a camera capture (1)
	 * and a crop result (2).
	 */
	private static final int IMAGE_REQUEST_CODE = 0;
	private static final int CAMERA_REQUEST_CODE = 1;
	private static final int RESULT_REQUEST_CODE = 2;
	/**
	 * The camera writes to this name inside the directory held in file, and onActivityResult reads
	 * it back from the same path.
	 */
	private static final String IMAGE_FILE_NAME = "faceImage.jpg";// 头像名称
	/**
	 * Name of the cropped avatar written by getImageToView and then uploaded; onActivityResult
	 * also builds a Uri for this same path.
	 */
	private static final String IMAGE_UPLOAD_FACE="touxiang.jpg";//上传头像
	/**
	 * Created lazily on the first showPopupWindow call and reused afterwards, so its button
	 * listeners are bound only once.
	 */
	private PopupWindow popWindow;
	private ImageView top_iv_return;
	private ImageView top_iv_right, sett_iv_womanVoice;
	private LinearLayout top_Left_bton;

	private LinearLayout top_right_bton, sett_lin_womangift;
	private CircularImage sett_tx_womanuserPhoto; // 左侧头像（预览）
	private TextView top_tv_left; // 标题栏左侧控件
	private TextView top_tv_right; // 标题栏右侧控件
	/**
	 * One loading dialog shared by initData, setChat, DeleteVoice and the handlers; every handler
	 * message dismisses it first.
	 */
	LoadingDialog dialog;
	/**
	 * Reused by every navigation branch of onClick and overwritten each time.
	 */
	private Intent intent;
	private UserInfoPbulicImageListAdapter infoPbulicImageListAdapter;
	/**
	 * Directory prefix for the avatar files, chosen in onCreateView. File names are appended to it
	 * with no separator, so it must end with a slash.
	 */
	private String file;
	private float density;
	private TextView sett_tx_NickName, sett_tx_Job,
			sett_tx_womanAccount, sett_tx_womanSelfintroduction,
			sett_tx_womanDetailedinformation;
	private TextView toptitle_name;
	private DisplayMetrics dm;
	/**
	 * Created once in onCreateView and filled in field by field on each initData response. Click
	 * handlers read from it, so before the first response arrives they see the object's initial
	 * values.
	 */
	private Personalinformation personalinformation;
	/**
	 * Delay in milliseconds between the amplitude polls run by mPollTask.
	 */
	private static final int POLL_INTERVAL = 300;
	private RelativeLayout sett_rel_womanEditSelfintroduction,
			sett_rel_womanEditDetailedinformation,
			sett_rel_womanChatSetting,
			sett_rel_womanChatshare, sett_rel_myImpress, sett_rel_myCollection,
			sett_rel_EditwomanDetailedinformation,
			sett_rel_womanIsPersonalAuthentication,
			sett_rel_woman_SwearOath, sett_rel_woman_Of,
			sett_rel_woman_Myloves, sett_rel_icon_woman_iv_xiao,
			sett_rel_woman_myskills, sett_rel_woman_myDemand,
			sett_rel_woman_pri_photo, sett_rel_woman_pub_photo,
			sett_rel_WhoLookMe; // 编辑个人资料
	private LinearLayout sett_lin_womanrmb, sett_lin_womanggold;
	private GridView sett_lv_imageList;
	/**
	 * Recording state for the hold-to-record button: 1 means idle and 2 means recording.
	 * ACTION_DOWN starts a recording only from 1, and ACTION_UP uploads only from 2.
	 */
	private int flag = 1;// 判断开始录音和结束录音
	/**
	 * Handler created when the field is initialized, so it posts to the looper of the thread that
	 * builds the fragment; mPollTask and mSleepTask run on it.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Read with SystemClock.currentThreadTimeMillis, so this value is thread time, not wall-clock
	 * time.
	 */
	private long startVoiceT;// 录音时间判断
	private long endVoiceT;
	/**
	 * The three lists are cleared and refilled on every successful initData response; the gift
	 * list is also published application-wide by handlerl.
	 */
	private List<publicPhotos> publicphotoLs=new ArrayList<publicPhotos>();
	private List<privatePhotos> privatephotoLs=new ArrayList<privatePhotos>();
	private List<Memgifts> lsmemgifts=new ArrayList<Memgifts>();

	private SwipeRefreshLayout GirlSetting_pull_refresh_view;
	private Chronometer timedown;
	private String voiceName;
	private RelativeLayout sett_iv_rel_womanVoice;
	private TextView sett_tx_womanmoney,sett_tx_womangeiftNums,sett_tx_womanscore,sett_tx_womanVoice_time,sett_tx_cityName;
	private TextView sett_tx_womanIsPersonalAuthentication,sett_tx_womanchatMsg,sett_tx_womanNickName,
	sett_tx_womanLevel,sett_tx_womanPrideNums;
	private RelativeLayout sett_relwoman_MyLevel;
	private SharedPreferences sp;
	private UserInfo userInfo;
	WomanUserInfo womanUserInfo;
	WindowManager.LayoutParams lp;
	Window window;
	public static boolean isUsed=false;
	private LinearLayout sett_lin_Recharge;
	private ScrollView home_sc_main;
	/**
	 * Player for the uploaded voice clip. play() replaces it on each call and onDestroy releases
	 * it.
	 */
	MediaPlayer mPlayer = null;
	MediaRecorder mRecorder = null;
	/** 本程序在SD卡上的目录 **/
	String FileName = Environment.getExternalStorageDirectory()
			.getAbsolutePath();
	private SoundMeter mSensor;
	private MediaPlayer player;
	/**
	 * Set by initTimer. timeLeftInS counts up from the start value by one on each chronometer
	 * tick, and its value becomes the length sent with a voice upload.
	 */
	private long timeTotalInS = 0;// 设置秒数
	private long timeLeftInS = 0;// 设置剩余秒数
	/**
	 * When true, initData neither shows nor dismisses the loading dialog. Pull-to-refresh, the
	 * broadcast receiver and upload success set it to true, and nothing in this class sets it back
	 * to false.
	 */
	private boolean isloading=false;
	/**
	 * Registered only by the editing branches of onClick. When a broadcast carries the extra
	 * "data" equal to "true", it switches to silent loading and reloads the profile.
	 */
	BroadcastReceiver broadcastReceiver=new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getExtras().getString("data").equals("true")) {
				isloading=true;
			initData();
			}
		}
	};
	IntentFilter filter;
	/**
	 * Main-thread handler for results posted from uploadMp3's worker thread and for code 3. Code 3
	 * reloads and shows the bundle's "success" text, 4 reloads after a voice upload succeeds, and
	 * 5 reports a failed upload.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			// Dismissed before the switch so the spinner closes for any message code, including
			// codes with no case.
			dialog.dismiss();
			switch (msg.what) {

			case 3:
				initData();
				new UserDefinedDialog(getActivity(), msg.getData().getString("success"), null, null).show();
				break;
			// 语音上传成功
			case 4:
				initData();
				Toast.makeText(getActivity(), "上传成功!", 5).show();
				break;
			// 语音上传失败
			case 5:
				Toast.makeText(getActivity(), "上传失败!", 5).show();
				break;
			}
		}

	};
	/**
	 * Handler for a WomanUserInfo result. Code 0 shows the bundle's "error" text, and code 1
	 * stores the serializable "obj" in womanUserInfo.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler22 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dialog.dismiss();
			switch (msg.what) {
			case 0:
				new UserDefinedDialog(getActivity(), msg.getData().getString(
						"error"), null, null).show();
				break;
			case 1:
				womanUserInfo = (WomanUserInfo) msg.getData().getSerializable(
						"obj");
				break;

			default:
				break;
			}
		}

	};

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());
	}
	/**
	 * Receives initData's outcome. Code 0 shows a network-error dialog. Code 1 binds every profile
	 * field to the views and reveals the scroll view and the refresh layout.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handlerl = new Handler() {
		public void handleMessage(android.os.Message msg) {
			dialog.dismiss();
			switch (msg.what) {
			case 0:
				new UserDefinedDialog(getActivity(), "网络异常，刷新试试！", null, null).show();
			break;
			case 1:
				// The main content stays hidden until the first successful load, so a failed first
				// request leaves the page empty.
				home_sc_main.setVisibility(View.VISIBLE);
				sett_tx_NickName.setText(personalinformation.getNickname()); // 绑定昵称
				sett_tx_Job.setText(personalinformation.getLevel_name()); // 绑定工作
				sett_tx_womanSelfintroduction.setText(personalinformation
						.getIntro()); // 个人介绍
				// Combines the coin amount and its cash value into one line, for example "… 120（12
				// …）" for amount 120 and money 12.
				sett_tx_womanAccount.setText("当前账户金币：" + personalinformation.getAmount() + "（"+personalinformation.getMoney()+"人民币）");
				// The record stores only a relative face_s path, and the image host prefix is
				// added here before ImageLoader loads it into the round avatar.
				ImageLoader.getInstance().displayImage(
						"http://img.zalvaria.cc"
								+ personalinformation.getFace_s(),
								sett_tx_womanuserPhoto,
								MyApplication.optionsaappdefaul); // 绑定头像
				sett_tx_womanDetailedinformation.setText("身高："
						+ personalinformation.getHeight() + "CM"+" 收入"+personalinformation.getSalary()
						+ "生日："+personalinformation.getBirthday());
				// The counters hold raw strings from the response; Fontsutils then applies a
				// custom font to each of the three counter views.
				sett_tx_womanscore.setText(personalinformation
				 		.getAmount());// 七彩币总数
				sett_tx_womanmoney.setText(personalinformation
				 		.getMoney_cash());// 人民币总数
				sett_tx_womangeiftNums.setText(personalinformation.getHas_gift());// 礼物个数
				Fontsutils.textView(getActivity(),sett_tx_womanscore);
				Fontsutils.textView(getActivity(),sett_tx_womanmoney);
				Fontsutils.textView(getActivity(),sett_tx_womangeiftNums);
				// Three condition chains pick the job line in turn, and each later chain's setText
				// overwrites the earlier result, so the last chain decides. org.json's optString
				// turns a JSON null into the text "null", and that is what the last chain tests:
				// company "null" with job "Designer" shows "Designer", and both "null" shows the
				// placeholder. The level name set a few lines above is always overwritten here.
				if(personalinformation.getCompany()==null&&personalinformation.getJob()!=null)
					sett_tx_Job.setText(personalinformation.getJob());
				else if(personalinformation.getCompany()!=null&&personalinformation.getJob()==null)
					sett_tx_Job.setText(personalinformation.getCompany());
				else if(personalinformation.getCompany()!=null&&personalinformation.getJob()!=null)
					sett_tx_Job.setText(personalinformation.getCompany()+" "+personalinformation.getJob());
				else if(personalinformation.getCompany()==null&&personalinformation.getJob()==null)
					sett_tx_Job.setText("暂无信息");
				if(personalinformation.getCompany().equals(null)&&!personalinformation.getJob().equals(null))
					sett_tx_Job.setText(personalinformation.getJob());
				else if(!personalinformation.getCompany().equals(null)&&personalinformation.getJob().equals(null))
					sett_tx_Job.setText(personalinformation.getCompany());
				else if(!personalinformation.getCompany().equals(null)&&!personalinformation.getJob().equals(null))
					sett_tx_Job.setText(personalinformation.getCompany()+" "+personalinformation.getJob());
				else if(personalinformation.getCompany().equals(null)&&personalinformation.getJob().equals(null))
					sett_tx_Job.setText("暂无信息");
				if(personalinformation.getCompany().equals("null")&&!personalinformation.getJob().equals("null"))
					sett_tx_Job.setText(personalinformation.getJob());
				else if(!personalinformation.getCompany().equals("null")&&personalinformation.getJob().equals("null"))
					sett_tx_Job.setText(personalinformation.getCompany());
				else if(!personalinformation.getCompany().equals("null")&&!personalinformation.getJob().equals("null"))
					sett_tx_Job.setText(personalinformation.getCompany()+" "+personalinformation.getJob());
				else if(personalinformation.getCompany().equals("null")&&personalinformation.getJob().equals("null"))
					sett_tx_Job.setText("暂无信息");
				// Province and city names joined with a space; a missing key gives an empty string
				// from optString.
				sett_tx_cityName.setText(personalinformation.getProvname()+" "+personalinformation.getCityname());
				
				// Publishes the freshly parsed gift list to the application-wide field so other
				// screens can read it.
				MyApplication.appgift_list = lsmemgifts;
				// The value "0" means the member is not certified; any other value, including an
				// empty string, is shown as certified.
				if(personalinformation.getOneself().equals("0"))
					sett_tx_womanIsPersonalAuthentication.setText("未认证");
				else
					sett_tx_womanIsPersonalAuthentication.setText("已认证");
				
				
				GirlSetting_pull_refresh_view.setVisibility(View.VISIBLE);
				break;
			}

		};
	};
	
	/**
	 * The loading dialog must exist before initView and initData, because initData shows it at
	 * once. The avatar directory is chosen by SDK level: Android 6 and later use the app's private
	 * files path, and older versions use HttpFinals.urlTag. personalinformation must be created
	 * before initData, because the response writes into it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_woman_setting, null);
		dialog = new LoadingDialog(getActivity());
		initView(view);
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
			file = "/data/data/com.zalvaria.cc/files/";
		}else{
			file=HttpFinals.urlTag;
		}
		voiceName="MySound.mp3";
		personalinformation = new Personalinformation();
		initData();
		
		// 手拉刷新
		GirlSetting_pull_refresh_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Waits one second, then reloads silently and stops the spinner right away. The
				// spinner does not wait for the response, so it can disappear before the new data
				// is shown.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						isloading=true;
						initData();
						GirlSetting_pull_refresh_view.setRefreshing(false);
					}
				}, 1000);

			}
		});
		

		return view;
	}

	/**
	 * Looks up each view by id, hides both top-bar icons, sets the title and the left and right
	 * labels, and registers this fragment as the click listener for every row it handles. The
	 * avatar view is found under the id sett_tx_userPhoto, which is the id that onClick matches.
	 */
	private void initView(View view) {
		sett_tx_cityName=(TextView) view.findViewById(R.id.sett_tx_cityName);
		sett_rel_myImpress=(RelativeLayout) view.findViewById(R.id.sett_rel_myImpress);
		sett_rel_myCollection=(RelativeLayout) view.findViewById(R.id.sett_rel_myCollection);
		sett_lin_womanrmb=(LinearLayout) view.findViewById(R.id.sett_lin_womanrmb);
		home_sc_main=(ScrollView) view.findViewById(R.id.home_sc_main);
		sett_lin_womanggold=(LinearLayout) view.findViewById(R.id.sett_lin_womanggold);
		sett_rel_icon_woman_iv_xiao = (RelativeLayout) view.findViewById(R.id.sett_rel_icon_woman_iv_xiao);
		sett_rel_woman_Of = (RelativeLayout) view.findViewById(R.id.sett_rel_woman_Of);
		sett_rel_woman_Myloves = (RelativeLayout) view.findViewById(R.id.sett_rel_woman_Myloves);
		sett_rel_woman_SwearOath = (RelativeLayout) view.findViewById(R.id.sett_rel_woman_SwearOath);
		sett_rel_womanChatshare = (RelativeLayout) view.findViewById(R.id.sett_rel_womanChatshare);
		sett_rel_woman_myDemand = (RelativeLayout) view.findViewById(R.id.sett_rel_woman_myDemand);
		sett_rel_woman_myskills = (RelativeLayout) view.findViewById(R.id.sett_rel_woman_myskills);
		sett_rel_woman_pri_photo = (RelativeLayout) view.findViewById(R.id.sett_rel_woman_pri_photo);
		sett_rel_woman_pub_photo = (RelativeLayout) view.findViewById(R.id.sett_rel_woman_pub_photo);
		sett_rel_WhoLookMe = (RelativeLayout) view.findViewById(R.id.sett_rel_WhoLookMe);
		sett_lv_imageList = (GridView) view.findViewById(R.id.sett_lv_imageList);
		top_iv_return = (ImageView) view.findViewById(R.id.top_iv_return);
		sett_tx_womanIsPersonalAuthentication=(TextView) view.findViewById(R.id.sett_tx_womanIsPersonalAuthentication);
		top_iv_return.setVisibility(View.INVISIBLE);
		top_iv_right = (ImageView) view.findViewById(R.id.top_iv_right);
		sett_rel_womanChatSetting= (RelativeLayout) view.findViewById(R.id.sett_rel_womanChatSetting);
		
		top_iv_right.setVisibility(View.INVISIBLE);
		sett_tx_womanmoney=(TextView) view.findViewById(R.id.sett_tx_womanmoney);
		sett_tx_womangeiftNums=(TextView) view.findViewById(R.id.sett_tx_womangeiftNums);
		sett_tx_womanscore=(TextView) view.findViewById(R.id.sett_tx_womanscore);
		sett_tx_womanAccount = (TextView) view.findViewById(R.id.sett_tx_womanAccount);
		sett_tx_womanSelfintroduction = (TextView) view.findViewById(R.id.sett_tx_womanSelfintroduction);
		sett_tx_womanDetailedinformation = (TextView) view.findViewById(R.id.sett_tx_womanDetailedinformation);
		top_Left_bton = (LinearLayout) view.findViewById(R.id.top_Left_bton);
		top_right_bton = (LinearLayout) view.findViewById(R.id.top_right_bton);
		sett_lin_Recharge=(LinearLayout) view.findViewById(R.id.sett_lin_Recharge);
		toptitle_name = (TextView) view.findViewById(R.id.toptitle_name1);
		sett_tx_NickName = (TextView) view.findViewById(R.id.sett_tx_NickName);
		sett_tx_Job = (TextView) view.findViewById(R.id.sett_tx_Job);
		sett_rel_womanEditDetailedinformation = (RelativeLayout) view.findViewById(R.id.sett_rel_womanEditDetailedinformation);
		sett_tx_womanuserPhoto = (CircularImage) view.findViewById(R.id.sett_tx_userPhoto);

		sett_rel_womanEditSelfintroduction = (RelativeLayout) view
				.findViewById(R.id.sett_rel_womanEditSelfintroduction);
		sett_rel_EditwomanDetailedinformation = (RelativeLayout) view
				.findViewById(R.id.sett_rel_EditwomanDetailedinformation);
		toptitle_name.setText("个人中心");
		top_tv_right = (TextView) view.findViewById(R.id.top_tv_right);
		top_tv_right.setText("设置");
		top_tv_left = (TextView) view.findViewById(R.id.top_tv_left);
		top_tv_left.setText("预览");
		sett_rel_womanIsPersonalAuthentication = (RelativeLayout) view
				.findViewById(R.id.sett_rel_womanIsPersonalAuthentication);
		sett_lin_womangift=(LinearLayout) view.findViewById(R.id.sett_lin_womangift);
		sett_iv_rel_womanVoice=(RelativeLayout) view.findViewById(R.id.sett_iv_rel_womanVoice);
		GirlSetting_pull_refresh_view = (SwipeRefreshLayout) view
				.findViewById(R.id.GirlSetting_pull_refresh_view1);
		top_Left_bton.setOnClickListener(this);
		top_right_bton.setOnClickListener(this);
		sett_rel_womanEditDetailedinformation.setOnClickListener(this);
		sett_rel_womanEditSelfintroduction.setOnClickListener(this);
		sett_rel_EditwomanDetailedinformation.setOnClickListener(this);
		sett_tx_womanuserPhoto.setOnClickListener(this);
		sett_rel_womanIsPersonalAuthentication.setOnClickListener(this);
		sett_lin_womangift.setOnClickListener(this);
		sett_iv_rel_womanVoice.setOnClickListener(this);
		sett_rel_woman_pri_photo.setOnClickListener(this);
		sett_rel_myCollection.setOnClickListener(this);
		sett_rel_myImpress.setOnClickListener(this);
		sett_rel_woman_pub_photo.setOnClickListener(this);
		sett_rel_WhoLookMe.setOnClickListener(this);
		sett_rel_woman_myDemand.setOnClickListener(this);
		sett_rel_woman_myskills.setOnClickListener(this);
		sett_rel_womanChatSetting.setOnClickListener(this);
		sett_rel_icon_woman_iv_xiao.setOnClickListener(this);
		sett_lin_womanrmb.setOnClickListener(this);
		sett_rel_woman_Of.setOnClickListener(this);
		sett_rel_woman_Myloves.setOnClickListener(this);
		sett_rel_woman_SwearOath.setOnClickListener(this);
		sett_rel_womanChatshare.setOnClickListener(this);
		sett_lin_womanggold.setOnClickListener(this);
		GirlSetting_pull_refresh_view.setColorSchemeResources(R.color.title_and_nack_color);	
	}

	/**
	 * 设置谁可以和我聊天
	 */
	private void setChat(int size) {
		// Sends the chat permission choice as the type query parameter: showDialog passes 1 for
		// members only and 2 for everyone. A status of "0" counts as success and triggers a
		// reload. Any other status, or a body that fails to parse (status stays null), shows the
		// failure toast.
		dialog.show();
		String url = "http://app.zalvaria.cc/v1/member/GirlChatVip?type="+size;
		VolleyNet.Http_net(getActivity());
		StringRequest stringRequest = new StringRequest(url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						dialog.dismiss();
						String status = null;
						try {
							status = new JSONObject(response).optString("status");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if ("0".equals(status)) {
							ToastUtils.DiyToast(getActivity(), "操作成功！");
							initData();
						} else {
							ToastUtils.DiyToast(getActivity(), "操作失败！");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						dialog.dismiss();
						ToastUtils.DiyToast(getActivity(), "服务器异常！");
					}
		});
		VolleyNet.mQueue.add(stringRequest);
	}
	/**
	 * 获取个人当前的信息
	 */
	private void initData() {
		// Shows the spinner only on a first or explicit load; silent reloads leave it hidden.
		if(!isloading){
			dialog.show();
		}
		// The uid comes from the login result in MyApplication, so that result must be set before
		// this fragment loads.
		String url = "http://app.zalvaria.cc/v1/member/memberinfo.html?uid="+ MyApplication.loginReturn.getUserid();
		VolleyNet.Http_net(getActivity());
		StringRequest stringRequest = new StringRequest(url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Gson gson = new Gson();
						if(!isloading){
						dialog.dismiss();
						}
						// The whole record sits under "data". getJSONObject throws if the key is
						// missing, which lands in the catch and posts code 0. Inside it, optString
						// gives "" for any absent key.
						if (response != null) {
							try {				       
								JSONObject jsonObject = new JSONObject(response);
								JSONObject jsonObject2=jsonObject.getJSONObject("data");
								personalinformation.setId(jsonObject2.optString("id"));
								personalinformation.setPhone(jsonObject2.optString("phone"));
								personalinformation.setNickname(jsonObject2.optString("nickname"));
								personalinformation.setSex(jsonObject2.optString("sex"));
								personalinformation.setLevel(jsonObject2.optString("level"));
								personalinformation.setLevel_name(jsonObject2.optString("level_name"));
								personalinformation.setBirthday(jsonObject2.optString("birthday"));
								personalinformation.setAge(jsonObject2.optString("age"));
								personalinformation.setHeight(jsonObject2.optString("height"));
								personalinformation.setWeight(jsonObject2.optString("weight"));

								personalinformation.setBra(jsonObject2.optString("bra"));
								personalinformation.setBwh_bust(jsonObject2.optString("bwh_bust"));
								personalinformation.setBwh_waist(jsonObject2.optString("bwh_waist"));
								personalinformation.setBwh_hips(jsonObject2.optString("bwh_hips"));
								personalinformation.setConstellation(jsonObject2.optString("constellation"));
								personalinformation.setFace_l(jsonObject2.optString("face_l"));
								personalinformation.setFace_m(jsonObject2.optString("face_m"));
								personalinformation.setFace_s(jsonObject2.optString("face_s"));
								personalinformation.setPopularity(jsonObject2.optString("popularity"));
								personalinformation.setPriase(jsonObject2.optString("priase"));
								personalinformation.setCharm(jsonObject2.optString("charm"));
								personalinformation.setHeroic(jsonObject2.optString("heroic"));
								personalinformation.setOneself(jsonObject2.optString("oneself"));
								personalinformation.setVip(jsonObject2.optString("vip"));
								personalinformation.setHas_gift(jsonObject2.optString("has_gift"));

								personalinformation.setAmount(jsonObject2.optString("amount"));
								personalinformation.setRate_percent(jsonObject2.optString("rate_percent"));
								personalinformation.setMoney(jsonObject2.optString("money"));
								personalinformation.setSalary(jsonObject2.optString("salary"));
								personalinformation.setProvid(jsonObject2.optString("provid"));
								personalinformation.setProvname(jsonObject2.optString("provname"));
								personalinformation.setCityid(jsonObject2.optString("cityid"));
								personalinformation.setCityname(jsonObject2.optString("cityname"));
								personalinformation.setPart(jsonObject2.optString("part"));
								personalinformation.setDating(jsonObject2.optString("dating"));
								personalinformation.setHobby(jsonObject2.optString("hobby"));
								personalinformation.setSkill_want(jsonObject2.optString("skill_want"));
								personalinformation.setSkill_has(jsonObject2.optString("skill_has"));
								personalinformation.setIntro(jsonObject2.optString("intro"));
								personalinformation.setVoice_heart(jsonObject2.optString("voice_heart"));
								personalinformation.setVoice_time(jsonObject2.optString("voice_time"));
								personalinformation.setTake_over(jsonObject2.optString("take_over"));
								personalinformation.setIsBlack(jsonObject2.optString("isBlack"));
								personalinformation.setIsYixinFriend(jsonObject2.optString("isYixinFriend"));
								personalinformation.setIsMyself(jsonObject2.optString("isMyself"));
								personalinformation.setDynamic_num(jsonObject2.optString("dynamic_num"));
								personalinformation.setNeedVip(jsonObject2.optString("needVip"));
								personalinformation.setVoice_heart(jsonObject2.optString("voice_heart"));
								personalinformation.setMoney_cash(jsonObject2.optString("money_cash"));
								personalinformation.setAbout_love(jsonObject2.optString("about_love"));
								personalinformation.setAbout_sex(jsonObject2.optString("about_sex"));
								personalinformation.setMake_vow(jsonObject2.optString("make_vow"));
								personalinformation.setMail_vow(jsonObject2.optString("mail_vow"));
								personalinformation.setEmotional_text(jsonObject2.optString("emotional_text"));
								personalinformation.setMake_vow_text(jsonObject2.optString("make_vow_text"));
								personalinformation.setCompany(jsonObject2.optString("company"));
								personalinformation.setJob(jsonObject2.optString("job"));
								// memgifts, priPhotos and pubPhotos are read with getJSONArray, so
								// a record missing any of them throws and posts code 0. Each list
								// is cleared before it is refilled, so reloads never duplicate
								// entries.
								JSONArray array=jsonObject2.getJSONArray("memgifts");
								lsmemgifts.clear();
								for(int i=0;i<array.length();i++){
									Memgifts memgiftsMan=new Memgifts();
									JSONObject object=array.getJSONObject(i);
									memgiftsMan.setId(object.optString("id"));
									memgiftsMan.setMember_id(object.optString("member_id"));
									// The gift's "gift_id" value is stored through setGirl_id.
									memgiftsMan.setGirl_id(object.optString("gift_id"));
									memgiftsMan.setGiftname(object.optString("giftname"));
									memgiftsMan.setGifticon(object.optString("gifticon"));
									memgiftsMan.setGiftamount(object.optString("giftamount"));
									lsmemgifts.add(memgiftsMan);
								}
								JSONArray arraypriPhotos=jsonObject2.getJSONArray("priPhotos");
								privatephotoLs.clear();
								for(int i=0;i<arraypriPhotos.length();i++){
									privatePhotos priPhotosMan=new privatePhotos();
									JSONObject object=arraypriPhotos.optJSONObject(i);
									priPhotosMan.setId(object.optString("id"));
									priPhotosMan.setMember_id(object.optString("member_id"));
									priPhotosMan.setThumb(object.optString("thumb"));
									priPhotosMan.setType(object.optString("type"));
									priPhotosMan.setPriase(object.optString("priase"));
									priPhotosMan.setStamp(object.optString("stamp"));
									privatephotoLs.add(priPhotosMan);
								}
								JSONArray arraypubPhotos=jsonObject2.getJSONArray("pubPhotos");
								publicphotoLs.clear();
								for(int i=0;i<arraypubPhotos.length();i++){
									publicPhotos pubPhotosMan=new publicPhotos();
									JSONObject object=arraypubPhotos.optJSONObject(i);
									pubPhotosMan.setId(object.optString("id"));
									pubPhotosMan.setMember_id(object.optString("member_id"));
									pubPhotosMan.setThumb(object.optString("thumb"));
									pubPhotosMan.setType(object.optString("type"));
									pubPhotosMan.setPriase(object.optString("priase"));
									pubPhotosMan.setStamp(object.optString("stamp"));
									publicphotoLs.add(pubPhotosMan);
								}
								// Only reached after all three arrays are parsed, so handlerl
								// binds a complete record.
								handlerl.sendEmptyMessage(1);
							} catch (JSONException e) {
								e.printStackTrace();
								handlerl.sendEmptyMessage(0);
							}
						} else {
							handlerl.sendEmptyMessage(0);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if(!isloading){
						dialog.dismiss();
						}
						// Errors whose message contains "Request aborted" are silent. A null
						// message still shows the network toast. This path never posts to
						// handlerl.
						if(error.getMessage()==null||!error.getMessage().contains("Request aborted"))
						ToastUtils.DiyToast(getActivity(), "网络异常！");
					}
				});
		// Timeout of 500 000 ms with one retry and backoff multiplier 1.0. Volley adds timeout ×
		// multiplier after a failure, so the retry waits 1 000 000 ms.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(500 * 1000, 1, 1.0f));
		VolleyNet.mQueue.add(stringRequest);
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            getActivity().unregisterReceiver(broadcastReceiver);
        } catch (IllegalArgumentException e) {
            // the receiver was not registered
        }
        if(mPlayer!=null){
            mPlayer.release();
            mPlayer=null;
        }
    }

		/**
		 * Each navigation case builds an Intent, adds the extras that screen reads from
		 * personalinformation, and starts it. The avatar, voice and chat cases open popups defined
		 * below instead.
		 */
		@Override
		public void onClick(View v) {
			switch (v.getId()) {	
			case R.id.sett_tx_userPhoto:
				showPopupWindow(sett_tx_womanuserPhoto);
				break;
			case R.id.sett_rel_myCollection://我的收藏
				intent=new Intent(getActivity(),MyCollectionListActivity.class);
				startActivity(intent);
				break;
			case R.id.sett_rel_WhoLookMe://谁看过我
				intent=new Intent(getActivity(),WhoLookMeorTAActivity.class);
				intent.putExtra("id", personalinformation.getId());
				// Passes the record's own id and its isMyself flag so the target screen knows
				// whose visitors to list.
				intent.putExtra("myself", personalinformation.getIsMyself());//是否本人
				startActivity(intent);
				break;
			case R.id.sett_lin_womangift://礼物列表
				intent=new Intent(getActivity(),ReceivedGiftListActivity.class);
				startActivity(intent);
				break;
			case R.id.sett_lin_womanggold://我的账户：我的钱包
				intent=new Intent(getActivity(),MyAccountActivity.class);
				// Both wallet entries pass the same "test" extra of "0" and differ only in the
				// target screen.
				intent.putExtra("test","0");
				startActivity(intent);
				break;
			case R.id.sett_lin_womanrmb://我的账户：我的钱包
				intent=new Intent(getActivity(),MyAccountRmbActivity.class);
				intent.putExtra("test","0");
				startActivity(intent);
				break;
			case R.id.sett_rel_woman_myskills://我的技能表
				intent=new Intent(getActivity(),MyKillsActivity.class);
				startActivity(intent);
				break;
			case R.id.sett_rel_woman_myDemand://我的需求表
				intent=new Intent(getActivity(),MyDemandTable.class);
				startActivity(intent);
				break;
			case R.id.sett_rel_myImpress://我的印象
				intent=new Intent(getActivity(),MyImpressionActivity.class);
				startActivity(intent);
				break;
			case R.id.sett_rel_woman_pri_photo://私密相册
				intent=new Intent(getActivity(),PrivatePhotoListActivity.class);
				startActivity(intent);
				break;
			case R.id.sett_rel_woman_pub_photo://公共相册
				intent=new Intent(getActivity(),PublicPhotoListActivity.class);
				startActivity(intent);
				break;
			case R.id.sett_rel_womanEditSelfintroduction: //编辑自我介绍
				 filter = new IntentFilter("com.zalvaria.cc.broadcast.action");
	            // The receiver is registered before the edit screen opens, so that screen's
	            // "com.zalvaria.cc.broadcast.action" broadcast can refresh this page when the user
	            // comes back.
	            getActivity().registerReceiver(broadcastReceiver, filter);
				intent=new Intent(getActivity(),SelfintroductionActivity.class);
				intent.putExtra("self", personalinformation.getIntro());
				startActivity(intent);
				break;
			case R.id.sett_rel_EditwomanDetailedinformation:  //编辑详细信息
				 // Same order as the self-introduction case: register the receiver, then launch,
				 // so this screen's broadcast can reload the page.
				 filter = new IntentFilter("com.zalvaria.cc.broadcast.action");
	            getActivity().registerReceiver(broadcastReceiver, filter);
				intent=new Intent(getActivity(),WomanDetailedInformationActivity.class);
				startActivity(intent);
				break;
			case R.id.sett_iv_rel_womanVoice://语音介绍：录音、重听、删除
				showSoundDialog();
				break;
			case R.id.sett_rel_womanChatSetting://聊天设置
				showDialog();
				break;
			case R.id.sett_rel_womanIsPersonalAuthentication://个人认证
				// Only an uncertified member ("0") can open the certification screen; anyone else
				// gets a toast instead.
				if(personalinformation.getOneself().equals("0")){
					intent=new Intent(getActivity(),PersonalAuthenticationActivity.class);
					startActivity(intent);
				}
				else
					ToastUtils.DiyToast(getActivity(), "您已认证过了！");
				break;
			case R.id.sett_rel_womanChatshare://分享
				ShareUtils.Share(getActivity(), "http://zalvaria.cc/",
							"http://zalvaria.cc/images/logo.png", "约TA时间电商---时间和技能的交易平台。");
				break;
			case R.id.sett_rel_woman_SwearOath://盟誓
				 filter = new IntentFilter("com.zalvaria.cc.broadcast.action");
	            getActivity().registerReceiver(broadcastReceiver, filter);
				intent=new Intent(getActivity(),MyloveSwearActivity.class);
				// The vow screen receives the mail_vow, make_vow and make_vow_text fields exactly
				// as the server returned them.
				intent.putExtra("mail_vow", personalinformation.getMail_vow());//心情
				intent.putExtra("make_vow", personalinformation.getMake_vow());//盟誓查看权限
				intent.putExtra("make_vow_text", personalinformation.getMake_vow_text());//盟誓
				startActivity(intent);		
				break;
			case R.id.sett_rel_woman_Myloves://关于恋爱
				 filter = new IntentFilter("com.zalvaria.cc.broadcast.action");
		            getActivity().registerReceiver(broadcastReceiver, filter);
				intent=new Intent(getActivity(),MyloveSelectActivity.class);
				intent.putExtra("about_love", personalinformation.getAbout_love());
				startActivity(intent);		
				break;
			case R.id.sett_rel_woman_Of://关于性
				 filter = new IntentFilter("com.zalvaria.cc.broadcast.action");
		            getActivity().registerReceiver(broadcastReceiver, filter);
				intent=new Intent(getActivity(),MyloveSexSelectActivity.class);
				intent.putExtra("about_sex", personalinformation.getAbout_sex());
				startActivity(intent);		
				break;
			case R.id.sett_rel_icon_woman_iv_xiao://小系列访谈
				 filter = new IntentFilter("com.zalvaria.cc.broadcast.action");
		            getActivity().registerReceiver(broadcastReceiver, filter);
				intent=new Intent(getActivity(),SmallSeriesInterviewActivity.class);
				startActivity(intent);		
				break;
			case R.id.top_Left_bton://个人详细信息预览查看
				// The preview screen receives the nickname, id, sex and a fixed type of "skill".
				intent = new Intent(getActivity(), HomePreviewTableActivity.class);
				intent.putExtra("Name",personalinformation.getNickname());//昵称
				intent.putExtra("id", personalinformation.getId());
				intent.putExtra("sex", personalinformation.getSex());//性别
				intent.putExtra("type", "skill");//预览详细信息
				startActivity(intent);
				break;
			case R.id.top_right_bton:
				intent=new Intent(getActivity(),SettingActivity.class);
				startActivity(intent);
				break;

			}

	}
	@Override
		public void onResume() {
		super.onResume();
			MobclickAgent.onResume(getActivity());
		}
		/**
		 * 调出弹窗
		 * 
		 * @param parent 弹窗依附的控件
		 */

		@SuppressWarnings({ "deprecation", "unused" })
		private void showPopupWindow(View parent) {

			// Captures the activity window's attributes so the popup can dim the screen to alpha
			// 0.5 and each exit path can restore it to 1.
			final WindowManager.LayoutParams lp = getActivity().getWindow()
					.getAttributes(); // 获取Window的LayoutParams

			if (popWindow == null) {
				LayoutInflater mInflater = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View view = mInflater.inflate(R.layout.popwindow_diy_dialog, null);
				LinearLayout dialog_Photos, dialog_Photograph, dialog_Cancel;

				dialog_Photos = (LinearLayout) view
						.findViewById(R.id.dialog_Photos);
				dialog_Photograph = (LinearLayout) view
						.findViewById(R.id.dialog_Photograph);
				dialog_Cancel = (LinearLayout) view.findViewById(R.id.dialog_Cancel);
				DisplayMetrics metric = new DisplayMetrics();
				getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
				// The popup is 75% of the screen width: on a 1080-pixel-wide screen it is 810
				// pixels.
				width = metric.widthPixels; // 宽度
				popWindow = new PopupWindow(view, (int) (width * (0.75)),
						ViewGroup.LayoutParams.WRAP_CONTENT);
				dialog_Cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						popWindow.dismiss();
						lp.alpha = 1f;
						getActivity().getWindow().setAttributes(lp);
					}
				});
				dialog_Photograph.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						popWindow.dismiss();
						lp.alpha = 1f;
						getActivity().getWindow().setAttributes(lp);
						// 调用系统的拍照功能
						Intent intentFromCapture = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						// 判断存储卡是否可用，存储照片文件
						if (SetHeadTools.hasSdcard()) {
							// EXTRA_OUTPUT is set only when a storage card is present. In that
							// case the camera writes the full image to this file and the
							// CAMERA_REQUEST_CODE branch reads it back from the same path.
							String filePath=file+IMAGE_FILE_NAME;
							intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
									Uri.fromFile(new File( filePath)));
						}
						startActivityForResult(intentFromCapture,
								CAMERA_REQUEST_CODE);
					}
				});
				dialog_Photos.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						popWindow.dismiss();
						lp.alpha = 1f;
						getActivity().getWindow().setAttributes(lp);
						Intent intent;
				    	// Below API 19 the picker uses ACTION_GET_CONTENT filtered to images. From
				    	// API 19 it uses ACTION_PICK on the external images collection, and either
				    	// result comes back under IMAGE_REQUEST_CODE.
				    	if (Build.VERSION.SDK_INT < 19) {
				    		  intent = new Intent(Intent.ACTION_GET_CONTENT);
				    		  intent.setType("image/*");
				    		 }else{
				    		  intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				    		 
				    		 }
						startActivityForResult(intent, IMAGE_REQUEST_CODE);
					}
				});
			}

			// These settings are applied on every call, including when the popup is reused, before
			// it is centered over the parent view.
			popWindow.setFocusable(true);
			popWindow.setOutsideTouchable(false);

			popWindow.setBackgroundDrawable(new BitmapDrawable());
			popWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

			// Dims the activity while the popup is up. The dismiss listener and each button
			// restore full alpha, so every way out of the popup undims the screen.
			lp.alpha = 0.5f;
			getActivity().getWindow().setAttributes(lp);
			popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					lp.alpha = 1f;
					getActivity().getWindow().setAttributes(lp);
				}
			});
		}

		/**
		 * Screen width in pixels, measured when the popup is first built.
		 */
		int width;

		/*
		 * 实现onActivityResult()方法
		 */
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			 // The crop target Uri is built from file, so onCreateView must have set file before
			 // any result arrives.
			 File newfile = null;// 保存图片
			newfile = new File(file+IMAGE_UPLOAD_FACE);
			 Uri newuri = Uri.fromFile(newfile);
			 getActivity();
			// Cancelled results are ignored. Gallery and camera results go on to the crop step,
			// and the crop result goes to getImageToView, so a completed avatar change makes two
			// trips through this method.
			if (resultCode != Activity.RESULT_CANCELED) {
				switch (requestCode) {
				case IMAGE_REQUEST_CODE:// 图库发回的数据
					startPhotoZoom(data.getData(), newuri);
					 
					break;
				case CAMERA_REQUEST_CODE:// 相机发回的数据
					if (SetHeadTools.hasSdcard()) {
						File tempFile = new File(file+IMAGE_FILE_NAME);
						startPhotoZoom(Uri.fromFile(tempFile), newuri);
					} else {
						Toast.makeText(getActivity(), "未找到存储卡，无法存储照片！",
								Toast.LENGTH_LONG).show();
					}
					break;
				case RESULT_REQUEST_CODE:// 剪裁完毕
					if (data != null) {
						getImageToView(data);
					}
					break;
				default:
					// A result with an unknown request code shows an error toast.
					Toast.makeText(getActivity(), "出错拉", 1000).show();
				}
			}

		}

		/*
		 * 保存剪裁后的图片，显示并上传
		 */
		private void getImageToView(Intent data) {
			// Because the crop request asks for return-data, the cropped bitmap comes back in the
			// "data" extra. It is written to file plus the upload name, and only if that save
			// succeeds is the bitmap shown right away and the same file uploaded.
			Bundle extras = data.getExtras();
			String filePath=file+IMAGE_UPLOAD_FACE;
			if (extras != null) {
				Bitmap photo = extras.getParcelable("data");
				boolean isDone = BitmapUtil.saveBitmap2file(photo, filePath);
				if (isDone) {
					Drawable drawable = new BitmapDrawable(photo);
					sett_tx_womanuserPhoto.setImageDrawable(drawable);
					/**
					 * 上传服务器代码
					 */
					String url="http://app.zalvaria.cc/v1/member/settingAvatar.html?face=m";
					updateImg(filePath,url,"0");
				}
			}
		}
		/**
		 * 更新头像
		 */
		private void updateImg(String file,String url, String type){
			// Sends the file as a multipart part named "face". Status "0" reloads silently, "4"
			// and "9" show their toasts, and any other status, including an unparsable body, shows
			// nothing.
			MultipartRequest multipartRequest = new MultipartRequest(url,
					new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							ToastUtils.DiyToast(getActivity(), "服务器异常！");
						}
					}, new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							String status = null;
							try {
								status = new JSONObject(response).optString("status");
							} catch (JSONException e2) {
								e2.printStackTrace();
							}
							if ("0".equals(status)) {
								isloading = true;
								initData();
							} else if ("4".equals(status)) {
								ToastUtils.DiyToast(getActivity(), "无数据源！");
							} else if ("9".equals(status)) {
								ToastUtils.DiyToast(getActivity(), "上传失败！");
							}
						}
					},new File(file),"face");
			VolleyNet.mQueue.add(multipartRequest);
		}
		/**
		 * 上传录音
		 */
		private void updateMp3(String file,float voide){
			// The length is concatenated as a float, so a recording that counted to 12 seconds is
			// sent as time=12.0. The file goes up as a part named "voice", and the status codes
			// are handled the same way as in updateImg.
			String url="http://app.zalvaria.cc/v1/member/uploadvoice.html?time="+voide;
			MultipartRequest multipartRequest = new MultipartRequest(url,
					new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							ToastUtils.DiyToast(getActivity(), "服务器异常！");
						}
					}, new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							String status = null;
							try {
								status = new JSONObject(response).optString("status");
							} catch (JSONException e2) {
								e2.printStackTrace();
							}
							if ("0".equals(status)) {
								isloading = true;
								Toast.makeText(getActivity(), "上传成功！",5000).show();
								initData();
							} else if ("4".equals(status)) {
								ToastUtils.DiyToast(getActivity(), "无数据源！");
							} else if ("9".equals(status)) {
								ToastUtils.DiyToast(getActivity(), "上传失败！");
							}
						}
					}, new File(file),"voice");
			VolleyNet.mQueue.add(multipartRequest);
		}
		/**
		 * 剪裁图片方法实现
		 * 
		 * @param uri
		 */

		public void startPhotoZoom(Uri uri, Uri newuri) {
			// Asks the system crop activity for a 1:1 selection scaled to 320×320 and returned as
			// a bitmap in the result extras. The result comes back to onActivityResult under
			// RESULT_REQUEST_CODE.
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			// 设置裁剪
			intent.putExtra("crop", "true");
			// aspectX , aspectY :宽高的比例
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			// outputX , outputY : 裁剪图片宽高
			intent.putExtra("outputX", 320);
			intent.putExtra("outputY", 320);
			intent.putExtra("return-data", true);
			startActivityForResult(intent, RESULT_REQUEST_CODE);
		}
		/**
		 * 聊天设置选择框
		 */
		private void showDialog() {
			// Reuses the photo-chooser layout with its two buttons relabelled for the chat
			// choices. The local dialog hides the field of the same name, so the loading dialog is
			// untouched here.
			View view = this.getActivity().getLayoutInflater()
					.inflate(R.layout.photo_choose_dialog, null);
			final Dialog dialog = new Dialog(this.getActivity(),
					R.style.transparentFrameWindowStyle);
			dialog.setContentView(view, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			Button Cancel = (Button) view.findViewById(R.id.Cancel);
			Button Photograph = (Button) view.findViewById(R.id.Photograph);
			Button Gallery = (Button) view.findViewById(R.id.Gallery);
			Photograph.setText("只有VIP会员才能和我聊天");
			Gallery.setTextColor(Color.parseColor("#FF0000"));
			Gallery.setText("所有人都可以和我聊天");
			Cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});

			Photograph.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
					// The first option sends type 1 and the second option sends type 2; setChat
					// passes that number to the server unchanged.
					setChat(1);
				}
			});
			Gallery.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
					setChat(2);
				}

			});

			Window window = dialog.getWindow();
			// 设置显示动画
			window.setWindowAnimations(R.style.main_menu_animstyle);
			WindowManager.LayoutParams wl = window.getAttributes();
			wl.x = 0;
			// Setting y to the display height with full-width, wrap-content attributes places the
			// sheet at the bottom of the screen.
			wl.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
			// 以下这两句是为了保证按钮可以水平满屏
			wl.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
			wl.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

			// 设置显示位置
			dialog.onWindowAttributesChanged(wl);
			// 设置点击外围解散
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		}

		/**
		 * Playback dialog for an existing voice clip. It shows the stored length followed by an
		 * apostrophe and offers play, delete and re-record. Re-record closes this dialog and opens
		 * showSoundDialog.
		 */
		private void showPlaySoundDialog() {
			View view = this.getActivity().getLayoutInflater()
					.inflate(R.layout.play_voice_dialog, null);
			final Dialog dialog = new Dialog(this.getActivity(),
					R.style.transparentFrameWindowStyle1);
			dialog.setContentView(view, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			ImageView play_voice_close = (ImageView) view
					.findViewById(R.id.play_voice_close);
			TextView play_voice_time = (TextView) view
					.findViewById(R.id.play_voice_time);
			 TextView voice_tx_reset=(TextView)  view.findViewById(R.id.voice_tx_reset);
				TextView voice_tx_play=(TextView)  view.findViewById(R.id.voice_tx_play);
			ImageView play_voice_delete = (ImageView) view
					.findViewById(R.id.play_voice_delete);
			play_voice_time.setText(personalinformation.getVoice_time() + "'");
			play_voice_close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});
			voice_tx_play.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					play();			
				}
			});
			play_voice_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					DeleteVoice();
					dialog.dismiss();
				}
			});
			voice_tx_reset.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
					showSoundDialog();
				}
			});

			Window window1 = dialog.getWindow();
			WindowManager.LayoutParams wl = window1.getAttributes();
			wl.x = 0;
			wl.y = -100;
			DisplayMetrics metric = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
			int width = metric.widthPixels; // 宽度
			// The dialog is 55% of the screen width, for example 594 pixels on a 1080-pixel
			// screen, and sits 100 pixels above the default position.
			wl.width = (int) (width*0.55);
			wl.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

			// 设置显示位置
			dialog.onWindowAttributesChanged(wl);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
		/**
		 * 声音录制弹出框
		 */
		private void showSoundDialog() {
			// A voice_time of "0" means no clip exists, so the dialog shows the hold-to-record
			// area. Otherwise it shows replay and delete controls.
			View view = this.getActivity().getLayoutInflater()
					.inflate(R.layout.sound_recording_dialog, null);
			 final Dialog dialog=new Dialog(this.getActivity(), R.style.transparentFrameWindowStyle1); 
			dialog.setContentView(view, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			ImageView voice_cloce = (ImageView) view.findViewById(R.id.voice_cloce);
			final Chronometer voice_tx_time = (Chronometer) view.findViewById(R.id.voice_tx_time);
			TextView voice_tx_returnPlay = (TextView) view.findViewById(R.id.voice_tx_returnPlay);
			TextView voice_tx_delete = (TextView) view.findViewById(R.id.voice_tx_delete);
			LinearLayout lin_play = (LinearLayout) view.findViewById(R.id.lin_play);
			LinearLayout lin_click = (LinearLayout) view.findViewById(R.id.lin_click);
			final TextView voice_tx_click = (TextView) view.findViewById(R.id.voice_tx_click);
			if (personalinformation.getVoice_time().equals("0")) {
				lin_play.setVisibility(View.GONE);
				lin_click.setVisibility(View.VISIBLE);
				voice_tx_click.setText("按住录音");
			} else {
				lin_play.setVisibility(View.VISIBLE);
				lin_click.setVisibility(View.GONE);
			}

			voice_cloce.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});
			voice_tx_returnPlay.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View arg0) 
				{
					play();
				}
			});		
			voice_tx_delete.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View arg0) 
				{
					DeleteVoice();
					dialog.dismiss();
				}
			});
			// A new SoundMeter is created each time this dialog opens; start and stop below use
			// this instance.
			mSensor = new SoundMeter();
			voice_tx_click.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					// On press, recording starts only when idle. If the storage root does not
					// exist, returning false leaves the gesture unconsumed, so this listener
					// receives no later events of that touch.
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						voice_tx_click.setText("松开  上传");
						if (flag == 1) {
							if (!Environment.getExternalStorageDirectory().exists()) {
								Toast.makeText(getActivity(), "No SDCard",
										Toast.LENGTH_LONG).show();
								return false;
							}
							mHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
								}
							}, POLL_INTERVAL);
							startVoiceT = SystemClock.currentThreadTimeMillis();
							start(voiceName);
							voice_tx_time.setVisibility(View.VISIBLE);
							// The counter restarts at 0 with type "1", which enables the automatic
							// upload when the 30-second limit is reached.
							initTimer(0, voice_tx_time,"1");
							voice_tx_time.start();
							flag = 2;
						}
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						voice_tx_click.setText("按住  说话");
						voice_tx_time.stop();
						if (flag == 2) {
							stop();
							flag = 1;
							
							// The clip is looked up under an app folder on external storage.
							// SoundMeter.start receives only the bare file name, so both must
							// resolve to the same place for the delete or upload to find the
							// recording.
							File file = new File(Environment.getExternalStorageDirectory() + "/ZalvaRia/" + voiceName);
							// 录音过短则删除，否则上传
							if(timeLeftInS<=2){
								if(file.exists()){
									file.delete();
									dialog.dismiss();
								}
							}else{
							updateMp3(Environment.getExternalStorageDirectory() + "/ZalvaRia/" + voiceName,timeLeftInS);
							}
							
						} else {
							stop();
							endVoiceT = SystemClock.currentThreadTimeMillis();
							flag = 1;
							int current =(int) ((endVoiceT - startVoiceT)/1000); 
						}
					}else if(event.getAction() == MotionEvent.ACTION_DOWN) {
						ToastUtils.DiyToast(getActivity(),"ACTION_UP");
						voice_tx_click.setText("按住  说话");
						voice_tx_time.stop();
						if (flag == 2) {
							stop();
							flag = 1;
							File file = new File(Environment.getExternalStorageDirectory() + "/ZalvaRia/" + voiceName);
						}else{
							stop();
							endVoiceT = SystemClock.currentThreadTimeMillis();
							flag = 1;
							int current =(int) ((endVoiceT - startVoiceT)/1000); 
						}
					}
					// Returning true consumes the touch, which is what lets the matching ACTION_UP
					// reach this listener.
					return true;
				}
			});

			Window window1 = dialog.getWindow();
			WindowManager.LayoutParams wl = window1.getAttributes();
			wl.x = 0;
			wl.y = -100;
			DisplayMetrics metric = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
			int width = metric.widthPixels; // 宽度
			wl.width = (int) (width*0.55);
			wl.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
			dialog.onWindowAttributesChanged(wl);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
		// 开始录音
		private void start(String name) {
			// Starts the meter and the amplitude polling loop; stop() must be called to end both.
			mSensor.start(name);
			mHandler.postDelayed(mPollTask, POLL_INTERVAL);
		}

		// 停止录音
		private void stop() {
			// Removes the pending tasks before stopping the meter, so no poll runs against a meter
			// that has already stopped.
			mHandler.removeCallbacks(mSleepTask);
			mHandler.removeCallbacks(mPollTask);
			mSensor.stop();
		}

		/**初始化计时器
		 * @param total  起始秒数
		 * @param te  显示时间的计时器
		 * @param type  为"1"时录满30秒自动上传
		 */
		private void initTimer(long total, final Chronometer te, final String type) {
			// Both counters are reset to the start value, then the tick listener adds one per
			// chronometer tick. The 30th tick finds 29 and, for type "1", stops the recording,
			// returns flag to idle and uploads with time=29.0.
			timeTotalInS = total;  
			timeLeftInS = total;
			//设置监听器
			te.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {            
				@Override
				public void onChronometerTick(Chronometer chronometer) {
				if(timeLeftInS>=29&&type.equals("1")){
					Toast.makeText(getActivity(), "录音时间30秒到", 0).show();
					te.stop();
					stop();
					flag = 1;
					updateMp3(Environment.getExternalStorageDirectory() + "/ZalvaRia/"+voiceName,timeLeftInS);	
				}else{
					timeLeftInS++;
					refreshTimeLeft(te);
				}
				}
			});
		}

		/**
		 * Shows the current count of seconds in the chronometer's own text.
		 */
		private void refreshTimeLeft(Chronometer te1) {
			te1.setText("录音时长：" + timeLeftInS);
		}
		/**
		 * Stops the recording when run; stop() also removes any pending posting of it.
		 */
		private Runnable mSleepTask = new Runnable() {
			public void run() {
				stop();
			}
		};
		/**
		 * Reads the amplitude, then posts itself again after POLL_INTERVAL, so a 3-second
		 * recording gets about 10 reads until stop() removes it.
		 */
		private Runnable mPollTask = new Runnable() {
			public void run() {
				mSensor.getAmplitude();
				mHandler.postDelayed(mPollTask, POLL_INTERVAL);
			}
		};
		@Override
		public void onStop() {
			super.onStop();
			if(!getActivity().isFinishing())
			{
				dialog.dismiss();
			}
			if(player!=null){
				player.stop();
				player.release();
			}
		}
		/**
		 * 上传mp3
		 */
		private void uploadMp3(final String filePath2,final long timeLeftInS2) {
			// Uploads on a new thread that calls Looper.prepare so the thread can host a looper.
			// The outcome is decided by whether the response text contains "success", and is sent
			// as code 4 or 5 to handler, which reports it on the thread that created handler.
			new Thread(){
				@Override
				public void run() {
					Looper.prepare();
					String url="http://app.zalvaria.cc/v1/member/uploadvoice.html?time="+timeLeftInS2;
					final String result = HttpUtil.uploadImage(getActivity(), url,filePath2,"voice","msg");
					if (result.contains("success")) {
						handler.sendEmptyMessage(4);
					} else {
						handler.sendEmptyMessage(5);
					}
				}
				
			}.start();
		}
		
		/**
		 * 删除声音
		 */
		private void DeleteVoice(){
			// Deletes the stored voice clip. On status "0" it reloads, so voice_time refreshes,
			// then shows the success toast. Any other status shows the failure toast, and a
			// transport error shows a dialog. It uses the same long retry policy as initData.
			dialog.show();
			String url = "http://app.zalvaria.cc/v1/member/delevoice.html";
			VolleyNet.Http_net(getActivity());
			StringRequest stringRequest = new StringRequest(url,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							dialog.dismiss();
							String status = null;
							try {
								status = new JSONObject(response).optString("status");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							if ("0".equals(status)) {
								initData();
								ToastUtils.DiyToast(getActivity(), "操作成功！");
							} else {
								ToastUtils.DiyToast(getActivity(), "操作失败！");
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							dialog.dismiss();
							new UserDefinedDialog(getActivity(), "服务器异常！",
									null, null).show();
						}
					});
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(500 * 1000, 1, 1.0f));
			VolleyNet.mQueue.add(stringRequest);
		}
		
		/**
		 * 播放
		 */
		private void play() {
			// Builds the clip URL from the host prefix plus voice_heart and releases any earlier
			// player first, so only one clip plays at a time. MediaPlayer.create prepares the
			// player synchronously and returns null on failure, which is why start is guarded.
			try {
				Uri   uri=   Uri.parse( "http://img.zalvaria.cc"+personalinformation.getVoice_heart() );
				if(mPlayer!=null){
					mPlayer.release();
				}
				mPlayer=MediaPlayer.create(getActivity(), uri);   
				if(mPlayer!=null){
					mPlayer.start();
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}
