/*
 * A lazily created singleton that gives image file names and storage paths.
 */
package com.drarovex.linsh.funnysinology1_0.util;

import android.content.Context;
import android.os.Environment;

/**
 * 图片保存路径
 */
public class ImageUtil {
	private static ImageUtil instance;

	/**
	 * synchronized so that two threads cannot create separate instances.
	 */
	public static synchronized ImageUtil getInstance() {
		if (instance == null) {
			instance = new ImageUtil();
		}
		return instance;
	}

	// 图片地址的最后一段作为文件名
	public String getImageName(String url) {
		// Example: "a/b/c.png" gives "c.png"; a string without '/' is returned whole, because
		// lastIndexOf returns -1.
		return url.substring(url.lastIndexOf('/') + 1);
	}

	public boolean hasSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public String getExtPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	public String getPackagePath(Context context) {
		return context.getFilesDir().getPath();
	}
}
