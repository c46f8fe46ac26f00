/*
 * Shows a fixed list of hobby names for selection, pre-marks the ones passed in through the
 * "hobby" extra, and hands back the final choice when the screen is left. onCreate splits the
 * incoming string on the full-width comma, builds HobbyPo entries with type "8", and sets type "1"
 * on the matching entries before passing the list to HobbyListAdapter. Each exit path calls
 * data(). It gathers every entry still typed "1" and joins the names with full-width commas. It
 * then puts that string in the result intent as "resultHobby" and stores it under "text" in the
 * "Hobby" preferences.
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
import com.zalvaria.cc.adapter.HobbyListAdapter;
import com.zalvaria.cc.beans.like.HobbyPo;

import java.util.ArrayList;
import java.util.List;

public class HobbyActivity extends BaseActivity implements View.OnClickListener {

	private HobbyPo hobbyPo;
	private ListView hobby_listView;
	/**
	 * Shared by initData, the marking loop in onCreate and data(); entry type "1" means selected
	 * and "8" means not selected.
	 */
	List<HobbyPo> hobbies = new ArrayList<HobbyPo>();
	/**
	 * Rebuilt from scratch on every data() call.
	 */
	List<String> selectedHobbies = new ArrayList<String>();
	Intent intent;
	private HobbyListAdapter hobbyListAdapter;
	private String hobby = "";
	List<String> selectedNames;

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("HobbyActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("HobbyActivity ");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hobby);
		intent = getIntent();
		setImmerseLayout(findViewById(R.id.common_back));
		setTitleBar("兴趣爱好");
		hobby = intent.getStringExtra("hobby");
		setImmerseLayout(findViewById(R.id.common_back));
		// The extra must be present, since split on a null string throws. The separator is the
		// full-width comma that formatString writes, so a saved result such as "唱歌，摄影" splits back
		// into two names. An empty string yields one empty name, which matches nothing.
		String[] s = hobby.split("，");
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
		for (int i = 0; i < hobbies.size(); i++) {
			// Names outside the fixed list are ignored, and a name listed twice only sets "1"
			// again.
			for (int j = 0; j < selectedNames.size(); j++) {
				if (hobbies.get(i).getName().equals(selectedNames.get(j))) {
					hobbies.get(i).setType("1");
				}
			}
		}
		hobbyListAdapter = new HobbyListAdapter(hobbies,
				HobbyActivity.this.getApplicationContext());
		hobby_listView.setAdapter(hobbyListAdapter);
	}

	private void initView() {
		// 返回
		durian_back_lin_left = (LinearLayout) findViewById(R.id.durian_back_lin_left1);
		hobby_listView = (ListView) findViewById(R.id.hobby_listView);
		durian_back_lin_left.setOnClickListener(this);
	}

	private void initData() {
		String[] hobbys = { "乐器", "书画", "健身", "养宠物", "养花草", "写作", "刷社交网络", "动漫",
				"唱歌", "宅在家里", "帆船运动", "摄影", "收藏", "数码", "旅游", "极限运动",
				"桌游", "桌球", "棋牌", "歌剧", "武术", "泡吧", "游戏", "烘焙", "烹饪", "玩音乐",
				"电影", "睡觉", "网购", "美食", "聚会", "茶道", "表演", "跑步", "跳舞", "逛街",
				"钓鱼", "阅读", "陶艺", "骑车", "麻将" };
		for (int i = 0; i < hobbys.length; i++) {
			hobbyPo = new HobbyPo();
			hobbyPo.setName(hobbys[i]);
			hobbyPo.setType("8");
			hobbies.add(hobbyPo);
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.durian_back_lin_left1:
			data();
			// 1099 is the result code for this exit path; onBackPressed sets -1 (RESULT_OK)
			// instead.
			setResult(1099, intent);
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			break;

		default:
			break;
		}
	}

	/**
	 * 监听返回键
	 */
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
		// Turns List.toString output into the stored form. "[唱歌, 摄影]" becomes "[唱歌， 摄影]", then
		// "[唱歌，摄影]", then "唱歌，摄影". An empty list "[]" becomes an empty string.
		return str.replaceAll(",", "，").replaceAll(" ", "").replaceAll("\\[", "")
				.replaceAll("\\]", "");
	}

	private void data() {
		// Calling removeAll with the list itself empties it, so repeated calls do not pile up
		// names.
		selectedHobbies.removeAll(selectedHobbies);
		for (int i = 0; i < hobbies.size(); i++) {
			if (hobbies.get(i).getType().equals("1")) {
				selectedHobbies.add(hobbies.get(i).getName());
			}
		}
		intent.putExtra("resultHobby", formatString(selectedHobbies.toString()));
		SharedPreferences mySharedPreferences = getSharedPreferences("Hobby",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putString("text", formatString(selectedHobbies.toString()));
		// commit writes synchronously, so the value is saved before the activity finishes.
		editor.commit();
	}

	@Override
	public void onBackPressed() {
		setResult(-1, intent);
		finish();
		data();
		super.onBackPressed();
	}

}
