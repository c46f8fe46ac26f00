/*
 * Shows the gifts the user has received, read from the shared MyApplication.appgift_list, with the
 * gift count in the title. onCreate shows either the list or the empty-state layout, depending on
 * that list's size. The confirm button opens PrivatePhotosActivity and closes this screen.
 * onResume and onPause bracket the page-view analytics for this screen.
 */
package com.zalvaria.cc.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.adapter.ReceiveGiftListAdapter;
import com.zalvaria.cc.beans.UserIndfo.Memgifts;
import com.zalvaria.cc.finals.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 我收到的礼物
 */
public class ReceivedGiftListActivity extends BaseActivity {

    private ListView received_gift_List;
    private Button received_gift_btok;
    private LinearLayout received_gift_isnone;
    private ReceiveGiftListAdapter receiveGiftListAdapter;
    /**
     * When gifts exist, onCreate points this at the same list object as
     * MyApplication.appgift_list, so the adapter shows whatever that shared list holds.
     */
    public List<Memgifts> appgift_list = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause so the analytics can
        // pair the two calls.
        MobclickAgent.onPageStart("ReceivedGiftListActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ReceivedGiftListActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receivedgift_list);
        setImmerseLayout(findViewById(R.id.common_back));
        initBackButton();
        setTitleBar("我收到的礼物（" + MyApplication.appgift_list.size() + "）");
        setHideCenterBtn();
        setHideRightBtn();
        setHideSaveBtn();

        // Views must be bound here before the visibility branch below uses them; otherwise those
        // calls would hit null fields.
        initView();

        // An empty shared list shows the empty-state layout instead, and in that case no adapter
        // is created.
        if (MyApplication.appgift_list.size() == 0) {
            received_gift_List.setVisibility(View.GONE);
            received_gift_isnone.setVisibility(View.VISIBLE);

        } else {
            received_gift_List.setVisibility(View.VISIBLE);
            appgift_list = MyApplication.appgift_list;
            receiveGiftListAdapter = new ReceiveGiftListAdapter(ReceivedGiftListActivity.this, appgift_list);
            received_gift_List.setAdapter(receiveGiftListAdapter);
        }

        received_gift_btok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ReceivedGiftListActivity.this, PrivatePhotosActivity.class);
                startActivity(intent);
                // Finishing removes this screen, so going back from PrivatePhotosActivity does not
                // return here.
                finish();
            }
        });

    }

    private void initView() {
        received_gift_btok = (Button) findViewById(R.id.received_gift_btok);
        received_gift_isnone = (LinearLayout) findViewById(R.id.received_gift_isnone);
        received_gift_List = (ListView) findViewById(R.id.received_gift_List);
    }
}
