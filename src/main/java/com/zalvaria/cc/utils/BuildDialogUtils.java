package com.zalvaria.cc.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 带“确定”“取消”的询问对话框；监听可为 null（只关闭对话框）。
 */
public class BuildDialogUtils {

	public interface OnClickYesListener {
		void onClickYes();
	}

	public interface OnClickNoListener {
		void onClickNo();
	}

	public static void showQuestionDialog(Context context, String title, String message,
			final OnClickYesListener yesListener, final OnClickNoListener noListener) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (yesListener != null) {
							yesListener.onClickYes();
						}
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (noListener != null) {
							noListener.onClickNo();
						}
					}
				}).show();
	}
}
