/*
 * Shows a full-width picker popup anchored at the bottom, built from selete_photos_dialog,
 * offering camera, photos and cancel. Constructor strings can override the button labels and text
 * colours. The stored window attributes in lp carry the dimming state: showPopupWindow sets alpha
 * 0.5 on show, and each dismissal path puts alpha back to 1. Camera and photos taps pass through
 * onClick to the caller's listeners.
 */
package com.zalvaria.cc.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.zalvaria.cc.R;
import com.zalvaria.cc.utils.UploadPhotoUtils;

public class UpdatePhotosPopWindow extends PopupWindow implements OnClickListener{

	private Button upload_photo_bt_camera, upload_photo_bt_photos,
			upload_photo_bt_cancle;

	private View conentView;
	private Activity activity;
	/**
	 * Read by the cancel handler, showPopupWindow and onClick. The constructor fetches it before
	 * wiring any of them.
	 */
	WindowManager.LayoutParams lp;

	private OnClickListener photosListener;
	private OnClickListener cameraListener;
	private OnClickListener cancelListener;
	
    private UploadPhotoUtils uploadPhotoUtils;
	
	/**
	 * Example: text1 "Take photo", text2 null, color1 "#333333" and color2 "#999999" set the
	 * camera label, pass null to the photos button's setText, and colour both buttons.
	 */
	public UpdatePhotosPopWindow(final Activity context,OnClickListener cameraListener,OnClickListener photosListener,OnClickListener cancelListener,String text1,String text2,String color1,String color2) {
		
		//click
		this.cameraListener = cameraListener;
		this.photosListener = photosListener;
		this.cancelListener = cancelListener;
		
		activity = context;

		lp = context.getWindow().getAttributes();

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		conentView = inflater.inflate(R.layout.selete_photos_dialog, null);

		int h = context.getWindowManager().getDefaultDisplay().getHeight();
		int w = context.getWindowManager().getDefaultDisplay().getWidth();

		// 设置SelectPicPopupWindow的View
		this.setContentView(conentView);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 弹出窗体不获取焦点，点击外部不消失
		this.setFocusable(false);
		this.setOutsideTouchable(false);
		this.update();

		// ARGB value with alpha 0, which gives a fully transparent popup backdrop.
		ColorDrawable dw = new ColorDrawable(0x00000000);//透明
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);

		upload_photo_bt_camera = (Button) conentView
				.findViewById(R.id.upload_photo_bt_camera);
		upload_photo_bt_photos = (Button) conentView
				.findViewById(R.id.upload_photo_bt_photos);
		upload_photo_bt_cancle = (Button) conentView
				.findViewById(R.id.upload_photo_bt_cancle);
		
		//取消按钮
		upload_photo_bt_cancle.setOnClickListener(this);
		//相册按钮设置监听
		upload_photo_bt_photos.setOnClickListener(this);
		//拍照按钮
		upload_photo_bt_camera.setOnClickListener(this);
		
		// Any of text1, text2 or color1 being set enters this block. Colors are applied only
		// when both are non-null and contain "#".
		if(text1 != null || text2 != null || color1 != null){
			upload_photo_bt_camera.setText(text1);
			upload_photo_bt_photos.setText(text2);
			
			if(color1 != null && color2 != null && color1.contains("#") && color2.contains("#")){
				upload_photo_bt_camera.setTextColor(Color.parseColor(color1));
				upload_photo_bt_photos.setTextColor(Color.parseColor(color2));
			}
		}


		//由取消按钮设置监听器进行分享界面取消事件处理
		upload_photo_bt_cancle.setOnClickListener(new OnClickListener() {
			// This listener supersedes the cancel button's earlier setOnClickListener(this), since
			// each View keeps one. A cancel tap dismisses the popup and resets alpha without
			// calling cancelListener.
			@Override
			public void onClick(View v) {
				//分享界面消失
				dismiss();
				lp.alpha = 1f;
				context.getWindow().setAttributes(lp);
				
			}
		});

	}

	/**
	 * 显示popupWindow
	 *
	 *
	 */
	public void showPopupWindow(Activity context,View parent) {

		// isShowing picks the branch, so repeated calls alternate between showing with the 0.5 dim
		// and dismissing with alpha 1.
		if (!this.isShowing()) {
			// 在底部居中显示popupwindow
			this.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

			//设置背景半透明
			lp.alpha = 0.5f;
			context.getWindow().setAttributes(lp);
		} else {
			this.dismiss();
			lp.alpha = 1f;
			activity.getWindow().setAttributes(lp);
		}
	}


	@Override
	public void onClick(View v) {
		// The camera and photos cases call their listener after the dismiss and alpha reset, with
		// no null check. A null listener throws NullPointerException on that tap.
		switch (v.getId()) {
			case R.id.upload_photo_bt_camera:
				//拍照按钮的监听事件处理
				//分享界面消失
				dismiss();
				lp.alpha = 1f;
				activity.getWindow().setAttributes(lp);
				cameraListener.onClick(v);


				break;
			case R.id.upload_photo_bt_photos:
				// 相册按钮的监听事件处理



				//分享界面消失
				dismiss();
				lp.alpha = 1f;
				activity.getWindow().setAttributes(lp);
				photosListener.onClick(v);
				break;
			case R.id.upload_photo_bt_cancle:

				//取消按钮提示消失


				dismiss();
				lp.alpha = 1f;
				activity.getWindow().setAttributes(lp);
				cancelListener.onClick(v);
				break;
			default:
				break;
		}
	}

}
