/*
 * Shows the member's single uploaded video as a tappable thumbnail and lets the member delete it
 * or add a new one. initData fetches the video path into the shared field data. When that path
 * contains "mp4", it reveals the frame and the delete button and starts a worker thread that grabs
 * a frame; the handler then puts that frame into video_data. Tapping the thumbnail plays the
 * video. The delete button calls DelVideo, which sends data back to the server. The add button
 * opens a bottom popup whose two options register broadcastReceiver before starting RecordActivity
 * or FindAllVideoActivity; an "upload" broadcast reloads through initData, and onDestroy
 * unregisters the receiver.
 */
package com.zalvaria.cc.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.adapter.PublicPhotoListAdapter;
import com.zalvaria.cc.beans.UserIndfo.userInfoData;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.UploadPhotoUtils;
import com.zalvaria.cc.utils.VolleyNet;
import com.zalvaria.cc.view.RecordActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MyVideosListActivity extends BaseActivity implements OnClickListener {

    private static final int CAMERA_REQUEST_CODE = 1;
    // 相册选取
    private static final int IMAGE_REQUEST_CODE = 0;
    // 请求结果
    private static final int RESULT_REQUEST_CODE = 2;
    private static final String IMAGE_FILE_NAME = "uploadimg.jpg";
    private static final String IMAGE_UPLOAD_FACE = "touxiang.jpg";
    private TextView photo_sums;
    @SuppressWarnings("unused")
    private Button Photos_btAdd;
    private TextView durian_back_save;
    private ImageView video_data;
    Bitmap bitmap1 = null;
    private PublicPhotoListAdapter publicPhotoListAdapter;
    private boolean isLoading = false;
    @SuppressWarnings("unused")
    private userInfoData userInfo;
    private DisplayMetrics dm;
    private Activity mContext = this;
    @SuppressWarnings("unused")
    private PopupWindow Pwpw;
    private boolean isloading = false;
    private FrameLayout framlayout;
    private ImageView video_player;
    private LinearLayout ta2me_no;
    private Intent intent;
    private UploadPhotoUtils uploadPhotoUtils;
    private IntentFilter filter;
    private LinearLayout durian_back_lin_save;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MyVideosListActivity");
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyVideosListActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_myvideo_list);
        setImmerseLayout(findViewById(R.id.common_back));
        initBackButton();
        setTitleBar("我的视频");
        setHideCenterBtn();
        setHideRightBtn();
        initView();
        initData();

        video_player.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // data stays "" until a load succeeds, so before that a tap does nothing.
                if (!data.equals("")) {
                    Intent intent = new Intent(MyVideosListActivity.this, PlayerVideoActivity.class);
                    intent.putExtra("path", "http://img.service.example" + data);
                    startActivity(intent);
                }
            }
        });

    }

    private void initView() {
        durian_back_lin_save = (LinearLayout) findViewById(R.id.durian_back_lin_save);
        durian_back_save = (TextView) findViewById(R.id.durian_back_save);
        photo_sums = (TextView) findViewById(R.id.photo_sums);
        video_data = (ImageView) findViewById(R.id.video_data);
        durian_back_save.setText("删除");
        framlayout = (FrameLayout) findViewById(R.id.framlayout);
        ta2me_no = (LinearLayout) findViewById(R.id.ta2me_no);
        video_player = (ImageView) findViewById(R.id.video_data);
        Photos_btAdd = (Button) findViewById(R.id.Photos_btAdd);
        durian_back_lin_save.setVisibility(View.GONE);
        video_player.setVisibility(View.GONE);
        framlayout.setVisibility(View.GONE);
        Photos_btAdd.setOnClickListener(this);
        durian_back_lin_save.setOnClickListener(this);
    }

    /**
     * Path of the member's video as last returned by the server; optString gives "" when the key
     * is missing. The play click, DelVideo and reloads all read it.
     */
    String data = "";

    private void initData() {
        if (!NetSattusUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "网络开小差了", Toast.LENGTH_SHORT).show();
        } else {
        	ShowProressDialog();
            // StringRequest built without a method argument sends a GET.
            String url = "http://app.service.example/v3/member/getMemberVideo";
            VolleyNet.Http_net(getApplicationContext());
            StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
                @SuppressWarnings("static-access")
                @Override
                public void onResponse(String response) {

                    // The progress dialog is dismissed 2 seconds after the reply arrives, not at
                    // once; the thumbnail handler also dismisses it when the frame is ready.
                    final Runnable r = new Runnable() {
                        public void run() {
                        	DissMissProressDialog();
                        }
                    };
                    new Handler().postDelayed(r, 2000);

                    JSONObject jsonObject = null;
                    // An unparseable reply returns here, leaving the views unchanged and the
                    // dialog to the delayed runnable.
                    try {
                        jsonObject = new JSONObject(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }

                    String status = jsonObject.optString("status");
                    data = jsonObject.optString("data");

                    // Status "0" means success; any other status hides the frame and shows the
                    // empty state.
                    if (status.equals("0")) {
                        // Only a path containing "mp4" is treated as a video; otherwise the player
                        // is hidden and the frame keeps its current visibility.
                        if (data.contains("mp4")) {
                            framlayout.setVisibility(View.VISIBLE);
                            Photos_btAdd.setText("修改");
                            video_player.setVisibility(View.VISIBLE);
                            durian_back_lin_save.setVisibility(View.VISIBLE);
                            WindowManager wm = (WindowManager) getApplicationContext().getSystemService(getApplicationContext().WINDOW_SERVICE);
                            String uri = "http://img.service.example" + data;
                            // The returned bitmap is ignored; the thumbnail reaches the screen
                            // through handler once the worker thread finishes.
                            createVideoThumbnail(uri, 250, 250);

                        } else {
                            video_player.setVisibility(View.GONE);
                        }
                    } else {
                        framlayout.setVisibility(View.GONE);
                        ta2me_no.setVisibility(View.VISIBLE);
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError arg0) {
                	DissMissProressDialog();
                    ToastUtils.DiyToast(MyVideosListActivity.this, "连接服务器失败！");


                }
            });

            VolleyNet.mQueue.add(stringRequest);

        }
    }


    /**
     * 删除视频
     */
    private void DelVideo() {
        if (!NetSattusUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "网络开小差了", Toast.LENGTH_SHORT).show();
        } else {
        	ShowProressDialog();
            // The stored path goes into the query string as is, without URL encoding.
            String url = "http://app.service.example/v3/member/DelMemberVideo?video=" + data;

            VolleyNet.Http_net(getApplicationContext());
            StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
                @SuppressWarnings("static-access")
                @Override
                public void onResponse(String response) {
                	DissMissProressDialog();
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }

                    String status = jsonObject.optString("status");

                    // On success the "0" status resets the add button text and hides every video
                    // view, matching the state initData shows for no video.
                    if (status.equals("0")) {
                        ToastUtils.DiyToast(MyVideosListActivity.this, "删除成功");
                        Photos_btAdd.setText("发布");
                        video_data.setVisibility(View.GONE);
                        video_player.setVisibility(View.GONE);
                        framlayout.setVisibility(View.GONE);
                        ta2me_no.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.DiyToast(MyVideosListActivity.this, "删除失败");
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError arg0) {
                	DissMissProressDialog();
                    ToastUtils.DiyToast(MyVideosListActivity.this, "连接服务器失败！");
                }
            });

            VolleyNet.mQueue.add(stringRequest);
        }
    }

    @Override
    public void onClick(View v) {
        // A new UploadPhotoUtils is built on every click, before the view id is checked.
        uploadPhotoUtils = new UploadPhotoUtils(MyVideosListActivity.this);
        switch (v.getId()) {
            case R.id.durian_back_lin_save:
                //删除视频
                DelVideo();
                break;
            case R.id.Photos_btAdd:
                showPopupWindow(Photos_btAdd);
                break;

            default:
                break;
        }
    }

    /**
     * Created during field setup on the main thread, so handleMessage runs on the UI thread; what
     * 0 means the worker thread has stored a thumbnail in bitmap1.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

        	DissMissProressDialog();
            switch (msg.what) {
                case 0:
                    video_data.setImageBitmap(bitmap1);
                    video_player.setVisibility(View.VISIBLE);
                    break;

                default:
                    break;
            }
        }

    };

    /**
     * Returns bitmap1 at once, before the thread has run, so the caller gets the previous
     * thumbnail or null; the new one is delivered through message 0.
     */
    public Bitmap createVideoThumbnail(final String url, final int width, final int height) {

        new Thread() {
            public void run() {

                Looper.prepare();
                Bitmap bitmap = null;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        // From API 14 the overload taking a header map is used, here with an empty
                        // map, so the retriever reads the network URL.
                        retriever.setDataSource(url, new HashMap());
                    } else {
                        retriever.setDataSource(url);
                    }
                    // With no time given, the retriever picks a representative frame.
                    bitmap = retriever.getFrameAtTime();
                } catch (IllegalArgumentException ex) {
                } catch (RuntimeException ex) {
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ex) {
                    }
                }
                // Center-crops to width by height (250 by 250 from initData) and recycles the full
                // frame.
                bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                // Written on the worker thread and read by handler only after sendEmptyMessage,
                // which orders the write before the read.
                bitmap1 = bitmap;
                handler.sendEmptyMessage(0);


            }

            ;
        }.start();
        return bitmap1;


    }

    /**
     * 弹出添加视频的popwindow
     */
    private void showPopupWindow(View parent) {
        @SuppressWarnings("static-access")
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        View view = ((LayoutInflater) getSystemService(getApplication().LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popwindow_addvideo, null);

        TextView view1 = (TextView) view.findViewById(R.id.popwin_tx_title);
        ImageView popwin_iv_close = (ImageView) view.findViewById(R.id.popwin_iv_close);
        Button popwin_bton_recoedVideo = (Button) view.findViewById(R.id.popwin_bton_recoedVideo);
        Button popwin_bton_recoedUpload = (Button) view.findViewById(R.id.popwin_bton_recoedUpload);
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The popup spans the full screen width and wraps its content in height.
        Pwpw = new PopupWindow(view, dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        popwin_iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Pwpw.dismiss();
                lp.alpha = 1f;                                                              // 0.0-1.0
                getWindow().setAttributes(lp);
            }
        });
        popwin_bton_recoedUpload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Pwpw.dismiss();
                lp.alpha = 1f;                                                              // 0.0-1.0
                getWindow().setAttributes(lp);
                // Registered on each tap of this option and of the record option; onDestroy
                // unregisters it once.
                filter = new IntentFilter("com.zalvaria.cc.broadcast.action");
				registerReceiver(broadcastReceiver, filter);
				intent = new Intent(MyVideosListActivity.this, FindAllVideoActivity.class);
				startActivity(intent);
            }
        });

        popwin_bton_recoedVideo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Pwpw.dismiss();
                lp.alpha = 1f;                                                              // 0.0-1.0
                getWindow().setAttributes(lp);
                filter = new IntentFilter("com.zalvaria.cc.broadcast.action");
				registerReceiver(broadcastReceiver, filter);
                intent = new Intent(MyVideosListActivity.this, RecordActivity.class);
                startActivity(intent);

            }
        });
        Pwpw.setFocusable(true);
        Pwpw.setOutsideTouchable(true);
        // A background drawable lets outside touches and the back key dismiss the popup on older
        // platforms.
        Pwpw.setBackgroundDrawable(new BitmapDrawable());
        Pwpw.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dims the activity window to half opacity while the popup shows; each close path puts
        // alpha back to 1.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        // Restores full opacity when the popup closes by an outside touch or the back key, which
        // skip the button handlers.
        Pwpw.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                Pwpw.dismiss();
                lp.alpha = 1f;                                                              // 0.0-1.0
                getWindow().setAttributes(lp);
            }
        });
        
    }
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only a "data" extra equal to "upload" triggers a reload; a broadcast with no extras
			// makes getExtras() return null and throws here.
			String data = intent.getExtras().getString("data");
			if (data.equals("upload")) {
				initData();
			}
		}
	};

	/*
	 * 切记要在onDestroy
	 * 方法里unregisterReceiver方法，才可是实现最终的程序退出而不出首FC的情况
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// unregisterReceiver throws IllegalArgumentException when neither popup option was
			// ever tapped, so that case is caught.
			unregisterReceiver(broadcastReceiver);
		} catch (IllegalArgumentException e) {
			// receiver was never registered
		}
	}
}
