/*
 * Holds the process-wide SDK state: the config loaded from ComponentFactory, a main-thread
 * Handler, the game's result listener and an activity lifecycle callback. initAllConfigs must run
 * before any config getter returns real values; until then each getter falls back to an empty
 * string or 0. Result callbacks and lifecycle events are forwarded only when the matching listener
 * has been set, and are dropped otherwise. UnionSDKInit stores the game activity and initialises
 * the user and pay components.
 */
package com.bh.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.bh.sdk.components.UnionSDKPayInterface;
import com.bh.sdk.components.UnionSDKUserInterface;

public class UnionSDKInterface {

	public static final int TYPE_LOGIN = 1;
	public static final int TYPE_PAY = 2;
	private Handler mainThreadHandler;
	private static String channel = "";
	private static UnionSDKInterface instance;
	private Activity context;
	private Application application;
	private Context appContext;
	private IActivityListener activityCallback;
	private UnionSDKListener listener;
	private SDKConfigData developInfo;

	/**
	 * The handler is bound to the main looper at construction, so runOnMainThread can be called
	 * from any thread.
	 */
	private UnionSDKInterface() {
		mainThreadHandler = new Handler(Looper.getMainLooper());
	}

	public static UnionSDKInterface getInstance() {
		if (instance == null)
			instance = new UnionSDKInterface();
		return instance;
	}

	public SDKConfigData getSDKParams() {
		return developInfo;
	}

	/**
	 * Each config getter returns an empty string (0 for orientation) both before initAllConfigs
	 * has run and when the key is absent; an empty merchant name is what switches LTUnionSDK into
	 * beta mode.
	 */
	public String getMerchantName() {
		return developInfo != null && developInfo.contains("BHMerchantName") ? developInfo.getString("BHMerchantName")
				: "";
	}

	public String getMerchantPhone() {
		return developInfo != null && developInfo.contains("BHMerchantPhone") ? developInfo.getString("BHMerchantPhone")
				: "";
	}

	public String getGameID() {

		return developInfo != null && developInfo.contains("BHgameid") ? developInfo.getString("BHgameid") : "";
	}

	public String getGameName() {
		return developInfo != null && developInfo.contains("BHgamename") ? developInfo.getString("BHgamename") : "";
	}

	public String getCurrChannel() {
		return developInfo != null && developInfo.contains("channelid") ? developInfo.getString("channelid") : "";
	}

	public int getScreenOrientation() {
		return developInfo != null && developInfo.contains("BHscreenOrientation")
				? developInfo.getInt("BHscreenOrientation") : 0;
	}

	public String getBeta() {
		return developInfo != null && developInfo.contains("BHisnetworkconfig")
				? developInfo.getString("BHisnetworkconfig") : "";
	}

	public String getDomaingurl() {
		return developInfo != null && developInfo.contains("BHDomaingurl") ? developInfo.getString("BHDomaingurl") : "";

	}

	/**
	 * Built from the domain and the channel id: with domain D and channel 12 it yields
	 * D/SDK12/payresult, and with neither configured it yields just /SDK/payresult.
	 */
	public String getNotifyUrl() {
		return getDomaingurl() + "/SDK" + getCurrChannel() + "/payresult";
	}

	/**
	 * Looks up the channel's product id under Productid_ plus the game's id, for example
	 * Productid_gem100 for gem100, and returns an empty string when no mapping exists.
	 */
	public String getChannelProductid(String Productid) {
		return developInfo != null && developInfo.contains("Productid_" + Productid)
				? developInfo.getString("Productid_" + Productid) : "";
	}

	public void setSDKListener(UnionSDKListener listener) {
		this.listener = listener;
	}

	public void setApplication(Application application) {
		this.application = application;
	}

	public void setActivityCallback(IActivityListener callback) {
		this.activityCallback = callback;
	}

	/**
	 * Initialises every component and then reads the config from the factory; all the getters
	 * above depend on this having run.
	 */
	public void initAllConfigs(Context mycontext) {
		this.appContext = mycontext;
		ComponentFactory.getInstance().initAll(mycontext);
		developInfo = ComponentFactory.getInstance().getSDKConfigData(mycontext);
	}

	public void UnionSDKInit(Activity mycontext) {
		this.context = mycontext;
		UnionSDKUserInterface.getInstance().init();
		UnionSDKPayInterface.getInstance().init();
	}

	/**
	 * Posts rather than running inline, so even on the main thread the runnable executes after the
	 * current call returns.
	 */
	public void runOnMainThread(Runnable runnable) {
		if (mainThreadHandler != null)
			mainThreadHandler.post(runnable);
		else if (context != null) {
			context.runOnUiThread(runnable);
		}
	}

	public Activity getContext() {
		return context;
	}

	public Application getApplication() {
		return application;
	}

	/**
	 * Dropped without notice when the game has not registered a listener; the same holds for the
	 * other result callbacks below.
	 */
	public void UnionSDKLoginCallBack(int code, String msg, LTEntity user) {
		if (this.listener != null)
			this.listener.LTUnionSDKLoginCallBack(code, msg, user);
	}

	public void UnionSDKPayCallBack(int code, String msg) {
		if (this.listener != null) {
			this.listener.LTUnionSDKPayCallBack(code, msg);
		}
	}

	/**
	 * 注销回调
	 * 
	 * @param code
	 * @param msg
	 */
	public void UnionSDKLogoutCallBack(int code, String msg) {
		if (this.listener != null)
			this.listener.LTUnionSDKLogoutCallBack(code, msg);
	}

	public void UnionSDKExitgameCallBack(int code, String msg) {
		if (listener != null)
			listener.LTUnionSDKExitgameCallBack(code, msg);
	}

	/**
	 * Lifecycle events from the host activity are relayed to the registered activity callback, or
	 * ignored when none is set.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (activityCallback != null) {
			activityCallback.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void onBackPressed() {
		if (activityCallback != null) {
			activityCallback.onBackPressed();
		}
	}

	public void onPause() {
		if (activityCallback != null) {
			activityCallback.onPause();
		}
	}

	public void onResume() {
		if (activityCallback != null) {
			activityCallback.onResume();
		}
	}

	public void onNewIntent(Intent intent) {
		if (activityCallback != null) {
			activityCallback.onNewIntent(intent);
		}
	}

	public void onStop() {
		if (activityCallback != null) {
			activityCallback.onStop();
		}
	}

	public void onDestroy() {
		if (activityCallback != null) {
			activityCallback.onDestroy();
		}
	}

	public void onRestart() {
		if (activityCallback != null) {
			activityCallback.onRestart();
		}
	}
}
