/*
 * Shows a ranking list loaded by a single POST request, and pull-to-refresh repeats that request
 * after a one-second delay. Resume and pause are reported to MobclickAgent analytics. The root
 * view is inflated and loaded only once; later onCreateView calls reuse it, and onDestroyView
 * detaches it from its parent so it can be attached again. The isloading flag decides whether
 * finishing a load hides the progress dialog (first load) or stops the swipe spinner (refresh).
 */
package com.zalvaria.cc.demand;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseFragment;
import com.zalvaria.cc.adapter.RankingListAdapter;
import com.zalvaria.cc.beans.Ranking.RankingList;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;

public class RankingFragment extends BaseFragment {
    private View view = null;
    private RankingList rankingList;
    private boolean isloading = false;
    private RankingListAdapter rankingListAdapter;
    private ListView ranking_lv_list;
    private SwipeRefreshLayout ranking_swipe_layout;
    private TextView toptitle_name1;
    private View mListViewFooter;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating, finding views and the first load happen only when the view is first created.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_ranking, container, false);
            initView(view);
            initData();
        }
        // The listener is set on every onCreateView, including when the view is reused.
        ranking_swipe_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //延迟1秒后重新加载数据
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Marks the load as a refresh, so the spinner is stopped instead of the
                        // dialog and no dialog is shown.
                        isloading = true;
                        initData();
                    }
                }, 1000);
            }
        });
        return view;
    }

    private void initView(View view) {
        // This layout is inflated here and added to the list as a header, not as a footer.
        mListViewFooter = LayoutInflater.from(getActivity()).inflate(R.layout.listview_footer1, null, false);
        ranking_lv_list = (ListView) view.findViewById(R.id.ranking_lv_list);
        ranking_swipe_layout = (SwipeRefreshLayout) view.findViewById(R.id.ranking_swipe_layout);
        ranking_swipe_layout.setColorSchemeResources(R.color.title_and_nack_color);
    }

    private void initData() {
        if (!isloading) {
            ShowProressDialog();
        }

        String url = "http://api.sample-host.example/v3/member/rankcate.html"; //post请求
        VolleyNet.Http_net(getActivity());
        StringRequest gsonRequest = new StringRequest(
                Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                final Gson gson = new Gson();
                // The loading state ends before parsing, so it also ends when the body cannot be
                // parsed.
                if (!isloading) {
                    DissMissProressDialog();
                } else {
                    ranking_swipe_layout.setRefreshing(false);
                }

                try {
                    // Malformed JSON gives a null result, which leaves the current list untouched.
                    rankingList = gson.fromJson(response, RankingList.class);
                } catch (JsonParseException e) {
                    rankingList = null;
                }
                if (rankingList != null && "0".equals(rankingList.getStatus())) {
                    rankingListAdapter = new RankingListAdapter(rankingList, getActivity());
                    // The header is added only once across refreshes, while a new adapter is set
                    // on every successful load.
                    if (ranking_lv_list.getHeaderViewsCount() == 0) {
                        ranking_lv_list.addHeaderView(mListViewFooter);
                    }
                    ranking_lv_list.setAdapter(rankingListAdapter);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isloading) {
                    DissMissProressDialog();
                } else {
                    ranking_swipe_layout.setRefreshing(false);
                }
                // An error whose message contains "Request aborted" gets no toast; an error with a
                // null message still shows one.
                if (error.getMessage() == null || !error.getMessage().contains("Request aborted")) {
                    ToastUtils.DiyToast(getActivity(), "服务器异常！");
                }
            }
        });
        // Timeout of 500000 ms, one retry, and a backoff multiplier of 1.0.
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        VolleyNet.mQueue.add(gsonRequest);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The kept view must be removed from its old parent, because a view can have only one
        // parent and it is returned again on the next onCreateView.
        if (view != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
