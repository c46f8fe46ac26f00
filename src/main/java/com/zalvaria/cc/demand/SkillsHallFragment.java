/*
 * Shows a paged list of skill invitations, filtered by the static filter values in MyApplication,
 * and opens a member preview when a row is tapped. Every load goes through initData. It sends a
 * Volley POST and parses the reply with Gson. A reload (isckick true) replaces the rows held in
 * list, and a load-more appends to them. The list then shows those rows, or an empty-state panel
 * if there are none. Creating the view and pulling to refresh request page 1. The list's load-more
 * callback requests the next page, and a failed load-more steps page back. The fields page, list,
 * hallList and isloading are shared across these callbacks.
 */
package com.zalvaria.cc.demand;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.PersonalDetails.HomePreviewTableActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseFragment;
import com.zalvaria.cc.adapter.SkillsHallListAdapter;
import com.zalvaria.cc.beans.demand.SkillsHall;
import com.zalvaria.cc.beans.demand.SkillsHallList;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;
import com.zalvaria.cc.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"NewApi", "InflateParams"})
public class SkillsHallFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, LoadMoreListView.OnLoadMore {
    private SwipeRefreshLayout skillHall_pull_refresh_view;
    private LinearLayout ta2me_no;
    private LoadMoreListView skill_hall_list;
    private SkillsHallListAdapter skillsHallListAdapter;
    private View mListViewFooter;//footView
    // hallList is the last successful response. After each success, hallList2 points to that same
    // object, whose list has been replaced by the accumulated rows.
    private SkillsHallList hallList, hallList2;
    // Last page requested: initData keeps it, so a filter's or a refresh's page 1 resets it.
    int page = 1;
    // Holds the rows from every loaded page in display order. The adapter shows this same
    // instance.
    private List<SkillsHall> list = new ArrayList<SkillsHall>();
    private String sex = "female";
    // Keeps the inflated root so that a recreated view reuses the same widgets, list and adapter.
    private View view = null;
    // Set to true by the first refresh or load-more and never reset here. After that, no load
    // shows or dismisses the progress dialog.
    private boolean isloading = false;

