/*
 * Lists HobbyPo items as a name plus an on/off icon and lets the user toggle each one. The
 * constructor seeds a position-to-boolean map from each item's type. getView paints the icon from
 * that map and writes "1" or "0" back into the item. The click listener flips the map entry and
 * asks for a redraw.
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
import com.zalvaria.cc.beans.like.HobbyPo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HobbyListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;

    /**
     * Selection state per row position, filled once in init, so it holds entries only for the
     * positions the list had at construction.
     */
    Map<Integer, Boolean> isChecked;
    ViewHolder holder;

    private List<HobbyPo> hobbylist;

    public HobbyListAdapter(List<HobbyPo> hobbylist, Context context) {
        this.hobbylist = hobbylist;
        inflater = LayoutInflater.from(context);
        this.context = context;
        init();
    }

    @Override
    public int getCount() {
        return hobbylist.size();
    }

    @Override
    public Object getItem(int i) {
        return hobbylist.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    private void init() {
        isChecked = new HashMap<>();
        for (int i = 0; i < hobbylist.size(); i++) {
            // Only a type of exactly "1" counts as on; "0", any other text or null gives false.
            // For example, types ["1","2"] seed {0:true, 1:false}.
            isChecked.put(i, "1".equals(hobbylist.get(i).getType()));
        }

    }




    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        holder = null;


        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.activity_like_list_item, null);
            holder.like_tx_name = (TextView) convertView.findViewById(R.id.like_tx_name);
            holder.like_rad_selected = (ImageView) convertView.findViewById(R.id.like_rad_selected);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        holder.like_tx_name.setText(hobbylist.get(position).getName());
        holder.like_rad_selected.setOnClickListener(new btClick(position));
        // 条目的状态
        if (isChecked.get(position)) {
            holder.like_rad_selected.setBackgroundResource(R.mipmap.open_icon);
            // Writing the type back keeps the bean in step with the map, so the list's items carry
            // the current choice after each rebind.
            hobbylist.get(position).setType("1");
        } else {
            holder.like_rad_selected.setBackgroundResource(R.mipmap.close_icon);
            hobbylist.get(position).setType("0");
        }


        return convertView;
    }

    class btClick implements View.OnClickListener {
        private int position;

        public btClick(int pos) {
            this.position = pos;
        }

        @Override
        public void onClick(View v) {

            int vid = v.getId();
            // Every row's icon comes from the same layout and shares one id, so this test matches
            // a click on any row's icon.
            if (vid == holder.like_rad_selected.getId()) {
                if (!isChecked.get(position)) {// 选中
                    isChecked.put(position, true);
                    holder.like_rad_selected.setBackgroundResource(R.mipmap.open_icon);
                } else if (isChecked.get(position)) {// 取消选中
                    isChecked.put(position, false);
                    holder.like_rad_selected.setBackgroundResource(R.mipmap.close_icon);
                }

                // The refresh makes getView run again, and that call copies the toggled state into
                // the item's type.
                notifyDataSetChanged();
            }


        }
    }

    class ViewHolder {
        TextView like_tx_name;
        ImageView like_rad_selected;
    }
}
