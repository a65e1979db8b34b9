/*
 * Stand-in for the UC game SDK's UCFloatButtonCreateException (a channel's sign-in and billing service, which can't be
 * had here).
 */
package cn.uc.gamesdk;

public class UCFloatButtonCreateException extends Exception {
	public UCFloatButtonCreateException(String message) {
		super(message);
	}
}
