/*
 * Shows one course's details, fetched by the id that the launching Intent passes in. onCreate sets
 * up the title bar and views and wires the order button to a confirm-then-call dialog, then calls
 * initData. initData sends a Volley GET and parses the JSON reply into a CurriculumPo with Gson.
 * On status "0" the title and price are set directly. The HTML content is rendered on a background
 * thread, because MyImageGetter downloads images with blocking reads, and the resulting Spanned is
 * passed to mHandler, which sets it on the main thread.
 */
package com.zalvaria.cc.Emotional;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.beans.Emotional.CurriculumPo;
import com.zalvaria.cc.utils.BuildDialogUtils;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;

import java.net.URL;

public class ZalvaRiaCurriculumActivity extends BaseActivity {
    private Context mContext = this;
    /**
     * Replaced in onCreate by the Intent's "id" extra (null if that extra is absent) and appended
     * as-is to the request URL in initData.
     */
    private String id = "";
    /**
     * Holds the last parsed response; only onResponse writes it.
     */
    private CurriculumPo emotionCoursePo;
    private Button curriculum_bton;//下单
    private TextView curriculum_tx_title;//课程标题
    private TextView curriculum_tx_price;//价格
    private TextView curriculum_tx_concent;//课程内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_curriculum);
        setImmerseLayout(findViewById(R.id.common_back));
        // Must be read before initData runs, since initData builds the URL from it.
        id = getIntent().getStringExtra("id");
        initBackButton();
        setTitleBar("课程详情");
        setHideCenterBtn();
        setHideRightBtn();
        setHideSaveBtn();

        curriculum_bton = (Button) findViewById(R.id.curriculum_bton);
        curriculum_tx_title = (TextView) findViewById(R.id.curriculum_tx_title);
        curriculum_tx_price = (TextView) findViewById(R.id.curriculum_tx_price);
        curriculum_tx_concent = (TextView) findViewById(R.id.curriculum_tx_concent);
        curriculum_bton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Nothing is dialled until the user confirms; the no-listener is empty, so
                // cancelling only closes the dialog.
                BuildDialogUtils.showQuestionDialog(mContext, "提示", "您是否要拨打电话给400 0123 456吗？", new BuildDialogUtils.OnClickYesListener() {
                    @Override
                    public void onClickYes() {
                        try {
                            // ACTION_CALL places the call directly instead of opening the dialer,
                            // so it needs the CALL_PHONE permission; a SecurityException from a
                            // missing grant is caught and the tap does nothing.
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000123456"));
                            mContext.startActivity(intent);
                        } catch (SecurityException s) {
                        }
                    }
                }, new BuildDialogUtils.OnClickNoListener() {
                    @Override
                    public void onClickNo() {
                    }
                });


            }
        });


        // Called last, so all TextViews are bound before the response callback writes to them.
        initData();


    }

    private void initData() {
        // When offline, only a toast is shown; no request is sent and no progress dialog is
        // opened, so there is nothing to dismiss.
        if (NetSattusUtils.isNetworkAvailable(mContext) == false) {
            Toast.makeText(mContext, "网络开小差了", Toast.LENGTH_SHORT).show();
        } else {
            ShowProressDialog();
            String url = "http://app.example/v3/member/getCoursesInfo?id=" + id;
            // Called before VolleyNet.mQueue is used below.
            VolleyNet.Http_net(mContext);
            StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    Gson gson = new Gson();
                    DissMissProressDialog();
                    emotionCoursePo = gson.fromJson(s, CurriculumPo.class);
                    if (emotionCoursePo.getStatus().equals("0")) {
                        curriculum_tx_title.setText(emotionCoursePo.getData().getTitle());
                        // For example, price "199" and hour "10" display as "￥199/10课时".
                        curriculum_tx_price.setText("￥" + emotionCoursePo.getData().getPrice() + "/" + emotionCoursePo.getData().getHour() + "课时");
                        // Lets the content TextView scroll long text inside itself.
                        curriculum_tx_concent.setMovementMethod(ScrollingMovementMethod.getInstance());

                        // A null content becomes "", so Html.fromHtml and Log.e always get a
                        // non-null string.
                        final String content = emotionCoursePo.getData().getContent() == null ? "" : emotionCoursePo.getData().getContent();
                        Log.e("aa", content);

                        //开启子线程去加载Html中的图片
                        new Thread() {
                            // Html.fromHtml calls MyImageGetter for every img tag, and each call
                            // does a network read, which Android does not allow on the main
                            // thread.
                            public void run() {
                                Spanned sp = Html.fromHtml(content, new MyImageGetter(), null);
                                // The Spanned cannot be set on a view from this thread; the
                                // Message carries it to mHandler.
                                Message msg = new Message();
                                msg.obj = sp;
                                mHandler.sendMessage(msg);
                            }
                        }.start();


                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    DissMissProressDialog();
                    ToastUtils.DiyToast(mContext, "网络异常！");
                }
            });
            // The initial timeout is 50 * 10000 = 500000 ms (8 minutes 20 seconds), with Volley's
            // default retry count and backoff multiplier.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(50 * 10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleyNet.mQueue.add(stringRequest);
        }
    }

    //加载图片的getImage
    class MyImageGetter implements Html.ImageGetter {
        @Override
        public Drawable getDrawable(String source) {
            Drawable drawable = null;
            URL url;
            try {
                // Any failure, such as a malformed URL or an IO error, is caught, and null is
                // returned for that image.
                url = new URL(source);
                drawable = Drawable.createFromStream(url.openStream(), ""); // 获取网路图片
            } catch (Exception e) {
                return drawable;
            }
            if (drawable == null) {
                return null;
            }
            // Bounds are four times the drawable's minimum size; a 100x50 image is laid out at
            // 400x200. A minimum size of 0 gives an empty box.
            drawable.setBounds(0, 0,
                    drawable.getMinimumWidth() * 4,
                    drawable.getMinimumHeight() * 4);
            return drawable;
        }
    }

    // 在主线程显示加载好的内容
    private Handler mHandler = new Handler() {
        // The no-argument Handler binds to the looper of the thread that builds this activity,
        // which is the main thread, so this runs where views can be touched.
        @Override
        public void handleMessage(Message msg) {
            // The render thread is the only sender, so obj is always a Spanned.
            Spanned sp = (Spanned) msg.obj;
            curriculum_tx_concent.setText(sp);
        }
    };

}
