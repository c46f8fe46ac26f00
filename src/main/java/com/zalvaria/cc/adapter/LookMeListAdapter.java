/*
 * Lists visitor records, one row per entry, showing a round avatar, nickname, age, height,
 * popularity, visit time, level and VIP badge. Rows alternate between white and light grey
 * backgrounds. A rank badge is styled orange for the first three positions and white after that,
 * but it is always hidden. Views are recycled through a ViewHolder kept in the tag, and every
 * field is rebound from the list entry on each call.
 */
package com.zalvaria.cc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.WhoLookTaOrMeDataListPo;
import com.zalvaria.cc.circularyImage.CircularImage;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.DateUtil;

public class LookMeListAdapter extends BaseAdapter {
    private Context context;
    private WhoLookTaOrMeDataListPo lookTaOrMeDataListPo;
    private LayoutInflater inflater;


    public LookMeListAdapter(WhoLookTaOrMeDataListPo lookTaOrMeDataListPo, Context context) {
        this.lookTaOrMeDataListPo = lookTaOrMeDataListPo;
        inflater = LayoutInflater.from(context);
        this.context = context;


    }

    @Override
    public int getCount() {
        // One row per visitor entry. An empty list shows nothing.
        return lookTaOrMeDataListPo.getData().getList().size();
    }

    @Override
    public Object getItem(int i) {
        return lookTaOrMeDataListPo.getData().getList().get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.activity_wholookta_list_item, null);
            holder.ranking_item_iv_image = (CircularImage) view.findViewById(R.id.ranking_item_iv_image);
            holder.ranking_item_tx_nickName = (TextView) view.findViewById(R.id.ranking_item_tx_nickName);
            holder.ranking_item_tx_age = (TextView) view.findViewById(R.id.ranking_item_tx_age);
            holder.ranking_item_priphtoNum = (TextView) view.findViewById(R.id.ranking_item_priphtoNum);
            holder.ranking_item_tx_level = (TextView) view.findViewById(R.id.ranking_item_tx_level);
            holder.ranking_item_tx_top = (TextView) view.findViewById(R.id.ranking_item_tx_top);
            holder.ranking_item_lin_isVip = (ImageView) view.findViewById(R.id.ranking_item_lin_isVip);
            holder.ic_blacj = (LinearLayout) view.findViewById(R.id.ic_blacj);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The rank badge is hidden on every row, yet its background is still chosen: positions 0,
        // 1 and 2 get the orange shape, and position 3 onward gets the white one.
        holder.ranking_item_tx_top.setVisibility(View.GONE);
        if (i > 2) {
            holder.ranking_item_tx_top.setBackgroundResource(R.drawable.text_shape_yuan_wite);
        } else {
            holder.ranking_item_tx_top.setBackgroundResource(R.drawable.text_shape_yuan_orange);
        }

        // VIP code "1" shows the VIP icon, "2" shows the SVIP icon, and "0" hides the badge.
        // getVip must not be null, since equals is called on it.
        if (lookTaOrMeDataListPo.getData().getList().get(i).getVip().equals("1")) {
            holder.ranking_item_lin_isVip.setVisibility(View.VISIBLE);
            holder.ranking_item_lin_isVip.setImageResource(R.mipmap.vip_icon);

        } else if (lookTaOrMeDataListPo.getData().getList().get(i).getVip().equals("2")) {
            holder.ranking_item_lin_isVip.setVisibility(View.VISIBLE);
            holder.ranking_item_lin_isVip.setImageResource(R.mipmap.svip_icon);
        } else if (lookTaOrMeDataListPo.getData().getList().get(i).getVip().equals("0")) {
            holder.ranking_item_lin_isVip.setVisibility(View.GONE);
        }
        holder.ranking_item_tx_nickName.setText(lookTaOrMeDataListPo.getData().getList().get(i).getNickname());
        // Age, height and popularity share one label. For example, 25, 165 and 300 produce "25岁
        // 165cm  人气值：300".
        holder.ranking_item_tx_age.setText(lookTaOrMeDataListPo.getData().getList().get(i).getAge() + "岁  "
                + lookTaOrMeDataListPo.getData().getList().get(i).getHeight() + "cm  " + "人气值：" + lookTaOrMeDataListPo.getData().getList().get(i).getPopularity());
        // addtime must be a numeric string. Long.parseLong throws NumberFormatException for null
        // or non-digit text. The parsed value goes through DateUtil.DateS and then
        // DateUtil.getShortTime for the time label.
        String Time = DateUtil.DateS(Long.parseLong(lookTaOrMeDataListPo.getData().getList().get(i).getAddtime()));
        holder.ranking_item_priphtoNum.setText(DateUtil.getShortTime(Time + ""));
        // The level label is padded with spaces on both sides. For example, level 3 named "新手"
        // gives "  LV3 新手  ".
        holder.ranking_item_tx_level.setText("  LV" + lookTaOrMeDataListPo.getData().getList().get(i).getLevel() + " " + lookTaOrMeDataListPo.getData().getList().get(i).getLevel_name() + "  ");


        // The small avatar path is appended to the image host prefix and loaded with the
        // optionswoman display options.
        ImageLoader.getInstance().displayImage("http://img.datingapp.example" + lookTaOrMeDataListPo.getData().getList().get(i).getFace_s(), holder.ranking_item_iv_image, MyApplication.optionswoman);
        // The background is reset on every bind so recycled rows stripe correctly: even positions
        // are white (#ffffff) and odd positions light grey (#efefef).
        if (i % 2 == 0) {
            holder.ic_blacj.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            holder.ic_blacj.setBackgroundColor(Color.parseColor("#efefef"));
        }

        return view;
    }

    /**
     * Caches the row's child views, found once per inflated row.
     */
    class ViewHolder {
        LinearLayout ic_blacj;
        CircularImage ranking_item_iv_image;
        TextView ranking_item_tx_nickName;
        TextView ranking_item_tx_age;
        TextView ranking_item_priphtoNum;
        TextView ranking_item_tx_level;
        TextView ranking_item_tx_top;
        ImageView ranking_item_lin_isVip;
    }
}
