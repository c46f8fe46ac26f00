package com.zalvaria.cc.rotate;

import android.app.Activity;
import android.view.View;

import com.zalvaria.cc.demand.OnlineFragment;
import com.zalvaria.cc.home.NearbyActivity;

/**
 * 在线页与附近页之间的翻转动画。第一段转完后按 flag 换页：
 * 1 在线页换到附近页（OnlineFragment.jumpToSecond），4 附近页回到在线页（NearbyActivity.jumpToFirst）；
 * 2、3 是新页面转回原位的第二段，转完不再换页。
 */
public class RotationHelper {
	private static final long DURATION = 300;
	private final Activity activity;
	private final OnlineFragment fragment;
	private final int flag;

	public RotationHelper(Activity activity, OnlineFragment fragment, int flag) {
		this.activity = activity;
		this.fragment = fragment;
		this.flag = flag;
	}

	/** 第一段：视图从 start 度转到 end 度（绕 Y 轴），转完后换页 */
	public void applyFirstRotation(View view, float start, float end) {
		view.setRotationY(start);
		view.animate().rotationY(end).setDuration(DURATION).withEndAction(new Runnable() {
			@Override
			public void run() {
				if (flag == 1 && fragment != null) {
					fragment.jumpToSecond();
				} else if (flag == 4 && activity instanceof NearbyActivity) {
					((NearbyActivity) activity).jumpToFirst();
				}
			}
		});
	}

	/** 第二段：新页面从 start 度转回 end 度 */
	public void applyLastRotation(View view, float start, float end) {
		view.setRotationY(start);
		view.animate().rotationY(end).setDuration(DURATION);
	}
}
