/*
 * Lists the skills of a WomanUserInfo, taken from getData().getSkillList().getList() on each call.
 * getView reuses rows through a ViewHolder kept in the view tag and fills the title, an intro
 * shortened by Encoding_String.subStringCN, the price, a pricing-unit label picked from a numeric
 * code, and a five-icon rating row whose filled icons match the evaluation code. Every value comes
 * from the entry at the requested position, so the list must not shrink between getCount and
 * getView.
 */
package com.zalvaria.cc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.demand.MyKillsList;
import com.zalvaria.cc.beans.userinfo.WomanUserInfo;
import com.zalvaria.cc.utils.Encoding_String;

public class PersonseHomeSkillsListAdapter extends BaseAdapter {
	private WomanUserInfo womanUserInfo;
	private Context context;
	private LayoutInflater inflater;

	public PersonseHomeSkillsListAdapter(WomanUserInfo womanUserInfo,
			Context context) {
		this.womanUserInfo = womanUserInfo;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return womanUserInfo.getData().getSkillList().getList().size();
	}

	@Override
	public Object getItem(int position) {
		return womanUserInfo.getData().getSkillList().getList().get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.new_home_skills_list_item,
					null);
			// The five rating image views, filled from the left according to the evaluation code
			// further down.
			holder.cy_list_iv1 = (ImageView) convertView
					.findViewById(R.id.cy_list_iv1);
			holder.cy_list_iv2 = (ImageView) convertView
					.findViewById(R.id.cy_list_iv2);
			holder.cy_list_iv3 = (ImageView) convertView
					.findViewById(R.id.cy_list_iv3);
			holder.cy_list_iv4 = (ImageView) convertView
					.findViewById(R.id.cy_list_iv4);
			holder.cy_list_iv5 = (ImageView) convertView
					.findViewById(R.id.cy_list_iv5);
			/**
			 * 技能标题
			 */
			holder.list_item_title = (TextView) convertView
					.findViewById(R.id.list_item_title);
			/**
			 * 报酬
			 */
			holder.list_item_price = (TextView) convertView
					.findViewById(R.id.list_item_price);
			/**
			 * 内容
			 */
			holder.list_item_intro = (TextView) convertView
					.findViewById(R.id.list_item_intro);
			/**
			 * 单位
			 */
			holder.list_item_unit = (TextView) convertView
					.findViewById(R.id.list_item_unit);
			/**
			 * 更多信息
			 */
			holder.list_item_lockinformation = (TextView) convertView
					.findViewById(R.id.list_item_lockinformation);
			/**
			 * 发布时间
			 */
			holder.list_item_addTime = (TextView) convertView
					.findViewById(R.id.list_item_addTime);

			// The tag lets a recycled row skip the findViewById calls above.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		/**
		 * 赋值
		 */
		/**
		 * 技能标题
		 */
		holder.list_item_title.setText(womanUserInfo.getData().getSkillList()
				.getList().get(position).getTitle());
		/**
		 * 技能信息
		 */
		holder.list_item_intro.setText(Encoding_String.subStringCN(
				womanUserInfo.getData().getSkillList().getList().get(position)
						.getIntro(), 200));
		/**
		 * 技能报酬
		 */
		holder.list_item_price.setText(womanUserInfo.getData().getSkillList()
				.getList().get(position).getPrice());
		/**
		 * 计价形式
		 */
		if (womanUserInfo.getData().getSkillList().getList().get(position)
				.getUnit().equals("0"))
			holder.list_item_unit.setText("元/小时");
		// Unit codes map to labels: 0 per hour, 1 per order, 2 per session, 3 per half day, 4 per
		// day. Each check calls equals on the unit, so the unit must be non-null.
		if (womanUserInfo.getData().getSkillList().getList().get(position)
				.getUnit().equals("1"))
			holder.list_item_unit.setText("元/单");
		if (womanUserInfo.getData().getSkillList().getList().get(position)
				.getUnit().equals("2"))
			holder.list_item_unit.setText("元/场");
		if (womanUserInfo.getData().getSkillList().getList().get(position)
				.getUnit().equals("3"))
			holder.list_item_unit.setText("元/半天");
		if (womanUserInfo.getData().getSkillList().getList().get(position)
				.getUnit().equals("4"))
			holder.list_item_unit.setText("元/天");

