/*
 * Loads a network image into an ImageView. It checks a static memory map first, then a file under
 * Constants.ENVIROMENT_DIR_IAMGE named after the URL, and otherwise downloads the image into that
 * file on a pool thread. An optional title and progress bar are shown while loading and hidden on
 * the main thread when loading ends, whether it succeeded or not. ImageDownloader also uses
 * saveUrl for its own files.
 */
package com.drarovex.linsh.funnysinology1_0.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import com.drarovex.linsh.funnysinology1_0.tools.Constants;
import com.drarovex.linsh.funnysinology1_0.util.ThreadPoolUtil;

/**
 * 网络图片的异步加载：保存为 Constants.ENVIROMENT_DIR_IAMGE + 去掉非法字符的图片地址（分享时读取）
 */
public class RemoteImageHelper {
	private static final Map<String, Bitmap> memoryCache = new HashMap<String, Bitmap>();
	private Handler handler = new Handler(Looper.getMainLooper());

	public void loadImage(ImageView imageView, String url) {
		loadImage(imageView, url, null, null);
	}

	public void loadImage(final ImageView imageView, final String url, final TextView title, final ProgressBar progressBar) {
		Bitmap cached;
		synchronized (memoryCache) {
			cached = memoryCache.get(url);
		}
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		showLoading(title, progressBar, View.VISIBLE);
		final File file = new File(Constants.ENVIROMENT_DIR_IAMGE + url.replaceAll("[^\\w]", ""));
		ThreadPoolUtil.execute(new Runnable() {
			public void run() {
				Bitmap bitmap = null;
				try {
					if (!file.isFile()) {
						saveUrl(url, file);
					}
					bitmap = BitmapFactory.decodeFile(file.getPath());
				} catch (Exception e) {
					e.printStackTrace();
				}
				final Bitmap result = bitmap;
				if (result != null) {
					synchronized (memoryCache) {
						memoryCache.put(url, result);
					}
				}
				// This post runs even on failure, so the loading indicators are always hidden.
				handler.post(new Runnable() {
					public void run() {
						if (result != null) {
							imageView.setImageBitmap(result);
						}
						showLoading(title, progressBar, View.GONE);
					}
				});
			}
		});
	}

	private static void showLoading(TextView title, ProgressBar progressBar, int visibility) {
		if (title != null) {
			title.setVisibility(visibility);
		}
		if (progressBar != null) {
			progressBar.setVisibility(visibility);
		}
	}

	/**
	 * 下载url到文件（先写临时文件，完成后改名）
	 */
	static void saveUrl(String url, File file) throws IOException {
		file.getParentFile().mkdirs();
		// Bytes are written to a .part file, and the target exists only after a complete download
		// is renamed to it. The isFile check used by both loaders therefore never sees a
		// half-written image.
		File part = new File(file.getPath() + ".part");
		HttpURLConnection conn = HttpServiceData.openConnection(url);
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
			}
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(part);
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
			// A failed rename becomes an IOException, which both loaders catch and log, leaving
			// the image unset.
			if (!part.renameTo(file)) {
				throw new IOException("cannot write " + file);
			}
		} finally {
			conn.disconnect();
		}
	}
}
