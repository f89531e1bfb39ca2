package com.drarovex.linsh.funnysinology1_0;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.drarovex.linsh.funnysinology1_0.activity.R;
import com.drarovex.linsh.funnysinology1_0.activity.StartActivity;

import qgxserver.ContentServer;

/**
 * Starts the app in Robolectric, its host here (see the README): the content server's replacement
 * on a loopback port, the splash let run out, then the screen it lands on and what it shows. The
 * app's saved settings are kept in target/app-data between starts, as a device keeps them.
 * -Dtaps=id,id,... taps those views one after another, as a person would.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	private static final String[] PREFERENCES = { "count", "fundationInfo", "DownloadAudiosInfo" };
	private final File dataDir = new File("target/app-data");
	private ContentServer server;

	@Test
	public void start() throws Exception {
		server = TestServer.start();
		restore();
		Activity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
		show(splash, "StartActivity (splash)");
		settle(Duration.ofSeconds(3));
		Activity screen = follow(splash);
		String taps = System.getProperty("taps", "");
		for (String tap : taps.isEmpty() ? new String[0] : taps.split(",")) {
			System.out.println("\n>>> tap " + tap);
			View view = screen.findViewById(R.id.class.getField(tap.trim()).getInt(null));
			if (view == null) {
				System.out.println("no " + tap + " on this screen");
				break;
			}
			view.performClick();
			settle(Duration.ofSeconds(1));
			screen = follow(screen);
		}
		save();
	}

	private static void settle(Duration time) throws Exception {
		TestServer.finishBackgroundWork();
		shadowOf(Looper.getMainLooper()).idleFor(time);
		TestServer.finishBackgroundWork();
	}

	/** Opens the screen the current one started, if any, and shows it. */
	private Activity follow(Activity current) throws Exception {
		Intent next = shadowOf(current).getNextStartedActivity();
		if (next == null || next.getComponent() == null) {
			show(current, current.getClass().getSimpleName());
			return current;
		}
		Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		server.requests.clear();
		Activity screen = Robolectric.buildActivity(type, next).setup().get();
		settle(Duration.ofSeconds(2));
		show(screen, type.getSimpleName());
		return screen;
	}

	private void show(Activity screen, String name) {
		System.out.println("\n=== " + name);
		Set<String> texts = new LinkedHashSet<String>();
		collect(screen.getWindow().getDecorView(), texts);
		System.out.println("shows: " + texts);
		List<String> pictures = new ArrayList<String>();
		synchronized (server.requests) {
			for (String request : server.requests) {
				if (request.contains("/media/img/")) {
					pictures.add(request.substring(request.lastIndexOf('/') + 1));
				}
			}
		}
		System.out.println("pictures from the server: " + pictures);
	}

	private static void collect(View view, Set<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	private void restore() throws Exception {
		for (String name : PREFERENCES) {
			File file = new File(dataDir, name + ".properties");
			if (file.isFile()) {
				Properties values = new Properties();
				values.load(new FileInputStream(file));
				SharedPreferences.Editor editor = prefs(name).edit();
				for (String key : values.stringPropertyNames()) {
					String value = values.getProperty(key);
					if (value.startsWith("int:")) {
						editor.putInt(key, Integer.parseInt(value.substring(4)));
					} else if (value.startsWith("boolean:")) {
						editor.putBoolean(key, Boolean.parseBoolean(value.substring(8)));
					} else {
						editor.putString(key, value.substring(7));
					}
				}
				editor.commit();
			}
		}
	}

	private void save() throws Exception {
		dataDir.mkdirs();
		for (String name : PREFERENCES) {
			Properties values = new Properties();
			for (Map.Entry<String, ?> entry : prefs(name).getAll().entrySet()) {
				Object value = entry.getValue();
				values.setProperty(entry.getKey(), (value instanceof Integer ? "int:" : value instanceof Boolean ? "boolean:" : "string:") + value);
			}
			values.store(new FileOutputStream(new File(dataDir, name + ".properties")), name);
		}
	}

	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}
}
