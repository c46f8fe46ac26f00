/*
 * Hosts a two-tab "my demands" screen whose tabs each show one fragment in a single container. On
 * creation it inflates the layout, binds the views, attaches click listeners to both tab layouts
 * and selects the first tab. A tab click sets the selection state and passes the clicked view's id
 * through changeUI to updateContent. updateContent hides the fragment shown before, reuses or
 * creates the chosen tab's fragment, recolours the tab bar and records the new tag. The top-left
 * button finishes the activity, and the bottom button opens ReleaseDemandActivity.
 */
package com.zalvaria.cc.demand;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.R;

/**
 * <br>类描述: 我的需求标签切换页面
 */
public class MyDemandTable extends FragmentActivity {
    public LinearLayout top_Left_bton;
    /**
     * Tab number written by the tab listeners: 1 for the first tab and 2 for the second.
     */
    public int id = 1;
    private RelativeLayout home_img_bn_Layout;
    private RelativeLayout style_img_bn_layout;
    private LinearLayout cam_img_bn_layout;
    private LinearLayout shopping_img_bn_layout;
    public LinearLayout linear;
    public LinearLayout top_right_bton;
    private ImageView top_iv_return;
    private ImageView top_iv_right;
    private TextView top_tv_right;
    private TextView toptitle_name1, home_bottom_home_tv, home_bottom_style_tv, home_bottom_cam_tv, home_bottom_shopping_tv;
    private LinearLayout show_img_bn_layout;
    private TextView top_tv_left;
    private Button myDeamd_btok;
    private String type;


