package com.zalvaria.cc.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.zalvaria.cc.PersonalDetails.Individual.HobbyActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.home.Individual.SkillActivity;
import com.zalvaria.cc.home.Individual.WomanDetailedInformationActivity;
import com.zalvaria.cc.wheel.WheelView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My details and my tags (phones 15105001...). */
public class ProfileDetailsTest extends ProfileTestBase {

    private static DetailedInformationActivity details() {
        final DetailedInformationActivity screen = open(DetailedInformationActivity.class);
        waitFor(() -> text(screen, R.id.deta_tx_Id).startsWith("200"));
        return screen;
    }

    /** Switches the tag of that row and lets the list redraw, which is where the adapter marks it chosen. */
    private static void toggle(ListView list, int row) {
        list.getChildAt(row).findViewById(R.id.like_rad_selected).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void myDetailsAreSavedAndShownWhenTheScreenOpensAgain() throws Exception {
        loginAs("15105001001", "male", "Tom");
        DetailedInformationActivity screen = details();
        assertEquals("Tom", text(screen, R.id.deta_tx_nickName));
        type(screen, R.id.deta_tx_nickName, "Tommy");
        type(screen, R.id.deta_tx_company, "Acme");
        type(screen, R.id.deta_tx_job, "Engineer");
        click(screen, R.id.deta_rel_height);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_myinfo_sure).performClick();
        assertEquals("150cm", text(screen, R.id.deta_tx_height));
        click(screen, R.id.durian_back_lin_save);
        waitForToast("操作成功！");

        JSONObject held = info("15105001001");
        assertEquals("Tommy", held.getString("nickname"));
        assertEquals("150", held.getString("height"));
        assertEquals("Acme", held.getString("company"));
        DetailedInformationActivity again = details();
        assertEquals("Tommy", text(again, R.id.deta_tx_nickName));
        assertEquals("150cm", text(again, R.id.deta_tx_height));
        assertEquals("Engineer", text(again, R.id.deta_tx_job));
    }

    @Test
    public void aRequiredFieldLeftEmptyGivesTheCodesMessage() throws Exception {
        loginAs("15105001002", "female", "Amy");
        DetailedInformationActivity screen = details();
        type(screen, R.id.deta_tx_nickName, "");
        click(screen, R.id.durian_back_lin_save);
        waitForToast("昵称不能为空！");

        final WomanDetailedInformationActivity woman = open(WomanDetailedInformationActivity.class);
        waitFor(() -> text(woman, R.id.deta_tx_Id).startsWith("200"));
        type(woman, R.id.deta_tx_company, "Acme");
        click(woman, R.id.top_right_bton);
        waitForToast("任职职位不能为空！");
        assertEquals("Amy", info("15105001002").getString("nickname"));
        assertEquals("", info("15105001002").getString("company"));
    }

