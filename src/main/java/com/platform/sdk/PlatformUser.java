/*
 * Adapts the IUser interface to the PlatformSDK singleton: each method forwards to it, passing the
 * Activity kept from construction where the call takes one.
 */
package com.platform.sdk;

import android.app.Activity;

import com.bh.sdk.IUser;
import com.bh.sdk.LTEntity;
import com.bh.sdk.RoleInfo;
import com.bh.sdk.UnionSDKInterface;

public class PlatformUser implements IUser {
	private Activity context;

	public PlatformUser(Activity context) {
		this.context = context;
		// Initialization runs in the constructor, so the SDK is already set up with the
		// UnionSDKInterface params before any other method here can be called.
		initSDK();
	}

	public void initSDK() {
		PlatformSDK.getInstance().initSDK(context,UnionSDKInterface.getInstance().getSDKParams());
	}
	@Override
	public void login() {
		PlatformSDK.getInstance().login(context);
	}
	@Override
	public void logout() {
		PlatformSDK.getInstance().logout(context);
	}
	@Override
	public boolean isltexitgame() {
		return PlatformSDK.getInstance().isltexitgame();
	}
	@Override
	public void exitgame() {
		PlatformSDK.getInstance().exitgame(context);
	}
	@Override
	public void accountcenter() {
		PlatformSDK.getInstance().accountcenter(context);
	}
	@Override
	public void showwindowmanager(boolean isshow) {
		PlatformSDK.getInstance().showwindowmanager(context,isshow);
	}
	@Override
	public void sendRoleInfo(RoleInfo roleinfo,LTEntity entity) {
		PlatformSDK.getInstance().sendRoleInfo(roleinfo,entity);
	}
}