    @Override
    public void onResume() {
        super.onResume();
        // onPageStart and onPageEnd use the same page name, so time on this screen is counted
        // between onResume and onPause.
        MobclickAgent.onPageStart("MyDemandTable");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyDemandTable");
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before findViews, because findViewById only resolves against
        // the content view.
        setContentView(R.layout.fragment_my_demand_table);
        findViews();
        // setListener dereferences fields that findViews assigns, so it must run second.
        setListener();
        //初始化底部Tab
        home_img_bn_Layout.setSelected(true);
        style_img_bn_layout.setSelected(false);
        // The fragment tag is still null here, so updateContent takes the branch that hides
        // fragments restored after recreation and then shows the first tab.
        currentId = R.id.bottom_home_layout_ly;
        changeUI(currentId);

        top_Left_bton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyDemandTable.this.finish();
            }
        });
        myDeamd_btok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getApplicationContext(),ReleaseDemandActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * 方法描述：  findViews
     * 参数类型返回值：void
     */
    public void findViews() {
        top_Left_bton = (LinearLayout) findViewById(R.id.top_Left_bton);
        home_img_bn_Layout = (RelativeLayout) findViewById(R.id.bottom_home_layout_ly);
        style_img_bn_layout = (RelativeLayout) findViewById(R.id.bottom_style_layout_ly);
        top_iv_right = (ImageView) findViewById(R.id.top_iv_right);
        top_iv_return = (ImageView) findViewById(R.id.top_iv_return);
        top_Left_bton = (LinearLayout) findViewById(R.id.top_Left_bton);
        home_bottom_home_tv = (TextView) findViewById(R.id.home_bottom_home_tv1);
        home_bottom_style_tv = (TextView) findViewById(R.id.home_bottom_style_tv1);
        toptitle_name1 = (TextView) findViewById(R.id.toptitle_name1);
        myDeamd_btok = (Button) findViewById(R.id.myDeamd_btok);
        toptitle_name1.setText("我的需求");
    }

    /**
     * 方法描述： setListener 参数类型返回值：void
     */
    public void setListener() {
        // Each listener passes v.getId(), the clicked layout's own id, which is what the switch in
        // updateContent matches on.
        home_img_bn_Layout.setOnClickListener(clickListener_home);
        style_img_bn_layout.setOnClickListener(clickListener_style);
    }

    private View.OnClickListener clickListener_shopping = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            id = 4;
            home_img_bn_Layout.setSelected(false);
            style_img_bn_layout.setSelected(false);
            changeUI(v.getId());
        }
    };
    private View.OnClickListener clickListener_cam = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            id = 3;
            home_img_bn_Layout.setSelected(false);
            style_img_bn_layout.setSelected(false);
            changeUI(v.getId());
        }
    };
    private View.OnClickListener clickListener_style = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            id = 2;
            home_img_bn_Layout.setSelected(false);
            style_img_bn_layout.setSelected(true);
            changeUI(v.getId());
        }
    };
    /**
     * Marks the first tab selected and the second unselected before its content is swapped.
     */
    private View.OnClickListener clickListener_home = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            id = 1;
            home_img_bn_Layout.setSelected(true);
            style_img_bn_layout.setSelected(false);
            changeUI(v.getId());
        }
    };

    /**
     * Id of the tab last shown, written only after a transaction has been committed.
     */
    private int currentId;
    /**
     * Tag of the fragment now visible. It is null until the first updateContent succeeds, and null
     * selects the restored-fragment branch.
     */
    private String currentContentFragmentTag = null;

    /**
     * 方法描述：  根据点击事件切换底部布局
     */
    private void changeUI(int checkid) {
        updateContent(checkid);
    }

    /**
     * 方法描述：  隐藏当前片段，显示或添加所选标签对应的片段
     */
    public void updateContent(int id) {
        // If anything fails, the stack trace is printed, and currentContentFragmentTag and
        // currentId keep their old values because they are assigned after the commit.
        try {
            Fragment fragment = null;
            String tag = null;
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction tr = fm.beginTransaction();
            // The previous fragment is hidden rather than removed, so only one tab shows in the
            // container while each keeps its state.
            if (currentContentFragmentTag != null) {
                Fragment currentFragment = fm.findFragmentByTag(currentContentFragmentTag);
                if (currentFragment != null) {
                    tr.hide(currentFragment);
                }
            } else {
                // After the activity is recreated no tag is recorded yet, so any restored tab
                // fragment is hidden here and only the selected one is shown again below.
                Fragment[] restoredFragments = new Fragment[]{
                        fm.findFragmentByTag(com.zalvaria.cc.demand.FragmentMyDemand.class.getSimpleName()),
                        fm.findFragmentByTag(com.zalvaria.cc.demand.FragmentMyInvitation.class.getSimpleName())};
                for (Fragment restoredFragment : restoredFragments) {
                    if (restoredFragment != null) {
                        tr.hide(restoredFragment);
                    }
                }
            }
            switch (id) {
                case R.id.bottom_home_layout_ly:

                    // The tag is the fragment class's simple name, so a later lookup finds the
                    // instance added earlier instead of adding a second copy.
                    tag = com.zalvaria.cc.demand.FragmentMyDemand.class.getSimpleName();
                    Fragment opprotunity = fm.findFragmentByTag(tag);
                    if (opprotunity != null) {
                        fragment = opprotunity;
                    } else {
                        fragment = new com.zalvaria.cc.demand.FragmentMyDemand();
                    }
                    // The selected tab gets a #ff6450 background with white text, and the other
                    // tab gets a white background with #ff6450 text.
                    home_img_bn_Layout.setBackgroundColor(Color.parseColor("#ff6450"));
                    home_bottom_home_tv.setTextColor(Color.parseColor("#ffffff"));
                    home_bottom_style_tv.setTextColor(Color.parseColor("#ff6450"));
                    style_img_bn_layout.setBackgroundColor(Color.parseColor("#ffffff"));
                    break;
                case R.id.bottom_style_layout_ly:

                    tag = com.zalvaria.cc.demand.FragmentMyInvitation.class.getSimpleName();
                    Fragment contacts = fm.findFragmentByTag(tag);
                    if (contacts != null) {
                        fragment = contacts;
                    } else {
                        fragment = new com.zalvaria.cc.demand.FragmentMyInvitation();
                    }
                    home_bottom_home_tv.setTextColor(Color.parseColor("#ff6450"));
                    home_bottom_style_tv.setTextColor(Color.parseColor("#ffffff"));
                    style_img_bn_layout.setBackgroundColor(Color.parseColor("#ff6450"));
                    home_img_bn_Layout.setBackgroundColor(Color.parseColor("#ffffff"));
                    break;
                default:
                    break;
            }
            // Example: on a fresh start the first tab adds a new FragmentMyDemand. A second-tab
            // click hides it and adds FragmentMyInvitation. Another first-tab click hides the
            // invitation fragment, finds FragmentMyDemand already added and only shows it.
            if (fragment != null && fragment.isAdded()) {
                tr.show(fragment);
            } else {
                // New fragments go into the R.id.fragmentwww container under their tag, so the
                // next findFragmentByTag returns them.
                tr.add(R.id.fragmentwww, fragment, tag);
            }

            // commitAllowingStateLoss lets the switch proceed even after the activity has saved
            // its state. The cost is that such a transaction may be missing when the activity is
            // restored.
            tr.commitAllowingStateLoss();
            // The tag is recorded so that the next call knows which fragment to hide.
            currentContentFragmentTag = tag;
            currentId = id;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
