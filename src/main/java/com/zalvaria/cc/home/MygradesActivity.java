/*
 * Shows a member's level page: a header built from intent extras (nickname, level, level name,
 * nums value and avatar path) and a list of levels fetched from the server. initData starts the
 * request and passes handler with request code 1 to HttpUtil.postgsonobj. handleMessage closes
 * whichever progress indicator is active and, for code 1, binds the GradesList stored under key
 * "obj" through GradesListAdapter. The isLoading flag links the two: false means a load shown with
 * the loading dialog, true means a pull-to-refresh shown with the swipe spinner.
 */
package com.zalvaria.cc.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.PublicActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.adapter.GradesListAdapter;
import com.zalvaria.cc.beans.grades.GradesList;
import com.zalvaria.cc.circularyImage.CircularImage;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.HttpUtil;
import com.zalvaria.cc.utils.LoadingDialog;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.view.ScroviewListView;

/**
 * 我的等级
 */
public class MygradesActivity extends PublicActivity {

    private TextView toptitle_name1;// 标题
    private LinearLayout top_Left_bton;//返回按钮
    private ScroviewListView Mygrades_lv_list;//无拉动条listview
    private ImageView top_iv_return;

    private TextView top_tv_left;
    private String NickName, LV, url, LVName, nums;

    private TextView Mygrades_tx_nickName;
    private TextView Mygrades_tx_levle;
    private TextView Mygrades_tx_nums;
    private CircularImage Mygrades_iv_userImg;

    private SwipeRefreshLayout mygardes_swipe_layout;

    /**
     * Starts false so the first load shows the modal dialog. The refresh callback sets it true and
     * nothing resets it, so every load after the first pull-to-refresh reports progress only
     * through the swipe spinner.
     */
    private boolean isLoading = false;
    LoadingDialog dialog;

    private GradesList gradesList;
    private GradesListAdapter gradesListAdapter;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Closes the indicator that initData opened before looking at the message, so a
            // message with any other what value still ends the progress state without touching the
            // list.
            if (!isLoading) {
                dialog.dismiss();
            } else {
                mygardes_swipe_layout.setRefreshing(false);
            }
            switch (msg.what) {
                case 1:
                    Bundle bundle1 = msg.getData();
                    gradesList = (GradesList) bundle1.getSerializable("obj");
                    // Each result replaces the adapter outright, so a refresh rebuilds the whole
                    // list rather than merging into it.
                    gradesListAdapter = new GradesListAdapter(gradesList, MygradesActivity.this);
                    Mygrades_lv_list.setAdapter(gradesListAdapter);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mygradeslist);
        dialog = new LoadingDialog(this);
        // Extras are read before initView because initView writes them straight into the header
        // views.
        Intent intent = getIntent();
        NickName = intent.getStringExtra("NickName");
        LV = intent.getStringExtra("LV");
        url = intent.getStringExtra("url");
        LVName = intent.getStringExtra("LVName");
        nums = intent.getStringExtra("nums");
        initView();
        initData();

        top_Left_bton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        mygardes_swipe_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                //下拉刷新，
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        isLoading = true;
                        initData();
                    }
                }, 1000);
            }
        });
    }


    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MygradesActivity");
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MygradesActivity");
        MobclickAgent.onPause(this);
    }

    private void initView() {
        Mygrades_lv_list = (ScroviewListView) findViewById(R.id.Mygrades_lv_list1);
        toptitle_name1 = (TextView) findViewById(R.id.toptitle_name1);
        Mygrades_tx_nickName = (TextView) findViewById(R.id.Mygrades_tx_nickName);
        Mygrades_tx_levle = (TextView) findViewById(R.id.Mygrades_tx_levle);
        Mygrades_tx_nums = (TextView) findViewById(R.id.Mygrades_tx_nums);
        toptitle_name1.setText("我的等级");
        Mygrades_iv_userImg = (CircularImage) findViewById(R.id.Mygrades_iv_userImg);
        Mygrades_tx_nickName.setText(NickName);
        // No separator goes between the level number and its name: LV "3" with LVName "Gold" shows
        // as "LV 3Gold".
        Mygrades_tx_levle.setText("LV " + LV + LVName);
        Mygrades_tx_nums.setText("豪气值  " + nums);
        mygardes_swipe_layout = (SwipeRefreshLayout) findViewById(R.id.mygardes_swipe_layout);
        top_Left_bton = (LinearLayout) findViewById(R.id.top_Left_bton);
        top_iv_return = (ImageView) findViewById(R.id.top_iv_return);
        toptitle_name1.setFocusable(true);
        toptitle_name1.setFocusableInTouchMode(true);
        toptitle_name1.requestFocus();
        mygardes_swipe_layout.setColorSchemeResources(R.color.title_and_nack_color);
        // The url extra holds only a path; the image host is prefixed here and the default display
        // options from MyApplication are applied.
        ImageLoader.getInstance().displayImage("http://img.appserver.example" + url, Mygrades_iv_userImg, MyApplication.optionsaappdefaul);
    }

    private void initData() {
        // Without a network no request is made and the handler never runs for this attempt, so the
        // spinner must be stopped here.
        if (!NetSattusUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "网络开小差了", 5000).show();
            mygardes_swipe_layout.setRefreshing(false);
        } else {
            if (!isLoading) {
                // During a pull-to-refresh the swipe layout already shows its own spinner, so the
                // dialog is skipped.
                dialog.show();
            }
            // This local url shadows the avatar path field. The level list is requested for the
            // sex of the member held in MyApplication.loginReturn.
            final String url = "http://app.appserver.example/v1/member/levellist.html" + "?sex=" + MyApplication.loginReturn.getSex();
            HttpUtil.postgsonobj(getApplicationContext(), url, handler, GradesList.class, 1, null);
        }

    }
}
