/*
 * Walks the first-run path under Robolectric: splash, guide pages, the basic-info form, the
 * tutorial and the four-tab main screen, each judged by the activity it starts next. launch()
 * builds the splash, calls TestServer.finishBackgroundWork, then advances the main looper three
 * seconds and returns the captured Intent. The first test calls launch() three times, and what the
 * earlier launches and saveBasicInfo left behind decides the screen each one opens, so the order
 * of those calls matters. Checks also read static state: MyApplication's update fields and
 * AppViewActivity.mTabHost.
 */
package com.drarovex.linsh.funnysinology1_0.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.drarovex.linsh.funnysinology1_0.TestServer;
import com.drarovex.linsh.funnysinology1_0.activity.app.MyApplication;
import com.drarovex.linsh.funnysinology1_0.fragement.ClassFragement;
import com.drarovex.linsh.funnysinology1_0.fragement.FirstPageFragement;
import com.drarovex.linsh.funnysinology1_0.fragement.MoreFragement;
import com.drarovex.linsh.funnysinology1_0.fragement.RelationFragement;
import com.drarovex.linsh.funnysinology1_0.view.SrollLayoutView;

/** The start of the app: splash, guide, basic info, tutorial and the main tabs, against the server's replacement. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Before
	public void setUp() throws Exception {
		// Runs before each test, so every screen built below talks to the server's replacement
		// from its first request.
		TestServer.start();
	}

	/** Runs the splash until its fade ends and returns the screen it opens. */
	private static Intent launch() throws Exception {
		Activity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
		// Called before the clock moves, so whatever the splash started in the background has
		// landed by the time its timer fires.
		TestServer.finishBackgroundWork();
		// The splash moves on only when its fade ends; if the fade outlasted these three simulated
		// seconds, getNextStartedActivity would return null and the callers' getComponent() would
		// throw.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void launchRoutesAFirstStartToTheGuideAndALaterOneToTheTabs() throws Exception {
		// A fresh start goes to the guide.
		assertEquals(WelcomeActivity.class.getName(), launch().getComponent().getClassName());
		// the version check against the server: version 2 is newer than the installed one
		assertTrue(MyApplication.if_red_point);
		// The download address ends with the server's apk path, the same file MoreTabTest compares
		// byte for byte after installing.
		assertEquals(2, MyApplication.lastest_versionCode);
		assertTrue(MyApplication.new_version_url.endsWith("/QGXServer/download/funnysinology-2.apk"));

		// Nothing is saved between the first and second launch, yet the guide is skipped, so the
		// first launch left a mark this one reads; with basic info still missing it goes to
		// FundationInfoActivity.
		assertEquals("basic info not given yet", FundationInfoActivity.class.getName(), launch().getComponent().getClassName());
		// Book number 3, book name and sex: the values most other tests seed as their starting
		// point.
		TestServer.saveBasicInfo(3, "《三字经》", "女");
		// Once basic info is present the splash goes straight to the tabs.
		assertEquals(AppViewActivity.class.getName(), launch().getComponent().getClassName());
	}

	@Test
	public void theGuideHasThreePagesAndItsStartButtonOpensBasicInfo() {
		WelcomeActivity guide = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		SrollLayoutView pages = (SrollLayoutView) guide.findViewById(R.id.ScrollLayout);
		assertEquals(3, pages.getChildCount());
		// Index 2 is the last of the three pages.
		pages.snapToScreen(2);
		assertEquals("no dots on the last page", View.GONE, guide.findViewById(R.id.llayout).getVisibility());
		// The start button both opens the basic-info screen and finishes the guide.
		guide.findViewById(R.id.startBtn).performClick();
		assertEquals(FundationInfoActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}

	@Test
	public void basicInfoNeedsASexAndABookAndSavesBoth() throws Exception {
		FundationInfoActivity info = Robolectric.buildActivity(FundationInfoActivity.class).setup().get();
		// Lets the book list arrive from the server before any button is tried.
		TestServer.finishBackgroundWork();
		View finish = info.findViewById(R.id.simpleInfo_finishBt);
		// Nothing chosen yet: sex is checked before the book, so the toast names sex even though
		// no book is chosen either.
		finish.performClick();
		assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
		info.findViewById(R.id.maleBt).performClick();
		// With sex set, the book check is the one that fails next.
		finish.performClick();
		assertEquals("请选择书籍", ShadowToast.getTextOfLatestToast());
		// the server's two shown books, side by side
		TextView rightBook = (TextView) info.findViewById(R.id.bookTx_right);
		assertTrue(rightBook.getText().toString(), rightBook.getText().toString().contains("三字经"));
		// a third book sits alone in the last row and is drawn as chosen when tapped
		List<Map<String, String>> books = ReflectionHelpers.getField(info, "gradeInfolist");
		// Appends a copy of the first book to the list the screen holds, giving three entries, so
		// the last row gets only a left cell; the tap on the first row's left cell below is what
		// makes the rows reflect the added entry.
		books.add(books.get(0));
		info.findViewById(R.id.item_left_layout).performClick();
		ViewGroup rows = (ViewGroup) info.findViewById(R.id.bookListLayout);
		rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.item_left_layout).performClick();
		View last = rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.item_left_layout);
		// #fcead1 is the background a chosen cell is drawn with.
		assertEquals(Color.parseColor("#fcead1"), ((ColorDrawable) last.getBackground()).getColor());
		// The final pick is the first row's right cell, shown above to hold 《三字经》, so that is the
		// book saved; the earlier left-cell taps only moved the highlight.
		info.findViewById(R.id.item_right_layout).performClick();
		finish.performClick();
		// The male button stores 男 under "sex" in the fundationInfo prefs, the same file
		// saveBasicInfo seeds.
		assertEquals("男", TestServer.prefs("fundationInfo").getString("sex", ""));
		assertEquals("《三字经》", TestServer.prefs("fundationInfo").getString("grade", ""));
		assertEquals(3, TestServer.prefs("fundationInfo").getInt("gradeNum", 0));
		// After saving, the tutorial comes next.
		assertEquals(HowtosuerGuiActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theTutorialsLastPageOpensTheTabs() {
		HowtosuerGuiActivity tutorial = Robolectric.buildActivity(HowtosuerGuiActivity.class).setup().get();
		tutorial.findViewById(R.id.bt0).performClick();
		tutorial.findViewById(R.id.bt1).performClick();
		// After two taps bt_out is hidden; the third tap, on bt2, leaves the tutorial for the
		// tabs.
		assertEquals(View.INVISIBLE, tutorial.findViewById(R.id.bt_out).getVisibility());
		tutorial.findViewById(R.id.bt2).performClick();
		assertEquals(AppViewActivity.class.getName(), shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theTabsSwitchTheLessonTabListsTheBooksLessonsAndBackAsks() throws Exception {
		// Saved before the tabs are built, so the lesson tab has this book to show.
		TestServer.saveBasicInfo(3, "《三字经》", "女");
		AppViewActivity tabs = Robolectric.buildActivity(AppViewActivity.class).setup().get();
		TestServer.finishBackgroundWork();
		Class<?>[] fragments = { FirstPageFragement.class, ClassFragement.class, RelationFragement.class, MoreFragement.class };
		// Walks from the last tab to the first, so even tab 0 is reached by a switch; index i of
		// the array is the fragment class expected at tab i.
		for (int i = fragments.length - 1; i >= 0; i--) {
			// The tab host is reached through AppViewActivity's static field, not through the
			// activity instance.
			AppViewActivity.mTabHost.setCurrentTab(i);
			TestServer.finishBackgroundWork();
			Fragment shown = tabs.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
			assertEquals(fragments[i], shown.getClass());
		}
		AppViewActivity.mTabHost.setCurrentTab(1);
		TestServer.finishBackgroundWork();
		ListView lessons = (ListView) tabs.findViewById(R.id.piclist);
		assertEquals("the lessons of 《三字经》", 2, lessons.getAdapter().getCount());
		assertEquals("《三字经》", ((TextView) tabs.findViewById(R.id.fengmianTitle)).getText().toString());

		// Back is sent as a full down-and-up pair through dispatchKeyEvent; the screen answers
		// with a confirm dialog instead of closing.
		tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		TextView question = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogcontent);
		assertEquals("确认退出应用吗？", question.getText().toString());
		assertFalse("the dialog decides", tabs.isFinishing());
	}
}
