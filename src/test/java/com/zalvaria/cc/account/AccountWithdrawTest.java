package com.zalvaria.cc.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.MemberSpresentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Withdrawal to a bound account, and the verification details it needs. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountWithdrawTest extends AccountTestBase {

    /** Sends the member's verification details with the test's own session; approved when asked. */
    private static void details(String phone, boolean approved) {
        String[] cookie = new String[1];
        call("login.html", "phone=" + phone + "&password=secret1", cookie);
        call("memberVerifi.html?method=edit", "realname=A&id_card_number=1&identity_img1=/a.jpg"
                + "&identity_img2=/b.jpg&identity_video=/c.mp4", cookie);
        if (approved) {
            account(phone, "&verified=1");
        }
    }

    /** Asks to withdraw the amount to the first bound account. */
    private static void withdraw(WomanAccountActivity screen, String amount, String account) {
        type(screen, R.id.acw_et_money, amount);
        click(screen, R.id.acw_bt_Ok);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.acount_dialog_btok) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.acount_dialog_btok).performClick();
        yes("确定要使用账号为" + account + "的账户么？");
    }

    @Test
    public void withdrawToABoundAccountWithinTheBalance() {
        loginWith("15109000021", "200");
        details("15109000021", true);
        MyAccountRmbActivity myAccount = open(MyAccountRmbActivity.class);
        click(myAccount, R.id.myac_bt_Withdrawals);
        WomanAccountActivity screen = next(myAccount, WomanAccountActivity.class);
        waitText(screen, R.id.acw_tx_account_rmb, "200.00");

        type(screen, R.id.acw_et_money, "100");
        assertEquals("本次提现实际到账:70.00 元", text(screen, R.id.acw_tx_Arrivalmoney));
        click(screen, R.id.acw_bt_Ok);
        yes("您还未绑定提款账号");
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.dialog_AliPay).performClick();
        WithdrawalsAliPay bind = next(screen, WithdrawalsAliPay.class);
        type(bind, R.id.add_num_et_accound, "a@b.cn");
        type(bind, R.id.add_num_et_Name, "张三");
        click(bind, R.id.add_num_et_btok);
        waitForToast("操作成功,返回去提现！");

        withdraw(screen, "100", "支付宝a@b.cn");
        waitForToast("提现成功！");
        waitText(screen, R.id.acw_tx_account_rmb, "100.00");
        assertEquals("100.00 100.00", figures("15109000021", "cash", "withdrawn"));
    }

    @Test
    public void withdrawalsAboveTheBalanceUnderFiftyOrBeforeApprovalAreRefused() {
        loginWith("15109000022", "200");
        details("15109000022", false);
        WithdrawalsActivity withdrawals = open(WithdrawalsActivity.class);
        click(withdrawals, R.id.withdrawals_bton_Rmb);
        WomanAccountActivity screen = next(withdrawals, WomanAccountActivity.class);
        waitText(screen, R.id.acw_tx_account_rmb, "200.00");
        type(screen, R.id.acw_et_money, "100");
        click(screen, R.id.acw_bt_Ok);
        waitForToast("资料正在审核中！");

        details("15109000022", true);
        String[] cookie = new String[1];
        call("login.html", "phone=15109000022&password=secret1", cookie);
        call("bindAccount.html", "funds_type=微信支付&funds_account=wx1&funds_name=B&is_default=1", cookie);
        withdraw(screen, "300", "微信支付wx1");
        waitForToast("你的金币不足！");
        withdraw(screen, "40", "微信支付wx1");
        waitForToast("最低提现50元！");
        assertEquals("200.00", figures("15109000022", "cash"));
        click(screen, R.id.acw_lin_Agreement);
        next(screen, MemberSpresentActivity.class);
    }

    /** Plays the gallery / crop / video-recorder app the screen asked for: answers with the result. */
    private static void answer(Activity screen, Intent result) {
        Intent asked = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, result);
    }

    /** Picks a picture from the gallery, crops it and waits until it is uploaded and shown. */
    private static void picture(Present_informationActivity screen, int id) {
        final ImageView view = (ImageView) screen.findViewById(id);
        final Drawable before = view.getDrawable();
        click(screen, id);
        clickInPopup(R.id.dialog_Photos);
        answer(screen, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        answer(screen, new Intent().putExtra("data", Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888)));
        waitFor(() -> view.getDrawable() != before);
    }

    /** The media store as the video recorder leaves it: one recorded video file. */
    public static class Videos extends ContentProvider {
        static String path;

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "_data"});
            cursor.addRow(new Object[] {1, path});
            return cursor;
        }

        public String getType(Uri uri) {
            return "video/mp4";
        }

        public Uri insert(Uri uri, ContentValues v) {
            return null;
        }

        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @Test
    public void verificationDetailsAreAskedForThenSentForReview() throws IOException {
        loginWith("15109000023", "100");
        WomanAccountActivity account = open(WomanAccountActivity.class, "test", "5", "type", "1");
        waitText(account, R.id.acw_tx_account_rmb, "100.00");
        type(account, R.id.acw_et_money, "100");
        click(account, R.id.acw_bt_Ok);
        yes("还没提交提现资料，请填写资料");
        Present_informationActivity screen = next(account, Present_informationActivity.class);

        type(screen, R.id.prese_iv_et_RealName, "张三");
        type(screen, R.id.prese_iv_et_cardNum, "身份证");
        click(screen, R.id.prese_btok);
        waitForToast("身份证号码不能包含中文！");
        type(screen, R.id.prese_iv_et_cardNum, "11010119900101123X");
        click(screen, R.id.prese_btok);
        waitForToast("身份证正面照片不能为空！");

        picture(screen, R.id.prese_iv_card_prese);
        picture(screen, R.id.prese_iv_card_Counter);
        File video = File.createTempFile("rec", ".mp4");
        FileOutputStream out = new FileOutputStream(video);
        out.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        out.close();
        Videos.path = video.getPath();
        Robolectric.setupContentProvider(Videos.class, "accounttest");
        click(screen, R.id.prese_iv_card_video);
        answer(screen, new Intent().setData(Uri.parse("content://accounttest/video/1")));
        waitForToast("视频上传成功！");

        click(screen, R.id.prese_btok);
        waitForToast("提交成功！");
        click(account, R.id.acw_bt_Ok);
        waitForToast("资料正在审核中！");
    }
}
