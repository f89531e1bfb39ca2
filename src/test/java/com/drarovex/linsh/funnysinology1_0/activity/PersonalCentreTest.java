/*
 * Exercises the personal-centre screens (the lesson and homework calendars, the all-books list
 * with one book's lessons, and the change-book screen) against the TestServer stub. setUp starts
 * the stub and seeds the "fundationInfo" preferences with book 2, 《弟子规》, as the current book. Each
 * test edits those same preferences before opening a screen and asserts on what the screen shows
 * or saves. The open helper builds an activity and waits for its background loading. days turns
 * each calendar month into a "yes/no" string, and tapDay taps one day and returns the intent that
 * tap started.
 */
package com.drarovex.linsh.funnysinology1_0.activity;

import static com.drarovex.linsh.funnysinology1_0.TestServer.find;
import static com.drarovex.linsh.funnysinology1_0.TestServer.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.drarovex.linsh.funnysinology1_0.TestServer;
import com.drarovex.linsh.funnysinology1_0.data.PictureData;
import com.drarovex.linsh.funnysinology1_0.util.ServiceUrlUtil;

/** The progress calendars, all books and changing the book, against the server's replacement. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest {

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		// Every test begins with grade 2 as the current book, so the calendars and the all-books
		// list load book 2 unless a test edits these keys first.
		TestServer.prefs("fundationInfo").edit().putInt("gradeNum", 2).putString("grade", "《弟子规》")
				.putString("gradeUpdatetime", "2026-09-01").putString("sex", "女").commit();
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
		// setup() runs the create, start and resume callbacks; finishBackgroundWork then lets the
		// loading begun in them complete, so callers get a screen that already shows the server's
		// data.
		T screen = Robolectric.buildActivity(type, intent).setup().get();
		TestServer.finishBackgroundWork();
		return screen;
	}

	/** The calendar's days, month by month: the picture each day is drawn with. */
	private static String days(Activity schedule) {
		StringBuilder days = new StringBuilder();
		// Each GridView under scheduleContextLayout is one month in layout order, and each month
		// ends with "| "; "no yes | no | " means a first month of two days and a second month of
		// one.
		for (View grid : find(schedule.findViewById(R.id.scheduleContextLayout), GridView.class)) {
			for (int i = 0; i < ((GridView) grid).getAdapter().getCount(); i++) {
				int image = ((PictureData) ((GridView) grid).getAdapter().getItem(i)).getImageId();
				// Any picture other than the two schedule drawables is written as "? ", so an
				// unexpected image shows up in the failure message instead of passing as "no".
				days.append(image == R.drawable.schedule_yes ? "yes " : image == R.drawable.schedule_no ? "no " : "? ");
			}
			days.append("| ");
		}
		return days.toString();
	}

	private static Intent tapDay(Activity schedule, int month, int day) {
		// month indexes the grids in the same order days() prints them, and day is the cell
		// position inside that month; the result is null when the tap starts nothing.
		tap((GridView) find(schedule.findViewById(R.id.scheduleContextLayout), GridView.class).get(month), day);
		return shadowOf(schedule).getNextStartedActivity();
	}

	@Test
	public void theLessonCalendarMarksTheReadLessonsAndADayOpensItsLesson() throws Exception {
		// Saved lesson progress, set before the centre opens; the expected calendar marks only
		// lesson 102 as read.
		TestServer.prefs("fundationInfo").edit().putString("schudlelist", "1022/102").commit();
		SelfCenterActivity centre = open(SelfCenterActivity.class, new Intent());
		centre.findViewById(R.id.classScheduleBt).performClick();
		// The schedule is built from the intent the centre's button started, so it carries
		// whatever extras the centre adds.
		Activity schedule = open(ClassOrHomeworkScheduleActivity.class, shadowOf(centre).getNextStartedActivity());
		assertEquals("课程进度", ((TextView) schedule.findViewById(R.id.scheduleTitle)).getText().toString());
		// The first argument is only the failure message, naming the lesson behind each cell: 101
		// unread, 102 read, and 103 alone in December.
		assertEquals("November: 101, 102; December: 103", "no yes | no | ", days(schedule));
		// Month 0, cell 1 is lesson 102, which must be passed on as classId with the page it came
		// from.
		Intent lesson = tapDay(schedule, 0, 1);
		assertEquals(ClassesActivity.class.getName(), lesson.getComponent().getClassName());
		assertEquals("102", lesson.getStringExtra("classId"));
		assertEquals("scheduleclass", lesson.getStringExtra("comingPage"));
	}

	@Test
	public void theHomeworkCalendarMarksTheDoneHomeworkAndADayOpensIt() throws Exception {
		TestServer.prefs("fundationInfo").edit().putString("schudlehome", "101").commit();
		// classSchedule false switches the same activity to the homework calendar.
		Activity schedule = open(ClassOrHomeworkScheduleActivity.class, new Intent().putExtra("classSchedule", false));
		// Only two cells here against three on the lesson calendar, because lessons without
		// homework get no day.
		assertEquals("lessons with homework only: 101, 102", "yes no | ", days(schedule));
		Intent homework = tapDay(schedule, 0, 1);
		assertEquals(HomeworkActivity.class.getName(), homework.getComponent().getClassName());
		assertEquals("102", homework.getStringExtra("classId"));
		assertEquals("schedulehomework", homework.getStringExtra("comingPage"));
	}

	@Test
	public void allBooksShowsTheCurrentAndTheOtherBooksAndABookListsItsLessons() throws Exception {
		AllClassActivity books = open(AllClassActivity.class, new Intent());
		String current = TestServer.texts(books.findViewById(R.id.currentbook_layout));
		assertTrue(current, current.contains("《弟子规》"));
		ViewGroup others = (ViewGroup) books.findViewById(R.id.othersbook_layout);
		// The tip's count must match the rows actually added to othersbook_layout, whatever that
		// number is.
		assertEquals("其他课程（" + others.getChildCount() + "）", ((TextView) books.findViewById(R.id.otherstbook_tip)).getText().toString());
		String other = TestServer.texts(others.getChildAt(0));
		assertTrue(other, other.contains("《三字经》"));

		others.getChildAt(0).findViewById(1000).performClick();
		Intent bookIntent = shadowOf(books).getNextStartedActivity();
		// 《三字经》 is book 3 on the stub server, and that number travels to the book's lesson list as
		// gradeNum.
		assertEquals(3, bookIntent.getIntExtra("gradeNum", 0));
		AllClassBookListActivity book = open(AllClassBookListActivity.class, bookIntent);
		ListView lessons = (ListView) book.findViewById(R.id.allbook_courselist);
		// Row 0 of book 3 is lesson 201, opened with comingPage "all".
		tap(lessons, 0);
		Intent lesson = shadowOf(book).getNextStartedActivity();
		assertEquals("201", lesson.getStringExtra("classId"));
		assertEquals("all", lesson.getStringExtra("comingPage"));
	}

	@Test
	public void allBooksOpensWithNoBookChosenOrABookTheServerDoesNotList() throws Exception {
		// basic info left with back: the book's name is blank, and on a first install its number too
		TestServer.prefs("fundationInfo").edit().putString("grade", "").commit();
		AllClassActivity books = open(AllClassActivity.class, new Intent());
		// With a blank current name, neither server book matches the current one, so both are
		// listed as others.
		assertEquals("其他课程（2）", ((TextView) books.findViewById(R.id.otherstbook_tip)).getText().toString());
		assertEquals(2, ((ViewGroup) books.findViewById(R.id.othersbook_layout)).getChildCount());

		// a server that shows no book: only the hidden 《千字文》 is of grade 4
		String address = ServiceUrlUtil.SERVER_BOOKS_LIST_URL;
		// The list address is a mutable static, so the finally block has to restore it, or every
		// later test in the same JVM would ask for grade 4.
		ServiceUrlUtil.SERVER_BOOKS_LIST_URL = address.replace("gradetype=0", "gradetype=4");
		try {
			books = open(AllClassActivity.class, new Intent());
			assertEquals("其他课程（0）", ((TextView) books.findViewById(R.id.otherstbook_tip)).getText().toString());
		} finally {
			ServiceUrlUtil.SERVER_BOOKS_LIST_URL = address;
		}

		// With gradeNum gone as well, the screen still has to open and set its title.
		TestServer.prefs("fundationInfo").edit().remove("gradeNum").commit();
		books = open(AllClassActivity.class, new Intent());
		assertEquals("全部课程", ((TextView) books.findViewById(R.id.allClassTitle)).getText().toString());
	}

	@Test
	public void changingTheBookSavesItAndClearsTheProgressOrAsksForOne() throws Exception {
		// Progress is seeded so the book change can be seen clearing it.
		TestServer.prefs("fundationInfo").edit().putString("schudlelist", "101").putString("schudlehome", "101").commit();
		ChangeBookActivity change = open(ChangeBookActivity.class, new Intent());
		ListView list = (ListView) change.findViewById(R.id.book_listview);
		// Row 1 is 《三字经》, book 3, as the saved values below confirm.
		tap(list, 1);
		change.findViewById(R.id.choose_book_yesBtn).performClick();
		assertEquals("已修改", ShadowToast.getTextOfLatestToast());
		assertEquals(3, TestServer.prefs("fundationInfo").getInt("gradeNum", 0));
		assertEquals("《三字经》", TestServer.prefs("fundationInfo").getString("grade", ""));
		// A removed key would read "?", so this passes only when both progress keys remain stored
		// as empty strings.
		assertEquals("", TestServer.prefs("fundationInfo").getString("schudlelist", "?") + TestServer.prefs("fundationInfo").getString("schudlehome", "?"));
		assertEquals(AllClassActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());

		// With every preference cleared no book is selected, and the confirm button must ask for a
		// choice instead of saving.
		TestServer.prefs("fundationInfo").edit().clear().commit();
		open(ChangeBookActivity.class, new Intent()).findViewById(R.id.choose_book_yesBtn).performClick();
		assertEquals("请选择一个", ShadowToast.getTextOfLatestToast());
	}
}
