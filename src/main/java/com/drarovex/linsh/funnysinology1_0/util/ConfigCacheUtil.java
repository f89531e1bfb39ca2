/*
 * Saves server response text as UTF-8 to a file in the cache directory named by the MD5 hex of its
 * URL, then records the URL through CacheFileUrlsList.
 */
package com.drarovex.linsh.funnysinology1_0.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import com.drarovex.linsh.funnysinology1_0.tools.Constants;

/**
 * 服务器数据的文件缓存：文件名为url的MD5，url记在CacheFileUrlsList的"urls"下
 */
public class ConfigCacheUtil {
	private Context mContext;

	public ConfigCacheUtil(Context context) {
		mContext = context;
	}

	public void setUrlCache(String data, String url) {
		File dir = new File(Constants.ENVIROMENT_DIR_CACHE);
		// If the directory cannot be made, opening the file throws an IOException that is caught
		// below, and the URL is not recorded.
		dir.mkdirs();
		try {
			// The same URL always maps to the same file name, so a new response overwrites the old
			// one.
			FileOutputStream out = new FileOutputStream(new File(dir, EncryptUtils.encryptToMD5(url)));
			out.write(data.getBytes("UTF-8"));
			out.close();
			new CacheFileUrlsList(mContext).setList("urls", url);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void clearCache(File cacheFile) {
		if (cacheFile != null && cacheFile.isFile()) {
			cacheFile.delete();
		}
	}
}
