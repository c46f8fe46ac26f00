/*
 * Lets a logged-in female member view and edit her profile. onCreate creates the loading dialog
 * and an empty Personalinformation and binds the views. initData then fetches the member record
 * with Volley, copies its fields into personalinformation and posts a message to handlerl, which
 * fills the form. Tapping a row either opens a bottom PopupWindow of WheelView pickers, built once
 * and then reused, or starts another activity whose result comes back through SharedPreferences in
 * onActivityResult. The city picker reads a cached city list and shares pCurrent, cid, province
 * and cityid with UpdateData, just as the measurements picker shares one, two and three. Saving
 * validates the form, backs some blank values with the loaded record, posts it, broadcasts action
 * on success and closes after two seconds.
 */
package com.zalvaria.cc.home.Individual;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.PublicActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.adapter.addActivityImageListAdapter;
import com.zalvaria.cc.beans.City;
import com.zalvaria.cc.beans.CityList;
import com.zalvaria.cc.beans.DataList;
import com.zalvaria.cc.beans.userinfo.Personalinformation;
import com.zalvaria.cc.beans.userinfo.UserInfo;
import com.zalvaria.cc.beans.userinfo.WomanUserInfo;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.LoadingDialog;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;
import com.zalvaria.cc.wheel.CitySelectWheelAdapter;
import com.zalvaria.cc.wheel.CityWheelAdapter;
import com.zalvaria.cc.wheel.OnWheelChangedListener;
import com.zalvaria.cc.wheel.StrericWheelAdapter;
import com.zalvaria.cc.wheel.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员信息-----女会员信息
 */

public class WomanDetailedInformationActivity extends PublicActivity implements OnClickListener,OnWheelChangedListener{

	private LinearLayout top_Left_bton,top_right_bton;
	private ImageView top_iv_return,top_iv_right;
	private TextView top_tv_left,top_tv_right,toptitle_name1;
	/**
	 * Rows the user taps. Every row except the ID and nickname rows gets this activity as its
	 * click listener in initView, and onClick dispatches on the row's id.
	 */
	private RelativeLayout deta_rel_Id,deta_rel_Measurements,deta_rel_wx,deta_rel_nickName,deta_rel_birthday,deta_rel_height,deta_rel_money,deta_rel_Constellation,
	 deta_rel_Address,deta_rel_Like,deta_rel_Hobby,deta_rel_Goodskills,deta_rel_weight,deta_rel_Position,deta_rel_busts;
	/**
	 * Editable fields. UpdateData refuses to save while the nickname, company or job field is
	 * empty.
	 */
	private EditText deta_tx_nickName,deta_tx_Position,deta_tx_company,deta_tx_job,deta_tx_wx;
	/**
	 * Display-only values, filled from the loaded record or by the pickers. UpdateData and
	 * getParams read their text back, so any unit suffix added here must be the one that getParams
	 * strips.
	 */
	private TextView deta_tx_Id,deta_tx_birthday,deta_tx_height,deta_tx_money,deta_tx_Constellation,deta_tx_Address,deta_tx_Like,deta_tx_Hobby,deta_tx_Goodskills
	,deta_tx_weight, deta_tx_busts, deta_tx_Measurements;
	/**
	 * Picker popups. Each is built on first use by its show method and kept in its field, so later
	 * taps show the same wheels again instead of inflating new ones.
	 */
	private PopupWindow popUpWin,PwpwConstellation,PwpwIncome,PwpwBirthday,PwpwWeight,Pwpwbust,PwpwMeasurements,PwpwCity;
    private DisplayMetrics dm;
	/**
	 * Holds the member record loaded by initData. handlerl displays it, and UpdateData falls back
	 * to it for some blank values.
	 */
	private Personalinformation personalinformation;
	private UserInfo userInfo ;
	WomanUserInfo womanUserInfo;
	 /**
	  * Province id and city id chosen in the city picker. They stay empty until its confirm button
	  * is pressed; while either is empty, UpdateData substitutes the loaded provid and cityid.
	  */
	 private       String province="",cityid="";
	List<City> lsct=new ArrayList<City>();
	
	private WheelView mViewProvince,mViewCity;
	/**
	 * Parsed from SharedPreferences by initProvcinceData. The city picker indexes it with pCurrent
	 * and cid, so it must be loaded before the address row is tapped.
	 */
	private CityList cityList; //地址列表
	/**
	 * pCurrent is the province wheel's current index, refreshed each time updateCities runs.
	 */
	int pid=0,pCurrent;
		private  addActivityImageListAdapter activityImageListAdapter;
	List<DataList> lspo=new ArrayList<DataList>();
	int width;
	 /**
	  * Bust, waist and hip values picked in the measurements popup. They are fields rather than
	  * locals so that getParams can send them; UpdateData replaces all three with the loaded
	  * values when any one is empty.
	  */
	 private String one="",two="",three="";
	 /**
	  * Shown while the fetch or the save request is in flight. Both the success and the error
	  * callbacks of each request dismiss it.
	  */
	 LoadingDialog dialog;
	 /**
	  * Index of the selected city within the current province's city list. Only the city wheel's
	  * change callback writes it.
	  */
	 int cid;
	 WindowManager.LayoutParams lp;
	 Window window;
	 
	 /**
	  * A successful save sends this action with a string extra named data set to "true".
	  */
	 public static final String  action="com.zalvaria.cc.broadcast.action";//定义广播的动作常量值
		@Override
		public void onResume() {
			super.onResume();
			MobclickAgent.onEvent(WomanDetailedInformationActivity.this,"user_edit_date_female");
			MobclickAgent.onPageStart("WomanDetailedInformationActivity"); //统计页面
			MobclickAgent.onResume(this); //统计时长
		}

