package com.zalvaria.cc.utils;

import android.app.Dialog;
import android.content.Context;

import com.zalvaria.cc.R;

/**
 * 加载中的对话框。
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context, R.style.smsDialog);
		setContentView(R.layout.servicedialog);
		setCanceledOnTouchOutside(false);
	}
}
