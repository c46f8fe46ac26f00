/*
 * Shows a centred payment-choice popup that dims the host activity while it is open and forwards
 * each pick to one of four listeners. The constructor inflates the layout, wires every clickable
 * row to this class and fills the wallet balance label. showPopupWindow toggles between showing
 * and dismissing. onClick routes the click to the listener that matches the view id.
 */
package com.zalvaria.cc.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvaria.cc.R;
import com.zalvaria.cc.utils.UploadPhotoUtils;

/**
 * Popup with Alipay, WeChat Pay, ZalvaRia wallet and close entries. Every choice dismisses the popup
 * and restores the activity's full opacity before it forwards the click to the matching listener.
 */
public class AliPayWxPayPopWindow extends PopupWindow implements OnClickListener {
	/**
	 * Attributes object of the host window, fetched once in the constructor and shared by
	 * showPopupWindow and onClick, which change its alpha to dim the activity (0.5) or restore it
	 * (1.0).
	 */
	WindowManager.LayoutParams lp;
	private View conentView;
	private RelativeLayout upload_photo_bt_aliPay,upload_photo_bt_wxPay;
	private TextView rel_pay_ZalvaRia_money;
	private RelativeLayout rel_pay_ZalvaRia;
	private ImageView close_dialog;
	private Activity activity;
	private UploadPhotoUtils uploadPhotoUtils;
	/**
	 * money must parse as a double. Null makes Double.parseDouble throw NullPointerException, and
	 * non-numeric text throws NumberFormatException, both before the popup exists. Each listener
	 * is stored as given and is called without a null check.
	 */
	public AliPayWxPayPopWindow(String money,Activity context, OnClickListener aliPayListener, OnClickListener wxPayListener,OnClickListener zalvaRiaPayListener,OnClickListener closePayListener) {
		this.aliPayListener = aliPayListener;
		this.wxPayListener = wxPayListener;
		this.zalvaRiaPayListener = zalvaRiaPayListener;
		this.closePayListener = closePayListener;
		activity = context;
		lp = context.getWindow().getAttributes();
		// 一个自定义的布局，作为显示的内容
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.dialog_recharge_selector, null);
		int h = context.getWindowManager().getDefaultDisplay().getHeight();
		int w = context.getWindowManager().getDefaultDisplay().getWidth();
		// 设置popupWindow的View
		this.setContentView(conentView);
		// 设置popupWindow弹出窗体的宽
		this.setWidth(LayoutParams.WRAP_CONTENT);
		// 设置popupWindow弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置popupWindow弹出窗体不获取焦点
		this.setFocusable(false);
		// 点击窗体外部不关闭
		this.setOutsideTouchable(false);
		// 更新popupWindow的状态
		this.update();
		// 实例化一个ColorDrawable颜色为全透明
		ColorDrawable dw = new ColorDrawable(0000000000);
		// 设置popupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		//绑定布局文件
		upload_photo_bt_aliPay = (RelativeLayout) conentView
				.findViewById(R.id.rel_pay_ali);
		close_dialog = (ImageView) conentView
				.findViewById(R.id.close_dialog);
		rel_pay_ZalvaRia_money = (TextView) conentView
				.findViewById(R.id.rel_pay_ZalvaRia_money);
		rel_pay_ZalvaRia = (RelativeLayout) conentView
				.findViewById(R.id.rel_pay_ZalvaRia);
		upload_photo_bt_wxPay = (RelativeLayout) conentView
				.findViewById(R.id.rel_pay_wx);
		upload_photo_bt_aliPay.setOnClickListener(this);
		close_dialog.setOnClickListener(this);
		upload_photo_bt_wxPay.setOnClickListener(this);
		rel_pay_ZalvaRia.setOnClickListener(this);
		// A positive balance is shown as the original string, so "12.50" stays "12.50". A balance
		// of zero or below, such as "0" or "-3", gets the fixed empty-wallet text instead.
		if (Double.parseDouble(money)>0) {
			rel_pay_ZalvaRia_money.setText(money);
		} else {
			rel_pay_ZalvaRia_money.setText("约TA钱包余额为空");
		}
	}

	/**
	 * 显示popupWindow
	 * 
	 * @param parent
	 */
	public void showPopupWindow(Activity context, View parent) {

		// The method acts as a toggle, so a second call closes the popup. Dimming writes through
		// the passed context, but restoring writes through the stored activity, so both should be
		// the same window.
		if (!this.isShowing()) {
			// 居中显示popupwindow
			this.showAtLocation(parent, Gravity.CENTER, 0,
					0);
			lp.alpha = 0.5f;
			context.getWindow().setAttributes(lp);
		} else {
			this.dismiss();
			lp.alpha = 1.0f;
			activity.getWindow().setAttributes(lp);
		}
	}

	/**
	 * Assigned only in the constructor, so a null passed there fails only when the matching row is
	 * tapped.
	 */
	private OnClickListener aliPayListener, wxPayListener,zalvaRiaPayListener,closePayListener;

	@Override
	public void onClick(View v) {
		// Ids that are not one of the four wired views fall through to default and are ignored.
		switch (v.getId()) {
		case R.id.rel_pay_ali:
			dismiss();
			lp.alpha = 1.0f;
			activity.getWindow().setAttributes(lp);
			aliPayListener.onClick(v);
			break;
		case R.id.close_dialog:
			dismiss();
			lp.alpha = 1.0f;
			activity.getWindow().setAttributes(lp);
			closePayListener.onClick(v);
			break;
		case R.id.rel_pay_wx:
			dismiss();
			lp.alpha = 1.0f;
			activity.getWindow().setAttributes(lp);
			wxPayListener.onClick(v);
			break;
		case R.id.rel_pay_ZalvaRia:
			dismiss();
			lp.alpha = 1.0f;
			activity.getWindow().setAttributes(lp);
			zalvaRiaPayListener.onClick(v);
			break;
		default:
			break;
		}

	}
}
