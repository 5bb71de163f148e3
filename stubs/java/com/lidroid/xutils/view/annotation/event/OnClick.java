// The project's own stand-in replacement for xUtils 2, written from the app's calls.
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a method taking one View that {@link com.lidroid.xutils.ViewUtils#inject} sets as click listener of the given ids. */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnClick {
	int[] value();
}
