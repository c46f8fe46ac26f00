/*
 * Shows the signed-in member's public photos in a grid and lets the member add a new one. On
 * create it fetches the member info, parses its pubPhotos array into publicephotoLs, and posts to
 * handlerl, which updates the title count and sets the grid adapter. Tapping the first grid cell
 * opens a camera or gallery chooser. The chosen image goes through a square crop, is saved under
 * the directory picked in onCreate and is uploaded. A successful upload posts to handler, which
 * clears the list and fetches it again, while other cells fill MyApplication.ls and open
 * ViewPagerBigImage.
 */
package com.zalvaria.cc.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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
import android.view.View.OnClickListener;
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
import com.zalvaria.cc.adapter.PublicPhotoLikeListAdapter;
import com.zalvaria.cc.beans.ImagePo;
import com.zalvaria.cc.beans.userinfo.publicPhotos;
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

public class PublicPhotoListActivity extends PublicActivity{
	private GridView public_photo_gridList;
	private PublicPhotoLikeListAdapter publicPhotoLikeListAdapter;
	private TextView toptitle_name1, top_tv_left, top_tv_right;
	private ImageView top_iv_return, top_iv_right;
	private LinearLayout top_Left_bton, top_right_bton;
	// 选择图片来源的弹出框
	private PopupWindow popWindow;
	private PopupWindow popWindowImage;
	/**
	 * Camera output file name; the camera intent and the camera branch of onActivityResult both
	 * append it to file, so they point at the same path.
	 */
	private static final String IMAGE_FILE_NAME = "faceImage.jpg";
	/* 请求码 */
	private static final int IMAGE_REQUEST_CODE = 0;
	private static final int CAMERA_REQUEST_CODE = 1;
	private static final int RESULT_REQUEST_CODE = 2;
	private DisplayMetrics dm;
	/**
	 * Directory prefix set in onCreate; every photo path is built by appending a file name to it.
	 */
	String file;
	LoadingDialog dialog;
	int width;
	Window window;
	WindowManager.LayoutParams lp;
	BigImagePaper adapter;
	/**
	 * Photos parsed from the server, in response order; grid position n above 0 is passed on as
	 * index n - 1.
	 */
	List<publicPhotos> publicephotoLs = new ArrayList<publicPhotos>();
	/**
	 * Name of the cropped image file that is saved and then uploaded.
	 */
	private static final String IMAGE_UPLOAD_FACE = "touxiang.jpg";
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("PublicPhotoListActivity");
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Dismisses the loading dialog only when the activity stops without finishing, for example
		// when the camera or gallery comes to the front.
		if(!PublicPhotoListActivity.this.isFinishing()){
			dialog.dismiss();
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PublicPhotoListActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_public_photo_list);
		// Must exist before initData shows it and before onStop dismisses it.
		dialog=new LoadingDialog(PublicPhotoListActivity.this);
		// On API 23 and above the app's own files directory is used; otherwise the prefix comes
		// from HttpFinals.urlTag.
		if (Build.VERSION.SDK_INT >= 23) {
		file = "/data/data/com.zalvaria.cc/files/";
		} else {
		file = HttpFinals.urlTag;
		}
		// initView must run first so that top_Left_bton and the grid are non-null for the
		// listeners set below.
		initView();
		initData();
		top_Left_bton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		public_photo_gridList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				// Position 0 opens the add-photo chooser; every other position opens the full-size
				// viewer.
				if (position == 0) {
					showPopupWindow(view);
				} else {
						// Copies every photo, as id plus thumbnail url, into the shared
						// MyApplication.ls that the viewer reads.
						for (int i = 0; i < publicephotoLs.size(); i++) {
							ImagePo imagePo = new ImagePo();
							imagePo.setId(publicephotoLs.get(i).getId());
							imagePo.setUrl(publicephotoLs.get(i).getThumb());
							MyApplication.ls.add(imagePo);
						}
						Intent intent = new Intent(PublicPhotoListActivity.this, ViewPagerBigImage.class);
						intent.putExtra("ismy", "0");
						// Sent as a string offset by one, so a tap on grid position 3 sends "2",
						// the matching index in publicephotoLs.
						intent.putExtra("position", (position - 1) + "");
						startActivity(intent);
				}
			}
		});
	}
	private void initView() {
		public_photo_gridList = (GridView) findViewById(R.id.public_photo_gridList);
		toptitle_name1 = (TextView) findViewById(R.id.toptitle_name1);
		top_Left_bton = (LinearLayout) findViewById(R.id.top_Left_bton);
		top_tv_right = (TextView) findViewById(R.id.top_tv_right);
		top_tv_right.setText("编辑");
		top_iv_return = (ImageView) findViewById(R.id.top_iv_return);
	}
	private void initData() {
		// With no network only a toast is shown, and the list keeps whatever it already holds.
		if(!NetSattusUtils.isNetworkAvailable(PublicPhotoListActivity.this)){
			Toast.makeText(PublicPhotoListActivity.this,"网络开小差了", 5000).show();
		}else {
			// Shown here and dismissed in both the response and the error listener.
			dialog.show();
			String url = "http://api.datingapp.example/v1/member/memberinfo.html?uid=" + MyApplication.loginReturn.getUserid();
			VolleyNet.Http_net(this);
			// Parsed photos are appended to publicephotoLs, so any caller that fetches again must
			// clear the list first, as handler does.
			final StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					Gson gson = new Gson();
					dialog.dismiss();
					if (response != null) {
						try {
							JSONObject jsonj = new JSONObject(response);
							// A missing data object or pubPhotos array throws and lands in the
							// catch, while each photo field is read with optString, so a missing
							// field does not throw.
							JSONObject object = jsonj.getJSONObject("data");
							JSONArray arraypubPhotos = object.getJSONArray("pubPhotos");
							for (int i = 0; i < arraypubPhotos.length(); i++) {
								publicPhotos pubPhotosMan = new publicPhotos();
								JSONObject object2 = arraypubPhotos.optJSONObject(i);
								pubPhotosMan.setId(object2.optString("id"));
								pubPhotosMan.setMember_id(object2.optString("member_id"));
								pubPhotosMan.setThumb(object2.optString("thumb"));
								pubPhotosMan.setType(object2.optString("type"));
								pubPhotosMan.setPriase(object2.optString("priase"));
								pubPhotosMan.setStamp(object2.optString("stamp"));
								publicephotoLs.add(pubPhotosMan);
							}
							// The grid is only touched in handlerl case 1, after every item has
							// been added.
							handlerl.sendEmptyMessage(1);
						} catch (JSONException e) {
							e.printStackTrace();
							handlerl.sendEmptyMessage(0);
						}
					}else {
						handlerl.sendEmptyMessage(0);
					}
				}
			},new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					dialog.dismiss();
					ToastUtils.DiyToast(getApplicationContext(),"服务器异常！");
				}
			});
			// Timeout of 500000 ms with one retry and a backoff multiplier of 1.0, so the retry
			// also waits up to 500 s.
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
			VolleyNet.mQueue.add(stringRequest);
		}
		}
	/**
	 * Handles only what 0, sent after a successful upload, which reloads the photo list from
	 * scratch.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Cleared before refetching because the response listener appends rather than
				// replaces.
				if (publicephotoLs.size() > 0) {
					publicephotoLs.clear();
				}
				initData();
				break;
			}
		}
	};
	@SuppressLint("HandlerLeak")
	private Handler handlerl = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				UserDefinedDialog dialog=new UserDefinedDialog(PublicPhotoListActivity.this, msg.getData().getString("error"),null, null);
				dialog.show();
				break;
			case 1:
				// The title shows the photo count, so four photos give "公开照片(4)".
				int count=publicephotoLs.size();
				toptitle_name1.setText("公开照片("+count+")");
				// A new adapter is built on each load around the same publicephotoLs list.
				publicPhotoLikeListAdapter = new PublicPhotoLikeListAdapter(publicephotoLs, getApplicationContext());
				public_photo_gridList.setAdapter(publicPhotoLikeListAdapter);
				break;
			case 3:
				initData();
				break;

			}

		}

	};
	/**
	 * Sends the file as the multipart part "face". Status "0" reloads the list through handler,
	 * "4" and "9" show toasts, and any other status shows nothing.
	 */
	private void updateImg(String file) {
		if(!NetSattusUtils.isNetworkAvailable(PublicPhotoListActivity.this)){
			Toast.makeText(PublicPhotoListActivity.this,"网络开小差了", 5000).show();
		}else {
			String url = "http://api.datingapp.example/v1/member/uploadpic.html?secret=n";
			MultipartRequest multipartRequest = new MultipartRequest(url, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					ToastUtils.DiyToast(getApplicationContext(),"服务器异常！");
				}
			}, new Response.Listener<String>() {

				@Override
				public void onResponse(String response) {
					String status = null;
					try {
						JSONObject jsonObject = new JSONObject(response);
						// If the body is not JSON, status stays null and none of the branches
						// below match.
						status = jsonObject.optString("status");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if ("0".equals(status)) {
						handler.sendEmptyMessage(0);
					} else if ("4".equals(status)) {
						ToastUtils.DiyToast(getApplicationContext(),"无数据源！");
					} else if ("9".equals(status)) {
						ToastUtils.DiyToast(getApplicationContext(),"上传失败！");
					}
				}
			}, new File(file), "face");
			VolleyNet.mQueue.add(multipartRequest);
		}

	}
	/**
	 * 创建弹出框
	 * 
	 * @param parent
	 */
	private void showPopupWindow(View parent) {
		// lp holds the window attributes. Opening the popup sets alpha to 0.5 to dim the activity,
		// and every close path sets it back to 1.
		final WindowManager.LayoutParams lp = getWindow().getAttributes();
		// The popup and its listeners are built only on the first call and reused afterward; the
		// listeners keep the lp captured on that first call.
		if (popWindow == null) {
			LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = mLayoutInflater.inflate(R.layout.popwindow_diy_dialog, null);
			LinearLayout dialog_Photos = (LinearLayout) view.findViewById(R.id.dialog_Photos);
			LinearLayout dialog_Photograph = (LinearLayout) view.findViewById(R.id.dialog_Photograph);
			LinearLayout dialog_Cancel = (LinearLayout) view.findViewById(R.id.dialog_Cancel);
			DisplayMetrics metric = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metric);
			width = metric.widthPixels;
			// The popup width is 75% of the screen, so a 1080 px wide display gives 810 px.
			popWindow = new PopupWindow(view, (int) (width * 0.75), LayoutParams.WRAP_CONTENT);

			// Cancel点击事件
			dialog_Cancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					popWindow.dismiss();
					lp.alpha = 1f;
					getWindow().setAttributes(lp);
				}
			});

			// 拍照点击事件
			dialog_Photograph.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					popWindow.dismiss();
					lp.alpha = 1f;
					getWindow().setAttributes(lp);

					/**
					 * 拍照
					 */
					Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// The output path is passed only when SetHeadTools.hasSdcard() is true, and
					// onActivityResult reads that path under the same check.
					if (SetHeadTools.hasSdcard()) {
						String filePath = file+ IMAGE_FILE_NAME;
						intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(filePath)));
					}

					// The result comes back to onActivityResult under CAMERA_REQUEST_CODE.
					startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);

				}
			});
			// 相册点击事件
			dialog_Photos.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					popWindow.dismiss();
					lp.alpha = 1f;
					getWindow().setAttributes(lp);
					/**
					 * 相册
					 */
					Intent intentFromGallery = new Intent();
					intentFromGallery.setType("image/*"); // 设置文件类型
					intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
					// The picked image comes back under IMAGE_REQUEST_CODE with its uri in the
					// result intent.
					startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
				}
			});

		}
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(false);
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		lp.alpha = 0.5f;
		getWindow().setAttributes(lp);
		// Restores full opacity however the popup closes, including a back press.
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				lp.alpha = 1f;
				getWindow().setAttributes(lp);

			}
		});
	}
	/*
	 * 回掉
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Built on every result; only the gallery and camera branches pass it on.
		File newfile = new File(file + IMAGE_UPLOAD_FACE);
		Uri newuri = Uri.fromFile(newfile);

		// 用户没有进行有效的设置操作，返回
		if (resultCode != Activity.RESULT_CANCELED) {
			switch (requestCode) {
			case IMAGE_REQUEST_CODE:// 相册
				// The uri of the picked image is handed to the crop step.
				startPhotoZoom(data.getData(), newuri);
				break;
			case CAMERA_REQUEST_CODE:// 拍照
				if (SetHeadTools.hasSdcard()) {
					File tempFile = new File(file + IMAGE_FILE_NAME);
					// Reads the photo from the same file that was given as EXTRA_OUTPUT when the
					// camera was launched.
					startPhotoZoom(Uri.fromFile(tempFile), newuri);
				} else {
					Toast.makeText(PublicPhotoListActivity.this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG)
							.show();
				}

				break;
			case RESULT_REQUEST_CODE:// 裁切照片
				if (data != null) {
					// Because the crop intent asks for return-data, the cropped bitmap arrives in
					// the extras of this intent.
					getImageToView(data);
				}
				break;
			default:
				Toast.makeText(PublicPhotoListActivity.this, "出错拉", 1000).show();
				break;
			}
		}
	}

	/*
	 * 获取图片
	 */
	private void getImageToView(Intent data) {
		// The bitmap under "data" is written to file + IMAGE_UPLOAD_FACE, and it is uploaded only
		// if the write reports success; null extras do nothing.
		Bundle extras = data.getExtras();
		String filePath=file + IMAGE_UPLOAD_FACE;
			if (extras != null) {
				Bitmap photo = extras.getParcelable("data");
				boolean isDone = BitmapUtil.saveBitmap2file(photo, filePath);
				if (isDone) {
					updateImg(filePath);
				}
			}
	}

	/*
	 * 裁剪图片
	 */
	public void startPhotoZoom(Uri uri, Uri newuri) {
		// Asks for a crop at a 1:1 aspect ratio with a 320 by 320 output. The bitmap comes back in
		// the result under "data", read by getImageToView when RESULT_REQUEST_CODE arrives.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 开启裁剪：打开的Intent所显示的View可裁剪
		intent.putExtra("crop", "true");
		// 裁剪宽高比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// 裁剪输出大小
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		// 直接在结果中返回裁剪后的 Bitmap
		intent.putExtra("return-data", true);
		startActivityForResult(intent, RESULT_REQUEST_CODE);
	}

	/**
	 * 创建弹出框
	 *
	 * @param parent
	 */
	private void showPopupWindowBigImage(View parent) {
		// Builds, once, a full-width popup holding a ViewPager set to the adapter field. It dims
		// the window to half opacity while shown, outside touches close it, and the dismiss
		// listener restores full opacity.
		final WindowManager.LayoutParams lp = getWindow().getAttributes();
		if (popWindowImage == null) {
			LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = mLayoutInflater.inflate(R.layout.popwindow_big_img_pager, null);
			ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
			List<ImagePo> ls = new ArrayList<ImagePo>();
			for (int i = 0; i < publicephotoLs.size(); i++) {
				ImagePo imagePo = new ImagePo();
				imagePo.setId(publicephotoLs.get(i).getId());
				imagePo.setUrl(publicephotoLs.get(i).getThumb());
				ls.add(imagePo);
			}
			pager.setAdapter(adapter);
			DisplayMetrics metric = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metric);
			width = metric.widthPixels;
			popWindowImage = new PopupWindow(view, width, LayoutParams.WRAP_CONTENT);

		}
		popWindowImage.setFocusable(true);
		popWindowImage.setOutsideTouchable(true);
		popWindowImage.setBackgroundDrawable(new BitmapDrawable());
		popWindowImage.showAtLocation(parent, Gravity.CENTER, 0, 0);
		lp.alpha = 0.5f;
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
