/*
 * Shows one member's profile screen. onCreate reads the member id and title from the launching
 * Intent, binds the views, then sends one Volley GET whose JSON reply Gson parses into
 * CollegeMemberInfo. The viewer's MyApplication.loginReturn.getBiunique() value decides what is
 * shown: "0" gets a blurred photo, a visible mathmaker_tx_one and placeholder text in every detail
 * field; "1" gets the clear photo and the real field values. The only other way out of the screen
 * is a tap on mathmaker_lin_ok, which opens ZalvaRiaOneToOneApplyActivity.
 */
package com.zalvaria.cc.Emotional;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.beans.Emotional.CollegeMemberInfo;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class MatchmakerDetailsActivity extends BaseActivity {
    private TextView mathmaker_tx_one, mathmaker_tx_constellation, mathmaker_tx_Zodiac, mathmaker_tx_Permanent_Address, mathmaker_tx_weight,
            mathmaker_tx_height, mathmaker_tx_age, mathmaker_tx_register_Address, mathmaker_tx_Education, mathmaker_tx_Marital_status,
            mathmaker_tx_Occupation, mathmaker_tx_Assets_status, mathmaker_tx_Hobby, mathmaker_tx_Mate_selection_requirements, mathmaker_tx_evaluate;

    private ImageView mathmaker_iv_img;
    private LinearLayout mathmaker_lin_ok;

    /**
     * The activity serves as the Context for the network check, the toasts, the image loaders and
     * the click Intent.
     */
    private Context mContext = this;
    /**
     * Replaced in onCreate by the "id" extra and later added to the request query string, so it
     * must be set before initData runs.
     */
    String id = "";
    /**
     * Filled only inside the Volley success callback and kept afterwards; nothing else in this
     * class reads it.
     */
    private CollegeMemberInfo collegeMemberInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the views must be bound by initView before initData can start a
        // request whose callback writes into them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_matchmaker_details);
        setImmerseLayout(findViewById(R.id.common_back));
        Intent intent = getIntent();
        // If the Intent carries no "id" extra, this is null and the query string is built from
        // that null.
        id = intent.getStringExtra("id");
        initBackButton();
        setTitleBar(intent.getStringExtra("name"));
        // Only the back button and a title from the "name" extra stay in the title bar; the
        // centre, right and save buttons are hidden.
        setHideCenterBtn();
        setHideRightBtn();
        setHideSaveBtn();
        initView();
        initData();
    }

    /**
     * Binds every field view once; the response callback assumes none of them is still null.
     */
    private void initView() {
        mathmaker_tx_one = (TextView) findViewById(R.id.mathmaker_tx_one);
        mathmaker_lin_ok = (LinearLayout) findViewById(R.id.mathmaker_lin_ok);
        mathmaker_iv_img = (ImageView) findViewById(R.id.mathmaker_iv_img);
        mathmaker_tx_evaluate = (TextView) findViewById(R.id.mathmaker_tx_evaluate);
        mathmaker_tx_Mate_selection_requirements = (TextView) findViewById(R.id.mathmaker_tx_Mate_selection_requirements);
        mathmaker_tx_Hobby = (TextView) findViewById(R.id.mathmaker_tx_Hobby);
        mathmaker_tx_Assets_status = (TextView) findViewById(R.id.mathmaker_tx_Assets_status);
        mathmaker_tx_Occupation = (TextView) findViewById(R.id.mathmaker_tx_Occupation);
        mathmaker_tx_Marital_status = (TextView) findViewById(R.id.mathmaker_tx_Marital_status);
        mathmaker_tx_Education = (TextView) findViewById(R.id.mathmaker_tx_Education);
        mathmaker_tx_register_Address = (TextView) findViewById(R.id.mathmaker_tx_register_Address);
        mathmaker_tx_Permanent_Address = (TextView) findViewById(R.id.mathmaker_tx_Permanent_Address);
        mathmaker_tx_constellation = (TextView) findViewById(R.id.mathmaker_tx_constellation);
        mathmaker_tx_Zodiac = (TextView) findViewById(R.id.mathmaker_tx_Zodiac);
        mathmaker_tx_weight = (TextView) findViewById(R.id.mathmaker_tx_weight);
        mathmaker_tx_height = (TextView) findViewById(R.id.mathmaker_tx_height);
        mathmaker_tx_age = (TextView) findViewById(R.id.mathmaker_tx_age);

        // 点击进入申请一对一
        mathmaker_lin_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the apply screen with no extras, so that activity gets nothing about
                // which member was being viewed.
                Intent intent = new Intent(mContext, ZalvaRiaOneToOneApplyActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        // With no network the screen keeps its layout defaults and no request is queued; reopening
        // the activity is the only retry.
        if (!NetSattusUtils.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, "网络开小差了", Toast.LENGTH_SHORT).show();
        } else {
            // The dialog is closed in both the success and the error listener, so each request
            // path ends by dismissing it.
            ShowProressDialog();
            String url = "http://app.matchmaking.example/v3/member/getCollegeMemberInfo" + "?id=" + id + "&type=" + "2";
            VolleyNet.Http_net(mContext);
            StringRequest stringRequest = new StringRequest(url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Gson gson = new Gson();
                            // Dismissal comes before parsing and the status check, so the dialog
                            // also closes when the status is not "0".
                            DissMissProressDialog();
                            collegeMemberInfo = gson.fromJson(response, CollegeMemberInfo.class);
                            // Only status "0" fills the screen; any other status leaves every view
                            // at its layout default with no message to the user.
                            if (collegeMemberInfo.getStatus().equals("0")) {
                                // Viewers whose getBiunique() is "0" get the photo through Glide
                                // with a radius-40 blur and a centre crop, and the 0.1f thumbnail
                                // shows a tenth-size image first.
                                if (MyApplication.loginReturn.getBiunique().equals("0")) {
                                    mathmaker_tx_one.setVisibility(View.VISIBLE);
                                    Glide.with(mContext).load("http://img.matchmaking.example" + collegeMemberInfo.getData().getImage_l())
                                            .centerCrop()
                                            .placeholder(R.mipmap.app_defaul)
                                            .thumbnail(0.1f)
                                            .bitmapTransform(new BlurTransformation(mContext, 40), new CenterCrop(mContext))
                                            .into(mathmaker_iv_img);

                                } else {
                                    mathmaker_tx_one.setVisibility(View.GONE);
                                    // Every value other than "0", not only "1", takes this branch
                                    // and loads the photo unblurred through the shared ImageLoader
                                    // options and listener.
                                    ImageLoader.getInstance().displayImage("http://img.matchmaking.example" + collegeMemberInfo.getData().getImage_l(), mathmaker_iv_img,
                                            MyApplication.optionsaappdefaul, MyApplication.mImageLoadingListenerImpl);
                                }

                                // Age, height, weight and zodiac are shown to every viewer; the
                                // first three get the unit suffix added here, so an age of 25
                                // reads "25岁".
                                mathmaker_tx_age.setText(collegeMemberInfo.getData().getAge() + "岁");
                                mathmaker_tx_height.setText(collegeMemberInfo.getData().getHeight() + "cm");
                                mathmaker_tx_weight.setText(collegeMemberInfo.getData().getWeight() + "kg");
                                mathmaker_tx_Zodiac.setText(collegeMemberInfo.getData().getShengxiao());
                                // Personal details are filled only for "1". For "0" each field
                                // gets the same placeholder text. Any other value leaves them at
                                // their layout text, while the photo is still shown unblurred.
                                if (MyApplication.loginReturn.getBiunique().equals("1")) {
                                    mathmaker_tx_constellation.setText(collegeMemberInfo.getData().getConstellation());
                                    mathmaker_tx_Permanent_Address.setText(collegeMemberInfo.getData().getPermanent());
                                    mathmaker_tx_register_Address.setText(collegeMemberInfo.getData().getResidence());
                                    mathmaker_tx_Education.setText(collegeMemberInfo.getData().getEducation());
                                    mathmaker_tx_Marital_status.setText(collegeMemberInfo.getData().getMarriage());
                                    mathmaker_tx_Occupation.setText(collegeMemberInfo.getData().getOccupation());
                                    mathmaker_tx_Assets_status.setText(collegeMemberInfo.getData().getAsset());
                                    mathmaker_tx_Hobby.setText(collegeMemberInfo.getData().getInterest());
                                    mathmaker_tx_Mate_selection_requirements.setText(collegeMemberInfo.getData().getRequires());
                                    mathmaker_tx_evaluate.setText(collegeMemberInfo.getData().getIntroduce());
                                } else if (MyApplication.loginReturn.getBiunique().equals("0")) {
                                    mathmaker_tx_constellation.setText("一对一用户可见");
                                    mathmaker_tx_Permanent_Address.setText("一对一用户可见");
                                    mathmaker_tx_register_Address.setText("一对一用户可见");
                                    mathmaker_tx_Education.setText("一对一用户可见");
                                    mathmaker_tx_Marital_status.setText("一对一用户可见");
                                    mathmaker_tx_Occupation.setText("一对一用户可见");
                                    mathmaker_tx_Assets_status.setText("一对一用户可见");
                                    mathmaker_tx_Hobby.setText("一对一用户可见");
                                    mathmaker_tx_Mate_selection_requirements.setText("一对一用户可见");
                                    mathmaker_tx_evaluate.setText("一对一用户可见");
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A timeout lands here too, with the same toast as a server or
                            // connection error.
                            DissMissProressDialog();
                            ToastUtils.DiyToast(mContext, "网络异常！");
                        }
                    });
            // The timeout is 500000 ms with one retry and a backoff multiplier of 1.0, so each
            // attempt keeps the full 500000 ms and the user can wait about 1,000,000 ms, roughly
            // 16.7 minutes, before the error listener runs.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                    1, 1.0f));
            // The request goes on the shared queue only after VolleyNet.Http_net(mContext) has
            // been called above; both listeners then run later, after onCreate has returned.
            VolleyNet.mQueue.add(stringRequest);
        }
    }
}
