/*
 * Covers the lesson reader ClassesActivity, its narration and SearchCourseActivity. openLesson
 * builds the reader from classId, an empty className and a comingPage, then lets the lesson
 * content arrive. The "schudlelist" string in the fundationInfo prefs records opened lessons, and
 * whether a lesson is added depends on comingPage. Narration is checked through the screen's
 * SoundSreamingMediaPlayerUtil, whose MediaPlayer the test reads and whose prepared listener it
 * fires itself.
 */
package com.drarovex.linsh.funnysinology1_0.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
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

/** Reading a lesson, its narration and the search of the book's lessons, against the server's replacement. */
@RunWith(RobolectricTestRunner.class)
public class LessonTest {

	@Before
	public void setUp() throws Exception {
		TestServer.start();
	}

	static ClassesActivity openLesson(String classId, String comingPage) throws Exception {
		Intent intent = new Intent().putExtra("classId", classId).putExtra("className", "").putExtra("comingPage", comingPage);
		ClassesActivity lesson = Robolectric.buildActivity(ClassesActivity.class, intent).setup().get();
		TestServer.finishBackgroundWork();
		return lesson;
	}

	@Test
	public void aLessonShowsItsPagesAndIsRecordedUnlessOpenedFromAllBooks() throws Exception {
		// Seeded with "1012"; opening 101 from "main" appends "/101".
		TestServer.prefs("fundationInfo").edit().putString("schudlelist", "1012").commit();
		ClassesActivity lesson = openLesson("101", "main");
		ViewPager pages = (ViewPager) lesson.findViewById(R.id.myviewpager);
		assertEquals("原文, 译文, 注释 and 故事", 4, pages.getAdapter().getCount());
		// The counter starts at page 1 of the four.
		assertEquals("1/4", ((TextView) lesson.findViewById(R.id.viewpagerNum)).getText().toString());
		assertEquals("1012/101", TestServer.prefs("fundationInfo").getString("schudlelist", ""));

		// Opened from "all", lesson 102 leaves the record untouched.
		openLesson("102", "all");
		assertEquals("1012/101", TestServer.prefs("fundationInfo").getString("schudlelist", ""));
	}

	@Test
	public void narrationStreamsThePagesSlotOrSaysThereIsNone() throws Exception {
		ClassesActivity lesson = openLesson("101", "main");
		((ViewPager) lesson.findViewById(R.id.myviewpager)).setCurrentItem(1);
		// The page chosen above picks the audio slot: index 1 plays the lesson's _fy file.
		lesson.findViewById(R.id.voice_play).performClick();
		MediaPlayer player = ((SoundSreamingMediaPlayerUtil) ReflectionHelpers.getField(lesson, "audioStreamer")).getMediaPlayer();
		assertEquals("the 译文 slot", DataSource.toDataSource(ServiceUrlUtil.SERVER_BASCE_URL + "/QGXServer/media/audio/a101_fy.mp3"),
				shadowOf(player).getDataSource());
		// Firing the prepared listener by hand is what lets the screen start playing and fill in
		// the total time.
		shadowOf(player).invokePreparedListener();
		assertTrue(player.isPlaying());
		assertEquals("0:13", ((TextView) lesson.findViewById(R.id.total_time)).getText().toString());

		// 102 lists only its 原文 audio
		lesson = openLesson("102", "main");
		((ViewPager) lesson.findViewById(R.id.myviewpager)).setCurrentItem(1);
		// Lesson 102 has no audio for page 1, so the button only toasts.
		lesson.findViewById(R.id.voice_play).performClick();
		assertEquals("暂无音频文件！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aSearchFiltersTheBooksLessonsByPinyinOrChineseAndOpensTheOneTapped() throws Exception {
		TestServer.saveBasicInfo(2, "《弟子规》", "女");
		// The lesson tab is opened before the search, which then lists all three lessons of book 2
		// before anything is typed.
		TestServer.openTab(1);

		// Each pair is a query and the classId it must find: one in pinyin, one in Chinese.
		for (String[] query : Arrays.asList(new String[] { "chuze", "103" }, new String[] { "入则", "102" })) {
			SearchCourseActivity search = Robolectric.buildActivity(SearchCourseActivity.class).setup().get();
			shadowOf(android.os.Looper.getMainLooper()).idle();
			ListView results = (ListView) search.findViewById(R.id.search_piclist);
			assertEquals(3, results.getAdapter().getCount());
			EditText box = (EditText) search.findViewById(R.id.etSearch);
			// Each prefix is set in turn, so every change of the text runs the watchers.
			for (int typed = 1; typed <= query[0].length(); typed++) {
				box.setText(query[0].substring(0, typed));
			}
			shadowOf(android.os.Looper.getMainLooper()).idle();
			// mListeners is the EditText's private watcher list; staying at two shows typing adds
			// no watchers.
			assertEquals("its own two watchers, however much is typed", 2, ((List<?>) ReflectionHelpers.getField(box, "mListeners")).size());
			assertEquals(query[0], 1, results.getAdapter().getCount());
			TestServer.tap(results, 0);
			Intent opened = shadowOf(search).getNextStartedActivity();
			assertEquals(query[1], opened.getStringExtra("classId"));
			assertEquals("search", opened.getStringExtra("comingPage"));
			// Unlike openLesson's empty className, the search passes the lesson's name along.
			assertFalse(query[0], opened.getStringExtra("className").isEmpty());
		}
	}
}
