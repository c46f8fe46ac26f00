/*
 * Supplies the rows for a popup list of skills held in a MyKillsData, using the same row layout
 * and ViewHolder caching as the demand popup list. Each row shows the skill's title and a price
 * whose suffix depends on the item's unit code. The row at selectedPosition is drawn with the
 * selected background and white text, and all other rows are grey. setSelectedPosition only
 * records the index, so the highlight changes on the next redraw. This adapter never writes the
 * time view's text, only its colour.
 */
package com.zalvaria.cc.PersonalDetails;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.demand.MyKillsData;

public class PopwindowSkillListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private MyKillsData skillList;
    int position;
    /**
     * -1 matches no position, so no row starts out highlighted.
     */
    private int selectedPosition = -1;// 选中的位置
	public PopwindowSkillListAdapter(Context context, MyKillsData skillList) {
		this.inflater = LayoutInflater.from(context);
		this.skillList = skillList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return skillList.getList().size();
	}

	@Override
	public Object getItem(int position) {
		return skillList.getList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
	@Override
	public View getView( final int position, View convertView, ViewGroup parent) {

	ViewHolder holder;
	// This is taken before the null branch replaces convertView with a freshly inflated view.
	boolean recycled = convertView != null;
	if (convertView == null) {
		holder = new ViewHolder();
		convertView = inflater.inflate(
				R.layout.popwindow_deman_skill_lostitem, null);
		holder.pop_item_title = (TextView) convertView
				.findViewById(R.id.pop_item_title);
		holder.pop_item_time = (TextView) convertView
				.findViewById(R.id.pop_item_time);
		holder.pop_item_price = (TextView) convertView
				.findViewById(R.id.pop_item_price);
		holder.pop_back = (RelativeLayout)convertView
				.findViewById(R.id.pop_back);
		convertView.setTag(holder);
	} else {
		holder = (ViewHolder) convertView.getTag();
	}
		// 标题
		holder.pop_item_title.setText(skillList.getList().get(position).getTitle());
		
		//技能价格判断
		if(skillList.getList().get(position).getUnit() != null){
		// The unit codes map to suffixes as follows: "0" per hour, "1" per order, "2" per session,
		// "3" per half day and "4" per day. For example, price 50 with unit "4" shows "50元/天". The
		// null check above keeps equals from throwing. A null unit or any other code leaves the
		// price text untouched in this call.
		if(skillList.getList().get(position).getUnit().equals("0")){
			holder.pop_item_price.setText(skillList.getList().get(position).getPrice() + "元/小时");
		}
		if(skillList.getList().get(position).getUnit().equals("1")){
			holder.pop_item_price.setText(skillList.getList().get(position).getPrice() + "元/单");
		}
		if(skillList.getList().get(position).getUnit().equals("2")){
			holder.pop_item_price.setText(skillList.getList().get(position).getPrice() + "元/场");
		}
		if(skillList.getList().get(position).getUnit().equals("3")){
			holder.pop_item_price.setText(skillList.getList().get(position).getPrice() + "元/半天");
		}
		if(skillList.getList().get(position).getUnit().equals("4")){
			holder.pop_item_price.setText(skillList.getList().get(position).getPrice() + "元/天");
		}
		}
			// Both branches set the background and all three colours, so a recycled row drops the
			// styling of its previous position. The selected background is pop_skill_select, not
			// the drawable the demand list uses.
			if (selectedPosition == position) {
				holder.pop_back.setBackgroundResource(R.drawable.pop_skill_select);
				holder.pop_item_title.setTextColor(Color.parseColor("#ffffff"));
				holder.pop_item_price.setTextColor(Color.parseColor("#ffffff"));
				holder.pop_item_time.setTextColor(Color.parseColor("#ffffff"));
			} else {
				holder.pop_back.setBackgroundResource(R.drawable.pop_skills_unselect);
				holder.pop_item_title.setTextColor(Color.parseColor("#b3b3b3"));
				holder.pop_item_price.setTextColor(Color.parseColor("#b3b3b3"));
				holder.pop_item_time.setTextColor(Color.parseColor("#b3b3b3"));
			}
		
	if (recycled) {
		notifyDataSetChanged();
	}

	return convertView;
	}

	class ViewHolder {
		TextView pop_item_title;
		TextView pop_item_time;
		TextView pop_item_price;
		RelativeLayout pop_back;
	}
}
