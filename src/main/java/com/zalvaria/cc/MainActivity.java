/*
 * A fragment activity whose onCreate only calls the base class. It holds its own context and a
 * helper that shows a progress dialog.
 */
package com.zalvaria.cc;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.zalvaria.cc.activity.BaseFragmentActivity;
import com.zalvaria.cc.utils.LoadingDialog;

public class MainActivity extends BaseFragmentActivity {

	private Context mContext = this;

	private LoadingDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	private void progressDialog() {
		// This local ProgressDialog is separate from the LoadingDialog field. Touching outside it
		// does not dismiss it.
		ProgressDialog dialog = new ProgressDialog(mContext);
		dialog.setTitle("正在加载，请稍候...");
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

}
