package com.platform.sdk;

import android.app.Activity;

import com.bh.sdk.IPay;
import com.bh.sdk.LTProduct;

/**
 * IPay adapter. Forwards to the PlatformSDK singleton with the activity given at construction;
 * PlatformUser has already initialised the SDK.
 */
public class PlatformPay implements IPay {
	private Activity context;

	public PlatformPay(Activity context) {
		this.context = context;
	}

	@Override
	public void pay(LTProduct product) {
		PlatformSDK.getInstance().pay(context, product);
	}
}
