package com.zalvaria.cc.home;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.zalvaria.cc.PersonalDetails.HomePreviewTableActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.online.OnlineData;
import com.zalvaria.cc.beans.reg.HomeStar;
import com.zalvaria.cc.demand.RankingActivity;
import com.zalvaria.cc.view.LoadMoreListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Finding members, skills and demands: search, categories, online, stars, nearby, rankings, visitors, favourites. */
public class FindMembersTest extends HomeTestBase {

    private static void profile(String phone, String nickname, String birthday, String height, String province) {
        member(phone, "secret1", "female", null);
        call("basesetting.html", "nickname=" + nickname + "&birthday=" + birthday + "&height=" + height
                + "&weight=50&province=" + province + "&city=1&weixin=wx" + phone + "&salary=", session(phone));
    }

    @Test
    public void membersAreSearchedByTheFormsConditions() {
        profile("15103000011", "Cora", "1998-03-10", "165", "25");
        profile("15103000012", "Dora", "1990-07-01", "172", "2");
        member("15103000013", "secret1", "male", "Gus");
        login("15103000013");
        Activity found = open(SearchGirlsActivity.class, "province", "25", "height", "160_170", "Constellation", "不限",
                "nickName", "ora", "age", "20_30", "isPrivate", "", "position", "");
        waitRows((ListView) found.findViewById(R.id.search_girl_list), "Cora");
        assertFalse(rows((ListView) found.findViewById(R.id.search_girl_list)).contains("Dora"));

        final Activity none = open(SearchGirlsActivity.class, "province", "2", "height", "160_170", "Constellation", "不限",
                "nickName", "ora", "age", "20_30", "isPrivate", "", "position", "");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return none.findViewById(R.id.search_girl_lin).getVisibility() == View.VISIBLE;
            }
        });
    }

    @Test
    public void theSearchResultsLoadTheirNextPageAtTheEnd() {
        for (int i = 0; i < 11; i++) {
            profile(String.valueOf(15103000050L + i), "Paged" + (char) ('a' + i), "1995-05-05", "165", "25");
        }
        member("15103000061", "secret1", "male", "Lev");
        login("15103000061");
        LoadMoreListView list = (LoadMoreListView) open(SearchGirlsActivity.class, "province", "25", "height", "",
                "Constellation", "不限", "nickName", "Paged", "age", "", "isPrivate", "", "position", "")
                .findViewById(R.id.search_girl_list);
        waitRows(list, "Pagedj");
        assertFalse(rows(list).contains("Pagedk"));
        int shown = list.getAdapter().getCount();
        list.onScroll(list, 0, shown, shown);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitRows(list, "Pagedk");
        assertEquals(11, rows(list).split("Paged").length - 1);
    }

    @Test
    public void skillsAndDemandsAreSearchedByKeywordAndCategory() {
        member("15103000014", "secret1", "female", "Hana");
        String[] hana = session("15103000014");
        releaseSkill(hana, "Violin", "");
        releaseSkill(hana, "Piano", "");
        addDemand(hana, "Kayak");
        addDemand(hana, "Chess");
        member("15103000023", "secret1", "male", "Ivo");
        addDemand(session("15103000023"), "Kayaking");
        HomeIndexActivity home = login("15103000014");
        EditText search = (EditText) tab(home).findViewById(R.id.home_search_list);
        search.setText("Violi");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity skills = next(home, NewHomeSkillSearchListActivity.class);
        ListView list = (ListView) skills.findViewById(R.id.yt_homesearch_lv_bootmList);
        waitRows(list, "Violin");
        assertFalse(rows(list).contains("Piano"));

        Activity demands = open(NewHomeDemandSearchListActivity.class, "typeId", "", "title", "需求大厅", "titlemsg", "Kay");
        list = (ListView) demands.findViewById(R.id.yt_homesearch_lv_bootmList);
        waitRows(list, "Kayak");
        assertFalse(rows(list).contains("Chess"));
        click(demands, R.id.skill_bySelectSex);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.newHome_select_lin_bton1).performClick(); // 只看男生
        final ListView men = list;
        waitFor(() -> rows(men).contains("Kayaking") && !rows(men).contains("Kayak|"));

        GridView types = (GridView) tab(home).findViewById(R.id.yt_home_gr_typeList);
        waitRows(types, "全部");
        types.getAdapter().getView(3, null, types).findViewById(R.id.lin_home).performClick();
        Activity all = next(home, HomeSkillOthersTypeListActivity.class);
        GridView cates = (GridView) all.findViewById(R.id.yt_home_gr_typeList);
        waitRows(cates, "摄影跟拍");
        assertTrue(rows(cates).startsWith("英语陪练|\n情感倾诉|"));
        cates.getAdapter().getView(0, null, cates).findViewById(R.id.lin_home).performClick();
        assertEquals("1", next(all, NewHomeSkillSearchListActivity.class).getIntent().getStringExtra("typeId"));
    }

    @Test
    public void theOnlineTabListsWhoLoggedInLatelyAndFiltersBySex() {
        member("15103000015", "secret1", "female", "Iris");
        member("15103000016", "secret1", "male", "Jack");
        final String iris = id("15103000015");
        final String jack = id("15103000016");
        HomeIndexActivity home = login("15103000016");
        home.findViewById(R.id.home_rb_online).performClick();
        final GridView grid = (GridView) waitTab(home, R.id.online_list);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ids(grid).contains(jack + ",") && ids(grid).contains(iris + ",");
            }
        });
        tab(home).findViewById(R.id.lin_type_sex).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.pop_online_selectFeMale).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ids(grid).contains(iris + ",") && !ids(grid).contains(jack + ",");
            }
        });
        View row = grid.getAdapter().getView(java.util.Arrays.asList(ids(grid).split(",")).indexOf(iris), null, grid);
        assertEquals(View.INVISIBLE, row.findViewById(R.id.online_list_tx_video).getVisibility()); // she has no video
    }

    @Test
    public void nearbyMembersStandOnTheMapNearestFirst() {
        System.setProperty("baidu.latitude", "31.2300");
        System.setProperty("baidu.longitude", "121.4700");
        System.setProperty("baidu.province", "上海市");
        String[][] near = {{"15103000017", "Kim", "31.2300", "121.4700"}, {"15103000018", "Lea", "31.3000", "121.5000"},
                {"15103000019", "Mia", "31.2400", "121.4800"}};
        for (String[] m : near) {
            member(m[0], "secret1", "female", m[1]);
            call("setmembercoordinate", "lat_baidu=" + m[2] + "&lng_baidu=" + m[3], session(m[0]));
        }
        HomeIndexActivity home = login("15103000017");
        home.findViewById(R.id.home_rb_online).performClick();
        waitTab(home, R.id.durian_back_lin_map).performClick();
        NearbyActivity nearby = waitNext(home, NearbyActivity.class);
        final BaiduMap map = ((MapView) nearby.findViewById(R.id.bmapview)).getMap();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return map.getOverlays().size() >= 3;
            }
        });
        List<Overlay> markers = map.getOverlays();
        assertEquals(31.24, ((Marker) markers.get(1)).getPosition().latitude, 1e-9);
        assertEquals(31.30, ((Marker) markers.get(2)).getPosition().latitude, 1e-9);

        android.graphics.Point p = map.getProjection().toScreenLocation(((Marker) markers.get(1)).getPosition());
        MapView view = (MapView) nearby.findViewById(R.id.bmapview);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p.x, p.y, 0));
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_baidu_yes).performClick();
        android.content.Intent page = shadowOf(nearby).getNextStartedActivity();
        assertEquals(HomePreviewTableActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(id("15103000019"), page.getStringExtra("id"));
    }

    @Test
    public void theBlankRowUnderARankingOpensNothing() {
        member("15103000024", "secret1", "female", "Uma");
        login("15103000024");
        Activity board = open(RanlingListbyTypeActivity.class, "type", "新秀榜", "ty", "wnew", "sex", "woman");
        ListView ranked = (ListView) board.findViewById(R.id.rankingbytype_lv_list);
        waitRows(ranked, "Uma");
        int blank = ranked.getCount() - 1;
        ranked.performItemClick(ranked.getAdapter().getView(blank, null, ranked), blank, blank);
        assertEquals(null, shadowOf(board).getNextStartedActivity());
    }

    @Test
    public void rankingsStarsVisitorsAndFavourites() {
        member("15103000020", "secret1", "female", "Nia");
        member("15103000021", "secret1", "female", "Ona");
        member("15103000022", "secret1", "male", "Pat");
        String nia = id("15103000020");
        String[] pat = session("15103000022");
        login("15103000022");

        ListView ranked = (ListView) open(RanlingListbyTypeActivity.class, "type", "新秀榜", "ty", "wnew", "sex", "woman")
                .findViewById(R.id.rankingbytype_lv_list);
        waitRows(ranked, "Ona");
        assertTrue(rows(ranked).startsWith("1|Ona|"));
        assertTrue(rows(ranked).split("\n")[1].startsWith("2|Nia|"));

        call("test/account", "phone=15103000020&isvip=1", new String[1]);
        final GridView stars = (GridView) open(HomeStarActivity.class).findViewById(R.id.homestar_top_hs_grList);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return stars.getAdapter() != null && stars.getAdapter().getCount() > 0;
            }
        });
        assertEquals(nia, ((HomeStar) stars.getAdapter().getItem(0)).getMember_id());

        call("memberinfo?uid=" + id("15103000022"), "", session("15103000021"));
        ListView visitors = (ListView) open(WhoLookMeorTAActivity.class).findViewById(R.id.rankingbytype_lv_list);
        waitRows(visitors, "Ona");

        call("memberinfo?uid=" + nia, "", session("15103000021"));
        call("memberCollection?uid=" + nia + "&type=1", "", pat);
        final Activity mine = open(MyCollectionActivity.class);
        final ListView favourites = (ListView) mine.findViewById(R.id.my_collection_List);
        waitRows(favourites, "Nia");
        assertTrue(rows(favourites).contains("1人见过"));
        favourites.getOnItemLongClickListener().onItemLongClick(favourites, null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("取消成功！");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return mine.findViewById(R.id.ta2me_no).getVisibility() == View.VISIBLE;
            }
        });

        Activity rankings = open(RankingActivity.class);
        final ListView boards = (ListView) rankings.findViewById(R.id.ranking_lv_list);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return boards.getAdapter() != null && boards.getAdapter().getCount() > 0;
            }
        });
    }

    @Test
    public void longPressingTheFootOfTheFavouritesAsksNothing() {
        member("15103000040", "secret1", "female", "Qia");
        member("15103000041", "secret1", "male", "Ray");
        login("15103000041");
        call("memberCollection?uid=" + id("15103000040") + "&type=1", "", session("15103000041"));
        ListView favourites = (ListView) open(MyCollectionActivity.class).findViewById(R.id.my_collection_List);
        waitRows(favourites, "Qia");
        int foot = favourites.getCount() - 1;
        assertFalse(favourites.getOnItemLongClickListener().onItemLongClick(favourites, null, foot, 0));
    }

    private static View waitTab(final HomeIndexActivity home, final int id) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return tab(home) != null && tab(home).findViewById(id) != null;
            }
        });
        return tab(home).findViewById(id);
    }

    /** The member ids of the online grid, in order, each followed by a comma. */
    private static String ids(AdapterView<?> grid) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            b.append(((OnlineData) grid.getAdapter().getItem(i)).getId()).append(',');
        }
        return b.toString();
    }
}
