package com.drarovex.linsh.funnysinology1_0.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The lesson list rows that the lesson tab, the search and the schedules rest on. */
@RunWith(RobolectricTestRunner.class)
public class HttpJsonUtilTest {

	@Test
	public void lessonListGivesRowsWithTheTitleIconRule() {
		String json = "{\"article\":[{\"articletitle\":\"（一）学而\",\"time\":\"2026-12-01\",\"articleid\":\"11\"},"
				+ "{\"articletitle\":\"为政\",\"time\":\"2026-12-02\",\"articleid\":\"12\"},"
				+ "{\"articletitle\":\"\",\"time\":\"2026-12-03\",\"articleid\":\"13\"}]}";
		List<Map<String, Object>> rows = new HttpJsonUtil().getClassListFromDataString(json);
		assertEquals(3, rows.size());
		assertEquals("an empty title has no icon", "", rows.get(2).get("imagetext"));
		assertEquals("（一）学而", rows.get(0).get("title"));
		assertEquals("学", rows.get(0).get("imagetext"));
		assertEquals("11", rows.get(0).get("articleid"));
		assertEquals("为", rows.get(1).get("imagetext"));
		assertEquals("2026-12-02", rows.get(1).get("date"));
		assertNull(new HttpJsonUtil().getClassListFromDataString(""));
	}
}
