package com.zalvaria.cc.Dynamic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalvaria.cc.AppTest;
import com.zalvaria.cc.Login.LoginTest;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.userinfo.WomanUserInfo;
import com.zalvaria.cc.home.HomeIndexActivity;
import com.zalvaria.cc.home.Personal_home.WomanPersonTableDynamicFragment;
import com.zalvaria.cc.view.SwipeMenuListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PostsTest extends AppTest {

    /** Registers and logs the member in on the server (cookie) and through the app; returns the member's id. */
    public static String loggedIn(String phone, String sex, String nickname, String[] cookie) {
        member(phone, "secret1", sex, nickname);
        String login = call("login.html", "phone=" + phone + "&password=secret1", cookie);
        waitNext(LoginTest.login(phone, "secret1"), HomeIndexActivity.class);
        return new Gson().fromJson(login, JsonObject.class).get("userid").getAsString();
    }

    public static JsonObject json(String answer) {
        return new Gson().fromJson(answer, JsonObject.class);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static void waitForDialog(final String message) {
        final Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(R.id.dialog_tv_message) != null
                        && message.equals(text(d.getWindow().getDecorView(), R.id.dialog_tv_message))) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        });
        found[0].dismiss();
    }

    /** Answers the gallery / crop / camera app the screen asked for. */
    public static void answer(Activity screen, Intent result) {
        Intent asked = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, result);
    }

    /** Adds a picture from the gallery through the first cell and waits until it is uploaded. */
    private static void addPicture(final UploadImageActivity upload, final String count) {
        GridView grid = (GridView) upload.findViewById(R.id.upload_img_grv_imgList);
        grid.performItemClick(grid, 0, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.dialog_Photos).performClick();
        answer(upload, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        answer(upload, new Intent().putExtra("data", Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888)));
        waitFor(() -> count.equals(text(upload.getWindow().getDecorView(), R.id.upload_img_tx_imgNums)));
    }

    public static int served(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path)
                .openConnection(Proxy.NO_PROXY);
        return c.getResponseCode();
    }

    /** Waits until the list shows n posts, then returns the row of the first. */
    public static View firstRow(final ListView list, final int n) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == n
                && (n == 0 || list.getChildCount() > 0));
        return n == 0 ? null : list.getChildAt(0);
    }

    @Test
    public void picturesWithWordsArePostedAndShowInMyPosts() throws Exception {
        String[] cookie = new String[1];
        String id = loggedIn("15111000001", "female", "Lily", cookie);
        ActivityController<DynamicSelectActivity> controller = Robolectric.buildActivity(DynamicSelectActivity.class).setup();
        DynamicSelectActivity posts = controller.get();
        firstRow((ListView) posts.findViewById(R.id.dynamic_lv_list), 0);
        assertEquals(View.GONE, posts.findViewById(R.id.lin_isshow).getVisibility());

        click(posts, R.id.dynamic_lin_photo);
        UploadImageActivity upload = next(posts, UploadImageActivity.class);
        click(upload, R.id.top_right_bton);
        waitForDialog("动态内容不能为空！");
        addPicture(upload, "1/9");
        addPicture(upload, "2/9");
        type(upload, R.id.upload_img_et_ext, "海边的早晨");
        assertEquals("5/200", text(upload.getWindow().getDecorView(), R.id.upload_img_tx_textNums));
        click(upload, R.id.top_right_bton);
        waitForDialog("操作成功!");
        click(upload, R.id.top_Left_bton);
        assertTrue(upload.isFinishing());

        controller.pause().resume();
        View row = firstRow((ListView) posts.findViewById(R.id.dynamic_lv_list), 1);
        assertEquals("海边的早晨", text(row, R.id.ic_dynamic_tx_content));
        GridView pictures = (GridView) row.findViewById(R.id.ic_dynamic_grv_imgList);
        assertEquals(2, pictures.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            String path = (String) pictures.getAdapter().getItem(i);
            assertTrue(path, path.contains("dy_photo"));
            assertEquals(200, served(path));
        }
        JsonObject stored = json(call("dynamiclist.html?page=1&uid=" + id, "", new String[1]))
                .getAsJsonArray("msg").get(0).getAsJsonObject();
        assertEquals(pictures.getAdapter().getItem(0) + "|" + pictures.getAdapter().getItem(1),
                stored.get("resource").getAsString());
    }

    @Test
    public void aSinglePictureInMyPostsIsNotPlayedAsAVideo() {
        String[] cookie = new String[1];
        loggedIn("15111000004", "female", "Liz", cookie);
        ActivityController<DynamicSelectActivity> controller = Robolectric.buildActivity(DynamicSelectActivity.class).setup();
        DynamicSelectActivity posts = controller.get();
        click(posts, R.id.dynamic_lin_photo);
        UploadImageActivity upload = next(posts, UploadImageActivity.class);
        addPicture(upload, "1/9");
        type(upload, R.id.upload_img_et_ext, "一朵花");
        click(upload, R.id.top_right_bton);
        waitForDialog("操作成功!");
        upload.finish();
        controller.pause().resume();
        View row = firstRow((ListView) posts.findViewById(R.id.dynamic_lv_list), 1);
        row.findViewById(R.id.ic_dynamic_grv_mp4).performClick();
        assertNull(shadowOf(posts).getNextStartedActivity());
    }

    @Test
    public void aPostIsPraisedOnceAndDeletedBySwipingIt() {
        String[] cookie = new String[1];
        String id = loggedIn("15111000002", "male", "Tom", cookie);
        call("girldynamic.html", "contents=早安&resource=", cookie);
        DynamicSelectActivity posts = Robolectric.setupActivity(DynamicSelectActivity.class);
        SwipeMenuListView list = (SwipeMenuListView) posts.findViewById(R.id.dynamic_lv_list);
        View row = firstRow(list, 1);
        assertEquals("早安", text(row, R.id.ic_dynamic_tx_content));
        assertEquals("等0人点赞", text(row, R.id.ic_dynamic_tx_name_nums));

        row.findViewById(R.id.ic_dynamic_tx_prise).performClick();
        waitForDialog("点赞成功！");
        row.findViewById(R.id.ic_dynamic_tx_prise).performClick();
        waitForDialog("您已经点过赞了！");
        JsonObject stored = json(call("dynamiclist.html?page=1&uid=" + id, "", cookie)).getAsJsonArray("msg")
                .get(0).getAsJsonObject();
        assertEquals("1", stored.get("praise").getAsString());
        assertEquals("Tom", stored.get("praise_top3").getAsString());

        ViewGroup menu = (ViewGroup) ((ViewGroup) row).getChildAt(1);
        assertEquals(View.GONE, menu.getVisibility());
        swipe(list, row, true);
        assertEquals(View.VISIBLE, menu.getVisibility());
        swipe(list, row, false);
        assertEquals(View.GONE, menu.getVisibility());
        swipe(list, row, true);
        menu.getChildAt(0).performClick();
        waitForDialog("操作成功!");
        firstRow(list, 0);
        assertEquals(0, json(call("dynamiclist.html?page=1&uid=" + id, "", cookie)).getAsJsonArray("msg").size());
    }

    /** A finger drawn across the row, to the left or to the right. */
    private static void swipe(ListView list, View row, boolean left) {
        float y = row.getTop() + row.getHeight() / 2f;
        float from = left ? list.getWidth() - 10 : 10;
        float to = left ? 10 : list.getWidth() - 10;
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, action == MotionEvent.ACTION_DOWN ? from : to, y, 0);
            list.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    @Test
    public void myPostsShowOnMyPageAndArePraisedThere() {
        String[] cookie = new String[1];
        String id = loggedIn("15111000003", "female", "Mia", cookie);
        call("girldynamic.html", "contents=周末愉快&resource=", cookie);
        WomanUserInfo info = new Gson().fromJson(call("memberinfo.html?uid=" + id, "", cookie), WomanUserInfo.class);
        FragmentActivity page = Robolectric.setupActivity(FragmentActivity.class);
        page.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new WomanPersonTableDynamicFragment(info)).commit();
        page.getSupportFragmentManager().executePendingTransactions();
        ListView list = (ListView) page.findViewById(R.id.woman_dynapicListView);
        View row = firstRow(list, 1);
        assertEquals("周末愉快", text(row, R.id.ic_dynamic_tx_content));
        assertEquals(View.GONE, row.findViewById(R.id.ic_dynamic_hs_imgList).getVisibility());
        row.findViewById(R.id.ic_dynamic_tx_prise).performClick();
        waitForDialog("点赞成功！");
        assertEquals("1", json(call("memberinfo.html?uid=" + id, "", cookie)).getAsJsonObject("data")
                .getAsJsonArray("dynamic").get(0).getAsJsonObject().get("praise").getAsString());
    }
}
