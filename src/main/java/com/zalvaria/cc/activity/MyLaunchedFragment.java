/*
 * Lists the activities the member has launched, mirroring MyJoinFragment. onCreateView inflates
 * the list, creates the loading dialog and passes handlerl to HttpUtil.postgsonobj. handlerl binds
 * a MyLaunchedActivityPo from "obj" on what 1, or shows the "error" text on what 0. Tapping a row
 * opens ActivityMyLaunchedInformationActivity with the row's id and type "1". The
 * add_lunchedactivity prompt is registered with onClick, whose switch matches no view id.
 */
package com.zalvaria.cc.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.R;
import com.zalvaria.cc.adapter.MyLaunchedActivityListAdapter;
import com.zalvaria.cc.beans.MyLaunchedActivity.MyLaunchedActivityPo;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.HttpUtil;
import com.zalvaria.cc.utils.LoadingDialog;
import com.zalvaria.cc.utils.UserDefinedDialog;

public class MyLaunchedFragment extends Fragment implements View.OnClickListener {
	private LinearLayout add_lunchedactivity; 
	private MyLaunchedActivityListAdapter myLaunchedActivityListAdapter;
	private MyLaunchedActivityPo myLaunchedActivityPo;
	LoadingDialog dialog;
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this.getActivity());
	}
	private ListView my_launched_activityList;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my_launched_list, null);
		initView(view);
		// The dialog must exist before initData, which shows it; handlerl dismisses the same
		// field.
		dialog = new LoadingDialog(getActivity());
		initData();
		my_launched_activityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent=new Intent(getActivity(),ActivityMyLaunchedInformationActivity.class);
				// position indexes the activity list of the MyLaunchedActivityPo last bound to the
				// adapter.
				intent.putExtra("id", myLaunchedActivityPo.getData().getActivityList().get(position).getId());
				// Passed as "type" "1" on every row tap.
				intent.putExtra("type", "1");
				startActivity(intent);
			}
		});
		return view;
	}
	private void initView(View v) {
		my_launched_activityList = (ListView) v.findViewById(R.id.my_launched_activityList);
		 add_lunchedactivity=(LinearLayout) v.findViewById(R.id.add_lunchedactivity);
		 add_lunchedactivity.setOnClickListener(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this.getActivity());
		// The flag is shared with MyJoinFragment and cleared by whichever fragment resumes first,
		// so one setting triggers only one reload.
		if(MyApplication.isDeatSuccess){
			
			initData();
			MyApplication.isDeatSuccess=false;
		}
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handlerl = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Dismissed before either branch so the loading dialog closes on failure as well as
			// success; the local named dialog in case 0 shadows this field.
			dialog.dismiss();
			switch (msg.what) {
			case 0:
				// 如果获取数据失败
				UserDefinedDialog dialog = new UserDefinedDialog(MyLaunchedFragment.this.getActivity(),
						msg.getData().getString("error"), null, null);
				dialog.show();
				break;
			case 1:
				myLaunchedActivityPo = (MyLaunchedActivityPo) msg.getData().getSerializable("obj");
					myLaunchedActivityListAdapter = new MyLaunchedActivityListAdapter(myLaunchedActivityPo,
							MyLaunchedFragment.this.getActivity());
					my_launched_activityList.setAdapter(myLaunchedActivityListAdapter);
					// An empty list leaves the ListView blank, so the add prompt is shown instead.
					if(myLaunchedActivityPo.getData().getActivityList().size()==0){
						add_lunchedactivity.setVisibility(View.VISIBLE);
					}
				break;
			default:
				break;
			}
		}

		
	};
	private void initData() {
		dialog.show();
		// pageCode is fixed at 1 and no other page is requested in this class.
		HttpUtil.postgsonobj(getActivity(), "http://app.example/v1/member/myactivitylist.html?pageCode=1", handlerl,
				MyLaunchedActivityPo.class, 1, null);
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		default:
			break;
		}
	}

}
