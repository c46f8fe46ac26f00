/*
 * Shows a male member's profile: fixed fields taken from the UserInfo passed to the constructor,
 * and a grid of members loaded from the SeeMemberList endpoint. onCreateView finds the views
 * first, then fills the fields and starts the request only when a profile is present. The response
 * fills the grid through WhoLookTAListAdapter, or hides the grid and its header when the list is
 * empty. onResume and onPause report the page to the Umeng analytics agent.
 */
package com.zalvaria.cc.home.Personal_home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.R;
import com.zalvaria.cc.adapter.WhoLookTAListAdapter;
import com.zalvaria.cc.beans.WhoLookTaOrMeDataListPo;
import com.zalvaria.cc.beans.userinfo.UserInfo;
import com.zalvaria.cc.utils.GsonRequest;
import com.zalvaria.cc.utils.LoadingDialog;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;
import com.zalvaria.cc.view.MyGridView;

public class MalePersonData  extends Fragment {
	private UserInfo  userInfo;
	private TextView male_user_age;
	private TextView male_user_weight;
	private TextView male_user_height;
	private TextView male_user_city;
	private TextView male_user_likeposition;
	private TextView male_user_constellation;
	private TextView male_user_self;
	private TextView male_user_likeYue;
	private TextView male_user_hobby;
	private TextView male_user_wantSkills;
	private MyGridView preview_man_lookTa;
	private WhoLookTaOrMeDataListPo lookTaOrMeDataListPo;
	private WhoLookTAListAdapter  whoLookTAListAdapter;
	private LinearLayout user_data,user_want_self,user_want_likeYue,user_want_hobby,user_want_skills;
	private RelativeLayout  lib_look_Ta;
	private LoadingDialog dialog;
	/**
	 * The profile is held only in this field, so the fragment depends on being built through this
	 * constructor to show anything.
	 */
	public MalePersonData(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	/**
	 * Used by the system when the fragment is recreated; the profile is then not set.
	 */
	public MalePersonData() {
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(getActivity());
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.person_home_page_male,container, false);
		dialog = new LoadingDialog(getActivity());
		initView(view);
		// Without a profile, as after recreation through the no-argument constructor, the layout
		// is returned unfilled and no request is made.
		if (userInfo != null) {
			setData();
			initData();
		}
		return view;
	}
	private void initView(View view) {
		preview_man_lookTa = (MyGridView) view.findViewById(R.id.preview_man_lookTa);
		lib_look_Ta = (RelativeLayout) view.findViewById(R.id.lib_look_Ta);
		user_data = (LinearLayout) view.findViewById(R.id.user_data);
		user_want_self = (LinearLayout) view.findViewById(R.id.user_want_self);
		user_want_likeYue = (LinearLayout) view.findViewById(R.id.user_want_likeYue);
		user_want_hobby = (LinearLayout) view.findViewById(R.id.user_want_hobby);
		user_want_skills = (LinearLayout) view.findViewById(R.id.user_want_skills);
		male_user_age = (TextView) view.findViewById(R.id.male_user_age);
		male_user_weight = (TextView) view.findViewById(R.id.male_user_weight);
		male_user_height = (TextView) view.findViewById(R.id.male_user_height);
		male_user_constellation = (TextView) view.findViewById(R.id.male_user_constellation);
		male_user_likeposition = (TextView) view.findViewById(R.id.male_user_likeposition);
		male_user_city = (TextView) view.findViewById(R.id.male_user_city);
		male_user_self = (TextView) view.findViewById(R.id.male_user_self);
		male_user_likeYue = (TextView) view.findViewById(R.id.male_user_likeYue);
		male_user_hobby = (TextView) view.findViewById(R.id.male_user_hobby);
		male_user_wantSkills = (TextView) view.findViewById(R.id.male_user_wantSkills);
	}
	private void initData() {
		// The dialog is not shown while the activity is finishing; both listeners dismiss it.
		if (!getActivity().isFinishing()) {
			dialog.show();
		}
		// Only page 1 is requested, so the grid shows a single page of results.
		String httpurl = "http://api.example/v1/member/SeeMemberList?member_id="+ userInfo.getData().getId() + "&page=1";
		VolleyNet.Http_net(getActivity());
		GsonRequest<WhoLookTaOrMeDataListPo> request = new GsonRequest<WhoLookTaOrMeDataListPo>(
				httpurl, WhoLookTaOrMeDataListPo.class,
				new Response.Listener<WhoLookTaOrMeDataListPo>() {
					@Override
					public void onResponse(WhoLookTaOrMeDataListPo response) {
						lookTaOrMeDataListPo = response;
						// An empty list hides both the grid and its header layout, so no empty
						// section appears.
						if (lookTaOrMeDataListPo.getData().getList().size() > 0) {
							preview_man_lookTa.setVisibility(View.VISIBLE);
							lib_look_Ta.setVisibility(View.VISIBLE);
							whoLookTAListAdapter = new WhoLookTAListAdapter(lookTaOrMeDataListPo, getActivity());
							preview_man_lookTa.setAdapter(whoLookTAListAdapter);
						}else{
							preview_man_lookTa.setVisibility(View.GONE);
							lib_look_Ta.setVisibility(View.GONE);
						}
						dialog.dismiss();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						dialog.dismiss();
						// Any failure, including a timeout, shows the same server-error toast.
						ToastUtils.DiyToast(getActivity(), "服务器异常！");
					}
				});
		// One attempt of up to 500000 ms plus one retry, using Volley's default backoff
		// multiplier.
		request.setRetryPolicy(new DefaultRetryPolicy(500000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		VolleyNet.mQueue.add(request);
	}
	private void setData() {
		// Fields are written as the profile holds them with a unit appended; for example an age of
		// 25 shows as "25岁  ", and height and weight get "CM" and "KG".
		male_user_age.setText(userInfo.getData().getAge()+"岁"+"  ");
		male_user_height.setText(userInfo.getData().getHeight()+"CM");
		male_user_weight.setText(userInfo.getData().getWeight()+"KG");
		male_user_city.setText(userInfo.getData().getProvname());
		male_user_constellation.setText(userInfo.getData().getConstellation());
		male_user_hobby.setText(userInfo.getData().getHobby());
		male_user_wantSkills.setText(userInfo.getData().getSkill_has());
		male_user_self.setText(userInfo.getData().getIntro()); 
		male_user_likeYue.setText(userInfo.getData().getDating());
		// Each optional section is hidden when its field equals the empty string, and is left
		// visible otherwise.
		if (userInfo.getData().getIntro().equals("")) {
			user_want_self.setVisibility(View.GONE);
		}
		if (userInfo.getData().getHobby().equals("")) {
			user_want_hobby.setVisibility(View.GONE);
		}
		if (userInfo.getData().getSkill_want().equals("")) {
			user_want_skills.setVisibility(View.GONE);
		}
		if (userInfo.getData().getDating().equals("")) {
			user_want_likeYue.setVisibility(View.GONE);
		}
	}
}
