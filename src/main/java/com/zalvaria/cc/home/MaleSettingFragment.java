/*
 * Builds the signed-in member's own profile and settings screen. It chooses a layout by physical
 * screen size, binds the views and starts two Volley requests: one for the member's profile, one
 * for the first page of visitors. Profile results are parsed with Gson into userInfoData and
 * written into the text and image views. The isTrue flag, set only after a successful profile
 * load, gates every click that reads userInfoData. Taking or picking an avatar runs camera or
 * gallery, then crop, then save to a file, then a multipart upload, then a quiet reload; a
 * broadcast receiver, registered only when the self or settings screens open, also triggers
 * reloads and is unregistered in onDestroy.
 */
package com.zalvaria.cc.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import android.widget.AdapterView;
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
import com.zalvaria.cc.beans.UserIndfo.userInfoData;
import com.zalvaria.cc.beans.WhoLookTaOrMeDataListPo;
import com.zalvaria.cc.circularyImage.CircularImage;
import com.zalvaria.cc.demand.MyBuySkillsActivity;
import com.zalvaria.cc.demand.MyReleaseDemandListActivity;
import com.zalvaria.cc.demand.MySkillsActivity;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.BuildDialogUtils;
import com.zalvaria.cc.utils.MultipartRequest;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.SetHeadTools;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;
import com.zalvaria.cc.view.BitmapUtil;
import com.zalvaria.cc.view.HorizontalListView;
import com.zalvaria.cc.view.UpdatePhotosPopWindow;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to its own clicks: initView registers this fragment as the listener of each clickable
 * row, and onClick dispatches on the view id.
 */