    @Override
    public void onResume() {
        super.onResume();
        // Starts the analytics page timing, which onPause ends.
        MobclickAgent.onPageStart("SkillsHallFragment"); //统计页面
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SkillsHallFragment");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Widgets and listeners are wired only once. The later steps run on every view creation.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_skill_hall, container, false);
            initView(view);
        }
        // Each view creation restarts at page 1 with isckick true, so the rows are replaced rather
        // than appended. Unlike refresh and load-more, this first load passes -1 as order.
        page = 1;
        initData(-1, MyApplication.sexSelect, MyApplication.typeId, 1, MyApplication.provinceSelect, MyApplication.cityeSelect, MyApplication.zoneSelect, true);
        skill_hall_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The footer sits one past the last row. With 10 rows it is at position 10, and 11
                // <= 10 fails, so tapping the footer does nothing.
                if ((position + 1) <= hallList.getData().getList().size()) {  //不让加载视图点击的监听触发
                    Intent intent = new Intent(getActivity(), HomePreviewTableActivity.class);
                    // hallList's list is the accumulated list (see the success handler), so
                    // positions from later pages resolve to the right member.
                    intent.putExtra("id", hallList.getData().getList().get(position).getMember_id());
                    intent.putExtra("sex", hallList.getData().getList().get(position).getSex());
                    intent.putExtra("type", "skill");
                    startActivity(intent);
                }
            }
        });
        return view;
    }


    private void initView(View view) {
        // Inflated with no parent. It is attached to the list only once, when the adapter is first
        // created.
        mListViewFooter = LayoutInflater.from(getActivity()).inflate(R.layout.listview_footer1, null, false);

        ta2me_no = (LinearLayout) view.findViewById(R.id.ta2me_no);
        skillHall_pull_refresh_view = (SwipeRefreshLayout) view.findViewById(R.id.skillHall_pull_refresh_view);
        skill_hall_list = (LoadMoreListView) view.findViewById(R.id.skill_hall_list);
        skillHall_pull_refresh_view.setColorSchemeResources(R.color.title_and_nack_color);
        skillHall_pull_refresh_view.setOnRefreshListener(this);
        skill_hall_list.setLoadMoreListen(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the cached root from its old container, so it can be returned again from
        // onCreateView without already having a parent.
        if (view != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * 加载网络数据
     */
    public void initData(int order, String sex, String typeid, int page, String province, String cityid, String zoneid, final boolean isckick) {
        // A filter asks for page 1 from outside, so the next load-more follows on from it.
        this.page = page;
        if (!isloading)
            ShowProressDialog();
        // Every filter travels as a query parameter even though the method is POST. The page
        // number goes as pageCode.
        String url = "http://app.skills.example/v3/member/SkillInvitationList?sex=" + sex + "&type_id=" + typeid + "&pageCode=" + page + "&province=" + province + "&city=" + cityid + "&zone=" + zoneid + "&order=" + order;

        VolleyNet.Http_net(getActivity());
        StringRequest gsonRequest = new StringRequest(
                Request.Method.POST,
                url,
                new Response.Listener<String>() {


                    @Override
                    public void onResponse(String response) {
                        Gson gson = new Gson();
                        SkillsHallList result = gson
                                .fromJson(response, SkillsHallList.class);
                        // Ends the list's loading state before the status check, so a reply with a
                        // non-zero status still ends it.
                        skill_hall_list.onLoadComplete();

                        // Only status "0" changes rows or visibility. Any other status leaves the
                        // list as it was.
                        if (result.getStatus().equals("0")) {
                            hallList = result;
                            // True for a refresh or a first load, so page 1 replaces the rows
                            // instead of being appended.
                            if (isckick) {
                                if (list.size() > 0)
                                    list.clear();
                            }
                            // Copies this page's rows out of the fresh result before its list is
                            // replaced below.
                            for (int i = 0; i < hallList.getData().getList().size(); i++) {
                                list.add(hallList.getData().getList().get(i));
                            }
                            // hallList2 is an alias, not a copy. setList swaps the list inside
                            // hallList too, so from here on hallList.getData().getList() returns
                            // all accumulated rows.
                            hallList2 = hallList;
                            hallList2.getData().setList(list);
                            // This checks the accumulated rows, not just this page. If page 2
                            // returns 0 rows after 10 were loaded, the size is 10 and the list
                            // stays visible. The empty panel shows only when nothing at all is
                            // loaded.
                            if (hallList.getData().getList().size() == 0) {
                                skillHall_pull_refresh_view
                                        .setVisibility(View.GONE);
                                ta2me_no.setVisibility(View.VISIBLE);
                            } else {
                                ta2me_no.setVisibility(View.GONE);
                                skillHall_pull_refresh_view
                                        .setVisibility(View.VISIBLE);

                                // The first non-empty result creates the adapter. The footer is
                                // added before setAdapter, as older ListView versions require.
                                if (skillsHallListAdapter == null) {
                                    skillsHallListAdapter = new SkillsHallListAdapter(
                                            hallList2, getActivity());
                                    skill_hall_list.addFooterView(mListViewFooter);
                                    skill_hall_list
                                            .setAdapter(skillsHallListAdapter);
                                } else {

                                    // The rows live in the same list instance that was handed to
                                    // the adapter through the first response, so a notify is
                                    // enough.
                                    skillsHallListAdapter.notifyDataSetChanged();
                                }


                            }
                        }
                        if (!isloading)
                            DissMissProressDialog();
                        // Re-enables the list that onRefresh disabled. The error path does the
                        // same.
                        skill_hall_list.setEnabled(true);

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                skill_hall_list.onLoadComplete();
                skill_hall_list.setEnabled(true);
                // Undoes the increment made by loadMore. If page 3 fails, page returns to 2, so
                // the next load-more asks for 3 again.
                if (!isckick && SkillsHallFragment.this.page > 1) {
                    SkillsHallFragment.this.page--;
                }
                if (!isloading) {
                    DissMissProressDialog();
                }
                String message = error.getMessage();
                // An aborted request stays silent. A null message still shows the server-error
                // toast.
                if (message == null || !message.contains("Request aborted")) {
                    ToastUtils.DiyToast(getActivity(), "服务器异常！");
                }
            }
        });           // 超时重试机制
        // Timeout of 500000 ms, one retry, and a backoff multiplier of 1.0.
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        VolleyNet.mQueue.add(gsonRequest);
    }

    @Override
    public void loadMore() {
        isloading = true;
        // pmax comes from the last successful response and is parsed as an int. With pmax "3",
        // page 3 shows the no-more toast and marks the list as fully loaded, while page 2 goes on
        // to request 3.
        if (Integer.parseInt(hallList.getData().getPmax()) == page) {
            ToastUtils.DiyToast(getActivity(), "没有更多数据了");
            skill_hall_list.onLoadAll();
        } else {
            // page is incremented before the request, and the error handler rolls it back.
            page++;
            initData(MyApplication.order, MyApplication.sexSelect, MyApplication.typeId, page, MyApplication.provinceSelect, MyApplication.cityeSelect, MyApplication.zoneSelect, false);
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Blocks taps for the one-second delay and until the reload finishes. Both initData
        // callbacks re-enable the list.
        skill_hall_list.setEnabled(false);
        (new Handler()).postDelayed(new Runnable() {

            @Override
            public void run() {
                // Resets page before the call, although initData also stores the page it is given.
                page = 1;
                isloading = true;
                initData(MyApplication.order, MyApplication.sexSelect, MyApplication.typeId, 1, MyApplication.provinceSelect, MyApplication.cityeSelect, MyApplication.zoneSelect, true);
                // The spinner stops as soon as the request is queued, not when its response
                // arrives.
                skillHall_pull_refresh_view.setRefreshing(false);
            }
        }, 1000);


    }


}
