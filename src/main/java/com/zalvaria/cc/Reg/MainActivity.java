/*
 * Start screen that loads a recommendation list from the server and offers login and registration.
 * onCreate binds the views first, then initData shows the shared loading dialog and starts a
 * request. The result comes back as a Message to handlerl. The handler closes that dialog, then
 * either fills the list through a new adapter or shows the error text. Clicks on the two text
 * buttons open the registration or login activity.
 */
package com.zalvaria.cc.Reg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvaria.cc.Login.LoginActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.adapter.RegrecommedlistListAdapter;
import com.zalvaria.cc.beans.reg.Regrecommedlist;
import com.zalvaria.cc.utils.HttpUtilMain;
import com.zalvaria.cc.utils.MyDialogUtils;
import com.zalvaria.cc.utils.UserDefinedDialog;

public class MainActivity extends Activity implements OnClickListener {
    private ListView reg_lv_list;
    private RegrecommedlistListAdapter adapter;
    private Regrecommedlist regrecommedlist;
    private TextView reg_tx_login;
    private TextView reg_tx_regist;
    private TextView toptitle_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        initData();

    }

    /**
     * Both text views register this activity as their click listener, so onClick must handle each
     * of their ids.
     */
    private void initView() {
        reg_lv_list = (ListView) findViewById(R.id.reg_lv_list);
        reg_tx_login = (TextView) findViewById(R.id.reg_tx_login);
        reg_tx_regist = (TextView) findViewById(R.id.reg_tx_regist);
        toptitle_name = (TextView) findViewById(R.id.toptitle_name1);
        toptitle_name.setText("约TA");
        reg_tx_login.setOnClickListener(this);
        reg_tx_regist.setOnClickListener(this);
    }

    /**
     * The loading dialog is started before the request because the handler calls
     * MyDialogUtils.stop on every message it gets.
     */
    private void initData() {
        MyDialogUtils.start(this);
        String url = "http://app.sample-service.example/v1/member/regrecommedlist.html";
        HttpUtilMain.postgsonobj(getApplicationContext(), url, handlerl, Regrecommedlist.class, 1, null, new String[] { "data" });
    }

    @SuppressLint("HandlerLeak")
    private Handler handlerl = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            MyDialogUtils.stop();
            switch (msg.what) {
                // 处理业务成功的情况
                case 1:
                    // The parsed Regrecommedlist arrives in the message bundle under the key obj,
                    // and a new adapter is built for each successful response.
                    regrecommedlist = (Regrecommedlist) msg.getData().getSerializable("obj");
                    adapter = new RegrecommedlistListAdapter(regrecommedlist, MainActivity.this);
                    reg_lv_list.setAdapter(adapter);
                    break;
                // 处理业务失败的情况
                case 0:
                    UserDefinedDialog dialog = new UserDefinedDialog(MainActivity.this, msg.getData().getString("error"), null, null);
                    dialog.show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        //注册按钮的点击事件
        case R.id.reg_tx_regist:
            Intent intent = new Intent(MainActivity.this, RegisteredActivity.class);
            startActivity(intent);
            break;
        //登录按钮的点击事件
        case R.id.reg_tx_login:
            Intent inten = new Intent(MainActivity.this, LoginActivity.class);
            startActivity(inten);
            break;
        }
    }

}
