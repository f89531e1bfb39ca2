/*
 * Runs submitted tasks one after another, in submission order, on a single background thread
 * shared by all callers.
 */
package com.drarovex.linsh.funnysinology1_0.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池：一个工作线程，按提交的顺序执行
 */
public class ThreadPoolUtil {
	private static final ExecutorService executor = Executors.newSingleThreadExecutor();

	public static void execute(Runnable runnable) {
		executor.execute(runnable);
	}
}
