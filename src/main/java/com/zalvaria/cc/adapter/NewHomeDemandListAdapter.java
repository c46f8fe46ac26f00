/*
 * Fills a demand hall list from a DemandHallpo response, binding each entry of
 * getData().getDemandList() to a row with date, title, intro, nickname and a circular avatar. Rows
 * are recycled through convertView, with a ViewHolder kept in the view tag. Avatars load
 * asynchronously through the shared Universal Image Loader instance using the app-wide display
 * options from MyApplication.
 */
package com.zalvaria.cc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.demand.DemandHallpo;
import com.zalvaria.cc.circularyImage.CircularImage;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.DateUtil;

public class NewHomeDemandListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private DemandHallpo demandHallpo;

	public NewHomeDemandListAdapter(DemandHallpo demandHallpo, Context context) {
		this.demandHallpo = demandHallpo;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return demandHallpo.getData().getDemandList().size();
	}

	@Override
	public Object getItem(int position) {
		return demandHallpo.getData().getDemandList().get(position);
	}

	@Override
	public long getItemId(int position) {
		// Always 0; rows have no stable ids.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holderShadow = null;
		// Inflates only when the list has no view to recycle. Otherwise the tagged holder is
		// reused, so every field below is set on each call and a recycled row shows only the
		// current entry.
		if (convertView == null) {
			holderShadow = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.fragment_demand_hall_list_item, null);
			holderShadow.demand_hall_title = (TextView) convertView
					.findViewById(R.id.demand_hall_title);
			holderShadow.demand_hall_intro = (TextView) convertView
					.findViewById(R.id.demand_hall_intro);
			holderShadow.demand_hall_num_invited = (TextView) convertView
					.findViewById(R.id.demand_hall_num_invited);
			holderShadow.demand_hall_nickName = (TextView) convertView
					.findViewById(R.id.demand_hall_nickName);
			holderShadow.demand_hall_iv_logo = (CircularImage) convertView
					.findViewById(R.id.demand_hall_iv_logo);
			holderShadow.demand_hall_date = (TextView) convertView
					.findViewById(R.id.demand_hall_date);
			convertView.setTag(holderShadow);
		} else {
			holderShadow = (ViewHolder) convertView.getTag();
		}

		// getDate_time() must hold a numeric string; Long.parseLong throws NumberFormatException
		// otherwise.
		holderShadow.demand_hall_date.setText(DateUtil.Datedate(Long
				.parseLong(demandHallpo.getData().getDemandList().get(position)
						.getDate_time())));
		holderShadow.demand_hall_title.setText(demandHallpo.getData()
				.getDemandList().get(position).getTitle());
		holderShadow.demand_hall_intro.setText(demandHallpo.getData()
				.getDemandList().get(position).getIntro());
		holderShadow.demand_hall_nickName.setText(demandHallpo.getData()
				.getDemandList().get(position).getNickname());
		// The avatar URL is a fixed host prefix joined with the entry's face_s path. The loader
		// fills the CircularImage later, and a new request is issued whenever a reused row is
		// rebound.
		ImageLoader.getInstance().displayImage(
				"http://img.media.example"
						+ demandHallpo.getData().getDemandList().get(position)
								.getFace_s(), holderShadow.demand_hall_iv_logo,
				MyApplication.optionsaappdefaul);
		return convertView;
	}

	/**
	 * Child views of one row, looked up once per inflated view.
	 */
	class ViewHolder {
		TextView demand_hall_title, demand_hall_intro, demand_hall_num_invited,
				demand_hall_date, demand_hall_nickName;
		CircularImage demand_hall_iv_logo;
		LinearLayout lin_back;
	}
}
