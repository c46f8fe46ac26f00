/*
 * Shows one college member's details, namely name with job, text content and a large image, loaded
 * by the id in the starting Intent, plus a button that calls a hotline. onCreate reads the "id"
 * and "type" extras, picks the title from type ("0" gives the 管家团 title, any other value the 幸福团
 * title), then runs initView and initData. initData sends a single request and fills the views
 * only when the response status is "0".
 */
package com.zalvaria.cc.Emotional;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.beans.Emotional.CollegeMemberInfo;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.BuildDialogUtils;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;

public class TrainDetailsActivity extends BaseActivity {
    private Button train_details_bton;
    private ImageView train_details_iv_image;
    private TextView train_details_iv_info, train_details_iv_nickName;
    private CollegeMemberInfo collegeMemberInfo;
    private Context mContext = this;
    /**
     * Both fields start as "" but are overwritten in onCreate by getStringExtra, which returns
     * null when an extra is absent.
     */
    private String id = "";
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_train_details);
        setImmerseLayout(findViewById(R.id.common_back));
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        type = intent.getStringExtra("type");
        initBackButton();
        // A missing "type" extra leaves type null, so this comparison throws NullPointerException.
        if (type.equals("0")) {
            setTitleBar("约TA学院管家团");
        } else {
            setTitleBar("约TA学院幸福团");
        }
        setHideCenterBtn();
        setHideRightBtn();
        setHideSaveBtn();
        initView();
        initData();
    }

    private void initView() {
        train_details_bton = (Button) findViewById(R.id.train_details_bton);
        train_details_iv_image = (ImageView) findViewById(R.id.train_details_iv_image);
        train_details_iv_info = (TextView) findViewById(R.id.train_details_iv_info);
        train_details_iv_nickName = (TextView) findViewById(R.id.train_details_iv_nickName);
        //客服热线
        train_details_bton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the yes branch of the dialog places the call; a SecurityException from
                // ACTION_CALL is caught and ignored.
                BuildDialogUtils.showQuestionDialog(mContext, "提示", "您是否要拨打电话给400 0000 000吗？",
                        new BuildDialogUtils.OnClickYesListener() {
                            @Override
                            public void onClickYes() {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
                                    mContext.startActivity(intent);
                                } catch (SecurityException e) {

                                }
                            }
                        }, new BuildDialogUtils.OnClickNoListener() {
                            @Override
                            public void onClickNo() {

                            }
                        });
            }
        });
    }

    private void initData() {
        // When offline the screen stays empty, because this is the only load.
        if (!NetSattusUtils.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, "网络开小差了",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        ShowProressDialog();
        // The query always sends type=1, whatever the type extra was; id is appended exactly as
        // received.
        String searchInfo = "http://app.example/v3/member/getCollegeMemberInfo?id=" + id + "&type=1";

        VolleyNet.Http_net(mContext);
        StringRequest mStringRequest = new StringRequest(searchInfo, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                DissMissProressDialog();
                collegeMemberInfo = gson.fromJson(response, CollegeMemberInfo.class);
                if (collegeMemberInfo.getStatus().equals("0")) {
                    // Name and job are joined by four spaces on one line.
                    train_details_iv_nickName.setText(collegeMemberInfo.getData().getName() + "    " + collegeMemberInfo.getData().getJob());
                    // The introduce text is set and then immediately replaced by content, or by ""
                    // when content is null, so only content stays visible.
                    train_details_iv_info.setText(collegeMemberInfo.getData().getIntroduce());
                    if (collegeMemberInfo.getData().getContent() == null) {
                        train_details_iv_info.setText("");
                    } else {
                        train_details_iv_info.setText(collegeMemberInfo.getData().getContent());
                    }
                    // The path from getImage_l is appended to the image host prefix;
                    // MyApplication.optionsaappdefaul supplies the display options.
                    ImageLoader.getInstance()
                            .displayImage("http://img.example" + collegeMemberInfo.getData().getImage_l(),
                                    train_details_iv_image, MyApplication.optionsaappdefaul);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DissMissProressDialog();
                ToastUtils.DiyToast(mContext, "网络异常！");
            }
        });
        // Timeout of 500000 ms, with Volley's default retry count and backoff.
        mStringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleyNet.mQueue.add(mStringRequest);

    }
}
