/*
 * Binds each entry of the skill list in a NewHomeListDataPo to a home_skills_list_item row,
 * showing the title, intro, nickname and avatar. It also shows a marker when the entry's oneself
 * flag is "1", and a five-image rating row picked from the evaluation string. Rows are recycled
 * through a ViewHolder kept in the view's tag. Because of that, every visual state that can vary
 * (marker visibility, the five rating images) has to be written on each bind, or it carries over
 * from whatever entry the row showed before. Tapping a row opens HomePreviewTableActivity with the
 * member id, sex and type "skill".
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
import com.zalvaria.cc.adapter.SkillsListImageListAdapter;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.Encoding_String;

public class HomeSkillListAdapter extends BaseAdapter {


	private NewHomeListDataPo newHomeListDataPo;
	private LayoutInflater inflater;
	private Context context;
	private SkillsListImageListAdapter imageListAdapter;

	public HomeSkillListAdapter(NewHomeListDataPo newHomeListDataPo, Context context) {
		this.newHomeListDataPo = newHomeListDataPo;
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		// The count comes straight from getData().getSkill(), so a null data object or null skill
		// list throws as soon as the list view asks for it.
		return newHomeListDataPo.getData().getSkill().size();
	}

	@Override
	public Object getItem(int i) {
		return newHomeListDataPo.getData().getSkill().get(i);
	}

	@Override
	public long getItemId(int i) {
		// Always 0, so row ids are not usable to identify skills.
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		// The lookups below run only for freshly inflated rows. Recycled rows get their holder
		// back from the tag set here.
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.home_skills_list_item, null);
			holder.skills_hall_title = (TextView) view.findViewById(R.id.skills_hall_title);
			holder.skills_hall_intro = (TextView) view.findViewById(R.id.skills_hall_intro);
			holder.skills_hall_nickName = (TextView) view.findViewById(R.id.skills_hall_nickName);
			holder.skills_hall_iv_logo = (ImageView) view.findViewById(R.id.skills_hall_iv_logo);
			holder.skills_hall_iv1 = (ImageView) view.findViewById(R.id.skills_hall_iv1);
			holder.skills_hall_iv2 = (ImageView) view.findViewById(R.id.skills_hall_iv2);
			holder.skills_hall_iv3 = (ImageView) view.findViewById(R.id.skills_hall_iv3);
			holder.skills_hall_iv4 = (ImageView) view.findViewById(R.id.skills_hall_iv4);
			holder.skills_hall_iv5 = (ImageView) view.findViewById(R.id.skills_hall_iv5);
			holder.home_skill_list_back = (LinearLayout) view.findViewById(R.id.home_skill_list_back);
			holder.skills_hall_iv_userisRe = (ImageView) view.findViewById(R.id.skills_hall_iv_userisRe);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// 是否是本人的技能
		if (newHomeListDataPo.getData().getSkill().get(position).getOneself().equals("1")) {
			// Both branches set visibility because a recycled row would otherwise keep the marker
			// state of its previous entry. Only the exact string "1" shows it; a null oneself
			// throws a NullPointerException.
			holder.skills_hall_iv_userisRe.setVisibility(View.VISIBLE);
		} else {
			holder.skills_hall_iv_userisRe.setVisibility(View.GONE);
		}
		// The title is passed to subStringCN with 20 and the intro with 100, while the nickname is
		// shown as received.
		holder.skills_hall_title.setText(Encoding_String.subStringCN(newHomeListDataPo.getData().getSkill().get(position).getTitle(), 20));
		holder.skills_hall_intro.setText(Encoding_String.subStringCN(newHomeListDataPo.getData().getSkill().get(position).getIntro(), 100));
		holder.skills_hall_nickName.setText(newHomeListDataPo.getData().getSkill().get(position).getNickname());
		// The avatar address is a fixed image host prefix joined directly to face_s, so face_s is
		// expected to be a path that starts where that prefix ends.
		ImageLoader.getInstance().displayImage("http://img.datingapp.example" + newHomeListDataPo.getData().getSkill().get(position).getFace_s(), holder.skills_hall_iv_logo, MyApplication.optionsaappdefaul);
		// The rating is matched as exact text in half steps from "0" to "5". Each matching branch
		// sets all five images: evaluation_icon_1 for each whole point, evaluation_icon_2 for a
		// trailing half, and evaluation_icon_3 for the rest. For "2.5" that gives icon_1, icon_1,
		// icon_2, icon_3, icon_3. A value such as "3.0", "" or anything off the half-step list
		// matches no branch, so the five images keep the layout defaults or the previous entry's
		// rating. A null evaluation throws a NullPointerException here.
		if(newHomeListDataPo.getData().getSkill().get(position).getEvaluation().equals("0")){
			holder.skills_hall_iv1.setImageResource(R.drawable.evaluation_icon_3);
			holder.skills_hall_iv2.setImageResource(R.drawable.evaluation_icon_3);
			holder.skills_hall_iv3.setImageResource(R.drawable.evaluation_icon_3);
			holder.skills_hall_iv4.setImageResource(R.drawable.evaluation_icon_3);
			holder.skills_hall_iv5.setImageResource(R.drawable.evaluation_icon_3);
		}
		// A lone half point puts evaluation_icon_2 in the first slot and evaluation_icon_3 in the
		// other four.
		if(newHomeListDataPo.getData().getSkill().get(position).getEvaluation().equals("0.5")){
			holder.skills_hall_iv1.setImageResource(R.drawable.evaluation_icon_2);
			holder.skills_hall_iv2.setImageResource(R.drawable.evaluation_icon_3);
			holder.skills_hall_iv3.setImageResource(R.drawable.evaluation_icon_3);
			holder.skills_hall_iv4.setImageResource(R.drawable.evaluation_icon_3);
			holder.skills_hall_iv5.setImageResource(R.drawable.evaluation_icon_3);
		}
		if(newHomeListDataPo.getData().getSkill().get(position).getEvaluation().equals("1")){
			holder.skills_hall_iv1.setImageResource(R.drawable.evaluation_icon_1);
			holder.skills_hall_iv2.setImageResource(R.drawable.evaluation_icon_3);
			holder.skills_hall_iv3.setImageResource(R.drawable.evaluation_icon_3);
			holder.skills_hall_iv4.setImageResource(R.drawable.evaluation_icon_3);
			holder.skills_hall_iv5.setImageResource(R.drawable.evaluation_icon_3);
		}
		if(newHomeListDataPo.getData().getSkill().get(position).getEvaluation().equals("1.5")){
			holder.skills_hall_iv1.setImageResource(R.drawable.evaluation_icon_1);
			holder.skills_hall_iv2.setImageResource(R.drawable.evaluation_icon_2);
			holder.skills_hall_iv3.setImageResource(R.drawable.evaluation_icon_3);
			holder.skills_hall_iv4.setImageResource(R.drawable.evaluation_icon_3);
			holder.skills_hall_iv5.setImageResource(R.drawable.evaluation_icon_3);
		}
		// Whole values fill that many leading slots with evaluation_icon_1. For "2" the first two
		// slots get it and the last three get evaluation_icon_3.
		if(newHomeListDataPo.getData().getSkill().get(position).getEvaluation().equals("2")){
			holder.skills_hall_iv1.setImageResource(R.drawable.evaluation_icon_1);
			holder.skills_hall_iv2.setImageResource(R.drawable.evaluation_icon_1);
			holder.skills_hall_iv3.setImageResource(R.drawable.evaluation_icon_3);
			holder.skills_hall_iv4.setImageResource(R.drawable.evaluation_icon_3);
			holder.skills_hall_iv5.setImageResource(R.drawable.evaluation_icon_3);
		}
		if(newHomeListDataPo.getData().getSkill().get(position).getEvaluation().equals("2.5")){
			holder.skills_hall_iv1.setImageResource(R.drawable.evaluation_icon_1);
			holder.skills_hall_iv2.setImageResource(R.drawable.evaluation_icon_1);
			holder.skills_hall_iv3.setImageResource(R.drawable.evaluation_icon_2);
			holder.skills_hall_iv4.setImageResource(R.drawable.evaluation_icon_3);
			holder.skills_hall_iv5.setImageResource(R.drawable.evaluation_icon_3);
		}
		if(newHomeListDataPo.getData().getSkill().get(position).getEvaluation().equals("3")){
			holder.skills_hall_iv1.setImageResource(R.drawable.evaluation_icon_1);
			holder.skills_hall_iv2.setImageResource(R.drawable.evaluation_icon_1);
			holder.skills_hall_iv3.setImageResource(R.drawable.evaluation_icon_1);
			holder.skills_hall_iv4.setImageResource(R.drawable.evaluation_icon_3);
			holder.skills_hall_iv5.setImageResource(R.drawable.evaluation_icon_3);
		}
		if(newHomeListDataPo.getData().getSkill().get(position).getEvaluation().equals("3.5")){
			holder.skills_hall_iv1.setImageResource(R.drawable.evaluation_icon_1);
			holder.skills_hall_iv2.setImageResource(R.drawable.evaluation_icon_1);
			holder.skills_hall_iv3.setImageResource(R.drawable.evaluation_icon_1);
			holder.skills_hall_iv4.setImageResource(R.drawable.evaluation_icon_2);
			holder.skills_hall_iv5.setImageResource(R.drawable.evaluation_icon_3);
		}
		// For "4", only the fifth slot keeps evaluation_icon_3.
		if(newHomeListDataPo.getData().getSkill().get(position).getEvaluation().equals("4")){
			holder.skills_hall_iv1.setImageResource(R.drawable.evaluation_icon_1);
			holder.skills_hall_iv2.setImageResource(R.drawable.evaluation_icon_1);
			holder.skills_hall_iv3.setImageResource(R.drawable.evaluation_icon_1);
			holder.skills_hall_iv4.setImageResource(R.drawable.evaluation_icon_1);
			holder.skills_hall_iv5.setImageResource(R.drawable.evaluation_icon_3);
		}
		if(newHomeListDataPo.getData().getSkill().get(position).getEvaluation().equals("4.5")){
			holder.skills_hall_iv1.setImageResource(R.drawable.evaluation_icon_1);
			holder.skills_hall_iv2.setImageResource(R.drawable.evaluation_icon_1);
			holder.skills_hall_iv3.setImageResource(R.drawable.evaluation_icon_1);
			holder.skills_hall_iv4.setImageResource(R.drawable.evaluation_icon_1);
			holder.skills_hall_iv5.setImageResource(R.drawable.evaluation_icon_2);
		}
		if(newHomeListDataPo.getData().getSkill().get(position).getEvaluation().equals("4.5")){
			holder.skills_hall_iv1.setImageResource(R.drawable.evaluation_icon_1);
			holder.skills_hall_iv2.setImageResource(R.drawable.evaluation_icon_1);
			holder.skills_hall_iv3.setImageResource(R.drawable.evaluation_icon_1);
			holder.skills_hall_iv4.setImageResource(R.drawable.evaluation_icon_1);
			holder.skills_hall_iv5.setImageResource(R.drawable.evaluation_icon_2);
		}
		// The top of the scale, where every slot gets evaluation_icon_1 and no evaluation_icon_3
		// remains.
		if(newHomeListDataPo.getData().getSkill().get(position).getEvaluation().equals("5")){
			holder.skills_hall_iv1.setImageResource(R.drawable.evaluation_icon_1);
			holder.skills_hall_iv2.setImageResource(R.drawable.evaluation_icon_1);
			holder.skills_hall_iv3.setImageResource(R.drawable.evaluation_icon_1);
			holder.skills_hall_iv4.setImageResource(R.drawable.evaluation_icon_1);
			holder.skills_hall_iv5.setImageResource(R.drawable.evaluation_icon_1);
		}

		// The listener is rebound on every bind and captures the final position, so a recycled row
		// opens the skill it currently displays.
		holder.home_skill_list_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, HomePreviewTableActivity.class);
				intent.putExtra("id",newHomeListDataPo.getData().getSkill().get(position).getMember_id());
				intent.putExtra("sex",newHomeListDataPo.getData().getSkill().get(position).getSex());
				intent.putExtra("type","skill");
				context.startActivity(intent);
			}
		});
		return view;
	}

	/**
	 * Filled once when a row is inflated and then reused for every later bind of that row. The
	 * fields must match the ids looked up in getView.
	 */
	class ViewHolder {
		LinearLayout home_skill_list_back;
		TextView skills_hall_title;
		TextView skills_hall_intro;
		TextView skills_hall_nickName;
		ImageView skills_hall_iv_logo;
		ImageView skills_hall_iv_userisRe;
		ImageView skills_hall_iv1;
		ImageView skills_hall_iv2;
		ImageView skills_hall_iv3;
		ImageView skills_hall_iv4;
		ImageView skills_hall_iv5;

	}

}
