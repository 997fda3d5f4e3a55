/*
 * Runs a task on the main thread: at once when already on it, otherwise posted to a lazily created
 * main-looper Handler; returns false if there is no main looper.
 */
package com.util;

import android.os.Handler;
import android.os.Looper;

public class MainThreadUtils {
	private volatile static Handler handler;
	private MainThreadUtils(){}
	
	public static boolean ensureMainThread(final Runnable task) {
		final Looper mainLooper = Looper.getMainLooper();
		if (mainLooper == null) {
			return false;
		}
		if (handler == null) {
			handler = new Handler(mainLooper);
		}
		if (mainLooper == Looper.myLooper()) {
			task.run();
		} else {
			handler.post(task);
		}
		return true;
	}
}