		/**
		 * 评价
		 */
		if (womanUserInfo.getData().getSkillList().getList().get(position)
				.getEvaluation().equals("0")) {
			// Evaluation code n from 0 to 5 gives s_evaluation_icon_1 to the first n views and
			// s_evaluation_icon_3 to the rest; code 0 sets all five to icon_3.
			holder.cy_list_iv1
					.setImageResource(R.drawable.s_evaluation_icon_3);
			holder.cy_list_iv2
					.setImageResource(R.drawable.s_evaluation_icon_3);
			holder.cy_list_iv3
					.setImageResource(R.drawable.s_evaluation_icon_3);
			holder.cy_list_iv4
					.setImageResource(R.drawable.s_evaluation_icon_3);
			holder.cy_list_iv5
					.setImageResource(R.drawable.s_evaluation_icon_3);

		}
		// Each branch assigns all five views rather than only the changed ones, because a recycled
		// row still holds the icons of the entry it showed before.
		if (womanUserInfo.getData().getSkillList().getList().get(position)
				.getEvaluation().equals("1")) {
			holder.cy_list_iv1
					.setImageResource(R.drawable.s_evaluation_icon_1);
			holder.cy_list_iv2
					.setImageResource(R.drawable.s_evaluation_icon_3);
			holder.cy_list_iv3
					.setImageResource(R.drawable.s_evaluation_icon_3);
			holder.cy_list_iv4
					.setImageResource(R.drawable.s_evaluation_icon_3);
			holder.cy_list_iv5
					.setImageResource(R.drawable.s_evaluation_icon_3);

		}
		// Code 2 traced: iv1 and iv2 get icon_1, and iv3 to iv5 get icon_3.
		if (womanUserInfo.getData().getSkillList().getList().get(position)
				.getEvaluation().equals("2")) {
			holder.cy_list_iv1
					.setImageResource(R.drawable.s_evaluation_icon_1);
			holder.cy_list_iv2
					.setImageResource(R.drawable.s_evaluation_icon_1);
			holder.cy_list_iv3
					.setImageResource(R.drawable.s_evaluation_icon_3);
			holder.cy_list_iv4
					.setImageResource(R.drawable.s_evaluation_icon_3);
			holder.cy_list_iv5
					.setImageResource(R.drawable.s_evaluation_icon_3);
		}
		if (womanUserInfo.getData().getSkillList().getList().get(position)
				.getEvaluation().equals("3")) {
			holder.cy_list_iv1
					.setImageResource(R.drawable.s_evaluation_icon_1);
			holder.cy_list_iv2
					.setImageResource(R.drawable.s_evaluation_icon_1);
			holder.cy_list_iv3
					.setImageResource(R.drawable.s_evaluation_icon_1);
			holder.cy_list_iv4
					.setImageResource(R.drawable.s_evaluation_icon_3);
			holder.cy_list_iv5
					.setImageResource(R.drawable.s_evaluation_icon_3);

		}
		// Code 4 leaves only iv5 on icon_3.
		if (womanUserInfo.getData().getSkillList().getList().get(position)
				.getEvaluation().equals("4")) {
			holder.cy_list_iv1
					.setImageResource(R.drawable.s_evaluation_icon_1);
			holder.cy_list_iv2
					.setImageResource(R.drawable.s_evaluation_icon_1);
			holder.cy_list_iv3
					.setImageResource(R.drawable.s_evaluation_icon_1);
			holder.cy_list_iv4
					.setImageResource(R.drawable.s_evaluation_icon_1);
			holder.cy_list_iv5
					.setImageResource(R.drawable.s_evaluation_icon_3);
		}
		// Code 5 fills all five with icon_1.
		if (womanUserInfo.getData().getSkillList().getList().get(position)
				.getEvaluation().equals("5")) {
			holder.cy_list_iv1
					.setImageResource(R.drawable.s_evaluation_icon_1);
			holder.cy_list_iv2
					.setImageResource(R.drawable.s_evaluation_icon_1);
			holder.cy_list_iv3
					.setImageResource(R.drawable.s_evaluation_icon_1);
			holder.cy_list_iv4
					.setImageResource(R.drawable.s_evaluation_icon_1);
			holder.cy_list_iv5
					.setImageResource(R.drawable.s_evaluation_icon_1);

		}
		return convertView;
	}

	/**
	 * Per-row cache of the five rating images and six text views, stored as the row's tag.
	 */
	class ViewHolder {
		ImageView cy_list_iv1;// 评价图片1
		ImageView cy_list_iv2;// 评价图片2
		ImageView cy_list_iv3;// 评价图片3
		ImageView cy_list_iv4;// 评价图片4
		ImageView cy_list_iv5;// 评价图片5
		TextView list_item_title;// 主题
		TextView list_item_price;// 价格
		TextView list_item_unit;// 单位
		TextView list_item_intro;// 内容
		TextView list_item_lockinformation;// 更多信息
		TextView list_item_addTime;// 发布时间
	}
}
