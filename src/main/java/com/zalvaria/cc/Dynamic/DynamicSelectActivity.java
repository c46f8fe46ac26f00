/*
 * Shows the signed-in user's posts in a swipe list and offers entries for posting a photo or a
 * video. onCreate binds the views in findViews, then initData starts a request whose reply reaches
 * handlerl, which builds MyDynamicListAdapter from the DynaticList. Swiping a row reveals a delete
 * button, and deleDynamics sends that row's id; its reply reaches handler, which reloads the list
 * through initData. One LoadingDialog is shown before each request and dismissed at the start of
 * both handlers, and dynaticList ties list positions to post ids.
 */
package com.zalvaria.cc.Dynamic;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.PublicActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.adapter.MyDynamicListAdapter;
import com.zalvaria.cc.beans.Dynatic;
import com.zalvaria.cc.beans.DynaticList;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.HttpUtil;
import com.zalvaria.cc.utils.LoadingDialog;
import com.zalvaria.cc.utils.UserDefinedDialog;
import com.zalvaria.cc.view.SwipeMenu;
import com.zalvaria.cc.view.SwipeMenuCreator;
import com.zalvaria.cc.view.SwipeMenuItem;
import com.zalvaria.cc.view.SwipeMenuListView;

import java.util.List;

/**
 * 动态选择类型界面
 */
public class DynamicSelectActivity extends PublicActivity implements View.OnClickListener {