		@Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd("WomanDetailedInformationActivity"); // 保证 onPageEnd 在onPause之前调用
	        MobclickAgent.onPause(this);
		}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_woman_detailed_information);
		dialog=new LoadingDialog(this);
		personalinformation=new Personalinformation();
		initView();
		initData();
	}
	
	/**
	 * Binds every view by id and registers this activity as the click listener. The right top
	 * button's label and the title are set in code.
	 */
	private void initView() {
		deta_tx_company=(EditText) findViewById(R.id.deta_tx_company);
		deta_tx_job=(EditText) findViewById(R.id.deta_tx_job);
		deta_tx_wx=(EditText) findViewById(R.id.deta_tx_wx);
		deta_tx_Measurements=(TextView) findViewById(R.id.deta_tx_Measurements);
		deta_tx_busts=(TextView) findViewById(R.id.deta_tx_busts);
		deta_rel_busts=(RelativeLayout) findViewById(R.id.deta_rel_busts);
		deta_rel_Measurements=(RelativeLayout) findViewById(R.id.deta_rel_Measurements);
		deta_rel_wx=(RelativeLayout) findViewById(R.id.deta_rel_wx);
		
		 top_Left_bton=(LinearLayout) findViewById(R.id.top_Left_bton);
		 top_right_bton=(LinearLayout) findViewById(R.id.top_right_bton);
		 top_iv_return=(ImageView) findViewById(R.id.top_iv_return);
		 top_iv_right=(ImageView) findViewById(R.id.top_iv_right);
		 top_tv_right=(TextView) findViewById(R.id.top_tv_right);
		 top_tv_right.setText("保存");
		 toptitle_name1 =(TextView) findViewById(R.id.toptitle_name1);
		 toptitle_name1.setText("详细信息");
		
		deta_tx_nickName=(EditText) findViewById(R.id.deta_tx_nickName);
		deta_tx_Id=(TextView) findViewById(R.id.deta_tx_Id);
		deta_tx_birthday=(TextView) findViewById(R.id.deta_tx_birthday);
		deta_tx_height=(TextView) findViewById(R.id.deta_tx_height);
		deta_tx_money=(TextView) findViewById(R.id.deta_tx_money);
		deta_tx_Constellation=(TextView) findViewById(R.id.deta_tx_Constellation);
		deta_tx_Address=(TextView) findViewById(R.id.deta_tx_Address);
		deta_tx_Like=(TextView) findViewById(R.id.deta_tx_Like);
		deta_tx_Hobby=(TextView) findViewById(R.id.deta_tx_Hobby);
		deta_tx_Goodskills=(TextView) findViewById(R.id.deta_tx_Goodskills);
		deta_tx_weight=(TextView) findViewById(R.id.deta_tx_weight);
		// The Position field is bound to the layout id deta_tx_Position1.
		deta_tx_Position=(EditText) findViewById(R.id.deta_tx_Position1);
		
		deta_rel_nickName=(RelativeLayout) findViewById(R.id.deta_rel_nickName);
		deta_rel_Id=(RelativeLayout) findViewById(R.id.deta_rel_Id);
		deta_rel_birthday=(RelativeLayout) findViewById(R.id.deta_rel_birthday);
		deta_rel_height=(RelativeLayout) findViewById(R.id.deta_rel_height);
		deta_rel_money=(RelativeLayout) findViewById(R.id.deta_rel_money);
		deta_rel_Constellation=(RelativeLayout) findViewById(R.id.deta_rel_Constellation);
		deta_rel_Address=(RelativeLayout) findViewById(R.id.deta_rel_Address);
		deta_rel_Like=(RelativeLayout) findViewById(R.id.deta_rel_Like);
		deta_rel_Hobby=(RelativeLayout) findViewById(R.id.deta_rel_Hobby);
		deta_rel_Goodskills=(RelativeLayout) findViewById(R.id.deta_rel_Goodskills);
		deta_rel_weight=(RelativeLayout) findViewById(R.id.deta_rel_weight);
		deta_rel_Position=(RelativeLayout) findViewById(R.id.deta_rel_Position);
		
		deta_rel_birthday.setOnClickListener(this);
		deta_rel_height.setOnClickListener(this);
		deta_rel_money.setOnClickListener(this);
		deta_rel_Constellation.setOnClickListener(this);
		deta_rel_Address.setOnClickListener(this);
		deta_rel_Like.setOnClickListener(this);
		deta_rel_Hobby.setOnClickListener(this);
		deta_rel_Goodskills.setOnClickListener(this);
		deta_rel_weight.setOnClickListener(this);
		deta_rel_Position.setOnClickListener(this);
		
		 top_Left_bton.setOnClickListener(this);
		 top_right_bton.setOnClickListener(this);
		 deta_rel_Measurements.setOnClickListener(this);
		 deta_rel_busts.setOnClickListener(this);
		 deta_rel_wx.setOnClickListener(this);
	}

	//获取会员资料接口
	private  void initData(){
		// Without a network connection this only shows a toast and leaves the form empty.
		// Otherwise it shows the loading dialog and issues a GET for the logged-in user's record,
		// using the user id taken from MyApplication.loginReturn.
		if(!NetSattusUtils.isNetworkAvailable(this)){
			Toast.makeText(this, "网络开小差了",5000).show();
		}else{
			dialog.show();
			String path="http://app.zalvaria.cc/v1/member/memberinfo.html?uid="+MyApplication.loginReturn.getUserid();
			
			// Runs before VolleyNet.mQueue receives the request below.
			VolleyNet.Http_net(this);
			StringRequest	request = new StringRequest(path, new Response.Listener<String>(){

				@Override
				public void onResponse(String arg0) {
				Gson gson=new Gson();
					dialog.dismiss();
					initProvcinceData();

					// A null body is reported as message 0, the same as a parse failure.
					if(arg0!=null){
						JSONObject jsonObject2;
						
						try {
							jsonObject2 = new JSONObject(arg0);
							// Each field is read with getString, which throws JSONException when a
							// key is missing. One absent key therefore sends message 0 and message
							// 1 is never sent, while the fields already copied stay on
							// personalinformation.
							JSONObject  opp=jsonObject2.getJSONObject("data");
								personalinformation.setId(opp.getString("id"));
								personalinformation.setPhone(opp.getString("phone"));
								personalinformation.setNickname(opp.getString("nickname"));
								personalinformation.setSex(opp.getString("sex"));
								personalinformation.setLevel(opp.getString("level"));
								personalinformation.setLevel_name(opp.getString("level_name"));
								personalinformation.setBirthday(opp.getString("birthday"));
								personalinformation.setAge(opp.getString("age"));
								personalinformation.setHeight(opp.getString("height"));
								personalinformation.setWeight(opp.getString("weight"));
								personalinformation.setBra(opp.getString("bra"));
								personalinformation.setBwh_bust(opp.getString("bwh_bust"));
								personalinformation.setBwh_waist(opp.getString("bwh_waist"));
								personalinformation.setBwh_hips(opp.getString("bwh_hips"));
								personalinformation.setConstellation(opp.getString("constellation"));
								personalinformation.setFace_l(opp.getString("face_l"));
								personalinformation.setFace_m(opp.getString("face_m"));
								personalinformation.setFace_s(opp.getString("face_s"));
								personalinformation.setPopularity(opp.getString("popularity"));
								personalinformation.setPriase(opp.getString("priase"));
								personalinformation.setCharm(opp.getString("charm"));
								personalinformation.setHeroic(opp.getString("heroic"));
								personalinformation.setOneself(opp.getString("oneself"));
								personalinformation.setVip(opp.getString("vip"));
								personalinformation.setHas_gift(opp.getString("has_gift"));
								personalinformation.setAmount(opp.getString("amount"));
								personalinformation.setRate_percent(opp.getString("rate_percent"));
								personalinformation.setMoney(opp.getString("money"));
								personalinformation.setSalary(opp.getString("salary"));
								personalinformation.setProvid(opp.getString("provid"));
								personalinformation.setProvname(opp.getString("provname"));
								personalinformation.setCityid(opp.getString("cityid"));
								personalinformation.setCityname(opp.getString("cityname"));
								personalinformation.setPart(opp.getString("part"));
								personalinformation.setDating(opp.getString("dating"));
								personalinformation.setHobby(opp.getString("hobby"));
								personalinformation.setSkill_want(opp.getString("skill_want"));
								personalinformation.setSkill_has(opp.getString("skill_has"));
								personalinformation.setIntro(opp.getString("intro"));
								personalinformation.setVoice_heart(opp.getString("voice_heart"));
								personalinformation.setVoice_time(opp.getString("voice_time"));
								personalinformation.setTake_over(opp.getString("take_over"));
								personalinformation.setIsBlack(opp.getString("isBlack"));
								personalinformation.setIsYixinFriend(opp.getString("isYixinFriend"));
								personalinformation.setIsMyself(opp.getString("isMyself"));
								personalinformation.setDynamic_num(opp.getString("dynamic_num"));
								personalinformation.setCompany(opp.getString("company"));
								personalinformation.setJob(opp.getString("job"));
								personalinformation.setWeixin(opp.getString("weixin"));
								
							// Message 1 tells handlerl that personalinformation is filled and can
							// be copied into the views.
							handlerl.sendEmptyMessage(1);
				
						} catch (JSONException e) {
							e.printStackTrace();
							handlerl.sendEmptyMessage(0);
						}
						
					}else{
						handlerl.sendEmptyMessage(0);
					}
				
				}},new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						dialog.dismiss();
						ToastUtils.DiyToast(getApplicationContext(), "服务器异常！");
					}
				});	
			// The first timeout is 1000*500 = 500000 ms, with one retry. With backoff multiplier
			// 1.0, Volley adds the current timeout to itself, so the retry waits up to 1000000 ms.
			request.setRetryPolicy(new DefaultRetryPolicy(1000*500, 1,1.0f));
			
			VolleyNet.mQueue.add(request);	
		}
	}
	
	  /**
	   * Built with the no-argument constructor, so it is bound to the looper of the thread that
	   * creates the activity, which is the main thread. Message 0 shows a failure toast; message 1
	   * copies personalinformation into the form.
	   */
	  private Handler handlerl = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// Reloads the cached city list for every message, on failure as well as on
				// success.
				initProvcinceData();
					switch (msg.what) {
					
						case 0:
							ToastUtils.DiyToast(getApplicationContext(), "数据加载失败！");
							break;
						case 1:
						//用户资料
								deta_tx_nickName.setText(personalinformation.getNickname());
								// The displayed ID puts the literal 200 in front of the server id,
								// so id 15 shows as 20015.
								deta_tx_Id.setText("200"+personalinformation.getId());
								deta_tx_birthday.setText(personalinformation.getBirthday());
								// Height and weight get their unit suffixes here. getParams strips
								// cm and 公斤 again before sending.
								deta_tx_height.setText(personalinformation.getHeight()+"cm");
								deta_tx_money.setText(personalinformation.getSalary());
								deta_tx_Constellation.setText(personalinformation.getConstellation());
								// The address shows province name plus city name only when both
								// are non-empty and neither is the literal text null. Otherwise
								// the field is blanked; for example, a city name of "null" clears
								// the whole address.
								if(!personalinformation.getProvname().equals("")&&personalinformation.getProvname()!=null&&!personalinformation.getProvname().equals("null")&&!personalinformation.getProvname().equals(null)
										&&!personalinformation.getCityname().equals("")&&personalinformation.getCityname()!=null&&!personalinformation.getCityname().equals("null")&&!personalinformation.getCityname().equals(null)){
									deta_tx_Address.setText(personalinformation.getProvname()+personalinformation.getCityname());
								}else{
									deta_tx_Address.setText("");
								}
								deta_tx_Like.setText(personalinformation.getDating());
								deta_tx_Hobby.setText(personalinformation.getHobby());
								deta_tx_Goodskills.setText(personalinformation.getSkill_has());
								deta_tx_weight.setText(personalinformation.getWeight()+"公斤");
								deta_tx_Position.setText(personalinformation.getPart());
								deta_tx_wx.setText(personalinformation.getWeixin());
								deta_tx_busts.setText(personalinformation.getBra());
								// Joins bust, waist and hips with hyphens, so 86, 62 and 90 become
								// 86-62-90. The measurements popup writes the same format.
								deta_tx_Measurements.setText(personalinformation.getBwh_bust()+"-"+personalinformation.getBwh_waist()+"-"+personalinformation.getBwh_hips());
								// When company or job is missing or is the text null, the field
								// stays empty and shows a prompt hint instead. UpdateData's empty
								// check then makes the user fill it before saving.
								if(personalinformation.getCompany()!=null&&!personalinformation.getCompany().equals("null")&&!personalinformation.getCompany().equals(null)){
									deta_tx_company.setText(personalinformation.getCompany());
								}else{
									deta_tx_company.setHint("请填写您的任职机构");
								}
								if(personalinformation.getJob()!=null&&!personalinformation.getJob().equals("null")&&!personalinformation.getJob().equals(null)){
									deta_tx_job.setText(personalinformation.getJob());
								}else{
									deta_tx_job.setHint("请填写您的任职职位");
								}
							break;
					default:
						break;
				}
			}
		};

	
	/**
	 * Parses the city list cached under cityList_Json in the Json preferences into cityList, then
	 * appends its entries to lspo. An absent key gives the empty string, so the cache must already
	 * hold the list for cityList to be usable.
	 */
	private  void initProvcinceData() {
		//读取本地存储的地址数据
		String name="";
		   SharedPreferences preferences=getSharedPreferences("Json", Context.MODE_PRIVATE);
		   name=preferences.getString("cityList_Json", "");
		   Gson gson=new Gson();
		   cityList=gson.fromJson(name,CityList.class);
		   for(int i=0;i<cityList.getData().size();i++){
			   lspo.add(cityList.getData().get(i));
		       
		   }
	
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.deta_rel_birthday:
			showPopupWindowBirthday(deta_rel_birthday);
			break;
		case R.id.deta_rel_height:
			showPopupWindowheight(deta_rel_height);
			break;
		case R.id.deta_rel_weight:
			showPopupWindowWeight(deta_rel_weight);
			break;
		case R.id.deta_rel_money:
			showPopupWindowIncome(deta_rel_money);
			break;
		case R.id.deta_rel_Constellation:
			showPopupWindowConstellation(deta_rel_Constellation);
			break;
		case R.id.deta_rel_Address:
			showPopupWindowCity(deta_rel_Address);
			break;
		case R.id.deta_rel_Like:
			// All three activities share request code 0. onActivityResult ignores the code and
			// rereads all three preference files instead.
			Intent intent=new Intent(getApplicationContext(), LikeActivity.class);
			startActivityForResult(intent, 0);
			break;
		case R.id.deta_rel_Hobby:
			Intent intent1=new Intent(getApplicationContext(), HobbyActivity.class);
			startActivityForResult(intent1, 0);
			break;
		case R.id.deta_rel_Goodskills:
			Intent intent2=new Intent(getApplicationContext(), SkillActivity.class);
			startActivityForResult(intent2, 0);
			break;
			
		case R.id.deta_rel_busts:
			showPopupWindowBust(deta_rel_busts);
			break;	
		case R.id.deta_rel_Measurements:
			showPopupWindowMeasurements(deta_rel_Measurements);
			break;
			
		case R.id.top_Left_bton:
			finish();
			break;
		case R.id.top_right_bton:
		UpdateData();
			break;

		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case RESULT_OK:
			Bundle bundle=data.getExtras();
			//获取本地数据
			String one="";
			   SharedPreferences preferences=getSharedPreferences("Like", Context.MODE_PRIVATE);
			   one=preferences.getString("text", "");
			   
			   
			   String two="";
			   SharedPreferences preferences2=getSharedPreferences("Hobby", Context.MODE_PRIVATE);
			   two=preferences2.getString("text", "");
			   
			   String three="";
			   SharedPreferences preferences3=getSharedPreferences("Skill", Context.MODE_PRIVATE);
			   three=preferences3.getString("text", "");
			   
			   if(!two.equals("")){
				   deta_tx_Hobby.setText(two);
			   }
			   if(!three.equals("")){
				   deta_tx_Goodskills.setText(three);
			   }
			   if(!one.equals("")){
				   deta_tx_Like.setText(one);
			   }
			 
			
			break;

		default:
			break;
		}
	}
	
	/**
	 * Builds the province/city popup once, at full screen width. Every call then shows it at the
	 * bottom and dims the activity. Confirm copies the province id and city id at pCurrent and cid
	 * into province and cityid, and writes the province name plus the city name into the address
	 * row.
	 */
	private void showPopupWindowCity(View parent) {
		// The alpha on these window attributes sets the activity's opacity once passed to
		// setAttributes: 0.5 while a popup is open, 1.0 after it closes. The listeners built below
		// capture this local.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		if (PwpwCity == null) {
			LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = mLayoutInflater.inflate(R.layout.popwindow_city_list,null);
			Button	buttonCanl = (Button) view.findViewById(R.id.buttonCanl);
		    Button	button_ok = (Button) view.findViewById(R.id.button_ok);
		    mViewProvince = (WheelView) view.findViewById(R.id.id_province);
			mViewCity = (WheelView) view.findViewById(R.id.id_city);
			
			dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			PwpwCity = new PopupWindow(view,dm.widthPixels, LayoutParams.WRAP_CONTENT);
			// setUpData needs cityList to be loaded, and it fills the city wheel for the first
			// province. setUpListener is called after it.
			setUpData();//地址数据
			setUpListener();//地址滚动
			 //取消
			buttonCanl.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					PwpwCity.dismiss();
					lp.alpha = 1.0f;
					getWindow().setAttributes(lp);
				}
			});
			// 获取当前参数值
			button_ok.setOnClickListener(new OnClickListener() {
				// The ids are looked up with the current pCurrent and cid. pCurrent comes from
				// updateCities; cid comes from the last city-wheel change and starts at 0.
				public void onClick(View arg0) {
					PwpwCity.dismiss();
					lp.alpha = 1.0f;
					//获取地址ID参数
					province=cityList.getData().get(pCurrent).getProId();
					cityid=cityList.getData().get(pCurrent).getCityList().get(cid).getCityId();
					deta_tx_Address.setText(cityList.getData().
			           get(pCurrent).getProName()+cityList.getData().get(pCurrent).getCityList().get(cid).getCityName());
					
				}
			});

		}
		
		// Focusable, outside-touchable and given a background drawable, the popup closes on an
		// outside tap or the back key. Closing then runs the dismiss listener below.
		PwpwCity.setFocusable(true);// 获取焦点
		PwpwCity.setOutsideTouchable(true);
		PwpwCity.setBackgroundDrawable(new BitmapDrawable());// 设置后menu才会消失
		PwpwCity.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		lp.alpha = 0.5f;// 背景变暗
		getWindow().setAttributes(lp);
		// Registered again on every show, replacing the previous listener, so the alpha restore
		// uses the attributes read in the latest call.
		PwpwCity.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				 //窗口消失时将透明度恢复为1
				PwpwCity.dismiss();
				 lp.alpha = 1.0f;
			      getWindow().setAttributes(lp);
			}
		});
	}
	
	/**
	 * Shows the province names from cityList, with seven visible rows on each wheel, then fills
	 * the city wheel for the selected province.
	 */
	private void setUpData() {
		mViewProvince.setAdapter(new CityWheelAdapter(cityList));
		mViewProvince.setVisibleItems(7);
		mViewCity.setVisibleItems(7);
		updateCities();
	}
	/**
	 * This activity's onChanged receives the changes from both wheels.
	 */
	private void setUpListener() {
		mViewProvince.addChangingListener(this);
		mViewCity.addChangingListener(this);
		
	}
	/**
	 * Copies the province wheel's index into pCurrent, rebuilds the city wheel's adapter from that
	 * province's city list and selects its first city. For example, moving to province 3 shows
	 * province 3's cities with item 0 selected.
	 */
	private void updateCities() {
		
				pCurrent = mViewProvince.getCurrentItem();
				List<City> ls=cityList.getData().get(pCurrent).getCityList();
				for(int i=0;i<cityList.getData().get(pCurrent).getCityList().size();i++){
					lsct.add( cityList.getData().get(pCurrent).getCityList().get(i));
				}
				String[] arrays = new String[lsct.size()];
				for (int i = 0, length = lsct.size(); i < length; i++) {
					arrays[i] = lsct.get(i).getCityName();
				}
				if (arrays == null) {
					arrays = new String[] { "" };
				}
				mViewCity.setAdapter(new CitySelectWheelAdapter(cityList.getData().get(pCurrent).getCityList()));
				mViewCity.setCurrentItem(0);
				String name=cityList.getData().get(pCurrent).getProName();
	}
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == mViewProvince) {
			updateCities();
		}
		if (wheel == mViewCity) {
	 	// cid keeps its value until the city wheel itself changes.
	 	cid=mViewCity.getCurrentItem();
	 	ToastUtils.DiyToast(getApplicationContext(),cityList.getData().get(pCurrent).getProName()+
		           cityList.getData().get(pCurrent).getCityList().get(cid).getCityName());
		
		}
	}

     
     /**
      * Builds three wheels for bust, waist and hips, each listing 60 through 99. Confirm stores
      * the picks in the fields one, two and three and shows them as one-two-three, for example
      * 88-60-90. Those fields are what getParams sends.
      */
     private void showPopupWindowMeasurements(View parent) {
          WindowManager.LayoutParams lp = getWindow().getAttributes();
         if (PwpwMeasurements == null) {
             LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
              final View view1 = mLayoutInflater.inflate(R.layout.popwindow_woman_measurements,null);
             Button    buttonCanl = (Button) view1.findViewById(R.id.Measurements_buttonCanl);
             Button    button_ok = (Button) view1.findViewById(R.id.Measurements_button_ok);
          
             
               dm = new DisplayMetrics();
             getWindowManager().getDefaultDisplay().getMetrics(dm);
              PwpwMeasurements = new PopupWindow(view1,dm.widthPixels,LayoutParams.WRAP_CONTENT);
                 
           // 定义数据源
                 List<String> lsone = new ArrayList<String>();
                   // a < 100 stops at 99, so each of the three wheels holds 40 entries starting at
                   // 60.
                   for (int a = 60; a < 100; a++) {
                    lsone.add(a + "");
                   }
                   List<String> lstwo = new ArrayList<String>();
                   for (int a = 60; a < 100; a++) {
                    lstwo.add(a + "");
                   }
                  
                   List<String> lsthree = new ArrayList<String>();
                   for (int a = 60; a < 100; a++) {
                    lsthree.add(a + "");
                   }             
                   
                   // The wheel setup helpers configure a wheel identically; only their names
                   // differ.
                   initWheelYear(view1, R.id.one_wv,lsone);         
                initWheelMon(view1,R.id.two_wv,lstwo);
                   initWheelDay(view1, R.id.three_wv,lsthree);
                   
                   
                   //取消
                   buttonCanl.setOnClickListener(new OnClickListener() {
                         public void onClick(View arg0) {
                             PwpwMeasurements.dismiss();
                             lp.alpha = 1.0f;
                             getWindow().setAttributes(lp);
                         }
                     });
                     // 获取当前参数值
                     button_ok.setOnClickListener(new OnClickListener() {
                         public void onClick(View arg0) {
                        
                             PwpwMeasurements.dismiss();
                             lp.alpha = 1.0f;
                             getWindow().setAttributes(lp);   
                           
                             // The index is read first and then the value for that index. Every
                             // picker reads its selection with these two steps.
                             int	oneNo = getWheelValueId(view1,R.id.one_wv);
           					 one = getWheelValue(view1,R.id.one_wv, oneNo);
           					int	twoNo = getWheelValueId(view1,R.id.two_wv);
           					two = getWheelValue(view1,R.id.two_wv, twoNo);
           					int	threeNo = getWheelValueId(view1,R.id.three_wv);
           					three = getWheelValue(view1,R.id.three_wv, threeNo);
                           deta_tx_Measurements.setText(one+"-"+two+"-"+three);
                         }
                     });

             }
         
         // Shown at the bottom center, full screen width as set when the popup was built. The
         // window is dimmed until the dismiss listener restores it.
         PwpwMeasurements.setFocusable(true);// 获取焦点
         PwpwMeasurements.setOutsideTouchable(true);
         PwpwMeasurements.setBackgroundDrawable(new BitmapDrawable());// 设置后menu才会消失
         PwpwMeasurements.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
         lp.alpha = 0.5f;// 背景变暗
         getWindow().setAttributes(lp);
         PwpwMeasurements.setOnDismissListener(new OnDismissListener() {
             
             @Override
             public void onDismiss() {
                  //窗口消失时将透明度恢复为1
                 PwpwMeasurements.dismiss();
                  lp.alpha = 1.0f;
                   getWindow().setAttributes(lp);
             }
         });
     }

     /**
      * Two wheels: band sizes 60 to 119 (60 entries) and cup letters A to G. Confirm writes them
      * joined without a separator, so 80 and B give 80B. The pick goes only into the text view,
      * and getParams reads bra back from there.
      */
     private void showPopupWindowBust(View parent) {
          WindowManager.LayoutParams lp = getWindow().getAttributes();
         if (Pwpwbust == null) {
             LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
              final View view2 = mLayoutInflater.inflate(R.layout.popwindow_bust,null);
             Button    buttonCanl2 = (Button) view2.findViewById(R.id.bust_buttonCanl);
             Button    button_ok2 = (Button) view2.findViewById(R.id.bust_button_ok);
               dm = new DisplayMetrics();
             getWindowManager().getDefaultDisplay().getMetrics(dm);
              Pwpwbust = new PopupWindow(view2,dm.widthPixels,LayoutParams.WRAP_CONTENT);
                 
           // 定义数据源
                 List<String> lsone = new ArrayList<String>();
                   for (int a = 60; a < 120; a++) {
                    lsone.add(a + "");
                   }
                   List<String> lstwo = new ArrayList<String>();
                    lstwo.add("A");
             		lstwo.add("B");
             		lstwo.add("C");
             		lstwo.add("D");
             		lstwo.add("E");
             		lstwo.add("F");
             		lstwo.add("G");
               
                   initWheelYear(view2, R.id.bust_one_wv,lsone);         
                   initWheelMon(view2,R.id.bust_two_wv,lstwo);
                   
                   
                   //取消
                   buttonCanl2.setOnClickListener(new OnClickListener() {
                         public void onClick(View arg0) {
                             Pwpwbust.dismiss();
                             lp.alpha = 1.0f;
                             getWindow().setAttributes(lp);
                         }
                     });
                     // 获取当前参数值
                     button_ok2.setOnClickListener(new OnClickListener() {
                         public void onClick(View arg0) {
                        
                             Pwpwbust.dismiss();
                             lp.alpha = 1.0f;
                             getWindow().setAttributes(lp);   
                           
                             int	oneNo = getWheelValueId(view2,R.id.bust_one_wv);
           					// These locals shadow the fields one and two, so bust picks never
           					// change the measurement values.
           					String one = getWheelValue(view2,R.id.bust_one_wv, oneNo);
           					int	twoNo = getWheelValueId(view2,R.id.bust_two_wv);
           					String two = getWheelValue(view2,R.id.bust_two_wv, twoNo);
           					deta_tx_busts.setText(one+two);
                         }
                     });

             }
         
         Pwpwbust.setFocusable(true);// 获取焦点
         Pwpwbust.setOutsideTouchable(true);
         Pwpwbust.setBackgroundDrawable(new BitmapDrawable());// 设置后menu才会消失
         Pwpwbust.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
         lp.alpha = 0.5f;// 背景变暗
         getWindow().setAttributes(lp);
         Pwpwbust.setOnDismissListener(new OnDismissListener() {
             
             @Override
             public void onDismiss() {
                  //窗口消失时将透明度恢复为1
                 Pwpwbust.dismiss();
                 lp.alpha = 1.0f;
                  getWindow().setAttributes(lp);
             }
         });
     }
     
