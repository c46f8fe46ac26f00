package com.zalvaria.cc.activity;

import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvaria.cc.R;
import com.zalvaria.cc.utils.LoadingDialog;

/**
 * 界面的基类：标题栏（布局 common_title_bar）的设置、沉浸式状态栏和加载对话框。
 */
public class BaseActivity extends FragmentActivity {
	/** 标题栏右侧的保存按钮 */
	protected LinearLayout durian_back_lin_save;
	/** 标签选择页（兴趣爱好、喜欢的约会、擅长的技能）顶部的返回按钮 */
	protected LinearLayout durian_back_lin_left;
	private LoadingDialog loadingDialog;

	/** 状态栏透明，标题栏让出状态栏的高度 */
	public void setImmerseLayout(View titleBar) {
		setImmerseLayout(this, titleBar);
	}

	static void setImmerseLayout(android.app.Activity activity, View titleBar) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && titleBar != null) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
			int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
			titleBar.setPadding(0, height, 0, 0);
			if (titleBar.getLayoutParams() != null && titleBar.getLayoutParams().height > 0) {
				titleBar.getLayoutParams().height += height;
			}
		}
	}

	/** 标题栏左侧按钮：返回 */
	public void initBackButton() {
		findViewById(R.id.top_Left_bton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void setTitleBar(String title) {
		((TextView) findViewById(R.id.toptitle_name1)).setText(title);
	}

	public void setHideCenterBtn() {
		findViewById(R.id.top_iv_center).setVisibility(View.GONE);
	}

	public void setHideRightBtn() {
		findViewById(R.id.top_right_bton).setVisibility(View.GONE);
	}

	public void setHideSaveBtn() {
		findViewById(R.id.durian_back_lin_save).setVisibility(View.GONE);
	}

	public void ShowProressDialog() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}
		if (!isFinishing()) {
			loadingDialog.show();
		}
	}

	public void DissMissProressDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
}
