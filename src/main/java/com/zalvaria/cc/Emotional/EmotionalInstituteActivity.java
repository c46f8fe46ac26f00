/*
 * Loads one course summary from the server and shows it as three vertical lists, two horizontal
 * lists, and a title and body text. onCreate binds the views and click handlers in initView, then
 * calls initData. initData sends a Volley GET request and parses the reply with Gson into
 * emotionCoursePo. When the status is "0" it builds five adapters from that object and sizes each
 * vertical list to its full content height. Each click handler reads emotionCoursePo by position
 * to find the id it passes to a detail screen. Pull-to-refresh waits one second and then runs
 * initData again.
 */
package com.zalvaria.cc.Emotional;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.adapter.EmExpertListAdapter;
import com.zalvaria.cc.adapter.EmotionalInstituteListAdapter;
import com.zalvaria.cc.adapter.EmotionalInstituteListAdapter1;
import com.zalvaria.cc.adapter.EmotionalInstituteListAdapter2;
import com.zalvaria.cc.beans.Emotional.EmotionCoursePo;
import com.zalvaria.cc.beans.Emotional.EmotionList;
import com.zalvaria.cc.beans.Emotional.ExpertList;
import com.zalvaria.cc.beans.Emotional.FelicityList;
import com.zalvaria.cc.beans.Emotional.FigureList;
import com.zalvaria.cc.beans.Emotional.SingleList;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;
import com.zalvaria.cc.view.HorizontalListView;

public class EmotionalInstituteActivity extends BaseActivity{

