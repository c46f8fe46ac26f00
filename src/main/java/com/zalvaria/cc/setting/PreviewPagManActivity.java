/*
 * Shows a member's profile page for the id passed in the starting intent. onCreate reads the id
 * and display name, binds the views, starts the background load and wires the click handlers.
 * initData fetches memberinfo on a worker thread, fills userDataMan and the per-section lists,
 * then posts message 1, or 0 when parsing fails, to the handler. The handler runs on the main
 * thread and copies that data into the views, sizing the gift, public-photo and private-photo
 * grids to their item counts or hiding empty sections. Several labels and button targets depend on
 * the sex of the logged-in user in MyApplication.loginReturn, not on the profile shown.
 */
package com.zalvaria.cc.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvaria.cc.home.Individual.DetailedInformationActivity;
import com.zalvaria.cc.home.Individual.WomanDetailedInformationActivity;
import com.zalvaria.cc.home.PublicPhotoListActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.account.AliPayActivity;
import com.zalvaria.cc.adapter.BigImagePaper;
import com.zalvaria.cc.adapter.ManpulicImageListAdapter;
import com.zalvaria.cc.adapter.SendGirlGiftListAdapter;
import com.zalvaria.cc.adapter.priveImageListAdapter2;
import com.zalvaria.cc.beans.ImagePo;
import com.zalvaria.cc.beans.userinfo.WomanUserInfo;
import com.zalvaria.cc.beans.userinfoman.AdmirersMan;
import com.zalvaria.cc.beans.userinfoman.DynamicMan;
import com.zalvaria.cc.beans.userinfoman.EnvelopeMan;
import com.zalvaria.cc.beans.userinfoman.MemgiftsMan;
import com.zalvaria.cc.beans.userinfoman.PriPhotosMan;
import com.zalvaria.cc.beans.userinfoman.PubPhotosMan;
import com.zalvaria.cc.beans.userinfoman.SpoorMan;
import com.zalvaria.cc.beans.userinfoman.UserDataMan;
import com.zalvaria.cc.circularyImage.CircularImage;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.HttpUtil;
import com.zalvaria.cc.utils.MyDialogUtils;
import com.zalvaria.cc.utils.UserDefinedDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Profile data has one writer and one reader: the worker thread in initData fills userDataMan and
 * the lists, and handleMessage reads them after message 1. The lists are only ever appended to.
 */
public class PreviewPagManActivity extends Activity {

	/** 隐藏礼物列表滚动条 */
	private HorizontalScrollView hs_gridViewgiftlist;
	/** 隐藏照片列表滚动条 */
	private HorizontalScrollView mian_person_hptoto;
	/** 隐藏私照列表滚动条 */
	private HorizontalScrollView mian_pri_hptoto;
	/**
	 * Button whose target screen depends on the logged-in user's sex, see its listener in
	 * onCreate.
	 */
	private Button mian_person_bt_editmy;
	private TextView top_tv_left;
	private TextView toptitle_name1;
	private LinearLayout top_Left_bton;
	/** 头部返回 */
	private ImageView top_iv_return;
	/** 公照字样块布局 */
	private LinearLayout ic_publicPhoto;
	/** 礼物外层线性布局 */
	private LinearLayout icd;
	/** 私照字样块布局 */
	private LinearLayout ic_priPhoto;
	/* 支付 */
	private LinearLayout man_perho_lin_pay;
	/**
	 * Public-photo grid; handleMessage sizes it to one column per photo, and tapping an item opens
	 * the public-photo pager popup.
	 */
	private GridView sett_lv_imageListmain;
	/**
	 * Avatar; handleMessage loads face_l into it, and tapping it opens the full-screen image
	 * dialog.
	 */
	private CircularImage man_perho_iv_userImg;
	private TextView man_perho_tx_level;
	private TextView man_perho_tx_desc;
	private TextView man_perho_tx_haoqi;
	private TextView man_perho_tx_gifts;
	private TextView man_perho_tx_city;
	private TextView man_perho_tx_data;
	private TextView man_perho_tx_photoNums;
	private TextView man_perho_tx_Mostsatisfactory;
	private TextView man_pri_tx_photoNums;
	private TextView man_perho_tx_Selfintroduction;
	private TextView man_perho_tx_Like_date;
	private TextView man_perho_tx_Hobby;
	private TextView man_perho_tx_Learningskills;
	/** 公照适配器 */
	private ManpulicImageListAdapter manpulicImageListAdapter;
	/** 私照适配器 */
	private priveImageListAdapter2 priveImageListAdapter;
	/** 礼物列表适配器 */
	private SendGirlGiftListAdapter sendGirlGiftListAdapter = null;
	/** 私照列表 */
	private GridView sett_prilv_imageListmain;
	/** 放大的图片 */
	BigImagePaper adapter;
	/** 礼物列表view */
	private GridView perho_man_griv_giftlist;

