/*
 * Lets a user record a video, upload it, and then publish it with a text post. onClick starts
 * camera capture. onActivityResult reads the recorded file's path from the returned content URI,
 * shows a thumbnail, and uploads the file on a worker thread, storing the server reply in video.
 * That thread reports back through the handlerl Handler, which enables the publish button only
 * when the reply contains "mp4". Publishing then posts the text with the stored reply, and
 * handlerl shows the outcome.
 */
package com.zalvaria.cc.Dynamic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.MediaStore.Video.Thumbnails;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.PublicActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.HttpUtil;
import com.zalvaria.cc.utils.LoadingDialog;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.UserDefinedDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UploadVideoActivity extends PublicActivity implements
		OnClickListener {
	private EditText upload_img_et_ext; // 输入的文字信息
	private ImageView top_iv_return;
	private ImageView top_iv_right;
	private ImageView imageView;
	private TextView upload_img_tx_textNums; // 允许输入的文字数量
	private TextView upload_img_tx_imgNums; // 允许上传的图片数量
	private TextView toptitle_name1;
	private TextView top_tv_right;
	private GridView upload_img_grv_imgList;
	private Button btns;
	private LinearLayout top_right_bton;
	private LinearLayout top_Left_bton;
	/**
	 * Path of the last recorded video. It stays empty until a capture returns, and the preview tap
	 * opens a player only once it is set.
	 */
	String filePath = "";
	/**
	 * Server reply from the video upload, sent as the resource field when publishing. It stays
	 * empty until an upload finishes.
	 */
	String video = "";
	LoadingDialog dialog;
	/**
	 * Request code that onActivityResult matches to recognise the capture result.
	 */
	private static final int VIDEO_CAPTURE = 0;
	private ImageView upload_video_iv_video1;
	private ImageView upload_video_iv_video;


	 @Override
	    public void onResume() {
	        super.onResume();
	        //统计页面
	        MobclickAgent.onPageStart("UploadVideoActivity");
	        MobclickAgent.onResume(this);
	    }
	    @Override
	    public void onPause() {
	        super.onPause();
	        //统计页面
	        MobclickAgent.onPageEnd("UploadVideoActivity");
	        MobclickAgent.onPause(this);
	    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dynamic_uploadvideo);
		dialog = new LoadingDialog(this);
		initView();
		// Publishing stays disabled until a video upload succeeds, which arrives as message 4.
		top_right_bton.setEnabled(false);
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
				// Shows the current length against 200; for example, 15 typed characters give
				// "15/200". The text length itself is not capped here.
				upload_img_tx_textNums.setText(s.length() + "/200");
			}
		});

	}
	

	private void initView() {
		upload_video_iv_video1 = (ImageView) findViewById(R.id.upload_video_iv_video1);
		upload_video_iv_video = (ImageView) findViewById(R.id.upload_video_iv_video);
		upload_img_et_ext = (EditText) findViewById(R.id.upload_video_et_ext);
		top_Left_bton = (LinearLayout) findViewById(R.id.top_Left_bton);
		top_right_bton = (LinearLayout) findViewById(R.id.top_right_bton);
		top_iv_right = (ImageView) findViewById(R.id.top_iv_right);
		top_iv_return = (ImageView) findViewById(R.id.top_iv_return);
		upload_img_tx_textNums = (TextView) findViewById(R.id.upload_video_tx_textNums);
		upload_img_tx_imgNums = (TextView) findViewById(R.id.upload_video_tx_imgNums);
		top_tv_right = (TextView) findViewById(R.id.top_tv_right);

		toptitle_name1 = (TextView) findViewById(R.id.toptitle_name1);
		toptitle_name1.setText("我的动态");
		top_tv_right.setText("发布");
		top_iv_return = (ImageView) findViewById(R.id.top_iv_return);
		top_Left_bton.setOnClickListener(this);
		top_right_bton.setOnClickListener(this);
		upload_video_iv_video.setOnClickListener(this);
		upload_video_iv_video1.setOnClickListener(this);

	}

	@SuppressLint("HandlerLeak")
	private Handler handlerl = new Handler() {
		public void handleMessage(Message msg) {
			// The loading dialog is dismissed for every message code, whichever request sent it.
			dialog.dismiss();
			switch (msg.what) {
			// Codes 4 and 5 come from the upload thread, and only 4 unlocks the publish button.
			case 4:
				ToastUtils.DiyToast(getApplicationContext(), "视频上传成功！");
				top_right_bton.setEnabled(true);
				break;
			case 5:
				ToastUtils.DiyToast(getApplicationContext(), "视频上传不能大于10M！");
				break;
			case 0:
				UserDefinedDialog userDefinedDialog = new UserDefinedDialog(
						UploadVideoActivity.this, msg.getData().getString(
								"error"), null, null);
				userDefinedDialog.show();
				break;
			// Code 2 is the one passed to HttpUtil.postgsonobj in initData. A successCode of "0"
			// counts as success, logs the analytics event and sets the flag in MyApplication.
			case 2:
				if (msg.getData().getString("successCode").equals("0")) {
					UserDefinedDialog userDefinedDialog1 = new UserDefinedDialog(
							UploadVideoActivity.this, "操作成功!", null, null);
					userDefinedDialog1.show();
					MobclickAgent.onEvent(UploadVideoActivity.this,"release_dynamic_video");	
					MyApplication.isDeatSuccess = true;
				}
				break;
			// For code 11 only a successCode other than "0" shows a dialog; a "0" shows nothing.
			case 11:
				if (!msg.getData().getString("successCode").equals("0")) {
					UserDefinedDialog userDefinedDialog1 = new UserDefinedDialog(
							UploadVideoActivity.this, "操作失败!", null, null);
					userDefinedDialog1.show();
				}
				break;

			}
		}

	};

	/**
	 * Sends the post. The text must be non-empty, and the resource field carries whatever the
	 * video upload returned.
	 */
	private void initData() {
		String content = upload_img_et_ext.getText().toString();
		if (content.equals("")) {
			UserDefinedDialog userDefinedDialog = new UserDefinedDialog(this,
					"动态内容不能为空！", null, null);
			userDefinedDialog.show();
		} else {
			dialog.show();
			String url = "http://app.example/v1/member/girldynamic.html";
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("resource", video));
			params.add(new BasicNameValuePair("contents", content));
			HttpUtil.postgsonobj(getApplicationContext(), url, handlerl, null,
					2, params);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.upload_video_iv_video:
			Intent intent2 = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
			// Quality extra 1 asks the camera app for high quality video.
			intent2.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			startActivityForResult(intent2, VIDEO_CAPTURE);
			break;
		case R.id.upload_video_iv_video1:
			// Nothing is played until a capture has set filePath.
			if(!filePath.equals("")){  
                Intent intents = new Intent(Intent.ACTION_VIEW);  
                intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
                intents.setDataAndType(Uri.fromFile(new File(filePath)), "video/*");  
                startActivity(intents);  
            }  
			break;
		case R.id.top_Left_bton:
			finish();
			break;
		case R.id.top_right_bton:
			initData();
			break;

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// super is only called when the result carries an Intent.
		if (data != null && !"".equals(data)) {
			if (resultCode == Activity.RESULT_OK && requestCode == VIDEO_CAPTURE) {
				Uri uri = data.getData();
				Cursor cursor = this.getContentResolver().query(uri, null,
						null, null, null);
				// Reads the first row for the returned URI. Its DATA column gives the file path
				// that both the thumbnail and the upload use.
				if (cursor != null && cursor.moveToNext()) {
					cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
					filePath = cursor
							.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
					upload_video_iv_video.setVisibility(View.GONE);
					upload_video_iv_video1.setImageBitmap(getBitmap(filePath));
					// Publishing waits for this video's upload (message 4 enables it again).
					top_right_bton.setEnabled(false);
					new Thread() {
						public void run() {
							// Gives the worker thread a Looper before HttpUtil.uploadImage runs on
							// it.
							Looper.prepare();
							String url = "http://app.example/v1/member/uploaddynamic.html?type=video";
							video = HttpUtil.uploadImage(UploadVideoActivity.this, url, filePath, "resource", "msg");
							// A reply containing "mp4" counts as a successful upload. Any other
							// reply, whatever the cause, is reported as message 5, the size-limit
							// notice.
							if(video.contains("mp4")){
								handlerl.sendEmptyMessage(4);
							}else{
								handlerl.sendEmptyMessage(5);
							}
						}
					}.start();

					cursor.close();
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}

	}

	/**
	 * Builds a MINI_KIND thumbnail from the video file. When the version check gives less than 8
	 * it returns null, and the preview image is then left empty.
	 */
	public Bitmap getBitmap(String imgPath) {
		// Thumbnail of the video at the given path
				
		if(getAndroidSDKVersion()>=8){
			return ThumbnailUtils.createVideoThumbnail(imgPath,
	                Thumbnails.MINI_KIND);
		}else{
			return null;
		}
	       
	}

	/**
	 * Parses Build.VERSION.SDK as an int; for example, "10" gives 10. An unparseable value gives
	 * -1, so getBitmap returns null.
	 */
	public int getAndroidSDKVersion() {
		int version = 0;
		try {
			version = Integer.valueOf(Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			System.out.println(e.toString());
			version = -1;
		}
		return version;
	}
}
