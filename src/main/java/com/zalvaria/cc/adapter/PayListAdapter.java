/*
 * Shows recharge options from a Pay response, one row per entry of getData().getRate() with its
 * coin amount, price, a checkbox and a tag label. Rows at fixed positions get special treatment:
 * the first is shown checked with the tag hidden, and the third and sixth show the tag. Rows are
 * recycled through a ViewHolder kept in the view tag.
 */
package com.zalvaria.cc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.account.Pay;
import com.zalvaria.cc.view.InertCheckBox;

public class PayListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Pay pay;

	private Context context;

	public PayListAdapter(Pay pay, Context context) {
		this.pay = pay;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return pay.getData().getRate().size();
	}

	@Override
	public Object getItem(int position) {
		return pay.getData().getRate().get(position);
	}

	@Override
	public long getItemId(int itemId) {
		// Always 0; rows have no stable ids.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holderShadow = null;

		// Inflates only when no view is offered for reuse; otherwise the holder comes back from
		// the tag.
		if (convertView == null) {
			holderShadow = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.activity_alipay_list_item, null);
			holderShadow.cbk_isCheck = (InertCheckBox) convertView
					.findViewById(R.id.cbk_isCheck);
			holderShadow.tx_istui = (TextView) convertView
					.findViewById(R.id.tx_istui);
			holderShadow.tx_score = (TextView) convertView
					.findViewById(R.id.tx_score);
			holderShadow.tx_money = (TextView) convertView
					.findViewById(R.id.tx_money);
			convertView.setTag(holderShadow);
		} else {
			holderShadow = (ViewHolder) convertView.getTag();
		}
		// The score is followed by the coins label and the money is prefixed with the yuan sign,
		// for example 100 and 10 show as "100 金币" and "￥10".
		holderShadow.tx_score.setText(pay.getData().getRate().get(position)
				.getScore() + " 金币");
		holderShadow.tx_money.setText("￥"
				+ pay.getData().getRate().get(position).getMoney());
		// Only positions 0, 2 and 5 touch the tag and checkbox; other positions leave them as the
		// inflated or recycled view already had them.
		if (position == 2)
			holderShadow.tx_istui.setVisibility(View.VISIBLE);
		if (position == 5)
			holderShadow.tx_istui.setVisibility(View.VISIBLE);
		if (position == 0) {
			holderShadow.cbk_isCheck.setChecked(true);
			holderShadow.tx_istui.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	class ViewHolder {

		InertCheckBox cbk_isCheck;
		TextView tx_money, tx_score, tx_istui;
	}

}
