/*
 * Feeds a list view with recommended-user rows from the Regrecommedlist passed in, using the
 * standard item layout. Counts, items and rows are all read live from regrecommedlist.getData(),
 * so the list it returns must not be null once the view asks for the count. getView reuses rows
 * through a ViewHolder kept in the view tag, shows the banner block only on the first position,
 * writes the user's text fields and asks the shared ImageLoader for the face image.
 */
package com.zalvaria.cc.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.reg.Regrecommedlist;
import com.zalvaria.cc.finals.MyApplication;

public class RegrecommedlistListAdapter extends BaseAdapter {
	
	
	private Regrecommedlist regrecommedlist;
	
	private LayoutInflater inflater;
	private Context context;


	

	
	/** 初始化图片资源 **/
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	 DisplayImageOptions options;
	public RegrecommedlistListAdapter(Regrecommedlist regrecommedlist,
			Context context) {
		   this.regrecommedlist=regrecommedlist;  
	       this.inflater = LayoutInflater.from(context);  
	       this.context=context;
	}

	@Override
	public int getCount() {
		return regrecommedlist.getData().size();
	}

	@Override
	public Object getItem(int position) {
		return regrecommedlist.getData().get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0; the position is the only thing that tells rows apart.
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Rows are inflated and their views looked up only when no reused view is offered;
		// otherwise the cached holder is taken from the tag.
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.activity_regrecommed_list_item,null);
			holder.reg_list_item_ive_image = (ImageView) convertView .findViewById(R.id.reg_list_item_ive_image);
			holder.reg_list_item_iv_photos = (TextView) convertView .findViewById(R.id.reg_list_item_iv_photos);
			holder.reg_list_item_iv_age = (TextView) convertView .findViewById(R.id.reg_list_item_iv_age);
			holder.reg_list_item_iv_height = (TextView) convertView .findViewById(R.id.reg_list_item_iv_height);
			holder.reg_list_item_iv_Measurements = (TextView) convertView.findViewById(R.id.reg_list_item_iv_Measurements);
			holder.reg_list_item_iv_level_name = (TextView) convertView .findViewById(R.id.reg_list_item_iv_level_name);
			holder.reg_list_item_iv_nickName = (TextView) convertView .findViewById(R.id.reg_list_item_iv_nickName);
			holder.reg_lin_banner = (LinearLayout)  convertView .findViewById(R.id.reg_lin_banner);
			// 设置为可重用
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The banner is tied to position 0. VISIBLE is set explicitly in the else branch because a
		// reused row that sat lower in the list arrives with it GONE.
		if(position>0){
			holder.reg_lin_banner.setVisibility(View.GONE);
		}else{
			holder.reg_lin_banner.setVisibility(View.VISIBLE);
		}
		
		// All fields are rewritten on each bind, so reuse never shows stale text. For example,
		// height 165 is shown as "165cm", and level 2 with name N as "2LV N".
		holder.reg_list_item_iv_nickName.setText(regrecommedlist.getData().get(position).getNickname());
		//设置年龄
		holder.reg_list_item_iv_age.setText(String.valueOf(regrecommedlist.getData().get(position).getAge())+"岁");
		//设置身高
		holder.reg_list_item_iv_height.setText(String.valueOf(regrecommedlist.getData().get(position).getHeight())+"cm");
		//设置照片个数
		holder.reg_list_item_iv_photos.setText("     "+regrecommedlist.getData().get(position).getPrivate_photos()+"  ");
		//设置三围
		holder.reg_list_item_iv_Measurements.setText("三围 "+regrecommedlist.getData().get(position).getBra()+"-"+regrecommedlist.getData().get(position).getBwh_bust()+"-"+regrecommedlist.getData().get(position).getBwh_waist());
		//设置等级
		holder.reg_list_item_iv_level_name.setText(String.valueOf(regrecommedlist.getData().get(position).getLevel())+"LV "+ regrecommedlist.getData().get(position).getLevel_name());
		
		
		// The image path from getFace_m is joined to a fixed host prefix and loaded into this
		// row's image view with the application-wide options.
		ImageLoader.getInstance().displayImage("http://img.example"+ regrecommedlist.getData().get(position).getFace_m() , holder.reg_list_item_ive_image,MyApplication.options);//显示的选择图片到界面上
		
		
		return convertView;
	}
	
	// 视图容器
	class ViewHolder {
		/**
		 * Holds the views found once at inflation so later binds skip findViewById.
		 */
		ImageView reg_list_item_ive_image;
		TextView reg_list_item_iv_photos;
		TextView reg_list_item_iv_age;
		TextView reg_list_item_iv_height;
		TextView reg_list_item_iv_Measurements;
		TextView reg_list_item_iv_level_name;
		TextView reg_list_item_iv_nickName;
		LinearLayout reg_lin_banner;
		
	}

}
