/*
 * Lists a fixed set of skill names for selection, marks those passed in the "skill" extra, and
 * returns the chosen set on exit. onCreate splits the incoming string on the full-width comma,
 * creates SkillPo entries with type "8", sets type "1" on matching names, and binds the list to
 * SkillListAdapter. Every exit path calls data(). It gathers the names still typed "1" and joins
 * them with full-width commas. It then stores them under "text" in the "Skill" preferences and
 * also puts them in the result intent as "resultKill". The back button view and the back key
 * report result code 1099, and onBackPressed reports -1.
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
import com.zalvaria.cc.adapter.SkillListAdapter;
import com.zalvaria.cc.beans.like.SkillPo;

import java.util.ArrayList;
import java.util.List;

public class SkillActivity extends BaseActivity implements View.OnClickListener {

	private SkillPo skillPo;
	private ListView skill_listView;
	List<SkillPo> skills = new ArrayList<SkillPo>();
	List<String> selectedSkills = new ArrayList<String>();
	Intent intent;
	private SkillListAdapter skillListAdapter;
	private String skill = "";
	List<String> selectedNames;

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SkillActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SkillActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_skill);
		intent = getIntent();
		skill = intent.getStringExtra("skill");
		setImmerseLayout(findViewById(R.id.common_back));
		setTitleBar("擅长的技能");
		// A skill survives the round trip only if formatString leaves its name unchanged.
		// "搞笑（调节气氛）" uses full-width parentheses and has no space, so it splits back intact.
		String[] s = skill.split("，");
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
		for (int i = 0; i < skills.size(); i++) {
			for (int j = 0; j < selectedNames.size(); j++) {
				// Matching is exact, so an incoming name with an extra space or an ASCII comma
				// selects nothing.
				if (skills.get(i).getName().equals(selectedNames.get(j))) {
					skills.get(i).setType("1");
				}
			}
		}
		skillListAdapter = new SkillListAdapter(skills, SkillActivity.this
				.getApplicationContext());
		skill_listView.setAdapter(skillListAdapter);
	}

	private void initView() {
		// 返回
		durian_back_lin_left = (LinearLayout) findViewById(R.id.durian_back_lin_left1);
		skill_listView = (ListView) findViewById(R.id.skill_listView);
		durian_back_lin_left.setOnClickListener(this);
	}

	private void initData() {
		String[] skillStrings = { "PS照片", "书法", "五子棋", "企业经营", "作词作曲", "保龄球", "养生",
				"写作", "军旗", "冲浪", "吹口琴", "品酒", "唱歌", "围棋", "家务", "开飞机", "弹钢琴",
				"德语", "打鼓", "投资", "拉小提琴", "搞笑（调节气氛）", "摄影", "日语", "时装搭配", "武术",
				"法语", "游泳", "潜水", "炒股", "烘焙", "烹饪", "煮咖啡", "理财", "瑜伽", "登山",
				"篮球", "绘画", "网球", "羽毛球", "舞蹈", "英语", "调酒", "谈吉他", "象棋", "足球",
				"跳棋", "鉴宝", "韩语", "马术", "驾驶", "高尔夫球", "魔术" };
		for (int i = 0; i < skillStrings.length; i++) {
			skillPo = new SkillPo();
			skillPo.setName(skillStrings[i]);
			// Each entry starts with type "8", which data() treats as not selected.
			skillPo.setType("8");
			skills.add(skillPo);
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.durian_back_lin_left1:
			data();
			// 1099 marks leaving through the on-screen back view; the intent already carries
			// "resultKill" from data().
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
		return str.replaceAll(",", "，").replaceAll(" ", "").replaceAll("\\[", "")
				.replaceAll("\\]", "");
	}

	private void data() {
		// Rebuilding from an empty list means a second call from another exit path gives the same
		// string.
		selectedSkills.removeAll(selectedSkills);
		for (int i = 0; i < skills.size(); i++) {
			if (skills.get(i).getType().equals("1")) {
				selectedSkills.add(skills.get(i).getName());
			}
		}
		// Writes the joined string to standard output, which Android routes to the log.
		System.out.println("MMMMMMMMMMM" + formatString(selectedSkills.toString()));
		intent.putExtra("resultKill", formatString(selectedSkills.toString()));
		SharedPreferences mySharedPreferences = getSharedPreferences("Skill",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		// The same expression feeds both the preferences and the intent, so the stored and
		// returned values match.
		editor.putString("text", formatString(selectedSkills.toString()));
		editor.commit();
	}

	@Override
	public void onBackPressed() {
		data();
		// -1 is RESULT_OK, unlike the 1099 used by the back view and the back key.
		setResult(-1, intent);
		finish();
		super.onBackPressed();
	}

}
