/*
 * Small file helpers: create a directory under external storage, test whether a path exists, and
 * delete a single file or a directory's whole contents.
 */
package com.drarovex.linsh.funnysinology1_0.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * App在sd卡上的目录和文件
 */
public class FileSystemUtil {

	public FileSystemUtil() {
	}

	public FileSystemUtil(Context context) {
	}

	// 创建 <sd卡>/parent/child
	public boolean createDir(String parent, String child) {
		File dir = new File(new File(Environment.getExternalStorageDirectory(), parent), child);
		// True if the directory already exists or was created.
		return dir.isDirectory() || dir.mkdirs();
	}

	public boolean isFileExits(String path) {
		return new File(path).exists();
	}

	public boolean deleteFile(File file) {
		return file.delete();
	}

	// 清空目录，保留目录本身
	public void deleteAllFiles(File dir) {
		File[] files = dir.listFiles();
		// listFiles returns null when dir is not a directory or cannot be read.
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				// Subdirectories are emptied first because File.delete removes only empty
				// directories.
				deleteAllFiles(file);
			}
			file.delete();
		}
	}
}
