/*
 * Lets the user pick hobbies from a fixed list and hands the picks back to the screen that started
 * it. onCreate builds HobbyPo items and gives the list to a HobbyListAdapter. When the top-left
 * button or back is pressed, data() gathers the names whose type reads "1". It joins them into one
 * string, puts it on the launching Intent under "resultHobby" and saves it under "text" in the
 * "Hobby" preferences. The Intent is then set as the result and the activity finishes.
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
import com.zalvaria.cc.adapter.HobbyListAdapter;
import com.zalvaria.cc.beans.like.HobbyPo;

import java.util.ArrayList;
import java.util.List;

public class HobbyActivity extends PublicActivity implements View.OnClickListener {
    private ListView hobby_listView;
    private ImageView top_iv_return;
    private TextView top_tv_left;
    private LinearLayout top_Left_bton;
    private HobbyPo hobbyPo;
    private HobbyListAdapter hobbyListAdapter;
    /**
     * Every option in initData order; this same list object goes to the adapter and is scanned by
     * data().
     */
    List<HobbyPo> lshobby = new ArrayList<>();
    /**
     * The launching Intent, reused as the result once data() has added the joined hobbies.
     */
    Intent Skill;
    List<String> poHobby = new ArrayList<>();
    @Override
    public void onResume() {
        super.onResume();
        // Page start here and page end in onPause bracket the time this screen is tracked by Umeng
        // analytics.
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
        Skill = getIntent();
        initView();
        initData();
        // Built after initData so the adapter receives the filled list.
        hobbyListAdapter = new HobbyListAdapter(lshobby, getApplicationContext());
        hobby_listView.setAdapter(hobbyListAdapter);
    }

    private void initView() {
        hobby_listView = (ListView) findViewById(R.id.hobby_listView);

        top_iv_return = (ImageView) findViewById(R.id.top_iv_return);


        top_Left_bton = (LinearLayout) findViewById(R.id.top_Left_bton);
        top_Left_bton.setOnClickListener(this);

    }

    private void initData() {
        String[] pa = {"乐器","书画","健身","养宠物","养花草","写作","刷社交网络","动漫","唱歌","宅在家里"
                ,"帆船运动","摄影","收藏","数码","旅游","极限运动","桌游","桌球","棋牌","歌剧","武术","泡吧"
                ,"游戏","烘焙","烹饪","玩音乐","电影","睡觉","网购","美食","聚会","茶道", "表演","跑步","跳舞"
                ,"逛街","钓鱼","阅读","陶艺","骑车","麻将"};

        for (int i = 0; i < pa.length; i++) {
            hobbyPo = new HobbyPo();
            hobbyPo.setName(pa[i]);
            // Each item starts as "8"; data() collects only items whose type is "1", so an
            // untouched list yields "".
            hobbyPo.setType("8");
            lshobby.add(hobbyPo);

        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {




            case R.id.top_Left_bton:
                data();
                // setResult must come before finish so the caller receives the Intent carrying
                // "resultHobby".
                setResult(RESULT_OK,Skill);
                finish();
                break;

            default:
                break;
        }
    }

    private String strString(String string) {
        String e;
        // Turns List.toString output into a plain list with full-width commas: "[摄影, 旅游]" becomes
        // "摄影，旅游", and "[]" becomes "". Spaces inside names are dropped too.
        e = string.replaceAll(",", "，").replaceAll(" ", "").replaceAll("\\[", "").replaceAll("\\]","");
        return e;
    }

    private void data() {
        // Empties the list so repeated calls do not pile up duplicate names.
        poHobby.removeAll(poHobby);
        for (int i = 0; i < lshobby.size(); i++) {
            if (lshobby.get(i).getType().equals("1")) {
                poHobby.add(lshobby.get(i).getName());

            }

        }

        Skill.putExtra("resultHobby",strString(poHobby.toString()));

        SharedPreferences mySharedPreferences = getSharedPreferences("Hobby", MODE_PRIVATE); //实例化SharedPreferences对象（第一步）
        SharedPreferences.Editor editor = mySharedPreferences.edit();//实例化SharedPreferences.Editor对象（第二步）
        editor.putString("text", strString(poHobby.toString()));//用putString的方法保存数据
        // commit writes synchronously, so the string is stored before the activity finishes.
        editor.commit();

    }

    @Override
    public void onBackPressed() {
        // Same gather, set-result and finish order as the top-left button.
        data();
        setResult(RESULT_OK, Skill);
        finish();


        super.onBackPressed();
    }
}
