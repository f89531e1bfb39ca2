/*
 * Loads list images off the UI thread using a three-level lookup. It checks a static in-memory map
 * shared by all instances, then a file under the storage root plus the given path, and otherwise
 * downloads the image and saves it to that file. Results reach the caller's callback on the main
 * thread, and the caller decides which view receives the bitmap.
 */
package com.drarovex.linsh.funnysinology1_0.data;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.drarovex.linsh.funnysinology1_0.interfaces.OnImageDownload;
import com.drarovex.linsh.funnysinology1_0.util.ImageUtil;
import com.drarovex.linsh.funnysinology1_0.util.ThreadPoolUtil;

/**
 * 列表图片的异步加载：先查内存，再查sd卡上的文件，没有时下载并保存到文件
 */
public class ImageDownloader {
	private static final Map<String, Bitmap> memoryCache = new HashMap<String, Bitmap>();
	/**
	 * Holds the URLs whose load is in flight. It is guarded by the memoryCache lock together with
	 * the map.
	 */
	private static final Set<String> loading = new HashSet<String>();
	private Handler handler = new Handler(Looper.getMainLooper());

	public ImageDownloader(int width, int height) {
	}

	public void imageDownload(final String url, final ImageView imageView, final String path, final Activity activity,
			final OnImageDownload download) {
		synchronized (memoryCache) {
			Bitmap bitmap = memoryCache.get(url);
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
				return;
			}
			// 同一个地址正在下载时不再重复下载
			if (!loading.add(url)) {
				return;
			}
		}
		ImageUtil imageUtil = ImageUtil.getInstance();
		String root = imageUtil.hasSDCard() ? imageUtil.getExtPath() : imageUtil.getPackagePath(activity);
		final File file = new File(root + path + "/" + imageUtil.getImageName(url));
		ThreadPoolUtil.execute(new Runnable() {
			public void run() {
				Bitmap bitmap = null;
				try {
					if (!file.isFile()) {
						RemoteImageHelper.saveUrl(url, file);
					}
					bitmap = BitmapFactory.decodeFile(file.getPath());
				} catch (Exception e) {
					e.printStackTrace();
				}
				final Bitmap result = bitmap;
				synchronized (memoryCache) {
					// The URL leaves the in-flight set even on failure, so a later call can try
					// again.
					loading.remove(url);
					if (result != null) {
						memoryCache.put(url, result);
					}
				}
				// On failure no callback runs, and the view keeps whatever it was already showing.
				if (result != null) {
					handler.post(new Runnable() {
						public void run() {
							download.onDownloadSucc(result, url, imageView);
						}
					});
				}
			}
		});
	}
}
