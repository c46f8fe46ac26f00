/*
 * Shows the signed-in member's detailed profile, lets the user edit it, and saves it back to the
 * server. onCreate binds the views in initView, then initData fetches the profile with Volley,
 * parses it with Gson into userInfoData and fills the views. Taps reach onClick, which opens
 * picker dialogs, the avatar photo popup or the Like, Hobby and Skill screens; their results come
 * back through onActivityResult. Saving runs UpdateData, which reads the views, falls back to
 * userInfoData for missing values, posts every field, broadcasts action on success and finishes
 * two seconds later. Because UpdateData and several taps read userInfoData, they rely on
 * initData's response having arrived first.
 */
package com.zalvaria.cc.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvaria.cc.PersonalDetails.Individual.HobbyActivity;
import com.zalvaria.cc.PersonalDetails.Individual.LikeActivity;
import com.zalvaria.cc.PersonalDetails.Individual.SkillActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.beans.UserIndfo.userInfoData;
import com.zalvaria.cc.circularyImage.CircularImage;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.newWheel.ChangeAddressDialog;
import com.zalvaria.cc.newWheel.SelectOptionsDialog;
import com.zalvaria.cc.pickerView.TimePickerView;
import com.zalvaria.cc.utils.MultipartRequest;
import com.zalvaria.cc.utils.NetSattusUtils;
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
 * 名称：   DetailedInformationActivity
 * 功能：   我的-详细信息
 */
public class DetailedInformationActivity extends BaseActivity implements View.OnClickListener {

    private CircularImage deta_iv_userImg;                                                                              //头像
    private EditText deta_tx_nickName, deta_tx_weChat, deta_tx_wx, deta_tx_company, deta_tx_job;                        //昵称、微信、微信2、公司、工作
    private TextView deta_tx_Id, deta_tx_birthday, deta_tx_height, deta_tx_weight;                                      //ID号、生日、身高、体重
    private TextView deta_tx_Constellation, deta_tx_Address, deta_tx_Like, deta_tx_Hobby, deta_tx_Goodskills;           //星座、地区、择偶条件、兴趣爱好、擅长技能
    private TextView deta_tx_Measurements, deta_tx_busts;                                                               //三围、罩杯
    private RelativeLayout deta_rel_userImg, deta_rel_weChat, deta_rel_wx, deta_rel_busts, deta_rel_Measurements;         //点击头像、点击微信、点击微信2、罩杯、三围
    private RelativeLayout deta_rel_nickName, deta_rel_Id, deta_rel_birthday, deta_rel_height, deta_rel_weight;          //点击昵称、点击ID、点击生日、身高、体重
    private RelativeLayout deta_rel_Constellation, deta_rel_Address, deta_rel_Like, deta_rel_Hobby, deta_rel_Goodskills; //点击：星座、地区、择偶条件、兴趣爱好、擅长技能
    private TimePickerView pvTime;                                                                                      //生日窗口

    /**
     * onActivityResult dispatches on the literal values 0, 1 and 2, which match these constants.
     * The Like, Hobby and Skill screens are also started with 0, but results carrying resultCode
     * 1099 are handled before the request code is checked.
     */
    private static final int IMAGE_REQUEST_CODE = 0, CAMERA_REQUEST_CODE = 1, RESULT_REQUEST_CODE = 2;                 //相册、拍照、裁剪请求码
    /**
     * Both files sit in the root of external storage. The camera writes the full photo to
     * IMAGE_FILE_NAME, and the cropped bitmap is saved to IMAGE_UPLOAD_FACE before it is uploaded.
     */
    private static final String IMAGE_FILE_NAME = "uploadimg.jpg", IMAGE_UPLOAD_FACE = "touxiang.jpg";                 //拍照图片文件名、上传头像文件名

    private String nickName, birthday, height, weight, constellation, add;                                              //昵称、生日、身高、体重、星座、住址
    /**
     * 修改地址
     */
    private String province_id = "", city_id = "";                                                                        //修改居住城市节点返回的id

    /**
     * Filled only by the measurements dialog and stays "" until then. The values sent on save come
     * from userInfoData, which the same dialog updates.
     */
    String bwh_bust = "" , bwh_waist = "", bwh_hips = "";             //修改三围节点返回的值

