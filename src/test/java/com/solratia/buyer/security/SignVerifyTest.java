/*
 * Stores a token and a secret, sends one login request through HttpRequest, and takes that request
 * back out of the server log. It then rebuilds the sign. The inputs are every sent parameter
 * except sign, plus secretKey set to the secret, in key order as TreeMap.toString prints them,
 * "{a=1, b=2}". That text is hashed with MD5 over its UTF-8 bytes. The secret itself must not be
 * among the sent parameters.
 */
package com.solratia.buyer.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.solratia.buyer.AppDriver;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.vo.LoginVo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/** Every request the app sends is signed with the device's token and secret. */
@RunWith(RobolectricTestRunner.class)
public class SignVerifyTest {

	@Rule
	public final AppDriver app = new AppDriver();

	@Test
	public void aRequestCarriesTheTokenAndTheMd5SignOfItsSortedParameters() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		SPUtils.setString(context, "token", "T0KEN");
		SPUtils.setString(context, "secret", "s3cret");
		LoginVo vo = new LoginVo();
		vo.setUsername("13800000000");
		vo.setDeviceType("Android");
		HttpRequest.sendHttpPost("login.do", vo, null);
		app.settle();

		String line = null;
		// Keeps the last login request in the log.
		for (String r : app.server.requests()) {
			if (r.contains("/login.do")) {
				line = r;
			}
		}
		assertNotNull(line);
		Map<String, String> params = new TreeMap<>();
		// The body starts after the first space that follows the path. Each pair splits at its
		// first '=', so a value may itself hold '='.
		for (String kv : line.substring(line.indexOf(' ', line.indexOf("/login.do")) + 1).split("&")) {
			int eq = kv.indexOf('=');
			params.put(kv.substring(0, eq), kv.substring(eq + 1));
		}
		assertEquals("T0KEN", params.get("tid"));
		assertEquals("13800000000", params.get("username"));
		assertFalse(params.containsKey("secretKey"));

		String sign = params.remove("sign");
		params.put("secretKey", "s3cret");
		byte[] md5 = MessageDigest.getInstance("MD5").digest(params.toString().getBytes("UTF-8"));
		// BigInteger with signum 1 reads the digest as positive, and %032x pads it to 32 digits. A
		// digest whose first byte is 0x0f therefore prints as "0f…" rather than "f…".
		assertEquals(String.format("%032x", new BigInteger(1, md5)), sign.toLowerCase());
	}
}
