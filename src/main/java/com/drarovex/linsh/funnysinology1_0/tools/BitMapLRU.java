/*
 * Decodes an image file scaled down by a power of two, chosen so that both sides stay at least the
 * requested size.
 */
package com.drarovex.linsh.funnysinology1_0.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 按要求的大小缩小采样读取图片，避免内存溢出
 */
public class BitMapLRU {

	public static Bitmap createBitmap(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions, without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int inSampleSize = 1;
		// Example: for 2000x1500 with a request of 400x300, the halvings 1000x750 and 500x375
		// still fit but 250 wide does not, so inSampleSize ends at 4.
		while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
			inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = inSampleSize;
		try {
			return BitmapFactory.decodeFile(path, options);
		} catch (OutOfMemoryError e) {
			// Returns null when memory runs out instead of failing.
			return null;
		}
	}
}
