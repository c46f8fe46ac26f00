/*
 * Lists the skill categories in `newSkillListPo` and adds one extra row at the end, built from
 * `getDataaAll`. Each row shows a title and a circular image loaded from a fixed host plus the
 * entry's pic path. Tapping a data row opens `NewHomeSkillSearchListActivity` for that category.
 * Tapping the trailing row opens `HomeSkillOthersTypeListActivity` with no extras.
 */
package com.zalvaria.cc.home;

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
import com.zalvaria.cc.beans.demand.NewSkillList;
import com.zalvaria.cc.beans.demand.NewSkillListPo;
import com.zalvaria.cc.circularyImage.CircularImage;
import com.zalvaria.cc.finals.MyApplication;

public class CyHomeListTypeListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	public NewSkillListPo newSkillListPo;
	private Context context;
	public CyHomeListTypeListAdapter(NewSkillListPo ls, Context context){
		this.newSkillListPo=ls;
		this.inflater= LayoutInflater.from(context);
		this.context=context;
	}
	@Override
	public int getCount() {
		// The count is one more than the number of data items to make room for the trailing entry;
		// for example, 7 categories give 8 rows and position 7 is the extra one.
		return newSkillListPo.getData().size()+1;
	}

	@Override
	public Object getItem(int position) {
		return newSkillListPo.getData().get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0; clicks use the captured `position` instead.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// Rows are inflated only when no recycled view is supplied, and the `ViewHolder` stored as
		// the tag avoids repeated `findViewById` calls on reuse.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView= inflater.inflate(R.layout.cy_home_type_list_item, null);
			vh.cy_list_type_imgs = (CircularImage) convertView
					.findViewById(R.id.cy_list_type_imgs);
			vh.cy_list_type_name = (TextView) convertView
					.findViewById(R.id.cy_list_type_name);
			vh.lin_home = (LinearLayout) convertView
					.findViewById(R.id.lin_home);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// The data items come from the list, the last one is the "all" entry
		if (position<newSkillListPo.getData().size()) {
			// `getData` elements are cast to `NewSkillList` to read title and pic, so the list
			// must hold that type.
			vh.cy_list_type_name.setText(((NewSkillList) newSkillListPo.getData().get(position)).getTitle());
			// The pic path is appended directly to the image host string to form the URL.
			ImageLoader.getInstance().displayImage("http://img.service.example"+((NewSkillList) newSkillListPo.getData().get(position)).getPic(),vh.cy_list_type_imgs,
					MyApplication.optionsaappdefaul);
		}else {
			vh.cy_list_type_name.setText(newSkillListPo.getDataaAll().getTitle());
			ImageLoader.getInstance().displayImage("http://img.service.example"+newSkillListPo.getDataaAll().getPic(),vh.cy_list_type_imgs,
					MyApplication.optionsaappdefaul);
		}
		
		
		vh.lin_home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the last position opens HomeSkillOthersTypeListActivity. Any other position opens
				// the search list for the data item at that position, with an empty "titlemsg".
				if (position == newSkillListPo.getData().size()) {
					Intent intent = new Intent(context,
							HomeSkillOthersTypeListActivity.class);
					context.startActivity(intent);
				}else {
				Intent intent = new Intent(context,
						NewHomeSkillSearchListActivity.class);
				// The id and title go to the search list as "typeId" and "title", the same extra
				// keys `CyAllListTypeListAdapter2` uses.
				intent.putExtra("typeId", ((NewSkillList) newSkillListPo.getData().get(position)).getId());
				intent.putExtra("title", ((NewSkillList) newSkillListPo.getData().get(position)).getTitle());
				intent.putExtra("titlemsg", "");
				context.startActivity(intent);
				}
				
			}
		});
		return convertView;
	}
	
	
	class ViewHolder {
		CircularImage cy_list_type_imgs;
		TextView cy_list_type_name;
		LinearLayout lin_home;
	}
}
