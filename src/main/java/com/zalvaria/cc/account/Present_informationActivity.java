/*
 * Collects the data for a withdrawal verification: real name, ID number, photos of both sides of
 * an ID card and a recorded video. Each photo or video is uploaded as soon as it is captured, and
 * the server path that comes back is kept in a field. initData then posts the text fields and
 * those stored paths in one form request. A photo goes from the popup to the camera or gallery,
 * then to the system crop screen, then to a local file, and then to the upload endpoint. The type
 * and isImg fields decide how each activity result is handled, and they are saved in instance
 * state.
 */
package com.zalvaria.cc.account;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.finals.HttpFinals;
import com.zalvaria.cc.utils.LoadingDialog;
import com.zalvaria.cc.utils.MultipartRequest;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.SetHeadTools;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;
import com.zalvaria.cc.view.BitmapUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screen extends BaseActivity, which supplies the title bar, back button and immersive layout
 * helpers that onCreate calls.
 */
public class Present_informationActivity extends BaseActivity {
	
	
	/*文本框*/
	private EditText prese_iv_et_RealName;//真实姓名
	private EditText prese_iv_et_cardNum;//身份证号码
	/**
	 * Shows a thumbnail of the recorded video once the server accepts the upload.
	 */
	private ImageView prese_iv_card_video;//视频
	private ImageView prese_iv_card_Counter;//身份证反面
	private ImageView prese_iv_card_prese;//身份证正面
	private Button prese_btok;//提交
	/*存储卡中图片文件名称 */
	private static final String IMAGE_FILE_NAME = "faceImage.jpg";
	/**
	 * Name of the file the cropped bitmap is saved to and uploaded from; the crop output URI in
	 * onActivityResult uses the same name.
	 */
	private static final String IMAGE_UPLOAD_FACE = "touxiang.jpg";
	static String regEx = "[\u4e00-\u9fa5]";
	/**
	 * Matches one character in the range U+4E00 to U+9FA5 of the CJK Unified Ideographs block. It
	 * is compiled once and shared by isContainsChinese.
	 */
	static Pattern pat = Pattern.compile(regEx);
    /*请求码*/
    private static final int VIDEO_CAPTURE = 0;//视频
	private static final int IMAGE_REQUEST_CODE = 0;//相册请求码
	private static final int CAMERA_REQUEST_CODE = 1;//新增相机拍摄照片
	/**
	 * Request code used for the crop screen, whose result carries the cropped bitmap.
	 */
	private static final int RESULT_REQUEST_CODE = 2;//结果加载请求吗
	/**
	 * Server path of the uploaded front ID photo; an empty string means nothing has been uploaded
	 * yet, and initData refuses to submit in that case.
	 */
	private String presepic = "";
	/**
	 * Server path of the uploaded back ID photo, kept by the same empty-means-missing rule as
	 * presepic.
	 */
	private String counterpic ="";
	String filePath = "";
	String video = "";
	/**
	 * Local file path of the recorded video, read from the media provider's "_data" column. It is
	 * set before the upload starts, so the response handler can build the thumbnail from it.
	 */
	private String filePathVideo = "";
	LoadingDialog dialog;

	/**
	 * Local path prefix from HttpFinals.urlTag. File names are appended to it directly, with no
	 * separator added.
	 */
	String file;


	/**
	 * Created on the first call to showPopupWindow and reused after that, so its click listeners
	 * are attached only once.
	 */
	private PopupWindow popWindow;
	private DisplayMetrics dm;
	WindowManager.LayoutParams lp;
	Window window;
	int width;
	
	/**
	 * An empty string sends activity results to the photo branch, and "22" sends them to the video
	 * branch. The click handlers set it just before starting the matching flow.
	 */
	private String isImg;
	
	/**
	 * "1" for the front of the ID card, "2" for the back; updateImg reads it to choose which path
	 * field and which image view get the upload result.
	 */
	private String type;


	@Override
	 public void onResume() {
	     super.onResume();
	     // Umeng page statistics; every onPageStart here is matched by onPageEnd in onPause.
	     MobclickAgent.onPageStart("Present_informationActivity"); //统计页面
	     MobclickAgent.onResume(this);          //统计时长
	 }
	public void onPause() {
	     super.onPause();
	     MobclickAgent.onPageEnd("Present_informationActivity");
	     MobclickAgent.onPause(this);
	 }
	