    @Test
    public void aWomansMeasurementsAndCityKeepTheirPlacesAcrossSaves() throws Exception {
        loginAs("15105001003", "female", "Eve");
        final WomanDetailedInformationActivity screen = open(WomanDetailedInformationActivity.class);
        waitFor(() -> text(screen, R.id.deta_tx_Id).startsWith("200"));
        type(screen, R.id.deta_tx_company, "Acme");
        type(screen, R.id.deta_tx_job, "Designer");
        type(screen, R.id.deta_tx_wx, "eve_wx");
        click(screen, R.id.deta_rel_Measurements);
        View wheels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) wheels.findViewById(R.id.one_wv)).setCurrentItem(30);
        ((WheelView) wheels.findViewById(R.id.three_wv)).setCurrentItem(28);
        wheels.findViewById(R.id.Measurements_button_ok).performClick();
        assertEquals("90-60-88", text(screen, R.id.deta_tx_Measurements));
        click(screen, R.id.deta_rel_Address);
        View cities = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        cities.findViewById(R.id.button_ok).performClick();
        String place = text(screen, R.id.deta_tx_Address);
        click(screen, R.id.top_right_bton);
        waitForToast("操作成功！");
        JSONObject held = info("15105001003");
        assertEquals("60", held.getString("bwh_waist"));
        assertEquals("88", held.getString("bwh_hips"));
        assertEquals(place, held.getString("provname") + held.getString("cityname"));

        final WomanDetailedInformationActivity again = open(WomanDetailedInformationActivity.class);
        waitFor(() -> text(again, R.id.deta_tx_Id).startsWith("200"));
        assertEquals("90-60-88", text(again, R.id.deta_tx_Measurements));
        click(again, R.id.top_right_bton);
        waitForToast("操作成功！");
        assertEquals("88", info("15105001003").getString("bwh_hips"));
        assertEquals("eve_wx", info("15105001003").getString("weixin"));
    }

    @Test
    public void pickedHobbiesComeBackToTheDetailsAndAreSaved() throws Exception {
        loginAs("15105001004", "male", "Max");
        DetailedInformationActivity screen = details();
        type(screen, R.id.deta_tx_company, "Acme");
        click(screen, R.id.deta_rel_Hobby);
        Intent asked = shadowOf(screen).getNextStartedActivity();
        assertEquals("", asked.getStringExtra("hobby"));
        HobbyActivity hobbies = org.robolectric.Robolectric.buildActivity(HobbyActivity.class, asked).setup().get();
        final ListView list = (ListView) hobbies.findViewById(R.id.hobby_listView);
        waitFor(() -> list.getChildCount() > 2);
        toggle(list, 0);
        toggle(list, 2);
        click(hobbies, R.id.durian_back_lin_left1);
        assertEquals(1099, shadowOf(hobbies).getResultCode());
        assertEquals("乐器，健身", shadowOf(hobbies).getResultIntent().getStringExtra("resultHobby"));
        shadowOf(screen).receiveResult(asked, 1099, shadowOf(hobbies).getResultIntent());
        assertEquals("乐器，健身", text(screen, R.id.deta_tx_Hobby));
        click(screen, R.id.durian_back_lin_save);
        waitForToast("操作成功！");
        assertEquals("乐器，健身", info("15105001004").getString("hobby"));

        DetailedInformationActivity again = details();
        click(again, R.id.deta_rel_Hobby);
        Intent reopened = shadowOf(again).getNextStartedActivity();
        assertEquals("乐器，健身", reopened.getStringExtra("hobby"));
        HobbyActivity kept = org.robolectric.Robolectric.buildActivity(HobbyActivity.class, reopened).setup().get();
        final ListView rows = (ListView) kept.findViewById(R.id.hobby_listView);
        waitFor(() -> rows.getChildCount() > 2);
        click(kept, R.id.durian_back_lin_left1);
        assertEquals("乐器，健身", shadowOf(kept).getResultIntent().getStringExtra("resultHobby"));
    }

    @Test
    public void herSkillsSavedOnTheDetailsScreenStayWhenHerOwnScreenSaves() throws Exception {
        loginAs("15105001007", "female", "Fay");
        DetailedInformationActivity screen = details();
        type(screen, R.id.deta_tx_weChat, "fay_wx");
        click(screen, R.id.deta_rel_Measurements);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_myinfo_sure).performClick();
        click(screen, R.id.deta_rel_Goodskills);
        Intent asked = shadowOf(screen).getNextStartedActivity();
        com.zalvaria.cc.PersonalDetails.Individual.SkillActivity skills = org.robolectric.Robolectric
                .buildActivity(com.zalvaria.cc.PersonalDetails.Individual.SkillActivity.class, asked).setup().get();
        final ListView list = (ListView) skills.findViewById(R.id.skill_listView);
        waitFor(() -> list.getChildCount() > 1);
        toggle(list, 1);
        click(skills, R.id.durian_back_lin_left1);
        shadowOf(screen).receiveResult(asked, 1099, shadowOf(skills).getResultIntent());
        click(screen, R.id.durian_back_lin_save);
        waitForToast("操作成功！");
        assertEquals("书法", info("15105001007").getString("skill_has"));

        final WomanDetailedInformationActivity woman = open(WomanDetailedInformationActivity.class);
        waitFor(() -> text(woman, R.id.deta_tx_Id).startsWith("200"));
        assertEquals("书法", text(woman, R.id.deta_tx_Goodskills));
        type(woman, R.id.deta_tx_company, "Acme");
        type(woman, R.id.deta_tx_job, "Chef");
        click(woman, R.id.top_right_bton);
        waitForToast("操作成功！");
        assertEquals("书法", info("15105001007").getString("skill_has"));
    }

    @Test
    public void theOtherDetailsScreenTakesItsSkillsFromItsOwnPicker() {
        loginAs("15105001005", "male", "Ned");
        final com.zalvaria.cc.home.Individual.DetailedInformationActivity screen =
                open(com.zalvaria.cc.home.Individual.DetailedInformationActivity.class);
        waitFor(() -> text(screen, R.id.deta_tx_Id).startsWith("200"));
        click(screen, R.id.deta_rel_Goodskills);
        Intent asked = shadowOf(screen).getNextStartedActivity();
        SkillActivity skills = org.robolectric.Robolectric.buildActivity(SkillActivity.class, asked).setup().get();
        final ListView list = (ListView) skills.findViewById(R.id.skill_listView);
        waitFor(() -> list.getChildCount() > 1);
        toggle(list, 1);
        click(skills, R.id.top_Left_bton);
        assertEquals(Activity.RESULT_OK, shadowOf(skills).getResultCode());
        assertEquals("书法", shadowOf(skills).getResultIntent().getStringExtra("resultKill"));
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, shadowOf(skills).getResultIntent());
        assertEquals("书法", text(screen, R.id.deta_tx_Goodskills));
        assertTrue(skills.isFinishing());
    }

    @Test
    public void aProvinceWithOneCityPickedAfterAnotherProvincesSecondCityIsShown() {
        loginAs("15105001006", "male", "Oz");
        final com.zalvaria.cc.home.Individual.DetailedInformationActivity screen =
                open(com.zalvaria.cc.home.Individual.DetailedInformationActivity.class);
        waitFor(() -> text(screen, R.id.deta_tx_Id).startsWith("200"));
        click(screen, R.id.deta_rel_Address);
        View cities = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) cities.findViewById(R.id.id_province)).setCurrentItem(2); // 广东
        ((WheelView) cities.findViewById(R.id.id_city)).setCurrentItem(1);     // 深圳
        ((WheelView) cities.findViewById(R.id.id_province)).setCurrentItem(1); // 北京, its one city
        cities.findViewById(R.id.button_ok).performClick();
        assertEquals("北京北京", text(screen, R.id.deta_tx_Address));
    }
}
