/*
 * A list adapter that shows one category per row with its title and a circular image. The image is
 * loaded from a fixed host plus the item's pic path. A tap on a row checks the item's sort value.
 * Values 1 to 9 show a toast and open nothing. Any other value, including an empty or missing one,
 * opens `NewHomeSkillSearchListActivity` with the item's id and title.
 */
package com.zalvaria.cc.home;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.demand.SkillCateListOffine;
import com.zalvaria.cc.circularyImage.CircularImage;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.ToastUtils;

import java.util.List;

public class CyAllListTypeListAdapter2 extends BaseAdapter {
	private LayoutInflater inflater;
	public List<SkillCateListOffine>  lsNewList;
	private Context context;
	public CyAllListTypeListAdapter2(List<SkillCateListOffine> lsNewList, Context context){
		this.lsNewList=lsNewList;
		this.inflater= LayoutInflater.from(context);
		this.context=context;
	}
	@Override
	public int getCount() {
		return lsNewList.size();
	}

	@Override
	public Object getItem(int position) {
		return lsNewList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0; rows are addressed by position only.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// A new row is inflated only when there is no recycled view, and its child views are
		// cached in a `ViewHolder` tag for later reuse.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView= inflater.inflate(R.layout.cy_home_type_list_item, null);
			vh.cy_list_type_imgs = (CircularImage) convertView
					.findViewById(R.id.cy_list_type_imgs);
			vh.cy_list_type_name = (TextView) convertView
					.findViewById(R.id.cy_list_type_name);
			vh.lin_home = (LinearLayout) convertView
					.findViewById(R.id.lin_home);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		vh.cy_list_type_name.setText(lsNewList.get(position).getTitle());

		// The pic value is appended directly to the host string, so it must start with "/" for the
		// URL to be well formed.
		ImageLoader.getInstance().displayImage("http://img.service.example"+lsNewList.get(position).getPic(),vh.cy_list_type_imgs,
				MyApplication.optionsaappdefaul);
		vh.lin_home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A missing or empty sort stays 0, which falls outside 1–9 and opens the list. For
				// example, "5" gives the toast, while "12" or "0" opens the search list.
				int sort = 0;
				if(lsNewList.get(position).getSort()!=null && 
						!lsNewList.get(position).getSort().equals("")){
					sort=Integer.parseInt(lsNewList.get(position).getSort());
				}
				if (sort<10 && sort>0) {
					ToastUtils.DiyToast(context,"敬请期待！");
				}else {
					Intent intent = new Intent(context,
							NewHomeSkillSearchListActivity.class);
					intent.putExtra("typeId", lsNewList.get(position).getId());
					intent.putExtra("title", lsNewList.get(position).getTitle());
					context.startActivity(intent);
				}
			}
		});
		return convertView;
	}
	
	
	class ViewHolder {
		CircularImage cy_list_type_imgs;
		TextView cy_list_type_name;
		LinearLayout lin_home;
	}
}
