/*
 * Fetches the yearly SVIP membership price from the server and shows it, and opens
 * SvipOnlinePayActivity when the purchase button is tapped. onCreate sets up the title bar, binds
 * the two views, starts the price request and wires the button. The button works whether or not
 * the price has arrived. getmemberReservePrice sends a Volley GET through the shared VolleyNet
 * queue. It shows a progress dialog that both the success and the error callbacks close.
 */
package com.zalvaria.cc.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenSuperVipActivity extends BaseActivity {

	private Button need_svip_price_bton;
	private TextView need_svip_price;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_open_supervip);
		setImmerseLayout(findViewById(R.id.common_back));
		initBackButton();
		setTitleBar("购买SVIP会员");
		 setHideCenterBtn();
		 setHideRightBtn();
		 setHideSaveBtn();
		 
		 need_svip_price_bton=(Button)findViewById(R.id.need_svip_price_bton);
		 need_svip_price=(TextView)findViewById(R.id.need_svip_price);
		 // need_svip_price is bound just above, so the later asynchronous response has a view to
		 // write into.
		 getmemberReservePrice();
		 need_svip_price_bton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(OpenSuperVipActivity.this,SvipOnlinePayActivity.class);
				startActivity(intent);
			}
		});
	}
	
	/**
     * 获取SVIP会员价格
     */
    private void getmemberReservePrice() {
        // With no network only a toast appears. No dialog opens and the price label keeps its
        // layout text.
        if (!NetSattusUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "网络开小差了", Toast.LENGTH_SHORT).show();
        } else {
            ShowProressDialog();
            String url = "http://app.service.example/v3/member/getmemberSvip";

            VolleyNet.Http_net(this);
            StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    DissMissProressDialog();
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String status = jsonObject.optString("status");
                        // Only status "0" updates the label. Any other status, or a body without
                        // status (optString then gives ""), leaves it unchanged without a message.
                        // For example data "198" is shown as "198 元/年".
                        if (status.equals("0")) {
                        	String price=jsonObject.optString("data");
                        	need_svip_price.setText(price+" 元/年");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    DissMissProressDialog();
                    ToastUtils.DiyToast(getApplicationContext(), "服务器异常！");

                }
            });
            // Volley retry policy: 500000 ms initial timeout, one retry, backoff multiplier 1.0,
            // so a stalled request can keep the progress dialog up for a long time before the
            // error listener runs.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
            VolleyNet.mQueue.add(stringRequest);

        }
    }

}
