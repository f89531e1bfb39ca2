/*
 * Covers the 家长会 tab's article list and the article screen: tapping an entry, the page its WebView
 * loads, a failed load of the tab, and the share dialog. openFirstArticle opens tab 2 through
 * TestServer.openTab, taps row 0 of the first ListView under mRefresh_scrollview, builds
 * RelatArticleActivity from the Intent that tap started and idles the main looper before handing
 * it back. setUp starts the server and saves book 3 before each test.
 */
package com.drarovex.linsh.funnysinology1_0.activity;

import static com.drarovex.linsh.funnysinology1_0.TestServer.find;
import static com.drarovex.linsh.funnysinology1_0.TestServer.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.drarovex.linsh.funnysinology1_0.TestServer;
import com.drarovex.linsh.funnysinology1_0.util.ServiceUrlUtil;

/** A parents' article (the list under the group's picture) from the 家长会 tab and its share dialog, against the server's replacement. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		TestServer.saveBasicInfo(3, "《三字经》", "女");
	}

	private static RelatArticleActivity openFirstArticle() throws Exception {
		AppViewActivity tabs = TestServer.openTab(2);
		// find gathers the ListViews under the scroll view; the first is the article list.
		tap((ListView) find(tabs.findViewById(R.id.mRefresh_scrollview), ListView.class).get(0), 0);
		Intent article = shadowOf(tabs).getNextStartedActivity();
		RelatArticleActivity screen = Robolectric.buildActivity(RelatArticleActivity.class, article).setup().get();
		// Idling runs what the new screen posted, so its page load has happened before the checks
		// read it.
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	@Test
	public void anArticleTappedOnTheParentsTabLoadsItsPageFromTheServer() throws Exception {
		RelatArticleActivity article = openFirstArticle();
		assertEquals("睡前十分钟", article.getIntent().getStringExtra("title"));
		String loaded = shadowOf((WebView) article.findViewById(R.id.relat_article)).getLastLoadedUrl();
		// The WebView loads exactly the link passed in the Intent, and that link lies under the
		// server's paternity page path.
		assertEquals(article.getIntent().getStringExtra("link"), loaded);
		assertTrue(loaded, loaded.startsWith(TestServer.start().baseUrl() + "/QGXServer/page/paternity/"));
	}

	@Test
	public void aFailedLoadOfTheParentsTabStopsTheSpinnerAndSaysSo() throws Exception {
		String address = ServiceUrlUtil.SERVER_RELATION_URL;
		// Points the relation address at a path the server does not serve; it is a static field,
		// so finally restores it for the tests that follow.
		ServiceUrlUtil.SERVER_RELATION_URL = address.replace("GetPaternityDataToClient", "Missing");
		try {
			AppViewActivity tabs = TestServer.openTab(2);
			// On a failed load the spinner is hidden and the status text asks for a reload.
			assertEquals(View.GONE, tabs.findViewById(R.id.relationship_refreshing_bar).getVisibility());
			assertEquals("加载失败，请重新加载", ((TextView) tabs.findViewById(R.id.relationship_refreshing_tx)).getText().toString());
		} finally {
			ServiceUrlUtil.SERVER_RELATION_URL = address;
		}
	}

	@Test
	public void sharingAsksForAPlatformThenHandsTitleAndLinkToTheChooser() throws Exception {
		RelatArticleActivity article = openFirstArticle();
		article.findViewById(R.id.relat_share_finishBt).performClick();
		// Confirming with no platform picked only toasts and starts nothing.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes_bt).performClick();
		assertEquals("请先选择一个分享平台", ShadowToast.getTextOfLatestToast());

		article.findViewById(R.id.relat_share_finishBt).performClick();
		// Tapping the wx layout starts the share; the started Intent is a chooser wrapping an
		// ACTION_SEND with the title as subject and the link inside the text.
		ShadowDialog.getLatestDialog().findViewById(R.id.wx_layout).performClick();
		Intent chooser = TestServer.awaitStarted(article);
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("睡前十分钟", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(article.getIntent().getStringExtra("link")));
	}
}
