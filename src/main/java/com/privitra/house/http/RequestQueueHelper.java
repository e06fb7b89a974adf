/*
 * Lazily creates one Volley RequestQueue on the first call, using that call's context, and returns
 * the same queue afterwards.
 */
package com.privitra.house.http;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class RequestQueueHelper {

	private static RequestQueue _instance = null;

	private RequestQueueHelper() {

	}

	public static RequestQueue getInstance(Context ctx) {
		if (_instance == null) {
			_instance = Volley.newRequestQueue(ctx);
		}
		return _instance;
	}
}
