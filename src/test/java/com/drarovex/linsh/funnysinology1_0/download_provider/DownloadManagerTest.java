/*
 * Drives the app's own DownloadManager, DownloadProvider and DownloadService against the
 * TestServer stub: a download to success, a pause and a resume by byte range, a row marked
 * deleted, and a missing file that fails and is restarted. setUp builds the manager over the
 * application's content resolver. enqueue requests an audio from the stub into the audios
 * directory. runService starts the service once and polls the row's status until it leaves pending
 * and running. row and status read the row back from the same visible-in-UI query.
 */
package com.drarovex.linsh.funnysinology1_0.download_provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.drarovex.linsh.funnysinology1_0.TestServer;
import com.drarovex.linsh.funnysinology1_0.util.ServiceUrlUtil;

/** The radio-audio downloads, as the download list enqueues and controls them, against the server's replacement. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
	private Application app;
	private DownloadManager manager;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		app = RuntimeEnvironment.getApplication();
		manager = new DownloadManager(app.getContentResolver(), app.getPackageName());
		manager.setAccessAllDownloads(true);
	}

	private long enqueue(String name) {
		DownloadManager.Request request = new DownloadManager.Request(
				Uri.parse(ServiceUrlUtil.SERVER_BASCE_URL + "/QGXServer/media/audio/" + name));
		// With "/" as the subpath, the file still takes its name from the URL, landing at
		// funnySinology/audios/<name> as the tests check.
		request.setDestinationInExternalPublicDir("/funnySinology/audios", "/");
		request.setDescription("趣国学");
		return manager.enqueue(request);
	}

	/** Runs the download service as the system would and waits for its worker to finish the queue. */
	private void runService(long id) throws Exception {
		// Starts the service once with flags 0 and start id 1, as the system would on a start
		// request.
		Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
		// Polls at most 200 times at 50 ms, up to 10 s, and stops on any other state: successful,
		// failed or paused.
		for (int i = 0; i < 200 && (status(id) == DownloadManager.STATUS_PENDING || status(id) == DownloadManager.STATUS_RUNNING); i++) {
			Thread.sleep(50);
		}
	}

	private Cursor row(long id) {
		// Only rows visible in the downloads UI are searched, so a hidden row fails with "no row"
		// here instead of giving a status.
		Cursor cursor = manager.query(new DownloadManager.Query().setOnlyIncludeVisibleInDownloadsUi(true));
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			// Column 0 is compared as the row's id.
			if (cursor.getLong(0) == id) {
				return cursor;
			}
		}
		throw new AssertionError("no row " + id);
	}

	private int status(long id) {
		Cursor cursor = row(id);
		// row leaves the cursor on the matching row, so the column is read from that row.
		return cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
	}

	private static File served(String name) {
		return new File("stubs/qgxserver/data/media/audio/" + name);
	}

	@Test
	public void queuedAudioLandsUnderItsNameAndAPausedOneResumes() throws Exception {
		long id = enqueue("sanzijing.mp3");
		runService(id);
		File file = new File(Environment.getExternalStorageDirectory(), "funnySinology/audios/sanzijing.mp3");
		Cursor cursor = row(id);
		assertEquals(DownloadManager.STATUS_SUCCESSFUL, status(id));
		assertEquals(Uri.fromFile(file).toString(), cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI)));
		// The saved file must match the served file byte for byte.
		assertTrue(java.util.Arrays.equals(Files.readAllBytes(served("sanzijing.mp3").toPath()), Files.readAllBytes(file.toPath())));
		// a finished download cannot be paused
		manager.pauseDownload(id);
		assertEquals(DownloadManager.STATUS_SUCCESSFUL, status(id));

		// paused after its first 10000 bytes, then resumed: the rest comes by a byte range
		long paused = enqueue("dizigui.mp3");
		// Paused before the service runs, so nothing has been fetched; the test then writes the
		// first 10000 bytes itself and records that count.
		manager.pauseDownload(paused);
		assertEquals(DownloadManager.STATUS_PAUSED, status(paused));
		byte[] whole = Files.readAllBytes(served("dizigui.mp3").toPath());
		File part = new File(Environment.getExternalStorageDirectory(), "funnySinology/audios/dizigui.mp3");
		part.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(part);
		out.write(whole, 0, 10000);
		out.close();
		ContentValues values = new ContentValues();
		values.put(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR, 10000);
		// The byte count is written through the provider's all-downloads URI for that id, the
		// value a resume continues from.
		app.getContentResolver().update(ContentUris.withAppendedId(DownloadProvider.ALL_DOWNLOADS_CONTENT_URI, paused), values, null, null);
		manager.resumeDownload(paused);
		runService(paused);
		assertEquals(DownloadManager.STATUS_SUCCESSFUL, status(paused));
		// The whole file matching shows the rest was appended after byte 10000 and the first part
		// was kept.
		assertTrue(java.util.Arrays.equals(whole, Files.readAllBytes(part.toPath())));

		// a finished row marked deleted no longer shows
		manager.markRowDeleted(id);
		Cursor all = manager.query(new DownloadManager.Query().setOnlyIncludeVisibleInDownloadsUi(true));
		// Two rows existed; with the first marked deleted, only the resumed one is still visible.
		assertEquals(1, all.getCount());
	}

	@Test
	public void aMissingFileEndsFailedWithItsReasonAndCanBeRestarted() throws Exception {
		long id = enqueue("nosuchaudio.mp3");
		runService(id);
		Cursor cursor = row(id);
		assertEquals(DownloadManager.STATUS_FAILED, status(id));
		// The reason column holds the HTTP status the server answered with.
		assertEquals(404, cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_REASON)));
		assertFalse(new File(Environment.getExternalStorageDirectory(), "funnySinology/audios/nosuchaudio.mp3").exists());
		manager.resumeDownload(id);
		assertEquals("resume does nothing to a failed row", DownloadManager.STATUS_FAILED, status(id));
		manager.restartDownload(id);
		// A restart puts the failed row back to pending, ready for the service to run it again.
		assertEquals(DownloadManager.STATUS_PENDING, status(id));
	}
}
