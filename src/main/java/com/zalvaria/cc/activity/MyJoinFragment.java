/*
 * Lists the activities the member has joined. onCreateView inflates the list, creates the loading
 * dialog and passes handlerl to HttpUtil.postgsonobj. handlerl expects what 1 with a
 * MyJoinActivityPo under "obj", which it binds to a new adapter, or what 0 with an "error" string,
 * which it shows in a UserDefinedDialog. Tapping a row opens ActivityInformationActivity with that
 * row's id, and tapping the add_joindactivity prompt opens ActivitysActivity.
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
import com.zalvaria.cc.adapter.MyJoinActivityListAdapter;
import com.zalvaria.cc.beans.MyJoinActivity.MyJoinActivityPo;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.HttpUtil;
import com.zalvaria.cc.utils.LoadingDialog;
import com.zalvaria.cc.utils.UserDefinedDialog;

public class MyJoinFragment extends Fragment implements View.OnClickListener {
	private LinearLayout add_joindactivity; 
	private MyJoinActivityListAdapter myJoinActivityListAdapter;
	private MyJoinActivityPo myJoinActivityPo;
	LoadingDialog dialog;
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this.getActivity());
	}
	private ListView activity_myJoinList;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my_joinlist, null);
		initView(view);
		// The dialog must exist before initData, which shows it; handlerl dismisses the same
		// field.
		dialog = new LoadingDialog(getActivity());
		initData();
		activity_myJoinList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent=new Intent(getActivity(),ActivityInformationActivity.class);
				// position indexes the activity list of the MyJoinActivityPo last bound to the
				// adapter.
				intent.putExtra("id", myJoinActivityPo.getData().getActivityList().get(position).getId());
				startActivity(intent);
			}
		});
		return view;
	}
	private void initView(View v) {
		activity_myJoinList = (ListView) v.findViewById(R.id.activity_myJoinList);
		 add_joindactivity=(LinearLayout) v.findViewById(R.id.add_joindactivity);
		 add_joindactivity.setOnClickListener(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this.getActivity());
		// The flag is shared with MyLaunchedFragment and cleared by whichever fragment resumes
		// first, so one setting triggers only one reload.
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
				UserDefinedDialog dialog = new UserDefinedDialog(MyJoinFragment.this.getActivity(),
						msg.getData().getString("error"), null, null);
				dialog.show();
				break;
			case 1:
				myJoinActivityPo = (MyJoinActivityPo) msg.getData().getSerializable("obj");
					myJoinActivityListAdapter = new MyJoinActivityListAdapter(myJoinActivityPo,
							MyJoinFragment.this.getActivity());
					activity_myJoinList.setAdapter(myJoinActivityListAdapter);
					// An empty list leaves the ListView blank, so the prompt to join an activity
					// is shown instead.
					if(myJoinActivityPo.getData().getActivityList().size()==0){
						add_joindactivity.setVisibility(View.VISIBLE);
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
		HttpUtil.postgsonobj(getActivity(), "http://app.example/v1/member/enrolledactivity.html?pageCode=1", handlerl,
				MyJoinActivityPo.class, 1, null);
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_joindactivity:
			Intent intent = new Intent(this.getActivity(), ActivitysActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

}
