/*
 * Shows a member's account balances and takes the member through a withdrawal as a chain of
 * network calls. Each call is sent on the shared Volley queue after a connectivity check. onCreate
 * reads the test and type extras, binds the views and loads balances with initData, and typing an
 * amount shows a payout preview. The apply button runs initisUpload, which checks the review
 * status of the withdrawal details, then initisBingAccound, which fetches bound accounts and opens
 * either an account picker or an account-type dialog. A confirmed account id goes to initupload,
 * which posts the withdrawal and, on success, reloads the balances through the shared fields
 * memberMoneyPo, memberVerifi_fetchPo and withdrawalsPo.
 */
package com.zalvaria.cc.account;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.activity.MemberSpresentActivity;
import com.zalvaria.cc.adapter.AccountListAdapter;
import com.zalvaria.cc.beans.chat.MemberMoneyPo;
import com.zalvaria.cc.utils.BuildDialogUtils;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户与提现：提现前先检查提现资料的审核状态
 */
public class WomanAccountActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Filled with the money_cash value from the balance response in initData.
	 */
	private TextView acw_tx_account_rmb;
	/**
	 * 实际到账
	 */
	private TextView acw_tx_Arrivalmoney;
	/**
	 * 彩娱账户
	 */
	private TextView acw_tx_account;
	/**
	 * 魅力值
	 */
	private TextView acw_tx_CharmValue;
	/**
	 * 已提现
	 */
	private TextView acw_tx_money;
	/**
	 * 提现协议
	 */
	private LinearLayout acw_lin_Agreement;
	/**
	 * 用户输入金额
	 */
	private EditText acw_et_money;
	/**
	 * 申请提现
	 */
	private Button acw_bt_Ok;
	
	private PopupWindow popWindow; 
	private PopupWindow popWindowImage;
	
	
    
    
    
		/**
		 * 为"0"时隐藏acw_lin_isgone
		 */
		private String test="";
		/**
		 * 提现请求中的类型参数
		 */
		private String type="";

		/**
		 * 根据test显示或隐藏的区域
		 */
		private LinearLayout acw_lin_isgone;

		
		
		
		/**
		 * Screen width in pixels, measured again each time a dialog opens; both dialogs set their
		 * width to 65 percent of it.
		 */
		int width;
		
		private DisplayMetrics dm;
		WindowManager.LayoutParams lp;
		
		 Window window ;
		 
		 
		 

		 @Override
		public void onResume() {
		 super.onResume();
			// Page start and page end are paired across onResume and onPause with the same page
			// name so the analytics agent can time this screen; keep both names identical.
			MobclickAgent.onPageStart("WomanAccountActivity");
			MobclickAgent.onResume(this);
		}
		 
		@Override
		public void onPause() {
		 super.onPause();
			MobclickAgent.onPageEnd("WomanAccountActivity");
			MobclickAgent.onPause(this);
		}
	  
	  

		/**
		 * Last parsed balance response; it is null until initData's request returns, which is why
		 * the amount watcher checks it before reading it.
		 */
		private MemberMoneyPo memberMoneyPo;
		
		@Override
		protected void onDestroy() {
			super.onDestroy();
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {

			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_woman_account);
			setImmerseLayout(findViewById(R.id.common_back));
			initBackButton();
			setTitleBar("账户");
			setHideCenterBtn();
			setHideRightBtn();
			setHideSaveBtn();
			Intent intent=getIntent();
			// test is compared with equals just below, so the launching intent is expected to
			// carry it; type is kept unchanged and sent later as the type field of the withdrawal
			// post.
			test=intent.getStringExtra("test");
			type=intent.getStringExtra("type");
			
			// initView must run before the visibility switch, because acw_lin_isgone is only
			// assigned there.
			initView();
			//判断是哪个界面过来的
			if(test.equals("0")){
				acw_lin_isgone.setVisibility(View.GONE);
			}else{
				acw_lin_isgone.setVisibility(View.VISIBLE);
			}
			initData();
			
			
			// Recomputes the payout preview on every edit: an empty field hides the preview,
			// otherwise the text is parsed as a double and shown multiplied by 0.7.
			acw_et_money.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if(!s.toString().equals("")){
						acw_tx_Arrivalmoney.setVisibility(View.VISIBLE);
						double mon=Double.parseDouble(s.toString());
						if(memberMoneyPo!=null&&memberMoneyPo.getData()!=null){
							Double.parseDouble(memberMoneyPo.getData().getRate_percent());
						}
						
						// The pattern #.00 prints no leading zero, so an amount of 1 gives 0.7,
						// formatted as ".70"; this branch adds a "0" in front to show "0.70". Any
						// other amount, such as 100, goes to the else branch and shows "70.00".
						if(mon==1){

							acw_tx_Arrivalmoney.setText("本次提现实际到账:0"+new DecimalFormat("#.00").format(mon*0.7)+" 元");
						}else{

							acw_tx_Arrivalmoney.setText("本次提现实际到账:"+new DecimalFormat("#.00").format(mon*0.7)+" 元");
						}
						
					}else{
						acw_tx_Arrivalmoney.setVisibility(View.GONE);
					}
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
				}
			});
			
			
		}
		/**
		 * 初始化控件
		 */
		private void initView() {
			acw_lin_isgone=(LinearLayout) findViewById(R.id.acw_lin_isgone1);
			acw_tx_account_rmb=(TextView) findViewById(R.id.acw_tx_account_rmb);
			acw_tx_Arrivalmoney=(TextView) findViewById(R.id.acw_tx_Arrivalmoney);
			acw_tx_account=(TextView) findViewById(R.id.acw_tx_account);
			acw_tx_CharmValue=(TextView) findViewById(R.id.acw_tx_CharmValue);
			acw_tx_money=(TextView) findViewById(R.id.acw_tx_money);
			acw_lin_Agreement=(LinearLayout) findViewById(R.id.acw_lin_Agreement);
			acw_et_money=(EditText) findViewById(R.id.acw_et_money);
			acw_et_money.setHint("请输入提现金额:");
			acw_bt_Ok=(Button) findViewById(R.id.acw_bt_Ok);
			acw_bt_Ok.setOnClickListener(this);
			acw_lin_Agreement.setOnClickListener(this);
		
		}
		
		
		/**
		 * When true, initData skips showing and dismissing the progress dialog. It is set to true
		 * after a successful withdrawal so the refresh that follows runs without a dialog, and
		 * nothing here sets it back to false.
		 */
		private boolean isloading=false;
		/**
		 * 提现资料审核信息
		 */
		private MemberVerifi_fetchPo memberVerifi_fetchPo;
		 /**
		  * 初始化账户信息
		  */
		private void initData() {
			// With no network the method only shows a toast and sends nothing; the same guard
			// opens each of the four request methods.
			if(!NetSattusUtils.isNetworkAvailable(this)){
				Toast.makeText(this, "网络开小差了",5000).show();
			}else{
				if(!isloading){
					ShowProressDialog();
				}
				String url="https://service.example/v3/member/memberMoney.html";
				// Every request method calls VolleyNet.Http_net with a context before adding its
				// request to VolleyNet.mQueue.
				VolleyNet.Http_net(this);  
				StringRequest stringRequest=new StringRequest(url, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Gson gson = new Gson();
						if(!isloading){
							DissMissProressDialog();
						}
						// The whole response is parsed into memberMoneyPo. Only status "0" updates
						// the four text views; any other status keeps the old values and shows a
						// failure toast.
						memberMoneyPo = gson.fromJson(response,MemberMoneyPo.class);
						if(memberMoneyPo.getStatus().equals("0")){
							
							acw_tx_account.setText(memberMoneyPo.getData().getAmount());
							acw_tx_CharmValue.setText(memberMoneyPo.getData().getCharm());
							acw_tx_money.setText(memberMoneyPo.getData().getWithdraw());
							acw_tx_account_rmb.setText(memberMoneyPo.getData().getMoney_cash());
						}else{
							
							ToastUtils.DiyToast(getApplicationContext(),"请求失败！");
									
						}
                        
                        
					}
				}, new Response.ErrorListener() {
					// On a network error the dialog is closed only if it was shown, and the
					// balances keep their previous text.
					@Override
					public void onErrorResponse(VolleyError error) {
						if(!isloading){
							DissMissProressDialog();
						}
						ToastUtils.DiyToast(getApplicationContext(),"服务器异常！");
										
					}
				});				
				// 500*1000 sets a 500,000 ms timeout per attempt, with one retry and a backoff
				// multiplier of 1.0, so the retry gets the same timeout; all four requests use
				// these values.
				stringRequest.setRetryPolicy(new DefaultRetryPolicy(500*1000,1,1.0f));	
				VolleyNet.mQueue.add(stringRequest);
			
			}	
			
		}
		/**
		 * 提款请求数据
		 * @param foundId 账户id
		 */
		private void initupload(final String foundId) {

			if(!NetSattusUtils.isNetworkAvailable(this)){
				Toast.makeText(this, "网络开小差了",5000).show();
			}else{
				// Unlike initData, this always shows the progress dialog, whatever isloading
				// holds.
				ShowProressDialog();

				String url="https://service.example/v3/member/withdrawLong.html";
				VolleyNet.Http_net(getApplicationContext());
				// A POST request whose form fields come from the getParams override below.
				StringRequest stringRequest=new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						DissMissProressDialog();
						// data stays empty when the body is not JSON, so none of the status
						// branches match and only the progress dialog is dismissed.
						String data = "";
						try {
							JSONObject jsonObject=new JSONObject(response);
							data = jsonObject.optString("status");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Status "1" is the only success code: isloading is set first so the
						// initData refresh skips the progress dialog, then a toast confirms. Each
						// negative code from -1 to -7 only shows its own toast, and any other
						// value shows nothing.
						if(data.equals("1")){
							isloading=true;
							initData();
							ToastUtils.DiyToast(getApplicationContext(),"提现成功！");
						}
						if(data.equals("-1")){
							ToastUtils.DiyToast(getApplicationContext(),"没有该类型！");
						}
						
						if(data.equals("-2")){
							ToastUtils.DiyToast(getApplicationContext(),"你的金币不足！");
						}
						if(data.equals("-3")){
							ToastUtils.DiyToast(getApplicationContext(),"提现失败！");
						}
						if (data.equals("-4")) {
							ToastUtils.DiyToast(getApplicationContext(),"最低提现50元！");
						}
						if (data.equals("-5")) {
							ToastUtils.DiyToast(getApplicationContext(),"金额不是10的整数倍！");
						}
						if (data.equals("-6")) {
							ToastUtils.DiyToast(getApplicationContext(),"提现金钱不能为空！");
						}
						if (data.equals("-7")) {
							ToastUtils.DiyToast(getApplicationContext(),"绑定账号不能为空！");
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						DissMissProressDialog();
						ToastUtils.DiyToast(getApplicationContext(),"服务器异常！");

					}
				}){
					@Override
					protected Map<String, String> getParams()throws AuthFailureError {
						// Volley calls getParams when it encodes the body, so money is the input
						// field's text at that moment, not at the time the account was chosen.
						Map<String,String> mhashMap=new HashMap<String,String>();
						mhashMap.put("money",acw_et_money.getText().toString());
						mhashMap.put("funds_id",foundId);
						mhashMap.put("type",type);

						return mhashMap;
					}

				};
				stringRequest.setRetryPolicy(new DefaultRetryPolicy(500*1000,1,1.0f));	
				VolleyNet.mQueue.add(stringRequest);
			}
		}

		/**
		 * 申请提现前检查提现资料审核状态
		 */
		private void initisUpload() {
			if(!NetSattusUtils.isNetworkAvailable(this)){
				Toast.makeText(this, "网络开小差了",5000).show();
			}else{
				// The amount must not be empty before the review check is sent; initisBingAccound
				// repeats the check because it can also be reached directly.
				if(acw_et_money.getText().toString().equals("")){
					
					ToastUtils.DiyToast(getApplicationContext(),"提现金额不能为空！");
					
				}else {
					ShowProressDialog();
					String url="https://service.example/v3/member/memberVerifi.html?method:fetch";
					VolleyNet.Http_net(this);  
					StringRequest stringRequest=new StringRequest(url, new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							Gson gson = new Gson();
							DissMissProressDialog();
							// The outer status is read with org.json before Gson runs. Only status
							// "0" is parsed into memberVerifi_fetchPo, and a body that is not JSON
							// leaves data empty, so nothing happens beyond dismissing the dialog.
							String data = "";
							try {
								JSONObject jsonObject=new JSONObject(response);
								jsonObject.optString("data");
							    data = jsonObject.optString("status");

							} catch (JSONException e) {
								e.printStackTrace();
							}
							if(data.equals("0")){
								memberVerifi_fetchPo = gson.fromJson(response,MemberVerifi_fetchPo.class);

								if(memberVerifi_fetchPo.getStatus().equals("0")){
                                     
									// The inner data status decides the next step: "0" stops with
									// an under-review toast, "1" goes on to fetch the bound
									// accounts, and any other value shows a failure toast.
									if(memberVerifi_fetchPo.getData().getStatus().equals("0")){
										ToastUtils.DiyToast(getApplicationContext(),"资料正在审核中！");
									}
									else if(memberVerifi_fetchPo.getData().getStatus().equals("1")){
										initisBingAccound();
									}else{
										ToastUtils.DiyToast(getApplicationContext(),"请求失败！");
									}
								}
								else if(data.equals("-1")){
									BuildDialogUtils.showQuestionDialog(WomanAccountActivity.this, "提示", "还没提交提现资料，请填写资料", new BuildDialogUtils.OnClickYesListener() {
										
										@Override
										public void onClickYes() {
											Intent intent=new Intent(getApplicationContext(),Present_informationActivity.class);
											startActivity(intent);	
										}
									}, new BuildDialogUtils.OnClickNoListener() {
										
										@Override
										public void onClickNo() {
										}
									});
									
								}
								else if(memberVerifi_fetchPo.getData().getStatus().equals("-2")){
										
								}else if(memberVerifi_fetchPo.getData().getStatus().equals("-3")){

								}else if(memberVerifi_fetchPo.getData().getStatus().equals("-4")){
										
									}
								else if(memberVerifi_fetchPo.getData().getStatus().equals("-5")){
								
								}else if(memberVerifi_fetchPo.getData().getStatus().equals("-6")){
								
								}else if(memberVerifi_fetchPo.getData().getStatus().equals("-7")){
									
								}
							}
							else if(data.equals("-1")){
								// Outer status "-1" prompts the member to fill in withdrawal
								// details. Confirming opens Present_informationActivity and
								// declining does nothing.
								BuildDialogUtils.showQuestionDialog(WomanAccountActivity.this, "提示", "还没提交提现资料，请填写资料", new BuildDialogUtils.OnClickYesListener() {
									
									@Override
									public void onClickYes() {
										Intent intent=new Intent(getApplicationContext(),Present_informationActivity.class);
										startActivity(intent);	
									}
								}, new BuildDialogUtils.OnClickNoListener() {
									
									@Override
									public void onClickNo() {
									}
								});
								
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							DissMissProressDialog();
							ToastUtils.DiyToast(getApplicationContext(),"服务器异常！");
										
						}
					});				
					stringRequest.setRetryPolicy(new DefaultRetryPolicy(500*1000,1,1.0f));	
					VolleyNet.mQueue.add(stringRequest);
				
				
				}
			
			}
		}
        /**
         * 已绑定的提现账户
         */
		private WithdrawalsPo withdrawalsPo;
		/**
		 * 查询已绑定的提现账号
		 */
		private void initisBingAccound() {
			if(!NetSattusUtils.isNetworkAvailable(this)){
				Toast.makeText(this, "网络开小差了",5000).show();
			}else{
				if(acw_et_money.getText().toString().equals("")){
					
					ToastUtils.DiyToast(getApplicationContext(),"提现金额不能为空！");
					
				}else {
					ShowProressDialog();
					String url="https://service.example/v3/member/bindAccountList.html";
					VolleyNet.Http_net(this);  
					StringRequest stringRequest=new StringRequest(url, new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							Gson gson = new Gson();
							DissMissProressDialog();
							String data = "";
							try {
								JSONObject jsonObject=new JSONObject(response);
								data = jsonObject.optString("status");
								jsonObject.optString("data");
								
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// Only status "0" is parsed into withdrawalsPo, which the account
							// picker reads later. The list size picks the path: one or more
							// accounts open the picker, and zero accounts ask first and then open
							// the account-type dialog.
							if(data.equals("0")){
								withdrawalsPo = gson.fromJson(response,WithdrawalsPo.class);

								if(data.equals("0")){
                                     
									if(withdrawalsPo.getData().size()>0){
										showDialogSeletAccont();
									}
									if(withdrawalsPo.getData().size()==0){
										   BuildDialogUtils.showQuestionDialog(WomanAccountActivity.this, "提示", "您还未绑定提款账号", new BuildDialogUtils.OnClickYesListener() {
									   			
									   			@Override
									   			public void onClickYes() {
									   				showDialog();
									   			}
									   		}, new BuildDialogUtils.OnClickNoListener() {
									   			
									   			@Override
									   			public void onClickNo() {
									   			}
									   		});	
									}
									
								}else{
									ToastUtils.DiyToast(getApplicationContext(),"请求失败！");
								}
							}
							
							else if(data.equals("1")){
								showDialog();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							DissMissProressDialog();
							ToastUtils.DiyToast(getApplicationContext(),"服务器异常！");
										
						}
					});				
					stringRequest.setRetryPolicy(new DefaultRetryPolicy(500*1000,1,1.0f));	
					VolleyNet.mQueue.add(stringRequest);
				}
			
			}
		}

		
		/**
		 * Account-type dialog. Each of the three rows dismisses it and opens WithdrawalsAliPay
		 * with a type extra naming the chosen kind of payment account, and Cancel only dismisses
		 * it.
		 */
		private void showDialog() {

			View v = getLayoutInflater().inflate(R.layout.popwindow_tixian, null);

			final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
			dialog.setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

			LinearLayout dialog_AliPay = (LinearLayout) v.findViewById(R.id.dialog_AliPay);
			LinearLayout dialog_WxPay = (LinearLayout) v.findViewById(R.id.dialog_WxPay);
			LinearLayout dialog_BankCard = (LinearLayout) v.findViewById(R.id.dialog_BankCard);
			LinearLayout dialog_Cancel = (LinearLayout) v.findViewById(R.id.dialog_Cancel);
			
			
			dialog_Cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});
			
			dialog_AliPay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
					Intent intent=new Intent(getApplicationContext(), WithdrawalsAliPay.class);
					intent.putExtra("type", "支付宝");
					startActivity(intent);
				}
			});
			
			dialog_WxPay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
					Intent intent=new Intent(getApplicationContext(), WithdrawalsAliPay.class);
					intent.putExtra("type", "微信支付");
					startActivity(intent);
				}
			});
			
			dialog_BankCard.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
					Intent intent=new Intent(getApplicationContext(), WithdrawalsAliPay.class);
					intent.putExtra("type", "银行卡");
					startActivity(intent);
					
				}
			});
			
			Window window = dialog.getWindow();

			WindowManager.LayoutParams wl = window.getAttributes();
			// x and y are offsets from the window's default placement; the account picker uses the
			// same values.
			wl.x = 0;
			wl.y = -100;

			// 获取手机屏幕宽度
			DisplayMetrics metric = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metric);
            width = metric.widthPixels;

			// On a screen 1080 pixels wide this gives 702 pixels, and the height follows the
			// content.
			wl.width = (int) (width * 0.65);
			wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

			// 设置窗口属性
			dialog.onWindowAttributesChanged(wl);

			// Touching outside the dialog closes it without opening anything.
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();	
			
		}
		
        /**
         * 显示提现账号
         */
		AccountListAdapter accountListAdapter;
		/**
		 * Account picker built from withdrawalsPo, so it needs initisBingAccound to have parsed a
		 * status "0" response first; the adapter receives the whole bean.
		 */
		private void showDialogSeletAccont() {
			
			View v = getLayoutInflater().inflate(R.layout.popwindow_dialog_accound, null);

			final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
			dialog.setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
			
			ImageView acount_dialog_close=(ImageView) v.findViewById(R.id.acount_dialog_close);
			ListView acount_dialog_list=(ListView) v.findViewById(R.id.acount_dialog_list);
			Button acount_dialog_btok=(Button) v.findViewById(R.id.acount_dialog_btok);
			accountListAdapter=new AccountListAdapter(withdrawalsPo, this);
			acount_dialog_list.setAdapter(accountListAdapter);
			
			acount_dialog_close.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
					
				}
			});
			// The OK button ignores any row selection. It offers the first bound account at index
			// 0, and only that account's id reaches initupload after confirmation; with no
			// accounts it shows a toast instead.
			acount_dialog_btok.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
					if(withdrawalsPo.getData().size()>0){
						   BuildDialogUtils.showQuestionDialog(WomanAccountActivity.this, "提示", "确定要使用账号为"+withdrawalsPo.getData().get(0).getFunds_type()+withdrawalsPo.getData().get(0).getFunds_account()+"的账户么？", new BuildDialogUtils.OnClickYesListener() {
					   			
					   			@Override
					   			public void onClickYes() {
					   				initupload(withdrawalsPo.getData().get(0).getId());
					   			}
					   		}, new BuildDialogUtils.OnClickNoListener() {
					   			
					   			@Override
					   			public void onClickNo() {
					   			}
					   		});	
					}else {
						Toast.makeText(getApplicationContext(), "请先绑定一个账户", 5).show();
					}
				}
			});
			
			// Tapping a row asks to confirm that row's account, and position is final so the
			// confirm callback can pass that row's id to initupload. The picker is not dismissed
			// here.
			acount_dialog_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,final int position,long id) {
					withdrawalsPo.getData().get(position).getFunds_account();
					withdrawalsPo.getData().get(position).getFunds_type();
					   BuildDialogUtils.showQuestionDialog(WomanAccountActivity.this, "提示", "确定要使用账号为"+withdrawalsPo.getData().get(position).getFunds_type()+withdrawalsPo.getData().get(position).getFunds_account()+"的账户么？", new BuildDialogUtils.OnClickYesListener() {
				   			
				   			@Override
				   			public void onClickYes() {
				   				initupload(withdrawalsPo.getData().get(position).getId());
				   			}
				   		}, new BuildDialogUtils.OnClickNoListener() {
				   			
				   			@Override
				   			public void onClickNo() {
				   			}
				   		});	

				}
			});
			
			
			Window window = dialog.getWindow();

			WindowManager.LayoutParams wl = window.getAttributes();
			wl.x = 0;
			wl.y = -100;

			// 获取手机屏幕宽度
			DisplayMetrics metric = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metric);
            width = metric.widthPixels;
            int hei=metric.heightPixels;

			wl.width = (int) (width * 0.65);
			// The height is 45 percent of the screen height, so a screen 1920 pixels tall gives
			// 864 pixels, while the width is 65 percent of the screen width.
			wl.height = (int) (hei * 0.45);

			// 设置窗口属性
			dialog.onWindowAttributesChanged(wl);

			dialog.setCanceledOnTouchOutside(true);
			dialog.show();	
			
			
			
			
		}
		
		
		
		@Override
		public void onClick(View v) {
            // Shared handler for the views registered in initView and the top-left button. That
            // button finishes the activity, and ids that match no case are ignored.
            switch (v.getId()) {
            	//提现协议
			case R.id.acw_lin_Agreement:
				Intent intent=new Intent(getApplicationContext(), MemberSpresentActivity.class);
				startActivity(intent);
				break;
				//申请提现
			case R.id.acw_bt_Ok:
				initisUpload();
				break;
            case R.id.top_Left_bton:
				finish();
				break;
			default:
				break;
			}
		}
		
	}
