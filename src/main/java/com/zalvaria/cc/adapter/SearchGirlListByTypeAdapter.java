/*
 * Binds SearchGirlData entries to rows that reuse the ranking item layout. Each row shows a rank
 * badge, an avatar, a VIP icon, the nickname, a line with age, height and charm, a private photo
 * count and the level. Tapping the row's background layout opens HomePreviewTableActivity with
 * that entry's id and nickname. getCount, getItem and getView all read the same getData() list
 * through the stored reference. getView inflates a row and fills a ViewHolder only when no
 * recycled view is given, keeps the holder as the row's tag, and then sets every field and the
 * click listener on each bind. It does this because a recycled row keeps the previous entry's
 * icon, visibility, colours and listener.
 */
package com.zalvaria.cc.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvaria.cc.PersonalDetails.HomePreviewTableActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.SearchGirlData;
import com.zalvaria.cc.circularyImage.CircularImage;
import com.zalvaria.cc.finals.MyApplication;

public class SearchGirlListByTypeAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private SearchGirlData  searchGirlData;

	public SearchGirlListByTypeAdapter(SearchGirlData  searchGirlData,Context context) {
		this.searchGirlData = searchGirlData;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}
	@Override
	public int getCount() {
		return this.searchGirlData.getData().size();
	}
	@Override
	public Object getItem(int position) {
		return this.searchGirlData.getData().get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row gets id 0, so ids are not used to tell entries apart.
		return 0;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflates the same item layout as the female ranking list, plus the isVip image view
			// looked up here.
			convertView = inflater.inflate(R.layout.activity_ranlinglistby_type_item, null);
			holder.ranking_item_iv_image=(CircularImage) convertView.findViewById(R.id.ranking_item_iv_image);
			holder.ranking_item_tx_nickName = (TextView) convertView.findViewById(R.id.ranking_item_tx_nickName);
			holder.ranking_item_tx_age = (TextView) convertView.findViewById(R.id.ranking_item_tx_age);
			holder.ranking_item_priphtoNum=(TextView) convertView.findViewById(R.id.ranking_item_priphtoNum);
			holder.ranking_item_tx_level = (TextView) convertView.findViewById(R.id.ranking_item_tx_level);
			holder.ranking_item_tx_top=(TextView) convertView.findViewById(R.id.ranking_item_tx_top);
			holder.ic_blacj=(LinearLayout) convertView.findViewById(R.id.ic_blacj);
			holder.ranking_item_lin_isVip=(ImageView) convertView.findViewById(R.id.ranking_item_lin_isVip);
			holder.ranking_item_lin_isReally=(LinearLayout) convertView.findViewById(R.id.ranking_item_lin_isReally);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// isvip "1" shows the VIP icon and "2" the super VIP icon, each forcing the view visible.
		// "0" hides it.
		if (searchGirlData.getData().get(position).getIsvip().equals("1")) {
			holder.ranking_item_lin_isVip.setVisibility(View.VISIBLE);
			holder.ranking_item_lin_isVip.setImageResource(R.mipmap.vip_icon);
		} else if 
			(searchGirlData.getData().get(position).getIsvip().equals("2")) {
			holder.ranking_item_lin_isVip.setVisibility(View.VISIBLE);
			holder.ranking_item_lin_isVip.setImageResource(R.mipmap.svip_icon);
		}else if (searchGirlData.getData().get(position).getIsvip().equals("0")) {
			holder.ranking_item_lin_isVip.setVisibility(View.GONE);
		} 
		// The oneself marker is visible only for "1" and GONE otherwise, which clears any marker
		// left by a reused row.
		if (this.searchGirlData.getData().get(position).getOneself().equals("1")) {
			holder.ranking_item_lin_isReally.setVisibility(View.VISIBLE);
		}else {
			holder.ranking_item_lin_isReally.setVisibility(View.GONE);
		}
		// The badge text is position plus one. Positions 0 to 2 use the orange shape, and position
		// 3 onward (rank 4 and up) uses the white one.
		holder.ranking_item_tx_top.setText(""+(position+1));
		if (position>2) {
			 holder.ranking_item_tx_top.setBackgroundResource(R.drawable.text_shape_yuan_wite);
		 }else {
			 holder.ranking_item_tx_top.setBackgroundResource(R.drawable.text_shape_yuan_orange);
		} 
		holder.ranking_item_tx_nickName.setText(this.searchGirlData.getData().get(position).getNickname());
		// Joins age, height in centimetres and charm into one line, for example an age, then a
		// height with its cm unit, then the charm label and value.
		holder.ranking_item_tx_age.setText(this.searchGirlData.getData().get(position).getAge()+"岁  "+this.searchGirlData.getData().get(position).getHeight()+"cm  魅力值："+this.searchGirlData.getData().get(position).getCharm());
		holder.ranking_item_priphtoNum.setText(this.searchGirlData.getData().get(position).getPrivate_photos());
		holder.ranking_item_tx_level.setText("  LV"+this.searchGirlData.getData().get(position).getLevel()+" "+this.searchGirlData.getData().get(position).getLevel_name()+"  ");
		// The avatar is loaded from a fixed host plus face_s, using the display options named for
		// women rather than the default ones used by the ranking lists.
		ImageLoader.getInstance().displayImage("http://img.app.example"+this.searchGirlData.getData().get(position).getFace_s(),holder.ranking_item_iv_image,MyApplication.optionswoman);
		// Even positions are white and odd ones #efefef.
		if (position%2==0) {
			holder.ic_blacj.setBackgroundColor(Color.parseColor("#ffffff"));  
		}else {
			holder.ic_blacj.setBackgroundColor(Color.parseColor("#efefef"));
		}
		// The listener is set on every bind so that it holds this row's position. A recycled row
		// would otherwise open the entry it showed before.
		holder.ic_blacj.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) { 
				// Opens the profile only while position is still inside the current list. For
				// example, a listener made for position 9 does nothing once the list holds 9
				// entries (positions 0 to 8).
				if (position+1 <= searchGirlData.getData().size()) {
					// Sends the entry id, its nickname and type "skill" to
					// HomePreviewTableActivity.
					Intent intent2=new Intent(context, HomePreviewTableActivity.class);
					intent2.putExtra("id", searchGirlData.getData().get(position).getId());
					intent2.putExtra("nickName",searchGirlData.getData().get(position).getNickname());
					intent2.putExtra("type", "skill");
					context.startActivity(intent2);
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		LinearLayout ic_blacj;
		CircularImage ranking_item_iv_image;
		ImageView ranking_item_lin_isVip;
		TextView ranking_item_tx_nickName;
		TextView ranking_item_tx_age;
		TextView ranking_item_priphtoNum;
		TextView ranking_item_tx_level;
		TextView ranking_item_tx_top;
		LinearLayout ranking_item_lin_isReally;
	}

}
