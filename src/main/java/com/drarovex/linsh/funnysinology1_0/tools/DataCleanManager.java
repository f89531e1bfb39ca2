/*
 * Empties the app's internal cache directory through FileSystemUtil.deleteAllFiles, keeping the
 * directory itself.
 */
package com.drarovex.linsh.funnysinology1_0.tools;

import android.content.Context;

import com.drarovex.linsh.funnysinology1_0.util.FileSystemUtil;

/**
 * 清除应用内部缓存(/data/data/包名/cache)
 */
public class DataCleanManager {

	public static void cleanInternalCache(Context context) {
		new FileSystemUtil().deleteAllFiles(context.getCacheDir());
	}
}
