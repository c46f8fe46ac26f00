/*
 * Shows one member's profile from a userInfoData given to the constructor, and offers WeChat
 * lookup and red-envelope actions on it. onCreateView inflates and binds the layout once, reads
 * the screen size, then lets setData fill the text, lists and grids, hiding every section whose
 * field is empty or "0". Hiding also depends on the profile's sex and on the signed-in user's sex
 * and VIP level, read from MyApplication.loginReturn. The WeChat button is gated by VIP and goes
 * through lookWx, a Volley request, before addWx shows the id. The red-envelope button hands the
 * member's data to RedPackageActivity through static MyApplication fields.
 */
package com.zalvaria.cc.PersonalDetails;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalvaria.cc.R;
import com.zalvaria.cc.account.MyAccountActivity;
import com.weixin.paydemo.RedPackageActivity;
import com.zalvaria.cc.activity.BaseFragment;
import com.zalvaria.cc.adapter.AdmirersListAdapter;
import com.zalvaria.cc.adapter.GirlGiftListAdapter;
import com.zalvaria.cc.adapter.GirlPrivareImageListAdapter;
import com.zalvaria.cc.beans.UserIndfo.Admirers;
import com.zalvaria.cc.beans.UserIndfo.userInfoData;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.home.GirlPrivateImage_List;
import com.zalvaria.cc.home.VIP_PrivilegesActivity;
import com.zalvaria.cc.utils.BuildDialogUtils;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;
import com.zalvaria.cc.view.HorizontalListView;
import com.zalvaria.cc.view.MyGridView;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentSelf extends BaseFragment {

	/**
	 * Cached root view, so initView binds fields and attaches the sex-based listeners only on the
	 * first onCreateView. Later calls reuse the same widgets, but setData and the remaining
	 * listeners run again each time.
	 */
	private View view = null;

	Intent intent;
	private TextView male_user_age;
	private TextView male_user_height;
	private TextView male_user_weight;
	private TextView male_user_constellation;
	private TextView male_user_hobby;
	private TextView male_user_wantSkills;
	private TextView male_user_self;
	private TextView male_user_likeYue;
	private LinearLayout user_data;
	private LinearLayout user_want_self;
	private LinearLayout user_want_likeYue;
	private LinearLayout user_want_hobby;
	private LinearLayout user_want_skills;
	private LinearLayout user_priavte_loveList;

	private LinearLayout perho_lin_red_wx;
	private LinearLayout perho_rel_Redenvelope;
	private LinearLayout perho_rel_wx;

	private TextView perho_tx_Selfintroduction;// 自我介绍
	private TextView perho_tx_Like_date;
	// 喜欢约会的地点
	private TextView perho_tx_Hobby;// 兴趣爱好
	private TextView perho_tx_Learningskills;// 向他学习的技能

	private RelativeLayout Rel_Selfintroduction;
	private RelativeLayout Rel_Like_date;
	private RelativeLayout Rel_Hobby;
	private RelativeLayout Rel_skills;
	/**
	 * Number of admirer rows handed to AdmirersListAdapter and measured: the full count when there
	 * are five or fewer, otherwise 5 until the expand button is tapped.
	 */
	private int size;

	/**
	 * Screen width in pixels, taken in onCreateView, which addWx uses to size its dialog to 70% of
	 * the screen.
	 */
	int width;
	int higth;
	private TextView skill_title_name;

	/* 女人独有 */
	private TextView tc_self;
	private TextView female_user_loves;
	private ImageView tc_pic;
	private MyGridView female_griv_giftlist;
	private LinearLayout user_priavte_photo;
	private GirlPrivareImageListAdapter girlPrivareImageListAdapter;
	private GirlGiftListAdapter girlGiftListAdapter;
	private AdmirersListAdapter admirersListAdapter;
	private HorizontalListView female_user__priimageList;
	private ListView female_user_lovelist;
	private LinearLayout female_data;
	private LinearLayout user_gifts;

	private TextView female_height;
	private TextView female_weight;
	private TextView female_bust;
	private TextView female_Measurements;
	private TextView female_user_giftsNums;
	private RelativeLayout female_rel_giftls;
	private TextView female_user_priPhotoNums;
	private LinearLayout lin_open_top10;
	private LinearLayout lin_self;
	private LinearLayout ta2me_no;

	private Window window;
	private ImageView imageViewanim;
	private AnimationDrawable animationDrawable;
	/**
	 * Profile being shown. It is null when the no-argument constructor was used, and then
	 * onCreateView returns a bare layout with no fields bound.
	 */
	private userInfoData infoDataPo;

	/**
	 * Android recreates fragments through this constructor, so a recreated instance has no profile
	 * and shows an empty page.
	 */
	public FragmentSelf() {
	}

	public FragmentSelf(userInfoData infoDataPo) {
		super();
		this.infoDataPo = infoDataPo;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Without a profile nothing can be bound or filled, so the layout is returned as inflated
		// and no listener or animation is set up.
		if (infoDataPo == null) {
			return inflater.inflate(R.layout.female_person_home_page, container, false);
		}
		// initView must run before setData, because setData writes into the fields that initView
		// assigns.
		if (view == null) {
			view = inflater.inflate(R.layout.female_person_home_page, container, false);
			initView(view);
		}
		DisplayMetrics metric = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
		width = metric.widthPixels; // 屏幕宽度（像素）
		higth = metric.heightPixels; // 屏幕高度（像素）

		setData();
		female_user__priimageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A tap opens the full private-photo list for this member only when there is at
				// least one photo. The tapped position is not passed on.
				if (infoDataPo.getData().getPriPhotos().size() > 0) {
					Intent intent = new Intent(getActivity(), GirlPrivateImage_List.class);
					intent.putExtra("id", infoDataPo.getData().getId());
					startActivity(intent);
				}
			}

		});

		// The frame animation must be set as the image before getDrawable can be cast to
		// AnimationDrawable and started.
		imageViewanim.setImageResource(R.drawable.animation1);
		animationDrawable = (AnimationDrawable) imageViewanim.getDrawable();
		animationDrawable.start();

		perho_rel_wx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only an isvip value of "1" or "2" counts as VIP. Any other value opens a prompt
				// whose confirm button goes to the VIP privileges page.
				if (MyApplication.loginReturn.getIsvip().equals("1") || MyApplication.loginReturn.getIsvip().equals("2")) {

					// Spaces are stripped first, so an id of only spaces counts as empty. Empty or
					// "0" means no WeChat id, and then no request is sent.
					String weixin = infoDataPo.getData().getWeixin().replaceAll(" ", "");
					if (weixin.equals("") || weixin.equals("0")) {
						ToastUtils.DiyToast(getActivity(), "该女孩暂没添加微信号");
					} else {
						lookWx();
					}

				} else {
					BuildDialogUtils.showQuestionDialog(getActivity(), "提示", "本功能需开通VIP会员后才能查看！", new BuildDialogUtils.OnClickYesListener() {

						@Override
						public void onClickYes() {

							intent = new Intent(getActivity(), VIP_PrivilegesActivity.class);
							startActivity(intent);
						}
					}, new BuildDialogUtils.OnClickNoListener() {

						@Override
						public void onClickNo() {

						}
					});
				}
			}
		});

		perho_rel_Redenvelope.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// RedPackageActivity gets the recipient through static MyApplication fields
				// instead of intent extras, so all of them must be set before startActivity.
				// filepath is reset to "", ischat set to "0" and isChatred set to "1" on every
				// tap.
				Intent intent = new Intent(getActivity(), RedPackageActivity.class);
				MyApplication.userId = infoDataPo.getData().getPhone();
				MyApplication.id = infoDataPo.getData().getId();
				MyApplication.url = infoDataPo.getData().getFace_s();
				MyApplication.nicakName = infoDataPo.getData().getNickname();
				MyApplication.sex = infoDataPo.getData().getSex();
				MyApplication.take_over = infoDataPo.getData().getTake_over();
				MyApplication.needVip = infoDataPo.getData().getNeedVip();
				MyApplication.filepath = "";
				MyApplication.ischat = "0";
				MyApplication.isChatred = "1";
				startActivity(intent);
			}
		});
		return view;
	}

	/**
	 * Binds every widget from the cached layout, sets the sex-dependent visibility and attaches
	 * the admirer-list listeners. It reads infoDataPo, so the profile must be non-null.
	 */
	private void initView(View view) {

		imageViewanim = (ImageView) view.findViewById(R.id.imageViewanim);
		perho_lin_red_wx = (LinearLayout) view.findViewById(R.id.perho_lin_red_wx);
		female_data = (LinearLayout) view.findViewById(R.id.female_data);
		user_gifts = (LinearLayout) view.findViewById(R.id.user_gifts);
		perho_rel_wx = (LinearLayout) view.findViewById(R.id.perho_rel_wx);
		perho_rel_Redenvelope = (LinearLayout) view.findViewById(R.id.perho_rel_Redenvelope);
		female_rel_giftls = (RelativeLayout) view.findViewById(R.id.female_rel_giftls);
		female_user_giftsNums = (TextView) view.findViewById(R.id.female_user_giftsNums);
		female_griv_giftlist = (MyGridView) view.findViewById(R.id.female_griv_giftlist);
		female_user__priimageList = (HorizontalListView) view.findViewById(R.id.female_user__priimageList);
		female_user_lovelist = (ListView) view.findViewById(R.id.female_user_lovelist1);
		user_priavte_loveList = (LinearLayout) view.findViewById(R.id.user_priavte_loveList);

		user_data = (LinearLayout) view.findViewById(R.id.user_data);
		user_priavte_photo = (LinearLayout) view.findViewById(R.id.user_priavte_photo); // 私人照片
		user_want_self = (LinearLayout) view.findViewById(R.id.user_want_self); // 自我介绍
		user_want_likeYue = (LinearLayout) view.findViewById(R.id.user_want_likeYue); // 喜欢约会的地点
		user_want_hobby = (LinearLayout) view.findViewById(R.id.user_want_hobby); // 兴趣爱好
		user_want_skills = (LinearLayout) view.findViewById(R.id.user_want_skills); // 向她学习的技能
		/* ******************************************* */
		user_data = (LinearLayout) view.findViewById(R.id.user_data);// 基本信息
		user_want_self = (LinearLayout) view.findViewById(R.id.user_want_self); // 自我介绍
		user_want_likeYue = (LinearLayout) view.findViewById(R.id.user_want_likeYue); // 喜欢约会的地点
		lin_open_top10 = (LinearLayout) view.findViewById(R.id.lin_open_top10); // 展开关注我的爱慕者的Top10

		user_want_hobby = (LinearLayout) view.findViewById(R.id.user_want_hobby); // 兴趣爱好
		user_want_skills = (LinearLayout) view.findViewById(R.id.user_want_skills); // 向她学习的技能
		/* ******************************************** */

		male_user_age = (TextView) view.findViewById(R.id.male_user_age);
		male_user_weight = (TextView) view.findViewById(R.id.male_user_weight);
		male_user_height = (TextView) view.findViewById(R.id.male_user_height);
		male_user_constellation = (TextView) view.findViewById(R.id.male_user_constellation);
		male_user_self = (TextView) view.findViewById(R.id.male_user_self);
		male_user_likeYue = (TextView) view.findViewById(R.id.male_user_likeYue);
		male_user_hobby = (TextView) view.findViewById(R.id.male_user_hobby);
		male_user_wantSkills = (TextView) view.findViewById(R.id.male_user_wantSkills);
		female_user_priPhotoNums = (TextView) view.findViewById(R.id.female_user_priPhotoNums);
		female_user_loves = (TextView) view.findViewById(R.id.female_user_loves);
		female_height = (TextView) view.findViewById(R.id.female_height);
		female_weight = (TextView) view.findViewById(R.id.female_weight);
		female_bust = (TextView) view.findViewById(R.id.female_bust);
		skill_title_name = (TextView) view.findViewById(R.id.skill_title_name);

		female_Measurements = (TextView) view.findViewById(R.id.female_Measurements);

		// A male profile hides the body data, gift and private-photo sections. A female profile
		// shows the body data and gift sections, and shows the WeChat and red-envelope row only
		// when the signed-in user is male.
		if (infoDataPo.getData().getSex().equals("male")) {
			female_data.setVisibility(View.GONE);
			female_rel_giftls.setVisibility(View.GONE);
			user_gifts.setVisibility(View.GONE);
			user_priavte_photo.setVisibility(View.GONE);

		} else {
			if (MyApplication.loginReturn.getSex().equals("male")) {
				perho_lin_red_wx.setVisibility(View.VISIBLE);
			}
			female_data.setVisibility(View.VISIBLE);
			female_rel_giftls.setVisibility(View.VISIBLE);
			user_gifts.setVisibility(View.VISIBLE);
		}
		lin_open_top10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Expanding rebuilds the adapter with the full admirer count and re-measures the
				// list to that many rows. The button is then hidden, so this happens at most once
				// per bound view.
				admirersListAdapter = new AdmirersListAdapter(infoDataPo, getActivity(), infoDataPo.getData().getAdmirers().size());
				female_user_lovelist.setAdapter(admirersListAdapter);
				setListViewHeightBasedOnChildren(female_user_lovelist, infoDataPo.getData().getAdmirers().size());
				lin_open_top10.setVisibility(View.GONE);
			}
		});
		female_user_lovelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped position indexes the profile's admirers list directly. The preview
				// always opens as a male profile of type "skill" for that admirer's member_id.
				Intent intent = new Intent(getActivity(), HomePreviewTableActivity.class);
				intent.putExtra("id", ((Admirers) infoDataPo.getData().getAdmirers().get(position)).getMember_id());
				intent.putExtra("sex", "male");
				intent.putExtra("type", "skill");
				getActivity().startActivity(intent);
			}
		});

	}

	/**
	 * Fills the bound widgets from infoDataPo. Because it only ever sets sections to GONE, a
	 * section hidden here stays hidden on later calls, since the view is cached.
	 */
	private void setData() {

		// Height uses "0" or "" to mean not filled in. A value of "170" becomes "170CM" in the
		// male view and "170cm" in the female view.
		if (infoDataPo.getData().getHeight().equals("0") || infoDataPo.getData().getHeight().equals("")) {
			female_height.setVisibility(View.GONE);
			male_user_height.setVisibility(View.GONE);
		} else {
			female_height.setVisibility(View.VISIBLE);
			male_user_height.setVisibility(View.VISIBLE);
			male_user_height.setText(infoDataPo.getData().getHeight() + "CM");
			female_height.setText(infoDataPo.getData().getHeight() + "cm");
		}

		if (infoDataPo.getData().getWeight().equals("0") || infoDataPo.getData().getWeight().equals("")) {
			female_weight.setVisibility(View.GONE);
			male_user_weight.setVisibility(View.GONE);

		} else {
			female_weight.setVisibility(View.VISIBLE);
			male_user_weight.setVisibility(View.VISIBLE);
			male_user_weight.setText(infoDataPo.getData().getWeight() + "KG");
			female_weight.setText(infoDataPo.getData().getWeight() + "kg");
		}

		// A missing bra size shows "未填写" and hides the whole female body-data block, even though
		// initView made it visible.
		if (infoDataPo.getData().getBra().equals("0") || infoDataPo.getData().getBra().equals("")) {
			female_bust.setText("未填写");
			female_data.setVisibility(View.GONE);

		} else {
			female_bust.setText(infoDataPo.getData().getBra());

		}
		// The measurements line needs bust, waist and hips all non-empty, hips not "0" and a bra
		// size present. Bust "86", waist "60" and hips "88" show as "86-60-88". Otherwise it shows
		// "未填写" and the body-data block is hidden.
		if (infoDataPo.getData().getBwh_bust().equals("") || infoDataPo.getData().getBwh_hips().equals("") || infoDataPo.getData().getBwh_waist().equals("") || infoDataPo.getData().getBra().equals("")
				|| infoDataPo.getData().getBra().equals("0") || infoDataPo.getData().getBwh_hips().equals("0")) {
			female_Measurements.setText("未填写");
			female_data.setVisibility(View.GONE);
		} else {
			female_Measurements.setText(infoDataPo.getData().getBwh_bust() + "-" + infoDataPo.getData().getBwh_waist() + "-" + infoDataPo.getData().getBwh_hips());
		}

		// The age has the 岁 suffix and two trailing spaces appended.
		male_user_age.setText(infoDataPo.getData().getAge() + "岁  ");
		male_user_constellation.setText(infoDataPo.getData().getConstellation());
		male_user_hobby.setText(infoDataPo.getData().getHobby());
		male_user_wantSkills.setText(infoDataPo.getData().getSkill_has());
		male_user_self.setText(infoDataPo.getData().getIntro());
		male_user_likeYue.setText(infoDataPo.getData().getDating());

		// The intro, hobby, skills and dating sections are hidden when their text is empty. The
		// text itself is already set above either way.
		if (infoDataPo.getData().getIntro().equals("")) {
			user_want_self.setVisibility(View.GONE);
		}
		if (infoDataPo.getData().getHobby().equals("")) {
			user_want_hobby.setVisibility(View.GONE);
		}

		// For a female profile the skills section is hidden when skill_want is empty. For a male
		// profile the title changes and hiding depends on skill_has, which is also the text shown
		// in both cases.
		if (infoDataPo.getData().getSex().equals("female") && infoDataPo.getData().getSkill_want().equals("")) {
			user_want_skills.setVisibility(View.GONE);

		}
		if (infoDataPo.getData().getSex().equals("male")) {
			skill_title_name.setText("我擅长的技能");
			if (infoDataPo.getData().getSkill_has().equals("")) {
				user_want_skills.setVisibility(View.GONE);
			}
		}
		if (infoDataPo.getData().getDating().equals("")) {
			user_want_likeYue.setVisibility(View.GONE);
		}

		// With no admirers the section is hidden. With up to five, all are shown and the expand
		// button is hidden. With 8 admirers, size becomes 5, the list shows five rows and the
		// button stays visible to show all 8.
		if (infoDataPo.getData().getAdmirers().size() == 0) {
			user_priavte_loveList.setVisibility(View.GONE);
		} else {

			female_user_loves.setText("她有" + infoDataPo.getData().getAdmirers().size() + "位爱慕者");
			if (infoDataPo.getData().getAdmirers().size() <= 5) {
				size = infoDataPo.getData().getAdmirers().size();
				admirersListAdapter = new AdmirersListAdapter(infoDataPo, getActivity(), size);
				female_user_lovelist.setAdapter(admirersListAdapter);
				setListViewHeightBasedOnChildren(female_user_lovelist, size);
				lin_open_top10.setVisibility(View.GONE);

			} else {
				size = 5;
				admirersListAdapter = new AdmirersListAdapter(infoDataPo, getActivity(), size);
				female_user_lovelist.setAdapter(admirersListAdapter);
				setListViewHeightBasedOnChildren(female_user_lovelist, size);
				lin_open_top10.setVisibility(View.VISIBLE);
			}

		}

		// The gift count shown comes from memgiftsCount, not from the size of the memgifts list,
		// which only decides whether the section appears.
		if (infoDataPo.getData().getMemgifts().size() > 0) {
			female_user_giftsNums.setText("已收到" + infoDataPo.getData().getMemgiftsCount() + "件礼物");
			girlGiftListAdapter = new GirlGiftListAdapter(infoDataPo, getActivity());
			female_griv_giftlist.setAdapter(girlGiftListAdapter);
		} else if (infoDataPo.getData().getMemgifts().size() == 0) {

			female_rel_giftls.setVisibility(View.GONE);
			user_gifts.setVisibility(View.GONE);
		}
		// The header shows the photo count, so 3 photos gives "私人照片3张". The adapter reads the
		// photos from infoDataPo.
		if (infoDataPo.getData().getPriPhotos().size() == 0) {
			user_priavte_photo.setVisibility(View.GONE);
		} else {
			female_user_priPhotoNums.setText("私人照片" + infoDataPo.getData().getPriPhotos().size() + "张");
			girlPrivareImageListAdapter = new GirlPrivareImageListAdapter(infoDataPo, getActivity());
			female_user__priimageList.setAdapter(girlPrivareImageListAdapter);

		}

	}

	// ListView嵌套ListView
	public static void setListViewHeightBasedOnChildren(ListView listView, int size) {
		if (listView == null)
			return;

		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 10;
		for (int i = 0; i < size; i++) {

			// Passing null as convertView inflates a fresh row each time, so no recycled view
			// affects the measurement.
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	/**
	 * Shows a dialog with the member's WeChat id. OK dismisses it and copies the shown text to the
	 * clipboard, including the 微信号： prefix. The id comes from the already-loaded profile, not from
	 * the lookWx response.
	 */
	private void addWx() {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View alertDialogLayout = inflater.inflate(R.layout.dialog_add_girl_wwixin, null);
		final Dialog dialog = new Dialog(getActivity(), R.style.transparentFrameWindowStyle);
		dialog.setContentView(alertDialogLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		ImageView close = (ImageView) alertDialogLayout.findViewById(R.id.addWx_close);

		final TextView addWx_number = (TextView) alertDialogLayout.findViewById(R.id.addWx_number);
		Button addWx_ok = (Button) alertDialogLayout.findViewById(R.id.addWx_ok);
		if (infoDataPo.getData().getWeixin().equals("")) {
			addWx_number.setText("该女孩暂没添加微信号");
		} else {
			addWx_number.setText("微信号：" + infoDataPo.getData().getWeixin());
		}

		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();

			}
		});
		addWx_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				dialog.dismiss();

				ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

				cmb.setText(addWx_number.getText().toString());

			}
		});

		// The dialog is sized after its content is set: its width is 70% of the screen, so 1080px
		// gives 756px, and it is offset by -100 pixels on the y axis. Touches outside do not
		// dismiss it.
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = -100;

		wl.width = (int) (width * 0.7);
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

	}

	/**
	 * Asks the server whether the signed-in user may see this member's WeChat id. It shows a
	 * progress dialog that every response or error path dismisses. With no network only a toast is
	 * shown and no request is made.
	 */
	private void lookWx() {
		/* 联网处理 */
		if (!NetSattusUtils.isNetworkAvailable(getActivity())) {
			Toast.makeText(getActivity(), "网络开小差了", Toast.LENGTH_SHORT).show();
		} else {
			ShowProressDialog();

			String url = "http://app.example/v3/member/weiXin.html?girlid=" + infoDataPo.getData().getId();
			// Runs before the request is added to VolleyNet.mQueue below.
			VolleyNet.Http_net(getActivity());

			StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					DissMissProressDialog();
					// The response can arrive after the fragment is detached. The progress dialog
					// is dismissed first, so it never stays open, and then nothing else is
					// touched.
					if (getActivity() == null) {
						return;
					}

					try {
						JSONObject jsonObject = new JSONObject(response);
						String status = jsonObject.optString("status");

						// Status "0" opens the WeChat dialog. Status "7" means too few coins and
						// offers a jump to the account page. Any other status, or a body that is
						// not JSON, closes the progress dialog silently.
						if (status.equals("0")) {
							jsonObject.optString("data");
							addWx();
						}
						if (status.equals("7")) {
							BuildDialogUtils.showQuestionDialog(getActivity(), "提示", "金币余额不足，去充值？", new BuildDialogUtils.OnClickYesListener() {

								@Override
								public void onClickYes() {
									intent = new Intent(getActivity(), MyAccountActivity.class);
									startActivity(intent);
								}
							}, new BuildDialogUtils.OnClickNoListener() {

								@Override
								public void onClickNo() {

								}
							});
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					DissMissProressDialog();
					// Any Volley failure, including a timeout, ends with a generic server-error
					// toast.
					ToastUtils.DiyToast(getActivity(), "服务器异常！");

				}
			});
			// 加个后台运行失败后的，重复次数和反映的时间间隔
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000 * 100, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			VolleyNet.mQueue.add(stringRequest);
		}

	}

}