/**
 * The year wheel runs 1971 to 1999, the month wheel 01 to 12 and the day wheel 01 to 31. Because
 * months and days are zero-padded, confirm writes a fixed year-month-day form such as 1985-03-07.
 */
private void showPopupWindowBirthday(View parent) {
     WindowManager.LayoutParams lp = getWindow().getAttributes();
    if (PwpwBirthday == null) {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         final View view3 = mLayoutInflater.inflate(R.layout.popwindow_birthday,null);
                 Button    buttonCanl3 = (Button) view3.findViewById(R.id.birthday_buttonCanl);
                 Button    button_ok3 = (Button) view3.findViewById(R.id.birthday_button_ok);
                   dm = new DisplayMetrics();
                 getWindowManager().getDefaultDisplay().getMetrics(dm);
                  PwpwBirthday = new PopupWindow(view3,dm.widthPixels,LayoutParams.WRAP_CONTENT);
                     
               // 定义数据源
                     List<String> lsyear = new ArrayList<String>();
                       // a < 2000 makes 1999 the last year, 29 years in all.
                       for (int a = 1971; a < 2000; a++) {
                        lsyear.add(a + "");
                       }
                       List<String> lsmonth = new ArrayList<String>();
                       for (int a = 1; a < 13; a++) {
                    	   // Values below 10 get a leading zero, so 3 becomes 03.
                    	   if(a<10){
                    		   lsmonth.add("0"+a);
                    	   }else{
                    		   lsmonth.add(a + "");
                    	   }
                        
                       }
                      
                       List<String> lsday = new ArrayList<String>();
                       // The day list has the same 31 entries whichever month is selected.
                       for (int a = 1; a < 32; a++) {
                    	   if(a<10){
                    		   lsday.add("0"+a);
                    	   }else{
                    		   lsday.add(a + "");
                    	   }
                    
                       }
                      
            

                       initWheelYear(view3, R.id.year_wv,lsyear);         
                       initWheelMon(view3,R.id.month_wv,lsmonth);
                       initWheelDay(view3,R.id.day_wv,lsday);
                       
                       //取消
                       buttonCanl3.setOnClickListener(new OnClickListener() {
                             public void onClick(View arg0) {
                                 PwpwBirthday.dismiss();
                                 lp.alpha = 1.0f;
                                 getWindow().setAttributes(lp);
                             }
                         });
                         // 获取当前参数值
                         button_ok3.setOnClickListener(new OnClickListener() {
                             public void onClick(View arg0) {
                            
                            	 PwpwBirthday.dismiss();
                                 lp.alpha = 1.0f;
                                 getWindow().setAttributes(lp);   
                                
                             int	YeNo = getWheelValueId(view3,R.id.year_wv);
           					 String year = getWheelValue(view3,R.id.year_wv, YeNo);
           					int	MoNo = getWheelValueId(view3,R.id.month_wv);
           					String mon = getWheelValue(view3,R.id.month_wv, MoNo);
           					int	dayNo = getWheelValueId(view3,R.id.day_wv);
           					 String day = getWheelValue(view3,R.id.day_wv, dayNo);
           					deta_tx_birthday.setText(year+"-"+mon+"-"+day);
                          
                            
                                
                             }
                         });

                 }
             
           	 PwpwBirthday.setFocusable(true);// 获取焦点
           	 PwpwBirthday.setOutsideTouchable(true);
         	 PwpwBirthday.setBackgroundDrawable(new BitmapDrawable());// 设置后menu才会消失
         	 PwpwBirthday.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                 lp.alpha = 0.5f;// 背景变暗
                 getWindow().setAttributes(lp);
                 PwpwBirthday.setOnDismissListener(new OnDismissListener() {
                     
                     @Override
                     public void onDismiss() {
                          //窗口消失时将透明度恢复为1
                        PwpwBirthday.dismiss();
                         lp.alpha = 1.0f;
                          getWindow().setAttributes(lp);
                     }
                 });
             }
