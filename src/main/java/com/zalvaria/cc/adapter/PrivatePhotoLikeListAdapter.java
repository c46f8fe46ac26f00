/*
 * Backs a photo grid whose first cell is an add-photo tile, followed by one cell per privatePhotos
 * entry, so the count is the list size plus one. getView reuses cells through a ViewHolder tag;
 * position 0 shows the add image as a background, and any later position loads the thumb of entry
 * position minus one through the Universal Image Loader singleton with MyApplication.options.
 */
package com.zalvaria.cc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.userinfo.privatePhotos;
import com.zalvaria.cc.finals.MyApplication;

import java.util.List;

public class PrivatePhotoLikeListAdapter extends BaseAdapter {
	private List<privatePhotos> privatephotoLs;
	private LayoutInflater inflater;
	private Context context;

	public PrivatePhotoLikeListAdapter(List<privatePhotos> privatephotoLs,
			Context context) {
		this.privatephotoLs = privatephotoLs;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		// Example: three photos give a count of 4, and positions 1 to 3 map to list indexes 0 to
		// 2.
		return privatephotoLs.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return privatephotoLs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.activity_private_photo_list_item,
					null);
			holder.private_photo_iv_img = (ImageView) convertView.findViewById(R.id.private_photo_iv_img);
			
			
			

			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		
		// the first cell is the "add photo" button, photos follow it
		if(position==0)
		{
			// A reused cell may still have a load pending from when it showed a photo; cancelling
			// it keeps that load from replacing the add tile, and clearing the drawable removes a
			// load that already finished.
			ImageLoader.getInstance().cancelDisplayTask(holder.private_photo_iv_img);
			holder.private_photo_iv_img.setImageDrawable(null);
			holder.private_photo_iv_img.setBackgroundResource(R.drawable.install_add_img);
		}
		else
		{
			// Resource 0 removes the add-tile background a reused cell may still carry before the
			// thumbnail loads.
			holder.private_photo_iv_img.setBackgroundResource(0);
			ImageLoader.getInstance().displayImage("http://img.photos.example"+privatephotoLs.get(position-1).getThumb(), holder.private_photo_iv_img,MyApplication.options); 
		}
		
		
		
		return convertView;
	}

	class ViewHolder {
		ImageView private_photo_iv_img;
	}
}
