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
import java.util.HashMap;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import backend.BackendServer;

/**
 * Does the host's part for the tests and the launcher: starts the backend stand-in, launches the manifest's
 * MAIN/LAUNCHER activity, runs the main looper while the app's requests are in flight, and starts each activity
 * that the app starts (finish and back return to the one below), as Android would.
 */
public class AppDriver {
	/**
	 * Back stack of started activities; the last element is the one in front.
	 */
	private final ArrayList<ActivityController<? extends Activity>> stack = new ArrayList<>();
	/** activities started for a result: the caller and its request code, to hand the result back on finish */
	private final HashMap<Activity, Object[]> forResult = new HashMap<>();

	/**
	 * The driver made last in this JVM, closed by the next one made.
	 */
	private static AppDriver previous;

	/** A phone with the app installed afresh, against the backend's seed records. */
	public AppDriver() {
		// the activities a former test left open would still hear this test's events and answer with their stale
		// tokens (error 102 -> finishAll): close them first
		if (previous != null) {
			previous.closeAll();
		}
		previous = this;
		BackendServer.start();
		BackendServer.reset();
		// the app of an earlier test is gone, and so is its chat connection (else the chat server kicks it as an
		// other-device login when this test logs in the same user, and its dialog pops up here)
		com.welvatro.hm_FrameWork.chat.HemaChat.getInstance(app()).release();
	}

	private void closeAll() {
		// Top down. Each step is tried on its own so one activity in an odd state does not stop
		// the rest.
		for (int i = stack.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> c = stack.get(i);
			try {
				c.pause();
			} catch (RuntimeException e) {
				// already paused
			}
			try {
				c.stop().destroy();
			} catch (RuntimeException e) {
				// left as it is
			}
		}
		stack.clear();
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

	/** Starts the app and goes past the first-run guide to the home page (Main2Activity). */
	public Activity home() {
		launch();
		// The guide shows only on a first run; otherwise launch already lands on the home page.
		if (current().getClass().getSimpleName().equals("WelcomeActivity")) {
			click("tv_skip");
		}
		return current();
	}

	/** From the home page: the personal tab, then its avatar leads a visitor to the login screen; logs in there. */
	public Activity login(String username, String password) {
		home();
		click("layout_personal");
		click("iv_avatar");
		type("username", username);
		type("password", password);
		click("login");
		return current();
	}

	@SuppressWarnings("unchecked")
	private void start(Intent intent) {
		try {
			// The intent must name a component; settle only passes intents that do.
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			Object[] caller = null;
			if (!stack.isEmpty()) {
				Activity top = stack.get(stack.size() - 1).get();
				ShadowActivity.IntentForResult r;
				// Drains every for-result start the top recorded; the last one matching this
				// intent with requestCode >= 0 is the caller (plain starts use -1).
				while ((r = shadowOf(top).getNextStartedActivityForResult()) != null) {
					if (r.requestCode >= 0 && r.intent.filterEquals(intent)) {
						caller = new Object[] { top, r.requestCode };
					}
				}
				// The caller is paused before the new activity is set up, as on a device.
				stack.get(stack.size() - 1).pause();
			}
			ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
			stack.add(c);
			if (caller != null) {
				forResult.put(c.get(), caller);
			}
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs the main looper until the app's requests are answered and no activity is started or finished. */
	public void settle() {
		long quietSince = System.currentTimeMillis();
		// Hard limit of 20 s wall clock, even if the app never goes quiet.
		long end = quietSince + 20000;
		// quiet means 600 ms on the wall clock and 2 s on the phone's clock (a busy machine runs fewer rounds in
		// 600 ms, and the app's short delays, e.g. StartActivity's 1.2 s before it listens for the network, must pass)
		int quietRounds = 0;
		while (System.currentTimeMillis() < end) {
			// a request on its way to the backend (HemaNetWorker runs each on a thread of its own) keeps the app busy;
			// the app's own timers (tickers posting every few seconds) do not
			boolean busy = requestsInFlight();
			// the phone's clock goes on while the app waits
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Intent next = shadowOf(app()).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				start(next);
				busy = true;
			}
			// From the top down, so a removal does not shift indexes still to be visited.
			for (int i = stack.size() - 1; i >= 0; i--) {
				ActivityController<? extends Activity> c = stack.get(i);
				if (c.get().isFinishing()) {
					stack.remove(i);
					c.pause().stop().destroy();
					// The result goes back only if the caller is still on the stack.
					Object[] caller = forResult.remove(c.get());
					if (caller != null) {
						for (ActivityController<? extends Activity> s : stack) {
							if (s.get() == caller[0]) {
								shadowOf(s.get()).callOnActivityResult((Integer) caller[1],
										shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
							}
						}
					}
					// After a removal at the top, i equals the new size; only then is the one
					// below resumed.
					if (i == stack.size() && !stack.isEmpty()) {
						stack.get(stack.size() - 1).resume();
					}
					busy = true;
				}
			}
			if (busy) {
				quietSince = System.currentTimeMillis();
				quietRounds = 0;
			} else if (++quietRounds >= 20 && System.currentTimeMillis() - quietSince > 600) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// Interrupted: returns early, with the app possibly not settled.
				return;
			}
		}
	}

	private static boolean requestsInFlight() {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			// Requests are seen only by this thread name prefix.
			if (t.isAlive() && t.getName().startsWith("HemaNetWorker-")) {
				return true;
			}
		}
		return false;
	}

	public Activity current() {
		// null once every activity has finished.
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	public View view(String idName) {
		// An unknown name gives id 0, and findViewById then returns null.
		int id = app().getResources().getIdentifier(idName, "id", app().getPackageName());
		View v = current().findViewById(id);
		if (v == null) {
			throw new IllegalArgumentException("no view '" + idName + "' on " + current().getClass().getSimpleName());
		}
		// a hidden fragment (e.g. another tab of Main2Activity) may hold a view of the same id: take the one shown
		View shown = shown(current().getWindow().getDecorView(), id);
		return shown != null ? shown : v;
	}

	private static View shown(View v, int id) {
		// A view that is not VISIBLE hides its whole subtree, so the search skips it.
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v.getId() == id) {
			return v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View f = shown(g.getChildAt(i), id);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	public void click(String idName) {
		view(idName).performClick();
		settle();
	}

	/** Clicks the shown text (e.g. a list item's name): the nearest view at or above it that listens for clicks. */
	public void clickText(String text) {
		View v = shownText(current().getWindow().getDecorView(), text);
		if (v == null) {
			throw new IllegalArgumentException("no text '" + text + "' on " + current().getClass().getSimpleName());
		}
		// Climbs to the root at most; if nothing there listens, the click does nothing.
		while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
			v = (View) v.getParent();
		}
		v.performClick();
		settle();
	}

	private static View shownText(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View f = shownText(g.getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	/**
	 * No settle here; the next click settles.
	 */
	public void type(String idName, String text) {
		((TextView) view(idName)).setText(text);
	}

	public void back() {
		// Goes through the activity's own back handling; settle then picks up a finish.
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
		// Views that are not VISIBLE, with their children, and empty texts are left out.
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
			// Ids without a resource entry name are shown in hex.
			return "0x" + Integer.toHexString(id);
		}
	}
}
