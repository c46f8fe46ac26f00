/*
 * A form for publishing a skill offer. On creation it reads a province/city/district list cached
 * as JSON in SharedPreferences and posts a request for skill categories, which fill a grid. The
 * user picks a category from the grid, a price unit from a radio group, a location from a
 * three-wheel popup, and images from the camera or gallery; each image is cropped to 320x320,
 * saved to a file and uploaded, and the returned path is appended to imgList. The fields skillid,
 * unit, province, cityid, dcirid and imgList carry these choices to updateData. updateData
 * validates them and posts the offer; on success it finishes the activity.
 */
package com.zalvaria.cc.demand;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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
import android.view.ViewGroup.MarginLayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.R;
import com.zalvaria.cc.adapter.SkillsTypeOfflineListAdapter;
import com.zalvaria.cc.beans.City;
import com.zalvaria.cc.beans.CityList;
import com.zalvaria.cc.beans.DataList;
import com.zalvaria.cc.beans.DistrictList;
import com.zalvaria.cc.beans.demand.SkillCateListPo;
import com.zalvaria.cc.finals.HttpFinals;
import com.zalvaria.cc.utils.LoadingDialog;
import com.zalvaria.cc.utils.MultipartRequest;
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

/**
 * Acts as the click listener for the submit button and the location box, and as the change
 * listener for the province and city wheels.
 */
public class FragmentSellingskillsline extends Fragment implements OnClickListener, OnWheelChangedListener{
	private TextView selling_skills_tv_city;
	private LinearLayout selling_skills_lin_cityselect;
	private HorizontalListView selling_skills_myGallery;
	private GridView selling_skills_gr_gridList;
	private SkillsTypeOfflineListAdapter skillsTypeOfflineListAdapter;
	/**
	 * Screen width in pixels, captured when the image popup is first built and used to make that
	 * popup 75% as wide.
	 */
	int width;
	private float density;
	private EditText selling_skills_et_mySkills,selling_skills_et_price,selling_skills_et_skillsInfro,
	selling_skills_et_msg;
	private Button selling_skills_btOk;
	private Button selling_skills_button1,selling_skills_button2,selling_skills_button3,
	selling_skills_button4,selling_skills_button5,selling_skills_button6;
	private ImageView selling_skills_iv_addImg;
	/**
	 * img holds the last path returned by an upload. unit stays empty until a radio button is
	 * checked, and skillid stays null until a grid item is tapped; updateData rejects either one
	 * while unset.
	 */
	private String img=null,unit="",skillid=null,skillTitle=null;
	private List<DataList> lspo=new ArrayList<DataList>();
	private RadioGroup selling_skills_iv_addImg_rag_type;
	private RadioButton hour,field,Single,Foralongtime,day;
	//图片存储目录
	String file;
	/**
	 * The cropped bitmap is written under this name and then uploaded; each new crop overwrites
	 * the previous file.
	 */
	private static final String IMAGE_UPLOAD_FACE="touxiang.jpg";

	/**
	 * The request codes route results in onActivityResult: 0 for the gallery, 1 for the camera, 2
	 * for the cropper.
	 */
	private static final int IMAGE_REQUEST_CODE = 0;
	private static final int CAMERA_REQUEST_CODE = 1;
	private static final int RESULT_REQUEST_CODE = 2;
	//头像名称
	private static final String IMAGE_FILE_NAME = "faceImage.jpg";
	Window window;
	WindowManager.LayoutParams lp;
	LoadingDialog dialog;
	/**
	 * Server paths of the uploaded images, in upload order. The gallery adapter displays them and
	 * strAnswer joins them for the "resource" parameter.
	 */
	List<String> imgList = new ArrayList<String>();
	List<String> imgList1=new ArrayList<String>();
	@SuppressLint("HandlerLeak")
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				
				imgList.add(img);
				break;

