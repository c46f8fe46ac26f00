/*
 * Shows a grid of male or female college members loaded from the server, with entry points to
 * apply, call a hotline, see more members and open a chat. onCreate builds the views through
 * initView and then loads the "male" list. Tapping a tab in onClick updates sex, selectType and
 * the tab styling, then calls initData again; pull-to-refresh reloads whatever sex holds at that
 * moment. Each successful response becomes a new adapter on the grid, and selectType decides which
 * extras the "more" link sends. Chat is opened by writing the contact's details into static
 * MyApplication fields before ChatActivity is started.
 */
package com.zalvaria.cc.Emotional;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.adapter.One_OneListAdapter;
import com.zalvaria.cc.beans.Emotional.CollegeMemberListPo;
import com.zalvaria.cc.beans.UserIndfo.userInfoData;
import com.zalvaria.cc.chat.ChatActivity;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.BuildDialogUtils;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;
import com.zalvaria.cc.view.MyGridView;

public class OneToOneHomeActivity extends BaseActivity implements View.OnClickListener {
    private SwipeRefreshLayout setting_swipe_layout;
    private TextView home_lv_bootmtext;
    private MyGridView home_lv_bootmList;
    private One_OneListAdapter one_oneListAdapter;
    private CollegeMemberListPo collegeMemberListPo;
    private Button one_one_home_Apply;
    private ImageView iv_one_one_Beautiful_woman, iv_one_one_talented_people;
    private TextView tx_one_one_Beautiful_woman, tx_one_one_talented_people;
    private LinearLayout one_one_talented_people, one_one_Beautiful_woman, online_chat, hour24_phone_lin;
    //TYPE=0表示才俊，1表示佳丽
    private int selectType = 0;
    /**
     * Assigned at construction to the activity itself and used as the Context for toasts, intents
     * and dialogs, including inside the anonymous listeners.
     */
    private Context mContext = this;
    /**
     * Query value for the current tab; it starts as "male" to match selectType 0. The refresh
     * listener reads it, so a refresh reloads the tab that is selected.
     */
    private String sex = "male";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_one_to_one_home);
        setImmerseLayout(findViewById(R.id.common_back));
        initBackButton();
        setTitleBar("约TA一对一");
        setHideCenterBtn();
        setHideRightBtn();
        setHideSaveBtn();
        initView();
        // The first load is fixed to "male", which matches the talented-people tab that initView
        // highlights.
        initData("male");
    }

    //才俊/佳丽列表
    private void initData(String sex) {
        // When offline the method only shows a toast and returns, so no dialog opens and no
        // request is queued.
        if (!NetSattusUtils.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, "网络开小差了",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // Every exit path of the request below calls DissMissProressDialog, so the dialog shown
        // here closes on both success and error.
        ShowProressDialog();
        String mSmssend = "http://app.example/v3/member/getCollegeMemberList?sex=" + sex;
        VolleyNet.Http_net(mContext);
        StringRequest mStringRequest = new StringRequest(mSmssend, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                // The dialog closes before parsing, so it also closes when the status is nonzero;
                // the grid then keeps its previous adapter.
                DissMissProressDialog();
                collegeMemberListPo = gson.fromJson(response, CollegeMemberListPo.class);
                // Only status 0 counts as success, and only this branch stops the swipe spinner
                // and shows the layout.
                if (collegeMemberListPo.getStatus() == 0) {
                    setting_swipe_layout.setRefreshing(false);
                    setting_swipe_layout.setVisibility(View.VISIBLE);
                    // A new adapter is built for each response instead of updating the old one, so
                    // switching tabs replaces the whole list.
                    one_oneListAdapter = new One_OneListAdapter(collegeMemberListPo, OneToOneHomeActivity.this);
                    home_lv_bootmList.setAdapter(one_oneListAdapter);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DissMissProressDialog();
                ToastUtils.DiyToast(mContext, "网络异常！");
            }
        });
        // Timeout of 500000 ms (500 seconds), with Volley's default retry count and backoff
        // multiplier.
        mStringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleyNet.mQueue.add(mStringRequest);
    }

    private void initView() {
        home_lv_bootmtext = (TextView) findViewById(R.id.home_lv_bootmtext);
        home_lv_bootmList = (MyGridView) findViewById(R.id.home_lv_one_one);

        one_one_home_Apply = (Button) findViewById(R.id.one_one_home_Apply);
        iv_one_one_Beautiful_woman = (ImageView) findViewById(R.id.iv_one_one_Beautiful_woman);
        iv_one_one_talented_people = (ImageView) findViewById(R.id.iv_one_one_talented_people);
        tx_one_one_Beautiful_woman = (TextView) findViewById(R.id.tx_one_one_Beautiful_woman);
        tx_one_one_talented_people = (TextView) findViewById(R.id.tx_one_one_talented_people);
        one_one_talented_people = (LinearLayout) findViewById(R.id.one_one_talented_people);
        one_one_Beautiful_woman = (LinearLayout) findViewById(R.id.one_one_Beautiful_woman);
        online_chat = (LinearLayout) findViewById(R.id.online_chat);
        hour24_phone_lin = (LinearLayout) findViewById(R.id.hour24_phone_lin);
        iv_one_one_talented_people.setImageResource(R.mipmap.icon_talented_people);
        // The starting images match the state that onClick sets for selectType 0: the
        // talented-people icon in full and the other icon in its "_hui" variant.
        iv_one_one_Beautiful_woman.setImageResource(R.mipmap.icon_beautiful_woman_hui);
        //下拉刷新
        setting_swipe_layout = (SwipeRefreshLayout) findViewById(R.id.setting_swipe_layout);
        setting_swipe_layout.setColorSchemeResources(R.color.title_and_nack_color);
        // This label matches selectType 0; onClick rewrites it whenever the tab changes.
        home_lv_bootmtext.setText("查看更多才俊");
        home_lv_bootmtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectType picks the extras: 0 sends type "才俊" with sex "male", and 1 sends "佳丽"
                // with "female". Any other value starts nothing.
                if (selectType == 0) {
                    Intent intent = new Intent(mContext, Beautiful_Woman_Talented_MoreActivity.class);
                    intent.putExtra("type", "才俊");
                    intent.putExtra("sex", "male");
                    startActivity(intent);
                } else if (selectType == 1) {
                    Intent intent = new Intent(mContext, Beautiful_Woman_Talented_MoreActivity.class);
                    intent.putExtra("type", "佳丽");
                    intent.putExtra("sex", "female");
                    startActivity(intent);
                }

            }
        });
        one_one_home_Apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ZalvaRiaOneToOneApplyActivity.class);
                startActivity(intent);
            }
        });
        setting_swipe_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload runs 1000 ms after the pull, through a Handler created on the main
                // thread. It reads sex only when it fires, so switching tabs during that second
                // changes what is reloaded.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initData(sex);
                    }
                }, 1000);
            }
        });
        hour24_phone_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A confirmation dialog guards the call: only the yes branch dials, and the no
                // branch does nothing.
                BuildDialogUtils.showQuestionDialog(OneToOneHomeActivity.this, "提示", "您是否要拨打电话给400 0000 000吗？",
                        new BuildDialogUtils.OnClickYesListener() {
                            @Override
                            public void onClickYes() {
                                // ACTION_CALL dials directly and throws SecurityException when the
                                // call permission is missing; the empty catch means the tap then
                                // has no visible effect.
                                try {
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
                                    mContext.startActivity(intent);
                                } catch (SecurityException e) {

                                }
                            }
                        }, new BuildDialogUtils.OnClickNoListener() {
                            @Override
                            public void onClickNo() {

                            }
                        });


            }
        });
        online_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat contact is passed through static MyApplication fields, all assigned
                // before startActivity. The empty strings overwrite whatever those fields held
                // from an earlier chat.
                Intent intent = new Intent(mContext, ChatActivity.class);
                MyApplication.userId = "000001";
                MyApplication.id = "000005";
                MyApplication.url = "/images/face/903/s_1457072677.2609.png";
                MyApplication.nicakName = "约TA小助手";
                MyApplication.sex = "male";
                MyApplication.take_over = "1";
                MyApplication.needVip = "0";
                MyApplication.chatStatus = "5";
                MyApplication.filepath = "";
                MyApplication.ischat = "0";
                MyApplication.giftName = "";
                MyApplication.isChatred = "";
                MyApplication.money1 = "";
                startActivity(intent);
            }
        });
        // Both tabs route to this activity's onClick, which tells them apart by view id.
        one_one_talented_people.setOnClickListener(this);
        one_one_Beautiful_woman.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch sets sex, the icons, the text colors, the link text and selectType together,
        // then reloads. The selected tab gets #ff6450 text and the other gets #b3b3b3.
        switch (v.getId()) {
            case R.id.one_one_talented_people:
                sex = "male";
                iv_one_one_Beautiful_woman.setImageResource(R.mipmap.icon_beautiful_woman_hui);
                iv_one_one_talented_people.setImageResource(R.mipmap.icon_talented_people);
                tx_one_one_talented_people.setTextColor(Color.parseColor("#ff6450"));
                tx_one_one_Beautiful_woman.setTextColor(Color.parseColor("#b3b3b3"));
                home_lv_bootmtext.setText("查看更多才俊");
                selectType = 0;
                initData(sex);
                break;
            case R.id.one_one_Beautiful_woman:
                sex = "female";
                iv_one_one_Beautiful_woman.setImageResource(R.mipmap.icon_beautiful_woman);
                iv_one_one_talented_people.setImageResource(R.mipmap.icon_talented_people_hui);
                tx_one_one_talented_people.setTextColor(Color.parseColor("#b3b3b3"));
                tx_one_one_Beautiful_woman.setTextColor(Color.parseColor("#ff6450"));
                home_lv_bootmtext.setText("查看更多佳丽");
                selectType = 1;
                initData(sex);
                break;
        }
    }

    //获取小助手资料后进入聊天
    private void initGirlData() {
        // Loads the profile of uid 000005 and, on status "0", opens ChatActivity with that
        // profile's face, sex, take_over and needVip copied into MyApplication. The nickname and
        // chatStatus stay fixed. Offline, it returns after a toast, like initData.
        if (!NetSattusUtils.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, "网络开小差了",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        ShowProressDialog();
        String mSmssend = "http://app.example/v3/member/memberinfo.html?uid=000005";
        VolleyNet.Http_net(mContext);
        StringRequest mStringRequest = new StringRequest(mSmssend, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                DissMissProressDialog();
                userInfoData userInfo = gson.fromJson(response, userInfoData.class);
                // Status is compared here as the string "0", unlike the int comparison in
                // initData.
                if (userInfo.getStatus().equals("0")) {
                    Intent intent = new Intent(mContext, ChatActivity.class);
                    MyApplication.userId = "000005";
                    MyApplication.id = "000005";
                    MyApplication.url = userInfo.getData().getFace_s();
                    MyApplication.nicakName = "约TA小助手";
                    MyApplication.sex = userInfo.getData().getSex();
                    MyApplication.take_over = userInfo.getData().getTake_over();
                    MyApplication.needVip = userInfo.getData().getNeedVip();
                    MyApplication.chatStatus = "5";
                    MyApplication.filepath = "";
                    MyApplication.ischat = "0";
                    MyApplication.giftName = "";
                    MyApplication.isChatred = "";
                    MyApplication.money1 = "";
                    startActivity(intent);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error toast here uses the application context, and the dialog is dismissed
                // afterwards.
                ToastUtils.DiyToast(getApplicationContext(), "服务器异常！");
                DissMissProressDialog();
            }
        });
        // Same 500-second timeout and default retry settings as in initData.
        mStringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleyNet.mQueue.add(mStringRequest);
    }
}
