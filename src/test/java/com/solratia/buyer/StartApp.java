/*
 * Drives the app through an AppDriver from its launcher screen, then reads a plain-text step file
 * line by line and turns each line's first word into one driver call. After the launch and after
 * each step it prints the resulting screen. A static counter of toasts already printed lets show
 * report each toast only once across the whole run. The driver's backend is stopped in the finally
 * block even when a step throws.
 */
package com.solratia.buyer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.solratia.buyer.activity.WelComeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The start run (see README): opens the launcher screen with the stand-in backend answering,
 * follows each screen the app opens, then plays the steps of the file named by -Dsteps
 * (see the README), printing each screen's class, texts and a screenshot.
 * The normal test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Without a basedir property the screenshots go under the working directory.
		File shots = new File(System.getProperty("basedir", "."), "target/screens");
		shots.mkdirs();
		AppDriver app = new AppDriver();
		try {
			show(app, app.launch(WelComeActivity.class), shots, 0);
			String steps = System.getProperty("steps");
			// With no steps property, or an empty one, only the launch screen is shown.
			List<String> lines = steps == null || steps.isEmpty() ? Collections.<String>emptyList()
					: Files.readAllLines(new File(steps).toPath(), StandardCharsets.UTF_8);
			int n = 0;
			for (String line : lines) {
				// The limit of three keeps the rest of the line in w[2], e.g. "open X id=long:5
				// n=int:2" gives w[2] "id=long:5 n=int:2". A blank line trims to "" and yields
				// [""], so it is skipped like a "#" line.
				String[] w = line.trim().split("\\s+", 3);
				if (w[0].isEmpty() || w[0].startsWith("#")) {
					continue;
				}
				System.out.println("> " + line.trim());
				Activity a;
				if ("click".equals(w[0])) {
					a = w.length > 2 ? app.click(w[1], Integer.parseInt(w[2])) : app.click(w[1]);
				} else if ("tap".equals(w[0])) {
					// Taking the whole rest of the line keeps texts with spaces intact; the same
					// holds for webjs, push and clip.
					a = app.tap(line.trim().substring(4).trim());
				} else if ("pull".equals(w[0])) {
					// A pull line needs a third word: "down" refreshes, and any other word pulls
					// from the end.
					a = app.pull(w[1], "down".equals(w[2]));
				} else if ("webjs".equals(w[0])) {
					a = app.webjs(line.trim().substring(6).trim());
				} else if ("type".equals(w[0])) {
					// A type line with no text sets the field to empty.
					a = app.type(w[1], w.length > 2 ? w[2] : "");
				} else if ("item".equals(w[0])) {
					a = app.item(w[1], Integer.parseInt(w[2]));
				} else if ("longclick".equals(w[0])) {
					a = app.longClick(w[1]);
				} else if ("open".equals(w[0])) {
					a = app.open(w[1], w.length > 2 ? w[2].split("\\s+") : new String[0]);
				} else if ("push".equals(w[0])) {
					a = app.push(line.trim().substring(5).trim());
				} else if ("notification".equals(w[0])) {
					a = app.notification(Integer.parseInt(w[1]));
				} else if ("clip".equals(w[0])) {
					a = app.clip(line.trim().substring(5).trim());
				} else if ("date".equals(w[0])) {
					a = app.date(w[1], w[2]);
				} else if ("rate".equals(w[0])) {
					a = app.rate(w[1], Float.parseFloat(w[2]));
				} else if ("back".equals(w[0])) {
					a = app.back();
				} else {
					throw new IllegalArgumentException("unknown step: " + line);
				}
				// Only executed steps count, so screenshots are numbered 1, 2, … after the
				// launch's 0.
				show(app, a, shots, ++n);
			}
		} finally {
			app.close();
		}
	}

	/**
	 * Counts the application's shown toasts already printed; it is never reset during the run.
	 */
	private static int toastsShown;

	private static void show(AppDriver app, Activity a, File dir, int n) throws Exception {
		System.out.println("== screen: " + (a == null ? "(none)" : a.getClass().getName()));
		if (a == null) {
			return;
		}
		if (app.popup() != null) {
			System.out.println("   popup in front");
		} else if (app.dialog() != null) {
			System.out.println("   dialog in front");
		}
		List<Toast> toasts = shadowOf(a.getApplication()).getShownToasts();
		// Prints only the toasts shown since the previous screen.
		for (; toastsShown < toasts.size(); toastsShown++) {
			List<String> words = new ArrayList<>();
			texts(toasts.get(toastsShown).getView(), words);
			System.out.println("   toast: " + String.join(" ", words));
		}
		for (Notification note : shadowOf((NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
			System.out.println("   notification: " + note.extras.getCharSequence(Notification.EXTRA_TITLE) + " / " + note.extras.getCharSequence(Notification.EXTRA_TEXT));
		}
		System.out.println("   texts: " + app.texts());
		// The file is named from the step number and the activity, e.g. "3-OrderActivity.png".
		System.out.println("   screenshot: " + app.screenshot(new File(dir, n + "-" + a.getClass().getSimpleName() + ".png")).getAbsolutePath());
	}

	/** The texts a toast's view shows (a phone's toast holds its message in a view). */
	private static void texts(View v, List<String> out) {
		// Empty text views add nothing, so the joined toast line has no blank words.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			texts(((ViewGroup) v).getChildAt(i), out);
		}
	}
}
