package com.mobile.fps.cmstrike.com;

import android.app.Activity;
import android.content.Context;

/**
 * The lifecycle hooks MainActivity calls; nothing in the code names a service behind them, so
 * each only logs its stage.
 */
public class xg {
	private static xg instance;

	public static xg getIntance() {
		if (instance == null)
			instance = new xg();
		return instance;
	}

	public void onCreate(Context context) {
		logs.L("xg onCreate");
	}

	public void onResume(Activity activity) {
		logs.L("xg onResume");
	}

	public void onPause(Activity activity) {
		logs.L("xg onPause");
	}
}
