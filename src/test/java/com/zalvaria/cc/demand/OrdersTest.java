package com.zalvaria.cc.demand;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.readystatesoftware.viewbadger.BadgeView;
import com.zalvaria.cc.AppTest;
import com.zalvaria.cc.Login.LoginTest;
import com.zalvaria.cc.R;
import com.zalvaria.cc.home.ArbitrationCentreActivity;
import com.zalvaria.cc.home.HomeIndexActivity;
import com.zalvaria.cc.view.HorizontalListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Orders of skills and demands: the lists of both sides, answering, moving on, reviews and arbitration. */
public class OrdersTest extends AppTest {

    // ---------------------------------------------------------------- helpers

    private static void login(String phone) {
        waitNext(LoginTest.login(phone, "secret1"), HomeIndexActivity.class);
    }

    private static String id(String answer) {
        Matcher m = Pattern.compile("\"id\":\"([^\"]+)\"").matcher(answer);
        assertTrue(answer, m.find());
        return m.group(1);
    }

    /** The owner releases a skill (80 yuan) and the inviter invites its owner; returns the invitation's id. */
    private static String invitation(String owner, String inviter, String title) {
        call("ReleaseSkill", "skill_cate_id=2&title=" + title + "&price=80&about_time=2&intro=I+listen+and+talk", session(owner));
        String skill = id(call("MyReleaseSkillList", "", session(owner)));
        return id(call("addskillinvitation", "skillId=" + skill + "&intro=I+would+like+to+meet", session(inviter)));
    }

