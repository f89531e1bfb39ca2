/*
 * Covers the radio audio flow: downloading an audio through the download list, playing it,
 * advancing through tracks and deleting it, against the TestServer stub. setUp starts the stub,
 * saves book 3 as the current book and removes any earlier copy of the first download. download
 * taps a row's start button, runs the services that tap started and polls until the file appears.
 * playList opens the play list and drains the main looper. The tests share the
 * "DownloadAudiosInfo" record of downloaded titles and the "fundationInfo" preferences, which also
 * hold the last-played title.
 */
package com.drarovex.linsh.funnysinology1_0.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import com.drarovex.linsh.funnysinology1_0.TestServer;
import com.drarovex.linsh.funnysinology1_0.tools.Constants;

/** 国学电台: downloading a radio audio, playing what was downloaded and deleting it, against the server's replacement. */
@RunWith(RobolectricTestRunner.class)
public class RadioTest {
	/**
	 * Deleted in setUp, so the file.isFile() poll is never satisfied by a file left over from an
	 * earlier test.
	 */
	private final File downloaded = new File(Constants.ENVIROMENT_DIR_AUDIOS, "sanzijing.mp3");

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		TestServer.saveBasicInfo(3, "《三字经》", "女");
		downloaded.delete();
	}

	private static AllAudioDownloadListActivity downloadList() throws Exception {
		AllAudioDownloadListActivity list = Robolectric.buildActivity(AllAudioDownloadListActivity.class).setup().get();
		TestServer.finishBackgroundWork();
		// Runs any service the list started while loading, before a test taps a row.
		TestServer.runStartedServices();
		return list;
	}

	private static void tapStart(AllAudioDownloadListActivity list, int row) {
		ListView rows = list.getListView();
		// The row is built straight from the adapter with no recycled view, so the button is bound
		// to that row's data even if the ListView has not laid it out.
		rows.getAdapter().getView(row, null, rows).findViewById(R.id.start_btn).performClick();
	}

	/** 《三字经》's audio (row 0) downloaded as the list's start button queues it. */
	private void download() throws Exception {
		download(0, downloaded);
	}

	private static void download(int row, File file) throws Exception {
		tapStart(downloadList(), row);
		// The start button only queues work; the download runs when the started services are run
		// here.
		TestServer.runStartedServices();
		// Polls at most 100 times at 50 ms each, so it waits up to 5 s and stops as soon as the
		// file exists.
		for (int wait = 0; wait < 100 && !file.isFile(); wait++) {
			Thread.sleep(50);
		}
		// The file exists before the worker is done with it; the extra 200 ms lets the bytes and
		// the titles record settle before the assertions read them.
		Thread.sleep(200);
	}

	private static AllAudioListActivity playList() throws Exception {
		AllAudioListActivity list = Robolectric.buildActivity(AllAudioListActivity.class).setup().get();
		// Runs the work posted to the main thread while the list loaded.
		shadowOf(Looper.getMainLooper()).idle();
		return list;
	}

	@Test
	public void startDownloadsTheServersFileAndRecordsItButAnAudioNotYetOutSaysSo() throws Exception {
		download();
		// Compares byte for byte with the file the stub server serves.
		assertArrayEquals(Files.readAllBytes(new File("stubs/qgxserver/data/media/audio/sanzijing.mp3").toPath()),
				Files.readAllBytes(downloaded.toPath()));
		assertTrue(TestServer.prefs("DownloadAudiosInfo").getString("titles", "").contains("sanzijing.mp3"));

		// Directory listing taken beforehand, to show that the refused download leaves no new file
		// behind.
		File[] before = downloaded.getParentFile().listFiles();
		// Row 2 is an audio the server does not yet offer, so it only raises a toast and writes no
		// record.
		tapStart(downloadList(), 2);
		assertEquals("音频尚未更新", ShadowToast.getTextOfLatestToast());
		assertFalse(TestServer.prefs("DownloadAudiosInfo").getString("titles", "").contains("qianziwen"));
		assertEquals(before.length, downloaded.getParentFile().listFiles().length);
	}

	@Test
	public void theFinishedRowOpensThePlayerOnThatFileAndTheListThenShowsItAsLastPlayed() throws Exception {
		download();
		AllAudioListActivity list = playList();
		ListView rows = (ListView) list.findViewById(R.id.swipe_lv_list);
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		Intent player = shadowOf(list).getNextStartedActivity();
		AudioPlayerActivity screen = Robolectric.buildActivity(AudioPlayerActivity.class, player).setup().get();
		// peek leaves the service queued, so runStartedServices below still runs it; its _id must
		// be the downloaded file's path.
		Intent load = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService();
		assertEquals(downloaded.getPath(), load.getStringExtra("_id"));
		TestServer.runStartedServices();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("《三字经》", ((TextView) screen.findViewById(R.id.cartoonlistitle)).getText().toString());
		// The total time is the audio's length in minutes:seconds.
		assertEquals("04:16", ((TextView) screen.findViewById(R.id.total_time)).getText().toString());

		String current = TestServer.texts(playList().findViewById(R.id.currentbook_layout));
		assertTrue(current, current.contains("上次播放到：") && current.contains("《三字经》"));
	}

	@Test
	public void theLastPlayedRowOpensItsOwnAudioAfterAnEarlierRowIsDeleted() throws Exception {
		File second = new File(Constants.ENVIROMENT_DIR_AUDIOS, "dizigui.mp3");
		// Removed for the same reason setUp removes the first file.
		second.delete();
		download();
		download(1, second);
		AllAudioListActivity list = playList();
		ListView rows = (ListView) list.findViewById(R.id.swipe_lv_list);
		// Plays row 1, dizigui, so it becomes the last-played audio.
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		Robolectric.buildActivity(AudioPlayerActivity.class, shadowOf(list).getNextStartedActivity()).setup();
		TestServer.runStartedServices();
		shadowOf(Looper.getMainLooper()).idle();

		list = playList();
		rows = (ListView) list.findViewById(R.id.swipe_lv_list);
		// Deleting row 0 shifts dizigui from position 1 to position 0 in the list.
		rows.getChildAt(0).findViewById(R.id.example_row_b_action_1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		list.findViewById(R.id.class_item_Layout).performClick();
		Intent player = shadowOf(list).getNextStartedActivity();
		// The player receives the whole id list plus a position; after the shift, that position
		// must still point at dizigui's path.
		assertEquals(second.getPath(), player.getStringArrayExtra("_ids")[player.getIntExtra("position", -1)]);
	}

	@Test
	public void eachFinishedTrackMovesThePlayerOnToTheNextOne() throws Exception {
		String[] ids = new String[4], titles = new String[4], names = new String[4];
		for (int i = 0; i < 4; i++) {
			titles[i] = "track" + i + ".mp3";
			ids[i] = Constants.ENVIROMENT_DIR_AUDIOS + titles[i];
			names[i] = "《" + i + "》";
			// the device's part: the media's length
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ids[i]), new ShadowMediaPlayer.MediaInfo(1000, 0));
		}
		// The player reads parallel arrays indexed by position, so all four must have the same
		// length.
		Intent intent = new Intent().putExtra("_ids", ids).putExtra("_titles", titles).putExtra("_images", new String[4])
				.putExtra("_ch_names", names).putExtra("position", 0);
		AudioPlayerActivity screen = Robolectric.buildActivity(AudioPlayerActivity.class, intent).setup().get();
		// Each round runs the load service and advances the clock 1500 ms, past the 1000 ms track
		// length, so the track ends and the player moves on: two rounds from track 0 end on 《2》.
		for (int track = 0; track < 2; track++) {
			TestServer.runStartedServices();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		}
		assertEquals("《2》", ((TextView) screen.findViewById(R.id.cartoonlistitle)).getText().toString());
	}

	@Test
	public void deletingARowRemovesFileRecordAndSavedTrack() throws Exception {
		download();
		// Marks this audio as the last-played title, so deleting it has to clear the title.
		TestServer.prefs("fundationInfo").edit().putString("title", "sanzijing.mp3").commit();
		AllAudioListActivity list = playList();
		assertEquals("已下载音频（1）", ((TextView) list.findViewById(R.id.otherstbook_tip)).getText().toString());
		ListView rows = (ListView) list.findViewById(R.id.swipe_lv_list);
		// example_row_b_action_1 is the swipe row's delete action.
		rows.getChildAt(0).findViewById(R.id.example_row_b_action_1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(downloaded.exists());
		assertFalse(TestServer.prefs("DownloadAudiosInfo").getString("titles", "").contains("sanzijing.mp3"));
		// "" rather than "?" means the key is kept but emptied.
		assertEquals("", TestServer.prefs("fundationInfo").getString("title", "?"));
		assertEquals("已下载音频（0）", ((TextView) list.findViewById(R.id.otherstbook_tip)).getText().toString());
	}
}
