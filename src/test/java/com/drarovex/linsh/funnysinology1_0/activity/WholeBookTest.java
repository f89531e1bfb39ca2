/*
 * Covers whole-book reading against the TestServer stub: the book list with each book's saved
 * page, the reader's pager, per-page audio, and saving the page on back. The reader holds a block
 * of five pages at a time, and reaching a placeholder item loads the adjacent block. The book list
 * tests confirm that the saved page read into the counter "n/16" is stored under
 * "currentPageNum1". openFirstBook, swipeTo, counter and shownText wrap the steps the tests
 * repeat, and shownText reads the reader's private page list by reflection.
 */
package com.drarovex.linsh.funnysinology1_0.activity;

import static com.drarovex.linsh.funnysinology1_0.TestServer.tap;
import static com.drarovex.linsh.funnysinology1_0.TestServer.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import com.drarovex.linsh.funnysinology1_0.TestServer;
import com.drarovex.linsh.funnysinology1_0.util.ServiceUrlUtil;
import com.drarovex.linsh.funnysinology1_0.util.SoundSreamingMediaPlayerUtil;

/** Whole-book reading: the books, their pages in blocks of five with each page's audio, and resuming, against the server's replacement. */
@RunWith(RobolectricTestRunner.class)
public class WholeBookTest {

	@Before
	public void setUp() throws Exception {
		TestServer.start();
	}

