/*
 * Shows another member's profile: the member id and an entry type come from the launching intent,
 * one Volley request fetches the profile, and Gson turns it into userInfo, which fills the header,
 * photo pager, buttons and four tabs. Tabs are fragments swapped by updateContent, and their click
 * listeners are attached only inside the profile callback, so no tab handler can read userInfo
 * before it arrives. Buttons lead to chat, a skill-or-demand booking popup chosen by
 * isSkillorDemand, a help popup, a favourite toggle, sharing and, for female members, a paged gift
 * picker whose selection travels through the select* fields and gift_time into sendGifts.
 */
package com.zalvaria.cc.PersonalDetails;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.FemaleViewPagerBigImage;
import com.zalvaria.cc.R;
import com.zalvaria.cc.account.MyAccountActivity;
import com.zalvaria.cc.account.OpenSuperVipActivity;
import com.zalvaria.cc.activity.BaseFragmentActivity;
import com.zalvaria.cc.adapter.PopwindowDemaldListAdapter;
import com.zalvaria.cc.adapter.PopwindowSkillListAdapter;
import com.zalvaria.cc.beans.GiftInfo;
import com.zalvaria.cc.beans.GiftsList;
import com.zalvaria.cc.beans.UserIndfo.userInfoData;
import com.zalvaria.cc.chat.ChatActivity;
import com.zalvaria.cc.circularyImage.CircularImage;
import com.zalvaria.cc.demand.NewDemandInformationActivity;
import com.zalvaria.cc.demand.NewSkillsInformationActivity;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.home.JustForOneActivity;
import com.zalvaria.cc.home.PlayerVideoActivity;
import com.zalvaria.cc.view.BitmapUtil;
import com.zalvaria.cc.utils.BuildDialogUtils;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.ShareUtils;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;
import com.zalvaria.cc.view.MyScrollView;
import com.zalvaria.cc.view.SimpleSwipeRefreshLayout;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户点击别人界面  能进行约見的状况
 *
 */
public class HomePreviewTableActivity extends BaseFragmentActivity implements View.OnClickListener {
    public int id = 1;
    private Context context = this;
    String videoUrl;
    private Intent intent;
    private Button sett_rel_ok;
    private String userId;
    private String nickName;
    private String type;
    /**
     * Tag of the tab fragment now on screen, which is the fragment class's simple name; null until
     * the first updateContent, so the first call has nothing to hide.
     */
    private String currentContentFragmentTag = null;
    /**
     * Parsed profile; null until the first profile response arrives and replaced on every reload.
     * updateContent, the click handlers and both popups read it without a null check, and the tab
     * listeners are attached only from the profile callback, after it has been set.
     */
    private userInfoData userInfo;
    private CircularImage sett_tx_userPhoto;
    private ImageView sett_tx_userBackgroundPhoto;
    private TextView sett_tx_cityName;
    private TextView sett_tx_Job;
    private TextView sett_tx_NickName;
    private TextView tx_isAccept;
    private TextView tx_collectionNum;
    private TextView tx_successNum;
    private LinearLayout chat_yuue;
    private LinearLayout gift_and_chat;
    private LinearLayout chat_gifts;
    private FrameLayout skills_hall_info_img;
    private TextView sett_tx_user_info_pagerNums;
    private ViewPager sett_tx_user_info_viewpager;
    private ImageView sett_tx_user_info_help_yue;
    private ImageView sett_tx_user_info_help_yue1;
    private LinearLayout sett_lin_user_info_friend_status1;
    private TextView sett_tx_user_info_friend_status1;
    private ImageView sett_iv_user_info_friend_status1;
    private ImageButton sett_rel_Chat;
    private LinearLayout durian_back_lin_collection;
    private TextView durian_title_text;
    private LinearLayout urian_back_lin_share;
    private ImageButton chat_gifts_Chat;
    private ImageButton chat_gifts_gift;
    private GiftsList giftsList;
    /**
     * Set on each gift-button tap from the current time in milliseconds cast to int, which keeps
     * only the low 32 bits and can be negative. It is the suffix of the gift image file name, so
     * the handler that saves the image, GetLocalOrNetBitmap and sendGifts all build the same path
     * from it.
     */
    public int gift_time = 0;
    private ImageView durian_titlebar_image1;
    private SimpleSwipeRefreshLayout homeTable_swipe_layout;
    private Context mCntext = this;
    private MyScrollView person_detailscrollview;
    private LinearLayout durian_back_lin_share;
    private RelativeLayout rel_table_Timesale;
    private RelativeLayout rel_table_demand;
    private RelativeLayout rel_table_self;
    private View view_table_Timesale;
    private View view_table_demand;
    private View view_table_self;
    private TextView tx_table_Timesale;
    private TextView tx_table_demand;
    private TextView tx_table_self;
    private ImageView sett_tx_videoIsRe;
    private ImageView sett_tx_userIsRe;
    private ImageView sett_iv_user_info_friend_status;
    private LinearLayout sett_lin_user_info_friend_status;
    private TextView sett_tx_user_info_friend_status;
    private RelativeLayout rel_table_impresss;
    private View view_table_impresss;
    private TextView tx_table_impresss;
    /**
     * Row picked in the booking popup, with -1 meaning none. The list's item listener sets it, and
     * the close button and a successful confirm reset it to -1. The confirm button checks it
     * before indexing the skill or demand list.
     */
    private int clickPosition = -1;
    /**
     * Title, coin amount, id and icon path of the gift last tapped in the grid. Every page's
     * adapter writes these same fields, so the latest tap on any page wins; sendGifts and the chat
     * hand-off read them.
     */
    private String selecturl;
    private String selectname;
    private String selectamount;
    private String selectamountid;
    private Button gift_btns;
    private PopwindowDemaldListAdapter popwindowDemaldListAdapter;
    private PopwindowSkillListAdapter popwindowDemandSkillListAdapter;
    private PopupWindow Pwpw;
    private PopupWindow popWindow_OpenSvip;
    private DisplayMetrics dm;
    /**
     * Resource id of the tab last shown; written by the profile callback and by updateContent.
     */
    private int currentId;
    boolean isLine = false;


