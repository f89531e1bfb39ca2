/*
 * Callback that receives a downloaded bitmap together with its URL and target ImageView.
 */
package com.drarovex.linsh.funnysinology1_0.interfaces;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface OnImageDownload {

	public void onDownloadSucc(Bitmap bitmap, String imageUrl,
			ImageView imageV);
}
