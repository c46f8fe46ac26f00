/*
 * Plays the video named by the "path" intent extra and shows a still frame from it while playback
 * is idle. A background thread grabs a frame, scales it into bitmap1 and sends message 0 to the
 * main-thread handler, which sets the frame on the back ImageView. Each click on the play button
 * moves an int state from not started to playing, then paused, then playing again, calling Player
 * each time. A broadcast whose "data" extra is "play" puts the state back to not started, and the
 * seek bar turns its position into a time within the media.
 */
package com.zalvaria.cc.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.zalvaria.cc.R;

import java.util.HashMap;

public class PlayerVideoActivity extends Activity {
    private SurfaceView surfaceView;
    private ImageView btnPlayUrl;
    private Player player;
    private SeekBar skbProgress;
    private ImageView back;
    private String path = "";
    // 0未播放，1播放中，2已暂停
    private int isPlayer = 0;
    /**
     * Only read when the state is 2, where it picks the resume branch; only the broadcast sets it
     * back to false.
     */
    private boolean isPause = false;
    /**
     * Checked in onDestroy, because unregisterReceiver throws IllegalArgumentException for a
     * receiver that is not registered.
     */
    private boolean isReceiverRegistered = false;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.new_palyer_video);
        intent = getIntent();
        path = intent.getStringExtra("path");
        initView();
        back.getWidth();
        back.getHeight();
        // Asks for a 250 by 260 thumbnail; the return value is ignored because the frame reaches
        // the view later through the handler.
        createVideoThumbnail(path, 250, 260);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isReceiverRegistered) {
            unregisterReceiver(broadcastReceiver);
            isReceiverRegistered = false;
        }
    }

    private void initView() {
        setRequestedOrientation(5);
        surfaceView = (SurfaceView) this.findViewById(R.id.surfaceView1);
        btnPlayUrl = (ImageView) this.findViewById(R.id.btnPlayUrl);
        back = (ImageView) findViewById(R.id.back);
        btnPlayUrl.setOnClickListener(new ClickEvent());
        skbProgress = (SeekBar) this.findViewById(R.id.skbProgress);
        skbProgress.setOnSeekBarChangeListener(new SeekBarChangeEvent());
        player = new Player(PlayerVideoActivity.this, surfaceView, skbProgress);

    }

    class ClickEvent implements View.OnClickListener {
        @Override
        public void onClick(View arg0) {
            // The thumbnail is hidden on every click, so it never comes back once playback has
            // been touched.
            back.setVisibility(View.GONE);
            if (isPlayer == 1) {
                player.pause();
                isPause = true;
                isPlayer = 2;
                btnPlayUrl.setImageResource(R.mipmap.vider_play);
            } else if (isPlayer == 0) {
                // 注册广播过滤器
                filter = new IntentFilter("com.zalvaria.cc.broadcast.action");
                // 注册广播
                registerReceiver(broadcastReceiver, filter);
                // Set together with registerReceiver so that onDestroy unregisters exactly once.
                isReceiverRegistered = true;
                String url = path;
                isPlayer = 1;
                player.playUrl(url);
                btnPlayUrl.setImageResource(R.mipmap.vider_pause);
            } else if (isPause) {
                // A paused player (state 2) resumes with play() rather than reloading the URL.
                player.play();
                isPlayer = 1;
                btnPlayUrl.setImageResource(R.mipmap.vider_pause);
            }
        }
    }

    private IntentFilter filter;
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getExtras().getString("data");
            if (action.equals("play")) {
                // Back to state 0, so the next click goes through playUrl again instead of play().
                isPlayer = 0;
                btnPlayUrl.setImageResource(R.mipmap.vider_play);
                isPause = false;
            }
        }
    };

    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
        int progress;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // Scales the bar position to milliseconds; for example, with max 100, position 25 and
            // a duration of 200000 ms this stores 50000.
            this.progress = progress * player.mediaPlayer.getDuration()
                    / seekBar.getMax();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The seek happens only when the user releases the thumb, using the last value from
            // onProgressChanged.
            player.mediaPlayer.seekTo(progress);
        }
    }

    private Bitmap bitmap1;
    public Bitmap createVideoThumbnail(final String url, final int width,
                                       final int height) {
        new Thread() {
            public void run() {
                Looper.prepare();
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                Bitmap bitmap = null;
                try {
                    // From SDK 14 on, the overload with a header map is used, which accepts
                    // network URLs as well as local paths.
                    if (Build.VERSION.SDK_INT >= 14)
                        retriever.setDataSource(url, new HashMap<String, String>());
                    else
                        retriever.setDataSource(url);
                    bitmap = retriever.getFrameAtTime();
                } catch (IllegalArgumentException ex) {
                } catch (RuntimeException ex) {
                } finally {
                    try {
                        // Released in finally so the retriever is freed even when loading fails
                        // and bitmap stays null.
                        retriever.release();
                    } catch (Exception ex) {
                    }
                }

                // OPTIONS_RECYCLE_INPUT recycles the full-size frame once the scaled copy exists.
                bitmap = ThumbnailUtils
                        .extractThumbnail(bitmap, width, height,
                                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                bitmap1 = bitmap;
                handler.sendEmptyMessage(0);
            }
        }.start();
        // Returns whatever bitmap1 holds when the thread starts; the new frame is delivered only
        // through the handler.
        return bitmap1;
    }

    /**
     * Created during field setup on the main thread, so handleMessage runs there and may touch the
     * ImageView.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    back.setImageBitmap(bitmap1);
                    break;
                default:
                    break;
            }
        }
    };
}
