/*
 * Holds one loading dialog in a static field. start creates and shows a new one, replacing the
 * reference, and stop dismisses only the latest, so calls must come in pairs.
 */
package com.zalvaria.cc.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.zalvaria.cc.R;

/**
 * 系统加载Dilog
 */
public class MyDialogUtils {
    static Dialog mDialog;

    public static void start(Context context) {
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.servicedialog, null);
        mDialog = new Dialog(context, R.style.smsDialog);
        mDialog.setContentView(view);
        mDialog.show();
    }

    public static void stop() {
        mDialog.dismiss();
    }
}
