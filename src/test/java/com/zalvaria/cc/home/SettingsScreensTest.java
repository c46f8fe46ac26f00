package com.zalvaria.cc.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.ExpandableListView;

import com.easemob.chat.EMChatManager;
import com.zalvaria.cc.Login.LoginActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.HelpTitle;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.setting.HelpActivity;
import com.zalvaria.cc.setting.ReportActivity;
import com.zalvaria.cc.setting.UpdatePwdActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The settings screens, opened from the "me" tab; phones 15112100... */
public class SettingsScreensTest extends SettingsTestBase {

    static SettingActivity settings(String phone, String sex, String nickname) {
        HomeIndexActivity home = meTab(phone, sex, nickname);
        click(home, R.id.durian_back_lin_right);
        return next(home, SettingActivity.class);
    }

    static String login(String phone, String password) throws Exception {
        return new JSONObject(call("login.html", "phone=" + phone + "&password=" + password, new String[1])).getString("status");
    }

    @Test
    public void notTakingAppointmentsIsKept() throws Exception {
        SettingActivity screen = settings("15112100001", "female", "Ada");
        CheckBox isCheck = (CheckBox) screen.findViewById(R.id.isCheck);
        assertTrue(isCheck.isChecked());
        isCheck.performClick();
        waitForToast("操作成功!");
        assertEquals("1", kept("15112100001").getString("about_status"));
        assertEquals("1", MyApplication.loginReturn.getAbout_status());
    }

    @Test
    public void clearingTheCacheEmptiesIt() throws Exception {
        SettingActivity screen = settings("15112100002", "male", "Bob");
        File cached = new File(screen.getCacheDir(), "page.tmp");
        assertTrue(cached.createNewFile());
        click(screen, R.id.sett_rel_clear);
        assertFalse(cached.exists());
        waitForToast("清理成功！");
    }

