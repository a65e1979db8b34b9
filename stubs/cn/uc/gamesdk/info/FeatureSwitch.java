/*
 * Stand-in for the UC game SDK's FeatureSwitch (a channel's sign-in and billing service, which
 * can't be had here): the two switches PlatformSDK sets.
 */
package cn.uc.gamesdk.info;

public class FeatureSwitch {
	private final boolean first;
	private final boolean second;

	public FeatureSwitch(boolean first, boolean second) {
		this.first = first;
		this.second = second;
	}
}
