/*
 * Keeps the API 16 call View.postOnAnimation separate, so Compat reaches it only after its version
 * check.
 */
package com.zalvaria.cc.widget.photoview;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {

	public static void postOnAnimation(View view, Runnable r){
		view.postOnAnimation(r);
	}
}
