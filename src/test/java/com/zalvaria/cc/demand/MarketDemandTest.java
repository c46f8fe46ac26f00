package com.zalvaria.cc.demand;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalvaria.cc.AppTest;
import com.zalvaria.cc.Login.LoginTest;
import com.zalvaria.cc.R;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.home.DetailedInformationActivity;
import com.zalvaria.cc.home.HomeIndexActivity;
import com.zalvaria.cc.home.NewBaiduMapListActivity;
import com.zalvaria.cc.newWheel.views.WheelView;
import com.zalvaria.cc.pickerView.TimePickerView;
import com.zalvaria.cc.utils.LoadingDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The market tab and demands: releasing, listing, editing and answering them. */
public class MarketDemandTest extends AppTest {

    private static HomeIndexActivity login(String phone) {
        final HomeIndexActivity home = waitNext(LoginTest.login(phone, "secret1"), HomeIndexActivity.class);
        waitFor(() -> home.getSharedPreferences("Json", 0).contains("cityList_Json"));
        return home;
    }

    /** Tomorrow at 10:00 as the demand forms write times. */
    private static String tomorrow() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        return String.format("%tY-%<tm-%<td  10:00", c);
    }

    private static String addDemand(String[] cookie, String title) {
        assertTrue(call("addDemand", "title=" + title + "&intro=Walk+with+me+in+the+park&place=Park&reward=30"
                + "&aboutTime=2&time=" + tomorrow(), cookie).contains("\"status\":\"0\""));
        Matcher m = Pattern.compile("\"id\":\"(\\d+)\",\"member_id\":\"\\d+\",\"title\":\"" + title + "\"")
                .matcher(call("mepublisheddemandlist?pageCode=1", "", cookie));
        assertTrue(m.find());
        return m.group(1);
    }

    private static String rows(AdapterView<?> list, int id) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row != null && row.findViewById(id) != null) {
                b.append(((TextView) row.findViewById(id)).getText()).append('\n');
            }
        }
        return b.toString();
    }

    private static void waitRows(final AdapterView<?> list, final int id, final String text) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(list, id).contains(text);
            }
        });
    }

    /** Waits until no loading dialog shows: the lists' requests under way were answered. */
    private static void settle() {
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDialog && d.isShowing()));
    }

    private static void tap(final AdapterView<?> list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(position);
        list.performItemClick(row != null ? row : list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void theMarketTabListsDemandsAndSkillsBySexAndRanksMembers() {
        for (int i = 0; i < 5; i++) {
            member("1510610001" + i, "secret1", "female", "W" + i);
            member("1510610002" + i, "secret1", "male", "M" + i);
        }
        addDemand(session("15106100010"), "Picnic");
        call("ReleaseSkill", "skill_cate_id=3&title=Chess&price=20&about_time=1&intro=Chess+games+online+with+me",
                session("15106100020"));
        HomeIndexActivity home = login("15106100021");
        ((RadioButton) home.findViewById(R.id.home_rb_market)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        home.findViewById(R.id.tv_guid1).performClick(); // 需求
        final ListView demands = (ListView) home.findViewById(R.id.demandHall_list);
        waitRows(demands, R.id.demand_hall_title, "Picnic");
        home.findViewById(R.id.demand_main_lin_boy).performClick();
        waitFor(() -> !rows(demands, R.id.demand_hall_title).contains("Picnic"));

        home.findViewById(R.id.tv_guid2).performClick(); // 技能, still men only
        ListView skills = (ListView) home.findViewById(R.id.skill_hall_list);
        waitRows(skills, R.id.skills_hall_title, "Chess");

        home.findViewById(R.id.tv_guid3).performClick(); // 排行
        final ListView ranks = (ListView) home.findViewById(R.id.ranking_lv_list);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ranks.getAdapter() != null && ranks.getAdapter().getCount() >= 7;
            }
        });
        assertTrue(rows(ranks, R.id.ranking_tx_rankName).contains("魅力榜"));
    }

    @Test
    public void theRankingBoardsShowTheFacesOfAFreshServersFewMembers() {
        StubServer shared = server;
        server = StubServer.start(0); // a fresh server: one member on each board
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        try {
            member("15106100091", "secret1", "female", "Una");
            member("15106100092", "secret1", "male", "Vic");
            HomeIndexActivity home = waitNext(LoginTest.login("15106100092", "secret1"), HomeIndexActivity.class);
            ((RadioButton) home.findViewById(R.id.home_rb_market)).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            home.findViewById(R.id.tv_guid3).performClick(); // 排行
            final ListView ranks = (ListView) home.findViewById(R.id.ranking_lv_list);
            waitFor(() -> ranks.getAdapter() != null && ranks.getAdapter().getCount() >= 7);
            assertTrue(rows(ranks, R.id.ranking_tx_rankName).contains("实力榜"));
        } finally {
            server.stop();
            server = shared;
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
    }

    @Test
    public void theHallByTimeListsTheDemandsOfTheMarketsProvince() {
        String[][] members = {{"15106100061", "Ned", "0", "Opera"}, {"15106100062", "Abe", "1", "Bingo"}};
        for (String[] m : members) { // 上海 as the wheel lists it first, and 北京
            member(m[0], "secret1", "male", m[1]);
            login(m[0]);
            final DetailedInformationActivity details = open(DetailedInformationActivity.class);
            waitFor(() -> ((TextView) details.findViewById(R.id.deta_tx_Id)).getText().length() > 0);
            click(details, R.id.deta_rel_Address);
            waitFor(() -> MyApplication.cityList != null);
            WheelView provinces = (WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.wv_address_province);
            assertEquals(6, provinces.getViewAdapter().getItemsCount()); // 上海 once
            provinces.setCurrentItem(Integer.parseInt(m[2]));
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_changeaddress_sure).performClick();
            click(details, R.id.durian_back_lin_save);
            waitForToast("操作成功！");
            addDemand(session(m[0]), m[3]);
        }
        HomeIndexActivity home = login("15106100062");
        ((RadioButton) home.findViewById(R.id.home_rb_market)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.tv_guid1).performClick(); // 需求
        settle();
        home.findViewById(R.id.demand_main_lin_boy).performClick();
        final ListView demands = (ListView) home.findViewById(R.id.demandHall_list);
        settle();
        home.findViewById(R.id.demand_main_lin_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.demand_main_lin_time).performClick(); // 按时间, in the market's province (25)
        waitFor(() -> rows(demands, R.id.demand_hall_title).startsWith("Opera\n")); // newest first
        assertFalse(rows(demands, R.id.demand_hall_title).contains("Bingo"));
    }

    @Test
    public void aReleasedDemandIsInMyDemandsAndCanBeEdited() {
        member("15106100031", "secret1", "female", "Ada");
        login("15106100031");
        MyReleaseDemandListActivity mine = Robolectric.setupActivity(MyReleaseDemandListActivity.class);
        click(mine, R.id.remmydemand_btok);
        ReleaseDemandActivity release = next(mine, ReleaseDemandActivity.class);
        type(release, R.id.release_et_demandName, "Museum day");
        type(release, R.id.release_et_demandInfo, "Show me the old city museum");
        click(release, R.id.release_demand_rb3);
        type(release, R.id.release_et_price, "40");
        click(release, R.id.release_bt_ok);
        waitForToast("约见时间不能为空！");
        click(release, R.id.release_rel_demand_date); // builds the picker
        click(release, R.id.release_demand_date);      // shows it
        TimePickerView picker = (TimePickerView) ShadowDialog.getLatestDialog();
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DAY_OF_MONTH, 1);
        ((com.zalvaria.cc.newWheel.views.WheelView) picker.findViewById(R.id.pickerview_month)).setCurrentItem(later.get(Calendar.MONTH));
        ((com.zalvaria.cc.newWheel.views.WheelView) picker.findViewById(R.id.pickerview_day)).setCurrentItem(later.get(Calendar.DAY_OF_MONTH) - 1);
        picker.findViewById(R.id.pickerview_btn_submit).performClick();
        type(release, R.id.release_demand_address, "Old city museum");
        click(release, R.id.release_bt_ok);
        MyReleaseDemandListActivity listed = waitNext(release, MyReleaseDemandListActivity.class);

        ListView list = (ListView) listed.findViewById(R.id.my_demand_List);
        waitRows(list, R.id.demand_list_item_Title, "Museum day");
        tap(list, 0);
        final NewDemandInformationActivity details = next(listed, NewDemandInformationActivity.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return details.findViewById(R.id.n_demand_info_rel_upadte).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("Old city museum\t", ((TextView) details.findViewById(R.id.n_demand_info_city)).getText().toString());
        click(details, R.id.n_demand_info_rel_upadte);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bt_ok).performClick();
        final EditDemandActivity edit = next(details, EditDemandActivity.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) edit.findViewById(R.id.release_et_price)).getText().toString().equals("40");
            }
        });
        type(edit, R.id.release_et_price, "55");
        click(edit, R.id.release_bt_ok);
        waitForToast("修改需求成功！");
        assertTrue(call("mepublisheddemandlist?pageCode=1", "", session("15106100031")).contains("\"reward\":\"55\""));
    }

    @Test
    public void aPlacePickedOnTheMapListIsTheDemandsAddress() {
        System.setProperty("baidu.latitude", "22.5400");
        System.setProperty("baidu.longitude", "114.0600");
        member("15106100051", "secret1", "female", "Lotus Cafe");
        call("setmembercoordinate", "lat_baidu=22.5401&lng_baidu=114.0601", session("15106100051"));
        login("15106100051");
        MyReleaseDemandListActivity mine = Robolectric.setupActivity(MyReleaseDemandListActivity.class);
        click(mine, R.id.remmydemand_btok);
        ActivityController<ReleaseDemandActivity> release = Robolectric.buildActivity(ReleaseDemandActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup();
        click(release.get(), R.id.release_demand_address);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.upload_photo_bt_camera).performClick(); // 具体地点
        NewBaiduMapListActivity map = next(release.get(), NewBaiduMapListActivity.class);
        final ListView places = (ListView) map.findViewById(R.id.baidu_map_list);
        waitFor(() -> places.getAdapter().getCount() > 0);
        assertEquals("Lotus Cafe", places.getAdapter().getItem(0));
        tap(places, 0);
        assertTrue(map.isFinishing());
        release.pause().resume();
        assertEquals("Lotus Cafe", ((TextView) release.get().findViewById(R.id.release_demand_address)).getText().toString());
        release.pause().stop().destroy();
    }

    @Test
    public void aMemberAnswersADemandOnceAndBothSidesSeeIt() {
        member("15106100041", "secret1", "female", "Bea");
        call("basesetting.html", "nickname=Bea&birthday=1995-05-05&height=165&weight=50&province=2&city=2&weixin=wxBea&salary=",
                session("15106100041")); // in 北京
        member("15106100042", "secret1", "male", "Cid");
        String id = addDemand(session("15106100041"), "Tennis");
        login("15106100042");
        final NewDemandInformationActivity details = open(NewDemandInformationActivity.class, "id", id,
                "title", "Tennis", "chatStatus", "1");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return details.findViewById(R.id.n_demand_info_rel_yuue).getVisibility() == View.VISIBLE;
            }
        });
        click(details, R.id.n_demand_info_rel_Ok);
        AppointmentDemandActivity answer = next(details, AppointmentDemandActivity.class);
        type(answer, R.id.demand_et_selt, "I play every weekend");
        click(answer, R.id.demand_bt_ok);
        AppointmentDemandActivity again = open(AppointmentDemandActivity.class, "id", id, "title", "Tennis",
                "member_id", "1", "price", "30", "about_time", "2");
        Intent orders = waitNextIntent(answer);
        assertEquals(DemandOrdersListTabeActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(1, orders.getIntExtra("type2", 0));
        type(again, R.id.demand_et_selt, "I play every weekend");
        click(again, R.id.demand_bt_ok);
        waitForToast("你已经应邀过了！");

        MyDemandTable answered = Robolectric.setupActivity(MyDemandTable.class);
        click(answered, R.id.bottom_style_layout_ly);
        answered.getSupportFragmentManager().executePendingTransactions();
        waitRows((ListView) answered.findViewById(R.id.my_Invitation_List), R.id.my_inviation_item_title, "Tennis");

        login("15106100041");
        final DemandHallInformationActivity mine = open(DemandHallInformationActivity.class, "id", id, "nickName", "Bea");
        waitRows((ListView) mine.findViewById(R.id.hallInfo_tx_num_invited_List), R.id.invitation_list_tx_intro, "I play every weekend");
        assertEquals("1人已邀约", ((TextView) mine.findViewById(R.id.hallInfo_tx_num_invited)).getText().toString());
        assertEquals("北京", ((TextView) mine.findViewById(R.id.hallInfo_tx_address)).getText().toString());
    }

    @Test
    public void anAnswerGivenOnTheDemandsOwnPageIsListedThereOnceItReloads() {
        member("15106100071", "secret1", "female", "Dee");
        member("15106100072", "secret1", "male", "Eli");
        String id = addDemand(session("15106100071"), "Chess");
        login("15106100072");
        final DemandHallInformationActivity page = open(DemandHallInformationActivity.class, "id", id, "nickName", "Dee");
        final TextView count = (TextView) page.findViewById(R.id.hallInfo_tx_num_invited);
        final ListView answers = (ListView) page.findViewById(R.id.hallInfo_tx_num_invited_List);
        waitFor(() -> "0人已邀约".equals(count.getText().toString()));
        assertEquals(View.GONE, answers.getVisibility());
        click(page, R.id.hallInfo_lin_Invited);
        Dialog ask = ShadowDialog.getLatestDialog();
        ((TextView) ask.findViewById(R.id.dialog_invitation_et_intro)).setText("I play on Sundays");
        ask.findViewById(R.id.dialog_invitation_bt_ok).performClick();
        waitForToast("操作成功！");
        waitFor(() -> "1人已邀约".equals(count.getText().toString()));
        assertEquals(View.VISIBLE, answers.getVisibility());
        waitRows(answers, R.id.invitation_list_tx_intro, "I play on Sundays");
    }

    private static Intent waitNextIntent(final Activity from) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(from).getNextStartedActivity();
    }
}
