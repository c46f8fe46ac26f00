package com.zalvaria.cc.home;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseActivity;

/**
 * 首页广告的详情：标题栏显示广告标题，页面打开广告的网址（extras "title"、"url"）。
 */
public class AdvertActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advert);
		setImmerseLayout(findViewById(R.id.common_back));
		initBackButton();
		setTitleBar(getIntent().getStringExtra("title"));
		setHideCenterBtn();
		setHideRightBtn();
		setHideSaveBtn();

		WebView webView = (WebView) findViewById(R.id.advert_webview);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
