/*
 * A screen that loads a library of impression tags, marks the ones a member already has, lets the
 * user pick more and submits the picks to the server. onCreate calls initDara, which fetches the
 * tag library. On success it calls initMyData, which fetches the member's current tag ids and then
 * calls addView to build wrapped rows of clickable tag views. Each tag's selection state lives in
 * its data entry's type string, and the submit button sends every id whose type is "8" through
 * AddData. A successful save sends the `action` broadcast and closes the screen.
 */
package com.zalvaria.cc.home.Personal_home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.ImpressionDataPo;
import com.zalvaria.cc.beans.Markingimpression;
import com.zalvaria.cc.utils.GsonRequest;
import com.zalvaria.cc.utils.LoadingDialog;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the downloaded tag library, the member's existing tag ids and the ids picked on this
 * screen, all read and changed on the main thread by the Volley callbacks and click listeners.
 */
public class AddImpressionActivity extends Activity implements View.OnClickListener {
    private Intent intent;
    /**
     * Comes from the launching intent's "type" extra and is sent as the type query parameter when
     * the tag library is requested.
     */
    private String type = "";
    private ImpressionDataPo impressionDataPo;
    private Markingimpression markingimpression;
    private TextView top_tv_left, toptitle_name1;
    private Button add_impression_addImpression;
    private LinearLayout tagsLayout;
    private int margin = 3;
    private ImageView top_iv_return;
    private LinearLayout top_Left_bton;
    private LoadingDialog dialog;
    /**
     * Receives each tag's loop index in addView, so each click listener can read back the index of
     * the data entry it belongs to.
     */
    private List<Integer> lsva = new ArrayList<Integer>();
    int position;
    private String userId = "";
    /**
     * Ids of tags the member already has, split from the comma-separated data of the
     * markingimpression response; these tags are drawn as selected and count toward the six-tag
     * limit.
     */
    List<String> lsSame = new ArrayList<String>();
    /**
     * Broadcast action sent after a successful save, with the extra "data" set to "true".
     */
    public static final String action = "com.zalvaria.cc.broadcast.action";
    /**
     * Rebuilt on each submit click from the entries whose type is "8"; AddData sends its ids and
     * refuses to send when it is empty.
     */
    List<String> ls = new ArrayList<String>();
    /**
     * Ids picked by tapping on this screen; its size plus lsSame's size is checked against the
     * limit of six.
     */
    private List<String> lsAddList = new ArrayList<String>();

    /**
     * The views must exist before initDara runs, because its callbacks use the loading dialog and,
     * through addView, tagsLayout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_impression);
        dialog = new LoadingDialog(AddImpressionActivity.this);
        intent = getIntent();
        type = intent.getStringExtra("type");
        userId = intent.getStringExtra("userId");
        initView();

        initDara();

    }

    /**
     * 所有控件初始化
     */
    private void initView() {
        top_Left_bton = (LinearLayout) findViewById(R.id.top_Left_bton);
        top_iv_return = (ImageView) findViewById(R.id.top_iv_return);
        add_impression_addImpression = (Button) findViewById(R.id.add_impression_addImpression);
        toptitle_name1 = (TextView) findViewById(R.id.toptitle_name1);
        toptitle_name1.setText("印象标签");
        top_Left_bton.setOnClickListener(this);
        tagsLayout = (LinearLayout) findViewById(R.id.tags_layout);
        add_impression_addImpression.setOnClickListener(this);
    }

