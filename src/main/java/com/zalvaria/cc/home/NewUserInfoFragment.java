/*
 * Drives the signed-in user's own profile screen. It inflates one layout, shows either the male or
 * the female group of menu rows according to the login sex, and fills the header from a
 * member-info request whose JSON Gson parses into userInfoData. One onClick switch sends every row
 * to another screen, and rows that need server data wait on isTrue, which only a successful load
 * sets. Avatar changes chain camera or gallery, then the system crop activity, then a multipart
 * upload, all through onActivityResult. A broadcast receiver is registered before some sub-screens
 * open and unregistered in onDestroy; its messages trigger silent reloads or close the host
 * activity.
 */
package com.zalvaria.cc.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvaria.cc.Emotional.EmotionalInstituteActivity;
import com.zalvaria.cc.Emotional.GiftContactsListActivity;
import com.zalvaria.cc.Emotional.OneToOneHomeActivity;
import com.zalvaria.cc.PersonalDetails.HomePreviewTableActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.account.MyAccountActivity;
import com.zalvaria.cc.account.MyAccountRmbActivity;
import com.zalvaria.cc.account.OpenSuperVipActivity;
import com.zalvaria.cc.activity.BaseFragment;
import com.zalvaria.cc.beans.UserIndfo.userInfoData;
import com.zalvaria.cc.circularyImage.CircularImage;
import com.zalvaria.cc.demand.DemandOrdersListTabeActivity;
import com.zalvaria.cc.demand.ReleaseDemandActivity;
import com.zalvaria.cc.demand.ReleaseSkillActivity;
import com.zalvaria.cc.demand.SkillsOrdersListTabeActivity;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.BuildDialogUtils;
import com.zalvaria.cc.utils.DateUtil;
import com.zalvaria.cc.utils.MultipartRequest;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.SetHeadTools;
import com.zalvaria.cc.utils.ShareUtils;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;
import com.zalvaria.cc.view.BitmapUtil;
import com.zalvaria.cc.view.UpdatePhotosPopWindow;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the click listener for every row in initView. Any clickable view added to
 * the layout needs both a setOnClickListener call there and a case keyed by its id in onClick.
 */
public class NewUserInfoFragment extends BaseFragment implements View.OnClickListener {

    /**
     * seting_tx_vipStatus has two uses, chosen in initData: for men it shows the VIP days label,
     * for women the gift count.
     */
    private TextView seting_tx_nickName, seting_tx_loveStatus, seting_tx_isVip, seting_tx_job,
            seting_tx_vipStatus, seting_tx_gold, seting_tx_money;
    private CircularImage sett_tx_userPhoto;
    /**
     * sett_tx_userIsRe is visible only while the server's oneself field is "1". sett_tx_videoIsRe
     * is shown when the video path contains "mp4" and is never set back to GONE by a later reload.
     */
    private ImageView sett_tx_userIsRe, sett_tx_videoIsRe;
    /**
     * initView looks up only one of the male or female groups of these rows, so the other group's
     * fields stay null for the life of the fragment. Code that touches them must check the login
     * sex first.
     */
    private LinearLayout seting_lin_money, seting_lin_gold, seting_lin_vipStatus
            , seting_Lin_vip_male_onClick, seting_Lin_Svip_male_onClick, seting_Lin_One_on_one_male_onClick,
            seting_Lin_Train_male_onClick, seting_Lin_Receive_allGifts_male_onClick,
            seting_Lin_Receive_Send_gifts_male_onClick, seting_Lin_myServince_male,
            seting_Lin_One_on_one_female_onClick,
            seting_Lin_Train_female_onClick, seting_Lin_Receive_Send_gifts_female_onClick,
            seting_Lin_myServince_female,
            durian_back_lin_left, durian_back_lin_right,
            seting_Lin_rele_skill_onClick, seting_Lin_by_skill_onClick, seting_Lin_rele_demand_onClick,
            seting_Lin_by_demand_onClick, seting_Lin_myCollection_onClick, seting_Lin_myImpress_onClick,
            seting_Lin_WhoLookMe_onClick, seting_Lin_SetChat_onClick, seting_Lin_Invitation_friends_onClick,
            seting_Lin_myUsrinfo_female, seting_Lin_myUsrinfo_male,
            seting_Lin_data_male_onClick, seting_Lin_mySelf_male_onClick, seting_Lin_publicPhoto_male_onClick,
            seting_Lin_MyVideos_male_onClick, seting_Lin_Personal_authentication_male_onClick,
            seting_Lin_data_female_onClick, seting_Lin_mySelf_female_onClick, seting_Lin_publicPhoto_female_onClick,
            seting_Lin_privatePhoto_female_onClick, seting_Lin_MyVideos_female_onClick,
            seting_Lin_Personal_authentication_female_onClick;
    /**
     * Rebuilt each time a sub-screen that may broadcast back is opened. The receiver is registered
     * with it at most once, guarded by isReceiverRegistered.
     */
    private IntentFilter filter;
    /**
     * Shared scratch intent reused by every branch of onClick and by clickWhoLookMe's dialog
     * callback. Nothing reads it between clicks.
     */
    private Intent intent;
    private Button seting_bt_updateStatus_onClick;
    /**
     * Null until initData gets a response with status "0". Every read of it in onClick and
     * clickWhoLookMe sits behind the isTrue check, and showPopupWindow is reached only through
     * such a check.
     */
    private userInfoData userInfoData;
    /**
     * Set once the first successful profile response is parsed and never reset. After one good
     * load the gated rows stay active even if later reloads fail.
     */
    private boolean isTrue = false;
    private View view=null;
    /**
     * While false, initData shows and hides a blocking progress dialog. It becomes true after a
     * settings broadcast, an avatar upload or a friend-status change, so those reloads run in the
     * background with only the swipe indicator.
     */
    private boolean isloading=false;
    /**
     * Records whether broadcastReceiver is currently registered with the host activity. Repeated
     * clicks then never register it twice, and onDestroy unregisters only what was registered.
     */
    private boolean isReceiverRegistered = false;
    private SwipeRefreshLayout setting_swipe_layout;

