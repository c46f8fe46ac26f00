package com.zalvaria.cc.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.zalvaria.cc.Emotional.EmotionalInstituteActivity;
import com.zalvaria.cc.Login.LoginTest;
import com.zalvaria.cc.R;
import com.zalvaria.cc.account.MyAccountActivity;
import com.zalvaria.cc.account.MyAccountRmbActivity;
import com.zalvaria.cc.demand.DemandOrdersListTabeActivity;
import com.zalvaria.cc.demand.SkillsOrdersListTabeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "me" tab (home/NewUserInfoFragment) and a female member's own page (home/WomanSettingFragment); phones 15112000... */
public class SettingsTabTest extends SettingsTestBase {

    private static void assertOpens(Activity screen, int id, Class<?> type) {
        click(screen, id);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
    }

    private static void clickInPopup(int id) {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    @Test
    public void theMeTabShowsMyProfileAndOpensItsEntries() {
        member("15112000001", "secret1", "male", "Mark");
        call("test/account", "phone=15112000001&gold=120&cash=35.5", new String[1]);
        HomeIndexActivity home = meTab("15112000001", "male", "Mark");
        assertEquals("120", text(home, R.id.seting_tx_gold));
        assertEquals("35.50", text(home, R.id.seting_tx_money));
        assertEquals("未开通", text(home, R.id.seting_tx_vipStatus));
        assertEquals("VIP", text(home, R.id.seting_tx_isVip));
        assertOpens(home, R.id.seting_lin_gold, MyAccountActivity.class);
        assertOpens(home, R.id.seting_lin_money, MyAccountRmbActivity.class);
        assertOpens(home, R.id.seting_lin_vipStatus, VIP_PrivilegesActivity.class);
        assertOpens(home, R.id.seting_Lin_by_skill_onClick, SkillsOrdersListTabeActivity.class);
        assertOpens(home, R.id.seting_Lin_by_demand_onClick, DemandOrdersListTabeActivity.class);
        assertOpens(home, R.id.seting_Lin_myCollection_onClick, MyCollectionActivity.class);
        assertOpens(home, R.id.seting_Lin_MyVideos_male_onClick, MyVideosListActivity.class);
        assertOpens(home, R.id.seting_Lin_Train_male_onClick, EmotionalInstituteActivity.class);
        assertOpens(home, R.id.seting_Lin_Receive_allGifts_male_onClick, ReceiveAllGiftsActivity.class);
        assertOpens(home, R.id.seting_Lin_myImpress_onClick, MyImpressionActivity.class);
        assertOpens(home, R.id.durian_back_lin_right, SettingActivity.class);
    }

    @Test
    public void aFemaleMemberSeesHerGiftCountAndWhoLookedAtHer() throws Exception {
        member("15112000002", "secret1", "female", "Lily");
        member("15112000003", "secret1", "male", "Tom");
        call("test/account", "phone=15112000003&gold=100", new String[1]);
        String[] tom = new String[1];
        idOf("15112000003", tom);
        String lily = idOf("15112000002", new String[1]);
        call("memberinfo.html?uid=" + lily, "", tom);
        call("sendgift", "girlid=" + lily + "&giftid=1", tom);

        HomeIndexActivity home = meTab("15112000002", "female", "Lily");
        assertEquals("1", text(home, R.id.seting_tx_vipStatus));
        assertEquals("礼物", text(home, R.id.seting_tx_isVip));
        click(home, R.id.seting_Lin_WhoLookMe_onClick);
        WhoLookMeorTAActivity who = next(home, WhoLookMeorTAActivity.class);
        ListView list = (ListView) who.findViewById(R.id.rankingbytype_lv_list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
    }

    @Test
    public void whoLookedAtMeWantsVipFromAMaleMember() {
        HomeIndexActivity home = meTab("15112000004", "male", "Sam");
        click(home, R.id.seting_Lin_WhoLookMe_onClick);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("本功能需开通VIP会员后才能查看！", shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aFemaleMemberLetsOnlyVipMembersChatWithHer() throws Exception {
        HomeIndexActivity home = meTab("15112000005", "female", "Rose");
        click(home, R.id.seting_Lin_SetChat_onClick);
        clickInPopup(R.id.upload_photo_bt_camera); // 所有人都不可以和我聊天
        waitForToast("设置成功!");
        assertEquals("1", kept("15112000005").getString("needVip"));
    }

    @Test
    public void theChatSettingIsRefusedToAMaleMember() throws Exception {
        HomeIndexActivity home = meTab("15112000006", "male", "Ben");
        click(home, R.id.seting_Lin_SetChat_onClick);
        clickInPopup(R.id.upload_photo_bt_camera);
        waitForToast("设置失败!");
        assertEquals("0", kept("15112000006").getString("needVip"));
    }

    @Test
    public void myNewAvatarIsServedBack() throws Exception {
        HomeIndexActivity home = meTab("15112000007", "male", "Leo");
        click(home, R.id.sett_tx_userPhoto);
        clickInPopup(R.id.upload_photo_bt_photos);
        answer(home, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        answer(home, new Intent().putExtra("data", Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888)));
        String[] cookie = new String[1];
        String id = idOf("15112000007", cookie);
        waitFor(() -> !new JSONObject(call("memberinfo.html?uid=" + id, "", cookie)).getJSONObject("data").getString("face_s").isEmpty());
        String face = new JSONObject(call("memberinfo.html?uid=" + id, "", cookie)).getJSONObject("data").getString("face_s");
        HttpURLConnection served = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + face).openConnection(Proxy.NO_PROXY);
        assertEquals(200, served.getResponseCode());
    }

    /** Plays the gallery or crop app the tab asked for: answers with the result. */
    private static void answer(Activity screen, Intent result) {
        Intent asked = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, result);
    }

    /** Her own page, joined to the main screen as its caller would (nothing in the tree opens it). */
    static HomeIndexActivity womanPage(String phone, String nickname) {
        member(phone, "secret1", "female", nickname);
        HomeIndexActivity home = waitNext(LoginTest.login(phone, "secret1"), HomeIndexActivity.class);
        home.getSupportFragmentManager().beginTransaction().add(R.id.home_fl_content, new WomanSettingFragment()).commit();
        waitFor(() -> nickname.equals(text(home, R.id.sett_tx_NickName)));
        return home;
    }

    /** Holds the dialog's "hold to record" word for the given seconds, the microphone writing the file meanwhile. */
    private static void record(long seconds) throws Exception {
        // Robolectric leaves a dialog's window hidden (the time on it would not run); the phone shows it,
        // as Robolectric does for a screen's window
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        ReflectionHelpers.callInstanceMethod(dialog.getWindow().getDecorView().getViewRootImpl(), "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View word = dialog.findViewById(R.id.voice_tx_click);
        long t = SystemClock.uptimeMillis();
        word.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        File sound = new File(Environment.getExternalStorageDirectory(), "ZalvaRia/MySound.mp3");
        sound.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(sound);
        out.write(new byte[] {1, 2, 3, 4});
        out.close();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        word.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void herVoiceIntroductionIsRecordedUploadedAndDeleted() throws Exception {
        HomeIndexActivity home = womanPage("15112000008", "Mia");
        click(home, R.id.sett_iv_rel_womanVoice);
        record(5);
        waitForToast("上传成功！");
        assertTrue(Integer.parseInt(kept("15112000008").getString("voice_time")) >= 5);

        // once the page has reloaded, the dialog offers to listen again or delete instead of recording
        waitFor(() -> {
            click(home, R.id.sett_iv_rel_womanVoice);
            Dialog dialog = ShadowDialog.getLatestDialog();
            boolean recorded = dialog.findViewById(R.id.lin_play).getVisibility() == View.VISIBLE;
            if (!recorded) {
                dialog.dismiss();
            }
            return recorded;
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.voice_tx_delete).performClick();
        waitForToast("操作成功！");
        assertEquals("0", kept("15112000008").getString("voice_time"));
    }

    @Test
    public void aRecordingOfTwoSecondsOrLessIsNotUploaded() throws Exception {
        HomeIndexActivity home = womanPage("15112000009", "Zoe");
        click(home, R.id.sett_iv_rel_womanVoice);
        record(1);
        assertTrue(!new File(Environment.getExternalStorageDirectory(), "ZalvaRia/MySound.mp3").exists());
        assertEquals("0", kept("15112000009").getString("voice_time"));
    }
}
