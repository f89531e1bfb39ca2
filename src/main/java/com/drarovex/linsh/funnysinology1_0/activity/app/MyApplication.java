/*
 * Application subclass that initialises the shared image loader once, with its default
 * configuration, when the process starts. It also holds static version-update state that other
 * screens read and write: the latest version code, name, download URL, importance, tip and the
 * red-dot flag. The two helpers read an installed package's version code or version name from the
 * package manager.
 */
package com.drarovex.linsh.funnysinology1_0.activity.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用：初始化图片加载器，保存版本更新的状态
 */
public class MyApplication extends Application {
	public static final String APK_NAME = "funnysinology.apk";
	// 是否显示新版本的红点
	public static boolean if_red_point = false;
	public static int cur_versionCode;
	public static int lastest_versionCode;
	public static String new_version_name = "";
	public static String new_version_url = "";
	public static int updata_importance;
	public static String new_version_tip = "";

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public static int getVerCode(Context context, String packageName) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
		} catch (NameNotFoundException e) {
			// An unknown package yields -1 instead of an exception. The name helper below yields
			// an empty string in the same case.
			return -1;
		}
	}

	public static String getVerName(Context context, String packageName) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
		} catch (NameNotFoundException e) {
			return "";
		}
	}
}
