/*
 * Stand-in for the UC game SDK (a channel's sign-in and billing service, which can't be had
 * here): the calls PlatformSDK makes, with a session, a float button and a billing stand-in that
 * answers unpaid. A test may switch the private field paid on from the tests' own code.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.UUID;

import org.json.JSONObject;

public class UCGameSDK {
	private static UCGameSDK instance;
	private GameParamInfo gameParamInfo;
	private UCOrientation orientation;
	private UCCallbackListener<String> logoutListener;
	private String sid;
	private JSONObject extendData;
	private boolean floatButtonCreated;
	private boolean floatButtonShown;
	private PaymentInfo lastPayment;
	private boolean paid = false;

	public static UCGameSDK defaultSDK() {
		if (instance == null)
			instance = new UCGameSDK();
		return instance;
	}

	private static void need(Object listener) throws UCCallbackListenerNullException {
		if (listener == null)
			throw new UCCallbackListenerNullException("listener is null");
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		need(listener);
		logoutListener = listener;
	}

	public void setOrientation(UCOrientation orientation) {
		this.orientation = orientation;
	}

	public void setLoginUISwitch(UCLoginFaceType faceType) {
	}

	public void initSDK(Activity activity, UCLogLevel level, boolean debugMode, GameParamInfo info,
			UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		need(listener);
		gameParamInfo = info;
		listener.callback(0, "初始化成功");
	}

	public void login(Activity activity, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		need(listener);
		// Unlike the UC SDK, whose login waits for the player to sign in through its own screen,
		// this one shows nothing: each call makes a fresh random sid and reports success at once,
		// so the old sid is lost.
		sid = UUID.randomUUID().toString();
		listener.callback(0, "登录成功");
	}

	public String getSid() {
		return sid;
	}

	public void logout() throws UCCallbackListenerNullException {
		need(logoutListener);
		sid = null;
		logoutListener.callback(0, "登出成功");
	}

	public void submitExtendData(String type, JSONObject data) {
		extendData = data;
	}

	public void pay(Activity activity, PaymentInfo info, UCCallbackListener<OrderInfo> listener)
			throws UCCallbackListenerNullException {
		need(listener);
		lastPayment = info;
		// No payment screen appears: the callback runs at once, with an order carrying a new
		// random id and the given amount when paid is on, otherwise -2 and null.
		if (paid) {
			listener.callback(0, new OrderInfo(UUID.randomUUID().toString(), info));
		} else {
			listener.callback(-2, null);
		}
	}

	/** The player chooses with a two-button dialog: leave answers -702, stay -703. */
	public void exitSDK(Activity activity, final UCCallbackListener<String> listener) {
		new AlertDialog.Builder(activity).setMessage("确定退出游戏吗？").setCancelable(false)
				.setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.callback(-702, "退出游戏");
					}
				}).setNegativeButton("继续游戏", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.callback(-703, "继续游戏");
					}
				}).show();
	}

	public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException, UCFloatButtonCreateException {
		need(listener);
		floatButtonCreated = true;
		listener.callback(0, "浮标已创建");
	}

	public void showFloatButton(Activity activity, int x, int y, boolean visible) throws UCCallbackListenerNullException {
		floatButtonShown = floatButtonCreated && visible;
	}

	public void destoryFloatButton(Activity activity) {
		floatButtonCreated = false;
		floatButtonShown = false;
	}

	public GameParamInfo getGameParamInfo() {
		return gameParamInfo;
	}

	public UCOrientation getOrientation() {
		return orientation;
	}

	public JSONObject getExtendData() {
		return extendData;
	}

	public boolean isFloatButtonShown() {
		return floatButtonShown;
	}

	public PaymentInfo getLastPayment() {
		return lastPayment;
	}
}
