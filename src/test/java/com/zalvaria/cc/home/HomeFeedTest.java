package com.zalvaria.cc.home;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalvaria.cc.R;
import com.zalvaria.cc.view.LoadMoreListView;
import com.zalvaria.cc.wheel.WheelView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: the feed, its refresh, the city and search, the daily draw, the advert and the version check. */
public class HomeFeedTest extends HomeTestBase {

    @Test
    public void theFeedListsWhatMembersReleasedAndRefreshesOnPull() throws Exception {
        member("15103000001", "secret1", "female", "Amy");
        String[] amy = session("15103000001");
        releaseSkill(amy, "Salsa", "/upload/salsa.jpg");
        addDemand(amy, "Hiking");
        member("15103000002", "secret1", "male", "Ben");
        HomeIndexActivity home = login("15103000002");

        View feed = tab(home);
        ListView list = (ListView) feed.findViewById(R.id.yt_home_lv_bootmList);
        waitRows(list, "Salsa");
        GridView types = (GridView) feed.findViewById(R.id.yt_home_gr_typeList);
        assertEquals(4, types.getAdapter().getCount());
        assertTrue(rows(types).endsWith("全部|\n"));
        ViewPager top = (ViewPager) feed.findViewById(R.id.yt_home_image_list);
        assertTrue(top.getAdapter().getCount() >= 1);
        top.setCurrentItem(0);
        ((ViewPager.OnPageChangeListener) field(ViewPager.class, top, "mOnPageChangeListener")).onPageSelected(0);
        assertEquals("Amy  Salsa", ((TextView) feed.findViewById(R.id.home_tv_title)).getText().toString());

        feed.findViewById(R.id.scree_rec_demand).performClick();
        assertTrue(rows(list).contains("Hiking"));
        assertFalse(rows(list).contains("Salsa"));

        releaseSkill(amy, "Tango", "");
        SwipeRefreshLayout pull = (SwipeRefreshLayout) feed.findViewById(R.id.recommed_swipe_layout);
        ((SwipeRefreshLayout.OnRefreshListener) field(SwipeRefreshLayout.class, pull, "mListener")).onRefresh();
        waitRows(list, "Tango");
    }

    @Test
    public void theSkillHallUnderTheFeedLoadsMoreAtTheEnd() {
        member("15103000007", "secret1", "female", "Gia");
        String[] gia = session("15103000007");
        for (int i = 0; i < 11; i++) {
            releaseSkill(gia, "Hall" + i, "");
        }
        HomeIndexActivity home = login("15103000007");
        waitRows((ListView) tab(home).findViewById(R.id.yt_home_lv_bootmList), "Hall10");
        tab(home).findViewById(R.id.home_lv_bootmtext).performClick();
        NewHomeSkillSearchListActivity hall = next(home, NewHomeSkillSearchListActivity.class);
        assertEquals("技能大厅", ((TextView) hall.findViewById(R.id.toptitle_name1)).getText().toString());
        final LoadMoreListView list = (LoadMoreListView) hall.findViewById(R.id.yt_homesearch_lv_bootmList);
        waitRows(list, "Hall1|");
        assertFalse(rows(list).contains("Hall0|"));
        int shown = list.getAdapter().getCount();
        list.onScroll(list, 0, shown, shown);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitRows(list, "Hall0|");
    }

    @Test
    public void theChosenCityGoesWithTheKeywordSearch() {
        member("15103000008", "secret1", "female", "Sue"); // in 上海 (25)
        releaseSkill(session("15103000008"), "CtSalsaShanghai", "");
        member("15103000009", "secret1", "female", "Bea");
        call("ReleaseSkill", "skill_cate_id=4&title=CtSalsaBeijing&price=60&about_time=2&intro=Salsa&province=2&city=2",
                session("15103000009"));
        member("15103000003", "secret1", "male", "Carl");
        HomeIndexActivity home = login("15103000003");
        drawn();
        waitFor(() -> home.getSharedPreferences("Json", 0).contains("cityList_Json")); // the city list arrived
        View feed = tab(home);
        feed.findViewById(R.id.home_check_city).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((WheelView) popup.getContentView().findViewById(R.id.id_province)).setCurrentItem(2);
        popup.getContentView().findViewById(R.id.button_ok).performClick();
        assertEquals("北京", ((TextView) feed.findViewById(R.id.home_check_tx_city)).getText().toString());

        EditText search = (EditText) feed.findViewById(R.id.home_search_list);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForToast("搜索标题不能为空！");
        search.setText("CtSalsa");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        NewHomeSkillSearchListActivity result = next(home, NewHomeSkillSearchListActivity.class);
        ListView rows = (ListView) result.findViewById(R.id.yt_homesearch_lv_bootmList);
        waitRows(rows, "CtSalsaBeijing");
        assertFalse(rows(rows).contains("CtSalsaShanghai"));
    }

    @Test
    public void theDailyDrawShowsTheServersPrizeOnceADay() {
        member("15103000004", "secret1", "female", "Dee");
        login("15103000004");
        Dialog draw = drawn();
        draw.findViewById(R.id.lotterydraw_bt_ok).performClick();
        String prize = ((TextView) draw.findViewById(R.id.lotterydraw_tx_msg)).getText().toString();
        assertTrue(prize, prize.matches("恭喜您抽到(5积分|10积分|20积分|50经验)"));
        assertEquals("确定", ((Button) draw.findViewById(R.id.lotterydraw_bt_ok)).getText().toString());
        draw.findViewById(R.id.lotterydraw_bt_ok).performClick();
        assertFalse(draw.isShowing());
        assertEquals("{\"status\":\"1\"}", call("lotterydraw", "", session("15103000004")));
    }

    @Test
    public void theAdvertOpensItsPage() {
        member("15103000005", "secret1", "male", "Eli");
        HomeIndexActivity home = login("15103000005");
        final ViewPager adverts = (ViewPager) tab(home).findViewById(R.id.yt_home_advertisement);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return adverts.getChildCount() > 0;
            }
        });
        assertEquals(View.VISIBLE, tab(home).findViewById(R.id.yt_home_fl_advertisement).getVisibility());
        adverts.getChildAt(0).findViewById(R.id.advert_iv).performClick();
        AdvertActivity page = next(home, AdvertActivity.class);
        assertEquals("约TA 会员特权", ((TextView) page.findViewById(R.id.toptitle_name1)).getText().toString());
        assertEquals("http://app.zalvaria.cc/advert/vip.html",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.advert_webview)).getLastLoadedUrl());
    }

    @Test
    public void aNewerVersionOnTheServerIsOffered() throws Exception {
        member("15103000006", "secret1", "male", "Fay");
        login("15103000006");
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        JsonObject version = ((JsonObject) field(StubServer.class, server, "data")).getAsJsonObject("androidappversion");
        version.addProperty("version", "2");
        try {
            login("15103000006");
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return ShadowAlertDialog.getLatestAlertDialog() != null;
                }
            });
            assertEquals("有新版本更新", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        } finally {
            version.addProperty("version", "1");
        }
    }

    /** Waits for the daily draw's dialog (the city list is asked for by then) and returns it. */
    private static Dialog drawn() {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null
                        && ShadowDialog.getLatestDialog().findViewById(R.id.lotterydraw_bt_ok) != null;
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    /** Lets the answers of the screen's requests arrive. */
    private static void idle() {
        final long end = System.currentTimeMillis() + 1500;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return System.currentTimeMillis() > end;
            }
        });
    }

    static Object field(Class<?> type, Object owner, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
