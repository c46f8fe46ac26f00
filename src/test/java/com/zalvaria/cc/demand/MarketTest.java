package com.zalvaria.cc.demand;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalvaria.cc.AppTest;
import com.zalvaria.cc.Login.LoginTest;
import com.zalvaria.cc.R;
import com.zalvaria.cc.home.HomeIndexActivity;
import com.zalvaria.cc.pickerView.TimePickerView;
import com.zalvaria.cc.wheel.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The market: selling and editing skills, inviting a skill's owner and the owner's offered times. */
public class MarketTest extends AppTest {

    // ---------------------------------------------------------------- helpers

    /** Logs in through the app; the home tab stores the server's city list as the forms read it. */
    private static HomeIndexActivity login(String phone) {
        final HomeIndexActivity home = waitNext(LoginTest.login(phone, "secret1"), HomeIndexActivity.class);
        waitFor(() -> home.getSharedPreferences("Json", 0).contains("cityList_Json"));
        return home;
    }

    /** Releases a skill as the member of the session and returns its id. */
    private static String releaseSkill(String[] cookie, String title) {
        assertTrue(call("ReleaseSkill", "skill_cate_id=2&title=" + title + "&price=80&about_time=2"
                + "&intro=I+listen+to+you+and+talk+with+you", cookie).contains("\"status\":\"0\""));
        Matcher m = Pattern.compile("\"id\":\"(\\d+)\",\"title\":\"" + title + "\"")
                .matcher(call("MyReleaseSkillList", "", cookie));
        assertTrue(m.find());
        return m.group(1);
    }

