/*
 * Stand-in for the UC game SDK's UCCallbackListenerNullException (a channel's sign-in and billing service, which can't be
 * had here).
 */
package cn.uc.gamesdk;

public class UCCallbackListenerNullException extends Exception {
	public UCCallbackListenerNullException(String message) {
		super(message);
	}
}
