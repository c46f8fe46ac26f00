package com.zalvaria.cc.Login;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalvaria.cc.AppTest;
import com.zalvaria.cc.R;
import com.zalvaria.cc.Reg.MainActivity;
import com.zalvaria.cc.home.HomeIndexActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    public static LoginActivity login(String phone, String password) {
        MainActivity landing = Robolectric.setupActivity(MainActivity.class);
        click(landing, R.id.reg_tx_login);
        LoginActivity login = next(landing, LoginActivity.class);
        type(login, R.id.login_et_account, phone);
        type(login, R.id.login_et_pwd, password);
        click(login, R.id.login_bt_login);
        return login;
    }

    @Test
    public void loginOpensTheMainScreenWithItsTabBar() {
        member("13700000001", "secret1", "male", "Tom");
        HomeIndexActivity home = waitNext(login("13700000001", "secret1"), HomeIndexActivity.class);

        RadioGroup tabs = (RadioGroup) home.findViewById(R.id.home_rg_tab);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(4, tabs.getChildCount());
        assertEquals(R.id.home_rb_home, tabs.getCheckedRadioButtonId());
        ((RadioButton) home.findViewById(R.id.home_rb_me)).performClick();
        assertEquals(R.id.home_rb_me, tabs.getCheckedRadioButtonId());
    }

    @Test
    public void loginWithAnUnfilledProfileOpensTheFirstProfile() {
        member("13700000002", "secret1", "female", null);
        waitNext(login("13700000002", "secret1"), FirstActivity.class);
    }

    @Test
    public void aWrongPasswordIsRefused() {
        member("13700000003", "secret1", "male", "Jim");
        LoginActivity login = login("13700000003", "wrong1");
        waitForToast("手机号与密码不匹配！");
        assertTrue(shadowOf(login).peekNextStartedActivity() == null);
    }
}
