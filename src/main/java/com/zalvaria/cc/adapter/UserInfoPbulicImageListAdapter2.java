/*
 * Shows recommended users as image cells, choosing a large or small picture for each position from
 * the RecommendList data. Each row layout holds two ImageViews, iv_max and iv_mall. getView shows
 * one, hides the other and loads the matching face image into the visible one.
 */
package com.zalvaria.cc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.reg.Recommend;
import com.zalvaria.cc.beans.reg.RecommendList;

public class UserInfoPbulicImageListAdapter2 extends BaseAdapter{
	private RecommendList recommendList;
	private LayoutInflater inflater;
	private Context context;

	public UserInfoPbulicImageListAdapter2(RecommendList recommendList, Context context) {
		super();
		this.recommendList = recommendList;
		this.inflater = LayoutInflater.from(context);
		this.context=context;
	}

	@Override
	public int getCount() {
		return recommendList.getData().size();
	}

	@Override
	public Object getItem(int position) {
		return recommendList.getData().get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.activity_iv_image_list_item, null);
			
			holder.iv_max=(ImageView)convertView.findViewById(R.id.iv_max);
			holder.iv_mall=(ImageView)convertView.findViewById(R.id.iv_mall);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		//每第五个显示大图，否则显示小图
		if(position%5==0){
			// Both visibilities are set in each branch, because a recycled row may arrive with the
			// other image showing. Positions 0, 5 and 10 take this branch, while position 7 gives
			// 7%5=2 and goes small.
			holder.iv_max.setVisibility(View.VISIBLE);
			holder.iv_mall.setVisibility(View.GONE);
			// The large branch loads getFace_l and the small branch loads getFace_s. Both are
			// prefixed with the image host and loaded without explicit display options.
			ImageLoader.getInstance().displayImage("http://img.photoapp.example"+recommendList.getData().get(position).getFace_l(),holder.iv_max);
		}else{
			holder.iv_mall.setVisibility(View.VISIBLE);
			holder.iv_max.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage("http://img.photoapp.example"+recommendList.getData().get(position).getFace_s(),holder.iv_mall);
		}
		return convertView;
	}
	class ViewHolder {
		ImageView iv_max;
		ImageView iv_mall;
	}
}
