/*
 * Shows the reviews of one skill as list rows, reading SkillInformationPo.getData().getReview() by
 * position. getView inflates activity_skills_info_comment_list_item only for a new row and keeps
 * its views in a ViewHolder tag. On each bind it sets the avatar, the reviewer's nickname or a
 * fixed anonymous label, the review text, the formatted add time and a five-icon score.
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
import com.zalvaria.cc.beans.demand.ReviewData;
import com.zalvaria.cc.beans.demand.SkillInformationPo;
import com.zalvaria.cc.circularyImage.CircularImage;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.DateUtil;

public class SkillsInfoCommentListAdapter extends BaseAdapter {
    private LayoutInflater inflater; 
    private SkillInformationPo skillInformationPo;
    private Context context;
    /**
     * Stores the given SkillInformationPo reference; every later read of the review list goes
     * through it.
     */
    public SkillsInfoCommentListAdapter(SkillInformationPo skillInformationPo ,Context context ) {
    this.skillInformationPo=skillInformationPo;
    this.inflater = LayoutInflater.from(context);
    this.context=context;
    

    }

    /**
     * Overrides BaseAdapter.getCount even without the annotation; the count is the review list
     * size, and getItem and getView index the same list.
     */
    public int getCount() {

        return skillInformationPo.getData().getReview().size();
    }

    @Override
    public Object getItem(int position) {

        return skillInformationPo.getData().getReview().get(position);
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and its views found only when the ListView has none to reuse; a reused
        // row gets its holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
        

            // Inflated with a null parent, so the row is not attached here; the ListView attaches
            // the returned view.
            convertView = inflater.inflate(R.layout.activity_skills_info_comment_list_item, null);
            holder.comment_list_iv1=(ImageView)convertView.findViewById(R.id.comment_list_iv1);
            holder.comment_list_iv2=(ImageView)convertView.findViewById(R.id.comment_list_iv2);
            holder.comment_list_iv3=(ImageView)convertView.findViewById(R.id.comment_list_iv3);
            holder.comment_list_iv4=(ImageView)convertView.findViewById(R.id.comment_list_iv4);
            holder.comment_list_iv5=(ImageView)convertView.findViewById(R.id.comment_list_iv5);
            holder.comment_list_intro=(TextView)convertView.findViewById(R.id.comment_list_intro);
            holder.comment_list_addtime=(TextView)convertView.findViewById(R.id.comment_list_addtime);
            holder.comment_list_nickName=(TextView)convertView.findViewById(R.id.comment_list_nickName);
            holder.comment_list_logo=(CircularImage)convertView.findViewById(R.id.comment_list_logo);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
     
          // The avatar URL is the fixed image host plus the reviewer's face_s path, loaded
          // asynchronously with the app-wide default display options.
          ImageLoader.getInstance().displayImage("http://img.demo-host.example"+skillInformationPo.getData().getReview().get(position).getFace_s(), holder.comment_list_logo, MyApplication.optionsaappdefaul);
           
          // anonymous "1" shows a fixed label in place of the nickname; the else branch is
          // required so a reused row does not keep the previous review's label.
          if(skillInformationPo.getData().getReview().get(position).getAnonymous().equals("1")){
        	  holder.comment_list_nickName.setText("匿名评论");
          }else{
        	  holder.comment_list_nickName.setText(skillInformationPo.getData().getReview().get(position).getNickname());
          }
          holder.comment_list_intro.setText(skillInformationPo.getData().getReview().get(position).getIntro());
          // addtime must be a numeric string: Long.parseLong throws NumberFormatException for
          // empty or non-numeric text, and the parsed value is boxed with Long.valueOf before
          // DateUtil.Datedate formats it.
          holder.comment_list_addtime.setText(DateUtil.Datedate(Long.valueOf(Long.parseLong( skillInformationPo.getData().getReview().get(position).getAddtime()))));
          // Score "0" to "5" is drawn as that many leading evaluation_icon_1 images, with
          // evaluation_icon_3 on the rest; for example "2" gives icon_1 on iv1 and iv2 and icon_3
          // on iv3 to iv5. Each branch sets all five views, so a reused row's earlier score is
          // fully overwritten.
          if(skillInformationPo.getData().getReview().get(position).getScore().equals("0")){
          	holder.comment_list_iv1.setImageResource(R.mipmap.evaluation_icon_3);
          	holder.comment_list_iv2.setImageResource(R.mipmap.evaluation_icon_3);
          	holder.comment_list_iv3.setImageResource(R.mipmap.evaluation_icon_3);
          	holder.comment_list_iv4.setImageResource(R.mipmap.evaluation_icon_3);
          	holder.comment_list_iv5.setImageResource(R.mipmap.evaluation_icon_3);
          }
          if(skillInformationPo.getData().getReview().get(position).getScore().equals("1")){
          	holder.comment_list_iv1.setImageResource(R.mipmap.evaluation_icon_1);
          	holder.comment_list_iv2.setImageResource(R.mipmap.evaluation_icon_3);
          	holder.comment_list_iv3.setImageResource(R.mipmap.evaluation_icon_3);
          	holder.comment_list_iv4.setImageResource(R.mipmap.evaluation_icon_3);
          	holder.comment_list_iv5.setImageResource(R.mipmap.evaluation_icon_3);
          }
          if(skillInformationPo.getData().getReview().get(position).getScore().equals("2")){
          	holder.comment_list_iv1.setImageResource(R.mipmap.evaluation_icon_1);
          	holder.comment_list_iv2.setImageResource(R.mipmap.evaluation_icon_1);
          	holder.comment_list_iv3.setImageResource(R.mipmap.evaluation_icon_3);
          	holder.comment_list_iv4.setImageResource(R.mipmap.evaluation_icon_3);
          	holder.comment_list_iv5.setImageResource(R.mipmap.evaluation_icon_3);
          }
          if(skillInformationPo.getData().getReview().get(position).getScore().equals("3")){
          	holder.comment_list_iv1.setImageResource(R.mipmap.evaluation_icon_1);
          	holder.comment_list_iv2.setImageResource(R.mipmap.evaluation_icon_1);
          	holder.comment_list_iv3.setImageResource(R.mipmap.evaluation_icon_1);
          	holder.comment_list_iv4.setImageResource(R.mipmap.evaluation_icon_3);
          	holder.comment_list_iv5.setImageResource(R.mipmap.evaluation_icon_3);
          }
          if(skillInformationPo.getData().getReview().get(position).getScore().equals("4")){
          	holder.comment_list_iv1.setImageResource(R.mipmap.evaluation_icon_1);
          	holder.comment_list_iv2.setImageResource(R.mipmap.evaluation_icon_1);
          	holder.comment_list_iv3.setImageResource(R.mipmap.evaluation_icon_1);
          	holder.comment_list_iv4.setImageResource(R.mipmap.evaluation_icon_1);
          	holder.comment_list_iv5.setImageResource(R.mipmap.evaluation_icon_3);
          }
          // "5" is the only score that sets all five views to evaluation_icon_1.
          if(skillInformationPo.getData().getReview().get(position).getScore().equals("5")){
          	holder.comment_list_iv1.setImageResource(R.mipmap.evaluation_icon_1);
          	holder.comment_list_iv2.setImageResource(R.mipmap.evaluation_icon_1);
          	holder.comment_list_iv3.setImageResource(R.mipmap.evaluation_icon_1);
          	holder.comment_list_iv4.setImageResource(R.mipmap.evaluation_icon_1);
          	holder.comment_list_iv5.setImageResource(R.mipmap.evaluation_icon_1);
          }
          
        return convertView;
    }

    /**
     * Holds one row's child views, created once when the row is inflated and kept as that row's
     * tag.
     */
    class ViewHolder { 
    	TextView comment_list_nickName, comment_list_addtime,comment_list_intro;
    	CircularImage comment_list_logo;
    	ImageView comment_list_iv1, comment_list_iv2,comment_list_iv3,comment_list_iv4,comment_list_iv5;
    }

}
