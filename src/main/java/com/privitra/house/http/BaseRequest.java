/*
 * Volley string request that defaults to POST, carries an ordered form-parameter map and hands the
 * decoded body to a single success listener. The constructor fixes a retry policy of a 30 second
 * timeout, no retries and a backoff multiplier of 1. Volley calls getParams and getHeaders while
 * sending, parseNetworkResponse on its worker thread, and deliverResponse with the parsed string.
 */
package com.privitra.house.http;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class BaseRequest extends Request<String> {
	private int time_out = 30000;
	private int retry_num = 0;
	private float backoffMultiplier = 1f;
	/**
	 * LinkedHashMap keeps parameters in the order they were first set; setting a key again keeps
	 * its position and replaces the value.
	 */
	private Map<String, String> params = new LinkedHashMap<String, String>();
	private Response.Listener<String> listener;

	public BaseRequest(String url, Response.Listener listener,
			Response.ErrorListener errorListener) {
		this(Method.POST, url, listener, errorListener);
	}

	public BaseRequest(int method, String url,
			Response.Listener listener,
			Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.listener = listener;
		setRetryPolicy(new DefaultRetryPolicy(time_out, retry_num,
				backoffMultiplier));
	}

	public void setParam(String key, double value) {
		params.put(key, String.valueOf(value));
	}

	public void setParam(String key, long value) {
		params.put(key, String.valueOf(value));
	}

	public void setParam(String key, int value) {
		params.put(key, String.valueOf(value));
	}

	/**
	 * A null value is skipped, so a key that is already set keeps its old value rather than being
	 * cleared.
	 */
	public void setParam(String key, String value) {
		if (value != null) {
			params.put(key, value);
		}
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return params;
	}

	/**
	 * Returns the live map, so changes made through it alter the body Volley sends.
	 */
	public Map<String, String> getParamsMap() {
		return params;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Charset", getParamsEncoding());
		headers.put("Content-Type", getBodyContentType());
		return headers;
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		Response<String> result;
		try {
			// Bytes are decoded with the charset named in the response headers; an unsupported
			// charset becomes a ParseError that goes to the error listener.
			String jsonString = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			result = Response.success(jsonString,
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			result = Response.error(new ParseError(e));
		}
		return result;
	}

	@Override
	protected void deliverResponse(String response) {
		listener.onResponse(response);
	}
}