	 @Override
	 protected void onDestroy() {
		    super.onDestroy();
	 }

	 @Override
	 protected void onSaveInstanceState(Bundle outState) {
		    super.onSaveInstanceState(outState);
		    // Saved because the camera or crop activity may cause this one to be destroyed.
		    // Without these two values the returning result could not be routed or assigned to the
		    // right side of the card.
		    outState.putString("isImg", isImg);
		    outState.putString("type", type);
	 }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the routing state before any result arrives; on a fresh start both fields stay
		// null until a tap sets them.
		if (savedInstanceState != null) {
			isImg = savedInstanceState.getString("isImg");
			type = savedInstanceState.getString("type");
		}
		setContentView(R.layout.activity_present_information);
		dialog = new LoadingDialog(this);
		setImmerseLayout(findViewById(R.id.common_back));
		initBackButton();
		setTitleBar("提现资料");
		 setHideCenterBtn();
		 setHideRightBtn();  
		 setHideSaveBtn();
		 // Must run before the listeners below are attached, because it assigns the view fields
		 // they use.
		 initView();
		 
		//本地文件路径前缀
		 file = HttpFinals.urlTag;

		//点击事件
		prese_btok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				initData();//提交认证
			}
		});
		
		  prese_iv_card_prese.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					showPopupWindow(prese_iv_card_prese);
					// Setting type after the popup opens is fine, because the upload that reads it
					// only starts after the user picks a source and finishes cropping.
					type = "1";
					isImg ="";
					
				}
			});
		  
		  prese_iv_card_Counter.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// The front image view is passed as the anchor here as well. With
					// Gravity.CENTER the anchor only provides the window, so the popup appears in
					// the same place.
					showPopupWindow(prese_iv_card_prese);
					type = "2";
					isImg ="";
					
				}
			});
		    prese_iv_card_video.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Switches result handling to the video branch before the recorder starts.
					isImg = "22";
					//调用android的自动录像功能
					Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
					// A quality value of 1 asks the recorder for high quality.
					intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
					startActivityForResult(intent, VIDEO_CAPTURE);
				
				}
			});
			
		
	}
	/**
	 * Binds the layout's views to fields; the IDs must exist in activity_present_information.
	 */
	private void initView() {
		//文本框
		prese_iv_et_RealName = (EditText)findViewById(R.id.prese_iv_et_RealName);//真实姓名
		prese_iv_et_cardNum = (EditText)findViewById(R.id.prese_iv_et_cardNum);//身份证号码
		prese_iv_card_video = (ImageView)findViewById(R.id.prese_iv_card_video);//视频
		prese_iv_card_Counter = (ImageView)findViewById(R.id.prese_iv_card_Counter);//身份证反面
		prese_iv_card_prese = (ImageView)findViewById(R.id.prese_iv_card_prese);//身份证正面
		prese_btok = (Button)findViewById(R.id.prese_btok);//提交
	}
  
	         
	         /**
	          * 选择图片
	          */
	         private void showPopupWindow(View parent) {
	             //屏幕背景变暗
	             final WindowManager.LayoutParams lp = getWindow().getAttributes();

	             // The view is inflated and its listeners wired only once. Later calls just show
	             // the existing window again.
	             if (popWindow == null) {

	                 LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	                 View view = inflater.inflate(R.layout.popwindow_diy_dialog, null);

	                 LinearLayout dialog_Photos = (LinearLayout) view.findViewById(R.id.dialog_Photos);
	                 LinearLayout dialog_Photograph = (LinearLayout) view.findViewById(R.id.dialog_Photograph);
	                 LinearLayout dialog_Cancel = (LinearLayout) view.findViewById(R.id.dialog_Cancel);

	                 DisplayMetrics metric = new DisplayMetrics();
	                 getWindowManager().getDefaultDisplay().getMetrics(metric);
	                 width = metric.widthPixels;  // 屏幕宽度（像素）
	                 // The popup is 75% of the screen width; for example, a 1080-pixel-wide screen
	                 // gives an 810-pixel popup.
	                 popWindow = new PopupWindow(view, (int) (width * 0.75), ViewGroup.LayoutParams.WRAP_CONTENT);

	                 dialog_Cancel.setOnClickListener(new View.OnClickListener() {
	                     public void onClick(View arg0) {

	                         popWindow.dismiss();
	                         // Each dismiss path restores full opacity, undoing the 0.5 dim
	                         // applied when the popup is shown.
	                         lp.alpha = 1.0f;
	                         getWindow().setAttributes(lp);
	                     }
	                 });

	                 dialog_Photograph.setOnClickListener(new View.OnClickListener() {
	                     public void onClick(View arg0) {
	                         //拍照
	                         popWindow.dismiss();
	                         lp.alpha = 1.0f;
	                         getWindow().setAttributes(lp);
	                         Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	                         // 判断存储卡是否可用，存储照片文件
	                         if (SetHeadTools.hasSdcard()) {
	                        	 // Writes the camera image to file plus IMAGE_FILE_NAME, the path
	                        	 // that onActivityResult reads back before cropping. With no
	                        	 // storage card, no output file is given.
	                        	 String filePath = file+ IMAGE_FILE_NAME;
	                        	 intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filePath)));
	                         }
	                         startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
	                     }
	                 });

	                 dialog_Photos.setOnClickListener(new View.OnClickListener() {
	                     public void onClick(View arg0) {

	                         popWindow.dismiss();
	                         lp.alpha = 1.0f;
	                         getWindow().setAttributes(lp);

	                         Intent intent;
	                         // Below API 19 the gallery is opened with GET_CONTENT filtered to
	                         // images; from 19 on, ACTION_PICK on external image media is used.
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
	             // The popup is always shown centered in the window, whatever view is passed in.
	             popWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

	             //设置背景半透明
	             lp.alpha = 0.5f;
	             getWindow().setAttributes(lp);

	             //关闭事件
	             popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
	                 public void onDismiss() {
	                     lp.alpha = 1.0f;
	                     getWindow().setAttributes(lp);
	                 }
	             });
	         }
	         /**
	          * Photo results go through crop, then save, then upload. A gallery or camera result
	          * starts the crop, and the crop result carries the bitmap. Video results go straight
	          * to upload.
	          */
	         public void onActivityResult(int requestCode, int resultCode, Intent data) {
	        	
	             //首先定义头像本地文件
	             if(isImg.equals("")){
	             // Target URI for the crop output, built from the same name that getImageToView
	             // later saves to.
	             File newfile  = new File(file + IMAGE_UPLOAD_FACE);
	             Uri newuri = Uri.fromFile(newfile);
	            	 // A cancelled camera, gallery or crop screen ends the flow without any
	            	 // change.
	            	 if (resultCode != RESULT_CANCELED) {
	 	                 switch (requestCode) {
	 	                     case IMAGE_REQUEST_CODE:
	 	                         // The gallery result's data URI names the picked image and is
	 	                         // passed to the crop screen.
	 	                         startPhotoZoom(data.getData(), newuri);
	 	                         break;
	 	                     case CAMERA_REQUEST_CODE:
	 	                         // 判断存储卡是否可用，可用进行裁切没可用提示用户
	 	                         if (SetHeadTools.hasSdcard()) {
	 	                             //文件
	 	                             File tempFile = new File(file + IMAGE_FILE_NAME);
	 	                             // Crops the full-size photo the camera wrote to the path set
	 	                             // in showPopupWindow.
	 	                             startPhotoZoom(Uri.fromFile(tempFile), newuri);
	 	                         } else {
	 	                             Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
	 	                         }
	 	                         break;
	 	                     // Because startPhotoZoom asks for return-data, the cropped bitmap
	 	                     // arrives in the result extras.
	 	                     case RESULT_REQUEST_CODE:
	 	                         //有可能点击舍弃
	 	                         if (data != null) {
	 	                             //拿到图片设置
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
	             else{
	            	//视频回调
	 				if (isImg.equals("22")) {
	 					if (data != null && !"".equals(data)) {

	 						if (resultCode == RESULT_OK) {
	 							// Only a successful capture with request code 0 reaches the
	 							// upload; other results in video mode are ignored.
	 							if (requestCode == VIDEO_CAPTURE) {
	 								Uri uri = data.getData(); //视频信息的Uri
	 								ContentResolver cr = Present_informationActivity.this.getContentResolver();
	 								// Looks up the recorded video in the media provider to get its
	 								// file path from the "_data" column.
	 								Cursor cursor = cr.query(uri, null, null, null, null);
	 								if (cursor != null && cursor.moveToNext()) {
	 									int id = cursor.getInt(cursor.getColumnIndex("_id"));
	 									filePathVideo = cursor.getString(cursor.getColumnIndex("_data"));
	 									String url =  "https://app.service.example/v3/member/picvideo.html";
	 									dialog.show();								
	 									// Sends the video file as the multipart part "resFile".
	 									// The loading dialog is dismissed in both the error and
	 									// the success callback.
	 									MultipartRequest multipartRequest = new MultipartRequest(
	 											url,
	 											new Response.ErrorListener() {
	 												@Override
	 												public void onErrorResponse(VolleyError error) {
	 													dialog.dismiss();
	 													ToastUtils.DiyToast(Present_informationActivity.this, "服务器异常！");
	 												}
	 											},
	 											new Response.Listener<String>() {
	 												@Override
	 												public void onResponse(String s) {	
	 													dialog.dismiss();
	 													String path = null;
	 													String status = null;
	 													try {
	 														JSONObject jsonObject = new JSONObject(s);
	 														path = jsonObject.optString("data");
	 														status = jsonObject.optString("status");											
	 													} catch (JSONException e) {
	 														e.printStackTrace();
	 														// A response that is not valid JSON is treated as
	 														// status "-1", which shows the upload-failed toast.
	 														status = "-1";
	 													}
	 													
	 													// Status "0" means accepted, "4" means no file was
	 													// received, and "-1" comes from a parse failure
	 													// here. Other values show nothing.
	 													if(status.equals("0")){	
	 														// A success only counts if the returned path
	 														// contains "mp4". Only then are the thumbnail and
	 														// videoUrl set.
	 														if(path.contains("mp4")){
	 															prese_iv_card_video.setImageBitmap(getBitmap(filePathVideo));
	 															videoUrl = path;
	 															ToastUtils.DiyToast(Present_informationActivity.this.getApplicationContext(), "视频上传成功！");
	 														}else{			
	 															ToastUtils.DiyToast(Present_informationActivity.this.getApplicationContext(), "视频上传失败！");
	 														}
	 													}else if(status.equals("4")){			
	 														ToastUtils.DiyToast(Present_informationActivity.this.getApplicationContext(), "没有文件上传！");							
	 													}else if(status.equals("-1")){
	 														ToastUtils.DiyToast(Present_informationActivity.this.getApplicationContext(), "上传失败！");
	 													}
	 												}
	 											}, new File(filePathVideo), "resFile");
	 									VolleyNet.mQueue.add(multipartRequest);	 					
	 									// The cursor is closed after the upload is queued, and
	 									// only when it was opened and positioned.
	 									cursor.close();
	 								}
	 							}
	 						}
	 					} 

	 					}

	            }
	         }
	         
	         
	         /**
	          * 提交
	          */
	         private String videoUrl ="";
	         /**
	          * Checks run in order: network, CJK characters in the ID number, front photo, back
	          * photo, video, then empty name or ID. The first failing check shows its toast and
	          * stops the submission.
	          */
	         private void initData() {
				 if (!NetSattusUtils.isNetworkAvailable(this)) {
				 	Toast.makeText(this, "网络开小差了", 5000).show();
				 } else {
					final String cadeId = prese_iv_et_cardNum.getText().toString();
					final String relName = prese_iv_et_RealName.getText().toString();

					// For example, "abc中" fails this check, while "11010519491231002X" passes.
					if(isContainsChinese(cadeId)){//判断是否含有中文

						ToastUtils.DiyToast(getApplicationContext(), "身份证号码不能包含中文！");
					}else if(presepic.equals("")){
						ToastUtils.DiyToast(getApplicationContext(), "身份证正面照片不能为空！");
					}else if(counterpic.equals("")){
						ToastUtils.DiyToast(getApplicationContext(), "身份证反面照片不能为空！");
					}else if(videoUrl.equals("")){
						ToastUtils.DiyToast(getApplicationContext(), "视频验证不能为空！");
					}else{
							// Empty text is checked only after all uploads are present, so a user
							// missing both sees the upload message first.
							if(cadeId.equals("")||relName.equals("")){
								ToastUtils.DiyToast(getApplicationContext(), "身份证或姓名号码不能为空！");
							}else{
								dialog.show();
								VolleyNet.Http_net(getApplicationContext());
								StringRequest stringRequest = new StringRequest(Request.Method.POST,"https://app.service.example/v3/member/memberVerifi.html?method=edit",
										new Response.Listener<String>() {
											@Override
											public void onResponse(String s) {
												String status_br = null;

												dialog.dismiss();
												JSONObject jsonObject = null;
												try {
													jsonObject = new JSONObject(s);
													status_br = jsonObject.optString("status");
												} catch (JSONException e) {
													e.printStackTrace();
													// Unparseable responses become "-1", which shows the
													// failure toast.
													status_br = "-1";
												}

												if (status_br.equals("0")) {
													ToastUtils.DiyToast(getApplicationContext(), "提交成功！");

												   // Finishes the activity 2000 ms after success, so
												   // the success toast is seen before the screen
												   // closes.
												   Runnable runnable = new Runnable(){
												             @Override
												             public void run() {
												              finish();
												             }
												        };
												        Handler handler = new Handler();
												        handler.postDelayed(runnable, 2000);
												} else {

													ToastUtils.DiyToast(getApplicationContext(), "提交失败！");

												}
											}

										}, new Response.ErrorListener() {
									@Override
									public void onErrorResponse(VolleyError volleyError) {
										dialog.dismiss();

										ToastUtils.DiyToast(getApplicationContext(), "服务器异常！");

									}
								}) {
									@Override
									protected Map<String, String> getParams() throws AuthFailureError {
										Map<String, String> map = new HashMap<>();
										map.put("id_card_number", cadeId);
										map.put("realname", relName);
										map.put("identity_img1", presepic);
										map.put("identity_img2", counterpic);
										map.put("identity_video", videoUrl);
										return map;
									}
								};

								// 500,000 ms timeout per attempt, one retry, and a backoff
								// multiplier of 1.0, so the retry keeps the same timeout.
								stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
								VolleyNet.mQueue.add(stringRequest);
							}
					}
	        }
	         }

	/**
	  * 保存裁剪后的图片并上传
	  */
	 private void getImageToView(Intent data) {
	     // The crop screen returns the bitmap under the "data" extra because return-data was
	     // requested.
	     Bundle extras = data.getExtras();
	     //从新定义头像文件
        String filePath = file+IMAGE_UPLOAD_FACE;
	     if (extras != null) {
	         Bitmap photo = extras.getParcelable("data");
	         // The upload starts only if the bitmap was written to the local file, since updateImg
	         // sends that file.
	         boolean isDone = BitmapUtil.saveBitmap2file(photo, filePath);
	         if (isDone) {
	             new BitmapDrawable(photo);
	             updateImg(filePath);
	         }
	     }
	 }
	 
	 /**
	  * 判断输入的是否包含中文；                 
 
	  * @param str "判断字符"
	  * @return true 包含中文 false 不包含中文
	  */
	 public static boolean isContainsChinese(String str) {    
 		    
	     // Uses find rather than matches, so one matching character anywhere in the string is
	     // enough to return true.
	     Matcher m = pat.matcher(str);    
 		    
	     boolean flg = false;    
 		    
	     if (m.find()) {    
 		 	   
	         flg = true;    
 		    
	     }    
 		    
	     return flg;    
 		 
	 }    

	/**
	 * 更新照片
	 */
	 private void updateImg(String filePath) {
		        // Without a network connection, only a toast is shown and the photo is not
		        // uploaded.
		        if (!NetSattusUtils.isNetworkAvailable(this)) {
				 	Toast.makeText(this, "网络开小差了", 5000).show();
				 } else {
				String url =  "https://app.service.example/v3/member/picvideo.html";
				  // Uploads the saved crop as the multipart part "resFile". Unlike the video
				  // upload, no loading dialog is shown.
				  MultipartRequest multipartRequest = new MultipartRequest(
		        		 url,
		                  new Response.ErrorListener() {
		                      @Override
		                      public void onErrorResponse(VolleyError error) {
		                          ToastUtils.DiyToast(getApplicationContext(), "服务器异常！");
		                      }
		                  },
		                  new Response.Listener<String>() {
		                      @Override
		                      public void onResponse(String s) {		                    	  
		                    	  String imgUrl = null;
		                    	  String status = null;		                   
		                    	  try {
			                    	  JSONObject jsonObject = new JSONObject(s);	                    	
			                    	  imgUrl = jsonObject.optString("data");
			                    	  status = jsonObject.optString("status");						
								  } catch (JSONException e) {
									e.printStackTrace();
									status = "-1";
								  }
			                    	
		                    		  // A path is stored only when the status is "0" and the path
		                    		  // contains "jpg"; otherwise the previous value of presepic
		                    		  // or counterpic is kept.
		                    		  if(status.equals("0")){	
		                    			  if(imgUrl.contains("jpg")){		                    				
  											// type picks the side. If it is neither "1" nor "2",
  											// the returned path is dropped.
  											if(type.equals("1")){
  												presepic = imgUrl;
  												if(presepic.contains("jpg")){
  													// The relative path is joined to the image host and
  													// loaded into the front image view.
  													ImageLoader.getInstance().displayImage("https://img.service.example"+presepic, prese_iv_card_prese);
  												}
  											}else if(type.equals("2")){
  												counterpic = imgUrl;
  												if(counterpic.contains("jpg")){
  													// Same as the front side, but stored in counterpic
  													// and shown in the back image view.
  													ImageLoader.getInstance().displayImage("https://img.service.example"+counterpic, prese_iv_card_Counter);
  												}
  											}
		                    			  }
		                    		  }else if(status.equals("4")){
				            			   
				            			   ToastUtils.DiyToast(getApplicationContext(), "没有文件上传！");
				            			   
				            		   }else if(status.equals("-1")){
				            			   
				            			   ToastUtils.DiyToast(getApplicationContext(), "上传失败！");              			   
				            		   }
		                 
		                      }
		                  }, new File(filePath), "resFile");
				  VolleyNet.mQueue.add(multipartRequest);
		 }
	 }

	        /**
	         * 裁剪图片
	         */
	        public void startPhotoZoom(Uri uri, Uri newuri) {

	            // Opens the system crop screen on the chosen image.
	            Intent intent = new Intent("com.android.camera.action.CROP");
	            intent.setDataAndType(uri, "image/*");
	            // crop为true是设置在开启的intent中设置显示的view可以剪裁
	            intent.putExtra("crop", "true");

	            // aspectX aspectY 是宽高的比例
	            intent.putExtra("aspectX", 1);
	            intent.putExtra("aspectY", 1);

	            // outputX outputY 是裁剪图片宽高
	            intent.putExtra("outputX", 320);
	            intent.putExtra("outputY", 320);
	            // 设置是否返回数据
	            intent.putExtra("return-data", true);

	            // The result comes back with RESULT_REQUEST_CODE and is handled by getImageToView.
	            startActivityForResult(intent, RESULT_REQUEST_CODE);
	        }
	        
	    	/**
	    	 * 将视频地址转换为bitmap对象
	    	 */
	    	public Bitmap getBitmap(String imgPath) {
	    		// API 8 及以上支持
	    		Bitmap bitmap = null;
	    		// Returns null on versions below 8; createVideoThumbnail can also return null if
	    		// the file cannot be decoded.
	    		if (getAndroidSDKVersion() >= 8) {
		    	bitmap = ThumbnailUtils.createVideoThumbnail(imgPath,MediaStore.Video.Thumbnails.MINI_KIND);
		    	}
		    	return bitmap;
		   }
	   	/**
		    * 获取当前Android系统版本号：如果返回值 >= 8就说明版本支持
		    * @return int
		    */
		    public int getAndroidSDKVersion() {
		    	int version = -1;
		    	try {
		    	// Build.VERSION.SDK holds the API level as a string. If it does not parse, the
		    	// method returns -1, which makes getBitmap return null.
		    	version = Integer.valueOf(Build.VERSION.SDK);
		    	} catch (NumberFormatException e) {
		    	}
		    	return version;
		    }
	        }
