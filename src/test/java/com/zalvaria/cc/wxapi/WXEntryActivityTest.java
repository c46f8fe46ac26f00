package com.zalvaria.cc.wxapi;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.zalvaria.cc.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

public class WXEntryActivityTest extends AppTest {

    /** WeChat calls back the app's package + ".wxapi.WXEntryActivity"; the screen hands on and closes. */
    @Test
    public void weChatCallbackStartsByItsNameAndCloses() throws Exception {
        ComponentName name = new ComponentName("com.zalvaria.cc", "com.zalvaria.cc.wxapi.WXEntryActivity");
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(name, PackageManager.GET_META_DATA);
        assertTrue(info.exported);

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
                new Intent().setComponent(name)).setup().get();
        assertTrue(entry.isFinishing());
    }
}
