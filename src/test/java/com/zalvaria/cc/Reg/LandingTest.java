package com.zalvaria.cc.Reg;

import android.widget.ListView;
import android.widget.TextView;

import com.zalvaria.cc.AppTest;
import com.zalvaria.cc.R;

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
}
