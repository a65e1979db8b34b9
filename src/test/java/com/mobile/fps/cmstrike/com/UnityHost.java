package com.mobile.fps.cmstrike.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bh.sdk.UnionSDKInterface;
import com.bh.sdk.utils.SDKTools;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unionserver.UnionServer;

/**
 * The host's part of the example: plays Unity's scripts from a calls file against MainActivity,
 * as Android starts it, with the union server stand-in running.
 * mvn -q test -Dtest=UnityHost -Dcalls=example/calls.txt
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
	static UnionServer server;
	private int toastsSeen;
	private int dialogsSeen;

	/** Starts the union server stand-in on the config's port, offering the app's own version. */
	static UnionServer server() throws Exception {
		if (server == null) {
			String updateUrl = UnionSDKInterface.getInstance().getSDKParams().getString("GameUpdateUrl");
			server = new UnionServer(new URL(updateUrl).getPort(),
					SDKTools.GetVersionName(RuntimeEnvironment.getApplication()), "http://127.0.0.1/cmstrike.apk");
		}
		return server;
	}

	/** Launches MainActivity as Android does, and lets its start finish. */
	static ActivityController<MainActivity> launch() throws Exception {
		server();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		settle();
		return controller;
	}

	/** Lets the main looper and the pending HTTP answers finish. */
	static void settle() throws InterruptedException {
		boolean waited;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			waited = false;
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				if (thread.getName().equals("NetworkManager") && thread.isAlive()) {
					thread.join();
					waited = true;
				}
			}
		} while (waited || !shadowOf(Looper.getMainLooper()).isIdle());
	}

	/** The dialog on screen, newest first; null when none shows. */
	static Dialog dialog() {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			if (dialogs.get(i).isShowing())
				return dialogs.get(i);
		}
		return null;
	}

	/** The texts of the dialog on screen. */
	static String screen() {
		return text(dialog().getWindow().getDecorView());
	}

	/** A player's tap on the dialog's button with that text. */
	static void click(String text) throws InterruptedException {
		find(v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text)).performClick();
		settle();
	}

	/** The first view of the dialog on screen that matches. */
	static View find(Predicate<View> match) {
		return find(dialog().getWindow().getDecorView(), match);
	}

	static View find(View view, Predicate<View> match) {
		if (match.test(view))
			return view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), match);
			if (found != null)
				return found;
		}
		return null;
	}

	static String text(View view) {
		if (view instanceof TextView)
			return ((TextView) view).getText().toString().trim();
		StringBuilder texts = new StringBuilder();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			String text = text(((ViewGroup) view).getChildAt(i));
			if (!text.isEmpty())
				texts.append(texts.length() > 0 ? " | " : "").append(text);
		}
		return texts.toString();
	}

	private void printScreen() {
		if (ShadowToast.shownToastCount() > toastsSeen) {
			toastsSeen = ShadowToast.shownToastCount();
			System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		}
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (; dialogsSeen < dialogs.size(); dialogsSeen++) {
			System.out.println("Dialog: " + text(dialogs.get(dialogsSeen).getWindow().getDecorView()));
		}
	}

	@Test
	public void run() throws Exception {
		MainActivity activity = launch().get();
		printScreen();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")), StandardCharsets.UTF_8)) {
			if (line.trim().isEmpty() || line.startsWith("#"))
				continue;
			System.out.println("> " + line);
			String[] call = line.trim().split(" ", 2);
			if (call[0].equals("click")) {
				click(call[1]);
			} else if (call.length == 1) {
				MainActivity.class.getMethod(call[0]).invoke(activity);
			} else {
				MainActivity.class.getMethod(call[0], String.class).invoke(activity, call[1]);
			}
			settle();
			printScreen();
		}
	}
}
