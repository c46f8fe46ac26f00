/*
 * Collects a rough location: the user picks a province, city and town in ChangeAddressDialog,
 * whose choice fills a label, and types detail text in an edit box. Saving joins the label text
 * and the typed text and writes the result to one of three static address fields in MyApplication,
 * chosen by the "type" extra, then closes. onDestroy clears the shared province, city and zone
 * selection names on MyApplication.
 */
package com.zalvaria.cc.demand;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.newWheel.ChangeAddressDialog;
import com.zalvaria.cc.utils.ToastUtils;

public class EditAddressActivity extends BaseActivity {

	private LinearLayout durian_back_lin_save;

	private RelativeLayout editAddress_selectCity;
	private EditText editAddress_selectCity_et;
	private TextView editAddress_selectCity_tx;
	private IntentFilter filter;
	/**
	 * Holds the "type" extra. The value "0", "1" or "2" picks which shared address slot save
	 * writes to; any other value saves nothing, but the screen still finishes.
	 */
	private String type="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_edit_address_activity);
		setImmerseLayout(findViewById(R.id.common_back));
		Intent intent=getIntent();
		type=intent.getStringExtra("type");

		initBackButton();
		setTitleBar("填写大概地点");
		setHideCenterBtn();
		setHideRightBtn();
		// initView must run before the two listeners below, because it assigns the view fields
		// they use.
		initView();
		// 保存填写的地点
		durian_back_lin_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Only empty typed detail blocks saving; a city label the user never set still
				// passes.
				if (editAddress_selectCity_et.getText().toString().equals("")) {
					ToastUtils.DiyToast(EditAddressActivity.this, "大概地点不能为空");
				} else {
					if(type.equals("0")){
						// The stored value is the label text, two spaces, then the typed text,
						// e.g. label "A B C" and detail "No.5" give "A B C  No.5".
						MyApplication.seleAddress=editAddress_selectCity_tx.getText().toString()+"  "+editAddress_selectCity_et.getText().toString();
					}
					if(type.equals("1")){
						MyApplication.seleAddress1=editAddress_selectCity_tx.getText().toString()+"  "+editAddress_selectCity_et.getText().toString();
					}
					if(type.equals("2")){
						MyApplication.seleAddress2=editAddress_selectCity_tx.getText().toString()+"  "+editAddress_selectCity_et.getText().toString();
					}
					// Reached after any non-empty save, whichever slot was written.
					finish();
				}
			}
		});

		// 设置点击城市
		editAddress_selectCity.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				final ChangeAddressDialog mChangeAddressDialog =new ChangeAddressDialog(EditAddressActivity.this,true);
				// The dialog is preset to Shanghai for both province and city before it is shown.
				mChangeAddressDialog.setAddress("上海", "上海");
				mChangeAddressDialog.show();
				mChangeAddressDialog.setAddresskListener(new ChangeAddressDialog.OnAddressCListener() {
					@Override
					public void onClick(String province, String city,
							String town,String provinceId,String cityId,String townId) {
						// The three ids from the callback are discarded; only the names, joined by
						// single spaces, reach the label that save reads later.
						editAddress_selectCity_tx.setText(province+" "+city+" "+town);
					}
				});
			}
		});
	}

	/**
	 * 控件界面初始化交互
	 */
	private void initView() {
		durian_back_lin_save = (LinearLayout) findViewById(R.id.durian_back_lin_save);
		editAddress_selectCity = (RelativeLayout) findViewById(R.id.editAddress_selectCity);

		editAddress_selectCity_tx = (TextView) findViewById(R.id.editAddress_selectCity_tx);
		editAddress_selectCity_et = (EditText) findViewById(R.id.editAddress_selectCity_et);


	}
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Resets the shared province, city and zone names on every destroy of this screen, whether
		// or not anything was saved.
		MyApplication.provinceSelectName="";
		MyApplication.cityeSelectName="";
		MyApplication.zoneSelectName="";

	}
}
