package com.zalvaria.cc.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选约见地点：百度定位到所在位置，反查出它的地址列在地图下面；点一个地址，按 "type" 额外值（"0"、"1"、"2"）
 * 存入 MyApplication.seleAddress、seleAddress1 或 seleAddress2 并返回。反查不到地址时提示。
 */
public class NewBaiduMapListActivity extends BaseActivity implements BDLocationListener, OnGetGeoCoderResultListener {
	private MapView bmapView;
	private ListView baidu_map_list;
	private LocationClient locationClient;
	private GeoCoder geoCoder;
	private List<String> addressList = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private String type = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_baidu_map_list);
		setImmerseLayout(findViewById(R.id.common_back));
		initBackButton();
		setTitleBar("所在位置");
		setHideCenterBtn();
		setHideRightBtn();
		setHideSaveBtn();
		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		bmapView = (MapView) findViewById(R.id.bmapView);
		baidu_map_list = (ListView) findViewById(R.id.baidu_map_list);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, addressList);
		baidu_map_list.setAdapter(adapter);
		baidu_map_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String address = addressList.get(position);
				if ("0".equals(type)) {
					MyApplication.seleAddress = address;
				} else if ("1".equals(type)) {
					MyApplication.seleAddress1 = address;
				} else if ("2".equals(type)) {
					MyApplication.seleAddress2 = address;
				}
				finish();
			}
		});
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(this);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		locationClient.setLocOption(option);
		locationClient.start();
	}

	/** 定位到后停止定位，反查这个位置的地址 */
	@Override
	public void onReceiveLocation(BDLocation location) {
		locationClient.stop();
		geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
				.location(new LatLng(location.getLatitude(), location.getLongitude())));
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			ToastUtils.DiyToast(this, "未找到所在位置的地址");
			return;
		}
		addressList.add(result.getAddress());
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onResume() {
		super.onResume();
		bmapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		bmapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		locationClient.stop();
		bmapView.onDestroy();
	}
}
