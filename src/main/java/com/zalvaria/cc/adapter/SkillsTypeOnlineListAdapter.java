/*
 * Feeds a list of online skill categories from skillCateListPo.getData().getOnline(), drawing each
 * as an ArrowTextView and highlighting the row at selectedPosition. The stored selection is read
 * only inside getView, so after setSelectedPosition the owner has to make the list redraw. Row
 * colours are cut from each category's colour string, which must be at least 13 characters long
 * with hex digits in both slices.
 */
package com.zalvaria.cc.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.demand.SkillCateListPo;
import com.zalvaria.cc.view.ArrowTextView;

public class SkillsTypeOnlineListAdapter extends BaseAdapter {
	
	private SkillCateListPo skillCateListPo;
	
	private LayoutInflater inflater;
	private Context context;
	/**
	 * -1 matches no position, so nothing is highlighted at first.
	 */
	private int selectedPosition=-1;//选中的位置
	public void setSelectedPosition(int position) {
		selectedPosition=position;
	}

	int position;

	
	public SkillsTypeOnlineListAdapter(SkillCateListPo skillCateListPo,
			Context context) {
		   this.skillCateListPo=skillCateListPo;  
	       this.inflater = LayoutInflater.from(context);  
	       this.context=context;
	}

	@Override
	public int getCount() {
		return skillCateListPo.getData().getOnline().size();
	}

	@Override
	public Object getItem(int position) {
		return  skillCateListPo.getData().getOnline().get(position);
	}

	@Override
	public long getItemId(int position) {
		// Each category reports id 0, so positions are the only row identity.
		return 0;
	}
	

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a null convertView triggers inflation; otherwise the holder saved in the tag is
		// reused.
		if (convertView == null) {
			holder = new ViewHolder();
			
			convertView = inflater.inflate(R.layout.fragment_skills_typelist_item, null);
			holder.skillType_name = (ArrowTextView) convertView .findViewById(R.id.skillType_name);
			convertView.setTag(holder);
		} else {
			
			holder = (ViewHolder) convertView.getTag();
		}
		
		  // Styling is reapplied on every bind so reused rows drop the previous category's look.
		  holder.skillType_name.setRadius(50);
	      holder.skillType_name.setText(skillCateListPo.getData().getOnline().get(position).getTitle());
	      // 颜色字段前 6 位为文字色，第 8 到 13 位为背景色
	      holder.skillType_name.setTextColor(Color.parseColor("#"+skillCateListPo.getData().getOnline().get(position).getColor().substring(0, 6)));
		  // Index 6 of the colour string is skipped. For a 13-character string, the text colour
		  // comes from its first six characters and the background from its last six. Shorter
		  // strings make substring throw.
		  holder.skillType_name.setBgColor(Color.parseColor("#"+skillCateListPo.getData().getOnline().get(position).getColor().substring(7,13)));
	    
	      //判断是否是选中item
			if (selectedPosition == position) {
				// Placed after the category colours so that the selected row ends with white text
				// on the fixed background instead.
				holder.skillType_name.setSelected(true);
				holder.skillType_name.setTextColor(Color.WHITE);
				holder.skillType_name.setBgColor(Color.parseColor("#ff6450"));
			} else {
				holder.skillType_name.setSelected(false);
				holder.skillType_name.setBackgroundColor(Color.TRANSPARENT);
			}
		
		return convertView;
	}
	
	// 视图容器
	class ViewHolder {
		ArrowTextView skillType_name;
		
	}
	
	

}
