/*
 * Checks two image loaders against the TestServer stub: RemoteImageHelper shows a banner in its
 * ImageView and keeps a copy, and ImageDownloader saves an icon under a directory on external
 * storage and reports the URL back. setUp mounts external storage so both can write, and builds a
 * plain Activity to use as the context.
 */
package com.drarovex.linsh.funnysinology1_0.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import com.drarovex.linsh.funnysinology1_0.TestServer;
import com.drarovex.linsh.funnysinology1_0.interfaces.OnImageDownload;
import com.drarovex.linsh.funnysinology1_0.tools.Constants;
import com.drarovex.linsh.funnysinology1_0.util.ServiceUrlUtil;

/** The picture files that the share code of the article and cartoon screens reads back. */
@RunWith(RobolectricTestRunner.class)
public class RemoteImageHelperTest {
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		// On Android, external storage that is not mounted is reported as unavailable, which would
		// stop both loaders from saving.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void imagesAreShownAndSavedWhereTheShareCodeReadsThem() throws Exception {
		String banner = ServiceUrlUtil.SERVER_BASCE_URL + "/QGXServer/media/img/c1_p2.png";
		ImageView bannerView = new ImageView(activity);
		// The load runs in the background; finishBackgroundWork below waits for both loaders.
		new RemoteImageHelper().loadImage(bannerView, banner);

		final String icon = ServiceUrlUtil.SERVER_BASCE_URL + "/QGXServer/media/img/c2_p1.png";
		final String[] delivered = new String[1];
		new ImageDownloader(0, 0).imageDownload(icon, new ImageView(activity), "/funnySinology/images", activity,
				new OnImageDownload() {
					public void onDownloadSucc(Bitmap bitmap, String imageUrl, ImageView imageV) {
						// Keeps the URL the callback reports, to compare after the background work
						// ends.
						delivered[0] = imageUrl;
					}
				});
		TestServer.finishBackgroundWork();

		assertTrue(new File(Constants.ENVIROMENT_DIR_IAMGE + banner.replaceAll("[^\\w]", "")).isFile());
		assertNotNull(((BitmapDrawable) bannerView.getDrawable()).getBitmap());
		// The icon is saved under the directory passed above, relative to external storage,
		// keeping the last part of its URL as the name.
		assertTrue(new File(Environment.getExternalStorageDirectory() + "/funnySinology/images/c2_p1.png").isFile());
		assertEquals(icon, delivered[0]);
	}
}
