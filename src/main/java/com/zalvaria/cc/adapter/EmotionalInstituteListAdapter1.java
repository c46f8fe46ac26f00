/*
 * Binds each course in the single group of an EmotionCoursePo to a list row that has a shortened
 * title and a price-per-hours line. The group title appears only above the first row. The row
 * layout and the holder recycling match the figure-group adapter, but this one also sets a fixed
 * background color on each row. Every call reads the bean afresh through getData().getSingle(), so
 * that chain must stay non-null while the list is shown.
 */
package com.zalvaria.cc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.Emotional.EmotionCoursePo;
import com.zalvaria.cc.utils.Encoding_String;

public class EmotionalInstituteListAdapter1 extends BaseAdapter {
    private EmotionCoursePo emotionCoursePo;
    private LayoutInflater inflater;
    private Context context;

    public EmotionalInstituteListAdapter1(EmotionCoursePo emotionCoursePo, Context context) {
        this.emotionCoursePo=emotionCoursePo;
        inflater=LayoutInflater.from(context);
        this.context = context;
    }


    @Override
    public int getCount() {
        // The row count comes straight from the single group's list, so an empty list shows no
        // rows and therefore no header.
        return emotionCoursePo.getData().getSingle().getList().size();
    }

    @Override
    public Object getItem(int position) {
        return emotionCoursePo.getData().getSingle().getList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The layout is inflated and its children are found only when there is no view to recycle.
        // Otherwise the holder is taken back from the view's tag, which was set when that view was
        // created.
        if (convertView == null) {
            //填充布局和实例化内部组件
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.new_activity_emotional_institute_item1, null);

            holder.ei_item_tx_name = ((TextView)convertView.findViewById(R.id.ei_item_tx_name));
            holder.ei_item_tx_price = ((TextView)convertView.findViewById(R.id.ei_item_tx_price));
            holder.ei_item_tx_sign_up = ((TextView)convertView.findViewById(R.id.ei_item_tx_sign_up));
            holder.ei_item_tx_title = ((TextView)convertView.findViewById(R.id.ei_item_tx_title));
            holder.ei_item_lin_view = ((LinearLayout)convertView.findViewById(R.id.ei_item_lin_view));
            //创建ViewHolder对象将布局和控件存入ViewHolder
            //别忘了将这个对象存储到View中。
            convertView.setTag(holder);
        } else {
            //取出holder
            holder = (ViewHolder) convertView.getTag();
        }
        // The color is applied on every bind, not only at inflate time, so each row has the same
        // background whichever path produced its view.
        holder.ei_item_lin_view.setBackgroundColor(Color.parseColor("#FF9B31"));
        holder.ei_item_tx_name.setText(Encoding_String.subStringCN(emotionCoursePo.getData().getSingle().getList().get(position).getTitle(),22));
        // For price 80 and hour 4 this shows ￥80/4课时. The values are joined as returned, without
        // formatting.
        holder.ei_item_tx_price.setText("￥"+emotionCoursePo.getData().getSingle().getList().get(position).getPrice()+"/"+emotionCoursePo.getData().getSingle().getList().get(position).getHour()+"课时");
        // Only row 0 shows the group title followed by a full-width colon. Every other row hides
        // the title with GONE, so the header takes no space and does not linger on a recycled
        // view.
        if (position==0){
            holder.ei_item_tx_title.setVisibility(View.VISIBLE);
            holder.ei_item_tx_title.setText(emotionCoursePo.getData().getSingle().getTitle()+"：");
        }else {
            holder.ei_item_tx_title.setVisibility(View.GONE);
        }
        return convertView;
    }
    /**
     * Holds one row's child views so that they are looked up once per inflated view.
     */
    class ViewHolder{
        TextView ei_item_tx_name;
        TextView ei_item_tx_price;
        TextView ei_item_tx_sign_up;
        TextView ei_item_tx_title;
        LinearLayout ei_item_lin_view;
    }
}
