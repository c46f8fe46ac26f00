/*
 * Shows another member's profile page and lets the viewer act on it: like or stamp her public
 * photos, send gifts, ask for her contact, add her to favorites, blacklist or report her, and open
 * a chat. initData fetches the profile into womanUserInfo, and the other features read from that
 * shared field. Full rendering happens only when type is 1; a call with 0 just refreshes the photo
 * pager. The response chains initGiftsData and then initWxData, which fill giftsList and isWx; the
 * gift popup and the contact dialog return early until those are loaded. A ViewPager of public
 * photos sets position and pid, which the like and stamp requests then post.
 */
package com.zalvaria.cc.home.Personal_home;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.weixin.paydemo.RedPackageActivity;
import com.zalvaria.cc.BigImageActivity;
import com.zalvaria.cc.PersonalDetails.MyImpressionFragment;
import com.zalvaria.cc.home.GirlPrivateImage_List;
import com.zalvaria.cc.R;
import com.zalvaria.cc.Scro.ObservableScrollView;
import com.zalvaria.cc.Scro.ScrollViewListener;
import com.zalvaria.cc.account.MyAccountActivity;
import com.zalvaria.cc.adapter.AdmirersListAdapter;
import com.zalvaria.cc.adapter.BigImagePaper;
import com.zalvaria.cc.adapter.GirlGiftListAdapter;
import com.zalvaria.cc.adapter.GirlPrivareImageListAdapter;
import com.zalvaria.cc.beans.GiftInfo;
import com.zalvaria.cc.beans.GiftsList;
import com.zalvaria.cc.beans.ImagePo;
import com.zalvaria.cc.beans.userinfo.WomanUserInfo;
import com.zalvaria.cc.beans.userinfoman.IsWx;
import com.zalvaria.cc.chat.ChatActivity;
import com.zalvaria.cc.circularyImage.CircularImage;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.setting.PreviewPagMaleActivity;
import com.zalvaria.cc.setting.ReportActivity;
import com.zalvaria.cc.view.BitmapUtil;
import com.zalvaria.cc.utils.GsonRequest;
import com.zalvaria.cc.utils.LoadingDialog;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.UserDefinedDialog;
import com.zalvaria.cc.utils.VolleyNet;
import com.zalvaria.cc.view.ScroviewListView;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity holding every view of the profile screen, the four bottom tabs hosted as fragments in
 * R.id.fragmentwww, the gift popup, and the scroll-driven toggle between a full-screen photo view
 * and the detail view.
 */
public class PersonalhomePageActivity extends FragmentActivity implements OnClickListener, ScrollViewListener {
    /**
     * Pager adapter for the public photos; it is created once by doIsConnected, and later reloads
     * swap its list in place.
     */
    private WomanBigImagePaper adapter1;
    private LinearLayout perho_lin_Measurements, data;
    private RelativeLayout Rel_Selfintroduction, Rel_Like_date, Rel_Hobby, Rel_skills;
    private RelativeLayout person_woman_back;
    private ImageView cai;
    private RelativeLayout nums;
    private TextView adgallerytxt;
    private LinearLayout lin_Measurements;
    private GestureDetector mGestureDetector;
    private Window window;
    private LinearLayout anim_linselect;
    private ImageView delete, imageViewanim;
    private LinearLayout lin_bust;
    private TextView textprist, textcai, textnums;
    private int sum = 0;
    private RelativeLayout main_back;
    boolean r = true;
    private DisplayMetrics dm;
    private int ta = 0;
    private RelativeLayout bottom_style_demand, home_img_bn_Layout, bottom_home_layout_Impression;
    private ViewPager pagerlist;
    private LinearLayout lllll;
    private HorizontalScrollView hs_gridViewgiftlist;
    private HorizontalScrollView perho_hs_gridView1;
    private TextView toptitle_name, toptitle_name1, top_tv_left, top_tv_right, home_bottom_home_tv, home_bottom_style_tv, home_bottom_home_Impression, home_bottom_style_tv_demand;
    private WomanUserInfo womanUserInfo;
    private GirlPrivareImageListAdapter girlPrivareImageListAdapter;
    private GirlGiftListAdapter girlGiftListAdapter;
    private GiftsList giftsList;
    private AdmirersListAdapter admirersListAdapter;
    private ViewPager viewPager;
    private Button jiaozhu;
    private CircularImage perho_iv_userImage, perho_iv_dynamic_icon;
    private LinearLayout top_Left_bton, top_right_bton, anim_lin, ic, icd, icdc;
    private LinearLayout perho_lin_userImage, perho_lin_Index, perho_lin_red_wx;
    private TextView perho_tx_Level, perho_tx_CharmValue, perho_tx_PraisePhotos, perho_tx_Popularity, perho_tx_height, perho_tx_Weight, perho_tx_Bust, perho_tx_Measurements;
    private TextView perho_tx_private_photos, perho_tx_gifts, perho_tx_loves, perho_tx_data, perho_tx_Mostsatisfactory, perho_tx_city, perho_tx_Selfintroduction, perho_tx_Learningskills, perho_tx_Like_date, perho_tx_Hobby;
    private RelativeLayout perho_rel_wx, perho_rel_Redenvelope;
    private GridView sett_lv_imageList;
    private GridView perho_griv_giftlist;
    private LinearLayout perho_lin_image;
    private int size;
    private LinearLayout dynamic_back;
    private ScroviewListView perho_lv_Love;
    private ImageView top_iv_right, top_iv_return;
    private LinearLayout lin_openGiftList, lin_giftOrchat;
    private RelativeLayout rl_login;
    LoadingDialog dialog;
    /**
     * id is the profile's member id taken from the launching intent and appended to the profile
     * and contact requests.
     */
    private String id, type;
    private List<View> gridViewList;
    private ImageView[] imageViews;
    private PopupWindow popWindow;
    private LinearLayout lins;
    private TextView text;
    private Button gift_btns;
    private ImageView imageView;
    private BigImagePaper imagePaper;
    private ViewPager mPager;
    private Animation translateAnimation;
    /**
     * page is the number of eight-gift pages in the gift popup; higth and width are screen pixel
     * sizes, and width is overwritten again each time a dialog or the popup is built.
     */
    int page, higth, width;
    private int currIndex;
    private float density;
    private IsWx isWx;
    private RelativeLayout style_img_bn_layout;
    private int FLING_MIN_DISTANCE = 110;
    private int TIME_OUT = 1000;
    private SlidingDrawer sd;
    private LinearLayout ovalLayout, per_item_lin_isReally;
    private PopupWindow popWindowImage;
    private LinearLayout lin_openCollection;
    private GridView gridView;
    private LinearLayout lin_open_top10, lin_openChat;
    /**
     * Activity context used by the dialog builders, which cast it back to Activity to reach the
     * layout inflater.
     */
    private Context context = this;
    private Boolean flag = false;
    private ObservableScrollView scrollView_woMan;
    /**
     * Set locally after a successful blacklist call so the menu shows the undo option even before
     * the reloaded profile reports it.
     */
    private boolean isMemberblack = false;
    private SlidingDrawer.OnDrawerOpenListener onDrawerOpenListener;
    private LinearLayout lin_height, lin_weight;
    private LinearLayout lin_cai, lin_prise;
    private List<ResolveInfo> listInfo;
    private WindowManager.LayoutParams lp;
    private AnimationDrawable animationDrawable;
    private String selectname;
    /**
     * Details of the gift last tapped in the popup: selectamountid goes to the send request,
     * selectname and selectamount are handed to the chat screen, and selecturl is the icon path
     * used to download the gift image.
     */
    private String selectamount, selecturl, selectamountid;
    /**
     * Millisecond timestamp, cast to int, taken when a gift flow starts; the downloaded gift image
     * is saved under a name ending in this value, and sendGifts builds the same path for the chat
     * screen, so it must not change between picking and sending.
     */
    public int gift_time = 0;
    boolean isOpen = false;
    /**
     * Bottom tab last chosen: 1 for home, 2 for the skill or impression tabs, 3 for demand.
     */
    public int tid = 1;
    /**
     * Id of the public photo currently shown in the pager, posted as the pid parameter by the like
     * and stamp requests; it stays empty until a photo page becomes primary or the first load sets
     * it.
     */
    private String pid = "";
    /**
     * Index of the pager page currently shown; the like and stamp handlers use it to read that
     * photo's counts from womanUserInfo.
     */
    private int position = 0;
    /**
     * When true, initData neither shows nor dismisses the loading dialog.
     */
    private boolean isloading = false;

