/*
 * Covers a lesson's homework screen, the result screen built from its answers and the analysis
 * screen. openHomework builds HomeworkActivity with classId, an empty className and comingPage
 * "class", and lets the server's tasks arrive only when loaded is true; choices returns the first
 * ListView in a question block. answerLesson101 answers lesson 101 and returns the Intent its
 * finish button starts, which the tests open as HomeworkResultActivity. The "schudlehome" string
 * in the fundationInfo prefs records finished lessons and is checked for duplicates.
 */
package com.drarovex.linsh.funnysinology1_0.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import com.drarovex.linsh.funnysinology1_0.TestServer;
import com.drarovex.linsh.funnysinology1_0.util.ThreadPoolUtil;

/** A lesson's homework, its score and its analysis, against the server's replacement. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkTest {

	@Before
	public void setUp() throws Exception {
		TestServer.start();
	}

	private static HomeworkActivity openHomework(String classId, boolean loaded) throws Exception {
		Intent intent = new Intent().putExtra("classId", classId).putExtra("className", "").putExtra("comingPage", "class");
		HomeworkActivity homework = Robolectric.buildActivity(HomeworkActivity.class, intent).setup().get();
		if (loaded) {
			TestServer.finishBackgroundWork();
		}
		return homework;
	}

	static ListView choices(Activity screen, int block) {
		return (ListView) TestServer.find(screen.findViewById(block), ListView.class).get(0);
	}

	/** Lesson 101: a single choice (B), a 不定项 choice (AC) and a re-order (312); the 不定项 is answered wrong. */
	private static Intent answerLesson101() throws Exception {
		HomeworkActivity homework = openHomework("101", true);
		// Row 1 of the first block is B, the right answer.
		TestServer.tap(choices(homework, R.id.mLayout1), 1);
		// Only A is tapped in the 不定项 block, short of AC, so this question is graded wrong.
		TestServer.tap(choices(homework, R.id.mLayout2), 0);
		ListView order = choices(homework, R.id.mLayout3);
		// Rows 2, 0 and 1 tapped in turn build the order 3, 1, 2, the expected 312.
		TestServer.tap(order, 2);
		TestServer.tap(order, 0);
		TestServer.tap(order, 1);
		homework.findViewById(R.id.homeworkfinishBt).performClick();
		Intent result = shadowOf(homework).getNextStartedActivity();
		assertEquals(HomeworkResultActivity.class.getName(), result.getComponent().getClassName());
		return result;
	}

	@Test
	public void answersAreGradedIntoScoreBandAndFlagsAndTheLessonIsRecordedOnce() throws Exception {
		// Seeded with "1012", so after grading the record must read "1012/101": the lesson id
		// joined by a slash.
		TestServer.prefs("fundationInfo").edit().putString("schudlehome", "1012").commit();
		Intent result = answerLesson101();
		// The result screen is built twice from the same Intent; 101 must still appear once, so a
		// second opening does not append again.
		for (int time = 0; time < 2; time++) {
			HomeworkResultActivity screen = Robolectric.buildActivity(HomeworkResultActivity.class, result).setup().get();
			// Two right out of three shows as 66, not the rounded 67, with the matching band text
			// and one circle per question.
			assertEquals("66", ((TextView) screen.findViewById(R.id.home_result)).getText().toString());
			assertEquals("2", ((TextView) screen.findViewById(R.id.home_right)).getText().toString());
			assertEquals("还不错！可以更完美", ((TextView) screen.findViewById(R.id.grade_result)).getText().toString());
			assertEquals("a circle per question", 3, ((ViewGroup) screen.findViewById(R.id.homework_result_image)).getChildCount());
			assertEquals("1012/101", TestServer.prefs("fundationInfo").getString("schudlehome", ""));
		}
	}

	@Test
	public void submittingBeforeTheTasksArriveOrForALessonWithoutTasksSaysSo() throws Exception {
		final CountDownLatch serverAnswers = new CountDownLatch(1);
		// This pool task blocks on the latch; the test relies on it to keep lesson 101's tasks
		// from arriving, and openHomework with loaded false skips the wait, so the submit meets an
		// empty homework.
		ThreadPoolUtil.execute(new Runnable() {
			public void run() {
				try {
					serverAnswers.await();
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
			}
		});
		openHomework("101", false).findViewById(R.id.homeworkfinishBt).performClick();
		assertEquals("请先完成作业", ShadowToast.getTextOfLatestToast());
		// Released before lesson 103 is opened, since that load waits on background work to
		// finish.
		serverAnswers.countDown();

		// Lesson 103 has no tasks: the tip text and the submit toast both say so.
		HomeworkActivity none = openHomework("103", true);
		assertEquals("本课程无作业！", ((TextView) none.findViewById(R.id.home_tip)).getText().toString());
		none.findViewById(R.id.homeworkfinishBt).performClick();
		assertEquals("本课程没有作业！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aClosedHomeworkStopsRedrawingItsOrderRow() throws Exception {
		Intent intent = new Intent().putExtra("classId", "101").putExtra("className", "").putExtra("comingPage", "class");
		ActivityController<HomeworkActivity> screen = Robolectric.buildActivity(HomeworkActivity.class, intent).setup();
		TestServer.finishBackgroundWork();
		// the re-order question of lesson 101 is the third
		LinearLayout orderRow = ReflectionHelpers.getField(ReflectionHelpers.getField(screen.get(), "homeUtil3"), "myNewOrderLayout");
		screen.pause().stop().destroy();
		// Cleared by hand after destroy; 300 ms of real time and an idle give any leftover redraw
		// the chance to refill it, and the row must stay empty.
		orderRow.removeAllViews();
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, orderRow.getChildCount());
	}

	@Test
	public void theAnalysisShowsEachRightAnswerAndItsText() throws Exception {
		HomeworkResultActivity result = Robolectric.buildActivity(HomeworkResultActivity.class, answerLesson101()).setup().get();
		result.findViewById(R.id.jiexi).performClick();
		Intent analysis = shadowOf(result).getNextStartedActivity();
		HomeworkAnalyseActivity screen = Robolectric.buildActivity(HomeworkAnalyseActivity.class, analysis).setup().get();
		// Each block lists the right answer as items each followed by "|", then the explanation
		// line; the third lists the order 3|1|2|.
		String first = TestServer.texts(screen.findViewById(R.id.mLayout1));
		assertTrue(first, first.contains("B|圣人|") && first.contains("弟子规，圣人训。"));
		String second = TestServer.texts(screen.findViewById(R.id.mLayout2));
		assertTrue(second, second.contains("A|首孝悌|") && second.contains("C|次谨信|") && second.contains("首孝悌，次谨信。"));
		String third = TestServer.texts(screen.findViewById(R.id.mLayout3));
		assertTrue(third, third.contains("3|1|2|") && third.contains("弟子规 圣人训 首孝悌。"));
	}
}
