/*
 * Feeds a list view with one row per SkillCateListOffine, showing only its title. getView inflates
 * the row layout only when no recycled view is passed in, and keeps that row's TextView in a
 * ViewHolder tag. Recycled rows then skip the lookup and only have their text reset.
 */
package com.zalvaria.cc.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.demand.SkillCateListOffine;

import java.util.List;

public class NewHomeSkillsListTypeAdapter extends BaseAdapter {
    /**
     * getCount and getView read this list live, so after changing it the caller must notify the
     * adapter before the list redraws.
     */
    public List<SkillCateListOffine> skillList;
    private LayoutInflater inflater;
    private Context context;
    public NewHomeSkillsListTypeAdapter(List<SkillCateListOffine> skillList, Context context) {
        this.skillList = skillList;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return skillList.size();
    }

    @Override
    public Object getItem(int position) {
        return skillList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the row root's XML layout attributes are not
            // resolved against the list.
            convertView = inflater.inflate(R.layout.new_home_skillothers_type_list_item, null);
            holder.cy_list_type_name = (TextView)convertView.findViewById(R.id.cy_list_type_name);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.cy_list_type_name.setText(skillList.get(position).getTitle());
        return convertView;
    }

    class ViewHolder {
        TextView cy_list_type_name;
    }

}
