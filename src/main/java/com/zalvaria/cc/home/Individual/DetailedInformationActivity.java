/*
 * Shows and edits the logged-in member's profile. onCreate binds the views and then makes one GET
 * request for the member record, and its listener fills the fields and loads the cached province
 * and city list. Most rows open a bottom popup holding wheel pickers; each popup is built on first
 * use, reused after that, and dims the screen while open. The like, hobby and skill rows start
 * other screens and read their results back from shared preferences. Save validates the fields,
 * fills blanks from the loaded record and posts a form; on success it broadcasts an update and
 * closes after a delay.
 */
package com.zalvaria.cc.home.Individual;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.zalvaria.cc.beans.userinfo.UserInfo;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.LoadingDialog;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.UserDefinedDialog;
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
 * 详细信息界面
 */
public class DetailedInformationActivity extends PublicActivity implements View.OnClickListener,OnWheelChangedListener{

	private ImageView top_iv_return, top_iv_right;//顶部 返回,收藏
	private TextView top_tv_left, top_tv_right;	//顶部返回 , 保存
	private TextView toptitle_name1;	//顶部标题
	private LinearLayout top_Left_bton,top_right_bton;//顶部返回 中心区域按钮
	private RelativeLayout deta_rel_nickName;//昵称
    private RelativeLayout deta_rel_Id;	//编号
    private RelativeLayout deta_rel_birthday;//生日
	private RelativeLayout deta_rel_height;	//身高
	private RelativeLayout deta_rel_weight;	//体重
	private RelativeLayout deta_rel_money;	//月收入	
	private RelativeLayout deta_rel_Constellation;//星座
	private RelativeLayout deta_rel_Address;	//地址
	private RelativeLayout deta_rel_Like;	//喜好
	private RelativeLayout deta_rel_Hobby;	//兴趣爱好
	private RelativeLayout deta_rel_Goodskills;//擅长技能
	private RelativeLayout deta_rel_Position;	//所属位置
    private EditText  deta_tx_nickName; //昵称
    private TextView  deta_tx_Id; //编号
    private TextView  deta_tx_birthday; //生日
    private TextView  deta_tx_height; //身高
    private TextView  deta_tx_weight; //体重
    private TextView  deta_tx_money; //月收入
    private TextView  deta_tx_Constellation; //星座
    private TextView  deta_tx_Address; //地址
    private TextView  deta_tx_Like; //喜好
    private TextView  deta_tx_Hobby; //兴趣爱好
    private TextView  deta_tx_Goodskills; //擅长技能
    private EditText deta_tx_Position; //所属位置

    private EditText deta_tx_company; //公司
    private EditText deta_tx_job; //职务

	/**
	 * Each picker popup below is built on its first show and then kept, so reopening a picker
	 * keeps the wheel positions from the last time.
	 */
	private PopupWindow popUpWin;//popupwindow 身高修改框
	private PopupWindow PwpwBirthday;//popupwindow 生日修改框
	private PopupWindow PwpwWeight;//popupwindow 体重修改框
	private PopupWindow PwpwIncome;//popupwindow 月收入修改框
	private PopupWindow PwpwConstellation;//popupwindow 星座修改框
	private PopupWindow PwpwCity;//选择城市popupwindow
	
	private DisplayMetrics dm;// 屏幕尺寸
	/**
	 * Shared by every picker: each show method reloads it from the window and sets alpha 0.5 to
	 * dim the screen behind the popup, and the cancel, confirm and dismiss handlers set alpha back
	 * to 1.
	 */
	WindowManager.LayoutParams lp;
	 Window window;
	 int width;
	 private WheelView mViewProvince;//省地址
	 private WheelView mViewCity;//城市地址
	
	 /**
	  * Set from the profile response; while it is null, UpdateData sends the fields as displayed
	  * with no fallback to server values.
	  */
	 private UserInfo userInfo;//从服务器获取的数据对象,包含详细信息需要的数据

	 /**
	  * Values taken from the views in UpdateData; getParams reads them when the POST body is
	  * built.
	  */
	 private String nickName,birthday,height,weight,constellation,salary,part,add;
	 /**
	  * Province and city ids stay empty until the city picker's confirm button sets them;
	  * UpdateData falls back to the loaded profile's ids when either is empty.
	  */
	 private String province = "",cityid = "";

	 private addActivityImageListAdapter activityImageListAdapter;
	
	LoadingDialog dialog      ;
	
