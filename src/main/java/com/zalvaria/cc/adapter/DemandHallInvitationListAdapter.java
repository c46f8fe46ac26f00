/*
 * Lists invited members from the invitation list of a DemandHallInformationPo. Each row shows the
 * avatar, a shortened nickname, the city and zone on two lines, the skill, the age and whether the
 * member is selected. Rows are inflated once and then recycled through a ViewHolder stored as the
 * tag. Tapping the avatar opens a profile screen chosen by sex: male entries go to
 * PreviewPagMaleActivity with id and Name extras, and all others go to PersonalhomePageActivity
 * with only an id.
 */
package com.zalvaria.cc.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvaria.cc.home.Personal_home.PersonalhomePageActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.demand.DemandHallInformationPo;
import com.zalvaria.cc.beans.demand.InvitationList;
import com.zalvaria.cc.circularyImage.CircularImage;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.setting.PreviewPagMaleActivity;
import com.zalvaria.cc.utils.Encoding_String;

/**
 * 名称：DemandHallInvitationListAdapter 作用：邀请人列表
 */
public class DemandHallInvitationListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private DemandHallInformationPo demandHallInformationPo;
	private Context context;

	/**
	 * Caches the row's six child views, found once at inflation.
	 */
	class ViewHolder {
		CircularImage invitation_list_iv_logo;
		TextView invitation_list_tx_nickName;
		TextView invitation_list_tx_distance;
		TextView invitation_list_tx_age;
		TextView invitation_list_tx_intro;
		TextView invitation_list_tx_isselect;

	}

	/**
	 * Keeps the DemandHallInformationPo by reference, so every count and bind reads its current
	 * invitation list.
	 */
	public DemandHallInvitationListAdapter(
			DemandHallInformationPo demandHallInformationPo, Context context) {
		this.demandHallInformationPo = demandHallInformationPo;
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {

		// Requires getData() and the invitation list to be non-null.
		return demandHallInformationPo.getData().getInvitationList().size();
	}

	@Override
	public Object getItem(int position) {
		return demandHallInformationPo.getData().getInvitationList()
				.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.activity_invitation_list_item, null);
			holder.invitation_list_iv_logo = (CircularImage) convertView
					.findViewById(R.id.invitation_list_iv_logo);
			holder.invitation_list_tx_nickName = (TextView) convertView
					.findViewById(R.id.invitation_list_tx_nickName);
			holder.invitation_list_tx_distance = (TextView) convertView
					.findViewById(R.id.invitation_list_tx_distance);
			holder.invitation_list_tx_age = (TextView) convertView
					.findViewById(R.id.invitation_list_tx_age);
			holder.invitation_list_tx_intro = (TextView) convertView
					.findViewById(R.id.invitation_list_tx_intro);
			holder.invitation_list_tx_isselect = (TextView) convertView
					.findViewById(R.id.invitation_list_tx_isselect);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Loads the avatar from the face_s path on the fixed host, using
		// MyApplication.optionsaappdefaul as the display options.
		ImageLoader
				.getInstance()
				.displayImage(
						"http://img.media.example"
								+ demandHallInformationPo.getData()
										.getInvitationList().get(position)
										.getFace_s(),
						holder.invitation_list_iv_logo,
						MyApplication.optionsaappdefaul);

		// Passes the nickname and the limit 15 to subStringCN before showing it.
		holder.invitation_list_tx_nickName.setText(Encoding_String
				.subStringCN(demandHallInformationPo.getData()
						.getInvitationList().get(position).getNickname(), 15));

		// The newline places the zone name on its own line below the city.
		holder.invitation_list_tx_distance.setText(demandHallInformationPo
				.getData().getInvitationList().get(position).getCityName()
				+ "\n"
				+ demandHallInformationPo.getData().getInvitationList()
						.get(position).getZoneNmame());

		holder.invitation_list_tx_intro.setText(demandHallInformationPo
				.getData().getInvitationList().get(position).getSkill());

		holder.invitation_list_tx_age.setText(demandHallInformationPo.getData()
				.getInvitationList().get(position).getAge()
				+ "岁");

		// Only the exact string 0 counts as not selected. Any other value, such as 1 or an empty
		// string, shows 已选中.
		if (demandHallInformationPo.getData().getInvitationList().get(position)
				.getIs_selected().equals("0")) {// 当为0时没被选中
			holder.invitation_list_tx_isselect.setText("   未选中    ");

		} else {// 否则被选中
			holder.invitation_list_tx_isselect.setText("   已选中    ");
		}
		// A new listener is set on every bind and replaces the one from the row's previous
		// position. The captured final position ties the click to this entry, and sex is read when
		// the click happens.
		holder.invitation_list_iv_logo
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (demandHallInformationPo.getData()
								.getInvitationList().get(position).getSex()
								.equals("male")) {

							Intent intent = new Intent(context,
									PreviewPagMaleActivity.class);
							// NEW_TASK lets startActivity run when the context is not an Activity,
							// and EXCLUDE_FROM_RECENTS keeps the opened screen out of the
							// recent-tasks list.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
							intent.putExtra(
									"id",
									demandHallInformationPo.getData()
											.getInvitationList().get(position)
											.getMember_id());
							// Only the male branch passes the nickname as the Name extra.
							intent.putExtra(
									"Name",
									demandHallInformationPo.getData()
											.getInvitationList().get(position)
											.getNickname());

							context.startActivity(intent);
						} else {
							// Any sex other than male, including an empty value, opens
							// PersonalhomePageActivity with just the member id.
							Intent intent = new Intent(context,
									PersonalhomePageActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
							intent.putExtra(
									"id",
									demandHallInformationPo.getData()
											.getInvitationList().get(position)
											.getMember_id());

							context.startActivity(intent);
						}

					}
				});
		return convertView;
	}
}
