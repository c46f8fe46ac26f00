package com.zalvaria.cc.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalvaria.cc.AppTest;
import com.zalvaria.cc.Login.LoginTest;
import com.zalvaria.cc.home.HomeIndexActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the account tests: a member logged in through the app, the server's figures, dialogs and lists. */
public abstract class AccountTestBase extends AppTest {

    /** Seeds a member (male) with the given cash balance and logs in through the app's log-in screen. */
    static HomeIndexActivity loginWith(String phone, String cash) {
        member(phone, "secret1", "male", "Acc" + phone.substring(7));
        account(phone, "&cash=" + cash);
        return waitNext(LoginTest.login(phone, "secret1"), HomeIndexActivity.class);
    }

    /** The test's own call (member/test/account): sets what params give and answers the member's figures. */
    static String account(String phone, String params) {
        return call("test/account", "phone=" + phone + params, new String[1]);
    }

    /** The member's figures on the server, e.g. figures(phone, "cash", "isvip") -> "20.00 0". */
    static String figures(String phone, String... keys) {
        try {
            JSONObject answer = new JSONObject(account(phone, ""));
            StringBuilder values = new StringBuilder();
            for (String key : keys) {
                values.append(values.length() > 0 ? " " : "").append(answer.get(key));
            }
            return values.toString();
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void waitText(final Activity activity, final int id, final String text) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.findViewById(id) != null && text.equals(text(activity, id));
            }
        });
    }

    /** Waits for the question dialog with this message and answers "确定". */
    static void yes(final String message) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                return d != null && d.isShowing() && message.equals(shadowOf(d).getMessage().toString());
            }
        });
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the list shows the row, then taps it. */
    static void pick(final ListView list, final int position) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildCount() > position;
            }
        });
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /** Taps a view of the latest popup window. */
    static void clickInPopup(int id) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return popup != null && popup.isShowing();
            }
        });
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        content.findViewById(id).performClick();
    }
}
