package com.drarovex.linsh.funnysinology1_0.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cached addresses, done homework and watched lessons, each kept once. */
@RunWith(RobolectricTestRunner.class)
public class CacheFileUrlsListTest {

	@Test
	public void aValueThatIsPartOfAStoredOneIsKeptAndAnEqualOneIsNot() {
		CacheFileUrlsList lists = new CacheFileUrlsList(RuntimeEnvironment.getApplication());
		CacheFileUrlsList.urlsList.clear();
		lists.cleanAllSchudleData();
		for (String id : new String[] { "101", "10", "101" }) {
			lists.setList("urls", "/QGXServer/GetArticleDataToClient?articleid=" + id);
			lists.sethomeworkDoneList("homeworks", id);
			lists.setcourseWatchedList("courses", id);
		}
		assertEquals(2, CacheFileUrlsList.urlsList.size());
		assertEquals(2, CacheFileUrlsList.homeworkDoneList.size());
		assertEquals(2, CacheFileUrlsList.courseWatchedList.size());
	}
}
