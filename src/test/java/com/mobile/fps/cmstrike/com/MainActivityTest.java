/*
 * Checks each Unity-facing entry point of MainActivity by what the UC SDK recorded, what
 * UnityPlayer.messages received, or which toast or dialog appeared, with UnityHost's server
 * answering the SDK's requests. Every test starts logged out, with no role and an unpaid UC order,
 * because @Before resets those statics before launching. call runs an entry point and then
 * settles, so the asserts see answers that arrive later. The tests cover start-up and update
 * check, login, role, pay, float window, logout, exit, network, battery, lifecycle, config lookups
 * and version comparison.
 */
package com.mobile.fps.cmstrike.com;

import static com.mobile.fps.cmstrike.com.UnityHost.click;
import static com.mobile.fps.cmstrike.com.UnityHost.dialog;
import static com.mobile.fps.cmstrike.com.UnityHost.launch;
import static com.mobile.fps.cmstrike.com.UnityHost.settle;
import static com.mobile.fps.cmstrike.com.UnityHost.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;

import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCOrientation;

import com.bh.sdk.Interface.LTUnionSDK;
import com.bh.sdk.UnionSDKInterface;
import com.bh.sdk.utils.SDKTools;
import com.tools.libproject.data.JJJson;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Unity's calls, through MainActivity as Android starts it (the manifest's Application, the shipped config). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Has both playerid and serverid, the two fields the role check rejects when missing; the
	 * other role fields are left out.
	 */
	static final String ROLE = "{\"playerid\":\"10001\",\"rolename\":\"Ace\",\"rolelevel\":\"12\",\"serverid\":\"3\"}";
	/**
	 * Only the price matches the quoted "6", since "60" and "600" go on past the 6, which is why
	 * the failing-order case can swap it with a plain replace.
	 */
	static final String PAY = "{\"productId\":\"60\",\"productName\":\"60钻石\",\"price\":\"6\",\"buyNum\":\"2\",\"coinNum\":\"600\"}";
	MainActivity activity;
	ActivityController<MainActivity> controller;

	/** The SDK keeps its session in statics, which outlive one test in Robolectric's sandbox. */
	static void set(Class<?> type, Object target, String name, Object value) throws Exception {
		// getDeclaredField finds only fields declared on that exact class, so type must be the
		// declaring class; target is null for a static field.
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(target, value);
	}

	/** The newest message Unity received for that method; null when none. */
	static String unity(String method) {
		// Walks from the end so the newest message wins; each entry holds the method at index 1
		// and the payload at index 2.
		for (int i = UnityPlayer.messages.size() - 1; i >= 0; i--) {
			if (UnityPlayer.messages.get(i)[1].equals(method))
				return UnityPlayer.messages.get(i)[2];
		}
		return null;
	}

	static int result(String method) {
		// Parses the newest payload and returns its result field; versionsAndJson shows JJJson
		// gives 0 when that field can't be read.
		return new JJJson(unity(method)).JsonInt("result");
	}

	@Before
	public void launchMainActivity() throws Exception {
		// Cleared first so unity() can't return a message left by an earlier test.
		UnityPlayer.messages.clear();
		// The login user, role and UC paid flag are reset before launch, so start-up begins from a
		// logged-out session.
		LTUnionSDK.entity = null;
		set(LTUnionSDK.class, null, "roleinfo", null);
		set(UCGameSDK.class, UCGameSDK.defaultSDK(), "paid", false);
		controller = launch();
		activity = controller.get();
	}

	/** Makes a call as Unity's scripts do, then lets its answers arrive. */
	static void call(Runnable call) throws Exception {
		call.run();
		settle();
	}

	@Test
	public void startInitsTheChannelAndChecksForAnUpdate() throws Exception {
		// The UC SDK must have received these cpId and gameId values and landscape orientation
		// during start-up.
		assertEquals(20301, UCGameSDK.defaultSDK().getGameParamInfo().getCpId());
		assertEquals(556677, UCGameSDK.defaultSDK().getGameParamInfo().getGameId());
		assertEquals(UCOrientation.LANDSCAPE, UCGameSDK.defaultSDK().getOrientation());
		assertNull("the served version is the app's own", dialog());

		// The served version becomes 1.0.10, which CompareVersion counts as newer, so the relaunch
		// shows the update dialog.
		UnityHost.server.version = "1.0.10";
		launch();
		assertTrue(screen().contains("发现新版本,请更新"));

		// With the server stopped the version request fails, and the next activity's dialog text
		// starts with the version-check title.
		UnityHost.server.stop();
		UnityHost.server = null;
		Robolectric.buildActivity(MainActivity.class).setup();
		settle();
		assertTrue(screen().startsWith("版本验证"));
	}

	@Test
	public void loginReachesUnityWithTheServersUser() throws Exception {
		call(() -> activity.PlatformLogin());
		JSONObject user = new JSONObject(unity("PlatformLoginSuccessCallback"));
		assertFalse(user.getString("uid").isEmpty());
		assertFalse(user.getString("token").isEmpty());
		assertEquals("7", user.getString("channelid"));
		assertTrue("float button after login", UCGameSDK.defaultSDK().isFloatButtonShown());

		// Code 4 with an empty list as its data counts as a login without a sid and reaches
		// Unity's fail callback as result 2.
		call(() -> LTUnionSDK.getInstance().LTUnionSDKLoginCallBack(4, "", new ArrayList<>()));
		assertEquals("a login without a sid is refused", 2, result("PlatformLoginFailCallback"));
	}

	@Test
	public void roleReachesTheChannelOnlyWhenValid() throws Exception {
		call(() -> activity.PlatformRoleInfo(ROLE));
		// A valid role reaches UC as extend data whose roleId is the playerid.
		assertEquals("10001", UCGameSDK.defaultSDK().getExtendData().optString("roleId"));

		// An empty playerid counts as missing, and each refusal's toast names the failing field.
		call(() -> activity.PlatformRoleInfo("{\"playerid\":\"\",\"serverid\":\"3\"}"));
		assertEquals("角色参数异常:Playerid", ShadowToast.getTextOfLatestToast());
		call(() -> activity.PlatformRoleInfo("{\"playerid\":\"10002\"}"));
		assertEquals("角色参数异常:Serverid", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void payNeedsLoginAndRoleThenGoesThroughTheServersOrder() throws Exception {
		// Pay needs a login first and a role second, and each missing step gives its own toast.
		call(() -> activity.PlatformPay(PAY));
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		call(() -> activity.PlatformLogin());
		call(() -> activity.PlatformPay(PAY));
		assertEquals("角色信息异常", ShadowToast.getTextOfLatestToast());
		call(() -> activity.PlatformRoleInfo(ROLE));

		// Logs cleared so the buyNum check sees only this pay's lines.
		ShadowLog.clear();
		call(() -> activity.PlatformPay(PAY));
		// The UC payment carries the bill number the test server issued, so the server's order is
		// created before the channel pay.
		assertEquals(UnityHost.server.lastBillno, UCGameSDK.defaultSDK().getLastPayment().getTransactionNumCP());
		// UC's paid flag is still false, and Unity sees result 2.
		assertEquals("unpaid", 2, result("PlatformPayCallback"));
		// The spaces around the text make the match exact: buyNum=20 would not pass.
		assertTrue(ShadowLog.getLogsForTag("UnionSDK").stream().anyMatch(l -> l.msg.contains(" buyNum=2 ")));

		set(UCGameSDK.class, UCGameSDK.defaultSDK(), "paid", true);
		// With the paid flag set by reflection, the same pay gives result 1.
		call(() -> activity.PlatformPay(PAY));
		assertEquals("paid", 1, result("PlatformPayCallback"));

		// A price of 0 makes the order request fail; the toast's prefix marks an order failure.
		call(() -> activity.PlatformPay(PAY.replace("\"6\"", "\"0\"")));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("订单获取失败"));
	}

	@Test
	public void floatWindowAccountCenterLogoutAndExit() throws Exception {
		// "1" shows and "0" hides the float button.
		call(() -> activity.PlatformShowWindowManager("1"));
		assertTrue(UCGameSDK.defaultSDK().isFloatButtonShown());
		call(() -> activity.PlatformShowWindowManager("0"));
		assertFalse(UCGameSDK.defaultSDK().isFloatButtonShown());
		// No assertion follows: opening the account center only has to not throw.
		call(() -> activity.PlatformAccountCenter());

		call(() -> activity.PlatformLogin());
		call(() -> activity.PlatformRoleInfo(ROLE));
		call(() -> activity.PlatformLogout());
		assertEquals(1, result("PlatformLogoutCallback"));
		assertFalse("logout drops the float button", UCGameSDK.defaultSDK().isFloatButtonShown());
		call(() -> activity.PlatformPay(PAY));
		assertEquals("logout ends the session", "请先登录", ShadowToast.getTextOfLatestToast());
		// Logging in again does not bring the role back, so the pay stops at the role check.
		call(() -> activity.PlatformLogin());
		call(() -> activity.PlatformPay(PAY));
		assertEquals("and drops its role", "角色信息异常", ShadowToast.getTextOfLatestToast());

		call(() -> activity.PlatformExitGame());
		// Continuing gives 2 and quitting gives 1 on the exit callback.
		click("继续游戏");
		assertEquals("stay", 2, result("PlatformExitGameCallback"));
		call(() -> activity.PlatformExitGame());
		click("退出游戏");
		assertEquals("leave", 1, result("PlatformExitGameCallback"));
	}

	@Test
	public void networkStateAndWifi() throws Exception {
		ShadowConnectivityManager cm = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE));
		// Three prepared states, connected wifi, disconnected mobile and disconnected wifi, to
		// move the shadow between.
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, State.CONNECTED);
		NetworkInfo mobileOff = ShadowNetworkInfo.newInstance(DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, State.DISCONNECTED);
		NetworkInfo wifiOff = ShadowNetworkInfo.newInstance(DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, State.DISCONNECTED);
		// Robolectric's default active network is mobile, which Unity gets as 1.
		call(() -> activity.getConncetInfo());
		assertEquals("mobile", "1", unity("PlatformWifior4G"));
		assertFalse(MainActivity.isOnWIFI(activity));

		cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobileOff);
		cm.setActiveNetworkInfo(wifi);
		// The connectivity broadcast on its own pushes the new state: Unity gets 2 for wifi
		// without another getConncetInfo call.
		call(() -> activity.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE")));
		assertEquals("wifi, by broadcast", "2", unity("PlatformWifior4G"));
		assertTrue(MainActivity.isOnWIFI(activity));

		// No active network and both types disconnected is reported as 0.
		cm.setActiveNetworkInfo(null);
		cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifiOff);
		cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobileOff);
		call(() -> activity.getConncetInfo());
		assertEquals("none", "0", unity("PlatformWifior4G"));
		assertFalse(MainActivity.isOnWIFI(activity));
	}

	@Test
	public void batteryIsSentOnChange() throws Exception {
		// Level 45 of scale 50 is sent as the percentage 45 * 100 / 50 = 90.
		Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 50);
		call(() -> activity.sendBroadcast(battery));
		assertEquals("90", unity("PlatformPower"));
		call(() -> activity.sendBroadcast(battery));
		// The repeated identical broadcast adds nothing, so the list still holds only the first
		// message.
		assertEquals("the same level sends nothing new", 1, UnityPlayer.messages.size());
		call(() -> activity.getBattery());
		assertEquals("90", unity("PlatformPower"));
	}

	@Test
	public void backgroundForegroundBackKeyAndDestroy() throws Exception {
		// Moving to the background sends 1 on appHomeCallback and coming back sends 0.
		controller.pause().stop();
		assertEquals("1", unity("appHomeCallback"));
		controller.restart().start().resume();
		settle();
		assertEquals("0", unity("appHomeCallback"));

		// The back key goes to the channel, whose exit dialog appears.
		call(() -> activity.onBackPressed());
		assertTrue("the UC exit dialog", screen().contains("退出游戏"));

		call(() -> activity.PlatformShowWindowManager("1"));
		// Destroying the activity hides a float button that was shown.
		controller.pause().stop().destroy();
		settle();
		assertFalse(UCGameSDK.defaultSDK().isFloatButtonShown());
	}

	@Test
	public void configLookUpsAndCpsId() {
		UnionSDKInterface sdk = UnionSDKInterface.getInstance();
		assertEquals("http://127.0.0.1:18630/SDK7/payresult", sdk.getNotifyUrl());
		// The lookup is by the game's product id: 60 maps to a channel product, and the unmapped
		// 61 gives an empty string, not null.
		assertEquals("uc.diamond.60", sdk.getChannelProductid("60"));
		assertEquals("", sdk.getChannelProductid("61"));
		assertEquals("cps8001", LTUnionSDK.getInstance().LTUnionSDKGetCPSID());
	}

	@Test
	public void versionsAndJson() {
		assertTrue(SDKTools.CompareVersion("1.0.0", "1.0.1"));
		// Parts compare as numbers, so 10 is newer than 9, where a text comparison would say the
		// opposite.
		assertTrue(SDKTools.CompareVersion("1.0.9", "1.0.10"));
		assertFalse(SDKTools.CompareVersion("1.0.10", "1.0.9"));
		// A missing part counts as 0, so 1.2 equals 1.2.0 and no update is reported.
		assertFalse(SDKTools.CompareVersion("1.2", "1.2.0"));
		// A JSON array is not an object: a string lookup gives "" and an int lookup 0 instead of
		// throwing.
		JJJson notAnObject = new JJJson("[1,2]");
		assertEquals("", notAnObject.JsonString("msg"));
		assertEquals(0, notAnObject.JsonInt("result"));
		assertEquals("success", new JJJson("{\"msg\":\"success\"}").JsonString("msg"));
	}
}
