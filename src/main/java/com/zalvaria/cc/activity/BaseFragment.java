package com.zalvaria.cc.activity;

import android.app.Activity;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zalvaria.cc.utils.LoadingDialog;

/**
 * Fragment 的基类：沉浸式状态栏和加载对话框。
 */
public class BaseFragment extends Fragment {
	private LoadingDialog loadingDialog;

	public void setImmerseLayout(View titleBar) {
		BaseActivity.setImmerseLayout(getActivity(), titleBar);
	}

	/** 状态栏文字颜色：1 深色（用于浅色标题栏），其他值浅色 */
	public void setStatusBarTextColor(Activity activity, int type) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity != null) {
			View decor = activity.getWindow().getDecorView();
			int flags = decor.getSystemUiVisibility();
			if (type == 1) {
				flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
			} else {
				flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
			}
			decor.setSystemUiVisibility(flags);
		}
	}

	public void ShowProressDialog() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(getActivity());
		}
		loadingDialog.show();
	}

	public void DissMissProressDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
}
