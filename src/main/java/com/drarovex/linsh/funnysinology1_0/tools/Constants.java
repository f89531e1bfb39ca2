/*
 * Builds absolute paths under the funnySinology folder of external storage once, when the class is
 * first initialized. The String constants end with a separator so that file names can be appended
 * directly. The File constants name the same cache, audios and images folders.
 */
package com.drarovex.linsh.funnysinology1_0.tools;

import android.os.Environment;

import java.io.File;

public class Constants {
	public static final String ENVIROMENT_DIR_CACHE = Environment
			.getExternalStorageDirectory()+File.separator+"funnySinology/cache"+File.separator;
	public static final String ENVIROMENT_DIR_COURSE = Environment
			.getExternalStorageDirectory()+File.separator+"funnySinology/course"+File.separator;
	public static final String ENVIROMENT_DIR_AUDIOS = Environment
			.getExternalStorageDirectory()+File.separator+"funnySinology/audios"+File.separator;
	public static final String ENVIROMENT_DIR_IAMGE = Environment
			.getExternalStorageDirectory()+File.separator+"funnySinology/images"+File.separator;
	public static final File ENVIROMENT_DIR_CACHE_ = new File(Environment
			.getExternalStorageDirectory()+File.separator+"funnySinology/cache"+File.separator);
	public static final File ENVIROMENT_DIR_AUDIOS_ = new File(Environment
			.getExternalStorageDirectory()+File.separator+"funnySinology/audios"+File.separator);
	/**
	 * The external storage root itself, without the funnySinology subfolder.
	 */
	public static final File ENVIROMENT_DIR = Environment
			.getExternalStorageDirectory();
	public static final File ENVIROMENT_DIR_IMAGE_ = new File(Environment
			.getExternalStorageDirectory()+File.separator+"funnySinology/images"+File.separator);

}
