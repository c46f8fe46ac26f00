/*
 * Adapter that shows the member's skill list from userInfoData: each row shows price, a title
 * shortened to 30 and an intro shortened to 100 by Encoding_String.subStringCN, plus five star
 * images set from the skill's evaluation. Row views are reused through a ViewHolder kept in each
 * view's tag.
 */
package com.zalvaria.cc.PersonalDetails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.UserIndfo.userInfoData;
import com.zalvaria.cc.beans.home.skillList;
import com.zalvaria.cc.utils.Encoding_String;

/**
 * 用户信息详情--->技能库
 */

public class PersonalDetailsSkillsListAdapter extends BaseAdapter {
    private userInfoData userInfoData;
    private Context context;
    private LayoutInflater inflater;

    public PersonalDetailsSkillsListAdapter(Context context, com.zalvaria.cc.beans.UserIndfo.userInfoData userInfoData) {
        inflater = LayoutInflater.from(context);
        this.userInfoData = userInfoData;
        this.context = context;
    }

    @Override
    public int getCount() {

        // The row count is the size of the skill list, read again on every call.
        return userInfoData.getData().getSkillList().getList().size();
    }

    @Override
    public Object getItem(int i) {
        return userInfoData.getData().getSkillList().getList().get(i);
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
            convertView = inflater.inflate(
                    R.layout.activity_personal_details_skill_list_item, null);


            // The five star images, in order; the evaluation branches below fill them from the
            // left.
            holder.cy_list_iv1 = (ImageView)convertView.findViewById(R.id.cy_list_iv1);
            holder.cy_list_iv2 = (ImageView)convertView.findViewById(R.id.cy_list_iv2);
            holder.cy_list_iv3 = (ImageView)convertView.findViewById(R.id.cy_list_iv3);
            holder.cy_list_iv4 = (ImageView)convertView.findViewById(R.id.cy_list_iv4);
            holder.cy_list_iv5 = (ImageView)convertView.findViewById(R.id.cy_list_iv5);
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

        // Each element is cast to skillList before its fields are read.
        holder.list_item_price.setText(((skillList) userInfoData.getData().getSkillList().getList().get(position)).getPrice());
        holder.list_item_title.setText(Encoding_String.subStringCN(((skillList) userInfoData.getData().getSkillList().getList().get(position)).getTitle(),30));
        holder.list_item_intro.setText(Encoding_String.subStringCN(((skillList) userInfoData.getData().getSkillList().getList().get(position)).getIntro(),100));




        // Evaluation "n" from "0" to "5" gives the first n stars s_evaluation_icon_1 and the rest
        // s_evaluation_icon_3; for example, "3" fills iv1 to iv3. Each branch sets all five images
        // so a recycled row keeps nothing from before.
        if (((skillList) userInfoData.getData().getSkillList().getList().get(position)).getEvaluation().equals("0")){

            holder.cy_list_iv1.setImageResource(R.mipmap.s_evaluation_icon_3);
            holder.cy_list_iv2.setImageResource(R.mipmap.s_evaluation_icon_3);
            holder.cy_list_iv3.setImageResource(R.mipmap.s_evaluation_icon_3);
            holder.cy_list_iv4.setImageResource(R.mipmap.s_evaluation_icon_3);
            holder.cy_list_iv5.setImageResource(R.mipmap.s_evaluation_icon_3);

        }
        if (((skillList) userInfoData.getData().getSkillList().getList().get(position)).getEvaluation().equals("1")){

            holder.cy_list_iv1.setImageResource(R.mipmap.s_evaluation_icon_1);
            holder.cy_list_iv2.setImageResource(R.mipmap.s_evaluation_icon_3);
            holder.cy_list_iv3.setImageResource(R.mipmap.s_evaluation_icon_3);
            holder.cy_list_iv4.setImageResource(R.mipmap.s_evaluation_icon_3);
            holder.cy_list_iv5.setImageResource(R.mipmap.s_evaluation_icon_3);

        }
        if (((skillList) userInfoData.getData().getSkillList().getList().get(position)).getEvaluation().equals("2")){

            holder.cy_list_iv1.setImageResource(R.mipmap.s_evaluation_icon_1);
            holder.cy_list_iv2.setImageResource(R.mipmap.s_evaluation_icon_1);
            holder.cy_list_iv3.setImageResource(R.mipmap.s_evaluation_icon_3);
            holder.cy_list_iv4.setImageResource(R.mipmap.s_evaluation_icon_3);
            holder.cy_list_iv5.setImageResource(R.mipmap.s_evaluation_icon_3);

        }
        if (((skillList) userInfoData.getData().getSkillList().getList().get(position)).getEvaluation().equals("3")){

            holder.cy_list_iv1.setImageResource(R.mipmap.s_evaluation_icon_1);
            holder.cy_list_iv2.setImageResource(R.mipmap.s_evaluation_icon_1);
            holder.cy_list_iv3.setImageResource(R.mipmap.s_evaluation_icon_1);
            holder.cy_list_iv4.setImageResource(R.mipmap.s_evaluation_icon_3);
            holder.cy_list_iv5.setImageResource(R.mipmap.s_evaluation_icon_3);

        }
        if (((skillList) userInfoData.getData().getSkillList().getList().get(position)).getEvaluation().equals("4")){

            holder.cy_list_iv1.setImageResource(R.mipmap.s_evaluation_icon_1);
            holder.cy_list_iv2.setImageResource(R.mipmap.s_evaluation_icon_1);
            holder.cy_list_iv3.setImageResource(R.mipmap.s_evaluation_icon_1);
            holder.cy_list_iv4.setImageResource(R.mipmap.s_evaluation_icon_1);
            holder.cy_list_iv5.setImageResource(R.mipmap.s_evaluation_icon_3);

        }
        // Any value other than "0" to "5" matches no branch, so the stars keep what the recycled
        // view or the layout already showed.
        if (((skillList) userInfoData.getData().getSkillList().getList().get(position)).getEvaluation().equals("5")){

            holder.cy_list_iv1.setImageResource(R.mipmap.s_evaluation_icon_1);
            holder.cy_list_iv2.setImageResource(R.mipmap.s_evaluation_icon_1);
            holder.cy_list_iv3.setImageResource(R.mipmap.s_evaluation_icon_1);
            holder.cy_list_iv4.setImageResource(R.mipmap.s_evaluation_icon_1);
            holder.cy_list_iv5.setImageResource(R.mipmap.s_evaluation_icon_1);

        }

        return convertView;
    }

    /**
     * Caches one row's text and star views so getView can fill a recycled row without looking them
     * up again.
     */
    class ViewHolder {

        /**
         * 技能
         */
        private TextView list_item_price;//价格
        private TextView list_item_title; // 标题
        private TextView list_item_intro ;//描述
        private TextView list_item_lockinformation;
        private TextView list_item_addTime;//添加需要的时间
        /**
         * cy_list_iv1 to cy_list_iv5 hold stars one to five, left to right.
         */
        private ImageView cy_list_iv1;
        private ImageView cy_list_iv2;
        private ImageView cy_list_iv3;
        private ImageView cy_list_iv4;
        private ImageView cy_list_iv5;

    }

}
