/*
 * Shows a centred popup inflated from popwindow_diy_dialog, 75% of the screen wide, and dims the
 * host activity to half opacity while it is open. The popup is built once and kept in a static
 * field, so later calls reuse the same view and listeners. Each of its three buttons, and any
 * other dismissal, restores the activity's alpha to 1 through the window attributes captured at
 * the start of the call.
 */
package com.zalvaria.cc.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.zalvaria.cc.R;

public class DiyDialog {
	private  DisplayMetrics dm;
	/**
	 * Static, so one popup instance is shared by every call; it is created only when still null.
	 */
	private static  PopupWindow popWindow;
	WindowManager.LayoutParams lp ;
	Window window ;
	static int  width ;
	/**
	 * The context is cast to Activity throughout, so callers must pass an Activity.
	 */
	private static void showPopupWindow(View parent,final Context context) {
		 final WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        if (popWindow == null) {
        	LayoutInflater inflater = (LayoutInflater) ((Activity) context).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.popwindow_diy_dialog, null);

            LinearLayout dialog_Photos = (LinearLayout) view
                    .findViewById(R.id.dialog_Photos);
            LinearLayout dialog_Photograph = (LinearLayout) view
                    .findViewById(R.id.dialog_Photograph);
            LinearLayout dialog_Cancel = (LinearLayout) view
                    .findViewById(R.id.dialog_Cancel);
            DisplayMetrics metric = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
            // Screen width in pixels; for example, 1080 px gives a popup 810 px wide after the
            // 0.75 factor.
            width = metric.widthPixels; 
            popWindow = new PopupWindow(view, (int)(width * 0.75),
                    WindowManager.LayoutParams.WRAP_CONTENT);
            // All three buttons do the same thing: dismiss and restore full opacity.
            dialog_Cancel.setOnClickListener(new OnClickListener() {
                public void onClick(View arg0) {
                	  popWindow.dismiss();
                	  lp.alpha = 1f;
				      ((Activity) context).getWindow().setAttributes(lp);
                   
                }
            });
            dialog_Photograph.setOnClickListener(new OnClickListener() {

                public void onClick(View arg0) {
               	  popWindow.dismiss();
               	  lp.alpha = 1f;
				      ((Activity) context).getWindow().setAttributes(lp);
                }
            });
            dialog_Photos.setOnClickListener(new OnClickListener() {

                public void onClick(View arg0) {
                	
                  	  popWindow.dismiss();
                  	  lp.alpha = 1f;
					      ((Activity) context).getWindow().setAttributes(lp);
                }
            });
        }
        // Reapplied on every call, including when the popup already exists. With a background
        // drawable set, touches outside the popup and the back key dismiss it.
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.showAtLocation(parent,Gravity.CENTER, 0, 0);
        // Dim the activity while the popup is showing
        		 lp.alpha = 0.5f;
	      ((Activity) context).getWindow().setAttributes(lp);
	      // Replaced on every call; it restores alpha however the popup closes, including by an
	      // outside touch.
	      popWindow.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				lp.alpha = 1f;
	    	      ((Activity) context).getWindow().setAttributes(lp);
			}
		});
        
    }
	
}
