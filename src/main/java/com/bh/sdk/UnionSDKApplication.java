package com.bh.sdk;

import android.app.Application;

/**
 * Loads the developer config and the channel's components before any activity starts; without
 * it the SDK runs in beta mode.
 */
public class UnionSDKApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		UnionSDKInterface.getInstance().setApplication(this);
		UnionSDKInterface.getInstance().initAllConfigs(this);
	}
}
