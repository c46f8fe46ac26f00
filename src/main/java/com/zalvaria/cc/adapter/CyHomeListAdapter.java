/*
 * Turns the skill list inside a NewHomeListDataPo into home-page rows. getCount and getItem read
 * getData().getSkill() on each call, and getView binds the item at a given position to a recycled
 * or freshly inflated row through a ViewHolder kept in the view tag. Each row shows an own-entry
 * marker, a shortened title and intro, a nickname, an avatar loaded by Universal Image Loader, and
 * five rating icons chosen from the evaluation string. Tapping the row's home_skill_list_back area
 * opens HomePreviewTableActivity with the member id, sex and type "skill".
 */
package com.zalvaria.cc.adapter;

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
import com.zalvaria.cc.home.NewHomeListDataPo;
import com.zalvaria.cc.utils.Encoding_String;

/**
 * 首页列表适配器
 * 
 */
public class CyHomeListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private NewHomeListDataPo newHomeListDataPo;
	/**
	 * Used for inflating rows and for starting the preview activity when a row is clicked.
	 */
	private Context context;

	public CyHomeListAdapter(NewHomeListDataPo newHomeListDataPo,
			Context context) {
		this.newHomeListDataPo = newHomeListDataPo;
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		// If getData() or getSkill() returns null, this call throws a NullPointerException.
		return newHomeListDataPo.getData().getSkill().size();
	}

	@Override
	public Object getItem(int position) {
		return newHomeListDataPo.getData().getSkill().get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The row is inflated and its views are looked up only when no recycled view is passed in.
		// Later binds take the cached holder from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.cy_home_lv_bootmlist_item, null);
			holder.skills_hall_title = (TextView) convertView
					.findViewById(R.id.skills_hall_title);
			holder.skills_hall_intro = (TextView) convertView
					.findViewById(R.id.skills_hall_intro);
			holder.skills_hall_nickName = (TextView) convertView
					.findViewById(R.id.skills_hall_nickName);
			holder.skills_hall_iv_logo = (ImageView) convertView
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
			holder.home_skill_list_back = (LinearLayout) convertView.findViewById(R.id.home_skill_list_back);
			holder.skills_hall_iv_userisRe = (ImageView) convertView.findViewById(R.id.skills_hall_iv_userisRe);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// oneself equal to "1" shows the marker and any other value hides it. Both branches run,
		// so recycled rows are always reset. A null value throws.
		if (newHomeListDataPo.getData().getSkill().get(position).getOneself().equals("1")) {
			holder.skills_hall_iv_userisRe.setVisibility(View.VISIBLE);
		}else {
			holder.skills_hall_iv_userisRe.setVisibility(View.GONE);
		}
		// The title is passed to subStringCN with limit 20 and the intro with limit 100, while the
		// nickname is set as received.
		holder.skills_hall_title.setText(Encoding_String.subStringCN(newHomeListDataPo.getData()
				.getSkill().get(position).getTitle(),20));
		
		
		holder.skills_hall_intro.setText(Encoding_String.subStringCN(newHomeListDataPo.getData()
				.getSkill().get(position).getIntro(),100));
		holder.skills_hall_nickName.setText(newHomeListDataPo.getData()
				.getSkill().get(position).getNickname());
		// The avatar address is a fixed prefix joined to face_s and loaded asynchronously with the
		// shared MyApplication options.
		ImageLoader.getInstance().displayImage(
				"http://img.example"
						+ newHomeListDataPo.getData().getSkill().get(position)
								.getFace_s(), holder.skills_hall_iv_logo,
				com.zalvaria.cc.finals.MyApplication.optionsaappdefaul);

		// evaluation picks how many of the five icons, counted from iv1, use evaluation_icon_1;
		// the rest use evaluation_icon_3. For "3", iv1 to iv3 get evaluation_icon_1 and iv4 and
		// iv5 get evaluation_icon_3. Each of the six checks sets all five icons, and at most one
		// can match. A value outside "0" to "5" sets none, so a recycled row keeps its previous
		// icons, and a null evaluation throws.
		if (newHomeListDataPo.getData().getSkill().get(position)
				.getEvaluation().equals("0")) {
			holder.skills_hall_iv1.setImageResource(R.mipmap.evaluation_icon_3);
			holder.skills_hall_iv2.setImageResource(R.mipmap.evaluation_icon_3);
			holder.skills_hall_iv3.setImageResource(R.mipmap.evaluation_icon_3);
			holder.skills_hall_iv4.setImageResource(R.mipmap.evaluation_icon_3);
			holder.skills_hall_iv5.setImageResource(R.mipmap.evaluation_icon_3);
		}
		// "1" lights only the first icon.
		if (newHomeListDataPo.getData().getSkill().get(position)
				.getEvaluation().equals("1")) {
			holder.skills_hall_iv1.setImageResource(R.mipmap.evaluation_icon_1);
			holder.skills_hall_iv2.setImageResource(R.mipmap.evaluation_icon_3);
			holder.skills_hall_iv3.setImageResource(R.mipmap.evaluation_icon_3);
			holder.skills_hall_iv4.setImageResource(R.mipmap.evaluation_icon_3);
			holder.skills_hall_iv5.setImageResource(R.mipmap.evaluation_icon_3);
		}
		// "2" lights the first two icons.
		if (newHomeListDataPo.getData().getSkill().get(position)
				.getEvaluation().equals("2")) {
			holder.skills_hall_iv1.setImageResource(R.mipmap.evaluation_icon_1);
			holder.skills_hall_iv2.setImageResource(R.mipmap.evaluation_icon_1);
			holder.skills_hall_iv3.setImageResource(R.mipmap.evaluation_icon_3);
			holder.skills_hall_iv4.setImageResource(R.mipmap.evaluation_icon_3);
			holder.skills_hall_iv5.setImageResource(R.mipmap.evaluation_icon_3);
		}
		// "3" lights the first three icons.
		if (newHomeListDataPo.getData().getSkill().get(position)
				.getEvaluation().equals("3")) {
			holder.skills_hall_iv1.setImageResource(R.mipmap.evaluation_icon_1);
			holder.skills_hall_iv2.setImageResource(R.mipmap.evaluation_icon_1);
			holder.skills_hall_iv3.setImageResource(R.mipmap.evaluation_icon_1);
			holder.skills_hall_iv4.setImageResource(R.mipmap.evaluation_icon_3);
			holder.skills_hall_iv5.setImageResource(R.mipmap.evaluation_icon_3);
		}
		// "4" lights all icons except iv5.
		if (newHomeListDataPo.getData().getSkill().get(position)
				.getEvaluation().equals("4")) {
			holder.skills_hall_iv1.setImageResource(R.mipmap.evaluation_icon_1);
			holder.skills_hall_iv2.setImageResource(R.mipmap.evaluation_icon_1);
			holder.skills_hall_iv3.setImageResource(R.mipmap.evaluation_icon_1);
			holder.skills_hall_iv4.setImageResource(R.mipmap.evaluation_icon_1);
			holder.skills_hall_iv5.setImageResource(R.mipmap.evaluation_icon_3);
		}
		// "5" lights all five icons.
		if (newHomeListDataPo.getData().getSkill().get(position)
				.getEvaluation().equals("5")) {
			holder.skills_hall_iv1.setImageResource(R.mipmap.evaluation_icon_1);
			holder.skills_hall_iv2.setImageResource(R.mipmap.evaluation_icon_1);
			holder.skills_hall_iv3.setImageResource(R.mipmap.evaluation_icon_1);
			holder.skills_hall_iv4.setImageResource(R.mipmap.evaluation_icon_1);
			holder.skills_hall_iv5.setImageResource(R.mipmap.evaluation_icon_1);
		}
		// The listener captures the final position and builds a local Intent on each click,
		// reading the member id and sex from the list at that moment.
		holder.home_skill_list_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, HomePreviewTableActivity.class);
				intent.putExtra("id", newHomeListDataPo.getData().getSkill().get(position).getMember_id());
				intent.putExtra("sex", newHomeListDataPo.getData().getSkill().get(position).getSex());
				intent.putExtra("type", "skill");
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * Filled once per inflated row and reused through the view tag whenever the row view is
	 * recycled.
	 */
	class ViewHolder {
//		是自己的就显示
		ImageView skills_hall_iv_userisRe;
		
//		整个条目的点击区域
		LinearLayout home_skill_list_back;
		// 标题
		TextView skills_hall_title;
		// 简介
		TextView skills_hall_intro;
		// 昵称
		TextView skills_hall_nickName;
		// 圆形图片
		ImageView skills_hall_iv_logo;
		// 5颗心
		ImageView skills_hall_iv1;
		ImageView skills_hall_iv2;
		ImageView skills_hall_iv3;
		ImageView skills_hall_iv4;
		ImageView skills_hall_iv5;
	}

}
