/*
 * Decodes a raw resource into a bitmap with RGB_565 pixels, which take two bytes each instead of
 * four and have no alpha.
 */
package com.drarovex.linsh.funnysinology1_0.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * 以最省内存的方式读取本地资源图片
 */
public class ImageviewSourceSimpleUtils {

	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		InputStream is = context.getResources().openRawResource(resId);
		// Returns null if the data cannot be decoded.
		return BitmapFactory.decodeStream(is, null, opt);
	}
}
