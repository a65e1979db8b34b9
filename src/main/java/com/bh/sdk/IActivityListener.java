/*
 * Each method matches an Activity callback by name and parameters; a channel can extend
 * ActivityCallbackAdapter instead of implementing all eight.
 */
package com.bh.sdk;

import android.content.Intent;

/**
 * Activity lifecycle calls that UnionSDKInterface forwards to the channel.
 */
public interface IActivityListener {
	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

	public abstract void onBackPressed();

	public abstract void onPause();

	public abstract void onResume();

	public abstract void onNewIntent(Intent intent);

	public abstract void onStop();

	public abstract void onDestroy();

	public abstract void onRestart();
}
