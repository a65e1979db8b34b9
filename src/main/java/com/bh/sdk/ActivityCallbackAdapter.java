package com.bh.sdk;

import android.content.Intent;

/**
 * IActivityListener with empty bodies, so a channel overrides only the calls it needs.
 */
public class ActivityCallbackAdapter implements IActivityListener {
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onBackPressed() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onNewIntent(Intent intent) {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onRestart() {
	}
}
