package com.zalvaria.cc.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.zalvaria.cc.AppTest;
import com.zalvaria.cc.Login.LoginTest;
import com.zalvaria.cc.R;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the own-profile tests (phones 15105...). */
abstract class ProfileTestBase extends AppTest {

    /** Seeds the member and logs in through the app, as the screens need a session and MyApplication.loginReturn. */
    static void loginAs(String phone, String sex, String nickname) {
        member(phone, "secret1", sex, nickname);
        final HomeIndexActivity home = waitNext(LoginTest.login(phone, "secret1"), HomeIndexActivity.class);
        // the home tab keeps the city list that the details screens pick the place from
        waitFor(() -> home.getSharedPreferences("Json", 0).contains("cityList_Json"));
    }

    /** The member's page data (memberinfo) as the server now holds it, read with his own session. */
    static JSONObject info(String phone) throws Exception {
        String[] cookie = new String[1];
        Matcher m = Pattern.compile("\"userid\":\"(\\d+)\"").matcher(
                call("login.html", "phone=" + phone + "&password=secret1", cookie));
        assertTrue(m.find());
        return new JSONObject(call("memberinfo.html?uid=" + m.group(1), "", cookie)).getJSONObject("data");
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Waits for the code's own message dialog (UserDefinedDialog) with that text. */
    static void waitForDialog(final String message) {
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView tv = (TextView) d.findViewById(R.id.dialog_tv_message);
                if (d.isShowing() && tv != null && message.contentEquals(tv.getText())) {
                    return true;
                }
            }
            return false;
        });
    }

    /** Plays the gallery or crop app the screen asked for: answers with the result. */
    static void answer(Activity screen, Intent result) {
        Intent asked = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, result);
    }
}
