/*
 * Holds the channel's IUser, built for TYPE_LOGIN by ComponentFactory when init runs, and sends
 * each call to it after a null check. Calling init again replaces the component with a new
 * instance built on the current activity. A configured class that does not implement IUser makes
 * the cast in init throw ClassCastException.
 */
package com.bh.sdk.components;

import com.bh.sdk.ComponentFactory;
import com.bh.sdk.IUser;
import com.bh.sdk.LTEntity;
import com.bh.sdk.RoleInfo;
import com.bh.sdk.UnionSDKInterface;

/**
 * Forwards user calls to the channel's IUser. With no component (beta mode, or init skipped
 * because the network was down) each call does nothing.
 */
public class UnionSDKUserInterface {
	private static UnionSDKUserInterface instance;
	private IUser userComponent;

	private UnionSDKUserInterface() {
	}

	public static UnionSDKUserInterface getInstance() {
		if (instance == null)
			instance = new UnionSDKUserInterface();
		return instance;
	}

	public void init() {
		userComponent = (IUser) ComponentFactory.getInstance().initComponent(UnionSDKInterface.TYPE_LOGIN);
	}

	public void UnionSDKShowLoginView() {
		if (userComponent != null)
			userComponent.login();
	}

	public void UnionSDKLogout() {
		if (userComponent != null)
			userComponent.logout();
	}

	public void UnionSDKShowUserCenter() {
		if (userComponent != null)
			userComponent.accountcenter();
	}

	public void UnionSDKShowExitgame() {
		if (userComponent != null)
			userComponent.exitgame();
	}

	public void UnionSDKShowWindowManager(boolean isshow) {
		if (userComponent != null)
			userComponent.showwindowmanager(isshow);
	}

	public void UnionSDKRoleInfo(RoleInfo role, LTEntity user) {
		if (userComponent != null)
			userComponent.sendRoleInfo(role, user);
	}

	public boolean UnionSDKIsLTExitGame() {
		// With no component the answer is false; the && stops before isltexitgame, so no call on
		// null is made.
		return userComponent != null && userComponent.isltexitgame();
	}
}
