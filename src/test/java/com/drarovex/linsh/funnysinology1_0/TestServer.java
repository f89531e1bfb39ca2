package com.drarovex.linsh.funnysinology1_0;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.drarovex.linsh.funnysinology1_0.util.ThreadPoolUtil;

import qgxserver.ContentServer;

/** Starts the content server's replacement once and points ServiceUrlUtil's setting at it. */
public class TestServer {
	private static ContentServer server;

	public static synchronized ContentServer start() throws Exception {
		if (server == null) {
			server = new ContentServer(new File("stubs/qgxserver/data"), 0);
			System.setProperty("funnysinology.server", server.baseUrl());
		}
		return server;
	}

	/** Waits until ThreadPoolUtil's worker has run what was queued, then runs the main looper. */
	public static void finishBackgroundWork() throws InterruptedException {
		final CountDownLatch done = new CountDownLatch(1);
		ThreadPoolUtil.execute(new Runnable() {
			public void run() {
				done.countDown();
			}
		});
		done.await(20, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
