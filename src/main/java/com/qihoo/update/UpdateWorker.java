/*
 * Does the update work itself, without any UI. queryUpdateInfo reports event 2001, builds the
 * query URL if the request has none, fetches it over HTTP, and parses the JSON both into the
 * request and into UpdateInfoCache. startDownload reuses the existing download task for the same
 * key or builds a new one from the update info. It then installs an already-downloaded file
 * directly or hands the task to DownloadManager.
 */
package com.qihoo.update;

import android.text.TextUtils;

import com.qihoo.download.DownloadManager;
import com.qihoo.download.model.DownloadTask;
import com.qihoo.util.AppContext;
import com.qihoo.util.FileUtils;
import com.qihoo.util.Logger;
import com.qihoo.util.Prefs;
import com.qihoo.util.SignatureChecker;
import com.qihoo.product.ApkUpdateInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实现基础的能力，查询是否存在最新的版本，下载文件等服务 UI互动由请求的调用者自行处理
 * 
 */
public class UpdateWorker {

	/**
	 * 验证签名是否正确，并保存结果
	 */
	public boolean checkSignature() {
		boolean correct = SignatureChecker.check("", null);
		// The check result is saved to preferences as well as returned, so other code can read it
		// later.
		Prefs.put("pref_key_is_appstore_signature_correct", correct);
		return correct;
	}

	public boolean queryUpdateInfo(UpdateRequest request) {
		boolean retVal = false;
		QueryHelper.report(AppContext.get(), 2001);
		// 构造请求
		if (TextUtils.isEmpty(request.url)) {
			request.url = QueryHelper.buildUrl(AppContext.get().getApplicationContext(),
					request.packageName);
		}
		// 远程请求
		if (null != request && !TextUtils.isEmpty(request.url)) {
			String response = new com.qihoo.util.http.HttpClient(false)
					.get(request.url);
			// An empty response, or one that throws JSONException, leaves retVal false.
			if (!TextUtils.isEmpty(response)) {
				try {
					JSONObject respobj = new JSONObject(response);
					request.parseResponse(respobj); // 解析出单个查询结果
					UpdateInfoCache.getInstance()
							.parse(respobj); // 解析全部新版本信息

					Logger.log("UpdateWorker", "queryUpdateInfo response = "
							+ response);
					retVal = true;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return retVal;
	}

	/**
	 * 创建下载任务
	 */
	public boolean startDownload(ApkUpdateInfo update) {
		// 判断是否已存在下载任务，如果存在只需要接着改任务走下载任务流程
		DownloadTask task = DownloadManager.getInstance().getTask(
				update.getKey());
		// Tasks are keyed by package name plus version code, so a repeated call for the same
		// version continues the existing task.
		if (task == null) {
			task = update.toDownloadTask();
		}

		boolean silent = com.qihoo.config.UpdateConfig.getInstance()
				.isSilent();
		// When updates are not silent, a silent-type task is switched to manual type.
		if (!silent) // 非静默下载，强制类型为手动下载类型
		{
			if (task.isSilentType()) {
				task.setManualType();
			}
		}

		if (!TextUtils.isEmpty(task.filePath)
				&& FileUtils.exists(task.filePath)) // 已有下载好的文件，直接安装
		{
			com.qihoo.ApkInstaller.getInstance()
					.install(AppContext.get(), task);
		} else {
			DownloadManager.getInstance().startDownload(task);
		}
		// Returns true whichever branch runs.
		return true;
	}

}
