/*
 * Lists the device's videos, fills in their thumbnails in the background and uploads a chosen
 * video. onCreate gets the list from VideoProvider, binds it to JieVideoListViewAdapter and calls
 * loadImages. loadImages either reuses bitmaps kept across a configuration change or runs
 * LoadImagesFromSDCard, which makes one thumbnail per video off the main thread and hands each to
 * addImage through publishProgress. Tapping a row checks the file size and calls updateVideo,
 * which sends the file in a multipart request, broadcasts action on success and closes the screen
 * two seconds later.
 */
package com.zalvaria.cc.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.adapter.JieVideoListViewAdapter;
import com.zalvaria.cc.beans.AbstructProvider;
import com.zalvaria.cc.beans.LoadedImage;
import com.zalvaria.cc.beans.Video;
import com.zalvaria.cc.beans.VideoProvider;
import com.zalvaria.cc.utils.MultipartRequest;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FindAllVideoActivity extends BaseActivity {
	private Context mContext = this;
	private Intent intent;
	private ListView mJieVideoListView;
	private LinearLayout ta2me_no;

	/**
	 * Filled once in onCreate; videoSize is taken from it at the same time, so the thumbnail task
	 * walks a fixed count of entries by index.
	 */
	List<Video> listVideos;// 所有的视频
	/**
	 * Set to this in onCreate and passed to VideoProvider as its context.
	 */
	public FindAllVideoActivity instance = null;

	JieVideoListViewAdapter mJieVideoListViewAdapter;

	int page = 1;
	int videoSize;

	@Override
	public void onResume() {
		super.onResume();
		// Visits are recorded under the page name "MyCollectionActivity", matching the name passed
		// in onPause.
		MobclickAgent.onPageStart("MyCollectionActivity"); // 统计页面
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MyCollectionActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_findall_video_activity);
		setImmerseLayout(findViewById(R.id.common_back));
		initBackButton();
		setTitleBar("全部视频");
		ta2me_no = (LinearLayout) findViewById(R.id.ta2me_no);
		mJieVideoListView = (ListView) this.findViewById(R.id.jievideolistfile);
		setHideCenterBtn();
		setHideRightBtn();
		setHideSaveBtn();

		instance = this;
		AbstructProvider provider = new VideoProvider(instance);
		listVideos = provider.getList();
		videoSize = listVideos.size();
		mJieVideoListViewAdapter = new JieVideoListViewAdapter(this, listVideos);
		mJieVideoListView.setAdapter(mJieVideoListViewAdapter);

		loadImages();

		mJieVideoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View ItemView,
									int position, long id) {
				// Bytes to megabytes: 9,437,184 bytes gives 9216, then 9.0, and is allowed;
				// anything above 9.0 is refused with a toast and nothing is sent.
				double result = listVideos.get(position).getSize() / 1024 / 1024.0;// 视频（B）换算视频（M）
				if (result > 9.0) {
					ToastUtils.DiyToast(mContext, "上传视频文件不能大于9M");
				} else {
					updateVideo(listVideos.get(position).getPath(), "http://app.service.example/v3/member/uploadMemberVideo");
				}
			}
		});
	}

	private void loadImages() {
		// Non-null only when onRetainCustomNonConfigurationInstance handed back thumbnails before
		// a configuration change recreated the activity.
		final Object data = getLastCustomNonConfigurationInstance();
		if (data == null) {
			new LoadImagesFromSDCard().execute();
		} else {
			final LoadedImage[] photos = (LoadedImage[]) data;
			// An empty retained array starts the background load again; the loop below then adds
			// nothing.
			if (photos.length == 0) {
				new LoadImagesFromSDCard().execute();
			}
			for (LoadedImage photo : photos) {
				addImage(photo);
			}
		}
	}

	/**
	 * notifyDataSetChanged runs after each image, so every thumbnail shows as soon as it is added
	 * rather than after the whole batch.
	 */
	private void addImage(LoadedImage... value) {
		for (LoadedImage image : value) {
			mJieVideoListViewAdapter.addPhoto(image);
			mJieVideoListViewAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Captures the bitmaps of the list's currently visible child views so that loadImages can
	 * reuse them in the recreated activity instead of decoding again.
	 */
	public Object onRetainCustomNonConfigurationInstance() {
		final ListView grid = mJieVideoListView;
		final int count = grid.getChildCount();
		final LoadedImage[] list = new LoadedImage[count];

		for (int i = 0; i < count; i++) {
			final ImageView v = (ImageView) grid.getChildAt(i);
			list[i] = new LoadedImage(((BitmapDrawable) v.getDrawable())
					.getBitmap());
		}

		return list;
	}

	class LoadImagesFromSDCard extends AsyncTask<Object, LoadedImage, Object> {
		@Override
		protected Object doInBackground(Object... myFileUrl){
			Bitmap image;
			// Runs on a worker thread; each thumbnail is published as soon as it is made rather
			// than after the whole list.
			for (int i = 0; i < videoSize; i++) {
				image = getVideoThumbnail(listVideos.get(i).getPath(), 120, 120,
						MediaStore.Images.Thumbnails.MINI_KIND);
				// Videos with no thumbnail publish nothing, so the adapter can receive fewer
				// images than there are videos.
				if (image != null) {
					publishProgress(new LoadedImage(image));
				}
			}
			return null;
		}

		/**
		 * Runs on the main thread, where the adapter may be changed.
		 */
		public void onProgressUpdate(LoadedImage... value) {
			addImage(value);
		}
	}

	// 获取视频缩略图
	private Bitmap getVideoThumbnail(String videoPath, int width, int height,
									 int kind) {
		Bitmap bitmap = null;
		// A MINI_KIND frame is taken and then cropped and scaled to width by height;
		// OPTIONS_RECYCLE_INPUT frees the intermediate bitmap. The result is null when no frame
		// could be decoded.
		bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
		bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		return bitmap;
	}

	/**
	 * data is the local file path and urls the upload endpoint; the progress dialog opened here is
	 * closed in both callbacks.
	 */
	private void updateVideo(String data, String urls) {
		ShowProressDialog();
		MultipartRequest multipartRequest = new MultipartRequest(urls,
				new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						DissMissProressDialog();
						ToastUtils.DiyToast(mContext, "连接服务器失败！");
					}
				}, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				DissMissProressDialog();
				JSONObject jsonObject = null;
				String status = null;
				try {
					jsonObject = new JSONObject(response);
					status = jsonObject.optString("status");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// A body that is not JSON, or any status other than "0", "4" or "9", matches no
				// branch, so only the dialog is dismissed.
				if ("0".equals(status)) {
					ToastUtils.DiyToast(mContext,"视频上传成功！");
					// Tells receivers registered for action that an upload finished, marked by the
					// "data" extra "upload".
					intent = new Intent(action);
					intent.putExtra("data", "upload");
					sendBroadcast(intent);
					Runnable runnable = new Runnable() {
						public void run() {
							FindAllVideoActivity.this.finish();
						}
					};
					// The delay leaves time for the success toast before the screen closes.
					new Handler().postDelayed(runnable, 2000);

				} else if ("4".equals(status)) {
					ToastUtils.DiyToast(mContext, "无数据源！");
				} else if ("9".equals(status)) {
					ToastUtils.DiyToast(mContext, "视频上传失败！");
				}
			}
		}, new File(data), "file");
		VolleyNet.mQueue.add(multipartRequest);
	}

	/**
	 * Broadcast action sent after a successful upload.
	 */
	public static final String action = "com.zalvaria.cc.broadcast.action";
}
