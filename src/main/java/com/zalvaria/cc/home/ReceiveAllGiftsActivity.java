/*
 * Shows a titled screen whose OK button opens SelectGiftsAndReceiveActivity with no extras,
 * leaving this screen in the back stack.
 */
package com.zalvaria.cc.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseActivity;

public class ReceiveAllGiftsActivity extends BaseActivity {

	private Button bton_OK;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_receive_gifts);
		setImmerseLayout(findViewById(R.id.common_back));
		initBackButton();
		setTitleBar("一呼百应");
		setHideCenterBtn();
		setHideRightBtn();
		setHideSaveBtn();

		bton_OK= (Button) findViewById(R.id.bton_OK);
		// This button is the screen's only action; nothing else on it calls back into code.
		bton_OK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ReceiveAllGiftsActivity.this,SelectGiftsAndReceiveActivity.class);
				startActivity(intent);
			}
		});
	}
}
