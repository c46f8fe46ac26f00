/*
 * Shows a member's impression tags as rounded, colour-filled labels wrapped into centred rows, and
 * lets a viewer of someone else's profile open AddImpressionActivity to add one. onCreateView
 * builds the view only when a userInfoData was passed in; initView then sets up the button, and
 * initData requests the tag list. A successful response is parsed into memberimpressionList, then
 * initMyData sends a second request that decides whether the add button stays visible, and addView
 * builds the label rows. A click on the button registers broadcastReceiver, which clears the rows
 * and calls initData again when told the add succeeded; onDestroy unregisters it.
 */
package com.zalvaria.cc.PersonalDetails;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.zalvaria.cc.home.Personal_home.AddImpressionActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseFragment;
import com.zalvaria.cc.beans.Markingimpression;
import com.zalvaria.cc.beans.Memberimpression;
import com.zalvaria.cc.beans.MemberimpressionList;
import com.zalvaria.cc.beans.UserIndfo.userInfoData;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.VolleyNet;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息详情--我的标签Fragment
 */
@SuppressLint("all")
public class MyImpressionFragment extends BaseFragment {
    /**
     * Hidden on the member's own profile, and also when initMyData finds six marking tags.
     */
    private Button my_impression_addImpression;
    private userInfoData userInfoData;

    /**标签列表*/
    private LinearLayout tagsLayout;
    /**
     * Replaced by each successful initData response; addView reads its items.
     */
    private MemberimpressionList memberimpressionList;
    /** Set once a failed load has been sent again, so that it is sent again only once. */
    private boolean retried;

    /**
     * Margin in dp on each side of a tag; addView also counts it twice in its row-width estimate.
     */
    private int margin = 3;
    /**
     * Holds the index of the last tag that addView laid out.
     */
    int position;

    /**
     * addView appends the index of each tag it builds, so every reload adds more entries.
     */
    private List<Integer> lsva = new ArrayList<>();
    /**
     * Set from the initMyData response; its comma-separated data decides the add button's
     * visibility.
     */
    private Markingimpression markingimpression;//添加人阶段标签
    List<Memberimpression> data = new ArrayList<>();//标签数据
    /**
     * Root view inflated in onCreateView.
     */
    View view = null;
    /**
     * Set when a click registers the receiver, so onDestroy unregisters only then; unregistering a
     * receiver that was never registered throws IllegalArgumentException.
     */
    private boolean receiverRegistered = false;


    /**
     * Android needs a public no-argument constructor to recreate a fragment; built this way,
     * userInfoData stays null and onCreateView shows an empty layout.
     */
    public MyImpressionFragment() {
    }

    public MyImpressionFragment(userInfoData userInfoData) {
        this.userInfoData = userInfoData;
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_impression, container, false);
        // Without member data, initView and initData would dereference null, so the bare layout is
        // returned.
        if (userInfoData == null) {
            return view;
        }
        initView(view);
        initData();

        my_impression_addImpression.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String type;
                // "female" sends type "2" to the add screen and any other value sends "1".
                if (userInfoData.getData().getSex().equals("female")){
                    //女
                    type = "2";
                }else {
                    //男
                    type = "1";
                }
                // The receiver is registered before the add screen starts, so the broadcast it
                // sends when it finishes is caught here.
                IntentFilter filter = new IntentFilter("com.zalvaria.cc.broadcast.action");
                getActivity().registerReceiver(broadcastReceiver, filter);
                receiverRegistered = true;

