/*
 * Extracts a readable message from a Volley error, preferring the raw response body over the
 * exception message.
 */
package com.brarilia.common.config;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

public class VolleyErrors {
	public static String getErrorMessage(VolleyError volleyError) {
		String message = null;

		if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
			try {
				message =
					new String(volleyError.networkResponse.data,
							HttpHeaderParser.parseCharset(volleyError.networkResponse.headers));

			} catch (UnsupportedEncodingException e) {
				// The charset named by the headers is not supported, so the body is decoded with
				// the platform default charset instead.
				message = new String(volleyError.networkResponse.data);
			}
		} else {
			// No response body was received, as on a timeout or connection failure, and the result
			// may then be null.
			message = volleyError.getMessage();
		}

		return message;
	}
}