public class MaleSettingFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Root view inflated in onCreateView from one of two layouts; initView looks up every widget
     * field from it.
     */
    View view = null;
    private LinearLayout durian_back_lin_left, durian_back_lin_right;
    private RelativeLayout sett_rel_pubPhoto, sett_rel_myCollection, sett_rel_MysKills, sett_rel_myDemand, sett_rel_myVideo;
    private RelativeLayout sett_rel_data, sett_rel_ArbitrationCentre, sett_rel_self, sett_rel_WhoLookMe, sett_rel_myImpress;
    private RelativeLayout sett_rel_myBuySkill, sett_lin_Recharge, sett_lin_gold;
    private TextView sett_tx_money, sett_tx_cityName, sett_tx_Job, sett_tx_NickName, sett_tx_Integral, sett_tx_vipStatus;
    private TextView sett_tx_isPersonalauthentication;
    private CircularImage sett_tx_userPhoto;
    private ImageView sett_tx_videoIsRe, sett_tx_userIsRe;
    private RelativeLayout sett_rel_Receive_allGifts, lin_isVIP;
    private ImageView sett_tx_userBackgroundPhoto;
    private Intent intent;
    private SwipeRefreshLayout setting_swipe_layout;
    private HorizontalListView sett_lin_WhoLookMe_list;
    /**
     * When true, initData neither shows nor dismisses the progress dialog, so refreshes after the
     * first load run silently. It starts false for the first load, is set true by the receiver,
     * pull-to-refresh, setChat and a successful upload, and is never set back to false in this
     * class.
     */
    private boolean isloading = false;
    /**
     * Becomes true only when a profile response with status "0" has been parsed into userInfoData.
     * Click paths that dereference userInfoData check it first, because userInfoData stays null
     * until then.
     */
    private boolean isTrue = false;
    /**
     * Parsed visitor list, handed whole to the horizontal list adapter.
     */
    private WhoLookTaOrMeDataListPo lookTaOrMeDataListPo;
    private WhoLookMe_Home_Adapter whoLookMe_home_adapter;
    /**
     * Last parsed profile; replaced on every successful reload, so click handlers always read the
     * newest data.
     */
    private userInfoData userInfoData;
    private IntentFilter filter;
    /**
     * Keeps the receiver from being registered twice when both the self row and the right header
     * button are used; onDestroy reads it to decide whether to unregister.
     */
    private boolean isReceiverRegistered = false;
    /**
     * Reacts to the "data" string extra of the app broadcast. "true" reloads the profile without a
     * dialog; "logout" finishes the host activity. Both checks run on every broadcast, and any
     * other value does nothing.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getExtras().getString("data").equals("true")) {
                // Set before initData so the reload skips the progress dialog, as it does for
                // pull-to-refresh.
                isloading=true;
                initData();
            }
            if(intent.getExtras().getString("data").equals("logout")){
                getActivity().finish();
            }
        }
    };

    /**
     * Request codes let onActivityResult tell the gallery pick, camera capture and crop results
     * apart; each must stay distinct.
     */
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int RESULT_REQUEST_CODE = 2;

    /**
     * Name of the full-size camera capture, written to the external storage root and read back for
     * cropping.
     */
    private static final String IMAGE_FILE_NAME = "uploadimg.jpg";
    /**
     * Name of the cropped avatar saved to external storage; getImageToView writes it and updateImg
     * uploads it.
     */
    private static final String IMAGE_UPLOAD_FACE = "touxiang.jpg";



    /**
     * Physical diagonal in inches: each pixel dimension is divided by that axis's dpi and combined
     * with Pythagoras. Example: 1080x1920 px at 480 dpi on both axes gives 2.25 and 4.0 inches,
     * and sqrt(5.0625 + 16) is about 4.59, which is below 6.0.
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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Screens over 6.0 inches get the large layout; both layouts must hold the same view ids,
        // or initView's lookups return null.
        if (getScreenSizeOfDevice2() > 6.0) {
            view = inflater.inflate(R.layout.fragment_me_big, null);
        } else {
            view = inflater.inflate(R.layout.fragment_me, null);
        }

        setImmerseLayout(view.findViewById(R.id.common_back));
        //管理系统栏
        setStatusBarTextColor(getActivity(), 1);

        // initView must run first because both requests' callbacks write into the fields it binds.
        // The two requests are asynchronous, so either may finish first.
        initView(view);
        initData();
        initLookMeData();
        setting_swipe_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Waits 1000 ms before reloading. The spinner keeps turning until initData's
                // response handler calls setRefreshing(false).
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Quiet mode, so the pull spinner is the only progress indicator.
                        isloading = true;
                        initData();
                    }
                }, 1000);
            }
        });

        // Tapping any visitor avatar ignores the position and takes the same VIP-gated path as the
        // "who looked at me" row.
        sett_lin_WhoLookMe_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clickWhoLookMe();
            }
        });
        return view;
    }

    /**
     * Loads page 1 of the member's visitors with a POST whose parameters are in the URL. The
     * adapter is set only when status is "0" and the list is non-empty, so an empty result leaves
     * the list as it was.
     */
    private void initLookMeData() {

        String url1 = "http://app.example/v3/member/SeeMemberList?member_id=" + MyApplication.loginReturn.getUserid() + "&page=1";
        VolleyNet.Http_net(getActivity());
        StringRequest gsonRequest = new StringRequest(Request.Method.POST, url1, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                // Responses without the substring "list" are not parsed at all, so an error body
                // with another shape never reaches Gson.
                if (response.contains("list")) {
                    lookTaOrMeDataListPo = gson.fromJson(response, WhoLookTaOrMeDataListPo.class);
                    if (lookTaOrMeDataListPo.getStatus().equals("0") && lookTaOrMeDataListPo.getData().getList().size() > 0) {
                        whoLookMe_home_adapter = new WhoLookMe_Home_Adapter(lookTaOrMeDataListPo, getActivity());
                        sett_lin_WhoLookMe_list.setAdapter(whoLookMe_home_adapter);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Aborted requests stay silent; a null message still counts as a failure and shows
                // the toast.
                if (error.getMessage() == null || !error.getMessage().contains("Request aborted")) {
                    ToastUtils.DiyToast(getActivity(), "连接服务器失败！");
                }
            }
        });
        // Volley's DefaultRetryPolicy: a 500000 ms first timeout and one retry. With backoff
        // multiplier 1.0 the retry's timeout grows by 100 percent to 1000000 ms.
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        // Each request in this class calls VolleyNet.Http_net with the activity before it is added
        // to VolleyNet.mQueue.
        VolleyNet.mQueue.add(gsonRequest);

    }


    /**
     * Binds every widget from the inflated layout, registers this fragment as click listener and
     * picks the pressed-state background by API level.
     */
    private void initView(View inflate) {

        sett_rel_myBuySkill = (RelativeLayout) inflate.findViewById(R.id.sett_rel_myBuySkill);
        sett_rel_Receive_allGifts = (RelativeLayout) inflate.findViewById(R.id.sett_rel_Receive_allGifts);
        sett_tx_vipStatus = (TextView) inflate.findViewById(R.id.sett_tx_vipStatus);
        sett_tx_videoIsRe = (ImageView) inflate.findViewById(R.id.sett_tx_videoIsRe);
        sett_rel_myVideo = (RelativeLayout) inflate.findViewById(R.id.sett_rel_myVideo);
        sett_tx_userIsRe = (ImageView) inflate.findViewById(R.id.sett_tx_userIsRe);
        sett_lin_WhoLookMe_list = (HorizontalListView) inflate.findViewById(R.id.sett_lin_WhoLookMe_list);
        sett_tx_isPersonalauthentication = (TextView) inflate.findViewById(R.id.sett_tx_isPersonalauthentication);
        sett_rel_WhoLookMe = (RelativeLayout) inflate.findViewById(R.id.sett_rel_WhoLookMe);
        lin_isVIP = (RelativeLayout) inflate.findViewById(R.id.lin_isVIP);
        sett_lin_Recharge = (RelativeLayout) inflate.findViewById(R.id.sett_lin_Recharge);
        sett_lin_gold = (RelativeLayout) inflate.findViewById(R.id.sett_lin_gold);
        durian_back_lin_left = (LinearLayout) inflate.findViewById(R.id.durian_back_lin_left);
        sett_tx_Integral = (TextView) inflate.findViewById(R.id.sett_tx_Integral);
        sett_tx_money = (TextView) inflate.findViewById(R.id.sett_tx_money);
        setting_swipe_layout = (SwipeRefreshLayout) inflate.findViewById(R.id.setting_swipe_layout);
        sett_tx_userPhoto = (CircularImage) inflate.findViewById(R.id.sett_tx_userPhoto);
        sett_tx_NickName = (TextView) inflate.findViewById(R.id.sett_tx_NickName);
        sett_tx_Job = (TextView) inflate.findViewById(R.id.sett_tx_Job);
        sett_tx_cityName = (TextView) inflate.findViewById(R.id.sett_tx_cityName);
        sett_tx_userBackgroundPhoto = (ImageView) inflate.findViewById(R.id.sett_tx_userBackgroundPhoto);
        durian_back_lin_right = (LinearLayout) inflate.findViewById(R.id.durian_back_lin_right);
        sett_rel_MysKills = (RelativeLayout) inflate.findViewById(R.id.sett_rel_MysKills);
        sett_rel_myDemand = (RelativeLayout) inflate.findViewById(R.id.sett_rel_myDemand);
        sett_rel_myCollection = (RelativeLayout) inflate.findViewById(R.id.sett_rel_myCollection);
        sett_rel_data = (RelativeLayout) inflate.findViewById(R.id.sett_rel_data);
        sett_rel_ArbitrationCentre = (RelativeLayout) inflate.findViewById(R.id.sett_rel_ArbitrationCentre);
        sett_rel_self = (RelativeLayout) inflate.findViewById(R.id.sett_rel_self);
        sett_rel_pubPhoto = (RelativeLayout) inflate.findViewById(R.id.sett_rel_pubPhoto);
        sett_rel_myImpress = (RelativeLayout) inflate.findViewById(R.id.sett_rel_myImpress);

        // Color of the pull-to-refresh spinner.
        setting_swipe_layout.setColorSchemeResources(R.color.title_and_nack_color);

        durian_back_lin_right.setOnClickListener(this);
        sett_rel_MysKills.setOnClickListener(this);
        sett_rel_myDemand.setOnClickListener(this);
        sett_rel_myCollection.setOnClickListener(this);
        sett_rel_data.setOnClickListener(this);
        sett_rel_ArbitrationCentre.setOnClickListener(this);
        sett_rel_self.setOnClickListener(this);
        sett_rel_Receive_allGifts.setOnClickListener(this);
        sett_tx_videoIsRe.setOnClickListener(this);
        sett_rel_pubPhoto.setOnClickListener(this);
        sett_rel_myBuySkill.setOnClickListener(this);
        sett_rel_myImpress.setOnClickListener(this);
        sett_rel_myVideo.setOnClickListener(this);
        sett_tx_userPhoto.setOnClickListener(this);
        durian_back_lin_left.setOnClickListener(this);
        sett_lin_gold.setOnClickListener(this);
        sett_lin_Recharge.setOnClickListener(this);
        sett_rel_WhoLookMe.setOnClickListener(this);
        lin_isVIP.setOnClickListener(this);
        // API 21 and up uses dowon_selector, older versions use others_button_down_selector. Both
        // branches style the same 14 rows, so a new row must be added to both.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            sett_rel_Receive_allGifts.setBackgroundResource(R.drawable.dowon_selector);
            durian_back_lin_right.setBackgroundResource(R.drawable.dowon_selector);
            sett_rel_MysKills.setBackgroundResource(R.drawable.dowon_selector);
            sett_rel_myDemand.setBackgroundResource(R.drawable.dowon_selector);
            sett_rel_myCollection.setBackgroundResource(R.drawable.dowon_selector);
            sett_rel_data.setBackgroundResource(R.drawable.dowon_selector);
            sett_rel_ArbitrationCentre.setBackgroundResource(R.drawable.dowon_selector);
            sett_rel_self.setBackgroundResource(R.drawable.dowon_selector);
            sett_rel_WhoLookMe.setBackgroundResource(R.drawable.dowon_selector);
            sett_rel_pubPhoto.setBackgroundResource(R.drawable.dowon_selector);
            sett_rel_myImpress.setBackgroundResource(R.drawable.dowon_selector);
            durian_back_lin_left.setBackgroundResource(R.drawable.dowon_selector);
            sett_rel_myBuySkill.setBackgroundResource(R.drawable.dowon_selector);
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
            sett_rel_myImpress.setBackgroundResource(R.drawable.others_button_down_selector);
            sett_rel_myBuySkill.setBackgroundResource(R.drawable.others_button_down_selector);
            sett_rel_WhoLookMe.setBackgroundResource(R.drawable.others_button_down_selector);
            sett_rel_myVideo.setBackgroundResource(R.drawable.others_button_down_selector);
            sett_rel_Receive_allGifts.setBackgroundResource(R.drawable.others_button_down_selector);

        }

    }

    /**
     * Most cases just open an activity. Cases that read userInfoData check isTrue first, and the
     * self and right-header cases also register the reload receiver.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sett_tx_userPhoto:

                // Popup with three actions: camera, gallery, and a third with an empty handler.
                // The trailing nulls fill its remaining constructor slots.
                UpdatePhotosPopWindow popWindow = new UpdatePhotosPopWindow(getActivity(), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                        // Without external storage no EXTRA_OUTPUT is set. onActivityResult then
                        // finds no card as well and shows a toast instead of cropping.
                        if (SetHeadTools.hasSdcard()) {
                            // Same path that onActivityResult reads back under
                            // CAMERA_REQUEST_CODE, so the two must stay identical.
                            String filePath=Environment.getExternalStorageDirectory()+"/"+IMAGE_FILE_NAME;
                            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                                    Uri.fromFile(new File(filePath)));
                        }

                        startActivityForResult(intentFromCapture,CAMERA_REQUEST_CODE);
                    }

                }, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intentFromGallery = null;
                        // Below API 19 an ACTION_GET_CONTENT chooser filtered to images is used;
                        // from 19 on ACTION_PICK targets the external images collection. Either
                        // way the chosen Uri comes back in data.getData().
                        if (Build.VERSION.SDK_INT < 19) {
                            intentFromGallery = new Intent(Intent.ACTION_GET_CONTENT);
                            intentFromGallery.setType("image/*"); // 设置文件类型
                        } else {
                            intentFromGallery = new Intent( Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI );
                        }
                        startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
                    }
                }, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                }, null, null, null,null);
                popWindow.showPopupWindow(getActivity(), sett_tx_userPhoto);
            break;
            case R.id.sett_tx_videoIsRe:
                intent = new Intent(getActivity(), PlayerVideoActivity.class);
                // The stored video path is relative and is appended to the image host prefix
                // before being passed as "path".
                intent.putExtra("path", "http://img.example" + userInfoData.getData().getVideo());
                startActivity(intent);
                break;
            case R.id.durian_back_lin_left:
                // Ignored until the profile has loaded; it then passes the member's nickname and
                // id with type "skill".
                if (isTrue) {
                    intent = new Intent(getActivity(), HomePreviewTableActivity.class);
                    intent.putExtra("nickName", userInfoData.getData().getNickname());
                    intent.putExtra("id", userInfoData.getData().getId());
                    intent.putExtra("type", "skill");
                    startActivity(intent);
                }
                break;
            case R.id.lin_isVIP:
                intent = new Intent(getActivity(), VIP_PrivilegesActivity.class);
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
                // Leaves before registering the receiver when no profile is loaded, because the
                // extra below reads userInfoData.
                if (!isTrue) break;
                filter = new IntentFilter("com.zalvaria.cc.broadcast.action");
                // Registering before SelfActivity opens lets the broadcast it sends trigger a
                // reload of this screen. The flag keeps a second tap from registering twice.
                if (!isReceiverRegistered) {
                    getActivity().registerReceiver(broadcastReceiver, filter);
                    isReceiverRegistered = true;
                }
                intent = new Intent(getActivity(), SelfActivity.class);
                // Passes the current intro text so the next screen starts from it.
                intent.putExtra("info",userInfoData.getData().getIntro());
                startActivity(intent);
                break;
            case R.id.sett_rel_data:
                intent = new Intent(getActivity(), DetailedInformationActivity.class);
                startActivity(intent);
                break;
            case R.id.sett_rel_WhoLookMe:
                clickWhoLookMe();
                break;
            case R.id.sett_rel_Receive_allGifts:
                intent = new Intent(getActivity(), ReceiveAllGiftsActivity.class);
                startActivity(intent);
                break;
            case R.id.durian_back_lin_right:
                // Same lazy receiver registration as the self row, so the settings screen can
                // request a reload or a logout through the broadcast.
                if (isTrue) {
                    filter = new IntentFilter("com.zalvaria.cc.broadcast.action");
                    if (!isReceiverRegistered) {
                        getActivity().registerReceiver(broadcastReceiver, filter);
                        isReceiverRegistered = true;
                    }
                    intent = new Intent(getActivity(), SettingActivity.class);
                    intent.putExtra("oneSelf", userInfoData.getData().getOneself());
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * VIP values "1" and "2" open the visitor list with the member's id and its isMyself flag. Any
     * other value shows a confirm dialog whose yes button opens the VIP page; no does nothing.
     */
    private void clickWhoLookMe() {
        if (!isTrue) return;
        if (userInfoData.getData().getVip().equals("1")||userInfoData.getData().getVip().equals("2")) {
            intent = new Intent(getActivity(), WhoLookMeorTAActivity.class);
            intent.putExtra("id", userInfoData.getData().getId());
            intent.putExtra("myself", userInfoData.getData().getIsMyself());
            startActivity(intent);
        } else {
            BuildDialogUtils.showQuestionDialog(getActivity(), "提示",
                    "本功能需开通VIP会员后才能查看！", new BuildDialogUtils.OnClickYesListener() {
                        @Override
                        public void onClickYes() {
                            intent = new Intent(getActivity(), VIP_PrivilegesActivity.class);
                            startActivity(intent);
                        }
                    }, new BuildDialogUtils.OnClickNoListener() {
                        @Override
                        public void onClickNo() {
                        }
                    });
        }

    }

    /**
     * Fetches the profile with a GET and fills the header. The progress dialog appears only on the
     * first, non-quiet load, and only while the activity is not finishing; without a network
     * connection only a toast is shown and nothing is requested.
     */
    private void initData() {

        if (!NetSattusUtils.isNetworkAvailable(getActivity())) {
            // 没网
            Toast.makeText(getActivity(), "网络开小差了", Toast.LENGTH_SHORT).show();
        } else {
            if (!isloading && !getActivity().isFinishing()) {
                ShowProressDialog();
            }
            String url = "http://app.example/v3/member/memberinfo.html?uid=" + MyApplication.loginReturn.getUserid();
            VolleyNet.Http_net(getActivity());

            StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    Gson gson = new Gson();
                    // Uses the same condition as the show call, so only a dialog that was opened
                    // gets dismissed.
                    if (!isloading && !getActivity().isFinishing()) {
                        DissMissProressDialog();
                    }
                    // A null body returns before setRefreshing(false), so the pull spinner keeps
                    // turning in that case.
                    if (s == null) {
                        return;
                    }
                    setting_swipe_layout.setRefreshing(false);
                    // Only bodies containing "nickname" are parsed; any other body changes nothing
                    // and leaves isTrue as it was.
                    if (s.contains("nickname")) {
                        userInfoData = gson.fromJson(s, userInfoData.class);
                        if (userInfoData.getStatus().equals("0")) {
                            isTrue = true;
                            sett_tx_money.setText(userInfoData.getData().getAmount());
                            sett_tx_Integral.setText(userInfoData.getData().getMoney_cash());
                            sett_tx_NickName.setText(userInfoData.getData().getNickname());//昵称

                            // For the four listed province names the province alone is shown. The
                            // equals checks prove provname is non-null inside this block, so the
                            // first or second inner branch always applies.
                            if ("上海".equals(userInfoData.getData().getProvname()) || "北京".equals(userInfoData.getData().getProvname()) ||
                                    "天津".equals(userInfoData.getData().getProvname()) || "重庆".equals(userInfoData.getData().getProvname())) {
                                if (userInfoData.getData().getProvname() != null && userInfoData.getData().getZonename() == null) {
                                    sett_tx_cityName.setText(userInfoData.getData().getProvname());
                                } else if (userInfoData.getData().getProvname() != null && userInfoData.getData().getZonename() != null) {
                                    sett_tx_cityName.setText(userInfoData.getData().getProvname());
                                } else if (userInfoData.getData().getProvname() == null && userInfoData.getData().getZonename() == null) {
                                    sett_tx_cityName.setText(userInfoData.getData().getZonename());
                                } else if (userInfoData.getData().getProvname() != null && userInfoData.getData().getCityname() == null && userInfoData.getData().getZonename() == null) {
                                    sett_tx_cityName.setText(userInfoData.getData().getProvname());
                                }
                            } else if (userInfoData.getData().getProvname() != null && userInfoData.getData().getCityname() != null && userInfoData.getData().getZonename() == null) {
                                sett_tx_cityName.setText(userInfoData.getData().getProvname() + " " + userInfoData.getData().getCityname());
                            } else if (userInfoData.getData().getProvname() != null && userInfoData.getData().getCityname() != null && userInfoData.getData().getZonename() != null) {
                                sett_tx_cityName.setText(userInfoData.getData().getProvname() + " " + userInfoData.getData().getCityname() + " " + userInfoData.getData().getZonename());
                            } else if (userInfoData.getData().getProvname() == null && userInfoData.getData().getCityname() != null && userInfoData.getData().getZonename() == null) {
                                sett_tx_cityName.setText(userInfoData.getData().getCityname());
                            } else if (userInfoData.getData().getProvname() != null && userInfoData.getData().getCityname() == null && userInfoData.getData().getZonename() == null) {
                                sett_tx_cityName.setText(userInfoData.getData().getProvname());
                            }

                            // The avatar path is relative and gets the image host prefix; the
                            // app-wide default display options are used.
                            ImageLoader.getInstance().displayImage("http://img.example" + userInfoData.getData().getFace_s(), sett_tx_userPhoto, MyApplication.optionsaappdefaul);
                            setting_swipe_layout.setVisibility(View.VISIBLE);
                            //视频
                            if (userInfoData.getData().getVideo() != null && !userInfoData.getData().getVideo().equals("")) {
                                if (userInfoData.getData().getVideo().contains("mp4")) {
                                    sett_tx_videoIsRe.setVisibility(View.VISIBLE);
                                }
                            }
                            //vip
                            if (userInfoData.getData().getVip().equals("0")) {
                                sett_tx_vipStatus.setText("未开通");
                                sett_tx_vipStatus.setTextColor(Color.parseColor("#b7b7b7"));
                            } else {
                                sett_tx_vipStatus.setText("已开通");
                                sett_tx_vipStatus.setTextColor(Color.parseColor("#ff6450"));
                            }

                            // The first four checks handle nulls. When both values are non-null
                            // the block below overrides the result using emptiness. Example:
                            // company "" and job "X" first gives " X", then the third inner check
                            // sets "X".
                            if (userInfoData.getData().getCompany() == null && userInfoData.getData().getJob() != null) {
                                sett_tx_Job.setText(userInfoData.getData().getJob());
                            }
                            if (userInfoData.getData().getCompany() != null && userInfoData.getData().getJob() == null) {
                                sett_tx_Job.setText(userInfoData.getData().getCompany());
                            }
                            if (userInfoData.getData().getCompany() != null && userInfoData.getData().getJob() != null) {
                                sett_tx_Job.setText(userInfoData.getData().getCompany() + " " + userInfoData.getData().getJob());
                            }
                            if (userInfoData.getData().getCompany() == null && userInfoData.getData().getJob() == null) {
                                sett_tx_Job.setText("暂无信息");
                            }
                            if (userInfoData.getData().getCompany() != null && userInfoData.getData().getJob() != null) {
                                if (userInfoData.getData().getCompany().equals("") && userInfoData.getData().getJob().equals("")) {
                                    sett_tx_Job.setText("暂无信息");
                                }
                                if (userInfoData.getData().getCompany().equals("") && !userInfoData.getData().getJob().equals("")) {
                                    sett_tx_Job.setText(userInfoData.getData().getJob());
                                }
                                if (!userInfoData.getData().getCompany().equals("") && userInfoData.getData().getJob().equals("")) {
                                    sett_tx_Job.setText(userInfoData.getData().getCompany());
                                }
                                if (!userInfoData.getData().getCompany().equals("") && !userInfoData.getData().getJob().equals("")) {
                                    sett_tx_Job.setText(userInfoData.getData().getCompany() + " " + userInfoData.getData().getJob());
                                }
                            }


                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // On failure the dialog is dismissed under the same condition used to show it.
                    // The pull spinner is not stopped here.
                    if (!isloading && !getActivity().isFinishing()) {
                        DissMissProressDialog();
                    }
                    ToastUtils.DiyToast(getActivity(), "网络异常！");
                }
            });

            // Same retry policy as the visitor request: a 500 s timeout and one retry.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
            VolleyNet.mQueue.add(stringRequest);
        }
    }


    /**
     * Sends the given type to the server and, on status "0", reloads the profile quietly. Any
     * other status, a parse failure or a network error shows a toast.
     */
    private void setChat(int syncs) {
        ShowProressDialog();
        String url = "http://app.example/v3/member/GirlChatVip?type=" + syncs;

        VolleyNet.Http_net(getActivity());
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                DissMissProressDialog();
                String status = null;
                try {
                    // optString gives "" when "status" is missing; a body that is not JSON leaves
                    // status null. Either way the "0" check fails and the failure toast is shown.
                    status = new JSONObject(s).optString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("0".equals(status)) {
                    ToastUtils.DiyToast(getActivity(), "设置成功!");
                    isloading = true;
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
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        VolleyNet.mQueue.add(stringRequest);
    }


    /**
     * Starts the system crop activity on uri with a 1:1 frame and 320x320 output. return-data true
     * makes the cropped bitmap come back in the result extras under "data", which getImageToView
     * reads.
     */
    public void startPhotoZoom(Uri uri,Uri newuri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");

        // crop为true是设置在开启的Intent中设置显示的View可以剪裁
        intent.putExtra("crop", "true");

        // aspectX aspectY 是裁剪框宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX outputY 是裁剪后生成图片的宽高,注意如果裁剪的比例跟这个不一样的话，会扭曲。
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);

        intent.putExtra("return-data", true);

        startActivityForResult(intent, RESULT_REQUEST_CODE);
    }

    /**
     * Routes results by request code, and only when not cancelled: gallery and camera results go
     * to cropping, and the crop result goes to getImageToView. newuri is built for every result
     * and passed along to startPhotoZoom.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        File newfile = new File(Environment.getExternalStorageDirectory() + "/" + IMAGE_UPLOAD_FACE);
        Uri newuri = Uri.fromFile(newfile);
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {

                case IMAGE_REQUEST_CODE:
                    // The gallery intents return the picked image's Uri in data.getData().
                    startPhotoZoom(data.getData(), newuri);
                    break;
                case CAMERA_REQUEST_CODE:
                    if (SetHeadTools.hasSdcard()) {
                        // Rebuilds the path the camera was told to write to, so cropping starts
                        // from the full-size capture.
                        File tempFile = new File(Environment.getExternalStorageDirectory() + "/" + IMAGE_FILE_NAME);
                        startPhotoZoom(Uri.fromFile(tempFile), newuri);

                    } else {
                        Toast.makeText(getActivity(), "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
                    }
                    break;
                case RESULT_REQUEST_CODE:
                    //有可能点击舍弃
                    if (data != null) {
                        // getImageToView reads the cropped bitmap from the extras of data.
                        getImageToView(data);
                    }
                    break;
                default:
                    // Any other request code shows an error toast.
                    Toast.makeText(getActivity(), "出错拉", Toast.LENGTH_LONG).show();
                    break;
            }

        }
    }

    /**
     * Takes the cropped bitmap from the "data" extra, saves it to the upload file, shows it as the
     * avatar right away and uploads it. If saving fails, neither the preview nor the upload
     * happens; a null extras bundle also does nothing.
     */
    private void getImageToView(Intent data) {
        Bundle extras = data.getExtras();

        String filePath=Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+IMAGE_UPLOAD_FACE;
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            boolean isDone=BitmapUtil.saveBitmap2file(photo,filePath);
            if (isDone){
                Drawable drawable = new BitmapDrawable(photo);
                sett_tx_userPhoto.setImageDrawable(drawable);
                // The face parameter is part of the URL query; the file goes in the multipart
                // body.
                String url="http://app.example/v3/member/settingAvatar.html?face=m";
                updateImg(filePath,url,"0");
            }
        }
    }
    /**
     * Uploads the file as the multipart part named "face". Status "0" reloads the profile quietly,
     * "4" and "9" show their own toasts, and any other status only closes the dialog. No retry
     * policy is set here, so the request's default applies.
     */
    private void updateImg(String file,String url,String stype) {
        ShowProressDialog();
        MultipartRequest multipartRequest= new MultipartRequest(url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DissMissProressDialog();
                ToastUtils.DiyToast(getActivity(), "服务器异常！");
            }
        }, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                String status=null;
                DissMissProressDialog();
                try {
                    status=new JSONObject(s).optString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if("0".equals(status)){
                    isloading=true;
                    initData();
                }else if("4".equals(status)){
                    ToastUtils.DiyToast(getActivity(), "无数据源！");
                }else if("9".equals(status)){
                    ToastUtils.DiyToast(getActivity(), "上传失败！");
                }

            }
        },new File(file),"face");

        VolleyNet.mQueue.add(multipartRequest);
    }

    /**
     * Unregisters only when a click path registered the receiver and the activity is still
     * attached, then clears the flag so a second call does nothing.
     */
    @Override
    public void onDestroy() {
        if (isReceiverRegistered && getActivity() != null) {
            getActivity().unregisterReceiver(broadcastReceiver);
            isReceiverRegistered = false;
        }
        super.onDestroy();
    }
}
