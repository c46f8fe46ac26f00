/*
 * Renders the admirers ranking. Each row shows a rank number, nickname, intimacy value and round
 * avatar for one entry of the admirers list inside the userInfoData passed in. The row count comes
 * from the constructor's count argument rather than from the list, and getView indexes the list by
 * position, so count must not exceed the list's size. Rows reuse their views through a ViewHolder
 * stored in the view's tag.
 */
package com.zalvaria.cc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.UserIndfo.userInfoData;
import com.zalvaria.cc.circularyImage.CircularImage;
import com.zalvaria.cc.finals.MyApplication;

public class AdmirersListAdapter extends BaseAdapter {


    private userInfoData infoDataPo;
    private LayoutInflater inflater;
    private Context context;
    private int count;

    public AdmirersListAdapter(userInfoData infoDataPo, Context context,int count) {
        this.infoDataPo = infoDataPo;
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.count=count;

    }

    @Override
    public int getCount() {
        // Lets the caller show fewer rows than the list holds; for example, a count of 3 shows
        // only the first three admirers.
        return count;
    }


    @Override
    public Object getItem(int position) {

        return     infoDataPo.getData().getAdmirers().get(position);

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
            convertView = inflater.inflate(R.layout.activity_admirers_list_item, null);

            holder.admirers_iv_perImg = (CircularImage) convertView.findViewById(R.id.admirers_iv_perImg);
            holder.admirers_tv_topNum = (TextView) convertView.findViewById(R.id.admirers_tv_topNum);
            holder.admirers_iv_nickName= (TextView) convertView.findViewById(R.id.admirers_iv_nickName);
            holder.admirers_iv_perintimacy = (TextView) convertView.findViewById(R.id.admirers_iv_perintimacy);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.admirers_iv_perintimacy.setText("亲密度："+infoDataPo.getData().getAdmirers().get(position).getIntimacy());
        // Ranks start at 1: position 0 shows "1" and position 4 shows "5".
        holder.admirers_tv_topNum.setText(""+(position+1));
        holder.admirers_iv_nickName.setText(infoDataPo.getData().getAdmirers().get(position).getNickname());
        // The stored face_s value is appended to the image host prefix, and the image is loaded
        // with the app-wide display options held in MyApplication.
        ImageLoader.getInstance().displayImage("http://img.example" + infoDataPo.getData().getAdmirers().get(position).getFace_s(),  holder.admirers_iv_perImg, MyApplication.optionsaappdefaul);



        return convertView;
    }


    class ViewHolder {

        CircularImage admirers_iv_perImg;        //头像
        TextView admirers_iv_nickName;            //昵称
        TextView admirers_iv_perintimacy;         //亲密度
        TextView admirers_tv_topNum;             //统计第几名
    }



}
