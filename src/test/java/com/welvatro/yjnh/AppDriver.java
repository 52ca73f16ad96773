package com.welvatro.yjnh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

/**
 * Does the host's part for the tests and the launcher: starts the backend stand-in, launches the manifest's
 * MAIN/LAUNCHER activity, runs the main looper while the app's requests are in flight, and starts each activity
 * that the app starts (finish and back return to the one below), as Android would.
 */
public class AppDriver {
	private final ArrayList<ActivityController<? extends Activity>> stack = new ArrayList<>();

	/** A phone with the app installed afresh, against the backend's seed records. */
	public AppDriver() {
		BackendServer.start();
		BackendServer.reset();
	}

	public Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts the app as the launcher does, on a phone that is online. */
	public Activity launch() {
		start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
		settle();
		// the phone tells the receivers registered meanwhile that it is online (Android's sticky broadcast)
		app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		settle();
		return current();
	}

	@SuppressWarnings("unchecked")
	private void start(Intent intent) {
		try {
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			if (!stack.isEmpty()) {
				stack.get(stack.size() - 1).pause();
			}
			stack.add(Robolectric.buildActivity(cls, intent).setup());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs the main looper until the app's requests are answered and no activity is started or finished. */
	public void settle() {
		long quietSince = System.currentTimeMillis();
		long end = quietSince + 20000;
		while (System.currentTimeMillis() < end) {
			boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
			// the phone's clock goes on while the app waits
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Intent next = shadowOf(app()).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				start(next);
				busy = true;
			}
			for (int i = stack.size() - 1; i >= 0; i--) {
				ActivityController<? extends Activity> c = stack.get(i);
				if (c.get().isFinishing()) {
					stack.remove(i);
					c.pause().stop().destroy();
					if (i == stack.size() && !stack.isEmpty()) {
						stack.get(stack.size() - 1).resume();
					}
					busy = true;
				}
			}
			if (busy) {
				quietSince = System.currentTimeMillis();
			} else if (System.currentTimeMillis() - quietSince > 600) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	public Activity current() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	public View view(String idName) {
		int id = app().getResources().getIdentifier(idName, "id", app().getPackageName());
		View v = current().findViewById(id);
		if (v == null) {
			throw new IllegalArgumentException("no view '" + idName + "' on " + current().getClass().getSimpleName());
		}
		return v;
	}

	public void click(String idName) {
		view(idName).performClick();
		settle();
	}

	public void type(String idName, String text) {
		((TextView) view(idName)).setText(text);
	}

	public void back() {
		current().onBackPressed();
		settle();
	}

	/** The visible text of the current screen, a line a view. */
	public String screen() {
		StringBuilder b = new StringBuilder();
		dump(current().getWindow().getDecorView(), b);
		return b.toString();
	}

	private void dump(View v, StringBuilder b) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			String name = v.getId() == View.NO_ID ? "-" : entryName(v.getId());
			b.append(v.getClass().getSimpleName()).append(" [").append(name).append("] ")
					.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				dump(g.getChildAt(i), b);
			}
		}
	}

	private String entryName(int id) {
		try {
			return app().getResources().getResourceEntryName(id);
		} catch (RuntimeException e) {
			return "0x" + Integer.toHexString(id);
		}
	}
}
