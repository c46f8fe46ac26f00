/*
 * Reads this app's own version code and version name from PackageManager, looked up by its package
 * name.
 */
package com.zalvaria.cc.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;

public class CustomUtils {

	 /**
	  * Returns 0 when the package lookup fails.
	  */
	 public static int getVersionCode(Context context) {
		 int versionCode=0;
		 try {
			PackageInfo pi=context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionCode = pi.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}  

		 return versionCode;
		 
	    }
	 /**
	  * Returns a fixed fallback message rather than null or "" when the lookup fails, so callers
	  * can display the result directly.
	  */
	 public static String  getVersion (Context context){
		 String version = "";
	        try {
	            PackageInfo pi=context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
	            version = pi.versionName;
	        } catch (NameNotFoundException e) {
	            e.printStackTrace();
	            version = "获取失败";
	        }
	        return version;
	 }

}
