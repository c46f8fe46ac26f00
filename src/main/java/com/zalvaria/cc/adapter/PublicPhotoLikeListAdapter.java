/*
 * Backs a photo grid whose first cell is an add-photo tile, followed by one cell per publicPhotos
 * entry, so the count is the list size plus one. It uses the private-photo cell layout and view
 * id. getView reuses cells through a ViewHolder tag; position 0 shows the add image, and any later
 * position loads the thumb of entry position minus one through the Universal Image Loader
 * singleton with MyApplication.options.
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
import com.zalvaria.cc.beans.userinfo.publicPhotos;
import com.zalvaria.cc.finals.MyApplication;

import java.util.List;

public class PublicPhotoLikeListAdapter extends BaseAdapter {
	private List<publicPhotos> publicphotoLs;
	private LayoutInflater inflater;
	private Context context;

	public PublicPhotoLikeListAdapter(List<publicPhotos> publicphotoLs,
			Context context) {
		this.publicphotoLs = publicphotoLs;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		// Example: two photos give a count of 3, and positions 1 and 2 map to list indexes 0 and
		// 1.
		return publicphotoLs.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return publicphotoLs.get(position);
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
			// Cancelling the pending load of a reused cell stops a photo from replacing the add
			// tile, and clearing the drawable removes one that already arrived.
			ImageLoader.getInstance().cancelDisplayTask(holder.private_photo_iv_img);
			holder.private_photo_iv_img.setImageDrawable(null);
			holder.private_photo_iv_img.setBackgroundResource(R.drawable.install_add_img);
		}
		else
		{
			// Resource 0 removes the add-tile background a reused cell may still carry.
			holder.private_photo_iv_img.setBackgroundResource(0);
			ImageLoader.getInstance().displayImage("http://img.photos.example"+publicphotoLs.get(position-1).getThumb(), holder.private_photo_iv_img,MyApplication.options); 
		}
		
		
		
		return convertView;
	}

	class ViewHolder {
		ImageView private_photo_iv_img;
	}
}
