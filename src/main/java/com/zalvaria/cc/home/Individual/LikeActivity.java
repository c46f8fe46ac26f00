/*
 * Lets the user pick favourite activities from a fixed list and returns them to the caller.
 * onCreate builds LikePo items and gives them to a LikeListAdapter. On the top-left button or
 * back, data() collects the names whose type is "1" and saves the joined string in the "Like"
 * preferences. The caller then puts the same string on the launching Intent under "result", sets
 * it as the result and finishes.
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
import com.zalvaria.cc.adapter.LikeListAdapter;
import com.zalvaria.cc.beans.like.LikePo;

import java.util.ArrayList;
import java.util.List;

public class LikeActivity extends PublicActivity implements View.OnClickListener {
    private ImageView top_iv_return;
    private TextView top_tv_left;
    private LinearLayout top_Left_bton;
    private ListView like_List;
    private LikeListAdapter likeListAdapter;
    private LikePo likePo;
    /**
     * All options in initData order; shared by the adapter and by data().
     */
    List<LikePo> lslike = new ArrayList<>();
    /**
     * Names picked on the last data() run, rebuilt from scratch each time.
     */
    List<String> po = new ArrayList<>();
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
    /**
     * The launching Intent, returned as the result after "result" is added.
     */
    Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like);

        intent = getIntent();
        initView();
        initData();
        likeListAdapter = new LikeListAdapter(lslike, getApplicationContext());
        like_List.setAdapter(likeListAdapter);
    }

    private void initView() {
        like_List = (ListView) findViewById(R.id.like_List);

        top_iv_return = (ImageView) findViewById(R.id.top_iv_return);


        top_Left_bton = (LinearLayout) findViewById(R.id.top_Left_bton);
        top_Left_bton.setOnClickListener(this);

    }

    private void initData() {
        String[] pa = {"party","享受美食","住酒店","去海边","去游乐园","参观展览","双人SPA","听演唱会"
                ,"唱歌","喝咖啡","宅在家里","度假","开车兜风","打电玩","散步聊天","泡吧","泡温泉","玩桌游"
                ,"看电影演出","背包旅行","自驾游","跑步健身","逛街购物","露营"};

        for (int i = 0; i < pa.length; i++) {
            likePo = new LikePo();
            likePo.setName(pa[i]);
            // Items start as "8"; only those later set to "1" count as picked.
            likePo.setType("8");
            lslike.add(likePo);

        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {




            case R.id.top_Left_bton:
                data();
                // The extra is added here rather than in data(), so both exit paths must repeat
                // this step before setResult.
                intent.putExtra("result",strString(po.toString()));
                setResult(RESULT_OK,intent);
                finish();
                break;

            default:
                break;
        }
    }

    private String strString(String string) {
        String e;

        // Strips List.toString brackets and spaces and swaps commas for "，": "[唱歌, 露营]" gives
        // "唱歌，露营"; an empty list gives "".
        e = string.replaceAll(",", "，").replaceAll(" ", "").replaceAll("\\[", "").replaceAll("\\]","");
        return e;
    }
    @Override
    public void onBackPressed() {


        data();
        // Same order as the button: gather, add the extra, set the result, then finish.
        intent.putExtra("result",strString(po.toString()));
        setResult(RESULT_OK, intent);
        finish();

        super.onBackPressed();
    }

    private void data() {
        // Clears the previous picks so repeated calls do not duplicate names.
        po.removeAll(po);
        for (int i = 0; i < lslike.size(); i++) {
            if (lslike.get(i).getType().equals("1")) {
                po.add(lslike.get(i).getName());


            }

        }
        SharedPreferences mySharedPreferences = getSharedPreferences("Like", MODE_PRIVATE); //实例化SharedPreferences对象（第一步）
        SharedPreferences.Editor editor = mySharedPreferences.edit();//实例化SharedPreferences.Editor对象（第二步）
        editor.putString("text", strString(po.toString()));//用putString的方法保存数据
        // Saved synchronously under "text"; the caller reads the returned extra, not this value.
        editor.commit();
    }
}
