/*
 * Binds each entry of the invitation list held inside a DemandHallInformationPo to a reusable row
 * showing avatar, nickname, city and zone, skill, age and a check box. getCount and getItem read
 * the same list that getView renders, so the rows reflect whatever the shared object holds when
 * the list asks for them. Toggling a row's check box writes 1 or 0 into that entry's type, so the
 * object passed to the constructor also serves as the selection state its owner can read back.
 */
package com.zalvaria.cc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.demand.DemandHallInformationPo;
import com.zalvaria.cc.utils.Encoding_String;

public class MyDemandHallInvitationArbitrationListAdapter extends BaseAdapter {

	/**
	 * Shared with the caller, not copied: check-box changes made in getView mutate entries of this
	 * object.
	 */
	private DemandHallInformationPo demandHallInformationPo;
	private LayoutInflater inflater;
	private Context context;

	public MyDemandHallInvitationArbitrationListAdapter(
			DemandHallInformationPo demandHallInformationPo, Context context) {

		this.demandHallInformationPo = demandHallInformationPo;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return demandHallInformationPo.getData().getInvitationList().size();
	}

	@Override
	public Object getItem(int position) {
		return demandHallInformationPo.getData().getInvitationList()
				.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0; rows are addressed by position alone.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A new row is inflated and its child views are looked up once, then cached as the view's
		// tag; a recycled row reuses that holder, so every field below must be rebound on each
		// call.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.activity_mydemand_arbit_list_item, null);

			viewHolder.invitation_list_iv_logo = (ImageView) convertView
					.findViewById(R.id.invitation_list_iv_logo);
			viewHolder.invitation_list_tx_nickName = (TextView) convertView
					.findViewById(R.id.invitation_list_tx_nickName);
			viewHolder.invitation_list_tx_distance = (TextView) convertView
					.findViewById(R.id.invitation_list_tx_distance);
			viewHolder.invitation_list_tx_age = (TextView) convertView
					.findViewById(R.id.invitation_list_tx_age);
			viewHolder.invitation_list_tx_intro = (TextView) convertView
					.findViewById(R.id.invitation_list_tx_intro);
			viewHolder.invitation_list_ck_isselect = (CheckBox) convertView
					.findViewById(R.id.invitation_list_ck_isselect);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The avatar path from face_s is appended to a fixed host prefix, so a face_s of "/a.jpg"
		// yields the prefix followed by "/a.jpg"; the loader fills the image view asynchronously.
		ImageLoader.getInstance().displayImage(
				"http://img.demandapp.example"
						+ demandHallInformationPo.getData()
								.getInvitationList().get(position).getFace_s(),
				viewHolder.invitation_list_iv_logo);
		viewHolder.invitation_list_tx_nickName.setText((Encoding_String
				.subStringCN(demandHallInformationPo.getData()
						.getInvitationList().get(position).getNickname(), 15)));
		// City and zone names appear on two lines, joined by a newline.
		viewHolder.invitation_list_tx_distance.setText(demandHallInformationPo
				.getData().getInvitationList().get(position).getCityName()
				+ "\n"
				+ demandHallInformationPo.getData().getInvitationList()
						.get(position).getZoneNmame());
		viewHolder.invitation_list_tx_intro
				.setText(demandHallInformationPo.getData().getInvitationList()
						.get(position).getSkill());
		viewHolder.invitation_list_tx_age.setText(demandHallInformationPo
				.getData().getInvitationList().get(position).getAge()
				+ "岁");
		// The old listener is removed first because a recycled row still carries the listener
		// bound to its previous position; without this, setChecked would write the new row's state
		// into the previous row's entry.
		viewHolder.invitation_list_ck_isselect.setOnCheckedChangeListener(null);
		// Only type 1 shows as checked; any other value, including 0, shows unchecked.
		viewHolder.invitation_list_ck_isselect.setChecked(demandHallInformationPo
				.getData().getInvitationList().get(position).getType() == 1);
		viewHolder.invitation_list_ck_isselect
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// position is captured as final, so this listener updates the entry this
						// row was bound for until the next rebind replaces it.
						if (isChecked) {
							demandHallInformationPo.getData()
									.getInvitationList().get(position)
									.setType(1);
						} else {
							demandHallInformationPo.getData()
									.getInvitationList().get(position)
									.setType(0);
						}
					}
				});

		return convertView;
	}

	class ViewHolder {
		ImageView invitation_list_iv_logo;
		TextView invitation_list_tx_nickName;
		TextView invitation_list_tx_distance;
		TextView invitation_list_tx_intro;
		TextView invitation_list_tx_age;
		CheckBox invitation_list_ck_isselect;
		TextView invitation_list_tx_isselect;
	}

}