			default:
				break;
			}
		};
	};
	
	@Override
	public void onResume() {
		super.onResume();
		// 友盟统计
		MobclickAgent.onPageStart("FragmentSellingskillsline");
		MobclickAgent.onResume(getActivity());
	}
	@Override
	public void onPause() {
		super.onPause();
		// 友盟统计
		MobclickAgent.onPageEnd("FragmentSellingskillsline");
		MobclickAgent.onPause(getActivity());
	}
	@Override
	public void onStop() {
		super.onStop();
		// The loading dialog is dismissed on stop only while the activity is still alive.
		if(!this.getActivity().isFinishing()){
			dialog.dismiss();
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_selling_skills,
				container, false);
		// The dialog must exist before initData runs, because initData shows it immediately.
		dialog=new LoadingDialog(getActivity());
		initView(rootView);
		// 判断Android版本是否大于等于23
		if (Build.VERSION.SDK_INT >= 23) {
			file ="/data/data/com.zalvaria.cc/files/";
		} else {
			file= HttpFinals.urlTag;
		}
		// The location list is loaded before the category request and before the city popup can
		// open, because setUpData reads cityList.
		initProvcinceData();
		initData();
		selling_skills_iv_addImg_rag_type.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Maps the checked button to the server's unit code: hour "0", Single "1", field
				// "2", Foralongtime "3", day "4". The codes do not follow the order of the
				// buttons.
				switch (checkedId) {
				case R.id.hour:
					unit="0";
					break;
				case R.id.field:
					unit="2";
					break;
				case R.id.Single:
					unit="1";
					break;
				
				case R.id.Foralongtime:
					unit="3";
					break;
				case R.id.day:
					unit="4";
					break;
				default:
					break;
				}
				
			}
		});
		selling_skills_gr_gridList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes the offline category list of the last successful response.
				// The grid only has items after such a response, so skillCateListPo is set by the
				// time this runs.
				skillid=skillCateListPo.getData().getOffline().get(position).getId();
				skillsTypeOfflineListAdapter.setSelectedPosition(position);
				// Invalidating the data redraws every cell, so the highlight moves from the old
				// selection to the new one.
				skillsTypeOfflineListAdapter.notifyDataSetInvalidated();
				
			}
		});
		selling_skills_myGallery.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only the first gallery item opens the camera/gallery chooser; tapping an
				// uploaded image does nothing.
				if(position==0){
					showPopupWindow(selling_skills_myGallery);
				}
				
			}
			
		});
		return rootView;
	}
	private void initView(View view) {
		selling_skills_lin_cityselect=(LinearLayout) view.findViewById(R.id.selling_skills_lin_cityselect);
		selling_skills_tv_city=(TextView) view.findViewById(R.id.selling_skills_tv_city);
		day=(RadioButton) view.findViewById(R.id.day);
		Foralongtime=(RadioButton) view.findViewById(R.id.Foralongtime);
		Single=(RadioButton) view.findViewById(R.id.Single);
		field=(RadioButton) view.findViewById(R.id.field);
		hour=(RadioButton) view.findViewById(R.id.hour);
		selling_skills_myGallery=(HorizontalListView) view.findViewById(R.id.selling_skills_myGallery);
		selling_skills_gr_gridList=(GridView) view.findViewById(R.id.selling_skills_gr_gridList);
		selling_skills_btOk=(Button) view.findViewById(R.id.selling_skills_btOk);
		selling_skills_et_mySkills=(EditText) view.findViewById(R.id.selling_skills_et_mySkills);
		selling_skills_et_price=(EditText) view.findViewById(R.id.selling_skills_et_price);
		selling_skills_et_skillsInfro=(EditText) view.findViewById(R.id.selling_skills_et_skillsInfro);
		selling_skills_et_msg=(EditText) view.findViewById(R.id.selling_skills_et_msg);
		selling_skills_iv_addImg_rag_type=(RadioGroup) view.findViewById(R.id.selling_skills_iv_addImg_rag_type);
		selling_skills_btOk.setOnClickListener(this);
		selling_skills_gr_gridList.setFocusable(true);  
		selling_skills_gr_gridList.setFocusableInTouchMode(true);
		selling_skills_gr_gridList.requestFocus();
		 selling_skills_lin_cityselect.setOnClickListener(this); //地点选择框
		// The adapter is built over the live imgList; updateImg replaces it after each successful
		// upload.
		selling_skills_myGallery.setAdapter(new SkillsImageAdapter(getActivity(),imgList));
	}
	private void initData() {
		// The dialog is dismissed in both the success and the error listener.
		dialog.show();
		String url="http://app.skillhub.example/v1/member/SkillCateLists";
		 // 得到对应的请求队列
		VolleyNet.Http_net(getActivity());
		StringRequest stringRequest=new StringRequest(Method.POST,url, 
				new Listener<String>() {
					@Override
					public void onResponse(String response) {
						dialog.dismiss();
				Gson gson=new Gson();
				skillCateListPo=gson.fromJson(response, SkillCateListPo.class);
				// Status "0" means success. Any other status leaves the grid without an adapter,
				// so no category can be picked and updateData will keep rejecting the form.
				if(skillCateListPo.getStatus().equals("0")){
					skillsTypeOfflineListAdapter=new SkillsTypeOfflineListAdapter(skillCateListPo, getActivity());
					 selling_skills_gr_gridList.setAdapter(skillsTypeOfflineListAdapter);
					 // The grid's height is set to fit all of its rows; see
					 // setListViewHeightBasedOnChildren.
					 setListViewHeightBasedOnChildren(selling_skills_gr_gridList);
				}
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dialog.dismiss();
				// The network toast is skipped only when the error message mentions "Request
				// aborted". A null message still shows the toast.
				if(error.getMessage()==null||!error.getMessage().contains("Request aborted")){
					ToastUtils.DiyToast(getActivity(), "网络异常！");
				}
				
			}
		});// 匿名对象
		 // Timeout of 500000 ms (500 s) with the default retry count. The backoff multiplier of
		 // 1.0 keeps the timeout the same on every retry.
		 stringRequest.setRetryPolicy(
					new DefaultRetryPolicy(
							500000,
							DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
							1.0f));
		 VolleyNet.mQueue.add(stringRequest);
		
	}
	
	//生成图片列表的单项视图
	private View getView(final int position, int i) {

		View view = new View(getActivity());
		view = getActivity().getLayoutInflater().inflate(R.layout.item, null);

		ImageView iv1 = (ImageView) view.findViewById(R.id.iv1);
		
		final RelativeLayout RelativeLayout1=(RelativeLayout) view.findViewById(R.id.RelativeLayout1);

		if(i==0){
			if (position == 0) {
				iv1.setImageResource(R.drawable.install_add_img);
			}
		}else if(i==1){
			if (position == 0) {
				iv1.setImageResource(R.drawable.install_add_img);
			}else{
				iv1.setImageResource(R.drawable.ic_launcher);
				// The size check guards only against an empty list; position - 1 must still be
				// less than imgList.size().
				if(imgList.size()>0){
					ImageLoader.getInstance().displayImage(
							"http://img.skillhub.example"+imgList.get(position-1), iv1);
				}
			}
			
		}
		
			
		RelativeLayout1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					
					if(position==0){
						showPopupWindow(RelativeLayout1);
					}

				}
			});
	
		return view;
	}
	
	/**
	 * Uploads the file at the given path as the multipart field "file". Status "0" with a path
	 * containing "jpg" appends the path and rebuilds the gallery; "4" and "9" each show their own
	 * toast; any other status is silent.
	 */
	private void updateImg(String file) {
		
		MultipartRequest multipartRequest = new MultipartRequest(
				"http://app.skillhub.example/v1/member/UploadRewardFile?type=pic", new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtils.DiyToast(getActivity(), "服务器异常！");
					}
				}, new Listener<String>() {

					@Override
					public void onResponse(String response) {
						
					// status starts as "" so that, if parsing fails, none of the branches below
					// match. img is assigned before the status is checked, even when the upload
					// failed.
					String data = null,status="";
						try {
							JSONObject jsonObject=new JSONObject(response);
							data=jsonObject.optString("data");
							status=jsonObject.optString("status");
							img=data;
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if(status.equals("0")){
							//图片如果没问题显示在listView
							if(img.contains("jpg")){
								imgList.add(img);
								selling_skills_myGallery.setAdapter(new SkillsImageAdapter(getActivity(),imgList));
							}
						}else if(status.equals("4")){
							ToastUtils.DiyToast(getActivity(), "无数据源！");	
						}else if(status.equals("9")){
							ToastUtils.DiyToast(getActivity(), "上传失败！");	
						}
						
					}
				}, new File(file), "file");
		VolleyNet.mQueue.add(multipartRequest);
	}
	private SkillCateListPo skillCateListPo;
	/**
	 * Location ids stay empty until the city popup's OK button sets them; updateData refuses to
	 * submit while any of them is empty.
	 */
	private String province="",cityid="",dcirid="";
	/**
	 * Checks run in a fixed order: category, price, location, description, unit. The first one
	 * that fails shows a toast and stops. Title and remark may be empty. Only when every check
	 * passes is the release request posted.
	 */
	private void updateData(){	
		if(skillid==null){
			ToastUtils.DiyToast(getActivity(), "技能类型不能为空！");
		}else if(selling_skills_et_price.getText().toString().equals("")){
			ToastUtils.DiyToast(getActivity(), "价格类型不能为空！");
		}
		else if(province.equals("")||dcirid.equals("")||cityid.equals("")){
			ToastUtils.DiyToast(getActivity(), "省市区不能为空！");
		}
		else if(selling_skills_et_skillsInfro.getText().toString().equals("")){
			ToastUtils.DiyToast(getActivity(), "技能描述不能为空！");
		}
		else if(unit.equals("")){
			ToastUtils.DiyToast(getActivity(), "请选择价格单位！");
		}
		else{
			dialog.show();
			String url ="http://app.skillhub.example/v1/member/ReleaseSkill";
			// 得到对应的请求队列
			VolleyNet.Http_net(getActivity());
			StringRequest stringRequest = new StringRequest(
					Method.POST, url, new Listener<String>() {

						@Override
						public void onResponse(String response) {
							dialog.dismiss();
							String status="";
							try {
								JSONObject jsonObject=new JSONObject(response);
								status=jsonObject.optString("status");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
							// On success the activity is finished 2000 ms later so the toast stays
							// visible. The null check covers the fragment having been detached in
							// the meantime.
							if(status.equals("0")){
								ToastUtils.DiyToast(getActivity(), "操作成功！");
								Runnable runnable = new Runnable() {  
									@Override
									public void run() {
										Activity activity = getActivity();
										if (activity != null) {
											activity.finish();
										}
									}  
								};  
							     new Handler().postDelayed(runnable,2000);
							}else{
								ToastUtils.DiyToast(getActivity(), "操作失败！");
							}
						}
					}, new ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							dialog.dismiss();
							ToastUtils.DiyToast(getActivity(), "服务器异常！");
						}
					}) {
				@Override
				protected Map<String, String> getParams() throws AuthFailureError {
					// Volley calls this when it sends the request, so the values are read from the
					// fields at that moment.
					Map<String, String> params = new HashMap<String, String>();
					params.put("skill_cate_id",skillid);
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
			};// 匿名对象
			stringRequest.setRetryPolicy(
					new DefaultRetryPolicy(
							500000,
							DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
							1.0f));
			VolleyNet.mQueue.add(stringRequest);
		}
		
		
	}

	/**
	 * Joins the uploaded paths for the server. For example, [a.jpg, b.jpg] becomes the string
	 * "[a.jpg, b.jpg]", then "[a.jpg| b.jpg]", then "a.jpg| b.jpg"; the space after each separator
	 * is kept. An empty list gives "".
	 */
	private String strAnswer() {
		String str = "";
		if(imgList.size()>0){
		      str = imgList.toString();
			str = str.replaceAll("\\,", "|");
			str = str.replaceAll("\\[", "");
			str = str.replaceAll("\\]", "");
		}
		return str;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.selling_skills_lin_cityselect:
			showPopupWindowCity(selling_skills_tv_city);
			break;
		case R.id.selling_skills_btOk:
			updateData();
			break;
		default:
			break;
		}
	}
	
	//弹出dialog框
	private PopupWindow popWindow;
	private PopupWindow popWindowImage;

	/**
	 * The chooser popup is built on first use and reused. Each time it is shown, the activity
	 * window is dimmed to alpha 0.5. Every button, and the dismiss listener, restores alpha 1.
	 */
	private void showPopupWindow(View parent) {
		final LayoutParams lp = getActivity().getWindow().getAttributes();
		if (popWindow == null) {
			View view = ((LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.popwindow_diy_dialog, null);
			LinearLayout dialog_Photos = (LinearLayout) view
					.findViewById(R.id.dialog_Photos);
			LinearLayout dialog_Photograph = (LinearLayout) view
					.findViewById(R.id.dialog_Photograph);
			LinearLayout dialog_Cancel = (LinearLayout) view
					.findViewById(R.id.dialog_Cancel);
			DisplayMetrics metric = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);  
			 width=metric.widthPixels; // 屏幕宽度（像素）
			popWindow = new PopupWindow(view, (int) (width * 0.75), LayoutParams.WRAP_CONTENT);
			dialog_Cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popWindow.dismiss();
					lp.alpha = 1f;
					getActivity().getWindow().setAttributes(lp);
				}
			});
			dialog_Photograph.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popWindow.dismiss();
					lp.alpha = 1f;
					getActivity().getWindow().setAttributes(lp);
					// The camera writes a full-size photo to file + IMAGE_FILE_NAME only when
					// storage is available. Without storage, the intent carries no output path.
					Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 调用相机拍照
					// 判断存储卡是否可用，存储照片文件
					if (SetHeadTools.hasSdcard()) {
						String filePath=file+IMAGE_FILE_NAME;
						intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
								Uri.fromFile(new File(filePath)));
					}
					startActivityForResult(intentFromCapture,
							CAMERA_REQUEST_CODE);
				}
			});
			dialog_Photos.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popWindow.dismiss();
					lp.alpha = 1f;
					getActivity().getWindow().setAttributes(lp);
					Intent intent;
					// Below API 19, any image is requested with GET_CONTENT; from 19 on, one is
					// picked from the MediaStore images collection.
					if (Build.VERSION.SDK_INT < 19) {
						 intent = new Intent(Intent.ACTION_GET_CONTENT);
						intent.setType("image/*");//相片类型
					} else {
						 intent = new Intent(Intent.ACTION_PICK,
								//挑选相册
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					}
					startActivityForResult(intent, IMAGE_REQUEST_CODE);
				}
			});
		}
		// These settings and the dismiss listener are applied again on every show. The popup is
		// focusable but does not close on outside touches.
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(false);
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		lp.alpha = 0.5f;
		getActivity().getWindow().setAttributes(lp);
		popWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				lp.alpha = 1f;
				getActivity().getWindow().setAttributes(lp);
			}
		});
	}
	@Override  
	public void onActivityResult(int requestCode, int resultCode, Intent data) {  
		// The crop target is computed on every result. The cropped bitmap itself comes back in the
		// intent extras.
		File newfile = new File (file+IMAGE_UPLOAD_FACE);  
		Uri newuri = Uri.fromFile (newfile);  
		// A cancelled result returns before the intent is read, since its data may be absent. Any
		// other result code falls through to the request-code dispatch.
		switch (resultCode) {  
		case Activity.RESULT_OK:  
			break;
		case Activity.RESULT_CANCELED:  
			return;
		default:  
			break;
		}  
		//解析返回的图像
		switch (requestCode) {  
		//从图库返回
		case IMAGE_REQUEST_CODE:  
			// The gallery result's URI is sent straight to the cropper.
			startPhotoZoom(data.getData(),newuri);  
			break;  
			//由拍摄返回
		case CAMERA_REQUEST_CODE:  
			// The camera saved its photo at file + IMAGE_FILE_NAME, so the cropper reads from that
			// same path.
			if (SetHeadTools.hasSdcard()) {  
				File tempFile = new File(file+IMAGE_FILE_NAME);
				startPhotoZoom(Uri.fromFile(tempFile),newuri);
			} else {  
				Toast.makeText(getActivity(), "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();  
			}  
			break;  
			//取得裁剪过的图片
		case RESULT_REQUEST_CODE:  
			// The crop result is handled only when an intent came back.
			if (data != null) {  
				getImageToView(data);  
			}  
			break;  
		default:
			Toast.makeText(getActivity(), "出错拉", 1000).show();
			break;
		}  
	}  

	/** 
	 * 保存裁剪后的图片并上传
	 *  
	 *  @param data 裁剪返回的数据
	 */  
	private void getImageToView (Intent data) {  
		// Reads the "data" bitmap that the cropper returns because return-data is true, saves it
		// to file + IMAGE_UPLOAD_FACE, and uploads it only if the save succeeded.
		Bundle extras = data .getExtras();
		String filePath=file+IMAGE_UPLOAD_FACE;
		if (extras != null ) {  
			Bitmap photo = extras.getParcelable( "data" );  
			boolean isDone=BitmapUtil.saveBitmap2file(photo, filePath);
			if(isDone){
				new BitmapDrawable(photo);
				  updateImg(filePath);  
			}
		}  
	} 
	

	/**
	 * Starts the system crop action with a 1:1 aspect ratio and a 320x320 output. The result
	 * returns under RESULT_REQUEST_CODE and goes to getImageToView.
	 */
	public void startPhotoZoom(Uri uri,Uri newuri) {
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
	 * Sums the measured height of the first item in each row, plus 30 px per row. For example, 7
	 * items in 3 columns measure items 0, 3 and 6; at 100 px each the height is 390. The grid's
	 * layout params must be MarginLayoutParams for the 20 px margins to be set.
	 */
	public static void setListViewHeightBasedOnChildren( GridView listView)
	{
		// 获取LListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null)
		{
			int col = listView.getNumColumns();
			int temp = 0,totalHeight = 0;

			for (int i = 0; i < listAdapter.getCount(); i+=col)
			{
				// listAdapter.getCount()返回数据项的数目

				View listItem = listAdapter.getView(i, null, listView);
				listItem.measure(0, 0); // 计算子项View 的宽高

				temp = listItem.getMeasuredHeight();
				totalHeight += temp+30;// 统计所有行的总高度
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight;
			// params.height最后得到整个GridView完整显示需要的高度
			((MarginLayoutParams) params).setMargins(20, 20, 20, 20);
			listView.setLayoutParams(params);
		}
	}
	/**
	 * 获取滚轮节点
	 * @param v:视图对象
	 * @param id:滚轮节点对应的id
	 * @return 相应的wheel对象
	 */
	private WheelView getWheel(final View v, final int id) {
			return (WheelView) v.findViewById(id);
	}
					
	/**
	 * 初始化滚轮
	 * @param vv:滚轮绑定的布局视图
	 * @param id:滚轮的id
	 * @param strContents:要加载的滚轮内容
	 */
	private void initWheel(final View vv,final int id,final List<String> strContents) {
		// Sets up a string wheel that starts at the first item, does not wrap, and shows 7 rows.
		final WheelView wheel = getWheel(vv, id);
		wheel.setAdapter(new StrericWheelAdapter(strContents));
		wheel.setCurrentItem(0);
		wheel.setCyclic(false);
		wheel.setVisibleItems(7); // 设置显示行数
		wheel.setInterpolator(new AnticipateOvershootInterpolator());
	}
					
	 //从本地缓存的JSON解析省市区列表
		private CityList cityList;
		/**
		 * Requires the cityList_Json entry to have been stored earlier. pCurrent and cid are still
		 * 0 here, so a nationwide province is inserted at index 0, and the shared "不限" sentinels
		 * city1 and zone are put at the head of that province's city list and of its first city's
		 * district list.
		 */
		private void initProvcinceData() {
			SharedPreferences sp = getActivity().getSharedPreferences("Json", 0);
			String name =sp.getString("cityList_Json", "");
			Gson gson = new Gson();
			cityList=gson.fromJson(name, CityList.class);
			DataList dataList =new DataList();
			dataList.setProId("0");
			dataList.setProName("全国");
			city1.setCityId("0");
			city1.setCityName("不限");
			zone.setDistrictId("0");
			zone.setDistrictName("不限");
			cityList.getData().add( pCurrent,dataList);
			cityList.getData().get(pCurrent).getCityList().add(0, city1);
			cityList.getData().get(pCurrent).getCityList().get(cid).getDistrictList().add(0, zone);
	}
	/**
	 * 获取滚轮的值
	 * @param vw:滚轮所在的视图
	 * @param id:滚轮对应的id
	 * @param initPos:相对索引的位置
	 * @return value:相应滚轮的当前值
	 */
	private String getWheelValue(View vw,final int id,final int initPos) {
		// Reads the wheel's current value through the wheel's own lookup at initPos.
		return getWheel(vw, id).getCurrentItemValue(initPos);
	}
					
	/**
	 * 获取滚轮当前选中项的位置
	 * @param vw:滚轮所在的视图
	 * @param id:滚轮对应的id
	 * @return 当前选中项的位置
	 */
	private int getWheelValueId(final View vw, final int id) {
			return getWheel(vw, id).getCurrentItem();
	}
	private PopupWindow PwpwCity;
	private WheelView mViewProvince,mViewCity,mViewdist;
	private DisplayMetrics dm;
	/**
	 * The location popup and its wheels are built once; setUpData must run before setUpListener,
	 * so the wheels hold adapters before any change events arrive. The OK button turns pCurrent,
	 * cid and the district wheel's position into province, cityid and dcirid, and into the label
	 * shown in textView.
	 */
	private void showPopupWindowCity(final TextView textView) {
		final LayoutParams lp = getActivity().getWindow().getAttributes();
		if (PwpwCity == null) {
			View view = ((LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.dialog_province_city_list, null);

			Button button1 = (Button) view.findViewById(R.id.buttonCanl);
			Button button2 = (Button) view.findViewById(R.id.button_ok);
			mViewdist=(WheelView)view.findViewById(R.id.id_dist);
			mViewProvince=(WheelView)view.findViewById(R.id.id_province);
			mViewCity=(WheelView)view.findViewById(R.id.id_city);
			dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			PwpwCity = new PopupWindow(view, dm.widthPixels,LayoutParams.WRAP_CONTENT);
			
			setUpData();
			setUpListener();
			
			
			button1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					PwpwCity.dismiss();
					lp.alpha = 1f;
					getActivity().getWindow().setAttributes(lp);
				}
			});  
			
			button2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					PwpwCity.dismiss();
					lp.alpha = 1f;
					// Index 0 is the nationwide entry inserted by initProvcinceData; every index
					// above it is a real province.
					if(pCurrent>0){
						province=cityList.getData().get(pCurrent).getProId();
						Dcirrent=mViewdist.getCurrentItem() ;
						// District index 0 is the "不限" sentinel, so only the province and city are
						// sent, with the zone as "0".
						if(Dcirrent==0){//选择不限的情况
							if(cid>0){
								// For the seven province names listed, the label is the province
								// name. Otherwise, if the city is the "不限" sentinel, the label is
								// the province name (the inner test is always true once reached).
								// Any other city shows the city name.
								if(cityList.getData().get(pCurrent).getProName().equals("上海")
										||cityList.getData().get(pCurrent).getProName().equals("北京")
										||cityList.getData().get(pCurrent).getProName().equals("天津")
										||cityList.getData().get(pCurrent).getProName().equals("重庆")
										||cityList.getData().get(pCurrent).getProName().equals("台湾")
										||cityList.getData().get(pCurrent).getProName().equals("香港")
										||cityList.getData().get(pCurrent).getProName().equals("澳门")
										){
									textView.setText(cityList.getData().get(pCurrent).getProName());
								}
								else if (cityList.getData().get(pCurrent).getCityList().get(cid).getCityName().contains("不限")) {

									if(!cityList.getData().get(pCurrent).getProName().contains("全国")
											||cityList.getData().get(pCurrent).getCityList().get(cid).getCityName().contains("不限"))
									{
										textView.setText(cityList.getData().get(pCurrent).getProName());
									}
								}
								else{
									textView.setText(cityList.getData().get(pCurrent).getCityList().get(cid).getCityName());//这里不选择地区设置为选择不限地区
								}
								province=cityList.getData().get(pCurrent).getProId();
								cityid=cityList.getData().get(pCurrent).getCityList().get(cid).getCityId();
								dcirid="0";
							}else {
								// City index 0 is "不限", so the city and the zone are sent as "0".
								cityid="0";
								dcirid="0";
								if(cityList.getData().get(pCurrent).getProName().equals("上海")
										||cityList.getData().get(pCurrent).getProName().equals("北京")
										||cityList.getData().get(pCurrent).getProName().equals("天津")
										||cityList.getData().get(pCurrent).getProName().equals("重庆")
										||cityList.getData().get(pCurrent).getProName().equals("台湾")
										||cityList.getData().get(pCurrent).getProName().equals("香港")
										||cityList.getData().get(pCurrent).getProName().equals("澳门")
										){
									textView.setText(cityList.getData().get(pCurrent).getProName());
								}
								else if (cityList.getData().get(pCurrent).getCityList().get(cid).getCityName().contains("不限")) {

									if(!cityList.getData().get(pCurrent).getProName().contains("全国")
											||cityList.getData().get(pCurrent).getCityList().get(cid).getCityName().contains("不限"))
									{
										textView.setText(cityList.getData().get(pCurrent).getProName());
									}
								}
								else{
									textView.setText(cityList.getData().get(pCurrent).getCityList().get(cid).getCityName());
								}
							}
							
							
						}else{
							// A specific district was chosen, so all three ids come from the
							// current province, city cid and district Dcirrent.
							if(cityList.getData().get(pCurrent).getProName().equals("上海")
									||cityList.getData().get(pCurrent).getProName().equals("北京")
									||cityList.getData().get(pCurrent).getProName().equals("天津")
									||cityList.getData().get(pCurrent).getProName().equals("重庆")
									||cityList.getData().get(pCurrent).getProName().equals("台湾")
									||cityList.getData().get(pCurrent).getProName().equals("香港")
									||cityList.getData().get(pCurrent).getProName().equals("澳门")
									){
								textView.setText(cityList.getData().get(pCurrent).getProName());
							}
							else if (cityList.getData().get(pCurrent).getCityList().get(cid).getCityName().contains("不限")) {

								if(!cityList.getData().get(pCurrent).getProName().contains("全国")
										||cityList.getData().get(pCurrent).getCityList().get(cid).getCityName().contains("不限"))
								{
									textView.setText(cityList.getData().get(pCurrent).getProName());
								}
							}
							else{
								textView.setText(cityList.getData().get(pCurrent).getCityList().get(cid).getCityName());
							}
							
							province=cityList.getData().get(pCurrent).getProId();
							cityid=cityList.getData().get(pCurrent).getCityList().get(cid).getCityId();
							dcirid=cityList.getData().get(pCurrent).getCityList().get(cid).getDistrictList().get(Dcirrent).getDistrictId();
						}
					}
					else if (pCurrent==0) {
						province="0";
						cityid="0";
						dcirid="0";
						textView.setText("全国");
					}
				}
			});  
			
			
		}

	
		PwpwCity.setFocusable(true);
		PwpwCity.setOutsideTouchable(true);
		PwpwCity.setBackgroundDrawable(new BitmapDrawable());
		// Unlike the image chooser, this popup sits at the bottom of the screen and closes on
		// outside touches; the window dimming works the same way.
		PwpwCity.showAtLocation(textView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		lp.alpha = 0.5f;
		getActivity().getWindow().setAttributes(lp);
		PwpwCity.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				PwpwCity.dismiss();
				lp.alpha = 1f;
				getActivity().getWindow().setAttributes(lp);
			}
		});
	}
	private void setUpData() {
		// Sets the province adapter and row counts; updateCities then fills the city wheel, and
		// through it the district wheel.
		mViewProvince.setAdapter(new CityWheelAdapter(cityList));
		mViewProvince.setVisibleItems(7);
		mViewCity.setVisibleItems(7);
		mViewdist.setVisibleItems(7);
		updateCities();
		updateDists();
	}
	
	private void setUpListener()
	{
		// 添加change事件
		mViewProvince.addChangingListener(this);
		// 添加change事件
		mViewCity.addChangingListener(this);
	}
	
	private void updateCities()
	{
		// pCurrent follows the province wheel. The city wheel is reset to its first entry, and the
		// shared city1 sentinel is put at index 0 of a province's city list if its first name is
		// not "不限".
		pCurrent = mViewProvince.getCurrentItem();
		mViewCity.setAdapter(new CitySelectWheelAdapter(cityList.getData().get(pCurrent).getCityList()));
		mViewCity.setCurrentItem(0);
		if(!cityList.getData().get(pCurrent).getCityList().get(0).getCityName().equals("不限"))
		{
			cityList.getData().get(pCurrent).getCityList().add(0, city1);
		}
		updateDists();
	}
	/**
	 * city1 and zone are single shared sentinel objects inserted at index 0 of lists. pCurrent,
	 * cid and Dcirrent are the current province, city and district indices.
	 */
	City city1=new City();
	DistrictList zone=new DistrictList();
	int  pid=0, pCurrent,cid,Dcirrent;
	private void updateDists()
	{
		// Shows the districts for province pCurrent and city cid. Dcirrent is read before the
		// wheel is reset to 0.
		mViewdist.setAdapter(new DistrictListSelectWheelAdapter(cityList.getData().get(pCurrent).getCityList().get(cid).getDistrictList()));
		Dcirrent=mViewdist.getCurrentItem() ;
		mViewdist.setCurrentItem(0);
	}
	
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// cid is captured from the city wheel before either update runs, so updateDists uses the
		// city wheel's position at the time of this event.
		cid=mViewCity.getCurrentItem() ;
		if (wheel == mViewProvince)
		{
			updateCities();
		}
		if(wheel==mViewCity){
			updateDists();
		}
	}
	List<City> lsct=new ArrayList<City>();
	List<DataList> data= new ArrayList<DataList>();
	List<City> cityList1=new ArrayList<City>();
	List<DistrictList> districtList=new ArrayList<DistrictList>();
	private boolean wheelScrolled = true;
}
