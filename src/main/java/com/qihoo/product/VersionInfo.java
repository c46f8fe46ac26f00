/*
 * Adds a version code, a version name and a signature md5, read from JSON on top of the BaseInfo
 * fields, and keys each object by package plus version.
 */
package com.qihoo.product;

import org.json.JSONObject;

public class VersionInfo extends BaseInfo {

	/**
	 * 整数的版本号
	 */
	public int versionCode;
	/**
	 * 版本号
	 */
	public String versionName;

	/**
	 * 签名的md5
	 */
	public String signatureMd5;

	@Override
	public String getKey() {
		// Joins the package name and the version code as a string, so "com.x" with version 12
		// gives "com.x12".
		return packageName + versionCode;
	}

	@Override
	public boolean parseJson(JSONObject jobj) {
		super.parseJson(jobj);
		versionCode = jobj.optInt("version_code");
		versionName = jobj.optString("version_name");
		signatureMd5 = jobj.optString("signature_md5");
		return true;
	}
}
