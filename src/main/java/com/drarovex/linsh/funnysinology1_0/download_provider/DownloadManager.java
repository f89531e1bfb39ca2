/*
 * Client for the download records in DownloadProvider. enqueue inserts a pending row built from a
 * Request, and query returns a cursor over the rows not marked deleted, with the columns in a
 * fixed order. The pause, resume, restart and mark-deleted calls change a row only when its
 * current status allows the move, and every update also stamps the last-modified time, which is
 * the default sort key for queries. setAccessAllDownloads switches later queries and updates
 * between the provider's own URI and its all-downloads URI, while enqueue always inserts into
 * CONTENT_URI.
 */
package com.drarovex.linsh.funnysinology1_0.download_provider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * 下载管理：加入、查询、暂停、继续、重新下载和删除下载，记录保存在DownloadProvider中，由DownloadService下载
 */
public class DownloadManager {
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_TITLE = "title";
	public static final String COLUMN_DESCRIPTION = "description";
	public static final String COLUMN_URI = "uri";
	public static final String COLUMN_MEDIA_TYPE = "media_type";
	public static final String COLUMN_TOTAL_SIZE_BYTES = "total_size";
	public static final String COLUMN_LOCAL_URI = "local_uri";
	public static final String COLUMN_STATUS = "status";
	public static final String COLUMN_REASON = "reason";
	public static final String COLUMN_BYTES_DOWNLOADED_SO_FAR = "bytes_so_far";
	public static final String COLUMN_LAST_MODIFIED_TIMESTAMP = "last_modified_timestamp";

	/**
	 * Each status is a distinct power of two. The list adapter also uses 0 to mean a row has no
	 * record.
	 */
	public static final int STATUS_PENDING = 1;
	public static final int STATUS_RUNNING = 2;
	public static final int STATUS_PAUSED = 4;
	public static final int STATUS_SUCCESSFUL = 8;
	public static final int STATUS_FAILED = 16;

	public static final int ERROR_UNKNOWN = 1000;
	public static final int ERROR_FILE_ERROR = 1001;
	public static final int ERROR_UNHANDLED_HTTP_CODE = 1002;
	public static final int ERROR_HTTP_DATA_ERROR = 1004;
	public static final int ERROR_TOO_MANY_REDIRECTS = 1005;
	public static final int ERROR_INSUFFICIENT_SPACE = 1006;
	public static final int ERROR_DEVICE_NOT_FOUND = 1007;
	public static final int ERROR_CANNOT_RESUME = 1008;
	public static final int ERROR_FILE_ALREADY_EXISTS = 1009;

	/**
	 * These are reasons for paused rows. pauseDownload stores PAUSED_UNKNOWN in COLUMN_REASON, and
	 * resume and restart reset it to 0.
	 */
	public static final int PAUSED_WAITING_TO_RETRY = 1;
	public static final int PAUSED_WAITING_FOR_NETWORK = 2;
	public static final int PAUSED_QUEUED_FOR_WIFI = 3;
	public static final int PAUSED_UNKNOWN = 4;

	// 查询返回的列，_id在第一列
	private static final String[] COLUMNS = { COLUMN_ID, COLUMN_TITLE, COLUMN_DESCRIPTION, COLUMN_URI,
			COLUMN_MEDIA_TYPE, COLUMN_TOTAL_SIZE_BYTES, COLUMN_LOCAL_URI, COLUMN_STATUS, COLUMN_REASON,
			COLUMN_BYTES_DOWNLOADED_SO_FAR, COLUMN_LAST_MODIFIED_TIMESTAMP };

	private ContentResolver mResolver;
	/**
	 * Defaults to the provider's own URI. enqueue ignores this field and always inserts into
	 * CONTENT_URI.
	 */
	private Uri mBaseUri = DownloadProvider.CONTENT_URI;

	public DownloadManager(ContentResolver resolver, String packageName) {
		mResolver = resolver;
	}

	public void setAccessAllDownloads(boolean accessAllDownloads) {
		mBaseUri = accessAllDownloads ? DownloadProvider.ALL_DOWNLOADS_CONTENT_URI : DownloadProvider.CONTENT_URI;
	}

	public static class Request {
		private Uri mUri;
		private String mDestination;
		private CharSequence mDescription = "";

		public Request(Uri uri) {
			// Only plain http is accepted, so https, other schemes and null all throw.
			if (uri == null || !"http".equals(uri.getScheme())) {
				throw new IllegalArgumentException("Can only download HTTP URIs: " + uri);
			}
			mUri = uri;
		}

		/**
		 * 下载到 <sd卡>/dirType/subPath；subPath以/结尾时，文件名为下载地址的最后一段
		 */
		public Request setDestinationInExternalPublicDir(String dirType, String subPath) {
			File dir = new File(Environment.getExternalStorageDirectory(), dirType);
			// A trailing slash keeps the destination as a directory path ending in a slash:
			// dirType audio with subPath funny/ gives the external storage root plus /audio/.
			// Otherwise subPath is joined under dir as a file path.
			mDestination = subPath.endsWith("/") ? dir.getPath() + "/" : new File(dir, subPath).getPath();
			return this;
		}

		public Request setDescription(CharSequence description) {
			mDescription = description;
			return this;
		}
	}

