package com.zalvaria.cc.Login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;

import com.zalvaria.cc.AppTest;
import com.zalvaria.cc.R;
import com.zalvaria.cc.home.HomeIndexActivity;
import com.zalvaria.cc.newWheel.views.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;

public class FirstActivityTest extends AppTest {

    private static void confirm(final int button) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() && dialog.findViewById(button) != null;
            }
        });
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    @Test
    public void theFirstProfileIsSavedOnTheServer() {
        member("13500000001", "secret1", "female", null);
        FirstActivity first = waitNext(LoginTest.login("13500000001", "secret1"), FirstActivity.class);

        type(first, R.id.first_et_nickName, "小雨");
        click(first, R.id.first_bt_ok);
        waitForToast("生日不能为空！");

        type(first, R.id.first_et_WeiChat, "rain_wx");
        click(first, R.id.first_rel_birthday);
        click(first, R.id.first_rel_birthday);
        confirm(R.id.pickerview_btn_submit);
        click(first, R.id.first_rel_city);
        // the wheels fill once the server's city list has arrived
        waitFor(() -> ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.wv_address_province))
                .getViewAdapter() != null);
        confirm(R.id.btn_changeaddress_sure);
        click(first, R.id.first_bt_ok);
        waitForToast("头像不能为空！");

        Intent crop = new Intent().putExtra("data", Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        first.onActivityResult(2, Activity.RESULT_OK, crop);
        // the upload shows the loading dialog until the server answers
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        click(first, R.id.first_bt_ok);
        waitForToast("操作成功！");
        waitNext(first, HomeIndexActivity.class);

        String list = call("regrecommedlist.html", "", new String[1]);
        assertTrue(list, list.contains("\"nickname\":\"小雨\"") && list.contains("/upload/"));
    }
}
