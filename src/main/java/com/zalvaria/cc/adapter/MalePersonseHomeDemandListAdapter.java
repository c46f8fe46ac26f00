/*
 * Lists the demands attached to a UserInfo profile, one row per entry of
 * getData().getDemand().getList(). Each bind fills the title, the reward, a formatted deadline and
 * a shortened intro from that entry, with rows recycled through a ViewHolder tag.
 */
package com.zalvaria.cc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.userinfo.UserInfo;
import com.zalvaria.cc.utils.DateUtil;
import com.zalvaria.cc.utils.Encoding_String;

public class MalePersonseHomeDemandListAdapter extends BaseAdapter {

    private Context context;
    private UserInfo womanUserInfo;
    private LayoutInflater inflater;




    /**
     * The profile is kept by reference, so getCount, getItem and getView walk the same demand list
     * each time they are called.
     */
    public MalePersonseHomeDemandListAdapter(UserInfo womanUserInfo, Context context){
        this.womanUserInfo = womanUserInfo;
        this.inflater = LayoutInflater.from(context);
        this.context=context;



    }


    @Override
    public int getCount() {


            return womanUserInfo.getData().getDemand().getList().size();

    }

    @Override
    public Object getItem(int i) {


            return womanUserInfo.getData().getDemand().getList().get(i);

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
                convertView = inflater.inflate(R.layout.new_home_demandlist_item, null);
                holder.list_item_title=(TextView) convertView.findViewById(R.id.list_item_title);
                holder.list_item_price=(TextView) convertView.findViewById(R.id.list_item_price);
                holder. list_item_deadline=(TextView) convertView.findViewById(R.id.list_item_deadline);
                holder.list_item_intro=(TextView) convertView.findViewById(R.id.list_item_intro);
                holder. list_item_lockinformation=(TextView) convertView.findViewById(R.id.list_item_lockinformation);
                holder. list_item_addTime=(TextView) convertView.findViewById(R.id.list_item_addTime);


                // The holder stored on the row lets later binds of a recycled view skip the six
                // findViewById lookups.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


                holder.list_item_title.setText(womanUserInfo.getData().getDemand().getList().get(position).getTitle());
        // The reward string is shown with a yuan suffix appended, so a reward of "300" displays as
        // "300元".
        holder.list_item_price.setText(womanUserInfo.getData().getDemand().getList().get(position).getReward()+"元");
        // The expiry arrives as a numeric string, and Long.parseLong converts it to a long for
        // DateUtil.DateS; a null or non-numeric value throws NumberFormatException out of getView.
        holder.list_item_deadline.setText(DateUtil.DateS(Long.parseLong(womanUserInfo.getData().getDemand().getList().get(position).getExpire_in())));
        // The intro passes through Encoding_String.subStringCN with a limit of 200 before it is
        // displayed.
        holder.list_item_intro.setText(Encoding_String.subStringCN(womanUserInfo.getData().getDemand().getList().get(position).getIntro(),200));


        return convertView;
    }
    class ViewHolder {
        TextView list_item_title,list_item_price, list_item_deadline,list_item_intro,list_item_lockinformation, list_item_addTime;


    }
}
