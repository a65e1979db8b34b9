/*
 * Builds AlertDialogs on the given activity and turns each button press into a numbered result for
 * UnionSDKInterface: codes 4 to 6 for login, 11 to 13 for pay, 14 and 15 for exit. The login view
 * also builds the test user and stores it in the static LTUnionSDK.entity before reporting
 * success. The init and role views only display text and send no callback. The singleton has no
 * instance fields, so every instance would behave alike.
 */
package com.bh.sdk.betaview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.bh.sdk.Interface.LTUnionSDK;
import com.bh.sdk.LTEntity;
import com.bh.sdk.LTProduct;
import com.bh.sdk.RoleInfo;
import com.bh.sdk.UnionSDKInterface;

import java.util.UUID;

/**
 * The test-environment screens that LTUnionSDK shows instead of the channel when the merchant
 * config is missing. Each answers through the UnionSDKInterface callbacks.
 */
public class Betaview {
	private static Betaview instance;

	public static Betaview getInstance() {
		if (instance == null)
			instance = new Betaview();
		return instance;
	}

	public void ShowInitView(Activity activity) {
		new AlertDialog.Builder(activity).setTitle("测试环境").setMessage("未配置商户信息，SDK运行在测试环境")
				.setPositiveButton("确定", null).show();
	}

	public void ShowLoginView(Activity activity) {
		final EditText account = new EditText(activity);
		account.setHint("测试账号");
		// setCancelable(false) stops the back key or an outside tap from closing the dialog, so
		// the only way out is a button and every login dialog ends in exactly one login callback.
		new AlertDialog.Builder(activity).setTitle("测试登录").setView(account).setCancelable(false)
				.setPositiveButton("登录", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String uid = account.getText().toString().trim();
						// The text is trimmed first, so an account of only spaces also takes this
						// branch and reports code 5 with a null user.
						if (uid.equals("")) {
							UnionSDKInterface.getInstance().UnionSDKLoginCallBack(5, "测试账号为空", null);
							return;
						}
						LTEntity entity = new LTEntity();
						entity.setUid(uid);
						// Each login gets a fresh random UUID, so two logins as the same account
						// get different tokens.
						entity.setToken(UUID.randomUUID().toString());
						entity.setGameid(UnionSDKInterface.getInstance().getGameID());
						entity.setChannelid(UnionSDKInterface.getInstance().getCurrChannel());
						// Stored before the callback, so code reached from the success callback
						// already finds the logged-in user.
						LTUnionSDK.entity = entity;
						UnionSDKInterface.getInstance().UnionSDKLoginCallBack(4, "测试环境登录成功", entity);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						UnionSDKInterface.getInstance().UnionSDKLoginCallBack(6, "测试环境取消登录", null);
					}
				}).show();
	}

	/**
	 * Concatenation prints an unset field that returns null as the text null instead of throwing.
	 */
	public void ShowRoleInfoView(Activity activity, RoleInfo role) {
		new AlertDialog.Builder(activity).setTitle("测试角色信息")
				.setMessage("playerid:" + role.getPlayerid() + "\nrolename:" + role.getRolename() + "\nrolelevel:"
						+ role.getRolelevel() + "\nviplevel:" + role.getViplevel() + "\nserverid:" + role.getServerid()
						+ "\nservername:" + role.getServername() + "\nlaborunion:" + role.getLaborunion())
				.setPositiveButton("确定", null).show();
	}

	public void ShowPayView(Activity activity, LTProduct product) {
		new AlertDialog.Builder(activity).setTitle("测试支付")
				.setMessage("商品:" + product.getProductName() + "\n价格:" + product.getPrice()).setCancelable(false)
				.setPositiveButton("支付成功", payOutcome(11, "测试支付成功"))
				.setNegativeButton("支付失败", payOutcome(12, "测试支付失败"))
				.setNeutralButton("取消支付", payOutcome(13, "测试支付取消")).show();
	}

	/**
	 * Captures code and msg in a new listener each call, so the three pay buttons share one body
	 * and differ only in what they report.
	 */
	private DialogInterface.OnClickListener payOutcome(final int code, final String msg) {
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				UnionSDKInterface.getInstance().UnionSDKPayCallBack(code, msg);
			}
		};
	}

	public void ShowExitgameView(Activity activity) {
		new AlertDialog.Builder(activity).setTitle("测试退出").setMessage("确定退出游戏吗？").setCancelable(false)
				.setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						UnionSDKInterface.getInstance().UnionSDKExitgameCallBack(14, "测试环境退出游戏");
					}
				}).setNegativeButton("继续游戏", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						UnionSDKInterface.getInstance().UnionSDKExitgameCallBack(15, "测试环境继续游戏");
					}
				}).show();
	}
}
