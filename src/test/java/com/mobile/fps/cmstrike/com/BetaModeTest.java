/*
 * Starts MainActivity with no developer config and drives each beta dialog by its button text,
 * then reads what reached Unity. It checks that Betaview's codes arrive as Unity result numbers:
 * an empty login gives 2, a successful pay 1, and on exit continuing gives 2 and quitting 1. It
 * ends by showing that logout clears the beta user, so a later pay asks for login again.
 */
package com.mobile.fps.cmstrike.com;

import static com.mobile.fps.cmstrike.com.MainActivityTest.ROLE;
import static com.mobile.fps.cmstrike.com.MainActivityTest.PAY;
import static com.mobile.fps.cmstrike.com.MainActivityTest.call;
import static com.mobile.fps.cmstrike.com.MainActivityTest.result;
import static com.mobile.fps.cmstrike.com.MainActivityTest.unity;
import static com.mobile.fps.cmstrike.com.UnityHost.click;
import static com.mobile.fps.cmstrike.com.UnityHost.settle;
import static com.mobile.fps.cmstrike.com.UnityHost.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import com.bh.sdk.Interface.LTUnionSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Launched with a plain Application, no config is loaded: the SDK shows its beta views. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BetaModeTest {
	@Test
	public void betaViewsAnswerInsteadOfTheChannel() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		assertTrue(screen().contains("测试环境"));

		call(() -> activity.PlatformLogin());
		click("登录");
		// Betaview's code 5 for a blank account reaches Unity's fail callback as result 2.
		assertEquals("an empty account fails", 2, result("PlatformLoginFailCallback"));
		call(() -> activity.PlatformLogin());
		((EditText) UnityHost.find(v -> v instanceof EditText)).setText("tester");
		click("登录");
		// The uid in Unity's JSON is the typed account, so the entity Betaview built is the one
		// passed on.
		assertEquals("tester", new JSONObject(unity("PlatformLoginSuccessCallback")).getString("uid"));

		call(() -> activity.PlatformRoleInfo(ROLE));
		// The role dialog prints the playerid from ROLE, 10001.
		assertTrue(screen().contains("playerid:10001"));
		click("确定");
		call(() -> activity.PlatformPay(PAY));
		click("支付成功");
		assertEquals(1, result("PlatformPayCallback"));

		// Exit is called on LTUnionSDK directly rather than through an activity method.
		call(() -> LTUnionSDK.getInstance().LTUnionSDKShowExitgame());
		click("继续游戏");
		assertEquals(2, result("PlatformExitGameCallback"));
		call(() -> LTUnionSDK.getInstance().LTUnionSDKShowExitgame());
		click("退出游戏");
		assertEquals(1, result("PlatformExitGameCallback"));

		call(() -> activity.PlatformLogout());
		assertEquals(1, result("PlatformLogoutCallback"));
		call(() -> activity.PlatformPay(PAY));
		// After logout the pay stops at the login check and toasts instead of opening the beta pay
		// view.
		assertEquals("logout ends the session", "请先登录", ShadowToast.getTextOfLatestToast());
	}
}
