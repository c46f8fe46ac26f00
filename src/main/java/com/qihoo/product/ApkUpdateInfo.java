package com.qihoo.product;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qihoo.download.model.DownloadTask;

import org.json.JSONObject;

public class ApkUpdateInfo extends VersionInfo implements Parcelable {
	public static final Creator CREATOR = new ApkUpdateInfoCreator();

	public boolean newVersion;
	/**
	 * 更新说明
	 */
	public String updateText;

	/**
	 * 差分cdn地址，可能不存在
	 */
	public String diffUrl;
	public String diffMd5;
	/**
	 * 差分包的大小
	 */
	public long saveSize;

	@Override
	public boolean parseJson(JSONObject jobj) {
		super.parseJson(jobj);
		newVersion = jobj.optBoolean("new_version");
		updateText = jobj.optString("update_txt");
		diffUrl = jobj.optString("diff_cdn_url");
		diffMd5 = jobj.optString("diff_md5");

		saveSize = jobj.optLong("save_size");

		// 不是差分包或差分包不小于全包时，直接用全包升级
		if (!isPatchUpdate() || saveSize >= apkSize) {
			diffUrl = null;
			diffMd5 = null;
			saveSize = 0;
		}
		return true;
	}

	/**
	 * An empty URL, or one ending in another suffix such as ".apk", returns false.
	 */
	public boolean isPatchUpdate() {
		return (!TextUtils.isEmpty(diffUrl)
				&& (diffUrl.endsWith(".patch") || diffUrl.endsWith(".patch2")));
	}

	public boolean hasDiffUrl() {
		return !TextUtils.isEmpty(diffUrl);
	}

	public DownloadTask toDownloadTask() {
		DownloadTask task = new DownloadTask();
		task.packageName = packageName;
		task.mimeType = "application/vnd.android.package-archive";
		task.status = -2;
		task.totalSize = apkSize;
		task.downloadedSize = 0;
		task.mimeType = "application/vnd.android.package-archive";
		task.title = "";
		task.md5 = md5;
		task.signatureMd5 = signatureMd5;

		task.type = 1;
        // After parseJson, diffUrl is non-empty only if the patch check passed, so this matches
        // isPatchUpdate for parsed objects.
        if (hasDiffUrl()) {
            task.diffUrl = diffUrl;
            task.diffMd5 = diffMd5;
            task.diffSize = saveSize;
            // The full URL, md5 and size are stored beside the diff values, so the task carries
            // both packages.
            task.fullUrl = url;
            task.fullMd5 = md5;
            task.fullSize = apkSize;

            // 对外使用差分包的url和大小
            task.url = diffUrl;
            task.totalSize = saveSize;
        } else {
            task.url = url;
            task.diffUrl = null;
            task.diffMd5 = null;
            task.diffSize = 0;
            task.fullUrl = null;
            task.fullMd5 = null;
            task.fullSize = 0;
            task.totalSize = apkSize;
        }

		task.key = getKey();
		return task;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(packageName); // packagename
		dest.writeString(name); // name
		dest.writeLong(apkSize);// apk_size
		dest.writeString(md5); // md5
		dest.writeString(signatureMd5);
		dest.writeString(url); // url
		dest.writeString(summary);
		dest.writeString(versionName);
		dest.writeInt(versionCode);
		dest.writeLong(downloadCount); // download_count

		dest.writeString(diffUrl);
		dest.writeString(diffMd5);
		dest.writeLong(saveSize);
	}
}
