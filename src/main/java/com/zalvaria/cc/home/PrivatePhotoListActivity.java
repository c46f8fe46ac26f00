/*
 * Loads the signed-in user's private photos from the server, shows them in a grid, and lets the
 * user add a new photo by camera or gallery. onCreate picks the directory prefix in file, wires
 * views and listeners, and starts initData; its Volley response fills privatephotoLs, and handlerl
 * then rebuilds the grid. Tapping grid item 0 opens a chooser popup. Its result passes through
 * onActivityResult, then a square crop, then getImageToView, which saves the crop and uploads it
 * with updateImg. A "0" upload status goes to handler, which clears the list and calls initData
 * again.
 */
package com.zalvaria.cc.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.PublicActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.ViewPagerBigImage;
import com.zalvaria.cc.adapter.BigImagePaper;
import com.zalvaria.cc.adapter.PrivatePhotoLikeListAdapter;
import com.zalvaria.cc.beans.ImagePo;
import com.zalvaria.cc.beans.userinfo.privatePhotos;
import com.zalvaria.cc.finals.HttpFinals;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.LoadingDialog;
import com.zalvaria.cc.utils.MultipartRequest;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.SetHeadTools;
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
 * privatephotoLs is the single list shared by the grid adapter, the pager hand-off and the reload
 * path; it is only ever appended to by parsing, so every reload must clear it first.
 */
