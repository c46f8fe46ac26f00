/*
 * Shows the withdrawal menu with a gold button and an RMB button, and hands off to
 * WomanAccountActivity for the chosen kind. onCreate inflates the layout, makes this activity the
 * click listener of both buttons and sets up the shared title bar. onClick builds an intent that
 * always carries test "5", plus a type of "0" for gold or "1" for RMB. onResume and onPause report
 * page start and end to Umeng analytics in matching pairs.
 */
package com.zalvaria.cc.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.finals.MyApplication;

/**
 * 提现界面
 */
public class WithdrawalsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Reused across clicks; each button press replaces it with a fresh intent before starting the
     * next screen.
     */
    private Intent intent;                               //提现intent
    private Button withdrawals_bton_Gold;                //金币提现
    private Button withdrawals_bton_Rmb;                 //人民币提现

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawals);
        // Looks up both buttons and registers the click listener; it must run after
        // setContentView, or findViewById finds no buttons.
        initView();
        setImmerseLayout(findViewById(R.id.common_back));
        initBackButton();
        setTitleBar("提现");

        initView();                                       //初始化控件
        setHideCenterBtn();
        setHideRightBtn();
        setHideSaveBtn();
    }

    private void initView() {
        withdrawals_bton_Gold = (Button) findViewById(R.id.withdrawals_bton_Gold);
        withdrawals_bton_Rmb = (Button) findViewById(R.id.withdrawals_bton_Rmb);

        withdrawals_bton_Gold.setOnClickListener(this);
        withdrawals_bton_Rmb.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.withdrawals_bton_Gold: //黄金提现
                // Both branches of the sex check start the same screen with the same extras, so a
                // gold withdrawal always arrives as type "0".
                if (MyApplication.loginReturn.getSex().equals("male")) {
                    intent = new Intent(WithdrawalsActivity.this, WomanAccountActivity.class);
                    intent.putExtra("test", "5");
                    intent.putExtra("type", "0");
                    startActivity(intent);
                } else {
                    intent = new Intent(WithdrawalsActivity.this, WomanAccountActivity.class);
                    intent.putExtra("test", "5");
                    intent.putExtra("type", "0");
                    startActivity(intent);
                }
                break;
            case R.id.withdrawals_bton_Rmb://人民币提现
                if (MyApplication.loginReturn.getSex().equals("male")) {
                    intent = new Intent(WithdrawalsActivity.this, WomanAccountActivity.class);
                    intent.putExtra("test", "5");
                    // The RMB intent differs from the gold one only in the type extra, "1" instead
                    // of "0".
                    intent.putExtra("type", "1");
                    startActivity(intent);
                } else {
                    intent = new Intent(WithdrawalsActivity.this, WomanAccountActivity.class);
                    intent.putExtra("test", "5");
                    intent.putExtra("type", "1");
                    startActivity(intent);
                }
                break;
        }
    }



    //友盟统计
    @Override
    public void onResume() {
        super.onResume();
        // Page start here is paired with onPageEnd under the same name in onPause, so the recorded
        // page time covers only the time this screen is in the foreground.
        MobclickAgent.onPageStart("WithdrawalsActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WithdrawalsActivity");
        MobclickAgent.onPause(this);
    }
}
