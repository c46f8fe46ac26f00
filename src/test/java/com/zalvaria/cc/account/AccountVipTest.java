package com.zalvaria.cc.account;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.weixin.paydemo.RedPackageActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.home.HomeIndexActivity;
import com.zalvaria.cc.home.JustForOneActivity;
import com.zalvaria.cc.home.VIP_PrivilegesActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** VIP, SVIP, "only this one" and the red packet. */
public class AccountVipTest extends AccountTestBase {

    /** From the VIP privileges page to the VIP packages, the first one (30 yuan, 30 days) chosen. */
    private static AliPayVIPActivity buyVip() {
        VIP_PrivilegesActivity privileges = open(VIP_PrivilegesActivity.class, "VipStatus", "0");
        assertEquals("立即成为VIP", text(privileges, R.id.vip_open));
        click(privileges, R.id.vip_open);
        AliPayVIPActivity vip = next(privileges, AliPayVIPActivity.class);
        pick((ListView) vip.findViewById(R.id.alipay_lv_list), 0);
        click(vip, R.id.alipay_btOk);
        return vip;
    }

    @Test
    public void vipFromTheBalanceWhenItCoversThePriceElseNot() {
        loginWith("15109000011", "20");
        buyVip();
        clickInPopup(R.id.rel_pay_ZalvaRia);
        waitForToast("支付失败！");
        assertEquals("20.00 0 0", figures("15109000011", "cash", "gold", "isvip"));

        account("15109000011", "&cash=50");
        buyVip();
        clickInPopup(R.id.rel_pay_ZalvaRia);
        waitForToast("支付成功！");
        assertEquals("20.00 0 1", figures("15109000011", "cash", "gold", "isvip"));
    }

    @Test
    public void theMeTabShowsTheDaysLeftOfAVipBoughtFromTheBalance() {
        HomeIndexActivity home = loginWith("15109000018", "30");
        buyVip();
        clickInPopup(R.id.rel_pay_ZalvaRia);
        waitForToast("支付成功！");
        click(home, R.id.home_rb_me);
        waitText(home, R.id.seting_tx_vipStatus, "29天");
    }

    @Test
    public void vipThroughAlipayIsNeverPaid() {
        loginWith("15109000012", "100");
        buyVip();
        clickInPopup(R.id.rel_pay_ali);
        yes("您确定使用支付宝支付30元吗？");
        waitForToast("支付失败！");
        assertEquals("100.00 0 0", figures("15109000012", "cash", "gold", "isvip"));
    }

    /** The SVIP page shows the price; its button opens the payment screen. */
    private static SvipOnlinePayActivity svip() {
        OpenSuperVipActivity open = open(OpenSuperVipActivity.class);
        waitText(open, R.id.need_svip_price, "365 元/年");
        click(open, R.id.need_svip_price_bton);
        final SvipOnlinePayActivity pay = next(open, SvipOnlinePayActivity.class);
        waitFor(() -> pay.findViewById(R.id.online_pay_main).getVisibility() == View.VISIBLE);
        return pay;
    }

    @Test
    public void svipFromTheBalanceWhenItCoversThePrice() {
        loginWith("15109000013", "365"); // exactly the price
        SvipOnlinePayActivity pay = svip();
        assertEquals("￥365", text(pay, R.id.online_pay_logo_balance));
        assertEquals(View.INVISIBLE, pay.findViewById(R.id.online_pay_Pay).getVisibility());
        click(pay, R.id.online_pay_iv_OK);
        yes("您确定要支付365元吗？");
        waitFor(() -> "SVIP开通成功，约TA小助手给您发送了信息，快去查看吧".equals(
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        assertEquals("0.00 0 2", figures("15109000013", "cash", "gold", "isvip"));
    }

    @Test
    public void onlyThisOneFromABalanceOfExactlyThePrice() {
        member("15109000020", "secret1", "female", "Eve");
        loginWith("15109000019", "99");
        final OnlinePayActivity pay = open(OnlinePayActivity.class, "uid", figures("15109000020", "id"));
        waitFor(() -> pay.findViewById(R.id.online_pay_main).getVisibility() == View.VISIBLE);
        click(pay, R.id.online_pay_iv_OK);
        yes("您确定要支付99元吗？");
        waitFor(() -> "0.00".equals(figures("15109000019", "cash")));
    }

    @Test
    public void svipWithTooSmallABalancePaysTheRestThroughAlipayWhichIsNeverPaid() {
        loginWith("15109000014", "100");
        SvipOnlinePayActivity pay = svip();
        assertEquals("￥265", text(pay, R.id.online_pay_logo_needMoney));
        click(pay, R.id.online_pay_iv_OK);
        yes("您确定使用支付宝支付265元吗？");
        waitForToast("支付失败！");
        assertEquals("100.00 0 0", figures("15109000014", "cash", "gold", "isvip"));
    }

    @Test
    public void onlyThisOnePaidFromTheBalance() {
        member("15109000015", "secret1", "female", "Ann");
        loginWith("15109000016", "150");
        String uid = figures("15109000015", "id");
        JustForOneActivity justOne = open(JustForOneActivity.class, "uid", uid);
        click(justOne, R.id.click_pay_money);
        final OnlinePayActivity pay = next(justOne, OnlinePayActivity.class);
        waitFor(() -> pay.findViewById(R.id.online_pay_main).getVisibility() == View.VISIBLE);
        click(pay, R.id.online_pay_iv_OK);
        yes("您确定要支付99元吗？");
        waitFor(() -> "支付成功，约TA小助手给您发送了信息，快去查看吧".equals(
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        assertEquals("51.00", figures("15109000016", "cash"));
        assertEquals("[\"" + uid + "\"]", figures("15109000016", "reserved"));

        click(justOne, R.id.click_open_sVip);
        next(justOne, OpenSuperVipActivity.class);
    }

    @Test
    public void onlyThisOneWithTooSmallABalanceGoesThroughWeChatPayWhichIsNeverPaid() {
        loginWith("15109000017", "60");
        final OnlinePayActivity pay = open(OnlinePayActivity.class, "uid", "1");
        waitText(pay, R.id.online_pay_logo_needMoney, "￥39");
        click(pay, R.id.online_psy_rel_isCheckWxPay);
        click(pay, R.id.online_pay_iv_OK);
        yes("您确定使用微信支付39元吗？");
        waitForToast("支付失败！");
        assertEquals("60.00", figures("15109000017", "cash"));
    }

    @Test
    public void theRedPacketIsNeverPaid() {
        RedPackageActivity red = open(RedPackageActivity.class);
        ViewGroup content = (ViewGroup) red.findViewById(android.R.id.content);
        Button pay = (Button) ((LinearLayout) content.getChildAt(0)).getChildAt(1);
        pay.performClick();
        waitForToast("支付失败！");
    }
}