    private DisplayMetrics dm;
    WindowManager.LayoutParams lp;
    int width;
    /**
     * Reused by the Like, Hobby and Skill cases in onClick, each of which assigns a fresh Intent
     * before launching.
     */
    Intent intent;
    Window window;
    /**
     * Broadcast after a successful save with the extra "data" set to "true", so that other screens
     * can refresh.
     */
    public static final String action = "com.zalvaria.cc.broadcast.action";
    /**
     * The last profile that parsed successfully. It stays null until initData's response arrives,
     * the measurements dialog writes into it, and UpdateData reads its data for fallbacks and for
     * the bust, waist and hip parameters.
     */
    userInfoData userInfoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be inflated and bound in initView before initData runs, because initData's
        // response callback writes directly into those views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailed_information);
        setImmerseLayout(findViewById(R.id.common_back));
        initBackButton();
        setTitleBar("详细信息");
        setHideCenterBtn();
        setHideRightBtn();
        initView();
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Looks up every view and registers this activity as the click listener for the rows that open
     * pickers or sub-screens. The nickname, company, job and WeChat values are EditTexts edited in
     * place, so their rows get no listener.
     */
    private void initView()
    {
        deta_iv_userImg = (CircularImage) findViewById(R.id.deta_iv_userImg);
        deta_rel_userImg = (RelativeLayout) findViewById(R.id.deta_rel_userImg);
        deta_rel_weChat = (RelativeLayout) findViewById(R.id.deta_rel_weChat);            //微信
        deta_rel_wx = (RelativeLayout) findViewById(R.id.deta_rel_wx);
        deta_rel_Measurements = (RelativeLayout) findViewById(R.id.deta_rel_Measurements);//三围
        deta_rel_busts = (RelativeLayout) findViewById(R.id.deta_rel_busts);
        deta_tx_busts = (TextView) findViewById(R.id.deta_tx_busts);                        //罩杯
        deta_tx_Measurements = (TextView) findViewById(R.id.deta_tx_Measurements);          //三围
        deta_tx_wx = (EditText) findViewById(R.id.deta_tx_wx);                              //微信
        // The save button's tap reaches onClick and then UpdateData.
        durian_back_lin_save = (LinearLayout) findViewById(R.id.durian_back_lin_save);    //保存最后一个
        deta_tx_company = (EditText) findViewById(R.id.deta_tx_company);                    //公司
        deta_tx_job = (EditText) findViewById(R.id.deta_tx_job);                            //工作
        deta_tx_weChat = (EditText) findViewById(R.id.deta_tx_weChat);                      //微信
        deta_tx_nickName = (EditText) findViewById(R.id.deta_tx_nickName);                  //昵称
        deta_tx_Id = (TextView) findViewById(R.id.deta_tx_Id);                              //Id
        deta_tx_birthday = (TextView) findViewById(R.id.deta_tx_birthday);                  //生日
        deta_tx_height = (TextView) findViewById(R.id.deta_tx_height);                      //身高
        deta_tx_Constellation = (TextView) findViewById(R.id.deta_tx_Constellation);        //星座
        deta_tx_Address = (TextView) findViewById(R.id.deta_tx_Address);                    //地区
        deta_tx_Like = (TextView) findViewById(R.id.deta_tx_Like);                          //择偶条件
        deta_tx_Hobby = (TextView) findViewById(R.id.deta_tx_Hobby);                        //兴趣爱好
        deta_tx_Goodskills = (TextView) findViewById(R.id.deta_tx_Goodskills);              //擅长技能
        deta_tx_weight = (TextView) findViewById(R.id.deta_tx_weight);                      //体重

        deta_rel_nickName = (RelativeLayout) findViewById(R.id.deta_rel_nickName);
        deta_rel_Id = (RelativeLayout) findViewById(R.id.deta_rel_Id);
        deta_rel_birthday = (RelativeLayout) findViewById(R.id.deta_rel_birthday);
        deta_rel_height = (RelativeLayout) findViewById(R.id.deta_rel_height);
        deta_rel_Constellation = (RelativeLayout) findViewById(R.id.deta_rel_Constellation);
        deta_rel_Address = (RelativeLayout) findViewById(R.id.deta_rel_Address);
        deta_rel_Like = (RelativeLayout) findViewById(R.id.deta_rel_Like);
        deta_rel_Hobby = (RelativeLayout) findViewById(R.id.deta_rel_Hobby);
        deta_rel_Goodskills = (RelativeLayout) findViewById(R.id.deta_rel_Goodskills);
        deta_rel_weight = (RelativeLayout) findViewById(R.id.deta_rel_weight);
        deta_rel_birthday.setOnClickListener(this);
        deta_rel_height.setOnClickListener(this);
        deta_rel_Constellation.setOnClickListener(this);
        deta_rel_Address.setOnClickListener(this);
        deta_rel_Like.setOnClickListener(this);
        deta_rel_Hobby.setOnClickListener(this);
        deta_rel_Goodskills.setOnClickListener(this);
        deta_rel_weight.setOnClickListener(this);

        durian_back_lin_save.setOnClickListener(this);
        deta_rel_Measurements.setOnClickListener(this);
        deta_rel_busts.setOnClickListener(this);
        deta_rel_userImg.setOnClickListener(this);
        // The second WeChat row is hidden for every user, and initData never shows it again.
        deta_rel_wx.setVisibility(View.GONE);
    }