public class PrivatePhotoListActivity extends PublicActivity {
	private WindowManager.LayoutParams lp;
	private DisplayMetrics dm;
	private PopupWindow popWindow;
	private PopupWindow popWindowImage;
	int width;
	private LinearLayout top_Left_bton;
	private ImageView top_iv_return;
	private TextView top_tv_left;
	private TextView toptitle_name1;
	private GridView private_photo_gridList;
	private PrivatePhotoLikeListAdapter privatePhotoLikeListAdapter;
	private Window window;
	LoadingDialog dialog;
	/**
	 * Filled only by the parser in initData; handlerl passes this same instance to the adapter,
	 * and handler clears it before each reload so the count and grid hold no duplicates.
	 */
	List<privatePhotos> privatephotoLs=new ArrayList<privatePhotos>();
	/**
	 * Camera capture file name; the camera branch of onActivityResult reads the same path back, so
	 * both sites must build it the same way.
	 */
	private static final String IMAGE_FILE_NAME = "faceImage.jpg";
	/**
	 * File the cropped bitmap is saved to and uploaded from.
	 */
	private static final String IMAGE_UPLOAD_FACE = "touxiang.jpg";
	/**
	 * Request codes that onActivityResult switches on: gallery pick, camera capture and crop
	 * result.
	 */
	private static final int IMAGE_REQUEST_CODE = 0;
	private static final int CAMERA_REQUEST_CODE = 1;
	private static final int RESULT_REQUEST_CODE = 2;
	/**
	 * Directory prefix joined directly to the file names above, so it must end with a separator;
	 * it is set in onCreate before any photo step can run.
	 */
	String file;
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("PrivatePhotoListActivity");
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PrivatePhotoListActivity");
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Dismisses the loading dialog when the activity goes to the background without finishing.
		if(!this.isFinishing()){
			dialog.dismiss();
		}
	}
	/**
	 * Applies parse results to the views: what 0 shows a dialog with the "error" string from the
	 * message bundle, and what 1 puts the list size in the title and sets a freshly built adapter
	 * on the grid.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handlerl=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				new UserDefinedDialog(PrivatePhotoListActivity.this, msg.getData().getString("error"), null, null).show();
				break;
			case 1:
				// For example, three parsed photos give the title 私密照片(3).
				int size=privatephotoLs.size();
				toptitle_name1.setText("私密照片("+size+")");
				privatePhotoLikeListAdapter=new PrivatePhotoLikeListAdapter(privatephotoLs,getApplicationContext());
				
				private_photo_gridList.setAdapter(privatePhotoLikeListAdapter);
				break;
			default:
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_private_photo_list);
		dialog=new LoadingDialog(this);
		// API 23 and later use a fixed directory under the app's own data folder; earlier levels
		// use HttpFinals.urlTag as the prefix.
		if (Build.VERSION.SDK_INT >= 23) {
			file = "/data/data/com.zalvaria.cc/files/";
			
		}else{
			file = HttpFinals.urlTag;
		}
		initView();
		initData();
		top_Left_bton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PrivatePhotoListActivity.this.finish();
			}
		});
		private_photo_gridList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Item 0 is the add-photo entry, so the pager gets position-1: grid item 1 opens
				// the first photo and item 3 opens the third.
				if(position==0){
					showPopupWindow(view);
				}else{
					// Copies every photo into MyApplication.ls as id and thumbnail url pairs,
					// which ViewPagerBigImage receives with the index; entries are appended on
					// each tap.
					for(int i=0;i<privatephotoLs.size();i++){
						ImagePo imagePo=new ImagePo();
						imagePo.setId(privatephotoLs.get(i).getId());
						imagePo.setUrl(privatephotoLs.get(i).getThumb());
						MyApplication.ls.add(imagePo);
					}
					Intent intent=new Intent(PrivatePhotoListActivity.this,ViewPagerBigImage.class);
					intent.putExtra("ismy", "0");
					// Both extras are strings; tapping grid item 3 sends "2".
					intent.putExtra("position", (position-1)+"");
					startActivity(intent);
				}
			}
			
		});
	}

	private void initView() {

		private_photo_gridList = (GridView) findViewById(R.id.private_photo_gridList);
		toptitle_name1=(TextView) findViewById(R.id.toptitle_name1);
		top_Left_bton=(LinearLayout) findViewById(R.id.top_Left_bton);
		top_iv_return=(ImageView) findViewById(R.id.top_iv_return);
	}

	@SuppressWarnings("deprecation")
	private void initData() {
			boolean isNetworkAvailable = NetSattusUtils
					.isNetworkAvailable(PrivatePhotoListActivity.this);
			// Without a network nothing is requested and the grid keeps whatever it already holds.
			if (!isNetworkAvailable) {
				Toast mToast = Toast.makeText(PrivatePhotoListActivity.this, "网络开小差了", 5000);
				mToast.show();
			} else {

				// Both the success and the error listener dismiss this dialog, so it never
				// outlives the request.
				dialog.show();
				// Asks for the member info of the user id held in MyApplication.loginReturn.
				String url = "http://app.photo-social.example/v1/member/memberinfo.html?uid="
						+ MyApplication.loginReturn.getUserid();
				VolleyNet.Http_net(PrivatePhotoListActivity.this);
				StringRequest stringRequest = new StringRequest(url,
						new Response.Listener<String>() {
							@Override
							public void onResponse(String response) {
								new Gson();
								dialog.dismiss();
								if (response != null) {
									try {
										// A body without a "data" object or "priPhotos" array
										// throws JSONException and leads to message 0; a field
										// missing inside an item becomes an empty string through
										// optString.
										JSONObject json_be = new JSONObject(
												response);
										JSONObject data =json_be.getJSONObject("data");
										
										JSONArray arraypriPhotos = data.getJSONArray("priPhotos");
										for (int i = 0; i < arraypriPhotos.length(); i++) {
											privatePhotos priPhotosMan = new privatePhotos();
											JSONObject object = arraypriPhotos
													.optJSONObject(i);
											priPhotosMan.setId(object
													.optString("id"));
											priPhotosMan.setMember_id(object
													.optString("member_id"));
											priPhotosMan.setThumb(object
													.optString("thumb"));
											priPhotosMan.setType(object
													.optString("type"));
											priPhotosMan.setPriase(object
													.optString("priase"));
											priPhotosMan.setStamp(object
													.optString("stamp"));
												privatephotoLs
														.add(priPhotosMan);
										}
										// Sent only after the whole array is added, so the title
										// count covers every item.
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
								dialog.dismiss();
								ToastUtils.DiyToast(getApplicationContext(), "服务器异常！");
							}
						});
				// Initial timeout of 500000 ms, one retry, backoff multiplier 1.0.
				stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,1, 1.0f));
				VolleyNet.mQueue.add(stringRequest);
			}
	}
	/**
	 * Reload trigger after a successful upload: it empties the list, then initData fetches and
	 * redraws it, so the new photo and count appear.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					if(privatephotoLs.size()>0){
						privatephotoLs.clear();
					}
					initData();
					break;

				default:
					break;
			}
		}
	};
	
	/**
	 * Sends the file as a multipart part named "face". The "status" field of the reply decides
	 * what happens: "0" reloads through handler, "4" and "9" show a toast, and any other value
	 * does nothing.
	 */
	private void updateImg(String file) {
		String url = "http://app.photo-social.example/v1/member/uploadpic.html?secret=y";
		MultipartRequest multipartRequest = new MultipartRequest(url,
				new Response.ErrorListener() {
					
					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtils.DiyToast(getApplicationContext(), "服务器异常！");
					}
				}, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						System.out.println(response);
						// Stays null when the body is not JSON, which matches none of the branches
						// below, so nothing is shown.
						String status=null;
						try {
							status=new JSONObject(response).optString("status");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if("0".equals(status)){
							handler.sendEmptyMessage(0);
							
						}
						else if("4".equals(status)){
							ToastUtils.DiyToast(getApplicationContext(), "无数据源！");
						}
						else if("9".equals(status)){
							ToastUtils.DiyToast(getApplicationContext(), "上传失败！");
						}
					}

		            }, new File(file),"face");
		VolleyNet.mQueue.add(multipartRequest);

	}

	/* 相片上传提示dialog设置 */
	private void showPopupWindow(View parent) {

		// The window is dimmed to alpha 0.5 while the popup shows; each button and the dismiss
		// listener set alpha back to 1.
		final WindowManager.LayoutParams lp = getWindow().getAttributes();
		// The popup view and its button listeners are built only on the first call and reused
		// afterwards; those listeners keep the lp of that first call.
		if (popWindow == null) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.popwindow_diy_dialog, null);
			final LinearLayout dialog_Photos, dialog_Photograph, dialog_Cancel;
			dialog_Photos = (LinearLayout) view.findViewById(R.id.dialog_Photos);
			dialog_Photograph = (LinearLayout) view
					.findViewById(R.id.dialog_Photograph);
			dialog_Cancel = (LinearLayout) view.findViewById(R.id.dialog_Cancel);
			DisplayMetrics metric = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metric);
			width = metric.widthPixels;
			// The popup is 75% of the screen width: 810 px on a 1080 px screen.
			popWindow = new PopupWindow(view, (int) (width * (0.75)),
					LayoutParams.WRAP_CONTENT);
			dialog_Cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popWindow.dismiss();
					lp.alpha = 1f;
					getWindow().setAttributes(lp);
				}
			});
			dialog_Photograph.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popWindow.dismiss();
					lp.alpha = 1f;
					getWindow().setAttributes(lp);
					Intent intentFromCapture = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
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
			dialog_Photos.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popWindow.dismiss();
					lp.alpha = 1f;
					getWindow().setAttributes(lp);
					Intent intentFromGallery = new Intent();
					intentFromGallery.setType("image/*"); // 设置文件类型
					intentFromGallery
							.setAction(Intent.ACTION_GET_CONTENT);
					startActivityForResult(intentFromGallery,IMAGE_REQUEST_CODE);
				}
			});

		}
		// These settings and the dismiss listener are reapplied on every show, so a dismissal
		// always restores alpha 1.
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(false);
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		lp.alpha = 0.5f;// 调整透明度，有点类似遮罩
		getWindow().setAttributes(lp);
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		File newfile=new File(file+IMAGE_UPLOAD_FACE);
		Uri newuri=Uri.fromFile(newfile);
		// A cancelled result returns before any branch runs, for all three request codes.
		if (resultCode == RESULT_CANCELED) {
			return;
		}
		switch (requestCode) {
		// 如果是直接从相册获取
		case IMAGE_REQUEST_CODE:
				// Gallery pick: crops the returned content uri.
				startPhotoZoom(data.getData(), newuri);
			break;
		// 如果是调用相机拍照时
		case CAMERA_REQUEST_CODE:
			if (SetHeadTools.hasSdcard()) {
				// Camera: crops the file the capture was told to write.
				File tempFile = new File(file+IMAGE_FILE_NAME);
				startPhotoZoom(Uri.fromFile(tempFile), newuri);
			} else {
				Toast.makeText(PrivatePhotoListActivity.this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG)
						.show();
			}
			break;
		// 取得裁剪后的图片
		case RESULT_REQUEST_CODE:
			// Crop result: startPhotoZoom asked for return-data, so the bitmap comes back in the
			// intent extras.
			if (data != null) {
				getImageToView(data);
			}
			break;
		default:
			Toast.makeText(PrivatePhotoListActivity.this, "出错拉", 1000)
					.show();
			break;
		}
	}

	/**
	 * Reads the "data" bitmap from the crop result and saves it to file + IMAGE_UPLOAD_FACE. It
	 * uploads that path only when saveBitmap2file reports success, so a failed save sends nothing.
	 */
	private void getImageToView(Intent data) {
		Bundle extras = data.getExtras();
		String filePath=file+IMAGE_UPLOAD_FACE;
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			boolean isDone=BitmapUtil.saveBitmap2file(photo, filePath);
			if(isDone){
				new BitmapDrawable(photo);
				updateImg(filePath);
			}
		}
	}

	/*
	 * 打开截图界面
	 */
	public void startPhotoZoom(Uri uri, Uri newuri) {
		// Asks for a 1:1 crop scaled to 320x320 and for the bitmap to come back in the result.
		// That result arrives under RESULT_REQUEST_CODE and goes on to getImageToView.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		
		// 设置宽高比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, RESULT_REQUEST_CODE);
	}
	
	BigImagePaper adapter;
	/**
	 * Shows a popup as wide as the screen that holds a ViewPager with the adapter field set, and
	 * dims the window to 0.5. The pager and popup are built on the first call only, and the
	 * dismiss listener restores alpha 1.
	 */
	private void showPopupWindowBigImage(View parent) {

		final WindowManager.LayoutParams lp = getWindow().getAttributes();
		if (popWindowImage == null) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.popwindow_big_img_pager, null);
			final ViewPager pager;
			List<ImagePo> ls=new ArrayList<ImagePo>();
			pager = (ViewPager) view.findViewById(R.id.pager);
			for(int i=0;i<privatephotoLs.size();i++){
				ImagePo imagePo=new ImagePo();
				imagePo.setId(privatephotoLs.get(i).getId());
				imagePo.setUrl(privatephotoLs.get(i).getThumb());
				ls.add(imagePo);
			}
			pager.setAdapter(adapter);
			
			DisplayMetrics metric = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metric);
			width = metric.widthPixels;
			// Full screen width, for example 1080 px on a 1080 px screen, with height fitted to
			// the pager content.
			popWindowImage = new PopupWindow(view, width,LayoutParams.WRAP_CONTENT);
		}
		popWindowImage.setFocusable(true);
		popWindowImage.setOutsideTouchable(true);
		popWindowImage.setBackgroundDrawable(new BitmapDrawable());
		popWindowImage.showAtLocation(parent, Gravity.CENTER, 0, 0);
		lp.alpha = 0.5f;// 调整透明度，有点类似遮罩
		getWindow().setAttributes(lp);
		popWindowImage.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
				popWindowImage.dismiss();
			}
		});
	}
}
