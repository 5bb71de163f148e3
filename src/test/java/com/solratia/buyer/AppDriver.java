package com.solratia.buyer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.solratia.backend.StandInServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import cn.jpush.android.api.JPushInterface;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app as a phone would under Robolectric: starts an activity, lets the main looper and
 * the stand-in backend answer, and follows each activity the app starts (launch modes, results,
 * and the camera, gallery and crop answering with a placeholder image). As a test rule it stops
 * the backend after each test.
 */
public class AppDriver extends ExternalResource {

	public final StandInServer server;
	private final List<Screen> stack = new ArrayList<>();
	private final List<Intent> started = new ArrayList<>();

	/** An activity in the stack, and what it was started with. */
	private static class Screen {
		final ActivityController<? extends Activity> controller;
		final Screen caller;
		final Intent intent;
		final int requestCode;

		Screen(ActivityController<? extends Activity> controller, Screen caller, Intent intent, int requestCode) {
			this.controller = controller;
			this.caller = caller;
			this.intent = intent;
			this.requestCode = requestCode;
		}
	}

	public AppDriver() {
		// on a phone the UI thread is called "main", and ShowToast tells it by that name
		Thread.currentThread().setName("main");
		server = StandInServer.start();
		server.useProxy();
		Gallery.withPath = true;
		Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
		// a phone has its storage mounted
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	public Activity launch(Class<? extends Activity> cls) {
		return open(cls.getName());
	}

	/**
	 * Starts a registered activity (class name, or its simple name) as the host does, with extras
	 * "key=long:5", "key=int:2" or "key=text".
	 */
	public Activity open(String className, String... extras) {
		Intent intent = new Intent();
		intent.setClassName(RuntimeEnvironment.getApplication(), activityClass(className));
		for (String extra : extras) {
			String key = extra.substring(0, extra.indexOf('='));
			String value = extra.substring(extra.indexOf('=') + 1);
			if (value.startsWith("long:")) {
				intent.putExtra(key, Long.parseLong(value.substring(5)));
			} else if (value.startsWith("int:")) {
				intent.putExtra(key, Integer.parseInt(value.substring(4)));
			} else {
				intent.putExtra(key, value);
			}
		}
		follow(top(), intent, -1);
		return settle();
	}

	private static String activityClass(String name) {
		try {
			PackageInfo p = RuntimeEnvironment.getApplication().getPackageManager()
					.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES);
			for (ActivityInfo a : p.activities) {
				if (a.name.equals(name) || a.name.endsWith("." + name)) {
					return a.name;
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
		throw new IllegalArgumentException("no activity " + name + " in the manifest");
	}

	/** Every intent the app has started, oldest first. */
	public List<Intent> started() {
		return new ArrayList<>(started);
	}

	/** The current activity after the main looper and pending replies have settled, following started activities. */
	public Activity settle() {
		long quietSince = System.currentTimeMillis();
		long end = System.currentTimeMillis() + 20000;
		int seen = server.requests().size();
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			boolean changed = false;
			Activity top = current();
			if (top != null) {
				// Robolectric hands the last started first: the first started opens first, beneath the later ones
				List<IntentForResult> next = new ArrayList<>();
				for (IntentForResult n; (n = shadowOf(top).getNextStartedActivityForResult()) != null;) {
					next.add(0, n);
				}
				Screen caller = top();
				for (IntentForResult n : next) {
					started.add(n.intent);
					follow(caller, n.intent, n.requestCode);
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
				if (top != null) {
					turnPagers(root());
				}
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

	/** A pager still turning to its page gets there, as a moment later on a phone (a pager moves as it draws). */
	private static void turnPagers(View v) {
		if (v instanceof ViewPager && v.getScrollX() != ((ViewPager) v).getCurrentItem() * (v.getWidth() + ((ViewPager) v).getPageMargin())) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			v.computeScroll();
			v.computeScroll();
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			turnPagers(((ViewGroup) v).getChildAt(i));
		}
	}

	/** What the system does with a started intent: camera, gallery and crop answer; activities open. */
	private void follow(Screen caller, Intent intent, int requestCode) {
		String action = intent.getAction();
		if (intent.getComponent() == null) {
			if (MediaStore.ACTION_IMAGE_CAPTURE.equals(action) || Intent.ACTION_PICK.equals(action)
					|| Intent.ACTION_GET_CONTENT.equals(action) || "com.android.camera.action.CROP".equals(action)) {
				answerWithImage(caller, intent, requestCode);
				return;
			}
			ResolveInfo own = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
			if (own == null || own.activityInfo == null
					|| !own.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
				System.out.println("-> another app: " + action + " " + intent.getDataString());
				return;
			}
			intent = new Intent(intent).setComponent(new ComponentName(own.activityInfo.packageName, own.activityInfo.name));
		}
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			System.out.println("-> " + (caller == null ? "host" : caller.controller.get().getClass().getSimpleName())
					+ " opens " + cls.getName());
			ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
			// the screen gets its own copy, through a Parcel, as on a phone
			Parcel parcel = Parcel.obtain();
			intent.writeToParcel(parcel, 0);
			parcel.setDataPosition(0);
			intent = Intent.CREATOR.createFromParcel(parcel);
			intent.setExtrasClassLoader(cls.getClassLoader());
			parcel.recycle();
			boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
					|| info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || info.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
			boolean singleTop = clearTop || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP
					|| (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
			for (int i = stack.size() - 1; i >= 0; i--) {
				Screen s = stack.get(i);
				if (s.controller.get().getClass() == cls && ((clearTop && !s.controller.get().isFinishing())
						|| (singleTop && i == stack.size() - 1))) {
					for (int j = stack.size() - 1; j > i; j--) {
						stack.get(j).controller.get().finish();
					}
					destroyFinished();
					s.controller.newIntent(intent);
					return;
				}
			}
			if (top() != null) {
				top().controller.pause();
				if (!translucent(info.getThemeResource())) {
					top().controller.stop();
				}
			}
			ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
			// only the first screen is its task's root: back finishes the others, as on a phone
			shadowOf(c.get()).setIsTaskRoot(stack.isEmpty());
			stack.add(new Screen(c.setup(), caller, intent, requestCode));
		} catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The camera, gallery or crop screen: answers at once with a placeholder image, as a phone's would. */
	private void answerWithImage(Screen caller, Intent request, int requestCode) {
		if (caller == null || requestCode < 0) {
			return;
		}
		File image = Gallery.image();
		Intent data = new Intent();
		Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		if (output != null && "file".equals(output.getScheme())) {
			Gallery.copy(image, new File(output.getPath()));
		} else if (MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction())
				|| "com.android.camera.action.CROP".equals(request.getAction())) {
			byte[] png = StandInServer.placeholderPng();
			data.putExtra("data", BitmapFactory.decodeByteArray(png, 0, png.length));
		}
		if (!MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction())) {
			data.setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"));
		}
		System.out.println("-> " + request.getAction() + " answers with " + image);
		shadowOf(caller.controller.get()).receiveResult(request, Activity.RESULT_OK, data);
	}

	/** From now on the gallery's picture has no file path, only its Uri. */
	public void galleryWithoutPath() {
		Gallery.withPath = false;
	}

	/** The picture the gallery (and the camera) answers with from now on, as PNG bytes. */
	public void gallery(byte[] png) {
		try {
			java.nio.file.Files.write(Gallery.image().toPath(), png);
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Destroys the activities that have finished, as the system would; the one below a finished top comes back. */
	private boolean destroyFinished() {
		boolean any = false;
		for (int i = stack.size() - 1; i >= 0; i--) {
			Screen s = stack.get(i);
			if (s.controller.get().isFinishing()) {
				boolean wasTop = i == stack.size() - 1;
				stack.remove(i);
				boolean topWasTranslucent = wasTop && translucent(shadowOf(s.controller.get()).callGetThemeResId());
				if (wasTop) {
					s.controller.pause().stop();
				}
				s.controller.destroy();
				if (s.requestCode >= 0 && stack.contains(s.caller)) {
					Activity done = s.controller.get();
					shadowOf(s.caller.controller.get()).receiveResult(s.intent, shadowOf(done).getResultCode(),
							shadowOf(done).getResultIntent());
				}
				if (wasTop && !stack.isEmpty()) {
					(topWasTranslucent ? top().controller : top().controller.restart()).resume();
				}
				any = true;
			}
		}
		return any;
	}

	/** A translucent screen (a live room overlay) leaves the one beneath it started, as a phone does. */
	private static boolean translucent(int theme) {
		if (theme == 0) {
			return false;
		}
		Resources.Theme t = RuntimeEnvironment.getApplication().getResources().newTheme();
		t.applyStyle(theme, true);
		return t.obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent}).getBoolean(0, false);
	}

	private Screen top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1);
	}

	public Activity current() {
		return stack.isEmpty() ? null : top().controller.get();
	}

	/** The dialog in front of the screen, if one shows. */
	public Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	/** The popup window in front of the screen, if one shows. */
	public PopupWindow popup() {
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return p != null && p.isShowing() ? p : null;
	}

	private View root() {
		if (popup() != null) {
			return popup().getContentView();
		}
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
		// where several views hold the id (rows, pager pages), the one shown on screen
		List<View> found = new ArrayList<>();
		find(root(), id, null, found);
		for (int i = found.size() - 1; i >= 0; i--) {
			v = onScreen(found.get(i)) ? found.get(i) : v;
		}
		if (v == null) {
			throw new IllegalArgumentException("no view @id/" + idName + " on " + a.getClass().getSimpleName());
		}
		return v;
	}

	/** Shown, and inside a pager on the page the pager shows or turns to. */
	private static boolean onScreen(View v) {
		for (View c = v; c.getParent() instanceof View; c = (View) c.getParent()) {
			if (c.getParent() instanceof ViewPager) {
				ViewPager p = (ViewPager) c.getParent();
				if (c.getLeft() != p.getCurrentItem() * (p.getWidth() + p.getPageMargin())) {
					return false;
				}
			}
		}
		return v.isShown();
	}

	public Activity click(String idName) {
		view(idName).performClick();
		return settle();
	}

	/** Taps the n-th view (from 0, in layout order) with that id, as in the rows of a list. */
	public Activity click(String idName, int n) {
		List<View> found = new ArrayList<>();
		find(root(), view(idName).getId(), null, found);
		found.get(n).performClick();
		return settle();
	}

	/** Taps the first shown view whose text is exactly this (views with no id: chips, labels). */
	public Activity tap(String text) {
		List<View> found = new ArrayList<>();
		find(root(), 0, text, found);
		if (found.isEmpty()) {
			throw new IllegalArgumentException("no view shows " + text + " on " + current().getClass().getSimpleName());
		}
		View v = found.get(0);
		while (!v.isClickable() && v.getParent() instanceof View) {
			v = (View) v.getParent();
		}
		v.performClick();
		return settle();
	}

	private static void find(View v, int id, String text, List<View> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if ((id != 0 && v.getId() == id)
				|| (text != null && v instanceof TextView && text.equals(((TextView) v).getText().toString().trim()))) {
			out.add(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				find(((ViewGroup) v).getChildAt(i), id, text, out);
			}
		}
	}

	/** A custom message as the push service hands it to the app: an explicit broadcast to CustomJPushReceiver. */
	public Activity push(String message) {
		Context c = RuntimeEnvironment.getApplication();
		c.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, message)
				.setClassName(c, "com.solratia.buyer.receiver.CustomJPushReceiver"));
		return settle();
	}

