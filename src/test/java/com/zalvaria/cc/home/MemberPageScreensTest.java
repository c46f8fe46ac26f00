package com.zalvaria.cc.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.weixin.paydemo.RedPackageActivity;
import com.zalvaria.cc.home.Personal_home.AddImpressionActivity;
import com.zalvaria.cc.home.Personal_home.PersonalhomePageActivity;
import com.zalvaria.cc.PersonalDetails.AllGiftsListActivity;
import com.zalvaria.cc.PersonalDetails.HomePreviewTableActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.account.MyAccountActivity;
import com.zalvaria.cc.chat.ChatActivity;
import com.zalvaria.cc.setting.PreviewPagFemaleActivity;
import com.zalvaria.cc.setting.ReportActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The member pages themselves (phones 15104001...). */
public class MemberPageScreensTest extends MemberPageTestBase {

    @Test
    public void aMemberPageShowsHerProfileGiftsAndAdmirers() {
        String woman = seed("15104001001", "female", "Lucy");
        seed("15104001002", "male", "Bob");
        account("15104001002", "&gold=100");
        assertTrue(call("sendgift.html?girlid=" + woman + "&giftid=3", "", session("15104001002")).contains("\"0\""));
        seed("15104001003", "male", "Tim");
        loginAs("15104001003");
        HomePreviewTableActivity page = page(woman);
        assertEquals("Lucy", text(page, R.id.sett_tx_NickName));
        assertEquals("上海", text(page, R.id.sett_tx_cityName));
        assertEquals("已收到1件礼物", text(page, R.id.female_user_giftsNums));
        assertEquals("她有1位爱慕者", text(page, R.id.female_user_loves));
        assertTrue(call("SeeMemberList.html?member_id=" + woman + "&page=1", "", session("15104001001"))
                .contains("\"nickname\":\"Tim\""));
    }

    @Test
    public void aMemberWithoutPhotosShowsHerPage() throws JSONException {
        member("15104001101", "secret1", "female", "Mia");
        String woman = new JSONObject(account("15104001101", "")).getString("id");
        seed("15104001102", "male", "Dan");
        loginAs("15104001102");
        assertEquals("Mia", text(page(woman), R.id.sett_tx_NickName));
    }

