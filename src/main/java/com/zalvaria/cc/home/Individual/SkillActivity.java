/*
 * Lets the user tick skills from a fixed list and returns the choice to the caller. onCreate fills
 * a list of SkillPo items, each of type "8", and shows it through a SkillListAdapter. Pressing the
 * top-left button or back runs data(), which joins the names whose type is "1". It puts that
 * string on the launching Intent as "resultKill" and saves it in the "Skill" preferences under
 * "text". The Intent is then returned with RESULT_OK and the activity finishes.
 */
package com.zalvaria.cc.home.Individual;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.PublicActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.adapter.SkillListAdapter;
import com.zalvaria.cc.beans.like.SkillPo;

import java.util.ArrayList;
import java.util.List;

public class SkillActivity extends PublicActivity implements View.OnClickListener {
    private ListView skill_listView;
    private ImageView top_iv_return;
    private TextView top_tv_left;
    private LinearLayout top_Left_bton;
    private SkillPo skillPo;
    private SkillListAdapter skillListAdapter;
    /**
     * Every skill option in initData order; passed to the adapter and scanned by data().
     */
    List<SkillPo> lsskill = new ArrayList<>();
    /**
     * The launching Intent, kept so data() can add "resultKill" before it is set as the result.
     */
    Intent Skill;
    /**
     * Names picked on the last data() run; cleared at the start of each run.
     */
    List<String> pokill = new ArrayList<>();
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
        // Must be captured before any exit path, because data() writes onto it.
        Skill = getIntent();
        initView();
        initData();
        skillListAdapter = new SkillListAdapter(lsskill, getApplicationContext());
        skill_listView.setAdapter(skillListAdapter);
    }

    private void initView() {
        skill_listView = (ListView) findViewById(R.id.skill_listView);

        top_iv_return = (ImageView) findViewById(R.id.top_iv_return);


        top_Left_bton = (LinearLayout) findViewById(R.id.top_Left_bton);
        top_Left_bton.setOnClickListener(this);

    }

    private void initData() {
        String[] pa = {"PS照片", "书法", "五子棋", "企业经营", "作词作曲", "保龄球", "养生", "写作"
                , "军旗", "冲浪", "吹口琴", "品酒", "唱歌", "围棋", "家务", "开飞机", "弹钢琴", "德语", "打鼓"
                , "投资", "拉小提琴", "搞笑（调节气氛）", "摄影", "日语", "时装搭配", "武术"
                , "法语", "游泳", "潜水", "炒股", "烘焙", "烹饪", "煮咖啡", "理财", "瑜伽", "登山", "篮球",
                "绘画", "网球", "羽毛球", "舞蹈", "英语", "调酒", "谈吉他", "象棋", "足球", "跳棋", "鉴宝", "韩语", "马术", "驾驶"
                , "高尔夫球", "魔术"};

        for (int i = 0; i < pa.length; i++) {
            skillPo = new SkillPo();
            skillPo.setName(pa[i]);
            // "8" is the starting type; data() treats only "1" as picked, so no changes means an
            // empty result.
            skillPo.setType("8");
            lsskill.add(skillPo);

        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {




            case R.id.top_Left_bton:
                data();
                // The extra was added inside data(), so setResult here returns the filled Intent.
                setResult(RESULT_OK,Skill);
                finish();
                break;

            default:
                break;
        }
    }

    private String strString(String string) {
        String e;
        // "[游泳, 瑜伽]" becomes "[游泳， 瑜伽]", then "游泳，瑜伽"; "[]" becomes "". Spaces within names are
        // removed as well.
        e = string.replaceAll(",", "，").replaceAll(" ", "").replaceAll("\\[", "").replaceAll("\\]","");
        return e;
    }

    private void data() {
        // Removing every element of the list from itself empties it, so earlier picks are not
        // repeated.
        pokill.removeAll(pokill);
        for (int i = 0; i < lsskill.size(); i++) {
            if (lsskill.get(i).getType().equals("1")) {
                pokill.add(lsskill.get(i).getName());

            }

        }

        // Prints the joined string to standard output before it is stored.
        System.out.println("MMMMMMMMMMM"+strString(pokill.toString()));
        // The extra is attached here, so both exit paths deliver it without repeating the step.
        Skill.putExtra("resultKill",strString(pokill.toString()));
        SharedPreferences mySharedPreferences = getSharedPreferences("Skill", MODE_PRIVATE); //实例化SharedPreferences对象（第一步）
        SharedPreferences.Editor editor = mySharedPreferences.edit();//实例化SharedPreferences.Editor对象（第二步）
        editor.putString("text", strString(pokill.toString()));//用putString的方法保存数据
        // commit writes synchronously, so the value is stored before finish runs.
        editor.commit();
    }
    @Override
    public void onBackPressed() {


        // Same gather, set-result and finish order as the top-left button, followed by the default
        // back handling.
        data();
        setResult(RESULT_OK, Skill);
        finish();

        super.onBackPressed();
    }
}
