package com.zalvaria.cc.utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的倒计时：计时中按钮不可点，显示剩余秒数，结束后可重新获取。
 */
public class TimeCountUtil extends CountDownTimer {
	private Activity activity;
	private TextView button;

	public TimeCountUtil(Activity activity, long millisInFuture, long countDownInterval, TextView button) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
		this.button = button;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		button.setClickable(false);
		button.setText(millisUntilFinished / 1000 + "秒后重新获取");
	}

	@Override
	public void onFinish() {
		button.setText("重新获取验证码");
		button.setClickable(true);
	}
}
