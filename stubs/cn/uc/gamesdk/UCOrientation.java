/*
 * Stand-in for the UC game SDK's UCOrientation (a channel's sign-in and billing service, which can't be
 * had here): the values PlatformSDK uses.
 */
package cn.uc.gamesdk;

public enum UCOrientation {
	LANDSCAPE, PORTRAIT
}
