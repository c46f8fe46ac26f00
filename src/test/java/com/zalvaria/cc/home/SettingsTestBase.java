package com.zalvaria.cc.home;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zalvaria.cc.AppTest;
import com.zalvaria.cc.Login.LoginTest;
import com.zalvaria.cc.R;

import org.json.JSONObject;

/** Helpers of the "me" tab and settings tests (phones 15112...). */
abstract class SettingsTestBase extends AppTest {

    /** Seeds the member, logs in through the app and opens the "me" tab once it shows the profile. */
    static HomeIndexActivity meTab(String phone, String sex, String nickname) {
        member(phone, "secret1", sex, nickname);
        HomeIndexActivity home = waitNext(LoginTest.login(phone, "secret1"), HomeIndexActivity.class);
        click(home, R.id.home_rb_me);
        waitFor(() -> nickname.equals(text(home, R.id.seting_tx_nickName)));
        return home;
    }

    /** The text of the view, "" while the screen doesn't show it yet. */
    static String text(Activity screen, int id) {
        View view = screen.findViewById(id);
        return view == null ? "" : ((TextView) view).getText().toString();
    }

    /** What the server keeps for the phone (its test-only answer). */
    static JSONObject kept(String phone) throws Exception {
        return new JSONObject(call("test/settings", "phone=" + phone, new String[1]));
    }

    /** The member's id, from a log-in of the test's own. */
    static String idOf(String phone, String[] cookie) throws Exception {
        return new JSONObject(call("login.html", "phone=" + phone + "&password=secret1", cookie)).getString("userid");
    }
}
