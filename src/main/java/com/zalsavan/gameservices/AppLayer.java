/*
 * Checks the device's installed packages against a static list of target package names and closes
 * the hosting activity if any of them is present. InitialCheck must run before CheckInstallApps,
 * because it stores the context, loads the installed-app list and fills the target list. All of
 * these live in static fields that CheckInstallApps reads.
 */
package com.zalsavan.gameservices;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class AppLayer {

	private static Context context;
	private static PackageManager pm;
	private static List<ApplicationInfo> appsInfo;
	private static List<String> targetsPackageNames = new ArrayList<>();

	public static void InitialCheck(Context ctx) {
		context = ctx;
		GetInstallAppsApp();
		FilTargetPackageName();
	}	
	
	/// <summary>
	/// Load the list of installed applications
	/// </summary>
	public static void GetInstallAppsApp() {
		// GET_META_DATA makes each ApplicationInfo carry its meta-data bundle. The result is a
		// snapshot, so apps installed later are not seen until this runs again.
		pm = context.getPackageManager();
		appsInfo = pm.getInstalledApplications(PackageManager.GET_META_DATA);
	}	
	
	
	/// <summary>
	/// Create Target Package Name
	/// </summary>
	public static void FilTargetPackageName() {
		// This appends on every call. Repeated InitialCheck calls therefore add duplicate targets,
		// and a matching package then shows one toast per copy.
		targetsPackageNames.add("");
	}
	
	/**
	 * Every target is compared with every installed package, showing a toast for each match. The
	 * activity is finished only after all pairs have been checked.
	 */
	public static void CheckInstallApps() {
		boolean hasTarget = false;
		for (int i=0; i<targetsPackageNames.size(); i++) {
			for (int j=0; j<appsInfo.size(); j++) {
	            if(targetsPackageNames.get(i).equals(appsInfo.get(j).packageName)) {
	    		 	Toast.makeText(context, targetsPackageNames.get(i), Toast.LENGTH_LONG).show();
	    			hasTarget = true;
	            }
	        }
		}
		// The cast throws ClassCastException when the stored context is not an Activity, for
		// example an application context.
		if (hasTarget) {
			((Activity) context).finish();
		}
	}
	
}
