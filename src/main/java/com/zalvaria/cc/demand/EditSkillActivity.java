/*
 * Lets the user edit an existing skill listing: it loads the category list, then the skill's saved
 * values, fills the form, checks the edits and posts them back to the server. The category
 * response installs the spinner adapter and only then starts the detail request, so the detail
 * response can find the saved category's index in newSkillTypePo. The spinner, radio group and
 * text fields write into shared string fields (skill_cate_id, skilltime, skillInfo, skillprice),
 * which releaseSkill checks and getParams sends. Every request shows a progress dialog that its
 * success or error callback dismisses.
 */
package com.zalvaria.cc.demand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.adapter.NewSkillTypeListAdapter;
import com.zalvaria.cc.beans.demand.NewSkillTyeData;
import com.zalvaria.cc.beans.demand.NewSkillTypePo;
import com.zalvaria.cc.beans.demand.SkillInformationPo;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EditSkillActivity extends BaseActivity implements View.OnClickListener{
	
	private EditText release_et_pricer;
	private Spinner release_skillType_spinner;
	private EditText release_et_skillName;
	private TextView release_tx_skillName_length;
	private EditText release_et_skillInfo;
	private TextView release_tx_skillSelf_length;
	private Button release_bt_UseMode;
	private Button release_bt_ok;
	private RadioGroup release_rg_select_time;
	private RadioButton release_rb1;
	private RadioButton release_rb2;
	private RadioButton release_rb3;
	private RadioButton release_rb4;
	
	private String skillInfo = "";
	private String skillprice = "";
	/**
	 * One of "1" to "4", set either from the checked time radio button or from the loaded skill's
	 * about_time; while it is empty, submission is refused.
	 */
	private String skilltime = "";
	/**
	 * Category id sent on submit; it stays empty until the spinner reports a selection, and
	 * releaseSkill refuses to submit while it is empty.
	 */
	private String skill_cate_id = "";
	private Context mContext = this;
	private Intent intent;
    private NewSkillTypeListAdapter newSkillTypeListAdapter;
    List<Map<String, Object>> listems = new ArrayList<Map<String,Object>>();
	Map<String, Object> listem = new HashMap<String, Object>();
	/**
	 * Parsed category list; its data order matches the spinner positions, which both the selection
	 * listener and initData's index search depend on.
	 */
	private NewSkillTypePo newSkillTypePo;
	/**
	 * Skill id from the launching intent, appended as m_skill_id to both the detail request and
	 * the edit request.
	 */
	private String id;
	private String title;
	private SkillInformationPo skillInformationPo;

	@Override
	public void onResume() {
		super.onResume();
		//页面滑动监听,下面页面的名字不能重复，自定义
		MobclickAgent.onPageStart("EditSkillActivity");
		//统计时长 
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		// Uses the same page name as onPageStart in onResume so the two calls pair up.
		super.onPause();
		//页面不用的时候就执行，让它监听不要
		MobclickAgent.onPageEnd("EditSkillActivity");
		//结束统计时长
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_release_skill);
		// initSkillTypeList, called next, only queues a request, and Volley delivers its response
		// on the main thread after onCreate returns, so initView below has already bound the
		// spinner and fields that the response fills.
		setImmerseLayout(findViewById(R.id.common_back));
		//初始化分类列表
		initSkillTypeList();
		initBackButton();
		setTitleBar("修改技能");
		setHideCenterBtn();
		setHideSaveBtn();
		setHideRightBtn();
		setHideSaveBtn();
        intent = getIntent();
        id = intent.getStringExtra("id");
        title = intent.getStringExtra("title");
		//初始化控件
		initView();
		@SuppressWarnings("deprecation")
		SimpleAdapter adapter = new SimpleAdapter(mContext, listems, R.layout.new_activity_release_skill_type_item, new String[] { "price"}, new int[] {R.id.skull_type_item_title});
		release_skillType_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            //spinner选择条目监听
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
			                           int position, long id) {
				// Positions map directly to newSkillTypePo data indexes because the adapter is
				// built from that same object; this fires for the spinner's initial selection once
				// the adapter is set, and again when initData selects the saved category.
				skill_cate_id = newSkillTypePo.getData().get(position).getId();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		//监听改变技能名称度的变化条
		release_et_skillName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				//更改字符
				release_tx_skillName_length.setText(s.length() + "/" + 18+"字");
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		//监听自我介绍度的变化条
		release_et_skillInfo.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				//更改字符
				release_tx_skillSelf_length.setText(s.length() + "/" + 300+"字");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		//监听时间按钮
		release_rg_select_time.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Maps each radio button to the about_time code sent on submit; initData's
				// setChecked calls also pass through here, and any other id leaves skilltime
				// unchanged.
				switch (checkedId) {
				case R.id.release_rb1:
					skilltime = "1";
					break;
				case R.id.release_rb2:
					skilltime = "2";
					break;
				case R.id.release_rb3:
					skilltime = "3";
					break;
				case R.id.release_rb4:
					skilltime = "4";
					break;
				}
			}
		});
	}

	/**
	 * 初始化各种控件
	 */
	private void initView() {
		release_et_pricer = (EditText) findViewById(R.id.release_et_pricer);
		release_skillType_spinner = (Spinner) findViewById(R.id.release_skillType_spinner);
		release_et_skillName = (EditText) findViewById(R.id.release_et_skillName);
		release_et_skillInfo = (EditText) findViewById(R.id.release_et_skillInfo);
		release_tx_skillName_length = (TextView) findViewById(R.id.release_tx_skillName_length);
		release_tx_skillSelf_length = (TextView) findViewById(R.id.release_tx_skillSelf_length);
		release_bt_UseMode = (Button) findViewById(R.id.release_bt_UseMode);
		release_bt_ok = (Button) findViewById(R.id.release_bt_ok);
		//大致约见时间
		release_rg_select_time = (RadioGroup) findViewById(R.id.release_rg_select_time);
		release_rb1 = (RadioButton) findViewById(R.id.release_rb1);
		release_rb2 = (RadioButton) findViewById(R.id.release_rb2);
		release_rb3 = (RadioButton) findViewById(R.id.release_rb3);
		release_rb4 = (RadioButton) findViewById(R.id.release_rb4);
		release_bt_UseMode.setOnClickListener(this);
		release_bt_ok.setOnClickListener(this);
		//默认显示提示文字的字符数
		release_tx_skillSelf_length.setText(release_et_skillInfo.getHint().toString().length()+"/300字");
		// In edit mode the template button is hidden and the confirm button is relabelled.
		release_bt_UseMode.setVisibility(View.GONE);
		release_bt_ok.setText("确认修改");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//使用模板
		case R.id.release_bt_UseMode:
			// Copies the hint text into skillInfo only, not into the field, and releaseSkill later
			// overwrites skillInfo from the field's own text.
			skillInfo = release_et_skillInfo.getHint().toString();
			if (!skillInfo.equals("")) {
				ToastUtils.DiyToast(mContext, "使用模板成功！");
			}
			break;
		//确认修改
		case R.id.release_bt_ok:
			releaseSkill();
			break;
		}
	}

	/**
	 * 初始化技能分类列表
	 */
	private void initSkillTypeList() {
		//判断网络
		if (!NetSattusUtils.isNetworkAvailable(mContext)) {
			// With no connection nothing is requested, so the spinner and skill_cate_id stay empty
			// and submission is refused.
			ToastUtils.DiyToast(mContext, "网络开小差了");
		}else {
			//加载等待提示框
			ShowProressDialog();
			//初始化volley _request队列
			VolleyNet.Http_net(mContext);
			//请求链接
			String url = "http://app.demo-host.example/v3/member/NewSkillLists";
			//volley get请求
			StringRequest stringRequest = new StringRequest(url,
					new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					// The initData call below only queues the detail request, so by the time its
					// response runs, newSkillTypePo has been assigned here and the adapter
					// installed, letting that response search the categories for the saved one.
					Gson gson = new Gson();
					//数据源
					initData();
					newSkillTypePo = gson.fromJson(response,NewSkillTypePo.class);
					// Only status "0" populates the spinner; with any other status the spinner
					// stays empty even though newSkillTypePo is kept.
					if(newSkillTypePo.getStatus().equals("0")){
						newSkillTypeListAdapter = new NewSkillTypeListAdapter(newSkillTypePo,mContext);
				    	//为该spinner填充适配器
						release_skillType_spinner.setAdapter(newSkillTypeListAdapter);
					}
					//取消等待提示框 
					DissMissProressDialog();
				}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							//取消等待提示框
							DissMissProressDialog(); 
							ToastUtils.DiyToast(mContext, "服务器错误！");
						}
					});

			// 50 * 10000 = 500000 ms initial timeout, one retry, and a backoff multiplier of 1.0,
			// so the retry also waits 500000 ms; the other two requests use the same policy.
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(50 * 10000, 1, 1.0f));
			VolleyNet.mQueue.add(stringRequest);
		}
	}

	/**
	 * 发布技能
	 */
	private void releaseSkill(){
		//判断网络
				if (!NetSattusUtils.isNetworkAvailable(mContext)) {
					ToastUtils.DiyToast(mContext, "网络开小差了");
				}else {
					//判断
					if(skill_cate_id.equals("")){
						ToastUtils.DiyToast(mContext, "请选择技能类别！");
					}
					else if(release_et_skillName.getText().toString().equals("")){
						ToastUtils.DiyToast(mContext, "请填写技能名称！");
					}
					else if(release_et_skillName.getText().length()<2){
						ToastUtils.DiyToast(mContext, "技能名称不得少于2个字！");
					}
					else if(release_et_skillInfo.getText().length()<=10){
						ToastUtils.DiyToast(mContext, "不得小于十个字符!");
					}
					else{
						// skillInfo is captured only after the length checks pass, so getParams
						// sends the field text rather than any earlier template hint.
						skillInfo = release_et_skillInfo.getText().toString();
						if(skillInfo.equals("")){
							ToastUtils.DiyToast(mContext, "请填写技能介绍！");
						}
						else if(release_et_skillInfo.getText().toString().length() <= 10){
							ToastUtils.DiyToast(mContext, "技能介绍不得小于10个字符！");
						}
						else{
							skillprice = release_et_pricer.getText().toString();
							if(skillprice.equals("")){
								ToastUtils.DiyToast(mContext, "请选择技能价格！");
							}
							else if(skilltime.equals("")){
								ToastUtils.DiyToast(mContext, "请选择大致约见时间！");
							}else {
								//加载等待提示框
								ShowProressDialog();
								//请求链接
								String url = "http://app.demo-host.example/v3/member/EditReleaseSkill?m_skill_id="+id;
								//volley post请求
								VolleyNet.Http_net(mContext);
								//post请求
								StringRequest stringRequest = new StringRequest(
										StringRequest.Method.POST, url,
										new Response.Listener<String>() {
											@Override
											public void onResponse(String response) {
												// Dismissing first means every response path closes
												// the dialog, including unparsable ones.
												DissMissProressDialog();
												JSONObject obj = null;
												String status = null;
												try {
													obj = new JSONObject(response);
													// optString returns an empty string when status is
													// absent, and a parse failure leaves status null; in
													// both cases no branch below matches, so no toast is
													// shown.
													status = obj.optString("status");
												} catch (JSONException e1) {
													e1.printStackTrace();
												}
												//技能修改成功跳转
												if("0".equals(status)){
													ToastUtils.DiyToast(mContext, "技能修改成功！");
													Runnable runnable = new Runnable() {
														public void run() {
															//延迟两秒面板消失
															finish();
														}
													};
													// The Handler is created on the main thread, so
													// finish runs there 2000 ms later, leaving time for
													// the success toast to show.
													new Handler().postDelayed(runnable, 2000);
												}

												else if("1".equals(status)){
													ToastUtils.DiyToast(mContext, "请选择技能类别！");
												}
												else if("2".equals(status)){
													ToastUtils.DiyToast(mContext, "技能名称不能为空！");
												}
												else if("3".equals(status)){
													ToastUtils.DiyToast(mContext, "价格不能为空！");
												}
												else if("5".equals(status)){
													ToastUtils.DiyToast(mContext, "技能介绍不能为空！");
												}
												else if("9".equals(status)){
													ToastUtils.DiyToast(mContext, "技能修改失败！");
												}
											}
										}, new Response.ErrorListener() {
									@Override
									public void onErrorResponse(VolleyError error) {
										DissMissProressDialog();
										ToastUtils.DiyToast(mContext, "服务器出错了！");
									}
								}) {
									@Override
									protected Map<String, String> getParams() throws AuthFailureError {
										//在这里设置需要post的参数
										Map<String, String> params = new HashMap<String, String>();
										params.put("skill_cate_id", skill_cate_id);
										params.put("title", release_et_skillName.getText().toString());
										params.put("price", skillprice);
										params.put("about_time", skilltime);
										params.put("intro", skillInfo);
										return params;
									}
								};
								//设置超时时间
								stringRequest.setRetryPolicy(new DefaultRetryPolicy(50 * 10000, 1, 1.0f));
								VolleyNet.mQueue.add(stringRequest);
							}
						}
					}
				}
	}
	
	/**
	 * 获取数据Inhttp
	 */
	private void initData() {
		// 判断网络
				if (!NetSattusUtils.isNetworkAvailable(mContext)) {
					ToastUtils.DiyToast(mContext, "网络开小差了");
				} else {
					// 加载等待提示框
					ShowProressDialog();
					// 请求链接
					String url = "http://app.demo-host.example/v3/member/releaseSkillInfo?m_skill_id="+id;
					// volley post请求
					VolleyNet.Http_net(mContext);
					StringRequest gsonRequest = new StringRequest(StringRequest.Method.POST, url,
							new Response.Listener<String>() {
								@Override
								public void onResponse(String response) {
									// 取消等待提示框
									DissMissProressDialog();
									Gson gson = new Gson();
									skillInformationPo = gson.fromJson(response,SkillInformationPo.class);
									//判断
									if(skillInformationPo.getStatus().equals("0")){
										release_et_skillName.setText(skillInformationPo.getData().getTitle());
										// Places the cursor at the end of the loaded title.
										release_et_skillName.setSelection(skillInformationPo.getData().getTitle().length());
										release_et_pricer.setText(skillInformationPo.getData().getPrice());
										release_et_skillInfo.setText(skillInformationPo.getData().getIntro());
										//技能时长
										if(skillInformationPo.getData().getAbout_time().equals("1")){
									         release_rb1.setChecked(true);
									         skilltime = "1";
										}
										if(skillInformationPo.getData().getAbout_time().equals("2")){
											release_rb2.setChecked(true);
											skilltime = "2";
										}
										if(skillInformationPo.getData().getAbout_time().equals("3")){
											release_rb3.setChecked(true);
											skilltime = "3";
										}
										if(skillInformationPo.getData().getAbout_time().equals("4")){
											release_rb4.setChecked(true);
											skilltime = "4";
										}
										//循环判断技能分类
										for(int i = 0;i<newSkillTypePo.getData().size();i++){
											if(newSkillTypePo.getData().get(i).getId()
													.equals(skillInformationPo.getData().getSkill_cate_id())){
										    	//选中对应的技能分类
												release_skillType_spinner.setSelection(i);
											}
										}
									}
								}
							}, new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {
									// 取消等待提示框
									DissMissProressDialog();
									// The error toast uses the application context rather than the
									// activity.
									ToastUtils.DiyToast(getApplicationContext(), "服务器异常！");
								}
							});
					gsonRequest.setRetryPolicy(new DefaultRetryPolicy(50 * 10000, 1, 1.0f));
					VolleyNet.mQueue.add(gsonRequest);
				}
	}
}
