/*
 * Lists a profile's skills, one row per entry of getData().getSkillList().getList(). Each row
 * shows the title, a shortened intro, the price with a unit label, and a five-icon rating. The
 * unit and evaluation fields arrive as numeric strings, which getView maps to fixed labels and
 * icon patterns. Rows are recycled through a ViewHolder tag, so each rating branch rewrites all
 * five icons, not only the filled ones.
 */
package com.zalvaria.cc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.userinfo.UserInfo;
import com.zalvaria.cc.utils.Encoding_String;

public class MalePersonseHomeSkillsListAdapter extends BaseAdapter {

    private Context context;
    private UserInfo womanUserInfo;
    private LayoutInflater inflater;




    /**
     * The profile is held by reference, and every bind reaches the skill entry through the full
     * getData().getSkillList().getList().get(position) chain.
     */
    public MalePersonseHomeSkillsListAdapter(UserInfo womanUserInfo, Context context){
        this.womanUserInfo = womanUserInfo;
        this.inflater = LayoutInflater.from(context);
        this.context=context;



    }


    @Override
    public int getCount() {


            return womanUserInfo.getData().getSkillList().getList().size();

    }

    @Override
    public Object getItem(int i) {


            return womanUserInfo.getData().getSkillList().getList().get(i);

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
                convertView = inflater.inflate(R.layout.new_home_skills_list_item, null);
                holder. cy_list_iv1=(ImageView) convertView.findViewById(R.id.cy_list_iv1);
                holder.cy_list_iv2=(ImageView) convertView.findViewById(R.id.cy_list_iv2);
                holder. cy_list_iv3=(ImageView) convertView.findViewById(R.id.cy_list_iv3);
                holder. cy_list_iv4=(ImageView) convertView.findViewById(R.id.cy_list_iv4);
                holder. cy_list_iv5=(ImageView) convertView.findViewById(R.id.cy_list_iv5);

                holder. list_item_title=(TextView) convertView.findViewById(R.id.list_item_title);
                holder.list_item_unit=(TextView) convertView.findViewById(R.id.list_item_unit);
                holder.list_item_price=(TextView) convertView.findViewById(R.id.list_item_price);
                holder.list_item_intro=(TextView) convertView.findViewById(R.id.list_item_intro);
                holder.list_item_lockinformation=(TextView) convertView.findViewById(R.id.list_item_lockinformation);
                holder.list_item_addTime=(TextView) convertView.findViewById(R.id.list_item_addTime);


                // The holder stored on the row lets recycled views skip the eleven findViewById
                // lookups.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

        holder.list_item_title.setText(womanUserInfo.getData().getSkillList().getList().get(position).getTitle());
        // The intro passes through Encoding_String.subStringCN with a limit of 200, just as the
        // demand list shortens its intros.
        holder.list_item_intro.setText(Encoding_String.subStringCN(womanUserInfo.getData().getSkillList().getList().get(position).getIntro(),200));
        // The price string is shown as returned, while its unit goes into the separate
        // list_item_unit view below.
        holder.list_item_price.setText(womanUserInfo.getData().getSkillList().getList().get(position).getPrice());

        // Unit codes "0" to "4" select the per-hour, per-order, per-session, per-half-day and
        // per-day yuan labels, so "3" shows "元/半天". The tests are separate ifs rather than
        // else-if, but at most one can match, since each compares the same string with a different
        // literal. A code outside 0 to 4 sets no text, and a null unit throws
        // NullPointerException.
        if(womanUserInfo.getData().getSkillList().getList().get(position).getUnit().equals("0")){
            holder.list_item_unit.setText("元/小时");
        } if(womanUserInfo.getData().getSkillList().getList().get(position).getUnit().equals("1")){
            holder.list_item_unit.setText("元/单");
        } if(womanUserInfo.getData().getSkillList().getList().get(position).getUnit().equals("2")){
            holder.list_item_unit.setText("元/场");
        } if(womanUserInfo.getData().getSkillList().getList().get(position).getUnit().equals("3")){
            holder.list_item_unit.setText("元/半天");
        } if(womanUserInfo.getData().getSkillList().getList().get(position).getUnit().equals("4")){
            holder.list_item_unit.setText("元/天");
        }
        // Evaluation "N" from "0" to "5" draws the first N icons with s_evaluation_icon_1 and the
        // rest of the five with s_evaluation_icon_3. For "3", icons 1 to 3 get icon_1 and icons 4
        // and 5 get icon_3. Setting all five in each branch stops a recycled row from keeping
        // icons from another rating.
        if(womanUserInfo.getData().getSkillList().getList().get(position).getEvaluation().equals("0")){
            holder.cy_list_iv1.setImageResource(R.drawable.s_evaluation_icon_3);
            holder.cy_list_iv2.setImageResource(R.drawable.s_evaluation_icon_3);
            holder.cy_list_iv3.setImageResource(R.drawable.s_evaluation_icon_3);
            holder.cy_list_iv4.setImageResource(R.drawable.s_evaluation_icon_3);
            holder.cy_list_iv5.setImageResource(R.drawable.s_evaluation_icon_3);

        } if(womanUserInfo.getData().getSkillList().getList().get(position).getEvaluation().equals("1")){
            holder.cy_list_iv1.setImageResource(R.drawable.s_evaluation_icon_1);
            holder.cy_list_iv2.setImageResource(R.drawable.s_evaluation_icon_3);
            holder.cy_list_iv3.setImageResource(R.drawable.s_evaluation_icon_3);
            holder.cy_list_iv4.setImageResource(R.drawable.s_evaluation_icon_3);
            holder.cy_list_iv5.setImageResource(R.drawable.s_evaluation_icon_3);

        } if(womanUserInfo.getData().getSkillList().getList().get(position).getEvaluation().equals("2")){
            holder.cy_list_iv1.setImageResource(R.drawable.s_evaluation_icon_1);
            holder.cy_list_iv2.setImageResource(R.drawable.s_evaluation_icon_1);
            holder.cy_list_iv3.setImageResource(R.drawable.s_evaluation_icon_3);
            holder.cy_list_iv4.setImageResource(R.drawable.s_evaluation_icon_3);
            holder.cy_list_iv5.setImageResource(R.drawable.s_evaluation_icon_3);

        } if(womanUserInfo.getData().getSkillList().getList().get(position).getEvaluation().equals("3")){
            holder.cy_list_iv1.setImageResource(R.drawable.s_evaluation_icon_1);
            holder.cy_list_iv2.setImageResource(R.drawable.s_evaluation_icon_1);
            holder.cy_list_iv3.setImageResource(R.drawable.s_evaluation_icon_1);
            holder.cy_list_iv4.setImageResource(R.drawable.s_evaluation_icon_3);
            holder.cy_list_iv5.setImageResource(R.drawable.s_evaluation_icon_3);

        } if(womanUserInfo.getData().getSkillList().getList().get(position).getEvaluation().equals("4")){
            holder.cy_list_iv1.setImageResource(R.drawable.s_evaluation_icon_1);
            holder.cy_list_iv2.setImageResource(R.drawable.s_evaluation_icon_1);
            holder.cy_list_iv3.setImageResource(R.drawable.s_evaluation_icon_1);
            holder.cy_list_iv4.setImageResource(R.drawable.s_evaluation_icon_1);
            holder.cy_list_iv5.setImageResource(R.drawable.s_evaluation_icon_3);

        } if(womanUserInfo.getData().getSkillList().getList().get(position).getEvaluation().equals("5")){
            holder.cy_list_iv1.setImageResource(R.drawable.s_evaluation_icon_1);
            holder.cy_list_iv2.setImageResource(R.drawable.s_evaluation_icon_1);
            holder.cy_list_iv3.setImageResource(R.drawable.s_evaluation_icon_1);
            holder.cy_list_iv4.setImageResource(R.drawable.s_evaluation_icon_1);
            holder.cy_list_iv5.setImageResource(R.drawable.s_evaluation_icon_1);

        }


        return convertView;
    }
    class ViewHolder {
        /**
         * cy_list_iv1 to cy_list_iv5 are rating positions 1 to 5 in the evaluation branches of
         * getView.
         */
        ImageView cy_list_iv1,cy_list_iv2, cy_list_iv3,cy_list_iv4,cy_list_iv5;
        TextView list_item_title,list_item_unit, list_item_price,list_item_intro,list_item_lockinformation, list_item_addTime;


    }
}