	/** The book list, and 《弟子规》 (16 pages, audio on pages 1 and 2) opened from its first row. */
	private static HoldClassesReadActivity openFirstBook() throws Exception {
		// The stub serves 《弟子规》 as row 0, so tapping that row opens the reader with the intent the
		// list built.
		HoldBookReadListActivity list = Robolectric.buildActivity(HoldBookReadListActivity.class).setup().get();
		TestServer.finishBackgroundWork();
		tap((ListView) list.findViewById(R.id.holdbook_listview), 0);
		HoldClassesReadActivity reader = Robolectric.buildActivity(HoldClassesReadActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		TestServer.finishBackgroundWork();
		return reader;
	}

	/** A swipe to the next or the previous page. */
	private static void swipeTo(HoldClassesReadActivity reader, int item) throws Exception {
		((ViewPager) reader.findViewById(R.id.myviewpager)).setCurrentItem(item);
		// A page change can start loading another block, so the helper waits for that load before
		// returning.
		TestServer.finishBackgroundWork();
	}

	private static String counter(HoldClassesReadActivity reader) {
		return ((TextView) reader.findViewById(R.id.viewpagerNum)).getText().toString();
	}

	/** The text loaded into the page the pager shows. */
	private static String shownText(HoldClassesReadActivity reader) {
		// Page content is loaded through posted main-thread work, which has to run before the
		// WebView is read.
		shadowOf(Looper.getMainLooper()).idle();
		// Reads the private field mPageViews by reflection, so renaming that field breaks this
		// helper.
		List<View> pages = ReflectionHelpers.getField(reader, "mPageViews");
		WebView page = (WebView) pages.get(((ViewPager) reader.findViewById(R.id.myviewpager)).getCurrentItem());
		// Returns the data passed to the page's last loadData call.
		return shadowOf(page).getLastLoadData().data;
	}

	@Test
	public void theListShowsTheServersBooksWithTheirSavedProgress() throws Exception {
		// Book 1's saved page is read back into the list row as "10/16".
		TestServer.prefs("fundationInfo").edit().putInt("currentPageNum1", 10).commit();
		HoldBookReadListActivity list = Robolectric.buildActivity(HoldBookReadListActivity.class).setup().get();
		TestServer.finishBackgroundWork();
		ListView books = (ListView) list.findViewById(R.id.holdbook_listview);
		String first = texts(books.getAdapter().getView(0, null, books));
		assertTrue(first, first.contains("《弟子规》") && first.contains("10/16"));
		String second = texts(books.getAdapter().getView(1, null, books));
		assertTrue(second, second.contains("《三字经》") && second.contains("0/2"));

		String address = ServiceUrlUtil.SERVER_HOLD_BOOKS_LIST_URL;
		// Swapping the method name gives the stub a path it does not serve, so the request fails.
		ServiceUrlUtil.SERVER_HOLD_BOOKS_LIST_URL = address.replace("GetQuanwenCourseListToClient", "Missing");
		try {
			list = Robolectric.buildActivity(HoldBookReadListActivity.class).setup().get();
			TestServer.finishBackgroundWork();
			assertEquals("a failed list stops loading and says so", View.GONE, list.findViewById(R.id.holdbook_ing).getVisibility());
			assertEquals("加载失败，请重新加载", ShadowToast.getTextOfLatestToast());
		} finally {
			ServiceUrlUtil.SERVER_HOLD_BOOKS_LIST_URL = address;
		}
	}

	@Test
	public void aSavedPageTenResumesOnItsOwnTextAndTheNextPlaceholderLoadsTheNextBlock() throws Exception {
		TestServer.prefs("fundationInfo").edit().putInt("currentPageNum1", 10).commit();
		HoldClassesReadActivity reader = openFirstBook();
		// In the block of pages 6 to 10, those pages sit at pager items 1 to 5, and item 6 is the
		// placeholder for the next block.
		assertEquals("10/16", counter(reader));
		assertTrue(shownText(reader).contains("身有伤"));

		((ViewPager) reader.findViewById(R.id.myviewpager)).setCurrentItem(6);
		// The page is stored as soon as the placeholder is reached, before the next block has
		// loaded.
		assertEquals("saved while the next block loads", 11, TestServer.prefs("fundationInfo").getInt("currentPageNum1", 0));
		TestServer.finishBackgroundWork();
		assertEquals("11/16", counter(reader));
		assertTrue(shownText(reader).contains("亲爱我"));

		// In the next block, items 2 to 5 are pages 12 to 15, and the placeholder at item 6 leads
		// to page 16, the last.
		for (int item = 2; item <= 6; item++) {
			swipeTo(reader, item);
		}
		assertEquals("the last block's placeholder leads to the last page", "16/16", counter(reader));
		assertTrue(shownText(reader).contains("丧尽礼"));
	}

	@Test
	public void eachPagePlaysItsOwnAudioOrSaysItHasNone() throws Exception {
		HoldClassesReadActivity reader = openFirstBook();
		reader.findViewById(R.id.voice_play).performClick();
		// Reads the private field audioStreamer to check the source handed to its media player.
		SoundSreamingMediaPlayerUtil streamer = ReflectionHelpers.getField(reader, "audioStreamer");
		// Page 1's audio on the stub server.
		assertEquals(DataSource.toDataSource(TestServer.start().baseUrl() + "/QGXServer/media/audio/q1_p1.mp3"),
				shadowOf(streamer.getMediaPlayer()).getDataSource());

		swipeTo(reader, 1);
		// Page 3 has no audio, since only pages 1 and 2 do.
		swipeTo(reader, 2);
		assertEquals("3/16", counter(reader));
		reader.findViewById(R.id.voice_play).performClick();
		assertEquals("暂无故事音频文件！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backSavesThePageAndReturnsToTheList() throws Exception {
		TestServer.prefs("fundationInfo").edit().putInt("currentPageNum1", 10).commit();
		HoldClassesReadActivity reader = openFirstBook();
		// Item 4 in the block of pages 6 to 10 is page 9, which back must save.
		swipeTo(reader, 4);
		// Called directly, as the key event would reach the activity.
		reader.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(9, TestServer.prefs("fundationInfo").getInt("currentPageNum1", 0));
		Intent list = shadowOf(reader).getNextStartedActivity();
		assertEquals(HoldBookReadListActivity.class.getName(), list.getComponent().getClassName());
	}
}
