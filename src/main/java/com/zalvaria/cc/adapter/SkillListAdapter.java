/*
 * Shows each SkillPo's name beside an on/off icon the user can flip. The flag for each position
 * lives in isChecked, and getView copies it back into the SkillPo's type as "1" or "0", so the
 * caller's own list carries the choices once rows are rebound. A tap flips the flag and calls
 * notifyDataSetChanged, whose rebind redraws every visible icon from isChecked.
 */
package com.zalvaria.cc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.like.SkillPo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Toggle list over skillPos. Selection is held per position in isChecked, which is filled only at
 * construction, checked where the entry's type is "1". A position added later has no entry, and
 * unboxing its null throws.
 */
public class SkillListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<SkillPo> skillPos;
	Map<Integer, Boolean> isChecked;
	/**
	 * Shared by getView and every btClick; it holds the holder of whichever row was bound last.
	 */
	ViewHolder holder;
	public SkillListAdapter(List<SkillPo> skillPos,Context context) {
		this.skillPos=skillPos;
		inflater = LayoutInflater.from(context);
		this.context=context;
		
		init();
	}
	
	private void init() {
		isChecked = new HashMap<Integer, Boolean>();
		for(int i=0;i<skillPos.size();i++){
			// Example: types "1", "0" and null give true, false and false. Comparing against the
			// literal keeps a null type from throwing.
			isChecked.put(i, "1".equals(skillPos.get(i).getType()));
		}
		
	}

	@Override
	public int getCount() {
		return skillPos.size();
	}

	@Override
	public Object getItem(int position) {
		return skillPos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.activity_like_list_item,
					null);
			holder.like_tx_name = (TextView) convertView
					.findViewById(R.id.like_tx_name);
			holder.like_rad_selected = (ImageView) convertView
					.findViewById(R.id.like_rad_selected);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.like_tx_name.setText(skillPos.get(position).getName());
		// A new listener is attached on each bind so a recycled view clicks for its current
		// position.
		holder.like_rad_selected.setOnClickListener(new btClick(position));
		if(isChecked.get(position)==true){
			holder.like_rad_selected.setBackgroundResource(R.mipmap.open_icon);
			// Writing type here is how toggles reach skillPos: position 1, flipped on and then
			// rebound, has its type changed from "0" to "1".
			skillPos.get(position).setType("1");
		}else{
			holder.like_rad_selected.setBackgroundResource(R.mipmap.close_icon);
			skillPos.get(position).setType("0");
		}
		return convertView;
	}

	class ViewHolder {
		TextView like_tx_name;
		ImageView like_rad_selected;
	}
	
	class btClick implements View.OnClickListener {
		private int position;
		public btClick(int pos){
			position=pos;
		}
		@Override
		public void onClick(View v) {
			int vid = v.getId();
			if (vid == holder.like_rad_selected.getId()) {
				if (isChecked.get(position)==false) {
						isChecked.put(position, true);
						holder.like_rad_selected.setBackgroundResource(R.mipmap.open_icon);						
					}else if(isChecked.get(position)==true){
						isChecked.put(position, false);
						holder.like_rad_selected.setBackgroundResource(R.mipmap.close_icon);		
					}

				// Rebinding re-runs getView for visible rows, which redraws their icons and
				// rewrites their types from isChecked.
				SkillListAdapter.this.notifyDataSetChanged();
			}

		}

	};

}
