package com.zalvaria.cc.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalvaria.cc.AppTest;
import com.zalvaria.cc.Login.LoginTest;
import com.zalvaria.cc.R;
import com.zalvaria.cc.account.WomanAccountActivity;
import com.zalvaria.cc.home.HomeIndexActivity;
import com.zalvaria.cc.utils.LoadingDialog;
import com.zalvaria.cc.wheel.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Events: the list and its filter, creating, joining, editing and deleting an event. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EventsTest extends AppTest {

    // ---------------------------------------------------------------- helpers

    /** Seeds a member and logs in through the app's log-in screen. */
    private static void login(String phone, String sex, String nickname) {
        member(phone, "secret1", sex, nickname);
        waitNext(LoginTest.login(phone, "secret1"), HomeIndexActivity.class);
    }

    /** Another member's phone creating an event on the server; answers that member's session cookie. */
    private static String[] host(String phone, String sex, String nickname) {
        member(phone, "secret1", sex, nickname);
        String[] cookie = new String[1];
        call("login.html", "phone=" + phone + "&password=secret1", cookie);
        return cookie;
    }

    private static void addEvent(String[] cookie, String title, String province, String cityid, String sexNeeds) {
        try {
            String answer = call("addactivity.html", "title=" + URLEncoder.encode(title, "UTF-8")
                    + "&address=" + URLEncoder.encode("人民路1号", "UTF-8") + "&intro=" + URLEncoder.encode("一起吃饭", "UTF-8")
                    + "&province=" + province + "&cityid=" + cityid + "&pay_method=AA&sex_needs=" + sexNeeds
                    + "&type=" + URLEncoder.encode("吃饭", "UTF-8") + "&date=2026-12-24%20%2019:30&pic=/upload/a.jpg&gift_needs=No",
                    cookie);
            assertTrue(answer, answer.contains("\"status\":\"0\""));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** My events (HomeTableActivity) as the host starts it: type "1" opens the joined tab, else the launched tab. */
    private static ActivityController<HomeTableActivity> myEvents(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeTableActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(HomeTableActivity.class, intent).setup();
    }

    /** The events list, reached from the joined tab's box shown while I joined none. */
    private static ActivitysActivity eventsList() {
        HomeTableActivity home = myEvents("1").get();
        final View box = home.findViewById(R.id.add_joindactivity);
        waitFor(() -> box.getVisibility() == View.VISIBLE);
        box.performClick();
        ActivitysActivity list = next(home, ActivitysActivity.class);
        settle();
        return list;
    }

    /** Waits until no loading dialog shows (the server answered). */
    private static void settle() {
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof LoadingDialog && d.isShowing()) {
                    return false;
                }
            }
            return true;
        });
    }

    /** Waits for the app's message dialog with this text. */
    private static void message(final String text) {
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView tv = (TextView) d.findViewById(R.id.dialog_tv_message);
                if (d.isShowing() && tv != null && text.equals(tv.getText().toString())) {
                    return true;
                }
            }
            return false;
        });
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void waitText(final Activity a, final int id, final String text) {
        waitFor(() -> text.equals(text(a, id)));
    }

    /** The titles the list shows, one a line. */
    private static String titles(ListView list) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            s.append(((TextView) row.findViewById(R.id.activity_item_tx_Theme)).getText()).append('\n');
        }
        return s.toString();
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void open(ListView list, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (titles(list).split("\n")[i].equals(title)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no row " + title + " in\n" + titles(list));
    }

    // ---------------------------------------------------------------- browse, filtered by city

    @Test
    public void theListShowsEveryEventAndTheFilterNarrowsItToACity() {
        String[] host = host("15108000001", "male", "Hal");
        addEvent(host, "外滩夜游", "25", "13", "All");
        addEvent(host, "深圳爬山", "3", "4", "All");
        login("15108000002", "female", "Fay");

        ActivitysActivity list = eventsList();
        ListView rows = (ListView) list.findViewById(R.id.activity_lv_list);
        assertTrue(titles(rows), titles(rows).contains("外滩夜游\n") && titles(rows).contains("深圳爬山\n"));

        click(list, R.id.top_right_bton);
        PopupWindow filter = popup();
        filter.getContentView().findViewById(R.id.pop_search_rel_city).performClick();
        View cities = popup().getContentView();
        ((WheelView) cities.findViewById(R.id.id_province)).setCurrentItem(2);
        ((WheelView) cities.findViewById(R.id.id_city)).setCurrentItem(1);
        cities.findViewById(R.id.button_ok).performClick();
        assertEquals("广东深圳", ((TextView) filter.getContentView().findViewById(R.id.pop_search_tx_city)).getText().toString());
        filter.getContentView().findViewById(R.id.pop_search_bt_searchactivity).performClick();
        settle();
        assertTrue(titles(rows), titles(rows).contains("深圳爬山\n") && !titles(rows).contains("外滩夜游"));
    }

    @Test
    public void aCityWithoutEventsEmptiesTheListAndTheNextCityFillsItAgain() {
        addEvent(host("15108000013", "male", "Ian"), "成都火锅", "6", "11", "All");
        login("15108000014", "female", "Joy");
        ActivitysActivity list = eventsList();
        ListView rows = (ListView) list.findViewById(R.id.activity_lv_list);
        searchCity(list, 5, 1);                         // 四川绵阳
        assertEquals("", titles(rows));
        searchCity(list, 5, 0);                         // 四川成都
        assertEquals("成都火锅\n", titles(rows));
        assertEquals(View.GONE, list.findViewById(R.id.search_activity_lin).getVisibility());
    }

    private static void searchCity(ActivitysActivity list, int province, int city) {
        click(list, R.id.top_right_bton);
        View filter = popup().getContentView();
        filter.findViewById(R.id.pop_search_rel_city).performClick();
        View cities = popup().getContentView();
        ((WheelView) cities.findViewById(R.id.id_province)).setCurrentItem(province);
        ((WheelView) cities.findViewById(R.id.id_city)).setCurrentItem(city);
        cities.findViewById(R.id.button_ok).performClick();
        filter.findViewById(R.id.pop_search_bt_searchactivity).performClick();
        settle();
    }

    @Test
    public void aManWithoutVipCannotFilter() {
        login("15108000003", "male", "Max");
        ActivitysActivity list = eventsList();
        click(list, R.id.top_right_bton);
        popup().getContentView().findViewById(R.id.pop_search_rel_city).performClick();
        message("该搜索需要成为VIP会员");
    }

    // ---------------------------------------------------------------- create

    @Test
    public void aCreatedEventShowsInMyLaunchedEventsAndInTheList() {
        login("15108000004", "female", "Cia");
        ActivityController<HomeTableActivity> home = myEvents("2");
        click(home.get(), R.id.top_right_bton);
        CreateActivitysActivity form = next(home.get(), CreateActivitysActivity.class);
        settle();

        type(form, R.id.create_et_title, "周末看电影");
        type(form, R.id.create_et_address, "万达影城");
        type(form, R.id.create_et_msg, "新片首映");
        click(form, R.id.create_rad_movie);
        click(form, R.id.create_rad_all);
        click(form, R.id.create_rad_Me);
        click(form, R.id.create_lin__select_date);
        popup().getContentView().findViewById(R.id.button_ok).performClick();
        click(form, R.id.create_lin__select_city);
        popup().getContentView().findViewById(R.id.button_ok).performClick();
        assertEquals("上海上海", text(form, R.id.create_iv_city));
        click(form, R.id.create_iv_addimg);
        popup().getContentView().findViewById(R.id.dialog_Photos).performClick();
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(form).getNextStartedActivityForResult().intent.getAction());
        form.onActivityResult(2, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)));
        waitFor(() -> ((android.widget.GridView) form.findViewById(R.id.create_iv_addimg_gv_imageList)).getCount() == 1);

        click(form, R.id.create_bt_create);
        message("操作成功！");
        assertTrue(form.isFinishing());

        home.pause().resume();
        final ListView launched = (ListView) home.get().findViewById(R.id.my_launched_activityList);
        waitFor(() -> titles(launched).equals("周末看电影\n"));
        ListView rows = (ListView) eventsList().findViewById(R.id.activity_lv_list);
        assertTrue(titles(rows), titles(rows).contains("周末看电影\n"));
    }

    @Test
    public void anAfternoonTimeIsKeptAsAnAfternoonTime() {
        login("15108000015", "male", "Pim");
        ActivityController<HomeTableActivity> home = myEvents("2");
        click(home.get(), R.id.top_right_bton);
        CreateActivitysActivity form = next(home.get(), CreateActivitysActivity.class);
        settle();
        type(form, R.id.create_et_title, "下午茶");
        type(form, R.id.create_et_address, "茶馆");
        type(form, R.id.create_et_msg, "喝茶");
        click(form, R.id.create_rad_eat);
        click(form, R.id.create_rad_all);
        click(form, R.id.create_rad_Me);
        click(form, R.id.create_lin__select_date);
        View wheels = popup().getContentView();
        ((WheelView) wheels.findViewById(R.id.passw_4)).setCurrentItem(1);
        ((WheelView) wheels.findViewById(R.id.passw_1)).setCurrentItem(3);
        ((WheelView) wheels.findViewById(R.id.passw_2)).setCurrentItem(30);
        wheels.findViewById(R.id.button_ok).performClick();
        click(form, R.id.create_lin__select_city);
        popup().getContentView().findViewById(R.id.button_ok).performClick();
        click(form, R.id.create_iv_addimg);
        popup().getContentView().findViewById(R.id.dialog_Photos).performClick();
        form.onActivityResult(2, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)));
        waitFor(() -> ((android.widget.GridView) form.findViewById(R.id.create_iv_addimg_gv_imageList)).getCount() == 1);
        click(form, R.id.create_bt_create);
        message("操作成功！");

        home.pause().resume();
        final ListView launched = (ListView) home.get().findViewById(R.id.my_launched_activityList);
        waitFor(() -> titles(launched).equals("下午茶\n"));
        TextView date = (TextView) launched.getAdapter().getView(0, null, launched).findViewById(R.id.activity_item_iv_date);
        assertTrue(date.getText().toString(), date.getText().toString().endsWith(" 15:30"));
    }

    @Test
    public void anEmptyFieldGivesTheFormsMessageAndNothingIsSent() {
        login("15108000005", "male", "Ned");
        ActivityController<HomeTableActivity> home = myEvents("2");
        click(home.get(), R.id.top_right_bton);
        CreateActivitysActivity form = next(home.get(), CreateActivitysActivity.class);
        settle();
        type(form, R.id.create_et_title, "只有标题");
        click(form, R.id.create_bt_create);
        message("请填写完整的活动信息");
        assertFalse(form.isFinishing());
        home.pause().resume();
        final View none = home.get().findViewById(R.id.add_lunchedactivity);
        waitFor(() -> none.getVisibility() == View.VISIBLE);
    }

    // ---------------------------------------------------------------- details and joining

    @Test
    public void joiningAnEventShowsMeAmongThoseWhoJoinedAndInMyJoinedEvents() {
        String[] host = host("15108000006", "male", "Jon");
        addEvent(host, "江边骑行", "25", "13", "All");
        login("15108000007", "female", "Joy");

        ActivitysActivity list = eventsList();
        open((ListView) list.findViewById(R.id.activity_lv_list), "江边骑行");
        ActivityInformationActivity details = next(list, ActivityInformationActivity.class);
        waitText(details, R.id.act_more_tx_bt_registration, "报名约Ta");
        assertEquals("江边骑行", text(details, R.id.act_more_tx_title));
        assertEquals("人民路1号", text(details, R.id.act_more_tx_address));
        assertEquals("AA制", text(details, R.id.act_more_tx_type));
        assertEquals("男女不限", text(details, R.id.act_more_tx_tx_only));
        assertTrue(text(details, R.id.act_more_tx_tx_age_sex).startsWith("男 "));
        assertEquals("0人报名", text(details, R.id.act_more_tx_tx_registrationNum));
        click(details, R.id.act_more_lin_chat);
        Intent chat = shadowOf(details).getNextStartedActivity();
        assertEquals("com.zalvaria.cc.chat.ChatActivity", chat.getComponent().getClassName());
        assertEquals("15108000006 Jon", chat.getStringExtra("userId") + " " + chat.getStringExtra("nicakName"));

        click(details, R.id.act_more_tx_bt_registration);
        message("操作成功！");
        waitText(details, R.id.act_more_tx_bt_registration, "取消报名");
        assertEquals("1人报名", text(details, R.id.act_more_tx_tx_registrationNum));

        final ListView joined = (ListView) myEvents("1").get().findViewById(R.id.activity_myJoinList);
        waitFor(() -> titles(joined).equals("江边骑行\n"));
    }

    @Test
    public void onlyTheSexTheEventAsksForMayJoinAndLeavingUndoesIt() {
        String[] host = host("15108000008", "female", "Ivy");
        addEvent(host, "闺蜜下午茶", "25", "13", "Female");
        login("15108000009", "male", "Ian");
        ActivitysActivity list = eventsList();
        open((ListView) list.findViewById(R.id.activity_lv_list), "闺蜜下午茶");
        ActivityInformationActivity details = next(list, ActivityInformationActivity.class);
        waitText(details, R.id.act_more_tx_tx_only, "只限女士");
        click(details, R.id.act_more_tx_bt_registration);
        message("操作失败！");

        login("15108000010", "female", "Ada");
        list = eventsList();
        open((ListView) list.findViewById(R.id.activity_lv_list), "闺蜜下午茶");
        details = next(list, ActivityInformationActivity.class);
        waitText(details, R.id.act_more_tx_bt_registration, "报名约Ta");
        click(details, R.id.act_more_tx_bt_registration);
        waitText(details, R.id.act_more_tx_bt_registration, "取消报名");
        click(details, R.id.act_more_tx_bt_registration);
        waitText(details, R.id.act_more_tx_bt_registration, "报名约Ta");
        assertEquals("0人报名", text(details, R.id.act_more_tx_tx_registrationNum));
    }

    // ---------------------------------------------------------------- edit and delete

    @Test
    public void editingAndDeletingMyEventChangeMyLaunchedEvents() {
        addEvent(host("15108000011", "female", "Eve"), "读书会", "3", "4", "Female");
        login("15108000011", "female", "Eve");
        ActivityController<HomeTableActivity> home = myEvents("2");
        final ListView launched = (ListView) home.get().findViewById(R.id.my_launched_activityList);
        waitFor(() -> titles(launched).equals("读书会\n"));
        open(launched, "读书会");
        ActivityMyLaunchedInformationActivity mine = next(home.get(), ActivityMyLaunchedInformationActivity.class);
        waitText(mine, R.id.mylan_act_more_tx_title, "读书会");

        click(mine, R.id.top_right_bton);
        UpdateActivitysActivity form = next(mine, UpdateActivitysActivity.class);
        waitText(form, R.id.create_et_title, "读书会");
        settle();
        assertEquals("深圳", text(form, R.id.create_iv_city));
        type(form, R.id.create_et_title, "读书分享会");
        click(form, R.id.create_bt_create);
        message("修改成功");
        HomeTableActivity again = myEvents("2").get();
        final ListView relaunched = (ListView) again.findViewById(R.id.my_launched_activityList);
        waitFor(() -> titles(relaunched).equals("读书分享会\n"));

        open(relaunched, "读书分享会");
        mine = next(again, ActivityMyLaunchedInformationActivity.class);
        waitText(mine, R.id.mylan_act_more_tx_tx_only, "只限女士");
        click(mine, R.id.mylan_act_more_lin_chat);
        message("操作成功！");
        assertTrue(mine.isFinishing());
        home.pause().resume();
        final View none = home.get().findViewById(R.id.add_lunchedactivity);
        waitFor(() -> none.getVisibility() == View.VISIBLE && launched.getAdapter().getCount() == 0);
    }

    // ---------------------------------------------------------------- the withdrawal agreement

    @Test
    public void theAgreementOpensFromTheAccountAndClosesWithBack() {
        login("15108000012", "female", "Zoe");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WomanAccountActivity.class)
                .putExtra("test", "5").putExtra("type", "1");
        WomanAccountActivity account = Robolectric.buildActivity(WomanAccountActivity.class, intent).setup().get();
        click(account, R.id.acw_lin_Agreement);
        MemberSpresentActivity agreement = next(account, MemberSpresentActivity.class);
        assertEquals("返回", text(agreement, R.id.top_tv_left));
        click(agreement, R.id.top_Left_bton);
        assertTrue(agreement.isFinishing());
    }
}
