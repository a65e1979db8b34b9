/*
 * Declares the user operations a channel supplies: login, account center, logout, exit, floating
 * window, role submission and exit-page query.
 */
package com.bh.sdk;

/**
 * 用户操作接口
 *
 */
public interface IUser {
	public abstract void login();

	public abstract void accountcenter();

	public abstract void logout();

	public abstract void exitgame();

	public abstract void showwindowmanager(boolean isshow);

	public abstract void sendRoleInfo(RoleInfo role, LTEntity user);

	public abstract boolean isltexitgame();
}
