package com.zalvaria.cc.demand;

import android.os.Bundle;

import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseActivity;

/**
 * 排行榜：标题栏下显示各类榜单（RankingFragment），点一类进入该榜。
 */
public class RankingActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ranking);
		setImmerseLayout(findViewById(R.id.common_back));
		initBackButton();
		setTitleBar("排行榜");
		setHideCenterBtn();
		setHideRightBtn();
		setHideSaveBtn();
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.ranking_fl_content, new RankingFragment()).commit();
		}
	}
}
