// The project's own stand-in replacement for xUtils 2, written from the app's calls.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Fills fields annotated {@link ViewInject} with the views of their ids and wires methods annotated
 * {@link OnClick} as click listeners. The annotated class and its superclasses are scanned, stopping
 * at the first android or java class. A view that the layout lacks leaves its field untouched.
 */
public class ViewUtils {

	private ViewUtils() {
	}

	/** Looks the views up in the activity's content view. */
	public static void inject(Activity activity) {
		injectInto(activity, activity, null);
	}

	/** Looks the views up under {@code view} and fills the fields of {@code handler}. */
	public static void inject(Object handler, View view) {
		injectInto(handler, null, view);
	}

	private static void injectInto(Object handler, Activity activity, View root) {
		for (Class<?> type = handler.getClass(); type != null && !isFrameworkClass(type); type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				ViewInject viewInject = field.getAnnotation(ViewInject.class);
				if (viewInject == null) {
					continue;
				}
				View view = find(activity, root, viewInject.value());
				if (view == null) {
					continue;
				}
				if (!field.getType().isInstance(view)) {
					throw new IllegalStateException("View " + view.getClass().getName() + " cannot be put into field "
							+ type.getName() + "." + field.getName() + " of type " + field.getType().getName());
				}
				try {
					field.setAccessible(true);
					field.set(handler, view);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
			for (final Method method : type.getDeclaredMethods()) {
				OnClick onClick = method.getAnnotation(OnClick.class);
				if (onClick == null) {
					continue;
				}
				method.setAccessible(true);
				for (int id : onClick.value()) {
					View view = find(activity, root, id);
					if (view != null) {
						view.setOnClickListener(new ClickListener(handler, method));
					}
				}
			}
		}
	}

	private static View find(Activity activity, View root, int id) {
		return activity != null ? activity.findViewById(id) : root.findViewById(id);
	}

	private static boolean isFrameworkClass(Class<?> type) {
		String name = type.getName();
		return name.startsWith("android.") || name.startsWith("java.") || name.startsWith("javax.");
	}

	private static class ClickListener implements View.OnClickListener {
		private final Object handler;
		private final Method method;

		ClickListener(Object handler, Method method) {
			this.handler = handler;
			this.method = method;
		}

		@Override
		public void onClick(View v) {
			try {
				method.invoke(handler, v);
			} catch (InvocationTargetException e) {
				Throwable cause = e.getCause();
				if (cause instanceof RuntimeException) {
					throw (RuntimeException) cause;
				}
				if (cause instanceof Error) {
					throw (Error) cause;
				}
				throw new RuntimeException(cause);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
