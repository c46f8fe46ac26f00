package com.zalvaria.cc.Login;

import com.zalvaria.cc.AppTest;
import com.zalvaria.cc.R;
import com.zalvaria.cc.home.HomeIndexActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;

public class ForgetPwdTest extends AppTest {

    private static ForgetPwdActivity form(String phone, String password) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(login, R.id.login_tx_forgetPwd);
        ForgetPwdActivity forget = next(login, ForgetPwdActivity.class);
        type(forget, R.id.reg_et_phone, phone);
        click(forget, R.id.reg_iv_Getcode);
        waitForToast("验证码发送成功！");
        type(forget, R.id.reg_et_pwd, password);
        return forget;
    }

    @Test
    public void aNewPasswordReplacesTheOldOne() {
        member("13600000001", "oldpass", "female", "Amy");
        ForgetPwdActivity forget = form("13600000001", "newpass");
        type(forget, R.id.reg_et_phoneCode, server.lastSms("13600000001"));
        click(forget, R.id.reg_bt_ok);

        waitForToast("密码重置成功！");
        waitNext(forget, HomeIndexActivity.class);
        assertTrue(call("login.html", "phone=13600000001&password=oldpass", new String[1]).contains("\"status\":\"10\""));
        waitNext(LoginTest.login("13600000001", "newpass"), HomeIndexActivity.class);
    }

    @Test
    public void aWrongCodeChangesNothing() {
        member("13600000002", "oldpass", "male", "Ben");
        ForgetPwdActivity forget = form("13600000002", "newpass");
        type(forget, R.id.reg_et_phoneCode, "000000".equals(server.lastSms("13600000002")) ? "111111" : "000000");
        click(forget, R.id.reg_bt_ok);
        waitForToast("验证码错误！");
        assertTrue(call("login.html", "phone=13600000002&password=oldpass", new String[1]).contains("\"status\":\"1\""));
    }
}
