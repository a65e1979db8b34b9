/*
 * Stand-in for the UC game SDK's callback (a channel's sign-in and billing service, which can't
 * be had here).
 */
package cn.uc.gamesdk;

public interface UCCallbackListener<T> {
	void callback(int code, T data);
}
