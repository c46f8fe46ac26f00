/*
 * Builds the profile ("me") tab: it downloads the logged-in user's profile and fills in the
 * header, location, job, balances and gift count, and it loads the first page of the "who looked
 * at me" strip. One click handler opens the related screens. It also runs the avatar flow: camera
 * or gallery, then a 320x320 crop, then a save to external storage, then a multipart upload. When
 * the upload succeeds, the profile is fetched again. Any reload (pull-to-refresh, broadcast or
 * upload) sets isloading so no blocking progress dialog appears. Buttons that need profile data
 * wait for isTrue, which is set only after a successful parse.
 */
package com.zalvaria.cc.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Point;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvaria.cc.PersonalDetails.HomePreviewTableActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.account.MyAccountActivity;
import com.zalvaria.cc.account.MyAccountRmbActivity;
import com.zalvaria.cc.activity.BaseFragment;
import com.zalvaria.cc.adapter.WhoLookMe_Home_Adapter;
import com.zalvaria.cc.beans.UserIndfo.Memgifts;
import com.zalvaria.cc.beans.UserIndfo.userInfoData;
import com.zalvaria.cc.beans.WhoLookTaOrMeDataListPo;
import com.zalvaria.cc.circularyImage.CircularImage;
import com.zalvaria.cc.demand.MyBuySkillsActivity;
import com.zalvaria.cc.demand.MyReleaseDemandListActivity;
import com.zalvaria.cc.demand.MySkillsActivity;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.MultipartRequest;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.SetHeadTools;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;
import com.zalvaria.cc.view.BitmapUtil;
import com.zalvaria.cc.view.HorizontalListView;
import com.zalvaria.cc.view.UpdatePhotosPopWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the single OnClickListener for every tappable row; onClick tells the rows apart by view
 * id. Profile-dependent rows read the userInfoData field, so they only do something once initData
 * has succeeded.
 */
public class SettingFragment extends BaseFragment implements View.OnClickListener{

    /*头像上传云：上传图片*/
    private static final String IMAGE_UPLOAD_FACE = "touxiang.jpg";
    /**
     * Holds the latest parsed profile. It is replaced on each successful load in initData and read
     * by onClick to fill intent extras, so it is null until the first response with status "0"
     * arrives.
     */
    private userInfoData userInfoData;

    private TextView sett_tx_NickName;
    private TextView sett_tx_Job;
    private TextView sett_tx_cityName;
    private TextView sett_tx_money;
    private TextView sett_tx_Integral;
    private ImageView sett_tx_userBackgroundPhoto;
    private CircularImage sett_tx_userPhoto;
    private ImageView sett_tx_videoIsRe;
    private ImageView sett_tx_userIsRe;
    private TextView sett_tx_vipStatus;
    private RelativeLayout sett_rel_pubPhoto;//公开相册
    private RelativeLayout sett_rel_data;
    private RelativeLayout lin_isVIP;
    private RelativeLayout sett_rel_priPhoto;//私密相册
    private RelativeLayout sett_rel_self;
    private RelativeLayout sett_lin_gold;
    private RelativeLayout sett_lin_Recharge;
    private RelativeLayout sett_rel_MysKills;
    private RelativeLayout sett_rel_myImpress;
    private RelativeLayout sett_rel_WhoLookMe;
    private RelativeLayout sett_rel_myCollection;
    private RelativeLayout sett_rel_myBuySkill;
    private RelativeLayout sett_rel_myDemand;
    private RelativeLayout sett_rel_ArbitrationCentre;
    private RelativeLayout sett_rel_myVideo;

    private LinearLayout durian_back_lin_left;
    private LinearLayout durian_back_lin_right;

    private HorizontalListView sett_lin_WhoLookMe_list;

    /**
     * One Intent field is reused by every onClick branch. Each branch builds a fresh Intent before
     * starting it, so no extras carry over between taps.
     */
    private Intent intent;
    private SwipeRefreshLayout setting_swipe_layout;
    View view = null;
    /**
     * Stays false only for the very first load, which shows a progress dialog. Pull-to-refresh,
     * the refresh broadcast and a successful avatar upload set it to true, and nothing in this
     * class sets it back to false, so later loads never show the dialog.
     */
    private boolean isloading = false;
    /**
     * Keeps the last "who looked at me" response, which is handed directly to the adapter.
     */
    private WhoLookTaOrMeDataListPo lookTaOrMeDataListPo;
    private List<Memgifts> lsmemgifts = new ArrayList<Memgifts>();
    private WhoLookMe_Home_Adapter whoLookMe_home_adapter;
    /**
     * Set to true the first time a profile response parses with status "0". It is never reset
     * here. Until then, the left header, self-intro, who-looked-at-me and settings taps are
     * ignored because they dereference userInfoData.
     */
    private boolean isTrue = false;
    /**
     * Built anew each time the self-intro or settings screen is opened, just before the receiver
     * is registered with it.
     */
    private IntentFilter filter ;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Chooses the layout by physical diagonal. A device measuring more than 6.0 inches gets
        // the larger layout; for a worked example see getScreenSizeOfDevice2.
        if (getScreenSizeOfDevice2()>6.0) {
            view = inflater.inflate(R.layout.fragment_me_female_big, null);
        } else {
            view = inflater.inflate(R.layout.fragment_me_female, null);
        }


