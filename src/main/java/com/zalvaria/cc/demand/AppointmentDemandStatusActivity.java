/*
 * Shows one appointment order: it loads the order by the id passed in the starting intent, then
 * fills two summary panels, a four-step progress bar and meeting details from the response.
 * initData posts the request and its success callback does all the view updates, so initView must
 * run first to bind every view it touches. Pull-to-refresh just calls initData again after a
 * one-second delay. The chat button calls initGirlData, which fetches the other member's profile,
 * writes it into static MyApplication fields and then opens ChatActivity.
 */
package com.zalvaria.cc.demand;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.beans.UserIndfo.userInfoData;
import com.zalvaria.cc.beans.demand.MeInvitedInfoDataPo;
import com.zalvaria.cc.chat.ChatActivity;
import com.zalvaria.cc.circularyImage.CircularImage;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.DateUtil;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;

/**
 * 预约订单状态信息
 *
 */
public class AppointmentDemandStatusActivity extends BaseActivity implements View.OnClickListener {

    // 上下文
    private Context mContext = this;

    // intnet
    private Intent intent;

    /**
     * Pull-to-refresh calls initData again; its spinner is turned off only in the success
     * callback, so on a network error it keeps spinning until the next success.
     */
    private SwipeRefreshLayout skill_status__swipe_layout;// 刷新控件

    // 判断当前是加载还是刷新 true为刷新 false为加载
    private boolean isLoading = false;

    // 我的预约订单状态Po
    private MeInvitedInfoDataPo meInvitedInfoDataPo;

    //广播 action
    public final static String action = "com.zalvaria.cc.broadcast.action";

    /**
     * The first summary panel stays as the layout sets it for every status except "5", which hides
     * it and shows demand_order_status_deandMsg2.
     */
    private LinearLayout demand_order_status_deandMsg1;
    private LinearLayout demand_order_status_deandMsg2;
    private TextView demand_orders_No;//订单编号
    private TextView demand_orders_time;//发起时间
    private TextView demand_orders_Title;//订单Title
    /**
     * Views ending in "1" belong to the second panel and get exactly the same data as their
     * first-panel twins, so the panels differ only in which one is visible.
     */
    private TextView demand_orders_Title1;//订单Title
    private CircularImage demand_orders__iv_logo;//漂亮姐姐头像
    private TextView demand_orders_NickName;//订单昵称
    private TextView demand_orders_NickName1;//订单昵称
    private TextView demand_orders_price_unit;//价钱和时长
    private TextView demand_orders_price_unit1;//价钱和时长
    private CircularImage demand_orders__iv_logo1;//漂亮姐姐头像

    /**
     * Made visible only when the order status is "2"; nothing in this class hides it again.
     */
    private LinearLayout demand_orders_confirm_seen_prompt;//待确认见面提示




    /**
     * Each step of the progress bar is a left bar, a center dot and a right bar. Only statuses "2"
     * and "5" recolor them, and nothing resets them, so colors from an earlier response stay after
     * a refresh.
     */
    private View demand_order_me_confirm_lef; //我的预约 确认约会状态左边
    private View demand_order_me_confirm_center;//我的预约 确认约会状态中间
    private View demand_order_me_confirm_right;//我的预约 确认约会状态右边

    private View demand_order_me_payment_left; //我的预约 平台付款状态左边
    private View demand_order_me_payment_center;//我的预约 平台付款状态中间
    private View demand_order_me_payment_right;//我的预约 平台付款状态右边

    private View demand_order_me_Confirm_seen_left; //我的预约 待见面状态左边
    private View demand_order_me_Confirm_seen_center;//我的预约 待见面状态中间
    private View demand_order_me_Confirm_seen_right;//我的预约 待见面状态右边


    private View demand_order_me_appointment_left;//提交预约状态左边
    private View demand_order_me_appointment_center;// 提交预约状态中间
    private View demand_order_me_appointment_right;// 提交预约状态右边


    //漂亮姐姐返回
    private LinearLayout demand_orders_lin_time_address;//地点时间
    /**
     * This row and the time/address row become visible only for status "2". Because the chat
     * button sits inside it, meInvitedInfoDataPo is already set by the time initGirlData can run.
     */
    private LinearLayout demand_orders_lin_isChat;//立即聊天
    private Button demand_orders_bton_isChat;//立即聊天按钮
    private TextView demand_orders_date;//漂亮姐姐时间
    private TextView demand_orders_address;//漂亮姐姐地点

