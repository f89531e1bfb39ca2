package com.drarovex.linsh.funnysinology1_0.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.drarovex.linsh.funnysinology1_0.TestServer;
import com.drarovex.linsh.funnysinology1_0.data.HttpServiceData;

import qgxserver.ContentServer;

/** The screens' requests, through OpenAThreadTogetServerData and HttpServiceData, against the server's replacement. */
@RunWith(RobolectricTestRunner.class)
public class OpenAThreadTogetServerDataTest {
	private ContentServer server;
	private final List<Integer> messages = new ArrayList<Integer>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void dispatchMessage(Message msg) {
			messages.add(msg.what);
		}
	};

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
	}

	private Object fetch(String url, int function, boolean flag) throws Exception {
		messages.clear();
		OpenAThreadTogetServerData thread = new OpenAThreadTogetServerData(RuntimeEnvironment.getApplication(), url, function, flag, handler);
		TestServer.finishBackgroundWork();
		assertEquals("start then finish", "[1, 2]", messages.toString());
		return thread.getDataObject();
	}

	@SuppressWarnings("unchecked")
	@Test
	public void messageIdsGetTheRowsTheServerComputed() throws Exception {
		List<Map<String, String>> books = (List<Map<String, String>>) fetch(ServiceUrlUtil.SERVER_BOOKS_LIST_URL,
				OpenAThreadTogetServerData.getBooksInfoListById, false);
		assertEquals("only the shown books", 2, books.size());
		assertEquals("《弟子规》", books.get(0).get("title"));
		assertEquals("3", books.get(0).get("articleCount"));

		List<Map<String, Object>> lessons = (List<Map<String, Object>>) fetch(ServiceUrlUtil.SERVER_COURSE_LIST_URL + "?gradetype=3",
				OpenAThreadTogetServerData.getCourseListById, false);
		assertEquals(2, lessons.size());
		assertEquals("201", lessons.get(0).get("articleid"));
		assertEquals("人", lessons.get(0).get("imagetext"));

		List<Map<String, Object>> pages = (List<Map<String, Object>>) fetch(ServiceUrlUtil.SERVER_COURSE_CONTENT_URL + "101",
				OpenAThreadTogetServerData.getCourseInfoListById, false);
		assertEquals("one row per page", 4, pages.size());
		assertEquals("1,2,3,5", pages.get(0).get("contenttap"));
		assertEquals("12288%8192%16384", pages.get(0).get("audioLength"));
		assertTrue(pages.get(3).get("content").toString().contains("孔融"));

		// the answer is kept in the response cache under the url's MD5, registered under "urls"
		assertTrue(new java.io.File(com.drarovex.linsh.funnysinology1_0.tools.Constants.ENVIROMENT_DIR_CACHE
				+ EncryptUtils.encryptToMD5(ServiceUrlUtil.SERVER_COURSE_CONTENT_URL + "101")).isFile());
		assertTrue(new CacheFileUrlsList(null).getList().toString().contains("articleid=101"));
	}

	@Test
	public void homeworkAndScheduleComeAsRawStrings() throws Exception {
		String homework = new HttpServiceData(RuntimeEnvironment.getApplication())
				.getHomeworkJsonContext(ServiceUrlUtil.SERVER_COURSE_HOMEWORK_URL + "?articleid=101");
		HttpJsonUtil json = new HttpJsonUtil();
		assertEquals(3, json.getTasksListFromDataString(homework).size());
		assertEquals("圣人", json.getTasksOptionListFromDataString(homework, 0).get(1).get("option"));

		String schedule = (String) fetch(ServiceUrlUtil.SERVER_SECHUDLE_Tasks_URL + "?gradetype=2",
				OpenAThreadTogetServerData.getCourseSchudleJsonById, false);
		assertEquals("[{month=2026年11月}]", json.getCourseSchudleMonthList(schedule).toString());
		assertEquals("only lessons with homework", 2, json.getCourseSchudleDateList(schedule, 0, false).size());
	}

	@Test
	public void feedbackIsKeptAndAnswered() throws Exception {
		HttpServiceData data = new HttpServiceData();
		assertEquals("反馈成功！", data.sendUserReturnInfo(ServiceUrlUtil.SERVER_FEEDBACK_URL, "课文很好听", 2, 1));
		Map<String, String> kept = server.feedback.get(server.feedback.size() - 1);
		assertEquals("课文很好听", kept.get("content"));
		assertEquals("1", kept.get("sex"));
		assertEquals("反馈内容不能为空", data.sendUserReturnInfo(ServiceUrlUtil.SERVER_FEEDBACK_URL, " ", 2, 1));
	}
}