/**
 * Heights run from 150 to 200, 51 entries, each carrying the cm suffix, so the chosen label goes
 * straight into the height row. This popup is kept in popUpWin.
 */
private void showPopupWindowheight(View parent) {
     WindowManager.LayoutParams lp = getWindow().getAttributes();
    if (popUpWin == null) {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         final View view4 = mLayoutInflater.inflate(R.layout.popwindow_height,null);
                 Button    buttonCanl4 = (Button) view4.findViewById(R.id.height_buttonCanl);
                 Button    button_ok4 = (Button) view4.findViewById(R.id.height_button_ok);
             
                   dm = new DisplayMetrics();
                 getWindowManager().getDefaultDisplay().getMetrics(dm);
                 popUpWin = new PopupWindow(view4,dm.widthPixels,LayoutParams.WRAP_CONTENT);
                     
               // 定义数据源
                       List<String> lsheight = new ArrayList<String>();
                       // a < 201 includes 200 as the last height.
                       for (int a = 150; a < 201; a++) {
                    	   lsheight.add(a + "cm");
                       }
                       
                       initWheel(view4, R.id.height_height,lsheight);         
                       
                       //取消
                       buttonCanl4.setOnClickListener(new OnClickListener() {
                             public void onClick(View arg0) {
                            	 popUpWin.dismiss();
                                 lp.alpha = 1.0f;
                                 getWindow().setAttributes(lp);
                             }
                         });
               
           	 // 获取当前参数值
                         button_ok4.setOnClickListener(new OnClickListener() {
                             public void onClick(View arg0) {
                            	 popUpWin.dismiss();
                                 lp.alpha = 1.0f;
                                 getWindow().setAttributes(lp);   
                               
                                 int	heightNo = getWheelValueId(view4,R.id.height_height);
                                 String height = getWheelValue(view4,R.id.height_height, heightNo);
                                 deta_tx_height.setText(height);
                              
                                
                                 
                             }
                         });

                 }
             
           	 popUpWin.setFocusable(true);// 获取焦点
           	 popUpWin.setOutsideTouchable(true);
         	 popUpWin.setBackgroundDrawable(new BitmapDrawable());// 设置后menu才会消失
         	 popUpWin.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                 lp.alpha = 0.5f;// 背景变暗
                 getWindow().setAttributes(lp);
                 popUpWin.setOnDismissListener(new OnDismissListener() {
                     
                     @Override
                     public void onDismiss() {
                          //窗口消失时将透明度恢复为1
                    	 popUpWin.dismiss();
                         lp.alpha = 1.0f;
                          getWindow().setAttributes(lp);
                     }
                 });
             }