    //demandId
    private String demandOrderId = "";


    /**
     * Paired with onPause so MobclickAgent records both the page span and the session time for
     * this screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AppointmentDemandStatusActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AppointmentDemandStatusActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * The order matters here: the content view must be set before initView looks views up, and
     * initView must run before initData, whose callback writes to those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_appointment_demand_status);
        setImmerseLayout(findViewById(R.id.common_back));
        initBackButton();
        intent = getIntent();
        demandOrderId = intent.getStringExtra("id");

        setHideCenterBtn();// 隐藏中间
        setHideRightBtn();// 隐藏确定按钮
        setHideSaveBtn();
        initView();
        initData();
        //刷新
        skill_status__swipe_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The Handler is created on the main thread, so the delayed initData runs there
                // one second after the pull gesture.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                    }
                }, 1000);
            }
        });
    }



    // 初始化控件
    private void initView() {
        // Binds every field to its layout view. Any view id missing from
        // new_activity_appointment_demand_status would leave a null field and fail later in the
        // response callback.
        skill_status__swipe_layout = (SwipeRefreshLayout) findViewById(R.id.skill_status__swipe_layout);
        skill_status__swipe_layout.setColorSchemeResources(R.color.title_and_nack_color);
        demand_order_status_deandMsg1 = (LinearLayout) findViewById(R.id.demand_order_status_deandMsg1);
        demand_order_status_deandMsg2 = (LinearLayout) findViewById(R.id.demand_order_status_deandMsg2);
        demand_orders_bton_isChat = (Button) findViewById(R.id.demand_orders_bton_isChat);
        demand_orders_lin_isChat = (LinearLayout) findViewById(R.id.demand_orders_lin_isChat);
        demand_orders_date = (TextView) findViewById(R.id.demand_orders_date);
        demand_orders_address = (TextView) findViewById(R.id.demand_orders_address);
        demand_orders_lin_time_address = (LinearLayout) findViewById(R.id.demand_orders_lin_time_address);
        demand_orders_confirm_seen_prompt = (LinearLayout) findViewById(R.id.demand_orders_confirm_seen_prompt);

        demand_order_me_appointment_left = findViewById(R.id.demand_order_me_appointment_left);
        demand_order_me_appointment_center = findViewById(R.id.demand_order_me_appointment_center);
        demand_order_me_appointment_right = findViewById(R.id.demand_order_me_appointment_right);

        demand_order_me_confirm_lef = findViewById(R.id.demand_order_me_appointment_left);
        demand_order_me_confirm_center = findViewById(R.id.demand_order_me_confirm_center);
        demand_order_me_confirm_right = findViewById(R.id.demand_order_me_confirm_right);

        demand_order_me_payment_left = findViewById(R.id.demand_order_me_payment_left);
        demand_order_me_payment_center = findViewById(R.id.demand_order_me_payment_center);
        demand_order_me_payment_right = findViewById(R.id.demand_order_me_payment_right);

        demand_order_me_Confirm_seen_left = findViewById(R.id.demand_order_me_Confirm_seen_left);
        demand_order_me_Confirm_seen_center = findViewById(R.id.demand_order_me_Confirm_seen_center);
        demand_order_me_Confirm_seen_right = findViewById(R.id.demand_order_me_Confirm_seen_right);

        demand_orders_No = (TextView) findViewById(R.id.demand_orders_No);
        demand_orders_time = (TextView) findViewById(R.id.demand_orders_time);
        demand_orders_NickName = (TextView) findViewById(R.id.demand_orders_NickName);
        demand_orders_price_unit = (TextView) findViewById(R.id.demand_orders_price_unit);
        demand_orders_Title = (TextView) findViewById(R.id.demand_orders_Title);
        demand_orders__iv_logo = (CircularImage) findViewById(R.id.demand_orders__iv_logo);
        demand_orders_NickName1 = (TextView) findViewById(R.id.demand_orders_NickName1);
        demand_orders_price_unit1 = (TextView) findViewById(R.id.demand_orders_price_unit1);
        demand_orders_Title1 = (TextView) findViewById(R.id.demand_orders_Title1);
        demand_orders__iv_logo1 = (CircularImage) findViewById(R.id.demand_orders__iv_logo1);
        // The chat button is the only view wired to onClick.
        demand_orders_bton_isChat.setOnClickListener(this);
    }



    // 初始化数据
    private void initData() {
        // isLoading is never set to true in this class, so both the first load and every refresh
        // show the progress dialog here and dismiss it in a callback.
        if (isLoading) {
            // 刷新
        } else {
            // 加载
            ShowProressDialog();
        }
        // Sent as a POST with no body; the order id travels only in the query string.
        String url = "http://app.dating.example/v3/member/MeInvitedInfo?demandId=" + demandOrderId;
        // Called before VolleyNet.mQueue is used, in the same way initGirlData does it.
        VolleyNet.Http_net(mContext);
        StringRequest gsonRequest = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // dialog消失
                if (isLoading) {
                    // 刷新
                } else {
                    // 加载
                    DissMissProressDialog();
                }
                Gson gson = new Gson();
                // The spinner is stopped for every successful response, before any status check,
                // so a non-"0" reply still ends the refresh.
                skill_status__swipe_layout.setRefreshing(false);// 加载完数据设置为不刷新状态，将下拉进度收起来
                meInvitedInfoDataPo = gson.fromJson(response, MeInvitedInfoDataPo.class);
                // An outer status other than "0" leaves all views unchanged, and no message is
                // shown; the dialog was already dismissed above.
                if (meInvitedInfoDataPo.getStatus().equals("0")) {

                    // The order status checks are separate ifs that compare against distinct
                    // values, so at most one runs. Each one sets the title, and only "2" and "5"
                    // change other views.
                    if (meInvitedInfoDataPo.getData().getStatus().equals("0")) {
                        // 待对方确认
                        setTitleBar("待对方确认");
                    }
                    if (meInvitedInfoDataPo.getData().getStatus().equals("1")) {
                        // 对方已接受
                        setTitleBar("对方已接受认");
                    }
                    if (meInvitedInfoDataPo.getData().getStatus().equals("2")) {
                        // 对方已付款
                        setTitleBar("对方已付款");
                        // For "2" the confirm and payment steps turn red and the appointment dot
                        // uses icon_shape_yuan. The seen step gets red only on its left bar, and
                        // its center uses icon_hollow, which marks meeting as the current step.
                        demand_order_me_confirm_right.setBackgroundColor(Color.parseColor("#ff6450"));
                        // 平台付款染色
                        demand_order_me_payment_left.setBackgroundColor(Color.parseColor("#ff6450"));
                        demand_order_me_payment_center.setBackgroundResource(R.mipmap.icon_red_dian);
                        // 确认约会
                        demand_order_me_confirm_center.setBackgroundResource(R.mipmap.icon_red_dian);
                        // 提交预约
                        demand_order_me_appointment_center.setBackgroundResource(R.drawable.icon_shape_yuan);
                        demand_order_me_confirm_lef.setBackgroundColor(Color.parseColor("#ff6450"));
                        // 待见面染色
                        demand_order_me_Confirm_seen_left.setBackgroundColor(Color.parseColor("#ff6450"));
                        demand_order_me_confirm_center.setBackgroundResource(R.mipmap.icon_red_dian);
                        demand_order_me_Confirm_seen_left.setBackgroundColor(Color.parseColor("#ff6450"));
                        demand_order_me_Confirm_seen_center.setBackgroundResource(R.mipmap.icon_hollow);

                        // 平台付款完成
                        demand_order_me_payment_right.setBackgroundColor(Color.parseColor("#ff6450"));
                        // These three become visible together, so the hint, the meeting
                        // time/address and the chat button appear only once the order reaches
                        // status "2".
                        demand_orders_confirm_seen_prompt.setVisibility(View.VISIBLE);//提示
                        demand_orders_lin_time_address.setVisibility(View.VISIBLE);//时间地点
                        demand_orders_lin_isChat.setVisibility(View.VISIBLE);//立即聊天

                    }

                    if (meInvitedInfoDataPo.getData().getStatus().equals("3")) {
                        // 对方暂未启用
                        setTitleBar("暂未启用");

                    }
                    if (meInvitedInfoDataPo.getData().getStatus().equals("4")) {
                        // 对方暂未启用
                        setTitleBar("暂未启用");
                    }
                    // For "5" the panels swap and every step of the bar is red, including the seen
                    // step's center dot and right bar. The chat row is not shown.
                    if (meInvitedInfoDataPo.getData().getStatus().equals("5")) {
                        // 对方确认见过
                        setTitleBar("对方确认见过");
                        demand_order_status_deandMsg1.setVisibility(View.GONE);
                        demand_order_status_deandMsg2.setVisibility(View.VISIBLE);

                        demand_order_me_confirm_right.setBackgroundColor(Color.parseColor("#ff6450"));

                        // 平台付款染色
                        demand_order_me_payment_left.setBackgroundColor(Color.parseColor("#ff6450"));
                        demand_order_me_payment_center.setBackgroundResource(R.mipmap.icon_red_dian);
                        // 确认约会
                        demand_order_me_confirm_center.setBackgroundResource(R.mipmap.icon_red_dian);
                        // 提交预约
                        demand_order_me_appointment_center.setBackgroundResource(R.mipmap.icon_red_dian);
                        demand_order_me_confirm_lef.setBackgroundColor(Color.parseColor("#ff6450"));
                        // 待见面染色
                        demand_order_me_Confirm_seen_left.setBackgroundColor(Color.parseColor("#ff6450"));
                        demand_order_me_confirm_center.setBackgroundResource(R.mipmap.icon_red_dian);
                        demand_order_me_Confirm_seen_left.setBackgroundColor(Color.parseColor("#ff6450"));
                        demand_order_me_Confirm_seen_center.setBackgroundResource(R.mipmap.icon_red_dian);
                        // 平台付款完成
                        demand_order_me_payment_right.setBackgroundColor(Color.parseColor("#ff6450"));
                        demand_order_me_Confirm_seen_right.setBackgroundColor(Color.parseColor("#ff6450"));

                    }
                    // Like "3" and "4", status "6" changes only the title. Any value outside "0"
                    // to "6" keeps the title the layout set.
                    if (meInvitedInfoDataPo.getData().getStatus().equals("6")) {
                        // 已拒绝
                        setTitleBar("已拒绝");

                    }

                    //头像
                    ImageLoader.getInstance().displayImage("http://img.dating.example" + meInvitedInfoDataPo.getData().getFace_s(), demand_orders__iv_logo, MyApplication.optionsaappdefaul);
                    // Both panels show the same avatar: the face_s path appended to the image
                    // host, loaded with the shared MyApplication.optionsaappdefaul options.
                    ImageLoader.getInstance().displayImage("http://img.dating.example" + meInvitedInfoDataPo.getData().getFace_s(), demand_orders__iv_logo1, MyApplication.optionsaappdefaul);


                    //订单编号
                    demand_orders_No.setText("订单编号：" + meInvitedInfoDataPo.getData().getOrder_number());
                    //发起时间
                    demand_orders_time.setText("发起时间：" + DateUtil.Datedate(Long.parseLong(meInvitedInfoDataPo.getData().getAddtime())));
                    //订单Title
                    demand_orders_Title.setText(meInvitedInfoDataPo.getData().getTitle());
                    demand_orders_Title1.setText(meInvitedInfoDataPo.getData().getTitle());
                    //订单昵称
                    demand_orders_NickName.setText(meInvitedInfoDataPo.getData().getNickname());
                    demand_orders_NickName1.setText(meInvitedInfoDataPo.getData().getNickname());
                    //价钱和时长
                    demand_orders_price_unit.setText(meInvitedInfoDataPo.getData().getReward() + "元/次 约" + meInvitedInfoDataPo.getData().getAbout_time() + "小时");
                    // The text is built from two raw fields, for example reward "200" and
                    // about_time "2" give "200元/次 约2小时". Addtime and date_time above must be
                    // numeric strings for Long.parseLong.
                    demand_orders_price_unit1.setText(meInvitedInfoDataPo.getData().getReward() + "元/次 约" + meInvitedInfoDataPo.getData().getAbout_time() + "小时");
                    //时间
                    demand_orders_date.setText(DateUtil.DateS_(Long.parseLong(meInvitedInfoDataPo.getData().getDate_time())));
                    //地点
                    demand_orders_address.setText(meInvitedInfoDataPo.getData().getPlace());
                    // The refresh layout is shown only after a successful status "0" response, so
                    // the screen's content appears after the first good load.
                    skill_status__swipe_layout.setVisibility(View.VISIBLE);// 显示刷新控件
                }

            }
        }, new Response.ErrorListener() {

            // Dismisses the dialog in the same way as the success path, but leaves the refresh
            // spinner running.
            @Override
            public void onErrorResponse(VolleyError error) {
                // dialog消失
                if (isLoading) {
                    // 刷新
                } else {
                    // 加载
                    DissMissProressDialog();
                }
                // Every failure shows the toast except one whose message contains "Request
                // aborted". A null message also shows the toast.
                if (error.getMessage() == null || !error.getMessage().contains("Request aborted")) {
                    ToastUtils.DiyToast(mContext, "网络异常！");
                }
            }
        }
        );
        // The timeout is 500000 ms with one retry, and the multiplier of 1.0 doubles the retry
        // timeout to 1000000 ms. A request that never answers can keep the dialog up for about 25
        // minutes before this handler runs.
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        // Volley delivers both callbacks on the main thread, so they can touch the views directly.
        VolleyNet.mQueue.add(gsonRequest);
    }



    @Override
    public void onClick(View v) {
        // Dispatch is by view id; any other clicked view falls through and does nothing.
        switch (v.getId()) {
            case R.id.demand_orders_bton_isChat: //立即聊天
                initGirlData();
                break;
        }
    }





    /**
     * Relies on meInvitedInfoDataPo from a successful initData, because the member id of the other
     * party comes from it.
     */
    private void initGirlData() {
        // 判断网络是否连接
        if (!NetSattusUtils.isNetworkAvailable(this)) {
            // Returns before any dialog or request when there is no network, so nothing needs
            // dismissing.
            Toast.makeText(this, "网络开小差了", 5 * 1000).show();
            return;
        }
        ShowProressDialog();
        String url = "http://app.dating.example/v3/member/memberinfo.html?uid=" + meInvitedInfoDataPo.getData().getMember_id();
        // 初始化请求队列
        VolleyNet.Http_net(this);
        // The constructor that takes only a URL sends a GET, unlike the POST used in initData.
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                DissMissProressDialog();
                userInfoData userInfoData1 = gson.fromJson(response, userInfoData.class);
                // Only an outer status of "0" opens the chat. Any other status just dismisses the
                // dialog and does nothing else.
                if (userInfoData1.getStatus().equals("0")) {
                    // 跳到聊天页面
                    intent = new Intent(AppointmentDemandStatusActivity.this, ChatActivity.class);
                    // The peer's phone, id, avatar, nickname, sex, take_over and needVip are
                    // copied into static MyApplication fields before startActivity, so they are
                    // set when ChatActivity starts.
                    MyApplication.userId = userInfoData1.getData().getPhone();
                    MyApplication.id = userInfoData1.getData().getId();
                    MyApplication.url = userInfoData1.getData().getFace_s();
                    MyApplication.nicakName = userInfoData1.getData().getNickname();
                    MyApplication.sex = userInfoData1.getData().getSex();
                    MyApplication.take_over = userInfoData1.getData().getTake_over();
                    MyApplication.needVip = userInfoData1.getData().getNeedVip();

                    // These fields are set to fixed values on every open, whatever the response
                    // holds, so values left by an earlier chat are overwritten.
                    MyApplication.chatStatus = "5";
                    MyApplication.filepath = "";
                    MyApplication.ischat = "0";
                    MyApplication.giftName = "";
                    MyApplication.isChatred = "";

                    //采纳金额
                    MyApplication.money1 = "";
                    // Reuses the intent field, so the Intent that started this screen is no longer
                    // held after the first chat launch.
                    startActivity(intent);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Shows the toast for any Volley error here, with no check for aborted requests as
                // in initData, and then dismisses the dialog.
                ToastUtils.DiyToast(getApplicationContext(), "服务器异常！");
                DissMissProressDialog();
            }
        });
        // Uses the same long timeout and single retry as the order request, so the dialog can stay
        // up just as long before this error handler runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        VolleyNet.mQueue.add(stringRequest);
    }
}
