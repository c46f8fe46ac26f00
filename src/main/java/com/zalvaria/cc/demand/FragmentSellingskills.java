/*
 * Shows a form for publishing a skill listing and posts it to the server. Skill categories are
 * fetched into a grid, and tapping one sets skillid. A radio group sets the price unit code. A
 * three-wheel popup built from city JSON cached in SharedPreferences sets the province, city and
 * district ids. Photos go from the camera or gallery through a crop step, are saved to a local
 * file and uploaded, and the paths the server returns collect in imgList. The submit button
 * validates these shared fields, posts them, and closes the host activity two seconds after
 * success.
 */
package com.zalvaria.cc.demand;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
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
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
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
import com.zalvaria.cc.finals.HttpFinals;
import com.zalvaria.cc.utils.GsonRequest;
import com.zalvaria.cc.utils.LoadingDialog;
import com.zalvaria.cc.utils.MultipartRequest;
import com.zalvaria.cc.utils.SetHeadTools;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.UserDefinedDialog;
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

public class FragmentSellingskills extends Fragment implements OnClickListener,
		OnWheelChangedListener {
	/**
	 * Province, city and district wheels. They are assigned only when showPopupWindowCity first
	 * inflates its layout, so they are null until the location popup has been opened once.
	 */
	private WheelView mViewProvince;
	private WheelView mViewCity;
	private WheelView mViewdist;
	/**
	 * Both popups are built lazily on first use and then reused, so their listeners and wheel
	 * setup run only once.
	 */
	private PopupWindow popWindow, PwpwCity;
	WindowManager.LayoutParams lp; 
	private LinearLayout selling_skills_lin_cityselect;
	private TextView selling_skills_tv_city;
	private RadioButton day, Foralongtime, Single, field, hour;
	private HorizontalListView selling_skills_myGallery;
	private SkillCateListPo skillCateListPo;
	private GridView selling_skills_gr_gridList;
	private SkillsTypeOnlineListAdapter skillsTypeListAdapter;
	private Button selling_skills_btOk;
	private EditText selling_skills_et_mySkills, selling_skills_et_price,
			selling_skills_et_skillsInfro, selling_skills_et_msg;
	private ImageView selling_skills_iv_addImg;
	/**
	 * Directory prefix for the camera photo and the cropped image, chosen in onCreateView by SDK
	 * level. Paths are made by appending a file name directly to it.
	 */
	String file;
	LoadingDialog dialog;
	Window window; 
	int width;
	List<DataList> data = new ArrayList<DataList>();
	List<City> cityList1 = new ArrayList<City>();
	List<DistrictList> districtList = new ArrayList<DistrictList>();
	/**
	 * Image paths returned by the upload endpoint. They are displayed in the gallery and joined by
	 * strAnswer into the "resource" parameter.
	 */
	List<String> imgList = new ArrayList<String>();
	/**
	 * Holds the "data" field of the latest upload response, which updateImg then checks and adds
	 * to imgList.
	 */
	private String img = null;
	City city1 = new City();
	DistrictList zone = new DistrictList();
	private RadioGroup selling_skills_iv_addImg_rag_type;
	/**
	 * Price unit code set by the radio group. It stays empty until the user picks one, and
	 * updateData refuses to submit while it is empty.
	 */
	private String unit = "";
	/**
	 * Id of the tapped skill category. It is null until a grid item is chosen, and updateData
	 * treats null as a missing category.
	 */
	private String skillid = null;
	private String skillTitle = null;
	private String skillTypes = "";
	private List<DataList> lspo = new ArrayList<DataList>();
	/**
	 * Location ids written by the OK button of the location popup, with "0" used for the
	 * no-restriction choices. All three stay empty until the first confirmation, and updateData
	 * checks each one.
	 */
	private String province = "";
	private String cityid = "";
	private String dcirid = "";
	List<City> lsct = new ArrayList<City>();

	/**
	 * Request codes that onActivityResult uses to tell a gallery pick, a camera capture and a crop
	 * result apart.
	 */
	private static final int IMAGE_REQUEST_CODE = 0;
	private static final int CAMERA_REQUEST_CODE = 1;
	private static final int RESULT_REQUEST_CODE = 2;
	/**
	 * The camera writes to this file name and the crop result is saved under the second one, both
	 * inside the directory held in file.
	 */
	private static final String IMAGE_FILE_NAME = "faceImage.jpg";
	private static final String IMAGE_UPLOAD_FACE = "touxiang.jpg";
	private float density;
	private DisplayMetrics dm;

	/**
	 * The page-start and resume analytics calls here pair with the page-end and pause calls in
	 * onPause.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("FragmentSellingskills");
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FragmentSellingskills");
		MobclickAgent.onPause(getActivity());
	}

	/**
	 * Closes the loading dialog when the fragment stops, unless the activity is finishing.
	 */
	@Override
	public void onStop() {
		super.onStop(); 
		if (!this.getActivity().isFinishing()) {
			dialog.dismiss();
		}
	}

	/**
	 * Order matters here. The loading dialog must exist before initData shows it, and initView
	 * must assign the widgets before listeners are attached to them. initProvcinceData prepares
	 * cityList before the location popup can be opened.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_selling_skills,
				container, false);
		dialog = new LoadingDialog(getActivity()); 
		initView(rootView);
		// On SDK 23 and above, an app-private files directory is used for the temporary images.
		if (Build.VERSION.SDK_INT >= 23) {
			file = "/data/data/com.zalvaria.cc/files/";
		} else {
			file = HttpFinals.urlTag;
		} 
		initProvcinceData();
		initData(); 
		// Maps the checked radio button to the unit code sent as "unit". For example, checking
		// "hour" sets "0" and checking "day" sets "4".
		selling_skills_iv_addImg_rag_type
				.setOnCheckedChangeListener(new OnCheckedChangeListener() { 
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.day:
							unit = "4";
							break;
						case R.id.Foralongtime:
							unit = "3";
							break;
						case R.id.Single:
							unit = "1";
							break;
						case R.id.field:
							unit = "2";
							break;
						case R.id.hour:
							unit = "0";
							break;
						} 
					}
				}); 
		// The grid gets an adapter only after a successful category response, so skillCateListPo
		// is loaded before any item can be tapped. The id and title are read at the same position
		// the adapter shows. The adapter is then invalidated so the selection highlight is
		// redrawn.
		selling_skills_gr_gridList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				skillid = skillCateListPo.getData().getOnline().get(position)
						.getId();
				skillTypes = skillCateListPo.getData().getOnline().get(position)
						.getTitle(); 
				skillsTypeListAdapter.setSelectedPosition(position);
				skillsTypeListAdapter.notifyDataSetInvalidated();
			}
		});
		
		
		// Only a tap on the first gallery item opens the photo-source popup. Taps on other
		// positions do nothing.
		selling_skills_myGallery.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (position == 0) {
					showPopupWindow(selling_skills_myGallery);
				}
			}
		});
		return rootView;
	}

	private void initView(View view) {
		selling_skills_lin_cityselect = (LinearLayout) view
				.findViewById(R.id.selling_skills_lin_cityselect);
		selling_skills_tv_city = (TextView) view
				.findViewById(R.id.selling_skills_tv_city);
		day = (RadioButton) view.findViewById(R.id.day);
		Foralongtime = (RadioButton) view.findViewById(R.id.Foralongtime);
		Single = (RadioButton) view.findViewById(R.id.Single);
		field = (RadioButton) view.findViewById(R.id.field);
		hour = (RadioButton) view.findViewById(R.id.hour);
		selling_skills_myGallery = (HorizontalListView) view
				.findViewById(R.id.selling_skills_myGallery);
		selling_skills_gr_gridList = (GridView) view
				.findViewById(R.id.selling_skills_gr_gridList);
		selling_skills_btOk = (Button) view
				.findViewById(R.id.selling_skills_btOk);
		selling_skills_et_mySkills = (EditText) view
				.findViewById(R.id.selling_skills_et_mySkills);
		selling_skills_et_price = (EditText) view
				.findViewById(R.id.selling_skills_et_price);
		selling_skills_et_skillsInfro = (EditText) view
				.findViewById(R.id.selling_skills_et_skillsInfro);
		selling_skills_et_msg = (EditText) view
				.findViewById(R.id.selling_skills_et_msg);
		selling_skills_iv_addImg_rag_type = (RadioGroup) view
				.findViewById(R.id.selling_skills_iv_addImg_rag_type);
		selling_skills_btOk.setOnClickListener(this);
		selling_skills_gr_gridList.setFocusable(true);
		selling_skills_gr_gridList.setFocusableInTouchMode(true);
		// Requests focus for the category grid when the view is built.
		selling_skills_gr_gridList.requestFocus();
		
		selling_skills_lin_cityselect.setOnClickListener(this);
		// The gallery starts with the empty imgList. updateImg replaces this adapter each time an
		// upload succeeds.
		selling_skills_myGallery.setAdapter(new SkillsImageAdapter(getActivity(), imgList));
	} 
	/**
	 * Parses the city data cached under key "cityList_Json" in the "Json" preferences, so that
	 * data must already be stored. pCurrent and cid are still 0 at this point. A nationwide
	 * province is therefore inserted at index 0, city1 at the front of that province's city list,
	 * and zone at the front of city1's district list. The nationwide entry thus gets a "不限" city
	 * holding a "不限" district. The same city1 object is inserted again by updateCities.
	 */
	private void initProvcinceData() { 
		SharedPreferences sp = getActivity().getSharedPreferences("Json",
				Context.MODE_PRIVATE);
		String Json = sp.getString("cityList_Json", "");
		Gson gson = new Gson();
		cityList = gson.fromJson(Json, CityList.class); 
		DataList dataList1=new DataList();
		dataList1.setProId("0");
		dataList1.setProName("全国");
		city1.setCityId("0");
		city1.setCityName("不限");
		zone.setDistrictId("0");
		zone.setDistrictName("不限");
		cityList.getData().add(pCurrent, dataList1);
		cityList.getData().get(pCurrent).getCityList().add(0, city1);
		cityList.getData().get(pCurrent).getCityList().get(cid).getDistrictList().add(0, zone);
	} 
	/**
	 * Fetches the skill categories with a GsonRequest. The loading dialog is dismissed on both the
	 * success and error paths. Only status "0" builds the grid adapter and resizes the grid. Any
	 * other status leaves the grid empty and shows no message.
	 */
	private void initData() { 
		dialog.show(); 
		String url = "http://api.demo-app.example/v1/member/SkillCateLists";
		VolleyNet.Http_net(getActivity());
		GsonRequest<SkillCateListPo> gsonRequest = new GsonRequest<SkillCateListPo>(
				url, SkillCateListPo.class,
				new Response.Listener<SkillCateListPo>() {
					@Override
					public void onResponse(SkillCateListPo skillCateListPo1) {
						Gson gson = new Gson();
						dialog.dismiss();
						skillCateListPo = skillCateListPo1;
						if (skillCateListPo.getStatus().equals("0")) {
							skillsTypeListAdapter = new SkillsTypeOnlineListAdapter(
									skillCateListPo, getActivity());
							selling_skills_gr_gridList.setAdapter(skillsTypeListAdapter);
							setListViewHeightBasedOnChildren(selling_skills_gr_gridList);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						dialog.dismiss();
						// Errors whose message contains "Request aborted" are silent. Every other
						// error, including one with a null message, shows the network toast.
						if (error.getMessage() == null || error.getMessage().contains("Request aborted") == false) {
							ToastUtils.DiyToast(getActivity(), "网络异常！");
						}
					}

				});

		// Sets the initial timeout to 500000 ms with the library's default retry count and backoff
		// multiplier.
		gsonRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)); 
		VolleyNet.mQueue.add(gsonRequest);
	} 
	/**
	 * Uploads the file at the given path as a multipart part named "file", with type=pic in the
	 * query. On status "0", the returned path is added to imgList only if it contains "jpg", and
	 * the gallery adapter is then rebuilt. Statuses "4" and "9" show toasts, and other statuses
	 * are silent. If the response is not valid JSON, status stays "" and no branch runs.
	 */
	private void updateImg(String file) {
		MultipartRequest multipartRequest = new MultipartRequest( 
				"http://api.demo-app.example/v1/member/UploadRewardFile" + "?type="
						+ "pic", new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) { 
						ToastUtils.DiyToast(getActivity(), "服务器异常！");
					}
				}, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						String status = ""; 
						JSONObject obj;
						try {
							obj = new JSONObject(response);
							String data = obj.optString("data");
							status = obj.optString("status");
							img = data;
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						if (status.equals("0")) { 
							if (img.contains("jpg")) {
								imgList.add(img);
								selling_skills_myGallery.setAdapter(new SkillsImageAdapter(getActivity(), imgList));
							}

						} else if (status.equals("4")) {
							ToastUtils.DiyToast(getActivity(), "无数据源！"); 
						} else if (status.equals("9")) {
							ToastUtils.DiyToast(getActivity(), "上传失败！"); 
						}
					}
				}, new File(file), "file");
		VolleyNet.mQueue.add(multipartRequest);
	}

	/**
	 * Checks fields in a fixed order and shows a toast only for the first one missing: category,
	 * price, all three location ids, description, then unit. Nothing is sent in that case. The
	 * title and remark fields are not checked and may be empty.
	 */
	private void updateData() {
		if (skillid == null) {
			ToastUtils.DiyToast(getActivity(), "技能类型不能为空！");
		} else if (selling_skills_et_price.getText().toString().equals("")) {
			ToastUtils.DiyToast(getActivity(), "价格类型不能为空！");
		} else if (province.equals("") || dcirid.equals("") || cityid.equals("")) {
			ToastUtils.DiyToast(getActivity(), "省市区不能为空！"); 
		} else if (selling_skills_et_skillsInfro.getText().toString()
				.equals("")) {
			ToastUtils.DiyToast(getActivity(), "技能描述不能为空！");
		} else if (unit.equals("")) {
			ToastUtils.DiyToast(getActivity(), "请选择价格单位！");
		} else {
			dialog.show();
			String url = "http://api.demo-app.example/v1/member/ReleaseSkill";
			VolleyNet.Http_net(getActivity());
			StringRequest stringRequest = new StringRequest(
					Request.Method.POST, url, new Response.Listener<String>() {
						@Override
						public void onResponse(String response) { 
							dialog.dismiss();
							String status = "";
							try {
								JSONObject obj = new JSONObject(response);
								status = obj.optString("status");
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
							// On success the host activity is finished 2000 ms later, which leaves
							// time for the toast to show. The null check covers the fragment being
							// detached before the delayed task runs.
							if (status.equals("0")) {
								ToastUtils.DiyToast(getActivity(), "操作成功！");
								Runnable r = new Runnable() {
									@Override
									public void run() {
										Activity activity = getActivity();
										if (activity != null) {
											activity.finish();
										}
									}
								};
								Handler h = new Handler();
								h.postDelayed(r, 2000);
							} else {
								ToastUtils.DiyToast(getActivity(), "操作失败！");
				    			// This local dialog hides the LoadingDialog field of the same name
				    			// inside this block only.
				    			UserDefinedDialog dialog=new UserDefinedDialog(getActivity(), "操作失败！", null, null);
				    			dialog.show();
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							dialog.dismiss();
							ToastUtils.DiyToast(getActivity(), "服务器异常！");
						}
					}) {
				// Volley calls this when it builds the request body, so the field values are read
				// at send time rather than when the request object is created.
				@Override
				protected Map<String, String> getParams()
						throws AuthFailureError {
					Map<String, String> params = new HashMap<>();
					params.put("skill_cate_id", skillid);
					params.put("title", selling_skills_et_mySkills.getText()
							.toString());
					params.put("price", selling_skills_et_price.getText()
							.toString());
					params.put("unit", unit);
					params.put("intro", selling_skills_et_skillsInfro.getText()
							.toString());
					params.put("resource", strAnswer());
					params.put("remark", selling_skills_et_msg.getText()
							.toString());
					params.put("city", cityid); 
					params.put("province", province); 
					params.put("zone", dcirid); 
					return params;
				}
			};
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
					DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			VolleyNet.mQueue.add(stringRequest);
		}
	}

	// Joins the uploaded image paths with "|"
	private String strAnswer() {
		String str;
		if (imgList.size() > 0) {
			// For example, a list holding "a.jpg" and "b.jpg" prints as "[a.jpg, b.jpg]".
			// Replacing commas gives "[a.jpg| b.jpg]", and removing the brackets gives "a.jpg|
			// b.jpg", with the space kept after each separator.
			str = imgList.toString()
					.replaceAll("\\,", "|").replaceAll("\\[", "")
					.replaceAll("\\]", "");
		} else {
			str = "";
		}
		return str;
	}

	/**
	 * On message code 0, appends the current img value to imgList.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				imgList.add(img);
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.selling_skills_lin_cityselect:
			showPopupWindowCity(selling_skills_tv_city); 
			break;
		case R.id.selling_skills_btOk:
			updateData();
			break;
		}
	}
	/**
	 * Builds the photo-source popup on first call, at 75% of screen width (for example 810 px on a
	 * 1080 px wide screen). Each time it is shown, the activity window is dimmed to alpha 0.5.
	 * Each button restores full alpha before acting, and the dismiss listener restores it for any
	 * other way the popup closes.
	 */
	private void showPopupWindow(View parent) {
		final WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		if (popWindow == null) {
			// 加载布局
			LayoutInflater inflater = (LayoutInflater) getActivity()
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
			getActivity().getWindowManager().getDefaultDisplay()
					.getMetrics(metric);
			width = metric.widthPixels;  
			popWindow = new PopupWindow(view, (int) (width * 0.75),
					LayoutParams.WRAP_CONTENT);
			dialog_Cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					popWindow.dismiss();
					lp.alpha = 1.0f;
					getActivity().getWindow().setAttributes(lp);
				}
			});
			dialog_Photograph.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					popWindow.dismiss();
					lp.alpha = 1.0f;
					getActivity().getWindow().setAttributes(lp);
					Intent intentFromCapture = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					// 判断存储卡是否可用，存储照片文件
					if (SetHeadTools.hasSdcard()) {
						String filePath = file + IMAGE_FILE_NAME;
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
					lp.alpha = 1.0f;
					getActivity().getWindow().setAttributes(lp);

					Intent intent;
					// Below SDK 19 a generic image content picker is used. From SDK 19 on, the
					// pick targets external media images.
					if (Build.VERSION.SDK_INT < 19) {
						intent = new Intent(Intent.ACTION_GET_CONTENT);
						intent.setType("image/*");
					} else {
						intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					}
					startActivityForResult(intent, IMAGE_REQUEST_CODE);
				}
			});

		}
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(false);
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		lp.alpha = 0.5f;
		getActivity().getWindow().setAttributes(lp);

		popWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				lp.alpha = 1.0f;
				getActivity().getWindow().setAttributes(lp);

			}
		});
	}
	
	/**
	 * Drives the image chain. A gallery pick or a camera capture leads to startPhotoZoom, and the
	 * crop result goes through getImageToView, which saves and uploads it. Cancelled results are
	 * ignored at every step.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		File newfile = new File(file + IMAGE_UPLOAD_FACE);
		Uri newuri = Uri.fromFile(newfile);
		Activity result = getActivity(); 
		if (resultCode != result.RESULT_CANCELED) {
			switch (requestCode) {
			case IMAGE_REQUEST_CODE:
				// Uses the content URI returned by the picker as the crop source.
				startPhotoZoom(data.getData(), newuri);
				break;
			case CAMERA_REQUEST_CODE:
				if (SetHeadTools.hasSdcard()) {
					File tempFile = new File(file
							+ IMAGE_FILE_NAME);
					startPhotoZoom(Uri.fromFile(tempFile), newuri);
				} else {
					Toast.makeText(getActivity(), "未找到存储卡，无法存储照片！",

					Toast.LENGTH_LONG).show();
				}
				break;
			case RESULT_REQUEST_CODE:
				// The crop intent asks for return-data, so the cropped bitmap is expected in the
				// result extras.
				if (data != null) {
					getImageToView(data);
				}
				break;
			default:
				Toast.makeText(getActivity(), "出错拉", Toast.LENGTH_LONG * 1000)
						.show();
				break;
			}
		} 
	} 
	/**
	 * Saves the "data" bitmap from the crop result to file plus IMAGE_UPLOAD_FACE. The upload runs
	 * only if the save reports success. Missing extras end the chain without any message.
	 */
	private void getImageToView(Intent data) {
		Bundle extras = data.getExtras();
		String filePath = file + IMAGE_UPLOAD_FACE;
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			boolean isDone = BitmapUtil.saveBitmap2file(photo, filePath);
			if (isDone) {
				Drawable drawable = new BitmapDrawable(photo);
				updateImg(filePath);
			}
		}
	} 
	/**
	 * Launches the system crop action on the given image with a 1:1 aspect ratio and 320 by 320
	 * output. It asks for the bitmap back in the result, which then arrives under
	 * RESULT_REQUEST_CODE.
	 */
	public void startPhotoZoom(Uri uri, Uri newuri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, RESULT_REQUEST_CODE);
	}
	/**
	 * Makes the grid show all rows without scrolling inside its parent. Only the first item of
	 * each row is measured, so rows are assumed equal in height, and 20 px is added per row. For
	 * example, 7 items in 3 columns visit i = 0, 3 and 6, giving three rows; at 100 px each the
	 * height is 360. The cast requires margin-capable layout params.
	 */
	public static void setListViewHeightBasedOnChildren(GridView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {

			int col = listView.getNumColumns();
			int totalHeight = 0;
			for (int i = 0; i < listAdapter.getCount(); i = i + col) {
				View listItem = listAdapter.getView(i, null, listView);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight() + 20;
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight;
			((ViewGroup.MarginLayoutParams) params).setMargins(20, 20, 20, 20);
			listView.setLayoutParams(params);

		}
	}

	/**
	 * pCurrent is the selected province index in cityList and cid the selected city index within
	 * it. Both are read by initProvcinceData at their default 0, before any wheel exists.
	 */
	int pCurrent;
	int cid;
	int pid = 0;
	/**
	 * Gives the province wheel its adapter and seven visible rows for all three wheels, then fills
	 * the city and district wheels for the current selection.
	 */
	private void setUpData() {
		mViewProvince.setAdapter(new CityWheelAdapter(cityList));
		mViewProvince.setVisibleItems(7);
		mViewCity.setVisibleItems(7);
		mViewdist.setVisibleItems(7);
		updateCities();
		updateDists();
	}

	/**
	 * Only the province and city wheels report changes. The district wheel is read directly when
	 * OK is pressed.
	 */
	private void setUpListener() { 
		mViewProvince.addChangingListener(this);
		mViewCity.addChangingListener(this);
	}
	/**
	 * Rebuilds the city wheel for the selected province and resets it to the first row. If that
	 * province's list does not already start with the "不限" city, city1 is inserted at index 0. The
	 * check keeps revisits from adding it twice.
	 */
	private void updateCities() { 
		pCurrent = mViewProvince.getCurrentItem(); 
		mViewCity.setAdapter(new CitySelectWheelAdapter(cityList.getData().get(pCurrent).getCityList()));
		mViewCity.setCurrentItem(0); 
		if(!cityList.getData().get(pCurrent).getCityList().get(0).getCityName().equals("不限")){
			cityList.getData().get(pCurrent).getCityList().add(0, city1);
		}
		updateDists();
	}
	int Dcirrent;
	/**
	 * Rebuilds the district wheel from city cid of province pCurrent, then resets it to the first
	 * row.
	 */
	private void updateDists() {
		mViewdist.setAdapter(new DistrictListSelectWheelAdapter(cityList.getData().get(pCurrent).getCityList().get(cid).getDistrictList()));
		Dcirrent = mViewdist.getCurrentItem();
		mViewdist.setCurrentItem(0);
	}  
	/**
	 * Records the city index on every change, then refreshes the wheel that depends on the changed
	 * one.
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		cid = mViewCity.getCurrentItem();  
		if (wheel == mViewProvince) {
			updateCities();
		}
		if (wheel == mViewCity) {
			updateDists();
		} 
	}
	private WheelView getWheel(View v,int id) {
		return (WheelView) v.findViewById(id);
	}
	/**
	 * Sets up a non-cyclic wheel of plain strings with seven visible rows, starting at the first
	 * item.
	 */
	private void initWheel(View vv,int id, List<String> strContents) {
		WheelView wheel = getWheel(vv,id);
		wheel.setAdapter(new StrericWheelAdapter(strContents));
		wheel.setCurrentItem(0);
		wheel.setCyclic(false);
		wheel.setVisibleItems(7);
		wheel.setInterpolator(new AnticipateOvershootInterpolator());
	}
	private String getWheelValue(View v,int id, int a) {
		return getWheel(v,id).getCurrentItemValue(a);
	}
	private int getWheelValueId(View v,int id) {
		return getWheel(v,id).getCurrentItem();
	}
	/**
	 * Builds the location popup once at full screen width and shows it at the bottom with the
	 * window dimmed. The OK handler converts the wheel indexes into the province, cityid and
	 * dcirid values that updateData sends, and also sets the label text.
	 */
	private void showPopupWindowCity(final TextView textView) {
		final WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		if (PwpwCity == null) {
			// 加载布局
			LayoutInflater inflater = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.dialog_province_city_list, null);
			Button button1 = (Button) view.findViewById(R.id.buttonCanl);
			Button button2 = (Button) view.findViewById(R.id.button_ok);
			mViewdist= (WheelView) view.findViewById(R.id.id_dist);
			mViewProvince = (WheelView) view.findViewById(R.id.id_province);
			mViewCity = (WheelView) view.findViewById(R.id.id_city);  
			dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			PwpwCity = new PopupWindow(view, dm.widthPixels,
					LayoutParams.WRAP_CONTENT);
			
			setUpData();
			setUpListener();
			button1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					PwpwCity.dismiss();
					lp.alpha = 1.0f;
					getActivity().getWindow().setAttributes(lp);
				}
			}); 
			button2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					PwpwCity.dismiss();
					// Only the alpha value is changed here. The dismiss listener, triggered by the
					// dismiss call above, applies it to the window.
					lp.alpha = 1.0f; 
					// Index 0 is the nationwide entry inserted by initProvcinceData, handled in
					// the last branch by setting all ids to "0".
					if (pCurrent > 0) {
						province = cityList.getData().get(pCurrent).getProId();
						Dcirrent = mViewdist.getCurrentItem();
						// District row 0 is the "不限" placeholder. With a real city (cid above 0),
						// the city id is kept and the district becomes "0".
						if (Dcirrent == 0) {
							if (cid > 0) {
								// For these seven names the label shows the province name.
								// Otherwise it shows the city name, unless the city is the
								// placeholder.
								if (cityList.getData().get(pCurrent).getProName().equals("上海") || 
										cityList.getData().get(pCurrent).getProName().equals("北京") || 
										cityList.getData().get(pCurrent).getProName().equals("天津") || 
										cityList.getData().get(pCurrent).getProName().equals("重庆") || 
										cityList.getData().get(pCurrent).getProName().equals("台湾") || 
										cityList.getData().get(pCurrent).getProName().equals("香港") || 
										cityList.getData().get(pCurrent).getProName().equals("澳门")  
										) {
									textView.setText(cityList.getData().get(pCurrent).getProName());
								} else if (!cityList.getData().get(pCurrent).getCityList()
										.get(cid).getCityName().contains("不限")) {
									textView.setText(cityList.getData().get(pCurrent).getCityList()
													.get(cid).getCityName());
								} else {
									// This branch is reached only when the city name contains
									// "不限", so the right operand is true and the province name is
									// always shown.
									if (!cityList.getData().get(pCurrent).getProName().contains("全国") | cityList.getData().get(pCurrent).getCityList()
											.get(cid).getCityName().contains("不限")) {
										textView.setText(cityList.getData().get(pCurrent).getProName());
									}
								}
								province = cityList.getData().get(pCurrent).getProId();
								cityid = cityList.getData().get(pCurrent).getCityList().get(cid).getCityId(); 
								dcirid = "0"; 
							} else {
								cityid = "0";
								dcirid = "0";
								if (cityList.getData().get(pCurrent).getProName().equals("上海") || 
										cityList.getData().get(pCurrent).getProName().equals("北京") || 
										cityList.getData().get(pCurrent).getProName().equals("天津") || 
										cityList.getData().get(pCurrent).getProName().equals("重庆") || 
										cityList.getData().get(pCurrent).getProName().equals("台湾") || 
										cityList.getData().get(pCurrent).getProName().equals("香港") || 
										cityList.getData().get(pCurrent).getProName().equals("澳门")  
										) {
									textView.setText(cityList.getData().get(pCurrent).getProName());
								} else if (!cityList.getData().get(pCurrent).getCityList()
										.get(cid).getCityName().contains("不限")) {
									textView.setText(cityList.getData().get(pCurrent).getCityList()
													.get(cid).getCityName());
								} else {
									if (!cityList.getData().get(pCurrent).getProName().contains("全国") | cityList.getData().get(pCurrent).getCityList()
											.get(cid).getCityName().contains("不限")) {
										textView.setText(cityList.getData().get(pCurrent).getProName());
									}
								}
							}
						} else {
							if (cityList.getData().get(pCurrent).getProName().equals("上海") || 
									cityList.getData().get(pCurrent).getProName().equals("北京") || 
									cityList.getData().get(pCurrent).getProName().equals("天津") || 
									cityList.getData().get(pCurrent).getProName().equals("重庆") || 
									cityList.getData().get(pCurrent).getProName().equals("台湾") || 
									cityList.getData().get(pCurrent).getProName().equals("香港") || 
									cityList.getData().get(pCurrent).getProName().equals("澳门")  
									) {
								textView.setText(cityList.getData().get(pCurrent).getProName());
							} else if (!cityList.getData().get(pCurrent).getCityList()
									.get(cid).getCityName().contains("不限")) {
								textView.setText(cityList.getData().get(pCurrent).getCityList()
												.get(cid).getCityName());
							} else {
								if (!cityList.getData().get(pCurrent).getProName().contains("全国") | cityList.getData().get(pCurrent).getCityList()
										.get(cid).getCityName().contains("不限")) {
									textView.setText(cityList.getData().get(pCurrent).getProName());
								}
							}
							province = cityList.getData().get(pCurrent).getProId();
							cityid = cityList.getData().get(pCurrent).getCityList().get(cid).getCityId(); 
							dcirid = cityList.getData().get(pCurrent).getCityList().get(cid).getDistrictList().get(Dcirrent).getDistrictId();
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
		PwpwCity.setOutsideTouchable(true);
		PwpwCity.setBackgroundDrawable(new BitmapDrawable());
		// Shown anchored to the bottom, centered horizontally, with outside touches allowed to
		// dismiss it.
		PwpwCity.showAtLocation(textView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		lp.alpha = 0.5f;
		getActivity().getWindow().setAttributes(lp);

		// Restores full window alpha however the popup is closed.
		PwpwCity.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				PwpwCity.dismiss();
				lp.alpha = 1.0f;
				getActivity().getWindow().setAttributes(lp);

			};
		});
	}
	/**
	 * Parsed and extended with placeholder entries in initProvcinceData, then extended further by
	 * updateCities. The wheel adapters are built from its nested lists.
	 */
	CityList cityList;
	private boolean wheelScrolled = true;
}
