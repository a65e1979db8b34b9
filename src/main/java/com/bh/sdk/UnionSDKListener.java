package com.bh.sdk;

/**
 * The game's listener for the SDK's results; the codes are those UnionSDKInterface passes on.
 */
public interface UnionSDKListener {
	public abstract void LTUnionSDKLoginCallBack(int loginStatus, String msg, LTEntity userEntity);

	public abstract void LTUnionSDKPayCallBack(int payStatus, String msg);

	public abstract void LTUnionSDKLogoutCallBack(int logoutStatus, String msg);

	public abstract void LTUnionSDKExitgameCallBack(int exitStatus, String msg);
}
