/*
 * Covers the 更多 tab and its screens: text size, feedback, the version check and download, the push
 * switch and cache clearing. setUp keeps the ContentServer returned by TestServer.start so the
 * feedback test can read what the server received, and saves book 3 with sex 男. The version test
 * swaps the static download address and restores it in a finally block; the other checks go
 * through the fundationInfo and count prefs and the cache folders in Constants.
 */
package com.drarovex.linsh.funnysinology1_0.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.drarovex.linsh.funnysinology1_0.TestServer;
import com.drarovex.linsh.funnysinology1_0.activity.app.MyApplication;
import com.drarovex.linsh.funnysinology1_0.tools.Constants;

import qgxserver.ContentServer;

/** The 更多 tab and its screens: text size, feedback, version update, the push switch and the cache, against the server's replacement. */
@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {
	/**
	 * Its feedback list holds one map of fields per submission received.
	 */
	private ContentServer server;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
		TestServer.saveBasicInfo(3, "《三字经》", "男");
	}

	@Test
	public void choosingLargeAndFinishingSavesTheSizeWhileBackSavesNothing() {
		SetTextSizeActivity size = Robolectric.buildActivity(SetTextSizeActivity.class).setup().get();
		size.findViewById(R.id.max_size).performClick();
		size.findViewById(R.id.setTextSizeFinish).performClick();
		// Large is stored as 2 under "textsize".
		assertEquals(2, TestServer.prefs("fundationInfo").getInt("textsize", -1));
		assertEquals("字体大小设置成功", ShadowToast.getTextOfLatestToast());

		size = Robolectric.buildActivity(SetTextSizeActivity.class).setup().get();
		size.findViewById(R.id.min_text_Bt).performClick();
		// Back after choosing small leaves the stored 2 as it was; only the finish button writes.
		size.findViewById(R.id.setTextSize_back).performClick();
		assertEquals(2, TestServer.prefs("fundationInfo").getInt("textsize", -1));
	}

	@Test
	public void feedbackReachesTheServerWithBookAndSexAndAnEmptyOneIsRefused() throws Exception {
		// Counting first lets the test find its own entry at index sent, however many earlier
		// tests sent.
		int sent = server.feedback.size();
		UserIdeaRetActivity idea = Robolectric.buildActivity(UserIdeaRetActivity.class).setup().get();
		idea.findViewById(R.id.ideaRetSubmit).performClick();
		// An empty text is refused before anything is sent, so the count is unchanged.
		assertEquals("意见不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(sent, server.feedback.size());

		((EditText) idea.findViewById(R.id.returnContext)).setText("多一些故事");
		idea.findViewById(R.id.ideaRetSubmit).performClick();
		// Sending waits for a confirm dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes_bt).performClick();
		TestServer.finishBackgroundWork();
		Map<String, String> received = server.feedback.get(sent);
		assertEquals("多一些故事", received.get("content"));
		// gradetype carries book 3, and sex 男 arrives as "1".
		assertEquals("3", received.get("gradetype"));
		assertEquals("1", received.get("sex"));
		assertEquals("反馈成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(idea.isFinishing());
	}

	@Test
	public void aNewerVersionFoundAtTheSplashIsDownloadedAndHandedToTheInstaller() throws Exception {
		// The splash runs first so its version check fills MyApplication's update fields.
		StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
		TestServer.finishBackgroundWork();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// Robolectric records started Intents for the whole app, so the splash's own is cleared
		// before the installer's Intent is awaited.
		shadowOf(splash).clearNextStartedActivities();
		AppVersionCheckActivity version = Robolectric.buildActivity(AppVersionCheckActivity.class).setup().get();
		// 1.1.0 is the version name the check found.
		assertEquals("1.1.0", ((TextView) version.findViewById(R.id.lastest_version)).getText().toString());
		version.findViewById(R.id.goto_download).performClick();
		TextView question = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogcontent);
		assertEquals("当前版本:1.0\n发现新版本:1.1.0\n是否更新?", question.getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes_bt).performClick();
		Intent install = TestServer.awaitStarted(version);
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The file handed to the installer must match the apk under stubs/qgxserver/data/download
		// byte for byte.
		assertArrayEquals(Files.readAllBytes(new File("stubs/qgxserver/data/download/funnysinology-2.apk").toPath()),
				Files.readAllBytes(new File(install.getData().getPath()).toPath()));

		// a download that cannot reach its address ends its progress and says so
		int closedPort;
		// Binding port 0 yields a free port; once the socket closes nothing listens there, so the
		// download's connection is refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		String address = MyApplication.new_version_url;
		// The download reads this static field, so swapping it redirects the next download.
		MyApplication.new_version_url = "http://127.0.0.1:" + closedPort + "/funnysinology.apk";
		try {
			version = Robolectric.buildActivity(AppVersionCheckActivity.class).setup().get();
			version.findViewById(R.id.goto_download).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes_bt).performClick();
			// Polls up to 50 times 100 ms apart, about five seconds, idling the main looper each
			// time so the toast posted by the failing download can show.
			for (int wait = 0; wait < 50 && !"下载失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()); wait++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals("下载失败，请稍后重试", ShadowToast.getTextOfLatestToast());
			// The progress dialog is closed after the failure.
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		} finally {
			MyApplication.new_version_url = address;
		}
	}

	@Test
	public void thePushSwitchTakesATouchAndSavesItsState() throws Exception {
		// Starts with push on, so the first tap turns it off and the second back on, matching the
		// loop's false then true.
		TestServer.prefs("fundationInfo").edit().putBoolean("getui_state", true).commit();
		View wiper = TestServer.openTab(3).findViewById(R.id.wiperSwitch1);
		for (boolean on : new boolean[] { false, true }) {
			long now = SystemClock.uptimeMillis();
			// The switch is driven by a raw down and an up 100 ms later at the same point rather
			// than by performClick.
			wiper.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
			wiper.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 10, 0));
			// Defaulting to !on makes a missing key fail the check.
			assertEquals(on, TestServer.prefs("fundationInfo").getBoolean("getui_state", !on));
			assertEquals(on ? "已打开课程提醒" : "已关闭课程提醒", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void clearingTheCacheEmptiesItsFoldersAndResetsTheCount() throws Exception {
		AppViewActivity tabs = TestServer.openTab(3);
		for (File dir : new File[] { Constants.ENVIROMENT_DIR_CACHE_, Constants.ENVIROMENT_DIR_IMAGE_ }) {
			// One file goes into both the cache and image folders.
			dir.mkdirs();
			Files.write(new File(dir, "old").toPath(), new byte[] { 1 });
		}
		tabs.findViewById(R.id.deletCache).performClick();
		assertFalse(new File(Constants.ENVIROMENT_DIR_CACHE_, "old").exists());
		assertFalse(new File(Constants.ENVIROMENT_DIR_IMAGE_, "old").exists());
		// The "count" value is reset to 0; -1 as the default would reveal a missing key.
		assertEquals(0, TestServer.prefs("count").getInt("count", -1));
		assertEquals("清理完毕", ShadowToast.getTextOfLatestToast());
	}
}
