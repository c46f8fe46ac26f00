/*
 * Schedules a runnable for the next frame: View.postOnAnimation through SDK16 on API 16 and later,
 * or else a 16 ms delay, which is 1000/60 rounded down.
 */
package com.zalvaria.cc.widget.photoview;

import android.os.Build;
import android.view.View;

public class Compat {

    private static final int SIXTY_FPS_INTERVAL = 16;

    public static void postOnAnimation(View view, Runnable runnable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            SDK16.postOnAnimation(view, runnable);
        } else {
            view.postDelayed(runnable, SIXTY_FPS_INTERVAL);
        }
    }
}
