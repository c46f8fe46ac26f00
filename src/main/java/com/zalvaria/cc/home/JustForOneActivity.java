/*
 * Offers two ways to buy the option of booking only this one person: opening super VIP, or paying
 * online. onCreate reads the uid sent by the caller once. The payment button forwards that uid to
 * OnlinePayActivity, while the VIP button starts its screen with no extras.
 */
package com.zalvaria.cc.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zalvaria.cc.R;
import com.zalvaria.cc.account.OnlinePayActivity;
import com.zalvaria.cc.account.OpenSuperVipActivity;
import com.zalvaria.cc.activity.BaseActivity;

/**
 * Description:
 * 只约此一人
 */
public class JustForOneActivity extends BaseActivity{
    private Button click_open_sVip;
    private Button click_pay_money;

    /**
     * Holds the launching Intent until the first click; each click then overwrites it with the
     * Intent it starts.
     */
    Intent intent;

    private String uid = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_just_for_one);
        setImmerseLayout(findViewById(R.id.common_back));
        intent = getIntent();
        initBackButton();
        setTitleBar("购买只约此一人");

        // Read before either click can overwrite intent; it stays null if the caller sent no uid
        // and is forwarded unchanged.
        uid = intent.getStringExtra("uid");

        setHideCenterBtn();
        setHideRightBtn();
        setHideSaveBtn();
        click_open_sVip = (Button) findViewById(R.id.click_open_sVip);
        click_pay_money = (Button) findViewById(R.id.click_pay_money);

        click_open_sVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(JustForOneActivity.this,OpenSuperVipActivity.class);
                startActivity(intent);
            }
        });

        click_pay_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(JustForOneActivity.this,OnlinePayActivity.class);
                intent.putExtra("uid",uid);
                startActivity(intent);
            }
        });
    }
}