/**
 * Weights run from 40 to 99 with the 公斤 suffix, 60 entries. Confirm copies the label into the
 * weight row unchanged.
 */
private void showPopupWindowWeight(View parent) {
     WindowManager.LayoutParams lp = getWindow().getAttributes();
    if (PwpwWeight == null) {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         final View view5 = mLayoutInflater.inflate(R.layout.popwindow_weight,null);
                 Button    buttonCanl5 = (Button) view5.findViewById(R.id.weight_buttonCanl);
                 Button    button_ok5 = (Button) view5.findViewById(R.id.weight_button_ok);
               
                   dm = new DisplayMetrics();
                 getWindowManager().getDefaultDisplay().getMetrics(dm);
                 PwpwWeight = new PopupWindow(view5,dm.widthPixels,LayoutParams.WRAP_CONTENT);
                     
               // 定义数据源
                       List<String> lsweight = new ArrayList<String>();
                       for (int a = 40; a < 100; a++) {
                    	   lsweight.add(a + "公斤");
                       }
                       
                       
                       initWheel(view5, R.id.weight_wv,lsweight);         
                            
           	         
                       //取消
                       buttonCanl5.setOnClickListener(new OnClickListener() {
                             public void onClick(View arg0) {
                            	 PwpwWeight.dismiss();
                                 lp.alpha = 1.0f;
                                 getWindow().setAttributes(lp);
                             }
                         });

                         button_ok5.setOnClickListener(new OnClickListener() {
                             public void onClick(View arg0) {
                            	 PwpwWeight.dismiss();
                                 lp.alpha = 1.0f;
                                 getWindow().setAttributes(lp);   
                               
                                 int	weightNo = getWheelValueId(view5,R.id.weight_wv);
                                 String weight = getWheelValue(view5,R.id.weight_wv, weightNo);
                                 deta_tx_weight.setText(weight);
                                
                                 
                             }
                         });

                 }
             
           	 PwpwWeight.setFocusable(true);// 获取焦点
           	 PwpwWeight.setOutsideTouchable(true);
         	 PwpwWeight.setBackgroundDrawable(new BitmapDrawable());// 设置后menu才会消失
         	 PwpwWeight.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                 lp.alpha = 0.5f;// 背景变暗
                 getWindow().setAttributes(lp);
                 PwpwWeight.setOnDismissListener(new OnDismissListener() {
                     
                     @Override
                     public void onDismiss() {
                          //窗口消失时将透明度恢复为1
                    	 PwpwWeight.dismiss();
                         lp.alpha = 1.0f;
                          getWindow().setAttributes(lp);
                     }
                 });
   
             }
