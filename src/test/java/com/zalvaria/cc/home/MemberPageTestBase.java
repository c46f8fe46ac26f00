package com.zalvaria.cc.home;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.zalvaria.cc.AppTest;
import com.zalvaria.cc.Login.LoginTest;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the member page tests: seeded members with an avatar, sessions, uploads, screens and dialogs. */
public abstract class MemberPageTestBase extends AppTest {

    /** A member with a first profile and an avatar; returns the member's id. */
    static String seed(String phone, String sex, String nickname) {
        member(phone, "secret1", sex, nickname);
        upload("settingAvatar.html?face=m", session(phone));
        try {
            return new JSONObject(account(phone, "")).getString("id");
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    static String account(String phone, String params) {
        return call("test/account.html", "phone=" + phone + params, new String[1]);
    }

    /** The test's own upload of a picture (the part "face"), as the member's phone would send it. */
    static void upload(String path, String[] cookie) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port()
                    + "/v3/member/" + path).openConnection(Proxy.NO_PROXY);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Cookie", cookie[0]);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=b0undary");
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            body.write(("--b0undary\r\nContent-Disposition: form-data; name=\"face\"; filename=\"p.jpg\"\r\n"
                    + "Content-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
            body.write(new byte[] {(byte) 0xff, (byte) 0xd8, 1, 2, 3});
            body.write("\r\n--b0undary--\r\n".getBytes("UTF-8"));
            conn.getOutputStream().write(body.toByteArray());
            assertTrue(new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next().contains("\"status\":\"0\""));
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    static void loginAs(String phone) {
        waitNext(LoginTest.login(phone, "secret1"), HomeIndexActivity.class);
    }

    /** Checks the question dialog's message and answers yes. */
    static void confirm(final String message) {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
