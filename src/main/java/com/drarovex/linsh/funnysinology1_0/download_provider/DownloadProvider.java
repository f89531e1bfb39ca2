/*
 * Keeps download records in one SQLite table and serves them through a ContentProvider under two
 * paths, my_downloads and all_downloads, which the code does not tell apart; a trailing numeric
 * segment narrows any call to one row. Every insert, update and delete notifies observers of both
 * base URIs. Inserts, and updates that set a row back to pending, also start DownloadService. That
 * service reads pending rows back through this provider and writes its progress through it.
 */
package com.drarovex.linsh.funnysinology1_0.download_provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * 下载记录：SQLite表downloads，content://AUTHORITY/my_downloads 和 all_downloads（可带id）
 */
public class DownloadProvider extends ContentProvider {
	public static final String AUTHORITY = "com.drarovex.linsh.funnysinology1_0.downloads";
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/my_downloads");
	public static final Uri ALL_DOWNLOADS_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/all_downloads");
	static final String TABLE = "downloads";
	// 内部列：下载的目标（以/结尾时为目录）、ETag、控制（0运行，1暂停）、是否可见、是否已删除
	static final String COLUMN_HINT = "hint";
	static final String COLUMN_ETAG = "etag";
	static final String COLUMN_CONTROL = "control";
	static final String COLUMN_VISIBLE = "visible";
	static final String COLUMN_DELETED = "deleted";

	private SQLiteOpenHelper mOpenHelper;

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, "downloads.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Column defaults describe a new row: total size is -1 until the server reports a
			// length, reason and bytes start at 0, control 0 means running, visible 1, and deleted
			// 0.
			db.execSQL("CREATE TABLE " + TABLE + " (" + DownloadManager.COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ DownloadManager.COLUMN_URI + " TEXT, " + DownloadManager.COLUMN_TITLE + " TEXT, "
					+ DownloadManager.COLUMN_DESCRIPTION + " TEXT, " + DownloadManager.COLUMN_MEDIA_TYPE + " TEXT, "
					+ DownloadManager.COLUMN_TOTAL_SIZE_BYTES + " INTEGER DEFAULT -1, " + DownloadManager.COLUMN_LOCAL_URI + " TEXT, "
					+ DownloadManager.COLUMN_STATUS + " INTEGER, " + DownloadManager.COLUMN_REASON + " INTEGER DEFAULT 0, "
					+ DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR + " INTEGER DEFAULT 0, "
					+ DownloadManager.COLUMN_LAST_MODIFIED_TIMESTAMP + " INTEGER, " + COLUMN_HINT + " TEXT, "
					+ COLUMN_ETAG + " TEXT, " + COLUMN_CONTROL + " INTEGER DEFAULT 0, " + COLUMN_VISIBLE + " INTEGER DEFAULT 1, "
					+ COLUMN_DELETED + " INTEGER DEFAULT 0)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	@Override
	public boolean onCreate() {
		mOpenHelper = new DatabaseHelper(getContext());
		return true;
	}

	// 带id的Uri只选中那一行（id作为第一个参数）
	private static String where(Uri uri, String selection) {
		// Any URI with two or more path segments is taken as addressing one row, for example
		// my_downloads/7; a bare my_downloads or all_downloads has one segment and passes the
		// selection through unchanged.
		if (uri.getPathSegments().size() < 2) {
			return selection;
		}
		String byId = DownloadManager.COLUMN_ID + "=?";
		// The id test always comes first, and the caller's selection is wrapped in parentheses so
		// an OR inside it cannot widen the match. With id 7 and selection "status=?", the result
		// is "COLUMN_ID=? AND (status=?)".
		return selection == null ? byId : byId + " AND (" + selection + ")";
	}

	private static String[] args(Uri uri, String[] selectionArgs) {
		if (uri.getPathSegments().size() < 2) {
			return selectionArgs;
		}
		// The id must sit at index 0 to line up with the placeholder that where() put first. For
		// the URI .../7 with caller args {"190"}, the result is {"7", "190"}. A null args array
		// yields just {"7"}.
		int count = selectionArgs == null ? 0 : selectionArgs.length;
		String[] args = new String[count + 1];
		args[0] = String.valueOf(ContentUris.parseId(uri));
		for (int i = 0; i < count; i++) {
			args[i + 1] = selectionArgs[i];
		}
		return args;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor cursor = mOpenHelper.getReadableDatabase().query(TABLE, projection, where(uri, selection), args(uri, selectionArgs),
				null, null, sortOrder);
		// The cursor watches the exact URI it was queried with, so a single-row cursor is
		// registered on its own id URI.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		// The same single-item type is returned for every URI, including the list paths.
		return "vnd.android.cursor.item/download";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// The target URI is ignored, so the table is the same whichever path is used. The returned
		// URI is always built on CONTENT_URI, even for inserts made through all_downloads.
		long id = mOpenHelper.getWritableDatabase().insert(TABLE, null, values);
		// A new row may already be pending, so every insert starts the service.
		changed(true);
		return ContentUris.withAppendedId(CONTENT_URI, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = mOpenHelper.getWritableDatabase().update(TABLE, values, where(uri, selection), args(uri, selectionArgs));
		Integer status = values.getAsInteger(DownloadManager.COLUMN_STATUS);
		// The service starts only when a row really changed and this update set status to pending.
		// The service's own progress and running or finished writes never carry a pending status,
		// so they only notify observers.
		changed(count > 0 && status != null && status == DownloadManager.STATUS_PENDING);
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = mOpenHelper.getWritableDatabase().delete(TABLE, where(uri, selection), args(uri, selectionArgs));
		// Deleting never starts the service.
		changed(false);
		return count;
	}

	// 通知观察者；有等待下载的行时启动下载服务
	private void changed(boolean startService) {
		// Both base URIs are notified on every change, whichever URI the caller used.
		getContext().getContentResolver().notifyChange(CONTENT_URI, null);
		getContext().getContentResolver().notifyChange(ALL_DOWNLOADS_CONTENT_URI, null);
		if (startService) {
			getContext().startService(new Intent(getContext(), DownloadService.class));
		}
	}
}
