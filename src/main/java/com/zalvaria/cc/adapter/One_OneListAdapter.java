/*
 * Shows members from a CollegeMemberListPo, each row with a photo, a name and an age/height/weight
 * line. Tapping a row opens MatchmakerDetailsActivity for that member. The photo is loaded with
 * Glide and blurred when the logged-in user's biunique flag is "0", so the same data renders clear
 * or blurred depending on MyApplication.loginReturn. The holder and blur radius are fields shared
 * across getView calls and are overwritten on each call.
 */
package com.zalvaria.cc.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.zalvaria.cc.Emotional.MatchmakerDetailsActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.Emotional.CollegeMemberListPo;
import com.zalvaria.cc.finals.MyApplication;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class One_OneListAdapter extends BaseAdapter {
	/**
	 * A field rather than a local; each getView call reassigns it before use, so during binding it
	 * refers to the row being bound.
	 */
	ViewHolder holder = null;

	/**
	 * Recomputed for every row from the login state: 27 when biunique is "0", otherwise 0.
	 */
	int blurRadius = 0;
	Bitmap blurBitmap2;
	private Activity context;
	private LayoutInflater inflater;
	private CollegeMemberListPo collegeMemberListPo ;

	public One_OneListAdapter(CollegeMemberListPo collegeMemberListPo, Activity context) {
		this.collegeMemberListPo = collegeMemberListPo ;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return collegeMemberListPo.getData().getList().size();
	}

	@Override
	public Object getItem(int position) {
		return collegeMemberListPo.getData().getList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.new_activity_one_one_home_male_list_item, null);
			holder.male_list_item_image = (ImageView) convertView
					.findViewById(R.id.male_list_item_image);

			holder.male_list_item_nickName = (TextView) convertView
					.findViewById(R.id.male_list_item_nickName);
			holder.male_list_item_data = (TextView) convertView
					.findViewById(R.id.male_list_item_data);
			holder.male_list_item_lin_back = (LinearLayout) convertView
					.findViewById(R.id.male_list_item_lin_back);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// MyApplication.loginReturn and its biunique value must be set before any row is bound;
		// calling equals on null throws NullPointerException.
		if (MyApplication.loginReturn.getBiunique().equals("0")){
			blurRadius = 27;
		} else {
			blurRadius = 0 ;
		}
		// Glide loads the fixed host prefix plus the entry's image_s path and shows app_defaul
		// until the image arrives. It shows a thumbnail at 10% size first, then applies
		// BlurTransformation with the chosen radius followed by CenterCrop.
		Glide.with(context).load( "http://img.media.example" +collegeMemberListPo.getData().getList().get(position).getImage_s() ).centerCrop().placeholder(R.mipmap.app_defaul).thumbnail(0.1f).bitmapTransform(new BlurTransformation(context, blurRadius), new CenterCrop(context)).into(holder.male_list_item_image);
		holder.male_list_item_nickName.setText(collegeMemberListPo.getData()
				.getList().get(position).getName());
		// For example, age 25, height 170 and weight 55 display as "25岁  170cm  55kg".
		holder.male_list_item_data.setText(collegeMemberListPo.getData()
				.getList().get(position).getAge()
				+ "岁  "
				+ collegeMemberListPo.getData().getList().get(position)
						.getHeight()
				+ "cm  "
				+ collegeMemberListPo.getData().getList().get(position)
						.getWeight() + "kg");
		// An alpha of 200 out of 255 leaves the background drawable about 78% opaque.
		holder.male_list_item_lin_back.getBackground().setAlpha(200);
		// A new listener is attached on every bind, so it replaces the one a recycled row carried
		// and captures the current position.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				 // Navigates only while position is still a valid index, since the list may have
				 // shrunk after binding; with size 5, positions 0 to 4 pass.
				 if (collegeMemberListPo.getData()
							.getList().size() >= position+1){
				Intent intent = new Intent(context,
						MatchmakerDetailsActivity.class);
				intent.putExtra("id", collegeMemberListPo.getData()
						.getList().get(position).getId());
				intent.putExtra("name", collegeMemberListPo.getData()
						.getList().get(position).getName());
				context.startActivity(intent);

			}
			}
		});
		return convertView;
	}

	/**
	 * Row child views, looked up once per inflated row and kept in the row's tag.
	 */
	class ViewHolder {
		ImageView male_list_item_image;
		TextView male_list_item_nickName, male_list_item_data;

		LinearLayout male_list_item_lin_back;
	}

}
