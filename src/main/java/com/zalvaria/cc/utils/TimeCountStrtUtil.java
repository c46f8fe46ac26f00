/*
 * Counts down on a TextView, showing the whole seconds left and blocking clicks on it. When the
 * time runs out it re-enables clicks, opens HomeIndexActivity and finishes the given activity.
 */
package com.zalvaria.cc.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.zalvaria.cc.home.HomeIndexActivity;

public class TimeCountStrtUtil extends CountDownTimer {

	private TextView btn;
	private Activity mActivity;

	public TimeCountStrtUtil(Activity activity, long millisInFuture,
			long countDownInterval, TextView reg_iv_Getcode) {
		super(millisInFuture, countDownInterval);
		mActivity = activity;
		this.btn = reg_iv_Getcode;
	}

	@SuppressLint("NewApi") @Override
	public void onTick(long millisUntilFinished) {
		// Clicks are disabled on each tick, so the view stays unclickable for the whole countdown.
		btn.setClickable(false);
		// Integer division truncates; 3500 ms left shows "3".
		btn.setText(millisUntilFinished / 1000 + "");
	}

	@SuppressLint("NewApi") @Override
	public void onFinish() {
		// Restores clickability, then replaces the current activity with HomeIndexActivity.
		btn.setClickable(true);
		Intent i = new Intent(mActivity, HomeIndexActivity.class);
		mActivity.startActivity(i);
		mActivity.finish();

	}

}
