/*
 * Runs one app session from start to end in a single test. It brings up the content server,
 * restores the saved device state and opens the splash screen. It then follows each screen that
 * gets started while replaying the requested taps, and saves the state again at the end. follow
 * keeps a back stack of paused screens and their lifecycle controllers, so a finishing screen
 * reveals the one below it. settle runs the worker pool, the main looper and started services
 * between steps. show prints what each screen displays and fetched.
 */
package com.drarovex.linsh.funnysinology1_0;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import com.drarovex.linsh.funnysinology1_0.activity.R;
import com.drarovex.linsh.funnysinology1_0.activity.StartActivity;

import qgxserver.ContentServer;

/**
 * Starts the app in Robolectric, its host here (see the README): the content server's replacement
 * on a loopback port, the splash let run out, then the screen it lands on, what it shows and what
 * its web pages were given. The app's saved settings, its download list and downloaded files, and
 * the server's port are kept in target/app-data between starts, as a device keeps them.
 * -Dtaps=id,id,... taps those views one after another, as a person would: an id (of R.id or
 * android.R.id) on the screen or in the dialog that shows; "id:N" taps row N of that list or grid
 * (or of the first one inside that view), page N of that pager (a swipe), or child N of that view
 * group; "id=text" types text into that field; "back" presses the back key.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	/**
	 * SharedPreferences files carried between runs, each stored as name.properties in dataDir.
	 */
	private static final String[] PREFERENCES = { "count", "fundationInfo", "DownloadAudiosInfo" };
	private final File dataDir = new File("target/app-data");
	private ContentServer server;
	/**
	 * Screens paused and stopped when they opened another; the top one comes back when the screen
	 * above it finishes.
	 */
	private final Deque<Activity> backStack = new ArrayDeque<Activity>();
	/**
	 * Each screen's lifecycle controller, needed later to pause, stop or restart it.
	 */
	private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<Activity, ActivityController<? extends Activity>>();

	@Test
	public void start() throws Exception {
		// the same port as the last start, as a device keeps one server address, when it is free
		File port = new File(dataDir, "port");
		// The saved port is tried only when the file exists. If that port is taken, BindException
		// falls back to any free port, and save records the new one.
		try {
			server = TestServer.start(port.isFile() ? Integer.parseInt(new String(Files.readAllBytes(port.toPath())).trim()) : 0);
		} catch (java.net.BindException e) {
			server = TestServer.start(0);
		}
		// Restored before the splash is built, so the splash reads the last run's settings and
		// download list.
		restore();
		ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
		Activity splash = start.get();
		controllers.put(splash, start);
		show(splash, "StartActivity (splash)");
		// Three seconds of main-looper time let the splash's delayed work run before the next
		// screen is looked for.
		settle(Duration.ofSeconds(3));
		Activity screen = follow(splash);
		try {
			String taps = System.getProperty("taps", "");
			// An absent or empty property means no taps; for example, back,list:2 presses back and
			// then taps row 2 of list.
			for (String tap : taps.isEmpty() ? new String[0] : taps.split(",")) {
				System.out.println("\n>>> tap " + tap);
				if (tap.trim().equals("back")) {
					screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
					screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
				} else if (!tap(screen, tap.trim())) {
					break;
				}
				settle(Duration.ofSeconds(1));
				screen = follow(screen);
			}
		} finally {
			// Runs even when a tap throws, so the state reached so far is kept.
			save();
		}
	}

	/** Taps one view of the screen, or of the dialog that shows, as a person would. */
	private boolean tap(Activity screen, String tap) throws Exception {
		// Splits at the first ':' or '=' only, so typed text may contain either: title=a=b types
		// a=b.
		String[] parts = tap.split("[:=]", 2);
		View view = null;
		// App ids are tried before framework ids; a name missing from R.id moves on to
		// android.R.id.
		for (Class<?> ids : new Class<?>[] { R.id.class, android.R.id.class }) {
			try {
				int id = ids.getField(parts[0]).getInt(null);
				Dialog dialog = showingDialog(screen);
				// A showing dialog of this screen wins when it holds the id; otherwise the
				// screen's own view is used.
				view = dialog != null && dialog.findViewById(id) != null ? dialog.findViewById(id) : screen.findViewById(id);
			} catch (NoSuchFieldException e) {
				// not one of these ids
			}
			if (view != null) {
				break;
			}
		}
		if (view == null) {
			System.out.println("no " + parts[0] + " on this screen");
			return false;
		}
		// '=' is checked before ':', so id=a:b types a:b instead of picking a row.
		if (tap.contains("=")) {
			((TextView) view).setText(parts[1]);
		} else if (tap.contains(":") && listIn(view) != null) {
			AdapterView<?> list = listIn(view);
			int row = Integer.parseInt(parts[1]);
			if (list.getAdapter() == null || row >= list.getAdapter().getCount()) {
				System.out.println("no row " + row + " in " + parts[0]);
				return false;
			}
			// Rows on screen are children offset by the first visible position: with row 4 first,
			// row 6 is child 2. A row off screen gets a fresh view from the adapter that has not
			// been laid out.
			View child = list.getChildAt(row - list.getFirstVisiblePosition());
			child = child != null ? child : list.getAdapter().getView(row, null, list);
			// a finger at the row's centre: the view there that takes clicks, else the row
			View target = hit(child, child.getWidth() / 2f, child.getHeight() / 2f);
			if (target != null) {
				target.performClick();
			} else {
				// With no clickable view at the centre, the list's own item click runs with the
				// adapter's id for that row.
				list.performItemClick(child, row, list.getItemIdAtPosition(row));
			}
		} else if (tap.contains(":") && view instanceof ViewPager) {
			// a swipe to page N
			((ViewPager) view).setCurrentItem(Integer.parseInt(parts[1]));
		} else if (tap.contains(":")) {
			// Child N itself, or the first view inside it that has a click listener.
			clickable(((ViewGroup) view).getChildAt(Integer.parseInt(parts[1]))).performClick();
		} else if (view.hasOnClickListeners()) {
			view.performClick();
		} else {
			// a view that takes touches, not clicks, gets a finger's tap
			long now = SystemClock.uptimeMillis();
			float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
			view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
			view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y, 0));
		}
		return true;
	}

	/** The dialog that shows over this screen, if any. */
	private static Dialog showingDialog(Activity screen) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		Context owner = dialog == null ? null : dialog.getContext();
		// Unwraps wrapper contexts until it reaches the owning activity, so a dialog left over
		// from an earlier screen is not reported for this one.
		while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
			owner = ((ContextWrapper) owner).getBaseContext();
		}
		return dialog != null && dialog.isShowing() && owner == screen ? dialog : null;
	}

	/** The view itself if it is a list or grid, else the first one inside it. */
	private static AdapterView<?> listIn(View view) {
		if (view instanceof AdapterView) {
			return (AdapterView<?>) view;
		}
		// Depth-first with children in order, so the match found is the earliest in the tree.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			AdapterView<?> list = listIn(((ViewGroup) view).getChildAt(i));
			if (list != null) {
				return list;
			}
		}
		return null;
	}

	/** The innermost view at (x, y) of this one that takes clicks, if any. */
	private static View hit(View view, float x, float y) {
		// Children are tried last to first, since later ones draw on top. The point is moved into
		// each child's coordinates: (50, 30) in a child at left 20, top 10 becomes (30, 20).
		for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
			View child = ((ViewGroup) view).getChildAt(i);
			if (child.getVisibility() == View.VISIBLE && x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
				View inside = hit(child, x - child.getLeft(), y - child.getTop());
				if (inside != null) {
					return inside;
				}
			}
		}
		// Falls back to this view only if it has a click listener; null makes the caller use the
		// row click instead.
		return view.hasOnClickListeners() ? view : null;
	}

	/** The view itself if it takes clicks, else the first view inside it that does. */
	private static View clickable(View view) {
		for (int i = 0; !view.hasOnClickListeners() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View inside = clickable(((ViewGroup) view).getChildAt(i));
			if (inside.hasOnClickListeners()) {
				return inside;
			}
		}
		// Returned even when nothing inside has a click listener, in which case performClick finds
		// no listener.
		return view;
	}

	private static void settle(Duration time) throws Exception {
		// The worker pool is drained both before and after the timed looper run, because each can
		// hand work to the other.
		TestServer.finishBackgroundWork();
		shadowOf(Looper.getMainLooper()).idleFor(time);
		TestServer.finishBackgroundWork();
		// work on threads of the app's own, then what they handed to the main thread
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		// Services started by that work are run next, and the looper is idled once more for what
		// they posted.
		TestServer.runStartedServices();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Opens the screen the current one started, if any, and shows it; when the current one
	 * finished without starting another, the screen below it shows again.
	 */
	private Activity follow(Activity current) throws Exception {
		Intent next = shadowOf(current).getNextStartedActivity();
		// An intent without a component is only printed, together with the intent it wraps when
		// there is one.
		if (next != null && next.getComponent() == null) {
			Intent inner = next.getParcelableExtra(Intent.EXTRA_INTENT);
			System.out.println("\nstarted " + next.getAction() + " " + (inner != null ? inner.getAction() + " " + inner.getData() + " " + inner.getExtras() : next.getData()));
		}
		if (next == null || next.getComponent() == null) {
			// A finished screen gives way to the one below it, which is brought back through
			// restart and resume.
			if (current.isFinishing() && !backStack.isEmpty()) {
				current = backStack.pop();
				controllers.get(current).restart().resume();
				settle(Duration.ofSeconds(1));
			}
			show(current, current.getClass().getSimpleName());
			return current;
		}
		// A screen that finishes as it starts the next one is not kept, so a later back skips it.
		if (!current.isFinishing() && controllers.containsKey(current)) {
			controllers.get(current).pause().stop();
			backStack.push(current);
		}
		Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		// Cleared so the picture list printed for the new screen holds only that screen's
		// requests.
		server.requests.clear();
		System.out.println("\nopened with " + next.getExtras());
		// Built with the started intent so the screen sees its extras, then run through create,
		// start and resume.
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
		Activity screen = controller.get();
		controllers.put(screen, controller);
		settle(Duration.ofSeconds(2));
		show(screen, type.getSimpleName());
		return screen;
	}

	private void show(Activity screen, String name) {
		System.out.println("\n=== " + name);
		Set<String> texts = new LinkedHashSet<String>();
		List<WebView> pages = new ArrayList<WebView>();
		collect(screen.getWindow().getDecorView(), texts, pages);
		System.out.println("shows: " + texts);
		// what each web page on the screen (a pager's pages beside the current one too) was given,
		// as its shadow records it: the HTML loaded into it or the address it loads
		for (WebView page : pages) {
			ShadowWebView.LoadData html = shadowOf(page).getLastLoadData();
			String url = shadowOf(page).getLastLoadedUrl();
			System.out.println("web page: " + (url != null ? "loads " + url : html != null ? html.data : "nothing loaded"));
		}
		Dialog dialog = showingDialog(screen);
		if (dialog != null) {
			Set<String> dialogTexts = new LinkedHashSet<String>();
			collect(dialog.getWindow().getDecorView(), dialogTexts, new ArrayList<WebView>());
			System.out.println("dialog: " + dialogTexts);
		}
		System.out.println("latest toast: " + ShadowToast.getTextOfLatestToast());
		List<String> pictures = new ArrayList<String>();
		// Locked while iterated, because requests can still be recorded while the app runs.
		synchronized (server.requests) {
			for (String request : server.requests) {
				if (request.contains("/media/img/")) {
					// Keeps only the file name: a request ending in /media/img/a.png yields a.png.
					pictures.add(request.substring(request.lastIndexOf('/') + 1));
				}
			}
		}
		System.out.println("pictures from the server: " + pictures);
	}

	private static void collect(View view, Set<String> texts, List<WebView> pages) {
		// A GONE or INVISIBLE view hides its whole subtree, so nothing below it is collected.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof WebView) {
			pages.add((WebView) view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts, pages);
			}
		}
	}

	private static File databases() {
		return RuntimeEnvironment.getApplication().getDatabasePath("downloads.db").getParentFile();
	}

	private static void copy(File from, File to) throws Exception {
		// Works recursively. A missing source copies nothing, existing files are overwritten, and
		// extra files at the destination stay.
		if (from.isDirectory()) {
			to.mkdirs();
			for (File file : from.listFiles()) {
				copy(file, new File(to, file.getName()));
			}
		} else if (from.isFile()) {
			Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}

	private void restore() throws Exception {
		copy(new File(dataDir, "databases"), databases());
		copy(new File(dataDir, "funnySinology"), new File(Environment.getExternalStorageDirectory(), "funnySinology"));
		for (String name : PREFERENCES) {
			File file = new File(dataDir, name + ".properties");
			if (file.isFile()) {
				Properties values = new Properties();
				values.load(new FileInputStream(file));
				SharedPreferences.Editor editor = prefs(name).edit();
				for (String key : values.stringPropertyNames()) {
					String value = values.getProperty(key);
					// Values carry the type tag written by save: int:3 becomes 3 and boolean:true
					// becomes true. Anything else has its seven-character string: tag removed.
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
		// Keeps only the text after the address's last colon, which is the port read on the next
		// start.
		Files.write(new File(dataDir, "port").toPath(), server.baseUrl().replaceAll(".*:", "").getBytes());
		// the device's storage: the download list's database and the downloaded files
		copy(databases(), new File(dataDir, "databases"));
		copy(new File(Environment.getExternalStorageDirectory(), "funnySinology"), new File(dataDir, "funnySinology"));
		for (String name : PREFERENCES) {
			Properties values = new Properties();
			for (Map.Entry<String, ?> entry : prefs(name).getAll().entrySet()) {
				Object value = entry.getValue();
				// Integers and booleans are tagged as such; every other type is saved with string:
				// and comes back as a String.
				values.setProperty(entry.getKey(), (value instanceof Integer ? "int:" : value instanceof Boolean ? "boolean:" : "string:") + value);
			}
			values.store(new FileOutputStream(new File(dataDir, name + ".properties")), name);
		}
	}

	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}
}
