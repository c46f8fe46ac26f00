package com.zalvaria.cc.Emotional;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvaria.cc.AppTest;
import com.zalvaria.cc.Login.LoginTest;
import com.zalvaria.cc.R;
import com.zalvaria.cc.chat.ChatActivity;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.home.HomeIndexActivity;
import com.zalvaria.cc.newWheel.views.WheelView;
import com.zalvaria.cc.view.HorizontalListView;
import com.zalvaria.cc.view.LoadMoreGridView;
import com.zalvaria.cc.view.MyGridView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InstituteTest extends AppTest {

    /** Seeds a member and logs in through the landing and log-in screens; biunique "1" makes a one-to-one user first. */
    static void login(String phone, String sex, String biunique) {
        member(phone, "secret1", sex, "会员" + phone.substring(7));
        call("test/institute", "phone=" + phone + "&biunique=" + biunique, new String[1]);
        waitNext(LoginTest.login(phone, "secret1"), HomeIndexActivity.class);
    }

    static void waitText(final Activity a, final int id, final String text) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(text(a, id));
            }
        });
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void waitCount(final AdapterView<?> list, final int count) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == count;
            }
        });
    }

    static String rowText(AdapterView<?> list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    static void clickItem(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }

    /** Turns the option wheels of the dialog just shown to the given rows and confirms. */
    static void pick(int... rows) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        int[] wheels = {R.id.wv_options1, R.id.wv_options2};
        for (int i = 0; i < rows.length; i++) {
            ((WheelView) dialog.findViewById(wheels[i])).setCurrentItem(rows[i]);
        }
        dialog.findViewById(R.id.btn_myinfo_sure).performClick();
    }

    @Test
    public void theInstituteShowsCoursesByKindExpertsAndTheirDetails() {
        login("15110000001", "male", "0");
        EmotionalInstituteActivity home = open(EmotionalInstituteActivity.class);
        ListView figure = (ListView) home.findViewById(R.id.ei_type_list);
        waitCount(figure, 2);
        assertEquals("约TA情感学院", text(home, R.id.ei_tx_title));
        assertEquals("形象提升：", rowText(figure, 0, R.id.ei_item_tx_title));
        assertEquals("￥399/6课时", rowText(figure, 0, R.id.ei_item_tx_price));
        ListView single = (ListView) home.findViewById(R.id.ei_type_list1);
        assertEquals("脱单训练营", rowText(single, 0, R.id.ei_item_tx_name));
        assertEquals("￥999/12课时", rowText(single, 0, R.id.ei_item_tx_price));
        assertEquals(2, ((ListView) home.findViewById(R.id.ei_type_list2)).getAdapter().getCount());
        HorizontalListView experts = (HorizontalListView) home.findViewById(R.id.ei_expert_list);
        HorizontalListView felicity = (HorizontalListView) home.findViewById(R.id.ei_Share_list);
        assertEquals(2, experts.getAdapter().getCount());
        assertEquals(1, felicity.getAdapter().getCount());

        clickItem(figure, 1);
        ZalvaRiaCurriculumActivity course = next(home, ZalvaRiaCurriculumActivity.class);
        waitText(course, R.id.curriculum_tx_price, "￥199/3课时");
        assertEquals("约会礼仪", text(course, R.id.curriculum_tx_title));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(course, R.id.curriculum_tx_concent).startsWith("第一次约会的着装、谈吐与礼仪。");
            }
        });

        clickItem(experts, 1);
        TrainDetailsActivity expert = next(home, TrainDetailsActivity.class);
        waitText(expert, R.id.train_details_iv_nickName, "周老师    婚恋顾问");
        assertEquals("约TA学院管家团", text(expert, R.id.toptitle_name1));
        assertEquals("擅长脱单规划与形象指导。", text(expert, R.id.train_details_iv_info));
        clickItem(felicity, 0);
        TrainDetailsActivity member = next(home, TrainDetailsActivity.class);
        waitText(member, R.id.train_details_iv_nickName, "陈先生与王女士    学院学员");
        assertEquals("约TA学院幸福团", text(member, R.id.toptitle_name1));
    }

    @Test
    public void talentedMembersComePageByPageAndHideTheirDetailsFromOthers() {
        login("15110000002", "female", "0");
        Beautiful_Woman_Talented_MoreActivity more = open(Beautiful_Woman_Talented_MoreActivity.class, "type", "才俊", "sex", "male");
        LoadMoreGridView grid = (LoadMoreGridView) more.findViewById(R.id.talented_people_moregridList);
        waitCount(grid, 4);
        assertEquals("28岁  178cm  70kg", rowText(grid, 0, R.id.male_list_item_data));
        grid.onScroll(grid, 0, 4, 4);
        grid.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitCount(grid, 5);
        assertEquals("孙先生", rowText(grid, 4, R.id.male_list_item_nickName));
        grid.onScroll(grid, 0, 5, 5);
        grid.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitForToast("没有更多了");

        grid.getAdapter().getView(0, null, grid).performClick();
        MatchmakerDetailsActivity details = next(more, MatchmakerDetailsActivity.class);
        waitText(details, R.id.mathmaker_tx_age, "28岁");
        assertEquals("张先生", text(details, R.id.toptitle_name1));
        assertEquals("龙", text(details, R.id.mathmaker_tx_Zodiac));
        assertEquals("一对一用户可见", text(details, R.id.mathmaker_tx_constellation));
        assertEquals(View.VISIBLE, details.findViewById(R.id.mathmaker_tx_one).getVisibility());
    }

    @Test
    public void theFilterNarrowsTheListAndShowsWhenNothingMatches() {
        login("15110000003", "male", "0");
        Beautiful_Woman_Talented_MoreActivity more = open(Beautiful_Woman_Talented_MoreActivity.class, "type", "佳丽", "sex", "female");
        LoadMoreGridView grid = (LoadMoreGridView) more.findViewById(R.id.talented_people_moregridList);
        waitCount(grid, 4);
        click(more, R.id.durian_back_lin_save);
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        filter.findViewById(R.id.pop_search_rel_height).performClick();
        pick(15, 18);                                   // 165cm-168cm
        filter.findViewById(R.id.pop_search_bt_search).performClick();
        waitCount(grid, 2);
        assertEquals("陈女士", rowText(grid, 0, R.id.male_list_item_nickName));
        assertEquals("刘女士", rowText(grid, 1, R.id.male_list_item_nickName));

        click(more, R.id.durian_back_lin_save);
        filter.findViewById(R.id.pop_search_rel_age).performClick();
        pick(0, 0);                                     // 18-18
        filter.findViewById(R.id.pop_search_bt_search).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return more.findViewById(R.id.ta2me_no).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, more.findViewById(R.id.talented_people_list_swipe_layout).getVisibility());
    }

    @Test
    public void theSexPickedInTheFilterDecidesWhoIsListed() {
        login("15110000009", "male", "0");
        final Beautiful_Woman_Talented_MoreActivity more = open(Beautiful_Woman_Talented_MoreActivity.class, "type", "佳丽", "sex", "female");
        final LoadMoreGridView grid = (LoadMoreGridView) more.findViewById(R.id.talented_people_moregridList);
        waitCount(grid, 4);
        click(more, R.id.durian_back_lin_save);
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        filter.findViewById(R.id.pop_search_rel_Sex).performClick();
        pick(0);                                        // 男
        filter.findViewById(R.id.pop_search_bt_search).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "张先生".equals(rowText(grid, 0, R.id.male_list_item_nickName));
            }
        });
    }

    @Test
    public void aOneToOneUserSeesTheWholeProfile() {
        login("15110000004", "male", "1");
        MatchmakerDetailsActivity details = open(MatchmakerDetailsActivity.class, "id", "6", "name", "陈女士");
        waitText(details, R.id.mathmaker_tx_constellation, "巨蟹座");
        assertEquals("教师", text(details, R.id.mathmaker_tx_Occupation));
        assertEquals("温柔大方。", text(details, R.id.mathmaker_tx_evaluate));
        assertEquals(View.GONE, details.findViewById(R.id.mathmaker_tx_one).getVisibility());
    }

    @Test
    public void theOneToOneHomeListsTalentedMenOrBeautiesAndLeadsOn() {
        login("15110000008", "female", "0");
        OneToOneHomeActivity home = open(OneToOneHomeActivity.class);
        AdapterView<?> grid = (AdapterView<?>) home.findViewById(R.id.home_lv_one_one);
        waitCount(grid, 4);
        assertEquals("张先生", rowText(grid, 0, R.id.male_list_item_nickName));
        click(home, R.id.one_one_Beautiful_woman);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "陈女士".equals(rowText(grid, 0, R.id.male_list_item_nickName));
            }
        });
        click(home, R.id.home_lv_bootmtext);
        Beautiful_Woman_Talented_MoreActivity more = next(home, Beautiful_Woman_Talented_MoreActivity.class);
        assertEquals("佳丽", text(more, R.id.toptitle_name1));
        waitCount((AdapterView<?>) more.findViewById(R.id.talented_people_moregridList), 4);
        click(home, R.id.online_chat);
        next(home, ChatActivity.class);
        assertEquals("约TA小助手", MyApplication.nicakName);
    }

    @Test
    public void applyingForOneToOneNeedsEveryFieldAndTheServerKeepsIt() {
        login("15110000005", "male", "0");
        OneToOneHomeActivity home = open(OneToOneHomeActivity.class);
        click(home, R.id.one_one_home_Apply);
        ZalvaRiaOneToOneApplyActivity apply = next(home, ZalvaRiaOneToOneApplyActivity.class);
        click(apply, R.id.onetoone_apply_bt_ok);
        waitForToast("真实姓名不能为空！");
        type(apply, R.id.onetoone_apply_et_realName, "王五");
        click(apply, R.id.onetoone_apply_bt_ok);
        waitForToast("手机号不能为空！");
        type(apply, R.id.onetoone_apply_et_phoneNum, "15110000005");
        click(apply, R.id.onetoone_apply_bt_ok);
        waitForToast("月薪范围不能为空！");
        click(apply, R.id.onetoone_apply_rel_salary);
        pick(2);
        assertEquals("5000~10000", text(apply, R.id.onetoone_apply_tx_salary));
        click(apply, R.id.onetoone_apply_bt_ok);
        waitForToast("个人资产总值不能为空！");
        click(apply, R.id.onetoone_apply_rel_Assets);
        pick(3);
        click(apply, R.id.onetoone_apply_bt_ok);
        waitForToast("操作成功！");

        String held = call("test/institute", "phone=15110000005", new String[1]);
        assertTrue(held, held.contains("\"name\":\"王五\",\"phone\":\"15110000005\",\"salary\":\"5000~10000\",\"assets\":\"100万~500万\""));
    }

    @Test
    public void giftsShowWhatAManSentAndWhatAWomanReceived() {
        member("15110000007", "secret1", "female", "小红");
        String her = call("login.html", "phone=15110000007&password=secret1", new String[1]).replaceAll(".*\"userid\":\"(\\d+)\".*", "$1");
        login("15110000006", "male", "0");
        String him = MyApplication.loginReturn.getUserid();
        GiftContactsListActivity none = open(GiftContactsListActivity.class, "id", him, "sex", "male");
        waitText(none, R.id.gifts_contacts_giftNum, "已送出0件礼物");
        assertEquals(View.VISIBLE, none.findViewById(R.id.ta2me_no).getVisibility());
        assertEquals("您尚未送出礼物", text(none, R.id.ta2me_no_tx));

        String[] cookie = new String[1];
        call("test/account", "phone=15110000006&gold=1000", cookie);
        call("login.html", "phone=15110000006&password=secret1", cookie);
        call("sendgift.html?girlid=" + her + "&giftid=5", "", cookie);
        call("sendgift.html?girlid=" + her + "&giftid=1", "", cookie);
        GiftContactsListActivity sent = open(GiftContactsListActivity.class, "id", him, "sex", "male");
        waitText(sent, R.id.gifts_contacts_giftNum, "已送出2件礼物");
        MyGridView grid = (MyGridView) sent.findViewById(R.id.gifts_contacts_giftlist);
        assertEquals("  亲密度10  ", rowText(grid, 0, R.id.girl_gift_tx_Score));
        assertEquals("  亲密度520  ", rowText(grid, 1, R.id.girl_gift_tx_Score));

        login("15110000007", "female", "0");
        GiftContactsListActivity received = open(GiftContactsListActivity.class, "id", her, "sex", "female");
        waitText(received, R.id.gifts_contacts_giftNum, "已收到2件礼物");
        assertEquals(View.GONE, received.findViewById(R.id.ta2me_no).getVisibility());
    }
}