                Intent intent = new Intent(getActivity(), AddImpressionActivity.class);
                intent.putExtra("type",type);
                intent.putExtra("userId",userInfoData.getData().getId());
                startActivity(intent);
            }
        });
        return view;
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Comparing from the literal side also handles an intent with no "data" extra, which
            // just skips the reload.
            if("true".equals(intent.getStringExtra("data"))) {
                //接收正常才去进行加载数据，不然不去 加载数据
                tagsLayout.removeAllViewsInLayout();
                initData();

            }
        }
    };
    @Override
    public void onStop() {
        super.onStop();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiverRegistered){
            getActivity().unregisterReceiver(broadcastReceiver);
            receiverRegistered = false;
        }

    }

    /**
     * Looks up the add button and the container for tag rows, and sets the button's first
     * visibility from the isMyself flag.
     */
    private void initView(View view) {
        my_impression_addImpression = (Button)view.findViewById(R.id.my_impression_addImpression);
        tagsLayout =(LinearLayout) view.findViewById(R.id.tags_layout);
        if (userInfoData.getData().getIsMyself().equals("true")){
            //个人 隐藏
            my_impression_addImpression.setVisibility(View.GONE);
        }else {
            //别人 显示
            my_impression_addImpression.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 标签列表
     */
    private void initData() {
        // With no network only a toast appears; no request is sent and no progress dialog is
        // shown.
        if (!NetSattusUtils.isNetworkAvailable(getActivity())){
            Toast.makeText(getActivity(), "网络开小差了", Toast.LENGTH_LONG).show();

        }else {
            ShowProressDialog();
            // The member id goes in the query string, and the POST sends no body.
            String url = "http://app.example/v3/member/memberimpression?member_id="+userInfoData.getData().getId();
            VolleyNet.Http_net(getActivity());
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            DissMissProressDialog();
                            // The dialog is dismissed first, and the response is dropped if the
                            // fragment has already left its activity.
                            if (getActivity() == null) {
                                return;
                            }
                            Gson gson = new Gson();
                            memberimpressionList = new MemberimpressionList();
                            memberimpressionList = gson.fromJson(response,MemberimpressionList.class);
                            // initMyData only queues its own request, so addView runs right away
                            // without waiting for it.
                            initMyData();
                            addView();

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DissMissProressDialog();
                    // The first error other than an aborted request calls initData again.
                    if ((error.getMessage() == null || !error.getMessage().contains("Request aborted")) && !retried) {
                        retried = true;
                        initData();
                    }

                }
            });
            // The Volley policy gives a 500000 ms (200 × 2500) timeout, one retry and a backoff
            // multiplier of 1.0, so the retry keeps the same timeout.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(200 * 2500, 1, 1.0f));
            VolleyNet.mQueue.add(stringRequest);
        }
    }

    /**
     * 添加阶段标签
     */
    private void initMyData() {
        if (!NetSattusUtils.isNetworkAvailable(getActivity())){
            Toast.makeText(getActivity(), "网络开小差了", Toast.LENGTH_LONG).show();

        }else {
            ShowProressDialog();
            String url = "http://app.example/v3/member/markingimpression?member_id="+userInfoData.getData().getId();
            VolleyNet.Http_net(getActivity());
            // This StringRequest constructor sends a GET.
            StringRequest stringRequest = new StringRequest(url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Gson gson = new Gson();
                            DissMissProressDialog();
                            markingimpression = gson.fromJson(response,Markingimpression.class);
                            // Only status "0" is handled; any other status leaves the button as it
                            // was.
                            if (markingimpression.getStatus().equals("0")){

                                List<String> ls = new ArrayList<String>();
                                // The list fills only when data contains a comma: "a,b,c,d,e,f"
                                // gives six entries, but a single tag "a" gives none.
                                if (markingimpression.getData().contains(",")) {
                                    String[] ss=markingimpression.getData().split("\\,");
                                    for (int i = 0; i <ss.length ; i++) {
                                        ls.add(ss[i]);
                                    }
                                }
                                // Exactly six tags hide the button; any other count shows it again
                                // unless this is the member's own profile.
                                if (ls.size() == 6){
                                    my_impression_addImpression.setVisibility(View.GONE);
                                }else if (!userInfoData.getData().getIsMyself().equals("true")){
                                    my_impression_addImpression.setVisibility(View.VISIBLE);
                                }

                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Unlike initData, a failure here only dismisses the dialog and is not
                    // retried.
                    DissMissProressDialog();
                    if (error.getMessage() == null || !error.getMessage().contains("Request aborted")) {
                    }

                }
            });
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(200 * 2500, 1, 1.0f));
            VolleyNet.mQueue.add(stringRequest);
        }
    }
    /**
     * Lays out the tags left to right in horizontal rows; when the estimated running width passes
     * the screen width, the current row is attached and a new row begins.
     */
    private void addView() {
        WindowManager wm = (WindowManager) getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Screen width in pixels, the limit for one row.
        int width = outMetrics.widthPixels;
        int toatl_width = 0;
        LinearLayout tagLyout = new LinearLayout(getActivity());
        tagLyout.setOrientation(LinearLayout.HORIZONTAL);
        tagLyout.setGravity(Gravity.CENTER);
        tagLyout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Log.e("的撒打算FFFFFFFFFFFFFFFFF",""+memberimpressionList.getData().size());
        for (int i = 0; i < memberimpressionList.getData().size(); i++) {
            TextView text = new TextView(getActivity());
            // Each label shows the title and the frequency, padded with three spaces on each side.
            text.setText("   "+memberimpressionList.getData().get(i).getTitle()+" "+
                    memberimpressionList.getData().get(i).getFrequency()+"   ");
            text.setLines(1);
            lsva.add(i);
            text.setGravity(Gravity.CENTER);
            text.setTextSize(18f);
            text.setPadding(5, 15, 5, 15);
            text.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(dip2px(margin), 10, dip2px(margin), 10);
            text.setLayoutParams(params);

            //计算
            Paint paint = new Paint();
            Rect rect = new Rect();
            // This paint only measures the title, at 50 px, not the label's 18sp text, so the
            // width is an estimate.
            paint.setTextSize(50);
            int strokeWidth = 3;
            //圆角弧度
            int roundRadius = 10;
            //边框颜色
            int strokeColor = Color.parseColor(memberimpressionList.getData().get(i).getColor());
            //内部填充颜色
            int fillColor = Color.parseColor(memberimpressionList.getData().get(i).getColor());
            text.setTextColor(Color.WHITE);
            GradientDrawable gd = new GradientDrawable();//创建drawable
            text.setBackgroundDrawable(gd);
            gd.setColor(fillColor);
            gd.setCornerRadius(roundRadius);
            gd.setStroke(strokeWidth, strokeColor);
            //获得text的长度
            position = i;
            paint.getTextBounds(memberimpressionList.getData().get(i).getTitle(), 0, memberimpressionList.getData().get(i).getTitle().length(), rect);
            // The measured width plus 5 plus both margins is passed through dip2px. Example: a 100
            // px title at density 2 gives dip2px(111) = 222.
            toatl_width += dip2px(rect.width() + 5 + margin * 2);
            // On overflow the full row is attached and the tag starts a new row; the total resets
            // to 0, so the tag that opens the row is not counted in it.
            if (toatl_width > width) {
                toatl_width = 0;
                tagsLayout.addView(tagLyout);
                tagLyout = new LinearLayout(getActivity());
                tagLyout.setOrientation(LinearLayout.HORIZONTAL);
                tagLyout.setGravity(Gravity.CENTER);
                tagLyout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                tagLyout.addView(text);
            } else {
                tagLyout.addView(text);
            }
        }
        // The last row is always attached, even when the list is empty and the row has no tags.
        tagsLayout.addView(tagLyout);
    }


    /**
     * Multiplies dp by screen density and adds 0.5 before truncating, so it rounds: 3 dp at
     * density 1.5 gives 4.5 + 0.5, which truncates to 5 px.
     */
    public int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


}