        // Passes the common_back header view to the base class helper so the header can be laid
        // out under the status bar.
        setImmerseLayout(view.findViewById(R.id.common_back));
        setStatusBarTextColor(getActivity(),1);

        initView(view);
        // The profile request and the look-me request are queued one after the other, and their
        // responses may arrive in either order. Neither one depends on the other.
        initData();
        //发起获取Look_Me数据
        initLookMeData();
        setting_swipe_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits 1000 ms before reloading, so the refresh spinner stays visible at least
                // that long. Setting isloading skips the progress dialog; the spinner is stopped
                // in initData's response handler.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isloading = true;
                        initData();
                    }
                }, 1000);
            }
        });

        return view;
    }

    /**
     * Works out the diagonal in inches as sqrt((widthPx/xdpi)^2 + (heightPx/ydpi)^2), using the
     * size that Display.getSize reports. For example, 1080x1920 at 480 dpi gives 2.25 and 4.0
     * inches, so sqrt(21.06) is about 4.59 and the small layout is used. A 1600x2560 screen at 320
     * dpi gives 5 and 8, so sqrt(89) is about 9.43 and the big layout is used.
     */
    private double getScreenSizeOfDevice2() {
        Point point = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(point);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        double x = Math.pow(point.x / dm.xdpi, 2);
        double y = Math.pow(point.y / dm.ydpi, 2);

        double screenInches = Math.sqrt(x + y);
        return screenInches;
    }

    /**
     * look me
     */
    private void initLookMeData() {
        // Puts the member id and page=1 in the query string even though the method is POST. Only
        // the first page is ever fetched here; the full list lives in WhoLookMeorTAActivity.
        String url_look_me = "http://api.datingapp.example/v3/member/SeeMemberList"  + "?member_id=" + MyApplication.loginReturn.getUserid() +
                "&page=1";
        // VolleyNet.Http_net is called before each use of VolleyNet.mQueue in this class.
        VolleyNet.Http_net(getActivity());

        StringRequest gsonRequest = new StringRequest(Request.Method.POST, url_look_me, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Gson gson = new Gson();
                // Checks the raw text for "list" before parsing with Gson. A response without that
                // word is ignored silently, and no toast is shown.
                if (response.contains("list")) {
                    lookTaOrMeDataListPo = gson.fromJson(response, WhoLookTaOrMeDataListPo.class);
                    if (lookTaOrMeDataListPo.getStatus().equals("0")) {
                        // An empty list leaves the horizontal strip without an adapter, so nothing
                        // is shown rather than an empty adapter being attached.
                        if (lookTaOrMeDataListPo.getData().getList().size()> 0) {
                            whoLookMe_home_adapter = new WhoLookMe_Home_Adapter(lookTaOrMeDataListPo, getActivity());
                            sett_lin_WhoLookMe_list.setAdapter(whoLookMe_home_adapter);
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A toast appears for every failure except one whose message contains "Request
                // aborted". A failure with a null message still shows the toast.
                if (error.getMessage() == null || !error.getMessage().contains("Request aborted")) {
                    ToastUtils.DiyToast(getActivity(), "连接服务器失败！");
                }
            }
        });
        // Volley's DefaultRetryPolicy with a 500000 ms timeout, 1 retry and backoff 1.0 means the
        // first attempt may wait 500 s. The single retry then waits 500000 + 500000 × 1.0 =
        // 1,000,000 ms.
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(500000 ,
                1,
                1.0f));
        VolleyNet.mQueue.add(gsonRequest);
    }

    //注销广播
    @Override
    public void onDestroy() {
        // The receiver is registered only when the self-intro or settings screen is opened, so it
        // may never have been registered. Unregistering in that case throws
        // IllegalArgumentException, which is caught and ignored.
        super.onDestroy();
        try {
            getActivity().unregisterReceiver(broadcastReceiver);
        } catch (IllegalArgumentException e) {
            //未注册过广播
        }
    }

    private void initView(View view) {

        sett_rel_myBuySkill = (RelativeLayout) view.findViewById(R.id.sett_rel_myBuySkill);
        sett_lin_WhoLookMe_list = (HorizontalListView) view.findViewById(R.id.sett_lin_WhoLookMe_list);
        sett_tx_videoIsRe = (ImageView) view.findViewById(R.id.sett_tx_videoIsRe);
        sett_rel_myVideo = (RelativeLayout) view.findViewById(R.id.sett_rel_myVideo);
        sett_tx_userIsRe = (ImageView) view.findViewById(R.id.sett_tx_userIsRe);
        sett_tx_vipStatus = (TextView) view.findViewById(R.id.sett_tx_vipStatus);
        sett_rel_WhoLookMe = (RelativeLayout) view.findViewById(R.id.sett_rel_WhoLookMe);
        lin_isVIP = (RelativeLayout) view.findViewById(R.id.lin_isVIP);
        sett_lin_Recharge = (RelativeLayout) view.findViewById(R.id.sett_lin_Recharge);
        sett_lin_gold = (RelativeLayout) view.findViewById(R.id.sett_lin_gold);
        durian_back_lin_left = (LinearLayout) view.findViewById(R.id.durian_back_lin_left);
        sett_tx_Integral = (TextView) view.findViewById(R.id.sett_tx_Integral);
        sett_tx_money = (TextView) view.findViewById(R.id.sett_tx_money);
        setting_swipe_layout = (SwipeRefreshLayout) view.findViewById(R.id.setting_swipe_layout);
        sett_tx_userPhoto = (CircularImage) view.findViewById(R.id.sett_tx_userPhoto);
        sett_tx_NickName = (TextView) view.findViewById(R.id.sett_tx_NickName);
        sett_tx_Job = (TextView) view.findViewById(R.id.sett_tx_Job);
        sett_tx_cityName = (TextView) view.findViewById(R.id.sett_tx_cityName);
        sett_tx_userBackgroundPhoto = (ImageView) view.findViewById(R.id.sett_tx_userBackgroundPhoto);
        durian_back_lin_right = (LinearLayout) view.findViewById(R.id.durian_back_lin_right);
        sett_rel_MysKills = (RelativeLayout) view.findViewById(R.id.sett_rel_MysKills);
        sett_rel_myDemand = (RelativeLayout) view.findViewById(R.id.sett_rel_myDemand);
        sett_rel_myCollection = (RelativeLayout) view.findViewById(R.id.sett_rel_myCollection);
        sett_rel_data = (RelativeLayout) view.findViewById(R.id.sett_rel_data);
        sett_rel_ArbitrationCentre = (RelativeLayout) view.findViewById(R.id.sett_rel_ArbitrationCentre);
        sett_rel_self = (RelativeLayout) view.findViewById(R.id.sett_rel_self);
        sett_rel_pubPhoto = (RelativeLayout) view.findViewById(R.id.sett_rel_pubPhoto);
        sett_rel_priPhoto = (RelativeLayout) view.findViewById(R.id.sett_rel_priPhoto);
        sett_rel_myImpress = (RelativeLayout) view.findViewById(R.id.sett_rel_myImpress);

        // Sets the color of the pull-to-refresh spinner.
        setting_swipe_layout.setColorSchemeResources(R.color.title_and_nack_color);

        //默认不可点击,信息加载成功后启用
        durian_back_lin_right.setEnabled(false);

        // The right header button is disabled just above, so its click listener only starts to
        // fire after initData enables it on a successful load.
        durian_back_lin_right.setOnClickListener(this);
        sett_rel_MysKills.setOnClickListener(this);
        sett_rel_myDemand.setOnClickListener(this);
        sett_rel_myCollection.setOnClickListener(this);
        sett_rel_data.setOnClickListener(this);
        sett_rel_ArbitrationCentre.setOnClickListener(this);
        sett_rel_self.setOnClickListener(this);
        sett_rel_pubPhoto.setOnClickListener(this);
        sett_rel_priPhoto.setOnClickListener(this);
        sett_rel_myImpress.setOnClickListener(this);
        sett_rel_myBuySkill.setOnClickListener(this);

        sett_tx_userPhoto.setOnClickListener(this);
        sett_tx_videoIsRe.setOnClickListener(this);
        durian_back_lin_left.setOnClickListener(this);
        sett_lin_gold.setOnClickListener(this);
        sett_lin_Recharge.setOnClickListener(this);
        sett_rel_WhoLookMe.setOnClickListener(this);
        sett_rel_myVideo.setOnClickListener(this);
        lin_isVIP.setOnClickListener(this);
        // Uses dowon_selector on Lollipop (API 21) and later, and others_button_down_selector on
        // older versions, as the pressed-state background. Both branches cover the same set of
        // rows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            sett_rel_myBuySkill.setBackgroundResource(R.drawable.dowon_selector);
            durian_back_lin_right.setBackgroundResource(R.drawable.dowon_selector);
            sett_rel_MysKills.setBackgroundResource(R.drawable.dowon_selector);
            sett_rel_myDemand.setBackgroundResource(R.drawable.dowon_selector);
            sett_rel_myCollection.setBackgroundResource(R.drawable.dowon_selector);
            sett_rel_data.setBackgroundResource(R.drawable.dowon_selector);
            sett_rel_ArbitrationCentre.setBackgroundResource(R.drawable.dowon_selector);
            sett_rel_self.setBackgroundResource(R.drawable.dowon_selector);
            sett_rel_WhoLookMe.setBackgroundResource(R.drawable.dowon_selector);
            sett_rel_pubPhoto.setBackgroundResource(R.drawable.dowon_selector);
            sett_rel_priPhoto.setBackgroundResource(R.drawable.dowon_selector);
            sett_rel_myImpress.setBackgroundResource(R.drawable.dowon_selector);
            durian_back_lin_left.setBackgroundResource(R.drawable.dowon_selector);
            sett_rel_myVideo.setBackgroundResource(R.drawable.dowon_selector);
        } else {
            durian_back_lin_left.setBackgroundResource(R.drawable.others_button_down_selector);
            durian_back_lin_right.setBackgroundResource(R.drawable.others_button_down_selector);
            sett_rel_MysKills.setBackgroundResource(R.drawable.others_button_down_selector);
            sett_rel_myDemand.setBackgroundResource(R.drawable.others_button_down_selector);
            sett_rel_myCollection.setBackgroundResource(R.drawable.others_button_down_selector);
            sett_rel_data.setBackgroundResource(R.drawable.others_button_down_selector);
            sett_rel_ArbitrationCentre.setBackgroundResource(R.drawable.others_button_down_selector);
            sett_rel_self.setBackgroundResource(R.drawable.others_button_down_selector);
            sett_rel_pubPhoto.setBackgroundResource(R.drawable.others_button_down_selector);
            sett_rel_priPhoto.setBackgroundResource(R.drawable.others_button_down_selector);
            sett_rel_myImpress.setBackgroundResource(R.drawable.others_button_down_selector);
            sett_rel_WhoLookMe.setBackgroundResource(R.drawable.others_button_down_selector);
            sett_rel_myBuySkill.setBackgroundResource(R.drawable.others_button_down_selector);
            sett_rel_myVideo.setBackgroundResource(R.drawable.others_button_down_selector);
        }

    }

    @Override
    public void onClick(View v) {
        // Ids not listed here fall through and do nothing. lin_isVIP opens the received-gift list,
        // whose count is shown in sett_tx_vipStatus.
        switch (v.getId()) {
            case R.id.sett_tx_userPhoto:
                // The popup takes three listeners in order: camera, gallery and cancel. The cancel
                // listener is empty, and the last four arguments are passed as null.
                UpdatePhotosPopWindow updatePhotosPopWindow1 = new UpdatePhotosPopWindow(getActivity(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //头像相机按钮
                        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // 判断存储卡是否可以用，可用进行存储
                        if (SetHeadTools.hasSdcard()) {

                            // The full-size photo is written to this external-storage path.
                            // onActivityResult rebuilds the same path from IMAGE_FILE_NAME for
                            // CAMERA_REQUEST_CODE, so the two must stay in step. Without a mounted
                            // card, no output file is set.
                            String imgFilePath = Environment.getExternalStorageDirectory() + "/" + IMAGE_FILE_NAME;
                            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                                    Uri.fromFile(new File(imgFilePath)));
                        }
                        startActivityForResult(intentFromCapture,
                                CAMERA_REQUEST_CODE);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //头像相册按钮
                        Intent intentFromGallery = null;
                        if (Build.VERSION.SDK_INT < 19) {
                            intentFromGallery = new Intent();
                            intentFromGallery.setType("image/*");
                            intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
                        } else {
                            intentFromGallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        }
                        startActivityForResult(intentFromGallery,
                                IMAGE_REQUEST_CODE);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //取消按钮
                    }
                }, null,null,null,null);
                // Anchors the popup on the avatar view itself.
                updatePhotosPopWindow1.showPopupWindow(getActivity(), sett_tx_userPhoto);
                break;
            case R.id.sett_tx_videoIsRe:
                intent = new Intent(getActivity(), PlayerVideoActivity.class);
                // The profile stores a relative video path, and the server host is put in front of
                // it to build the address that PlayerVideoActivity plays.
                intent.putExtra("path","http://img.datingapp.example" + userInfoData.getData().getVideo());
                startActivity(intent);
                break;
            case R.id.durian_back_lin_left:
                //我的信息
                if (isTrue) {
                    // Opens the user's own preview page with nickname, id and the "skill" type.
                    // The isTrue check above ensures userInfoData is loaded.
                    intent = new Intent(getActivity(), HomePreviewTableActivity.class);
                    intent.putExtra("nickName",userInfoData.getData().getNickname());
                    intent.putExtra("id",userInfoData.getData().getId());
                    intent.putExtra("type","skill");

                    startActivity(intent);
                }

                break;
            case R.id.lin_isVIP:
                intent = new Intent(getActivity(), ReceivedGiftListActivity.class);
                startActivity(intent);
                break;
            case R.id.sett_lin_gold:
                intent = new Intent(getActivity(), MyAccountActivity.class);
                startActivity(intent);
                break;
            case R.id.sett_lin_Recharge:
                intent = new Intent(getActivity(), MyAccountRmbActivity.class);
                startActivity(intent);
                break;
            case R.id.sett_rel_MysKills:
                intent = new Intent(getActivity(), MySkillsActivity.class);
                startActivity(intent);
                break;
            case R.id.sett_rel_myBuySkill:
                intent = new Intent(getActivity(), MyBuySkillsActivity.class);
                startActivity(intent);
                break;
           case R.id.sett_rel_myDemand:
               intent = new Intent(getActivity(), MyReleaseDemandListActivity.class);
               startActivity(intent);
               break;
            case R.id.sett_rel_myCollection:
                intent = new Intent(getActivity(), MyCollectionActivity.class);
                startActivity(intent);
                break;
            case R.id.sett_rel_myImpress:
                intent = new Intent(getActivity(), MyImpressionActivity.class);
                startActivity(intent);
                break;
            case R.id.sett_rel_myVideo:
                intent = new Intent(getActivity(), MyVideosListActivity.class);
                startActivity(intent);
                break;
            case R.id.sett_rel_pubPhoto:
                intent = new Intent(getActivity(), PublicPhotosActivity.class);

                startActivity(intent);
                break;
            case R.id.sett_rel_self:
                if (isTrue) {
                    // The refresh receiver is registered before SelfActivity starts, so a "true"
                    // broadcast sent from there reloads this profile.
                    filter = new IntentFilter("com.zalvaria.cc.broadcast.action");
                    getActivity().registerReceiver(broadcastReceiver,filter);
                    intent = new Intent(getActivity(), SelfActivity.class);
                    intent.putExtra("info",userInfoData.getData().getIntro());
                    startActivity(intent);
                }
                break;
            case R.id.sett_rel_data:
                intent = new Intent(getActivity(), DetailedInformationActivity.class);
                startActivity(intent);
                break;
            case R.id.sett_rel_WhoLookMe:
                if (isTrue) {
                    intent = new Intent(getActivity(), WhoLookMeorTAActivity.class);
                    intent.putExtra("id",userInfoData.getData().getId());
                    intent.putExtra("myself",userInfoData.getData().getIsMyself());
                    startActivity(intent);
                }
                break;
            case R.id.sett_rel_priPhoto:
                intent = new Intent(getActivity(), PrivatePhotosActivity.class);
                startActivity(intent);
                break;
            case R.id.durian_back_lin_right:
                //注册刷新广播,再进入设置界面
                if (isTrue) {
                    // As with the self-intro row, the receiver is registered first. A "logout"
                    // broadcast from the settings screen can then close the host activity.
                    filter = new IntentFilter("com.zalvaria.cc.broadcast.action");
                    getActivity().registerReceiver(broadcastReceiver,filter);
                    intent = new Intent(getActivity(), SettingActivity.class);
                    intent.putExtra("oneSelf",userInfoData.getData().getOneself());
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 刷新接收者
     */
    //判断是否接收到广播
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        // Reads the "data" string extra. "true" reloads the profile with the progress dialog
        // suppressed, and "logout" finishes the host activity; any other value is ignored.
        @Override
        public void onReceive(Context context, Intent intent) {
            //判断是否接收到广播
            if (intent.getExtras().getString("data").equals("true")) {
                isloading = true;
                initData();
            }
            if (intent.getExtras().getString("data").equals("logout")) {
                getActivity().finish();
            }
        }
    };

    /**
     * 加载我 的 信息
     */
    private void initData() {
        // If the network is unavailable, only a toast is shown and no request is queued. A
        // pull-to-refresh spinner started in that state is not stopped here.
        if(!NetSattusUtils.isNetworkAvailable(getActivity())){
            Toast.makeText(getActivity(),"网络开小差了",Toast.LENGTH_SHORT).show();
        } else {
            if (!isloading) {
                // The blocking dialog appears only on the first load (isloading false), and only
                // while the host activity is not finishing.
                if (!getActivity().isFinishing()) {
                    ShowProressDialog();
                }
            }

            //加载"我"的基本信息
            String userInfoUrl = "http://api.datingapp.example/v3/member/memberinfo.html?uid=" + MyApplication.loginReturn.getUserid();

            VolleyNet.Http_net(getActivity());

            // Uses the URL-only StringRequest constructor, which Volley sends as a GET, with the
            // user id in the query string.
            StringRequest stringReques = new StringRequest(userInfoUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Gson gson = new Gson();
                    // Closes the dialog that was opened in the same isloading state. Both places
                    // check isFinishing, so a closing activity is not touched.
                    if (!isloading) {
                        //判断当前页面是否已经消失
                        if (!getActivity().isFinishing()) {
                            DissMissProressDialog();
                        }
                    }

                    if (response != null) {
                        // The refresh spinner is stopped on any non-null response, even one that
                        // later fails the "nickname" or status check.
                        setting_swipe_layout.setRefreshing(false);
                        // A response without "nickname" is treated as unusable and skipped without
                        // a message.
                        if (response.contains("nickname")) {
                            // In a class literal, userInfoData names the bean type, not the field
                            // of the same name. The parsed object then replaces the field.
                            userInfoData = gson.fromJson(response, userInfoData.class);
                            if (userInfoData.getStatus().equals("0")) {
                                // From here on, the profile-dependent taps in onClick are allowed.
                                isTrue = true;
                                sett_tx_money.setText(userInfoData.getData().getAmount());
                                sett_tx_Integral.setText(userInfoData.getData().getMoney_cash());
                                sett_tx_NickName.setText(userInfoData.getData().getNickname());
                                // The gift count is the size of the memgifts list, turned into
                                // text by concatenating it with an empty string.
                                sett_tx_vipStatus.setText(""+userInfoData.getData().getMemgifts().size());
                            ///////////地址
                                if (!"上海".equals(userInfoData.getData().getProvname()) &&
                                        !"北京".equals(userInfoData.getData().getProvname()) && !"天津".equals(userInfoData.getData().getProvname()) && !"重庆".equals(userInfoData.getData().getProvname())) {
                                    // Outside the four listed province names, the location joins
                                    // the non-null parts with spaces. For example, prov "A", city
                                    // "B" and zone null give "A B", and all three give "A B C".
                                    // Inside those four names, a non-null province is shown alone
                                    // whatever the zone is. If no branch matches (for example,
                                    // province and city both null outside the list), the previous
                                    // text is left unchanged.
                                    if ((userInfoData.getData().getProvname() != null) && (userInfoData.getData().getCityname() != null) && (userInfoData.getData().getZonename() == null))
                                        sett_tx_cityName.setText(userInfoData.getData().getProvname() + " " + userInfoData.getData().getCityname());
                                    else if ((userInfoData.getData().getProvname() != null) && (userInfoData.getData().getCityname() != null) && (userInfoData.getData().getZonename() != null))
                                        sett_tx_cityName.setText(userInfoData.getData().getProvname() + " " + userInfoData.getData().getCityname() + " " + userInfoData.getData().getZonename());
                                    else if ((userInfoData.getData().getProvname() == null) && (userInfoData.getData().getCityname() != null) && (userInfoData.getData().getZonename() == null))
                                        sett_tx_cityName.setText(userInfoData.getData().getCityname());
                                    else if ((userInfoData.getData().getProvname() != null) && (userInfoData.getData().getCityname() == null) && (userInfoData.getData().getZonename() == null))
                                        sett_tx_cityName.setText(userInfoData.getData().getProvname());
                                } else if ((userInfoData.getData().getProvname() != null) && (userInfoData.getData().getZonename() == null))
                                    sett_tx_cityName.setText(userInfoData.getData().getProvname());
                                else if ((userInfoData.getData().getProvname() != null) && (userInfoData.getData().getZonename() != null))
                                    sett_tx_cityName.setText(userInfoData.getData().getProvname());
                                else if ((userInfoData.getData().getProvname() == null) && (userInfoData.getData().getZonename() == null))
                                    sett_tx_cityName.setText(userInfoData.getData().getZonename());
                                else if ((userInfoData.getData().getProvname() != null) && (userInfoData.getData().getCityname() == null) && (userInfoData.getData().getZonename() == null))
                                    sett_tx_cityName.setText(userInfoData.getData().getProvname());
                                ////
                                if ((userInfoData.getData().getCompany() == null) && (userInfoData.getData().getJob() != null)) {
                                    // These four checks cover every null/non-null pair of company
                                    // and job, so exactly one runs. "暂无信息" appears only when both
                                    // are null.
                                    sett_tx_Job.setText(userInfoData.getData().getJob());
                                }
                                if ((userInfoData.getData().getCompany() != null) && (userInfoData.getData().getJob() == null)) {
                                    sett_tx_Job.setText(userInfoData.getData().getCompany());
                                }
                                if ((userInfoData.getData().getCompany() != null) && (userInfoData.getData().getJob() != null)) {
                                    sett_tx_Job.setText(userInfoData.getData().getCompany() + " " + userInfoData.getData().getJob());
                                }
                                if ((userInfoData.getData().getCompany() == null) && (userInfoData.getData().getJob() == null)) {
                                    sett_tx_Job.setText("暂无信息");
                                }

                                // Corrects the both-non-null case for empty strings. For example,
                                // company "" and job "X" first produce " X" above, then become "X"
                                // here. If both are "", the text falls back to "暂无信息".
                                if ((userInfoData.getData().getCompany() != null) && (userInfoData.getData().getJob() != null)) {
                                    if (userInfoData.getData().getCompany().equals("") && userInfoData.getData().getJob().equals(""))
                                        sett_tx_Job.setText("暂无信息");
                                    if (userInfoData.getData().getCompany().equals("") && !userInfoData.getData().getJob().equals(""))
                                        sett_tx_Job.setText(userInfoData.getData().getJob());
                                    if (!userInfoData.getData().getCompany().equals("") && (userInfoData.getData().getJob().equals("")))
                                        sett_tx_Job.setText(userInfoData.getData().getCompany());
                                    if (!userInfoData.getData().getCompany().equals("") && (!userInfoData.getData().getJob().equals("")))
                                        sett_tx_Job.setText(userInfoData.getData().getCompany() + " " + userInfoData.getData().getJob());
                                }
                                //有视频　显示"视频认证"
                                if ((userInfoData.getData().getVideo() != null) &&
                                        (!userInfoData.getData().getVideo().equals(""))) {
                                    // The video badge is made visible only when the video path is
                                    // non-empty and contains "mp4". This block never hides it.
                                    if (userInfoData.getData().getVideo().contains("mp4")) {
                                        (sett_tx_videoIsRe).setVisibility(View.VISIBLE);
                                    }
                                }
                                //请求成功,加载成功
                                ImageLoader.getInstance().displayImage("http://img.datingapp.example" + userInfoData.getData().getFace_s(), sett_tx_userPhoto, MyApplication.optionsaappdefaul);
                                // Publishes the gift list in an application-wide static field so
                                // other screens can read it without another request.
                                MyApplication.appgift_list = userInfoData.getData().getMemgifts();
                                // The swipe layout is shown and the settings button enabled only
                                // after a successful parse. Before that, the button stays disabled
                                // as set up in initView.
                                setting_swipe_layout.setVisibility(View.VISIBLE);
                                //加载成功再使用
                                durian_back_lin_right.setEnabled(true);

                            }
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Mirrors the success handler: the dialog is closed only if it was shown, and
                    // a toast is shown for every failure, including during a refresh.
                    if (!isloading) {
                        if (!getActivity().isFinishing()) {
                            DissMissProressDialog();
                        }
                    }
                    ToastUtils.DiyToast(getActivity(), "网络异常！");
                }
            });

            // Same timeouts as the look-me request: 500 s for the first attempt and 1000 s for the
            // single retry.
            stringReques.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
            VolleyNet.mQueue.add(stringReques);
        }

    }

    /**
     * Sends the source image to the system crop activity. The result returns under
     * RESULT_REQUEST_CODE and is handled by getImageToView.
     */
    public void startPhotoZoom(Uri uri, Uri newuri) {

        Intent intent = new Intent("com.android.camera.action.CROP");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.setDataAndType(uri, "image/*");
        // Turns on cropping in the target activity.
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        // An aspect ratio of 1 to 1 forces a square selection.
        intent.putExtra("aspectY", 1);

        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 320);
        // The cropped output is scaled to 320x320 pixels.
        intent.putExtra("outputY", 320);
        // Asks for the cropped bitmap inside the result Intent's extras under "data", which
        // getImageToView reads. No file is written by the crop step itself.
        intent.putExtra("return-data", true);

        startActivityForResult(intent, RESULT_REQUEST_CODE);
    }

    // 拍照临时文件名与请求码
    private static final String IMAGE_FILE_NAME = "uploadimg.jpg";
    /**
     * Request codes 0 (gallery), 1 (camera) and 2 (crop) tell the three results apart in
     * onActivityResult.
     */
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int RESULT_REQUEST_CODE = 2;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // This is the final avatar path built from IMAGE_UPLOAD_FACE, separate from the camera's
        // temporary IMAGE_FILE_NAME. getImageToView saves the cropped bitmap to this same path.
        File newfile = new File(Environment.getExternalStorageDirectory() + "/"
                + IMAGE_UPLOAD_FACE);
        Uri newuri = Uri.fromFile(newfile);

        // A cancelled camera, gallery or crop activity returns here before any branch runs, so no
        // crop is started and no upload is made.
        if (resultCode == getActivity().RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            // For a gallery result, the chosen image's content Uri from the result Intent is
            // passed straight to the crop step.
            case IMAGE_REQUEST_CODE:
                // startPhotoZoom函数跳转到裁剪界面，data.getData()是跳转到相册界面的数据
                startPhotoZoom(data.getData(), newuri);
                break;
            case CAMERA_REQUEST_CODE:
                // 判断SD是否挂载
                if (SetHeadTools.hasSdcard()) {
                    // For a camera result, the image is read back from the EXTRA_OUTPUT file set
                    // when the camera was launched, not from the result Intent.
                    File tempFile = new File(Environment.getExternalStorageDirectory() + "/"
                            + IMAGE_FILE_NAME);
                    // startPhotoZoom函数跳转到裁剪界面，Uri.fromFile(tempFile)是跳转到拍照界面的数据
                    startPhotoZoom(Uri.fromFile(tempFile), newuri);
                } else {
                    // Duration 1 is the value of Toast.LENGTH_LONG.
                    Toast.makeText(getActivity(), "未找到存储卡，无法存储照片！", 1).show();
                }
                break;
            // For a crop result, a null Intent is skipped, so nothing is saved or uploaded.
            case RESULT_REQUEST_CODE:
                // 判断一下data是否为空
                if (data != null) {
                    // 显示剪切的图片
                    getImageToView(data);
                }
                break;
            // Any other request code reaching this fragment shows a generic error toast.
            default:
                Toast.makeText(getActivity(), "出错拉", 1).show();
                break;
        }
    }

    /**
     * Takes the cropped bitmap from the extras and writes it to the IMAGE_UPLOAD_FACE path. Only
     * if the write succeeds does it show the bitmap in the avatar view right away and upload the
     * file. If the extras are null or the save fails, nothing happens.
     */
    private void getImageToView(Intent data) {
        Bundle extras = data.getExtras();
        String selectedImagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + IMAGE_UPLOAD_FACE;
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            // The returned flag gates both the preview and the upload, so the file that gets
            // uploaded is the one just written.
            boolean isDone = BitmapUtil.saveBitmap2file(photo, selectedImagePath);
            if (isDone) {
                Drawable drawable = new BitmapDrawable(photo);
                sett_tx_userPhoto.setImageDrawable(drawable);
                // The query string names the avatar kind for the settings endpoint. The third
                // argument passed to updateImg is not read by that method.
                String url = "http://api.datingapp.example/v3/member/settingAvatar.html?face=m";
                //上传文件
                updateImg(selectedImagePath, url, "0");
            }
        }
    }

    /**
     * 传图片
     */
    private void updateImg(final String selectedImagePath, String url, String type) {
        // Opens a blocking dialog whether or not isloading is set, and both callbacks close it.
        // The file is sent as the multipart part named "face".
        ShowProressDialog();
        MultipartRequest multipartRequest = new MultipartRequest(url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DissMissProressDialog();
                ToastUtils.DiyToast(getActivity(), "服务器异常！");
            }
        }, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Starts as an empty string, so if the JSON does not parse, none of the status
                // branches below match and the user gets no message.
                String status = "";
                DissMissProressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    status = jsonObject.optString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Status "0" reloads the profile with isloading set, so the new avatar and data
                // refresh without a second dialog. Status "4" and "9" show their own toasts, and
                // any other value is ignored.
                if (status.equals("0")) {
                    isloading = true;
                    initData();
                } else if (status.equals("4")) {
                    ToastUtils.DiyToast(getActivity(), "无数据源！");
                } else if (status.equals("9")) {
                    ToastUtils.DiyToast(getActivity(), "上传失败！");
                }
            }
        }, new File(selectedImagePath), "face");
        // Unlike the other requests, this one is queued without a custom retry policy, so Volley's
        // defaults for MultipartRequest apply.
        VolleyNet.mQueue.add(multipartRequest);
    }



}
