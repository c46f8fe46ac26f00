package com.zalvaria.cc.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalvaria.cc.BigImageActivity;
import com.zalvaria.cc.FemaleViewPagerBigImage;
import com.zalvaria.cc.home.Personal_home.AddImpressionActivity;
import com.zalvaria.cc.home.Personal_home.PersonhomePagMan;
import com.zalvaria.cc.PersonalDetails.AllGiftsListActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.ViewPagerBigImage;
import com.zalvaria.cc.account.MyAccountActivity;
import com.zalvaria.cc.chat.ChatActivity;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.newWheel.views.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Member pages, photos, gifts and impressions (phones 15104...). */
public class MemberPagesTest extends MemberPageTestBase {

    // ---------------------------------------------------------------- member pages and photos

    @Test
    public void aMansPageShowsHimRecordsTheVisitAndOpensChat() {
        String man = seed("15104000001", "male", "Tom");
        String woman = seed("15104000002", "female", "Amy");
        account("15104000001", "&gold=100");
        call("sendgift.html?girlid=" + woman + "&giftid=3", "", session("15104000001"));
        loginAs("15104000002");
        final PersonhomePagMan page = open(PersonhomePagMan.class, "id", man);
        assertEquals("亲密度50", text(loaded(page, R.id.perho_man_griv_giftlist).getChildAt(0), R.id.girl_gift_tx_Score));
        View shown = page.findViewById(android.R.id.content);
        assertEquals("已送出1件礼物", text(shown, R.id.man_perho_tx_gifts));
        assertTrue(text(shown, R.id.man_perho_tx_level).startsWith("LV1 "));
        assertTrue(text(shown, R.id.man_perho_tx_data).endsWith("岁  0CM  金牛座"));

        Intent big = clicked(page, R.id.man_perho_iv_userImg);
        assertEquals(BigImageActivity.class.getName(), big.getComponent().getClassName());
        assertTrue(big.getStringExtra("url").startsWith("/upload/"));
        assertTrue(call("SeeMemberList.html?member_id=" + man + "&page=1", "", session("15104000001"))
                .contains("\"nickname\":\"Amy\""));

        click(page, R.id.man_perho_lin_chat);
        next(page, ChatActivity.class);
        assertEquals("15104000001", MyApplication.userId);
        assertEquals("Tom", MyApplication.nicakName);
    }

    @Test
    public void aMansPageShowsAManTheCoinsHeSpentOnGifts() {
        String man = seed("15104000005", "male", "Sam");
        String woman = seed("15104000006", "female", "Ivy");
        account("15104000005", "&gold=100");
        call("sendgift.html?girlid=" + woman + "&giftid=3", "", session("15104000005"));
        seed("15104000007", "male", "Jon");
        loginAs("15104000007");
        final PersonhomePagMan page = open(PersonhomePagMan.class, "id", man);
        waitFor(() -> text(page.findViewById(android.R.id.content), R.id.man_perho_tx_haoqi).startsWith("豪气值"));
        assertEquals("豪气值：50", text(page.findViewById(android.R.id.content), R.id.man_perho_tx_haoqi));
    }