    @Test
    public void loggingOutClearsTheSavedLoginAndReturnsToTheStart() throws Exception {
        SettingActivity screen = settings("15112100003", "male", "Cal");
        click(screen, R.id.sett_rel_logOut);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("操作成功！");
        waitNext(screen, LoginActivity.class);
        SharedPreferences saved = screen.getSharedPreferences("mysf", Context.MODE_PRIVATE);
        assertEquals(0, saved.getInt("islogin", -1));
        assertEquals("", saved.getString("loginname", null));
        assertNull(EMChatManager.getInstance().getCurrentUser());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void feedbackIsKeptByTheServer() throws Exception {
        SettingActivity settings = settings("15112100004", "female", "Dee");
        click(settings, R.id.sett_rel_FaceBack);
        FeedbackActivity screen = next(settings, FeedbackActivity.class);
        click(screen, R.id.durian_back_lin_save);
        waitForToast("内容不能为空！");
        type(screen, R.id.feedback_in_et_edit, "聊天页面很好用");
        click(screen, R.id.durian_back_lin_save);
        waitForToast("操作成功！");
        assertEquals("当前Android：版本号：1.0    聊天页面很好用",
                kept("15112100004").getJSONArray("feedback").getString(0));
    }

    @Test
    public void theHelpCentreAnswersEachSexItsOwnQuestions() {
        SettingActivity settings = settings("15112100005", "male", "Eli");
        click(settings, R.id.sett_rel_helpCenter);
        HelpActivity help = next(settings, HelpActivity.class);
        ExpandableListView list = (ExpandableListView) help.findViewById(R.id.help_list);
        assertEquals(6, list.getExpandableListAdapter().getGroupCount());
        assertEquals("什么是VIP会员？", ((HelpTitle) list.getExpandableListAdapter().getGroup(0)).getTitle());
        assertEquals("金币是在应用内购买礼物的货币，可付费购买金币。",
                ((HelpTitle) list.getExpandableListAdapter().getGroup(5)).getLs().get(0).getMsg());

        meTab("15112100012", "female", "Liz");
        HelpActivity her = Robolectric.setupActivity(HelpActivity.class);
        ExpandableListView herList = (ExpandableListView) her.findViewById(R.id.help_list);
        assertEquals(5, herList.getExpandableListAdapter().getGroupCount());
        assertEquals("等级怎么划分？", ((HelpTitle) herList.getExpandableListAdapter().getGroup(0)).getTitle());
    }

    @Test
    public void aNewPasswordNeedsTheOldOneAndThenItAloneLogsIn() throws Exception {
        SettingActivity settings = settings("15112100006", "female", "Fay");
        click(settings, R.id.sett_rel_updatePwd1);
        UpdatePwdActivity screen = next(settings, UpdatePwdActivity.class);
        click(screen, R.id.update_pwd_bt_ok);
        waitForToast("原密码和新密码不能为空！");
        type(screen, R.id.update_pwd_etold_pwd, "wrong1");
        type(screen, R.id.update_pwd_etNew_pwd, "secret2");
        type(screen, R.id.update_pwd_etNew_pwd_too, "secret3");
        click(screen, R.id.update_pwd_bt_ok);
        waitForToast("两次密码不一致！");
        type(screen, R.id.update_pwd_etNew_pwd_too, "secret2");
        click(screen, R.id.update_pwd_bt_ok);
        waitForToast("旧密码错误！");
        type(screen, R.id.update_pwd_etold_pwd, "secret1");
        click(screen, R.id.update_pwd_bt_ok);
        waitForToast("修改成功！");
        assertEquals("10", login("15112100006", "secret1"));
        assertEquals("1", login("15112100006", "secret2"));
    }

    @Test
    public void theSamePasswordAgainIsRefused() {
        settings("15112100007", "male", "Gus");
        UpdatePwdActivity screen = Robolectric.setupActivity(UpdatePwdActivity.class);
        type(screen, R.id.update_pwd_etold_pwd, "secret1");
        type(screen, R.id.update_pwd_etNew_pwd, "secret1");
        type(screen, R.id.update_pwd_etNew_pwd_too, "secret1");
        click(screen, R.id.update_pwd_bt_ok);
        waitForToast("旧密码等于新密码！");
    }

    @Test
    public void aReportOfAMemberIsKeptWithItsReason() throws Exception {
        member("15112100008", "secret1", "female", "Hana");
        String hana = idOf("15112100008", new String[1]);
        meTab("15112100009", "male", "Ian");
        ReportActivity screen = Robolectric.buildActivity(ReportActivity.class,
                new Intent().putExtra("id", hana)).setup().get();
        click(screen, R.id.top_right_bton);
        waitForToast("举报内容不能为空！");
        type(screen, R.id.feedback_in_et_edit, "发广告");
        click(screen, R.id.top_right_bton);
        waitForToast("操作成功！");
        JSONObject report = kept("15112100009").getJSONArray("reports").getJSONObject(0);
        assertEquals(hana, report.getString("memid"));
        assertEquals("发广告", report.getString("intro"));
    }

    @Test
    public void theServiceLogsInAgainAndSendsTheLocation() throws Exception {
        System.setProperty("baidu.latitude", "31.23");
        System.setProperty("baidu.longitude", "121.47");
        meTab("15112100010", "male", "Jon");
        Robolectric.buildService(ZalvaRiaService.class).create().startCommand(0, 1);
        waitFor(() -> kept("15112100010").has("lat_baidu"));
        assertEquals(31.23, kept("15112100010").getDouble("lat_baidu"), 1e-9);
        assertEquals(121.47, kept("15112100010").getDouble("lng_baidu"), 1e-9);
    }

    @Test
    public void theVersionScreenSaysThisVersionIsTheLatest() {
        SettingActivity settings = settings("15112100011", "male", "Kim");
        click(settings, R.id.sett_rel_UpdateNewVersion);
        UpadteNewVersionActivity screen = next(settings, UpadteNewVersionActivity.class);
        assertEquals("当前版本：1.0", text(screen, R.id.update_tx_current));
        waitFor(() -> "已是最新版本".equals(text(screen, R.id.update_tx_latest)));
    }
}
