/*
 * Displays one image full-screen and closes when the image is tapped. The image path arrives as
 * the "url" intent extra and is appended to the fixed image host before ImageLoader loads it. Page
 * start/end and resume/pause are reported to the analytics agent, and onDestroy sets the shared
 * MyApplication.isNet flag to true.
 */
package com.zalvaria.cc;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.finals.MyApplication;

public class BigImageActivity extends PublicActivity {

    private  ImageView bigImg;
    private  String url;
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BigImageActivity");
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BigImageActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.isNet=true;
    }

    @Override
    protected  void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.big);
        url=getIntent().getStringExtra("url");
        bigImg=(ImageView)findViewById(R.id.bigImg);
       ImageLoader.getInstance().displayImage("http://img.appsite.example"+url,bigImg);
        bigImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
