package com.igexin.sdk;

import android.content.Context;

/**
 * Stand-in for the push service SDK's PushManager, which is not served by any registry. It only
 * remembers whether push is on and the tags it was given; nothing is sent.
 */
public class PushManager {
	private static PushManager instance;
	private boolean on;
	private Tag[] tags = new Tag[0];

	public PushManager() {
	}

	public static synchronized PushManager getInstance() {
		if (instance == null) {
			instance = new PushManager();
		}
		return instance;
	}

	public void initialize(Context context) {
		on = true;
	}

	public void stopService(Context context) {
		on = false;
	}

	public int setTag(Context context, Tag[] tags) {
		this.tags = tags;
		return 0;
	}
}
