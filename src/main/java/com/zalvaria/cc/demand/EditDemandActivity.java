/*
 * Lets the user edit an existing demand. onCreate reads the demand id from the launching intent,
 * binds the views and calls initData, which posts to the demandinfo endpoint and fills the form
 * from the Gson-parsed reply. The meeting place comes back from the map or address screens through
 * the static MyApplication.seleAddress, which onResume copies into the address field and onDestroy
 * clears. The save button runs releaseDemand, which checks the fields in a fixed order and then
 * posts them to the editordemand endpoint, closing the screen two seconds after a success status.
 */
package com.zalvaria.cc.demand;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.beans.demand.DemandHallInformationPo;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.home.NewBaiduMapListActivity;
import com.zalvaria.cc.pickerView.TimePickerView;
import com.zalvaria.cc.utils.DateUtil;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;
import com.zalvaria.cc.view.UpdatePhotosPopWindow;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EditDemandActivity extends BaseActivity {

	private TextView release_demand_date, release_tx_demandName_length,release_tx_demandSelf_length;
	private RadioButton release_demand_rb1,release_demand_rb2,release_demand_rb3,release_demand_rb4;
	private EditText release_demand_address,release_et_demandName,release_et_price,release_et_demandInfo;
	private RelativeLayout release_rel_demand_date;
	private TimePickerView pvTime;
	/**
	 * demandtime holds the duration code "1" to "4", or "" while none is chosen. The other four
	 * are filled from the inputs only when releaseDemand runs.
	 */
	private String demandTitle= "" ,demandIntro= "" ,demandPrice= "" ,demandAddress= "",demandtime= "";
	private Context mContext = this;
	private Button release_bt_ok;
	/**
	 * Reply of the demandinfo request, kept after initData's parse succeeds.
	 */
	private DemandHallInformationPo demandHallInformationPo;
	/**
	 * id comes from the "id" intent extra and is sent as demandId in both the load and the save
	 * URLs.
	 */
	private String id,nickName;
	private Intent intent;
	private RadioGroup release_demand_rg_select_time;
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("EditDemandActivity");
		MobclickAgent.onResume(this);
		// The map list and address-entry screens are opened with startActivity, so this screen
		// resumes when they return. Whatever address they left in the shared static is copied into
		// the field here.
		if (!MyApplication.seleAddress.equals("")) {
			release_demand_address.setText(MyApplication.seleAddress);

		}
	}

	protected void onDestroy() {
		super.onDestroy();
		// Resets the shared address so a later visit to this screen does not start with this
		// visit's choice.
		MyApplication.seleAddress="";
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("EditDemandActivity");
		MobclickAgent.onPause(this);
	}

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_release_demand);
		// 适配状态栏
		setImmerseLayout(findViewById(R.id.common_back));
		// The intent field is reused: the address popup's handlers overwrite it with the intents
		// they start.
		intent=getIntent();
		id=intent.getStringExtra("id");
		nickName=intent.getStringExtra("nickname");
		initBackButton();
		setTitleBar("修改需求");
		setHideCenterBtn();
		setHideRightBtn();
		setHideSaveBtn();
		initView();
		initData();
		
		release_demand_address.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The first two listeners start the map list screen and the address-entry screen,
				// each with type "0". The third does nothing. The two labels and two colours are
				// handed to the popup as given.
				UpdatePhotosPopWindow updatePhotosPopWindow = new UpdatePhotosPopWindow(
						EditDemandActivity.this,

						new OnClickListener() {
							@Override
							public void onClick(View arg0) {

								intent = new Intent(EditDemandActivity.this,
										NewBaiduMapListActivity.class);
								intent.putExtra("type", "0");
								startActivity(intent);

							}
						},

						new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								intent = new Intent(EditDemandActivity.this, EditAddressActivity.class);
								intent.putExtra("type", "0");
								startActivity(intent);

							}
						},
						new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								
								}
						}, "具体地点", "大概地点", "#ff6450", "#0076fe");
				updatePhotosPopWindow.showPopupWindow(
						EditDemandActivity.this,
						release_demand_address);

			}
		});
		
		// A tap on this row does not show anything by itself. It builds a fresh picker and
		// attaches a click listener to the date text, and the picker opens when that text is
		// tapped.
		release_rel_demand_date.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

			// The wheels start at the current moment, do not wrap around at their ends, and can be
			// cancelled.
			pvTime = new TimePickerView(EditDemandActivity.this, TimePickerView.Type.MONTH_DAY_HOUR_MIN);
				pvTime.setTime(new Date());
				pvTime.setCyclic(false);
				pvTime.setCancelable(true);

		
				pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
					@Override
					public void onTimeSelect(Date date) {
						// The picker type carries no year, so the shown and checked text is a
						// year prefix (the next year for a month already past) plus getTime's
						// month-day-time text.
						if(!ReleaseDemandActivity.isTrueDate(ReleaseDemandActivity.withYear(date))){
							
							// An unacceptable time only shows this toast, and the picker stays
							// open for another choice.
							ToastUtils.DiyToast(EditDemandActivity.this,"请选择一个比较合适的时间段");
						}else{
							
						
							pvTime.dismiss();
							// The date text is what releaseDemand checks for emptiness and what
							// getParams sends as "time".
							release_demand_date.setText(ReleaseDemandActivity.withYear(date));
						}

					
					}
				});
				
				release_demand_date.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
					
						pvTime.show();
					}
				});
			}
		});
		
		release_et_demandName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// The counter only reports the length, for example "5/18字" for five characters. It
				// does not limit the input.
				release_tx_demandName_length.setText(s.length() + "/18字");

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				
			}
		});

		
		release_et_demandInfo.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Same kind of counter for the description, against 300.
				release_tx_demandSelf_length.setText(s.length() + "/300字");

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				
			}
		});
		
		
		
		release_bt_ok.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				releaseDemand();
			}
		});
		
		// Maps each of the four radio buttons to the code sent as aboutTime. A checked id outside
		// these four leaves demandtime unchanged.
		release_demand_rg_select_time.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
		    	
				switch(checkedId){ 
		    	
		    	case R.id.release_demand_rb1: 
		    	demandtime="1";
		    	break; 
		    	case R.id.release_demand_rb2: 
		    	demandtime="2";
		    	break; 
		    	case R.id.release_demand_rb3: 
		    	demandtime="3";
		    	break; 
		    	case R.id.release_demand_rb4: 
		    	demandtime="4";
		    	break; 
		    	}
			}
		});
		
	}
	/**
	 * Formats the current time with the same pattern and parses it back, which drops seconds and
	 * milliseconds so the comparison works at minute precision. The method returns true only when
	 * the input is strictly later than that. A string that does not parse in this pattern, such as
	 * one without a year, falls into the catch and gives false.
	 */
	public static boolean isTrueDate(String inputDateStr) {
		try {
			SimpleDateFormat df = new SimpleDateFormat(
					"yyyy-MM-dd hh:mm");
			Date currTime = df
					.parse(df.format(new Date(System.currentTimeMillis()))); 
			Date inputDate = df.parse(inputDateStr); 
			if (inputDate.after(currTime)) { 
				return true;

			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return false;
	}
	private void initView(){
		release_demand_rb1 = (RadioButton) findViewById(R.id.release_demand_rb1);
		release_demand_rb2 = (RadioButton) findViewById(R.id.release_demand_rb2);
		release_demand_rb3 = (RadioButton) findViewById(R.id.release_demand_rb3);
		release_demand_rb4 = (RadioButton) findViewById(R.id.release_demand_rb4);
		release_tx_demandName_length = (TextView) findViewById(R.id.release_tx_demandName_length);
		release_tx_demandSelf_length = (TextView) findViewById(R.id.release_tx_demandSelf_length);
		release_demand_date = (TextView) findViewById(R.id.release_demand_date);
		release_rel_demand_date =(RelativeLayout) findViewById(R.id.release_rel_demand_date);
		release_demand_address = (EditText) findViewById(R.id.release_demand_address);
		release_demand_address.setHintTextColor(Color
				.parseColor("#8FD7A4"));
		release_demand_address.setHint("添加约见地点");
		release_et_demandName = (EditText) findViewById(R.id.release_et_demandName);
		release_et_price = (EditText) findViewById(R.id.release_et_price);
		release_et_demandInfo = (EditText) findViewById(R.id.release_et_demandInfo);
		release_bt_ok = (Button) findViewById(R.id.release_bt_ok);
		release_demand_rg_select_time = (RadioGroup) findViewById(R.id.release_demand_rg_select_time);
		release_bt_ok.setText("确认修改");
		
	}
	public static String getTime(Date date) {
		// Two-digit month and day, two spaces, then the 24-hour hour and minute. No year is
		// included.
		SimpleDateFormat format = new SimpleDateFormat("MM-dd  HH:mm");
		return format.format(date);
	}
	/**
	 * Without a network connection, the method only shows a toast. Otherwise it snapshots the
	 * inputs and stops at the first failed check, showing that check's message.
	 */
	private void releaseDemand(){
		if (!NetSattusUtils.isNetworkAvailable(mContext)) {
			ToastUtils.DiyToast(mContext, "网络开小差了");
		} else {
			demandTitle =release_et_demandName.getText().toString();
			demandIntro=release_et_demandInfo.getText().toString();
			demandPrice=release_et_price.getText().toString();
			demandAddress=release_demand_address.getText().toString();
			if(demandTitle.equals("")){
				ToastUtils.DiyToast(mContext,"需求名称不能为空！");
			}else if(demandTitle.length()<=2){
				ToastUtils.DiyToast(mContext,"需求名称不得小于2个字！");
			}else if(demandIntro.equals("")){
				ToastUtils.DiyToast(mContext,"需求介绍不能为空！");
			}else if(demandIntro.length()<=2){
				ToastUtils.DiyToast(mContext,"需求介绍不得小于2个字！");
			}else if(demandtime.equals("")){
				ToastUtils.DiyToast(mContext,"请选择大致邀约时长！");
			}else if(demandPrice.equals("")){
				ToastUtils.DiyToast(mContext,"愿付价格不能为空！");
			}else if(release_demand_date.getText().toString().equals("")){
				ToastUtils.DiyToast(mContext,"约见时间不能为空！");
			}else if(demandAddress.equals("")){
				ToastUtils.DiyToast(mContext,"约见地点不能为空！");
				
			}else{
				ShowProressDialog();
				// The demand id travels in the query string, and the edited fields go in the POST
				// form body built by getParams.
				String url ="http://app.demandhost.example/v3/member/editordemand?demandId="+id;
				VolleyNet.Http_net(mContext);

				 StringRequest stringRequest=new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
		
					@Override
					public void onResponse(String response) {
						
						DissMissProressDialog();
						String status = "";
						try {
							// A reply that is not JSON leaves status as "". No branch below
							// matches "" or any unlisted code, so no message is shown in that
							// case.
							status = new JSONObject(response).optString("status");
						} catch (JSONException e) {

							e.printStackTrace();
						}
						// Success shows a toast, then finishes the activity after 2000 ms so the
						// toast can be seen. The Handler is created inside the response callback
						// and posts back to that thread.
						if(status.equals("0")){
							ToastUtils.DiyToast(mContext,"修改需求成功！");
							Runnable runnable = new Runnable() {
									@Override
									public void run() {
										finish();
									}
								};
								Handler handler = new Handler();
								handler.postDelayed(runnable, 2000);
						}else if(status.equals("1")){
							ToastUtils.DiyToast(mContext,"参数为空！");
						}else if(status.equals("2")){
							ToastUtils.DiyToast(mContext,"需求名称不能为空！");
						}else if(status.equals("4")){
							ToastUtils.DiyToast(mContext,"需求介绍不能为空！");
						}else if(status.equals("5")){
							ToastUtils.DiyToast(mContext,"技邀约时间不能为空！");
						}else if(status.equals("6")){
							ToastUtils.DiyToast(mContext,"邀约地点不能为空！");
						}else if(status.equals("7")){
							ToastUtils.DiyToast(mContext,"邀约大致时长不能为空！");
						}else if(status.equals("7")){
							ToastUtils.DiyToast(mContext,"抱歉,需求修改失败！");
						}
					}
				}, new ErrorListener(){
					@Override
					public void onErrorResponse(VolleyError error) {
						 DissMissProressDialog();
						ToastUtils.DiyToast(mContext,"服务器出错了！");
					}
				}
				){
		

						@Override
						protected Map<String, String> getParams() throws AuthFailureError {
							Map<String, String> map = new HashMap<String, String>();
							map.put("title", demandTitle);
							map.put("intro", release_et_demandInfo.getText().toString());
							map.put("place",demandAddress);
							map.put("reward",demandPrice);
							map.put("time",release_demand_date.getText().toString());
							map.put("aboutTime",demandtime);

							return map;
						}
				};
				// 500000 ms is the socket timeout, so each attempt waits up to 500 seconds. There
				// is one retry, and a backoff of 1.0 keeps the same timeout for it.
				stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
				VolleyNet.mQueue.add(stringRequest);
			}		
		}
				
	}
	/**
	 * Loads the demand being edited so the form starts prefilled. It uses the same network check,
	 * progress dialog and retry policy as releaseDemand.
	 */
	private void initData() {
		if (!NetSattusUtils.isNetworkAvailable(mContext)) {
			Toast.makeText(mContext, "网络开小差了", 5000).show();
		} else {
			ShowProressDialog();
			String url = "http://app.demandhost.example/v3/member/demandinfo?demandId="+id;
			
			VolleyNet.Http_net(mContext);
			
		     StringRequest gsonRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					Gson gson =new Gson();
					DissMissProressDialog();
					try {
						// If Gson cannot parse the reply, the method returns early and the form
						// stays empty, although the dialog has already been dismissed.
						demandHallInformationPo = gson.fromJson(response, DemandHallInformationPo.class);
					} catch (JsonParseException e) {
						e.printStackTrace();
						return;
					}
					// Only status "0" fills the form. Any other status leaves the fields blank
					// with no message.
					if(demandHallInformationPo != null && "0".equals(demandHallInformationPo.getStatus())){
						release_et_demandName.setText(demandHallInformationPo.getData().getTitle());
						// Moves the cursor to the end of the loaded title.
						release_et_demandName.setSelection(demandHallInformationPo.getData().getTitle().length());
						release_et_price.setText(demandHallInformationPo.getData().getReward());
						release_et_demandInfo.setText(demandHallInformationPo.getData().getIntro());
						release_demand_address.setText(demandHallInformationPo.getData().getPlace());
						// date_time arrives as text. It is parsed as a long and formatted by
						// DateUtil.DateS_ for display.
						release_demand_date.setText(DateUtil.DateS_(Long.parseLong(demandHallInformationPo.getData().getDate_time())));
						// Restores both the checked radio button and demandtime, so saving without
						// touching the buttons resends the loaded duration. A value outside "1" to
						// "4" leaves demandtime as "", and the save then asks for a duration.
						if(demandHallInformationPo.getData().getAbout_time().equals("1")){
							 release_demand_rb1.setChecked(true);
							 demandtime ="1";
							 
						 }
						if(demandHallInformationPo.getData().getAbout_time().equals("2")){
							 release_demand_rb2.setChecked(true);
							 demandtime ="2";

						 }
						if(demandHallInformationPo.getData().getAbout_time().equals("3")){
							 release_demand_rb3.setChecked(true);
							 demandtime ="3";

						 }
						if(demandHallInformationPo.getData().getAbout_time().equals("4")){
							 release_demand_rb4.setChecked(true);
							 demandtime ="4";

						 }
					}	
				}}, new ErrorListener() {
						// Any network or server failure dismisses the dialog and leaves the form
						// empty apart from this toast.
						public void onErrorResponse(VolleyError volleyError) {
						  DissMissProressDialog();
					      ToastUtils.DiyToast(getApplicationContext(),"服务器异常！");		
					}});
			
			gsonRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
			 VolleyNet.mQueue.add(gsonRequest);
				
		}
	}
	
	

}
