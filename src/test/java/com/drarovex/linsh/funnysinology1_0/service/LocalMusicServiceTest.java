package com.drarovex.linsh.funnysinology1_0.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The player screen's commands to the music service and the broadcasts it answers with. */
@RunWith(RobolectricTestRunner.class)
public class LocalMusicServiceTest {

	@Test
	public void aLoadedTrackBroadcastsItsDurationAndTheNextTrackSignalAtItsEnd() {
		String path = "/sdcard/funnySinology/audios/sanzijing.mp3";
		// the device's part: the media's length
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
		Application app = RuntimeEnvironment.getApplication();
		ServiceController<LocalMusicService> service = Robolectric.buildService(LocalMusicService.class).create();
		service.withIntent(new Intent().putExtra("_id", path).putExtra("position", 0)).startCommand(0, 1);
		service.withIntent(new Intent().putExtra("op", 1)).startCommand(0, 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));

		List<String> actions = new ArrayList<String>();
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			actions.add(intent.getAction());
		}
		assertEquals("com.music.duration", actions.get(0));
		assertEquals(3000, shadowOf(app).getBroadcastIntents().get(0).getIntExtra("duration", 0));
		assertEquals("com.music.currentTime", actions.get(1));
		assertEquals("com.music.next", actions.get(actions.size() - 1));
		assertEquals("00:02", app.getSharedPreferences("fundationInfo", 0).getString("duration", ""));
	}
}
