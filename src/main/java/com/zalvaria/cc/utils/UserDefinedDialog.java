package com.zalvaria.cc.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zalvaria.cc.R;

/**
 * 只有一句提示和“确定”按钮的对话框；按下确定时先关闭，再调用 okListener（第二个监听，可为 null），
 * 取消（返回键）时调用 cancelListener（第一个监听，可为 null）。
 */
public class UserDefinedDialog extends Dialog {

	public UserDefinedDialog(Context context, String message, final View.OnClickListener cancelListener,
			final View.OnClickListener okListener) {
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

	/**
	 * 带标题的对话框：标题 title、说明 message（空时不显示）、确认按钮文字 okText，宽为屏幕宽的 widthScale 倍。
	 * onlyOk 为 true 时只有确认按钮；否则还有“取消”。按下任一按钮先关闭，再调用它的监听（可为 null）。
	 */
	public UserDefinedDialog(Context context, String title, String message, double widthScale, String okText,
			final View.OnClickListener okListener, final View.OnClickListener cancelListener, boolean onlyOk) {
		super(context, R.style.smsDialog);
		setContentView(R.layout.dialog_user_defined_title);
		((TextView) findViewById(R.id.dialog_tv_title)).setText(title);
		TextView messageView = (TextView) findViewById(R.id.dialog_tv_message);
		messageView.setText(message);
		messageView.setVisibility(message == null || message.length() == 0 ? View.GONE : View.VISIBLE);
		Button ok = (Button) findViewById(R.id.dialog_bt_ok);
		ok.setText(okText);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (okListener != null) {
					okListener.onClick(v);
				}
			}
		});
		Button cancel = (Button) findViewById(R.id.dialog_bt_cancel);
		cancel.setVisibility(onlyOk ? View.GONE : View.VISIBLE);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (cancelListener != null) {
					cancelListener.onClick(v);
				}
			}
		});
		getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * widthScale),
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}
}