	public static class Query {
		public static final int ORDER_ASCENDING = 1;
		public static final int ORDER_DESCENDING = 2;
		/**
		 * By default every non-deleted row is returned, with the most recently changed first.
		 */
		private boolean mOnlyIncludeVisibleInDownloadsUi = false;
		private String mOrderByColumn = COLUMN_LAST_MODIFIED_TIMESTAMP;
		private int mOrderDirection = ORDER_DESCENDING;

		public Query setOnlyIncludeVisibleInDownloadsUi(boolean value) {
			mOnlyIncludeVisibleInDownloadsUi = value;
			return this;
		}

		public Query orderBy(String column, int direction) {
			mOrderByColumn = column;
			mOrderDirection = direction;
			return this;
		}
	}

	public long enqueue(Request request) {
		ContentValues values = new ContentValues();
		// mDestination stays null unless setDestinationInExternalPublicDir was called, and in that
		// case a null hint is stored.
		values.put(COLUMN_URI, request.mUri.toString());
		values.put(DownloadProvider.COLUMN_HINT, request.mDestination);
		values.put(COLUMN_TITLE, "");
		values.put(COLUMN_DESCRIPTION, request.mDescription.toString());
		values.put(COLUMN_STATUS, STATUS_PENDING);
		values.put(COLUMN_LAST_MODIFIED_TIMESTAMP, System.currentTimeMillis());
		// The new row's id is parsed from the last segment of the URI the provider returns.
		return ContentUris.parseId(mResolver.insert(DownloadProvider.CONTENT_URI, values));
	}

	public Cursor query(Query query) {
		// Rows marked deleted are always excluded. The visibility condition is joined with AND
		// only when the query asks for it.
		String selection = DownloadProvider.COLUMN_DELETED + "=0"
				+ (query.mOnlyIncludeVisibleInDownloadsUi ? " AND " + DownloadProvider.COLUMN_VISIBLE + "=1" : "");
		// Any direction other than ascending sorts descending.
		String order = query.mOrderByColumn + (query.mOrderDirection == Query.ORDER_ASCENDING ? " ASC" : " DESC");
		return mResolver.query(mBaseUri, COLUMNS, selection, null, order);
	}

	// 只改变处于这些状态之一的行
	private int update(long id, ContentValues values, int... fromStatus) {
		// Builds status IN (?,?,...) with one placeholder per allowed status. For example,
		// fromStatus 8 and 16 give status IN (?,?) with the args "8" and "16". The row changes
		// only if its status is still one of these, and otherwise the returned count is 0.
		StringBuilder selection = new StringBuilder(COLUMN_STATUS + " IN (");
		String[] args = new String[fromStatus.length];
		for (int i = 0; i < fromStatus.length; i++) {
			selection.append(i == 0 ? "?" : ",?");
			args[i] = String.valueOf(fromStatus[i]);
		}
		// The timestamp is added to the caller's values, so every successful update also moves the
		// row to the top of the default newest-first order.
		values.put(COLUMN_LAST_MODIFIED_TIMESTAMP, System.currentTimeMillis());
		return mResolver.update(ContentUris.withAppendedId(mBaseUri, id), values, selection.append(")").toString(), args);
	}

	public int remove(long... ids) {
		int count = 0;
		for (long id : ids) {
			// Deletes through the provider by id with no status condition, unlike markRowDeleted.
			count += mResolver.delete(ContentUris.withAppendedId(mBaseUri, id), null, null);
		}
		return count;
	}

	public int markRowDeleted(long... ids) {
		int count = 0;
		for (long id : ids) {
			ContentValues values = new ContentValues();
			values.put(DownloadProvider.COLUMN_DELETED, 1);
			// Only successful or failed rows can be hidden. A pending, running or paused download
			// is left unchanged and adds 0 to the count.
			count += update(id, values, STATUS_SUCCESSFUL, STATUS_FAILED);
		}
		return count;
	}

	public void pauseDownload(long... ids) {
		for (long id : ids) {
			ContentValues values = new ContentValues();
			values.put(DownloadProvider.COLUMN_CONTROL, 1);
			values.put(COLUMN_STATUS, STATUS_PAUSED);
			values.put(COLUMN_REASON, PAUSED_UNKNOWN);
			// Only pending or running rows change, so pausing a finished, failed or already paused
			// download does nothing.
			update(id, values, STATUS_PENDING, STATUS_RUNNING);
		}
	}

	public void resumeDownload(long... ids) {
		for (long id : ids) {
			ContentValues values = new ContentValues();
			values.put(DownloadProvider.COLUMN_CONTROL, 0);
			values.put(COLUMN_STATUS, STATUS_PENDING);
			values.put(COLUMN_REASON, 0);
			// Only paused rows return to pending, with the control and reason columns set back to
			// 0.
			update(id, values, STATUS_PAUSED);
		}
	}

	public void restartDownload(long... ids) {
		for (long id : ids) {
			ContentValues values = new ContentValues();
			values.put(COLUMN_BYTES_DOWNLOADED_SO_FAR, 0);
			values.put(COLUMN_TOTAL_SIZE_BYTES, -1);
			values.putNull(COLUMN_LOCAL_URI);
			values.putNull(DownloadProvider.COLUMN_ETAG);
			values.put(COLUMN_STATUS, STATUS_PENDING);
			values.put(COLUMN_REASON, 0);
			// Restart applies only to finished or failed rows. Progress is reset to 0 and the
			// total to -1, which the list adapter shows as 0%, and the local file path and ETag
			// are cleared from the record.
			update(id, values, STATUS_SUCCESSFUL, STATUS_FAILED);
		}
	}
}