    @Test
    public void aMansPhotosOpenFullScreen() {
        String man = seed("15104000003", "male", "Max");
        upload("uploadpic.html?secret=n", session("15104000003"));
        upload("uploadpic.html?secret=y", session("15104000003"));
        seed("15104000004", "female", "Eve");
        loginAs("15104000004");
        PersonhomePagMan page = open(PersonhomePagMan.class, "id", man);
        AdapterView<?> grid = loaded(page, R.id.sett_lv_imageListmain);
        assertEquals("照片2张", text(page.findViewById(android.R.id.content), R.id.man_perho_tx_photoNums));
        assertEquals(1, loaded(page, R.id.sett_prilv_imageLisMain).getCount());
        MyApplication.ls.clear();
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        ViewPagerBigImage photos = next(page, ViewPagerBigImage.class);
        assertEquals(2, ((ViewPager) photos.findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void aPhotoTakesAPraiseAndShowsTheCount() {
        final String woman = seed("15104000011", "female", "Lily");
        upload("uploadpic.html?secret=n", session("15104000011"));
        seed("15104000012", "male", "Sam");
        loginAs("15104000012");
        FemaleViewPagerBigImage photos = open(FemaleViewPagerBigImage.class,
                "position", "0", "userId", woman, "sex", "female");
        View first = photoPage(photos, "1/2");
        assertEquals("0", text(first, R.id.ZambiaNums));
        first.findViewById(R.id.Zambia).performClick();
        waitForToast("点赞成功！");
        waitFor(() -> "1".equals(text(photoPage(photos, "1/2"), R.id.ZambiaNums)));
    }

    @Test
    public void onesOwnPhotoTakesNoPraise() {
        String woman = seed("15104000013", "female", "Zoe");
        loginAs("15104000013");
        FemaleViewPagerBigImage photos = open(FemaleViewPagerBigImage.class,
                "position", "0", "userId", woman, "sex", "female");
        photoPage(photos, "1/1").findViewById(R.id.Zambia).performClick();
        waitForToast("本人不可点！");
    }

    @Test
    public void aPrivatePhotoIsUnlockedWithGoldCoins() {
        String woman = seed("15104000021", "female", "Ann");
        upload("uploadpic.html?secret=y", session("15104000021"));
        seed("15104000022", "male", "Ben");
        account("15104000022", "&gold=100");
        loginAs("15104000022");
        Activity list = open(GirlPrivateImage_List.class, "id", woman);
        AdapterView<?> photos = loaded(list, R.id.girl_imgs_list);
        assertEquals(View.VISIBLE, list.findViewById(R.id.suo).getVisibility());
        photos.performItemClick(photos, 0, 0);
        waitForToast("解锁成功！");
        waitFor(() -> list.findViewById(R.id.suo).getVisibility() == View.GONE);
        assertTrue(account("15104000022", "").contains("\"gold\":\"80\""));
    }

    @Test
    public void withTooFewCoinsAPrivatePhotoLeadsToTheAccount() {
        String woman = seed("15104000023", "female", "Ivy");
        upload("uploadpic.html?secret=y", session("15104000023"));
        seed("15104000024", "male", "Dan");
        loginAs("15104000024");
        Activity list = open(GirlPrivateImage_List.class, "id", woman);
        AdapterView<?> photos = loaded(list, R.id.girl_imgs_list);
        photos.performItemClick(photos, 0, 0);
        confirm("金币余额不足，是否去充值？");
        waitNext(list, MyAccountActivity.class);
    }

    // ---------------------------------------------------------------- gifts

    @Test
    public void aGiftReachesTheMembersOfThatCityAndAge() {
        String woman = seed("15104000031", "female", "Mia");
        call("basesetting.html", "nickname=Mia&birthday=1995-05-01&height=0&weight=0&province=6&city=12&weixin=&salary=",
                session("15104000031"));
        seed("15104000032", "male", "Leo");
        account("15104000032", "&gold=100");
        loginAs("15104000032");
        SelectGiftsAndReceiveActivity select = giftScreen();
        View rose = loaded(select, R.id.select_gift_giftlist).getChildAt(0);
        assertEquals("金币 10", text(rose, R.id.select_gift_money));
        assertEquals("魅力值 +10", text(rose, R.id.select_gift_integral));
        click(select, R.id.select_gifts_city);
        Dialog cities = ShadowDialog.getLatestDialog();
        waitFor(() -> MyApplication.cityList != null);
        ((WheelView) cities.findViewById(R.id.wv_address_province)).setCurrentItem(5);
        ((WheelView) cities.findViewById(R.id.wv_address_city)).setCurrentItem(1);
        cities.findViewById(R.id.btn_changeaddress_sure).performClick();
        assertEquals("四川 绵阳", text(select.findViewById(android.R.id.content), R.id.select_gifts_tx_city));
        click(select, R.id.select_gifts_bton_OK);
        waitForToast("操作成功！");
        assertTrue(account("15104000032", "").contains("\"gold\":\"90\""));

        AllGiftsListActivity gifts = open(AllGiftsListActivity.class, "id", woman, "sex", "female");
        AdapterView<?> grid = loaded(gifts, R.id.all_gifts_list);
        assertEquals("玫瑰  亲密度10", text(grid.getChildAt(0), R.id.girl_gift_tx_Score));
    }

    @Test
    public void aGiftWithoutACityOrCoinsIsNotSent() {
        seed("15104000033", "male", "Ray");
        account("15104000033", "&gold=100");
        loginAs("15104000033");
        SelectGiftsAndReceiveActivity select = giftScreen();
        click(select, R.id.select_gifts_bton_OK);
        waitForToast("城市不能为空！");

        account("15104000033", "&gold=5");
        select = giftScreen();
        click(select, R.id.select_gifts_city);
        waitFor(() -> MyApplication.cityList != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_changeaddress_sure).performClick();
        click(select, R.id.select_gifts_bton_OK);
        confirm("账户余额不足，去充值？");
        waitNext(select, MyAccountActivity.class);
    }

    // ---------------------------------------------------------------- impressions

    @Test
    public void impressionsMarkedOnAMemberShowInHerImpressions() {
        String woman = seed("15104000041", "female", "Kim");
        seed("15104000042", "male", "Jay");
        loginAs("15104000042");
        AddImpressionActivity add = tags(woman);
        tag(add.findViewById(R.id.tags_layout), "温柔").performClick();
        click(add, R.id.add_impression_addImpression);
        waitForToast("添加印象成功!");

        loginAs("15104000041");
        final Activity mine = Robolectric.setupActivity(MyImpressionActivity.class);
        waitFor(() -> texts(mine.findViewById(R.id.tags_layout)).contains("温柔 1"));
    }

    @Test
    public void impressionsNeedOneTagAndTakeSixAtMost() {
        String woman = seed("15104000043", "female", "Joy");
        seed("15104000044", "male", "Ken");
        loginAs("15104000044");
        AddImpressionActivity add = tags(woman);
        click(add, R.id.add_impression_addImpression);
        waitForToast("至少选择一个哦!");
        for (String title : new String[] {"温柔", "可爱", "知性", "气质好", "爱笑", "善解人意", "独立"}) {
            tag(add.findViewById(R.id.tags_layout), title).performClick();
        }
        waitForToast("最多只能添加6个哦!");
    }

    // ---------------------------------------------------------------- helpers

    /** Clicks the view until the page (once the server answered) starts another screen; returns its Intent. */
    private static Intent clicked(final Activity page, final int id) {
        final Intent[] started = new Intent[1];
        waitFor(() -> {
            click(page, id);
            started[0] = shadowOf(page).getNextStartedActivity();
            return started[0] != null && started[0].getStringExtra("url") != null
                    && started[0].getStringExtra("url").length() > 0;
        });
        return started[0];
    }

    /** The list once the server's answer filled it. */
    private static AdapterView<?> loaded(Activity screen, int id) {
        final AdapterView<?> list = (AdapterView<?>) screen.findViewById(id);
        waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    /** The page of the photo pager that shows that "n/total". */
    private static View photoPage(FemaleViewPagerBigImage photos, final String nums) {
        final ViewGroup pager = (ViewGroup) photos.findViewById(R.id.pager);
        final View[] page = new View[1];
        waitFor(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (nums.equals(text(pager.getChildAt(i), R.id.textnums))) {
                    page[0] = pager.getChildAt(i);
                }
            }
            return page[0] != null;
        });
        return page[0];
    }

    private static SelectGiftsAndReceiveActivity giftScreen() {
        Activity intro = Robolectric.setupActivity(ReceiveAllGiftsActivity.class);
        click(intro, R.id.bton_OK);
        final SelectGiftsAndReceiveActivity select = next(intro, SelectGiftsAndReceiveActivity.class);
        waitFor(() -> select.findViewById(R.id.select_gifts_swipe_layout).getVisibility() == View.VISIBLE
                && text(select.findViewById(android.R.id.content), R.id.select_gifts_surplusGold).length() > 0);
        return select;
    }

    /** The impression tags screen for the member, once its tags are shown. */
    private static AddImpressionActivity tags(String member) {
        final AddImpressionActivity add = open(AddImpressionActivity.class, "type", "2", "userId", member);
        waitFor(() -> texts(add.findViewById(R.id.tags_layout)).contains("温柔"));
        return add;
    }

    /** The tag that shows that title. */
    private static View tag(View view, String title) {
        if (view instanceof TextView && ("   " + title + "   ").equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = tag(((ViewGroup) view).getChildAt(i), title);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** All the texts of a view and its children. */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder b = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            b.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return b.toString();
    }
}
