/*
 * Adapter that shows the member's demand list from userInfoData as rows of reward, title,
 * shortened intro and add time, reusing row views through a ViewHolder stored in each view's tag.
 */
package com.zalvaria.cc.PersonalDetails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.UserIndfo.demandList;
import com.zalvaria.cc.beans.UserIndfo.userInfoData;
import com.zalvaria.cc.utils.DateUtil;
import com.zalvaria.cc.utils.Encoding_String;

/**
 * 个人资料详情-猜需求列表
 */

public class PersonalDetailsDemandListAdapter extends BaseAdapter {
    /**
     * The adapter reads every count, item and row straight from this object's demand list.
     */
    private userInfoData userInfoData;
    private LayoutInflater inflater;
    private Context context;

    public PersonalDetailsDemandListAdapter(Context context, com.zalvaria.cc.beans.UserIndfo.userInfoData userInfoData) {
        inflater = LayoutInflater.from(context);
        this.userInfoData = userInfoData;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The row count is the size of the demand list, read again on every call.
        return userInfoData.getData().getDemand().getList().size();
    }

    @Override
    public Object getItem(int i) {
        return userInfoData.getData().getDemand().getList().get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null parent, the item layout's root layout_* attributes are not applied.
            convertView = inflater.inflate(
                    R.layout.activity_personal_details_demand_list_item, null);

            holder.list_item_deadline = (TextView) convertView
                    .findViewById(R.id.list_item_deadline);
            holder.list_item_title = (TextView) convertView
                    .findViewById(R.id.list_item_title);

            holder.list_item_intro =(TextView) convertView
                    .findViewById(R.id.list_item_intro);
            holder.list_item_lockinformation = (TextView) convertView
                    .findViewById(R.id.list_item_lockinformation);
            holder.list_item_addTime = (TextView) convertView
                    .findViewById(R.id.list_item_addTime);
            holder.list_item_price = (TextView)convertView
                    .findViewById(R.id.list_item_price);
            // The holder is stored in the tag, so a recycled view skips the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.list_item_price.setText(((demandList) userInfoData.getData().getDemand().getList().get(position)).getReward());
        holder.list_item_title.setText(((demandList) userInfoData.getData().getDemand().getList().get(position)).getTitle());
        // The intro is cut by Encoding_String.subStringCN with a limit of 150.
        holder.list_item_intro.setText(Encoding_String.subStringCN(((demandList) userInfoData.getData().getDemand().getList().get(position)).getIntro(),150));

        // With no add time, placeholder text goes through getShortTime in place of a formatted
        // date.
        if (((demandList) userInfoData.getData().getDemand().getList().get(position)).getAddtime() != null){

            // addtime must be a numeric string; Long.parseLong throws NumberFormatException for
            // any other value.
            String Time = DateUtil.DateS(Long.parseLong(((demandList) userInfoData.getData().getDemand().getList().get(position)).getAddtime()));
            holder.list_item_addTime.setText(DateUtil.getShortTime(Time+""));
        }else {
            holder.list_item_addTime.setText(DateUtil.getShortTime("暂无"));
        }

        return convertView;
    }

    /**
     * Caches one row's child views so getView can fill a recycled row without looking them up
     * again.
     */
    class ViewHolder {

        /**
         * 我发出的需求
         */
        private TextView list_item_price;//价格
        private TextView list_item_title; // 标题
        private TextView list_item_intro ;//描述
        private TextView list_item_lockinformation;
        private TextView list_item_addTime;//添加需要的时间
        private TextView list_item_deadline;//过期时间

    }
}
