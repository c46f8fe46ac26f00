/*
 * Lists the logged-in member's private photos and lets the user add a new one from the camera or
 * the album. initData fetches member info with Volley, shows the photo count, and switches between
 * a grid and an empty view. The add button opens a popup whose choices start a chain of activity
 * results: a picked or captured image is sent to the system crop action, and the cropped bitmap is
 * saved to external storage and uploaded as a multipart request. A successful upload calls
 * initData again. The isLoading flag, shared by pull-to-refresh and the upload callback, decides
 * whether initData shows and dismisses the progress dialog.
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
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.adapter.PrivatePhotoListAdapter;
import com.zalvaria.cc.beans.UserIndfo.userInfoData;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.MultipartRequest;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.SetHeadTools;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;
import com.zalvaria.cc.view.BitmapUtil;
import com.zalvaria.cc.view.UpdatePhotosPopWindow;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 名字：私密照片列表页
 */
public class PrivatePhotosActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Keeps a reference to the activity for Toasts raised inside anonymous callbacks.
     */
    private Activity mContext = this;
    //照片数量
    private TextView photo_sums;
    //下拉刷新
    private SwipeRefreshLayout Photos_swipe_layout;
    //GridView
    private GridView Photos_GridViewlist;
    private PrivatePhotoListAdapter privatePhotoListAdapter;
    private LinearLayout ta2me_no;
    //添加照片按钮
    private Button Photos_btAdd;
    //bean
    private userInfoData userInfo;

    /**
     * The cropped bitmap is written to this file in the external storage root and uploaded from
     * the same path.
     */
    private static final String IMAGE_UPLOAD_FACE = "touxiang.jpg";//跟换头像相册上传名字
    /* 请求识别码 */
    private static final int CAMERA_REQUEST_CODE = 1;      //相机拍
    /**
     * The three request codes let onActivityResult tell album, camera and crop results apart.
     */
    private static final int IMAGE_REQUEST_CODE = 0;       //相册选取
    private static final int RESULT_REQUEST_CODE = 2;      //裁剪图片
    /**
     * The camera writes its full image here through EXTRA_OUTPUT, and the camera branch of
     * onActivityResult reads the same path back.
     */
    private static final String IMAGE_FILE_NAME = "uploadimg.jpg";     //会员中心上传图片的名字

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause for the page to be
        // paired.
        MobclickAgent.onPageStart("PrivatePhotosActivity");
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PrivatePhotosActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_publicphotos_list);
        setImmerseLayout(findViewById(R.id.common_back));
        initBackButton();
        setTitleBar("私密照片");
        setHideCenterBtn();
        setHideRightBtn();
        setHideSaveBtn();
        initView();
        initData();
        Photos_btAdd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // 实例化SelectPicPopupWindow
                UpdatePhotosPopWindow menuWindow = new UpdatePhotosPopWindow(PrivatePhotosActivity.this, new View.OnClickListener() {
                    public void onClick(View v) {
                        // 拍照上传
                        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // 判断存储卡是否可用，存储照片文件
                        if (SetHeadTools.hasSdcard()) {
                            // An output file is given only when the card is present; otherwise the
                            // result branch shows a Toast instead of cropping.
                            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME)));
                        }
                        startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
                    }
                }, new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent getAlbum;
                        // Below API 19, ACTION_GET_CONTENT with an image type is used; from 19 on,
                        // ACTION_PICK on the external images collection.
                        if (Build.VERSION.SDK_INT < 19) {
                            getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
                            getAlbum.setType("image/*");
                        } else {
                            getAlbum = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        }
                        startActivityForResult(getAlbum, IMAGE_REQUEST_CODE);
                    }
                }, new View.OnClickListener() {
                    public void onClick(View v) {

                    }
                }, null, null, null, null);
                // 显示窗口
                menuWindow.showPopupWindow(PrivatePhotosActivity.this, Photos_btAdd);
            }

        });
    }

    /**
     * Only ever set to true in this class, so after the first refresh or successful upload
     * initData never shows the progress dialog again.
     */
    private boolean isLoading = false;

    @Override
    public void onRefresh() {
        // Waits 1000 ms before reloading, and stops the spinner as soon as the request is queued
        // rather than when the response arrives.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                isLoading = true;
                initData();
                Photos_swipe_layout.setRefreshing(false);
            }
        }, 1000);
    }

    private void initView() {
        photo_sums = (TextView) findViewById(R.id.photo_sums);
        Photos_swipe_layout = (SwipeRefreshLayout) findViewById(R.id.Photos_swipe_layout);
        Photos_GridViewlist = (GridView) findViewById(R.id.Photos_GridViewlist);
        ta2me_no = (LinearLayout) findViewById(R.id.ta2me_no);
        Photos_btAdd = (Button) findViewById(R.id.Photos_btAdd);
        Photos_swipe_layout.setColorSchemeResources(R.color.title_and_nack_color);
        //绑定刷新事件
        Photos_swipe_layout.setOnRefreshListener(PrivatePhotosActivity.this);
    }

    private void initData() {
        // When offline, only a Toast is shown: no request is made and no dialog is opened.
        if (!NetSattusUtils.isNetworkAvailable(PrivatePhotosActivity.this)) {
            Toast.makeText(PrivatePhotosActivity.this, "网络开小差了", Toast.LENGTH_SHORT).show();
        } else {
            if (!isLoading) {
                ShowProressDialog();
            }
            // Requires MyApplication.loginReturn to hold the logged-in user, whose id selects the
            // member.
            String url = "http://api.photoapp.example/v3/member/memberinfo.html?uid=" + MyApplication.loginReturn.getUserid();
            VolleyNet.Http_net(getApplicationContext());
            StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Gson gson = new Gson();
                    if (response != null) {
                        // Status "0" is the only case that updates the views; any other status
                        // leaves the grid as it was but still dismisses the dialog.
                        userInfo = gson.fromJson(response, userInfoData.class);
                        String status = userInfo.getStatus();
                        if (status.equals("0")) {
                            // For example, with three private photos the label reads "私密照片3张", the
                            // grid gets a new adapter and the empty view is hidden; with none, the
                            // empty view shows and the swipe layout is hidden.
                            photo_sums.setText("私密照片" + userInfo.getData().getPriPhotos().size() + "张");
                            if (userInfo.getData().getPriPhotos().size() > 0) {
                                privatePhotoListAdapter = new PrivatePhotoListAdapter(PrivatePhotosActivity.this, userInfo);
                                Photos_GridViewlist.setAdapter(privatePhotoListAdapter);
                                ta2me_no.setVisibility(View.GONE);
                                Photos_swipe_layout.setVisibility(View.VISIBLE);
                            } else if (userInfo.getData().getPriPhotos().size() <= 0) {
                                ta2me_no.setVisibility(View.VISIBLE);
                                Photos_swipe_layout.setVisibility(View.GONE);
                            }
                        }
                        if (!isLoading) {
                            DissMissProressDialog();
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (!isLoading) {
                        DissMissProressDialog();
                    }
                    ToastUtils.DiyToast(getApplicationContext(), "网络异常！");
                }
            });
            // Volley's DefaultRetryPolicy takes the timeout in milliseconds, the number of retries
            // (one here) and a backoff multiplier of 1.0.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
            VolleyNet.mQueue.add(stringRequest);
        }
    }

    /**
     * Opens the crop action at a 1:1 aspect ratio with 320 by 320 output; return-data asks for the
     * cropped bitmap to come back in the result extras as "data".
     */
    public void startPhotoZoom(Uri uri, Uri newuri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");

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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        File newfile = new File(Environment.getExternalStorageDirectory() + "/" + IMAGE_UPLOAD_FACE);
        Uri newuri = Uri.fromFile(newfile);
        Activity mContext = this.mContext;
        // Returning on cancel keeps a null data intent away from the album branch, which reads
        // data.getData().
        if (resultCode == RESULT_CANCELED) {
            return;// 响应返回键
        }
        switch (requestCode) {
            case IMAGE_REQUEST_CODE:
                startPhotoZoom(data.getData(), newuri);
                break;
            case CAMERA_REQUEST_CODE:// 当选择拍照时调用
                if (SetHeadTools.hasSdcard()) {
                    // Reads the file the camera was told to write in the capture intent, then
                    // sends it to cropping.
                    File tempFile = new File(Environment.getExternalStorageDirectory() + "/" + IMAGE_FILE_NAME);
                    startPhotoZoom(Uri.fromFile(tempFile), newuri);
                } else {
                    Toast.makeText(mContext, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
                }
                break;
            case RESULT_REQUEST_CODE:
                // The crop result is used only when an intent came back, since the bitmap is taken
                // from its extras.
                if (data != null) {
                    getImageToView(data);
                }
                break;
            default:
                // Any other request code only shows an error Toast.
                Toast.makeText(mContext, "出错拉", Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * 保存裁剪之后的图片数据
     */
    private void getImageToView(Intent picdata) {
        Bundle extras = picdata.getExtras();
        String filesPic = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + IMAGE_UPLOAD_FACE;
        Bitmap photo;
        if (extras != null) {
            // The bitmap comes from the "data" extra, which the crop returns because return-data
            // was set to true.
            photo = extras.getParcelable("data");
            //上传头像时用
            boolean isDone = BitmapUtil.saveBitmap2file(photo, filesPic);
            if (isDone) {
                new BitmapDrawable(photo);
                String updateimgs = "http://api.photoapp.example/v3/member/uploadpic.html?secret=y";
                // Type "1" marks the upload as a head picture in updateImg's success branch.
                updateImg(filesPic, updateimgs, "1");
            }
        }
    }

    private void updateImg(String path, String url, final String type) {
        // This dialog is always shown, whatever isLoading holds, and both callbacks dismiss it.
        ShowProressDialog();
        // The request gets the URL, the error and success listeners, the saved file and the name
        // "face".
        MultipartRequest multipartRequest = new MultipartRequest(url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DissMissProressDialog();
                ToastUtils.DiyToast(mContext, "服务器异常！");
            }
        }, new Response.Listener<String>() {

            public void onResponse(String response) {
                DissMissProressDialog();
                //解析json数据
                JSONObject jsonObject = null;
                String sta = null;
                // If the body is not JSON, sta stays null, so none of the status branches below
                // run and no message is shown.
                try {
                    jsonObject = new JSONObject(response);
                    sta = jsonObject.optString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // On status "0", isLoading is set so the reload does not open a second dialog;
                // statuses "4" and "9" show messages, and any other status is ignored.
                if ("0".equals(sta)) {
                    isLoading = true;
                    if (type.equals("1")) {//是头像
                        jsonObject.optJSONObject("msg").optString("pic");
                    }
                    isLoading = true;
                    initData();
                } else if ("4".equals(sta)) {
                    ToastUtils.DiyToast(mContext, "无数据源！");
                } else if ("9".equals(sta)) {
                    ToastUtils.DiyToast(mContext, "上传失败！");
                }
            }

        }, new File(path), "face");
        // The multipart request goes on the same shared VolleyNet queue as the list request.
        VolleyNet.mQueue.add(multipartRequest);
    }
}
