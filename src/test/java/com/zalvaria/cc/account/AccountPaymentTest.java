package com.zalvaria.cc.account;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zalvaria.cc.R;
import com.zalvaria.cc.view.LoadMoreListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My account, recharge, and the transaction details of the balance payments. */
public class AccountPaymentTest extends AccountTestBase {

    @Test
    public void myAccountShowsTheGoldCoinsAndTheCashBalance() {
        loginWith("15109000001", "120.5");
        account("15109000001", "&gold=300");
        MyAccountActivity gold = open(MyAccountActivity.class);
        waitText(gold, R.id.myac_tx_account, "300");
        MyAccountRmbActivity cash = open(MyAccountRmbActivity.class);
        waitText(cash, R.id.myac_tx_account, "120.50");
    }

    /** Goes from the account screen to the gold coin packages and asks to pay the second one (30 yuan). */
    private static AliPayActivity rechargeThirty() {
        MyAccountActivity myAccount = open(MyAccountActivity.class);
        click(myAccount, R.id.myac_bt_ok);
        AliPayActivity pay = next(myAccount, AliPayActivity.class);
        pick((ListView) pay.findViewById(R.id.alipay_lv_list), 1);
        click(pay, R.id.alipay_btOk);
        return pay;
    }

    @Test
    public void rechargeThroughAlipayOrWeChatPayIsNeverPaid() {
        loginWith("15109000002", "100");
        rechargeThirty();
        clickInPopup(R.id.rel_pay_ali);
        yes("您确定使用支付宝支付30元吗？");
        waitForToast("支付失败！");
        assertEquals("100.00 0", figures("15109000002", "cash", "gold"));

        rechargeThirty();
        clickInPopup(R.id.rel_pay_wx);
        yes("您确定使用微信支付30元吗？");
        waitForToast("支付失败！");
        assertEquals("100.00 0", figures("15109000002", "cash", "gold"));
    }

    @Test
    public void rechargeFromTheBalancePaysWhenItCoversThePriceAndIsARowOfTheDetails() {
        loginWith("15109000003", "40");
        rechargeThirty();
        clickInPopup(R.id.rel_pay_ZalvaRia);
        waitForToast("支付成功！");
        assertEquals("10.00 300", figures("15109000003", "cash", "gold"));

        rechargeThirty();
        clickInPopup(R.id.rel_pay_ZalvaRia);
        waitForToast("支付失败！");
        assertEquals("10.00 300", figures("15109000003", "cash", "gold"));

        TransactionDetailActivity cash = open(TransactionDetailActivity.class, "type", "1");
        ListView rows = (ListView) cash.findViewById(R.id.transaction_list);
        pick(rows, 0);
        assertEquals(1, rows.getAdapter().getCount() - rows.getFooterViewsCount());
        assertEquals("购买金币", text(cash, R.id.transaction_detail_title));
        assertEquals("-30.00", text(cash, R.id.transaction_detail_money));
        TransactionDetailActivity gold = open(TransactionDetailActivity.class, "type", "0");
        waitText(gold, R.id.transaction_detail_money, "+300");
    }

    @Test
    public void transactionDetailsLoadPageAfterPage() {
        loginWith("15109000024", "10000");
        for (int i = 0; i < 21; i++) {
            assertTrue(call("memberSpendSvip", "gold=365", session("15109000024")).contains("\"status\":\"0\""));
        }
        TransactionDetailActivity cash = open(TransactionDetailActivity.class, "type", "1");
        final LoadMoreListView rows = (LoadMoreListView) cash.findViewById(R.id.transaction_list);
        for (final int shown : new int[] {10, 20, 21}) {
            waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() - rows.getFooterViewsCount() == shown);
            rows.onScroll(rows, 0, rows.getAdapter().getCount(), rows.getAdapter().getCount());
            rows.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        }
    }

    @Test
    public void transactionDetailsWithoutPaymentsShowTheEmptyNote() {
        loginWith("15109000004", "0");
        MyAccountRmbActivity myAccount = open(MyAccountRmbActivity.class);
        myAccount.findViewById(R.id.durian_back_lin_save).performClick();
        final TransactionDetailActivity details = next(myAccount, TransactionDetailActivity.class);
        waitFor(() -> details.findViewById(R.id.ta2me_no).getVisibility() == View.VISIBLE);
    }
}
