package com.zalvaria.cc.home;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalvaria.cc.AppTest;
import com.zalvaria.cc.Login.LoginTest;
import com.zalvaria.cc.R;

import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertTrue;

/** Helpers of the home feed and member finding tests (phones 15103...). */
abstract class HomeTestBase extends AppTest {

    /** Logs in through the app and returns the main screen (its home tab open). */
    static HomeIndexActivity login(String phone) {
        return waitNext(LoginTest.login(phone, "secret1"), HomeIndexActivity.class);
    }

    /** The member's id, from his log-in answer. */
    static String id(String phone) {
        Matcher m = Pattern.compile("\"userid\":\"(\\d+)\"").matcher(
                call("login.html", "phone=" + phone + "&password=secret1", new String[1]));
        assertTrue(m.find());
        return m.group(1);
    }

    static void releaseSkill(String[] cookie, String title, String resource) {
        assertTrue(call("ReleaseSkill", "skill_cate_id=4&title=" + title + "&price=60&about_time=2&intro=" + title
                + "+with+me&resource=" + resource, cookie).contains("\"status\":\"0\""));
    }

    static void addDemand(String[] cookie, String title) {
        assertTrue(call("addDemand", "title=" + title + "&intro=Who+joins+me&time=2030-05-01+10:00&place=Park"
                + "&aboutTime=3&reward=100", cookie).contains("\"status\":\"0\""));
    }

    /** The view of the fragment that the main screen shows. */
    static View tab(FragmentActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.home_fl_content).getView();
    }

    /** All the texts of a view and its children. */
    static String texts(View view) {
        StringBuilder b = new StringBuilder();
        if (view instanceof TextView) {
            b.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                b.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return b.toString();
    }

    /** The texts of every row of a list's adapter. */
    static String rows(AdapterView<?> list) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            b.append(texts(list.getAdapter().getView(i, null, (ViewGroup) list))).append('\n');
        }
        return b.toString();
    }

    /** Waits until the list's rows show the text. */
    static void waitRows(final AdapterView<?> list, final String text) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(list).contains(text);
            }
        });
    }
}