/**
 * Twelve sign names in a fixed order. Confirm writes the chosen name into the row, and getParams
 * sends it as constellation.
 */
private void showPopupWindowConstellation(View parent) {
     WindowManager.LayoutParams lp = getWindow().getAttributes();
    if (PwpwConstellation == null) {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         final View view6 = mLayoutInflater.inflate(R.layout.popwindow_constellation,null);
                 Button    buttonCanl6 = (Button) view6.findViewById(R.id.Constellation_buttonCanl);
                 Button    button_ok6 = (Button) view6.findViewById(R.id.Constellation_button_ok);
                 
                  
                   dm = new DisplayMetrics();
                 getWindowManager().getDefaultDisplay().getMetrics(dm);
                 PwpwConstellation = new PopupWindow(view6,dm.widthPixels,LayoutParams.WRAP_CONTENT);
                     
               // 定义数据源
                       List<String> lscost = new ArrayList<String>();
                      
                         lscost.add("摩羯座");
                         lscost.add("水瓶座");
                         lscost.add("双鱼座");
                         lscost.add("白羊座");
                         lscost.add("金牛座");
                         lscost.add("双子座");
                         lscost.add("巨蟹座");
                         lscost.add("狮子座");
                         lscost.add("处女座");
                         lscost.add("天秤座");
                         lscost.add("天蝎座");
                         lscost.add("射手座");
                      
                            
           	         
                       initWheel(view6, R.id.Constellation_wv,lscost);  
                  
           	         
                       //取消
                       buttonCanl6.setOnClickListener(new OnClickListener() {
                             public void onClick(View arg0) {
                            	 PwpwConstellation.dismiss();
                                 lp.alpha = 1.0f;
                                 getWindow().setAttributes(lp);
                             }
                         });
               
                         button_ok6.setOnClickListener(new OnClickListener() {
                             public void onClick(View arg0) {
                            	 PwpwConstellation.dismiss();
                                 lp.alpha = 1.0f;
                                 getWindow().setAttributes(lp);   
                               
                                 int	costNo = getWheelValueId(view6,R.id.Constellation_wv);
                                 String costNoellation = getWheelValue(view6,R.id.Constellation_wv, costNo);
                                 deta_tx_Constellation.setText(costNoellation);
                                
                                 
                             }
                         });

                 }
             
           	 PwpwConstellation.setFocusable(true);// 获取焦点
           	 PwpwConstellation.setOutsideTouchable(true);
         	 PwpwConstellation.setBackgroundDrawable(new BitmapDrawable());// 设置后menu才会消失
         	 PwpwConstellation.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                 lp.alpha = 0.5f;// 背景变暗
                 getWindow().setAttributes(lp);
                 PwpwConstellation.setOnDismissListener(new OnDismissListener() {
                     
                     @Override
                     public void onDismiss() {
                          //窗口消失时将透明度恢复为1
                    	 PwpwConstellation.dismiss();
                         lp.alpha = 1.0f;
                          getWindow().setAttributes(lp);
                     }
                 });
             }
