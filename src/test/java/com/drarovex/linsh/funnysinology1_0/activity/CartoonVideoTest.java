/*
 * Covers the cartoon grid, the carousel on the first tab, the cartoon reader and the video player.
 * cartoonList builds the list and lets the server data arrive; tapCell builds a cell through the
 * grid's adapter, clicks its inner layout and returns the started Intent; readThenBack opens that
 * Intent in CartoonActivity, checks the WebView loaded its htmlfile extra, presses back and
 * returns the class of the screen back opened. The carousel's Intent carries comingPage "first"
 * and its back leads to the tabs, while a grid cell's leads back to the list. The video test goes
 * through the play confirmation, then tears the player down to check its wake lock.
 */
package com.drarovex.linsh.funnysinology1_0.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import com.drarovex.linsh.funnysinology1_0.TestServer;
import com.drarovex.linsh.funnysinology1_0.util.VideoPlayerUtil;

/** Cartoons from the carousel and the cartoon list, the video list and the player, against the server's replacement. */
@RunWith(RobolectricTestRunner.class)
public class CartoonVideoTest {

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		TestServer.saveBasicInfo(3, "《三字经》", "女");
	}

	private static CartoonListActivity cartoonList() throws Exception {
		CartoonListActivity list = Robolectric.buildActivity(CartoonListActivity.class).setup().get();
		TestServer.finishBackgroundWork();
		return list;
	}

	/** A person's tap on a cell of the cartoon grid, which the cell takes itself. */
	private static Intent tapCell(CartoonListActivity list, int cell) {
		GridView grid = (GridView) list.findViewById(R.id.cartoonlist_gridview);
		// A null convertView makes the adapter build a fresh cell; the click lands on the cell's
		// own layout, not on the grid's item click.
		grid.getAdapter().getView(cell, null, grid).findViewById(R.id.gridview_layout).performClick();
		return shadowOf(list).getNextStartedActivity();
	}

	/** Opens the cartoon, checks the page it loads, then presses back and returns the screen it opens. */
	private static String readThenBack(Intent cartoon) {
		CartoonActivity screen = Robolectric.buildActivity(CartoonActivity.class, cartoon).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(cartoon.getStringExtra("htmlfile"), shadowOf((WebView) screen.findViewById(R.id.cartoon_web_content)).getLastLoadedUrl());
		// onKeyDown is called directly with a back down event; back here starts the previous
		// screen, which is why getNextStartedActivity has a component to read.
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void backFromACartoonReturnsWhereItWasOpened() throws Exception {
		// Grid path: back returns to the cartoon list.
		assertEquals(CartoonListActivity.class.getName(), readThenBack(tapCell(cartoonList(), 0)));

		AppViewActivity tabs = TestServer.openTab(0);
		Adapter slides = ((AdapterView<?>) tabs.findViewById(R.id.viewflow)).getAdapter();
		// Slide 0's view is built from the carousel adapter and clicked like a grid cell.
		slides.getView(0, null, (ViewGroup) tabs.findViewById(R.id.viewflow)).performClick();
		Intent fromCarousel = shadowOf(tabs).getNextStartedActivity();
		assertEquals("first", fromCarousel.getStringExtra("comingPage"));
		assertEquals(AppViewActivity.class.getName(), readThenBack(fromCarousel));
	}

	@Test
	public void theCartoonListShowsTheServersCartoonsAndACellOpensItsOwn() throws Exception {
		CartoonListActivity list = cartoonList();
		GridView grid = (GridView) list.findViewById(R.id.cartoonlist_gridview);
		assertEquals("two cartoons and the more cell", 3, grid.getAdapter().getCount());
		// Position 2 is the extra cell after the two cartoons, drawn without an image.
		View more = grid.getAdapter().getView(2, null, grid);
		assertEquals(View.GONE, more.findViewById(R.id.gridItemImage).getVisibility());
		// the "more" cell's view, recycled as the grid scrolls, shows and opens the cartoon it now holds
		View recycled = grid.getAdapter().getView(1, more, grid);
		assertEquals(View.VISIBLE, recycled.findViewById(R.id.gridItemImage).getVisibility());
		// The click must open position 1's cartoon, so the listener has to follow the position
		// passed to getView rather than the view's earlier use.
		recycled.findViewById(R.id.gridview_layout).performClick();
		assertEquals("黄香温席", shadowOf(list).getNextStartedActivity().getStringExtra("title"));
		Intent cartoon = tapCell(list, 1);
		assertEquals("黄香温席", cartoon.getStringExtra("title"));
		// Position 1's page is the server's cartoon 2.html.
		assertTrue(cartoon.getStringExtra("htmlfile").endsWith("/QGXServer/page/cartoon/2.html"));

		// a tap on the cell's border reaches the grid itself
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		Intent byBorder = shadowOf(list).getNextStartedActivity();
		assertEquals("黄香温席", byBorder.getStringExtra("title"));
		assertEquals(CartoonListActivity.class.getName(), readThenBack(byBorder));
	}

	@Test
	public void aVideoFromTheListPlaysTheServersFileOffWifiOnlyAfterOk() throws Exception {
		VideoListActivity videos = Robolectric.buildActivity(VideoListActivity.class).setup().get();
		TestServer.finishBackgroundWork();
		ViewGroup rows = (ViewGroup) videos.findViewById(R.id.video_layout);
		assertEquals("two videos and the more row", 3, rows.getChildCount());
		// Child 1 of the three rows is tapped through its thumbnail.
		rows.getChildAt(1).findViewById(R.id.video_thumbnailImage).performClick();
		Intent open = shadowOf(videos).getNextStartedActivity();
		assertEquals("弟子规动画 第1集", open.getStringExtra("title"));

		ActivityController<VideoPlayActivity> screen = Robolectric.buildActivity(VideoPlayActivity.class, open).setup();
		VideoPlayActivity player = screen.get();
		// The MediaPlayer is taken from the VideoPlayerUtil in the screen's "player" field, so the
		// checks see the instance the screen drives.
		MediaPlayer media = ((VideoPlayerUtil) ReflectionHelpers.getField(player, "player")).mediaPlayer;
		player.findViewById(R.id.play_btn).performClick();
		// Off Wi-Fi, play asks first; No leaves the player without a data source and not playing.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_no_bt).performClick();
		TestServer.finishBackgroundWork();
		assertNull("cancel leaves it unplayed", shadowOf(media).getDataSource());
		assertFalse(media.isPlaying());

		player.findViewById(R.id.play_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes_bt).performClick();
		TestServer.finishBackgroundWork();
		// Yes sets the server's v2.mp4 as the data source and starts playback.
		assertEquals(DataSource.toDataSource(TestServer.start().baseUrl() + "/QGXServer/media/video/v2.mp4"), shadowOf(media).getDataSource());
		assertTrue(media.isPlaying());

		// Three simulated seconds pass while playing, so posted work runs before the lifecycle is
		// driven to destroy.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// Pause, stop and destroy in that order; afterwards the latest wake lock must be released.
		screen.pause().stop().destroy();
		assertFalse("no wake lock outlives the screen", ShadowPowerManager.getLatestWakeLock().isHeld());
	}
}
