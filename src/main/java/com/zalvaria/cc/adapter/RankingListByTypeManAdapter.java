/*
 * Binds a RankListByType to ranking rows built from a separate item layout. Each row shows a rank
 * badge, an avatar, the nickname, the age with a heroic value, the level and a VIP icon chosen
 * from the isvip flag. getCount, getItem and getView all go through the same getData() list held
 * by reference. getView creates a row and its ViewHolder only when no recycled row is offered, and
 * keeps the holder as the row's tag. It then sets every visible field on each call, because
 * recycled rows keep whatever the previous entry left. The oneself marker, the VIP icon, the rank
 * badge and the row stripe are each set on every bind for that reason.
 */
package com.zalvaria.cc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.RankListByType;
import com.zalvaria.cc.circularyImage.CircularImage;
import com.zalvaria.cc.finals.MyApplication;

public class RankingListByTypeManAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private RankListByType rankListByType;

	public RankingListByTypeManAdapter(RankListByType rankListByType,Context context) {
		this.rankListByType = rankListByType;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}
	@Override
	public int getCount() {
		return this.rankListByType.getData().size();
	}
	@Override
	public Object getItem(int position) {
		return this.rankListByType.getData().get(position);
	}

	@Override
	public long getItemId(int position) {
		// Returns 0 for every row, so ids do not tell rows apart.
		return 0;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates and looks up the children only for a new row. A reused row gets the same
		// children back from the holder in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.activity_ranlinglistby_type_man_item, null);
			holder.ranking_item_man_iv_image=(CircularImage) convertView.findViewById(R.id.ranking_item_man_iv_image);
			holder.ranking_item_man_tx_nickName = (TextView) convertView.findViewById(R.id.ranking_item_man_tx_nickName);
			holder.ranking_item_man_tx_age = (TextView) convertView.findViewById(R.id.ranking_item_man_tx_age);
			holder.ranking_item_man_tx_level = (TextView) convertView.findViewById(R.id.ranking_item_man_tx_level);
			holder.ranking_item_man_tx_top=(TextView) convertView.findViewById(R.id.ranking_item_man_tx_top);
			holder.ranking_item_man_iv_isVip=(ImageView) convertView.findViewById(R.id.ranking_item_man_iv_isVip);
			holder.man_ic_back=(LinearLayout) convertView.findViewById(R.id.man_ic_back);
			holder.ranking_item_lin_isReally=(LinearLayout) convertView.findViewById(R.id.ranking_item_lin_isReally);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
	
		// The oneself marker is shown only for the value "1" and hidden otherwise, so a recycled
		// row cannot keep a stale marker.
		if (this.rankListByType.getData().get(position).getOneself().equals("1")) {
			holder.ranking_item_lin_isReally.setVisibility(View.VISIBLE);
		}else {
			holder.ranking_item_lin_isReally.setVisibility(View.GONE);
		}
		
		// isvip "1" shows the regular VIP icon and "2" the super VIP icon. Each also makes the
		// image visible again in case a recycled row had it hidden. "0" hides the icon.
		if (rankListByType.getData().get(position).getIsvip().equals("1")) {
			holder.ranking_item_man_iv_isVip.setVisibility(View.VISIBLE);
			holder.ranking_item_man_iv_isVip.setImageResource(R.mipmap.vip_icon);
		} else if 
			(rankListByType.getData().get(position).getIsvip().equals("2")) {
			holder.ranking_item_man_iv_isVip.setVisibility(View.VISIBLE);
			holder.ranking_item_man_iv_isVip.setImageResource(R.mipmap.svip_icon);
		}else if (rankListByType.getData().get(position).getIsvip().equals("0")) {
			holder.ranking_item_man_iv_isVip.setVisibility(View.GONE);
		}
		// The rank text is position plus one. Rows at positions 0, 1 and 2 get the orange badge,
		// and position 3 (rank 4) onward gets the white one.
		holder.ranking_item_man_tx_top.setText(""+(position+1));
		if (position>2) {
			holder.ranking_item_man_tx_top.setBackgroundResource(R.drawable.text_shape_yuan_wite);
		}else {
			holder.ranking_item_man_tx_top.setBackgroundResource(R.drawable.text_shape_yuan_orange);
		}
		holder.ranking_item_man_tx_nickName.setText(this.rankListByType.getData().get(position).getNickname());
		// This line carries the heroic value after the age suffix, where the other ranking row
		// shows popularity.
		holder.ranking_item_man_tx_age.setText(this.rankListByType.getData().get(position).getAge()+"岁  豪气值："+this.rankListByType.getData().get(position).getHeroic());
		holder.ranking_item_man_tx_level.setText("  LV"+this.rankListByType.getData().get(position).getLevel()+" "+this.rankListByType.getData().get(position).getLevel_name()+"  ");
		// The avatar URL is a fixed host plus the entry's face_s path. The image loads
		// asynchronously into the circular view with the default display options.
		ImageLoader.getInstance().displayImage("http://img.app.example"+this.rankListByType.getData().get(position).getFace_s(),holder.ranking_item_man_iv_image,MyApplication.optionsaappdefaul);
		// Alternates the row background by parity: position 0 is white, position 1 is light grey,
		// and so on.
		if (position%2==0) {
			holder.man_ic_back.setBackgroundColor(Color.parseColor("#ffffff"));
		}else {
			holder.man_ic_back.setBackgroundColor(Color.parseColor("#efefef"));
		}
		return convertView;
	}

	class ViewHolder {
		LinearLayout man_ic_back;
		CircularImage ranking_item_man_iv_image;
		TextView ranking_item_man_tx_nickName;
		TextView ranking_item_man_tx_age;
		ImageView ranking_item_man_iv_isVip;
		TextView ranking_item_man_tx_level;
		TextView ranking_item_man_tx_top;
		LinearLayout ranking_item_lin_isReally;

	}

}
