/*
 * Callback interfaces through which a download list row reports delete, item-click and pause/start
 * presses, each passing the row view and the download id.
 */
package com.drarovex.linsh.funnysinology1_0.basic;

import android.view.View;

/**
 * 下载列表中一行的操作：删除、点击、暂停或继续
 */
public class DownloadItem {

	public interface DownloadDeleteListener {
		public void onDeleteClickListener(View v, long id);
	}

	public interface DownloadItemClickListener {
		public void onItemClickListener(View view, long id);
	}

	public interface DownloadPauseOrStartListener {
		public void onPauseOrStartClickListener(View view, long id, boolean mediaPlayerIsPlay);
	}
}
