/*
 * Holds one content server per JVM and the host behaviour the tests rely on. Starting it sets a
 * system property to the server's address, pins external storage to one directory, and registers
 * media lengths from the server's content.json with Robolectric's MediaPlayer. The other methods
 * are helpers the tests call between steps: draining ThreadPoolUtil and the main looper, running
 * recorded service starts, waiting for a started screen, and finding views and their texts.
 */
package com.drarovex.linsh.funnysinology1_0;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.drarovex.linsh.funnysinology1_0.activity.AppViewActivity;
import com.drarovex.linsh.funnysinology1_0.tools.Constants;
import com.drarovex.linsh.funnysinology1_0.util.ThreadPoolUtil;

import qgxserver.ContentServer;

/**
 * Starts the content server's replacement once and points ServiceUrlUtil's setting at it; the host's
 * parts (media lengths, started services, one external storage) and what the tests share to reach
 * the app's screens.
 */
public class TestServer {
	private static ContentServer server;
	/**
	 * One service controller per class name, so repeated starts reach the same instance; emptied
	 * on every start.
	 */
	private static final Map<String, ServiceController<? extends Service>> services = new HashMap<String, ServiceController<? extends Service>>();
	/**
	 * Start id given to each startCommand, increasing across all services.
	 */
	private static int startId;

	public static ContentServer start() throws Exception {
		return start(0);
	}

	/** Starts the server's replacement on that loopback port (0: any free one) unless it runs. */
	public static synchronized ContentServer start(int port) throws Exception {
		// Later calls return the running server and ignore the port, so only the first start in a
		// JVM can choose it.
		if (server == null) {
			server = new ContentServer(new File("stubs/qgxserver/data"), port);
			System.setProperty("funnysinology.server", server.baseUrl());
		}
		// Drops service instances left from an earlier test, so each test creates its own.
		services.clear();
		// A device has one external storage; Robolectric gives each test its own, while the app's
		// Constants keep the first one's paths. Every test uses that first one.
		ShadowEnvironment.setExternalStorageDirectory(Constants.ENVIROMENT_DIR.toPath());
		tellMediaLengths(new JSONObject(new String(Files.readAllBytes(new File("stubs/qgxserver/data/content.json").toPath()), "UTF-8")));
		return server;
	}

	/**
	 * The host's part for media: Robolectric's MediaPlayer plays only a source whose length it was
	 * told, as a device's decoder would find it. The lengths come from the server's own data.
	 */
	private static void tellMediaLengths(Object node) throws Exception {
		// Walks every array and object value recursively, so media entries are found at any depth.
		if (node instanceof JSONArray) {
			for (int i = 0; i < ((JSONArray) node).length(); i++) {
				tellMediaLengths(((JSONArray) node).get(i));
			}
		} else if (node instanceof JSONObject) {
			JSONObject o = (JSONObject) node;
			// The pairs recognised are audio with audiotime or audioTime, and video with
			// videotime; each length is in seconds, parsed from the field's text.
			for (String[] media : new String[][] { { "audio", "audiotime" }, { "audio", "audioTime" }, { "video", "videotime" } }) {
				if (o.optString(media[0]).length() > 0 && o.has(media[1])) {
					String file = o.getString(media[0]);
					// For example, audio /a/b.mp3 with audiotime 95 registers 95000 ms for the
					// server address of that path and for b.mp3 in the download folder.
					tellMediaLength(server.baseUrl() + file, Integer.parseInt(o.getString(media[1])));
					// and the file the download list saves it to
					tellMediaLength(Constants.ENVIROMENT_DIR_AUDIOS + file.substring(file.lastIndexOf('/') + 1), Integer.parseInt(o.getString(media[1])));
				}
			}
			for (Iterator<?> keys = o.keys(); keys.hasNext();) {
				tellMediaLengths(o.get((String) keys.next()));
			}
		}
	}

	private static void tellMediaLength(String source, int seconds) {
		// Length in milliseconds, with no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(seconds * 1000, 0));
	}

	public static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** Basic info as FundationInfoActivity saves it, and the guide already seen. */
	public static void saveBasicInfo(int gradeNum, String grade, String sex) {
		// A count of 1 is what marks the guide as seen.
		prefs("count").edit().putInt("count", 1).commit();
		prefs("fundationInfo").edit().putInt("gradeNum", gradeNum).putString("grade", grade).putString("sex", sex).commit();
	}

	/** The main tabs on the given tab, its content loaded. */
	public static AppViewActivity openTab(int tab) throws InterruptedException {
		AppViewActivity tabs = Robolectric.buildActivity(AppViewActivity.class).setup().get();
		// The activity's static mTabHost is used after setup; the queued loading is drained
		// afterwards.
		AppViewActivity.mTabHost.setCurrentTab(tab);
		finishBackgroundWork();
		return tabs;
	}

	/**
	 * The host's part for services: Robolectric records a started service instead of running it,
	 * so each one recorded is run here, as the system would, the same instance for each class.
	 */
	public static void runStartedServices() {
		Application app = RuntimeEnvironment.getApplication();
		// Takes every recorded start; an implicit intent is resolved to its service through the
		// package manager.
		for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null;) {
			String name = intent.getComponent() != null ? intent.getComponent().getClassName()
					: app.getPackageManager().resolveService(intent, 0).serviceInfo.name;
			if (!services.containsKey(name)) {
				try {
					// The first start of a class creates the service; an unknown class name
					// becomes an IllegalStateException.
					services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create());
				} catch (ClassNotFoundException e) {
					throw new IllegalStateException(e);
				}
			}
			// Each start delivers its own intent, with flags 0 and the next start id.
			services.get(name).withIntent(intent).startCommand(0, ++startId);
		}
	}

	/** Waits for the screen to start another, from a thread of the app's own, for up to five seconds. */
	public static Intent awaitStarted(Activity screen) throws InterruptedException {
		Intent started = null;
		// Fifty rounds of 100 ms, idling the main looper each time; returns null if nothing
		// started within five seconds.
		for (int wait = 0; started == null && wait < 50; wait++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			started = shadowOf(screen).getNextStartedActivity();
		}
		return started;
	}

	/** A person's tap on row N of a list or grid. */
	public static void tap(AdapterView<?> list, int row) {
		// The adapter builds a fresh row view, and the row's position also serves as the item id.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
	}

	/** The views of that type in the view and below it. */
	public static List<View> find(View view, Class<?> type) {
		List<View> found = new ArrayList<View>();
		// Depth-first, with the view itself first.
		if (type.isInstance(view)) {
			found.add(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			found.addAll(find(((ViewGroup) view).getChildAt(i), type));
		}
		return found;
	}

	/** The texts of the view and the views below it, each followed by "|". */
	public static String texts(View view) {
		// For example, two TextViews reading A and B give A|B|.
		StringBuilder all = new StringBuilder();
		for (View text : find(view, TextView.class)) {
			all.append(((TextView) text).getText()).append('|');
		}
		return all.toString();
	}

	/** Waits until ThreadPoolUtil's worker has run what was queued, then runs the main looper. */
	public static void finishBackgroundWork() throws InterruptedException {
		final CountDownLatch done = new CountDownLatch(1);
		// A marker task queued behind the earlier work; its countdown shows the worker has reached
		// it.
		ThreadPoolUtil.execute(new Runnable() {
			public void run() {
				done.countDown();
			}
		});
		// Gives up after twenty seconds without failing, then idles the main looper to run what
		// the workers posted.
		done.await(20, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