	/**
	 * Intent action of the broadcast sent after a successful save, with the extra "data" set to
	 * "true".
	 */
	public static final String action = "com.zalvaria.cc.broadcast.action";

     
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detailed_information);
		 // The loading dialog has to exist before initData runs, because initData shows it as soon
		 // as a request is sent.
		 dialog      = new LoadingDialog(this);
		initView();  //对页面进行控件进行初始化
		 initData();//初始化显示数据--网络请求
	}
    
	@Override
	public void onResume() { //状态恢复时调用
		super.onResume();
		
		// Each resume reports a custom event and a page start to the analytics agent; onPause
		// reports the matching page end.
		MobclickAgent.onEvent(DetailedInformationActivity.this, "user_edit_date_male");
        MobclickAgent.onPageStart("DetailedInformationActivity"); //友盟页面计数
		MobclickAgent.onResume(this); //友盟数据统计SDK
	}

	@Override
	public void onPause() { // 状态暂停时调用
		super.onPause();

		// (单独的)Activity页面的API
		MobclickAgent.onPageEnd("DetailedInformationActivity ");
		MobclickAgent.onPause(DetailedInformationActivity.this);
	}
	/**
	 * Binds every view by id and registers this activity as the click listener; the nickname row
	 * gets no listener, and clicks on the position row fall to onClick's default branch because
	 * that field is typed in directly.
	 */
	private void initView(){//初始化页面控件

		deta_tx_company = (EditText) findViewById(R.id.deta_tx_company);
		deta_tx_job = (EditText) findViewById(R.id.deta_tx_job);

		//顶部导航布局初始化
		top_Left_bton = (LinearLayout)findViewById(R.id.top_Left_bton);
		top_right_bton = (LinearLayout)findViewById(R.id.top_right_bton);
		top_iv_return=(ImageView)findViewById(R.id.top_iv_return);
		top_iv_right=(ImageView)findViewById(R.id.top_iv_right);
		top_tv_right = (TextView)findViewById(R.id.top_tv_right);
		// The right-hand top button acts as save; clicking it runs UpdateData.
		top_tv_right.setText("保存");
		toptitle_name1=(TextView)findViewById(R.id.toptitle_name1);
		toptitle_name1.setText("详细信息");//顶部标题


		deta_tx_nickName =(EditText)findViewById(R.id.deta_tx_nickName);//昵称
        deta_tx_Id =(TextView)findViewById(R.id.deta_tx_Id);//编号
        deta_tx_birthday =(TextView)findViewById(R.id.deta_tx_birthday);//生日
        deta_tx_height =(TextView)findViewById(R.id.deta_tx_height);//身高
        deta_tx_money =(TextView)findViewById(R.id.deta_tx_money);//月收入
        deta_tx_Constellation =(TextView)findViewById(R.id.deta_tx_Constellation);//星座
        deta_tx_Address =(TextView)findViewById(R.id.deta_tx_Address);//地址
        deta_tx_Like =(TextView)findViewById(R.id.deta_tx_Like);//喜好
        deta_tx_Hobby =(TextView)findViewById(R.id.deta_tx_Hobby);//兴趣爱好
        deta_tx_Goodskills =(TextView)findViewById(R.id.deta_tx_Goodskills);//擅长技能
        deta_tx_weight =(TextView)findViewById(R.id.deta_tx_weight);//体重
        deta_tx_Position =(EditText)findViewById(R.id.deta_tx_Position1);//所在位置


		deta_rel_nickName = (RelativeLayout)findViewById(R.id.deta_rel_nickName);//昵称
        deta_rel_Id = (RelativeLayout)findViewById(R.id.deta_rel_Id);//编号
        deta_rel_birthday = (RelativeLayout)findViewById(R.id.deta_rel_birthday); //生日
        deta_rel_height = (RelativeLayout)findViewById(R.id.deta_rel_height);		//身高
        deta_rel_money = (RelativeLayout)findViewById(R.id.deta_rel_money);			//月收入
        deta_rel_Constellation = (RelativeLayout)findViewById(R.id.deta_rel_Constellation); //星座
        deta_rel_Address = (RelativeLayout)findViewById(R.id.deta_rel_Address);//地址
        deta_rel_Like = (RelativeLayout)findViewById(R.id.deta_rel_Like);//喜好
        deta_rel_Hobby = (RelativeLayout)findViewById(R.id.deta_rel_Hobby);//兴趣爱好
        deta_rel_Goodskills = (RelativeLayout)findViewById(R.id.deta_rel_Goodskills); //擅长技能
        deta_rel_weight = (RelativeLayout)findViewById(R.id.deta_rel_weight);			//体重
        deta_rel_Position = (RelativeLayout)findViewById(R.id.deta_rel_Position);			//所属位置
        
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
        
        
        top_Left_bton.setOnClickListener(this);			//顶部返回键
        top_right_bton.setOnClickListener(this);			//顶部保存（右侧）

	}

	/**
	 * Loads the profile once. Without a network it only shows a toast and leaves every field
	 * empty. Otherwise it shows the loading dialog, requests the member record for the logged-in
	 * user id, and fills the views in the response listener, which Volley runs on the main thread.
	 */
	private void initData(){

		String url ;			//网络请求路径

		if (!NetSattusUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, "网络开小差了", 5000).show();
		}else {
			dialog.show();
			// The user id comes from the login record held in MyApplication.
			url = "https://app.example/v1/member/memberinfo.html?uid="+MyApplication.loginReturn.getUserid();

			// Called before the request is added to VolleyNet.mQueue; the save path does the same.
			VolleyNet.Http_net(DetailedInformationActivity.this);
			StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {

				/**
				 * 成功的回调方法
				 */
				@Override
				public void onResponse(String response) {
					Gson gson = new Gson();
                    // The dialog is dismissed before parsing so that it closes whatever the status
                    // turns out to be.
                    dialog.dismiss();
					if (response != null) {
						// The whole response is parsed into UserInfo, and every field read below
						// comes from its data object.
						userInfo = gson.fromJson(response, UserInfo.class);
						
						// Only status "0" fills the views; any other status leaves them blank and
						// skips loading the city list, so the address picker will not open.
						if (userInfo.getStatus().equals("0")) {
                            //显示昵称
						    deta_tx_nickName.setText(userInfo.getData().getNickname());

                            // The shown number is the id with "200" prefixed, e.g. id 57 appears
                            // as 20057.
                            deta_tx_Id.setText("200"+userInfo.getData().getId());//显示id信息
                            deta_tx_birthday.setText(userInfo.getData().getBirthday());//显示生日信息
                            // Units are appended for display and stripped again in UpdateData; a
                            // missing height concatenates as "nullcm", and the same happens to
                            // weight with its unit.
                            deta_tx_height.setText(userInfo.getData().getHeight()+"cm");//显示身高信息
                            deta_tx_money.setText(userInfo.getData().getSalary());//显示月收入信息
                            deta_tx_Constellation.setText(userInfo.getData().getConstellation());//显示星座信息
                            // The address is the province name followed by the city name with no
                            // separator, the same form the city picker's confirm button writes.
                            deta_tx_Address.setText(userInfo.getData().getProvname()+userInfo.getData().getCityname()); //地址
                            deta_tx_Like.setText(userInfo.getData().getDating());//显示喜好信息
                            deta_tx_Hobby.setText(userInfo.getData().getHobby());//显示兴趣爱好信息
                            deta_tx_Goodskills.setText(userInfo.getData().getSkill_has());//显示擅长技能信息
                            deta_tx_weight.setText(userInfo.getData().getWeight()+"公斤");//显示体重信息
                            deta_tx_Position.setText(userInfo.getData().getPart());//显示所在位置信息



							// A null company or job only sets a hint and leaves the text empty, so
							// UpdateData's validation asks the user to fill it in before saving.
							if (userInfo.getData().getCompany() == null) {
								deta_tx_company.setHint("请填写您的任职机构");
							}else{
								deta_tx_company.setText(userInfo.getData().getCompany());
							}

							if (userInfo.getData().getJob() == null) {
								deta_tx_job.setHint("请填写您的任职职位");
							}else {
								deta_tx_job.setText(userInfo.getData().getJob());
							}
							// The city list loads only after a successful profile load, and
							// onClick opens the address picker only once cityList is set.
							initProvcinceData();	//将省和城市的数据,在次加载.
						}
					}
				}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
                    dialog.dismiss();
					new UserDefinedDialog(DetailedInformationActivity.this, "服务器异常！", null, null).show();

				}
			});
			// Initial timeout of 500000 ms with one retry and a backoff multiplier of 1.0, so the
			// retry gets the same timeout.
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
			VolleyNet.mQueue.add(stringRequest);

		
		}

		}
    
	/**
	 * Parses the province and city list cached as JSON under key "cityList_Json" in the "Json"
	 * preferences into cityList, then copies its province entries into lspo.
	 */
	private void initProvcinceData() {
		SharedPreferences sharedPreferences = getSharedPreferences("Json", MODE_PRIVATE);
	       String cityList_Json = sharedPreferences.getString("cityList_Json", "");  //获取 全国城市数据 （本地存储 调用）
	       Gson gson = new Gson();
	       cityList = gson.fromJson(cityList_Json, CityList.class);
	       
	       for (int index = 0; index < cityList.getData().size(); index++) {
			lspo.add(cityList.getData().get(index));
		}
	       
	}
    
  //向服务器更新数据的方法
	private void UpdateData(){
		// Takes the displayed values; height and weight lose their unit and any "null" text, e.g.
		// "175cm" becomes "175" and "nullcm" becomes an empty string.
		nickName = deta_tx_nickName.getText().toString();
        part = deta_tx_Position.getText().toString();
		birthday = deta_tx_birthday.getText().toString();
		height = deta_tx_height.getText().toString().replace("null", "").replace("cm", "");
		weight = deta_tx_weight.getText().toString().replace("null", "").replace("公斤", "");
		salary = deta_tx_money.getText().toString();
		constellation = deta_tx_Constellation.getText().toString();
		add = deta_tx_Address.getText().toString();



		//验证各判断
		 if (nickName.equals("")) {
			// Nickname, company and job are checked in that order; the first empty one shows a
			// toast and nothing is sent.
			ToastUtils.DiyToast(getApplicationContext(), "昵称不能为空！");
		}else if (deta_tx_company.getText().toString().equals("")) {
			ToastUtils.DiyToast(getApplicationContext(), "任职机构不能为空！");
		}else if (deta_tx_job.getText().toString().equals("")) {
			ToastUtils.DiyToast(getApplicationContext(), "任职职位不能为空！");
		}else {

			// With a loaded profile, a blank position, birthday, weight, salary or constellation
			// takes the server value instead of being sent empty; height has no such fallback.
			if (userInfo != null) {
			if (part.equals("")) {
				part = userInfo.getData().getPart();
			}

			if (birthday.equals("")) {
				birthday = userInfo.getData().getBirthday();
			}

			if (weight.equals("")) {
				weight = userInfo.getData().getWeight();
			}


			// Both ids are replaced together when either one is empty, so they are always sent as
			// a pair from the same source.
			if (province.equals("") || cityid.equals("")) {
					province = userInfo.getData().getProvid();
					cityid =  userInfo.getData().getCityid();
			}

			if (salary.equals("")) {
				salary = userInfo.getData().getSalary();
			}

			if (constellation.equals("")) {
				constellation = userInfo.getData().getConstellation();
			}
			}


			if (!NetSattusUtils.isNetworkAvailable(this)) {
				Toast.makeText(this, "网络开小差了", 5000).show();
			}else {
				// The dialog stays up until the save request's success or error listener dismisses
				// it.
				dialog.show();
				String url = "https://app.example/v1/member/infosetting.html";
				
				VolleyNet.Http_net(getApplicationContext());
				StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						dialog.dismiss();

						// A body that is not valid JSON leaves status null, which takes the
						// failure branch.
						String status = null;
						try {
							status = new JSONObject(response).optString("status");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// On status "0", receivers registered for the action are told that the
						// profile changed, and the screen closes after a 2000 ms delay posted to a
						// handler on the main thread.
						if ("0".equals(status)) {
							ToastUtils.DiyToast(getApplicationContext(), "操作成功！");
							//发送广播通知资料已更新
						    Intent intent = new Intent(action);
						    intent.putExtra("data", "true");
						    sendBroadcast(intent);

							Runnable runnable = new Runnable() {
								@Override
								public void run() {
									DetailedInformationActivity.this.finish();
								}
							};
							new android.os.Handler().postDelayed(runnable, 2000);//延时两秒结束

						}else {
							ToastUtils.DiyToast(getApplicationContext(),"操作失败！");
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
                        dialog.dismiss();
						ToastUtils.DiyToast(getApplicationContext(), "服务器异常！");

					}
				}) { //此重写方法 用于 post请求方式

					// Volley calls this when it builds the form body, so it reads the fields as
					// they are at send time; sex comes from the login record, and the bust, waist,
					// hips, bra, skill_want and social-account keys are always sent empty.
					@Override
					protected Map<String, String> getParams() throws AuthFailureError {
						Map<String, String> map = new HashMap<String, String> ();
						map.put("nickname", nickName);
						map.put("sex", MyApplication.loginReturn.getSex());
						map.put("birthday", birthday);
						map.put("height",height);
						map.put("weight",weight);
						map.put("bra","");
						map.put("bwh_bust","");
						map.put("bwh_waist","");
						map.put("bwh_hips","");
						map.put("constellation",constellation);
						map.put("salary",salary);
						map.put("province", province);
						map.put("city", cityid);
						map.put("part", part);
						map.put("company", deta_tx_company.getText().toString());
						map.put("job", deta_tx_job.getText().toString());
						map.put("dating", deta_tx_Like.getText().toString());
						map.put("hobby", deta_tx_Hobby.getText().toString());
						map.put("skill_want", "");
						map.put("skill_has", deta_tx_Goodskills.getText().toString());
						map.put("weixin", "");
						map.put("qq", "");
						map.put("weibo", "");
						
						return map;
					}

				};
				// Same long timeout and single retry as the profile request.
				stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
				VolleyNet.mQueue.add(stringRequest);
			}
		}
	
	
		
	}
	
	/**
	 * Dispatches by view id: the measurement, birthday, constellation and income rows open wheel
	 * popups anchored at the bottom of the screen, the like, hobby and skill rows start other
	 * screens for a result, and the top buttons close or save.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.deta_rel_birthday: //生日设置对话框
			showPopupWindowBirthday(deta_rel_birthday);
			break;
		case R.id.deta_rel_height://身高设置对话框
			showPopupWindowheight(deta_rel_height);
			break;
			
		case R.id.deta_rel_weight://体重设置对话框
			showPopupWindowWeight(deta_rel_weight);
			break;
		case R.id.deta_rel_money://月收入设置对话框
			showPopupWindowIncome(deta_rel_money);
			break;
		case R.id.deta_rel_Constellation://星座设置对话框
			showPopupWindowConstellation(deta_rel_Constellation);
			break;
		case R.id.deta_rel_Address://地址设置对话框
			// Checked because cityList is set only after a successful profile load; until then a
			// tap does nothing.
			if (cityList != null) {
				showPopupWindowCity(deta_rel_Address);
			}
			break;
		case R.id.deta_rel_Like://喜好设置对话框
			// All three screens use request code 0, and onActivityResult does not tell them apart.
			Intent intent = new Intent(getApplicationContext(),LikeActivity.class);
			startActivityForResult(intent, 0);
			break;
		case R.id.deta_rel_Hobby://兴趣爱好
			Intent intent1 = new Intent(getApplicationContext(),HobbyActivity.class);
			startActivityForResult(intent1, 0);
			break;
		case R.id.deta_rel_Goodskills://擅长技能
			Intent intent2 = new Intent(getApplicationContext(),SkillActivity.class);
			startActivityForResult(intent2, 0);
			break;
		case R.id.top_Left_bton://顶部返回按钮
			finish();
			break;
		case R.id.top_right_bton://顶部保存按钮
			UpdateData();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any RESULT_OK reloads all three texts from the "Like", "Hobby" and "Skill" preference
		// files under key "text"; an empty stored value keeps what the view already shows.
		switch (resultCode) {
		case RESULT_OK:
			data.getExtras();
			SharedPreferences sharedPreferences = getSharedPreferences("Like", MODE_PRIVATE);
			SharedPreferences sharedPreferences1 = getSharedPreferences("Hobby", MODE_PRIVATE);
			SharedPreferences sharedPreferences2 = getSharedPreferences("Skill", MODE_PRIVATE);
			String like = sharedPreferences.getString("text", ""); 
			String hobby = sharedPreferences1.getString("text", ""); 
			String skill = sharedPreferences2.getString("text", ""); 
			if (!hobby.equals("")) {
				deta_tx_Hobby.setText(hobby);
			}
			if (!skill.equals("")) {
				deta_tx_Goodskills.setText(skill);
			}
			if (!like.equals("")) {
				deta_tx_Like.setText(like);
			}
			
			break;
		}
	}


    //城市选择弹出框
	private void showPopupWindowCity(View parent) {
		// Builds the province and city popup once at full screen width, then on every call shows
		// it at the bottom and dims the activity to alpha 0.5.
		lp = getWindow().getAttributes();

		if (PwpwCity == null) {

			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.popwindow_city_list, null);

			Button btnSelectCancle = (Button) view.findViewById(R.id.buttonCanl);// 取消按钮 btnSelectCancle

			Button btnSelectOk = (Button) view.findViewById(R.id.button_ok);// 确定按钮 btnSelectOk

			mViewProvince = (WheelView) view.findViewById(R.id.id_province);//省
			mViewCity = (WheelView) view.findViewById(R.id.id_city);//城市
		
			// 获取屏幕尺寸
			dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			PwpwCity = new PopupWindow(view, dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
			
			// The wheels get their adapters and the first city list before this activity is
			// attached as their change listener.
			setUpData();
			setUpListener();
			
			
			// 取消 按钮响应
			btnSelectCancle.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					PwpwCity.dismiss();
					lp.alpha = 1f;
					getWindow().setAttributes(lp);
				}
			});
			
			// 设置点击确定按钮时， 取得当前选中的省和城市
			btnSelectOk.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					PwpwCity.dismiss();
					// Dismissing also runs the dismiss listener set below, which writes the
					// restored alpha to the window.
					lp.alpha = 1f;

					// pCurrent and cid index cityList as the wheel listeners last set them; the
					// confirm button does not read the wheels directly.
					province = cityList.getData().get(pCurrent).getProId();
					cityid =  cityList.getData().get(pCurrent).getCityList().get(cid).getCityId();

					deta_tx_Address.setText(cityList.getData().get(pCurrent).getProName()+cityList.getData().get(pCurrent).getCityList().get(cid).getCityName());
				}
			});
			
		}
		PwpwCity.setFocusable(true);
		PwpwCity.setOutsideTouchable(true);
		// The background drawable is set together with outside-touchable so that a tap outside the
		// popup dismisses it.
		PwpwCity.setBackgroundDrawable(new BitmapDrawable());

		// 在屏幕底部居中显示
		PwpwCity.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

		lp.alpha = 0.5f;
		getWindow().setAttributes(lp);
		// The dismiss listener restores full opacity however the popup closes, including outside
		// taps.
		PwpwCity.setOnDismissListener(new PopupWindow.OnDismissListener() {

			// 在dismiss中恢复透明度
			@Override
			public void onDismiss() {

				PwpwCity.dismiss();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
	}
	// 配置省市DATE
	private void setUpData() {

		// 配置数据  mViewProvince 是 省 ，  mViewCity 是 城市
		mViewProvince.setAdapter(new CityWheelAdapter(cityList));
		// Seven rows are visible on both wheels; the city wheel's adapter is supplied by
		// updateCities.
		mViewProvince.setVisibleItems(7);
		mViewCity.setVisibleItems(7);
		updateCities();
	}

	// 设置监听
	private void setUpListener() {
		// This activity's onChanged handles both wheels and tells them apart by reference.
		mViewProvince.addChangingListener(this);
		mViewCity.addChangingListener(this);
	}

	/**
	 * Receives the cities of the current province each time updateCities runs.
	 */
	List<City> lsct = new ArrayList<City>();
	int pid = 0;
	//取得对应的城市，
	private void updateCities() {

		// Reads the selected province index and rebuilds the city wheel from that province's city
		// list.
		pCurrent = mViewProvince.getCurrentItem();

		cityList.getData().get(pCurrent).getCityList();

		for (int i = 0; i < cityList.getData().get(pCurrent).getCityList().size(); i++) {
			
			lsct.add(cityList.getData().get(pCurrent).getCityList().get(i));
		}
		String[] cit = new String[lsct.size()];

		for (int i = 0,l = lsct.size();i<l;i++) {

			cit[i] = lsct.get(i).getCityName();

		}

		if(cit==null){
			cit = new String[]{""};
		}

		CitySelectWheelAdapter cityAdapter = new CitySelectWheelAdapter(cityList.getData().get(pCurrent).getCityList());

		mViewCity.setAdapter(cityAdapter);
		// Each province change puts the city wheel back at its first row.
		mViewCity.setCurrentItem(0);
		
		String pName = cityList.getData().get(pCurrent).getProName();

	}
	/**
	 * Province index, set by updateCities from the province wheel.
	 */
	int pCurrent;
	/**
	 * City index within the current province, set in onChanged when the city wheel moves; it keeps
	 * the int default 0 until then.
	 */
	int cid;
	List<DataList> lspo = new ArrayList<DataList>();
	/**
	 * Null until initProvcinceData parses the cached list.
	 */
	private CityList cityList;


	/**
	 * Birthday picker with year, month and day wheels, built once; confirm writes the selection as
	 * year-month-day into the birthday text.
	 */
	private void showPopupWindowBirthday(View parent){ //生日操作窗口
		lp = getWindow().getAttributes();

		if (PwpwBirthday ==null) {

			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			final View view = inflater.inflate(R.layout.popwindow_birthday, null);

			Button btnSelectCancle = (Button) view.findViewById(R.id.birthday_buttonCanl);// 取消按钮 btnSelectCancle

			Button btnSelectOk = (Button) view.findViewById(R.id.birthday_button_ok);// 确定按钮 btnSelectOk
		
			// 获取屏幕尺寸
			dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			
			PwpwBirthday = new PopupWindow(view,dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT );

            //初始化生日年月日的数据 显示格式
			List<String> lsYear = new ArrayList<>();
			// The year wheel gets 29 entries, one for each value from the lower bound up to one
			// below the upper bound.
			for (int i = 1971; i < 2000; i++) {
				lsYear.add(i+"");
			}

			List<String> lsMonth = new ArrayList<>();
			for (int i = 1; i < 13; i++) {
				// Months and days are zero-padded, e.g. 3 becomes "03" while 12 stays "12", so the
				// written birthday has fixed-width month and day parts.
				if (i<10) {
					lsMonth.add("0"+i);
				}else {
					lsMonth.add(i+"");
				}

			}

			List<String> lsDay = new ArrayList<>();
			// The day wheel always offers 1 to 31, whatever month is selected.
			for (int i = 1; i < 32; i++) {
				if (i<10) {
					lsDay.add("0"+i);
				}else {
					lsDay.add(i+"");
				}

			}

			initWheelYear(view, R.id.year_wv, lsYear);

			initWheelMon(view, R.id.month_wv, lsMonth);

			initWheelDay(view, R.id.day_wv, lsDay);
			
			// 取消 按钮响应
			btnSelectCancle.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					PwpwBirthday.dismiss();
					lp.alpha = 1f;
					getWindow().setAttributes(lp);
				}
			});
			
			// 设置点击确定按钮时， 取得当前选中的年月日
			btnSelectOk.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					PwpwBirthday.dismiss();
					lp.alpha = 1f;
					getWindow().setAttributes(lp);
					
					
					// Each part is read in two steps: first the wheel's current index, then the
					// value the wheel gives for that index.
					int year = getWheelValueId(view, R.id.year_wv);
					String strYear = getWheelValue(view, R.id.year_wv,year);
					
					int mon = getWheelValueId(view, R.id.month_wv);
					String strMon = getWheelValue(view, R.id.month_wv,mon);
					
					int day = getWheelValueId(view, R.id.day_wv);
					String strDay = getWheelValue(view, R.id.day_wv,day);

					deta_tx_birthday.setText(strYear + "-" + strMon + "-" + strDay);
				}
			});
		}
		PwpwBirthday.setFocusable(true);
		PwpwBirthday.setOutsideTouchable(true);
		PwpwBirthday.setBackgroundDrawable(new BitmapDrawable());

		// 在屏幕底部居中显示
		PwpwBirthday.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

		lp.alpha = 0.5f;
		getWindow().setAttributes(lp);
		PwpwBirthday.setOnDismissListener(new PopupWindow.OnDismissListener() {

			// 在dismiss中恢复透明度
			@Override
			public void onDismiss() {

				PwpwBirthday.dismiss();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
	}
	
	
	
	/**
	 * Height picker following the birthday pattern, with one wheel of 51 entries from 150cm to
	 * 200cm inclusive; confirm writes the entry with its unit, which UpdateData later strips.
	 */
	private void showPopupWindowheight(View parent){

		lp = getWindow().getAttributes();

		if (popUpWin ==null) {
         
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			final View view = inflater.inflate(R.layout.popwindow_height, null);

			Button btnSelectCancle = (Button) view.findViewById(R.id.height_buttonCanl);// 取消按钮 btnSelectCancle

			Button btnSelectOk = (Button) view.findViewById(R.id.height_button_ok);// 确定按钮 btnSelectOk
		
			// 获取屏幕尺寸
			dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			popUpWin = new PopupWindow(view,dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT );

			List<String> lsYear = new ArrayList<>();
			for (int i = 150; i < 201; i++) {
				lsYear.add(i+"cm");
			}
			
			initWheel(view, R.id.height_height, lsYear);

			
			// 取消 按钮响应
			btnSelectCancle.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					popUpWin.dismiss();
					lp.alpha = 1f;
					getWindow().setAttributes(lp);
				}
			});
			
			// 设置点击确定按钮时， 取得当前选中的身高
			btnSelectOk.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					popUpWin.dismiss();
					lp.alpha = 1f;
					getWindow().setAttributes(lp);
					
					
					int year = getWheelValueId(view, R.id.height_height);
					String strYear = getWheelValue(view, R.id.height_height,year);
					
				
					deta_tx_height.setText(strYear);
				}
			});
		}
		popUpWin.setFocusable(true);
		popUpWin.setOutsideTouchable(true);
		popUpWin.setBackgroundDrawable(new BitmapDrawable());

		// 在屏幕底部居中显示
		popUpWin.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

		lp.alpha = 0.5f;
		getWindow().setAttributes(lp);
		popUpWin.setOnDismissListener(new PopupWindow.OnDismissListener() {

			// 在dismiss中恢复透明度
			@Override
			public void onDismiss() {

				popUpWin.dismiss();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
		
	}
	
	/**
	 * Weight picker with one wheel of 60 entries, 40 to 99 with the kilogram unit attached;
	 * UpdateData strips the unit before sending.
	 */
	private void showPopupWindowWeight(View parent){

		lp = getWindow().getAttributes();

		if (PwpwWeight ==null) {

			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			final View view = inflater.inflate(R.layout.popwindow_weight, null);

			Button btnSelectCancle = (Button) view.findViewById(R.id.weight_buttonCanl);// 取消按钮 btnSelectCancle

			Button btnSelectOk = (Button) view.findViewById(R.id.weight_button_ok);// 确定按钮 btnSelectOk
		
			// 获取屏幕尺寸
			dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			PwpwWeight = new PopupWindow(view,dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT );

			List<String> lsweight = new ArrayList<>();
			for (int i = 40; i < 100; i++) {
				lsweight.add(i+"公斤");
			}
			
			initWheel(view, R.id.weight_wv, lsweight);

			// 取消 按钮响应
			btnSelectCancle.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					PwpwWeight.dismiss();
					lp.alpha = 1f;
					getWindow().setAttributes(lp);
				}
			});
			
			// 设置点击确定按钮时， 取得当前选中的体重
			btnSelectOk.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					PwpwWeight.dismiss();
					lp.alpha = 1f;
					getWindow().setAttributes(lp);
					
					
					int weight = getWheelValueId(view, R.id.weight_wv);
					String strWeight = getWheelValue(view, R.id.weight_wv,weight);
					
				
					deta_tx_weight.setText(strWeight);
				}
			});
		}
		PwpwWeight.setFocusable(true);
		PwpwWeight.setOutsideTouchable(true);
		PwpwWeight.setBackgroundDrawable(new BitmapDrawable());

		// 在屏幕底部居中显示
		PwpwWeight.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

		lp.alpha = 0.5f;
		getWindow().setAttributes(lp);
		PwpwWeight.setOnDismissListener(new PopupWindow.OnDismissListener() {

			// 在dismiss中恢复透明度
			@Override
			public void onDismiss() {

				PwpwWeight.dismiss();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
		
	}
	
	//星座
	private void showPopupWindowConstellation(View parent){

		lp = getWindow().getAttributes();

		if (PwpwConstellation ==null) {

			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			final View view = inflater.inflate(R.layout.popwindow_constellation, null);

			Button btnSelectCancle = (Button) view.findViewById(R.id.Constellation_buttonCanl);// 取消按钮 btnSelectCancle

			Button btnSelectOk = (Button) view.findViewById(R.id.Constellation_button_ok);// 确定按钮 btnSelectOk
		
			// 获取屏幕尺寸
			dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			PwpwConstellation = new PopupWindow(view,dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT );

			List<String> lsConstellation = new ArrayList<>();
			lsConstellation.add("摩羯座");
			lsConstellation.add("水瓶座");
			lsConstellation.add("双鱼座");
			lsConstellation.add("白羊座");
			lsConstellation.add("金牛座");
			lsConstellation.add("双子座");
			lsConstellation.add("巨蟹座");
			lsConstellation.add("狮子座");
			lsConstellation.add("处女座");
			lsConstellation.add("天秤座");
			lsConstellation.add("天蝎座");
			lsConstellation.add("射手座");
			
			initWheel(view, R.id.Constellation_wv, lsConstellation);

			// 取消 按钮响应
			btnSelectCancle.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					PwpwConstellation.dismiss();
					lp.alpha = 1f;
					getWindow().setAttributes(lp);
				}
			});
			
			// 设置点击确定按钮时， 取得当前选中的星座
			btnSelectOk.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					PwpwConstellation.dismiss();
					lp.alpha = 1f;
					getWindow().setAttributes(lp);
					
					
					int value = getWheelValueId(view, R.id.Constellation_wv);
					String str = getWheelValue(view, R.id.Constellation_wv,value);
					
				
					deta_tx_Constellation.setText(str);
				}
			});
		}
		PwpwConstellation.setFocusable(true);
		PwpwConstellation.setOutsideTouchable(true);
		PwpwConstellation.setBackgroundDrawable(new BitmapDrawable());

		// 在屏幕底部居中显示
		PwpwConstellation.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

		lp.alpha = 0.5f;
		getWindow().setAttributes(lp);
		PwpwConstellation.setOnDismissListener(new PopupWindow.OnDismissListener() {

			// 在dismiss中恢复透明度
			@Override
			public void onDismiss() {

				PwpwConstellation.dismiss();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
			
	}
	
	//月收入
	private void showPopupWindowIncome(View parent){

		lp = getWindow().getAttributes();

		if (PwpwIncome ==null) {

			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			final View view = inflater.inflate(R.layout.popwindow_income, null);

			Button btnSelectCancle = (Button) view.findViewById(R.id.Income_buttonCanl);// 取消按钮 btnSelectCancle

			Button btnSelectOk = (Button) view.findViewById(R.id.Income_button_ok);// 确定按钮 btnSelectOk
		
			// 获取屏幕尺寸
			dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			PwpwIncome = new PopupWindow(view,dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT );

			List<String> lsIncome  = new ArrayList<>();
			lsIncome.add("2000以下");
			lsIncome.add("2000~3000");
			lsIncome.add("3000~5000");
			lsIncome.add("5000~8000");
			lsIncome.add("8000~10000");
			lsIncome.add("10000~20000");
			lsIncome.add("20000~50000");
			lsIncome.add("50000以上");
			
			initWheel(view, R.id.Income_wv, lsIncome);

			// 取消 按钮响应
			btnSelectCancle.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					PwpwIncome.dismiss();
					lp.alpha = 1f;
					getWindow().setAttributes(lp);
				}
			});
			
			// 设置点击确定按钮时， 取得当前选中的月收入
			btnSelectOk.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					PwpwIncome.dismiss();
					lp.alpha = 1f;
					getWindow().setAttributes(lp);
					
					
					int value = getWheelValueId(view, R.id.Income_wv);
					String str = getWheelValue(view, R.id.Income_wv,value);
					
				
					deta_tx_money.setText(str);
				}
			});
		}
		PwpwIncome.setFocusable(true);
		PwpwIncome.setOutsideTouchable(true);
		PwpwIncome.setBackgroundDrawable(new BitmapDrawable());

		// 在屏幕底部居中显示
		PwpwIncome.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

		lp.alpha = 0.5f;
		getWindow().setAttributes(lp);
		PwpwIncome.setOnDismissListener(new PopupWindow.OnDismissListener() {

			// 在dismiss中恢复透明度
			@Override
			public void onDismiss() {

				PwpwIncome.dismiss();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
			
	}
	

	/**
	 * Looks up the wheel inside the given popup view, not in the activity layout.
	 */
	private WheelView getWheel(View vv, int id) {

		return (WheelView) vv.findViewById(id);
	}
	
	/**
	 * 自动填充字符串选择器
	 * 
	 */

	private void initWheel(View vv, int id, List<String> strContents) {
		// Set-up shared by the single-wheel pickers: a string adapter, the first item selected, no
		// wrap-around, seven visible rows and an overshooting scroll interpolator.
		WheelView wheel = getWheel(vv, id);
		wheel.setAdapter(new StrericWheelAdapter(strContents));

		wheel.setCurrentItem(0);
		wheel.setCyclic(false);// 不可循环滚动
		wheel.setVisibleItems(7);
		wheel.setInterpolator(new AnticipateOvershootInterpolator());

	}

	/**
	 * Same set-up as initWheel; the year, month and day wheels each go through their own copy of
	 * it.
	 */
	private void initWheelDay(View vv, int id, List<String> strContents) {

		WheelView wheel = getWheel(vv, id);
		wheel.setAdapter(new StrericWheelAdapter(strContents));

		wheel.setCurrentItem(0);
		wheel.setCyclic(false);// 不可循环滚动
		wheel.setVisibleItems(7);
		wheel.setInterpolator(new AnticipateOvershootInterpolator());

	}

	private void initWheelMon(View vv, int id, List<String> strContents) {

		WheelView wheel = getWheel(vv, id);
		wheel.setAdapter(new StrericWheelAdapter(strContents));
		wheel.setCurrentItem(0);
		wheel.setCyclic(false);// 不可循环滚动
		wheel.setVisibleItems(7);
		wheel.setInterpolator(new AnticipateOvershootInterpolator());

	}

	private void initWheelYear(View vv, int id, List<String> strContents) {

		WheelView wheel = getWheel(vv, id);
		wheel.setAdapter(new StrericWheelAdapter(strContents));

		wheel.setCurrentItem(0);
		wheel.setCyclic(false);// 不可循环滚动
		wheel.setVisibleItems(7);
		wheel.setInterpolator(new AnticipateOvershootInterpolator());

	}

	/**
	 * Passes the index back to the wheel's getCurrentItemValue; callers take the index from
	 * getWheelValueId first.
	 */
	private String getWheelValue(View vv, int id, int index) {
		return getWheel(vv, id).getCurrentItemValue(index);
	}

	private int getWheelValueId(View vv, int id) {
		return getWheel(vv, id).getCurrentItem();
	}
	   private boolean wheelScrolled = true;

	/**
	 * Only province changes rebuild the city wheel; city changes just record the new index in cid,
	 * which the city popup's confirm button reads.
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		
		if (wheel == mViewProvince) {
				updateCities();
		}
	
		if (wheel == mViewCity) {
			 cid = mViewCity.getCurrentItem();
		}
	
	}

}
