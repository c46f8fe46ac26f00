package com.zalvaria.cc.Reg;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvaria.cc.AppTest;
import com.zalvaria.cc.Login.LoginTest;
import com.zalvaria.cc.R;
import com.zalvaria.cc.home.HomeIndexActivity;
import com.zalvaria.cc.home.PrivatePhotosActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class LandingTest extends AppTest {

    private static ListView list(final MainActivity landing) {
        final ListView list = (ListView) landing.findViewById(R.id.reg_lv_list);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        return list;
    }

    @Test
    public void landingListsTheMembersTheServerHolds() {
        server.reset();
        assertEquals(0, list(Robolectric.setupActivity(MainActivity.class)).getAdapter().getCount());

        member("13900000001", "secret1", "female", "小美");
        member("13900000002", "secret2", "male", null);
        ListView list = list(Robolectric.setupActivity(MainActivity.class));
        assertEquals(1, list.getAdapter().getCount());
        TextView nick = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.reg_list_item_iv_nickName);
        assertEquals("小美", nick.getText().toString());
    }

    @Test
    public void aMemberWhoSpentAThousandCoinsOnGiftsIsLv2() throws Exception {
        server.reset();
        member("13900000003", "secret1", "male", "阿强");
        member("13900000004", "secret1", "female", "小丽");
        call("test/account", "phone=13900000003&gold=1000", new String[1]);
        String her = new JSONObject(call("login.html", "phone=13900000004&password=secret1", new String[1])).getString("userid");
        String[] him = session("13900000003");
        for (int i = 0; i < 10; i++) {
            call("sendgift", "girlid=" + her + "&giftid=4", him); // a necklace, 100 coins
        }
        ListView list = list(Robolectric.setupActivity(MainActivity.class));
        TextView level = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.reg_list_item_iv_level_name);
        assertEquals("2LV 达人", level.getText().toString());
    }

    @Test
    public void landingCountsTheMembersPrivatePhotos() {
        server.reset();
        member("13900000003", "secret1", "female", "小雪");
        waitNext(LoginTest.login("13900000003", "secret1"), HomeIndexActivity.class);
        final PrivatePhotosActivity photos = Robolectric.setupActivity(PrivatePhotosActivity.class);
        photos.onActivityResult(2, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888))); // a cropped picture
        waitFor(() -> ((TextView) photos.findViewById(R.id.photo_sums)).getText().toString().equals("私密照片1张"));
        ListView list = list(Robolectric.setupActivity(MainActivity.class));
        TextView count = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.reg_list_item_iv_photos);
        assertEquals("1", count.getText().toString().trim());
    }
}
