/*
 * Lists the skills the user has bought, one row per entry in the getData().getList() list of a
 * MyBuySkillDataPo response. Each row shows title, price with a yuan suffix, duration in hours and
 * a status label. The rating bar, "no evaluation" text and update button of the row layout are
 * always hidden here. Rows are recycled through a ViewHolder stored as the view's tag.
 */
package com.zalvaria.cc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.demand.MyBuySkillData;
import com.zalvaria.cc.beans.demand.MyBuySkillDataPo;

public class MyBuyKillsListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Whole response; every count and row lookup walks getData().getList(), so data and list must
     * be non-null while the adapter is attached.
     */
    MyBuySkillDataPo myBuySkillDataPo;

    public MyBuyKillsListAdapter(MyBuySkillDataPo myBuySkillDataPo,Context context) {
        this.myBuySkillDataPo = myBuySkillDataPo;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }


    @Override
    public int getCount() {
        return myBuySkillDataPo.getData().getList().size();
    }

    @Override
    public Object getItem(int position) {
        return myBuySkillDataPo.getData().getList().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // For a fresh row each child view is looked up once and kept in a holder tagged on the
        // view; a recycled view hands its holder back through getTag instead of searching again.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.new_actiivty_myskills_item, null);
            holder.skill_list_item_update = (TextView) convertView.findViewById(R.id.skill_list_item_update);
            holder.skill_list_item_status = (TextView) convertView.findViewById(R.id.skill_list_item_status);
            holder.skill_list_item_Title = (TextView) convertView.findViewById(R.id.skill_list_item_Title);
            holder.skill_list_item_noEvalate = (TextView) convertView.findViewById(R.id.skill_list_item_noEvalate);
            holder.skill_list_item_unit = (TextView) convertView.findViewById(R.id.skill_list_item_unit);
            holder.skill_list_item_price = (TextView) convertView.findViewById(R.id.skill_list_item_price);

            holder.score_room_ratingbar = (RatingBar) convertView.findViewById(R.id.score_room_ratingbar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder = (ViewHolder) convertView.getTag();
        holder.skill_list_item_Title.setText(myBuySkillDataPo.getData().getList().get(position).getTitle());
        // Price and duration are shown raw with fixed suffixes, e.g. price 50 and about_time 2
        // give "50元" and "/2小时".
        holder.skill_list_item_price.setText(myBuySkillDataPo.getData().getList().get(position).getPrice() + "元");
        holder.skill_list_item_unit.setText("/" + myBuySkillDataPo.getData().getList().get(position).getAbout_time() + "小时");

        // The row layout is the same one the seller's skill list uses; bought rows never show a
        // rating or evaluation note.
        holder.score_room_ratingbar.setVisibility(View.GONE);
        holder.skill_list_item_noEvalate.setVisibility(View.GONE);

        // Status code to label: "0" waiting for confirmation, "1" accepted, "2" paid, "3" time
        // chosen, "4" meeting confirmed, "7" completed, "8" cancelled. Other codes set no label
        // text, and getStatus() must not be null, since equals is called on it.
        if (myBuySkillDataPo.getData().getList().get(position).getStatus().equals("0")) {
            holder.skill_list_item_status.setText("待确认");
        }
        if (myBuySkillDataPo.getData().getList().get(position).getStatus().equals("1")) {
            holder.skill_list_item_status.setText("已接单");

        }
        if (myBuySkillDataPo.getData().getList().get(position).getStatus().equals("2")) {
            holder.skill_list_item_status.setText("已付款");
        }
        if (myBuySkillDataPo.getData().getList().get(position).getStatus().equals("3")) {
            holder.skill_list_item_status.setText("已选择时间");
        }
        if (myBuySkillDataPo.getData().getList().get(position).getStatus().equals("4")) {
            holder.skill_list_item_status.setText("确认见过");
        }
        if (myBuySkillDataPo.getData().getList().get(position).getStatus().equals("7")) {
            holder.skill_list_item_status.setText("已完成");
        }
        if (myBuySkillDataPo.getData().getList().get(position).getStatus().equals("8")) {
            holder.skill_list_item_status.setText("已取消");
        }
        // The update link is hidden on every bought-skill row.
        holder.skill_list_item_update.setVisibility(View.GONE);

        return convertView;
    }


    /**
     * Holds the row's child views so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView skill_list_item_status, skill_list_item_update, skill_list_item_Title, skill_list_item_noEvalate, skill_list_item_unit, skill_list_item_price;
        RatingBar score_room_ratingbar;
    }
}
