package com.solratia.buyer.shadows;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * What a phone's Toast.makeText gives and Robolectric's does not: a view, a LinearLayout holding
 * the message's TextView (code adds to it before showing). Named in robolectric.properties.
 */
@Implements(Toast.class)
public class ShadowToastView extends ShadowToast {

	@Implementation
	protected static Toast makeText(Context context, CharSequence text, int duration) {
		Toast toast = ShadowToast.makeText(context, text, duration);
		LinearLayout layout = new LinearLayout(context);
		TextView message = new TextView(context);
		message.setText(text);
		layout.addView(message);
		toast.setView(layout);
		return toast;
	}
}