    private static void tapItem(final AdapterView<?> list, int position) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        });
        View row = list.getChildAt(position);
        list.performItemClick(row != null ? row : list.getAdapter().getView(position, null, list), position, position);
    }

    /** Picks a region in the province/city wheels of the latest popup and confirms it. */
    private static void pickRegion(int province, int city) {
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) popup.findViewById(R.id.id_province)).setCurrentItem(province);
        ((WheelView) popup.findViewById(R.id.id_city)).setCurrentItem(city);
        popup.findViewById(R.id.button_ok).performClick();
    }

    private static String latestDialogText() {
        TextView title = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_title);
        return title == null ? "" : title.getText().toString();
    }

    private static View fragmentView(SellingskillsTable table, Class<? extends Fragment> type) {
        return table.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()).getView();
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void anOnlineSkillSoldThroughTheFormIsInTheHallAndInMySkills() {
        member("15106000001", "secret1", "female", "Amy");
        login("15106000001");
        SellingskillsTable table = Robolectric.setupActivity(SellingskillsTable.class);
        View form = fragmentView(table, FragmentSellingskills.class);

        tapItem((GridView) form.findViewById(R.id.selling_skills_gr_gridList), 0); // 英语陪练
        ((EditText) form.findViewById(R.id.selling_skills_et_mySkills)).setText("Spoken English");
        ((EditText) form.findViewById(R.id.selling_skills_et_price)).setText("120");
        form.findViewById(R.id.hour).performClick();
        form.findViewById(R.id.selling_skills_lin_cityselect).performClick();
        pickRegion(1, 1); // 上海 上海
        assertEquals("上海", ((TextView) form.findViewById(R.id.selling_skills_tv_city)).getText().toString());
        ((EditText) form.findViewById(R.id.selling_skills_et_skillsInfro)).setText("Daily talk and interviews");
        form.findViewById(R.id.selling_skills_btOk).performClick();
        waitForToast("操作成功！");

        String hall = call("SkillInvitationList?sex=female&type_id=1&province=25&city=13&pageCode=1", "", new String[1]);
        assertTrue(hall, hall.contains("\"title\":\"Spoken English\"") && hall.contains("\"nickname\":\"Amy\""));
        String mine = call("MyReleaseSkillList", "", session("15106000001"));
        assertTrue(mine, mine.contains("\"title\":\"Spoken English\",\"price\":\"120\""));
    }

    @Test
    public void aSkillReleasedFromMySkillsIsListedThereAndShowsItsDetails() {
        member("15106000009", "secret1", "male", "Ian");
        login("15106000009");
        MySkillsActivity mySkills = Robolectric.setupActivity(MySkillsActivity.class);
        final View none = mySkills.findViewById(R.id.ta2me_no);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return none.getVisibility() == View.VISIBLE;
            }
        });
        click(mySkills, R.id.mykills_btok);
        ReleaseSkillActivity release = next(mySkills, ReleaseSkillActivity.class);
        final Spinner types = (Spinner) release.findViewById(R.id.release_skillType_spinner);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return types.getAdapter() != null;
            }
        });
        type(release, R.id.release_et_skillName, "Game coach");
        type(release, R.id.release_et_skillInfo, "I play ranked games with you");
        type(release, R.id.release_et_pricer, "50");
        click(release, R.id.release_bt_ok);
        waitForToast("请选择技能类别！"); // the spinner's first row is only a prompt
        types.setSelection(3); // 游戏陪玩
        shadowOf(Looper.getMainLooper()).idle();
        click(release, R.id.release_bt_ok);
        waitForToast("请选择大致约见时间！");
        click(release, R.id.release_rb2);
        click(release, R.id.release_bt_ok);
        MySkillsActivity listed = waitNext(release, MySkillsActivity.class);

        final ListView list = (ListView) listed.findViewById(R.id.mykills_list);
        tapItem(list, 0);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Game coach", ((TextView) row.findViewById(R.id.skill_list_item_Title)).getText().toString());
        assertEquals("等待审核", ((TextView) row.findViewById(R.id.skill_list_item_status)).getText().toString());
        final NewSkillsInformationActivity details = next(listed, NewSkillsInformationActivity.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) details.findViewById(R.id.n_skills_info_title)).getText().toString().equals("Game coach");
            }
        });
        assertEquals("I play ranked games with you", ((TextView) details.findViewById(R.id.n_skills_info_intro)).getText().toString());
        assertEquals("约2小时", ((TextView) details.findViewById(R.id.n_skills_info_time_type)).getText().toString());
        assertEquals(View.VISIBLE, details.findViewById(R.id.n_skill_info_rel_upadte).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.n_skills_info_rel_Ok).getVisibility());
    }

    @Test
    public void theOfflineFormSaysWhatIsMissingBeforeItSells() {
        member("15106000002", "secret1", "male", "Ben");
        login("15106000002");
        SellingskillsTable table = Robolectric.setupActivity(SellingskillsTable.class);
        table.findViewById(R.id.bottom_style_layout_ly).performClick();
        table.getSupportFragmentManager().executePendingTransactions();
        View form = fragmentView(table, FragmentSellingskillsline.class);
        View ok = form.findViewById(R.id.selling_skills_btOk);

        ok.performClick();
        waitForToast("技能类型不能为空！");
        tapItem((GridView) form.findViewById(R.id.selling_skills_gr_gridList), 1); // 健身陪练
        ok.performClick();
        waitForToast("价格类型不能为空！");
        ((EditText) form.findViewById(R.id.selling_skills_et_price)).setText("60");
        ok.performClick();
        waitForToast("省市区不能为空！");
        form.findViewById(R.id.selling_skills_lin_cityselect).performClick();
        pickRegion(3, 0); // 广东, any city
        assertEquals("广东", ((TextView) form.findViewById(R.id.selling_skills_tv_city)).getText().toString());
        ok.performClick();
        waitForToast("技能描述不能为空！");
        ((EditText) form.findViewById(R.id.selling_skills_et_mySkills)).setText("Gym");
        ((EditText) form.findViewById(R.id.selling_skills_et_skillsInfro)).setText("Gym partner");
        ok.performClick();
        waitForToast("请选择价格单位！");
        form.findViewById(R.id.Single).performClick();
        ok.performClick();
        waitForToast("操作成功！");

        String hall = call("SkillInvitationList?sex=male&type_id=5&province=3&city=0&pageCode=1", "", new String[1]);
        assertTrue(hall, hall.contains("\"intro\":\"Gym partner\""));
    }

    @Test
    public void anEditedSkillShowsItsNewNameAndWaitsForReviewAgain() {
        member("15106000003", "secret1", "female", "Cat");
        String id = releaseSkill(session("15106000003"), "Chat");
        login("15106000003");
        final EditSkillActivity edit = open(EditSkillActivity.class, "id", id, "nickname", "Cat");
        final EditText name = (EditText) edit.findViewById(R.id.release_et_skillName);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return name.getText().toString().equals("Chat");
            }
        });
        name.setText("A");
        click(edit, R.id.release_bt_ok);
        waitForToast("技能名称不得少于2个字！");
        name.setText("Evening chat");
        click(edit, R.id.release_bt_ok);
        waitForToast("技能修改成功！");

        String info = call("releaseSkillInfo?m_skill_id=" + id, "", new String[1]);
        assertTrue(info, info.contains("\"title\":\"Evening chat\""));
        assertTrue(call("MyReleaseSkillList", "", session("15106000003")).contains("\"title\":\"Evening chat\",\"price\":\"80\",\"about_time\":\"2\",\"status\":\"0\""));
        assertTrue(call("SkillInvitationList?sex=female&pageCode=1", "", new String[1]).contains("Evening chat"));
    }

    @Test
    public void theSkillFormWithPicturesSavesANewPrice() {
        member("15106000004", "secret1", "female", "Dot");
        String id = releaseSkill(session("15106000004"), "Songs");
        login("15106000004");
        EditSkillsActivity edit = open(EditSkillsActivity.class, "id", id);
        final EditText price = (EditText) edit.findViewById(R.id.selling_skills_et_price);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return price.getText().toString().equals("80");
            }
        });
        tapItem((GridView) edit.findViewById(R.id.selling_skills_gr_gridList), 1); // 情感倾诉
        click(edit, R.id.selling_skills_lin_cityselect);
        View wheels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("北京", ((WheelView) wheels.findViewById(R.id.id_province)).getAdapter().getItem(2));
        pickRegion(2, 0); // 北京
        price.setText("95");
        click(edit, R.id.field);
        click(edit, R.id.selling_skills_btOk);
        waitForToast("操作成功！");

        String info = call("releaseSkillInfo?m_skill_id=" + id, "", new String[1]);
        assertTrue(info, info.contains("\"price\":\"95\",\"unit\":\"2\"") && info.contains("\"provinceName\":\"北京\""));
    }

    @Test
    public void aNewPriceAloneIsSavedAndTheSkillKeepsItsCategoryAndCity() {
        member("15106000010", "secret1", "female", "Ida");
        call("ReleaseSkill", "skill_cate_id=2&title=Poems&price=80&unit=1&about_time=2&intro=I+read+poems+with+you",
                session("15106000010"));
        Matcher m = Pattern.compile("\"id\":\"(\\d+)\"").matcher(call("MyReleaseSkillList", "", session("15106000010")));
        assertTrue(m.find());
        String id = m.group(1);
        login("15106000010");
        EditSkillsActivity edit = open(EditSkillsActivity.class, "id", id);
        final EditText price = (EditText) edit.findViewById(R.id.selling_skills_et_price);
        waitFor(() -> price.getText().toString().equals("80"));
        price.setText("70");
        click(edit, R.id.selling_skills_btOk);
        waitForToast("操作成功！");

        String info = call("releaseSkillInfo?m_skill_id=" + id, "", new String[1]);
        assertTrue(info, info.contains("\"skill_cate_id\":\"2\"") && info.contains("\"price\":\"70\"")
                && info.contains("\"provinceName\":\"上海\""));
    }

    @Test
    public void aMemberInvitesASkillsOwnerButNotTheirOwnSkill() {
        member("15106000005", "secret1", "female", "Eve");
        member("15106000006", "secret1", "male", "Fox");
        String id = releaseSkill(session("15106000005"), "Guitar");
        login("15106000006");
        final NewSkillsInformationActivity details = open(NewSkillsInformationActivity.class, "id", id,
                "title", "Guitar", "status", "0", "chatStatus", "1");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) details.findViewById(R.id.n_skills_info_title)).getText().toString().equals("Guitar")
                        && details.findViewById(R.id.n_skills_info_rel_Ok).getVisibility() == View.VISIBLE;
            }
        });
        click(details, R.id.n_skills_info_rel_Ok);
        AppointmentSkillActivity invite = next(details, AppointmentSkillActivity.class);
        assertEquals("Guitar", ((TextView) invite.findViewById(R.id.appointment_skill_title)).getText().toString());
        assertEquals("80元/次", ((TextView) invite.findViewById(R.id.appointment_skill_price)).getText().toString());
        type(invite, R.id.appointment_skill_et_info, "Hi Eve");
        click(invite, R.id.appointment_skill_bt_ok);
        waitForToast("自我介绍不能小于10个字！");
        type(invite, R.id.appointment_skill_et_info, "I have played for a year");
        click(invite, R.id.appointment_skill_bt_ok);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && latestDialogText().equals("提交成功\n请等候对方的反馈");
            }
        });

        String own = call("addskillinvitation", "skillId=" + id + "&intro=My+own+skill+again", session("15106000005"));
        assertTrue(own, own.contains("\"status\":\"6\""));
        login("15106000005");
        final AppointmentSkillActivity mine = open(AppointmentSkillActivity.class, "id", id); // as the skill hall details open it
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) mine.findViewById(R.id.appointment_skill_title)).getText().toString().equals("Guitar");
            }
        });
        type(mine, R.id.appointment_skill_et_info, "My own skill again");
        click(mine, R.id.appointment_skill_bt_ok);
        waitForToast("自己发布的技能不可以邀请！");
    }

    @Test
    public void theOwnerOffersATimeAndAPlaceAndTheInviterPicksIt() {
        member("15106000007", "secret1", "female", "Gia");
        member("15106000008", "secret1", "male", "Hal");
        String skill = releaseSkill(session("15106000007"), "Painting");
        String reply = call("addskillinvitation", "skillId=" + skill + "&intro=I+would+like+to+learn", session("15106000008"));
        Matcher m = Pattern.compile("\"id\":\"(\\d+)\"").matcher(reply);
        assertTrue(reply, m.find());
        String invitation = m.group(1);
        login("15106000007");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddAddressDateActivity.class)
                .putExtra("skill_id", invitation);
        ActivityController<AddAddressDateActivity> controller = Robolectric.buildActivity(AddAddressDateActivity.class, intent).setup();
        AddAddressDateActivity add = controller.get();

        click(add, R.id.add_time); // builds the picker
        click(add, R.id.add_time); // shows it
        pickInTwoHours();
        assertTrue(((TextView) add.findViewById(R.id.add_time)).getText().length() > 0);

        click(add, R.id.add_place);
        ((Button) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.upload_photo_bt_photos)).performClick(); // 大概地点
        EditAddressActivity address = next(add, EditAddressActivity.class);
        click(address, R.id.durian_back_lin_save);
        waitForToast("大概地点不能为空");
        type(address, R.id.editAddress_selectCity_et, "People's Square");
        click(address, R.id.durian_back_lin_save);
        assertTrue(address.isFinishing());
        controller.pause().resume();
        assertEquals("  People's Square", ((TextView) add.findViewById(R.id.add_place)).getText().toString());

        click(add, R.id.add_address_bt_ok);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return latestDialogText().equals("提交成功");
            }
        });
        String times = call("getordertimelist?skillInvitId=" + invitation, "", new String[1]);
        assertTrue(times, times.contains("\"place\":\"People'sSquare\""));

        login("15106000008");
        SelectAddressDateActivity pick = open(SelectAddressDateActivity.class, "skill_id", invitation, "userid", "8");
        click(pick, R.id.select_date_place_ok);
        waitForToast("请选择一个合适的约见时间和地点");
        ListView offered = (ListView) pick.findViewById(R.id.select_date_place_list);
        tapItem(offered, 0);
        View row = offered.getChildAt(0);
        assertEquals("People'sSquare", ((TextView) row.findViewById(R.id.select_add_place_place)).getText().toString());
        click(pick, R.id.select_date_place_ok);
        waitForToast("操作成功!");
    }

    @Test
    public void aTimePickedAgainForTheFirstSlotStaysInTheFirstSlot() {
        AddAddressDateActivity add = open(AddAddressDateActivity.class, "skill_id", "1"); // as the owner's order screen opens it
        click(add, R.id.add_time); // builds the first slot's picker
        click(add, R.id.add_time1); // builds the second slot's picker
        click(add, R.id.add_time); // shows the first slot's picker
        pickInTwoHours();
        assertTrue(((TextView) add.findViewById(R.id.add_time)).getText().length() > 0);
        assertEquals("", ((TextView) add.findViewById(R.id.add_time1)).getText().toString());
    }

    /** Sets the shown time picker two hours ahead and confirms it. */
    private static void pickInTwoHours() {
        TimePickerView picker = (TimePickerView) ShadowDialog.getLatestDialog();
        Calendar later = Calendar.getInstance();
        later.add(Calendar.HOUR_OF_DAY, 2);
        ((com.zalvaria.cc.newWheel.views.WheelView) picker.findViewById(R.id.pickerview_month)).setCurrentItem(later.get(Calendar.MONTH));
        ((com.zalvaria.cc.newWheel.views.WheelView) picker.findViewById(R.id.pickerview_day)).setCurrentItem(later.get(Calendar.DAY_OF_MONTH) - 1);
        ((com.zalvaria.cc.newWheel.views.WheelView) picker.findViewById(R.id.pickerview_hour)).setCurrentItem(later.get(Calendar.HOUR_OF_DAY));
        picker.findViewById(R.id.pickerview_btn_submit).performClick();
    }
}
