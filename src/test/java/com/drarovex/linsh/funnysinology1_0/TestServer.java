package com.drarovex.linsh.funnysinology1_0;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.drarovex.linsh.funnysinology1_0.util.ThreadPoolUtil;

import qgxserver.ContentServer;

/** Starts the content server's replacement once and points ServiceUrlUtil's setting at it. */
public class TestServer {
	private static ContentServer server;

	public static synchronized ContentServer start() throws Exception {
		if (server == null) {
			server = new ContentServer(new File("stubs/qgxserver/data"), 0);
			System.setProperty("funnysinology.server", server.baseUrl());
		}
		tellMediaLengths(new JSONObject(new String(Files.readAllBytes(new File("stubs/qgxserver/data/content.json").toPath()), "UTF-8")));
		return server;
	}

	/**
	 * The host's part for media: Robolectric's MediaPlayer plays only a source whose length it was
	 * told, as a device's decoder would find it. The lengths come from the server's own data.
	 */
	private static void tellMediaLengths(Object node) throws Exception {
		if (node instanceof JSONArray) {
			for (int i = 0; i < ((JSONArray) node).length(); i++) {
				tellMediaLengths(((JSONArray) node).get(i));
			}
		} else if (node instanceof JSONObject) {
			JSONObject o = (JSONObject) node;
			for (String[] media : new String[][] { { "audio", "audiotime" }, { "audio", "audioTime" }, { "video", "videotime" } }) {
				if (o.optString(media[0]).length() > 0 && o.has(media[1])) {
					tellMediaLength(server.baseUrl() + o.getString(media[0]), Integer.parseInt(o.getString(media[1])));
				}
			}
			for (Iterator<?> keys = o.keys(); keys.hasNext();) {
				tellMediaLengths(o.get((String) keys.next()));
			}
		}
	}

	public static void tellMediaLength(String source, int seconds) {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(seconds * 1000, 0));
	}

	public static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** Waits until ThreadPoolUtil's worker has run what was queued, then runs the main looper. */
	public static void finishBackgroundWork() throws InterruptedException {
		final CountDownLatch done = new CountDownLatch(1);
		ThreadPoolUtil.execute(new Runnable() {
			public void run() {
				done.countDown();
			}
		});
		done.await(20, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
