// The project's own stand-in replacement for xUtils 2, written from the app's calls.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Body parameters of a request; holding a file makes the POST multipart/form-data. */
public class RequestParams {
	final List<String[]> textParams = new ArrayList<String[]>();
	final List<Object[]> fileParams = new ArrayList<Object[]>();

	public void addBodyParameter(String name, String value) {
		textParams.add(new String[] {name, value});
	}

	public void addBodyParameter(String name, File file) {
		fileParams.add(new Object[] {name, file});
	}
}
