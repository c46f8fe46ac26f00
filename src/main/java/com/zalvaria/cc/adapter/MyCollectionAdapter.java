/*
 * Shows the profiles the user has collected, one row per entry in the getData().getList() list of
 * a CollectionListPo response. Each row loads an avatar through Universal Image Loader and sets
 * the nickname, a combined company and job line, a "seen by" count and the city name. Every
 * getView call inflates a new row, so the ViewHolder only groups the lookups made for that call.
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
import com.zalvaria.cc.beans.CollectionListPo;
import com.zalvaria.cc.beans.MyCollection;
import com.zalvaria.cc.circularyImage.CircularImage;
import com.zalvaria.cc.finals.MyApplication;

public class MyCollectionAdapter  extends BaseAdapter{
	private LayoutInflater inflater;
	/**
	 * Whole response; every count and row lookup walks getData().getList(), so data and list must
	 * be non-null while the adapter is attached.
	 */
	private CollectionListPo collectionListPo;
	private Context context;
	public MyCollectionAdapter(Context context,CollectionListPo collectionListPo) {
		inflater = LayoutInflater.from(context);
		this.collectionListPo = collectionListPo;
		this.context = context;

	}

	@Override
	public int getCount() {
		return collectionListPo.getData().getList().size();
	}

	@Override
	public Object getItem(int position) {
		return collectionListPo.getData().getList().get(position);
	}


	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// a fresh row is inflated every time; recycled views are not reused
		if (true) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.new_activity_mycollection_list_item, null);
			holder.my_collection_List_logo = (CircularImage) convertView.findViewById(R.id.my_collection_List_logo);
			holder.my_collection_List_item_name = (TextView) convertView.findViewById(R.id.my_collection_List_item_name);
			holder.my_collection_List_item_job = (TextView) convertView.findViewById(R.id.my_collection_List_item_job);
			holder.my_collection_List_item_yueNums = (TextView) convertView.findViewById(R.id.my_collection_List_item_yueNums);
			holder.my_collection_List_item_city = (TextView) convertView.findViewById(R.id.my_collection_List_item_city);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The avatar address is a fixed host prefix followed by the entry's getFace_s() path. The
		// image loads asynchronously into the circular view using the shared display options held
		// in MyApplication.
		ImageLoader.getInstance().displayImage("http://img.app.example"+collectionListPo.getData().getList().get(position).getFace_s()
								,holder.my_collection_List_logo,MyApplication.optionsaappdefaul );
		holder.my_collection_List_item_name.setText(collectionListPo.getData().getList().get(position).getNickname());

		// The first pass picks the job line from which of company and job are null: job alone,
		// company alone, "company job" joined by a space, or the "no position" placeholder when
		// both are null. Exactly one of the four branches runs.
		if (collectionListPo.getData().getList().get(position).getCompany() == null && collectionListPo.getData().getList().get(position).getJob() != null) {
			holder.my_collection_List_item_job.setText(collectionListPo.getData().getList().get(position).getJob());

		}
		if (collectionListPo.getData().getList().get(position).getCompany() != null && collectionListPo.getData().getList().get(position).getJob() == null) {
			holder.my_collection_List_item_job.setText(collectionListPo.getData().getList().get(position).getCompany());
		}
		if (collectionListPo.getData().getList().get(position).getCompany() != null && collectionListPo.getData().getList().get(position).getJob() != null) {

			holder.my_collection_List_item_job.setText(collectionListPo.getData().getList().get(position).getCompany() + " " + collectionListPo.getData().getList().get(position).getJob());
		}
		if (collectionListPo.getData().getList().get(position).getCompany() == null && collectionListPo.getData().getList().get(position).getJob() == null) {
			holder.my_collection_List_item_job.setText("暂无职位");
		}

		// The second pass, only when both are non-null, corrects empty strings that the first pass
		// joined in. E.g. company "" and job "Engineer": the first pass set " Engineer", and it
		// becomes "Engineer" here. Both empty gives the placeholder instead of a lone space.
		if (collectionListPo.getData().getList().get(position).getCompany() != null && collectionListPo.getData().getList().get(position).getJob() != null) {
			if (collectionListPo.getData().getList().get(position).getCompany().equals("")&&collectionListPo.getData().getList().get(position).getJob().equals("")) {

				holder.my_collection_List_item_job.setText("暂无职位");
			}
			if (collectionListPo.getData().getList().get(position).getCompany().equals("")&&!collectionListPo.getData().getList().get(position).getJob().equals("")) {

				holder.my_collection_List_item_job.setText(collectionListPo.getData().getList().get(position).getJob());
			}
			if (!collectionListPo.getData().getList().get(position).getCompany().equals("")&&collectionListPo.getData().getList().get(position).getJob().equals("")) {

				holder.my_collection_List_item_job.setText(collectionListPo.getData().getList().get(position).getCompany());
			}
			if (!collectionListPo.getData().getList().get(position).getCompany().equals("")&&!collectionListPo.getData().getList().get(position).getJob().equals("")) {

				holder.my_collection_List_item_job.setText(collectionListPo.getData().getList().get(position).getCompany() + " " + collectionListPo.getData().getList().get(position).getJob());
			}

		}

		// A null count is shown as 0; otherwise the count gets the "people have seen" suffix, e.g.
		// 3 gives "3人见过".
		if (collectionListPo.getData().getList().get(position).getSum() == null) {
			holder.my_collection_List_item_yueNums.setText("0人见过");

		}else {
			holder.my_collection_List_item_yueNums.setText(collectionListPo.getData().getList().get(position).getSum() + "人见过");
		}

		holder.my_collection_List_item_city.setText(collectionListPo.getData().getList().get(position).getCityName());
		return  convertView;
	}
	/**
	 * Holds the row's child views for the current binding.
	 */
	class ViewHolder {
		CircularImage my_collection_List_logo;
		TextView my_collection_List_item_name,my_collection_List_item_job,my_collection_List_item_yueNums,my_collection_List_item_city;
	}

}
