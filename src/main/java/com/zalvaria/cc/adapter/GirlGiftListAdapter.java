/*
 * Shows up to seven of a profile's received gifts in a list, each with its icon and amount, and
 * adds one extra "查看更多" cell when there are seven or more gifts. getCount decides whether that
 * extra cell exists, and getView draws position 7 as that cell. Every row opens
 * AllGiftsListActivity for the profile the adapter was built with. Rows are recycled through a
 * ViewHolder stored in the view's tag.
 */
package com.zalvaria.cc.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvaria.cc.PersonalDetails.AllGiftsListActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.UserIndfo.userInfoData;
import com.zalvaria.cc.finals.MyApplication;

public class GirlGiftListAdapter extends BaseAdapter {
    private Context context;

    private userInfoData infoDataPo;
    private LayoutInflater inflater;


    public GirlGiftListAdapter(userInfoData infoDataPo, Context context) {
        this.infoDataPo = infoDataPo;
        inflater = LayoutInflater.from(context);
        this.context = context;


    }

    /**
     * The row count comes straight from the gift list. With 3 gifts there are 3 rows. With 7 or
     * more, for example 10, there are 8 rows: the first seven gifts plus the extra cell.
     */
    @Override
    public int getCount() {
//        礼物达到7个时多加一项“查看更多”
        if (infoDataPo.getData().getMemgifts().size()<7){
            return infoDataPo.getData().getMemgifts().size();
        }else {
            return 7+1;
        }

    }

    @Override
    public Object getItem(int i) {
        return infoDataPo.getData().getMemgifts().get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A new row is inflated only when the list offers no recycled view. Otherwise the holder
        // is read back from the tag, so findViewById runs once per inflated row.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.activity_girl_gift_list_item, null);
            holder.girl_gift_iv_giftImg = (ImageView) view.findViewById(R.id.girl_gift_iv_giftImg);
            holder.girl_gift_tx_Score = (TextView) view.findViewById(R.id.girl_gift_tx_Score);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
//        解析信息，添加到item
        if (i<7){
            // Positions 0 to 6 are real gifts. The icon path is appended to the image host prefix
            // and loaded with the app's default display options, and the label shows the gift
            // amount.
            ImageLoader.getInstance().displayImage("http://img.datingapp.example" + infoDataPo.getData().getMemgifts().get(i).getGifticon(), holder.girl_gift_iv_giftImg, MyApplication.optionsaappdefaul);
            holder.girl_gift_tx_Score.setText("  亲密度"+infoDataPo.getData().getMemgifts().get(i).getGiftamount()+"  ");
        }else {
            // The extra cell sets both the image and the text, because a recycled row may still
            // show a gift's icon and amount.
            holder.girl_gift_iv_giftImg.setImageResource(R.mipmap.ic_more);
            holder.girl_gift_tx_Score.setText("查看更多");
        }

//        跳转到全部礼物列表
        holder.girl_gift_iv_giftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is attached to every row, gift rows included. Each one starts the
                // full gift list with the profile's sex and id as the extras "sex" and "id".
                Intent intent = new Intent(context, AllGiftsListActivity.class);
                intent.putExtra("sex",infoDataPo.getData().getSex());
                intent.putExtra("id",infoDataPo.getData().getId());
                context.startActivity(intent);
            }
        });

        return view;

    }

    class ViewHolder {
        ImageView girl_gift_iv_giftImg;
        TextView girl_gift_tx_Score;
    }
}
