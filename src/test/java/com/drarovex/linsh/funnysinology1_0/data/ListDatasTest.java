/*
 * Checks ListDatas' record of downloaded audios kept in "DownloadAudiosInfo": two entries are
 * added, one whose title sits inside the other's and one with empty grade and picture, then read
 * back, one is deleted, and the other is still reported as finished.
 */
package com.drarovex.linsh.funnysinology1_0.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.drarovex.linsh.funnysinology1_0.TestServer;

/** The downloaded-audio records that the radio's download list and play list rest on. */
@RunWith(RobolectricTestRunner.class)
public class ListDatasTest {

	@Test
	public void aTitleInsideAnotherIsItsOwnEntryAndAnEmptyLastValueKeepsTheRecordReadable() {
		SharedPreferences records = TestServer.prefs("DownloadAudiosInfo");
		ListDatas lists = new ListDatas();
		lists.addOneAudioToDownloadAudioList("sanzijing.mp3", "《三字经》", "4:16", "一年级下学期", "/d1.png", records);
		// the server gave this audio no grade and no picture
		lists.addOneAudioToDownloadAudioList("zijing.mp3", "《字经》", "1:00", "", "", records);

		List<Map<String, String>> downloaded = lists.getDownloadAudioList(records);
		assertEquals(2, downloaded.size());
		assertEquals("zijing.mp3", downloaded.get(1).get("title"));
		// The picture is this entry's last field; when empty it must come back as "" and leave the
		// entry whole.
		assertEquals("", downloaded.get(1).get("image"));

		// Only the longer title is removed, so the shorter one inside it must stay.
		lists.deleteOneAudioFromDownloadAudioList("sanzijing.mp3", records);
		downloaded = lists.getDownloadAudioList(records);
		assertEquals(1, downloaded.size());
		assertTrue(lists.ifDownloadFinish("zijing.mp3", records));
	}
}