	/** Taps notification id in the status bar: its content intent is sent. */
	public Activity notification(int id) throws PendingIntent.CanceledException {
		Context c = RuntimeEnvironment.getApplication();
		shadowOf((NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id).contentIntent.send();
		return settle();
	}

	/** Pulls the pull-to-refresh view down (refresh) or up (next page) and lets go. */
	public Activity pull(String idName, boolean down) {
		PullToRefreshBase<?> v = (PullToRefreshBase<?>) view(idName);
		if (down) {
			v.setRefreshing();
		} else if (v.getMode() == PullToRefreshBase.Mode.PULL_FROM_END || v.getMode() == PullToRefreshBase.Mode.BOTH) {
			v.setRefreshingFromEnd();
		} else {
			// a list that asks for its next page when its end comes into sight: scrolled from its top to its end
			View content = v.getRefreshableView();
			for (boolean end : new boolean[] {false, true}) {
				if (content instanceof AbsListView) {
					((AbsListView) content).setSelection(end ? ((AbsListView) content).getCount() - 1 : 0);
				} else {
					content.scrollTo(0, end ? ((ViewGroup) content).getChildAt(0).getBottom() : 0);
				}
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			}
		}
		return settle();
	}

	/** Another app copies text to the clipboard. */
	public Activity clip(String text) {
		((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
				.setPrimaryClip(ClipData.newPlainText("share", text));
		return settle();
	}

	/** Sets the date picker to yyyy-mm-dd. */
	public Activity date(String idName, String date) {
		String[] d = date.split("-");
		((DatePicker) view(idName)).updateDate(Integer.parseInt(d[0]), Integer.parseInt(d[1]) - 1, Integer.parseInt(d[2]));
		return settle();
	}

	/** Sets the rating bar to this many stars. */
	public Activity rate(String idName, float stars) {
		((RatingBar) view(idName)).setRating(stars);
		return settle();
	}

	/** The page calls its android.post() bridge, and its postVal() answers with this text. */
	public Activity webjs(String text) throws ReflectiveOperationException {
		List<View> found = new ArrayList<>();
		findWebView(root(), found);
		WebView web = (WebView) found.get(0);
		Object bridge = shadowOf(web).getJavascriptInterface("android");
		java.lang.reflect.Method post = bridge.getClass().getMethod("post");
		post.setAccessible(true);
		post.invoke(bridge);
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("\"" + text + "\"");
		return settle();
	}

	private static void findWebView(View v, List<View> out) {
		if (v instanceof WebView) {
			out.add(v);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				findWebView(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	public Activity longClick(String idName) {
		view(idName).performLongClick();
		return settle();
	}

	/** Taps row or cell n (from 0) of the list, grid, spinner or recycler view with that id. */
	public Activity item(String idName, int n) {
		View v = view(idName);
		if (!(v instanceof AdapterView) && !(v instanceof RecyclerView)) {
			try {
				v = (View) v.getClass().getMethod("getRefreshableView").invoke(v);
			} catch (ReflectiveOperationException e) {
				throw new IllegalArgumentException("@id/" + idName + " is no list", e);
			}
		}
		if (v instanceof RecyclerView) {
			RecyclerView list = (RecyclerView) v;
			list.scrollToPosition(n);
			list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
			list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
			list.findViewHolderForAdapterPosition(n).itemView.performClick();
		} else if (v instanceof AbsSpinner) {
			((AbsSpinner) v).setSelection(n);
		} else {
			AdapterView<?> list = (AdapterView<?>) v;
			View row = list.getChildAt(n - list.getFirstVisiblePosition());
			if (row == null) {
				row = list.getAdapter().getView(n, null, list);
			}
			if (row.hasOnClickListeners()) {
				// a row that takes its own taps
				row.performClick();
			} else {
				list.performItemClick(row, n, list.getAdapter().getItemId(n));
			}
		}
		return settle();
	}

	/**
	 * Sets a text field's text; in a view that holds a field (EditTextWithDes, the payment password
	 * box) clears that field and types it in.
	 */
	public Activity type(String idName, String text) {
		View v = view(idName);
		if (v instanceof TextView) {
			((TextView) v).setText(text);
		} else {
			// as a keyboard commits text: the field's own filters and watchers see it
			EditText field = firstEditText(v);
			field.requestFocus();
			field.getText().clear();
			field.getText().append(text);
		}
		return settle();
	}

	private static EditText firstEditText(View v) {
		if (v instanceof EditText) {
			return (EditText) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				EditText e = firstEditText(((ViewGroup) v).getChildAt(i));
				if (e != null) {
					return e;
				}
			}
		}
		return null;
	}

	/** The back key: closes a popup, else goes to the dialog or the activity as key down and up. */
	public Activity back() {
		if (popup() != null) {
			popup().dismiss();
		} else {
			KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
			KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
			if (dialog() != null) {
				Dialog d = dialog();
				d.dispatchKeyEvent(down);
				d.dispatchKeyEvent(up);
			} else {
				current().dispatchKeyEvent(down);
				current().dispatchKeyEvent(up);
			}
		}
		return settle();
	}

	/** The requests the stand-in got for api (the path after the host), oldest first. */
	public List<String> requests(String api) {
		List<String> out = new ArrayList<>();
		for (String r : server.requests()) {
			if ((r + " ").contains(" /" + api + " ")) {
				out.add(r);
			}
		}
		return out;
	}

	/** The last request the stand-in got for api, or "" when none came. */
	public String sent(String api) {
		List<String> all = requests(api);
		return all.isEmpty() ? "" : all.get(all.size() - 1);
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

	/** The phone's media store as the gallery answers it: one placeholder picture, content://media/external/images/media/1. */
	public static class Gallery extends ContentProvider {
		/** False: the picture has no file path (its DATA is null), as one kept in the cloud. */
		static volatile boolean withPath = true;

		static File image() {
			File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery_placeholder.png");
			if (!f.exists()) {
				try {
					FileOutputStream out = new FileOutputStream(f);
					out.write(StandInServer.placeholderPng());
					out.close();
				} catch (java.io.IOException e) {
					throw new IllegalStateException(e);
				}
			}
			return f;
		}

		static void copy(File from, File to) {
			try {
				to.getParentFile().mkdirs();
				java.nio.file.Files.copy(from.toPath(), to.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
			} catch (java.io.IOException e) {
				throw new IllegalStateException(e);
			}
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			String[] columns = projection != null ? projection : new String[] {MediaStore.Images.Media.DATA};
			MatrixCursor c = new MatrixCursor(columns);
			Object[] row = new Object[columns.length];
			for (int i = 0; i < columns.length; i++) {
				row[i] = MediaStore.Images.Media.DATA.equals(columns[i]) ? (withPath ? image().getPath() : null) : "1";
			}
			c.addRow(row);
			return c;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
			return ParcelFileDescriptor.open(image(), ParcelFileDescriptor.MODE_READ_ONLY);
		}

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			// the system scans a file the camera is to write (scan_file) before it starts the camera
			return Bundle.EMPTY;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