    @Test
    public void herPageOnEveryTabSurvivesTurningThePhone() {
        String woman = seed("15104001111", "female", "Ada");
        seed("15104001112", "male", "Ben");
        loginAs("15104001112");
        HomePreviewTableActivity page = page(woman);
        for (int tab : new int[] {R.id.rel_table_Timesale, R.id.rel_table_demand, R.id.rel_table_self, R.id.rel_table_impresss}) {
            click(page, tab);
        }
        page.recreate();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void herDataTabShowsTheCupSheGave() {
        String woman = seed("15104001121", "female", "Zoe");
        assertTrue(call("infosetting.html", "nickname=Zoe&birthday=1995-05-05&height=165&weight=50&bra=75C&province=25&city=13",
                session("15104001121")).contains("\"status\":\"0\""));
        seed("15104001122", "male", "Cal");
        loginAs("15104001122");
        PersonalhomePageActivity page = open(PersonalhomePageActivity.class, "id", woman);
        waitFor(() -> "Zoe".equals(text(page, R.id.toptitle_name1)));
        click(page, R.id.bottom_home_layout_ly);
        waitFor(() -> page.findViewById(R.id.female_bust) != null && "75C".equals(text(page, R.id.female_bust)));
    }

    @Test
    public void aMemberIsAddedToAndTakenFromTheFavourites() {
        String woman = seed("15104001011", "female", "Rose");
        seed("15104001012", "male", "Ned");
        loginAs("15104001012");
        HomePreviewTableActivity page = page(woman);
        click(page, R.id.durian_back_lin_collection);
        waitForToast("操作成功！");
        assertTrue(info(woman, "15104001012").contains("\"collection_status\":\"1\""));
        waitFor(() -> { click(page, R.id.durian_back_lin_collection); return info(woman, "15104001012")
                .contains("\"collection_status\":\"0\""); });
    }

    @Test
    public void aWomanIsBlacklistedAndTakenOffTheBlacklist() {
        String woman = seed("15104001021", "female", "Nina");
        seed("15104001022", "male", "Al");
        loginAs("15104001022");
        PersonalhomePageActivity page = open(PersonalhomePageActivity.class, "id", woman);
        waitFor(() -> "Nina".equals(text(page, R.id.toptitle_name1)));
        assertEquals("加黑", menu(page).getText().toString());
        menu(page).performClick();
        waitForToast("操作成功！");
        waitFor(() -> info(woman, "15104001022").contains("\"isBlack\":\"Y\""));
        assertEquals("取消加黑", menu(page).getText().toString());
    }

    @Test
    public void aVipSeesHerWeChatId() {
        String woman = seed("15104001031", "female", "Vera");
        seed("15104001032", "male", "Guy");
        account("15104001032", "&isvip=1");
        loginAs("15104001032");
        HomePreviewTableActivity page = page(woman);
        click(page, R.id.perho_rel_wx);
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.addWx_number) != null);
        assertEquals("微信号：wx15104001031", text(ShadowDialog.getLatestDialog(), R.id.addWx_number));
    }

    @Test
    public void aWeChatIdNeedsVip() {
        String woman = seed("15104001033", "female", "Una");
        seed("15104001034", "male", "Lee");
        loginAs("15104001034");
        HomePreviewTableActivity page = page(woman);
        click(page, R.id.perho_rel_wx);
        confirm("本功能需开通VIP会员后才能查看！");
        waitNext(page, VIP_PrivilegesActivity.class);
    }

    @Test
    public void herVipOnlyChatIsRefusedToAMemberWhoIsNotVipAndOpenToAVip() {
        String woman = seed("15104001091", "female", "Zoe");
        call("GirlChatVip.html?type=1", "", session("15104001091"));
        seed("15104001092", "male", "Max");
        loginAs("15104001092");
        HomePreviewTableActivity page = page(woman);
        click(page, R.id.chat_gifts_Chat);
        ChatActivity chat = next(page, ChatActivity.class);
        type(chat, R.id.chat_et_message, "你好");
        click(chat, R.id.chat_bt_send);
        assertEquals("该聊天需要成为VIP会员", text(ShadowDialog.getLatestDialog(), R.id.dialog_tv_message));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bt_ok).performClick();
        next(chat, VIP_PrivilegesActivity.class);
        assertEquals(0, ((ListView) chat.findViewById(R.id.chat_lv_messages)).getCount());

        account("15104001092", "&isvip=1");
        loginAs("15104001092");
        HomePreviewTableActivity again = page(woman);
        click(again, R.id.chat_gifts_Chat);
        ChatActivity vip = next(again, ChatActivity.class);
        type(vip, R.id.chat_et_message, "你好");
        click(vip, R.id.chat_bt_send);
        waitFor(() -> ((ListView) vip.findViewById(R.id.chat_lv_messages)).getCount() == 1);
    }

    @Test
    public void aGiftSentFromHerPageOpensTheChat() {
        String woman = seed("15104001041", "female", "Iris");
        seed("15104001042", "male", "Hal");
        account("15104001042", "&gold=100");
        loginAs("15104001042");
        HomePreviewTableActivity page = page(woman);
        sendFirstGift(page);
        waitForToast("发送成功！");
        waitNext(page, ChatActivity.class);
        assertTrue(info(woman, "15104001042").contains("\"giftname\":\"玫瑰\""));
        assertTrue(account("15104001042", "").contains("\"gold\":\"90\""));
    }

    @Test
    public void aGiftWithTooFewCoinsLeadsToTheAccount() {
        String woman = seed("15104001043", "female", "Fay");
        seed("15104001044", "male", "Roy");
        loginAs("15104001044");
        HomePreviewTableActivity page = page(woman);
        sendFirstGift(page);
        confirm("金币余额不足，去充值？");
        waitNext(page, MyAccountActivity.class);
    }

    @Test
    public void herPageOpensChatRedPacketAndReport() {
        String woman = seed("15104001051", "female", "Opal");
        seed("15104001052", "male", "Vic");
        loginAs("15104001052");
        PersonalhomePageActivity page = open(PersonalhomePageActivity.class, "id", woman);
        waitFor(() -> "Opal".equals(text(page, R.id.toptitle_name1)));
        click(page, R.id.lin_openChat);
        next(page, ChatActivity.class);
        click(page, R.id.perho_rel_Redenvelope);
        assertEquals(RedPackageActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        menu(page);
        ShadowDialog.getLatestDialog().findViewById(R.id.Gallery).performClick();
        Intent report = shadowOf(page).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(woman, report.getStringExtra("id"));
    }

    @Test
    public void aGiftOnHerPageOpensHerGifts() {
        String woman = seed("15104001081", "female", "Dora");
        seed("15104001082", "male", "Ike");
        account("15104001082", "&gold=100");
        call("sendgift.html?girlid=" + woman + "&giftid=3", "", session("15104001082"));
        loginAs("15104001082");
        PersonalhomePageActivity page = open(PersonalhomePageActivity.class, "id", woman);
        GridView gifts = (GridView) page.findViewById(R.id.perho_griv_giftlist);
        waitFor(() -> gifts.getChildCount() > 0);
        gifts.getChildAt(0).findViewById(R.id.girl_gift_iv_giftImg).performClick();
        assertEquals(woman, next(page, AllGiftsListActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void theImpressionsTabLeadsToMarkingImpressions() {
        String woman = seed("15104001061", "female", "Gwen");
        seed("15104001062", "male", "Abe");
        loginAs("15104001062");
        HomePreviewTableActivity page = page(woman);
        click(page, R.id.rel_table_impresss);
        waitFor(() -> page.findViewById(R.id.my_impression_addImpression) != null);
        click(page, R.id.my_impression_addImpression);
        Intent add = shadowOf(page).getNextStartedActivity();
        assertEquals(AddImpressionActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("2", add.getStringExtra("type"));
        assertEquals(woman, add.getStringExtra("userId"));
    }

    @Test
    public void herPageWithoutPhotosOpens() {
        member("15104005001", "secret1", "female", "Ada");
        seed("15104005002", "male", "Eddy");
        loginAs("15104005002");
        PersonalhomePageActivity page = open(PersonalhomePageActivity.class, "id", HomeTestBase.id("15104005001"));
        waitFor(() -> "Ada".equals(text(page, R.id.toptitle_name1)));
    }

    @Test
    public void herPageSurvivesARotation() {
        String woman = seed("15104005003", "female", "Bea");
        seed("15104005004", "male", "Carl");
        loginAs("15104005004");
        ActivityController<PersonalhomePageActivity> page = Robolectric.buildActivity(PersonalhomePageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalhomePageActivity.class).putExtra("id", woman)).setup();
        waitFor(() -> "Bea".equals(text(page.get(), R.id.toptitle_name1)));
        click(page.get(), R.id.bottom_style_demand);
        page.recreate();
        waitFor(() -> "Bea".equals(text(page.get(), R.id.toptitle_name1)));
        assertEquals(View.GONE, ((ViewGroup) page.get().findViewById(R.id.fragmentwww)).getChildAt(1).getVisibility());
    }

    @Test
    public void myOwnPageIsPreviewedAsOthersSeeIt() {
        String me = seed("15104001071", "female", "Cleo");
        loginAs("15104001071");
        PreviewPagFemaleActivity preview = open(PreviewPagFemaleActivity.class, "id", me, "Name", "Cleo");
        waitFor(() -> text(preview, R.id.man_perho_tx_level).startsWith("LV1"));
        assertEquals(View.VISIBLE, preview.findViewById(R.id.man_perho_lin_chongzhi).getVisibility());
        assertEquals(View.GONE, preview.findViewById(R.id.man_perho_lin_pay).getVisibility());
        assertEquals("Cleo", text(preview, R.id.toptitle_name1));
    }

    // ---------------------------------------------------------------- helpers

    /** The member's page as the viewer's phone gets it. */
    private static String info(String id, String viewer) {
        return call("memberinfo.html?uid=" + id, "", session(viewer));
    }

    /** A member's page as a list of members opens it, once the server answered. */
    private static HomePreviewTableActivity page(String id) {
        HomePreviewTableActivity page = open(HomePreviewTableActivity.class, "id", id, "type", "skill");
        waitFor(() -> page.findViewById(R.id.female_user_giftsNums) != null && text(page, R.id.sett_tx_NickName).length() > 0);
        return page;
    }

    /** Opens the "more" menu of a woman's page; returns its blacklist button. */
    private static Button menu(Activity page) {
        click(page, R.id.top_right_bton);
        Dialog menu = ShadowDialog.getLatestDialog();
        return (Button) menu.findViewById(R.id.Photograph);
    }

    /** Opens the gift pop-up of her page, picks the first gift and sends it. */
    private static void sendFirstGift(HomePreviewTableActivity page) {
        waitFor(() -> {
            click(page, R.id.chat_gifts_gift);
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        PopupWindow gifts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup pager = (ViewGroup) gifts.getContentView().findViewById(R.id.viewpagerLayout);
        waitFor(() -> pager.getChildCount() > 0 && ((GridView) pager.getChildAt(0)).getChildCount() > 0);
        ((GridView) pager.getChildAt(0)).getChildAt(0).findViewById(R.id.image).performClick();
        gifts.getContentView().findViewById(R.id.gift_btns).performClick();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
