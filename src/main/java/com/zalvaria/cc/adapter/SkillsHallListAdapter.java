/*
 * Fills skill-hall list rows from a SkillsHallList, one row per entry of getData().getList().
 * getView inflates fragment_skill_hall_list_item only for a new row and keeps its views in a
 * ViewHolder tag. On each bind it writes the shortened title, intro and nickname, loads the
 * avatar, shows or hides a marker image from the oneself flag and draws a five-icon rating from
 * the evaluation string.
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
import com.zalvaria.cc.beans.demand.SkillsHall;
import com.zalvaria.cc.beans.demand.SkillsHallList;
import com.zalvaria.cc.circularyImage.CircularImage;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.Encoding_String;

public class SkillsHallListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private SkillsHallList hallList;
	private Context context;

	/**
	 * Stores the given SkillsHallList reference; getCount, getItem and getView read through it on
	 * each call, so rows reflect what that object holds when they are bound.
	 */
	public SkillsHallListAdapter(SkillsHallList hallList, Context context) {
		this.hallList = hallList;
		this.inflater = LayoutInflater.from(context);
		this.context = context;

	}

	@Override
	public int getCount() {

		// Row count is the size of the hall list; every position passed to getItem and getView
		// indexes this same list.
		return hallList.getData().getList().size();
	}

	@Override
	public Object getItem(int position) {

		return hallList.getData().getList().get(position);
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a new row is inflated and searched with findViewById; a reused row gets its holder
		// back from the tag, which is why setTag must run before the row is returned.
		if (convertView == null) {
			holder = new ViewHolder();

			// Inflated with a null parent, so the row is not attached here; the ListView attaches
			// the returned view.
			convertView = inflater.inflate(
					R.layout.fragment_skill_hall_list_item, null);

			holder.skills_hall_title = (TextView) convertView
					.findViewById(R.id.skills_hall_title);
			holder.skills_hall_intro = (TextView) convertView
					.findViewById(R.id.skills_hall_intro);
			holder.skills_hall_nickName = (TextView) convertView
					.findViewById(R.id.skills_hall_nickName);

			holder.skills_hall_iv_logo = (CircularImage) convertView
					.findViewById(R.id.skills_hall_iv_logo);
			holder.skills_hall_iv1 = (ImageView) convertView
					.findViewById(R.id.skills_hall_iv1);
			holder.skills_hall_iv2 = (ImageView) convertView
					.findViewById(R.id.skills_hall_iv2);
			holder.skills_hall_iv3 = (ImageView) convertView
					.findViewById(R.id.skills_hall_iv3);
			holder.skills_hall_iv4 = (ImageView) convertView
					.findViewById(R.id.skills_hall_iv4);
			holder.skills_hall_iv5 = (ImageView) convertView
					.findViewById(R.id.skills_hall_iv5);
			holder.skills_hall_iv_userisRe = (ImageView) convertView
					.findViewById(R.id.skills_hall_iv_userisRe);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each text passes through Encoding_String.subStringCN with its own limit: 25 for the
		// title, 110 for the intro and 10 for the nickname.
		holder.skills_hall_title.setText(Encoding_String.subStringCN(hallList
				.getData().getList().get(position).getTitle(), 25));
		holder.skills_hall_intro.setText(Encoding_String.subStringCN(hallList
				.getData().getList().get(position).getIntro(), 110));
		holder.skills_hall_nickName.setText(Encoding_String.subStringCN(
				hallList.getData().getList().get(position).getNickname(), 10));
		
		// The avatar URL is the fixed image host plus the entry's face_s path, loaded
		// asynchronously with the app-wide default display options.
		ImageLoader
		.getInstance()
		.displayImage(
				"http://img.demo-host.example"
						+ hallList.getData().getList().get(position)
								.getFace_s(), holder.skills_hall_iv_logo,
				MyApplication.optionsaappdefaul);

		// oneself "1" shows the skills_hall_iv_userisRe image and any other value sets it to GONE,
		// which also removes its space; both branches are needed because a reused row may still
		// have the previous entry's visibility.
		if (hallList.getData().getList().get(position).getOneself()
				.equals("1")) {
			holder.skills_hall_iv_userisRe.setVisibility(View.VISIBLE);
		} else {
			holder.skills_hall_iv_userisRe.setVisibility(View.GONE);
		}
		// Evaluation "0" to "5" is drawn as that many leading evaluation_icon_1 images, with
		// evaluation_icon_3 on the rest; for example "3" gives icon_1 on iv1 to iv3 and icon_3 on
		// iv4 and iv5. Each branch sets all five views, so a reused row's earlier rating is fully
		// overwritten.
		if (hallList.getData().getList().get(position).getEvaluation()
				.equals("0")) {
			holder.skills_hall_iv1
					.setImageResource(R.mipmap.evaluation_icon_3);
			holder.skills_hall_iv2
					.setImageResource(R.mipmap.evaluation_icon_3);
			holder.skills_hall_iv3
					.setImageResource(R.mipmap.evaluation_icon_3);
			holder.skills_hall_iv4
					.setImageResource(R.mipmap.evaluation_icon_3);
			holder.skills_hall_iv5
					.setImageResource(R.mipmap.evaluation_icon_3);
		}
		if (hallList.getData().getList().get(position).getEvaluation()
				.equals("1")) {
			holder.skills_hall_iv1
					.setImageResource(R.mipmap.evaluation_icon_1);
			holder.skills_hall_iv2
					.setImageResource(R.mipmap.evaluation_icon_3);
			holder.skills_hall_iv3
					.setImageResource(R.mipmap.evaluation_icon_3);
			holder.skills_hall_iv4
					.setImageResource(R.mipmap.evaluation_icon_3);
			holder.skills_hall_iv5
					.setImageResource(R.mipmap.evaluation_icon_3);
		}
		if (hallList.getData().getList().get(position).getEvaluation()
				.equals("2")) {
			holder.skills_hall_iv1
					.setImageResource(R.mipmap.evaluation_icon_1);
			holder.skills_hall_iv2
					.setImageResource(R.mipmap.evaluation_icon_1);
			holder.skills_hall_iv3
					.setImageResource(R.mipmap.evaluation_icon_3);
			holder.skills_hall_iv4
					.setImageResource(R.mipmap.evaluation_icon_3);
			holder.skills_hall_iv5
					.setImageResource(R.mipmap.evaluation_icon_3);
		}
		if (hallList.getData().getList().get(position).getEvaluation()
				.equals("3")) {
			holder.skills_hall_iv1
					.setImageResource(R.mipmap.evaluation_icon_1);
			holder.skills_hall_iv2
					.setImageResource(R.mipmap.evaluation_icon_1);
			holder.skills_hall_iv3
					.setImageResource(R.mipmap.evaluation_icon_1);
			holder.skills_hall_iv4
					.setImageResource(R.mipmap.evaluation_icon_3);
			holder.skills_hall_iv5
					.setImageResource(R.mipmap.evaluation_icon_3);
		}
		if (hallList.getData().getList().get(position).getEvaluation()
				.equals("4")) {
			holder.skills_hall_iv1
					.setImageResource(R.mipmap.evaluation_icon_1);
			holder.skills_hall_iv2
					.setImageResource(R.mipmap.evaluation_icon_1);
			holder.skills_hall_iv3
					.setImageResource(R.mipmap.evaluation_icon_1);
			holder.skills_hall_iv4
					.setImageResource(R.mipmap.evaluation_icon_1);
			holder.skills_hall_iv5
					.setImageResource(R.mipmap.evaluation_icon_3);
		}
		// "5" is the only value that sets all five views to evaluation_icon_1.
		if (hallList.getData().getList().get(position).getEvaluation()
				.equals("5")) {
			holder.skills_hall_iv1
					.setImageResource(R.mipmap.evaluation_icon_1);
			holder.skills_hall_iv2
					.setImageResource(R.mipmap.evaluation_icon_1);
			holder.skills_hall_iv3
					.setImageResource(R.mipmap.evaluation_icon_1);
			holder.skills_hall_iv4
					.setImageResource(R.mipmap.evaluation_icon_1);
			holder.skills_hall_iv5
					.setImageResource(R.mipmap.evaluation_icon_1);
		}
		return convertView;
	}

	/**
	 * Holds one row's child views, created once when the row is inflated and stored as that row's
	 * tag.
	 */
	class ViewHolder {
		TextView skills_hall_title, skills_hall_intro, skills_hall_nickName;
		CircularImage skills_hall_iv_logo;
		ImageView skills_hall_iv1, skills_hall_iv2, skills_hall_iv3,
				skills_hall_iv4, skills_hall_iv5, skills_hall_iv_userisRe;
	}

}
