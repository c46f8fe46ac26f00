/*
 * Lets the user write an arbitration request, attach cropped photos, and submit both to the
 * server. Tapping the first gallery item opens a popup that offers the camera or the picker. The
 * chosen image goes through the crop activity. The returned bitmap is saved under the `file`
 * directory and uploaded by `updateImg`, and the server path it returns is appended to `imgList`.
 * `initiatearbitration` then sends the intent extras, the text and the `imgList` paths (joined by
 * `strAnswer`) as one GET request. The three request-code constants route each
 * `startActivityForResult` result back into that chain.
 */
package com.zalvaria.cc.home;

import android.annotation.SuppressLint;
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
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.demand.SkillsImageAdapter;
import com.zalvaria.cc.PublicActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.finals.HttpFinals;
import com.zalvaria.cc.utils.LoadingDialog;
import com.zalvaria.cc.utils.MultipartRequest;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.SetHeadTools;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.UserDefinedDialog;
import com.zalvaria.cc.utils.VolleyNet;
import com.zalvaria.cc.view.BitmapUtil;
import com.zalvaria.cc.view.HorizontalListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ArbitrationCentreActivity extends PublicActivity implements
		View.OnClickListener {
	private LinearLayout top_Left_bton,top_right_bton;;
	private ImageView top_iv_return,top_iv_right;
	private TextView top_tv_right;
	private TextView toptitle_name1;
	private Button Arbitration_Centre_bt_Ok;
	private PopupWindow popWindow;
	private PopupWindow popWindowImage;

	private EditText Arbitration_Centre_et_edit;
	private HorizontalListView selling_skills_myGallery;
	/**
	 * `idBlack`, `invitationId` and `type` come from the launching intent's extras and are sent
	 * unchanged, URL-encoded, as query parameters on submit.
	 */
	private String idBlack = "";
	private String invitationId = "";
	/**
	 * Server-side image paths returned by uploads. The gallery adapter and `strAnswer` both read
	 * this same list, so its order is the order of the submitted "resource" value.
	 */
	List<String> imgList = new ArrayList<String>();
	private DisplayMetrics dm;
	private float density;
	/**
	 * Name of the file the camera writes the full-size photo to, inside the `file` directory.
	 */
	private static final String IMAGE_FILE_NAME = "faceImage.jpg";
	/**
	 * Name under which the cropped bitmap is saved, and the file that `updateImg` uploads.
	 */
	private static final String IMAGE_UPLOAD_FACE = "touxiang.jpg";
	/**
	 * Request codes that let `onActivityResult` tell a picker result (0), a camera result (1) and
	 * a crop result (2) apart.
	 */
	private static final int IMAGE_REQUEST_CODE = 0;
	private static final int CAMERA_REQUEST_CODE = 1;
	private static final int RESULT_REQUEST_CODE = 2;
	LoadingDialog dialog;
	/**
	 * Holds the "data" field of the latest upload response; it is set before the status is
	 * checked.
	 */
	private String img = null;
	private String type = "";
	/**
	 * Directory prefix that file names are appended to directly, so it must end with a path
	 * separator.
	 */
	String file;
	WindowManager.LayoutParams lp ;
	Window window;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_arbitration_centre);
		dialog=new LoadingDialog(ArbitrationCentreActivity.this);
		Intent intent = getIntent();
		idBlack = intent.getStringExtra("idBlack");
		invitationId = intent.getStringExtra("invitationId");
		type = intent.getStringExtra("type");
		
		
		// Directory where captured and cropped photos are stored
		if (Build.VERSION.SDK_INT >= 23) {
			
			// On API 23 and above a fixed path inside the app's private data directory is used; on
			// older versions the prefix comes from `HttpFinals.urlTag`.
			file = "/data/data/com.zalvaria.cc/files/";
		} else {
			file =HttpFinals.urlTag;
		}
		initView();
		selling_skills_myGallery
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Only position 0 opens the photo source popup; clicks on every other
						// gallery item do nothing here.
						if (position == 0) {
							showPopupWindow(selling_skills_myGallery);
						}
					}
				});
	}

	/**
	 * On message `what` 0 this appends the current `img` to `imgList`; every other code is
	 * ignored.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				imgList.add(img);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Binds the views and click listeners. Both the top-right button and the OK button lead to the
	 * same submit method.
	 */
	private void initView() {
		Arbitration_Centre_et_edit = (EditText) findViewById(R.id.Arbitration_Centre_et_edit);
		toptitle_name1 = (TextView) findViewById(R.id.toptitle_name1);
		toptitle_name1.setText("仲裁中心");
		top_tv_right = (TextView) findViewById(R.id.top_tv_right);
		top_tv_right.setText("提交");
		Arbitration_Centre_bt_Ok = (Button) findViewById(R.id.Arbitration_Centre_bt_Ok);
		top_Left_bton = (LinearLayout) findViewById(R.id.top_Left_bton);
		top_right_bton = (LinearLayout) findViewById(R.id.top_right_bton);
		
		top_iv_return = (ImageView) findViewById(R.id.top_iv_return);
		top_iv_right = (ImageView) findViewById(R.id.top_iv_right);
		top_Left_bton.setOnClickListener(this);
		top_right_bton.setOnClickListener(this);
		Arbitration_Centre_bt_Ok.setOnClickListener(this);
		selling_skills_myGallery = (HorizontalListView) this
				.findViewById(R.id.selling_skills_myGallery);
		selling_skills_myGallery.setAdapter(new SkillsImageAdapter(this,
				imgList));

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ArbitrationCentreActivity");
		MobclickAgent.onResume(this);
	}
	 @Override
		protected void onStop() {
			super.onStop();
			// The loading dialog is dismissed on stop only when the activity is not finishing.
			if(!ArbitrationCentreActivity.this.isFinishing()){
				dialog.dismiss();
			}
		}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ArbitrationCentreActivity");
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_Left_bton:
			this.finish();
			break;
		case R.id.top_right_bton:
			initiatearbitration();
			break;
		case R.id.Arbitration_Centre_bt_Ok:
			initiatearbitration();
			break;
		}
	}

	/**
	 * Submits the arbitration. If there is no network, a toast is shown and nothing is sent. Empty
	 * text shows a dialog and no request is made. Otherwise the loading dialog stays up until the
	 * response or the error callback dismisses it.
	 */
	private void initiatearbitration() {
		if (!NetSattusUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, "网络开小差了", 5000).show();
		} else {
			String content = Arbitration_Centre_et_edit.getText().toString();
			if (content.equals("")) {
				new UserDefinedDialog(ArbitrationCentreActivity.this, "内容不能为空！",
						null, null).show();
			} else {
				dialog.show();
				// Each value is passed through `Uri.encode`, so the "|" and spaces in the joined
				// image paths arrive percent-encoded. The parameter name "typle" is the one the
				// request sends.
				String url = "http://app.service.example/v1/member/initiatearbitration?typle=" + Uri.encode(type)
						+ "&invitationId=" + Uri.encode(invitationId) + "&idBlack="
						+ Uri.encode(idBlack) + "&resource=" + Uri.encode(strAnswer()) + "&intro="
						+ Uri.encode(content);
				// Called with the application context before the request is added to
				// `VolleyNet.mQueue` at the end of this method.
				VolleyNet.Http_net(ArbitrationCentreActivity.this
						.getApplicationContext());
				StringRequest stringRequest = new StringRequest(url,
						new Response.Listener<String>() {

							@Override
							public void onResponse(String str) {
								
								dialog.dismiss();
								// `status` starts empty, so a body that is not valid JSON matches
								// none of the branches below and the user sees no toast.
								String status = "";
								try {
									JSONObject json = new JSONObject(str);
									status = json.optString("status");
								} catch (JSONException e) {
									e.printStackTrace();
								}

								if (status.equals("0")) {
									ToastUtils
											.DiyToast(
													ArbitrationCentreActivity.this
															.getApplicationContext(),
													"操作成功！");
									Runnable runnable = new Runnable() {
										@Override
										public void run() {
											ArbitrationCentreActivity.this
													.finish();
										}
									};
									// Finishing is delayed by 2000 ms after the success toast
									// instead of happening immediately.
									Handler handler = new Handler();
									handler.postDelayed(runnable, 2000);
								}
								
								if (status.equals("1")) {
									ToastUtils.DiyToast(
											ArbitrationCentreActivity.this
													.getApplicationContext(),
											"没有该类型！");
								}
								if (status.equals("2")) {
									ToastUtils.DiyToast(
											ArbitrationCentreActivity.this
													.getApplicationContext(),
											"无ID！");
								}
								if (status.equals("3")) {
									ToastUtils.DiyToast(
											ArbitrationCentreActivity.this
													.getApplicationContext(),
											"内容不能为空！");
								}
								if (status.equals("4")) {
									ToastUtils.DiyToast(
											ArbitrationCentreActivity.this
													.getApplicationContext(),
											"要仲裁的人不能为空！");
								}

								if (status.equals("9")) {
									ToastUtils.DiyToast(
											ArbitrationCentreActivity.this
													.getApplicationContext(),
											"操作失败！");
								}
							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								
								dialog.dismiss();
								ToastUtils.DiyToast(
										ArbitrationCentreActivity.this
												.getApplicationContext(),
										"网络异常！");
							}
						});
				// Volley's `DefaultRetryPolicy(timeoutMs, maxRetries, backoffMultiplier)`: a
				// 500000 ms timeout, one retry, and no growth of the timeout between tries.
				stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1,
						1.0f));
				VolleyNet.mQueue.add(stringRequest);
			}
		}
	}

	int width;

	/**
	 * Shows the photo source chooser centered over `v`. The popup and its listeners are built only
	 * on the first call and reused afterwards. Its width is 75% of the screen width, for example
	 * 1080 px gives 810 px. While it is visible the window alpha is 0.5, and it is set back to 1
	 * on dismiss.
	 */
	private void showPopupWindow(View v) {
		// This is the window's own attributes object; the listeners change its alpha and reapply
		// it with `setAttributes`.
		final WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		if (popWindow == null) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.popwindow_diy_dialog, null);
			LinearLayout dialog_Photos = (LinearLayout) view
					.findViewById(R.id.dialog_Photos);

			LinearLayout dialog_Photograph = (LinearLayout) view
					.findViewById(R.id.dialog_Photograph);

			LinearLayout dialog_Cancel = (LinearLayout) view
					.findViewById(R.id.dialog_Cancel);

			DisplayMetrics metric = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metric);
			width = metric.widthPixels;

			popWindow = new PopupWindow(view, (int) (width * 0.75),
					ViewGroup.LayoutParams.WRAP_CONTENT);
			dialog_Cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View clicked) {
					popWindow.dismiss();
					lp.alpha = 1f;
					getWindow().setAttributes(lp);
				}
			});
			dialog_Photograph.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View clicked) {
					popWindow.dismiss();
					lp.alpha = 1f;
					getWindow().setAttributes(lp);
					Intent intentFromCapture = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					// The output path is set only when `hasSdcard` is true; `onActivityResult`
					// reads the camera photo from that same path under the same check.
					if (SetHeadTools.hasSdcard()) {
						String filePath = file + IMAGE_FILE_NAME;
						intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
								Uri.fromFile(new File(filePath)));
					}
					startActivityForResult(intentFromCapture,
							CAMERA_REQUEST_CODE);
				}
			});

			dialog_Photos.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View clicked) {
					popWindow.dismiss();
					lp.alpha = 1f;
					getWindow().setAttributes(lp);
					Intent intent = null;
					// Below API 19 a `GET_CONTENT` intent for any image type is used; from API 19
					// on, a pick on the external images collection is used.
					if (Build.VERSION.SDK_INT < 19) {
						intent = new Intent(Intent.ACTION_GET_CONTENT);
						intent.setType("image/*");
					} else {
						intent = new Intent(Intent.ACTION_PICK,
								android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					}
					startActivityForResult(intent, IMAGE_REQUEST_CODE);
				}
			});
		}
		 popWindow.setFocusable(true);
		 popWindow.setOutsideTouchable(false); 
		 popWindow.setBackgroundDrawable(new BitmapDrawable());
		 

		popWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
		lp.alpha = 0.5f;
		getWindow().setAttributes(lp);
		// A new dismiss listener is set on every show and replaces the previous one, so the alpha
		// is always restored to 1.
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
	}

	

	/**
	 * A result code of 0 (`RESULT_CANCELED`) skips all handling. Picker and camera results both go
	 * on to cropping, and the crop result is saved and uploaded.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		File newfile = new File(file + IMAGE_UPLOAD_FACE);
		Uri newuri = Uri.fromFile(newfile);
		if (resultCode != 0) {
			switch (requestCode) {
			case IMAGE_REQUEST_CODE:
				// `data.getData()` is the URI of the picked image, which is handed straight to the
				// crop activity.
				startPhotoZoom(data.getData(), newuri);
				break;
			case CAMERA_REQUEST_CODE:
				if (SetHeadTools.hasSdcard()) {
					File tempFile = new File(file + IMAGE_FILE_NAME);
					startPhotoZoom(Uri.fromFile(tempFile), newuri);
				} else {
					Toast.makeText(ArbitrationCentreActivity.this, "未找到存储卡，无法存储照片！",
							1).show();
				}
				break;
			case RESULT_REQUEST_CODE:
				if (data != null) {
					getImageToView(data);
				}
				break;
			default:
				Toast.makeText(ArbitrationCentreActivity.this, "出错拉", 1000).show();
				break;
			}
		}
	}

	/**
	 * The crop activity returns the bitmap in the "data" extra because "return-data" is set. The
	 * bitmap is written to `IMAGE_UPLOAD_FACE`, and the upload starts only if that write reports
	 * success.
	 */
	@SuppressWarnings("deprecation")
	private void getImageToView(Intent data) {
		Bundle extras = data.getExtras();
		String filePath = file + IMAGE_UPLOAD_FACE;
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			boolean isDone = BitmapUtil.saveBitmap2file(photo, filePath);
			if (isDone) {
				new BitmapDrawable(photo);
				updateImg(filePath);
			}
		}
	}

	/**
	 * Starts the crop activity for `uri` with a square 1:1 frame, a 320×320 output and the bitmap
	 * returned in the result extras. The result comes back as `RESULT_REQUEST_CODE`.
	 */
	public void startPhotoZoom(Uri uri, Uri newuri) {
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

	// Joins the uploaded image paths with "|"
	private String strAnswer() {
		String answer = "";
		// An empty list yields "". For example, ["a.jpg", "b.jpg"] prints as "[a.jpg, b.jpg]", the
		// commas become "|" and the brackets are removed, giving "a.jpg| b.jpg". The space that
		// `List.toString` adds after each comma is kept.
		if (imgList.size() > 0) {
			answer = imgList.toString().replaceAll("\\,", "|")
					.replaceAll("\\[", "").replaceAll("\\]", "")
					.replaceAll(",", "|");
		}

		return answer;
	}

	/**
	 * Uploads the file at path `file` as the multipart part "file". On status 0 the returned path
	 * is added to `imgList` only if it contains "jpg", and a new adapter is set so the gallery
	 * shows the added image. Status 4 and 9 show toasts, and any other status is silent.
	 */
	private void updateImg(String file) {
		if (!NetSattusUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, "网络开小差了", 5000).show();
		} else {
			MultipartRequest multipartRequest = new MultipartRequest(
					"http://app.service.example/v1/member/UploadRewardFile?type=pic",
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							ToastUtils.DiyToast(ArbitrationCentreActivity.this,
									"服务器异常！");
						}
					}, new Response.Listener<String>() {
						@Override
						public void onResponse(String str) {
							String status = "";
							try {
								JSONObject jsonObject = new JSONObject(str);
								String data = jsonObject.optString("data");
								status = jsonObject.optString("status");
								// If the JSON cannot be parsed, `img` keeps its previous value and
								// `status` stays empty, so none of the branches below run.
								img = data;
							} catch (JSONException e) {
								e.printStackTrace();
							}
							if (status.equals("0")) {
								if (img.contains("jpg")) {

									imgList.add(img);
									selling_skills_myGallery
											.setAdapter(new SkillsImageAdapter(
													ArbitrationCentreActivity.this,
													imgList));
								}
							} else if (status.equals("4")) {
								ToastUtils.DiyToast(
										ArbitrationCentreActivity.this
												.getApplicationContext(),
										"无数据源！");
							} else if (status.equals("9")) {
								ToastUtils.DiyToast(
										ArbitrationCentreActivity.this
												.getApplicationContext(),
										"上传失败！");
							}
						}
					}, new File(file), "file");
			VolleyNet.mQueue.add(multipartRequest);
		}
	}

}