    /**
     * Starts the analytics page and session tracking and logs the profile-view event; onPause must
     * end the same page name so the pair stays balanced.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(this, "user_details_female");
        MobclickAgent.onPageStart("PersonalhomePageActivity");
        MobclickAgent.onResume(this);

    }

    /**
     * Closes the analytics page and session opened in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PersonalhomePageActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Sets up the screen, binds views and listeners, starts the loading animation, and sends the
     * first full profile load; every photo, admirer and like/stamp handler registered here reads
     * womanUserInfo, so they depend on that load having arrived.
     */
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
        // Chooses the layout by physical diagonal: a 1080x1920 screen at 480 dpi gives sqrt(2.25²
        // + 4²) ≈ 4.6 inches, so it gets the small layout; only screens over 6 inches get the
        // large one.
        if (getScreenSizeOfDevice2() > 6) {
            setContentView(R.layout.activity_ersonalhome_page_woman);
        } else {
            setContentView(R.layout.activity_ersonalhome_page_woman_small);
        }
        // Full screen height in pixels is kept in higth for the slide animations, which move the
        // photo overlay by higth - 100.
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        width = metric.widthPixels;
        higth = metric.heightPixels;
        // One loading dialog shared by all requests in this activity; each request shows it before
        // sending and dismisses it in both the success and error callbacks.
        dialog = new LoadingDialog(this);
        id = getIntent().getStringExtra("id");
        // initView must run before setListener and everything below, because they use the fields
        // it binds.
        initView();
        setListener();
        // Marks the home tab as selected before any content exists; initData later picks the
        // fragment that is actually shown.
        home_img_bn_Layout.setSelected(true);
        style_img_bn_layout.setSelected(false);
        // Frame animation runs while the profile loads; the drawable has to be set before
        // getDrawable can be cast to AnimationDrawable.
        imageViewanim.setImageResource(R.drawable.animation1);
        animationDrawable = (AnimationDrawable) imageViewanim.getDrawable();
        animationDrawable.start();
        // The image loader must be set up before initData, whose response calls displayImage.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // type 1 asks for the full render: tabs, counts, admirers, gifts and private photos.
        initData(1);
        pagerlist.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // Ask the parent not to intercept touch events meant for the pager.
                return false;
            }
        });
        // Private photo taps open the private photo list only for viewers whose sex is not female
        // and only if the profile has any private photos; the id passed is the profile's own id.
        sett_lv_imageList.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if (!MyApplication.loginReturn.getSex().equals("female")) {
                    if (womanUserInfo.getData().getPriPhotos().size() > 0) {
                        Intent intent = new Intent(getApplicationContext(), GirlPrivateImage_List.class);
                        intent.putExtra("id", womanUserInfo.getData().getId());
                        startActivity(intent);
                    }
                }
            }
        });
        // Tapping the avatar opens the large face image in a separate viewer, passing the raw path
        // without a host prefix.
        perho_iv_userImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), BigImageActivity.class);
                intent.putExtra("url", womanUserInfo.getData().getFace_l());
                startActivity(intent);
            }
        });
        // This icon shows the first admirer, so a tap opens that admirer's profile; the icon is
        // only filled when the admirer list is not empty.
        perho_iv_dynamic_icon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), PreviewPagMaleActivity.class);
                intent.putExtra("id", womanUserInfo.getData().getAdmirers().get(0).getMember_id());
                intent.putExtra("Name", womanUserInfo.getData().getAdmirers().get(0).getNickname());
                startActivity(intent);
            }
        });
        // List rows map one to one onto the admirers list, because the adapter is built from the
        // same womanUserInfo.
        perho_lv_Love.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(getApplicationContext(), PreviewPagMaleActivity.class);
                intent.putExtra("id", womanUserInfo.getData().getAdmirers().get(position).getMember_id());
                intent.putExtra("Name", womanUserInfo.getData().getAdmirers().get(position).getNickname());
                startActivity(intent);
            }
        });
        // Like button: posts the current pid, and the reply status decides the icon and count; the
        // other statuses only show a toast.
        lin_prise.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.show();
                String url = "http://api.datingapp.example/v1/member/priasepic.html";
                VolleyNet.Http_net(getApplicationContext());
                // Status "1" means the like was added and "2" that it was removed; -1 to -4 mean
                // no such photo, own photo, undo failed and like failed.
                StringRequest stringRequest = new StringRequest(Method.POST, url, new Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();
                        String status = null;
                        try {
                            status = new JSONObject(response).optString("status");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // initData(0) refetches in the background, so womanUserInfo still holds
                        // the count from before the click; that is why the text adds 1 here (a
                        // count of "7" shows as 8) until the refreshed pager redraws it in
                        // setPrimaryItem.
                        if (status.equals("1")) {
                            initData(0);
                            delete.setImageResource(R.drawable.zan_red);
                            textprist.setText("（" + (Integer.parseInt(womanUserInfo.getData().getPubPhotos().get(position).getPriase()) + 1) + "）");
                            ToastUtils.DiyToast(getApplicationContext(), "点赞成功！");
                        }
                        if (status.equals("2")) {
                            initData(0);
                            delete.setImageResource(R.drawable.zan_hui);
                            // Same reasoning as the like case: the stored count is still the old
                            // one, so 1 is taken off to show the removal at once.
                            textprist.setText("（" + (Integer.parseInt(womanUserInfo.getData().getPubPhotos().get(position).getPriase()) - 1) + "）");
                            ToastUtils.DiyToast(getApplicationContext(), "取消点赞成功！");
                        }
                        if (status.equals("-1")) {
                            ToastUtils.DiyToast(getApplicationContext(), "没有该图片！");
                        }
                        if (status.equals("-2")) {
                            ToastUtils.DiyToast(getApplicationContext(), "本人不可点！");
                        }
                        if (status.equals("-3")) {
                            ToastUtils.DiyToast(getApplicationContext(), "取消点赞失败！");
                        }
                        if (status.equals("-4")) {
                            ToastUtils.DiyToast(getApplicationContext(), "点赞失败！");
                        }

                    }
                }, new ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        dialog.dismiss();
                        UserDefinedDialog dialog = new UserDefinedDialog(PersonalhomePageActivity.this, "服务器异常！", null, null);
                        dialog.show();
                    }
                }) {
                    // The photo id is sent as a form field of the POST body rather than in the
                    // URL.
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("pid", pid);
                        return map;
                    }
                };
                VolleyNet.mQueue.add(stringRequest);
            }
        });


        // Stamp button: same flow as the like button but against the stamp endpoint, using the
        // stamp count and the red or grey stamp icons.
        lin_cai.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.show();
                String url = "http://api.datingapp.example/v1/member/stamppic.html";
                VolleyNet.Http_net(getApplicationContext());
                StringRequest stringRequest = new StringRequest(Method.POST, url, new Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();
                        String status = null;
                        try {
                            status = new JSONObject(response).optString("status");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (status.equals("1")) {
                            cai.setImageResource(R.drawable.cai_red1);
                            ToastUtils.DiyToast(getApplicationContext(), "踩成功！");
                            // The count is read before the refetch below is sent, and that refetch
                            // is asynchronous anyway, so the old value plus 1 is shown.
                            textcai.setText("（" + (Integer.parseInt(womanUserInfo.getData().getPubPhotos().get(position).getStamp()) + 1) + "）");

                            initData(0);

                        }

                        if (status.equals("2")) {
                            initData(0);
                            cai.setImageResource(R.drawable.cai_hui1);
                            textcai.setText("（" + (Integer.parseInt(womanUserInfo.getData().getPubPhotos().get(position).getStamp()) - 1) + "）");
                            ToastUtils.DiyToast(getApplicationContext(), "取消踩成功！");

                        }
                        if (status.equals("-1")) {
                            ToastUtils.DiyToast(getApplicationContext(), "没有该图片！");
                        }
                        if (status.equals("-2")) {
                            ToastUtils.DiyToast(getApplicationContext(), "本人不可点！");
                        }
                        if (status.equals("-3")) {
                            ToastUtils.DiyToast(getApplicationContext(), "取消踩失败！");
                        }
                        if (status.equals("-4")) {
                            ToastUtils.DiyToast(getApplicationContext(), "踩失败！");
                        }


                    }
                }, new ErrorListener() {
                    // Unlike the like handler, a stamp failure is shown as a toast instead of a
                    // dialog.
                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        dialog.dismiss();
                        ToastUtils.DiyToast(getApplicationContext(), "服务器异常！");
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("pid", pid);
                        return map;
                    }
                };
                VolleyNet.mQueue.add(stringRequest);
            }
        });


    }

    /**
     * Tab listeners set tid and the selected state of the three tab layouts, then pass the clicked
     * view's id to changeUI, which maps it to a fragment.
     */
    private OnClickListener clickListener_home = new OnClickListener() {

        @Override
        public void onClick(View v) {
            tid = 1;
            home_img_bn_Layout.setSelected(true);
            style_img_bn_layout.setSelected(false);
            bottom_style_demand.setSelected(false);
            changeUI(v.getId());
        }
    };
    /**
     * Shared by the skill tab and the impression tab; each passes its own view id, so changeUI
     * still loads different fragments while tid is 2 for both.
     */
    private OnClickListener clickListener_style = new OnClickListener() {

        @Override
        public void onClick(View v) {
            tid = 2;
            home_img_bn_Layout.setSelected(false);
            bottom_style_demand.setSelected(false);
            style_img_bn_layout.setSelected(true);
            changeUI(v.getId());
        }
    };
    private OnClickListener clickListener_demand = new OnClickListener() {

        @Override
        public void onClick(View v) {
            tid = 3;
            bottom_style_demand.setSelected(true);
            home_img_bn_Layout.setSelected(false);
            style_img_bn_layout.setSelected(false);
            changeUI(v.getId());
        }
    };

    /**
     * Views keep a single click listener, so these calls replace the activity listener that
     * initView set on the same tabs; it is called again on every full load and sets the same
     * objects each time.
     */
    public void setListener() {
        home_img_bn_Layout.setOnClickListener(clickListener_home);
        style_img_bn_layout.setOnClickListener(clickListener_style);
        // The impression tab uses the style listener, but its own view id sends changeUI to the
        // impression fragment.
        bottom_home_layout_Impression.setOnClickListener(clickListener_style);
        bottom_style_demand.setOnClickListener(clickListener_demand);
    }

    /**
     * Returns the diagonal in inches: width and height in pixels are divided by the horizontal and
     * vertical dpi, then combined with Pythagoras; the pager adapter uses the same 6-inch
     * threshold for its page layouts.
     */
    private double getScreenSizeOfDevice2() {
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        double x = Math.pow(point.x / dm.xdpi, 2);
        double y = Math.pow(point.y / dm.ydpi, 2);
        double screenInches = Math.sqrt(x + y);// 屏幕尺寸
        return screenInches;
    }

    private void changeUI(int checkid) {
        updateContent(checkid);
    }

    /**
     * Tag of the fragment now shown, used to hide it before another is shown; it is null until the
     * first switch.
     */
    private String currentContentFragmentTag = null;
    private int currentId;

    /**
     * Swaps the bottom content area: hides the current fragment, reuses a fragment found by its
     * class-name tag or creates one with the current womanUserInfo, then shows or adds it. Because
     * fragments are reused, a fragment created before a reload keeps the profile object it was
     * built with. Exceptions are caught and only logged, so a failed switch leaves the previous
     * state.
     */
    public void updateContent(int id) {
        Fragment fragment = null;
        String tag = null;
        try {
            final FragmentManager fm = this.getSupportFragmentManager();
            FragmentTransaction tr = fm.beginTransaction();

            // Hiding instead of removing keeps each tab's fragment and its state for later
            // switches.
            if (currentContentFragmentTag != null) {
                Fragment fragmentAll = fm.findFragmentByTag(currentContentFragmentTag);
                if (fragmentAll != null) {
                    tr.hide(fragmentAll);
                }
            }

            // Each case also makes its own tab label white and dims the other three; an id with no
            // case leaves fragment null and tag null, which the add below receives.
            switch (id) {
                case R.id.bottom_home_layout_ly:
                    tag = WomanPersonData.class.getSimpleName();
                    Fragment opprotunity = fm.findFragmentByTag(tag);
                    if (opprotunity != null) {
                        fragment = opprotunity;
                    } else {
                        fragment = new WomanPersonData(womanUserInfo);
                    }
                    home_bottom_style_tv_demand.setTextColor(Color.parseColor("#dfdfdf"));
                    home_bottom_home_tv.setTextColor(Color.parseColor("#ffffff"));
                    home_bottom_style_tv.setTextColor(Color.parseColor("#dfdfdf"));
                    home_bottom_home_Impression.setTextColor(Color.parseColor("#dfdfdf"));
                    break;
                case R.id.bottom_style_layout_ly:
                    tag = PersonhomeSkillListActivity.class.getSimpleName();
                    Fragment contacts = fm.findFragmentByTag(tag);
                    if (contacts != null) {
                        fragment = contacts;
                    } else {
                        fragment = new PersonhomeSkillListActivity(womanUserInfo);
                    }
                    home_bottom_style_tv_demand.setTextColor(Color.parseColor("#dfdfdf"));
                    home_bottom_home_tv.setTextColor(Color.parseColor("#dfdfdf"));
                    home_bottom_style_tv.setTextColor(Color.parseColor("#ffffff"));
                    home_bottom_home_Impression.setTextColor(Color.parseColor("#dfdfdf"));
                    break;
                case R.id.bottom_style_demand:
                    tag = PersonhomeDemandListActivity.class.getSimpleName();
                    Fragment opprotunity1 = fm.findFragmentByTag(tag);
                    if (opprotunity1 != null) {
                        fragment = opprotunity1;
                    } else {
                        fragment = new PersonhomeDemandListActivity(womanUserInfo);
                    }
                    home_bottom_style_tv_demand.setTextColor(Color.parseColor("#ffffff"));
                    home_bottom_home_tv.setTextColor(Color.parseColor("#dfdfdf"));
                    home_bottom_style_tv.setTextColor(Color.parseColor("#dfdfdf"));
                    home_bottom_home_Impression.setTextColor(Color.parseColor("#dfdfdf"));
                    break;
                case R.id.bottom_home_layout_Impression:
                    tag = MyImpressionFragment.class.getSimpleName();
                    Fragment impress = fm.findFragmentByTag(tag);
                    if (impress != null) {
                        fragment = impress;
                    } else {
                        fragment = new MyImpressionFragment(womanUserInfo);
                    }
                    home_bottom_style_tv_demand.setTextColor(Color.parseColor("#dfdfdf"));
                    home_bottom_home_tv.setTextColor(Color.parseColor("#dfdfdf"));
                    home_bottom_style_tv.setTextColor(Color.parseColor("#dfdfdf"));
                    home_bottom_home_Impression.setTextColor(Color.parseColor("#ffffff"));
                    break;
            }

            // A fragment found by tag is already added and only needs showing; a new one is added
            // under its tag so findFragmentByTag can find it later.
            if (fragment != null && fragment.isAdded()) {
                tr.show(fragment);
            } else {
                tr.add(R.id.fragmentwww, fragment, tag);
            }
            // Allowing state loss lets a switch that arrives from a network callback after
            // onSaveInstanceState commit without throwing.
            tr.commitAllowingStateLoss();

            // Recorded only after the commit, so an exception above keeps the old tag.
            currentContentFragmentTag = tag;
            currentId = id;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fades the header out over one second, starting after 10 ms; fillAfter keeps it invisible
     * after the animation ends.
     */
    public void topAnim() {
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(1000);
        animation.setRepeatCount(0);
        animation.setFillAfter(true);
        animation.setStartOffset(10);
        person_woman_back.startAnimation(animation);
    }

    /**
     * Reverse of topAnim: fades the header back to fully opaque and keeps it that way.
     */
    public void topOutAnim() {
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(1000);
        animation.setRepeatCount(0);
        animation.setFillAfter(true);
        animation.setStartOffset(10);
        person_woman_back.startAnimation(animation);
    }

    /**
     * Slides the gift/chat bar 200 px down over one second; initAnimOut moves it back.
     */
    public void initAnim() {
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(lin_giftOrchat, "translationY", 0, 200);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(1000);
        set.playTogether(animator3);
        set.start();
    }

    /**
     * Brings the gift/chat bar back from 200 px down to its place, makes the bar transparent and
     * sets the surrounding backgrounds to black.
     */
    public void initAnimOut() {
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(lin_giftOrchat, "translationY", 200, 0);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(1000);
        set.playTogether(animator3);
        set.start();
        scrollView_woMan.setBackgroundColor(Color.BLACK);
        lin_giftOrchat.setBackgroundColor(Color.parseColor("#00000000"));
        main_back.setBackgroundColor(Color.BLACK);
    }

    /**
     * Moves the scroll view 150 px down in the full-screen photo state; initAnimOutMain moves it
     * back.
     */
    public void initAnimMain() {
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(scrollView_woMan, "translationY", 0, 150);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(1000);
        set.playTogether(animator3);
        set.start();
    }

    /**
     * Returns the scroll view to its place and gives the gift/chat bar its light grey background
     * again.
     */
    public void initAnimOutMain() {
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(scrollView_woMan, "translationY", 150, 0);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(1000);
        set.playTogether(animator3);
        set.start();
        scrollView_woMan.setBackgroundColor(Color.BLACK);
        lin_giftOrchat.setBackgroundColor(Color.parseColor("#f1f1f1"));
        main_back.setBackgroundColor(Color.BLACK);
    }

    /**
     * Binds every view, sets the header button texts and red styling, and registers this activity
     * as the click listener; it must finish before anything reads these fields.
     */
    private void initView() {
        lin_cai = (LinearLayout) findViewById(R.id.lin_cai);
        lin_prise = (LinearLayout) findViewById(R.id.lin_prise);
        textnums = (TextView) findViewById(R.id.textnums);
        home_bottom_home_Impression = (TextView) findViewById(R.id.home_bottom_home_Impression);
        perho_lin_Measurements = (LinearLayout) findViewById(R.id.perho_lin_Measurements);
        delete = (ImageView) findViewById(R.id.delete);// 点赞
        cai = (ImageView) findViewById(R.id.cai);// 踩
        nums = (RelativeLayout) findViewById(R.id.nums);
        // The activity-level photo counter starts visible; the pager pages hide their own copy and
        // leave the counting to this one.
        nums.setVisibility(View.VISIBLE);
        bottom_home_layout_Impression = (RelativeLayout) findViewById(R.id.bottom_home_layout_Impression);
        bottom_style_demand = (RelativeLayout) findViewById(R.id.bottom_style_demand);
        home_bottom_style_tv_demand = (TextView) findViewById(R.id.home_bottom_style_tv_demand);
        lin_open_top10 = (LinearLayout) findViewById(R.id.lin_open_top10);
        ic = (LinearLayout) findViewById(R.id.ic);
        perho_hs_gridView1 = (HorizontalScrollView) findViewById(R.id.perho_hs_gridView1);
        rl_login = (RelativeLayout) findViewById(R.id.rl_login);
        lin_giftOrchat = (LinearLayout) findViewById(R.id.lin_giftOrchat);
        hs_gridViewgiftlist = (HorizontalScrollView) findViewById(R.id.hs_gridViewgiftlist);
        // The photo pager takes focus so it gets the first touch events.
        pagerlist = (ViewPager) findViewById(R.id.pagerlist);
        pagerlist.setFocusable(true);
        pagerlist.setFocusableInTouchMode(true);
        pagerlist.requestFocus();
        jiaozhu = (Button) findViewById(R.id.jiaozhu);
        per_item_lin_isReally = (LinearLayout) findViewById(R.id.per_item_lin_isReally);
        ovalLayout = (LinearLayout) findViewById(R.id.ovalLayout1);
        icd = (LinearLayout) findViewById(R.id.icd);
        dynamic_back = (LinearLayout) findViewById(R.id.dynamic_back1);
        anim_linselect = (LinearLayout) findViewById(R.id.anim_linselect);
        Rel_Selfintroduction = (RelativeLayout) findViewById(R.id.Rel_Selfintroduction);
        Rel_Like_date = (RelativeLayout) findViewById(R.id.Rel_Like_date);
        Rel_Hobby = (RelativeLayout) findViewById(R.id.Rel_Hobby);
        Rel_skills = (RelativeLayout) findViewById(R.id.Rel_skills);
        lllll = (LinearLayout) findViewById(R.id.lllll);
        text = (TextView) findViewById(R.id.text);
        textprist = (TextView) findViewById(R.id.textprist);
        lin_openCollection = (LinearLayout) findViewById(R.id.lin_openCollection);
        textcai = (TextView) findViewById(R.id.textcai);
        lin_height = (LinearLayout) findViewById(R.id.lin_height);
        lin_weight = (LinearLayout) findViewById(R.id.lin_weight);
        data = (LinearLayout) findViewById(R.id.data);
        main_back = (RelativeLayout) findViewById(R.id.main_back);
        lin_bust = (LinearLayout) findViewById(R.id.lin_bust);
        lin_Measurements = (LinearLayout) findViewById(R.id.lin_Measurements);
        icdc = (LinearLayout) findViewById(R.id.icdc);
        person_woman_back = (RelativeLayout) findViewById(R.id.person_woman_back);
        adgallerytxt = (TextView) findViewById(R.id.adgallerytxt);
        imageViewanim = (ImageView) findViewById(R.id.imageViewanim);
        perho_lin_image = (LinearLayout) findViewById(R.id.perho_lin_image);
        anim_lin = (LinearLayout) findViewById(R.id.anim_lin);
        scrollView_woMan = (ObservableScrollView) findViewById(R.id.scrollView_woMan);
        perho_iv_userImage = (CircularImage) findViewById(R.id.perho_iv_dynamic_icon1);
        perho_iv_dynamic_icon = (CircularImage) findViewById(R.id.perho_iv_dynamic_icon);
        perho_lin_userImage = (LinearLayout) findViewById(R.id.perho_lin_userImage);
        perho_lin_Index = (LinearLayout) findViewById(R.id.perho_lin_Index);
        perho_tx_Level = (TextView) findViewById(R.id.perho_tx_Level);
        perho_tx_CharmValue = (TextView) findViewById(R.id.perho_tx_CharmValue);
        perho_tx_PraisePhotos = (TextView) findViewById(R.id.perho_tx_PraisePhotos);
        perho_tx_Popularity = (TextView) findViewById(R.id.perho_tx_Popularity);
        perho_rel_Redenvelope = (RelativeLayout) findViewById(R.id.perho_rel_Redenvelope);
        perho_rel_wx = (RelativeLayout) findViewById(R.id.perho_rel_wx);
        perho_lin_red_wx = (LinearLayout) findViewById(R.id.perho_lin_red_wx);
        perho_tx_height = (TextView) findViewById(R.id.perho_tx_height);
        perho_tx_Weight = (TextView) findViewById(R.id.perho_tx_Weight);
        perho_tx_Bust = (TextView) findViewById(R.id.perho_tx_Bust);
        perho_tx_Measurements = (TextView) findViewById(R.id.perho_tx_Measurements);
        perho_tx_private_photos = (TextView) findViewById(R.id.perho_tx_private_photos);
        perho_tx_gifts = (TextView) findViewById(R.id.perho_tx_gifts);
        sett_lv_imageList = (GridView) findViewById(R.id.sett_lv_imageList);
        perho_griv_giftlist = (GridView) findViewById(R.id.perho_griv_giftlist);
        perho_tx_loves = (TextView) findViewById(R.id.perho_tx_loves);
        perho_lv_Love = (ScroviewListView) findViewById(R.id.perho_lv_Love);
        perho_tx_data = (TextView) findViewById(R.id.perho_tx_data);
        perho_tx_Mostsatisfactory = (TextView) findViewById(R.id.perho_tx_Mostsatisfactory);
        perho_tx_city = (TextView) findViewById(R.id.perho_tx_city);
        perho_tx_Selfintroduction = (TextView) findViewById(R.id.perho_tx_Selfintroduction);
        perho_tx_Like_date = (TextView) findViewById(R.id.perho_tx_Like_date);
        perho_tx_Hobby = (TextView) findViewById(R.id.perho_tx_Hobby);
        perho_tx_Learningskills = (TextView) findViewById(R.id.perho_tx_Learningskills);
        lin_openGiftList = (LinearLayout) findViewById(R.id.lin_openGiftList);
        toptitle_name1 = (TextView) findViewById(R.id.toptitle_name1);

        // Header labels are set here in code: the right button reads "more" and the left one
        // "back".
        top_tv_right = (TextView) findViewById(R.id.top_tv_right);
        top_tv_right.setText("更多");

        top_tv_left = (TextView) findViewById(R.id.top_tv_left);
        top_tv_left.setText("返回");

        top_Left_bton = (LinearLayout) findViewById(R.id.top_Left_bton);
        top_right_bton = (LinearLayout) findViewById(R.id.top_right_bton);

        top_iv_return = (ImageView) findViewById(R.id.top_iv_return);
        top_iv_right = (ImageView) findViewById(R.id.top_iv_right);


        top_iv_return.setBackgroundResource(R.drawable.install_arrow_red);
        top_Left_bton.setBackgroundResource(R.drawable.yt_reg_btn_shape_boder_red);
        top_right_bton.setBackgroundResource(R.drawable.yt_reg_btn_shape_boder_red);

        home_img_bn_Layout = (RelativeLayout) findViewById(R.id.bottom_home_layout_ly);
        style_img_bn_layout = (RelativeLayout) findViewById(R.id.bottom_style_layout_ly);
        home_bottom_home_tv = (TextView) findViewById(R.id.home_bottom_home_tv1);
        home_bottom_style_tv = (TextView) findViewById(R.id.home_bottom_style_tv1);
        // Listeners for the tab layouts set here are later replaced by setListener, so onClick
        // below never receives those tab ids.
        top_Left_bton.setOnClickListener(this);
        top_right_bton.setOnClickListener(this);
        lin_open_top10.setOnClickListener(this);
        lin_openChat = (LinearLayout) findViewById(R.id.lin_openChat);
        scrollView_woMan.setScrollViewListener(this);
        lin_openChat.setOnClickListener(this);
        perho_rel_wx.setOnClickListener(this);
        jiaozhu.setOnClickListener(this);
        lin_openCollection.setOnClickListener(this);
        data.setOnClickListener(this);
        bottom_style_demand.setOnClickListener(this);
        perho_lin_Measurements.setOnClickListener(this);
        style_img_bn_layout.setOnClickListener(this);
        perho_lin_Index.setOnClickListener(this);
        home_img_bn_Layout.setOnClickListener(this);
        lin_openGiftList.setOnClickListener(this);
        perho_rel_Redenvelope.setOnClickListener(this);
        // The content stays hidden on a white background until the first profile response makes
        // the scroll view visible.
        scrollView_woMan.setVisibility(View.GONE);
        main_back.setBackgroundColor(Color.WHITE);
    }

    /**
     * Loads the profile for id into womanUserInfo. With type 0 only the action bar visibility and
     * the photo pager are refreshed; with type 1 every section is rebuilt and the gift list
     * request is chained.
     */
    private void initData(final int type) {
        // Without a network the method only shows a toast; the views keep their current state and
        // no request is queued.
        if (!NetSattusUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "网络开小差了", 5000).show();
        } else {
            if (!isloading) {
                dialog.show();
            }
            // The profile request is a plain GET with the member id in the query string, parsed
            // straight into WomanUserInfo.
            String url = "http://api.datingapp.example/v1/member/memberinfo.html?uid=" + id;
            VolleyNet.Http_net(this);
            GsonRequest<WomanUserInfo> gsonRequest = new GsonRequest<WomanUserInfo>(url, WomanUserInfo.class, new Listener<WomanUserInfo>() {

                @Override
                public void onResponse(WomanUserInfo response) {
                    // The content is shown on any successful response, even when the status is not
                    // "0" and no field is filled.
                    scrollView_woMan.setVisibility(View.VISIBLE);
                    if (!isloading) {
                        dialog.dismiss();
                    }
                    womanUserInfo = response;

                    // Status "0" is the only reply that updates the screen; other statuses leave
                    // the views as they were.
                    if (womanUserInfo.getStatus().equals("0")) {
                        // The viewer's sex comes from the login reply in MyApplication. A female
                        // viewer sees no action bar on her own profile; on another woman's profile
                        // she gets only the favorite button, without chat or gifts. The
                        // red-envelope and contact row is hidden for female viewers in both cases.
                        if (MyApplication.loginReturn.getSex().equals("female")) {
                            if (womanUserInfo.getData().getIsMyself().equals("true")) {
                                lin_giftOrchat.setVisibility(View.GONE);
                            } else {
                                lin_giftOrchat.setVisibility(View.VISIBLE);
                                lin_openCollection.setVisibility(View.VISIBLE);
                                lin_openChat.setVisibility(View.GONE);
                                lin_openGiftList.setVisibility(View.GONE);
                            }
                            perho_lin_red_wx.setVisibility(View.GONE);

                        } else {
                            lin_giftOrchat.setVisibility(View.VISIBLE);
                        }

                        // The photo pager is rebuilt on every successful reply, including type 0
                        // refreshes after a like or stamp, so the counts and icon states follow
                        // the server.
                        doIsConnected();

                        if (type == 1) {
                            home_img_bn_Layout.setSelected(true);
                            style_img_bn_layout.setSelected(false);
                            bottom_style_demand.setSelected(false);
                            // The first render shows the skill list fragment while the home tab
                            // layout is marked as selected.
                            currentId = R.id.bottom_style_layout_ly;
                            changeUI(currentId);
                            // Like and stamp controls are filled from the photo at position, the
                            // pager's current page, so a full reload keeps the controls in line
                            // with the page the user is on.
                            if (womanUserInfo.getData().getPubPhotos().size() > 0) {
                            String priase = womanUserInfo.getData().getPubPhotos().get(position).getPriase();
                            String stamp = womanUserInfo.getData().getPubPhotos().get(position).getStamp();
                            // When the server sends neither status for the photo, the like and
                            // stamp icons and counts are hidden; this matches the same test in
                            // setPrimaryItem.
                            if (womanUserInfo.getData().getPubPhotos().get(position).getPriaseStatus() == null && womanUserInfo.getData().getPubPhotos().get(position).getStampStatus() == null) {
                                cai.setVisibility(View.GONE);
                                delete.setVisibility(View.GONE);
                                textprist.setVisibility(View.GONE);
                                textcai.setVisibility(View.GONE);
                            } else {
                                if (womanUserInfo.getData().getPubPhotos().get(position).getPriaseStatus().equals("1")) {
                                    delete.setImageResource(R.drawable.zan_red);
                                } else {
                                    delete.setImageResource(R.drawable.zan_hui);
                                }
                                if (womanUserInfo.getData().getPubPhotos().get(position).getStampStatus().equals("1")) {
                                    cai.setImageResource(R.drawable.cai_red1);
                                } else {
                                    cai.setImageResource(R.drawable.cai_hui1);
                                }
                                textprist.setText("（" + priase + "）");
                                textcai.setText("（" + stamp + "）");
                            }
                            // pid is reset to the first photo's id even when position is not 0;
                            // the next setPrimaryItem call sets it to the visible page again.
                            pid = womanUserInfo.getData().getPubPhotos().get(0).getId();
                            }
                            // Starts the gift-catalog request, which on success starts the contact
                            // request; the gift popup and addWx return early until these have
                            // filled giftsList and isWx.
                            initGiftsData();
                            // Called again because the tab listeners must survive a rebuild; it
                            // assigns the same listener objects.
                            setListener();
                            // Both branches end with anim_linselect shown and anim_lin hidden, so
                            // the tab row looks the same whether the demand and skill lists are
                            // empty or not.
                            if (womanUserInfo.getData().getDemand().getList().size() == 0 && womanUserInfo.getData().getSkillList().getList().size() == 0) {
                                anim_linselect.setVisibility(View.VISIBLE);
                                anim_lin.setVisibility(View.GONE);
                            } else {
                                if (womanUserInfo.getData().getDemand().getList().size() == 0) {
                                    bottom_style_demand.setVisibility(View.VISIBLE);
                                } else {
                                    bottom_style_demand.setVisibility(View.VISIBLE);
                                }
                                if (womanUserInfo.getData().getSkillList().getList().size() == 0) {
                                    style_img_bn_layout.setVisibility(View.VISIBLE);
                                } else {
                                    style_img_bn_layout.setVisibility(View.VISIBLE);
                                }
                                anim_linselect.setVisibility(View.VISIBLE);
                                anim_lin.setVisibility(View.GONE);
                            }
                            // Starts the photo counter at the first photo; with no public photos
                            // it reads "1/0".
                            textnums.setText("1/" + womanUserInfo.getData().getPubPhotos().size());
                            if (womanUserInfo.getData().getAdmirers().size() == 0) {
                                dynamic_back.setVisibility(View.GONE);
                            }
                            // An empty or "0" height or weight shows the "not filled" placeholder;
                            // otherwise the unit is appended, so "165" becomes "165cm".
                            if (womanUserInfo.getData().getHeight().equals("") || womanUserInfo.getData().getHeight().equals("0")) {
                                perho_tx_height.setText("未填");
                            } else {
                                perho_tx_height.setText(womanUserInfo.getData().getHeight() + "cm");
                            }
                            if (womanUserInfo.getData().getWeight().equals("") || womanUserInfo.getData().getWeight().equals("0")) {
                                perho_tx_Weight.setText("未填");
                            } else {
                                perho_tx_Weight.setText(womanUserInfo.getData().getWeight() + "kg");
                            }
                            perho_tx_CharmValue.setText(womanUserInfo.getData().getCharm());
                            perho_tx_PraisePhotos.setText(womanUserInfo.getData().getPriase());
                            perho_tx_Popularity.setText(womanUserInfo.getData().getPopularity());
                            // Measurements are shown only when bust, waist and hips are all filled
                            // and non-zero, as "bust-waist-hips", for example "86-60-88"; one
                            // missing part shows the placeholder for the whole line.
                            if (womanUserInfo.getData().getBwh_bust().equals("0") || womanUserInfo.getData().getBwh_waist().equals("0") || womanUserInfo.getData().getBwh_hips().equals("0")
                                    || womanUserInfo.getData().getBwh_bust().equals("") || womanUserInfo.getData().getBwh_waist().equals("") || womanUserInfo.getData().getBwh_hips().equals("")) {
                                perho_tx_Measurements.setText("未填");
                            } else {
                                perho_tx_Measurements.setText(womanUserInfo.getData().getBwh_bust() + "-" + womanUserInfo.getData().getBwh_waist() + "-" + womanUserInfo.getData().getBwh_hips());
                            }
                            if (womanUserInfo.getData().getBra().equals("") || womanUserInfo.getData().getBra().equals("0")) {
                                perho_tx_Bust.setText("未填");
                            } else {
                                perho_tx_Bust.setText(womanUserInfo.getData().getBra());
                            }
                            toptitle_name1.setText(womanUserInfo.getData().getNickname());
                            // Level line: the level number after "LV", then its name, with padding
                            // spaces around the text.
                            perho_tx_Level.setText("   LV  " + womanUserInfo.getData().getLevel() + "  " + womanUserInfo.getData().getLevel_name() + "    ");
                            // Stored image paths are relative, so the image host is prefixed
                            // before loading.
                            ImageLoader.getInstance().displayImage("http://img.datingapp.example" + womanUserInfo.getData().getFace_s(), perho_iv_userImage, MyApplication.optionsaappdefaul);
                            if (womanUserInfo.getData().getAdmirers().size() != 0) {
                                ImageLoader.getInstance().displayImage("http://img.datingapp.example" + womanUserInfo.getData().getAdmirers().get(0).getFace_s(), perho_iv_dynamic_icon, MyApplication.optionsaappdefaul);
                            }
                            perho_tx_data.setText(womanUserInfo.getData().getAge() + "岁  " + womanUserInfo.getData().getWeight() + "KG  " + womanUserInfo.getData().getHeight() + "CM  " + womanUserInfo.getData().getConstellation());
                            perho_tx_Mostsatisfactory.setText(womanUserInfo.getData().getPart());

                            perho_tx_city.setText(womanUserInfo.getData().getProvname());
                            if (womanUserInfo.getData().getIntro().equals("")) {
                                Rel_Selfintroduction.setVisibility(View.INVISIBLE);
                            } else {
                                perho_tx_Selfintroduction.setText(womanUserInfo.getData().getIntro());
                            }
                            if (womanUserInfo.getData().getDating().equals("")) {
                                Rel_Like_date.setVisibility(View.INVISIBLE);
                            } else {
                                perho_tx_Like_date.setText(womanUserInfo.getData().getDating());
                            }
                            if (womanUserInfo.getData().getHobby().equals("")) {
                                Rel_Hobby.setVisibility(View.INVISIBLE);
                            } else {
                                perho_tx_Hobby.setText(womanUserInfo.getData().getHobby());
                            }

                            if (womanUserInfo.getData().getSkill_has().equals("")) {
                                Rel_skills.setVisibility(View.INVISIBLE);
                            } else {
                                perho_tx_Learningskills.setText(womanUserInfo.getData().getSkill_has());
                            }


                            // The heading counts every admirer, even when the list below shows
                            // only the first five.
                            perho_tx_loves.setText("她有" + womanUserInfo.getData().getAdmirers().size() + "位爱慕者");
                            // At most five admirers are listed at first: with 8 admirers size is 5
                            // and the "show more" row is visible; with 3, all are listed and the
                            // row is hidden.
                            if (womanUserInfo.getData().getAdmirers().size() <= 5) {
                                size = womanUserInfo.getData().getAdmirers().size();
                                admirersListAdapter = new AdmirersListAdapter(womanUserInfo, getApplicationContext(), size);
                                perho_lv_Love.setAdapter(admirersListAdapter);
                                lin_open_top10.setVisibility(View.GONE);
                            } else {
                                size = 5;
                                admirersListAdapter = new AdmirersListAdapter(womanUserInfo, getApplicationContext(), size);
                                perho_lv_Love.setAdapter(admirersListAdapter);
                                lin_open_top10.setVisibility(View.VISIBLE);
                            }

                            // The gift grid is a horizontal strip inside a HorizontalScrollView,
                            // so its width is set by hand from dp sizes (150 dp items, 5 dp gaps)
                            // converted with density.
                            if (womanUserInfo.getData().getMemgifts().size() > 0) {
                                DisplayMetrics outMetrics = new DisplayMetrics();
                                getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
                                density = outMetrics.density;
                                ViewGroup.LayoutParams params = perho_griv_giftlist.getLayoutParams();
                                int itemWidth = (int) (150 * density);// item宽度
                                int spacingWidth = (int) (5 * density);// 间隔5dp
                                // Width is half the gift count times the item width plus the gaps.
                                // At density 2 with 4 gifts: 4*300/2 + 2*10 = 620 px; with 5 gifts
                                // the odd branch adds one more item and gap: 750 + 300 + 10 + 20 =
                                // 1080 px.
                                if (womanUserInfo.getData().getMemgifts().size() % 2 == 0) {
                                    params.width = womanUserInfo.getData().getMemgifts().size() * itemWidth / 2 + womanUserInfo.getData().getMemgifts().size() / 2 * spacingWidth;
                                } else {
                                    params.width = womanUserInfo.getData().getMemgifts().size() * itemWidth / 2 + itemWidth + spacingWidth + womanUserInfo.getData().getMemgifts().size() / 2 * spacingWidth;
                                }
                                perho_griv_giftlist.setStretchMode(GridView.NO_STRETCH);
                                perho_griv_giftlist.setHorizontalSpacing(spacingWidth);
                                perho_griv_giftlist.setColumnWidth(itemWidth);

                                perho_griv_giftlist.setLayoutParams(params);
                                perho_tx_gifts.setText("已收到" + womanUserInfo.getData().getMemgifts().size() + "件礼物");
                                girlGiftListAdapter = new GirlGiftListAdapter(womanUserInfo, PersonalhomePageActivity.this);
                                perho_griv_giftlist.setAdapter(girlGiftListAdapter);
                            }
                            // The private photo section is hidden when she has no private photos;
                            // otherwise its grid is laid out as one row.
                            if (womanUserInfo.getData().getPriPhotos().size() == 0) {
                                ic.setVisibility(View.GONE);
                                perho_hs_gridView1.setVisibility(View.GONE);
                            } else {
                                perho_tx_private_photos.setText("私人照片" + womanUserInfo.getData().getPriPhotos().size() + "张");
                                DisplayMetrics outMetrics = new DisplayMetrics();
                                getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
                                density = outMetrics.density;

                                ViewGroup.LayoutParams params = sett_lv_imageList.getLayoutParams();
                                int itemWidth = (int) (120 * density);
                                int spacingWidth = (int) (3 * density);// 间隔3dp
                                // One column per photo, 120 dp wide with 3 dp gaps: 3 photos at
                                // density 2 give 3*240 + 2*6 = 732 px.
                                params.width = womanUserInfo.getData().getPriPhotos().size() * itemWidth + (womanUserInfo.getData().getPriPhotos().size() - 1) * spacingWidth;// 设置图片总宽度
                                sett_lv_imageList.setStretchMode(GridView.NO_STRETCH);
                                sett_lv_imageList.setNumColumns(womanUserInfo.getData().getPriPhotos().size());
                                sett_lv_imageList.setHorizontalSpacing(spacingWidth);
                                sett_lv_imageList.setColumnWidth(itemWidth);
                                sett_lv_imageList.setLayoutParams(params);
                                girlPrivareImageListAdapter = new GirlPrivareImageListAdapter(womanUserInfo, getApplicationContext());
                                sett_lv_imageList.setAdapter(girlPrivareImageListAdapter);

                            }
                            // The verified badge shows only when the oneself field is "1".
                            if (womanUserInfo.getData().getOneself().equals("1")) {
                                per_item_lin_isReally.setVisibility(View.VISIBLE);
                            } else {
                                per_item_lin_isReally.setVisibility(View.GONE);
                            }
                            if (womanUserInfo.getData().getMemgifts().size() == 0) {
                                hs_gridViewgiftlist.setVisibility(View.GONE);
                                icd.setVisibility(View.GONE);
                            }
                            if (womanUserInfo.getData().getAdmirers().size() == 0) {
                                icdc.setVisibility(View.GONE);
                            }

                        }
                    }
                }
            }, new ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError arg0) {
                    if (!isloading) {
                        dialog.dismiss();
                    }
                    // Error toasts are skipped for requests whose message says they were aborted;
                    // a null message still shows the toast.
                    if (arg0.getMessage() == null || !arg0.getMessage().contains("Request aborted")) {
                        ToastUtils.DiyToast(getApplicationContext(), "网络异常！");
                    }
                }
            });
            // Volley retry policy with a 500000 ms timeout, one retry and a backoff multiplier of
            // 1.
            gsonRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
            VolleyNet.mQueue.add(gsonRequest);

        }

    }

    /**
     * Fetches this member's contact info into isWx; it is started only after the gift catalog
     * loads, and addWx returns early until it arrives.
     */
    private void initWxData() {
        if (!NetSattusUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "网络开小差了", 5000).show();
        } else {
            dialog.show();
            String url = "http://api.datingapp.example/v1/member/weiXin.html?girlid=" + id;
            VolleyNet.Http_net(this);
            StringRequest stringRequest = new StringRequest(url, new Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Gson gson = new Gson();
                    dialog.dismiss();
                    // The reply is parsed without a status check, so isWx is set whenever Gson can
                    // parse the body.
                    isWx = gson.fromJson(response, IsWx.class);
                }
            }, new ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError arg0) {
                    dialog.dismiss();
                    ToastUtils.DiyToast(getApplicationContext(), "服务器异常！");
                }
            });
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
            VolleyNet.mQueue.add(stringRequest);
        }
    }

    /**
     * Loads the catalog of gifts that can be sent into giftsList, then starts the contact request;
     * the catalog does not depend on the viewed member.
     */
    private void initGiftsData() {
        if (!NetSattusUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "网络开小差了", 5000).show();
        } else {
            dialog.show();
            String url = "http://api.datingapp.example/member/odataList.html?datatype=gift";
            VolleyNet.Http_net(this);
            StringRequest stringRequest = new StringRequest(url, new Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Gson gson = new Gson();
                    dialog.dismiss();
                    // The contact request starts before the catalog is parsed, and the error path
                    // does not start it, so isWx stays null when the catalog request fails.
                    initWxData();
                    giftsList = gson.fromJson(response, GiftsList.class);
                }
            }, new ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError arg0) {
                    dialog.dismiss();
                }
            });
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
            VolleyNet.mQueue.add(stringRequest);
        }
    }

    /**
     * Opens a full-screen dialog with the image at the given relative path; tapping the image or
     * outside it closes the dialog.
     */
    private void showBigImagedialog(String url) {
        View view = getLayoutInflater().inflate(R.layout.popwindow_big_image, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle1);
        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        ImageView big_image = (ImageView) view.findViewById(R.id.big_image);
        ImageLoader.getInstance().displayImage("http://img.datingapp.example" + url, big_image);
        big_image.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The window is stretched to the full screen at offset 0,0; the display metrics read here
        // are not used for the size.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = 0;
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        wl.width = LayoutParams.MATCH_PARENT;
        wl.height = LayoutParams.MATCH_PARENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    /**
     * Copies each public photo's id, path, counts and like/stamp states into ImagePo items for the
     * pager. The first call creates the adapter; later calls replace its list and notify it, so
     * the pager keeps its current page.
     */
    private void doIsConnected() {
        List<ImagePo> ls = new ArrayList<ImagePo>();
        for (int i = 0; i < womanUserInfo.getData().getPubPhotos().size(); i++) {
            ImagePo imagePo = new ImagePo();
            imagePo.setId(womanUserInfo.getData().getPubPhotos().get(i).getId());
            imagePo.setUrl(womanUserInfo.getData().getPubPhotos().get(i).getPic());
            imagePo.setPriase(womanUserInfo.getData().getPubPhotos().get(i).getPriase());
            imagePo.setStamp(womanUserInfo.getData().getPubPhotos().get(i).getStamp());
            imagePo.setStampStatus(womanUserInfo.getData().getPubPhotos().get(i).getStampStatus());
            imagePo.setPriaseStatus(womanUserInfo.getData().getPubPhotos().get(i).getPriaseStatus());
            ls.add(imagePo);
        }
        // Reusing the adapter avoids resetting the pager to page 0 after every like or stamp
        // refresh.
        if (adapter1 == null) {
            adapter1 = new WomanBigImagePaper(ls, getApplicationContext());
            pagerlist.setAdapter(adapter1);
        } else {
            adapter1.ls = ls;
            adapter1.notifyDataSetChanged();
        }
    }

    /**
     * Handles the header buttons and the profile action buttons; every branch reads womanUserInfo,
     * so they assume the profile has loaded.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The gift timestamp is taken before the gift dialog opens, so the image saved on
            // selection and the path sent to chat use the same name.
            case R.id.jiaozhu:
                gift_time = (int) Calendar.getInstance().getTimeInMillis();
                jiaozhu();
                break;
            // The red envelope screen gets the member's details through static MyApplication
            // fields rather than intent extras; the gift fields hold whatever gift was last picked
            // in the popup, or null.
            case R.id.perho_rel_Redenvelope:
                Intent intent2 = new Intent(getApplicationContext(), RedPackageActivity.class);
                MyApplication.userId = womanUserInfo.getData().getPhone();
                MyApplication.id = womanUserInfo.getData().getId();
                MyApplication.url = womanUserInfo.getData().getFace_s();
                MyApplication.nicakName = womanUserInfo.getData().getNickname();
                MyApplication.sex = womanUserInfo.getData().getSex();
                MyApplication.take_over = womanUserInfo.getData().getTake_over();
                MyApplication.needVip = womanUserInfo.getData().getNeedVip();
                MyApplication.filepath = "";
                MyApplication.ischat = "0";
                MyApplication.giftName = selectname;
                MyApplication.isChatred = "1";
                MyApplication.money1 = selectamount;
                startActivity(intent2);
                break;
            // Takes a new gift timestamp because the contact dialog can lead to the gift popup.
            case R.id.perho_rel_wx:
                gift_time = (int) Calendar.getInstance().getTimeInMillis();
                addWx();
                break;
            // Lists every admirer and hides the "show more" row, so the full list cannot be
            // collapsed again; size is capped at 10 but the adapter here already got the full
            // count.
            case R.id.lin_open_top10:
                admirersListAdapter = new AdmirersListAdapter(womanUserInfo, getApplicationContext(), womanUserInfo.getData().getAdmirers().size());
                perho_lv_Love.setAdapter(admirersListAdapter);
                if (womanUserInfo.getData().getAdmirers().size() <= 10) {
                    size = womanUserInfo.getData().getAdmirers().size();
                } else {
                    size = 10;
                }
                lin_open_top10.setVisibility(View.GONE);
                break;
            case R.id.lin_openGiftList:
                gift_time = (int) Calendar.getInstance().getTimeInMillis();
                showPopupWindow(lin_openGiftList);
                break;
            // Chat is opened with the member's details in MyApplication and empty gift fields,
            // plus a different isChatred code than the gift and red-envelope paths use.
            case R.id.lin_openChat:
                Intent intent = new Intent(getApplicationContext(), ChatActivity.class);
                MyApplication.userId = womanUserInfo.getData().getPhone();
                MyApplication.id = womanUserInfo.getData().getId();
                MyApplication.url = womanUserInfo.getData().getFace_s();
                MyApplication.nicakName = womanUserInfo.getData().getNickname();
                MyApplication.sex = womanUserInfo.getData().getSex();
                MyApplication.take_over = womanUserInfo.getData().getTake_over();
                MyApplication.needVip = womanUserInfo.getData().getNeedVip();
                MyApplication.filepath = "";
                MyApplication.ischat = "0";
                MyApplication.giftName = "";
                MyApplication.isChatred = "8";
                MyApplication.money1 = "";
                startActivity(intent);
                break;
            // Favorites use the collection status from the last profile load; a successful add
            // reloads the profile, so a second tap reports it is already saved.
            case R.id.lin_openCollection:
                if (womanUserInfo.getData().getCollection_status().equals("1")) {
                    ToastUtils.DiyToast(getApplicationContext(), "已经收藏过了！");
                } else {
                    insertCollection();
                }
                break;
            case R.id.top_Left_bton:

                finish();
                break;
            case R.id.top_right_bton:
                more();
                break;
        }
    }

    /**
     * Dialog built around the top admirer: shows that admirer's face and intimacy value, in coins,
     * and its OK button opens the gift popup. It is 85% of the screen width, placed 100 px above
     * center, and cannot be dismissed by an outside touch.
     */
    private void jiaozhu() {
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.dioalog_jiaoszhu, null);
        final Dialog dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        CircularImage close = (CircularImage) view.findViewById(R.id.zhu_imge_logp);
        TextView zhu_iv_gold2 = (TextView) view.findViewById(R.id.zhu_iv_gold2);
        TextView zhu_iv_gold1 = (TextView) view.findViewById(R.id.zhu_iv_gold1);
        Button zhu_imge_ok = (Button) view.findViewById(R.id.zhu_imge_ok);
        Button zhu_imge_cancel = (Button) view.findViewById(R.id.zhu_imge_cancel);
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        width = metric.widthPixels;
        // With no admirers the dialog still opens, only without the avatar and values.
        if (womanUserInfo.getData().getAdmirers().size() > 0) {
            ImageLoader.getInstance().displayImage("http://img.datingapp.example" + womanUserInfo.getData().getAdmirers().get(0).getFace_s(), close);
            zhu_iv_gold1.setText(womanUserInfo.getData().getAdmirers().get(0).getIntimacy());
            zhu_iv_gold2.setText(womanUserInfo.getData().getAdmirers().get(0).getIntimacy() + "金币");
        }
        zhu_imge_cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        zhu_imge_ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                showPopupWindow(lin_openGiftList);
            }
        });

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();

        // Offsets are measured from the window's default gravity, so -100 moves the dialog upward.
        wl.x = 0;
        wl.y = -100;
        wl.width = (int) (width * 0.85);
        wl.height = LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * Contact dialog: shows the contact id from isWx with a fixed message that intimacy is too
     * low, and its OK button leads to the gift popup.
     */
    private void addWx() {
        // Returns silently while the contact request has not finished or has failed.
        if (isWx == null) {
            return;
        }
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.dialog_add_girl_wwixin, null);
        final Dialog dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ImageView close = (ImageView) view.findViewById(R.id.addWx_close);
        TextView addWx_number = (TextView) view.findViewById(R.id.addWx_number);
        TextView addWx_message = (TextView) view.findViewById(R.id.addWx_message);
        final Button addWx_ok = (Button) view.findViewById(R.id.addWx_ok);
        addWx_number.setText("微信号：" + isWx.getData());
        addWx_message.setText("您的亲密度不够，不能加女孩的微信，快去提升亲密度吧！");

        close.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        // The popup is anchored to this button, although showPopupWindow positions it at the
        // bottom of the window whatever the anchor.
        addWx_ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                showPopupWindow(addWx_ok);
            }
        });

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();

        wl.x = 0;
        wl.y = -100;
        wl.width = (int) (width * 0.7);
        wl.height = LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Bottom menu with three buttons: the Photograph button toggles the blacklist, the Gallery
     * button opens the report screen, and Cancel closes it.
     */
    private void more() {
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.photo_choose_dialog, null);
        final Dialog dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        Button Cancel = (Button) view.findViewById(R.id.Cancel);
        Button Photograph = (Button) view.findViewById(R.id.Photograph);
        Button Gallery = (Button) view.findViewById(R.id.Gallery);
        // The local flag is also checked because the server's isBlack value only changes after the
        // profile reloads.
        if (womanUserInfo.getData().getIsBlack().equals("Y") || isMemberblack) {
            Photograph.setText("取消加黑");
        } else {
            Photograph.setText("加黑");
        }
        Cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        // Picks undo or add from the same test that set the label, so the action always matches
        // the text shown.
        Photograph.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                if (womanUserInfo.getData().getIsBlack().equals("Y") || isMemberblack) {
                    delememblack();
                } else {
                    memberblack();
                }
            }
        });
        Gallery.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                Intent intent = new Intent(getApplicationContext(), ReportActivity.class);
                intent.putExtra("id", womanUserInfo.getData().getId());
                startActivity(intent);
            }
        });

        // Sets the menu's enter and exit animation and stretches it to full width.
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // The y offset is set to the full display height to push the window toward the bottom
        // edge.
        wl.y = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
        wl.width = LayoutParams.MATCH_PARENT;
        wl.height = LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Asks the server to blacklist this member; status "0" sets the local flag and triggers a full
     * reload, and any other status shows a failure toast.
     */
    private void memberblack() {
        if (!NetSattusUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "网络开小差了", 5000).show();
        } else {
            dialog.show();
            String url = "http://api.datingapp.example/v1/member/memberblack.html?memid=" + womanUserInfo.getData().getId();
            VolleyNet.Http_net(getApplicationContext());
            StringRequest stringRequest = new StringRequest(url, new Listener<String>() {
                @Override
                public void onResponse(String arg0) {
                    dialog.dismiss();
                    String status = null;
                    try {
                        status = new JSONObject(arg0).optString("status");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (status.equals("0")) {
                        ToastUtils.DiyToast(getApplicationContext(), "操作成功！");
                        isMemberblack = true;
                        initData(1);
                    } else {
                        ToastUtils.DiyToast(getApplicationContext(), "操作失败！");
                    }
                }
            }, new ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError arg0) {
                    dialog.dismiss();
                    ToastUtils.DiyToast(getApplicationContext(), "服务器异常！");
                }
            });
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
            VolleyNet.mQueue.add(stringRequest);
        }
    }

    /**
     * Adds the member to favorites with type 1; status 0 reloads the profile, and 1 and 2 report a
     * missing type or a missing user id.
     */
    private void insertCollection() {
        if (!NetSattusUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "网络开小差了", 5000).show();
        } else {
            dialog.show();
            String url = "http://api.datingapp.example/v1/member/memberCollection?uid=" + womanUserInfo.getData().getId() + "&type=1";
            VolleyNet.Http_net(getApplicationContext());
            StringRequest stringRequest = new StringRequest(url, new Listener<String>() {
                @Override
                public void onResponse(String arg0) {
                    dialog.dismiss();
                    String status = null;
                    try {
                        status = new JSONObject(arg0).optString("status");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (status.equals("0")) {
                        ToastUtils.DiyToast(getApplicationContext(), "收藏成功！");
                        initData(1);
                    } else if (status.equals("1")) {
                        ToastUtils.DiyToast(getApplicationContext(), "沒有類型！");
                    } else if (status.equals("2")) {
                        ToastUtils.DiyToast(getApplicationContext(), "沒有用戶ID！");
                    } else {
                        ToastUtils.DiyToast(getApplicationContext(), "操作失敗！");
                    }
                }
            }, new ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError arg0) {
                    dialog.dismiss();
                    ToastUtils.DiyToast(getApplicationContext(), "服务器异常！");
                }
            });
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
            VolleyNet.mQueue.add(stringRequest);
        }
    }

    /**
     * Removes the member from the blacklist. On status "0" it clears the local flag, raises the
     * shared isDeatSuccess flag in MyApplication, and reloads the profile.
     */
    private void delememblack() {
        if (!NetSattusUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "网络开小差了", 5000).show();
        } else {
            dialog.show();
            String url = "http://api.datingapp.example/v1/member/delememblack.html?blackid=" + womanUserInfo.getData().getId();
            VolleyNet.Http_net(getApplicationContext());
            StringRequest stringRequest = new StringRequest(url, new Listener<String>() {
                @Override
                public void onResponse(String arg0) {
                    dialog.dismiss();
                    String status = null;
                    try {
                        status = new JSONObject(arg0).optString("status");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (status.equals("0")) {
                        ToastUtils.DiyToast(getApplicationContext(), "操作成功！");
                        // A static flag on MyApplication, so other screens can read it after this
                        // one closes.
                        MyApplication.isDeatSuccess = true;
                        isMemberblack = false;
                        initData(1);
                    } else {
                        ToastUtils.DiyToast(getApplicationContext(), "操作失败！");
                    }
                }
            }, new ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError arg0) {
                    dialog.dismiss();
                    ToastUtils.DiyToast(getApplicationContext(), "服务器异常！");
                }
            });
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
            VolleyNet.mQueue.add(stringRequest);
        }
    }

    /**
     * Sends the gift chosen in the popup (selectamountid) to this member. On success it opens chat
     * with the gift details and the local image path; when the server reports too few coins, a
     * dialog offers the account screen.
     */
    private void sendGifts() {
        if (!NetSattusUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "网络开小差了", 5000).show();
        } else {
            dialog.show();
            String url = "http://api.datingapp.example/v1/member/sendgift.html?girlid=" + womanUserInfo.getData().getId() + "&giftid=" + selectamountid;
            VolleyNet.Http_net(getApplicationContext());
            StringRequest stringRequest = new StringRequest(url, new Listener<String>() {
                @Override
                public void onResponse(String arg0) {
                    dialog.dismiss();
                    String status = null;
                    try {
                        status = new JSONObject(arg0).optString("status");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Success raises the shared isDeatSuccess flag; the nested check repeats the
                    // same test, so its body runs exactly when the outer one does.
                    if (status.equals("0")) {
                        MyApplication.isDeatSuccess = true;
                        if (status.equals("0")) {
                            Toast.makeText(getApplicationContext(), "发送成功！", 5000).show();
                            // Same file name that MyListAdapter's handler writes the downloaded
                            // gift image to, joined by gift_time; the chat screen receives this
                            // path in MyApplication.filepath.
                            String filePath = Environment.getExternalStorageDirectory() + "/YuetasendGiftsImage" + gift_time;
                            Intent intent = new Intent(getApplicationContext(), ChatActivity.class);
                            MyApplication.userId = womanUserInfo.getData().getPhone();
                            MyApplication.id = womanUserInfo.getData().getId();
                            MyApplication.url = womanUserInfo.getData().getFace_s();
                            MyApplication.nicakName = womanUserInfo.getData().getNickname();
                            MyApplication.sex = womanUserInfo.getData().getSex();
                            MyApplication.take_over = womanUserInfo.getData().getTake_over();
                            MyApplication.needVip = womanUserInfo.getData().getNeedVip();
                            MyApplication.filepath = filePath;
                            MyApplication.ischat = "0";
                            MyApplication.giftName = selectname;
                            MyApplication.isChatred = "0";
                            MyApplication.money1 = selectamount;
                            startActivity(intent);
                        }
                    }
                    // Status -2: insufficient coins. The first button does nothing and the second
                    // opens the account screen to top up.
                    if (status.equals("-2")) {
                        UserDefinedDialog dialog = new UserDefinedDialog(PersonalhomePageActivity.this, "金币余额不足，去充值?", new OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(PersonalhomePageActivity.this, MyAccountActivity.class);
                                startActivity(intent);
                            }
                        });
                        dialog.show();
                    }
                }
            }, new ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError arg0) {
                    dialog.dismiss();
                    ToastUtils.DiyToast(getApplicationContext(), "服务器异常！");
                }
            });
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
            VolleyNet.mQueue.add(stringRequest);
        }
    }

    /**
     * Raises the shared isNet flag in MyApplication when this screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.isNet = true;
    }

    /**
     * Shows the gift picker at the bottom of the window and dims the activity behind it. The popup
     * is built only once, on first use; later calls reuse the same pages and only rebuild the page
     * dots.
     */
    private void showPopupWindow(View parent) {
        // The window attributes object is changed in place: alpha 0.5 while the popup is open and
        // 1 again on dismiss or after sending.
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        MobclickAgent.onEvent(this, "chat_tinto_gift");
        if (null == popWindow) {
            // Returns without building the popup until the gift catalog has loaded; an empty
            // catalog also returns, and a later call tries again.
            if (giftsList == null) {
                return;
            }
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.yue_ta_allgifts_list, null);
            lins = (LinearLayout) view.findViewById(R.id.lins);
            gift_btns = (Button) view.findViewById(R.id.gift_btns);
            gridViewList = new ArrayList<View>();
            int size = giftsList.getData().getGift().size();
            int len = 0;

            if (size == 0) {
                return;
            }
            // Page count is the gift count divided by eight, rounded up: 19 gifts give 2 full
            // pages and a remainder of 3, so page is 3.
            len = size / 8;
            if (size % 8 == 0) {
                page = len;
            } else {
                page = len + 1;
            }
            viewPager = (ViewPager) view.findViewById(R.id.viewpagerLayout);
            viewPager.setAdapter(new MyPagerAdapter());
            // Highlights the dot of the selected page and dims the rest; imageViews has to match
            // the page count, which initCirclePoint ensures before each show.
            viewPager.setOnPageChangeListener(new OnPageChangeListener() {

                @Override
                public void onPageSelected(int index) {
                    for (int i = 0; i < imageViews.length; i++) {
                        imageViews[index].setBackgroundResource(R.drawable.point_focused);
                        if (index != i) {
                            imageViews[i].setBackgroundResource(R.drawable.point_unfocused);
                        }
                    }
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });
            // Sends the gift selected on the pages, then restores full brightness and closes the
            // popup; the dismiss listener restores it as well.
            gift_btns.setOnClickListener(new OnClickListener() {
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
            width = metric.widthPixels;
            int h = metric.heightPixels;
            // The popup is as wide as the screen and as tall as its content.
            popWindow = new PopupWindow(view, width, LayoutParams.WRAP_CONTENT);
        }
        // Dots are rebuilt on each show because the dismiss listener removes them from lins.
        initCirclePoint();
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setAnimationStyle(R.style.popwin_anim_style);
        popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        // On dismiss, brightness comes back, the dots are removed, and a new empty array of the
        // same length is made, ready for the next initCirclePoint.
        popWindow.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                lp.alpha = 1;
                getWindow().setAttributes(lp);
                lins.removeAllViews();
                imageViews = new ImageView[gridViewList.size()];
            }
        });

    }

    /**
     * Creates one dot per gift page in lins, with the first dot focused; it depends on
     * gridViewList already holding the pages.
     */
    private void initCirclePoint() {
        imageViews = new ImageView[gridViewList.size()];
        for (int i = 0; i < gridViewList.size(); i++) {
            imageView = new ImageView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are in raw pixels: 10 on the left and 20 on the right.
            layoutParams.setMargins(10, 0, 20, 0);
            imageView.setLayoutParams(layoutParams);
            imageViews[i] = imageView;
            if (i == 0) {
                imageViews[i].setBackgroundResource(R.drawable.point_focused);
            } else {
                imageViews[i].setBackgroundResource(R.drawable.point_unfocused);
            }

            lins.addView(imageViews[i]);
        }
    }

    /**
     * Pager adapter for the gift popup; its constructor builds all the grid pages at once, so
     * paging only attaches and detaches ready-made views.
     */
    class MyPagerAdapter extends PagerAdapter {
        /**
         * Builds page four-column grids, each with its own MyListAdapter for one slice of eight
         * gifts, and adds them to the shared gridViewList in order.
         */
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

        /**
         * Attaches the prebuilt grid for this position; destroyItem detaches it, and the view is
         * kept in gridViewList for reuse.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = gridViewList.get(position);
            container.addView(view);
            return view;
        }
    }

    /**
     * Grid adapter for one page of the gift popup: it tracks the tapped gift for highlighting,
     * copies that gift's details into the activity's selection fields, and downloads its image on
     * a background thread.
     */
    public class MyListAdapter extends BaseAdapter {
        Bitmap bitmap;
        /**
         * Index of the tapped gift on this page; -1 means none. Each page keeps its own value, so
         * a gift picked on one page stays highlighted after another page's gift is picked.
         */
        private int clickTemp = -1;
        ViewHolder holder = null;
        /**
         * The handler is created on the thread that builds the adapter, the main thread here, so
         * the download thread hands the save back to that thread through it.
         */
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 38183) {
                    BitmapUtil.saveBitmap2file(bitmap, "YuetasendGiftsImage" + gift_time);
                }
            }
        };
        ArrayList<GiftInfo> gridInfo = new ArrayList<GiftInfo>();
        GridView gridView;

        /**
         * Copies gifts page*8 up to page*8+7 and stops early at the end of the catalog: for page 2
         * of 19 gifts it takes indexes 16, 17 and 18.
         */
        public MyListAdapter(int page, GridView gridView) {
            this.gridView = gridView;
            for (int i = page * 8; i < page * 8 + 8 && i != giftsList.getData().getGift().size(); i++) {
                gridInfo.add(giftsList.getData().getGift().get(i));
            }
        }

        /**
         * Only records the index; the caller must call notifyDataSetChanged so getView repaints
         * the highlight.
         */
        public void setSeclection(int position) {
            clickTemp = position;
        }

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

        // 获得某一位置的View
        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // Rows are recycled through a ViewHolder stored as the view's tag, so findViewById
            // runs only when a row is first inflated.
            if (view == null) {
                holder = new ViewHolder();
                view = getLayoutInflater().inflate(R.layout.yue_ta_giftlist_list_item, parent, false);
                holder.iconiView = (ImageView) view.findViewById(R.id.image);
                holder.textView = (TextView) view.findViewById(R.id.text);
                holder.checkBox_px = (ImageView) view.findViewById(R.id.checkBox_px);
                holder.gift_icon_back = (LinearLayout) view.findViewById(R.id.gift_icon_back);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            ImageLoader.getInstance().displayImage("http://img.datingapp.example" + gridInfo.get(position).getIcon(), holder.iconiView, MyApplication.options);
            holder.textView.setText(gridInfo.get(position).getAmount() + " 金币");
            // Only the tapped position gets the selection frame; all other rows get the
            // transparent drawable, so recycled rows do not keep an old highlight.
            if (clickTemp == position) {
                holder.checkBox_px.setBackgroundResource(R.drawable.chat_gift_sel1);
            } else {
                holder.checkBox_px.setBackgroundResource(R.drawable.transtion);
            }
            // 给ImageView添加点击事件
            holder.iconiView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selecting a gift updates the activity's selection fields, which sendGifts
                    // and the chat screen read, and starts the image download saved under the
                    // current gift_time.
                    setSeclection(position);
                    notifyDataSetChanged();
                    String icon = gridInfo.get(position).getIcon();
                    selectname = gridInfo.get(position).getTitle();
                    selectamount = gridInfo.get(position).getAmount();
                    selectamountid = gridInfo.get(position).getId();
                    selecturl = icon;
                    getHttpBitmap();
                    GetLocalOrNetBitmap("");
                }
            });

            return view;
        }

        private class ViewHolder {
            ImageView iconiView;
            TextView textView;
            ImageView checkBox_px;
            LinearLayout gift_icon_back;
        }

        public void GetLocalOrNetBitmap(String url) {
            BitmapFactory.decodeFile("/sdcard/YuetasendGiftsImage" + gift_time);
        }

        /**
         * Downloads the selected gift's image on a new thread and, once decoded, sends a message
         * so the handler saves it to a file named after gift_time.
         */
        public Bitmap getHttpBitmap() {
            new Thread() {
                @Override
                public void run() {
                    try {
                        // Keeps the text two characters after the first "t" in the icon path: for
                        // "/gift/abc.png" the first "t" is at index 4, so the name starts at index
                        // 6, "abc.png".
                        String picName = selecturl.substring(selecturl.indexOf("t") + 2);
                        // URLEncoder turns spaces into "+", so they are changed to %20 to match
                        // how URL paths encode spaces.
                        String UtfUrl = URLEncoder.encode(picName, "UTF-8").replaceAll("\\+", "%20");
                        URL url = new URL("http://img.datingapp.example/images/icon/gift/" + UtfUrl);

                        InputStream is = url.openStream();
                        bitmap = BitmapFactory.decodeStream(is);

                        // The save message is sent before the stream is closed; an exception
                        // anywhere in the block is only logged, and no message is sent then.
                        handler.sendEmptyMessage(38183);

                        is.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
            return bitmap;
        }
    }

    /**
     * Scroll-driven toggle between two states tracked by isClick: reaching y 0 while isClick is
     * true enters the full-screen photo state, and scrolling past 700 px while it is false goes
     * back. The tap handler in the photo pager toggles the same flag, so both paths stay in step.
     */
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        if (scrollView_woMan == scrollView) {
            // Full-screen photo state: slides lllll down by screen height minus 100 px, lowers the
            // action bar 200 px and the scroll view 150 px, fades the header out, and sets the
            // background to black.
            if (y == 0) {
                if (isClick == true) {
                    ObjectAnimator animator3 = ObjectAnimator.ofFloat(lllll, "translationY", 0, higth - 100);
                    AnimatorSet set = new AnimatorSet();
                    set.setDuration(1000);
                    set.playTogether(animator3);
                    set.start();
                    initAnim();
                    main_back.setBackgroundColor(Color.BLACK);
                    topAnim();
                    initAnimMain();
                    isClick = false;
                }
            }
            // Reverses every movement above and fades the header back in; the flag keeps each
            // transition from running again while the scroll keeps moving in the same direction.
            if (y > 700) {
                if (isClick == false) {
                    ObjectAnimator animator3 = ObjectAnimator.ofFloat(lllll, "translationY", higth - 100, 0);
                    AnimatorSet set = new AnimatorSet();
                    set.setDuration(1000);
                    set.playTogether(animator3);
                    set.start();
                    initAnimOut();
                    topOutAnim();
                    initAnimOutMain();
                    isClick = true;
                }
            }
        }
    }

    /**
     * True while the detail view is up, so the next trigger enters the full-screen photo state; it
     * is false while the photo state is showing.
     */
    private boolean isClick = true;

    /**
     * Pager adapter for the public photos. Each page shows one image and toggles the full-screen
     * state when tapped, and the page that becomes primary updates the activity's counter,
     * like/stamp controls, position and pid.
     */
    public class WomanBigImagePaper extends PagerAdapter {
        private Context context;
        private List<ImagePo> ls;
        private LayoutInflater inflater;

        public WomanBigImagePaper(List<ImagePo> ls, Context context) {
            this.ls = ls;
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
            return ls.size();
        }

        /**
         * Builds a new page for each position with no reuse; the layout choice uses the same
         * 6-inch rule as the activity.
         */
        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            final View imageLayout;
            if (getScreenSizeOfDevice2() > 6) {
                imageLayout = inflater.inflate(R.layout.girl_bigpage1, view, false);
            } else {
                imageLayout = inflater.inflate(R.layout.girl_bigpage1_small, view, false);
            }
            ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
            ImageView deleteView = (ImageView) imageLayout.findViewById(R.id.delete);
            TextView textnums = (TextView) imageLayout.findViewById(R.id.textnums);
            ImageView caiView = (ImageView) imageLayout.findViewById(R.id.cai);
            FrameLayout frameLayout = (FrameLayout) imageLayout.findViewById(R.id.fragment);
            RelativeLayout relativeLayout = (RelativeLayout) imageLayout.findViewById(R.id.nums);
            final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
            // Each page has its own counter text, but it is hidden below; the visible counters are
            // the activity's, updated in setPrimaryItem.
            textnums.setText((position + 1) + "/" + ls.size());

            ImageLoader.getInstance().displayImage("http://img.datingapp.example" + ls.get(position).getUrl(), imageView, MyApplication.options, new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    spinner.setVisibility(View.GONE);

                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
            ((ViewPager) view).addView(imageLayout, 0);
            // The per-page counter and like/stamp overlay is hidden; the activity-level controls
            // are used instead.
            relativeLayout.setVisibility(View.GONE);

            relativeLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // Tapping the photo toggles between the full-screen photo state and the detail view,
            // using the same animations and isClick flag as onScrollChanged.
            imageView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (isClick == true) {
                        ObjectAnimator animator3 = ObjectAnimator.ofFloat(lllll, "translationY", 0, higth - 100);
                        AnimatorSet set = new AnimatorSet();
                        set.setDuration(1000);
                        set.playTogether(animator3);
                        set.start();
                        initAnim();
                        topAnim();
                        initAnimMain();
                        main_back.setBackgroundColor(Color.BLACK);
                        isClick = false;
                    } else {
                        ObjectAnimator animator3 = ObjectAnimator.ofFloat(lllll, "translationY", higth - 100, 0);
                        AnimatorSet set = new AnimatorSet();
                        set.setDuration(1000);
                        set.playTogether(animator3);
                        set.start();
                        initAnimOut();
                        initAnimOutMain();
                        topOutAnim();
                        isClick = true;
                    }

                }
            });
            return imageLayout;

        }

        /**
         * The page view itself is the key returned by instantiateItem, so it is compared with that
         * object.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        /**
         * Runs each time the pager settles or redraws, not only when the page changes, so the
         * counter text and like/stamp controls are rewritten repeatedly.
         */
        @Override
        public void setPrimaryItem(View container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // Counter shown one-based: the third photo of five reads "3/5".
            text.setText((position + 1) + "/" + ls.size());
            textnums.setText((position + 1) + "/" + ls.size());
            if (ls.size() > 0) {
                // The current page index and photo id move to the activity here, so the next like
                // or stamp request applies to the visible photo.
                PersonalhomePageActivity.this.position = position;
                pid = ls.get(position).getId();
                textprist.setText("（" + ls.get(position).getPriase() + "）");
                textcai.setText("（" + ls.get(position).getStamp() + "）");
            }
            if (ls.size() > 0) {
                String pris = ls.get(position).getPriaseStatus();
                String stamp = ls.get(position).getStampStatus();
                PersonalhomePageActivity.this.position = position;
                // No like or stamp status for the photo hides the controls, as in the first full
                // render.
                if (pris == null && stamp == null) {
                    cai.setVisibility(View.GONE);
                    textprist.setVisibility(View.GONE);
                    textcai.setVisibility(View.GONE);
                    delete.setVisibility(View.GONE);
                } else {
                    if (pris.equals("1")) {
                        delete.setImageResource(R.drawable.zan_red);
                    } else {
                        delete.setImageResource(R.drawable.zan_hui);
                    }
                    if (stamp.equals("1")) {
                        cai.setImageResource(R.drawable.cai_red1);
                    } else {
                        cai.setImageResource(R.drawable.cai_hui1);
                    }
                }
            }
        }

        /**
         * Returning null means the pager saves no state of its own, so the page is not restored
         * after recreation.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }
    }

    /**
     * Click listener that moves mPager to the page index given at construction.
     */
    public class txListener implements OnClickListener {
        private int index = 0;

        public txListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            mPager.setCurrentItem(index);
        }
    }
}
