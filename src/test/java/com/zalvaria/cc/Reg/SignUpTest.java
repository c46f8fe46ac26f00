package com.zalvaria.cc.Reg;

import com.zalvaria.cc.AppTest;
import com.zalvaria.cc.Login.FirstActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.finals.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SignUpTest extends AppTest {

    private static RegisteredActivity form(String phone, String password, boolean askCode) {
        MainActivity landing = Robolectric.setupActivity(MainActivity.class);
        click(landing, R.id.reg_tx_regist);
        RegisteredActivity reg = next(landing, RegisteredActivity.class);
        type(reg, R.id.reg_et_phone, phone);
        if (askCode) {
            click(reg, R.id.reg_iv_Getcode);
            waitForToast("验证码发送成功！");
        }
        type(reg, R.id.reg_et_pwd, password);
        return reg;
    }

    @Test
    public void signUpMakesTheAccountAndOpensTheFirstProfile() {
        RegisteredActivity reg = form("13800000001", "secret1", true);
        type(reg, R.id.reg_et_phoneCode, server.lastSms("13800000001"));
        click(reg, R.id.radio1Woan);
        click(reg, R.id.reg_bt_ok);

        waitForToast("注册成功！正在登录");
        waitNext(reg, FirstActivity.class);
        assertEquals("female", MyApplication.loginReturn.getSex());
        assertTrue(call("login.html", "phone=13800000001&password=secret1", new String[1]).contains("\"status\":\"0\""));
    }

    @Test
    public void signUpRefusesAnEmptyFieldAWrongCodeAndAKnownPhone() {
        RegisteredActivity reg = form("", "secret1", false);
        click(reg, R.id.reg_iv_Getcode);
        waitForToast("请输入正确的手机号码！");
        type(reg, R.id.reg_et_phone, "13800000002");
        click(reg, R.id.reg_bt_ok);
        waitForToast("验证码不能为空！");
        type(reg, R.id.reg_et_pwd, "123");
        click(reg, R.id.reg_bt_ok);
        waitForToast("密码太过简单！");

        reg = form("13800000002", "secret1", true);
        type(reg, R.id.reg_et_phoneCode, "000000".equals(server.lastSms("13800000002")) ? "111111" : "000000");
        click(reg, R.id.radio0Man);
        click(reg, R.id.reg_bt_ok);
        waitForToast("验证码错误！");

        member("13800000003", "secret1", "male", null);
        reg = form("13800000003", "secret1", true);
        type(reg, R.id.reg_et_phoneCode, server.lastSms("13800000003"));
        click(reg, R.id.radio0Man);
        click(reg, R.id.reg_bt_ok);
        waitForToast("您已经注册过了");
    }
}
