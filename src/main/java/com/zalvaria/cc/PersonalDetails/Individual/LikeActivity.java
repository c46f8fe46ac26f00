/*
 * Presents a fixed list of date activities, pre-selects those named in the "like" extra, and saves
 * the final selection when the user leaves. onCreate splits the incoming full-width-comma string,
 * builds LikePo entries typed "8", marks matches as "1", and binds the list to LikeListAdapter.
 * data() collects the entries typed "1" and stores their joined names under "text" in the "Like"
 * preferences. Only the back button view also writes that string into the result intent, as
 * "result". The back key and onBackPressed save to preferences without adding an extra.
 */
package com.zalvaria.cc.PersonalDetails.Individual;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.adapter.LikeListAdapter;
import com.zalvaria.cc.beans.like.LikePo;

import java.util.ArrayList;
import java.util.List;

public class LikeActivity extends BaseActivity implements View.OnClickListener {
	private LikePo likePo;
	private ListView like_List;
	List<LikePo> likes = new ArrayList<LikePo>();
	List<String> selectedLikes = new ArrayList<String>();
	Intent intent;
	private LikeListAdapter likeListAdapter;
	private String like = "";
	List<String> selectedNames;

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("LikeActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("LikeActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_like);
		intent = getIntent();
		like = intent.getStringExtra("like");
		setImmerseLayout(findViewById(R.id.common_back));
		setTitleBar("喜欢的约会");
		// Uses the same format the other pickers use: names are separated by the full-width comma,
		// a null extra throws on split, and names outside the fixed list stay unselected.
		String[] s = like.split("，");
		selectedNames = new ArrayList<String>();
		for (int i = 0; i < s.length; i++) {
			selectedNames.add(s[i]);
		}
		setHideCenterBtn();
		setHideRightBtn();
		setHideSaveBtn();
		initView();
		initData();
		// 标记传入的已选项
		for (int i = 0; i < likes.size(); i++) {
			for (int j = 0; j < selectedNames.size(); j++) {
				if (likes.get(i).getName().equals(selectedNames.get(j))) {
					likes.get(i).setType("1");
				}
			}
		}
		likeListAdapter = new LikeListAdapter(likes, LikeActivity.this
				.getApplicationContext());
		like_List.setAdapter(likeListAdapter);
	}

	private void initView() {
		// 返回
		durian_back_lin_left = (LinearLayout) findViewById(R.id.durian_back_lin_left1);
		like_List = (ListView) findViewById(R.id.like_List);
		durian_back_lin_left.setOnClickListener(this);
	}

	private void initData() {
		// Sets the display order of the list. A name can be preselected and returned only if it
		// contains no spaces or ASCII commas, because formatString would alter those.
		String[] likStrings = {"party","享受美食", "住酒店", "去海边", "去游乐园", "参观展览",
				"双人SPA", "听演唱会", "唱歌", "喝咖啡", "宅在家里", "度假", "开车兜风", "打电玩", "散步聊天",
				"泡吧", "泡温泉", "玩桌游", "看电影演出", "背包旅行", "自驾游", "跑步健身", "逛街购物", "露营"};
		for (int i = 0; i < likStrings.length; i++) {
			likePo = new LikePo();
			likePo.setName(likStrings[i]);
			likePo.setType("8");
			likes.add(likePo);
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.durian_back_lin_left1:
			data();
			// Must follow data(), which refills selectedLikes; before that call the list holds the
			// previous selection or nothing.
			intent.putExtra("result", formatString(selectedLikes.toString()));
			setResult(1099, intent);
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			break;
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			data();
			setResult(1099, intent);
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}

	private String formatString(String str) {
		return str.replaceAll(",", "，").replaceAll(" ", "").replaceAll("\\[", "")
				.replaceAll("\\]", "");
	}

	public void onBackPressed() {
		data();
		// -1 equals RESULT_OK; the back button view and the back key set 1099 instead.
		setResult(-1, intent);
		finish();
		super.onBackPressed();
	}

	private void data() {
		// Clearing first keeps names from doubling when data() runs more than once.
		selectedLikes.removeAll(selectedLikes);
		for (int i = 0; i < likes.size(); i++) {
			if (likes.get(i).getType().equals("1")) {
				selectedLikes.add(likes.get(i).getName());
			}
		}
		SharedPreferences mySharedPreferences = getSharedPreferences("Like",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		// For example, selecting "party" and "露营" stores "party，露营"; selecting nothing stores an
		// empty string.
		editor.putString("text", formatString(selectedLikes.toString()));
		editor.commit();
	}
}
