/*
 * Lists the VIP purchase options in OpenVip.getData(), one row per option, with its duration in
 * days, its price and its price per day. Rows are inflated once and keep their widgets in a
 * ViewHolder tag. Besides the three labels, getView sets a checkbox and an extra label by row
 * index alone, not from the option's data.
 */
package com.zalvaria.cc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.account.OpenVip;
import com.zalvaria.cc.beans.account.OpenVipList;
import com.zalvaria.cc.view.InertCheckBox;

public class VipPayListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private OpenVip openVip;
    private Context context;



    public VipPayListAdapter(OpenVip openVip, Context context) {
        this.openVip = openVip;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }
    @Override
    public int getCount() {
        // Here getData() is itself the option list, so the row count is its size.
        return openVip.getData().size();
    }

    @Override
    public Object getItem(int position) {
        return openVip.getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.vip_pay_list_item,null);
            holder.vip_cbk_isCheck = (InertCheckBox) convertView.findViewById(R.id.vip_cbk_isCheck);
            holder.vip_tx_istui = (TextView) convertView.findViewById(R.id.vip_tx_istui);
            holder.vip_tx_score = (TextView) convertView.findViewById(R.id.vip_tx_score);
            holder.vip_tx_money = (TextView) convertView.findViewById(R.id.vip_tx_money);
            holder.vip_tx_dayMoney = (TextView) convertView.findViewById(R.id.vip_tx_dayMoney);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // The days value gets the suffix " 天" (days), and the price gets the prefix "￥". The
        // per-day price is wrapped in text meaning "only … yuan per day".
        holder.vip_tx_score.setText(openVip.getData().get(position).getDays()+" 天");
        holder.vip_tx_money.setText("￥"+openVip.getData().get(position).getPrice());
        holder.vip_tx_dayMoney.setText("每天只需要"+openVip.getData().get(position).getDay_price()+"元");
        // Positions 2 and 5 show vip_tx_istui, and position 0 checks the checkbox and hides that
        // label. No other position changes either widget, so those rows keep whatever state the
        // inflated or recycled view already had.
        if(position==2){
            holder.vip_tx_istui.setVisibility(View.VISIBLE);
        }
        if(position == 5){
            holder.vip_tx_istui.setVisibility(View.VISIBLE);
        }
        if(position == 0){
            holder.vip_cbk_isCheck.setChecked(true);
            holder.vip_tx_istui.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
    /**
     * Caches the checkbox and four labels of one inflated row.
     */
    class ViewHolder{
        InertCheckBox vip_cbk_isCheck;
        TextView vip_tx_istui,vip_tx_score,vip_tx_money,vip_tx_dayMoney;
    }
}
