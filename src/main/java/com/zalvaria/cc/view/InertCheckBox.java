package com.zalvaria.cc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * 列表行里的勾选框：自己不接收点击和按键（点击交给列表行），
 * 勾选状态跟随所在行在单选列表（choiceMode="singleChoice"）里的选中状态。
 */
public class InertCheckBox extends CheckBox {

	public InertCheckBox(Context context) {
		super(context);
		init();
	}

	public InertCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public InertCheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setClickable(false);
		setFocusable(false);
		setFocusableInTouchMode(false);
	}

	/** 单选列表把选中状态作为行的 activated 状态传给行里的每个子控件 */
	@Override
	public void setActivated(boolean activated) {
		super.setActivated(activated);
		setChecked(activated);
	}
}
