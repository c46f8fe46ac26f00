/*
 * Shows every skill category in a grid and opens a search list for the tapped one. onCreate first
 * fills the grid from the categories already held in MyApplication.skillCateListOffines, then
 * posts a request to the server. If the response status is "0", the handler merges the online and
 * offline categories, keeps those with a picture, sorts them by descending sort value and swaps
 * the grid over to that list. The click listener checks which adapter is attached, so a tapped
 * position always indexes the list currently on screen.
 */
package com.zalvaria.cc.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.adapter.CyAllListTypeListAdapter2;
import com.zalvaria.cc.adapter.NewHomeSkillsListTypeAdapter;
import com.zalvaria.cc.beans.demand.SkillCateListOffine;
import com.zalvaria.cc.beans.demand.SkillCateListPo;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.VolleyNet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Description:
 * 所有分类的平台包列表
 */
public class HomeSkillOthersTypeListActivity extends BaseActivity{
    private GridView yt_home_gr_typeList;
    private CyAllListTypeListAdapter2 allListTypeListAdapter2;
    private SkillCateListPo skillCateListPo;
    /**
     * Replaced with an empty list at the start of each initTypeListData call, then filled with the
     * online entries first and the offline ones after them.
     */
    public List<SkillCateListOffine> skillList;
    /**
     * Categories whose picture is not null, sorted; this backs the grid once the response arrives
     * and is what the click listener reads from then on.
     */
    List<SkillCateListOffine> lsNewList;
    List<SkillCateListOffine> lsNewList2;
    @Override
    public void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart("HomeSkillOthersTypeListActivity"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPageEnd("HomeSkillOthersTypeListActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_home_skillsothers_list);

        setImmerseLayout(findViewById(R.id.common_back));
        initBackButton();

        setTitleBar("全部分类");
        setHideCenterBtn();
        setHideRightBtn();
        setHideSaveBtn();

        yt_home_gr_typeList = (GridView) findViewById(R.id.yt_home_gr_typeList);
//初始化分类列表
        initTypeListData();

        /*顶部分类*/
        NewHomeSkillsListTypeAdapter newHomeSkillsListTypeAdapter = new NewHomeSkillsListTypeAdapter(MyApplication.skillCateListOffines, HomeSkillOthersTypeListActivity.this);
        // The request started above answers asynchronously, so the cached list is shown first; a
        // successful response later replaces this adapter with allListTypeListAdapter2.
        yt_home_gr_typeList.setAdapter(newHomeSkillsListTypeAdapter);

        yt_home_gr_typeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(HomeSkillOthersTypeListActivity.this,NewHomeSkillSearchListActivity.class);
                // Comparing against the attached adapter keeps position and list in step: a tap on
                // position 2 before the response reads entry 2 of the cached list, and after it
                // reads entry 2 of lsNewList.
                List<SkillCateListOffine> shownList = (allListTypeListAdapter2 != null && parent.getAdapter() == allListTypeListAdapter2) ? lsNewList : MyApplication.skillCateListOffines;
                intent.putExtra("typeId",shownList.get(position).getId());
                intent.putExtra("title",shownList.get(position).getTitle());
                startActivity(intent);
            }
        });
    }
    /*初始化分类数据*/
    public  void initTypeListData() {
        skillList = new ArrayList<>();
        String url = "http://api.example/v3/member/SkillCateLists";
        VolleyNet.Http_net(this);
        StringRequest gsonRequest = new StringRequest(Request.Method.POST, url,new Response.Listener<String>() {
            @Override
            public void onResponse(String jsonObject) {

                Gson gson = new Gson();

                skillCateListPo = gson.fromJson(jsonObject, SkillCateListPo.class);
                // Any status other than "0" leaves the cached grid in place and untouched.
                if (skillCateListPo.getStatus().equals("0")) {
                    skillList.addAll(skillCateListPo.getData().getOnline());
                    skillList.addAll(skillCateListPo.getData().getOffline());

                    lsNewList = new ArrayList<SkillCateListOffine>();
                    lsNewList2 = new ArrayList<SkillCateListOffine>();
                    // Splits by picture; only the entries with a picture go on to be sorted and
                    // shown.
                    for (int i = 0; i < skillList.size(); i++) {

                        if(skillList.get(i).getPic()!=null){
                            lsNewList.add(skillList.get(i));
                        }else{
                            lsNewList2.add(skillList.get(i));
                        }
                    }


                    // Collections.sort is stable, so entries with equal sort values keep their
                    // merged order, with online before offline.
                    Collections.sort(lsNewList, new Comparator<SkillCateListOffine>() {

                        @Override
                        public int compare(SkillCateListOffine lhs, SkillCateListOffine rhs) {
                            int aa = Integer.parseInt(lhs.getSort());
                            int bb = Integer.parseInt(rhs.getSort());

                            // Orders by descending sort value: with lhs "3" and rhs "7", aa < bb
                            // returns 1, so "7" comes first. A sort value that is not an integer
                            // makes parseInt throw NumberFormatException.
                            return aa < bb ? 1 : (aa == bb ? 0 : -1);
                        }
                    });



                    allListTypeListAdapter2 = new CyAllListTypeListAdapter2(lsNewList, HomeSkillOthersTypeListActivity.this);
                    yt_home_gr_typeList.setAdapter(allListTypeListAdapter2);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
        // Volley's DefaultRetryPolicy here gives a 500000 ms timeout, one retry and a backoff
        // multiplier of 1.0, so the retry waits just as long.
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        VolleyNet.mQueue.add(gsonRequest);
    }
}
