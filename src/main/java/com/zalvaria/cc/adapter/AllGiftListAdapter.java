/*
 * Shows a member's received gifts as rows, each with the gift icon and its intimacy value, taken
 * in order from the MemberGiftsList data list. Views are inflated only when no recycled row is
 * available, and are then found again through the ViewHolder stored in the tag.
 */
package com.zalvaria.cc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.MemberGiftsList;

public class AllGiftListAdapter extends BaseAdapter {


    MemberGiftsList memberGiftsList;
    private LayoutInflater inflater;
    private Context context;

    public AllGiftListAdapter(MemberGiftsList memberGiftsList, Context context) {
        this.memberGiftsList = memberGiftsList;
        inflater = LayoutInflater.from(context);
        this.context = context;

    }


    @Override
    public int getCount() {
        // The row count follows the size of the gift list, so an empty list shows no rows.
        return memberGiftsList.getData().size();
    }


    @Override
    public Object getItem(int position) {

        return memberGiftsList.getData().get(position);

    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.activity_girl_gift_list_item, null);

            holder.girl_gift_iv_giftImg = (ImageView) convertView.findViewById(R.id.girl_gift_iv_giftImg);
            holder.girl_gift_tx_Score = (TextView) convertView.findViewById(R.id.girl_gift_tx_Score);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // No display options are passed, so ImageLoader uses its configured defaults for this
        // icon.
        ImageLoader.getInstance().displayImage("http://img.example" + memberGiftsList.getData().get(position).getGifticon(), holder.girl_gift_iv_giftImg);

        // The spaces on both sides pad the label; for a gift amount of 20 the text reads "  亲密度20
        // ".
        holder.girl_gift_tx_Score.setText("  亲密度" + memberGiftsList.getData().get(position).getGiftamount() + "  ");

        return convertView;
    }


    class ViewHolder {

        ImageView girl_gift_iv_giftImg;        //礼物图片
        TextView  girl_gift_tx_Score;        //礼物几个亲密度



    }
}
