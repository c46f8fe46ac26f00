/*
 * Lets the user pick a verification photo from the gallery or take one with the camera, crops it
 * to a 320x320 square, saves it and uploads it as a multipart file. The upload button opens a
 * centered popup whose choices launch a capture or gallery intent. onActivityResult routes each
 * result by request code into startPhotoZoom, and sends the crop result to getImageToView, which
 * saves the bitmap and calls updateImg. A successful server reply stores the returned data in img,
 * which the save button checks before it lets the screen close. The download button writes a
 * bundled drawable as a PNG into the same directory held by file.
 */
package com.zalvaria.cc.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.BigImageActivity;
import com.zalvaria.cc.PublicActivity;
import com.zalvaria.cc.R;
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
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalAuthenticationActivity extends PublicActivity implements OnClickListener {
	private TextView toptitle_name1, top_tv_right, top_tv_left;
	private LinearLayout top_Left_bton, top_right_bton;
	private ImageView top_iv_return, personal_authentication_iv, top_iv_right,
			personal_authentication_iv_upload_img;
	private Button personal_authentication_bt_download,	// 下载
			personal_authentication_bt_upload;	// 上传
	/**
	 * Created in onCreate; the handler dismisses it whenever any message arrives.
	 */
	LoadingDialog dialog;
	
	/* 头像名称 */
	private static final String IMAGE_FILE_NAME = "faceImage.jpg";
	/**
	 * The cropped photo is written to this name and the same path is sent to the server.
	 * IMAGE_FILE_NAME is where the camera writes the photo before it is cropped.
	 */
	private static final String IMAGE_UPLOAD_FACE = "faceImage1.jpg";
	/**
	 * Directory prefix for every local path. Names are appended to it directly, as in file +
	 * "faceImage.jpg", so it must end with a separator.
	 */
	String file;

	/* 请求码 */
	private static final int IMAGE_REQUEST_CODE = 0;	// 图库
	/**
	 * These request codes are the only way onActivityResult tells the three results apart, so they
	 * must stay distinct.
	 */
	private static final int CAMERA_REQUEST_CODE = 1;	// 相机
	private static final int RESULT_REQUEST_CODE = 2;	// 裁剪

	/**
	 * Built lazily on the first showPopupWindow call and reused on later calls.
	 */
	private PopupWindow popWindow;
	int width;
	Window window;
	/**
	 * Stays empty until an upload succeeds, then holds the server's "data" string.
	 */
	private String img = "";

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_authentication);
		dialog = new LoadingDialog(this);
		initView();
		// On API 23 and above the app's private files directory path is used; otherwise
		// HttpFinals.urlTag is used. This runs in onCreate, so it is set before any click or
		// result handler can build a path from it.
		if (Build.VERSION.SDK_INT >= 23) {	// 6.0
			file = "/data/data/com.zalvaria.cc/files/";
		} else {
			file = HttpFinals.urlTag;
		}
	}

	private void initView() {
		toptitle_name1 = (TextView) findViewById(R.id.toptitle_name1);
		toptitle_name1.setText("真人认证");
		top_tv_right = (TextView) findViewById(R.id.top_tv_right);
		top_tv_right.setText("保存");
		top_Left_bton = (LinearLayout) findViewById(R.id.top_Left_bton);
		top_right_bton = (LinearLayout) findViewById(R.id.top_right_bton);
		top_iv_return = (ImageView) findViewById(R.id.top_iv_return);
		personal_authentication_iv = (ImageView) findViewById(R.id.personal_authentication_iv);
		top_iv_right = (ImageView) findViewById(R.id.top_iv_right);
		personal_authentication_bt_download = (Button) findViewById(R.id.personal_authentication_bt_download);
		personal_authentication_bt_upload = (Button) findViewById(R.id.personal_authentication_bt_upload);
		personal_authentication_iv_upload_img = (ImageView) findViewById(R.id.personal_authentication_iv_upload_img);

		// Hides the right icon so that only the "保存" text shows in the top bar.
		top_iv_right.setVisibility(View.INVISIBLE);

		top_Left_bton.setOnClickListener(this);
		top_right_bton.setOnClickListener(this);
		personal_authentication_bt_download.setOnClickListener(this);
		personal_authentication_bt_upload.setOnClickListener(this);
		personal_authentication_iv_upload_img.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Sets MyApplication.isNet back to true whenever this screen is destroyed.
		MyApplication.isNet = true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回键
		case R.id.top_Left_bton:
			finish();
			break;

		// 保存
		case R.id.top_right_bton:
			// Save only closes the screen once img holds a value from a successful upload;
			// otherwise a dialog asks for the image. Nothing is sent to the server at this point.
			if (img.equals("")) {
				new UserDefinedDialog(PersonalAuthenticationActivity.this, "请上传认证图片！", null, null).show();
			} else {
				finish();
			}
			break;

		// 上传
		case R.id.personal_authentication_bt_upload:
			showPopupWindow(personal_authentication_bt_upload);
			break;
			
		// 下载
		case R.id.personal_authentication_bt_download:
			
			// Decodes the bundled drawable and saves it through saveBitmap, which appends the
			// extension, giving file + "ZalvariaImage1.png".
			Bitmap bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.zalvaria);
			saveBitmap(bmp, file + "ZalvariaImage1");
			
			break;

		case R.id.personal_authentication_iv_upload_img:
			Intent intent = new Intent(PersonalAuthenticationActivity.this, BigImageActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng page tracking; each start here is paired with the end call in onPause.
		MobclickAgent.onPageStart("PersonalAuthenticationActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PersonalAuthenticationActivity");
		MobclickAgent.onPause(this);
	}

	WindowManager.LayoutParams lp;

	@SuppressWarnings("deprecation")
	private void showPopupWindow(View parent) {
		// Dimming works through window attributes: alpha is set to 0.5 when the popup shows and
		// back to 1.0 on every way it closes. The listeners capture this lp.
		final WindowManager.LayoutParams lp = getWindow().getAttributes();

		// The view is inflated and the listeners are attached only on the first call.
		if (popWindow == null) {
			LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = mLayoutInflater.inflate(R.layout.popwindow_diy_dialog, null);

			LinearLayout dialog_Photos = (LinearLayout) view.findViewById(R.id.dialog_Photos);
			LinearLayout dialog_Photograph = (LinearLayout) view.findViewById(R.id.dialog_Photograph);
			LinearLayout dialog_Cancel = (LinearLayout) view.findViewById(R.id.dialog_Cancel);

			DisplayMetrics metric = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metric);
			width = metric.widthPixels;

			// The popup is 75% of the screen width, so a 1080 px wide screen gives 810 px.
			popWindow = new PopupWindow(view, (int) (width * 0.75),
					WindowManager.LayoutParams.WRAP_CONTENT);

			dialog_Cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					popWindow.dismiss();
					lp.alpha = 1.0f;
					getWindow().setAttributes(lp);
				}
			});

			// 拍照
			dialog_Photograph.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					popWindow.dismiss();
					lp.alpha = 1.0f;
					getWindow().setAttributes(lp);
					// 先验证手机是否有sdcard
					Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// The camera is asked to write to file + IMAGE_FILE_NAME only when storage is
					// present. Otherwise onActivityResult shows a toast instead of cropping.
					if (SetHeadTools.hasSdcard()) {
						String filePath = file + IMAGE_FILE_NAME;

						// 把文件地址转换成Uri格式
						Uri uri = Uri.fromFile(new File(filePath));

						// 设置系统相机拍摄照片完成后图片文件的存放地址
						intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
					}
					startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
				}
			});
			// 相册
			dialog_Photos.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					popWindow.dismiss();
					lp.alpha = 1.0f;
					getWindow().setAttributes(lp);
					Intent intentFromGallery = new Intent(); // 启动手机相册
					intentFromGallery.setType("image/*"); // 选择图片
					intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
					startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
				}
			});
		}
		// 设置好参数之后再show
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(false);
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		lp.alpha = 0.5f;
		getWindow().setAttributes(lp);

		// Restores full opacity on any dismissal, including the back key. This repeats the resets
		// done in the item clicks.
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				lp.alpha = 1.0f;
				getWindow().setAttributes(lp);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The crop target is built for every result, but only the gallery and camera branches pass
		// it on.
		File newfile = new File(file + IMAGE_UPLOAD_FACE);
		Uri newuri = Uri.fromFile(newfile);

		// 结果码不等于取消时候
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			case IMAGE_REQUEST_CODE:
				// Gallery result: crop the content URI the picker returned.
				startPhotoZoom(data.getData(), newuri);
				break;
			case CAMERA_REQUEST_CODE:
				if (SetHeadTools.hasSdcard()) {
					File tempFile = new File(file + IMAGE_FILE_NAME);
					// Camera result: crop the file the camera wrote at file + IMAGE_FILE_NAME.
					startPhotoZoom(Uri.fromFile(tempFile), newuri);
				} else {
					Toast.makeText(PersonalAuthenticationActivity.this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
				}

				break;
			case RESULT_REQUEST_CODE:
				// The crop returns its bitmap in the extras because startPhotoZoom sets
				// return-data to true.
				if (data != null) {
					getImageToView(data);
				}
				break;

			default:
				Toast.makeText(PersonalAuthenticationActivity.this, "出错拉", 1000).show();

			}
		}
	}

	/**
	 * 保存裁剪之后的图片数据
	 * 
	 * @param data
	 */
	private void getImageToView(Intent data) {
		Bundle extras = data.getExtras();
		String filePath = file + IMAGE_UPLOAD_FACE;

		if (extras != null) {
			// The bitmap is read from the "data" extra. It is shown and uploaded only after saving
			// succeeds, so updateImg reads a fully written file.
			Bitmap photo = extras.getParcelable("data");
			// 保存bitmap 图片文件
			boolean isDone = BitmapUtil.saveBitmap2file(photo, filePath);
			if (isDone == true) {
				Drawable drawable = new BitmapDrawable(photo);
				personal_authentication_iv.setImageDrawable(drawable);
			}

			if (isDone == true) {
				updateImg(filePath);
			}

		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dialog.dismiss();
			switch (msg.what) {
			case 0:
				break;
			}
		}
	};

	private void updateImg(final String img_url) {

		// Connectivity is checked first; when offline, no request is built or queued.
		if (!NetSattusUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, "网络开小差了", 5000).show();
		} else {
			String url = "http://app.sample-host.example/v1/member/picvideo.html";
			MultipartRequest multipartRequest = new MultipartRequest(url,
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							ToastUtils.DiyToast(getApplicationContext(), "服务器异常！");

						}
					}, new Response.Listener<String>() {
				@Override
				public void onResponse(String arg0) {
					// If the reply is not valid JSON, status stays null and none of the branches
					// below match, so no toast appears.
					String status = null, data = null;
					try {
						JSONObject jsonObject = new JSONObject(arg0);
						status = jsonObject.optString("status");
						data = jsonObject.optString("data");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// "0" stores the server's data in img, which unlocks the save button. "4" and
					// "9" only show a message, and any other status is silent.
					if ("0".equals(status)) {
						img = data;
						handler.sendEmptyMessage(0);
						ToastUtils.DiyToast(getApplicationContext(), "上传成功！");
					} else if ("4".equals(status)) {
						ToastUtils.DiyToast(getApplicationContext(), "无数据源！");
					} else if ("9".equals(status)) {
						ToastUtils.DiyToast(getApplicationContext(), "上传失败！");
					}
				}
			}, new File(img_url), "resFile");

			// The request joins the shared Volley queue. Both listeners run later, after the reply
			// arrives.
			VolleyNet.mQueue.add(multipartRequest);
		}
	}

	/**
	 * 裁剪图片方法实现
	 * @param uri	原文件地址
	 * @param newuri	新文件地址
	 */
	public void startPhotoZoom(Uri uri, Uri newuri) {
		// Asks the crop activity for a 1:1 crop scaled to 320x320. It returns the bitmap in the
		// result extras, which getImageToView reads under "data".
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

	public void saveBitmap(Bitmap bm, String picName) {
		// Any existing file with this name is deleted first, so the new PNG replaces it. For
		// example, file + "ZalvariaImage1" becomes file + "ZalvariaImage1.png".
		File f = new File(picName + ".png");
		if (f.exists()) {
			f.delete();
		}
		try {
			FileOutputStream out = new FileOutputStream(f);
			// PNG is lossless, so the quality value 90 has no effect on the output.
			bm.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.flush();
			out.close();

			// The confirmation shows only if writing and closing the stream raised no exception.
			// Failures just print a stack trace, and the user sees no message.
			new UserDefinedDialog(this, "文件已保存至SD卡根目录“ZalvaRia”文件中！", null, null).show();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


}
