/*
 * Shows the gifts a member has sent or received, picked by the "sex" extra. onCreate reads "id"
 * and "sex" from the launching Intent before initView, which uses sex to preset the empty-state
 * text. initData then POSTs both values to the server, parses the reply into memberGiftsList, and
 * updates the count text. It shows either the gift grid or the empty-state layout. A button opens
 * MyAccountActivity.
 */
package com.zalvaria.cc.Emotional;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.zalvaria.cc.R;
import com.zalvaria.cc.account.MyAccountActivity;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.adapter.AllGiftListAdapter;
import com.zalvaria.cc.beans.MemberGiftsList;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;
import com.zalvaria.cc.view.MyGridView;

public class GiftContactsListActivity extends BaseActivity {

    private Context mContext = this;
    private MyGridView gifts_contacts_giftlist;
    private Button gifts_contacts_bton;
    private AllGiftListAdapter allGiftListAdapter;
    private MemberGiftsList memberGiftsList;
    private LinearLayout gifts_contacts_lin, ta2me_no;
    private ScrollView gifts_contacts_Scroll;
    private TextView gifts_contacts_giftNum, ta2me_no_tx;
    /**
     * Both are replaced by the Intent extras in onCreate. They are joined into the request URL,
     * and sex picks "sent" or "received" wording.
     */
    private String id = "", sex = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_gifts_contacts_list);
        setImmerseLayout(findViewById(R.id.common_back));
        initBackButton();
        Intent intent = getIntent();
        // These must be read before initView, because initView calls sex.equals.
        id = intent.getStringExtra("id");
        sex = intent.getStringExtra("sex");
        setTitleBar("礼物往来");
        setHideCenterBtn();
        setHideSaveBtn();
        setHideRightBtn();
        initView();
        initData();
    }

    private void initView() {
        gifts_contacts_Scroll = (ScrollView) findViewById(R.id.gifts_contacts_Scroll);
        ta2me_no_tx = (TextView) findViewById(R.id.ta2me_no_tx);
        gifts_contacts_lin = (LinearLayout) findViewById(R.id.gifts_contacts_lin);
        ta2me_no = (LinearLayout) findViewById(R.id.ta2me_no);
        gifts_contacts_bton = (Button) findViewById(R.id.gifts_contacts_bton);
        gifts_contacts_giftlist = (MyGridView) findViewById(R.id.gifts_contacts_giftlist);

        gifts_contacts_giftNum = (TextView) findViewById(R.id.gifts_contacts_giftNum);
        // A "male" sex gets the "not yet sent" text and any other value gets the "not yet
        // received" text. The response handler sets the same text again when the list is empty.
        if (sex.equals("male"))
            ta2me_no_tx.setText("您尚未送出礼物");
        else
            ta2me_no_tx.setText("您尚未收到礼物");

        gifts_contacts_bton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, MyAccountActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        ShowProressDialog();
        // The parameters go in the query string even though the request method is POST.
        String path = "http://api.datingapp.example/v3/member/getMemberGifts?uid=" + id + "&sex=" + sex;
        VolleyNet.Http_net(mContext);

        StringRequest gsonRequest = new StringRequest(Request.Method.POST, path, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                DissMissProressDialog();
                Gson gson = new Gson();
                memberGiftsList = gson.fromJson(s, MemberGiftsList.class);
                // Nothing on screen changes for a status other than "0", apart from the dismissed
                // dialog.
                if (memberGiftsList.getStatus().equals("0")) {
                    if (sex.equals("male")) {
                        // The count text uses the size of the data list. For example, 4 items give
                        // "已送出4件礼物" for male and "已收到4件礼物" otherwise.
                        gifts_contacts_giftNum.setText("已送出" + memberGiftsList.getData().size() + "件礼物");
                        if (memberGiftsList.getData().size() == 0)
                            ta2me_no_tx.setText("您尚未送出礼物");

                    } else {
                        if (memberGiftsList.getData().size() == 0)
                            ta2me_no_tx.setText("您尚未收到礼物");
                        gifts_contacts_giftNum.setText("已收到" + memberGiftsList.getData().size() + "件礼物");
                    }
                    // Exactly one of the two views is shown: the scroll view holding the grid when
                    // there is at least one gift, and the ta2me_no layout when there are none.
                    if (memberGiftsList.getData().size() > 0) {
                        ta2me_no.setVisibility(View.GONE);
                        gifts_contacts_Scroll.setVisibility(View.VISIBLE);
                        // The first non-empty reply creates the adapter from memberGiftsList.
                        // Later calls only call notifyDataSetChanged on that existing adapter.
                        if (allGiftListAdapter == null) {
                            allGiftListAdapter = new AllGiftListAdapter(memberGiftsList, mContext);
                            gifts_contacts_giftlist.setAdapter(allGiftListAdapter);

                        } else
                            allGiftListAdapter.notifyDataSetChanged();
                    } else {
                        ta2me_no.setVisibility(View.VISIBLE);
                        gifts_contacts_Scroll.setVisibility(View.GONE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DissMissProressDialog();
                String message = volleyError.getMessage();
                // A toast is shown unless the error message contains "Request aborted". A null
                // message still shows the toast.
                if (message == null || !message.contains("Request aborted"))
                    ToastUtils.DiyToast(mContext, "网络异常！");
            }
        });
        // The Volley settings are a 500000 ms timeout, one retry, and backoff 1.0.
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                1,
                1.0f));
        VolleyNet.mQueue.add(gsonRequest);

    }

    /**
     * Starts at 10, adds every item's measured height, then adds the grid's current height times
     * (count − 1). For example, two items of 50 px on a grid now 200 px tall give 10 + 100 + 200 =
     * 310.
     */
    public static void setListViewHeightBasedOnChildren(MyGridView listView) {
        if (listView == null) {
            return;
        }
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 10;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

}
