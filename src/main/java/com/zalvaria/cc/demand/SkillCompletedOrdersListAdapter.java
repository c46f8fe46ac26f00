/*
 * Binds each order in the data object's list to a row view, showing avatar, nickname, title,
 * price, start date, a status label and a "NEW" badge over the avatar and nickname area. The
 * adapter keeps no copy: every call reads getData().getList() again, so the owner must update that
 * list before calling notifyDataSetChanged. Rows are recycled through a ViewHolder stored in the
 * view's tag, which caches the looked-up views and one badge per inflated row.
 */
package com.zalvaria.cc.demand;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.readystatesoftware.viewbadger.BadgeView;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.demand.MySkillOrderListDataPo;
import com.zalvaria.cc.beans.demand.mySkillOrder_List;
import com.zalvaria.cc.circularyImage.CircularImage;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.DateUtil;

public class SkillCompletedOrdersListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private MySkillOrderListDataPo mySkillOrderListDataPo;
    private Context context;
    /**
     * Used only as the context for the badge views.
     */
    private Activity activity;

    public SkillCompletedOrdersListAdapter(MySkillOrderListDataPo mySkillOrderListDataPo,Context context,Activity activity) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.mySkillOrderListDataPo = mySkillOrderListDataPo;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return mySkillOrderListDataPo.getData().getList().size();
    }

    @Override
    public Object getItem(int position) {
        return mySkillOrderListDataPo.getData().getList().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the id argument passed to click listeners tells rows apart by
        // nothing.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Inflation and findViewById run once per row view; a recycled convertView brings its
        // holder back through getTag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.new_demand_orders_list_item, null);
            holder.demand_order_iv_logo = (CircularImage)convertView.findViewById(R.id.demand_order_iv_logo);
            holder.demand_order_tx_nickName = (TextView)convertView.findViewById(R.id.demand_order_tx_nickName);
            holder.skill_status_tx_skillTitle = (TextView)convertView.findViewById(R.id.skill_status_tx_skillTitle);
            holder.demand_order_tx_price = (TextView)convertView.findViewById(R.id.demand_order_tx_price);
            holder.demand_order_tx_title = (TextView)convertView.findViewById(R.id.demand_order_tx_title);
            holder.demand_order_tx_status = (TextView)convertView.findViewById(R.id.demand_order_tx_status);
            holder.demand_order_tx_time = (TextView)convertView.findViewById(R.id.demand_order_tx_time);

            holder.demand_order_lin_logo_nickName = (LinearLayout)convertView.findViewById(R.id.demand_order_lin_logo_nickName);
            // The badge is created once per row view and attached to the logo and nickname layout,
            // so recycled rows reuse it instead of stacking new badges.
            holder.badgeview = new BadgeView(activity, holder.demand_order_lin_logo_nickName);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        // The badge styling is reapplied on every bind; only whether it is shown depends on the
        // item.
        BadgeView badgeview = holder.badgeview;
        badgeview.setText("NEW");
        badgeview.setTextColor(Color.parseColor("#ff6450"));
        badgeview.setBadgeBackgroundColor(Color.parseColor("#00000000"));
        badgeview.setBadgePosition(1);
        badgeview.setAlpha(1f);
        badgeview.setTextSize(13f);
        badgeview.setBackgroundResource(R.drawable.badgeview_shape_back);
        badgeview.setBadgeMargin(45,50);

        // Only a new_status of exactly "3" shows the badge. Any other value hides it, which also
        // clears a badge left visible by the item this recycled row showed before.
        if (mySkillOrderListDataPo.getData().getList().get(position).getNew_status().equals("3")) {
            badgeview.show();
        }else{
            badgeview.hide();
        }

        holder.demand_order_tx_title.setText(mySkillOrderListDataPo.getData().getList().get(position).getTitle());
        holder.demand_order_tx_nickName.setText(mySkillOrderListDataPo.getData().getList().get(position).getNickname());
        holder.demand_order_tx_price.setText(mySkillOrderListDataPo.getData().getList().get(position).getPrice()+"元/次");
        // A non-null date_start is parsed with Long.parseLong, so a non-numeric string throws
        // NumberFormatException. A null value shows a fixed placeholder label instead of a date.
        if (mySkillOrderListDataPo.getData().getList().get(position).getDate_start() != null) {
            holder.demand_order_tx_time.setText(DateUtil.DateS_(Long.valueOf(Long.parseLong(mySkillOrderListDataPo.getData().getList().get(position).getDate_start()))));
        }else{
            holder.demand_order_tx_time.setText("未确定");
        }

        Log.e("FFFFFFFFFFFFFFFFFFFFFF",mySkillOrderListDataPo.getData().getList().get(position).getNew_status());

        // The avatar URL is a fixed prefix joined directly to the face_s path, loaded with the
        // app-wide default display options.
        ImageLoader.getInstance().displayImage("http://img.example"+ mySkillOrderListDataPo.getData().getList().get(position).getFace_s(), holder.demand_order_iv_logo, MyApplication.optionsaappdefaul);

        // The colors are set on every bind, so a recycled row never keeps colors from elsewhere.
        holder.demand_order_tx_status.setTextColor(Color.parseColor("#ffa79f"));
        holder.demand_order_tx_nickName.setTextColor(Color.parseColor("#ffa79f"));
        holder.demand_order_tx_time.setTextColor(Color.parseColor("#ffa79f"));

        // The status codes are checked by independent ifs: "0" to "4", "7" and "8" each set a
        // label. Any other code sets nothing, so the TextView keeps whatever text the recycled row
        // or the layout already had.
        if(mySkillOrderListDataPo.getData().getList().get(position).getStatus().equals("0")){
            holder.demand_order_tx_status.setText("待确认");
        }
        if(mySkillOrderListDataPo.getData().getList().get(position).getStatus().equals("1")){
            holder.demand_order_tx_status.setText("已接单");
        }
        if(mySkillOrderListDataPo.getData().getList().get(position).getStatus().equals("2")){
            holder.demand_order_tx_status.setText("已付款");
        }
        if(mySkillOrderListDataPo.getData().getList().get(position).getStatus().equals("3")){
            holder.demand_order_tx_status.setText("已选择时间");
        }
        if(mySkillOrderListDataPo.getData().getList().get(position).getStatus().equals("4")){
            holder.demand_order_tx_status.setText("确认见过");
        }
        if(mySkillOrderListDataPo.getData().getList().get(position).getStatus().equals("7")){
            holder.demand_order_tx_status.setText("已完成");
        }
        if(mySkillOrderListDataPo.getData().getList().get(position).getStatus().equals("8")){
            holder.demand_order_tx_status.setText("已取消");
        }

        return convertView;
    }


    /**
     * There is one holder per inflated row, kept in the row's tag.
     */
    class ViewHolder{
        CircularImage demand_order_iv_logo;
        LinearLayout demand_order_lin_logo_nickName;
        BadgeView badgeview;
        TextView demand_order_tx_nickName;
        TextView skill_status_tx_skillTitle;
        TextView demand_order_tx_price;
        TextView demand_order_tx_title;
        TextView demand_order_tx_status;
        TextView demand_order_tx_time;
    }

}
