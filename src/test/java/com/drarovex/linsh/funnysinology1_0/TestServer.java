package com.drarovex.linsh.funnysinology1_0;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.drarovex.linsh.funnysinology1_0.activity.AppViewActivity;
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

	/** Basic info as FundationInfoActivity saves it, and the guide already seen. */
	public static void saveBasicInfo(int gradeNum, String grade, String sex) {
		prefs("count").edit().putInt("count", 1).commit();
		prefs("fundationInfo").edit().putInt("gradeNum", gradeNum).putString("grade", grade).putString("sex", sex).commit();
	}

	/** The main tabs on the given tab, its content loaded. */
	public static AppViewActivity openTab(int tab) throws InterruptedException {
		AppViewActivity tabs = Robolectric.buildActivity(AppViewActivity.class).setup().get();
		AppViewActivity.mTabHost.setCurrentTab(tab);
		finishBackgroundWork();
		return tabs;
	}

	/** Waits for the screen to start another, from a thread of the app's own, for up to five seconds. */
	public static Intent awaitStarted(Activity screen) throws InterruptedException {
		Intent started = null;
		for (int wait = 0; started == null && wait < 50; wait++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			started = shadowOf(screen).getNextStartedActivity();
		}
		return started;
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
