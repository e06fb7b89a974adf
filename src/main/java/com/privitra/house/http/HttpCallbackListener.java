/*
 * Callbacks for HttpHelper requests, each carrying the caller's request id back.
 */
package com.privitra.house.http;

public interface HttpCallbackListener<T> {
	void onSuccess(int vocationalId, T response, T entity);

	void onError(int vocationalId, T response, String message);

	void onFailure(int vocationalId, String message);
	
	void onTokenInvalid(int vocationalId, String message);
}
