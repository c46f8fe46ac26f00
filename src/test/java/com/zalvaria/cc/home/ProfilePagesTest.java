package com.zalvaria.cc.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.zalvaria.cc.Login.LoginTest;
import com.zalvaria.cc.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My introduction, love attitudes, photos, verification and grade (phones 15105002...). */
public class ProfilePagesTest extends ProfileTestBase {

    private static final Uri PICKED = Uri.parse("content://media/external/images/media/1");

    private static Intent cropped() {
        return new Intent().putExtra("data", Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888));
    }

    private static void clickInPopup(int id) {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    @Test
    public void myIntroductionIsSavedFromBothScreens() throws Exception {
        loginAs("15105002001", "male", "Tom");
        SelfActivity self = open(SelfActivity.class, "info", "");
        click(self, R.id.durian_back_lin_save);
        waitForToast("自我介绍内容不能为空！");
        type(self, R.id.feedback_in_et_edit, "喜欢爬山");
        click(self, R.id.durian_back_lin_save);
        waitForToast("操作成功！");
        assertEquals("喜欢爬山", info("15105002001").getString("intro"));

        SelfintroductionActivity other = open(SelfintroductionActivity.class, "self", "喜欢爬山");
        assertEquals("喜欢爬山", text(other, R.id.self_in_et_edit));
        type(other, R.id.self_in_et_edit, "");
        click(other, R.id.top_right_bton);
        waitForDialog("内容不能为空！");
        type(other, R.id.self_in_et_edit, "也喜欢游泳");
        click(other, R.id.top_right_bton);
        waitFor(() -> "也喜欢游泳".equals(info("15105002001").getString("intro")));
    }

    @Test
    public void myLoveAttitudesAndVowAreKept() throws Exception {
        loginAs("15105002002", "female", "Amy");
        final MyloveSelectActivity love = open(MyloveSelectActivity.class, "about_love", "");
        waitFor(() -> text(love, R.id.text4).length() > 0);
        click(love, R.id.text2);
        assertEquals("享受当下，随缘就好", text(love, R.id.mylove_select_etit));
        click(love, R.id.top_right_bton);
        waitForToast("操作成功！");

        final MyloveSexSelectActivity sex = open(MyloveSexSelectActivity.class, "about_sex", "");
        waitFor(() -> text(sex, R.id.text6).length() > 0);
        click(sex, R.id.text5);
        click(sex, R.id.top_right_bton);
        waitFor(() -> "需要时间慢慢来".equals(info("15105002002").getString("about_sex")));

        final MyloveSwearActivity vow = open(MyloveSwearActivity.class, "mail_vow", "", "make_vow", "", "make_vow_text", "");
        waitFor(() -> text(vow, R.id.text1).length() > 0);
        click(vow, R.id.top_right_bton);
        waitForToast("请选择！");
        click(vow, R.id.text2);
        type(vow, R.id.mylove_select_etit, "amy");
        click(vow, R.id.top_right_bton);
        waitForToast("请输入正确的邮箱！");
        type(vow, R.id.mylove_select_etit, "amy@example.com");
        click(vow, R.id.top_right_bton);
        waitFor(() -> "2".equals(info("15105002002").getString("make_vow")));
        JSONObject held = info("15105002002");
        assertEquals("享受当下，随缘就好", held.getString("about_love"));
        assertEquals("一生一世陪着你", held.getString("make_vow_text"));
        assertEquals("amy@example.com", held.getString("mail_vow"));
    }

    @Test
    public void anUploadedPhotoIsListedAndServedBack() throws Exception {
        loginAs("15105002003", "female", "Eve");
        final PublicPhotosActivity pub = open(PublicPhotosActivity.class);
        waitFor(() -> "公开照片0张".equals(text(pub, R.id.photo_sums)));
        click(pub, R.id.Photos_btAdd);
        clickInPopup(R.id.upload_photo_bt_photos);
        answer(pub, new Intent().setData(PICKED));
        answer(pub, cropped());
        waitFor(() -> "公开照片1张".equals(text(pub, R.id.photo_sums)));
        String pic = info("15105002003").getJSONArray("pubPhotos").getJSONObject(0).getString("pic");
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + pic).openConnection(Proxy.NO_PROXY);
        assertEquals(200, c.getResponseCode());

        final PrivatePhotosActivity pri = open(PrivatePhotosActivity.class);
        waitFor(() -> "私密照片0张".equals(text(pri, R.id.photo_sums)));
        assertEquals(View.VISIBLE, pri.findViewById(R.id.ta2me_no).getVisibility());
        click(pri, R.id.Photos_btAdd);
        clickInPopup(R.id.upload_photo_bt_photos);
        answer(pri, new Intent().setData(PICKED));
        answer(pri, cropped());
        waitFor(() -> "私密照片1张".equals(text(pri, R.id.photo_sums)));
        assertEquals(1, ((GridView) pri.findViewById(R.id.Photos_GridViewlist)).getAdapter().getCount());

        final PublicPhotoListActivity album = open(PublicPhotoListActivity.class);
        waitFor(() -> "公开照片(1)".equals(text(album, R.id.toptitle_name1)));
        assertEquals(2, ((GridView) album.findViewById(R.id.public_photo_gridList)).getAdapter().getCount());
        final PrivatePhotoListActivity secret = open(PrivatePhotoListActivity.class);
        waitFor(() -> "私密照片(1)".equals(text(secret, R.id.toptitle_name1)));
    }

    @Test
    public void verificationNeedsAnUploadedPicture() {
        loginAs("15105002004", "female", "Ivy");
        PersonalAuthenticationActivity screen = open(PersonalAuthenticationActivity.class);
        click(screen, R.id.top_right_bton);
        waitForDialog("请上传认证图片！");
        upload(screen);
        click(screen, R.id.top_right_bton);
        assertTrue(screen.isFinishing());
    }

    /** Uploads a verification picture from the gallery, as the screen asks for it. */
    private static void upload(PersonalAuthenticationActivity screen) {
        // on SDK 23+ the screen keeps the picture under the literal path of the app's data folder
        File dir = new File("/data/data/com.zalvaria.cc/files");
        File made = dir;
        while (!made.getParentFile().exists()) {
            made = made.getParentFile();
        }
        boolean existed = dir.exists();
        try {
            click(screen, R.id.personal_authentication_bt_upload);
            clickInPopup(R.id.dialog_Photos);
            answer(screen, new Intent().setData(PICKED));
            answer(screen, cropped());
            waitForToast("上传成功！");
        } finally {
            new File(dir, "faceImage1.jpg").delete();
            for (File f = dir; !existed && f != null && f.delete() && !f.equals(made); f = f.getParentFile()) {
                // removes the folders the screen made
            }
        }
    }

    @Test
    public void anUploadedVerificationIsUnderReviewOnTheMeTab() {
        HomeIndexActivity home = SettingsTestBase.meTab("15105002006", "male", "Ray");
        click(home, R.id.seting_Lin_Personal_authentication_male_onClick);
        upload(next(home, PersonalAuthenticationActivity.class));
        HomeIndexActivity again = waitNext(LoginTest.login("15105002006", "secret1"), HomeIndexActivity.class);
        click(again, R.id.home_rb_me);
        waitFor(() -> "Ray".equals(SettingsTestBase.text(again, R.id.seting_tx_nickName)));
        click(again, R.id.seting_Lin_Personal_authentication_male_onClick);
        waitForToast("正在审核中");
    }

    @Test
    public void myGradeShowsTheGradeTable() {
        loginAs("15105002005", "male", "Max");
        final MygradesActivity screen = open(MygradesActivity.class, "NickName", "Max", "LV", "1", "url", "",
                "LVName", "新手", "nums", "0");
        assertEquals("LV 1新手", text(screen, R.id.Mygrades_tx_levle));
        final ListView table = (ListView) screen.findViewById(R.id.Mygrades_lv_list1);
        waitFor(() -> table.getAdapter() != null && table.getChildCount() == 3);
        View second = table.getChildAt(1);
        assertEquals("LV2", ((android.widget.TextView) second.findViewById(R.id.grad_list_tx_level)).getText().toString());
        assertEquals("达人", ((android.widget.TextView) second.findViewById(R.id.grad_list_tx_name)).getText().toString());
        assertEquals("1000", ((android.widget.TextView) second.findViewById(R.id.grad_list_tx_nums)).getText().toString());
        assertEquals(View.GONE, second.findViewById(R.id.grad_list_lin_title).getVisibility());
        assertEquals(View.VISIBLE, table.getChildAt(0).findViewById(R.id.grad_list_lin_title).getVisibility());
    }
}
