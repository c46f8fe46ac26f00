/*
 * Coordinates update checks as a process-wide singleton. init starts a worker HandlerThread;
 * addRequest queues an UpdateRequest with a sequential id; queryUpdate finds that request and
 * posts a QueryRunnable to the worker thread. Results come back through onQueryResult, which
 * either reports to the listener for a manual update or starts a download through UpdateWorker. As
 * a DownloadListener, the engine also installs finished downloads whose type is 1.
 */
package com.qihoo.update;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.qihoo.download.DownloadListener;
import com.qihoo.download.model.DownloadTask;
import com.qihoo.util.AppContext;
import com.qihoo.util.Logger;
import com.qihoo.product.ApkUpdateInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UpdateEngine implements DownloadListener {

	private String TAG = "UpdateEngine";

	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static UpdateEngine sInstance = new UpdateEngine();

	public static UpdateEngine getInstance() {
		return sInstance;
	}

	/**
	 * Both are set only in init, so dispatchQuery would post to a null handler if init had not
	 * run.
	 */
	HandlerThread workerThread;
	Handler workerHandler;

	/**
	 * 查询更新接口，具体的查询逻辑放到worker里
	 */
	UpdateWorker worker = new UpdateWorker();
	/**
	 * 查询结果通知主线程
	 */
	Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * 查询请求列表
	 */
	private List requests = new ArrayList();
	/**
	 * Post-incremented in addRequest, so the ids run 0, 1, 2 and so on within a process.
	 */
	private int requestSeq;

	public void init(Context context) {
		// 创建Handler工作线程
		workerThread = new HandlerThread("query-update-info");
		workerThread.start();
		workerHandler = new Handler(workerThread.getLooper());
	}

	/**
	 * 创建一个更新请求，放到队列里
	 * 
	 * @param listener
	 *            请求的回调
	 * @return 请求id
	 */
	public int addRequest(String packageName, UpdateListener listener) {
		Logger.assertTrue(workerThread != null, "please call UpdateEngine.init()");
		UpdateRequest req = new UpdateRequest();
		req.packageName = packageName;
		req.id = requestSeq++;
		req.listener = listener;
		requests.add(req);
		return req.id;
	}

	/**
	 * 取消请求
	 */
	public void cancelRequest(int requestId) {
		UpdateRequest request = null;
		if (requests != null && requests.size() > 0) {
			for (Iterator iterator = requests.iterator(); iterator.hasNext();) {
				UpdateRequest item = (UpdateRequest) iterator.next();
				if (item.id == requestId) {
					request = item;
					break;
				}
			}
		}

		// The listener is cleared before removal, so a query already posted fails isRequestValid
		// and delivers no callback.
		if (request != null) {
			request.listener = null;
			requests.remove(request);
		}
	}

	/**
	 * 开始请求查询更新
	 */
	public void queryUpdate(Context context, int requestId) {
		// An unknown or cancelled id finds no match and starts no query.
		if (requests != null && requests.size() > 0) {
			for (Iterator iterator = requests.iterator(); iterator.hasNext();) {
				UpdateRequest request = (UpdateRequest) iterator.next();
				if (request.id == requestId) {
					dispatchQuery(request);
					break;
				}
			}
		}
	}

	/**
	 * 派发请求到工作线程
	 */
	private void dispatchQuery(UpdateRequest request) {
		Logger.ensure(request != null);

		if (request != null) {
			// A one-element array that is passed by reference, so the listener's onQueryUpdate can
			// set the flag and onQueryResult can read it afterwards; it starts as false.
			final Boolean[] fcContinue = new Boolean[] { false };
			workerHandler.post(new QueryRunnable(this, request, fcContinue));

		}
	}

	/***
	 * 查询结束后的处理：手动更新时回调结果，否则开始下载
	 */
	void onQueryResult(UpdateRequest request, Boolean[] fcContinue) {
		Logger.log("UpdateEngine", request.packageName + ": onQueryUpdateInfoSucess");
		// A return of 2 from the listener means a manual update. Any other value downloads the
		// first result, so request.results must then hold at least one ApkUpdateInfo.
		boolean manualUpdate = (2 == request.listener.onQueryUpdate(
				request, fcContinue));
		if (manualUpdate) {
			if (fcContinue[0])
				request.listener.onUpdateResult(false, 2, request, null);
		} else {
			ApkUpdateInfo uinfo = (ApkUpdateInfo) request.results.get(0);
			worker.startDownload(uinfo);
		}
	}

	@Override
	public void onTaskUpdate(DownloadTask task) {
	}

	@Override
	public void onDownloadChange(DownloadTask task, boolean result) {
		Logger.log(TAG, "onDownloadChange " + task.status + " " + task.downloadedSize
				+ " " + task.totalSize + " " + task.url);
		if (null != task && task.status == 200 && task.finished) {
			if (1 == task.type) {
				com.qihoo.ApkInstaller.getInstance()
						.install(AppContext.get(), task);
			}
		}
	}

	final boolean isRequestValid(UpdateRequest request) {
		// UpdateRunnable checks this before delivering a result, and it becomes false after
		// cancelRequest or after one delivery.
		return request != null && request.listener != null;
	}

	// 开始下载更新
	public boolean applyUpdate(ApkUpdateInfo update) {
		return worker.startDownload(update);
	}
}
