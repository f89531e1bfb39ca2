/*
 * Downloads queued rows one at a time on a single background thread. All state lives in
 * DownloadProvider rows. Each pass purges rows flagged deleted, takes the lowest-id row that is
 * pending and not paused, marks it running, and streams it to disk while recording progress. The
 * loop ends when no such row remains; it then clears mWorker and stops the service. mWorker is
 * shared between the main thread and the worker, and is read and cleared under the service's
 * monitor.
 */
package com.drarovex.linsh.funnysinology1_0.download_provider;

import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;

import com.drarovex.linsh.funnysinology1_0.data.HttpServiceData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * 下载服务：在工作线程中依次下载等待中的行，更新字节数和状态；暂停的行以Range继续；没有可下载的行时停止
 */
public class DownloadService extends Service {
	private Thread mWorker;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public synchronized int onStartCommand(Intent intent, int flags, int startId) {
		// At most one worker runs. A start request that arrives while it is alive adds no thread,
		// because the running loop queries again after each download.
		if (mWorker == null || !mWorker.isAlive()) {
			mWorker = new Thread(new Runnable() {
				public void run() {
					downloadPending();
				}
			}, "DownloadService");
			mWorker.start();
		}
		// If the process is killed the service is not restarted; the provider starts it again on
		// the next insert or pending update.
		return START_NOT_STICKY;
	}

	private void downloadPending() {
		ContentResolver resolver = getContentResolver();
		Uri all = DownloadProvider.ALL_DOWNLOADS_CONTENT_URI;
		while (true) {
			// 清除标记为删除的行
			resolver.delete(all, DownloadProvider.COLUMN_DELETED + "=?", new String[] { "1" });
			// Only the first row is used and the query runs again after each download. Rows
			// inserted or resumed meanwhile are therefore picked up in id order.
			Cursor cursor = resolver.query(all, new String[] { DownloadManager.COLUMN_ID, DownloadManager.COLUMN_URI,
					DownloadProvider.COLUMN_HINT, DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR, DownloadProvider.COLUMN_ETAG },
					DownloadManager.COLUMN_STATUS + "=? AND " + DownloadProvider.COLUMN_CONTROL + "=?",
					new String[] { String.valueOf(DownloadManager.STATUS_PENDING), "0" }, DownloadManager.COLUMN_ID);
			if (!cursor.moveToFirst()) {
				cursor.close();
				break;
			}
			long id = cursor.getLong(0);
			String url = cursor.getString(1);
			String hint = cursor.getString(2);
			long bytesSoFar = cursor.getLong(3);
			String etag = cursor.getString(4);
			cursor.close();
			// A hint ending in "/" is a directory, and the URL's last segment becomes the file
			// name. A directory hint plus a URL ending in /song.mp3 gives directory + "song.mp3";
			// any other hint is the full file path.
			File file = new File(hint.endsWith("/") ? hint + url.substring(url.lastIndexOf('/') + 1) : hint);
			// The resume point is the file's real length, not the stored count, and is used only
			// if some bytes were recorded and the file exists. Stored 5000 with a 4096-byte file
			// resumes at 4096; a missing file restarts at 0.
			download(ContentUris.withAppendedId(all, id), url, file, bytesSoFar > 0 && file.isFile() ? file.length() : 0, etag);
		}
		synchronized (this) {
			mWorker = null;
		}
		stopSelf();
	}

