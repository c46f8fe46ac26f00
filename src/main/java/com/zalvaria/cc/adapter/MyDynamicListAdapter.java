/*
 * Binds each entry of a post list into a reused row that shows its text, date and praise counts.
 * The row's media depends on the resource string. A path containing ".mp4" gets a frame read on a
 * background thread. A '|'-separated path list fills a grid sized to the number of pictures. Any
 * other path loads through the shared image loader into the same view used for video frames.
 * Tapping the praise label posts a request whose reply reaches the handler field, which shows a
 * dialog and, on success, rebinds the rows.
 */
package com.zalvaria.cc.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvaria.cc.Dynamic.VideoPlayer;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.DynaticList;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.DateUtil;
import com.zalvaria.cc.utils.HttpUtil;
import com.zalvaria.cc.utils.UserDefinedDialog;
import com.zalvaria.cc.view.ChildLiistView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each call to getCount and getItem reads dynaticList.getMsg() again, so changes to that list
 * appear after notifyDataSetChanged.
 */
public class MyDynamicListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	/**
	 * Replaced by a new instance for every row with a picture list, so it only holds the adapter
	 * built last.
	 */
	private DynamicImageListAdapter adapter;
	private DynaticList dynaticList;
	private List<String> lsImg = new ArrayList<String>();
	private List<String> lsMp4 = new ArrayList<String>();
	/**
	 * Read from the display metrics each time a picture-list row is bound, just before the grid is
	 * sized.
	 */
	private float density;
	private List<String> lsimg = new ArrayList<String>();
	/**
	 * For picture-list rows the context must be an Activity, because getView casts it to reach the
	 * window manager.
	 */
	public MyDynamicListAdapter(DynaticList dynaticList,Context context) {
		this.dynaticList = dynaticList;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return dynaticList.getMsg().size();
	}

	@Override
	public Object getItem(int position) {
		return dynaticList.getMsg().get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		// Rows are inflated only when no recycled view arrives; a recycled row gets its holder
		// back from its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.activity_activity_dynamic_select_list_item,null);
			holder.ic_dynamic_tx_content = (TextView) convertView.findViewById(R.id.ic_dynamic_tx_content);
			holder.ic_dynamic_tx_date = (TextView) convertView.findViewById(R.id.ic_dynamic_tx_date);
			holder.ic_dynamic_tx_prise = (TextView) convertView.findViewById(R.id.ic_dynamic_tx_prise);
			holder.ic_dynamic_tx_name = (TextView) convertView.findViewById(R.id.ic_dynamic_tx_name);
			holder.ic_dynamic_tx_name_nums = (TextView) convertView.findViewById(R.id.ic_dynamic_tx_name_nums);
			holder.ic_dynamic_share_ic = (ImageView) convertView.findViewById(R.id.ic_dynamic_share_ic);
			holder.ic_dynamic_grv_imgList = (GridView)convertView.findViewById(R.id.ic_dynamic_grv_imgList);
			holder.ic_dynamic_hs_imgList = (ChildLiistView)convertView.findViewById(R.id.ic_dynamic_hs_imgList);
			holder.ic_dynamic_back = (LinearLayout)convertView.findViewById(R.id.ic_dynamic_back);
			holder.ic_dynamic_grv_mp4 = (ImageView)convertView.findViewById(R.id.ic_dynamic_grv_mp4);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.ic_dynamic_tx_content.setText(dynaticList.getMsg().get(position).getContents());
		// The add time must be a numeric string, since Long.parseLong throws NumberFormatException
		// on anything else.
		holder.ic_dynamic_tx_date.setText(DateUtil.DateS(Long.parseLong(dynaticList.getMsg().get(position).getAddtime())));
		holder.ic_dynamic_tx_name_nums.setText("等"+dynaticList.getMsg().get(position).getPraise()+"人点赞");
		holder.ic_dynamic_tx_name.setText(dynaticList.getMsg().get(position).getPraise_top3());

		// The video view's tag names the resource that the row shows now.
		final String resource = dynaticList.getMsg().get(position).getResource();
		holder.ic_dynamic_grv_mp4.setTag(resource);
		if(dynaticList.getMsg().get(position).getResource().contains(".mp4"))
		{
			// The full URL is the resource path appended to a fixed host prefix, the same prefix
			// used for playback and single pictures.
			final String path = "http://img.host.example"+resource;
			final ImageView frameView = holder.ic_dynamic_grv_mp4;
			frameView.setVisibility(View.VISIBLE);
			// The frame is read off the UI thread and set only while the row still shows this video.
			frameView.setImageBitmap(null);
			// A new thread starts on every bind of a video row, including rebinds after a
			// successful praise.
			new Thread() {
				@Override
				public void run() {
					// The frame comes back at its decoded size, because createVideoThumbnail only
					// scales when its kind is the micro kind.
					final Bitmap frame = createVideoThumbnail(path, 210, 210);
					frameView.post(new Runnable() {
						@Override
						public void run() {
							if (resource.equals(frameView.getTag())) {
								frameView.setImageBitmap(frame);
							}
						}
					});
				}
			}.start();
			holder.ic_dynamic_hs_imgList.setVisibility(View.GONE);
		}else if(dynaticList.getMsg().get(position).getResource().contains("dy_photo")){
			holder.ic_dynamic_grv_mp4.setVisibility(View.GONE);
			holder.ic_dynamic_hs_imgList.setVisibility(View.VISIBLE);
		}

		// This check runs after the media check, so a path list can also contain ".mp4" or
		// "dy_photo".
		if(dynaticList.getMsg().get(position).getResource().contains("|")) {

			String str =dynaticList.getMsg().get(position).getResource();
			// The pipe is escaped because split takes a regex. Trailing empty pieces are dropped,
			// so a resource of "||" yields an empty array.
			String[] list =str.split("\\|");
				List<String> _list = new ArrayList<String>();
				for(int i =0;i<list.length;i++)
				{
					_list.add(list[i]);
				}


				if (_list.size() == 0)
					;
				else {
				DisplayMetrics dm = new DisplayMetrics();
				((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
				density = dm.density;
				ViewGroup.LayoutParams params = holder.ic_dynamic_grv_imgList.getLayoutParams();
				// For example, 3 pictures at density 2 give itemWidth 200, spec 10 and a grid
				// width of 3*200 + 2*10 = 620 pixels.
				int itemWidth = (int) (100 * density);
				int spec = (int) (5 * density);
				int gridviewWidth = _list.size() * itemWidth + (_list.size() - 1) * spec;// 5为间距
				params.width = gridviewWidth;
				holder.ic_dynamic_grv_imgList.setStretchMode(GridView.NO_STRETCH);
				// One column per picture keeps all of them on a single row, to be scrolled
				// sideways inside the wider grid.
				holder.ic_dynamic_grv_imgList.setNumColumns(_list.size());
				holder.ic_dynamic_grv_imgList.setHorizontalSpacing(spec);
				holder.ic_dynamic_grv_imgList.setColumnWidth(itemWidth);
				holder.ic_dynamic_grv_imgList.setLayoutParams(params);
					adapter = new DynamicImageListAdapter(_list, context);
					holder.ic_dynamic_grv_imgList.setAdapter(adapter);
				}
			}else if(!resource.contains(".mp4")){
				holder.ic_dynamic_grv_mp4.setVisibility(View.VISIBLE);
				holder.ic_dynamic_hs_imgList.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(
						"http://img.host.example"+dynaticList.getMsg().get(position).getResource(),
						holder.ic_dynamic_grv_mp4);				
			}
		holder.ic_dynamic_hs_imgList.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
			
		
			}
		});
		
		
		
		holder.ic_dynamic_grv_mp4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			
				// A single picture shows in this view too; only a video plays.
				if (resource.contains(".mp4")) {
					VideoPlayer.videoPlayer(context, "http://img.host.example"+dynaticList.getMsg().get(position).getResource());
				}
				
			}
		});
		holder.ic_dynamic_tx_prise.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// The post id goes in as uid and the logged-in user id as mid, so
				// MyApplication.loginReturn must already be set.
				String url = "http://app.host.example/v1/member/dynamicpraise"
						+ "?uid=" + dynaticList.getMsg().get(position).getId()
						+ "&mid=" + MyApplication.loginReturn.getUserid();
				// Request code 2 matches the success case in handlerl.
				HttpUtil.postgsonobj(context, url,
						handlerl, null, 2, null);
				
				
			}
		});

		return convertView;
	}
	/**
	 * Returns null when the source cannot be opened or no frame is found, because those exceptions
	 * are caught and dropped.
	 */
	public Bitmap createVideoThumbnail(String url, int width, int height) {
		Bitmap bitmap = null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		int kind = MediaStore.Images.Thumbnails.MINI_KIND;
		try {
			// From API 14 on, the overload with a header map, here empty, is used for remote URLs.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				retriever.setDataSource(url, new HashMap());
			} else {
				retriever.setDataSource(url);
			}
			// With no time argument, the retriever picks a representative frame.
			bitmap = retriever.getFrameAtTime();
		}

		catch (IllegalArgumentException ex) {
		}

		catch (RuntimeException ex) {
		}

		finally {
			try {
				// The release call runs in finally, so the retriever is freed even after a
				// failure, and any error from release is ignored.
				retriever.release();
			} catch (Exception ex) {
			}
		}
		if (kind == MediaStore.Images.Thumbnails.MICRO_KIND && bitmap != null)
			bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
					ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		return bitmap;
	}

	class ViewHolder {
		public TextView ic_dynamic_tx_date, ic_dynamic_tx_prise,ic_dynamic_tx_content,
				ic_dynamic_tx_name,ic_dynamic_tx_name_nums;
		public ImageView ic_dynamic_share_ic,ic_dynamic_iv_delete,ic_dynamic_grv_mp4;
		public GridView ic_dynamic_grv_imgList;
		public ChildLiistView ic_dynamic_hs_imgList;
		public LinearLayout ic_dynamic_back;
	}
	@SuppressLint("HandlerLeak") 
	private Handler handlerl = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 2:
				// A successCode of "0" counts as a successful praise; the dialog is shown and the
				// rows are rebound.
				if(msg.getData().getString("successCode").equals("0")){
					new UserDefinedDialog(context, "点赞成功！", null, null).show();
					notifyDataSetChanged();
				}
				break;
			case 0:
				// For what 0, the error text from the reply bundle becomes the dialog message.
				new UserDefinedDialog(context, msg.getData().getString("error"), null, null).show();
				break;
			case 11:
				// For what 11, codes "8" and "9" each show their own message, and any other code
				// shows nothing.
				if(msg.getData().getString("successCode").equals("8")){
					new UserDefinedDialog(context, "您已经点过赞了！", null, null).show();
				}
				if(msg.getData().getString("successCode").equals("9")){
					new UserDefinedDialog(context, "点赞失败！", null, null).show();
				}
				break;
			
			}
		}
	};

}
