/*
 * Stand-in for the Unity engine's player, which can't be had here: UnitySendMessage prints each
 * message on standard output and keeps it where a test can read it.
 */
package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
	/** Every message received, oldest first: {object, method, message}. */
	public static final List<String[]> messages = new ArrayList<String[]>();

	public static void UnitySendMessage(String object, String method, String message) {
		System.out.println("Unity <- " + object + "." + method + " " + message);
		messages.add(new String[] { object, method, message });
	}
}