/**
 * Eight salary bands given as labels. The chosen label text itself is what getParams later sends
 * as salary.
 */
private void showPopupWindowIncome(View parent) {
     WindowManager.LayoutParams lp = getWindow().getAttributes();
    if (PwpwIncome == null) {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         final View view7 = mLayoutInflater.inflate(R.layout.popwindow_income,null);
                 Button    buttonCanl7 = (Button) view7.findViewById(R.id.Income_buttonCanl);
                 Button    button_ok7 = (Button) view7.findViewById(R.id.Income_button_ok);
                 
                  
                   dm = new DisplayMetrics();
                 getWindowManager().getDefaultDisplay().getMetrics(dm);
                 PwpwIncome = new PopupWindow(view7,dm.widthPixels,LayoutParams.WRAP_CONTENT);
                     
               // 定义数据源
                       List<String> lsIcome = new ArrayList<String>();
                       
                       lsIcome.add("2000以下");
                       lsIcome.add("2000~3000");
                       lsIcome.add("3000~5000");
                       lsIcome.add("5000~8000");
                       lsIcome.add("8000~10000");
                       lsIcome.add("10000~20000");
                      lsIcome.add("20000~50000");
                       lsIcome.add("50000以上");
                      
                            
           	         
                       initWheel(view7, R.id.Income_wv,lsIcome);  
                  
           	         
                       //取消
                       buttonCanl7.setOnClickListener(new OnClickListener() {
                             public void onClick(View arg0) {
                            	 PwpwIncome.dismiss();
                                 lp.alpha = 1.0f;
                                 getWindow().setAttributes(lp);
                             }
                         });
               
                         button_ok7.setOnClickListener(new OnClickListener() {
                             public void onClick(View arg0) {
                            	 PwpwIncome.dismiss();
                                 lp.alpha = 1.0f;
                                 getWindow().setAttributes(lp);   
                               
                            		 int	incomeNo = getWheelValueId(view7,R.id.Income_wv);
                                     String Income = getWheelValue(view7,R.id.Income_wv, incomeNo);
                                     deta_tx_money.setText(Income);
                              
                                
                                 
                             }
                         });

                 }
             
           	 PwpwIncome.setFocusable(true);// 获取焦点
           	 PwpwIncome.setOutsideTouchable(true);
         	 PwpwIncome.setBackgroundDrawable(new BitmapDrawable());// 设置后menu才会消失
         	 PwpwIncome.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                 lp.alpha = 0.5f;// 背景变暗
                 getWindow().setAttributes(lp);
                 PwpwIncome.setOnDismissListener(new OnDismissListener() {
                     
                     @Override
                     public void onDismiss() {
                          //窗口消失时将透明度恢复为1
                    	 PwpwIncome.dismiss();
                         lp.alpha = 1.0f;
                          getWindow().setAttributes(lp);
                     }
                 });
            }
/**
 * Looks the WheelView up inside the given popup content view, because the wheels live in the
 * inflated popup layouts, not in the activity's layout.
 */
private WheelView getWheel(View v2,int id1){
	 return (WheelView) v2.findViewById(id1);
}
/**
 * Gives the wheel a StrericWheelAdapter over the list, selects index 0 and turns off wrap-around.
 * It also shows seven rows and sets an AnticipateOvershootInterpolator.
 */
private void initWheel(View vv,int id,List<String> strContents){
	WheelView	wheel = getWheel(vv,id);
	wheel.setAdapter((new StrericWheelAdapter(strContents)));
	wheel.setCurrentItem(0);
	wheel.setCyclic(false);
	wheel.setVisibleItems(7);
	wheel.setInterpolator(new AnticipateOvershootInterpolator());	
 }

/**
 * Same configuration as initWheel; used for a third column.
 */
private void initWheelDay(View vv,int id ,List<String> strContents){
	WheelView	wheel = getWheel(vv,id);
	wheel.setAdapter((new StrericWheelAdapter(strContents)));
	wheel.setCurrentItem(0);
	wheel.setCyclic(false);
	wheel.setVisibleItems(7);
	wheel.setInterpolator(new AnticipateOvershootInterpolator());
 }
/**
 * Same configuration as initWheel; used for a second column.
 */
private void initWheelMon(View vv,int id,List<String> strContents){
	WheelView wheel = getWheel(vv,id);
	wheel.setAdapter((new StrericWheelAdapter(strContents)));
	wheel.setCurrentItem(0);
	wheel.setCyclic(false);
	wheel.setVisibleItems(7);
	wheel.setInterpolator(new AnticipateOvershootInterpolator());
 }
/**
 * Same configuration as initWheel; used for a first column.
 */
