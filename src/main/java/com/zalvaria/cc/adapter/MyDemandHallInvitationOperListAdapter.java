/*
 * Renders the invitation list inside a DemandHallInformationPo as rows with avatar, nickname, city
 * and zone, skill, age and an action label, and routes taps on a row to other screens. Tapping the
 * avatar opens one of two profile activities, chosen by the invitee's sex, and passes the member
 * id and nickname. Tapping the action label either asks the hosting MyDeamdInviationAndOperation
 * to accept that invitation or shows a dialog when the entry is already selected. The context must
 * therefore be that activity, and since rows read the list by position on every call, the owner
 * refreshes them by changing the shared object and notifying the adapter.
 */
package com.zalvaria.cc.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvaria.cc.demand.MyDeamdInviationAndOperation;
import com.zalvaria.cc.home.Personal_home.PersonalhomePageActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.demand.DemandHallInformationPo;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.setting.PreviewPagMaleActivity;
import com.zalvaria.cc.utils.Encoding_String;
import com.zalvaria.cc.utils.UserDefinedDialog;

/**
 * 我的需求——被邀约人列表适配器
 * 
 */
public class MyDemandHallInvitationOperListAdapter extends BaseAdapter {

	/**
	 * Shared reference to the caller's data; every getter below reads its invitation list live.
	 */
	private DemandHallInformationPo demandHallInformationPo;
	private LayoutInflater inflater;
	private Context context;

	public MyDemandHallInvitationOperListAdapter(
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
		// Returns 0 for every position; rows are told apart only by position.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// New rows are inflated and their views are cached in a ViewHolder tag; recycled rows
		// reuse the holder and are rebound in full below.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.activity_invitation_list_item, null);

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
			viewHolder.invitation_list_tx_isselect = (TextView) convertView
					.findViewById(R.id.invitation_list_tx_isselect);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Display options from MyApplication.optionsaappdefaul govern how the avatar is loaded and
		// shown; its address is the fixed host prefix plus face_s.
		ImageLoader.getInstance().displayImage(
				"http://img.demandapp.example"
						+ demandHallInformationPo.getData()
								.getInvitationList().get(position).getFace_s(),
				viewHolder.invitation_list_iv_logo,MyApplication.optionsaappdefaul);
		viewHolder.invitation_list_tx_nickName.setText((Encoding_String
				.subStringCN(demandHallInformationPo.getData()
						.getInvitationList().get(position).getNickname(), 15)));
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

		// is_selected "0" means the invitee can still be accepted and shows the accept label; any
		// other value shows the selected label. is_selected must be non-null, since equals is
		// called on it.
		if (demandHallInformationPo.getData().getInvitationList().get(position)
				.getIs_selected().equals("0")) {

			viewHolder.invitation_list_tx_isselect.setText("   应邀Ta    ");

		} else {
			viewHolder.invitation_list_tx_isselect.setText("   已选中    ");
		}

		// Listeners are set on every bind, so on a recycled row the avatar and label act on the
		// current position and replace the listeners from the previous row.
		viewHolder.invitation_list_iv_logo
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// 男恋友页面
						if (demandHallInformationPo.getData()
								.getInvitationList().get(position).getSex()
								.equals("male")) {
							// Only a sex value of exactly "male" opens PreviewPagMaleActivity;
							// every other value, including other casings, opens
							// PersonalhomePageActivity. Both receive the same "id" and "Name"
							// extras.
							Intent intent = new Intent(context,
									PreviewPagMaleActivity.class);
							// FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is
							// not an Activity; the target is also kept out of the recent-tasks
							// list.
							intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
									| Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtra(
									"id",
									demandHallInformationPo.getData()
											.getInvitationList().get(position)
											.getMember_id());
							intent.putExtra(
									"Name",
									demandHallInformationPo.getData()
											.getInvitationList().get(position)
											.getNickname());
							context.startActivity(intent);
						}
						// 女宠友页面
						else {
							Intent intent = new Intent(context,
									PersonalhomePageActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
									| Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtra(
									"id",
									demandHallInformationPo.getData()
											.getInvitationList().get(position)
											.getMember_id());
							intent.putExtra(
									"Name",
									demandHallInformationPo.getData()
											.getInvitationList().get(position)
											.getNickname());
							context.startActivity(intent);
						}
					}
				});

		viewHolder.invitation_list_tx_isselect
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// is_selected is read at tap time, not at bind time, so a change to the
						// model takes effect on the next tap even before the label is redrawn. The
						// cast requires the context to be a MyDeamdInviationAndOperation, which
						// receives the invitation entry's id, not the member id.
						if (demandHallInformationPo.getData()
								.getInvitationList().get(position)
								.getIs_selected().equals("0")) {

							((MyDeamdInviationAndOperation) (context))
									.Promiseinvitation(demandHallInformationPo
											.getData().getInvitationList()
											.get(position).getId());
						} else {

							// An already selected invitee only gets a notice dialog; no request is
							// sent.
							new UserDefinedDialog(context, "此人已经选择过！",
									null, null).show();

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
		TextView invitation_list_tx_isselect;
	}

}
