package com.zalvaria.cc.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalvaria.cc.R;

/**
 * 只有一句提示和“确定”按钮的对话框；按下确定时先关闭，再调用 okListener（可为 null）。
 */
public class UserDefinedDialog extends Dialog {

	public UserDefinedDialog(Context context, String message, final View.OnClickListener okListener,
			final View.OnClickListener cancelListener) {
		super(context, R.style.smsDialog);
		setContentView(R.layout.dialog_user_defined);
		((TextView) findViewById(R.id.dialog_tv_message)).setText(message);
		findViewById(R.id.dialog_bt_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (okListener != null) {
					okListener.onClick(v);
				}
			}
		});
		if (cancelListener != null) {
			setOnCancelListener(new OnCancelListener() {
				@Override
				public void onCancel(android.content.DialogInterface dialog) {
					cancelListener.onClick(null);
				}
			});
		}
	}
}
