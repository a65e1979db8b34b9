package com.mobile.fps.cmstrike.com;

import android.util.Log;

/**
 * The game's log, under the tag MainActivity logs with.
 */
public class logs {
	public static void L(String msg) {
		Log.e("Unity", msg);
	}
}
