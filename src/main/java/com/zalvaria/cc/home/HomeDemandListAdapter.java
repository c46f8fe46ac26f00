/*
 * Binds each entry of the demand list in a NewHomeListDataPo to a row of home_demand_list, filling
 * in the date, title, intro and nickname, and loading an avatar through the shared ImageLoader.
 * Rows are recycled through a ViewHolder stored as the view's tag, so the findViewById lookups run
 * only when a row is first inflated. Tapping a row opens HomePreviewTableActivity for that entry's
 * member. Every method reads the list from the data object at call time rather than keeping a
 * copy.
 */
package com.zalvaria.cc.home;

import android.content.Context;
import android.content.Intent;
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
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.DateUtil;
import com.zalvaria.cc.utils.Encoding_String;

public class HomeDemandListAdapter  extends BaseAdapter{


	private NewHomeListDataPo newHomeListDataPo;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Reassigned on every click, so it only ever holds the intent of the latest tap.
	 */
	private Intent intent;

	public HomeDemandListAdapter(NewHomeListDataPo newHomeListDataPo,Context context){
		this.newHomeListDataPo = newHomeListDataPo;
		inflater = LayoutInflater.from(context);
		this.context = context;
	}
	@Override
	public int getCount() {
		// getData() and getDemand() must both be non-null, or the list view's first count query
		// throws a NullPointerException.
		return newHomeListDataPo.getData().getDemand().size();
	}

	@Override
	public Object getItem(int i) {
		return newHomeListDataPo.getData().getDemand().get(i);
	}

	@Override
	public long getItemId(int i) {
		// Every row reports id 0, so row ids cannot tell entries apart.
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		// A null view means no row is available for reuse. A non-null one is assumed to be a row
		// this adapter inflated earlier, whose tag already holds its ViewHolder.
		if (view==null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.home_demand_list, null);

			holder.demand_hall_title = (TextView) view.findViewById(R.id.demand_hall_title);
			holder.demand_hall_intro = (TextView) view.findViewById(R.id.demand_hall_intro);
			holder.demand_hall_num_invited = (TextView) view.findViewById(R.id.demand_hall_num_invited);
			holder.demand_hall_nickName = (TextView) view.findViewById(R.id.demand_hall_nickName);
			holder.demand_hall_iv_logo = (ImageView) view.findViewById(R.id.demand_hall_iv_logo);
			holder.lin_back = (LinearLayout) view.findViewById(R.id.lin_back);
			holder.demand_hall_date = (TextView) view.findViewById(R.id.demand_hall_date);
			view.setTag(holder);
		}else {
			holder = (ViewHolder) view.getTag();
		}

		// date_time must be a numeric string. An empty or non-numeric value makes Long.parseLong
		// throw a NumberFormatException before the row is bound.
		holder.demand_hall_date.setText(DateUtil.DateS(Long.valueOf(Long.parseLong(newHomeListDataPo.getData().getDemand().get(position).getDate_time()))));
		holder.demand_hall_title.setText(Encoding_String.subStringCN(newHomeListDataPo.getData().getDemand().get(position).getTitle(), 25));
		holder.demand_hall_intro.setText(newHomeListDataPo.getData().getDemand().get(position).getIntro());
		holder.demand_hall_nickName.setText(newHomeListDataPo.getData().getDemand().get(position).getNickname());
		ImageLoader.getInstance().displayImage("http://img.datingapp.example"+newHomeListDataPo.getData().getDemand().get(position).getFace_s(), holder.demand_hall_iv_logo, MyApplication.optionsaappdefaul);

		// A new listener replaces the old one on every bind, and the final position is captured. A
		// recycled row therefore opens the entry it now shows, with extras id, sex and type
		// "demand".
		holder.lin_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				intent=new Intent(context, HomePreviewTableActivity.class);
				intent.putExtra("id",newHomeListDataPo.getData().getDemand().get(position).getMember_id());
				intent.putExtra("sex",newHomeListDataPo.getData().getDemand().get(position).getSex());
				intent.putExtra("type","demand");
				context.startActivity(intent);
			}
		});

		return view;
	}

	class ViewHolder{
		LinearLayout lin_back;
		TextView demand_hall_title;
		TextView demand_hall_date;
		TextView demand_hall_intro;
		TextView demand_hall_num_invited;
		TextView demand_hall_nickName;
		ImageView demand_hall_iv_logo;
	}

}
