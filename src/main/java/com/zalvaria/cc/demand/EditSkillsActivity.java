/*
 * Lets the user edit an already published skill: it loads the skill by the id passed in the
 * launching intent, fills the form, category grid, image strip and pricing-unit radio buttons from
 * it, and posts the edited fields back. The detail request's success callback starts the category
 * list request. The form state lives in fields (skillid, unit, province, cityid, dcirid, imgList)
 * that the loaded skill seeds and that grid taps, radio changes, the city popup and image uploads
 * overwrite, until getParams reads them when the save request is sent. New images go through a
 * chooser popup, the camera or gallery, a square crop and an upload whose returned path joins
 * imgList. The city popup drives cascading wheels built from city JSON cached in shared
 * preferences, each list topped by a "0"-id entry meaning no restriction.
 */
package com.zalvaria.cc.demand;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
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
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.R;
import com.zalvaria.cc.adapter.SkillsTypeOnlineListAdapter;
import com.zalvaria.cc.beans.City;
import com.zalvaria.cc.beans.CityList;
import com.zalvaria.cc.beans.DataList;
import com.zalvaria.cc.beans.DistrictList;
import com.zalvaria.cc.beans.demand.SkillCateListPo;
import com.zalvaria.cc.beans.demand.SkillInformationPo;
import com.zalvaria.cc.utils.GsonRequest;
import com.zalvaria.cc.utils.LoadingDialog;
import com.zalvaria.cc.utils.MultipartRequest;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.SetHeadTools;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;
import com.zalvaria.cc.view.BitmapUtil;
import com.zalvaria.cc.view.HorizontalListView;
import com.zalvaria.cc.wheel.CitySelectWheelAdapter;
import com.zalvaria.cc.wheel.CityWheelAdapter;
import com.zalvaria.cc.wheel.DistrictListSelectWheelAdapter;
import com.zalvaria.cc.wheel.OnWheelChangedListener;
import com.zalvaria.cc.wheel.StrericWheelAdapter;
import com.zalvaria.cc.wheel.WheelView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EditSkillsActivity extends Activity implements OnClickListener, OnWheelChangedListener {
	private TextView toptitle_name1;
	private LinearLayout top_Left_bton;
	private ImageView top_iv_return;
	private TextView top_tv_left;
	private GridView selling_skills_gr_gridList;
	private Button selling_skills_btOk;
	/**
	 * Loading dialog shown while the detail, category and save requests run; onStop dismisses it
	 * when the activity is stopped without finishing.
	 */
	LoadingDialog dialog;
	private EditText selling_skills_et_mySkills;
	private EditText selling_skills_et_price;
	private EditText selling_skills_et_skillsInfro;
	private EditText selling_skills_et_msg;
	private RadioGroup selling_skills_iv_addImg_rag_type;
	private HorizontalListView edit_skills_myGallery;
	/** 显示图片集合 **/
	List<String> imgList = new ArrayList<String>();
	List<String> imgList1 = new ArrayList<String>();
	private ImageView selling_skills_iv_addImg;
	/** 修改成功广播 **/
	public static final String action = "com.zalvaria.cc.broadcast.action";
	private RadioButton day, Foralongtime, Single, field, hour;
	/**
	 * Path string returned by the most recent image upload; the upload callback and the handler
	 * both append it to imgList.
	 */
	private String img = null;
	/** 售卖技能ID **/
	private String id;
	/** 计价单位 **/
	private String unit = null;
	/** 技能分类ID **/
	private String skillid = null;
	/** 技能标题 */
	private String skillTitle = null;
	private SkillCateListPo skillCateListPo;
	private SkillsTypeOnlineListAdapter skillsTypeListAdapter;
	private SkillInformationPo skillInformationPo;
	private float density;
	Window window;

	/**
	 * Starts analytics page tracking; onPause ends the same page name, so the two strings must
	 * match.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("EditSkillsActivity");
		MobclickAgent.onResume(this);
	}

	/**
	 * Dismisses the loading dialog when the activity is stopped but not finishing, for example
	 * while the camera, gallery or crop activity is in front.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (!this.isFinishing()) {
			dialog.dismiss();
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("EditSkillsActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_skills);
		dialog = new LoadingDialog(this);
		// The skill id from the launching intent is appended to both the detail and save URLs; a
		// missing extra is null, which string concatenation turns into the text null.
		id = getIntent().getStringExtra("id");
		// initView must run first so the view fields exist before listeners are attached and
		// before initData's callback writes into them; initProvcinceData reads the cached city
		// JSON synchronously, and initData then starts the network load.
		initView();
		initProvcinceData();
		initData();
		selling_skills_iv_addImg_rag_type
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Maps the checked radio button to the unit code sent as "unit": hour 0,
						// Single 1, field 2, Foralongtime 3, day 4, the same codes initData uses
						// to check a button when the skill loads.
						switch (checkedId) {
						case R.id.hour:
							unit = "0";
							break;
						case R.id.field:
							unit = "2";
							break;
						case R.id.Single:
							unit = "1";
							break;
						case R.id.Foralongtime:
							unit = "3";
							break;
						case R.id.day:
							unit = "4";
							break;
						default:
							break;
						}

					}
				});

		/** 横拉图片效果 **/
		edit_skills_myGallery
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Only a tap on position 0 of the image strip opens the photo chooser
						// popup; taps on other positions do nothing.
						if (position == 0) {
							showPopupWindow(view);
						}
					}
				});

		selling_skills_gr_gridList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The tapped position indexes the online category list inside
						// skillCateListPo, the same object the grid adapter was built from; the
						// adapter's selected position drives the highlight redrawn by
						// notifyDataSetInvalidated.
						skillid = skillCateListPo.getData().getOnline()
								.get(position).getId();
						skillsTypeListAdapter.setSelectedPosition(position);
						skillsTypeListAdapter.notifyDataSetInvalidated();
					}
				});
	}

	private void initView() {
		selling_skills_lin_cityselect = (LinearLayout) findViewById(R.id.selling_skills_lin_cityselect);
		selling_skills_tv_city = (TextView) findViewById(R.id.selling_skills_tv_city);
		edit_skills_myGallery = (HorizontalListView) findViewById(R.id.edit_skills_myGallery);

		day = (RadioButton) findViewById(R.id.day);// 天
		Foralongtime = (RadioButton) findViewById(R.id.Foralongtime);// 长期
		Single = (RadioButton) findViewById(R.id.Single);// 单次
		field = (RadioButton) findViewById(R.id.field);// 场
		hour = (RadioButton) findViewById(R.id.hour);// 时
		toptitle_name1 = (TextView) findViewById(R.id.toptitle_name1);
		top_Left_bton = (LinearLayout) findViewById(R.id.top_Left_bton);
		toptitle_name1.setText("编辑技能");
		top_iv_return = (ImageView) findViewById(R.id.top_iv_return);
		selling_skills_gr_gridList = (GridView) findViewById(R.id.selling_skills_gr_gridList);
		selling_skills_btOk = (Button) findViewById(R.id.selling_skills_btOk);
		selling_skills_et_mySkills = (EditText) findViewById(R.id.selling_skills_et_mySkills);
		selling_skills_et_price = (EditText) findViewById(R.id.selling_skills_et_price);
		selling_skills_et_skillsInfro = (EditText) findViewById(R.id.selling_skills_et_skillsInfro);
		selling_skills_et_msg = (EditText) findViewById(R.id.selling_skills_et_msg);
		selling_skills_iv_addImg_rag_type = (RadioGroup) findViewById(R.id.selling_skills_iv_addImg_rag_type);
		selling_skills_btOk.setOnClickListener(this);
		selling_skills_gr_gridList.setFocusable(true);
		selling_skills_gr_gridList.setFocusableInTouchMode(true);
		// The category grid requests focus at start, so focus begins on the grid rather than on
		// one of the edit texts.
		selling_skills_gr_gridList.requestFocus();
		selling_skills_lin_cityselect.setOnClickListener(this);
		top_Left_bton.setOnClickListener(this);
	}

	private void initData() {
		// Without a network connection only a toast is shown and the form stays empty.
		if (!NetSattusUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, "网络开小差了", 5000).show();
		} else {
			dialog.show();
			String url = "http://app.example/v1/member/releaseSkillInfo?m_skill_id="
					+ id;
			VolleyNet.Http_net(this);
			GsonRequest<SkillInformationPo> gsonRequest = new GsonRequest<SkillInformationPo>(
					url, SkillInformationPo.class,
					new Response.Listener<SkillInformationPo>() {
						@Override
						public void onResponse(SkillInformationPo response) {
							dialog.dismiss();
							// The category list is requested from inside this callback, before the
							// status is checked, so the grid is filled after the detail response
							// arrives whatever its status.
							initSkillListData();
							skillInformationPo = response;
							// Form fields are filled only when status is "0"; any other status
							// leaves them unset.
							if (skillInformationPo.getStatus().equals("0")) {
								// The skill's own category and place stand until a category or a
								// city is picked.
								skillid = skillInformationPo.getData().getSkill_cate_id();
								province = skillInformationPo.getData().getProvince();
								cityid = skillInformationPo.getData().getCity();
								dcirid = skillInformationPo.getData().getZone();
								// resource holds image paths joined by "|": "a.jpg|b.jpg" becomes
								// two entries, a value with no bar becomes one entry, and an empty
								// value adds one empty entry. strAnswer rebuilds the same joined
								// form on save.
								if (!skillInformationPo.getData()
										.getResource().contains("|")) {
									imgList.add(skillInformationPo.getData()
											.getResource());
								} else {
									String[] ss = skillInformationPo.getData()
											.getResource().split("\\|");

									for (int i = 0; i < ss.length; i++) {
										imgList.add(ss[i]);
									}
								}
								edit_skills_myGallery
										.setAdapter(new SkillsImageAdapter(
												EditSkillsActivity.this,
												imgList));
								// Checks the radio button whose code equals the stored unit and
								// copies that code into unit; a code outside 0 to 4 checks none
								// and leaves unit as it was.
								if (skillInformationPo.getData().getUnit()
										.equals("0")) {

									hour.setChecked(true);
									unit = "0";

								}
								if (skillInformationPo.getData().getUnit()
										.equals("1")) {
									Single.setChecked(true);
									unit = "1";
								}
								if (skillInformationPo.getData().getUnit()
										.equals("2")) {
									field.setChecked(true);
									unit = "2";
								}
								if (skillInformationPo.getData().getUnit()
										.equals("3")) {
									Foralongtime.setChecked(true);
									unit = "3";
								}
								if (skillInformationPo.getData().getUnit()
										.equals("4")) {
									day.setChecked(true);
									unit = "4";
								}
								selling_skills_et_price
										.setText(skillInformationPo.getData()
												.getPrice());
								selling_skills_et_mySkills
										.setText(skillInformationPo.getData()
												.getTitle());
								selling_skills_et_skillsInfro
										.setText(skillInformationPo.getData()
												.getIntro());
								selling_skills_et_msg
										.setText(skillInformationPo.getData()
												.getRemark());
								// The place line is first written as province, city and zone names
								// separated by two spaces, then the checks below may overwrite it:
								// all three ids "0" gives "全国", a province with city "0" gives the
								// province name plus "不限不限", and province and city with zone "0"
								// gives both names plus "不限".
								selling_skills_tv_city
										.setText(skillInformationPo.getData()
												.getProvinceName()
												+ "  "
												+ skillInformationPo.getData()
														.getCityName()
												+ "  "
												+ skillInformationPo.getData()
														.getZoneNmame());
								if (skillInformationPo.getData().getProvince()
										.equals("0")
										&& skillInformationPo.getData()
												.getCity().equals("0")
										&& skillInformationPo.getData()
												.getZone().equals("0")) {
									selling_skills_tv_city.setText("全国");
								}
								if (!skillInformationPo.getData()
										.getProvince().equals("0")
										&& skillInformationPo.getData()
												.getCity().equals("0")) {
									selling_skills_tv_city.setText(skillInformationPo
											.getData().getProvinceName()
											+ "不限" + "不限");
								}
								if (!skillInformationPo.getData()
										.getProvince().equals("0")
										&& !skillInformationPo.getData()
												.getCity().equals("0")
										&& skillInformationPo.getData()
												.getZone().equals("0")) {
									selling_skills_tv_city.setText(skillInformationPo
											.getData().getProvinceName()
											+ skillInformationPo.getData()
													.getCityName() + "不限");
								}
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							dialog.dismiss();
							// A failure whose message contains "Request aborted" closes silently;
							// other failures, including those with no message, show a network
							// error toast.
							if (error.getMessage() == null
									|| !error.getMessage().contains(
											"Request aborted")) {
								ToastUtils.DiyToast(getApplicationContext(),
										"网络异常！");
							}
						}
					});
			// DefaultRetryPolicy takes its initial timeout in milliseconds, so 500000 allows a
			// little over eight minutes per attempt before the default retry count and backoff
			// apply.
			gsonRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
					DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			VolleyNet.mQueue.add(gsonRequest);
		}
	}

	/** 上传图片 **/
	private void updateImg(String file) {
		// Uploads the cropped image file as the multipart part named "file"; without a network
		// connection only a toast is shown.
		if (!NetSattusUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, "网络开小差了", 5000).show();
		} else {
			MultipartRequest multipartRequest = new MultipartRequest(
					"http://app.example/v2/member/UploadRewardFile?type=pic",
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							ToastUtils.DiyToast(EditSkillsActivity.this,
									"服务器异常！");
						}
					}, new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							String data = null;
							String status = null;
							try {
								JSONObject jsonObject = new JSONObject(response);
								data = jsonObject.optString("data");
								status = jsonObject.optString("status");
								// img takes the returned data before the status is checked; if
								// parsing fails, status stays null, no branch below matches, and
								// no message is shown.
								img = data;
							} catch (JSONException e) {
								e.printStackTrace();
							}
							if ("0".equals(status)) {
								// On status "0" the returned path is kept only if it contains
								// "jpg"; the strip adapter is then rebuilt over imgList so the new
								// image shows and is included when strAnswer joins the list on
								// save.
								if (img.contains("jpg")) {
									imgList.add(img);
									edit_skills_myGallery
											.setAdapter(new SkillsImageAdapter(
													EditSkillsActivity.this,
													imgList));
								}
							} else if ("4".equals(status)) {
								ToastUtils.DiyToast(EditSkillsActivity.this,
										"无数据源！");
							} else if ("9".equals(status)) {
								ToastUtils.DiyToast(EditSkillsActivity.this,
										"上传失败！");
							}
						}
					}, new File(file), "file");
			VolleyNet.mQueue.add(multipartRequest);
		}
	}

	/**
	 * 加载技能
	 */
	private void initSkillListData() {
		if (!NetSattusUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, "网络开小差了", 5000).show();
		} else {
			// Shows the loading dialog again, since the detail callback dismissed it just before
			// calling this method.
			dialog.show();
			String url = "http://app.example/v1/member/SkillCateLists";
			VolleyNet.Http_net(this);
			StringRequest stringRequest = new StringRequest(url,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							Gson gson = new Gson();
							dialog.dismiss();
							// A null or empty body leaves the grid without an adapter; otherwise
							// Gson parses it into skillCateListPo, which the grid click listener
							// later indexes by position.
							if (response != null && !response.equals("")) {
								skillCateListPo = gson.fromJson(response,
										SkillCateListPo.class);

								skillsTypeListAdapter = new SkillsTypeOnlineListAdapter(
										skillCateListPo,
										EditSkillsActivity.this);
								selling_skills_gr_gridList
										.setAdapter(skillsTypeListAdapter);
								// Once the adapter is set, the grid's height is fixed from its
								// rows so it lays out at full height inside the enclosing layout.
								setListViewHeightBasedOnChildren(selling_skills_gr_gridList);
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							ToastUtils.DiyToast(getApplicationContext(),
									"服务器异常！");
							dialog.dismiss();
						}
					});
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
					DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			VolleyNet.mQueue.add(stringRequest);
		}
	}

	/** 修改技能 **/
	private void updateData() {
		if (!NetSattusUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, "网络开小差了", 5000).show();
		} else {
			dialog.show();
			String url = "http://app.example/v1/member/EditReleaseSkill?m_skill_id="
					+ id;
			VolleyNet.Http_net(this);
			StringRequest stringRequest = new StringRequest(Request.Method.POST,
					url, new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							dialog.dismiss();
							String status = null;
							JSONObject jsonObject = null;
							try {
								jsonObject = new JSONObject(response);
								status = jsonObject.optString("status");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// Status "0" counts as success: a toast, a broadcast on the action
							// constant with extra data set to "true", and finish after 2000 ms.
							// Any other status, or an unparsable body that leaves status null,
							// shows a failure toast.
							if ("0".equals(status)) {
								ToastUtils.DiyToast(getApplicationContext(),
										"操作成功！");
								Intent intent = new Intent(action);
								intent.putExtra("data", "true");
								sendBroadcast(intent);
								Runnable runnable = new Runnable() {
									@Override
									public void run() {
										finish();
									}
								};
								// new Handler() binds to the calling thread's looper; Volley
								// delivers responses on the main thread, so the delayed finish
								// runs there.
								Handler handler = new Handler();
								handler.postDelayed(runnable, 2000); // 延时结束。
							} else {
								ToastUtils.DiyToast(getApplicationContext(),
										"操作失败！");
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							dialog.dismiss();
							ToastUtils.DiyToast(getApplicationContext(),
									"服务器异常！");
						}
					}) {
				@Override
				protected Map<String, String> getParams()
						throws AuthFailureError {
					// skillid, province, cityid and dcirid come from the loaded skill, then from a
					// tapped category and the city popup's confirm button. The map is built when
					// Volley sends the request, so field values are read at send time.
					Map<String, String> map = new HashMap<String, String>();
					map.put("skill_cate_id", skillid);
					map.put("title", selling_skills_et_mySkills.getText()
							.toString());
					map.put("price", selling_skills_et_price.getText()
							.toString());
					map.put("unit", unit);
					map.put("intro", selling_skills_et_skillsInfro.getText()
							.toString());
					// resource is rebuilt from imgList, so images that came with the loaded skill
					// and newly uploaded ones are sent together.
					map.put("resource", strAnswer());
					map.put("remark", selling_skills_et_msg.getText()
							.toString());
					map.put("city", cityid);
					map.put("province", province);
					map.put("zone", dcirid);
					return map;
				}
			};
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
					DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			VolleyNet.mQueue.add(stringRequest);
		}

	}

	/**
	 * Joins image paths with "|" by rewriting List.toString(), which separates items with ", ", so
	 * ["a.jpg", "b.jpg"] becomes "a.jpg|b.jpg". Any ", " or square bracket inside a path is
	 * rewritten too. An empty list gives "".
	 */
	private String strAnswer() {
		String res = "";
		if (imgList.size() > 0) {
			res = imgList.toString().replaceAll(", ", "|")
					.replaceAll("\\[", "").replaceAll("\\]", "");
		}
		return res;
	}

	@Override
	public void onClick(View v) {
		// Three clicks are routed here: the city row opens the place popup, the confirm button
		// saves, and the top left button closes the activity without saving.
		switch (v.getId()) {
		case R.id.selling_skills_lin_cityselect:
			showPopupWindowCity(selling_skills_tv_city);
			break;
		case R.id.selling_skills_btOk:
			updateData();
			break;
		case R.id.top_Left_bton:
			finish();
			break;
		default:
			break;
		}
	}

	/** --------------------------------------选择图片-------------------------------------------- **/
	private PopupWindow popWindow, popWindowImage;
	WindowManager.LayoutParams lp;
	/**
	 * The camera writes its full photo to IMAGE_FILE_NAME on external storage; the crop result is
	 * saved to IMAGE_UPLOAD_FACE, and that file is the one uploaded.
	 */
	private static final String IMAGE_FILE_NAME = "faceImage.jpg";
	private static final String IMAGE_UPLOAD_FACE = "touxiang.jpg";
	/**
	 * Gallery pick request code; CAMERA_REQUEST_CODE 1 and RESULT_REQUEST_CODE 2 are declared
	 * further down, and onActivityResult dispatches on all three.
	 */
	private static final int IMAGE_REQUEST_CODE = 0;
	int width;

	/** 显示弹出层 **/
	private void showPopupWindow(View parent) {
		// lp is the window's attribute object: showing the popup sets its alpha to 0.5 to dim the
		// screen, and the dismiss paths restore 1. The listeners are created on the first call and
		// keep the lp captured then.
		final WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		// The popup and its listeners are built once and reused on later taps.
		if (popWindow == null) {
			// 获取自定义布局文件的视图
			LayoutInflater inflater = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater
					.inflate(R.layout.popwindow_diy_dialog, null);

			LinearLayout dialog_Photos = (LinearLayout) view
					.findViewById(R.id.dialog_Photos);
			LinearLayout dialog_Photograph = (LinearLayout) view
					.findViewById(R.id.dialog_Photograph);
			LinearLayout dialog_Cancel = (LinearLayout) view
					.findViewById(R.id.dialog_Cancel);

			DisplayMetrics metric = new DisplayMetrics();
			this.getWindowManager().getDefaultDisplay()
					.getMetrics(metric);
			width = metric.widthPixels;

			// 创建PopupWindow实例
			popWindow = new PopupWindow(view, (int) (width * 0.75),
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// 按钮监听
			dialog_Cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					popWindow.dismiss();
					lp.alpha = 1f;
					getWindow().setAttributes(lp);
				}
			});
			dialog_Photograph.setOnClickListener(new OnClickListener() {
				@SuppressWarnings("deprecation")
				@Override
				public void onClick(View arg0) {
					popWindow.dismiss();
					lp.alpha = 1f;
					EditSkillsActivity.this.getWindow().setAttributes(lp);
					Intent intentFromCapture = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					// 判断存储卡是否可以用，可用进行存储
					if (SetHeadTools.hasSdcard()) {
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
			dialog_Photos.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					popWindow.dismiss();
					lp.alpha = 1f;
					EditSkillsActivity.this.getWindow().setAttributes(lp);
					Intent intentFromGallery = null;
					// Below API 19 a generic GET_CONTENT picker for image types is used; from 19
					// on, ACTION_PICK over external images. Both answer to IMAGE_REQUEST_CODE.
					if (Build.VERSION.SDK_INT < 19) {
						intentFromGallery = new Intent(
								Intent.ACTION_GET_CONTENT);
						intentFromGallery.setType("image/*"); // 设置文件类型
						startActivityForResult(intentFromGallery,
								IMAGE_REQUEST_CODE);
					} else {
						intentFromGallery = new Intent(
								Intent.ACTION_PICK,
								android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						startActivityForResult(intentFromGallery,
								IMAGE_REQUEST_CODE);
					}
				}
			});
		}
		// 使其聚集
		popWindow.setFocusable(true);
		// 不允许在外点击消失
		popWindow.setOutsideTouchable(false);
		// 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		// 居中显示
		popWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		/** 背景变暗 **/
		lp.alpha = 0.5f;
		this.getWindow().setAttributes(lp);
		// However the popup closes, this listener restores full window alpha.
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
	}

	/*****
	 * 
	 * 拍照照片剪裁
	 * 
	 ****/
	private static final int CAMERA_REQUEST_CODE = 1;
	private static final int RESULT_REQUEST_CODE = 2;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		File newfile = new File(Environment.getExternalStorageDirectory()
				+ "/" + IMAGE_UPLOAD_FACE);
		Uri newuri = Uri.fromFile(newfile);

		// A cancelled camera, gallery or crop activity returns here without any further step.
		if (resultCode == RESULT_CANCELED) {
			return;

		}
		switch (requestCode) {

		case IMAGE_REQUEST_CODE:
			// A gallery pick hands its content URI straight to the crop activity.
			startPhotoZoom(data.getData(), newuri);

			break;
		case CAMERA_REQUEST_CODE:

			// 判断存储卡是否可以用，可用进行存储
			if (SetHeadTools.hasSdcard()) {

				File tempFile = new File(
						Environment.getExternalStorageDirectory() + "/"
								+ IMAGE_FILE_NAME);
				// The camera result is read from the file named in EXTRA_OUTPUT rather than from
				// the returned intent, then cropped.
				startPhotoZoom(Uri.fromFile(tempFile), newuri);

			} else {

				Toast.makeText(EditSkillsActivity.this, "未找到存储卡，无法存储照片！",
						1).show();

			}

			break;
		case RESULT_REQUEST_CODE:
			// The crop result carries the bitmap in its extras; getImageToView saves it and starts
			// the upload.
			if (data != null) {
				getImageToView(data);
			}
			break;
		default:

			// An unrecognised request code shows an error toast.
			Toast.makeText(this, "出错拉", 1000).show();
		}
	}

	private void getImageToView(Intent data) {
		Bundle extras = data.getExtras();
		String filePath = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ "/"
				+ IMAGE_UPLOAD_FACE;
		if (extras != null) {
			// The cropped bitmap arrives under the "data" extra because startPhotoZoom asks for
			// return-data; it is written to IMAGE_UPLOAD_FACE and uploaded only if that save
			// reports success.
			Bitmap photo = extras.getParcelable("data");
			boolean isDone = BitmapUtil.saveBitmap2file(photo, filePath);
			if (isDone) {
				new BitmapDrawable(photo);
				updateImg(filePath);
			}
		}
	}

	public void startPhotoZoom(Uri uri, Uri newuri) {
		// Asks the system crop activity for a square 1:1 crop scaled to 320 by 320 pixels,
		// returned as a bitmap in the result extras; the result comes back under
		// RESULT_REQUEST_CODE.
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

	/** ListView嵌套GridView使用 **/
	public static void setListViewHeightBasedOnChildren(GridView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		// Adds one measured item height plus 20 pixels per row, using the first item of each row:
		// with 7 items in 3 columns, i visits 0, 3 and 6, so items 100 pixels tall give 3 * (100 +
		// 20) = 360.
		int col = listView.getNumColumns();
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i += col) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight() + 20;
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight;
		// The cast requires the grid's layout params to be margin params; all four margins are set
		// to 20 pixels.
		ViewGroup.MarginLayoutParams mParams = (ViewGroup.MarginLayoutParams) params;
		mParams.setMargins(20, 20, 20, 20);
		listView.setLayoutParams(params);
	}

	/********** 城市 ***********/

	private WheelView mViewProvince, mViewCity, mViewdist;

	private WheelView getWheel(View v, int id) {
		return (WheelView) v.findViewById(id);
	}

	/**
	 * Sets up a wheel with a string adapter, the first item selected, no wrap-around and seven
	 * visible rows.
	 */
	private void initWheel(View vv, int id, List<String> strContents) {
		WheelView wheel = getWheel(vv, id);
		wheel.setAdapter(new StrericWheelAdapter(strContents));
		wheel.setCurrentItem(0);
		wheel.setCyclic(false);
		wheel.setVisibleItems(7);
		wheel.setInterpolator(new AnticipateOvershootInterpolator());
	}

	private String getWheelValue(View v, int id, int a) {
		return getWheel(v, id).getCurrentItemValue(a);
	}

	private int getWheelValueId(View v, int id) {
		return getWheel(v, id).getCurrentItem();
	}

	private LinearLayout selling_skills_lin_cityselect;
	private TextView selling_skills_tv_city;
	private PopupWindow PwpwCity;
	private DisplayMetrics dm;
	/** 城市选择弹出层 **/
	private void showPopupWindowCity(final TextView textView) {
		final WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		// The place popup, its wheels and their listeners are built on the first call; later calls
		// reshow the same wheels at their last positions.
		if (PwpwCity == null) {
			LayoutInflater inflater = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(
					R.layout.dialog_province_city_list, null);
			Button buttonCanl = (Button) view
					.findViewById(R.id.buttonCanl);
			Button button_ok = (Button) view.findViewById(R.id.button_ok);

			mViewdist = (WheelView) view.findViewById(R.id.id_dist);
			mViewProvince = (WheelView) view
					.findViewById(R.id.id_province);
			mViewCity = (WheelView) view.findViewById(R.id.id_city);

			dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			// Full screen width, shown at the bottom of the screen and anchored to the city row.
			PwpwCity = new PopupWindow(view, dm.widthPixels,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			setUpData();
			setUpListener();
			buttonCanl.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					PwpwCity.dismiss();
					lp.alpha = 1f;
					getWindow().setAttributes(lp);
				}
			});
			button_ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Confirm turns wheel positions into ids. Each wheel's position 0 is the
					// sentinel, so position n is list index n - 1: province wheel 3, city wheel 2,
					// district wheel 0 takes province index 2, that province's city index 1, and
					// zone "0", with the text ending in "不限".
					PwpwCity.dismiss();
					lp.alpha = 1f;
					if (pCurrent > 0) {
						province = cityList.getData().get(pCurrent - 1)
								.getProId();
						// The district position is read fresh here, while cid holds the city
						// position last stored by onChanged.
						Dcirrent = mViewdist.getCurrentItem();
						if (Dcirrent == 0) {
							if (cid > 0) {
								textView.setText(cityList.getData()
										.get(pCurrent - 1).getProName()
										+ cityList.getData()
												.get(pCurrent - 1)
												.getCityList().get(cid - 1)
												.getCityName()
										+ "不限");
								province = cityList.getData()
										.get(pCurrent - 1).getProId();
								cityid = cityList.getData()
										.get(pCurrent - 1).getCityList()
										.get(cid - 1).getCityId();
								dcirid = "0";
							} else {
								// With no city chosen the city id becomes "0" and the text shows
								// the province name followed by "不限不限".
								cityid = "0";
								textView.setText(cityList.getData()
										.get(pCurrent - 1).getProName()
										+ "不限" + "不限");
							}
						} else {
							textView.setText(cityList.getData()
									.get(pCurrent - 1).getProName()
									+ cityList.getData()
											.get(pCurrent - 1)
											.getCityList().get(cid - 1)
											.getCityName()
									+ cityList.getData()
											.get(pCurrent - 1)
											.getCityList().get(cid - 1)
											.getDistrictList()
											.get(Dcirrent - 1)
											.getDistrictName());
							province = cityList.getData()
									.get(pCurrent - 1).getProId();
							cityid = cityList.getData()
									.get(pCurrent - 1).getCityList()
									.get(cid - 1).getCityId();
							dcirid = cityList.getData()
									.get(pCurrent - 1).getCityList()
									.get(cid - 1).getDistrictList()
									.get(Dcirrent - 1).getDistrictId();
						}
					} else if (pCurrent == 0) {
						province = "0";
						cityid = "0";
						dcirid = "0";
						textView.setText("全国");
					}
				}
			});
		}
		PwpwCity.setFocusable(true);
		// Unlike the photo popup, this one closes on outside taps, which also runs the dismiss
		// listener that restores the window alpha.
		PwpwCity.setOutsideTouchable(true);
		PwpwCity.setBackgroundDrawable(new BitmapDrawable());
		PwpwCity.showAtLocation(selling_skills_lin_cityselect,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		lp.alpha = 0.5f;
		getWindow().setAttributes(lp);
		PwpwCity
				.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						PwpwCity.dismiss();
						lp.alpha = 1f;
						getWindow().setAttributes(lp);
					}
				});
	}

	/** 省街道数据 **/
	private void setUpData() {
		// The wheel shows "全国" above the provinces, so position p is province p - 1.
		CityList shown = new CityList();
		// data already holds the "全国" sentinel followed by the cached provinces, built in
		// initProvcinceData, so this must run after it.
		shown.getData().addAll(data);
		mViewProvince.setAdapter(new CityWheelAdapter(shown));
		// Only the province wheel gets an adapter here; the city and district wheels are filled by
		// updateCities and updateDists when the wheel above them changes.
		mViewProvince.setVisibleItems(7);
		mViewCity.setVisibleItems(7);
		mViewdist.setVisibleItems(7);

	}

	/**
	 * The district wheel has no change listener; its position is read when confirm is pressed.
	 */
	private void setUpListener() {
		// 添加change事件
		mViewProvince.addChangingListener(this);
		// 添加change事件
		mViewCity.addChangingListener(this);
	}

	/** ------------------------数据编辑----------------------------- **/
	private CityList cityList;
	/**
	 * Place ids sent on save. They start empty, are set from the loaded skill, and are overwritten
	 * by the city popup's confirm button; "0" means no restriction at that level.
	 */
	private String province = "";
	private String cityid = "";
	private String dcirid = "";
	int pid = 0;
	/**
	 * cid and Dcirrent are wheel positions, not list indexes: position 0 is the sentinel entry, so
	 * the list index is the position minus one.
	 */
	int cid, Dcirrent;
	List<City> lsct = new ArrayList<City>();

	/** 根据当前的省，更新市WheelView的信息 **/
	private void updateCities() {
		// pCurrent is stored for the confirm button and updateDists, which index provinces by
		// pCurrent - 1.
		pCurrent = mViewProvince.getCurrentItem();
		if (pCurrent > 0) {
			// Copies the province's cities into lsct and their names into cities; the wheel itself
			// is built from shownCities below.
			for (int i = 0; i < cityList.getData().get(pCurrent - 1)
					.getCityList().size(); i++) {
				lsct.add(cityList.getData().get(pCurrent - 1).getCityList()
						.get(i));
			}
			String cities[] = new String[lsct.size()];
			for (int i = 0, j = lsct.size(); i < j; i++) {
				cities[i] = lsct.get(i).getCityName();
			}

			if (cities == null) {
				cities = new String[] { "" };
			}
			// "不限" stands above the cities, so position cid is city cid - 1.
			List<City> shownCities = new ArrayList<City>(cityList1);
			shownCities.addAll(cityList.getData().get(pCurrent - 1).getCityList());
			mViewCity.setAdapter(new CitySelectWheelAdapter(shownCities));

			String city_text = cityList.getData().get(pCurrent - 1)
					.getProName();
		} else if (pCurrent == 0) {
			// For the nationwide entry the city wheel offers just the "不限" sentinel.
			mViewCity.setAdapter(new CitySelectWheelAdapter(cityList1));
		}
	}

	/** 初始省份 **/
	int pCurrent;

	/**
	 * Requires cached city JSON under "cityList_Json" in the "Json" preferences. With the ""
	 * default, Gson yields null and the loop below throws. It also builds the "0"-id sentinel
	 * entries ("全国", "不限") that the wheels show first, for when nothing is chosen.
	 */
	private void initProvcinceData() {
		android.content.SharedPreferences sp = getSharedPreferences("Json", 0);
		String name = sp.getString("cityList_Json", "");

		Gson gson = new Gson();
		cityList = gson.fromJson(name, CityList.class);
		// lspo receives the provinces, then data is assembled as the "全国" sentinel followed by
		// lspo, which setUpData hands to the province wheel.
		for (int i = 0; i < cityList.getData().size(); i++) {
			lspo.add(cityList.getData().get(i));
		}
		DataList data_data = new DataList();
		data_data.setProId("0");
		data_data.setProName("全国");
		data.add(data_data);
		data.addAll(lspo);
		City city = new City();
		city.setCityId("0");
		city.setCityName("不限");
		// cityList1 and districtList each hold one "不限" entry with id "0"; updateCities and
		// updateDists copy it ahead of the real entries.
		cityList1.add(city);
		DistrictList district = new DistrictList();
		district.setDistrictId("0");
		district.setDistrictName("不限");
		districtList.add(district);
	}

	private boolean wheelScrolled = true;

	private List<DataList> lspo = new ArrayList<DataList>();
	List<DataList> data = new ArrayList<DataList>();
	List<City> cityList1 = new ArrayList<City>();
	List<DistrictList> districtList = new ArrayList<DistrictList>();

	/**
	 * A message with what 0 appends the current img path to imgList; other codes are ignored.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				imgList.add(img);
				break;
			}
		}
	};

	private void updateDists() {

		// Finds the city's districts at province index pCurrent - 1 and city index cid - 1, using
		// pCurrent from the last province change.
		if (cid > 0) {
			// "不限" stands above the districts, so position Dcirrent is district Dcirrent - 1.
			List<DistrictList> shownDistricts = new ArrayList<DistrictList>(districtList);
			shownDistricts.addAll(cityList.getData().get(pCurrent - 1).getCityList()
					.get(cid - 1).getDistrictList());
			mViewdist.setAdapter(new DistrictListSelectWheelAdapter(shownDistricts));
			// Dcirrent is refreshed from the rebuilt wheel.
			Dcirrent = mViewdist.getCurrentItem();
		} else if (cid == 0) {
			// City position 0 leaves only the "不限" district.
			mViewdist.setAdapter(new DistrictListSelectWheelAdapter(
					districtList));
			Dcirrent = mViewdist.getCurrentItem();
		}
	}

	/**
	 * cid is re-read from the city wheel on every change of either wheel, before the dependent
	 * wheel is rebuilt. A province change then resets the city wheel and cid to position 0.
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		cid = mViewCity.getCurrentItem();
		if (wheel == mViewProvince) {
			updateCities();
			mViewCity.setCurrentItem(0);
			cid = 0;

		}
		if (wheel == mViewCity) {
			updateDists();
		}

	}
}
