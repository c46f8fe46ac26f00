/*
 * Shows the logged-in user's public photos in a grid and lets them add one by camera or gallery,
 * crop it and upload it. onCreate wires the views and calls initData, whose Volley string response
 * is parsed with Gson into userInfo, which feeds the count label, the grid adapter and the
 * item-click handler. The add button opens a popup whose handlers start the camera or picker.
 * onActivityResult routes each result by request code: to the crop activity, then to
 * getImageToView, which saves the bitmap and calls updateImg for a multipart upload. A successful
 * upload sets isLoading and calls initData again, so the grid reloads without the progress dialog.
 */
package com.zalvaria.cc.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.R;
import com.zalvaria.cc.ViewPagerBigImage;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.adapter.PublicPhotoListAdapter;
import com.zalvaria.cc.beans.ImagePo;
import com.zalvaria.cc.beans.UserIndfo.userInfoData;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.MultipartRequest;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.SetHeadTools;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.UploadPhotoUtils;
import com.zalvaria.cc.utils.VolleyNet;
import com.zalvaria.cc.view.BitmapUtil;
import com.zalvaria.cc.view.UpdatePhotosPopWindow;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class PublicPhotosActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener{
	/**
	 * Request codes 0, 1 and 2 are what onActivityResult switches on to tell a gallery pick, a
	 * camera shot and a crop result apart.
	 */
	private static final int CAMERA_REQUEST_CODE = 1;
	/**
	 * The camera writes here through EXTRA_OUTPUT, and the CAMERA_REQUEST_CODE branch reads the
	 * same path back, so both must build it the same way.
	 */
	private static final String IMAGE_FILE_NAME = "uploadimg.jpg";
	private static final int IMAGE_REQUEST_CODE = 0;
	/**
	 * getImageToView saves the cropped bitmap under this name and uploads that file.
	 */
	private static final String IMAGE_UPLOAD_FACE = "touxiang.jpg";
	private static final int RESULT_REQUEST_CODE = 2;
	/**
	 * While true, initData neither shows nor dismisses the progress dialog. Pull-to-refresh and a
	 * successful upload set it, and nothing here resets it, so only the first load shows the
	 * dialog.
	 */
	private boolean isLoading=false;
	private TextView photo_sums;
	private LinearLayout ta2me_no;
	private Button Photos_btAdd;
	private GridView Photos_GridViewlist;
	private SwipeRefreshLayout Photos_swipe_layout;
	private com.zalvaria.cc.beans.UserIndfo.userInfoData userInfo;
	private PublicPhotoListAdapter publicPhotoListAdapter;
	private Activity mContext=this;
	private UploadPhotoUtils uploadPhotoUtils;
	private boolean isloading=false;

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("PublicPhotosActivity"); // (PageName为页面名称，可自定义)
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PublicPhotosActivity"); // (PageName为页面名称，可自定义)
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_publicphotos_list);
		setImmerseLayout(findViewById(R.id.common_back));
		initBackButton();
		setTitleBar("公开照片");
		setHideCenterBtn();
		setHideRightBtn();
		setHideSaveBtn();
		initView();
		initData();
		Photos_GridViewlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Appends one ImagePo (photo id and thumbnail URL) per public photo to the
				// application-wide MyApplication.ls before opening the viewer; this reads
				// userInfo, which the first successful load fills.
				for (int i = 0; i < userInfo.getData().getPubPhotos().size(); i++) {
					ImagePo imgPo = new ImagePo();
					imgPo.setId(userInfo.getData().getPubPhotos().get(i)
							.getId());
					imgPo.setUrl(userInfo.getData().getPubPhotos().get(i)
							.getThumb());
					MyApplication.ls.add(imgPo);
				}
				Intent intent = new Intent(PublicPhotosActivity.this,
						ViewPagerBigImage.class);
				intent.putExtra("ismy", "0");
				// The position is sent as a string one below the grid position, so tapping
				// position 3 sends "2".
				intent.putExtra("position", "" + (position - 1));
				startActivity(intent);

			}
		});
	}
	private void initView() {
		photo_sums = (TextView) findViewById(R.id.photo_sums);
		Photos_swipe_layout = (SwipeRefreshLayout) findViewById(R.id.Photos_swipe_layout);
		Photos_GridViewlist = (GridView) findViewById(R.id.Photos_GridViewlist);
		ta2me_no = (LinearLayout) findViewById(R.id.ta2me_no);
		Photos_btAdd = (Button) findViewById(R.id.Photos_btAdd);
		
		Photos_swipe_layout.setColorSchemeResources(R.color.title_and_nack_color);
		Photos_swipe_layout.setOnRefreshListener(this);
		Photos_btAdd.setOnClickListener(this);
	}
	@Override
	public void onRefresh() {
		// Reloads after 1000 ms on the main thread. isLoading keeps the dialog hidden, and the
		// spinner stops as soon as the request is queued, not when it answers.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				isLoading=true;
				initData();
				Photos_swipe_layout.setRefreshing(false);
			}
		}, 1000);
	}
	private void initData() {
		// With no network only a toast is shown and no request is made.
		if (!NetSattusUtils.isNetworkAvailable(this)) {
			Toast.makeText(this,"网络开小差了",Toast.LENGTH_SHORT).show();
		} else {
			if(!isLoading){
				ShowProressDialog();
			}
			String url = "http://app.example/v3/member/memberinfo.html?uid=" + MyApplication.loginReturn.getUserid();
			// Called before VolleyNet.mQueue is used below.
			VolleyNet.Http_net(getApplicationContext());
			StringRequest stringRequest = new StringRequest(url,
					new Response.Listener<String>() {
						@Override
						public void onResponse(final String arg0) {
							Gson gson = new Gson();

							// A null body skips everything, including dismissing the dialog.
							if (arg0 != null) {
								userInfo = gson.fromJson(arg0, userInfoData.class);
								// Only status "0" updates the count and builds a new adapter from
								// the fresh userInfo; any other status leaves the grid unchanged
								// but still dismisses the dialog.
								if (userInfo.getStatus().equals("0")) {
									photo_sums.setText("公开照片" + userInfo.getData().getPubPhotos().size() + "张");
									publicPhotoListAdapter = new PublicPhotoListAdapter(PublicPhotosActivity.this, userInfo);
									Photos_GridViewlist.setAdapter(publicPhotoListAdapter);
								}
								
								if(!isLoading){
									DissMissProressDialog();
								}
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError arg0) {

							if(!isLoading){
								DissMissProressDialog();
							}
							ToastUtils.DiyToast(getApplicationContext(),"网络异常！");
						}
					});
			// The first attempt may wait 500000 ms, with one retry; a backoff multiplier of 1.0
			// gives the retry a timeout of 500000 + 500000 × 1.0 = 1000000 ms.
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(
					500000, 1, 1.0f));
			VolleyNet.mQueue.add(stringRequest);
		}
	}
	@Override
	public void onClick(View v) {
		uploadPhotoUtils = new UploadPhotoUtils(PublicPhotosActivity.this);
		switch (v.getId()) {
		case R.id.Photos_btAdd:
			// Arguments are the camera handler, the gallery handler and a third handler that does
			// nothing; the four trailing nulls fill the remaining parameters.
			UpdatePhotosPopWindow menuWindow = new UpdatePhotosPopWindow(
					PublicPhotosActivity.this,
					new View.OnClickListener() {
						public void onClick(View v) {
							// 拍照
							Intent intentFromCapture = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							// 判断存储卡是否可用，存储照片文件
							if (SetHeadTools.hasSdcard()) {
								// With a card present the camera saves the full image to
								// IMAGE_FILE_NAME; without one the intent carries no output
								// location.
								String IMAGE_FILE_LOCATION = Environment
										.getExternalStorageDirectory()
										+ "/" + IMAGE_FILE_NAME;// 临时文件
								intentFromCapture.putExtra(
										MediaStore.EXTRA_OUTPUT,
										Uri.fromFile(new File(
												IMAGE_FILE_LOCATION)));
							}
							startActivityForResult(intentFromCapture,
									CAMERA_REQUEST_CODE);
						}
					},
					new View.OnClickListener() {
						public void onClick(View v) {
							// 从相册中去获取
							Intent intent;
							if (Build.VERSION.SDK_INT < 19) {
								intent = new Intent(Intent.ACTION_GET_CONTENT);
								intent.setType("image/*");
							} else {
								intent = new Intent(
										Intent.ACTION_PICK,
										MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							}
							startActivityForResult(intent,
									IMAGE_REQUEST_CODE);
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {

						}
					}, null, null, null, null);
			menuWindow.showPopupWindow(this,Photos_btAdd);
			break;
		default:
			break;
		}
	}

	/**
	 * Requests a 1:1 crop scaled to 320×320 with the bitmap returned in the result extras
	 * ("return-data"), answering with RESULT_REQUEST_CODE.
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
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// 图片裁剪 存储位置
		final File newfile = new File(Environment
				.getExternalStorageDirectory() + "/" + IMAGE_UPLOAD_FACE);
		// 新建一个uri地址
		final Uri newuri = Uri.fromFile(newfile);
		Activity mContext = this.mContext;
		// Every result except a cancel is handled, so a result code other than OK still goes
		// through the switch.
		if (resultCode != Activity.RESULT_CANCELED) {
			switch (requestCode) {
			case IMAGE_REQUEST_CODE:
				// Gallery result: the picked image's Uri goes to the crop step.
				startPhotoZoom(data.getData(), newuri);// 切图
				break;
			case CAMERA_REQUEST_CODE:
				// 判断存储卡是否可以用，可用进行存储
				if (SetHeadTools.hasSdcard()) {
					// Camera result: the image is read from the temporary file the camera wrote,
					// so the card check must hold as it did when the capture was started.
					File tempFile = new File(Environment
							.getExternalStorageDirectory() + "/"
							+ IMAGE_FILE_NAME);
					startPhotoZoom(Uri.fromFile(tempFile), newuri);// 切图
				} else {
					Toast.makeText(mContext, "未找到存储卡，无法存储照片！",
							Toast.LENGTH_LONG).show();
				}

				break;
			case RESULT_REQUEST_CODE:
				// Crop result: the intent carries the cropped bitmap, which getImageToView saves
				// and uploads.
				if (data != null) {
					getImageToView(data);

				}
				break;
			default:
				Toast.makeText(mContext, "出错拉", Toast.LENGTH_LONG)
						.show();
				break;
			}
		}
	}

	/**
	 * 把裁剪后的图片保存并上传
	 * 
	 * @param data
	 */
	private void getImageToView(Intent data) {
		// Reads the "data" bitmap from the crop result's extras and writes it to the
		// IMAGE_UPLOAD_FACE path. Only when the save succeeds is that file uploaded, with type
		// "1".
		Bundle extras = data.getExtras();
		String string = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ "/" + IMAGE_UPLOAD_FACE;
		if (extras != null) {
			final Bitmap photo = extras.getParcelable("data");
			boolean isDone = BitmapUtil.saveBitmap2file(photo, string);
			if (isDone) {
				BitmapDrawable drawable = new BitmapDrawable(photo);
				String url1 = "http://app.example/v3/member/uploadpic.html?secret=n";
				updateImg(string, url1, "1");
			}

		}
	}
	/**
	 * 上传图片
	 */
	private void updateImg(String url, String httpurl, final String type) {
		// Uploads the file at path url to httpurl as multipart part "face". Status "0" reloads the
		// list silently, "4" and "9" show toasts, and any other status does nothing beyond
		// dismissing the dialog. If the body is not JSON, status stays null and no branch runs.
		ShowProressDialog();
		MultipartRequest multipartRequest = new MultipartRequest(httpurl,
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						DissMissProressDialog();
						ToastUtils.DiyToast(mContext, "服务器异常！");
					}
				}, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						DissMissProressDialog();
						JSONObject jsonObject = null;
						String pic;
						String status = null;
						try {
							jsonObject = new JSONObject(response);
							status = jsonObject.optString("status");
						} catch (JSONException e) {
							e.printStackTrace();
						}

						if ("0".equals(status)) {
							isloading=true;
							// For type "1" the "pic" value is read from the response's "msg"
							// object.
							if (type.equals("1")) {
								JSONObject jsonObjectItem = jsonObject
										.optJSONObject("msg");
								pic = jsonObjectItem.optString("pic");
							}
							// Set so the reload does not reopen the progress dialog just dismissed
							// above.
							isLoading=true;
							initData();
						} else if ("4".equals(status)) {
							ToastUtils.DiyToast(mContext,"无数据源！");
						} else if ("9".equals(status)) {
							ToastUtils.DiyToast(mContext, "上传失败！");
						}
					}

				}, new File(url), "face");
		VolleyNet.mQueue.add(multipartRequest);
	}
}
