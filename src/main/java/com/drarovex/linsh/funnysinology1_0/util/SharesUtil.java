/*
 * Builds an ACTION_SEND intent with a subject, text and an optional picture file, then opens the
 * system chooser with a title for each target. The WeChat and QQ Zone variants look up a picture
 * already saved for the image URL. The Weibo variant first writes the given bitmap to a PNG file.
 * Without a picture the intent is sent as plain text.
 */
package com.drarovex.linsh.funnysinology1_0.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import com.drarovex.linsh.funnysinology1_0.tools.Constants;

/**
 * 分享到微信、微博、QQ空间：标题、描述、链接和图片交给系统的分享(ACTION_SEND)选择
 */
public class SharesUtil {
	private Activity mActivity;

	public SharesUtil(Context context, Activity activity) {
		mActivity = activity;
	}

	public void init(Bundle savedInstanceState) {
	}

	public void shareToWx(String targetUrl, String title, String description, String imageUrl) {
		// The link goes on its own line after the description.
		share("分享到微信", title, description + "\n" + targetUrl, savedPicture(imageUrl));
	}

	public void shareToWeiBo(String text, String title, String description, Bitmap thumb, String actionUrl,
			String defaultText) {
		File picture = null;
		if (thumb != null) {
			// The file name is fixed, so each Weibo share overwrites the previous picture.
			picture = new File(Constants.ENVIROMENT_DIR_IAMGE, "share_weibo.png");
			try {
				picture.getParentFile().mkdirs();
				FileOutputStream out = new FileOutputStream(picture);
				thumb.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
			} catch (IOException e) {
				// If writing fails, the share goes out as text only.
				picture = null;
			}
		}
		// Title, description and link are joined without separators.
		share("分享到微博", title, title + description + actionUrl, picture);
	}

	public void shareToQQZone(String title, String targetUrl, String imageUrl) {
		share("分享到QQ空间", title, title + "\n" + targetUrl, savedPicture(imageUrl));
	}

	// 图片地址对应的已保存图片（RemoteImageHelper保存的文件）
	private File savedPicture(String imageUrl) {
		if (imageUrl == null) {
			return null;
		}
		// The file name is the URL with every non-word character removed, appended straight to the
		// directory string; "img/a.png" becomes "imgapng".
		File file = new File(Constants.ENVIROMENT_DIR_IAMGE + imageUrl.replaceAll("[^\\w]", ""));
		return file.isFile() ? file : null;
	}

	private void share(final String chooserTitle, String title, String text, File picture) {
		final Intent intent = new Intent(Intent.ACTION_SEND);
		if (picture == null) {
			intent.setType("text/plain");
		} else {
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picture));
		}
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// runOnUiThread lets the share methods be called from a background thread.
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				mActivity.startActivity(Intent.createChooser(intent, chooserTitle));
			}
		});
	}
}
