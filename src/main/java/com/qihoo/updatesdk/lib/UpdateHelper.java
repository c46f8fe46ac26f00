/*
 * Entry point of the update component, used as a singleton. init must run first: it stores the
 * application context, sets up logging, starts the UpdateEngine worker thread, registers the
 * engine as a download listener, adds a PackageObserver for the host package, and sets the update
 * page's title color. manualUpdate opens the tip dialog activity and autoUpdate starts
 * AutoUpdater; both do nothing when the title is empty.
 */
package com.qihoo.updatesdk.lib;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.qihoo.download.DownloadManager;
import com.qihoo.update.UpdateEngine;
import com.qihoo.updatesdk.ui.UiSettings;
import com.qihoo.util.AppContext;
import com.qihoo.util.Logger;

/**
 * 自动更新组件的入口类
 * 
 */
public class UpdateHelper {
	private static UpdateHelper mInstance = new UpdateHelper();
	private boolean inited = false; // 初始化标志

	public static UpdateHelper getInstance() {
		return mInstance;
	}

	/**
	 * 依赖的初始化函数，必须在其他接口之前调用一次
	 * 
	 * @param context
	 *            application context
	 * @param titleColor
	 *            title bar color 更新页的标题栏背景色
	 */
	public void init(Context context, int titleColor) {
		Logger.trace("");
		inited = true;
		// The application context is stored instead of the passed one, so no Activity is held by
		// the static AppContext.
		AppContext.set(context.getApplicationContext());
		Logger.init(context.getApplicationContext());

		UpdateEngine
				.getInstance().init(AppContext.get());
		// Registering the engine here is what lets finished type-1 downloads reach
		// onDownloadChange and be installed.
		DownloadManager.getInstance().addListener(
				UpdateEngine.getInstance());
		DownloadManager.getInstance().addObserver(
				new PackageObserver(
						AppContext.get().getPackageName()));

		// A value of -1 selects the default color parsed by Color.parseColor instead of a
		// caller-supplied one.
		if (titleColor == -1) {
			titleColor = Color.parseColor("");
		}
		UiSettings.getInstance().init(
				AppContext.get(), titleColor);
	}

	public void setDebugMode(boolean debug) {
		Logger.setDebug(debug);
	}

	// 手动更新
	public void manualUpdate(String title) {
		Logger.ensure(inited);
		Logger.trace("");
		if (!TextUtils.isEmpty(title)) {
			// 打开手动升级界面
			UpdateTipDialogActivity.start(AppContext.get(),
					title);
		}
	}

	// 自动更新
	public void autoUpdate(String title) {
		Logger.ensure(inited);
		Logger.trace("");
		if (!TextUtils.isEmpty(title)) { // 自动发起检查更新流程
			AutoUpdater updater = AutoUpdater.getInstance();
			updater.start(AppContext.get(),
					title);
		}
	}
}