    /**
     * Request codes given to startActivityForResult and switched on in onActivityResult: gallery
     * pick, camera capture, and the crop step that both of them lead into.
     */
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int RESULT_REQUEST_CODE = 2;
    /**
     * File names under the external storage root. The camera writes its full photo to the first,
     * and the cropped bitmap is saved to the second before upload.
     */
    private static final String IMAGE_FILE_NAME = "uploadimg.jpg";
    private static final String IMAGE_UPLOAD_FACE = "touxiang.jpg";
    /**
     * Assigned in showPopupWindow after the option listeners are built. Those listeners read this
     * field when clicked, not when created, so they see the window that was just shown.
     */
    private PopupWindow popupWindow;
    /**
     * Listens for the app's broadcast action and branches on its "data" string extra.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A "true" payload sets isloading before reloading, so this reload runs without a
            // progress dialog.
            if (intent.getExtras().getString("data").equals("true")) {
                isloading=true;
                initData();
            }
            // finish() closes the whole host activity, not only this fragment.
            if (intent.getExtras().getString("data").equals("logout")) {   // 退出登陆状态关闭界面
                getActivity().finish();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's parameters are not resolved against
        // the container.
        view = inflater.inflate(R.layout.new_fragment_userinfo_layout, null);
        setImmerseLayout(view.findViewById(R.id.common_back));
        setStatusBarTextColor(getActivity(),1);
        // initView must run before initData. initData's no-network path and its callbacks use
        // setting_swipe_layout, which initView assigns.
        initView(view);
        initData();
        return view;
    }

    /**
     * Fetches the signed-in member's profile by uid and writes it into the header views. Creation,
     * pull-to-refresh, broadcasts, chat changes, friend-status changes and avatar uploads all
     * reload through here, so this is the only place where userInfoData and isTrue change.
     */
    private void initData() {
        // With no network it only shows a toast and stops the swipe indicator. No request is made,
        // and isTrue keeps its previous value.
        if (!NetSattusUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "网络开小差了", Toast.LENGTH_SHORT).show();
            setting_swipe_layout.setRefreshing(false);
            return;
        }
        // The dialog is shown only when isloading is false and the activity is not finishing. The
        // response and error handlers test the same two conditions before dismissing it.
        if(!isloading) {
            if(!getActivity().isFinishing())
            ShowProressDialog();
        }
        // The uid comes from MyApplication.loginReturn, so a login must have completed before this
        // fragment is created.
        String url = "http://app.dating.example/v3/member/memberinfo.html?uid=" + MyApplication.loginReturn.getUserid();
        VolleyNet.Http_net(getActivity());
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Gson gson = new Gson();
                // Returns early if the fragment was detached while the request was in flight,
                // because every later step needs the activity or the views.
                if (getActivity() == null) return;
                if(!isloading) {
                    if(!getActivity().isFinishing())
                    DissMissProressDialog();
                }
                if (s != null) {
                    setting_swipe_layout.setRefreshing(false);
                    // A cheap substring test on the raw body before Gson parsing. A body without
                    // "nickname" leaves userInfoData and all views unchanged apart from the
                    // stopped indicator.
                    if (s.contains("nickname")) {
                        userInfoData = gson.fromJson(s, userInfoData.class);
                        // Status "0" means success. Any other status leaves the screen as it was
                        // and does not set isTrue.
                        if (userInfoData.getStatus().equals("0")) {
                            isTrue = true;
                            // Women get their gift count in this slot. Men get either a grey
                            // not-activated label or the remaining VIP days.
                            if (MyApplication.loginReturn.getSex().equals("female")) {
                                seting_tx_vipStatus.setText(userInfoData.getData().getMemgiftsCount());
                            } else {
                                if (userInfoData.getData().getVip().equals("0")) {
                                    seting_tx_vipStatus.setText("未开通");
                                    seting_tx_vipStatus.setTextColor(Color.parseColor("#b7b7b7"));
                                } else {      //设置VIP显示天数
                                    // The VIP time field must parse as a decimal long.
                                    // DateUtil.DateS_s turns it into a date string, which is
                                    // parsed again with the yyyy-MM-dd HH:mm:ss pattern, and the
                                    // day difference from now is shown with a day suffix. If
                                    // parsing fails, date2 stays null and the label keeps its old
                                    // text, though its colour still changes.
                                    String dateStr2 = DateUtil.DateS_s(Long.parseLong(userInfoData.getData().getGetVipTime()));
                                    Date date8 = new Date();
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    Date date2 = null;
                                    try {
                                        date2 = simpleDateFormat.parse(dateStr2);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    if(date2!=null&&date8!=null)
                                        seting_tx_vipStatus.setText(DateUtil.differentDaysByMillisecond(date8, date2) + "天");
                                    seting_tx_vipStatus.setTextColor(Color.parseColor("#ff6450"));
                                }
                            }
                            // Balance and cash are written to the text views exactly as the server
                            // sends them.
                            seting_tx_gold.setText(userInfoData.getData().getAmount());
                            seting_tx_money.setText(userInfoData.getData().getMoney_cash());
                            seting_tx_nickName.setText(userInfoData.getData().getNickname());
                            seting_tx_loveStatus.setText(userInfoData.getData().getAbout_love());
                            // The server returns a path that is appended to the image host.
                            // ImageLoader loads it asynchronously with the app's default display
                            // options.
                            ImageLoader.getInstance().displayImage("http://img.dating.example" + userInfoData.getData().getFace_s(), sett_tx_userPhoto, MyApplication.optionsaappdefaul);
                            // The refresh container is made visible only here, after a successful
                            // parse. The no-network and error paths never change its visibility.
                            setting_swipe_layout.setVisibility(View.VISIBLE);
                            // Null and empty are checked before contains, so a missing video field
                            // cannot throw here.
                            if ((userInfoData.getData().getVideo() != null && !userInfoData.getData().getVideo().equals(""))
                                    && userInfoData.getData().getVideo().contains("mp4")) {
                                sett_tx_videoIsRe.setVisibility(View.VISIBLE);
                            }
                            // This first pass handles a null company or job. For example, a null
                            // company with job "Teacher" shows "Teacher", and both null shows the
                            // no-information text.
                            if (userInfoData.getData().getCompany() == null && userInfoData.getData().getJob() != null) {
                                seting_tx_job.setText(userInfoData.getData().getJob());
                            }if (userInfoData.getData().getCompany() != null && userInfoData.getData().getJob() == null) {
                                seting_tx_job.setText(userInfoData.getData().getCompany());
                            }
                            if (userInfoData.getData().getCompany() != null && userInfoData.getData().getJob() != null) {
                                seting_tx_job.setText(userInfoData.getData().getCompany() + " " + userInfoData.getData().getJob());
                            }
                            if (userInfoData.getData().getCompany() == null && userInfoData.getData().getJob() == null) {
                                seting_tx_job.setText("暂无信息");
                            }
                            // Only oneself "1" shows the verification badge. "0", "2" and "3" hide
                            // it, and any other value leaves it as it was.
                            if(userInfoData.getData().getOneself().equals("3")){ //审核中
                                sett_tx_userIsRe.setVisibility(View.GONE);

                            }else if(userInfoData.getData().getOneself().equals("0")){ // 未认证
                                sett_tx_userIsRe.setVisibility(View.GONE);

                            }else if(userInfoData.getData().getOneself().equals("1")){ // 认证通过
                                sett_tx_userIsRe.setVisibility(View.VISIBLE);

                            }else if(userInfoData.getData().getOneself().equals("2")){ // 认证失败
                                sett_tx_userIsRe.setVisibility(View.GONE);

                            }
                            if ((userInfoData.getData().getVideo() != null && !userInfoData.getData().getVideo().equals(""))
                                    && userInfoData.getData().getVideo().contains("mp4")) {
                                sett_tx_videoIsRe.setVisibility(View.VISIBLE);
                            }
                            // This second pass runs only when both fields are non-null, and it
                            // overrides the first pass for empty strings. For example, company ""
                            // with job "Designer" first gives " Designer" above; this block then
                            // replaces it with "Designer". Both empty ends as the no-information
                            // text.
                            if (userInfoData.getData().getCompany() != null && userInfoData.getData().getJob() != null) {
                                if (userInfoData.getData().getCompany().equals("") && userInfoData.getData().getJob().equals("")) {
                                    seting_tx_job.setText("暂无信息");
                                }if (userInfoData.getData().getCompany().equals("") && !userInfoData.getData().getJob().equals("")) {
                                    seting_tx_job.setText(userInfoData.getData().getJob());
                                }if (!userInfoData.getData().getCompany().equals("") && userInfoData.getData().getJob().equals("")) {
                                    seting_tx_job.setText(userInfoData.getData().getCompany());
                                }
                                if (!userInfoData.getData().getCompany().equals("") && !userInfoData.getData().getJob().equals("")) {
                                    seting_tx_job.setText(userInfoData.getData().getCompany() + " " + userInfoData.getData().getJob());
                                }

                            }
                        }

                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The detach guard is needed for the same reason as in the success path.
                if (getActivity() == null) return;
                setting_swipe_layout.setRefreshing(false);
                if(!isloading) {
                    if(!getActivity().isFinishing())
                    DissMissProressDialog();
                }
                // On failure userInfoData and the views keep the previous load's values; only the
                // indicator, the dialog and this toast change.
                ToastUtils.DiyToast(getActivity(), "网络异常！");
            }
        });
        // Initial timeout of 5000 × 100 = 500,000 ms, with Volley's default retry count and
        // backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000 * 100, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleyNet.mQueue.add(stringRequest);
    }

    @Override
    public void onClick(View v) {
        // Single dispatcher for every registered view, keyed by view id. Cases that read
        // userInfoData start with an isTrue check and do nothing until a profile has loaded. Cases
        // that only open a screen need no guard.
        switch (v.getId()) {
            // Offers camera, gallery and a cancel that does nothing. Results come back through
            // onActivityResult as CAMERA_REQUEST_CODE or IMAGE_REQUEST_CODE.
            case R.id.sett_tx_userPhoto: {
                //修改头像
                UpdatePhotosPopWindow updatePhotos = new UpdatePhotosPopWindow(getActivity(), new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        //照相机照相
                        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 启动系统相机，跳转界面
                        // 判断存储卡是否可以用
                        if (SetHeadTools.hasSdcard()) {
                            // The camera is told to write the full image to this path, and
                            // onActivityResult reads the same path back. Both places build it from
                            // IMAGE_FILE_NAME, so they must stay in step.
                            String filePath = Environment.getExternalStorageDirectory() + "/" + IMAGE_FILE_NAME;
                            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filePath)));
                        }
                        // 此处传递的标志为CAMERA_REQUEST_CODE
                        startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        //图库选取
                        Intent intent = null;
                        // Below API 19 a generic content picker filtered to images is used; from
                        // 19 on, ACTION_PICK on the MediaStore images collection. Either way the
                        // chosen image's URI arrives in data.getData().
                        if (Build.VERSION.SDK_INT < 19) {
                            intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("image/*");// 调用系统图库选取图片
                        } else {
                            intent = new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);// 调用系统图库选取图片
                        }
                        startActivityForResult(intent, IMAGE_REQUEST_CODE);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {

                    }
                }, null, null, null, null);
                updatePhotos.showPopupWindow(getActivity(), sett_tx_userPhoto);
                break;
            }

            case R.id.durian_back_lin_left:
                // The preview screen needs the loaded nickname and id, so the click is ignored
                // until isTrue.
                if (isTrue) {
                    intent = new Intent(getActivity(), HomePreviewTableActivity.class);
                    intent.putExtra("nickName", userInfoData.getData().getNickname());
                    intent.putExtra("id", userInfoData.getData().getId());
                    intent.putExtra("type", "skill");
                    startActivity(intent);

                }
                break;
            case R.id.durian_back_lin_right:
                if (isTrue) {
                    //设置
                    filter = new IntentFilter("com.zalvaria.cc.broadcast.action");
                    // Registered before settings opens, so a "true" or "logout" broadcast sent
                    // while settings is in front reaches this fragment.
                    if (!isReceiverRegistered) {
                        getActivity().registerReceiver(broadcastReceiver, filter);
                        isReceiverRegistered = true;
                    }
                    intent = new Intent(getActivity(), SettingActivity.class);
                    intent.putExtra("oneSelf", userInfoData.getData().getOneself());
                    startActivity(intent);

                }
                break;
            case R.id.seting_lin_vipStatus:
                if (!isTrue) break;
                // Men go to the VIP page with their current VIP value. Women, whose slot shows a
                // gift count, go to the gift contacts list with their id and sex.
                if (MyApplication.loginReturn.getSex().equals("male")) {
                    intent = new Intent(getActivity(), VIP_PrivilegesActivity.class);
                    intent.putExtra("VipStatus", userInfoData.getData().getVip());
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), GiftContactsListActivity.class);
                    intent.putExtra("id", userInfoData.getData().getId());
                    intent.putExtra("sex", userInfoData.getData().getSex());
                    startActivity(intent);
                }
                break;
            case R.id.seting_lin_gold:
                // Opening the accounts needs no profile data, so this row and several below work
                // before the first load succeeds.
                intent = new Intent(getActivity(), MyAccountActivity.class);
                startActivity(intent);
                break;
            case R.id.seting_lin_money:
                intent = new Intent(getActivity(), MyAccountRmbActivity.class);
                startActivity(intent);
                break;
            case R.id.seting_Lin_vip_male_onClick:  //vip尊享页
                if (!isTrue) break;
                intent = new Intent(getActivity(), VIP_PrivilegesActivity.class);
                intent.putExtra("VipStatus", userInfoData.getData().getVip());
                startActivity(intent);
                break;
            case R.id.seting_Lin_Svip_male_onClick:
                intent = new Intent(getActivity(), OpenSuperVipActivity.class);
                startActivity(intent);
                break;
            case R.id.seting_Lin_One_on_one_male_onClick:    //一对一主页
                intent = new Intent(getActivity(), OneToOneHomeActivity.class);
                startActivity(intent);
                break;
            case R.id.seting_Lin_Train_male_onClick: //情感培训
                intent = new Intent(getActivity(), EmotionalInstituteActivity.class);
                startActivity(intent);
                break;
            case R.id.seting_Lin_Receive_allGifts_male_onClick: //收全部礼物
                intent = new Intent(getActivity(), ReceiveAllGiftsActivity.class);
                startActivity(intent);
                break;
            case R.id.seting_Lin_Receive_Send_gifts_male_onClick:    //收礼送钻
                if (!isTrue) break;
                intent = new Intent(getActivity(), GiftContactsListActivity.class);
                intent.putExtra("sex", userInfoData.getData().getSex());
                intent.putExtra("id", userInfoData.getData().getId());
                startActivity(intent);
                break;
            case R.id.seting_Lin_One_on_one_female_onClick:    //一对一主页
                intent = new Intent(getActivity(), OneToOneHomeActivity.class);
                startActivity(intent);
                break;
            case R.id.seting_Lin_Train_female_onClick: //情感培训
                intent = new Intent(getActivity(), EmotionalInstituteActivity.class);
                startActivity(intent);
                break;
            case R.id.seting_Lin_Receive_Send_gifts_female_onClick:    //收礼送钻
                if (!isTrue) break;
                intent = new Intent(getActivity(), GiftContactsListActivity.class);
                intent.putExtra("sex", userInfoData.getData().getSex());
                intent.putExtra("id", userInfoData.getData().getId());
                startActivity(intent);
                break;
            case R.id.seting_Lin_rele_skill_onClick:  //我要发布
                intent = new Intent(getActivity(), ReleaseSkillActivity.class);
                startActivity(intent);
                break;
            case R.id.seting_Lin_by_skill_onClick:  //我要购买
                intent = new Intent(getActivity(), SkillsOrdersListTabeActivity.class);
                startActivity(intent);
                break;
            case R.id.seting_Lin_rele_demand_onClick:  //我要发布
                intent = new Intent(getActivity(), ReleaseDemandActivity.class);
                startActivity(intent);
                break;
            case R.id.seting_Lin_by_demand_onClick:  //我要承接
                intent = new Intent(getActivity(), DemandOrdersListTabeActivity.class);
                // The demand list is opened with type2 "0" as its only extra.
                intent.putExtra("type2", "0");
                startActivity(intent);
                break;
            case R.id.seting_Lin_myCollection_onClick:  //我的收藏
                intent = new Intent(getActivity(), MyCollectionActivity.class);
                startActivity(intent);
                break;
            case R.id.seting_Lin_myImpress_onClick:  //TA对我印象
                intent = new Intent(getActivity(), MyImpressionActivity.class);
                startActivity(intent);
                break;
            case R.id.seting_Lin_WhoLookMe_onClick:  //谁看过我
                // clickWhoLookMe reads the VIP value and id, so it is reached only after a load.
                if (!isTrue) break;
                clickWhoLookMe();
                break;
            case R.id.seting_Lin_SetChat_onClick: {  //设置了聊天
                if (!isTrue) break;
                String textLeft, textRight;
                // needVip "0" colours the left option blue and the right one red; any other value
                // swaps them, so the colours follow the current setting. The left listener sends
                // type 1 to setChat and the right one type 2.
                if (userInfoData.getData().getNeedVip().equals("0")) {
                    textLeft = "#0076fe";
                    textRight = "#FF0000";
                } else {
                    textLeft = "#FF0000";
                    textRight = "#0076fe";
                }
                UpdatePhotosPopWindow updatePhotos = new UpdatePhotosPopWindow(getActivity(), new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        setChat(1);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        setChat(2);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                    }
                }, "所有人都不可以和我聊天", "所有人都可以和我聊天", textLeft, textRight);
                updatePhotos.showPopupWindow(getActivity(), seting_Lin_SetChat_onClick);
                break;
            }
            case R.id.seting_Lin_Invitation_friends_onClick:  //邀请好友
                String url = "http://dating.example/";
                String photoUrl = "http://dating.example/images/logo.png";
                String title = "个人时间交友APP";
                // Shares a fixed link, logo image and title; no profile data is involved, so no
                // isTrue guard is needed.
                ShareUtils.Share(getActivity(), url, photoUrl, title);
                break;
            case R.id.seting_Lin_data_female_onClick:  //我的资料详情
                intent = new Intent(getActivity(), DetailedInformationActivity.class);
                startActivity(intent);
                break;
            case R.id.seting_Lin_mySelf_female_onClick:  //我的简介
                if (!isTrue) break;
                // Registered here too, so a broadcast sent while the intro screen is open reaches
                // this fragment and can trigger a reload.
                filter = new IntentFilter("com.zalvaria.cc.broadcast.action");
                if (!isReceiverRegistered) {
                    getActivity().registerReceiver(broadcastReceiver, filter);
                    isReceiverRegistered = true;
                }
                intent = new Intent(getActivity(), SelfActivity.class);
                intent.putExtra("info", userInfoData.getData().getIntro());
                startActivity(intent);
                break;
            case R.id.seting_Lin_publicPhoto_female_onClick:  //公开照片
                intent = new Intent(getActivity(), PublicPhotosActivity.class);
                startActivity(intent);
                break;
            case R.id.seting_Lin_privatePhoto_female_onClick:  //私密照片
                intent = new Intent(getActivity(), PrivatePhotosActivity.class);
                startActivity(intent);
                break;
            case R.id.seting_Lin_MyVideos_female_onClick:  //我的视频
                intent = new Intent(getActivity(), MyVideosListActivity.class);
                startActivity(intent);
                break;
            case R.id.seting_Lin_Personal_authentication_female_onClick1:  //个人认证
                if (!isTrue) break;
                // Oneself "3" and "1" only show a toast. Every other value, including "0" and "2",
                // opens the verification screen.
                if(userInfoData.getData().getOneself().equals("3")){
                    ToastUtils.DiyToast(getActivity(),"正在审核中");
                }else if(userInfoData.getData().getOneself().equals("1")){
                    ToastUtils.DiyToast(getActivity(),"您已经认证过了");
                }else{
                    intent = new Intent(getActivity(), PersonalAuthenticationActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.seting_Lin_data_male_onClick:  //我的资料详情
                intent = new Intent(getActivity(), DetailedInformationActivity.class);
                startActivity(intent);
                break;
            case R.id.seting_Lin_mySelf_male_onClick:  //我的简介
                if (!isTrue) break;
                filter = new IntentFilter("com.zalvaria.cc.broadcast.action");
                if (!isReceiverRegistered) {
                    getActivity().registerReceiver(broadcastReceiver, filter);
                    isReceiverRegistered = true;
                }
                intent = new Intent(getActivity(), SelfActivity.class);
                intent.putExtra("info", userInfoData.getData().getIntro());
                startActivity(intent);
                break;
            case R.id.seting_Lin_publicPhoto_male_onClick:  //公开照片
                intent = new Intent(getActivity(), PublicPhotosActivity.class);
                startActivity(intent);
                break;
            case R.id.seting_Lin_MyVideos_male_onClick:  //我的视频
                intent = new Intent(getActivity(), MyVideosListActivity.class);
                startActivity(intent);
                break;
            case R.id.seting_Lin_Personal_authentication_male_onClick:  //个人认证
                if (!isTrue) break;
                if(userInfoData.getData().getOneself().equals("3")){
                    ToastUtils.DiyToast(getActivity(),"正在审核中");
                }else if(userInfoData.getData().getOneself().equals("1")){
                    ToastUtils.DiyToast(getActivity(),"您已经认证过了");
                }else{
                    intent = new Intent(getActivity(), PersonalAuthenticationActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.seting_bt_updateStatus_onClick:  //设置发状态
                // showPopupWindow compares against about_love from userInfoData, so it needs a
                // loaded profile.
                if (!isTrue) break;
                showPopupWindow(seting_bt_updateStatus_onClick);
                break;
            default:
                break;
        }
    }

    private void initView(View view) {
        // Looks up the views shared by both sexes, makes this fragment their click listener, and
        // then binds only the group that matches loginReturn's sex. A sex other than "male" or
        // "female" leaves both groups unbound and their visibility unchanged.
        setting_swipe_layout=(SwipeRefreshLayout) view.findViewById(R.id.setting_swipe_layout);
        setting_swipe_layout.setColorSchemeResources(R.color.title_and_nack_color);  //设置颜色

        seting_tx_nickName = (TextView) view.findViewById(R.id.seting_tx_nickName);
        seting_tx_loveStatus = (TextView) view.findViewById(R.id.seting_tx_loveStatus);
        seting_tx_isVip = (TextView) view.findViewById(R.id.seting_tx_isVip);
        seting_tx_job = (TextView) view.findViewById(R.id.seting_tx_job);
        seting_tx_vipStatus = (TextView) view.findViewById(R.id.seting_tx_vipStatus);
        seting_tx_gold = (TextView) view.findViewById(R.id.seting_tx_gold);
        seting_tx_money = (TextView) view.findViewById(R.id.seting_tx_money);

        sett_tx_userPhoto = (CircularImage) view.findViewById(R.id.sett_tx_userPhoto);
        sett_tx_userIsRe = (ImageView) view.findViewById(R.id.sett_tx_userIsRe);
        sett_tx_videoIsRe = (ImageView) view.findViewById(R.id.sett_tx_videoIsRe);

        seting_lin_money = (LinearLayout) view.findViewById(R.id.seting_lin_money);
        seting_lin_gold = (LinearLayout) view.findViewById(R.id.seting_lin_gold);
        seting_bt_updateStatus_onClick = (Button) view.findViewById(R.id.seting_bt_updateStatus_onClick);
        durian_back_lin_right = (LinearLayout) view.findViewById(R.id.durian_back_lin_right);
        durian_back_lin_left = (LinearLayout) view.findViewById(R.id.durian_back_lin_left);
        seting_Lin_myServince_male = (LinearLayout) view.findViewById(R.id.seting_Lin_myServince_male);
        seting_Lin_myServince_female = (LinearLayout) view.findViewById(R.id.seting_Lin_myServince_female);
        seting_Lin_myUsrinfo_female = (LinearLayout) view.findViewById(R.id.seting_Lin_myUsrinfo_female);
        seting_Lin_myUsrinfo_male = (LinearLayout) view.findViewById(R.id.seting_Lin_myUsrinfo_male);
        seting_lin_vipStatus = (LinearLayout) view.findViewById(R.id.seting_lin_vipStatus);

        seting_Lin_rele_skill_onClick = (LinearLayout) view.findViewById(R.id.seting_Lin_rele_skill_onClick);  //我要发布
        seting_Lin_by_skill_onClick = (LinearLayout) view.findViewById(R.id.seting_Lin_by_skill_onClick);     //我要购买
        seting_Lin_rele_demand_onClick = (LinearLayout) view.findViewById(R.id.seting_Lin_rele_demand_onClick);  //我要发布
        seting_Lin_by_demand_onClick = (LinearLayout) view.findViewById(R.id.seting_Lin_by_demand_onClick);     //我要承接
        seting_Lin_myCollection_onClick = (LinearLayout) view.findViewById(R.id.seting_Lin_myCollection_onClick);  //我的收藏
        seting_Lin_myImpress_onClick = (LinearLayout) view.findViewById(R.id.seting_Lin_myImpress_onClick);     //TA对我印象
        seting_Lin_WhoLookMe_onClick = (LinearLayout) view.findViewById(R.id.seting_Lin_WhoLookMe_onClick);  //谁看过我
        seting_Lin_Invitation_friends_onClick = (LinearLayout) view.findViewById(R.id.seting_Lin_Invitation_friends_onClick);     //邀请好友
        seting_Lin_SetChat_onClick = (LinearLayout) view.findViewById(R.id.seting_Lin_SetChat_onClick);

        durian_back_lin_right.setOnClickListener(this);
        durian_back_lin_left.setOnClickListener(this);
        sett_tx_userPhoto.setOnClickListener(this);

        seting_Lin_SetChat_onClick.setOnClickListener(this);  //设置了聊天

        seting_Lin_rele_skill_onClick.setOnClickListener(this);  //我要发布
        seting_Lin_by_skill_onClick.setOnClickListener(this);     //我要购买
        seting_Lin_rele_demand_onClick.setOnClickListener(this);  //我要发布
        seting_Lin_by_demand_onClick.setOnClickListener(this);     //我要承接
        seting_Lin_myCollection_onClick.setOnClickListener(this);  //我的收藏
        seting_Lin_myImpress_onClick.setOnClickListener(this);     //TA对我印象
        seting_Lin_WhoLookMe_onClick.setOnClickListener(this);  //谁看过我
        seting_Lin_Invitation_friends_onClick.setOnClickListener(this);  //邀请好友
        seting_bt_updateStatus_onClick.setOnClickListener(this);

        seting_lin_money.setOnClickListener(this);
        seting_lin_gold.setOnClickListener(this);
        seting_lin_vipStatus.setOnClickListener(this);

        // The label text and which group of rows is visible are decided once, when the view is
        // created.
        if (MyApplication.loginReturn.getSex().equals("male")) { //如果性别是男
            seting_tx_isVip.setText("VIP");
            //布局
            seting_Lin_myServince_male.setVisibility(View.VISIBLE);
            seting_Lin_myServince_female.setVisibility(View.GONE);
            seting_Lin_myUsrinfo_male.setVisibility(View.VISIBLE);
            seting_Lin_myUsrinfo_female.setVisibility(View.GONE);

            seting_Lin_vip_male_onClick = (LinearLayout) view.findViewById(R.id.seting_Lin_vip_male_onClick);
            seting_Lin_Svip_male_onClick = (LinearLayout) view.findViewById(R.id.seting_Lin_Svip_male_onClick);
            seting_Lin_One_on_one_male_onClick = (LinearLayout) view.findViewById(R.id.seting_Lin_One_on_one_male_onClick);
            seting_Lin_Train_male_onClick = (LinearLayout) view.findViewById(R.id.seting_Lin_Train_male_onClick);
            seting_Lin_Receive_allGifts_male_onClick = (LinearLayout) view.findViewById(R.id.seting_Lin_Receive_allGifts_male_onClick);
            seting_Lin_Receive_Send_gifts_male_onClick = (LinearLayout) view.findViewById(R.id.seting_Lin_Receive_Send_gifts_male_onClick);
            seting_Lin_data_male_onClick = (LinearLayout) view.findViewById(R.id.seting_Lin_data_male_onClick);
            seting_Lin_mySelf_male_onClick = (LinearLayout) view.findViewById(R.id.seting_Lin_mySelf_male_onClick);
            seting_Lin_publicPhoto_male_onClick = (LinearLayout) view.findViewById(R.id.seting_Lin_publicPhoto_male_onClick);
            seting_Lin_MyVideos_male_onClick = (LinearLayout) view.findViewById(R.id.seting_Lin_MyVideos_male_onClick);
            seting_Lin_Personal_authentication_male_onClick = (LinearLayout) view.findViewById(R.id.seting_Lin_Personal_authentication_male_onClick);

            seting_Lin_vip_male_onClick.setOnClickListener(this);
            seting_Lin_Svip_male_onClick.setOnClickListener(this);
            seting_Lin_One_on_one_male_onClick.setOnClickListener(this);
            seting_Lin_Train_male_onClick.setOnClickListener(this);
            seting_Lin_Receive_allGifts_male_onClick.setOnClickListener(this);
            seting_Lin_Receive_Send_gifts_male_onClick.setOnClickListener(this);
            seting_Lin_mySelf_male_onClick.setOnClickListener(this);
            seting_Lin_publicPhoto_male_onClick.setOnClickListener(this);
            seting_Lin_MyVideos_male_onClick.setOnClickListener(this);
            seting_Lin_data_male_onClick.setOnClickListener(this);
            seting_Lin_Personal_authentication_male_onClick.setOnClickListener(this);
        } else if (MyApplication.loginReturn.getSex().equals("female")) {
            seting_tx_isVip.setText("礼物");
            //布局
            seting_Lin_myServince_male.setVisibility(View.GONE);
            seting_Lin_myServince_female.setVisibility(View.VISIBLE);
            seting_Lin_myUsrinfo_male.setVisibility(View.GONE);
            seting_Lin_myUsrinfo_female.setVisibility(View.VISIBLE);

            seting_Lin_One_on_one_female_onClick = (LinearLayout) view.findViewById(R.id.seting_Lin_One_on_one_female_onClick);
            seting_Lin_Train_female_onClick = (LinearLayout) view.findViewById(R.id.seting_Lin_Train_female_onClick);
            seting_Lin_Receive_Send_gifts_female_onClick = (LinearLayout) view.findViewById(R.id.seting_Lin_Receive_Send_gifts_female_onClick);
            seting_Lin_data_female_onClick = (LinearLayout) view.findViewById(R.id.seting_Lin_data_female_onClick);
            seting_Lin_mySelf_female_onClick = (LinearLayout) view.findViewById(R.id.seting_Lin_mySelf_female_onClick);
            seting_Lin_publicPhoto_female_onClick = (LinearLayout) view.findViewById(R.id.seting_Lin_publicPhoto_female_onClick);
            seting_Lin_privatePhoto_female_onClick = (LinearLayout) view.findViewById(R.id.seting_Lin_privatePhoto_female_onClick);
            seting_Lin_MyVideos_female_onClick = (LinearLayout) view.findViewById(R.id.seting_Lin_MyVideos_female_onClick);
            // The female verification row uses the id ending in 1, and the onClick case matches
            // that same id.
            seting_Lin_Personal_authentication_female_onClick = (LinearLayout) view.findViewById(R.id.seting_Lin_Personal_authentication_female_onClick1);

            seting_Lin_One_on_one_female_onClick.setOnClickListener(this);
            seting_Lin_Train_female_onClick.setOnClickListener(this);
            seting_Lin_Receive_Send_gifts_female_onClick.setOnClickListener(this);
            seting_Lin_data_female_onClick.setOnClickListener(this);
            seting_Lin_mySelf_female_onClick.setOnClickListener(this);
            seting_Lin_publicPhoto_female_onClick.setOnClickListener(this);
            seting_Lin_privatePhoto_female_onClick.setOnClickListener(this);
            seting_Lin_MyVideos_female_onClick.setOnClickListener(this);
            seting_Lin_Personal_authentication_female_onClick.setOnClickListener(this);
        }

        // 下拉刷新
        setting_swipe_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A Handler created on the main thread runs initData one second later. initData's
                // callbacks stop the swipe indicator, not this code.
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        initData();

                    }
                }, 1000);// 在1秒后执行Runnable中的run方法

            }
        });

    }

    /**
     * 判断是否可以查看谁看过我
     */
    private void clickWhoLookMe() {
        // Men need VIP value "1" or "2" to open the visitors list; otherwise a dialog offers the
        // VIP page, and its No button does nothing. Women always go straight through.
        if (MyApplication.loginReturn.getSex().equals("male")) {
            if (userInfoData.getData().getVip().equals("1")||userInfoData.getData().getVip().equals("2")) { //vip
                intent = new Intent(getActivity(), WhoLookMeorTAActivity.class);
                intent.putExtra("id", userInfoData.getData().getId());
                intent.putExtra("myself", userInfoData.getData().getIsMyself());
                startActivity(intent);
            } else {
                BuildDialogUtils.showQuestionDialog(getActivity(), "提示", "本功能需开通VIP会员后才能查看！", new BuildDialogUtils.OnClickYesListener() {
                    @Override
                    public void onClickYes() {
                        intent = new Intent(getActivity(), VIP_PrivilegesActivity.class);
                        intent.putExtra("VipStatus", userInfoData.getData().getVip());
                        startActivity(intent);
                    }
                }, new BuildDialogUtils.OnClickNoListener() {
                    @Override
                    public void onClickNo() {

                    }
                });
            }
        } else {
            intent = new Intent(getActivity(), WhoLookMeorTAActivity.class);
            intent.putExtra("id", userInfoData.getData().getId());
            intent.putExtra("myself", userInfoData.getData().getIsMyself());
            startActivity(intent);
        }
    }

    /***
     * 设置聊天条件
     *
     * @param type
     */
    private void setChat(int type) {
        // Shows the progress dialog regardless of isloading. On status "0" it reloads the profile,
        // so needVip, and with it the popup colours, match the server.
        ShowProressDialog();
        String url = "http://app.dating.example/v3/member/GirlChatVip?type=" + type;
        VolleyNet.Http_net(getActivity());
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                DissMissProressDialog();
                // status stays null when the body is not JSON. Calling equals on the literal then
                // treats it as failure without throwing.
                String status = null;
                try {
                    JSONObject object = new JSONObject(s);
                    status = object.optString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("0".equals(status)) {
                    ToastUtils.DiyToast(getActivity(), "设置成功!");
                    initData();
                } else {
                    ToastUtils.DiyToast(getActivity(), "设置失败!");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DissMissProressDialog();
                ToastUtils.DiyToast(getActivity(), "连接服务器失败!");
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000 * 100, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleyNet.mQueue.add(stringRequest);
    }

    /***
     * 设置交友状态
     *
     * @param status
     */
    private void setFriendStatus(String status, final PopupWindow popupWindow) {
        ShowProressDialog();
        // The selected button's label text is appended as the aboutLove value. Those label strings
        // are therefore what the server stores and what showPopupWindow later compares against.
        String url = "http://app.dating.example/v3/member/Newmemberinfoedit?aboutLove=" + status;
        VolleyNet.Http_net(getActivity());
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                DissMissProressDialog();
                String status = null;
                try {
                    JSONObject object = new JSONObject(s);
                    status = object.optString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The popup is closed on success and also on any non-zero or unparsable status. On
                // a network error it stays open.
                if ("0".equals(status)) {
                    initData();
                    isloading=true;
                    ToastUtils.DiyToast(getActivity(), "设置成功!");
                } else {
                    ToastUtils.DiyToast(getActivity(), "设置失败!");
                }
                popupWindow.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DissMissProressDialog();
                ToastUtils.DiyToast(getActivity(), "连接服务器失败!");

            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000 * 100, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleyNet.mQueue.add(stringRequest);
    }

    /**
     * Builds a bottom sheet with three friend-goal options plus cancel, highlights the option
     * whose text matches the current about_love value, and dims the activity window while it is
     * open.
     */
    private void showPopupWindow(View parent) {
        // 计算背景透明度颜色值
        final WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        // 把取得的视图加载到针对视图中
        View oathView = layoutInflater.inflate(R.layout.new_popwindow_make_oath, null);
        Button oath_options_1 = (Button) oathView.findViewById(R.id.oath_options_1);  //结交知己玩伴
        Button oath_options_2 = (Button) oathView.findViewById(R.id.oath_options_2);//寻找恋爱对象
        Button oath_options_3 = (Button) oathView.findViewById(R.id.oath_options_3);//仅限结婚目的
        Button oath_options_4 = (Button) oathView.findViewById(R.id.oath_options_4);//取消

        // Exact string comparisons: a stored value that matches none of the three labels
        // highlights nothing.
        if (userInfoData.getData().getAbout_love().equals("结交知己玩伴")) {
            oath_options_1.setTextColor(Color.parseColor("#ff6450"));
        }
        if (userInfoData.getData().getAbout_love().equals("寻找恋爱对象")) {
            oath_options_2.setTextColor(Color.parseColor("#ff6450"));
        }
        if (userInfoData.getData().getAbout_love().equals("仅限结婚目的")) {
            oath_options_3.setTextColor(Color.parseColor("#ff6450"));
        }
        //绑定事件监听
        oath_options_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setFriendStatus(oath_options_1.getText().toString(), popupWindow);
            }
        });
        oath_options_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setFriendStatus(oath_options_2.getText().toString(), popupWindow);
            }
        });
        oath_options_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setFriendStatus(oath_options_3.getText().toString(), popupWindow);
            }
        });
        oath_options_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // The popup spans the full screen width in pixels and wraps its content height.
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;  // 屏幕宽度（像素）
        int height = metric.heightPixels;  // 屏幕高度（像素）
        popupWindow = new PopupWindow(oathView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        //popupWindow获取焦点
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 导入style动画
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        //popupWindow显示在底部
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // 背景变暗
        lp.alpha = 0.5f;
        // The dismiss listener sets alpha back to 1 on this same attributes object, so every way
        // of closing the popup restores the window.
        getActivity().getWindow().setAttributes(lp);
        //popupWindow关闭时恢复屏幕亮度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
    }

    // 裁剪
    public void startPhotoZoom(Uri uri, Uri newuri) {
        // Launches the system crop activity on the given image with a 1:1 aspect ratio and a
        // 320×320 output. The bitmap comes back inline in the result extras (return-data), where
        // getImageToView reads it under the "data" key.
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

    // 获取选择的图片结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        File newfile = new File(Environment.getExternalStorageDirectory() + "/" + IMAGE_UPLOAD_FACE);
        Uri newuri = Uri.fromFile(newfile);
        // A cancelled picker, camera or crop returns before any branch runs, so nothing is
        // uploaded.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case IMAGE_REQUEST_CODE:
                // Gallery result: the picked URI goes straight to the crop step.
                startPhotoZoom(data.getData(), newuri);
                break;
            case CAMERA_REQUEST_CODE:
                // 判断存储卡是否可以用，可用进行存储
                if (SetHeadTools.hasSdcard()) {
                    File tempFile = new File(Environment.getExternalStorageDirectory() + "/" + IMAGE_FILE_NAME);
                    startPhotoZoom(Uri.fromFile(tempFile), newuri);
                } else {
                    Toast.makeText(getActivity(), "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
                }
                break;
            case RESULT_REQUEST_CODE: // 图片缩放完成后
                // Crop result: only a non-null intent can carry the bitmap extras.
                if (data != null) {
                    getImageToView(data);
                }
                break;
            default:
                Toast.makeText(getActivity(), "出错拉", Toast.LENGTH_LONG).show();
                break;
        }
    }

    // 将进行剪裁后的图片显示到UI界面上
    private void getImageToView(Intent data) {
        // Takes the cropped bitmap from the "data" extra, saves it to the upload file, shows it at
        // once as the avatar, and then uploads that file. If saving fails, nothing is shown or
        // sent.
        Bundle extras = data.getExtras();
        String face = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + IMAGE_UPLOAD_FACE;
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            boolean isDone = BitmapUtil.saveBitmap2file(photo, face);
            if (isDone) {
                Drawable drawable = new BitmapDrawable(photo);
                sett_tx_userPhoto.setImageDrawable(drawable);
                String url = "http://app.dating.example/v3/member/settingAvatar.html?face=m";
                updateImg(face, url, "0");
            }
        }
    }

    // 提交头像
    private void updateImg(String face, String url, String type) {
        // Posts the saved file as a multipart part named "face". Status "0" starts a background
        // reload so the header shows the server's copy; "4" and "9" show their own toasts, and any
        // other status stays silent.
        ShowProressDialog();
        MultipartRequest mq = new MultipartRequest(url,
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        DissMissProressDialog();
                        ToastUtils.DiyToast(getActivity(), "服务器异常！");
                    }
                },

                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String s) {
                        DissMissProressDialog();
                        String status = null;
                        try {
                            JSONObject obj = new JSONObject(s);
                            status = obj.optString("status");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if ("0".equals(status)) {
                            isloading=true;
                            initData();
                        } else if ("4".equals(status)) {
                            ToastUtils.DiyToast(getActivity(), "无数据源！");
                        } else if ("9".equals(status)) {
                            ToastUtils.DiyToast(getActivity(), "上传失败！");
                        }
                    }
                }, new File(face), "face");
        VolleyNet.mQueue.add(mq);
    }

    @Override
    public void onDestroy() {
        // Unregisters only if the receiver was registered and the activity is still attached,
        // because unregisterReceiver throws for a receiver that was never registered.
        if (isReceiverRegistered && getActivity() != null) {
            getActivity().unregisterReceiver(broadcastReceiver);
            isReceiverRegistered = false;
        }
        super.onDestroy();
    }

}
