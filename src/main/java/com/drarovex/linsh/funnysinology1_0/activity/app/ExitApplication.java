/*
 * Keeps a process-wide registry of activities, held only through weak references so it never keeps
 * a destroyed activity alive. Callers register each activity with addActivity on the shared
 * instance and call exit to finish every one that is still live.
 */
package com.drarovex.linsh.funnysinology1_0.activity.app;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的Activity，退出应用时全部关闭
 */
public class ExitApplication {
	private static ExitApplication instance;
	private List<WeakReference<Activity>> activityList = new ArrayList<WeakReference<Activity>>();

	public static synchronized ExitApplication getInstance() {
		if (instance == null) {
			instance = new ExitApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(new WeakReference<Activity>(activity));
	}

	public void exit(Context context) {
		for (WeakReference<Activity> reference : activityList) {
			Activity activity = reference.get();
			// A collected reference yields null. An activity that is already finishing is skipped,
			// so finish is not requested on it twice.
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
		activityList.clear();
	}
}
