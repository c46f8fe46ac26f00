/*
 * Lists the skill types of a NewSkillListPo as tiles with a picture and title, followed by one
 * extra tile built from getDataaAll(). getView reuses recycled rows through a ViewHolder in the
 * view tag, fills the tile from either the type list or the all-entry depending on position, and
 * attaches a click listener. Type tiles open NewHomeSkillSearchListActivity for that type, and the
 * extra tile opens HomeSkillOthersTypeListActivity.
 */
package com.zalvaria.cc.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.home.NewSkillListPo;
import com.zalvaria.cc.circularyImage.CircularImage;
import com.zalvaria.cc.home.HomeSkillOthersTypeListActivity;
import com.zalvaria.cc.home.NewHomeSkillSearchListActivity;

public class CyHomeListTypeListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Holds both the per-type list from getData() and the single all-entry from getDataaAll();
	 * both are read on every bind.
	 */
	private NewSkillListPo newSkillListPo;
	private Context context;

	public CyHomeListTypeListAdapter(NewSkillListPo newSkillListPo,
			Context context) {
		this.newSkillListPo = newSkillListPo;
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		// 额外一项用于"全部"分类
		return (newSkillListPo.getData().size() + 1);
	}

	@Override
	public Object getItem(int position) {
		return newSkillListPo.getData().get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// The layout is inflated and its three views are looked up only when no recycled view is
		// available.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.cy_home_type_list_item,
					null);
			holder.cy_list_type_imgs = (CircularImage) convertView
					.findViewById(R.id.cy_list_type_imgs);
			holder.cy_list_type_name = (TextView) convertView
					.findViewById(R.id.cy_list_type_name);
			holder.lin_home = (LinearLayout) convertView
					.findViewById(R.id.lin_home);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Rows before the last read their title and picture from getData(); the last row shows
		// getDataaAll(). With three data entries the list is three types followed by the all-entry
		// at position 3.
		if (position < newSkillListPo.getData().size()) {
			holder.cy_list_type_name.setText(newSkillListPo.getData()
					.get(position).getTitle());
			// The picture address is a fixed prefix joined to the type's pic, loaded
			// asynchronously with the shared MyApplication options.
			ImageLoader.getInstance().displayImage(
					"http://img.example"
							+ newSkillListPo.getData().get(position).getPic(),
					holder.cy_list_type_imgs,
					com.zalvaria.cc.finals.MyApplication.optionsaappdefaul);
		} else {
			// The all-entry uses the same prefix and options, but takes its title and pic from
			// getDataaAll().
			holder.cy_list_type_name.setText(newSkillListPo.getDataaAll()
					.getTitle());
			ImageLoader.getInstance().displayImage(
					"http://img.example"+newSkillListPo.getDataaAll().getPic(), holder.cy_list_type_imgs,
					com.zalvaria.cc.finals.MyApplication.optionsaappdefaul);

		}
		
		// The click listener captures the final position, so the choice between the two activities
		// is made when the tile is tapped.
		holder.lin_home.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The last position, the all-entry, opens the full type list with no extras. Other rows
				// pass the type's id and title, plus an empty titlemsg.
				if (position==newSkillListPo.getData().size()) {
					Intent intent = new Intent(context,
							HomeSkillOthersTypeListActivity.class);
					context.startActivity(intent);
				}else {
					Intent intent = new Intent(context,
							NewHomeSkillSearchListActivity.class);
					// typeId and title come from the type at this position and are read when the
					// click happens.
					intent.putExtra("typeId", newSkillListPo.getData()
							.get(position).getId());
					intent.putExtra("title", newSkillListPo.getData()
							.get(position).getTitle());
					intent.putExtra("titlemsg", "");
					context.startActivity(intent);
				}
				
			}
		});

		return convertView;
	}

	class ViewHolder {
		LinearLayout lin_home;
		// 圆形图片
		CircularImage cy_list_type_imgs;
		TextView cy_list_type_name;
	}

}
