/*
 * Runs the profile form shown after login. It collects a nickname, a birthday, a province and
 * city, an avatar and, for female accounts only, a WeChat id, then posts them to the server. The
 * avatar goes through several steps in order: a popup offers camera or gallery, the chosen image
 * is sent to the system crop screen, and the cropped bitmap is saved to external storage and
 * uploaded as multipart. Only a successful avatar upload sets logourl, and updateData refuses to
 * send the profile until it is set. A successful profile post opens HomeIndexActivity and finishes
 * this screen.
 */
package com.zalvaria.cc.Login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.beans.CityList;
import com.zalvaria.cc.beans.DataList;
import com.zalvaria.cc.circularyImage.CircularImage;
import com.zalvaria.cc.finals.HttpFinals;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.home.HomeIndexActivity;
import com.zalvaria.cc.newWheel.ChangeAddressDialog;
import com.zalvaria.cc.pickerView.TimePickerView;
import com.zalvaria.cc.utils.MultipartRequest;
import com.zalvaria.cc.utils.SetHeadTools;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;
import com.zalvaria.cc.view.BitmapUtil;
import com.zalvaria.cc.view.UpdatePhotosPopWindow;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the birthday row, city row, OK button and avatar. The fields
 * province_id, city_id and logourl carry the results of the dialogs and of the upload into
 * updateData.
 */
