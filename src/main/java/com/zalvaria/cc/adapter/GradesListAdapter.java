/*
 * Binds a GradesList to the rows of a level table, one row per entry of getData(). Each row shows
 * a level label taken from its position, plus the entry's title and gold value. Rows are recycled
 * through a ViewHolder tag, and only the first row shows the header block built into the item
 * layout, so the list reads as one table with a single heading.
 */
package com.zalvaria.cc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.grades.GradesList;

public class GradesListAdapter extends BaseAdapter {

    private Context context;
    private GradesList gradesList;
    private LayoutInflater inflater;




    /**
     * The list object is held by reference; getCount, getItem and getView read its data list again
     * on each call.
     */
    public GradesListAdapter(GradesList gradesList, Context context){
        this.gradesList = gradesList;
        this.inflater = LayoutInflater.from(context);
        this.context=context;



    }


    @Override
    public int getCount() {


            return gradesList.getData().size();

    }

    @Override
    public Object getItem(int i) {


            return gradesList.getData().get(i);

    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.activity_mygradeslist_item, null);
                holder.grad_list_lin_title=(LinearLayout) convertView.findViewById(R.id.grad_list_lin_title);
                holder.grad_list_tx_level=(TextView) convertView.findViewById(R.id.grad_list_tx_level);
                holder.grad_list_tx_name=(TextView) convertView.findViewById(R.id.grad_list_tx_name);
                holder.grad_list_tx_nums=(TextView) convertView.findViewById(R.id.grad_list_tx_nums);



                // The holder is stored on the row so that later binds of a recycled view skip the
                // findViewById lookups.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

        // Only the first row shows the table header
        if(position!=0){
            holder.grad_list_lin_title.setVisibility(View.GONE);
        }else {
            // Both branches set visibility explicitly, because a recycled view that once showed
            // position 0 would otherwise keep its header at another position.
            holder.grad_list_lin_title.setVisibility(View.VISIBLE);
        }



        // Levels are numbered by list position, not read from the data: position 0 shows "LV1" and
        // position 4 shows "LV5", so the order of getData() decides each entry's level.
        holder.grad_list_tx_level.setText("LV"+(position+1));
        holder.grad_list_tx_name.setText(gradesList.getData().get(position).getTitle());
        holder.grad_list_tx_nums.setText(gradesList.getData().get(position).getGold());


        return convertView;
    }
    class ViewHolder {
        LinearLayout grad_list_lin_title;
        TextView grad_list_tx_level,grad_list_tx_name, grad_list_tx_nums;
    }
}