    /**
     * 加载所有标签数据
     */
    private void addView() {
        // Running pixel width of the current row, compared with the screen width to decide when to
        // start a new row.
        int tagsWidth = 0;// 一行累计宽度
        WindowManager manager = getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        // Full screen width in pixels; the wrap test ignores padding, so rows are broken against
        // the whole display width.
        final int width = outMetrics.widthPixels;
        LinearLayout tagLyout = new LinearLayout(this);
        tagLyout.setOrientation(LinearLayout.HORIZONTAL);
        tagLyout.setGravity(Gravity.CENTER);
        tagLyout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Needs impressionDataPo to be set, which initMyData guarantees by being called only from
        // initDara's success callback.
        for (int i = 0; i < impressionDataPo.getData().size(); i++) {
            final TextView text = new TextView(this);
            text.setText("   " + impressionDataPo.getData().get(i).getTitle() + "   ");
            text.setLines(1);
            // Stores the loop index so the listener below can capture it as dataIndex.
            lsva.add(i);
            text.setGravity(Gravity.CENTER);
            text.setTextSize(18);
            text.setPadding(5, 15, 5, 15);
            text.setGravity(Gravity.CENTER);
            // The entry's color string must be a format Color.parseColor accepts, or it throws
            // IllegalArgumentException while the tags are built.
            text.setTextColor(Color.parseColor(impressionDataPo.getData().get(i).getColor()));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(dip2px(margin), 10, dip2px(margin), 10);
            text.setLayoutParams(params);
            final Paint paint = new Paint();
            Rect rect = new Rect();
            paint.setTextSize(50f);
            final int strokeWidth = 3;
            final int roundRadius = 10;
            int strokeColor = Color.parseColor(impressionDataPo.getData().get(i)
                    .getColor());
            int fillColor = Color.parseColor("#f1f1f1");
            text.setTextColor(Color.parseColor(impressionDataPo.getData().get(i)
                    .getColor()));
            final GradientDrawable gd = new GradientDrawable();
            text.setBackgroundDrawable(gd);
            gd.setColor(fillColor);
            gd.setCornerRadius(roundRadius);
            gd.setStroke(strokeWidth, strokeColor);

            // A tag whose id appears in lsSame gets the highlighted look and type "10"; neither
            // branch of the click listener handles "10", so taps on an already-owned tag do
            // nothing.
            for (int j = 0; j < lsSame.size(); j++) {
                if (impressionDataPo.getData().get(i).getId()
                        .equals(lsSame.get(j))) {
                    int strokeColor1 = Color.parseColor("#ff6450");
                    int fillColor1 = Color.parseColor("#ff6450");
                    text.setTextColor(Color.parseColor("#ffffff"));
                    final GradientDrawable gd1 = new GradientDrawable();
                    text.setBackgroundDrawable(gd);
                    gd.setColor(fillColor1);
                    gd.setCornerRadius(roundRadius);
                    gd.setStroke(strokeWidth, strokeColor1);
                    impressionDataPo.getData().get(i).setType("10");
                }
            }
            position = i;
            // Measures the bare title at a fixed 50 px text size, not the padded text shown on
            // screen, so the width used for wrapping is an estimate.
            paint.getTextBounds(impressionDataPo.getData().get(i).getTitle(), 0,
                    impressionDataPo.getData().get(i).getTitle().length(), rect);
            // Example: a measured width of 100 with margin 3 gives dip2px(111); at density 3.0
            // that is 333 px, so on a 1080 px screen the fourth such tag pushes the total to 1332
            // and wraps.
            tagsWidth += dip2px(rect.width() + 5 + margin * 2);
            // On overflow the finished row is added to tagsLayout, the counter restarts at zero
            // and the overflowing tag opens the new row.
            if (tagsWidth > width) {
                tagsWidth = 0;
                tagsLayout.addView(tagLyout);
                tagLyout = new LinearLayout(this);
                tagLyout.setOrientation(LinearLayout.HORIZONTAL);
                tagLyout.setGravity(Gravity.CENTER);
                tagLyout.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                tagLyout.addView(text);
            } else {
                tagLyout.addView(text);
            }
            // Captured as a final local so each anonymous listener reads its own entry instead of
            // the loop variable.
            final int dataIndex = lsva.get(i);
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type "0" means unselected: a tap selects the tag if fewer than six are held
                    // in total, marks it "8" and records its id in lsAddList.
                    if (impressionDataPo.getData().get(dataIndex).getType().equals("0")) {
                        // Existing and new tags share the cap; a member who already has four tags
                        // can pick only two more here.
                        if (lsAddList.size() + lsSame.size() < 6) {
                            addList(impressionDataPo.getData().get(dataIndex).getId());
                            impressionDataPo.getData().get(dataIndex).setType("8");
                            final int strokeWidth = 3;
                            final int roundRadius = 10;
                            int strokeColor = Color.parseColor("#FF6450");
                            int fillColor = Color.parseColor("#FF6450");
                            text.setTextColor(Color.parseColor("#FFFFFF"));
                            final GradientDrawable gd = new GradientDrawable();
                            text.setBackgroundDrawable(gd);
                            gd.setColor(fillColor);
                            gd.setCornerRadius(roundRadius);
                            gd.setStroke(strokeWidth, strokeColor);
                        } else if (lsAddList.size() + lsSame.size() >= 6) {
                            Toast.makeText(AddImpressionActivity.this, "最多只能添加6个哦!",
                                    Toast.LENGTH_LONG).show();
                        }
                    } else if (impressionDataPo.getData().get(dataIndex).getType().equals("8")) {
                        // With exactly one new pick recorded, the tap is refused and the tag stays
                        // selected; otherwise it gets its default look back and returns to type
                        // "0".
                        if (lsAddList.size() == 1) {
                            Toast.makeText(AddImpressionActivity.this, "最少添加1个哦!",
                                    Toast.LENGTH_LONG).show();
                        } else {
                            final int strokeWidth = 3;
                            final int roundRadius = 10;
                            int strokeColor = Color.parseColor(impressionDataPo
                                    .getData().get(dataIndex).getColor());
                            int fillColor = Color.parseColor("#f1f1f1");
                            text.setTextColor(Color.parseColor(impressionDataPo
                                    .getData().get(dataIndex).getColor()));
                            final GradientDrawable gd = new GradientDrawable();
                            text.setBackgroundDrawable(gd);
                            gd.setColor(fillColor);
                            gd.setCornerRadius(roundRadius);
                            gd.setStroke(strokeWidth, strokeColor);
                            impressionDataPo.getData().get(dataIndex)
                                    .setType("0");
                            lsAddList.remove(1);
                        }
                    }
                }
            });
        }
        // Adds the last row, which the loop adds only when a later tag overflows it.
        tagsLayout.addView(tagLyout);
    }

    /**
     * 获取我的标签
     */
    private void initMyData() {
        // Without a network the method returns early, so addView never runs and the screen shows
        // no tags.
        if (!NetSattusUtils.isNetworkAvailable(this)) {
            Toast.makeText(AddImpressionActivity.this, "网络开小差了", Toast.LENGTH_LONG)
                    .show();
            return;
        } else {
            dialog.show();
            String url = "http://api.appserver.example/v1/member/markingimpression";
            // The member's id from the launching intent selects whose existing tags are returned.
            url = url + "?member_id=" + userId;
            VolleyNet.Http_net(this);
            GsonRequest<Markingimpression> gsonRequest = new GsonRequest<Markingimpression>(
                    url, Markingimpression.class,
                    new Response.Listener<Markingimpression>() {
                        @Override
                        public void onResponse(Markingimpression response) {
                            dialog.dismiss();
                            markingimpression = response;
                            // Status "0" with non-empty data fills lsSame from the comma-separated
                            // id list, for example "3,7" gives ids "3" and "7".
                            if (markingimpression.getStatus().equals("0")) {
                                if (!markingimpression.getData().isEmpty()) {
                                    String[] ss = markingimpression.getData()
                                            .split("\\,");
                                    for (int i = 0; i < ss.length; i++) {
                                        lsSame.add(ss[i]);
                                    }
                                }
                                addView();
                            } else {
                                // With any other status the tags are still drawn, just with none
                                // marked as already owned.
                                addView();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dialog.dismiss();
                    // Errors whose message contains "Request aborted" are not shown; a null
                    // message still shows the server-error toast.
                    if (error.getMessage() == null || !error.getMessage().contains("Request aborted")) {
                        ToastUtils.DiyToast(AddImpressionActivity.this,
                                "服务器异常!");
                    }
                }
            });
            // A 500000 ms timeout, one retry and a backoff multiplier of 1.0.
            gsonRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
            VolleyNet.mQueue.add(gsonRequest);
        }
    }

    /**
     * Only records the id; the submit button builds its id list from the entries' type fields, not
     * from this list.
     */
    private void addList(String addId) {
        lsAddList.add(addId);
    }

    @Override
    public void onClick(View v) {
        // The back area closes the screen; the submit button gathers the selected ids and calls
        // AddData.
        switch (v.getId()) {
            case R.id.top_Left_bton:
                this.finish();
                break;
            case R.id.add_impression_addImpression:
                // impressionDataPo stays null until the tag library request succeeds, so an early
                // tap on submit does nothing.
                if (impressionDataPo == null) {
                    break;
                }
                // Cleared first so repeated submit taps do not send duplicate ids.
                ls.clear();
                for (int i = 0; i < impressionDataPo.getData().size(); i++) {
                    if (impressionDataPo.getData().get(i).getType().equals("8")) {
                        ls.add(impressionDataPo.getData().get(i).getId());
                    }
                }
                AddData();
                break;

            default:
                break;
        }
    }

    /**
     * 获取标签库
     */
    private void initDara() {
        // Without a network, neither the library nor the member's tags are requested.
        if (!NetSattusUtils.isNetworkAvailable(this)) {
            Toast.makeText(AddImpressionActivity.this, "网络开小差了", Toast.LENGTH_LONG)
                    .show();
            return;
        } else {
            dialog.show();
            String url = "http://api.appserver.example/v1/member/impressionlist";
            url = url + "?type=" + type;
            VolleyNet.Http_net(this);
            GsonRequest<ImpressionDataPo> gsonRequest = new GsonRequest<ImpressionDataPo>(
                    url, ImpressionDataPo.class,
                    new Response.Listener<ImpressionDataPo>() {
                        @Override
                        public void onResponse(ImpressionDataPo response) {
                            dialog.dismiss();
                            // The member's tags are requested only after the library arrives,
                            // because addView needs both.
                            impressionDataPo = response;
                            initMyData();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dialog.dismiss();
                    if (error.getMessage() == null || !error.getMessage().contains("Request aborted")) {
                        ToastUtils.DiyToast(AddImpressionActivity.this,
                                "服务器异常!");
                    }
                }
            });
            gsonRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
            VolleyNet.mQueue.add(gsonRequest);
        }
    }

    /**
     * dip转换为像素
     */
    public int dip2px(float dpValue) {
        // Rounds half up: 3 dp at density 2.0 gives 6.5, cast to 6.
        final float scale = this.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Turns the text form of a list into a comma-separated value by stripping spaces and square
     * brackets, so "[12, 7]" becomes "12,7".
     */
    private String strString(String string) {
        String e = string;
        e = e.replaceAll(",", ",");
        e = e.replaceAll(" ", "");
        e = e.replaceAll("\\[", "");
        e = e.replaceAll("\\]", "");
        return e;
    }

    /**
     * 添加印象
     */
    private void AddData() {
        if (!NetSattusUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "网络开小差了", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // An empty selection shows a toast and returns before the loading dialog is shown, so
            // no request is sent.
            if (ls.size() == 0) {
                ToastUtils.DiyToast(getApplicationContext(), "至少选择一个哦!");
                return;
            } else {
                dialog.show();
            }
            String url = "http://api.appserver.example/v1/member/SetImpression";
            // The ids travel as a query parameter even though the request is a POST with no body.
            url = url + "?member_id=" + userId + "&impressionId="
                    + strString(ls.toString());
            VolleyNet.Http_net(getApplicationContext());
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            dialog.dismiss();
                            String status;
                            status = null;
                            try {
                                // A response that is not valid JSON leaves status null, which
                                // falls through to the failure toast.
                                JSONObject fundJsonObject = new JSONObject(response);
                                status = fundJsonObject.optString("status");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if ("0".equals(status)) {
                                ToastUtils.DiyToast(getApplicationContext(), "添加印象成功!");
                                Intent intent = new Intent(action);
                                intent.putExtra("data", "true");
                                // Sent before the screen closes, so a receiver registered for
                                // `action` learns of the save.
                                sendBroadcast(intent);
                                Runnable runnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                };
                                Handler handler = new Handler();
                                // The Handler is created on the main thread, where Volley delivers
                                // responses, so finish runs there 2000 ms later.
                                handler.postDelayed(runnable, 2000);
                            } else {
                                ToastUtils.DiyToast(getApplicationContext(), "添加印象失败!");
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dialog.dismiss();
                    // Unlike the two fetches, every error here shows the toast, aborted requests
                    // included.
                    ToastUtils.DiyToast(getApplicationContext(), "服务器异常!");
                }
            });
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
            VolleyNet.mQueue.add(stringRequest);

        }
    }
}
