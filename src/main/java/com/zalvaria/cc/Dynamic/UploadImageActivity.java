/*
 * Lets the user write a text post, attach photos and publish both to a server. A photo comes from
 * the gallery or the camera, is cropped to a square, saved to external storage and uploaded on a
 * background thread. Each name the server returns is added to imgUrlList through handlerl, which
 * also reports the result of the final post. The popup, the grid and the post all share imgUrlList
 * and the pic field. The order is: pick, crop, save and upload, then append to the grid, and
 * finally publish the text with the joined image list.
 */
package com.zalvaria.cc.Dynamic;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.PublicActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.adapter.DynamicUploadImageListAdapter;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.HttpUtil;
import com.zalvaria.cc.utils.LoadingDialog;
import com.zalvaria.cc.utils.SetHeadTools;
import com.zalvaria.cc.utils.UserDefinedDialog;
import com.zalvaria.cc.view.BitmapUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UploadImageActivity extends PublicActivity implements
		OnClickListener {
	/**
	 * Horizontal strip of attached images whose width and column count are recomputed each time
	 * the list grows.
	 */
	private GridView upload_img_grv_imgList;// 已上传图片
	private EditText upload_img_et_ext;// 动态内容
	private TextView upload_img_tx_textNums;// 当前字数
	private TextView upload_img_tx_imgNums;// 当前图片张数
	private DynamicUploadImageListAdapter dynamicUploadImageListAdapter;
	private LinearLayout top_Left_bton;
	private LinearLayout top_right_bton;
	private TextView top_tv_right;
	private TextView toptitle_name1;
	private TextView top_tv_left;
	private ImageView top_iv_right;
	private ImageView top_iv_return;
	LoadingDialog dialog;
	int width;
	private float density;
	private DisplayMetrics dm;

	/**
	 * Names returned by the server for each uploaded image, in upload order; it backs the grid
	 * adapter and is joined into the post by strAnswer.
	 */
	private List<String> imgUrlList = new ArrayList<String>();

	/**
	 * Created on the UI thread during construction, so its messages run on the main looper even
	 * when sent from the upload thread. Every message first dismisses the loading dialog shown by
	 * initData.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handlerl = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dialog.dismiss();
			switch (msg.what) {
			case 0:
				new UserDefinedDialog(UploadImageActivity.this, msg.getData()
						.getString("error"), null, null).show();
				break;
			case 2:
				if (msg.getData().getString("successCode").equals("0")) {
					new UserDefinedDialog(UploadImageActivity.this, "操作成功!",
							null, null).show();
					MobclickAgent.onEvent(UploadImageActivity.this,
							"release_dynamic_image");
					MyApplication.isDeatSuccess = true;
				}

				break;
			case 4:
				// pic was assigned on the upload thread before message 4 was sent, so it holds the
				// name of the image that just finished uploading.
				imgUrlList.add(pic);

				upload_img_tx_imgNums.setText(imgUrlList.size() + "/" + 9);

				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				float density = dm.density;
				// Each image takes 106dp plus 8dp of spacing, so three images at density 2 give 3
				// * 114 * 2 = 684 px of grid width.
				int gridviewWidth = (int) (imgUrlList.size() * (106 + 8)
						* density);
				int itemWidth = (int) (110 * density);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
				upload_img_grv_imgList.setLayoutParams(params);
				upload_img_grv_imgList.setColumnWidth(itemWidth);
				upload_img_grv_imgList.setHorizontalSpacing(5);
				upload_img_grv_imgList.setStretchMode(GridView.NO_STRETCH);
				// One column per image keeps the grid a single scrolling row; the adapter is
				// rebuilt so it sees the enlarged list.
				upload_img_grv_imgList.setNumColumns(imgUrlList.size());
				dynamicUploadImageListAdapter = new DynamicUploadImageListAdapter(
						imgUrlList, getApplicationContext());
				upload_img_grv_imgList
						.setAdapter(dynamicUploadImageListAdapter);
				break;
			case 11:
				if (!msg.getData().getString("successCode").equals("0")) {
					new UserDefinedDialog(UploadImageActivity.this, "操作失败!",
							null, null).show();
				}
				break;
			default:
				break;
			}
		}

	};
	private PopupWindow popWindow;

	@Override
	public void onResume() {
		super.onResume();
		// Page start and end calls use the same name, so analytics can pair the time spent on this
		// screen.
		MobclickAgent.onPageStart("UploadImageActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("UploadImageActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dynamic_uploadimages);
		dialog = new LoadingDialog(this);
		initView();

		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		density = outMetrics.density;
		// 动态设置GridView的宽度
		ViewGroup.LayoutParams params = upload_img_grv_imgList
				.getLayoutParams();
		// 110dp和5dp是图片的宽度和横向间距
		int itemWidth = (int) (110 * density);
		int spacingWidth = (int) (5 * density);
		// imgUrlList is still empty here, so the grid starts with no columns; the real width is
		// set in the handler's case 4 once images arrive.
		params.width = imgUrlList.size() * itemWidth + (imgUrlList.size() - 1)
				* spacingWidth;
		upload_img_grv_imgList.setStretchMode(GridView.NO_STRETCH);
		upload_img_grv_imgList.setNumColumns(imgUrlList.size());
		upload_img_grv_imgList.setHorizontalSpacing(spacingWidth);
		upload_img_grv_imgList.setColumnWidth(itemWidth);
		upload_img_grv_imgList.setLayoutParams(params);
		dynamicUploadImageListAdapter = new DynamicUploadImageListAdapter(
				imgUrlList, getApplicationContext());
		upload_img_grv_imgList.setAdapter(dynamicUploadImageListAdapter);
		upload_img_grv_imgList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Only the first grid cell opens the picture-source popup; the other cells do
				// nothing on tap.
				if (position == 0) {
					showPopupWindow(view);
				}
			}
		});

		upload_img_et_ext.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Shows the current length against 200 after every edit, for example "37/200".
				upload_img_tx_textNums.setText(s.length() + "/200");
			}
		});
	}

	private void initView() {
		upload_img_et_ext = (EditText) findViewById(R.id.upload_img_et_ext);

		top_Left_bton = (LinearLayout) findViewById(R.id.top_Left_bton);
		top_right_bton = (LinearLayout) findViewById(R.id.top_right_bton);
		top_iv_right = (ImageView) findViewById(R.id.top_iv_right);
		top_iv_return = (ImageView) findViewById(R.id.top_iv_return);
		upload_img_tx_textNums = (TextView) findViewById(R.id.upload_img_tx_textNums);
		upload_img_tx_imgNums = (TextView) findViewById(R.id.upload_img_tx_imgNums);
		upload_img_grv_imgList = (GridView) findViewById(R.id.upload_img_grv_imgList);
		top_tv_right = (TextView) findViewById(R.id.top_tv_right);
		toptitle_name1 = (TextView) findViewById(R.id.toptitle_name1);
		toptitle_name1.setText("我的动态");
		top_tv_right.setText("发布");
		// top_iv_return is looked up a second time; this repeat assignment leaves it unchanged.
		top_iv_return = (ImageView) findViewById(R.id.top_iv_return);
		top_Left_bton.setOnClickListener(this);
		top_right_bton.setOnClickListener(this);
	}

	private void initData() {
		String content = upload_img_et_ext.getText().toString();
		// An empty text blocks publishing even when images are attached; the check does not look
		// at imgUrlList.
		if (content.equals("")) {
			new UserDefinedDialog(UploadImageActivity.this, "动态内容不能为空！", null,
					null).show();
		} else {
			// The loading dialog stays up until handlerl receives a message, since its handler is
			// what dismisses it.
			dialog.show();
			String url = "http://app.example/v1/member/girldynamic.html";
			// 创建一些post参数
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("resource", strAnswer()));
			params.add(new BasicNameValuePair("contents", content));
			// 获取服务器返回过来的json对象
			HttpUtil.postgsonobj(getApplicationContext(), url, handlerl, null,
					2, params);
		}

	}

	/**
	 * Turns the list's bracketed form into a pipe-joined string: ["a.jpg", "b.jpg"] prints as
	 * "[a.jpg, b.jpg]" and becomes "a.jpg| b.jpg". An empty list gives "".
	 */
	private String strAnswer() {
		String f = imgUrlList.toString().replaceAll("\\[", "")
				.replaceAll("\\]", "").replaceAll("\\,", "|");
		return f;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_Left_bton:
			finish();
			break;
		case R.id.top_right_bton:// 发布
			initData();
			break;
		default:
			break;
		}
	}

	WindowManager.LayoutParams lp;
	Window window;

	/**
	 * 选择图片来源（相册或拍照）的弹窗
	 * 
	 * @param parent
	 */
	private void showPopupWindow(View parent) {
		// This local lp is the window's attribute object and hides the field of the same name.
		// Every listener below changes its alpha to dim the screen or restore it.
		final WindowManager.LayoutParams lp = getWindow().getAttributes();
		// The popup and its three button listeners are built once on first use and reused on later
		// taps.
		if (null == popWindow) {

			View popView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.popwindow_diy_dialog, null);
			LinearLayout dialog_Photos = (LinearLayout) popView
					.findViewById(R.id.dialog_Photos);
			LinearLayout dialog_Photograph = (LinearLayout) popView
					.findViewById(R.id.dialog_Photograph);
			LinearLayout dialog_Cancel = (LinearLayout) popView
					.findViewById(R.id.dialog_Cancel);

			// 获取屏幕宽度
			DisplayMetrics metric = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metric);
			width = metric.widthPixels;
			// The popup is three quarters of the screen width, so a 1080 px screen gives an 810 px
			// wide popup.
			popWindow = new PopupWindow(popView, (int) (width * 0.75),
					ViewGroup.LayoutParams.WRAP_CONTENT);
			dialog_Cancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					popWindow.dismiss();
					lp.alpha = 1f;
					getWindow().setAttributes(lp);

				}
			});
			dialog_Photograph.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					popWindow.dismiss();
					lp.alpha = 1f;
					getWindow().setAttributes(lp);// 设置屏幕透明度

					Intent intentFromCapture = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					// 判断存储卡是否可用，存储照片文件

					if (SetHeadTools.hasSdcard()) {
						String filePath = Environment
								.getExternalStorageDirectory()
								+ "/"
								+ IMAGE_FILE_NAME;
						intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
								Uri.fromFile(new File(filePath)));
					}
					// The result comes back to onActivityResult with CAMERA_REQUEST_CODE, which
					// sends faceImage.jpg on to the crop step.
					startActivityForResult(intentFromCapture,
							CAMERA_REQUEST_CODE);

				}
			});
			dialog_Photos.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					popWindow.dismiss();
					lp.alpha = 1f;
					getWindow().setAttributes(lp);// 设置屏幕透明度

					Intent intentFromGallery = new Intent();
					// 设置文件类型
					intentFromGallery.setType("image/*");
					intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
					// The chosen image's Uri comes back in the result intent's data, and
					// IMAGE_REQUEST_CODE sends it to startPhotoZoom.
					startActivityForResult(intentFromGallery,
							IMAGE_REQUEST_CODE);
				}
			});
		}
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(false);
		// Setting a background drawable is needed on older platforms for outside touches and the
		// back key to dismiss a focusable popup.
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		// The screen is dimmed to half opacity while the popup shows, and the dismiss listener
		// restores full opacity however the popup closes.
		lp.alpha = 0.5f;
		getWindow().setAttributes(lp);// 设置屏幕透明度
		popWindow.setOnDismissListener(new OnDismissListener() {
			public void onDismiss() {
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
	}

	/**
	 * Reads the cropped bitmap from the "data" extra, saves it as touxiang.jpg and, only if the
	 * save succeeds, uploads that file off the main thread.
	 */
	private void getImageToView(Intent data) {
		Bundle extras = data.getExtras();
		final String filePath = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ "/"
				+ IMAGE_UPLOAD_FACE; // 指定Sd卡指定的路径和文件夹名称以及文件名称

		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			boolean isDone = BitmapUtil.saveBitmap2file(photo, filePath);
			if (isDone) {// bitmap保存到本地后将图片上传到服务器
				new BitmapDrawable(photo);
				new Thread() {
					public void run() {
						// Prepares a looper on the worker thread, which the upload helper may need
						// if it creates a Handler or shows a Toast.
						Looper.prepare();
						// 开始上传图片到服务器
						String url = "http://app.example/v1/member/uploaddynamic.html?type=photo";
						System.out.println(url);
						pic = HttpUtil.uploadImage(UploadImageActivity.this, url,
								filePath, "resource", "msg");
						// Any reply containing "jpg" counts as an uploaded file name; any other
						// reply adds nothing to the list and sends no message.
						if (pic.contains("jpg")) {// 上传成功之后将图片加入列表

							handlerl.sendEmptyMessage(4);

						}
					};
				}.start();

			}

		}
	}

	/**
	 * Written by the upload thread and read by handlerl's case 4; each upload overwrites it before
	 * its message is sent.
	 */
	private String pic;

	public void startPhotoZoom(Uri uri, Uri newuri) {
		// Opens the system crop screen with a 1:1 aspect and a 320x320 output. Because return-data
		// is true, the bitmap is returned in the result extras instead of being written to newuri.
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

	/* 图片文件 */
	private static final String IMAGE_FILE_NAME = "faceImage.jpg";
	private static final String IMAGE_UPLOAD_FACE = "touxiang.jpg";

	/* 请求码 */
	private static final int IMAGE_REQUEST_CODE = 0;
	private static final int CAMERA_REQUEST_CODE = 1;
	private static final int RESULT_REQUEST_CODE = 2;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		File newfile = new File(Environment.getExternalStorageDirectory() + "/"
				+ IMAGE_UPLOAD_FACE);

		Uri newuri = Uri.fromFile(newfile);
		// A cancel at any step, whether picking, capturing or cropping, ends the chain here with
		// no change to the list.
		if (resultCode == Activity.RESULT_CANCELED)
			return;
		switch (requestCode) {
		case IMAGE_REQUEST_CODE:
			startPhotoZoom(data.getData(), newuri);
			break;
		case CAMERA_REQUEST_CODE:
			if (SetHeadTools.hasSdcard()) {
				File tempFile = new File(Environment
						.getExternalStorageDirectory() + "/" + IMAGE_FILE_NAME);
				startPhotoZoom(Uri.fromFile(tempFile), newuri);
			} else {
				Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG)
						.show();
			}
			break;
		case RESULT_REQUEST_CODE:
			// A crop that returns no intent is ignored, so nothing is saved or uploaded.
			if (data != null) {
				getImageToView(data);
			}
			break;
		default:
			// Any other request code only shows a toast.
			Toast.makeText(this, "出错拉", 1000).show();
			break;
		}
	}

}