	private void download(Uri row, String url, File file, long resumeFrom, String etag) {
		ContentValues values = new ContentValues();
		values.put(DownloadManager.COLUMN_STATUS, DownloadManager.STATUS_RUNNING);
		// Setting running first takes the row out of the pending query, so the next pass cannot
		// pick it again.
		update(row, values);
		HttpURLConnection conn = null;
		try {
			conn = HttpServiceData.openConnection(url);
			if (resumeFrom > 0) {
				// The Range asks for everything after the bytes on disk. If-Match with the saved
				// ETag makes the server refuse rather than send a changed file.
				conn.setRequestProperty("Range", "bytes=" + resumeFrom + "-");
				if (etag != null) {
					conn.setRequestProperty("If-Match", etag);
				}
			}
			int code = conn.getResponseCode();
			if (resumeFrom > 0 && code != HttpURLConnection.HTTP_PARTIAL) {
				// A resume needs 206. A 412, meaning the ETag changed, or a non-error reply such
				// as 200 is recorded as ERROR_CANNOT_RESUME; other codes of 400 and up, such as
				// 404, are stored as the reason itself.
				fail(row, file, code >= 400 && code != HttpURLConnection.HTTP_PRECON_FAILED ? code : DownloadManager.ERROR_CANNOT_RESUME);
				return;
			}
			if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
				// A fresh request accepts 200 or 206. Codes below 400 other than these, such as
				// redirects, become ERROR_UNHANDLED_HTTP_CODE.
				fail(row, file, code >= 400 ? code : DownloadManager.ERROR_UNHANDLED_HTTP_CODE);
				return;
			}
			// The content length covers only the remaining bytes, so the offset is added. Resuming
			// at 4096 with a length of 1000 gives a total of 5096.
			long total = resumeFrom + conn.getContentLength();
			values.clear();
			values.put(DownloadManager.COLUMN_TOTAL_SIZE_BYTES, total);
			values.put(DownloadManager.COLUMN_MEDIA_TYPE, conn.getContentType());
			// The new ETag is stored so that a later resume can send it in If-Match.
			values.put(DownloadProvider.COLUMN_ETAG, conn.getHeaderField("ETag"));
			update(row, values);
			file.getParentFile().mkdirs();
			InputStream in = conn.getInputStream();
			// When resuming, the stream appends to the partial file; otherwise it truncates it.
			FileOutputStream out = new FileOutputStream(file, resumeFrom > 0);
			long bytes = resumeFrom;
			byte[] buffer = new byte[4096];
			try {
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
					bytes += n;
					values.clear();
					values.put(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR, bytes);
					// 暂停后停止下载，保留已下载的部分
					if (update(row, values) == 0 || isPaused(row)) {
						return;
					}
				}
			} finally {
				out.close();
				in.close();
			}
			// A short or over-long body fails the row, which also discards the file.
			if (bytes != total) {
				fail(row, file, DownloadManager.ERROR_HTTP_DATA_ERROR);
				return;
			}
			values.clear();
			values.put(DownloadManager.COLUMN_STATUS, DownloadManager.STATUS_SUCCESSFUL);
			values.put(DownloadManager.COLUMN_LOCAL_URI, Uri.fromFile(file).toString());
			update(row, values);
		} catch (IOException e) {
			e.printStackTrace();
			// Any I/O error goes through fail(), so the next attempt starts from byte 0.
			fail(row, file, DownloadManager.ERROR_HTTP_DATA_ERROR);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private boolean isPaused(Uri row) {
		Cursor cursor = getContentResolver().query(row, new String[] { DownloadProvider.COLUMN_CONTROL }, null, null, null);
		// A row that no longer exists is treated as paused, so the loop stops writing to it.
		boolean paused = !cursor.moveToFirst() || cursor.getInt(0) == 1;
		cursor.close();
		return paused;
	}

	// 失败：删除不完整的文件，记下原因
	private void fail(Uri row, File file, int reason) {
		// Deleting the file and zeroing the byte count together ensure a retry sends no Range
		// header.
		file.delete();
		ContentValues values = new ContentValues();
		values.put(DownloadManager.COLUMN_STATUS, DownloadManager.STATUS_FAILED);
		values.put(DownloadManager.COLUMN_REASON, reason);
		values.put(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR, 0);
		update(row, values);
	}

	private int update(Uri row, ContentValues values) {
		// The timestamp is added to the caller's own ContentValues. download() clears those values
		// before each reuse, so the extra key does no harm.
		values.put(DownloadManager.COLUMN_LAST_MODIFIED_TIMESTAMP, System.currentTimeMillis());
		return getContentResolver().update(row, values, null, null);
	}
}
