package com.zalvaria.cc.home;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.zalvaria.cc.beans.reg.LoginReturn;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("all")
public class ZalvaRiaService extends Service {

    private static final String TAG = "ZalvaRiaService";
    public static SharedPreferences sf;
    public static SharedPreferences.Editor editor;

    public static final String ACTION = "com.zalvaria.cc.Start.Service";

    public static Context context;

    int i = 1;

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        context = getApplicationContext();
        sf = getSharedPreferences("mysf", 0);
        sf.getInt("count", 0);
        editor = sf.edit();
        editor.putInt("count", 5);
        editor.commit();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);


        handler.postDelayed(runnable, 1000); // 1秒后首次执行runnable

    }

    private Intent intent = new Intent("com.example.communication.RECEIVER");


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                startDownLoad();
            }
        };
        Handler mHandler = new Handler();
        mHandler.postDelayed(runnable, 1000 * 10 * 100);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
    }

    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // handler自带方法实现定时器
            int i2 = sf.getInt("islogin", 0);

            if (i2 != 0) {
                Login();
            }

            handler.postDelayed(this, 1000 * 10 * 100);
        }
    };


    /**
     * 自动登录
     */

    private void Login() {

        final String userName = sf.getString("loginname", "notvalue");
        final String passWord = sf.getString("loginpass", "notvalue");

        VolleyNet.Http_net(getApplicationContext());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://api.example/v3/member/login.html"
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Gson gson = new Gson();
                LoginReturn loginReturn = gson.fromJson(s, LoginReturn.class);
                MyApplication.loginReturn = loginReturn;
                Log.e(TAG, loginReturn.toString());

                if (loginReturn.getStatus().equals("1")) {
                    editor.putInt("islogin", 1);
                    editor.putString("loginname", userName);
                    editor.putString("loginpass", passWord);
                    editor.commit();
                    uploadBaiduLonLat();

                } else if (loginReturn.getStatus().equals("0")) {
                    editor.putInt("islogin", 1);
                    editor.putString("loginname", userName);
                    editor.putString("loginpass", passWord);
                    editor.commit();
                    uploadBaiduLonLat();

                } else if (loginReturn.getStatus().equals("10")) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("phone", userName);
                map.put("password", passWord);
                map.put("login", "1");

                return map;
            }
        };
        VolleyNet.mQueue.add(stringRequest);
    }


    private void uploadBaiduLonLat() {
        VolleyNet.Http_net(getApplicationContext());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://api.example/v3/member/setmembercoordinate"
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                String status = null;
                try {
                    JSONObject json = new JSONObject(s);
                    status = json.optString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (!"0".equals(status))
                    ToastUtils.DiyToast(ZalvaRiaService.this.getApplicationContext(), "地理位置上传失败");

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {


            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                //经度
                map.put("lng_baidu", "" + MyApplication.lon);
                //纬度
                map.put("lat_baidu", "" + MyApplication.lat);

                return map;
            }
        };
        //延长超时时间
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        VolleyNet.mQueue.add(stringRequest);
    }

    /**
     * 每隔11分钟发送一次广播
     */

    public void startDownLoad() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    if (MyApplication.isChanl) {
                        intent.putExtra("isShow", true);
                        getApplicationContext().sendBroadcast(intent);
                    }
                    try {
                        Thread.sleep(1000 * 60 * 11);//休息11分钟
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }
}
