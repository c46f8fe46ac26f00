/*
 * Shows trade records from a TradeRecordListPo, one row per record, with the record's type name,
 * formatted time and amount. The amount's text colour depends on whether the amount string
 * contains a minus sign. A ViewHolder on each inflated row caches the three TextViews, and every
 * getView call rebinds all three values and the colour for the current position.
 */
package com.zalvaria.cc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.account.TradeRecord;
import com.zalvaria.cc.beans.account.TradeRecordListPo;
import com.zalvaria.cc.utils.DateUtil;

public class TransactionListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private TradeRecordListPo tradeRecordListPo;
    private Context context;

    public TransactionListAdapter(Context context,
                                  TradeRecordListPo tradeRecordListPo) {
        inflater = LayoutInflater.from(context);
        this.tradeRecordListPo = tradeRecordListPo;
        this.context = context;
    }

    @Override
    public int getCount() {

        // The row count is the size of the nested record list, so an empty list gives zero rows.
        return tradeRecordListPo.getData().getList().size();
    }

    @Override
    public Object getItem(int position) {
        return tradeRecordListPo.getData().getList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.activity_transaction_detail_list_item, null);
            holder.transaction_detail_title = (TextView) convertView.findViewById(R.id.transaction_detail_title);
            holder.transaction_detail_time = (TextView) convertView.findViewById(R.id.transaction_detail_time);
            holder.transaction_detail_money = (TextView) convertView.findViewById(R.id.transaction_detail_money);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.transaction_detail_title.setText(tradeRecordListPo.getData().getList().get(position).getType_name());
        // addtime must parse as a long, or Long.parseLong throws NumberFormatException.
        // DateUtil.DateS turns the parsed number into the shown text.
        holder.transaction_detail_time.setText(DateUtil.DateS(Long.parseLong(tradeRecordListPo.getData().getList().get(position).getAddtime())));
        // The amount is shown exactly as the record's string, with no number formatting.
        holder.transaction_detail_money.setText(tradeRecordListPo.getData().getList().get(position).getMoney());

        // Any "-" in the amount, as in "-20.00", makes the text black, while "50.00" has none and
        // gets #27c72e green. Both branches set a colour, so a recycled row never keeps the
        // previous record's colour.
        if (tradeRecordListPo.getData().getList().get(position).getMoney().contains("-")) {
            holder.transaction_detail_money.setTextColor(Color.parseColor("#000000"));
        } else {
            holder.transaction_detail_money.setTextColor(Color.parseColor("#27c72e"));
        }


        return convertView;
    }

    class ViewHolder {
        TextView transaction_detail_title, transaction_detail_time, transaction_detail_money;

    }

}