    private TextView top_tv_right;//布局右侧显示
    private ImageView top_iv_return;//返回按钮
    private LinearLayout top_Left_bton,top_right_bton, dynamic_lin_photo, dynamic_lin_video;
    private TextView toptitle_name1;
    private ImageView top_iv_right;
    private SwipeMenuListView dynamic_lv_list;
    private MyDynamicListAdapter myDynamicListAdapter;
    /**
     * Last list received in handlerl; the delete menu indexes into its getMsg() by row position,
     * so it must be the same list the adapter is showing.
     */
    private DynaticList dynaticList;
    private LinearLayout lin_isshow;
    LoadingDialog dialog;


    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume, so the analytics page time covers only the visible
        // period.
        MobclickAgent.onPageEnd("DynamicSelectActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_dynamic_select);
        // Created before initData runs, because initData calls dialog.show() at once.
        dialog = new LoadingDialog(this);
        findViews();
        initData();
        // Builds a menu with a single delete item, so index 0 in the click listener below always
        // means delete.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {

                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(dp2px(80));
                // set a icon
                deleteItem.setIcon(R.drawable.ic_delete);

                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        dynamic_lv_list.setMenuCreator(creator);

        dynamic_lv_list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                      // The row position is used directly as an index into dynaticList.getMsg().
                      // This relies on handlerl having set dynaticList, which happens only after a
                      // load has arrived.
                      deleDynamics(dynaticList.getMsg().get(position).getId());
                        break;

                }
            }
        });

        dynamic_lv_list.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {

            }

            @Override
            public void onSwipeEnd(int position) {
            }
        });

        // item long click
        dynamic_lv_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override

            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // Returning false leaves the long press unconsumed, so nothing happens on long
                // click.
                return false;
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("DynamicSelectActivity");
        MobclickAgent.onResume(this);
        // MyApplication.isDeatSuccess is only read here, not reset. While it is true, every
        // resume, such as returning from an upload screen, reloads the list and shows the dialog
        // again.
        if ( MyApplication.isDeatSuccess){
            initData();
        }
    }

    private int dp2px(int dp) {
        // applyDimension multiplies dp by the display density, and the int cast truncates. For
        // example, 80 dp at density 1.5 gives 120 px, and at 2.625 gives 210 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }
    /**
     * Starts the launcher activity of the given app. It queries MAIN/LAUNCHER activities limited
     * to that package and starts the first match by explicit component.
     */
    private void open(ApplicationInfo item) {
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(item.packageName);
        PackageManager pm = getPackageManager();
        List<ResolveInfo> resolveInfoList = pm
                .queryIntentActivities(resolveIntent, 0);

        // The list is empty when the package has no launcher entry; in that case nothing is
        // started.
        if(resolveInfoList!=null && resolveInfoList.size()>0) {
            ResolveInfo resolveInfo = resolveInfoList.get(0);
            String activityPackageName = resolveInfo.activityInfo.packageName;
            String className = resolveInfo.activityInfo.name;

            Intent intent = new Intent(Intent.ACTION_MAIN);

            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName componentName = new ComponentName(activityPackageName, className);
            intent.setComponent(componentName);
            startActivity(intent);
        }
    }

    public void findViews() {
        dynamic_lv_list = (SwipeMenuListView) findViewById(R.id.dynamic_lv_list);
        dynamic_lin_photo = (LinearLayout) findViewById(R.id.dynamic_lin_photo);
        dynamic_lin_video = (LinearLayout) findViewById(R.id.dynamic_lin_video);
        top_Left_bton = (LinearLayout) findViewById(R.id.top_Left_bton);
        toptitle_name1 = (TextView) findViewById(R.id.toptitle_name1);
        top_iv_right = (ImageView) findViewById(R.id.top_iv_return);
        top_right_bton = (LinearLayout) findViewById(R.id.top_right_bton);
        toptitle_name1.setText("我的动态");
        top_tv_right = (TextView) findViewById(R.id.top_tv_right);
        top_tv_right.setText("编辑");
        top_iv_return = (ImageView) findViewById(R.id.top_iv_return);
        lin_isshow = (LinearLayout) findViewById(R.id.lin_isshow);
        // The right-hand button starts hidden with GONE, so it takes no space and cannot be
        // tapped.
        top_right_bton.setVisibility(View.GONE);
        dynamic_lin_photo.setOnClickListener(this);
        dynamic_lin_video.setOnClickListener(this);
        top_Left_bton.setOnClickListener(this);
        top_right_bton.setOnClickListener(this);
    }

    @SuppressLint("HandlerLeak")
    private Handler handlerl = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Dismissing before the switch clears the spinner for every reply, including errors
            // and unrecognised codes.
            dialog.dismiss();
            switch (msg.what) {
                case 0:
                    // Code 0 carries an error text under "error", which is shown in a dialog.
                    new UserDefinedDialog(DynamicSelectActivity.this,
                            msg.getData().getString("error"), null, null).show();

                    break;
                case 1:
                    // Code 1 matches the code initData passes, and its payload is the DynaticList
                    // stored under "obj". An empty list hides lin_isshow.
                    dynaticList = (DynaticList) msg.getData().getSerializable("obj");
                    if (dynaticList.getMsg().size() == 0){
                        lin_isshow.setVisibility(View.GONE);
                    }


                    // A fresh adapter is made on each load, so the rows always follow the newest
                    // dynaticList.
                    myDynamicListAdapter = new MyDynamicListAdapter(dynaticList, DynamicSelectActivity.this);
                    dynamic_lv_list.setAdapter(myDynamicListAdapter);

                    break;


                default:
                    break;
            }
        }
    };

    private void initData() {
        dialog.show();
        // Only page 1 is requested. The user id comes from MyApplication.loginReturn, which must
        // be non-null here or getUserid throws.
        String url="http://api.sample.example/v1/member/dynamiclist?" +
                "page=1&uid=" + MyApplication.loginReturn.getUserid();

        // Passing code 1 with handlerl sends the parsed reply to handlerl's case 1.
        HttpUtil.postgsonobj(getApplicationContext(),url, handlerl, DynaticList.class, 1,
                null, new String[]{"msg"});

    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dialog.dismiss();
            switch (msg.what) {
                case 0:
                    new UserDefinedDialog(DynamicSelectActivity.this,
                            msg.getData().getString("error"), null, null).show();
                    break;

                case 2:
                    // A successCode of "0" shows a success notice; getString returning null here
                    // would throw.
                    if (msg.getData().getString("successCode").equals("0")) {
                        new UserDefinedDialog(DynamicSelectActivity.this,"操作成功!", null, null).show();

                    }
                    // The list reloads whether or not the delete succeeded. That reopens the
                    // dialog, which handlerl dismisses again.
                    initData();
                    break;
                case 11:
                    // Code 11 only reports a failure for a successCode other than "0", and it does
                    // not reload.
                    if (!msg.getData().getString("successCode").equals("0")) {
                        new UserDefinedDialog(DynamicSelectActivity.this,"操作失败!", null, null).show();

                    }
                    break;
                default:
                    break;
            }
        }
    };


    private void deleDynamics(String id) {
        dialog.show();
        String url="http://api.sample.example/v1/member/deleDynamics.html?id=" + id;
        // No result class is given, and code 2 selects handler's case 2, which reads only
        // successCode.
        HttpUtil.postgsonobj(getApplicationContext(),url, handler, null, 2,
                null, new String[]{});
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // The photo and video entries log an analytics event and then open their upload
            // screens. On return, onResume decides whether to reload.
            case R.id.dynamic_lin_photo:
                MobclickAgent.onEvent(this,"release_tinto_image_dynamic");
                intent = new Intent(this, UploadImageActivity.class);
                startActivity(intent);
                break;
            case R.id.dynamic_lin_video:
                MobclickAgent.onEvent(this,"release_tinto_video_dynamic");
                intent = new Intent(this, UploadVideoActivity.class);
                startActivity(intent);
                break;
            // The left top button closes this screen.
            case R.id.top_Left_bton:
                finish();
                break;
        }
    }
}