public class FirstActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes let onActivityResult tell the three results apart: 0 is a gallery pick, 1 is a
     * camera capture and 2 is the crop result.
     */
    private final static int IMAGE_REQUEST_CODE = 0;
    private final static int CAMERA_REQUEST_CODE = 1;
    private final static int RESULT_REQUEST_CODE = 2;
    // 拍照保存的文件名
    private final static String IMAGE_FILE_NAME = "faceImage.jpg";
    // 剪切上传的头像
    private static final String IMAGE_UPLOAD_FACE = "touxiang.jpg";
    private Button first_bt_ok;
    private DisplayMetrics dm;
    private CircularImage first_iv_logo;
    private EditText first_et_nickName, first_et_WeiChat;
    private TextView first_et_birthday;
    private RelativeLayout first_rel_nickWeiChat, first_rel_birthday, first_rel_city;
    private TextView first_et_city;
    private TimePickerView pvTime;
    List<DataList> lspo = new ArrayList<DataList>();

    private PopupWindow popUpWin;
    private PopupWindow PwpwBirthday, PwpwIncome, PwpwWeight, PwpwCity, PwpwMeasurements, popWindow;
    private CityList cityList;
    /**
     * Both ids stay empty until the address dialog reports a choice, and updateData blocks
     * submission while either one is empty.
     */
    private String province_id = "";
    private String city_id = "";
    WindowManager.LayoutParams lp;
    Window window;
    int width;
    String file;
    private String birthday = "";
    private String money = "";
    /**
     * Set to true only when the avatar upload replies with status "0", and never reset afterwards.
     * It is the last check updateData makes before sending.
     */
    private boolean logourl = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        setImmerseLayout(findViewById(R.id.common_back));
        initBackButton();
        setTitleBar("填写资料");
        setHideCenterBtn();
        setHideRightBtn();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            file = "/data/data/com.zalvaria.cc/files";
        } else {
            file = HttpFinals.urlTag;
        }
        initVIew();
        // The save control in the title bar runs the same validation and request as the OK button.
        durian_back_lin_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                updateData();
            }
        });

    }

    /**
     * 隐藏键盘辅助
     */
    private void hintKbOne() {
        // Toggles the soft keyboard, but only while the input method is active. It runs before
        // each picker, dialog or popup opens.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initVIew() {
        first_rel_nickWeiChat = (RelativeLayout) findViewById(R.id.first_rel_nickWeiChat);
        first_et_WeiChat = (EditText) findViewById(R.id.first_et_WeiChat);
        first_iv_logo = (CircularImage) findViewById(R.id.first_iv_logo);
        first_et_nickName = (EditText) findViewById(R.id.first_et_nickName);
        first_bt_ok = (Button) findViewById(R.id.first_bt_ok);
        first_et_birthday = (TextView) findViewById(R.id.first_et_birthday);
        first_et_city = (TextView) findViewById(R.id.first_et_city);
        first_rel_birthday = (RelativeLayout) findViewById(R.id.first_rel_birthday);
        first_rel_city = (RelativeLayout) findViewById(R.id.first_rel_city);
        durian_back_lin_save = (LinearLayout) findViewById(R.id.durian_back_lin_save);
        // Ripple drawables need API 21, so older devices get a selector background instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            durian_back_lin_save.setBackgroundResource(R.drawable.ripple_bg);
        } else {
            durian_back_lin_save.setBackgroundResource(R.drawable.others_button_down_selector);
        }
        // The WeChat row is visible only for female accounts. This matches the extra WeChat check
        // in updateData.
        if (MyApplication.loginReturn.getSex().equals("female")) {
            first_rel_nickWeiChat.setVisibility(View.VISIBLE);
        } else {
            first_rel_nickWeiChat.setVisibility(View.GONE);
        }
        first_rel_birthday.setOnClickListener(this);
        first_rel_city.setOnClickListener(this);
        first_bt_ok.setOnClickListener(this);
        first_iv_logo.setOnClickListener(this);
    }

    /**
     * Formats a date as yyyy-MM-dd, so the fifth of March 1990 becomes "1990-03-05". That exact
     * text is what updateData sends as the birthday.
     */
    public static String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    public void onClick(View v) {
        switch(v.getId()){
            // The first tap on this row only builds the picker and replaces the row's listener
            // with one that shows it. Later taps go straight to pvTime.show() and no longer reach
            // this case.
            case R.id.first_rel_birthday://生日
                 hintKbOne();
                pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
                Calendar calendar = Calendar.getInstance();
                // If the current year is Y, the year wheel covers Y-50 through Y and starts at
                // today.
                pvTime.setRange(calendar.get(Calendar.YEAR) - 50, calendar.get(Calendar.YEAR));
                pvTime.setTime(new Date());
                pvTime.setCyclic(false);
                pvTime.setCancelable(true);
               //设置时间监听
                pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        hintKbOne();
                        first_et_birthday.setText(getTime(date));
                        pvTime.dismiss();
                    }
                });
                first_rel_birthday.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hintKbOne();
                        pvTime.show();
                    }
                });
                break;
            case R.id.first_rel_city:
                hintKbOne();
                // The dialog opens preset to a default province and city. On confirm, the names go
                // into the text view and the province and city ids go into the fields; the area
                // name and its id are ignored.
                final ChangeAddressDialog mChangeAddressDialog=new ChangeAddressDialog(this, false);
                mChangeAddressDialog.setAddress("上海", "上海");
                mChangeAddressDialog.show();
                mChangeAddressDialog.setAddresskListener(new ChangeAddressDialog.OnAddressCListener() {
                    @Override
                    public void onClick(String province, String city, String area, String prid, String ciid, String coid) {
                        first_et_city.setText(province + " " + city);
                        province_id = prid;
                        city_id = ciid;
                    }
                });
                break;
            case R.id.first_iv_logo://头像
                hintKbOne();
                //点击修改头像
                UpdatePhotosPopWindow updatePhotosPopWindow =new UpdatePhotosPopWindow(this,new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // When storage is present, the camera is told to write the full image to
                        // IMAGE_FILE_NAME on external storage. The CAMERA_REQUEST_CODE branch of
                        // onActivityResult reads that same path back.
                        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // 判断存储卡是否可以用，可用进行存储
                        if (SetHeadTools.hasSdcard()) {
                            String path = Environment.getExternalStorageDirectory() + "/" + IMAGE_FILE_NAME;
                            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
                        }

                        startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        Intent intentFromGallery = null;
                        // Before KitKat the gallery is opened with GET_CONTENT filtered to images,
                        // and from KitKat on with PICK on external images. Either way the chosen
                        // image comes back as data.getData().
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                            intentFromGallery = new Intent(Intent.ACTION_GET_CONTENT); // 启动系统相册
                            intentFromGallery.setType("image/*"); // 设置文件类型
                        } else {
                            intentFromGallery = new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        }

                        startActivityForResult(intentFromGallery,
                                IMAGE_REQUEST_CODE);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                    }
                }, null, null, null, null);
                updatePhotosPopWindow.showPopupWindow(this,first_iv_logo);
            break;
            case R.id.first_bt_ok:
                updateData();
                break;
        }


    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 上传个人信息
     */
    private void updateData() {
        // Checks run in this order: nickname, birthday, city, WeChat (female only), then avatar.
        // The first failure shows a toast and returns before any network call is made.
        final String nickName = first_et_nickName.getText().toString();
        if (nickName.equals("")) {
            ToastUtils.DiyToast(getApplicationContext(), "昵称不能为空！");
            return;
        }
        if (first_et_birthday.getText().toString().equals("")) {
            ToastUtils.DiyToast(getApplicationContext(), "生日不能为空！");
            return;
        }
        if (city_id.equals("") || province_id.equals("")) {
            ToastUtils.DiyToast(getApplicationContext(), "城市不能为空！");
            return;
        }
        if (MyApplication.loginReturn.getSex().equals("female")) {//女性
            String weChat = "";
            // The space-stripped value is used only for this emptiness check. getParams reads the
            // field again when it builds the request.
            if (first_et_WeiChat.getText().toString().contains(" ")) {
                weChat = first_et_WeiChat.getText().toString().replaceAll(" ", "");
            } else {
                weChat = first_et_WeiChat.getText().toString();
            }
            if (weChat.equals("")) {
                ToastUtils.DiyToast(getApplicationContext(), "微信账号不能为空！");
                return;
            }
        }
        if (!logourl) {
            ToastUtils.DiyToast(getApplicationContext(), "头像不能为空！");
            return;
        }

        // The progress dialog is dismissed in both the success listener and the error listener.
        ShowProressDialog();
        String url = "http://app.service.example/v3/member/basesetting.html";
        VolleyNet.Http_net(getApplicationContext());
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        DissMissProressDialog();
                        // status stays null if the body is not valid JSON. That case falls through
                        // to the failure toast, as does any status other than "0".
                        String status = null;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            status = jsonObject.optString("status");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if ("0".equals(status)) {
                            ToastUtils.DiyToast(getApplicationContext(), "操作成功！");
                            Intent intent = new Intent(getApplicationContext(), HomeIndexActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtils.DiyToast(getApplicationContext(), "操作失败！");
                        }
                    }
                }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError arg0) {
                DissMissProressDialog();
                ToastUtils.DiyToast(getApplicationContext(), "服务器异常！");
            }
        }) {
            // Volley calls this when it builds the form body, so the birthday and WeChat fields
            // are read at send time. Height and weight are always sent as "0" and salary as an
            // empty string.
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("nickname", nickName);
                params.put("birthday", first_et_birthday.getText().toString());
                params.put("height", "0");
                params.put("weight", "0");
                params.put("province", province_id );
                params.put("city", city_id);
                params.put("weixin", first_et_WeiChat.getText().toString());
                Log.e("FFFFFFFFFFFFFFFFFFFF", params.toString());
                params.put("salary", "");
                return params;
            }
        };
        // The timeout is 500000 ms with one retry, and the backoff multiplier of 1.0 gives the
        // retry the same timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        VolleyNet.mQueue.add(request);
    }

    /**
     * 裁剪图片
     */
    public void startPhotoZoom(Uri uri, Uri Newuri) {
        // Asks the system crop activity for a square 320×320 result. Because return-data is true,
        // the bitmap comes back in the "data" extra that getImageToView reads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪切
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
     * Every successful step starts the next one: a gallery pick or camera capture leads to the
     * crop screen, and the crop result leads to save, display and upload.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 定义一个文件用于存放裁剪之后的图片
        File newfile = new File(Environment.getExternalStorageDirectory() + "/"
                + IMAGE_UPLOAD_FACE);

        Uri newuri = Uri.fromFile(newfile);

        // Cancelling any step, whether capture, pick or crop, ends the flow here with no toast.
        if (resultCode == RESULT_CANCELED) {
            return;
        }

        switch (requestCode) {
            // 如果是直接从相册获取
            case IMAGE_REQUEST_CODE:
                // data.getData() holds the URI of the picked image, which is passed straight to
                // the cropper.
                startPhotoZoom(data.getData(), newuri);
                break;
            // 拍照获取
            case CAMERA_REQUEST_CODE:
                // The image is read back from the file the camera intent was told to write,
                // because no URI is taken from data in this branch.
                if (SetHeadTools.hasSdcard()) {
                    File tempFile = new File(
                            Environment.getExternalStorageDirectory() + "/"
                                    + IMAGE_FILE_NAME);
                    startPhotoZoom(Uri.fromFile(tempFile), newuri);
                } else {
                    Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG)
                            .show();
                }

                break;
            // 取得裁剪后的图片
            case RESULT_REQUEST_CODE:
                // The crop screen may return no intent, in which case the avatar is left
                // unchanged.
                if (data != null) {
                    getImageToView(data);
                }
                break;
            default:
                // 出错拉
                Toast.makeText(this, "出错拉", Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * 保存并显示裁剪后的头像，然后上传
     */
    private void getImageToView(Intent data) {
        // The cropped bitmap is written to IMAGE_UPLOAD_FACE on external storage. Only if that
        // write succeeds is the bitmap shown and the same file uploaded.
        Bundle extras = data.getExtras();
        String imgUrl = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + IMAGE_UPLOAD_FACE;
        if (extras != null) {
            Bitmap photo = (Bitmap) extras.getParcelable("data");
            boolean isDone = BitmapUtil.saveBitmap2file(photo, imgUrl);
            if (isDone) {
                Drawable drawable = new BitmapDrawable(photo);
                first_iv_logo.setImageDrawable(drawable);
                // The upload URL is fixed, with face=m in its query string.
                String url = "http://app.service.example/v3/member/settingAvatar.html?face=m";
                updateImg(imgUrl, url);
            }
        }
    }

    /**
     * 上传头像
     */
    private void updateImg(String imgUrl, String url) {
        // Sends the file as the multipart part named "face". Status "0" unlocks profile
        // submission, "4" and "9" show specific toasts, and any other status, including an
        // unparsable reply, changes nothing silently.
        ShowProressDialog();
        MultipartRequest multipartRequest = new MultipartRequest(url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DissMissProressDialog();
                ToastUtils.DiyToast(FirstActivity.this, "服务器异常！");
            }
        }, new Response.Listener<String>() {
            @Override
            public void onResponse(String arg0) {
                String status = null;
                DissMissProressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(arg0);
                    status = jsonObject.optString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("0".equals(status)) {//操作成功
                    // Only this branch lets updateData get past its avatar check.
                    logourl = true;
                } else if ("4".equals(status)) {//无数据源
                    ToastUtils.DiyToast(FirstActivity.this, "无数据源！");
                } else if ("9".equals(status)) {//上传失败
                    ToastUtils.DiyToast(FirstActivity.this, "上传失败！");
                }
            }
        }, new File(imgUrl), "face");
        VolleyNet.mQueue.add(multipartRequest);


    }

    @Override
    public void onResume() {
        super.onResume();
        // Records an analytics event on every resume. onPageStart and onPageEnd are paired by the
        // page name "FirstActivity" across onResume and onPause.
        MobclickAgent.onEvent(this, "user_edit_date");
        MobclickAgent.onPageStart("FirstActivity");
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        // Ends the page session that onResume opened, so time on this screen is measured between
        // resume and pause.
        MobclickAgent.onPageEnd("FirstActivity");
        MobclickAgent.onPause(this);
    }


}