private void initWheelYear(View vv,int id, List<String> strContents){
	WheelView	wheel = getWheel(vv,id);
	wheel.setAdapter((new StrericWheelAdapter(strContents)));
	wheel.setCurrentItem(0);
	wheel.setCyclic(false);
	wheel.setVisibleItems(7);
	wheel.setInterpolator(new AnticipateOvershootInterpolator());
 }
/**
 * Returns what the wheel's getCurrentItemValue gives for index a. Callers pass the index obtained
 * from getWheelValueId.
 */
private String getWheelValue(View v,int id,int a){
	WheelView	wheel = getWheel(v,id);
	return wheel.getCurrentItemValue(a);
}
/**
 * Current index of the wheel, 0-based in the order the list was built. For example, index 2 on the
 * income wheel is 3000~5000.
 */
private int getWheelValueId(View v, int id){
	WheelView	wheel = getWheel(v,id);
	return  wheel.getCurrentItem();
 }
private boolean wheelScrolled = true;


     

/**
 * Checks nickname, company and job in that order; the first empty one gets a toast and nothing is
 * saved. Otherwise it backs blank values, including the province, city and measurement fields,
 * with personalinformation and posts the form to infosetting. The request body is built in
 * getParams, which reads most values straight from the views when the request is sent.
 */
private void UpdateData() {
	String Name,Part,Birthday,weight,money,Constellation,wx,Address,Skill_want;
	
	Name=deta_tx_nickName.getText().toString();
	Part=deta_tx_Position.getText().toString();
	Birthday=deta_tx_birthday.getText().toString();
	weight=deta_tx_height.getText().toString();
    weight=deta_tx_weight.getText().toString();
    money=deta_tx_money.getText().toString();
    Constellation=deta_tx_Constellation.getText().toString();
    wx=deta_tx_wx.getText().toString();
    Address=deta_tx_Address.getText().toString();
    Skill_want=deta_tx_Goodskills.getText().toString();
	if(Name.equals("")){
		ToastUtils.DiyToast(getApplicationContext(), "昵称不能为空！");
	}else if(deta_tx_company.getText().toString().equals("")){
		ToastUtils.DiyToast(getApplicationContext(), "任职机构不能为空！");
	}else if(deta_tx_job.getText().toString().equals("")){
		ToastUtils.DiyToast(getApplicationContext(), "任职职位不能为空！");
	}else{
		//输入为空时取personalinformation里的原有数据
		if(Part.equals("")){
			Part=personalinformation.getPart();
		}
		if(Birthday.equals("")){
			Birthday=personalinformation.getBirthday();
		}
		if( weight.equals("")){
			weight=personalinformation.getWeight();
		}
		// If either id is empty, both are replaced together, so an id from the picker is never
		// paired with one from the record.
		if( province.equals("")||cityid.equals("")){
			province=personalinformation.getProvid();
			cityid=personalinformation.getCityid();
		}
		if( money.equals("")){
			money=personalinformation.getSalary();
		}
		if( Constellation.equals("")){
			Constellation=personalinformation.getConstellation();
		}
		// The three measurements are likewise replaced as a group when any one is empty. If
		// nothing was picked, all three come from bwh_bust, bwh_waist and bwh_hips.
		if( one.equals("")||two.equals("")||three.equals("")){
			 one=personalinformation.getBwh_bust();
			 two=personalinformation.getBwh_waist();
			 three=personalinformation.getBwh_hips();
		}
		if(Skill_want.equals("")){
			Skill_want=personalinformation.getSkill_has();
		}
		
		// The validation and fallbacks above run even when the network is down; only the request
		// is skipped.
		if(!NetSattusUtils.isNetworkAvailable(this)){
			Toast.makeText(this, "网络开小差了",5000).show();
		}else{
			dialog.show();
			// Runs before VolleyNet.mQueue receives the request, as in initData, but here with the
			// application context.
			VolleyNet.Http_net(getApplicationContext());				
			StringRequest stringRquest = new StringRequest(Request.Method.POST,"http://app.zalvaria.cc/v1/member/infosetting.html", 
					new Response.Listener<String>() {

						@Override
						public void onResponse(String arg0) {
							dialog.dismiss();
							JSONObject jsonObject2;
							String MyId = null;
							try {
								jsonObject2 = new JSONObject(arg0);
								MyId =jsonObject2.optString("status");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							if("0".equals(MyId)){
								ToastUtils.DiyToast(getApplicationContext(), "操作成功！");
								 // Notifies any receiver registered for action that the profile
								 // changed.
								 Intent it=new Intent(action);//创建Intent对象
								 it.putExtra("data", "true");//将要发送的消息加入到Intent
								 sendBroadcast(it);//发送广播
								Runnable runable = new Runnable() {
                					public void run() {
                      				 WomanDetailedInformationActivity.this.finish();
                     				  }
                 				};
                 				// Closing two seconds later leaves the success toast visible
                 				// first. This Handler is created in the response callback, on the
                 				// main thread where Volley delivers responses.
                 				new Handler().postDelayed(runable, 2000);
							}else{
								ToastUtils.DiyToast(getApplicationContext(), "操作失败！");
							}
						}}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							dialog.dismiss();
							ToastUtils.DiyToast(getApplicationContext(), "服务器异常！");							
						}
						
					}){
						// Volley calls this when it encodes the POST body, so view values are read
						// at that moment. Height and weight drop their suffixes, so 165cm is sent
						// as 165 and 50公斤 as 50. Sex comes from the login record, and bust, waist
						// and hips come from the fields. skill_want and skill_has both take the
						// skills row's text, and qq and weibo are sent empty.
						@Override
						protected Map<String, String> getParams()
								throws AuthFailureError {
							Map<String, String> map = new HashMap<String, String>();
							map.put("nickname", Name);
							map.put("sex", MyApplication.loginReturn.getSex());
							map.put("birthday",deta_tx_birthday.getText().toString());
							map.put("height",deta_tx_height.getText().toString().replace("cm",""));
							map.put("weight",deta_tx_weight.getText().toString().replace("公斤",""));
							map.put("bra",deta_tx_busts.getText().toString() );
							map.put("bwh_bust",one );
							map.put("bwh_waist", two);
							map.put("bwh_hips", three);
							map.put("constellation",deta_tx_Constellation.getText().toString() );
							map.put("salary",deta_tx_money.getText().toString() );
							map.put("province", province);
							map.put("company", deta_tx_company.getText().toString());
							map.put("job",deta_tx_job.getText().toString());
							map.put("city",cityid );
							map.put("part",deta_tx_Position.getText().toString() );
							map.put("dating", deta_tx_Like.getText().toString());
							map.put("hobby",deta_tx_Hobby.getText().toString());
							map.put("skill_want",deta_tx_Goodskills.getText().toString() );
							map.put("skill_has",deta_tx_Goodskills.getText().toString() );
							map.put("weixin", wx);
							map.put("qq", "");
							map.put("weibo", "");
							return map;
						}
					};
					// Same policy as the fetch: a first timeout of 500000 ms and one retry.
					stringRquest.setRetryPolicy(new DefaultRetryPolicy(1000*500, 1,1.0f));
					VolleyNet.mQueue.add(stringRquest);
					
		}
	}
}
	
	
}