    /** The owner offers a time and place tomorrow and the inviter picks it. */
    private static void pickTime(String owner, String inviter, String invitation) {
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + 86400000L));
        assertTrue(call("acceptInvitationOrder?skillInvitId=" + invitation, "date_star=" + tomorrow + "&place=Cafe", session(owner)).contains("\"status\":\"0\""));
        String time = id(call("getordertimelist?skillInvitId=" + invitation, "", new String[1]));
        assertTrue(call("SkillOrderSelectTime?skillInvitId=" + invitation + "&timeId=" + time, "", session(inviter)).contains("\"status\":\"0\""));
    }

    /** The owner releases a demand (100 yuan) and the answerer answers it; returns the demand's id. */
    private static String answeredDemand(String owner, String answerer) {
        String later = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + 86400000L));
        call("addDemand", "title=Movie&intro=Watch+a+film&time=" + later + "&place=Cinema&aboutTime=2&reward=100", session(owner));
        String demand = id(call("mepublisheddemandlist", "", session(owner)));
        call("addInvitation", "demandId=" + demand + "&intro=I+like+films+a+lot", session(answerer));
        return demand;
    }

    /** The page of that type among the fragments of a screen or of a page, once it is there. */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(final android.support.v4.app.FragmentManager manager, final Class<T> type) {
        final Fragment[] found = new Fragment[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (Fragment f : manager.getFragments()) {
                    found[0] = type.isInstance(f) ? f : found[0];
                }
                return found[0] != null;
            }
        });
        return (T) found[0];
    }

    /** The rows of a list, without its footers. */
    private static int count(ListView list) {
        return ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** The list of a page of the order screen, once it holds rows. */
    private static ListView rows(final Fragment page, final int listId) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return page.getView() != null && ((ListView) page.getView().findViewById(listId)).getAdapter() != null;
            }
        });
        return (ListView) page.getView().findViewById(listId);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Whether the row shows its "NEW" badge. */
    private static boolean isNew(View view) {
        if (view instanceof BadgeView) {
            return view.getVisibility() == View.VISIBLE;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (isNew(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void waitText(final Activity screen, final int id, final String text) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) screen.findViewById(id)).getText().toString().equals(text);
            }
        });
    }

    /** Presses the confirming button of the dialog on top. */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bt_ok).performClick();
    }

    private static SkillsOrdersListTabeActivity skillOrders() {
        final SkillsOrdersListTabeActivity orders = open(SkillsOrdersListTabeActivity.class); // as the "me" tab opens it
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return orders.getAdapter() != null;
            }
        });
        return orders;
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void theOwnerSeesANewInvitationMarkedAndOpeningItClearsTheMark() {
        member("15107000001", "secret1", "female", "Amy");
        member("15107000002", "secret1", "male", "Bob");
        invitation("15107000001", "15107000002", "Guitar");
        login("15107000001");
        SkillsOrdersListTabeActivity orders = skillOrders();
        assertEquals(View.GONE, orders.badgeView.getVisibility()); // nothing new among the orders I made
        assertEquals(View.VISIBLE, orders.badgeView1.getVisibility());
        click(orders, R.id.lin_tayueme);
        TAYueMeFragments madeToMe = fragment(orders.getSupportFragmentManager(), TAYueMeFragments.class);
        assertEquals("1", text(madeToMe.getView(), R.id.tx_Carried_outNum));
        ListView list = rows(fragment(madeToMe.getChildFragmentManager(), SkillFragmentCarried_out.class), R.id.demandprders_list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Guitar", text(row, R.id.demand_order_tx_title));
        assertEquals("Bob", text(row, R.id.demand_order_tx_nickName));
        assertEquals("待确认", text(row, R.id.demand_order_tx_status));
        assertTrue(isNew(row));

        list.performItemClick(row, 0, 0);
        AppointmentSkillsReleasePartyStatusActivity status = waitNext(orders, AppointmentSkillsReleasePartyStatusActivity.class);
        waitText(status, R.id.skill_status_tx_status, "待确认");
        assertEquals("Bob", text(status.getWindow().getDecorView(), R.id.skill_status_tx_nickName));
        assertEquals(View.VISIBLE, status.findViewById(R.id.skill_status_bt_ok).getVisibility());
        assertTrue(call("skillMessageStatus?type=0", "", session("15107000001")).contains("\"conduct\":\"0\""));
    }

    @Test
    public void theOwnerAcceptsOneInvitationAndRefusesAnotherAndTheInviterSeesBoth() {
        member("15107000003", "secret1", "female", "Cleo");
        member("15107000004", "secret1", "male", "Dan");
        String first = invitation("15107000003", "15107000004", "Dance");
        String second = invitation("15107000003", "15107000004", "Chess");
        login("15107000003");
        MyOrderTable table = open(MyOrderTable.class);
        click(table, R.id.bottom_style_layout_ly); // 我收到的
        ListView received = rows(fragment(table.getSupportFragmentManager(), Fragment_ta2me.class), R.id.ta2me_list);
        assertEquals("Chess", text(received.getAdapter().getView(0, null, received), R.id.order_title));
        received.performItemClick(received.getAdapter().getView(1, null, received), 1, 0);
        MyInvitationActivity invited = next(table, MyInvitationActivity.class);
        waitText(invited, R.id.my_invitation_tx_nickName, "Dan");
        assertEquals("Dance", text(invited.getWindow().getDecorView(), R.id.my_invitation_tx_Msg));
        click(invited, R.id.my_invitation_bt_ok);
        confirm();
        waitForToast("操作成功！");

        AppointmentSkillsReleasePartyStatusActivity refuse = open(AppointmentSkillsReleasePartyStatusActivity.class, "skill_id", second);
        waitText(refuse, R.id.skill_status_tx_status, "待确认");
        click(refuse, R.id.skill_status_bt_cancel);
        confirm();
        waitText(refuse, R.id.skill_status_tx_status, "已取消");
        assertEquals(View.GONE, refuse.findViewById(R.id.skill_status_bt_cancel).getVisibility());

        login("15107000004");
        AppointmentSkillStatusActivity accepted = open(AppointmentSkillStatusActivity.class, "skill_id", first);
        waitText(accepted, R.id.skill_status_tx_status, "已接单");
        assertEquals("选择时间地点", text(accepted.getWindow().getDecorView(), R.id.skill_status_bt_ok));
        AppointmentSkillStatusActivity refused = open(AppointmentSkillStatusActivity.class, "skill_id", second);
        waitText(refused, R.id.skill_status_tx_status, "订单已取消");
        assertEquals(View.GONE, refused.findViewById(R.id.skill_status_bt_ok).getVisibility());
    }

    @Test
    public void aTapOnTheBlankUnderTheLastSentInvitationOpensNothing() {
        member("15107000019", "secret1", "female", "Ivy");
        member("15107000020", "secret1", "male", "Jon");
        invitation("15107000019", "15107000020", "Tennis");
        login("15107000020");
        MyOrderTable table = open(MyOrderTable.class);
        ListView sent = rows(fragment(table.getSupportFragmentManager(), Fragment_me2ta.class), R.id.me2ta_list);
        int footer = count(sent);
        sent.performItemClick(sent.getAdapter().getView(footer, null, sent), footer, 0);
        assertNull(shadowOf(table).getNextStartedActivity());
    }

    @Test
    public void theInviterPaysFromTheBalanceOrCancelsAndTheOrderMovesToCompleted() {
        member("15107000005", "secret1", "female", "Eve");
        member("15107000006", "secret1", "male", "Finn");
        String paid = invitation("15107000005", "15107000006", "Yoga");
        String cancelled = invitation("15107000005", "15107000006", "Tennis");
        for (String i : new String[] {paid, cancelled}) {
            call("acceptInvitationOrder", "skillInvitId=" + i + "&type=1", session("15107000005"));
        }
        call("test/account", "phone=15107000006&cash=100", new String[1]);
        login("15107000006");
        MyLaunchedTnvitationActivity pay = open(MyLaunchedTnvitationActivity.class, "id", paid);
        waitText(pay, R.id.my_invitation_tx_sumMoney, "80元");
        click(pay, R.id.my_invitation_bt_ok); // 去付款
        waitForToast("操作成功！");
        assertTrue(call("memberMoney", "", session("15107000006")).contains("20.00"));
        MyLaunchedTnvitationActivity cancel = open(MyLaunchedTnvitationActivity.class, "id", cancelled);
        waitText(cancel, R.id.my_invitation_tx_Msg, "Tennis");
        click(cancel, R.id.my_invitation_bt_ok); // 80 more than the 20 left
        waitForToast("操作失败！");
        click(cancel, R.id.my_invitation_bt_cancle); // 取消邀约
        waitForToast("操作成功！");

        SkillsOrdersListTabeActivity orders = skillOrders();
        MeZalvaRiaFragment mine = fragment(orders.getSupportFragmentManager(), MeZalvaRiaFragment.class);
        ListView going = rows(fragment(mine.getChildFragmentManager(), FragmentCarried_out.class), R.id.skill_Carried_out_prders_list);
        assertEquals(1, count(going));
        assertEquals("已付款", text(going.getAdapter().getView(0, null, going), R.id.demand_order_tx_status));
        mine.getView().findViewById(R.id.lin_completed).performClick();
        ListView done = rows(fragment(mine.getChildFragmentManager(), FragmentCompleted.class), R.id.demandprders_list);
        View row = done.getAdapter().getView(0, null, done);
        assertEquals("Tennis", text(row, R.id.demand_order_tx_title));
        assertEquals("订单已取消", text(row, R.id.demand_order_tx_status));
    }

    @Test
    public void theInviterReviewsAnOrderWithAPickedTimeAndTheReviewShowsOnTheSkill() {
        member("15107000007", "secret1", "female", "Gia");
        member("15107000008", "secret1", "male", "Hal");
        String order = invitation("15107000007", "15107000008", "Painting");
        pickTime("15107000007", "15107000008", order);
        login("15107000008");
        SkillsOrdersListTabeActivity orders = skillOrders();
        MeZalvaRiaFragment mine = fragment(orders.getSupportFragmentManager(), MeZalvaRiaFragment.class);
        assertEquals("1", text(mine.getView(), R.id.tx_To_be_EvaluatedNum));
        mine.getView().findViewById(R.id.lin_to_be_evaluated).performClick();
        ListView waiting = rows(fragment(mine.getChildFragmentManager(), FragmentTo_be_Evaluated.class), R.id.demandprders_list);
        View row = waiting.getAdapter().getView(0, null, waiting);
        assertEquals("买家已选择时间", text(row, R.id.demand_order_tx_status));
        assertTrue(isNew(row));
        waiting.performItemClick(row, 0, 0);
        AppointmentSkillStatusActivity status = waitNext(orders, AppointmentSkillStatusActivity.class);
        waitText(status, R.id.skill_status_tx_place, "Cafe");
        click(status, R.id.skill_status_bt_ok); // 评价
        EvaluateActivity evaluate = next(status, EvaluateActivity.class);
        click(evaluate, R.id.orders_bt_score);
        waitForToast("评价内容不能为空！");
        type(evaluate, R.id.evalute_et_info, "Patient and kind teacher");
        click(evaluate, R.id.orders_bt_score);
        waitForToast("评分不能为空！");
        ((RatingBar) evaluate.findViewById(R.id.score_room_ratingbar)).setRating(4);
        click(evaluate, R.id.orders_bt_score);
        waitForToast("操作成功!");

        String skill = id(call("MyReleaseSkillList", "", session("15107000007")));
        String reviews = call("MemberOrderReviewList?skillId=" + skill, "", new String[1]);
        assertTrue(reviews, reviews.contains("\"nickname\":\"Hal\",") && reviews.contains("\"score\":\"4\",\"intro\":\"Patient and kind teacher\""));
        assertTrue(call("mySkillOrderList?type=0&typestate=2", "", session("15107000008")).contains("\"status\":\"7\""));
    }

    @Test
    public void theDemandOwnerStartsAnArbitrationWithAReasonAndAPicture() {
        member("15107000009", "secret1", "male", "Ian");
        member("15107000010", "secret1", "female", "Joy");
        String demand = answeredDemand("15107000009", "15107000010");
        String[] owner = session("15107000009");
        assertTrue(call("promiseinvitation?invitationId=" + demand + "_" + memberId("15107000010"), "", owner).contains("\"status\":\"0\""));
        login("15107000009");
        final MyDeamdInviationAndOperation mine = open(MyDeamdInviationAndOperation.class, "id", demand); // as her order list opens it
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return mine.findViewById(R.id.hallInfo_lin_Operation).getVisibility() == View.VISIBLE;
            }
        });
        click(mine, R.id.hallInfo_bt_Arbitration);
        android.app.Dialog members = ShadowDialog.getLatestDialog();
        ListView against = (ListView) members.findViewById(R.id.arbitration_list);
        ((android.widget.CheckBox) against.getAdapter().getView(0, null, against).findViewById(R.id.invitation_list_ck_isselect)).setChecked(true);
        members.findViewById(R.id.arbitration_ok).performClick();
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22); // the pictures go to external storage
        ArbitrationCentreActivity arbitration;
        try {
            arbitration = next(mine, ArbitrationCentreActivity.class);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        click(arbitration, R.id.Arbitration_Centre_bt_Ok);
        assertEquals("内容不能为空！", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_tv_message));
        arbitration.onActivityResult(2, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)));
        final HorizontalListView gallery = (HorizontalListView) arbitration.findViewById(R.id.selling_skills_myGallery);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return gallery.getAdapter().getCount() == 2; // the picture and the cell that adds one
            }
        });
        type(arbitration, R.id.Arbitration_Centre_et_edit, "She did not come");
        click(arbitration, R.id.Arbitration_Centre_bt_Ok);
        waitForToast("操作成功！");

        assertTrue(call("meplaymoney?demandId=" + demand, "", owner).contains("\"status\":\"2\"")); // 正在仲裁不能打款
        assertTrue(call("demandinfo?demandId=" + demand, "", owner).contains("\"status\":\"4\""));
    }

    @Test
    public void anArbitrationAskedForAgainNamesTheMemberOnce() {
        member("15107000021", "secret1", "male", "Kit");
        member("15107000022", "secret1", "female", "Liv");
        String demand = answeredDemand("15107000021", "15107000022");
        String against = memberId("15107000022");
        assertTrue(call("promiseinvitation?invitationId=" + demand + "_" + against, "", session("15107000021")).contains("\"status\":\"0\""));
        login("15107000021");
        final MyDeamdInviationAndOperation mine = open(MyDeamdInviationAndOperation.class, "id", demand);
        waitFor(() -> mine.findViewById(R.id.hallInfo_lin_Operation).getVisibility() == View.VISIBLE);
        for (int i = 0; i < 2; i++) { // the second time after coming back from the arbitration screen
            click(mine, R.id.hallInfo_bt_Arbitration);
            android.app.Dialog members = ShadowDialog.getLatestDialog();
            ListView list = (ListView) members.findViewById(R.id.arbitration_list);
            ((android.widget.CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.invitation_list_ck_isselect)).setChecked(true);
            members.findViewById(R.id.arbitration_ok).performClick();
            assertEquals(against, shadowOf(mine).getNextStartedActivity().getStringExtra("idBlack"));
        }
    }

    private static DemandOrdersListTabeActivity demandOrders() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DemandOrdersListTabeActivity.class)
                .putExtra("type2", "0"); // as the "me" tab opens it
        final DemandOrdersListTabeActivity orders = Robolectric.buildActivity(DemandOrdersListTabeActivity.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return orders.getAdapter() != null;
            }
        });
        return orders;
    }

    @Test
    public void theDemandOwnerSelectsAndPaysAndTheAnswererSeesTheOrderCompleted() {
        member("15107000017", "secret1", "male", "Pat");
        member("15107000018", "secret1", "female", "Quin");
        String demand = answeredDemand("15107000017", "15107000018");
        login("15107000017");
        DemandOrdersListTabeActivity orders = demandOrders();
        assertEquals(View.VISIBLE, orders.badgeView1.getVisibility());
        click(orders, R.id.lin_tayueme);
        DemandMeZalvaRiaFragment released = fragment(orders.getSupportFragmentManager(), DemandMeZalvaRiaFragment.class);
        assertEquals("1", text(released.getView(), R.id.tx_Carried_outNum));
        ListView list = rows(fragment(released.getChildFragmentManager(), DemandFragmentMeZalvaRiaCarried_out.class), R.id.demandprders_list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Quin", text(row, R.id.demand_order_tx_nickName));
        assertEquals("待确认", text(row, R.id.demand_order_tx_status));
        assertTrue(isNew(row));
        list.performItemClick(row, 0, 0);
        final MyDeamdInviationAndOperation mine = next(orders, MyDeamdInviationAndOperation.class);
        final ListView answers = (ListView) mine.findViewById(R.id.hallInfo_tx_num_invited_List);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return answers.getAdapter() != null && answers.getAdapter().getCount() == 1;
            }
        });
        answers.getAdapter().getView(0, null, answers).findViewById(R.id.invitation_list_tx_isselect).performClick(); // 应邀Ta
        waitForToast("操作成功！");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return mine.findViewById(R.id.hallInfo_lin_Operation).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("已选1人", text(mine.getWindow().getDecorView(), R.id.hallInfo_tx_num_selected));
        click(mine, R.id.hallInfo_bt_buy);
        confirm();
        waitForToast("操作失败！"); // no cash yet
        call("test/account", "phone=15107000017&cash=100", new String[1]);
        click(mine, R.id.hallInfo_bt_buy);
        confirm();
        waitForToast("操作成功！");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return mine.findViewById(R.id.hallInfo_lin_Operation).getVisibility() == View.GONE;
            }
        });

        login("15107000018");
        DemandOrdersListTabeActivity hers = demandOrders();
        DemandTAYueMeFragments answered = fragment(hers.getSupportFragmentManager(), DemandTAYueMeFragments.class);
        assertEquals("1", text(answered.getView(), R.id.tx_CompletedNum));
        answered.getView().findViewById(R.id.lin_completed).performClick();
        ListView done = rows(fragment(answered.getChildFragmentManager(), DemandFragmentCompleted.class), R.id.demandprders_list);
        View paid = done.getAdapter().getView(0, null, done);
        assertEquals("已付款", text(paid, R.id.demand_order_tx_status));
        assertTrue(isNew(paid));
        done.performItemClick(paid, 0, 0);
        AppointmentDemandStatusActivity status = waitNext(hers, AppointmentDemandStatusActivity.class);
        waitText(status, R.id.toptitle_name1, "对方已付款");
        assertEquals("Pat", text(status.getWindow().getDecorView(), R.id.demand_orders_NickName));
        assertTrue(call("memberMoney", "", session("15107000018")).contains("100.00"));
    }

    @Test
    public void theDemandOrderScreenComesBackWhenTheScreenTurns() {
        member("15107200001", "secret1", "female", "Rae");
        login("15107200001");
        final ActivityController<DemandOrdersListTabeActivity> screen = Robolectric.buildActivity(DemandOrdersListTabeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DemandOrdersListTabeActivity.class)).setup();
        Callable<Boolean> built = new Callable<Boolean>() {
            public Boolean call() {
                return screen.get().getAdapter() != null;
            }
        };
        waitFor(built);
        screen.recreate();
        waitFor(built);
    }

    @Test
    public void aReviewGetsTheStarsTheInviterTaps() {
        member("15107200002", "secret1", "female", "Sue");
        member("15107200003", "secret1", "male", "Tom");
        String order = invitation("15107200002", "15107200003", "Chess");
        pickTime("15107200002", "15107200003", order);
        login("15107200003");
        EvaluateActivity evaluate = open(EvaluateActivity.class, "skill_id", order); // as the order's status screen opens it
        type(evaluate, R.id.evalute_et_info, "Clear and friendly");
        RatingBar stars = (RatingBar) evaluate.findViewById(R.id.score_room_ratingbar);
        float x = stars.getPaddingLeft() + 0.55f * (stars.getWidth() - stars.getPaddingLeft() - stars.getPaddingRight()); // the third star
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, stars.getHeight() / 2f, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, stars.getHeight() / 2f, 0));
        click(evaluate, R.id.orders_bt_score);
        waitForToast("操作成功!");

        String skill = id(call("MyReleaseSkillList", "", session("15107200002")));
        assertTrue(call("MemberOrderReviewList?skillId=" + skill, "", new String[1]).contains("\"score\":\"3\""));
    }

    // ---------------------------------------------------------------- rules

    private static void status(String expected, String path, String[] cookie) {
        String answer = call(path, "", cookie);
        assertTrue(path + " -> " + answer, answer.contains("\"status\":\"" + expected + "\""));
    }

    @Test
    public void skillOrdersMoveOnlyAsTheirStateAndSideAllow() {
        member("15107000011", "secret1", "female", "Kim");
        member("15107000012", "secret1", "male", "Leo");
        String[] owner = session("15107000011"), inviter = session("15107000012");
        String order = invitation("15107000011", "15107000012", "Piano");
        status("1", "acceptInvitationOrder?skillInvitId=999&type=1", owner);
        status("2", "acceptInvitationOrder?skillInvitId=" + order + "&type=5", owner);
        status("9", "acceptInvitationOrder?skillInvitId=" + order + "&type=1", inviter); // paying before it is accepted
        status("9", "SkillReview?skillinvitId=" + order + "&score=5&intro=Great", inviter); // before a time is picked
        status("0", "acceptInvitationOrder?skillInvitId=" + order + "&type=1", owner);
        status("9", "acceptInvitationOrder?skillInvitId=" + order + "&type=2", owner); // refusing what was accepted
        assertTrue(call("skillMessageStatus?type=1", "", inviter).contains("\"conduct\":\"1\""));
        status("9", "acceptInvitationOrder?skillInvitId=" + order + "&type=1", inviter); // no cash
        call("test/account", "phone=15107000012&cash=80", new String[1]);
        status("0", "acceptInvitationOrder?skillInvitId=" + order + "&type=1", inviter);
        assertTrue(call("memberMoney", "", owner).contains("80.00"));
        status("9", "acceptInvitationOrder?skillInvitId=" + order + "&type=0", inviter); // cancelling what was paid
        pickTime("15107000011", "15107000012", order);
        status("9", "SkillReview?skillinvitId=" + order + "&score=5&intro=Great", owner);
        status("9", "SkillReview?skillinvitId=" + order + "&score=6&intro=Great", inviter);
        status("0", "SkillReview?skillinvitId=" + order + "&score=5&intro=Great", inviter);
        status("9", "SkillReview?skillinvitId=" + order + "&score=5&intro=Again", inviter);
        member("15107000016", "secret1", "male", "Oz");
        status("1", "NewStatusEnd?type=0&newStatusId=" + order, session("15107000016")); // not a party
    }

    @Test
    public void theDemandOwnerSelectsOneAnswerAndPaysItsReward() {
        member("15107000013", "secret1", "male", "Max");
        member("15107000014", "secret1", "female", "Nia");
        member("15107000015", "secret1", "female", "Ola");
        String demand = answeredDemand("15107000013", "15107000014");
        String[] owner = session("15107000013"), nia = session("15107000014"), ola = session("15107000015");
        call("addInvitation", "demandId=" + demand + "&intro=I+know+good+cinemas", ola);
        assertTrue(call("demandMessageStatus?type=0", "", owner).contains("\"conduct\":\"2\""));
        status("9", "promiseinvitation?invitationId=" + demand + "_" + memberId("15107000014"), nia);
        status("0", "promiseinvitation?invitationId=" + demand + "_" + memberId("15107000014"), owner);
        status("2", "promiseinvitation?invitationId=" + demand + "_" + memberId("15107000015"), owner); // the demand needs one
        assertTrue(call("demandinfo?demandId=" + demand, "", owner).contains("\"status\":\"2\""));
        status("3", "meplaymoney?demandId=" + demand, nia);
        status("9", "meplaymoney?demandId=" + demand, owner); // no cash
        call("test/account", "phone=15107000013&cash=150", new String[1]);
        status("0", "meplaymoney?demandId=" + demand, owner);
        status("4", "meplaymoney?demandId=" + demand, owner);
        assertTrue(call("memberMoney", "", owner).contains("50.00"));
        assertTrue(call("memberMoney", "", nia).contains("100.00"));
        assertTrue(call("meinvitedlist?type=0&status=1", "", ola).contains("\"status\":\"6\""));
        assertTrue(call("demandMessageStatus?type=1", "", nia).contains("\"end\":\"1\""));
        status("9", "initiatearbitration?typle=1&invitationId=" + demand + "&idBlack=" + memberId("15107000013") + "&intro=No", owner);
        status("3", "initiatearbitration?typle=1&invitationId=" + demand + "&idBlack=" + memberId("15107000014") + "&intro=", owner);

        login("15107000014");
        AppointmentDemandStatusActivity status = open(AppointmentDemandStatusActivity.class, "id", demand); // as her order list opens it
        waitText(status, R.id.toptitle_name1, "对方已付款");
        assertEquals("Movie", text(status.getWindow().getDecorView(), R.id.demand_orders_Title));
        assertEquals("Max", text(status.getWindow().getDecorView(), R.id.demand_orders_NickName));
        assertEquals("Cinema", text(status.getWindow().getDecorView(), R.id.demand_orders_address));
        assertEquals(View.VISIBLE, status.findViewById(R.id.demand_orders_lin_time_address).getVisibility());
    }

    private static String memberId(String phone) {
        return id(call("login.html", "phone=" + phone + "&password=secret1", new String[1]).replace("\"userid\"", "\"id\""));
    }
}
