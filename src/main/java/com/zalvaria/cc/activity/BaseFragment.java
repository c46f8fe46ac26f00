package com.zalvaria.cc.activity;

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
