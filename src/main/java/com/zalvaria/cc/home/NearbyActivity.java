/*
 * Shows the device's position on a Baidu map and places nearby users on it as avatar markers. The
 * location client reports a fix every second. On the first fix the listener centres the map and
 * starts a chain: a Baidu place search around the current coordinates, then the app server's
 * nearby-member request for the reported province, then a background download of each member's
 * avatar, then a handler message that draws the markers. Members get their coordinates from the
 * place results by matching index. Tapping a marker whose position equals a member's stored
 * coordinates opens a profile dialog. The back key and the back button both run a rotation on the
 * root layout.
 */
package com.zalvaria.cc.home;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvaria.cc.PersonalDetails.HomePreviewTableActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.beans.baidulocation.BaiDuLocation;
import com.zalvaria.cc.beans.online.OnlineData;
import com.zalvaria.cc.beans.online.OnlinePo;
import com.zalvaria.cc.circularyImage.CircularImage;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.rotate.RotationHelper;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;
import com.zalvaria.cc.view.MyView;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is itself the click listener for the locate and overlay buttons; onClick tells them
 * apart by view id.
 */
public class NearbyActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Set from the intent's "front" extra in showView; it starts empty so that the equality check
     * there fails when the intent carries no extras at all.
     */
    String tag = "";
    /**
     * Root layout that the rotation helpers turn, from 90 to 0 degrees on entry when requested and
     * from 0 to 90 degrees on exit.
     */
    public LinearLayout main_nearby;
    RotationHelper rotateHelper;
    Window window;
    WindowManager.LayoutParams lp;
    private boolean isloading = false;
    private int page = 1;
    private List<OnlineData> data = new ArrayList<OnlineData>();

    /**
     * Created and started in initView and stopped in onDestroy; it delivers fixes to locListener.
     */
    private LocationClient locClient;
    public LinearLayout durian_back_lin_left1;
    private float currentX;
    // 弹出信息来源view
    private View view;
    // 弹出信息来源pop
    private PopupWindow popWindow;
    // 定位图层显示方式
    private MyLocationConfiguration.LocationMode currentMode;
    /**
     * marker对象
     */
    private Marker marker1;
    private Button locateBtn, overlayBtn;
    private BaiduMap bdMap;

    /**
     * Latest parsed member response; after initData1 its first entries carry coordinates copied
     * from the place results, and both the marker click listener and addMarkerOverlay1 read it.
     */
    private OnlinePo onlinePo;
    private OnlinePo onlinePo2;
    private DisplayMetrics dm;
    MyView pop_baidu_RadarView;
    private MapView mMapView = null;
    /**
     * Passed as the custom icon whenever the location mode changes; nothing in this class assigns
     * it, so it stays null.
     */
    private BitmapDescriptor currentMarker = null;
    // 百度地图部分
    private double longitude;// 经度
    /**
     * Overwritten on every fix; the pair is the centre point of the place search built in
     * initData.
     */
    private double latitude;// 纬度
    /**
     * Filled by the download thread in member order, so image i belongs to member i;
     * addMarkerOverlay1 relies on this pairing, and onDestroy recycles the bitmaps.
     */
    private ArrayList<ImageEntity> imageList = new ArrayList<ImageEntity>();
    /**
     * Place-search result; assigned before initData1 is called, so the member response can copy
     * coordinates from it.
     */
    private BaiDuLocation baiDuLocation;
    /**
     * Cleared on the first fix, so the map animation and the request chain run once per activity
     * instance even though fixes keep arriving every second.
     */
    private boolean isFirstLoc = true;// 是否首次定位

    // 百度地图定位给的结果监听
    BDLocationListener locListener = new BDLocationListener() {

        // Runs for every fix (scan span 1000 ms). Each call refreshes the location dot and the
        // stored coordinates; only the first call does the centring and loading. The direction
        // sent to the map is a fixed 100 rather than a sensor value.
        @Override
        public void onReceiveLocation(BDLocation location) {
            // 如果定位失败或bdMap未初始化，返回
            if (location == null || bdMap == null)
                return;
            // 封装百度地图定位数据
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius()).direction(100)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();

            // 定位数据封装到bdMap
            bdMap.setMyLocationData(locData);
            // Stored before initData runs below, so the search URL is centred on this fix rather
            // than on the initial 0,0.
            latitude = location.getLatitude();
            longitude = location.getLongitude();

            if (isFirstLoc) {// 第一次定位
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(ll);
                bdMap.animateMapStatus(msu);
                Toast.makeText(getApplicationContext(), location.getProvince(),
                        Toast.LENGTH_SHORT).show();
                // Requests page 1 of the place search; the province is not part of that URL and is
                // only passed on to the member request.
                initData(1, location.getProvince());
                // Starts the radar animation, which the runnable posted in onCreate hides 10
                // seconds after creation.
                pop_baidu_RadarView.start();
            }
        }
    };

    /**
     * Setup order matters: initView must run before showView and before the back-button listener
     * is attached, because those steps use the views it looks up.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.new_activity_nearby_list);
        setImmerseLayout(findViewById(R.id.common_back));
        initBackButton();
        //设置顶部导航栏标题
        setTitleBar("附近");
        setHideCenterBtn();
        setHideRightBtn();
        //隐藏保存按钮
        setHideSaveBtn();
        initView();
        showView();
        //点击返回键收起页面
        durian_back_lin_left1.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Uses the same helper mode and angles as the back-key path in onKeyDown, so the
                // on-screen button and the hardware key leave the page the same way.
                rotateHelper = new RotationHelper(NearbyActivity.this, null, 4);
                rotateHelper.applyFirstRotation(main_nearby, 0.0F, 90.0F);
            }
        });
        Runnable runnable = new Runnable()
        {

            @Override
            public void run() {
                pop_baidu_RadarView.setVisibility(View.GONE);
            }
        };
        // This handler is bound to the main thread, so the radar view is hidden there after 10000
        // ms, whether or not any data has arrived.
        Handler handler = new Handler();
        handler.postDelayed(runnable, 10000 );
    }

    //请求附近用户数据
    public void initData1(int page,String province) {
        // Province and page are appended to the URL unencoded; the body is parsed as an OnlinePo.
        String url = "http://app.appserver.example/v3/member/memberNearby?province=" + province + "&page=" + page;

        // Called before each use of VolleyNet.mQueue, as initData also does.
        VolleyNet.Http_net(NearbyActivity.this);
        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                onlinePo = gson.fromJson(response, OnlinePo.class);

                // Copies coordinates by index: the i-th server user gets the i-th place result's
                // position, so markers stand on place-search coordinates, not on any position the
                // server sends. The loop runs over the place results; the inner check skips places
                // beyond the end of the user list.
                for (int i = 0; i < baiDuLocation.getResults().size(); i++) {
                    if (i < onlinePo.getData().size()) {
                        onlinePo.getData().get(i)
                                .setLat(baiDuLocation.getResults().get(i).getLocation().getLat());
                        onlinePo.getData().get(i)
                                .setLng(baiDuLocation.getResults().get(i).getLocation().getLng());
                    }
                }
                // Markers do not appear here; they are drawn only after the download thread sends
                // message 0 to the handler.
                initDataImage();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.DiyToast(NearbyActivity.this, "连接服务器失败！");
            }
        });
        // Volley's policy: 500000 ms initial timeout and one retry, so at most two attempts; with
        // multiplier 1.0 the retry's timeout doubles to 1000000 ms.
        sr.setRetryPolicy(new DefaultRetryPolicy(500000, // 默认超时时间
                1, // 默认最大尝试次数
                1.0f));
        VolleyNet.mQueue.add(sr);
    }


    //请求百度服务器数据
    private void initData(int pageNO,String province) {
        // Searches for the fixed query term within 2000000 m of the current fix, with detailed
        // results (scope=2) and 20 per page, so at most 20 members can receive coordinates.
        String url = "http://api.map.baidu.com/place/v2/search?query=小区&scope=2&output=json&location=" + latitude
                + "," + longitude + "&radius=2000000&ak=YOUR_BAIDU_AK&page_size=20&page_num="
        + pageNO;
        VolleyNet.Http_net(NearbyActivity.this);
        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                baiDuLocation = gson.fromJson(response, BaiDuLocation.class);
                Log.e("fff", baiDuLocation.toString());
                // The member request always asks for page 1, whatever pageNO was.
                initData1(1,province);
                Log.e("oooo", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A message containing "Request aborted" gets no toast; a null message or any
                // other message still shows the server error toast.
                if (error.getMessage() == null || !error.getMessage().contains("Request aborted")) {
                    ToastUtils.DiyToast(getApplicationContext(), "服务器异常！");
                }
            }
        });
        sr.setRetryPolicy(new DefaultRetryPolicy(500000, // 默认超时时间
                1, // 默认最大尝试次数
                1.0f));
        VolleyNet.mQueue.add(sr);
    }

    /**
     * Caches the avatar and text views of the single marker view that getView reuses.
     */
    private static class ViewHolder1 {
        public CircularImage iv;
        public TextView tv;
    }

    //替换标记pop内容为头像和文字
    private View getView(Bitmap bitmap) {
        // One view is inflated on the first call and reused. Each call overwrites the image and
        // clears the text, so callers must turn the view into a descriptor before the next call;
        // addMarkerOverlay1 does this immediately.
        ViewHolder1 viewHolder;
        if (view == null) {
            view = View.inflate(this, R.layout.baidumarklayout, null);
            viewHolder = new ViewHolder1();
            viewHolder.iv = (CircularImage) view.findViewById(R.id.mark_iv);
            viewHolder.tv = (TextView) view.findViewById(R.id.mark_content_tv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder1) view.getTag();
        }
        viewHolder.iv.setImageBitmap(bitmap);
        viewHolder.tv.setText("");
        return view;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Only the first Back event (repeat count 0) runs the exit rotation and returns true, so
        // the default back handling does not run; repeats and all other keys go to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK)&& (event.getRepeatCount() == 0)) {
            rotateHelper = new RotationHelper(this, null, 4);
            rotateHelper.applyFirstRotation(main_nearby, 0.0F, 90.0F);
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    private void initView() {

        pop_baidu_RadarView = (MyView) findViewById(R.id.pop_baidu_RadarView);
        main_nearby = (LinearLayout) findViewById(R.id.main_nearby);
        durian_back_lin_left1 = (LinearLayout) findViewById(R.id.durian_back_lin_left1);

        // The map must be looked up and bdMap assigned before locClient.start below, because the
        // listener ignores fixes while bdMap is null.
        mMapView = (MapView) findViewById(R.id.bmapview);

        // 地图缩放级别展示
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15.0f);

        bdMap = mMapView.getMap();
        //设置初始缩放级别
        bdMap.setMapStatus(msu);
        // 图层部分
        locateBtn = (Button) findViewById(R.id.locate_btn);
        overlayBtn = (Button) findViewById(R.id.overlay_btn);

        locateBtn.setOnClickListener(this);
        overlayBtn.setOnClickListener(this);

        currentMode = MyLocationConfiguration.LocationMode.NORMAL;
        locateBtn.setText("普通");
        // The location layer must be enabled for the data passed to setMyLocationData to be drawn.
        bdMap.setMyLocationEnabled(true);
        locClient = new LocationClient(this);
        // 设置定位监听
        locClient.registerLocationListener(locListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        // bd09ll is Baidu's latitude/longitude system, the one the map uses; a scan span of 1000
        // ms asks for a fix every second.
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Asks for address details, which provide the province read on the first fix.
        option.setAddrType("all");
        option.setScanSpan(1000);

        locClient.setLocOption(option);
        // 开启定位
        locClient.start();

        // 设置标记覆盖物的监听
        bdMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(final Marker arg0) {
                // Matches by exact double equality. Markers are built from these same stored
                // values, so an unmoved marker equals its member's coordinates, and a dragged one
                // matches nothing. Every member at an equal position gets its own dialog.
                // Returning false leaves the map's default marker handling in place.
                for(int i=0;i<baiDuLocation.getResults().size();i++){
                    if(arg0.getPosition().longitude==onlinePo.getData().get(i).getLng()
                            &&arg0.getPosition().latitude==onlinePo.getData().get(i).getLat()
                            ){
                        showDialog(onlinePo.getData().get(i).getId(),
                                onlinePo.getData().get(i).getFace_s(),
                                onlinePo.getData().get(i).getSex(),
                                onlinePo.getData().get(i).getAge());
                    }
                }
                if(arg0==marker1){
                    LatLng latLng = arg0.getPosition();
                    bdMap.getProjection().toScreenLocation(latLng);
                }
                return false;
            }
        });

        // -----------地图单击事件监听
        bdMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }

            @Override
            public void onMapClick(LatLng point) {
                // A tap on empty map shows a clickable info window at that point; see
                // displayInfoWindow.
                displayInfoWindow(point);
            }
        });

        // 设置标记的拖动事件
        bdMap.setOnMarkerDragListener(new BaiduMap.OnMarkerDragListener() {

            @Override
            public void onMarkerDrag(Marker arg0) {

            }

            @Override
            public void onMarkerDragEnd(Marker arg0) {
                // Markers are created draggable, so when a drag ends the new position is
                // reverse-geocoded and its address is shown in a toast.
                reverseGeoCode(arg0.getPosition());
            }

            @Override
            public void onMarkerDragStart(Marker arg0) {

            }
        });
    }

    public void showView(){
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            // Both extras and the "front" key are optional; without extras, tag stays empty.
            tag = bundle.getString("front");
        }
        System.out.println("bundle ="+tag);
        //点击控制面板滑动回来
        if (tag.equals("First")) {
            // Entry rotation from 90 to 0 degrees with helper mode 3, shown only when the caller
            // marked itself as "First".
            rotateHelper = new RotationHelper(this, null,	3);
            rotateHelper.applyLastRotation(main_nearby, 90.0F, 0.0F);

        }
    }

    public void jumpToFirst(){
        // Opens HomeIndexActivity with "second" set to "Second" and finishes this activity, so it
        // leaves the back stack.
        Intent intent = new Intent();
        intent.setClass(NearbyActivity.this, HomeIndexActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("second", "Second");
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * 发起反向地理编码检索
     *
     * @param ptCenter
     */
    private void reverseGeoCode(LatLng ptCenter) {
        // 创建地理编码检索实例
        GeoCoder geoCoder = GeoCoder.newInstance();
        // A new GeoCoder is made on each call. The result arrives asynchronously, and only a
        // reverse result without error produces a toast; failures and forward results are ignored.
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                if (result == null
                        || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    // 详情请查看类参考中RET_CODE字段的中文含义表
                    return;
                }
                Toast.makeText(NearbyActivity.this,
                        "位置：" + result.getAddress(), Toast.LENGTH_LONG)
                        .show();

            }

            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                if (result == null
                        || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    // 详情请查看类参考中RET_CODE字段的中文含义表
                    return;
                }
            }
        };

        // 设置地理编码检索监听者
        geoCoder.setOnGetGeoCodeResultListener(listener);
        // 发起反地理编码请求(经纬度->地址信息)
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption()
                .location(ptCenter);
        // Sent after the listener is set, so the reply reaches it.
        geoCoder.reverseGeoCode(reverseGeoCodeOption);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Redraws the markers from the current member data and images; nothing is drawn until
            // the first response has arrived.
            case R.id.overlay_btn:// 覆盖物
                overlayBtn.setText("显示marker覆盖物");
                addMarkerOverlay1();
                break;
            case R.id.locate_btn:
                // Cycles NORMAL to FOLLOWING to COMPASS and back to NORMAL; the label names the
                // mode just chosen, for example NORMAL shows the following-mode label next.
                switch (currentMode) {
                    case NORMAL:
                        locateBtn.setText("跟随");
                        currentMode = MyLocationConfiguration.LocationMode.FOLLOWING;
                        break;
                    case FOLLOWING:
                        locateBtn.setText("罗盘");
                        currentMode = MyLocationConfiguration.LocationMode.COMPASS;
                        break;
                    case COMPASS:
                        locateBtn.setText("普通");
                        currentMode = MyLocationConfiguration.LocationMode.NORMAL;
                        break;
                    default:
                        break;
                }
                // The new mode is applied with direction display enabled and the currentMarker
                // icon.
                bdMap.setMyLocationConfigeration(new MyLocationConfiguration(currentMode, true, currentMarker));
                break;
            default:
                break;
        }
    }

    /**
     * 以用户头像为图标，在地图上添加附近用户的marker
     */
    private void addMarkerOverlay1() {
        // Returns before any member response has been parsed.
        if (onlinePo == null) {
            return;
        }
        // Removes earlier overlays first, so pressing the overlay button again replaces the
        // markers instead of stacking copies.
        bdMap.clear();
        // 添加marker
        List<LatLng> lsLatLng = new ArrayList<LatLng>();
        LatLng mylatlng = new LatLng(latitude, longitude);

        for (int i = 0; i < onlinePo.getData().size(); i++) {
            // Positions are taken in member order, matching the order of imageList.
            LatLng point1 = new LatLng(onlinePo.getData().get(i).getLat(), onlinePo.getData().get(i).getLng());
            lsLatLng.add(point1);
        }

        List<BitmapDescriptor> lsBitmapDescriptor = new ArrayList<BitmapDescriptor>();
        for (int i = 0; i < imageList.size(); i++) {
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                    .fromView(getView(imageList.get(i).getImage()));
            lsBitmapDescriptor.add(bitmapDescriptor);
        }

        List<OverlayOptions> lsOverlayOptions = new ArrayList<OverlayOptions>();
        // One marker per downloaded image, pairing image i with position i; for example 5 members
        // with 5 images give markers at positions 0 to 4, each draggable, at z-index 9.
        for (int i = 0; i < lsBitmapDescriptor.size(); i++) {
            OverlayOptions options = new MarkerOptions().position(lsLatLng.get(i)).icon(lsBitmapDescriptor.get(i))
                    .zIndex(9).draggable(true);
            lsOverlayOptions.add(options);
        }
        List<OverlayOptions> ls = new ArrayList<OverlayOptions>();
        for (int j = 0; j < lsOverlayOptions.size(); j++) {
            ls.add(lsOverlayOptions.get(j));
        }
        for (int j = 0; j < ls.size(); j++) {
            // marker1 ends up holding only the last marker added.
            marker1 = (Marker) bdMap.addOverlay(ls.get(j));
        }

    }

    /**
     * Created on the main thread, so handleMessage runs there and may touch the map. The mMapView
     * check skips drawing once onDestroy has cleared it.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (mMapView != null) {
                        addMarkerOverlay1();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void initDataImage() {
        // With an empty member list nothing is downloaded and no message is sent.
        if (onlinePo.getData().size() > 0) {
            // 下载图片资源
            new Thread() {
                @Override
                public void run() {
                    for (int i = 0; i < onlinePo.getData().size(); i++) {
                        ImageEntity imageEntity = new ImageEntity();
                        // Downloads run one at a time off the main thread; each URL is the image
                        // host followed by the member's face_s path.
                        Bitmap bitmap = BitmapHelper.getBitmap("http://img.appserver.example"
                                + onlinePo.getData().get(i).getFace_s()
                        );
                        imageEntity.setImage(bitmap);
                        imageList.add(imageEntity);
                    }
                    // Sent once, after the whole list has been processed, so the markers are drawn
                    // together.
                    handler.sendEmptyMessage(0);
                }
            }.start();
        }

    }

    /**
     * 显示泡泡布局提示信息
     *
     * @param point
     */
    private void displayInfoWindow(final LatLng point) {
        // 创建InfoWindow展示的view
        Button btn = new Button(getApplicationContext());
        // The button's background image is the whole info window; fromView turns it into a bitmap
        // descriptor.
        btn.setBackgroundResource(R.mipmap.transtion);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(btn); // 使用android的view作为
        InfoWindow.OnInfoWindowClickListener infoWindowClickListener = new InfoWindow.OnInfoWindowClickListener() {

            @Override
            public void onInfoWindowClick() {
                // 让InfoWindow消失
                reverseGeoCode(point);
                bdMap.hideInfoWindow();
            }
        };

        // -47 is the window's y offset relative to the tapped point; tapping the window
        // reverse-geocodes that point and then hides the window.
        InfoWindow infoWindow = new InfoWindow(bitmapDescriptor, point, -47,
                infoWindowClickListener);
        bdMap.showInfoWindow(infoWindow);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 在activity执行onResume时执行mMapView.onResume()，实现地图生命周期管理
        mMapView.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // 在activity执行onPause时执行mMapView.onPause()，实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {

        // Recycles each avatar bitmap not already recycled and clears its reference, so a second
        // pass cannot recycle it twice.
        if (imageList.size() > 0) {
            for (int i = 0; i < imageList.size(); i++) {
                if (imageList.get(i).getImage() != null && !imageList.get(i).getImage().isRecycled()) {
                    imageList.get(i).getImage().recycle();
                    imageList.get(i).setImage(null);
                }
            }
        }

        // 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        locClient.stop();// 关闭定位
        bdMap.setMyLocationEnabled(false);
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }

        super.onDestroy();
    }
    /**
     * Builds a full-screen dialog for one member: the avatar is loaded from the image host, the
     * age is shown with a years suffix, and the confirm area opens that member's preview page.
     */
    private void showDialog(final String id,String url, String sex, final String age) {
        final View view = getLayoutInflater().inflate(R.layout.popwindow_baid_lbs, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        TextView pop_baidu_age = (TextView) view.findViewById(R.id.pop_baidu_age);
        CircularImage pop_baidu_logo = (CircularImage) view.findViewById(R.id.pop_baidu_logo);
        RelativeLayout main = (RelativeLayout) view.findViewById(R.id.main);
        LinearLayout pop_baidu_no = (LinearLayout) view.findViewById(R.id.pop_baidu_no);
        LinearLayout pop_baidu_yes = (LinearLayout) view.findViewById(R.id.pop_baidu_yes);
        ImageLoader.getInstance().displayImage("http://img.appserver.example" + url, pop_baidu_logo,
                MyApplication.optionsaappdefaul);
        // Alpha is on a 0 to 255 scale, so 230 leaves the background slightly see-through.
        main.getBackground().setAlpha(230);
        pop_baidu_age.setText(age + "岁");
        Window window = dialog.getWindow();
        pop_baidu_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(NearbyActivity.this, HomePreviewTableActivity.class);
                // The preview page receives the member id and sex, with type fixed to "skill".
                intent.putExtra("id", id);
                intent.putExtra("sex", sex);
                intent.putExtra("type", "skill");
                startActivity(intent);

            }
        });

        pop_baidu_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Tapping the dialog's background layout closes it, the same as the decline area.
        main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Anchors the window at 0,0 and makes it fill the screen; onWindowAttributesChanged
        // applies these values before the dialog is shown.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = 0;
        wl.width = WindowManager.LayoutParams.FILL_PARENT;
        wl.height = WindowManager.LayoutParams.FILL_PARENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

}
