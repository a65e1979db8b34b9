package com.tools.libproject.network;

/**
 * Answer of a NetworkManager request, always on the main thread.
 */
public interface StringCallback {
	public abstract void onSuccess(Object result);

	public abstract void onFilure(Exception e);
}