    //裁剪图片
    public void startPhotoZoom(Uri uri, Uri newuri)
    {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, RESULT_REQUEST_CODE);
    }

   //裁剪后回传图片
    private void getImageToView(Intent data)
    {
        // Takes the cropped bitmap from the "data" extra, writes it to IMAGE_UPLOAD_FACE in
        // external storage and shows it in the avatar view at once. It then uploads the saved
        // file. If the extras are null or the save fails, nothing is shown or sent.
        Bundle extras = data.getExtras();
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                + IMAGE_UPLOAD_FACE;

        if (extras != null)
        {
            Bitmap photo = extras.getParcelable("data");
            boolean isDone = BitmapUtil.saveBitmap2file(photo, filePath);
            if (isDone)
            {
                Drawable drawable = new BitmapDrawable(photo);
                deta_iv_userImg.setImageDrawable(drawable);
                String url = "https://app.zalvaria.cc/v3/member/settingAvatar.html?face=m";
                // The upload sends the file just written, so this call must come after
                // saveBitmap2file succeeds.
                updateImg(filePath, url,"0");
            }
        }
    }


    /**
     * Shows the progress dialog and posts file as a multipart part named "face". Both callbacks
     * dismiss the dialog. Status "0" calls initData again so the views reload from the server,
     * statuses "4" and "9" show an error toast, and any other status gives no message.
     */
    private void updateImg(String file, String url, String type)
    {

        ShowProressDialog();
        //----------图片上传----------------
        MultipartRequest multipartRequest = new MultipartRequest(url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                DissMissProressDialog();
                ToastUtils.DiyToast(DetailedInformationActivity.this,"服务器异常！");
            }
        }, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                DissMissProressDialog();
                String status = null;
                // If the response is not valid JSON, status stays null and none of the branches
                // below match.
                try {
                    status = new JSONObject(response).optString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if("0".equals(status))
                {
                    initData();
                }else if("4".equals(status))
                {
                    ToastUtils.DiyToast(DetailedInformationActivity.this,"无数据源！");
                }
                else if("9".equals(status))
                {
                    ToastUtils.DiyToast(DetailedInformationActivity.this,"上传失败！");
                }
            }
        }, new File(file), "face");
        // The request goes onto the shared Volley queue, and its callbacks run on the main thread,
        // which is why they can touch views directly.
        VolleyNet.mQueue.add(multipartRequest);
    }



    //数据回显
    private void initData()
    {
        // Without a network it only shows a toast and leaves the views as they are. Otherwise it
        // fetches the member's profile and fills every field.
        if (!NetSattusUtils.isNetworkAvailable(this))
        {
            Toast.makeText(DetailedInformationActivity.this, "网络开小差了", 5000).show();
        }
        else
        {
            ShowProressDialog();
            // The user id comes from the login record in MyApplication, so a member must already
            // be signed in.
            String url = "https://app.zalvaria.cc/v3/member/memberinfo.html?uid=" + MyApplication.loginReturn.getUserid();
            VolleyNet.Http_net(this);
            StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response)
                {
                    //解析json数据
                    Gson gson =new Gson();
                    DissMissProressDialog();
                    // Gson maps the whole response into userInfoData. The views are filled only
                    // when status is "0"; any other status leaves them untouched, although
                    // userInfoData is still replaced.
                    if(response!=null)
                    {
                        userInfoData = gson.fromJson(response, com.zalvaria.cc.beans.UserIndfo.userInfoData.class);
                        if(userInfoData.getStatus().equals("0"))
                        {
                            Log.e("FFFFFFFFFFFFF",response);
                            deta_tx_nickName.setText(userInfoData.getData().getNickname());                                  //昵称
                            // The ID is shown with the literal text "200" placed in front of it,
                            // so an id of 15 displays as "20015".
                            deta_tx_Id.setText("200"+userInfoData.getData().getId());                                        //ID
                            deta_tx_birthday.setText(userInfoData.getData().getBirthday());                                 //生日
                            // The unit "cm" is appended for display, and UpdateData strips it off
                            // again. For example, 170 shows as "170cm" and is sent back as "170".
                            deta_tx_height.setText(userInfoData.getData().getHeight()+"cm");                                //身高
                            deta_tx_Constellation.setText(userInfoData.getData().getConstellation());                       //星座
                            /*
                            直辖市只显示省份，其余显示省份加城市
                             */
                            if (userInfoData.getData().getProvname().equals("上海")||userInfoData.getData().getProvname().equals("北京")||userInfoData.getData().getProvname().equals("天津")||userInfoData.getData().getProvname().equals("重庆"))
                            {
                                deta_tx_Address.setText(userInfoData.getData().getProvname());
                            }
                            else
                            {
                                deta_tx_Address.setText(userInfoData.getData().getProvname() + userInfoData.getData().getCityname());
                            }
                            deta_tx_Like.setText(userInfoData.getData().getDating());                                    //条件
                            deta_tx_Hobby.setText(userInfoData.getData().getHobby());                                    //爱好
                            deta_tx_Goodskills.setText(userInfoData.getData().getSkill_has());                           //技能
                            // Weight gets the "公斤" suffix, which UpdateData also removes before
                            // sending.
                            deta_tx_weight.setText(userInfoData.getData().getWeight()+"公斤");                              //体重
                            deta_tx_weChat.setText(userInfoData.getData().getWeixin());                                  //微信
                            // Male members do not see the measurements, cup and WeChat rows.
                            // UpdateData enforces measurements and WeChat only for female members.
                            if(userInfoData.getData().getSex().equals("male"))
                            {
                                deta_rel_Measurements.setVisibility(View.GONE);
                                deta_rel_busts.setVisibility(View.GONE);
                                deta_rel_weChat.setVisibility(View.GONE);
                            }
                            // A null company leaves the field empty with a prompt hint instead of
                            // the text "null". The job field below follows the same rule.
                            if(userInfoData.getData().getCompany()==null)
                            {
                                deta_tx_company.setHint("请填写您的任职机构");
                            }
                            else
                            {
                                deta_tx_company.setText(userInfoData.getData().getCompany());                                //公司
                            }

                                if(userInfoData.getData().getJob()==null)
                                {
                                    deta_tx_job.setHint("请填写您的任职职位");
                                }
                                else
                                {
                                    deta_tx_job.setText(userInfoData.getData().getJob());                                        //工作
                                }

                            // The path in face_s is appended to the image host base, and Universal
                            // Image Loader loads it asynchronously into the round avatar view
                            // using the app's default display options.
                            ImageLoader.getInstance().displayImage("http://img.zalvaria.cc" + userInfoData.getData().getFace_s(), deta_iv_userImg, MyApplication.optionsaappdefaul);    //头像
                            deta_tx_busts.setText(userInfoData.getData().getBra());                                      //罩杯
                            // The three measurements are joined with hyphens, so 85, 62 and 90
                            // display as "85-62-90".
                            deta_tx_Measurements.setText(userInfoData.getData().getBwh_bust()+"-"+ userInfoData.getData().getBwh_waist()+"-"+userInfoData.getData().getBwh_hips());//三围
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    DissMissProressDialog();
                }
            });
            // Each attempt may take up to 500000 ms (500 s) before it times out. Volley's default
            // retry count and backoff multiplier are kept.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));// 在这里设置一个请求的超时时间，和重发次数。
            VolleyNet.mQueue.add(stringRequest);
        }
    }




    @Override
    public void onClick(View v)
    {
        // Dispatches on the tapped view's id. Every case except save only changes on-screen text
        // or local fields; nothing reaches the server until UpdateData runs.
        switch (v.getId())
        {
            case R.id.deta_rel_userImg:

                // The popup takes three listeners in this order: camera, gallery and cancel. The
                // remaining arguments are passed as null.
                UpdatePhotosPopWindow updatePhotosPopWindow = new UpdatePhotosPopWindow(this,
                        new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View arg0)
                            {
                                //点击照相
                                Intent intentFromCapture = new Intent(
                                        MediaStore.ACTION_IMAGE_CAPTURE);
                                // The full-size photo is written to IMAGE_FILE_NAME only when
                                // SetHeadTools reports an SD card. Case 1 in onActivityResult
                                // reads that same file.
                                if (SetHeadTools.hasSdcard())
                                {
                                    String filePath = Environment.getExternalStorageDirectory() + "/" + IMAGE_FILE_NAME;
                                    intentFromCapture.putExtra(
                                            MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(filePath)));
                                }
                                startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);

                            }
                        },
                        //选择
                        new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View arg0)
                            {
                                Intent intent;
                                // Below API level 19 the picker uses ACTION_GET_CONTENT filtered
                                // to images; from 19 on it picks straight from MediaStore's
                                // external images. Either way the chosen image's URI comes back in
                                // data.getData().
                                if (Build.VERSION.SDK_INT < 19) {
                                    intent = new Intent(Intent.ACTION_GET_CONTENT);
                                    intent.setType("image/*");

                                } else {
                                    intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                }
                                startActivityForResult(intent, IMAGE_REQUEST_CODE);
                            }
                        },
                        //取消
                        new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View arg0)
                            {
                            }
                        }, null, null, null, null);
                updatePhotosPopWindow
                        .showPopupWindow(DetailedInformationActivity.this, deta_iv_userImg);
                break;
            case R.id.deta_rel_birthday://生日
            {
                // The picker allows years from fifty years before the current year up to the
                // current year. If the current year is Y, the years Y-50 through Y can be chosen,
                // and the wheel starts on today.
                pvTime = new TimePickerView(DetailedInformationActivity.this, TimePickerView.Type.YEAR_MONTH_DAY);
                Calendar calendar = Calendar.getInstance();
                pvTime.setRange(calendar.get(Calendar.YEAR)-50, calendar.get(Calendar.YEAR));

                pvTime.setTime(new Date());
                pvTime.setCyclic(false);
                pvTime.setCancelable(true);
                pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date)
                    {
                        // The picked date is written as yyyy-MM-dd through getTime and is read
                        // back by UpdateData when saving.
                        deta_tx_birthday.setText(getTime(date));
                        pvTime.dismiss();
                    }
                });

                // Replaces this row's listener, so later taps call pvTime.show() directly instead
                // of coming back through onClick.
                deta_rel_birthday.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvTime.show();
                    }
                });
                break;
            }

            case R.id.deta_rel_height: //身高
            {
                List<String> lsHeight = new ArrayList<String>();
                // Heights from 150 to 200 cm inclusive, which is 51 entries, each carrying the
                // "cm" suffix that UpdateData strips.
                for (int i = 150; i < 201; i++) {
                    lsHeight.add(i + "cm");
                }
                SelectOptionsDialog heightDialog = new SelectOptionsDialog(this, lsHeight, null, null );
                heightDialog.show();
                heightDialog.setBirthdayListener(new SelectOptionsDialog.OnSelectListener() {
                    @Override
                    public void onClick(String options1, String options2, String options3) {
                        deta_tx_height.setText(options1);
                    }
                });
                break;
            }

            case R.id.deta_rel_weight: //体重
            {
                List<String> lsweight = new ArrayList<String>();
                // Weights from 40 to 99 inclusive, which is 60 entries, each with the suffix that
                // UpdateData removes.
                for (int i = 40; i < 100; i++) {
                    lsweight.add(i + "公斤");
                }
                SelectOptionsDialog weightDialog = new SelectOptionsDialog(this, lsweight, null, null);
                weightDialog.show();
                weightDialog.setBirthdayListener(new SelectOptionsDialog.OnSelectListener() {
                    @Override
                    public void onClick(String options1, String options2, String options3) {
                        deta_tx_weight.setText(options1);
                    }
                });
                break;
            }

            case R.id.deta_rel_Constellation: //星座
            {
                // The twelve signs are listed in calendar order, starting with Capricorn.
                List<String> lsCost = new ArrayList<String>();
                lsCost.add("摩羯座");
                lsCost.add("水瓶座");
                lsCost.add("双鱼座");
                lsCost.add("白羊座");
                lsCost.add("金牛座");
                lsCost.add("双子座");
                lsCost.add("巨蟹座");
                lsCost.add("狮子座");
                lsCost.add("处女座");
                lsCost.add("天秤座");
                lsCost.add("天蝎座");
                lsCost.add("射手座");
                SelectOptionsDialog constellationDialog = new SelectOptionsDialog(this, lsCost, null, null);
                constellationDialog.show();
                constellationDialog.setBirthdayListener(new SelectOptionsDialog.OnSelectListener() {
                    @Override
                    public void onClick(String options1, String options2, String options3) {
                        deta_tx_Constellation.setText(options1);
                    }
                });
                break;
            }

            case R.id.deta_rel_Address:
                /**
                 * 进入修改住址  地区
                 */
                ChangeAddressDialog mChangeAddressDialog = new ChangeAddressDialog(DetailedInformationActivity.this, false);
                // The dialog opens with Shanghai preselected as both province and city.
                mChangeAddressDialog.setAddress("上海","上海");
                mChangeAddressDialog.show();
                mChangeAddressDialog.setAddresskListener(new ChangeAddressDialog.OnAddressCListener() {

                    @Override
                    public void onClick(String province,String city , String area , String provinceId,String cityId,String areaId)
                    {
                        // Applies the same municipality rule as initData, and keeps the chosen ids
                        // for UpdateData to send as province and city.
                        if(province.equals("上海") || province.equals("北京") || province.equals("天津") || province.equals("重庆")){
                            deta_tx_Address.setText(province);
                        }else {
                            deta_tx_Address.setText(province + " " + city);
                        }
                        province_id = provinceId;
                        city_id = cityId;
                    }
                });
                break;

            case R.id.deta_rel_Like://择偶条件
                // If the profile has not loaded yet, the tap is ignored. Otherwise the current
                // dating text is passed in under "like", and a result carrying resultCode 1099 is
                // read back from SharedPreferences in onActivityResult.
                if (userInfoData == null || userInfoData.getData() == null) break;
                intent = new Intent(getApplicationContext(), LikeActivity.class);
                intent.putExtra("like", userInfoData.getData().getDating());
                startActivityForResult(intent, 0);
                break;

            case R.id.deta_rel_Hobby://兴趣爱好
                // Same guard as above; the current hobby text is passed in under "hobby".
                if (userInfoData == null || userInfoData.getData() == null) break;
                intent = new Intent(getApplicationContext(), HobbyActivity.class);
                intent.putExtra("hobby", userInfoData.getData().getHobby());
                startActivityForResult(intent, 0);
                break;

            case R.id.deta_rel_Goodskills://擅长技能
                // Same guard as above; the current skill text is passed in under "skill".
                if (userInfoData == null || userInfoData.getData() == null) break;
                intent = new Intent(getApplicationContext(), SkillActivity.class);
                intent.putExtra("skill", userInfoData.getData().getSkill_has());
                startActivityForResult(intent, 0);
                break;

            case R.id.deta_rel_busts://罩杯  二维
            {
                List<String> lsBustNumbers = new ArrayList<String>();
                // The first wheel holds band sizes 60 to 119, which is 60 entries, and the second
                // holds cups A to G. The selection is stored as plain concatenation, so 75 and B
                // become "75B", and that text is sent as bra.
                for (int a = 60; a < 120; a++) {
                    lsBustNumbers.add(a + "");
                }

                List<String> lsCupLetters = new ArrayList<String>();
                lsCupLetters.add("A");
                lsCupLetters.add("B");
                lsCupLetters.add("C");
                lsCupLetters.add("D");
                lsCupLetters.add("E");
                lsCupLetters.add("F");
                lsCupLetters.add("G");

                SelectOptionsDialog bustDialog = new SelectOptionsDialog(this, lsBustNumbers, lsCupLetters, null);
                bustDialog.show();
                bustDialog.setBirthdayListener(new SelectOptionsDialog.OnSelectListener()
                {
                    @Override
                    public void onClick(String options1, String options2, String options3)
                    {
                        deta_tx_busts.setText(options1+options2);
                    }
                });
                break;
            }

            case R.id.deta_rel_Measurements://三围
            {
                List<String> lsone = new ArrayList<String>();
                // Each of the three wheels lists the values 60 to 99 inclusive.
                for (int a = 60; a < 100; a++){lsone.add(a + "");}
                List<String> lstwo = new ArrayList<String>();
                for (int a = 60; a < 100; a++){lstwo.add(a + "");}
                List<String> lsthree = new ArrayList<String>();
                for (int a = 60; a < 100; a++){lsthree.add(a + "");}
                SelectOptionsDialog measurementsDialog = new SelectOptionsDialog(this, lsone,lstwo,lsthree);
                measurementsDialog.show();

                //回传
                measurementsDialog.setBirthdayListener(new SelectOptionsDialog.OnSelectListener()
                {
                    @Override
                    public void onClick(String options1, String options2, String options3)
                    {
                        // Displays the values joined with hyphens and also copies them into
                        // userInfoData, because UpdateData sends bwh_bust, bwh_waist and bwh_hips
                        // from userInfoData rather than from this text.
                        deta_tx_Measurements.setText(options1 + "-" + options2+"-"+options3);
                        //赋值
                        bwh_bust=options1;
                        bwh_waist=options2;
                        bwh_hips=options3;

                        if (userInfoData != null && userInfoData.getData() != null) {
                            userInfoData.getData().setBwh_bust(bwh_bust);
                            userInfoData.getData().setBwh_hips(bwh_hips);
                            userInfoData.getData().setBwh_waist(bwh_waist);
                        }

                    }
                });

                break;
            }


            case R.id.durian_back_lin_save://保存
                // This is the last case, so no break is needed.
                UpdateData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    //日期格式化为 yyyy-MM-dd
    public static String getTime(Date date)
    {
        SimpleDateFormat format =  new SimpleDateFormat("yyyy-MM-dd");
        return  format.format(date);
    }


    /**
     * 保存数据
     */
    private void UpdateData()
    {
        if (!NetSattusUtils.isNetworkAvailable(this))
        {
            Toast.makeText(DetailedInformationActivity.this, "网络开小差了", 5000).show();
        }
        else
        {
            nickName = deta_tx_nickName.getText().toString();
            birthday = deta_tx_birthday.getText().toString();
            // Removes the display suffixes so that only the number is sent, for example "170cm"
            // becomes "170" and "55公斤" becomes "55".
            height = deta_tx_height.getText().toString().replace("cm", "");
            weight = deta_tx_weight.getText().toString().replace("公斤", "");
            constellation = deta_tx_Constellation.getText().toString();
            add = deta_tx_Address.getText().toString();

            // An empty nickname or an empty birthday stops the save with a toast before any
            // request is made.
            if (nickName.equals("")) {
                ToastUtils.DiyToast(getApplicationContext(), "昵称不能为空！");
            }
            else if((deta_tx_birthday.getText().toString().equals(""))){
                ToastUtils.DiyToast(getApplicationContext(), "生日不能为空！");
            }
            else
            {
                    //生日
                    if (birthday.equals("")) {
                        birthday = userInfoData.getData().getBirthday();
                    }

                    //体重
                    if (weight.equals("")) {
                        weight = userInfoData.getData().getWeight();
                    }
                    /**
                     * 居住城市
                     */
                    if (province_id.equals("") || city_id.equals("") )
                    {
                        province_id = userInfoData.getData().getProvid();
                        city_id = userInfoData.getData().getCityid();
                    }
                    //星座
                    if(constellation.equals(""))
                    {
                        constellation=userInfoData.getData().getConstellation();
                    }
                    //三围
                    if (userInfoData.getData().getSex().equals("female")) {
                        if (deta_tx_Measurements.getText().toString().equals("")) {
                            ToastUtils.DiyToast(getApplicationContext(), "三围不能为空！");
                            return;
                        }

                        //微信
                        String weixin = "";
                        // Spaces are removed only for this emptiness check, so a value made only
                        // of spaces, such as "  ", counts as empty and is rejected.
                        if (deta_tx_weChat.getText().toString().contains(" ")) {
                            weixin = deta_tx_weChat.getText().toString().replaceAll(" ", "");
                        } else {
                            weixin = deta_tx_weChat.getText().toString();
                        }
                        if (weixin.equals("")) {
                            ToastUtils.DiyToast(getApplicationContext(), "微信不能为空！");
                            return;
                        }
                    }
                    //女性
                    if (userInfoData.getData().getSex().equals("female")) {
                        if (bwh_hips.equals("0") && bwh_hips.equals("0") && bwh_waist.equals("0")) {
                            if (userInfoData.getData().getBwh_bust().equals("0") && userInfoData.getData().getBwh_hips().equals("0") && userInfoData.getData().getBwh_waist().equals("0")) {
                                ToastUtils.DiyToast(this, "请填写合适的三围");
                                return;
                            }
                        }
                    }

                    ShowProressDialog();
                    String url = "https://app.zalvaria.cc/v3/member/infosetting.html";
                    VolleyNet.Http_net(getApplicationContext());
                    // The form body is built by getParams below, and the response handling mirrors
                    // updateImg: status is read with optString, and a parse failure leaves it
                    // null.
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            DissMissProressDialog();
                            String status = null;
                            try {
                                status = new JSONObject(response).optString("status");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if ("0".equals(status)) {
                                ToastUtils.DiyToast(getApplicationContext(), "操作成功！");
                                //发送广播通知资料已更新
                                Intent intent = new Intent(action);
                                intent.putExtra("data", "true");
                                // Receivers registered for action get the extra "data" set to
                                // "true".
                                sendBroadcast(intent);
                                //利用handler延迟关闭页面
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                };
                                // The Handler is created inside the Volley success callback, which
                                // runs on the main thread, so finish runs on the main thread 2000
                                // ms after the success toast.
                                Handler handler = new Handler();
                                handler.postDelayed(runnable, 2000);
                            } else {
                                ToastUtils.DiyToast(getApplicationContext(), "操作失败！");
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DissMissProressDialog();
                            ToastUtils.DiyToast(getApplicationContext(), "服务器异常！");
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("nickname", nickName);
                            map.put("sex",  MyApplication.loginReturn.getSex());
                            map.put("birthday", birthday);
                            map.put("height", height);
                            map.put("weight", weight);
                            map.put("bra", deta_tx_busts.getText().toString());
                            // The three measurements come from userInfoData, which holds either
                            // the loaded values or the ones just picked in the measurements
                            // dialog.
                            map.put("bwh_bust", userInfoData.getData().getBwh_bust());
                            map.put("bwh_waist", userInfoData.getData().getBwh_waist());
                            map.put("bwh_hips", userInfoData.getData().getBwh_hips());
                            map.put("constellation", constellation);
                            map.put("salary", "");
                        /*
                         * 居住城市 两个参数
                         */
                            map.put("province", province_id);
                            map.put("city", city_id);
                            map.put("part", "");
                            map.put("company", deta_tx_company.getText().toString());
                            map.put("job", deta_tx_job.getText().toString());
                            map.put("dating", deta_tx_Like.getText().toString());
                            map.put("hobby", deta_tx_Hobby.getText().toString());
                            map.put("skill_want", "");
                            map.put("skill_has", deta_tx_Goodskills.getText().toString());
                            map.put("weixin", deta_tx_weChat.getText().toString());
                            map.put("qq", "");
                            map.put("weibo", "");
                            return map;
                        }
                    };
                    // Uses the same 500 s timeout and default retry settings as the profile fetch.
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));// 在这里设置一个请求的超时时间，和重发次数。

                    VolleyNet.mQueue.add(stringRequest);
                }
        }
    }


    //处理拍照、相册、裁剪及资料编辑页面的返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Handles two kinds of result. Returns from the Like, Hobby and Skill screens are
        // recognised by resultCode 1099; every other result is dispatched by request code to the
        // gallery, camera or crop handling.
        File tempFile = null;
        File newfile = new File(Environment.getExternalStorageDirectory()
                + "/" + IMAGE_UPLOAD_FACE);
        // Built on every call and passed to startPhotoZoom along with the image to crop.
        Uri newuri = Uri.fromFile(newfile);

        if (resultCode == 1099)
        {
            switch (resultCode)
            {
                case 1099:
                    Bundle bm = data.getExtras();
                    // Each sub-screen's text is read from its own preferences file under the key
                    // "text". Only non-empty values replace what is on screen, so a screen that
                    // saved nothing leaves its row unchanged.
                    SharedPreferences preferenceLike = getSharedPreferences("Like", Context.MODE_PRIVATE);
                    String stringLike = preferenceLike.getString("text", "");

                    SharedPreferences preferenceHobby = getSharedPreferences("Hobby", Context.MODE_PRIVATE);
                    String stringHobby = preferenceHobby.getString("text", "");

                    SharedPreferences preferenceSkill = getSharedPreferences("Skill", Context.MODE_PRIVATE);
                    String stringSkill = preferenceSkill.getString("text", "");
                    if(!stringHobby.equals(""))
                    {
                        deta_tx_Hobby.setText(stringHobby);
                    }
                    if(!stringSkill.equals(""))
                    {
                        deta_tx_Goodskills.setText(stringSkill);
                    }
                    if(!stringLike.equals(""))
                    {
                        deta_tx_Like.setText(stringLike);
                    }

                    break;
                default:
                    break;
            }
        }
        else if(resultCode!=1099)
        {
            switch (requestCode)
            {
                // Gallery result. Only a non-null data intent is checked, and its URI is sent to
                // the crop step.
                case 0:
                    if (data != null)
                    {
                        startPhotoZoom(data.getData(),newuri);
                    }
                    break;
                // Camera result. It needs RESULT_OK and crops the file the camera wrote to
                // IMAGE_FILE_NAME. Without an SD card it shows a toast instead.
                case 1:
                    if (resultCode != RESULT_OK)
                    {
                        break;
                    }
                    if (SetHeadTools.hasSdcard())
                    {
                        tempFile = new File(
                                Environment.getExternalStorageDirectory() + "/" + IMAGE_FILE_NAME);
                        startPhotoZoom(Uri.fromFile(tempFile), newuri);
                    } else
                    {
                        Toast.makeText(DetailedInformationActivity.this, "未找到存储卡，无法存储照片！", 1).show();
                    }

                    break;
                // Crop result. The returned bitmap is saved, shown and uploaded by getImageToView.
                case 2:
                    if (data != null)
                    {
                        getImageToView(data);
                    }
                    break;
                default:
                    // Any other request code shows a generic error toast.
                    Toast.makeText(DetailedInformationActivity.this, "出错拉", 1).show();
                    break;
            }
        }
    }
}