    private SwipeRefreshLayout setting_swipe_layout;
    private Context mContext = this;
    /**
     * Shared by all five click handlers; each click overwrites it with a new Intent before
     * starting the activity.
     */
    private Intent intent;
    private ListView ei_type_list,ei_type_list1,ei_type_list2;
    private HorizontalListView ei_expert_list,ei_Share_list;
    private TextView ei_tx_content,ei_tx_title;
    private EmotionalInstituteListAdapter emotionalInstituteListAdapter;
    private EmotionalInstituteListAdapter1 emotionalInstituteListAdapter1;
    private EmotionalInstituteListAdapter2 emotionalInstituteListAdapter2;
    /**
     * Latest parsed response, null until the first reply arrives. The lists have no adapter before
     * a "0" status, so the click handlers cannot fire while this is still null.
     */
    private EmotionCoursePo emotionCoursePo;
    private EmExpertListAdapter emExpertListAdapter,emExpertListAdapter1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_emotional_institute);
        setImmerseLayout(findViewById(R.id.common_back));
        initBackButton();
        setTitleBar("约TA情感学院");
        setHideCenterBtn();
        setHideRightBtn();
        setHideSaveBtn();
        initView();
        initData();
    }

    private void initView() {
        ei_type_list = (ListView) findViewById(R.id.ei_type_list);
        ei_type_list1 = (ListView) findViewById(R.id.ei_type_list1);
        ei_type_list2 = (ListView) findViewById(R.id.ei_type_list2);
        ei_expert_list = (HorizontalListView) findViewById(R.id.ei_expert_list);
        ei_Share_list = (HorizontalListView) findViewById(R.id.ei_Share_list);
        ei_tx_content = (TextView) findViewById(R.id.ei_tx_content);
        ei_tx_title = (TextView) findViewById(R.id.ei_tx_title);
        setting_swipe_layout = (SwipeRefreshLayout) findViewById(R.id.setting_swipe_layout);
        setting_swipe_layout.setColorSchemeResources(R.color.title_and_nack_color);

        // The clicked position indexes the figure list of the current response, which is the same
        // data EmotionalInstituteListAdapter was built from.
        ei_type_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(mContext, ZalvaRiaCurriculumActivity.class);
                intent.putExtra("id", ((FigureList) emotionCoursePo.getData().getFigure().getList().get(position)).getId());
             startActivity(intent);
            }
        });

        ei_type_list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(mContext, ZalvaRiaCurriculumActivity.class);
                intent.putExtra("id", ((SingleList) emotionCoursePo.getData().getSingle().getList().get(position)).getId());
            startActivity(intent);
            }
        });

        ei_type_list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(mContext, ZalvaRiaCurriculumActivity.class);
                intent.putExtra("id", ((EmotionList) emotionCoursePo.getData().getEmotion().getList().get(position)).getId());
             startActivity(intent);
            }
        });

        // The two horizontal lists both open TrainDetailsActivity. The "type" extra is "0" for an
        // expert item and "1" for a felicity item, so the detail screen can tell which list the id
        // came from.
        ei_expert_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(mContext, TrainDetailsActivity.class);
                intent.putExtra("id", ((ExpertList) emotionCoursePo.getData().getExpert().get(position)).getId());
            intent.putExtra("type", "0");
            startActivity(intent);
            }
        });

        ei_Share_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(mContext, TrainDetailsActivity.class);
                intent.putExtra("id", ((FelicityList) emotionCoursePo.getData().getFelicity().get(position)).getId());
            intent.putExtra("type", "1");
             startActivity(intent);
            }
        });

        setting_swipe_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The Handler is created on the UI thread inside onRefresh, so initData and its
                // view updates also run on the UI thread, one second after the pull.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                    }
                }, 1000);// 表示1000毫秒之后，执行该线程的run方法
            }
        });
    }

    private void initData() {
        // With no network, only a toast is shown. No dialog is opened and no request is queued.
        if (!NetSattusUtils.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, "网络开小差了", Toast.LENGTH_SHORT).show();
        } else {

            ShowProressDialog();
            String path = "http://api.datingapp.example/v3/member/emotionCourse";

            // Runs before the request is added to VolleyNet.mQueue at the end of this method.
            VolleyNet.Http_net(mContext);
            StringRequest stringRequest = new StringRequest(path, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {

                    Gson gson = new Gson();
                    DissMissProressDialog();
                    // Status "0" is the only outcome that touches the views. Any other status
                    // changes nothing on screen apart from the dismissed dialog and refresh indicator.
                    emotionCoursePo = gson.fromJson(s, EmotionCoursePo.class);
                    // The refresh spinner is stopped for every parsed reply, whatever its status.
                    setting_swipe_layout.setRefreshing(false);
                    if (emotionCoursePo.getStatus().equals("0")) {
                        emotionalInstituteListAdapter = new EmotionalInstituteListAdapter(emotionCoursePo, mContext);
                        emotionalInstituteListAdapter1 = new EmotionalInstituteListAdapter1(emotionCoursePo, mContext);
                        emotionalInstituteListAdapter2 = new EmotionalInstituteListAdapter2(emotionCoursePo, mContext);
                        // The same response feeds both horizontal lists. The only difference is
                        // the int argument, 0 for the expert list and 3 for the share list.
                        emExpertListAdapter = new EmExpertListAdapter(emotionCoursePo, mContext, 0);
                        emExpertListAdapter1 = new EmExpertListAdapter(emotionCoursePo, mContext, 3);
                        ei_type_list.setAdapter(emotionalInstituteListAdapter);
                        ei_type_list1.setAdapter(emotionalInstituteListAdapter1);
                        ei_type_list2.setAdapter(emotionalInstituteListAdapter2);
                        ei_expert_list.setAdapter(emExpertListAdapter);
                        ei_Share_list.setAdapter(emExpertListAdapter1);
                        // Each vertical list gets a fixed height equal to all its rows, so every
                        // row is laid out rather than only those that fit on screen.
                        setListViewHeightBasedOnChildren(ei_type_list, 1);
                        setListViewHeightBasedOnChildren(ei_type_list1, 1);
                        setListViewHeightBasedOnChildren(ei_type_list2, 1);
                        ei_tx_content.setText(emotionCoursePo.getData().getContent());
                        ei_tx_title.setText(emotionCoursePo.getData().getTitle());
                        setting_swipe_layout.setVisibility(View.VISIBLE);
                    }
                    // Logs every parsed reply, including ones whose status is not "0".
                    Log.e("ffffff", emotionCoursePo.toString());
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // A network or server error closes the dialog and stops the spinner, like the
                    // success path, and then shows a toast. The views keep whatever the last good
                    // reply put there.
                    DissMissProressDialog();
                    setting_swipe_layout.setRefreshing(false);
                    ToastUtils.DiyToast(mContext, "网络异常！");
                }
            });
            // Volley arguments: a 500000 ms timeout, one retry, and a backoff multiplier of 1.0,
            // so the retry gets the same timeout again.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                    1,
                    1.0f));
            VolleyNet.mQueue.add(stringRequest);
        }
    }

    /**
     * Sums the measured height of every row plus the dividers between rows, starting from sum. For
     * example, three rows of 100 px, a 2 px divider and sum 1 give 1 + 300 + 2 × 2 = 305. The
     * method returns without change if the list or its adapter is null.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView, int sum) {
        if (listView == null)
        {
            return;
        }
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
        {
            return;
        }
        int totalHeight = sum;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++)
        { // listAdapter.getCount()返回数据项的数目
            // Each row view is built fresh (convertView is null) only to be measured. The views
            // the ListView displays are separate from these.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 20); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // count − 1 dividers are added because dividers sit only between rows.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

}
