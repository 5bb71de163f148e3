package com.solratia.buyer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solratia.backend.StandInServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app as a phone would under Robolectric: starts an activity, lets the main looper and
 * the stand-in backend answer, and follows each activity the app starts. As a test rule it stops
 * the backend after each test.
 */
public class AppDriver extends ExternalResource {

	public final StandInServer server;
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

	public AppDriver() {
		// on a phone the UI thread is called "main", and ShowToast tells it by that name
		Thread.currentThread().setName("main");
		server = StandInServer.start();
		server.useProxy();
	}

	public Activity launch(Class<? extends Activity> cls) {
		return start(cls, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls));
	}

	private Activity start(Class<? extends Activity> cls, Intent intent) {
		ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
		stack.add(c);
		return settle();
	}

	/** The current activity after the main looper and pending replies have settled, following started activities. */
	public Activity settle() {
		long quietSince = System.currentTimeMillis();
		long end = System.currentTimeMillis() + 8000;
		int seen = server.requests().size();
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Activity top = current();
			boolean changed = false;
			if (top != null) {
				Intent next = shadowOf(top).getNextStartedActivity();
				if (next != null && next.getComponent() != null) {
					try {
						@SuppressWarnings("unchecked")
						Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
						System.out.println("-> " + top.getClass().getSimpleName() + " opens " + cls.getName());
						stack.add(Robolectric.buildActivity(cls, next).setup());
					} catch (ClassNotFoundException e) {
						throw new IllegalStateException(e);
					}
					changed = true;
				}
			}
			if (destroyFinished() || changed) {
				quietSince = System.currentTimeMillis();
				continue;
			}
			if (server.requests().size() != seen || server.busy() || !shadowOf(Looper.getMainLooper()).isIdle()) {
				seen = server.requests().size();
				quietSince = System.currentTimeMillis();
			}
			if (System.currentTimeMillis() - quietSince > 800) {
				break;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		return current();
	}

	/** Destroys the activities that have finished, as the system would; the one below a finished top comes back. */
	private boolean destroyFinished() {
		boolean any = false;
		for (int i = stack.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> c = stack.get(i);
			if (c.get().isFinishing()) {
				boolean top = i == stack.size() - 1;
				stack.remove(i);
				if (top) {
					c.pause().stop();
				}
				c.destroy();
				if (top && !stack.isEmpty()) {
					stack.get(stack.size() - 1).restart().resume();
				}
				any = true;
			}
		}
		return any;
	}

	public Activity current() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/** The dialog in front of the screen, if one shows. */
	public Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	private View root() {
		return dialog() != null ? dialog().getWindow().getDecorView() : current().getWindow().getDecorView();
	}

	public View view(String idName) {
		Activity a = current();
		int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
		if (id == 0) {
			// a system dialog's buttons: button1 (positive), button2 (negative)
			id = a.getResources().getIdentifier(idName, "id", "android");
		}
		View v = id == 0 ? null : root().findViewById(id);
		if (v == null) {
			throw new IllegalArgumentException("no view @id/" + idName + " on " + a.getClass().getSimpleName());
		}
		return v;
	}

	public Activity click(String idName) {
		view(idName).performClick();
		return settle();
	}

	public Activity type(String idName, String text) {
		((TextView) view(idName)).setText(text);
		return settle();
	}

	public Activity back() {
		current().onBackPressed();
		return settle();
	}

	/** Visible texts of the current screen, in layout order. */
	public List<String> texts() {
		List<String> out = new ArrayList<>();
		collect(root(), out);
		return out;
	}

	/** Whether some text of the current screen contains the given one. */
	public boolean shows(String text) {
		for (String t : texts()) {
			if (t.contains(text)) {
				return true;
			}
		}
		return false;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// pages of a pager beside the current one are laid out off the screen's sides
		int[] at = new int[2];
		v.getLocationOnScreen(at);
		int width = v.getRootView().getWidth();
		if (at[0] >= width || at[0] + v.getWidth() <= 0) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t != null && t.toString().trim().length() > 0) {
				out.add(t.toString().trim());
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}

	public File screenshot(File png) throws Exception {
		View root = current().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(png);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
		return png;
	}

	@Override
	protected void after() {
		close();
	}

	public void close() {
		server.stop();
	}
}