    /**
     * Each tab listener marks only its own tab as selected and passes the tapped view's id to
     * changeUI. That id must equal one of the case ids in updateContent, so these listeners have
     * to stay on the four rel_table_* views that setListener wires.
     */
    private View.OnClickListener clickListener_time = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            id = 1;
            rel_table_Timesale.setSelected(true);
            rel_table_demand.setSelected(false);
            rel_table_self.setSelected(false);
            rel_table_impresss.setSelected(false);
            changeUI(v.getId());
        }
    };
    private View.OnClickListener clickListener_demand = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            id = 2;
            rel_table_Timesale.setSelected(false);
            rel_table_demand.setSelected(true);
            rel_table_self.setSelected(false);
            rel_table_impresss.setSelected(false);
            changeUI(v.getId());

        }
    };
    private View.OnClickListener clickListener_self = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            id = 3;
            rel_table_Timesale.setSelected(false);
            rel_table_demand.setSelected(false);
            rel_table_self.setSelected(true);
            rel_table_impresss.setSelected(false);
            changeUI(v.getId());

        }
    };
    private View.OnClickListener clickListener_impress = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            id = 3;
            rel_table_Timesale.setSelected(false);
            rel_table_demand.setSelected(false);
            rel_table_self.setSelected(false);
            rel_table_impresss.setSelected(true);
            changeUI(v.getId());

        }
    };

    /**
     * Starts the MobclickAgent page timer; the page name must match the one passed to onPageEnd in
     * onPause so the two calls pair up.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("HomePreviewTableActivity"); //统计页面
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HomePreviewTableActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && getSupportFragmentManager().getFragments() != null) {
            // Restored tabs all come back shown, so they are hidden until the page shows one.
            FragmentTransaction tr = getSupportFragmentManager().beginTransaction();
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                tr.hide(f);
            }
            tr.commit();
        }
        // The launching intent supplies id, the member whose profile is shown and who appears in
        // the profile and favourite URLs, plus nickName and type. The profile callback calls
        // equals on type and compares it with "skill" and "demand", so a launch without a type
        // extra fails there.
        intent = getIntent();
        userId = intent.getStringExtra("id");
        nickName = intent.getStringExtra("nickName");
        type = intent.getStringExtra("type"); //判断点击的是那里的东西
        // Picks the larger layout when the screen diagonal exceeds 6 inches. Both layouts must
        // contain every view id that initView binds, since most of those views are used without
        // null checks.
        if (getScreenSizeOfDevice2() > 6) {
            setContentView(R.layout.activity_personal_details_big);
        } else {
            setContentView(R.layout.activity_personal_details);
        }

        setImmerseLayout(findViewById(R.id.common_back));
        initBackButton();  //上边的返回键
        setHideSaveBtn(); //右边的保存按钮  将他隐藏
        initView();
        // Ripple drawables exist only from API 21, so older versions get a state-list selector for
        // the same two title-bar buttons.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            durian_back_lin_share.setBackgroundResource(R.drawable.ripple_bg);
            durian_back_lin_collection.setBackgroundResource(R.drawable.ripple_bg);
        } else {
            durian_back_lin_share.setBackgroundResource(R.drawable.others_button_down_selector);
            durian_back_lin_collection.setBackgroundResource(R.drawable.others_button_down_selector);
        }

        // First load. initView must already have run, because the callback writes straight into
        // the bound views.
        initData();

        // Pull-to-refresh waits one second and then reruns initData on the main thread; only the
        // success callback stops the spinner. Until isRefesh has been set, a reload also picks the
        // tab again from the data.
        homeTable_swipe_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        initData();
                    }
                }, 1000);
            }
        });
        // While a finger is on the photo pager, pull-to-refresh is switched off so that a sideways
        // drag isn't read as a pull. The scroll view is disabled on down, move and scroll, and UP
        // and CANCEL turn refresh back on. Returning false lets the ViewPager still receive and
        // handle the gesture.
        sett_tx_user_info_viewpager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                homeTable_swipe_layout.setEnabled(false);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_CANCEL://滑动事件因为某种原因被系统打断，例如有电话接入。打断事件之后将不会继续触发该事件序列。
                        homeTable_swipe_layout.setEnabled(true);
                        break;
                    case MotionEvent.ACTION_DOWN://触屏
                        person_detailscrollview.setEnabled(false);
                        break;
                    case MotionEvent.ACTION_MOVE://滑动
                        homeTable_swipe_layout.setEnabled(false);
                        person_detailscrollview.setEnabled(false);
                        break;
                    case MotionEvent.ACTION_SCROLL://滚动
                        person_detailscrollview.setEnabled(false);
                        break;
                    case MotionEvent.ACTION_UP://松手
                        homeTable_swipe_layout.setEnabled(true);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Binds the views and attaches click handlers for the header and action buttons. The tab
     * handlers are left to setListener, which runs only once profile data exists.
     */
    private void initView() {
        sett_lin_user_info_friend_status1 = (LinearLayout) findViewById(R.id.sett_lin_user_info_friend_status1);
        sett_tx_user_info_friend_status1 = (TextView) findViewById(R.id.sett_tx_user_info_friend_status1);
        sett_iv_user_info_friend_status1 = (ImageView) findViewById(R.id.sett_iv_user_info_friend_status1);


        sett_lin_user_info_friend_status = (LinearLayout) findViewById(R.id.sett_lin_user_info_friend_status);
        sett_tx_user_info_friend_status = (TextView) findViewById(R.id.sett_tx_user_info_friend_status);
        sett_iv_user_info_friend_status = (ImageView) findViewById(R.id.sett_iv_user_info_friend_status);

        sett_tx_user_info_help_yue1 = (ImageView) findViewById(R.id.sett_tx_user_info_help_yue1);
        sett_tx_user_info_help_yue = (ImageView) findViewById(R.id.sett_tx_user_info_help_yue); //求助按钮
        sett_tx_videoIsRe = (ImageView) findViewById(R.id.sett_tx_videoIsRe); //我的视频里边的视频按钮
        durian_title_text = (TextView) findViewById(R.id.durian_title_text);


        homeTable_swipe_layout = (SimpleSwipeRefreshLayout) findViewById(R.id.homeTable_swipe_layout);
        homeTable_swipe_layout.setColorSchemeResources(R.color.title_and_nack_color);

        tx_isAccept = (TextView) findViewById(R.id.tx_isAccept);
        tx_collectionNum = (TextView) findViewById(R.id.tx_collectionNum);
        tx_successNum = (TextView) findViewById(R.id.tx_successNum);
        chat_yuue = (LinearLayout) findViewById(R.id.chat_yuue);
        gift_and_chat = (LinearLayout) findViewById(R.id.gift_and_chat);
        chat_gifts = (LinearLayout) findViewById(R.id.chat_gifts);
        skills_hall_info_img = (FrameLayout) findViewById(R.id.skills_hall_info_img);
        sett_tx_user_info_pagerNums = (TextView) findViewById(R.id.sett_tx_user_info_pagerNums);
        sett_tx_user_info_viewpager = (ViewPager) findViewById(R.id.sett_tx_user_info_viewpager);
        durian_titlebar_image1 = (ImageView) findViewById(R.id.durian_titlebar_image1);
        sett_rel_ok = (Button) findViewById(R.id.sett_rel_ok);
        person_detailscrollview = (MyScrollView) findViewById(R.id.person_detailscrollview);

        rel_table_impresss = (RelativeLayout) findViewById(R.id.rel_table_impresss);
        view_table_impresss = findViewById(R.id.view_table_impresss);
        view_table_self = findViewById(R.id.view_table_self);
        view_table_demand = findViewById(R.id.view_table_demand);
        view_table_Timesale = findViewById(R.id.view_table_Timesale);

        sett_tx_userIsRe = (ImageView) findViewById(R.id.sett_tx_userIsRe); //我的背景下边的视频按钮
        tx_table_self = (TextView) findViewById(R.id.tx_table_self);
        tx_table_impresss = (TextView) findViewById(R.id.tx_table_impresss);
        tx_table_demand = (TextView) findViewById(R.id.tx_table_demand);
        tx_table_Timesale = (TextView) findViewById(R.id.tx_table_Timesale);
        rel_table_Timesale = (RelativeLayout) findViewById(R.id.rel_table_Timesale);
        rel_table_demand = (RelativeLayout) findViewById(R.id.rel_table_demand);
        rel_table_self = (RelativeLayout) findViewById(R.id.rel_table_self);
        sett_tx_userPhoto = (CircularImage) findViewById(R.id.sett_tx_userPhoto);
        sett_tx_userBackgroundPhoto = (ImageView) findViewById(R.id.sett_tx_userBackgroundPhoto);
        sett_tx_cityName = (TextView) findViewById(R.id.sett_tx_cityName);
        sett_tx_Job = (TextView) findViewById(R.id.sett_tx_Job);
        sett_tx_NickName = (TextView) findViewById(R.id.sett_tx_NickName);
        sett_rel_Chat = (ImageButton) findViewById(R.id.sett_rel_Chat);

        durian_back_lin_collection = (LinearLayout) findViewById(R.id.durian_back_lin_collection);
        durian_back_lin_share = (LinearLayout) findViewById(R.id.durian_back_lin_share);
        chat_gifts_Chat = (ImageButton) findViewById(R.id.chat_gifts_Chat);
        chat_gifts_gift = (ImageButton) findViewById(R.id.chat_gifts_gift);


        sett_rel_Chat.setOnClickListener(this);
        durian_back_lin_share.setOnClickListener(this);
        durian_back_lin_collection.setOnClickListener(this);
        sett_rel_ok.setOnClickListener(this);
        sett_tx_user_info_help_yue1.setOnClickListener(this);

        chat_gifts_Chat.setOnClickListener(this);
        chat_gifts_gift.setOnClickListener(this);
        sett_tx_videoIsRe.setOnClickListener(this);
        durian_title_text.setFocusable(true);
        sett_tx_user_info_help_yue.setOnClickListener(this);
        /**
         * 下边两行把焦点转移到上面的标题
         */
        durian_title_text.setFocusableInTouchMode(true);
        durian_title_text.requestFocus();
    }

    //点击事件
    public void setListener() {
        // Called from each branch of the tab choice in the profile callback, just before the first
        // updateContent; calling it again on a reload only sets the same four listeners again.
        rel_table_Timesale.setOnClickListener(clickListener_time);
        rel_table_demand.setOnClickListener(clickListener_demand);
        rel_table_self.setOnClickListener(clickListener_self);
        rel_table_impresss.setOnClickListener(clickListener_impress);
    }

    private void initData() {
        // When offline, nothing is requested and no dialog is shown. A swipe refresh already in
        // progress keeps its spinner, because only the success callback stops it.
        if (!NetSattusUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "网络开小差了", Toast.LENGTH_SHORT).show();

        } else {
            // The same isloading check guards showing the dialog here and dismissing it in both
            // callbacks, so the two calls stay paired.
            if (!isloading) {
                ShowProressDialog();
            }
            String url = "http://app.dating-app.example/v3/member/memberinfo.html?uid=" + userId;  //用户个人信息接口
            // Runs before VolleyNet.mQueue is used below; the same call comes before every request
            // in this class.
            VolleyNet.Http_net(getApplicationContext());
            Response.Listener<String> listener = new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    Gson gson = new Gson();
                    if (response != null) {
                        // The rest of the callback reads through userInfo.getData() and its nested
                        // skillList and demand lists without null checks, so the response is
                        // expected to carry all of them.
                        userInfo = gson.fromJson(response, userInfoData.class);

                        homeTable_swipe_layout.setRefreshing(false);
                        // isRefesh is false on the first load and on ordinary refreshes, so the
                        // tab is chosen again from the data. Once the favourite toggle has set it,
                        // reloads keep whichever tab is showing.
                        if (!isRefesh) {


                            // Chooses the first tab from the list sizes and the entry type. Skills
                            // plus type "skill" opens the skill tab, and skills plus type "demand"
                            // opens demands. No skills but some demands also opens demands, and
                            // with type "skill" it shows sett_rel_ok as well. No skills and no
                            // demands opens the self tab. For example, 0 skills, 2 demands and
                            // type "skill" take the fourth branch. Skills present with any other
                            // type match no branch, so no tab is shown and no tab listener is
                            // attached.
                            if (userInfo.getData().getSkillList().getList().size() > 0 && userInfo.getData().getSkillList().getList().size() > 0 && type.equals("skill")) {
                                setListener();
                                rel_table_Timesale.setSelected(true);
                                rel_table_demand.setSelected(false);
                                rel_table_impresss.setSelected(false);
                                rel_table_self.setSelected(false);
                                currentId = R.id.rel_table_Timesale;
                                changeUI(currentId);
                            } else if (userInfo.getData().getSkillList().getList().size() > 0 && userInfo.getData().getSkillList().getList().size() > 0 && type.equals("demand")) {
                                setListener();
                                rel_table_Timesale.setSelected(false);
                                rel_table_demand.setSelected(true);
                                rel_table_impresss.setSelected(false);
                                rel_table_self.setSelected(false);
                                currentId = R.id.rel_table_demand;
                                changeUI(currentId);
                            } else if (userInfo.getData().getSkillList().getList().size() == 0 && userInfo.getData().getDemand().getList().size() > 0 && !type.equals("skill")) {
                                setListener();
                                rel_table_Timesale.setSelected(false);
                                rel_table_demand.setSelected(true);
                                rel_table_impresss.setSelected(false);
                                rel_table_self.setSelected(false);
                                currentId = R.id.rel_table_demand;
                                changeUI(currentId);
                            } else if (userInfo.getData().getSkillList().getList().size() == 0 && userInfo.getData().getDemand().getList().size() > 0 && type.equals("skill")) {
                                setListener();
                                rel_table_Timesale.setSelected(false);
                                rel_table_demand.setSelected(true);
                                rel_table_impresss.setSelected(false);
                                rel_table_self.setSelected(false);
                                currentId = R.id.rel_table_demand;
                                changeUI(currentId);
                                sett_rel_ok.setVisibility(View.VISIBLE);
                            } else if (userInfo.getData().getSkillList().getList().size() == 0 && userInfo.getData().getDemand().getList().size() == 0) {
                                setListener();
                                rel_table_Timesale.setSelected(false);
                                rel_table_demand.setSelected(false);
                                rel_table_impresss.setSelected(false);
                                rel_table_self.setSelected(true);
                                currentId = R.id.rel_table_self;
                                changeUI(currentId);
                            } else if (userInfo.getData().getSkillList().getList().size() == 0 && userInfo.getData().getDemand().getList().size() == 0 && type.equals("skill")) {
                                setListener();
                                rel_table_Timesale.setSelected(false);
                                rel_table_demand.setSelected(false);
                                rel_table_impresss.setSelected(false);
                                rel_table_self.setSelected(true);
                                currentId = R.id.rel_table_self;
                                changeUI(currentId);
                            }
                        }

                        /**
                         * 判断约见情感状态的显示
                         */
                        if (userInfo.getData().getAbout_love() == null || userInfo.getData().getAbout_love().equals("")) {
                            // A null or empty emotional status hides both status rows. Otherwise
                            // both rows get the text, and each of three known values picks its
                            // icon; any other value keeps whatever icon the layout or an earlier
                            // load set.
                            sett_lin_user_info_friend_status.setVisibility(View.GONE);
                            sett_lin_user_info_friend_status1.setVisibility(View.GONE);
                        } else {
                            sett_lin_user_info_friend_status.setVisibility(View.VISIBLE);
                            sett_tx_user_info_friend_status.setText(userInfo.getData().getAbout_love());
                            sett_lin_user_info_friend_status1.setVisibility(View.VISIBLE);
                            sett_tx_user_info_friend_status1.setText(userInfo.getData().getAbout_love());

                            if (userInfo.getData().getAbout_love().equals("仅限结婚目的")) {
                                sett_iv_user_info_friend_status.setImageResource(R.mipmap.icon_friend_status1);
                                sett_iv_user_info_friend_status1.setImageResource(R.mipmap.icon_friend_status1);
                            }
                            if (userInfo.getData().getAbout_love().equals("寻找恋爱对象")) {
                                sett_iv_user_info_friend_status.setImageResource(R.mipmap.icon_friend_status2);
                                sett_iv_user_info_friend_status1.setImageResource(R.mipmap.icon_friend_status2);
                            }
                            if (userInfo.getData().getAbout_love().equals("结交知己玩伴")) {
                                sett_iv_user_info_friend_status.setImageResource(R.mipmap.icon_friend_status3);
                                sett_iv_user_info_friend_status1.setImageResource(R.mipmap.icon_friend_status3);
                            }

                        }
                        sett_iv_user_info_friend_status = (ImageView) findViewById(R.id.sett_iv_user_info_friend_status);

                        //没有技能和需求的時候隱藏求助按钮
                        if (userInfo.getData().getSkillList().getList().size() == 0 && userInfo.getData().getDemand().getList().size() == 0) {
                            // Help buttons and sett_rel_ok are hidden when the member has no
                            // skills and no demands, or only demands. Otherwise the help buttons
                            // appear for a female member whose skill count string isn't "0". That
                            // count string and the list size are separate fields of the response.
                            sett_tx_user_info_help_yue.setVisibility(View.GONE);
                            sett_tx_user_info_help_yue1.setVisibility(View.GONE);
                            sett_rel_ok.setVisibility(View.GONE);
                        }
                        if (userInfo.getData().getSkillList().getList().size() == 0 && userInfo.getData().getDemand().getList().size() > 0) {
                            sett_tx_user_info_help_yue.setVisibility(View.GONE);
                            sett_tx_user_info_help_yue1.setVisibility(View.GONE);
                            sett_rel_ok.setVisibility(View.GONE);


                        } else {
                            if (!userInfo.getData().getSkillList_num().equals("0") && userInfo.getData().getSex().equals("female")) {
                                sett_tx_user_info_help_yue.setVisibility(View.VISIBLE);
                                sett_tx_user_info_help_yue1.setVisibility(View.VISIBLE);
                                sett_rel_ok.setVisibility(View.GONE);
                            }
                        }
                        setTitleBar(userInfo.getData().getNickname()); //设置標題
                        sett_tx_NickName.setText(userInfo.getData().getNickname()); //设置标题名字
                        // chatStatus "0" shows the chat buttons only when both count strings are
                        // "0", and in that case it hides sett_rel_ok. Any other chatStatus always
                        // shows them.
                        if (userInfo.getData().getChatStatus().equals("0")) {
                            if (userInfo.getData().getDemand_num().equals("0") && userInfo.getData().getSkillList_num().equals("0")) {
                                chat_gifts_Chat.setVisibility(View.VISIBLE);
                                sett_rel_Chat.setVisibility(View.VISIBLE);
                                sett_rel_ok.setVisibility(View.GONE);

                            } else {
                                chat_gifts_Chat.setVisibility(View.GONE);
                                sett_rel_Chat.setVisibility(View.GONE);
                            }
                        } else {
                            chat_gifts_Chat.setVisibility(View.VISIBLE);
                            sett_rel_Chat.setVisibility(View.VISIBLE);

                        }
                        // about_status "0" means the member accepts meetings. With type "skill",
                        // the button gets the book label if skills exist, or otherwise the invite
                        // label if demands exist, and it is enabled. Any other value shows the
                        // refusal label and a grey, disabled button. Later steps here and in
                        // updateContent rewrite sett_rel_ok's text and visibility, so its final
                        // state comes from the last write.
                        if (userInfo.getData().getAbout_status().equals("0")) {
                            tx_isAccept.setText("接受约见");
                            if (type.equals("skill") && userInfo.getData().getSkillList().getList().size() > 0) {
                                sett_rel_ok.setText("立即约见");
                                sett_rel_ok.setVisibility(View.VISIBLE);
                            } else if (type.equals("skill") && userInfo.getData().getDemand().getList().size() > 0) {
                                sett_rel_ok.setText("立即邀约");
                                sett_rel_ok.setVisibility(View.VISIBLE);
                            }
                            sett_rel_ok.setEnabled(true);

                        } else {
                            tx_isAccept.setText("拒绝约见");
                            sett_rel_ok.setText("对方最近忙，暂不可约");
                            sett_rel_ok.setBackgroundColor(Color.parseColor("#cccccc"));
                            sett_rel_ok.setEnabled(false);
                        }
                        tx_successNum.setText(userInfo.getData().getKillNumSuccess()); //成功订单的数量
                        tx_collectionNum.setText(userInfo.getData().getCollection_sum()); //收藏的数量

                        // For the four municipalities only the province name is shown, with or
                        // without a zone. Elsewhere the non-null parts are joined with single
                        // spaces: province A, city B and a null zone give "A B", and all three
                        // give "A B C". Combinations not listed, such as a zone without a city,
                        // leave the previous text.
                        if (userInfo.getData().getProvname() != null) {
                            if (userInfo.getData().getProvname().equals("上海") || userInfo.getData().getProvname().equals("北京") || userInfo.getData().getProvname().equals("天津") || userInfo.getData().getProvname().equals("重庆")) {
                                if (userInfo.getData().getProvname() != null && userInfo.getData().getZonename() == null) {
                                    sett_tx_cityName.setText(userInfo.getData().getProvname());
                                } else if (userInfo.getData().getProvname() != null && userInfo.getData().getZonename() != null) {
                                    sett_tx_cityName.setText(userInfo.getData().getProvname());
                                } else if (userInfo.getData().getProvname() == null && userInfo.getData().getZonename() == null) {
                                    sett_tx_cityName.setText(userInfo.getData().getZonename());
                                } else if (userInfo.getData().getProvname() != null && userInfo.getData().getCityname() == null && userInfo.getData().getZonename() == null) {
                                    sett_tx_cityName.setText(userInfo.getData().getProvname());
                                }
                            } else {
                                if (userInfo.getData().getProvname() != null && userInfo.getData().getCityname() != null && userInfo.getData().getZonename() == null) {
                                    sett_tx_cityName.setText(userInfo.getData().getProvname() + " " + userInfo.getData().getCityname());
                                } else if (userInfo.getData().getProvname() != null && userInfo.getData().getCityname() != null && userInfo.getData().getZonename() != null) {
                                    sett_tx_cityName.setText(userInfo.getData().getProvname() + " " + userInfo.getData().getCityname() + " " + userInfo.getData().getZonename());
                                } else if (userInfo.getData().getProvname() == null && userInfo.getData().getCityname() != null && userInfo.getData().getZonename() == null) {
                                    sett_tx_cityName.setText(userInfo.getData().getCityname());
                                } else if (userInfo.getData().getProvname() != null && userInfo.getData().getCityname() == null && userInfo.getData().getZonename() == null) {
                                    sett_tx_cityName.setText(userInfo.getData().getProvname());
                                }
                            }
                        } else {
                            if (userInfo.getData().getProvname() != null && userInfo.getData().getCityname() != null && userInfo.getData().getZonename() == null) {
                                sett_tx_cityName.setText(userInfo.getData().getProvname() + " " + userInfo.getData().getCityname());
                            } else if (userInfo.getData().getProvname() != null && userInfo.getData().getCityname() != null && userInfo.getData().getZonename() != null) {
                                sett_tx_cityName.setText(userInfo.getData().getProvname() + " " + userInfo.getData().getCityname() + " " + userInfo.getData().getZonename());
                            } else if (userInfo.getData().getProvname() == null && userInfo.getData().getCityname() != null && userInfo.getData().getZonename() == null) {
                                sett_tx_cityName.setText(userInfo.getData().getCityname());
                            } else if (userInfo.getData().getProvname() != null && userInfo.getData().getCityname() == null && userInfo.getData().getZonename() == null) {
                                sett_tx_cityName.setText(userInfo.getData().getProvname());
                            }
                        }
                        // The server gives the avatar as a relative path, which is appended to the
                        // image host like every image path in this class.
                        ImageLoader.getInstance().displayImage("http://img.dating-app.example" + userInfo.getData().getFace_s(), sett_tx_userPhoto, MyApplication.optionsaappdefaul);//设置圆形头像

                        //设置工作
                        if (userInfo.getData().getCompany() == null && userInfo.getData().getJob() != null) {
                            // The job line is built in two passes. The first handles nulls:
                            // company only, job only, both joined by a space, or the no-info
                            // label. The second overrides that when both are non-null but may be
                            // empty. For company "" and job "Designer", the first pass gives "
                            // Designer" and the second replaces it with "Designer".
                            sett_tx_Job.setText(userInfo.getData().getJob());
                        }
                        if (userInfo.getData().getCompany() != null && userInfo.getData().getJob() == null) {
                            sett_tx_Job.setText(userInfo.getData().getCompany());
                        }
                        if (userInfo.getData().getCompany() != null && userInfo.getData().getJob() != null) {
                            sett_tx_Job.setText(userInfo.getData().getCompany() + " " + userInfo.getData().getJob());

                        }
                        if (userInfo.getData().getCompany() == null && userInfo.getData().getJob() == null) {
                            sett_tx_Job.setText("暂无信息");
                        }

                        if (userInfo.getData().getCompany() != null && userInfo.getData().getJob() != null) {
                            if (userInfo.getData().getCompany().equals("") && userInfo.getData().getJob().equals("")) {
                                sett_tx_Job.setText("暂无信息");
                            }

                            if (userInfo.getData().getCompany().equals("") && !userInfo.getData().getJob().equals("")) {
                                sett_tx_Job.setText(userInfo.getData().getJob());

                            }
                            if (!userInfo.getData().getCompany().equals("") && userInfo.getData().getJob().equals("")) {
                                sett_tx_Job.setText(userInfo.getData().getCompany());
                            }
                            if (!userInfo.getData().getCompany().equals("") && !userInfo.getData().getJob().equals("")) {
                                sett_tx_Job.setText(userInfo.getData().getCompany() + " " + userInfo.getData().getJob());
                            }

                        }

                        // The icon follows collection_status "1", and the favourite click handler
                        // reads the same field to decide whether to add or remove.
                        if (userInfo.getData().getCollection_status().equals("1")) {
                            durian_titlebar_image1.setImageResource(R.mipmap.ic_collection_true);
                        } else {
                            durian_titlebar_image1.setImageResource(R.mipmap.icon_collection);
                        }
                        // Hides the bottom gift/chat bar on one's own profile. This runs after the
                        // first updateContent, so it overrides the bar that the tab case made
                        // visible, but a later tap on the skill, demand or self tab can show it
                        // again.
                        if (userInfo.getData().getIsMyself().equals("true")) {
                            gift_and_chat.setVisibility(View.GONE);
                        }

                        // 如果对方是女人就获取送礼物的数据
                        if (userInfo.getData().getSex().equals("female")) {

                            // The gift catalogue is fetched only for female members, and giftsList
                            // is filled nowhere else.
                            initGiftsData();
                        }
                        // oneself "2" shows the marker under the background; the single-photo
                        // branch below can also show it for "1".
                        if (userInfo.getData().getOneself().equals("2")) {
                            sett_tx_userIsRe.setVisibility(View.VISIBLE);
                        } else {
                            sett_tx_userIsRe.setVisibility(View.GONE);
                        }
                        // Any member with demands ends up with sett_rel_ok visible and carrying
                        // the invite label, whatever the earlier about_status and tab steps set.
                        if (userInfo.getData().getDemand().getList().size() > 0) {
                            sett_rel_ok.setVisibility(View.VISIBLE);
                            sett_rel_ok.setText("立即邀约");
                        }
                        // With two or more photos, the pager lists the video first when its path
                        // contains "member_video", then each photo's thumbnail, and it hides the
                        // round avatar. SkillImagePaper later uses the same "member_video" test to
                        // tell the video page apart from the photos.
                        if (userInfo.getData().getPubPhotos().size() > 1 && userInfo.getData().getPubPhotos().size() != 0) {
                            List<String> lsurl = new ArrayList<String>();
                            if (userInfo.getData().getVideo() != null) {
                                if (userInfo.getData().getVideo().contains("member_video")) {
                                    lsurl.add(userInfo.getData().getVideo());   //添加用户的视频
                                }
                            }
                            if (userInfo.getData().getPubPhotos().size() > 0) {
                                for (int i = 0; i < userInfo.getData().getPubPhotos().size(); i++) {
                                    lsurl.add(userInfo.getData().getPubPhotos().get(i).getThumb());
                                }
                                sett_tx_userPhoto.setVisibility(View.INVISIBLE);

                            } else {
                                lsurl.add(userInfo.getData().getFace_l()); //没有照片时显示头像
                            }


                            SkillImagePaper adapter = new SkillImagePaper(lsurl, HomePreviewTableActivity.this);
                            sett_tx_user_info_viewpager.setAdapter(adapter);
                        } else {  //如果是小于一张的话
                            // With at most one photo: if that photo equals the medium avatar, the
                            // static background image replaces the pager, and the video button
                            // appears when the video path contains "mp4". Otherwise the pager
                            // shows full-size pictures (getPic, not getThumb), or the large avatar
                            // when there are none. With zero photos the size check short-circuits
                            // before get(0), so the else branch runs with a single avatar page.
                            if (userInfo.getData().getPubPhotos().size() > 0 && userInfo.getData().getPubPhotos().get(0).getThumb().equals(userInfo.getData().getFace_m())) { //如果唯一的照片和头像一样就显示背景图
                                sett_tx_userBackgroundPhoto.setVisibility(View.VISIBLE);//将背景显示出来而且不要圆形头像
                                skills_hall_info_img.setVisibility(View.GONE);
                                sett_tx_userBackgroundPhoto.setImageResource(R.mipmap.background_img);
                                if (userInfo.getData().getOneself().equals("1")) {
                                    sett_tx_userIsRe.setVisibility(View.VISIBLE);
                                }
                                if (userInfo.getData().getVideo() == null || userInfo.getData().getVideo().equals("")) {


                                } else {
                                    if (userInfo.getData().getVideo().contains("mp4")) {
                                        sett_tx_videoIsRe.setVisibility(View.VISIBLE);  //有视频的时候视频按钮就显示
                                    }
                                }

                            } else {  //当左上角头像不一样的时候就说明有数据而且小于1
                                sett_tx_userBackgroundPhoto.setVisibility(View.GONE);
                                skills_hall_info_img.setVisibility(View.VISIBLE);
                                sett_tx_userBackgroundPhoto.setImageResource(R.mipmap.background_img);
                                List<String> lsurl = new ArrayList<String>();
                                if (userInfo.getData().getPubPhotos().size() > 0) {
                                    for (int i = 0; i < userInfo.getData().getPubPhotos().size(); i++) {
                                        lsurl.add(userInfo.getData().getPubPhotos().get(i).getPic());
                                    }
                                    sett_tx_userPhoto.setVisibility(View.INVISIBLE);

                                } else {
                                    lsurl.add(userInfo.getData().getFace_l());  //没有照片时显示头像

                                }


                                SkillImagePaper adapter = new SkillImagePaper(lsurl, HomePreviewTableActivity.this);
                                sett_tx_user_info_viewpager.setAdapter(adapter);

                            }
                        }

                        // Reveals the scroll view and swipe layout after binding; the dialog is
                        // closed under the same isloading check it was opened with.
                        person_detailscrollview.setVisibility(View.VISIBLE);
                        if (!isloading) {
                            DissMissProressDialog();
                        }
                        homeTable_swipe_layout.setVisibility(View.VISIBLE);
                    }
                }
            };
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The error path closes the dialog and shows a toast. userInfo keeps its
                    // previous value, so after a failed refresh the page still shows the last
                    // data.
                    if (!isloading) {
                        DissMissProressDialog();
                    }
                    ToastUtils.DiyToast(getApplicationContext(), "网络异常！");
                }
            };
            StringRequest mStringRequest = new StringRequest(url, listener, errorListener);
            // Volley's DefaultRetryPolicy takes the initial timeout in milliseconds, the retry
            // count and the backoff multiplier. Here that is 500000 ms, or 500 seconds, with one
            // retry at the same timeout; the other requests in this class use the same policy.
            mStringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
            VolleyNet.mQueue.add(mStringRequest);
        }
    }

    /**
     * Grabs a frame from a video URL for use as a thumbnail. From API 14 the header-map overload
     * of setDataSource takes remote URLs, and getFrameAtTime without arguments returns a
     * representative frame. An IllegalArgumentException or RuntimeException leaves bitmap null,
     * which callers receive as is, and release runs in finally so the native retriever is freed on
     * every path.
     */
    public Bitmap createVideoThumbnail(String url, int width, int height) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        int kind = MediaStore.Video.Thumbnails.MINI_KIND;
        try {
            if (Build.VERSION.SDK_INT >= 14) {
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException ex) {
            // Assume this is a corrupt video file
        } catch (RuntimeException ex) {
            // Assume this is a corrupt video file.
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
                // Ignore failures while cleaning up.
            }
        }

        // kind is fixed at the video MINI_KIND constant, which differs from the images MICRO_KIND
        // constant, so this scaling step is skipped and the frame comes back at its own size.
        if (kind == MediaStore.Images.Thumbnails.MICRO_KIND && bitmap != null) {
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }

    /**
     * Background task that builds a frame from videoUrl appended to the image host. doInBackground
     * runs off the main thread and returns the frame or null.
     */
    class LoadImagesFromSDCard extends AsyncTask<Object, String, Object> {

        @Override
        protected Object doInBackground(Object... params) {
            //加载视频文件第一帧的方法
            Bitmap bitmap;

            bitmap = createVideoThumbnail("http://img.dating-app.example" + videoUrl, 210, 210);
            return bitmap;


        }


        @Override
        public void onProgressUpdate(String... value) {

        }


    }

    /**
     * Single entry from the tab listeners and the profile callback into updateContent.
     */
    private void changeUI(int checkid) {
        updateContent(checkid);

    }

    /**
     * Gift popup state: gridViewList holds one GridView per page, page is the page count,
     * imageViews holds the page dots added to lins, and width is the screen width used for the
     * popup.
     */
    private GridView gridView;
    private List<View> gridViewList;
    private PopupWindow popWindow;
    private LinearLayout lins;
    private ImageView imageView;
    private ImageView[] imageViews;
    int page;
    int higth;
    int width;
    WindowManager.LayoutParams lp;

    /**
     * 获取送礼物的数据
     */
    private void initGiftsData() {
        // Loads the gift catalogue into giftsList. showPopupWindowGift and MyListAdapter read from
        // it, so the gift popup stays closed until this succeeds. The dialog here is shown and
        // dismissed without the isloading check.
        if (!NetSattusUtils.isNetworkAvailable(this)) {

            Toast.makeText(this, "网络开小差了", 5000).show();
        } else {
            ShowProressDialog();
            String url = "http://app.dating-app.example/member/odataList.html?datatype=gift";
            VolleyNet.Http_net(this);

            Response.Listener<String> listener = new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Gson gson = new Gson();

                    DissMissProressDialog();
                    // Gson returns null for an empty body, leaving giftsList null and the gift
                    // button inert.
                    giftsList = gson.fromJson(response, GiftsList.class);
                }
            };


            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DissMissProressDialog();
                }
            };

            StringRequest mStringRequest = new StringRequest(url, listener, errorListener);
            mStringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
            VolleyNet.mQueue.add(mStringRequest);

        }
    }


    /**
     * isloading is read only at the dialog calls in initData. isRefesh turns off tab reselection
     * on reload once the favourite toggle sets it.
     */
    private boolean isloading = false;
    private boolean isRefesh = false;
    /**
     * isSkillorDemand is set only by the skill and demand tabs. The self and impression tabs leave
     * it as it was, so sett_rel_ok and the booking popup follow whichever of those two was shown
     * last.
     */
    private int isSkillorDemand = 0;  //0代表技能 1代表需求

    /**
     * 管理fragment的切换
     */
    public void updateContent(int id) {
        // Hides the fragment named by currentContentFragmentTag, finds the target by its class's
        // simple name or creates it with the current userInfo, then shows it if it is already
        // added or adds it to R.id.main under that tag. A fragment that already exists keeps the
        // userInfo it was built with, even after reloads. commitAllowingStateLoss lets this run
        // from a network callback after the state has been saved. An exception thrown before the
        // commit is printed and leaves the screen unchanged.
        try {
            android.support.v4.app.Fragment fragment = null;
            String tag = null;
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction tr = fm.beginTransaction();
            if (currentContentFragmentTag != null) {
                Fragment currentFragment = fm.findFragmentByTag(currentContentFragmentTag);
                if (currentFragment != null) {
                    tr.hide(currentFragment);
                }
            }
            switch (id) {
                // Skill tab: shows the chat/book bar and hides the gift bar. sett_rel_ok is shown
                // only when skills exist; it is enabled with the book label when about_status is
                // "0", and grey and disabled otherwise.
                case R.id.rel_table_Timesale:
                    tag = FragmentSkillList.class.getSimpleName();
                    isSkillorDemand = 0;
                    gift_and_chat.setVisibility(View.VISIBLE);
                    chat_gifts.setVisibility(View.GONE);
                    chat_yuue.setVisibility(View.VISIBLE);

                    if (userInfo.getData().getSkillList().getList().size() == 0) {
                        sett_rel_ok.setVisibility(View.GONE);
                    } else {
                        sett_rel_ok.setVisibility(View.VISIBLE);
                    }
                    if (userInfo.getData().getAbout_status().equals("0")) {
                        sett_rel_ok.setText("立即约见");
                        sett_rel_ok.setEnabled(true);
                    } else {
                        sett_rel_ok.setText("对方最近忙，暂不可约");
                        sett_rel_ok.setBackgroundColor(Color.parseColor("#cccccc"));
                        sett_rel_ok.setEnabled(false);
                    }

                    fragment = fm.findFragmentByTag(tag);
                    if (fragment == null) {
                        fragment = new FragmentSkillList(userInfo);
                    }
                    // All four cases use the same highlight pattern: the chosen tab's underline
                    // and label get the accent colour, and the others get a white underline and
                    // grey text.
                    view_table_Timesale.setBackgroundColor(Color.parseColor("#ff6450"));
                    view_table_demand.setBackgroundColor(Color.parseColor("#ffffff"));
                    view_table_self.setBackgroundColor(Color.parseColor("#ffffff"));
                    view_table_impresss.setBackgroundColor(Color.parseColor("#ffffff"));

                    tx_table_Timesale.setTextColor(Color.parseColor("#ff6450"));
                    tx_table_demand.setTextColor(Color.parseColor("#b5b5b5"));
                    tx_table_self.setTextColor(Color.parseColor("#b5b5b5"));
                    tx_table_impresss.setTextColor(Color.parseColor("#b5b5b5"));
                    break;
                // Demand tab: sett_rel_ok is shown with the invite label only when demands exist.
                // Nothing here hides it or enables it again, so with an empty list it keeps its
                // earlier state.
                case R.id.rel_table_demand:
                    tag = FragmentDemandList.class.getSimpleName();
                    isSkillorDemand = 1;
                    if (userInfo.getData().getDemand().getList().size() > 0) {
                        sett_rel_ok.setVisibility(View.VISIBLE);
                        sett_rel_ok.setText("立即邀约");
                    }

                    gift_and_chat.setVisibility(View.VISIBLE);
                    chat_gifts.setVisibility(View.GONE);
                    chat_yuue.setVisibility(View.VISIBLE);
                    fragment = fm.findFragmentByTag(tag);
                    if (fragment == null) {
                        fragment = new FragmentDemandList(userInfo);
                    }
                    view_table_Timesale.setBackgroundColor(Color.parseColor("#ffffff"));
                    view_table_demand.setBackgroundColor(Color.parseColor("#ff6450"));
                    view_table_self.setBackgroundColor(Color.parseColor("#ffffff"));
                    view_table_impresss.setBackgroundColor(Color.parseColor("#ffffff"));

                    tx_table_Timesale.setTextColor(Color.parseColor("#b5b5b5"));
                    tx_table_demand.setTextColor(Color.parseColor("#ff6450"));
                    tx_table_self.setTextColor(Color.parseColor("#b5b5b5"));
                    tx_table_impresss.setTextColor(Color.parseColor("#b5b5b5"));
                    break;
                // Self tab: the gift bar replaces the chat/book bar only when the logged-in user
                // in MyApplication.loginReturn is male and the member is female. A male member
                // hides the whole bottom bar, and sett_rel_ok is always hidden.
                case R.id.rel_table_self:
                    gift_and_chat.setVisibility(View.VISIBLE);
                    if (MyApplication.loginReturn.getSex().equals("male") && userInfo.getData().getSex().equals("female")) {
                        chat_gifts.setVisibility(View.VISIBLE);
                        chat_yuue.setVisibility(View.GONE);
                    } else {
                        chat_gifts.setVisibility(View.GONE);
                        chat_yuue.setVisibility(View.VISIBLE);
                    }
                    if (userInfo.getData().getSex().equals("male")) {
                        gift_and_chat.setVisibility(View.GONE);
                    }
                    sett_rel_ok.setVisibility(View.GONE);
                    tag = FragmentSelf.class.getSimpleName();
                    fragment = fm.findFragmentByTag(tag);
                    if (fragment == null) {
                        fragment = new FragmentSelf(userInfo);

                    }
                    view_table_Timesale.setBackgroundColor(Color.parseColor("#ffffff"));
                    view_table_demand.setBackgroundColor(Color.parseColor("#ffffff"));
                    view_table_self.setBackgroundColor(Color.parseColor("#ff6450"));
                    view_table_impresss.setBackgroundColor(Color.parseColor("#ffffff"));

                    tx_table_Timesale.setTextColor(Color.parseColor("#b5b5b5"));
                    tx_table_demand.setTextColor(Color.parseColor("#b5b5b5"));
                    tx_table_self.setTextColor(Color.parseColor("#ff6450"));
                    tx_table_impresss.setTextColor(Color.parseColor("#b5b5b5"));
                    break;
                // The impression tab hides the bottom bar and leaves isSkillorDemand unchanged.
                case R.id.rel_table_impresss:
                    gift_and_chat.setVisibility(View.GONE);
                    tag = MyImpressionFragment.class.getSimpleName();
                    fragment = fm.findFragmentByTag(tag);
                    if (fragment == null) {
                        fragment = new MyImpressionFragment(userInfo);
                    }

                    view_table_Timesale.setBackgroundColor(Color.parseColor("#ffffff"));
                    view_table_demand.setBackgroundColor(Color.parseColor("#ffffff"));
                    view_table_self.setBackgroundColor(Color.parseColor("#ffffff"));
                    view_table_impresss.setBackgroundColor(Color.parseColor("#ff6450"));

                    tx_table_Timesale.setTextColor(Color.parseColor("#b5b5b5"));
                    tx_table_demand.setTextColor(Color.parseColor("#b5b5b5"));
                    tx_table_self.setTextColor(Color.parseColor("#b5b5b5"));
                    tx_table_impresss.setTextColor(Color.parseColor("#ff6450"));
                    break;


            }
            // Adding with the tag is what lets findFragmentByTag return this instance next time.
            // Each tab fragment is therefore created at most once per activity instance, and after
            // recreation the restored ones are found again by tag.
            if (fragment != null && fragment.isAdded()) {

                tr.show(fragment);

            } else {
                tr.add(R.id.main, fragment, tag);

            }

            tr.commitAllowingStateLoss();
            // Recorded only after the commit, so the next call hides this fragment.
            currentContentFragmentTag = tag;
            currentId = id;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.sett_tx_user_info_help_yue1:  //求助按钮
                showOpenSvipPopupWindow(sett_tx_user_info_help_yue1);
                break;
            case R.id.sett_tx_user_info_help_yue:  //求助按钮
                showOpenSvipPopupWindow(sett_tx_user_info_help_yue);
                break;
            // Opens the player with the full video URL built from the image host.
            case R.id.sett_tx_videoIsRe:  //点击视频按钮的点击事件
                intent = new Intent(context, PlayerVideoActivity.class);
                intent.putExtra("path", "http://img.dating-app.example" + userInfo.getData().getVideo());
                context.startActivity(intent);
                break;

            // Chat details go through static fields on MyApplication rather than intent extras, so
            // they must be set before startActivity. sett_rel_Chat fills the same fields, and the
            // gift flow sets a different isChatred value.
            case R.id.chat_gifts_Chat:
                intent = new Intent(this, ChatActivity.class);
                MyApplication.userId = userInfo.getData().getPhone();
                MyApplication.id = userInfo.getData().getId();
                MyApplication.url = userInfo.getData().getFace_l();
                MyApplication.nicakName = userInfo.getData().getNickname();
                MyApplication.sex = userInfo.getData().getSex();
                MyApplication.take_over = userInfo.getData().getTake_over();
                MyApplication.needVip = userInfo.getData().getNeedVip();
                MyApplication.isChatred = "5";
                MyApplication.chatStatus = userInfo.getData().getChatStatus();
                startActivity(intent);
                break;

            case R.id.chat_gifts_gift:

                //形成这个时间的图片文件名
                gift_time = (int) Calendar.getInstance().getTimeInMillis();
                // Before the gift catalogue has loaded, and always for members who aren't female,
                // this tap does nothing.
                if (null != giftsList) {
                    showPopupWindowGift(chat_gifts_gift);
                }

                break;
            case R.id.sett_rel_Chat:

                intent = new Intent(this, ChatActivity.class);
                MyApplication.userId = userInfo.getData().getPhone();
                MyApplication.id = userInfo.getData().getId();
                MyApplication.url = userInfo.getData().getFace_l();
                MyApplication.nicakName = userInfo.getData().getNickname();
                MyApplication.sex = userInfo.getData().getSex();
                MyApplication.take_over = userInfo.getData().getTake_over();
                MyApplication.needVip = userInfo.getData().getNeedVip();

                MyApplication.chatStatus = userInfo.getData().getChatStatus();
                MyApplication.isChatred = "5";
                startActivity(intent);
                break;
            case R.id.sett_rel_ok:  //立即约見按钮场景社交

                // The booking popup follows the last skill or demand tab shown. It builds a fresh
                // adapter over that list and opens the popup, or shows a toast saying the member
                // has none.
                if (isSkillorDemand == 1) { //如果是需求的Fragment

                    if (userInfo.getData().getDemand().getList().size() > 0) {
                        popwindowDemaldListAdapter = new PopwindowDemaldListAdapter(this, userInfo.getData().getDemand().getList());
                        showPopupWindow(sett_rel_ok);
                    } else {
                        ToastUtils.DiyToast(this, "该用户还没有添加需求呢！");
                    }
                } else if (isSkillorDemand == 0) {
                    if (userInfo.getData().getSkillList().getList().size() > 0) {
                        popwindowDemandSkillListAdapter = new PopwindowSkillListAdapter(this, userInfo.getData().getSkillList().getList());
                        showPopupWindow(sett_rel_ok);
                    } else {
                        ToastUtils.DiyToast(this, "该用户还没有添加技能呢！");
                    }
                }

                break;
            case R.id.durian_back_lin_collection:
                // A collection_status of "1" sends type "2" to remove the favourite, and anything
                // else sends "1" to add it. One's own profile only gets a toast.
                if (!userInfo.getData().getIsMyself().equals("true")) {
                    if (userInfo.getData().getCollection_status().equals("1")) {
                        insertCollection("2");
                    } else {
                        insertCollection("1");
                    }
                } else {
                    ToastUtils.DiyToast(getApplicationContext(), "自己不能收藏自己！");
                }

                break;

            case R.id.durian_back_lin_share:
                // Shares fixed site text and a logo through ShareUtils; nothing from this profile
                // is included.
                ShareUtils.Share(this, "http://dating-app.example/", "http://dating-app.example/images/logo.png", "基于个人时间分享的场景社交工具");


                break;
            default:
                break;

        }
    }

    //添加收藏
    private void insertCollection(String type) {
        // Inside the listener, type is this method's parameter, which shadows the page's type
        // field. Every response sets isRefesh for the rest of the activity, so this reload and all
        // later pull-to-refreshes keep the current tab. On status "0" the page reloads and the
        // icon flips at once, before the reload binds it again from collection_status. Statuses
        // "1", "2" and any other get their own toasts.
        if (!NetSattusUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "网络开小差了", 5000).show();
        } else {
            ShowProressDialog();
            String url = "http://app.dating-app.example/v3/member/memberCollection?uid=" + userId + "&type=" + type;
            VolleyNet.Http_net(getApplicationContext());
            Response.Listener<String> listener = new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    DissMissProressDialog();
                    String str = null;
                    isRefesh = true;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        str = jsonObject.optString("status");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (str.equals("0")) {
                        initData();
                        if (type.equals("1")) {
                            durian_titlebar_image1.setImageResource(R.mipmap.ic_collection_true);
                        } else {
                            durian_titlebar_image1.setImageResource(R.mipmap.icon_collection);
                        }
                        ToastUtils.DiyToast(getApplicationContext(), "操作成功！");
                    } else if (str.equals("1")) {
                        ToastUtils.DiyToast(getApplicationContext(), "沒有類型！");
                    } else if (str.equals("2")) {
                        ToastUtils.DiyToast(getApplicationContext(), "沒有用戶ID！");
                    } else {
                        ToastUtils.DiyToast(getApplicationContext(), "操作失敗！");
                    }
                }
            };
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DissMissProressDialog();
                    ToastUtils.DiyToast(getApplicationContext(), "服务器异常！");
                }
            };
            StringRequest mStringRequest = new StringRequest(url, listener, errorListener);
            mStringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
            VolleyNet.mQueue.add(mStringRequest);
        }
    }


    /**
     * Help popup spanning the screen, with close, upgrade-to-VIP and one-off actions. It dims the
     * window by setting alpha 0.5 on the window attributes. Each button and the dismiss listener
     * set alpha back to 1, so closing by an outside touch or the back key also restores it. The
     * one-off action passes the member id as "uid".
     */
    private void showOpenSvipPopupWindow(View parent) {
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.poopwindow_super_vip_select, null);


        Button open_Svip = (Button) view.findViewById(R.id.open_Svip);
        ImageView close_this_window = (ImageView) view.findViewById(R.id.close_this_window);
        Button just_one = (Button) view.findViewById(R.id.just_one);
        ListView view1 = (ListView) view.findViewById(R.id.popwin_list);

        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        popWindow_OpenSvip = new PopupWindow(view, dm.widthPixels, WindowManager.LayoutParams.MATCH_PARENT);

        close_this_window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popWindow_OpenSvip.dismiss();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        open_Svip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popWindow_OpenSvip.dismiss();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                intent = new Intent(HomePreviewTableActivity.this, OpenSuperVipActivity.class);
                startActivity(intent);
            }
        });

        just_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popWindow_OpenSvip.dismiss();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                intent = new Intent(HomePreviewTableActivity.this, JustForOneActivity.class);
                intent.putExtra("uid", userInfo.getData().getId());
                startActivity(intent);
            }
        });
        popWindow_OpenSvip.setFocusable(true);
        popWindow_OpenSvip.setOutsideTouchable(true);
        // A non-null background drawable lets the popup close on outside touches and the back key
        // on older Android versions, where a popup without one ignores them.
        popWindow_OpenSvip.setBackgroundDrawable(new BitmapDrawable());
        popWindow_OpenSvip.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        popWindow_OpenSvip.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                popWindow_OpenSvip.dismiss();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

    }

    //技能或者是需求的约见话框弹出
    private void showPopupWindow(View parent) {

        // isSkillorDemand picks the title and the adapter that the onClick branch has just built.
        // A row tap stores clickPosition and highlights the row. Confirm refuses until a row is
        // picked, then opens the skill or demand detail with the id and title at that index. The
        // adapters were built from the same userInfo lists, so list positions and indexes line up.
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popwindow_demandlist_or_skilllist, null);
        TextView popwin_tx_title = (TextView) view.findViewById(R.id.popwin_tx_title);  //popwindow的标题
        ImageView popwin_iv_close = (ImageView) view.findViewById(R.id.popwin_iv_close); //popwindow右上角的x按钮
        Button popwin_bton_ok = (Button) view.findViewById(R.id.popwin_bton_ok); //popwindow预约模块底下的两个按钮中的马上约见按钮
        ListView popwin_list = (ListView) view.findViewById(R.id.popwin_list); //listview

        if (isSkillorDemand == 0) {
            popwin_tx_title.setText("选择您要预约的技能");
            if (null != popwindowDemandSkillListAdapter) {
                popwin_list.setAdapter(popwindowDemandSkillListAdapter);
            }
        } else if (isSkillorDemand == 1) {
            popwin_tx_title.setText("选择您要邀约的需求");
            if (null != popwindowDemaldListAdapter) {
                popwin_list.setAdapter(popwindowDemaldListAdapter);
            }
        }
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Full screen width with WRAP_CONTENT height, so the popup sits at the bottom, sized to
        // its list.
        Pwpw = new PopupWindow(view, dm.widthPixels, WindowManager.LayoutParams.WRAP_CONTENT);
        popwin_iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Pwpw.dismiss();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                clickPosition = -1;
            }
        });
        popwin_bton_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (clickPosition < 0) {
                    ToastUtils.DiyToast(HomePreviewTableActivity.this, "请选择一个您要约见的技能！");
                } else {
                    Pwpw.dismiss();
                    lp.alpha = 1f;
                    getWindow().setAttributes(lp);
                    if (isSkillorDemand == 0) {
                        intent = new Intent(HomePreviewTableActivity.this, NewSkillsInformationActivity.class);
                        // Skill details also get chatStatus, while demand details get only id and
                        // title.
                        intent.putExtra("id", userInfo.getData().getSkillList().getList().get(clickPosition).getId());
                        intent.putExtra("chatStatus", userInfo.getData().getChatStatus());
                        intent.putExtra("title", userInfo.getData().getSkillList().getList().get(clickPosition).getTitle());
                        startActivity(intent);
                        clickPosition = -1;
                    } else if (isSkillorDemand == 1) {
                        intent = new Intent(HomePreviewTableActivity.this, NewDemandInformationActivity.class);
                        intent.putExtra("id", userInfo.getData().getDemand().getList().get(clickPosition).getId());
                        intent.putExtra("title", userInfo.getData().getDemand().getList().get(clickPosition).getTitle());
                        startActivity(intent);
                        clickPosition = -1;
                    }
                }
            }
        });

        // notifyDataSetInvalidated makes the list redraw its rows, so the adapter's selected
        // position shows at once.
        popwin_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                clickPosition = i;
                if (isSkillorDemand == 0) {
                    if (null != popwindowDemandSkillListAdapter) {
                        popwindowDemandSkillListAdapter.setSelectedPosition(i);
                        popwindowDemandSkillListAdapter.notifyDataSetInvalidated();
                    }
                } else if (isSkillorDemand == 1) {
                    if (null != popwindowDemaldListAdapter) {
                        popwindowDemaldListAdapter.setSelectedPosition(i);
                        popwindowDemaldListAdapter.notifyDataSetInvalidated();
                    }
                }
            }
        });

        Pwpw.setFocusable(true);
        Pwpw.setOutsideTouchable(true);
        Pwpw.setBackgroundDrawable(new BitmapDrawable());
        Pwpw.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        Pwpw.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                Pwpw.dismiss();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

    }

    /**
     * Splits the catalogue into pages of 8, with page being the ceiling of size / 8. When there
     * are no gifts, no popup is built. The analytics event is recorded even in that case.
     */
    private void showPopupWindowGift(View parent) {
        final WindowManager.LayoutParams lp = getWindow().getAttributes();

        MobclickAgent.onEvent(this, "chat_tinto_gift");//统计送礼物按钮的点击

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.yue_ta_allgifts_list, null);
        lins = (LinearLayout) view.findViewById(R.id.lins);
        gift_btns = (Button) view.findViewById(R.id.gift_btns);
        gridViewList = new ArrayList<View>();

        int size = giftsList.getData().getGift().size();
        if (size != 0) {
            // For example, 19 gifts give len 2 with 3 left over, so page is 3; 16 gifts give
            // exactly 2. MyPagerAdapter must be constructed before initCirclePoint, because its
            // constructor fills gridViewList and there is one dot per page.
            int len = size / 8;

            if (size % 8 == 0) {
                page = len;
            } else {
                page = len + 1;
            }

            viewPager = (ViewPager) view.findViewById(R.id.viewpagerLayout);
            viewPager.setAdapter(new MyPagerAdapter());
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Marks the dot for the new page as focused and every other dot as unfocused.
                    for (int i = 0; i < imageViews.length; i++) {
                        imageViews[position]
                                .setBackgroundResource(R.mipmap.point_focused);

                        if (position != i) {
                            imageViews[i]
                                    .setBackgroundResource(R.mipmap.point_unfocused);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });
            // Sends the gift chosen in the grid, then restores the window alpha and closes the
            // popup; the request carries on after the popup is gone.
            gift_btns.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendGifts();

                    lp.alpha = 1f;
                    getWindow().setAttributes(lp);
                    popWindow.dismiss();


                }
            });
            DisplayMetrics metric = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metric);
            width = metric.widthPixels; // 宽度（PX）
            int heightPixels = metric.heightPixels; // 高度（PX）
            popWindow = new PopupWindow(view, width, WindowManager.LayoutParams.WRAP_CONTENT);
            initCirclePoint();
            popWindow.setFocusable(true);
            // Outside touches don't close this popup; because it is focusable, the back key and
            // the send button still do.
            popWindow.setOutsideTouchable(false);
            popWindow.setBackgroundDrawable(new BitmapDrawable());
            popWindow.setAnimationStyle(R.style.popwin_anim_style);
            popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            lp.alpha = 0.5f;
            getWindow().setAttributes(lp);
            // Restores the alpha and empties gridViewList and imageViews, so the next opening
            // builds pages and dots again from scratch in a freshly inflated layout.
            popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {

                    lp.alpha = 1f;
                    getWindow().setAttributes(lp);
                    gridViewList.clear();
                    imageViews = new ImageView[gridViewList.size()];
                }
            });
        }

    }

    private ViewPager viewPager;

    /**
     * The constructor makes one 4-column GridView per page, each with a MyListAdapter for its page
     * index, and instantiateItem just attaches the prebuilt view. A page therefore keeps its
     * highlight when swiped away and back.
     */
    class MyPagerAdapter extends PagerAdapter {
        public MyPagerAdapter() {
            for (int i = 0; i < page; i++) {
                gridView = new GridView(context);
                gridView.setNumColumns(4);
                gridView.setHorizontalSpacing(10);
                gridView.setAdapter(new MyListAdapter(i, gridView));
                gridViewList.add(gridView);
            }
        }

        @Override
        public int getCount() {
            return page;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = gridViewList.get(position);
            container.addView(view);
            return view;
        }

    }

    /**
     * Adapter for one gift page. clickTemp is the highlighted cell on this page only. Each page
     * has its own adapter, so another page can keep an older highlight while the shared select*
     * fields follow the latest tap.
     */
    public class MyListAdapter extends BaseAdapter {
        private int clickTemp = -1;
        ;
        GridView gridView;
        Bitmap bitmap;

        public MyListAdapter(int page, GridView gridView) {
            this.gridView = gridView;

            // Takes indexes page*8 up to page*8+7 and stops at the end of the list; with 19 gifts,
            // page 2 covers 16 to 18, which is three gifts.
            for (int i = page * 8; i < page * 8 + 8; i++) {
                if (i == giftsList.getData().getGift().size()) {
                    break;
                }
                gridInfo.add(giftsList.getData().getGift().get(i));
            }
        }

        public void setSeclection(int position) {
            clickTemp = position;
        }

        private class ViewHolder {
            ImageView iconiView;
            TextView textView;
            ImageView checkBox_px;
            LinearLayout gift_icon_back;
        }

        /**
         * Field initializers run before the constructor body, so this list already exists when the
         * constructor fills it.
         */
        ArrayList<GiftInfo> gridInfo = new ArrayList<GiftInfo>();

        @Override
        public int getCount() {
            return gridInfo == null ? 0 : gridInfo.size();
        }

        @Override
        public Object getItem(int position) {
            return gridInfo == null ? null : gridInfo.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        ViewHolder holder = null;

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.yue_ta_giftlist_list_item, parent, false);
                holder.iconiView = (ImageView) convertView.findViewById(R.id.image);
                holder.textView = (TextView) convertView.findViewById(R.id.text);
                holder.checkBox_px = (ImageView) convertView.findViewById(R.id.checkBox_px);
                holder.gift_icon_back = (LinearLayout) convertView.findViewById(R.id.gift_icon_back);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ImageLoader.getInstance().displayImage("http://img.dating-app.example" + gridInfo.get(position).getIcon(), holder.iconiView, MyApplication.options);
            holder.textView.setText(gridInfo.get(position).getAmount() + " 金币");
            // The tapped cell shows the selection overlay, and the rest show a transparent one.
            if (clickTemp == position) {
                holder.checkBox_px.setBackgroundResource(R.mipmap.chat_gift_sel1);

            } else {
                holder.checkBox_px.setBackgroundResource(R.mipmap.transtion);

            }
            // A tap highlights the cell, copies the gift's title, amount, id and icon path into
            // the activity's fields for sendGifts, and starts downloading the icon. The file is
            // written later by the handler, so the saved image may not exist yet when the gift is
            // sent.
            holder.iconiView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSeclection(position);
                    notifyDataSetChanged();
                    String imageurl = gridInfo.get(position).getIcon();
                    selectname = gridInfo.get(position).getTitle();
                    selectamount = gridInfo.get(position).getAmount();
                    selectamountid = gridInfo.get(position).getId();

                    selecturl = imageurl;
                    getHttpBitmap();
                    GetLocalOrNetBitmap("");


                }
            });

            return convertView;
        }

        /**
         * Builds the same external-storage path that the handler writes and that sendGifts hands
         * to chat, then decodes the file at that path.
         */
        public void GetLocalOrNetBitmap(String url) {

            //形成这个时间的图片文件名
            String filename2 = Environment.getExternalStorageDirectory() + "/AppsendGiftsImage" + gift_time;
            BitmapFactory.decodeFile(filename2);
        }

        /**
         * Downloads the icon on a new thread. It keeps the part of selecturl that starts two
         * characters after the first "t": for "xt/y.png", indexOf gives 1 and substring(3) is
         * "y.png". URLEncoder encodes spaces as "+" for forms, while a URL path needs "%20", hence
         * the replace. The bitmap goes into the field and the handler is signalled, but the method
         * returns at once with whatever the field already held.
         */
        public Bitmap getHttpBitmap() {

            new Thread() {
                public void run() {
                    try {
                        String encodes = URLEncoder.encode(selecturl.substring(selecturl.indexOf("t") + 2), "UTF-8")
                                .replaceAll("\\+", "%20");
                        URL url = new URL("http://img.dating-app.example/images/icon/gift/" + encodes);
                        InputStream is = url.openStream();
                        bitmap = BitmapFactory.decodeStream(is);

                        handler.sendEmptyMessage(0x9527);
                        is.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
            return bitmap;

        }

        /**
         * Created while the adapter is built on the main thread, so its messages run there. On the
         * message code sent by the download thread, it writes the downloaded bitmap under the
         * gift_time file name through BitmapUtil.
         */
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                if (msg.what == 0x9527) {
                    //在这儿保存图片
                    BitmapUtil.saveBitmap3file(bitmap, Environment.getExternalStorageDirectory() + "/AppsendGiftsImage" + gift_time);//保存地址
                }
            }


        };

    }


    /**
     * One dot per grid page, with 10 px left and 20 px right margins. The first dot is focused to
     * match the pager's first page, and all are appended to lins in the popup layout.
     */
    private void initCirclePoint() {
        imageViews = new ImageView[gridViewList.size()];
        for (int i = 0; i < gridViewList.size(); i++) {
            imageView = new ImageView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(10, 0, 20, 0);
            imageView.setLayoutParams(layoutParams);
            imageViews[i] = imageView;
            if (i == 0) {
                imageViews[i].setBackgroundResource(R.mipmap.point_focused);
            } else {
                imageViews[i]
                        .setBackgroundResource(R.mipmap.point_unfocused);
            }
            lins.addView(imageViews[i]);

        }

    }

    /**
     * Sends the chosen gift by member id and gift id. Status "0" sets MyApplication.isDeatSuccess,
     * shows a toast, and opens chat with the member's details, the gift name, the amount and the
     * saved image path built from gift_time, all through the static fields chat uses. Status "-2"
     * offers a dialog that opens the account screen, and other statuses show nothing.
     */
    private void sendGifts() {

        if (!NetSattusUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "网络开小差了", 5000).show();
        } else {
            ShowProressDialog();
            String url = "http://app.dating-app.example/v3/member/sendgift.html?girlid=" + userInfo.getData().getId() + "&giftid=" + selectamountid;
            VolleyNet.Http_net(getApplicationContext());
            Response.Listener<String> listener = new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    DissMissProressDialog();
                    String str = null;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        str = jsonObject.optString("status");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (str.equals("0")) {
                        MyApplication.isDeatSuccess = true;
                    }
                    if (str.equals("0")) {
                        Toast.makeText(getApplicationContext(), "发送成功！", 5000).show();

                        //形成这个时间的图片文件名
                        String filename2 = Environment.getExternalStorageDirectory() + "/AppsendGiftsImage" + gift_time;

                        Intent intent = new Intent(getApplicationContext(), ChatActivity.class);
                        MyApplication.userId = userInfo.getData().getPhone();
                        MyApplication.id = userInfo.getData().getId();
                        MyApplication.url = userInfo.getData().getFace_s();
                        MyApplication.nicakName = userInfo.getData().getNickname();
                        MyApplication.sex = userInfo.getData().getSex();
                        MyApplication.take_over = userInfo.getData().getTake_over();
                        MyApplication.needVip = userInfo.getData().getNeedVip();
                        MyApplication.filepath = filename2;
                        MyApplication.ischat = "0";
                        MyApplication.giftName = selectname;
                        MyApplication.isChatred = "99";
                        MyApplication.money1 = selectamount;
                        startActivity(intent);
                    }
                    if (str.equals("-2")) {

                        BuildDialogUtils.showQuestionDialog(HomePreviewTableActivity.this, "提示", "金币余额不足，去充值？",

                                new BuildDialogUtils.OnClickYesListener() {
                                    @Override
                                    public void onClickYes() {
                                        Intent intent = new Intent(HomePreviewTableActivity.this, MyAccountActivity.class);
                                        startActivity(intent);
                                    }

                                },
                                new BuildDialogUtils.OnClickNoListener() {
                                    @Override
                                    public void onClickNo() {

                                    }
                                });

                    }
                }
            };


            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DissMissProressDialog();
                    ToastUtils.DiyToast(getApplicationContext(), "服务器异常！");
                }
            };

            StringRequest mStringRequest = new StringRequest(url, listener, errorListener);
            mStringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
            VolleyNet.mQueue.add(mStringRequest);

        }
    }


    /**
     * 查看当前屏大小
     */
    private double getScreenSizeOfDevice2() {
        // Gives the diagonal in inches from the window's pixel size and the physical dots per inch
        // along each axis; an int divided by a float dpi divides in floating point. For 1080 by
        // 1920 at 480 dpi the sides are 2.25 and 4 inches, and the square root of 5.06 plus 16 is
        // about 4.59, so the regular layout is used. getSize reports the app's usable area, which
        // can be a little smaller than the panel.
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        double x = Math.pow(point.x / dm.xdpi, 2);
        double y = Math.pow(point.y / dm.ydpi, 2);
        double screenInches = Math.sqrt(x + y);

        return screenInches;

    }

    /**
     * Pager over profile media paths, each appended to the image host. A path containing
     * "member_video" gets the play icon and a frame built on a background task, while the others
     * load through ImageLoader, whose completion callback hides the spinner. Taps open the video
     * player or the big-image viewer.
     */
    class SkillImagePaper extends PagerAdapter {


        private LayoutInflater inflater;
        private static final String STATE_POSITION = "STATE_POSITION";
        int savedPosition;
        protected ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions options;


        private List<String> urls;
        private Context context;


        public SkillImagePaper(List<String> urls, Context context) {
            this.urls = urls;
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, final int position) {
            View imageLayout = inflater.inflate(R.layout.skill_hall_image_viewpager_item, view, false);
            final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
            ImageView video = (ImageView) imageLayout.findViewById(R.id.video);
            final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
            if (urls.get(position).contains("member_video")) {
                spinner.setVisibility(View.GONE);
                video.setVisibility(View.VISIBLE);
                // createVideoThumbnail runs in doInBackground off the main thread, and
                // onPostExecute sets the result on the main thread; a null frame leaves the page
                // with no image.
                new AsyncTask<String, Void, Bitmap>() {
                    @Override
                    protected Bitmap doInBackground(String... params) {
                        return createVideoThumbnail(params[0], 210, 210);
                    }

                    @Override
                    protected void onPostExecute(Bitmap bitmap) {
                        imageView.setImageBitmap(bitmap);
                    }
                }.execute("http://img.dating-app.example" + urls.get(position));

            } else {
                video.setVisibility(View.GONE);
                spinner.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage("http://img.dating-app.example" + urls.get(position), imageView, MyApplication.options, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {

                            }


                            @Override
                            public void onLoadingFailed(String imageUri, View view,
                                                        FailReason failReason) {

                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view,
                                                          Bitmap loadedImage) {
                                spinner.setVisibility(View.GONE);


                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {

                            }

                        }

                );
            }

            ((ViewPager) view).addView(imageLayout, 0);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (urls.get(position).contains("member_video")) {
                        Intent intent = new Intent(context, PlayerVideoActivity.class);

                        intent.putExtra("path", "http://img.dating-app.example" + urls.get(position));
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, FemaleViewPagerBigImage.class);
                        // The viewer gets a photo index, so when the first entry is the video,
                        // every later position moves down by one: with [video, p0, p1], tapping
                        // position 2 sends "1". The index is passed as a string.
                        intent.putExtra("position", "" + (urls.get(0).contains("member_video") ? position - 1 : position));
                        intent.putExtra("userId", userInfo.getData().getId());
                        intent.putExtra("sex", userInfo.getData().getSex());
                        context.startActivity(intent);
                    }

                }
            });
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // Returning null means the pager saves nothing for this adapter, and the empty
            // restoreState matches that.
            return null;
        }

        @Override

        public void setPrimaryItem(View container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // Called as a page becomes the primary item, so the counter reads position + 1 over
            // the total, for example "1/3" on the first of three pages.
            sett_tx_user_info_pagerNums.setText((position + 1) + "/" + urls.size());
        }

        @Override
        public void startUpdate(View container) {
        }
    }
}