	/**
	 * Member id from the intent extra "id", appended to the memberinfo request URL.
	 */
	private String id;
	/**
	 * Intent extra "Name", shown as the title text by initView.
	 */
	private String Name;
	private WomanUserInfo manUserInfo;
	/** 男人的用户信息 bean数据 */
	private UserDataMan userDataMan = new UserDataMan();
	private PopupWindow popWindow;
	/** 放大图片popwondown */
	private PopupWindow popWindowImage;
	/**
	 * Popup with the private-photo pager, built on the first tap in the gift grid and then reused.
	 */
	private PopupWindow popWindowPrivateImage;
	/** 弹窗的宽和高 */
	WindowManager.LayoutParams lp;
	Window window;
	/**
	 * Screen width in pixels, set when a photo popup is first built and used as that popup's
	 * width.
	 */
	int width, height;
	/** 分辨率 */
	private float density;
	/** 屏幕的宽高 */
	private DisplayMetrics dm;
	/** 公照信息 */
	private List<PubPhotosMan> lspublicphoto = new ArrayList<PubPhotosMan>();
	/** 用户被关注列表信息 */
	private List<AdmirersMan> lsAdmirersMan = new ArrayList<AdmirersMan>();
	/** 特殊的动态信息 */
	private List<DynamicMan> lsDynamicMan = new ArrayList<DynamicMan>();
	/** 特殊的红包信息 */
	private List<EnvelopeMan> lsEnvelopeMan = new ArrayList<EnvelopeMan>();
	/** 特殊的礼物信息 */
	private List<MemgiftsMan> lsMemgiftsMan = new ArrayList<MemgiftsMan>();
	/** 特殊的私照信息 */
	private List<PriPhotosMan> lsPriPhotosMan = new ArrayList<PriPhotosMan>();
	/** 特殊的足迹信息 */
	private List<SpoorMan> lsSpoorMan = new ArrayList<SpoorMan>();
	/**
	 * Created in a field initializer without a Looper, so it binds to the thread that constructs
	 * the activity, the main thread, and handleMessage runs there. That is why the worker thread
	 * posts here instead of touching views itself.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every message, whatever its what value, first closes the loading dialog opened in
			// initData.
			MyDialogUtils.stop();
			switch (msg.what) {

			case 0:
				// Not once the screen has been left: the dialog can't show then.
				if (!isFinishing()) {
					new UserDefinedDialog(PreviewPagManActivity.this, msg.getData()
							.getString("error"), null, null).show();
				}
				break;

			// Message 1 is sent only after initData has filled userDataMan and every list, so all
			// reads below see the completed data.
			case 1:
				// 约会对象

				man_perho_tx_Like_date.setText(userDataMan.getDating());
				man_perho_tx_Selfintroduction.setText(userDataMan.getIntro());
				// The label follows the logged-in user's sex, not the sex of the profile shown.
				if (MyApplication.loginReturn.getSex().equals("male")) {
					man_perho_tx_haoqi.setText("豪气值：" + userDataMan.getHeroic());
				} else {
					man_perho_tx_haoqi.setText("魅力值：" + userDataMan.getCharm());
				}
				// 城市

				man_perho_tx_city.setText(userDataMan.getProvname());

				// 等级

				man_perho_tx_level.setText("LV" + userDataMan.getLevel() + " "
						+ userDataMan.getLevel_name());
				// 头像
				ImageLoader.getInstance().displayImage(
						"http://img.example" + userDataMan.getFace_l(),
						man_perho_iv_userImg);
				// 年龄
				man_perho_tx_data.setText(userDataMan.getAge() + "岁" + "  "
						+ userDataMan.getHeight() + "CM" + "  "
						+ userDataMan.getConstellation());
				// 最满意的部位
				man_perho_tx_Mostsatisfactory.setText(userDataMan.getPart());
				// 兴趣爱好
				man_perho_tx_Hobby.setText(userDataMan.getHobby());
				// 技能
				man_perho_tx_Learningskills.setText(userDataMan.getSkill_has());

				// 礼物
				if (lsMemgiftsMan.size() == 0) {
					// No gifts hides both the scroll strip and the heading block above it.
					hs_gridViewgiftlist.setVisibility(View.GONE);
					icd.setVisibility(View.GONE);
				} else {

					DisplayMetrics outMetrics = new DisplayMetrics();
					getWindowManager().getDefaultDisplay()
							.getMetrics(outMetrics);
					// The pixel sizes below are dp values multiplied by this density and truncated
					// to int.
					density = outMetrics.density;
					ViewGroup.LayoutParams params = perho_man_griv_giftlist
							.getLayoutParams();
					int itemWidth = (int) (150 * density);
					int spacingWidth = (int) (5 * density);
					// The width covers about half the items per row. At density 2.0 (item 300 px,
					// spacing 10 px), 4 gifts give 4*300/2 + (2-1)*10 = 610; 3 gifts give 900/2 =
					// 450 by integer division, plus 300 + 10 + (1-1)*10, for 760. The column count
					// isn't set here, so the layout's value applies.
					if (lsMemgiftsMan.size() % 2 == 0) {
						params.width = lsMemgiftsMan.size() * itemWidth / 2
								+ (lsMemgiftsMan.size() / 2 - 1) * spacingWidth;
					} else {
						params.width = lsMemgiftsMan.size() * itemWidth / 2
								+ itemWidth + spacingWidth
								+ (lsMemgiftsMan.size() / 2 - 1) * spacingWidth;
					}
					// NO_STRETCH keeps each column at exactly itemWidth, so the columns match the
					// width computed above.
					perho_man_griv_giftlist.setStretchMode(GridView.NO_STRETCH);
					perho_man_griv_giftlist.setHorizontalSpacing(spacingWidth);
					perho_man_griv_giftlist.setColumnWidth(itemWidth);
					perho_man_griv_giftlist.setLayoutParams(params);
					man_perho_tx_gifts.setText("已送出" + lsMemgiftsMan.size()
							+ "件礼物");

					sendGirlGiftListAdapter = new SendGirlGiftListAdapter(
							lsMemgiftsMan, PreviewPagManActivity.this);
					// The adapter is created only here, once the list is complete, so the grid
					// never shows a half-filled list.
					perho_man_griv_giftlist.setAdapter(sendGirlGiftListAdapter);
				}

				// 公照
				if (lspublicphoto.size() == 0) {
					mian_person_hptoto.setVisibility(View.GONE);
					ic_publicPhoto.setVisibility(View.GONE);
				} else {
					// Example: 3 photos give "照片3张".
					man_perho_tx_photoNums.setText("照片" + lspublicphoto.size()
							+ "张");
					DisplayMetrics outMetricspu = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(
							outMetricspu);
					density = outMetricspu.density;
					ViewGroup.LayoutParams params1 = sett_lv_imageListmain
							.getLayoutParams();
					int itemWidthpu = (int) (110 * density);
					int spacingWidthpu = (int) (5 * density);
					// Example: 3 photos at density 2.0 give item 220 px and spacing 10 px, so
					// 3*220 + 2*10 = 680 px.
					params1.width = lspublicphoto.size() * itemWidthpu
							+ (lspublicphoto.size() - 1) * spacingWidthpu;
					sett_lv_imageListmain.setStretchMode(GridView.NO_STRETCH);
					// One column per photo puts them all in a single row that scrolls inside the
					// HorizontalScrollView.
					sett_lv_imageListmain.setNumColumns(lspublicphoto.size());
					sett_lv_imageListmain
							.setHorizontalSpacing(spacingWidthpu);
					sett_lv_imageListmain.setColumnWidth(itemWidthpu);
					sett_lv_imageListmain.setLayoutParams(params1);
					manpulicImageListAdapter = new ManpulicImageListAdapter(
							lspublicphoto, getApplicationContext());
					sett_lv_imageListmain
							.setAdapter(manpulicImageListAdapter);
				}

				// 私照
				if (lsPriPhotosMan.size() == 0) {
					mian_pri_hptoto.setVisibility(View.GONE);
					ic_priPhoto.setVisibility(View.GONE);
				} else {
					// Same sizing as the public photos, applied to the private-photo grid and its
					// count label.
					man_pri_tx_photoNums.setText("私照" + lsPriPhotosMan.size()
							+ "张");
					DisplayMetrics outMetricspu = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(
							outMetricspu);
					density = outMetricspu.density;
					ViewGroup.LayoutParams params1 = sett_prilv_imageListmain
							.getLayoutParams();
					int itemWidthpu = (int) (110 * density);
					int spacingWidthpu = (int) (5 * density);
					params1.width = lsPriPhotosMan.size() * itemWidthpu
							+ (lsPriPhotosMan.size() - 1) * spacingWidthpu;
					sett_prilv_imageListmain
							.setStretchMode(GridView.NO_STRETCH);
					sett_prilv_imageListmain.setNumColumns(lsPriPhotosMan
							.size());
					sett_prilv_imageListmain
							.setHorizontalSpacing(spacingWidthpu);
					sett_prilv_imageListmain.setColumnWidth(itemWidthpu);
					sett_prilv_imageListmain.setLayoutParams(params1);
					priveImageListAdapter = new priveImageListAdapter2(
							lsPriPhotosMan, getApplicationContext());
					sett_prilv_imageListmain
							.setAdapter(priveImageListAdapter);
				}

				break;
			default:
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initView, because its findViewById calls need it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview_man);

		Intent inte = getIntent();
		// An absent extra leaves id or Name null; Name is read before initView, which writes it
		// into the title.
		id = inte.getStringExtra("id");
		Name = inte.getStringExtra("Name");
		// initView must run before initData and before the listeners below, since both use the
		// view fields it assigns.
		initView();
		initData();
		top_Left_bton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		man_perho_lin_pay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A non-male login goes to the public photo list, and a male login goes to
				// AliPayActivity.
				if (!MyApplication.loginReturn.getSex().equals("male")) {
					Intent intent = new Intent(getApplicationContext(),
							PublicPhotoListActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(getApplicationContext(),
							AliPayActivity.class);
					startActivity(intent);
				}

			}
		});
		mian_person_bt_editmy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// A male login opens DetailedInformationActivity, anyone else
				// WomanDetailedInformationActivity.
				if (MyApplication.loginReturn.getSex().equals("male")) {
					Intent intent = new Intent(getApplicationContext(),
							DetailedInformationActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(getApplicationContext(),
							WomanDetailedInformationActivity.class);
					startActivity(intent);
				}

			}
		});
		// 设置头像点击放大图片
		man_perho_iv_userImg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapped before message 1 arrives, face_l may not have been filled in by initData
				// yet.
				showBigImagedialog(userDataMan.getFace_l());
			}
		});
		/** 点击礼物列表，放大显示私照 */
		perho_man_griv_giftlist.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long itemId) {
				/** 显示大图片 */
				showPopupWindowPrivateBigImage(view);
			}

		});
		/** 设置公照的放大图片 */
		sett_lv_imageListmain.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long itemId) {
				/** 显示大图片 */
				showPopupWindowBigImage(view);

			}

		});

	}

	/**
	 * Opens a centred popup with a ViewPager over the private photos and dims the activity window
	 * while it shows.
	 */
	private void showPopupWindowPrivateBigImage(View parent) {
		// lp is final so the dismiss listener restores alpha on the same attributes object it
		// dimmed.
		final WindowManager.LayoutParams lp = getWindow().getAttributes();
		// The pager content is taken from lsPriPhotosMan on the first show only; later shows reuse
		// the same popup and adapter.
		if (popWindowPrivateImage == null) {
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = layoutInflater.inflate(
					R.layout.popwindow_big_img_pager, null);
			ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
			List<ImagePo> ls = new ArrayList<ImagePo>();
			for (int i = 0; i < lsPriPhotosMan.size(); i++) {
				ImagePo imagePo = new ImagePo();
				imagePo.setId(lsPriPhotosMan.get(i).getId());
				// Each pager page is an ImagePo carrying the photo's id and thumb value.
				imagePo.setUrl(lsPriPhotosMan.get(i).getThumb());
				ls.add(imagePo);

			}
			// Prints the built list to standard output.
			System.out.println("实打实来得及阿什利" + ls.toString());
			// The adapter field is shared with the public-photo popup; whichever popup was built
			// last holds it.
			adapter = new BigImagePaper(ls, getApplicationContext());
			pager.setAdapter(adapter);
			DisplayMetrics metric = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metric);
			width = metric.widthPixels;
			// Full screen width, height wrapping the pager's content.
			popWindowPrivateImage = new PopupWindow(view, width,
					LayoutParams.WRAP_CONTENT);

		}
		// Focusable lets the popup take key events, so back dismisses it.
		popWindowPrivateImage.setFocusable(true);
		popWindowPrivateImage.setOutsideTouchable(true);
		// On older platform releases a PopupWindow needs a background drawable before outside
		// touches can dismiss it.
		popWindowPrivateImage.setBackgroundDrawable(new BitmapDrawable());
		popWindowPrivateImage.showAtLocation(parent, Gravity.CENTER, 0, 0);
		// Half alpha dims the activity behind the popup until onDismiss sets it back to 1.
		lp.alpha = 0.5f;
		getWindow().setAttributes(lp);
		// Set on every show, replacing the listener from the previous show.
		popWindowPrivateImage.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
				popWindowPrivateImage.dismiss();
			}
		});
	}

	/**
	 * 显示放大的公照图片
	 * 
	 * @param parent
	 */
	private void showPopupWindowBigImage(View parent) {
		// Same flow as showPopupWindowPrivateBigImage, with its pager built from lspublicphoto on
		// the first show.
		final WindowManager.LayoutParams lp = getWindow().getAttributes();
		if (popWindowImage == null) {
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = layoutInflater.inflate(
					R.layout.popwindow_big_img_pager, null);
			ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
			List<ImagePo> ls = new ArrayList<ImagePo>();
			// One ImagePo per public photo, in list order, carrying its id and thumb.
			for (int i = 0; i < lspublicphoto.size(); i++) {
				ImagePo imagePo = new ImagePo();
				imagePo.setId(lspublicphoto.get(i).getId());
				imagePo.setUrl(lspublicphoto.get(i).getThumb());
				ls.add(imagePo);

			}
			adapter = new BigImagePaper(ls, getApplicationContext());
			pager.setAdapter(adapter);
			DisplayMetrics metric = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metric);
			width = metric.widthPixels;
			popWindowImage = new PopupWindow(view, width,
					LayoutParams.WRAP_CONTENT);

		}
		popWindowImage.setFocusable(true);
		popWindowImage.setOutsideTouchable(true);
		popWindowImage.setBackgroundDrawable(new BitmapDrawable());
		// Shown centred, then the activity window is dimmed until dismissal.
		popWindowImage.showAtLocation(parent, Gravity.CENTER, 0, 0);
		lp.alpha = 0.5f;
		getWindow().setAttributes(lp);
		popWindowImage.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
				popWindowImage.dismiss();
			}
		});
	}

	/**
	 * 显示头像放大
	 * 
	 * @param url
	 */
	private void showBigImagedialog(String url) {

		// A new dialog is built on every call, unlike the photo popups, which are kept.
		View view = this.getLayoutInflater().inflate(
				R.layout.popwindow_big_image, null);

		// The dialog uses the transparentFrameWindowStyle1 style.
		final Dialog dialog = new Dialog(this,
				R.style.transparentFrameWindowStyle1); // 样式
		dialog.setContentView(view, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		ImageView big_image = (ImageView) view.findViewById(R.id.big_image);

		// url is a path; the image host prefix is prepended before loading.
		ImageLoader.getInstance().displayImage("http://img.example" + url,
				big_image);
		// Tapping the image closes the dialog.
		big_image.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Window window = dialog.getWindow();

		WindowManager.LayoutParams wl = window.getAttributes();

		// Zero offsets, combined with MATCH_PARENT size, place the dialog window over the whole
		// screen.
		wl.x = 0;
		wl.y = 0;

		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);

		// 宽高全屏
		wl.width = LayoutParams.MATCH_PARENT;
		wl.height = LayoutParams.MATCH_PARENT;
		// Pushes the changed attributes to the dialog window before show.
		dialog.onWindowAttributesChanged(wl);
		// A touch outside the content also closes the dialog.
		dialog.setCanceledOnTouchOutside(true);

		dialog.show();

	}

	/**
	 * Binds every view field and sets the title bar; it relies on Name already being read from the
	 * intent.
	 */
	private void initView() {
		man_pri_tx_photoNums = (TextView) findViewById(R.id.man_pri_tx_photoNums);
		mian_pri_hptoto = (HorizontalScrollView) findViewById(R.id.mian_pri_hptoto);
		ic_priPhoto = (LinearLayout) findViewById(R.id.ic_priPhoto);
		sett_prilv_imageListmain = (GridView) findViewById(R.id.sett_prilv_imageListmain);
		man_perho_tx_desc = (TextView) findViewById(R.id.man_perho_tx_desc);
		mian_person_bt_editmy = (Button) findViewById(R.id.mian_person_bt_editmy);
		icd = (LinearLayout) findViewById(R.id.icd);
		man_perho_lin_pay = (LinearLayout) findViewById(R.id.man_perho_lin_pay);
		hs_gridViewgiftlist = (HorizontalScrollView) findViewById(R.id.hs_gridViewgiftlist);
		mian_person_hptoto = (HorizontalScrollView) findViewById(R.id.mian_person_hptoto);
		sett_lv_imageListmain = (GridView) findViewById(R.id.sett_lv_imageListmain);
		man_perho_iv_userImg = (CircularImage) findViewById(R.id.man_perho_iv_userImg);
		man_perho_tx_level = (TextView) findViewById(R.id.man_perho_tx_level);
		ic_publicPhoto = (LinearLayout) findViewById(R.id.ic_publicPhoto);
		man_perho_tx_haoqi = (TextView) findViewById(R.id.man_perho_tx_haoqi);
		man_perho_tx_gifts = (TextView) findViewById(R.id.man_perho_tx_gifts);
		man_perho_tx_data = (TextView) findViewById(R.id.man_perho_tx_data);
		man_perho_tx_photoNums = (TextView) findViewById(R.id.man_perho_tx_photoNums);
		man_perho_tx_Mostsatisfactory = (TextView) findViewById(R.id.man_perho_tx_Mostsatisfactory);
		man_perho_tx_city = (TextView) findViewById(R.id.man_perho_tx_city);
		man_perho_tx_Selfintroduction = (TextView) findViewById(R.id.man_perho_tx_Selfintroduction);
		man_perho_tx_Like_date = (TextView) findViewById(R.id.man_perho_tx_Like_date);
		man_perho_tx_Hobby = (TextView) findViewById(R.id.man_perho_tx_Hobby);
		man_perho_tx_Learningskills = (TextView) findViewById(R.id.man_perho_tx_Learningskills);
		toptitle_name1 = (TextView) findViewById(R.id.toptitle_name1);
		top_tv_left = (TextView) findViewById(R.id.top_tv_left);
		// The left title-bar text reads "返回", and the title shows Name.
		top_tv_left.setText("返回");
		toptitle_name1.setText(Name);
		top_iv_return = (ImageView) findViewById(R.id.top_iv_return);
		perho_man_griv_giftlist = (GridView) findViewById(R.id.perho_man_griv_giftlist);
		top_Left_bton = (LinearLayout) findViewById(R.id.top_Left_bton);
		top_iv_return.setBackgroundResource(R.drawable.install_arrow_white);
		top_Left_bton.setBackgroundResource(R.drawable.yt_reg_btn_shape_boder);
		// For a non-male login, the hint text under the photos changes to one about uploading
		// public photos.
		if (!MyApplication.loginReturn.getSex().equals("male")) {

			man_perho_tx_desc.setText("上传公照，展示女神魅力!");
		}

	}

	/**
	 * Loads the profile off the main thread and reports back through handler message 1 on success
	 * or 0 on a parse failure.
	 */
	private void initData() {

		// Opens the loading dialog; the first line of handleMessage closes it for either outcome.
		MyDialogUtils.start(this);
		// A plain Thread isn't stopped when the activity finishes; it still posts its result to
		// the handler.
		new Thread() {
			@Override
			public void run() {

				// A null id becomes the text "uid=null" through string concatenation.
				String url = "http://app.example/v1/member/memberinfo.html?uid="
						+ id + "";
				String json = HttpUtil.postConnect(url);
				// Any required key missing from "data" makes getString or getJSONArray throw
				// JSONException, and a missing answer or "data" object a NullPointerException;
				// either ends the parse with message 0. Items already added to the lists before
				// the throw stay in them.
				try {
					JSONObject jsonObject = new JSONObject(json);
					JSONObject jsonObject2 = jsonObject.optJSONObject("data");

					// Scalar profile fields use getString, so each key is required. Array items
					// below use optString, which gives an empty string for a missing key.
					userDataMan.setId(jsonObject2.getString("id"));
					userDataMan.setPhone(jsonObject2.getString("phone"));
					userDataMan.setNickname(jsonObject2.getString("nickname"));
					userDataMan.setSex(jsonObject2.getString("sex"));
					userDataMan.setLevel(jsonObject2.getString("level"));
					userDataMan.setLevel_name(jsonObject2
							.getString("level_name"));

					userDataMan.setBirthday(jsonObject2.getString("birthday"));
					userDataMan.setAge(jsonObject2.getString("age"));
					userDataMan.setHeight(jsonObject2.getString("height"));
					userDataMan.setWeight(jsonObject2.getString("weight"));
					userDataMan.setBra(jsonObject2.getString("bra"));
					userDataMan.setBwh_bust(jsonObject2.getString("bwh_bust"));
					userDataMan.setBwh_waist(jsonObject2.getString("bwh_waist"));
					userDataMan.setBwh_hips(jsonObject2.getString("bwh_hips"));
					userDataMan.setConstellation(jsonObject2
							.getString("constellation"));
					userDataMan.setFace_l(jsonObject2.getString("face_l"));
					userDataMan.setFace_m(jsonObject2.getString("face_m"));
					userDataMan.setFace_s(jsonObject2.getString("face_s"));
					userDataMan
							.setPopularity(jsonObject2.getString("popularity"));
					userDataMan.setPriase(jsonObject2.getString("priase"));
					userDataMan.setCharm(jsonObject2.getString("charm"));
					userDataMan.setHeroic(jsonObject2.getString("heroic"));
					userDataMan.setOneself(jsonObject2.getString("oneself"));
					userDataMan.setVip(jsonObject2.getString("vip"));
					userDataMan.setHas_gift(jsonObject2.getString("has_gift"));
					userDataMan.setAmount(jsonObject2.getString("amount"));
					userDataMan.setRate_percent(jsonObject2
							.getString("rate_percent"));
					userDataMan.setMoney(jsonObject2.getString("money"));
					userDataMan.setSalary(jsonObject2.getString("salary"));
					userDataMan.setProvid(jsonObject2.getString("provid"));
					userDataMan.setProvname(jsonObject2.getString("provname"));
					userDataMan.setCityid(jsonObject2.getString("cityid"));
					userDataMan.setCityname(jsonObject2.getString("cityname"));
					userDataMan.setPart(jsonObject2.getString("part"));
					userDataMan.setDating(jsonObject2.getString("dating"));
					userDataMan.setHobby(jsonObject2.getString("hobby"));
					userDataMan
							.setSkill_want(jsonObject2.getString("skill_want"));
					userDataMan
							.setSkill_has(jsonObject2.getString("skill_has"));
					userDataMan.setIntro(jsonObject2.getString("intro"));
					userDataMan.setVoice_heart(jsonObject2
							.getString("voice_heart"));
					userDataMan.setVoice_time(jsonObject2
							.getString("voice_time"));
					userDataMan
							.setTake_over(jsonObject2.getString("take_over"));
					userDataMan.setIsBlack(jsonObject2.getString("isBlack"));
					userDataMan.setIsYixinFriend(jsonObject2
							.getString("isYixinFriend"));
					userDataMan.setIsMyself(jsonObject2.getString("isMyself"));
					userDataMan.setDynamic_num(jsonObject2
							.getString("dynamic_num"));
					// 礼物
					JSONArray array = jsonObject2.getJSONArray("memgifts");
					for (int i = 0; i < array.length(); i++) {
						MemgiftsMan memgiftsMan = new MemgiftsMan();
						// getJSONObject throws JSONException for an element that isn't an object.
						// The later arrays use optJSONObject, which gives null, and their
						// optString calls then throw NullPointerException; both are caught below.
						JSONObject object = array.getJSONObject(i);
						memgiftsMan.setId(object.optString("id"));
						memgiftsMan.setMember_id(object
								.optString("member_id"));
						memgiftsMan.setGirl_id(object.optString("gift_id"));
						memgiftsMan.setGiftname(object.optString("giftname"));
						memgiftsMan.setGifticon(object.optString("gifticon"));
						memgiftsMan.setGiftamount(object
								.optString("giftamount"));
						lsMemgiftsMan.add(memgiftsMan);

					}
					// 红包
					JSONArray arrayenvelope = jsonObject2
							.getJSONArray("envelope");
					// Each element's id and amount are kept as strings.
					for (int i = 0; i < arrayenvelope.length(); i++) {
						EnvelopeMan envelopeMan = new EnvelopeMan();
						JSONObject object = arrayenvelope.optJSONObject(i);
						envelopeMan.setId(object.optString("id"));
						envelopeMan.setAmount(object.optString("amount"));
						lsEnvelopeMan.add(envelopeMan);
					}
					JSONArray arraydynamic = jsonObject2
							.getJSONArray("dynamic");
					for (int i = 0; i < arraydynamic.length(); i++) {
						DynamicMan dynamicMan = new DynamicMan();
						JSONObject object = arraydynamic.optJSONObject(i);
						dynamicMan.setId(object.optString("id"));
						dynamicMan.setMember_id(object.optString("member_id"));
						dynamicMan.setContents(object.optString("contents"));
						dynamicMan.setResource(object.optString("resource"));
						dynamicMan.setPraise(object.optString("praise"));
						dynamicMan.setPraise_top3(object
								.optString("praise_top3"));
						dynamicMan.setAddtime(object.optString("addtime"));
						dynamicMan.setStatus(object.optString("status"));
						lsDynamicMan.add(dynamicMan);

					}
					// 足迹
					JSONArray arrayspoor = jsonObject2.getJSONArray("spoor");
					// Only face_s is kept from each footprint item.
					for (int i = 0; i < arrayspoor.length(); i++) {
						SpoorMan spoorMan = new SpoorMan();
						JSONObject object = arrayspoor.optJSONObject(i);
						spoorMan.setFace_s(object.optString("face_s"));
						lsSpoorMan.add(spoorMan);
					}
					// 私照
					JSONArray arraypriPhotos = jsonObject2
							.getJSONArray("priPhotos");
					// Private photos also keep pic, which the public-photo items below don't read.
					for (int i = 0; i < arraypriPhotos.length(); i++) {
						PriPhotosMan priPhotosMan = new PriPhotosMan();
						JSONObject object = arraypriPhotos.optJSONObject(i);
						priPhotosMan.setId(object.optString("id"));
						priPhotosMan.setMember_id(object
								.optString("member_id"));
						priPhotosMan.setThumb(object.optString("thumb"));
						priPhotosMan.setType(object.optString("type"));
						priPhotosMan.setPriase(object.optString("priase"));
						priPhotosMan.setStamp(object.optString("stamp"));
						priPhotosMan.setPic(object.optString("pic"));
						lsPriPhotosMan.add(priPhotosMan);
					}
					// 照片

					JSONArray arraypubPhotos = jsonObject2
							.getJSONArray("pubPhotos");
					for (int i = 0; i < arraypubPhotos.length(); i++) {
						PubPhotosMan pubPhotosMan = new PubPhotosMan();
						JSONObject object = arraypubPhotos.optJSONObject(i);
						pubPhotosMan.setId(object.optString("id"));
						pubPhotosMan
								.setMember_id(object.optString("member_id"));
						pubPhotosMan.setThumb(object.optString("thumb"));
						pubPhotosMan.setType(object.optString("type"));
						pubPhotosMan.setPriase(object.optString("priase"));
						pubPhotosMan.setStamp(object.optString("stamp"));
						lspublicphoto.add(pubPhotosMan);
					}

					// Posting after the last list is filled means handleMessage reads complete
					// data on the main thread.
					handler.sendEmptyMessage(1);

				} catch (JSONException | NullPointerException e) {
					// The stack trace goes to the log, and the handler's case 0 shows an error
					// dialog unless the activity is finishing.
					e.printStackTrace();
					handler.sendEmptyMessage(0);
				}

			}
		}.start();
	}

}
