/*
 * Sends app API requests through the shared Volley queue and turns each reply into one
 * HttpCallbackListener call. A request first checks connectivity and shows the optional loading
 * view. It then builds a URL from the caller's map plus the global parameters from appendSysParam,
 * leaving the BaseRequest body map empty. The reply is parsed as a BaseResponse whose code selects
 * onSuccess, onTokenInvalid or onError, while JSON errors and Volley errors end in onFailure.
 * Every request overload returns null; typed data reaches the caller only as the entity in
 * onSuccess.
 */
package com.privitra.house.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.privitra.house.R;
import com.privitra.house.api.ApiReqCode;
import com.privitra.house.api.ApiResCode;
import com.privitra.house.api.ApiSDE;
import com.privitra.house.model.json.JsonTools;
import com.privitra.house.model.superModel.BaseResponse;
import com.privitra.house.util.AppSpUtil;
import com.privitra.house.util.DeviceUtil;
import com.privitra.house.util.IpUtil;
import com.privitra.house.util.LoginUtil;
import com.privitra.house.util.MD5Util;
import com.privitra.house.util.ToastUtil;
import com.privitra.house.util.PrivitraLogUtil;
import com.privitra.house.util.ViewUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求帮助类
 *
 */
public class HttpHelper {
	/**
	 * Holds the context from the first getInstance call; later calls reuse it and ignore their
	 * argument.
	 */
	private Context ctx = null;
	private static HttpHelper instance = null;
	
	private HttpHelper(Context ctx) {
		this.ctx = ctx;
	}

	public static HttpHelper getInstance(Context ctx) {
		if (instance == null) {
			instance = new HttpHelper(ctx);
		}
		return instance;
	}
	
	/**
	 * @param vocationalId
	 *            唯一识别，在回调中带回
	 * @param url
	 * @param hashMap
	 * @param httpCallbackListener
	 * @param view_loading_bar 加载中
	 */
	public void request(int vocationalId, String url,HashMap<String, Object> hashMap,final HttpCallbackListener httpCallbackListener, final View view_loading_bar) {
		doRequest(Request.Method.POST, vocationalId, url,hashMap, httpCallbackListener, view_loading_bar,null,false);
	}
	
	/**
	 * @param vocationalId
	 *            唯一识别，在回调中带回
	 * @param url
	 * @param hashMap
	 * @param httpCallbackListener
	 * @param view_loading_bar 加载中
	 */
	public void request(int method, int vocationalId, String url,HashMap<String, Object> hashMap,
			final HttpCallbackListener httpCallbackListener, final View view_loading_bar) {
		doRequest(method, vocationalId, url, hashMap, httpCallbackListener,
				view_loading_bar, null,false);
	}

	/**
	 * @param vocationalId
	 *            唯一识别，在回调中带回
	 * @param url
	 * @param hashMap
	 * @param httpCallbackListener
	 * @param view_loading_bar 加载中
	 * @param genericType 泛型类型
	 * @param isArrayData  响应数据是否为jsonarray
	 */
	public <T> T request(int vocationalId, String url,HashMap<String, Object> hashMap,final HttpCallbackListener httpCallbackListener, 
			final View view_loading_bar, final Class<T> genericType, boolean isArrayData) {
		// Returns null; the parsed object of type T is delivered to onSuccess instead.
		doRequest(Request.Method.POST, vocationalId, url, hashMap, httpCallbackListener, view_loading_bar,genericType,isArrayData);
		
		return null;
	}

	/**
	 * @param vocationalId
	 *            唯一识别，在回调中带回
	 * @param url
	 * @param hashMap
	 * @param httpCallbackListener
	 * @param view_loading_bar 加载中
	 * @param genericType 泛型类型
	 * @param isArrayData  响应数据是否为jsonarray
	 */
	public <T> T request(int method, int vocationalId, String url,HashMap<String, Object> hashMap,
			final HttpCallbackListener httpCallbackListener, final View view_loading_bar, 
			final Class<T> genericType, boolean isArrayData) {
		doRequest(method, vocationalId, url, hashMap, httpCallbackListener, view_loading_bar,genericType,isArrayData);
		
		return null;
	}
	
	/**
	 * @param requestCode
	 *            唯一识别，在回调中带回
	 * @param url
	 * @param hashMap
	 * @param httpCallbackListener
	 * @param view_loading_bar 加载中
	 * @param genericType 泛型类型
	 * @param isArrayData  响应数据是否为jsonarray
	 */
	private <T> T doRequest(int method, final int requestCode, String url,HashMap<String, Object> hashMap,
			final HttpCallbackListener httpCallbackListener, final View view_loading_bar, 
			final Class<T> genericType, final boolean isArrayData) {
		// When offline, only a toast is shown and no callback fires, so the caller hears nothing
		// back for this request.
		if (!this.isNetworkAvailable()) {
			ToastUtil.showToast(ctx.getString(R.string.net_invalid));
			return null;
		}

		if (view_loading_bar != null) {
			ViewUtil.showLoadingBar(view_loading_bar);
		}
		
		// Parameters travel in the query string for every method, POST included.
		String requestUrl = this.generateUrl(requestCode, url, hashMap);

        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ViewUtil.closeLoadingBar(view_loading_bar);
                
                try {
                	BaseResponse baseResponse = JsonTools
        					.jsonParseCollection(new JSONObject(response), BaseResponse.class);
        			
        			int code = baseResponse.getCode();
        			// On success the datas field is parsed only when a target type is given;
        			// otherwise onSuccess receives a null entity.
        			if (code == ApiResCode.CODE_SUCCESS) {// 请求成功
        				T targetEntity = null;
        				if(genericType != null){
        					targetEntity = HttpHelper.this.parseJsonObjectData(requestCode, baseResponse.getDatas(), genericType,isArrayData);
        				}
        				httpCallbackListener.onSuccess(requestCode,baseResponse, targetEntity);
        			} else {// 请求失败
        				int errCode = baseResponse.getErrCode();
        				// Both token codes are handled alike: the user is sent to login and the
        				// caller gets onTokenInvalid rather than onError.
        				if(errCode == ApiResCode.CODE_TOKEN_INVALID || errCode == ApiResCode.CODE_TOKEN_OFFLINE){
        					String message = "登录信息过期，请重新登录";
        					// USER_SCANCODE still gets the callback but no toast and no jump to
        					// login.
        					if(requestCode != ApiReqCode.USER_SCANCODE){
        						ToastUtil.showToast(message);
        						LoginUtil.toLoginActivity(ctx);
        					}
        					
        					httpCallbackListener.onTokenInvalid(requestCode, message);
        				}else{
        					// As with token errors, the scan-code request gets no toast but still
        					// receives onError with the server message.
        					if(requestCode != ApiReqCode.USER_SCANCODE){
        						ToastUtil.showToast(baseResponse.getMsg());
        					}
        					httpCallbackListener.onError(requestCode,baseResponse, baseResponse.getMsg());
        				}
        			}
				} catch (JSONException e) {
					// A malformed response is logged and reported as a failure.
					PrivitraLogUtil.e(e.getMessage());
					httpCallbackListener.onFailure(requestCode, ctx.getString(R.string.net_error));
				}

            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley failure, such as a timeout after the single 30 second attempt, shows
                // a toast and reports onFailure with the generic network error text.
                ViewUtil.closeLoadingBar(view_loading_bar);
                ToastUtil.showToast(R.string.net_error);
                httpCallbackListener.onFailure(requestCode,ctx.getString(R.string.net_error));
            }
        };

        BaseRequest request = new BaseRequest(method,requestUrl, listener, errorListener);
        RequestQueueHelper.getInstance(ctx).add(request);

		return null;
	}
	
	/**
	 * 生成url,同时带入局部参数和全局参数
	 * @param url
	 * @param hashMap
	 * @return
	 */
	private String generateUrl(int requestCode,String url,HashMap<String, Object> hashMap){
		// Example: url "base/list" with {"page": 1, "q": "a b"} gives "base/list?page=1&q=a+b&"
		// (pair order follows HashMap iteration) before the global parameters; null values are
		// dropped and keys are not encoded.
		String result = url+"?";
		
		if(hashMap != null){
			Iterator<Map.Entry<String, Object>> iter = hashMap.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, Object> entry = iter.next();
				String key = entry.getKey();
				Object val = entry.getValue();
				if(val == null){
					continue;
				}
				
				try {
					// UTF-8 must be supported by every Java platform, so the catch is not expected
					// to drop a pair.
					result +=  key + "=" +URLEncoder.encode(val.toString(),"UTF-8") + "&";
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				
			}
		}
		return appendSysParam(result);
	} 
	
	/**
	 * 加入全局参数到url中
	 * @param url
	 * @return
	 */
	public static String appendSysParam(String url){
		// 设置全局参数
		String zz_ip = IpUtil.getLocalIpAddress();
		// Each global parameter ends with "&" so the string stays appendable; only uid, added
		// last, has no trailing separator.
		url += "zz_ip=" + zz_ip + "&";
		String zz_timestamp = String.valueOf(System.currentTimeMillis());
		url += "zz_timestamp=" + zz_timestamp + "&";
		url += "zz_source=2&";

		url += "zz_app_version=" + DeviceUtil.getVersionName() + "&";
		
		// The secret is the MD5 of a fixed prefix joined to the same timestamp sent as
		// zz_timestamp, so both come from a single clock reading.
		String toApiSecret = "YOUR_API_SECRET"+zz_timestamp;
		String hashedAppSecret = MD5Util.getMD5(toApiSecret);
		url += "zz_secret=" + hashedAppSecret + "&";
		
		//如果用户信息存在
		if(AppSpUtil.getUser() != null){
			// Without a stored user the URL ends with a trailing "&".
			url += "uid=" + AppSpUtil.getUser().getUid();
		}
		
		// Full URLs, including the secret hash, are printed only in non-release builds.
		if (ApiSDE.DEV_TYPE != ApiSDE.RELEASE_TYPE) {
			System.out.println("request url:"+url);
		}
		return url;
	}

	/**
	 * True only when an active network exists and is CONNECTED; a missing ConnectivityManager
	 * counts as offline.
	 */
	public boolean isNetworkAvailable() {
		boolean result = false;
		ConnectivityManager connectivity = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo activeNetInfo = connectivity.getActiveNetworkInfo();
			if (activeNetInfo != null
					&& activeNetInfo.getState() == NetworkInfo.State.CONNECTED) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Returns null for null or empty data and also when parsing fails, since JSON errors are only
	 * printed.
	 */
	private <T> T parseJsonObjectData(int vocationalId, Object data, Class<T> genericType,boolean isArrayData) {
		T entity = null;
		if(data == null || TextUtils.isEmpty(data.toString())){
			return entity;
		}
		if(isArrayData){
			try {
				// With isArrayData the datas text is parsed as a JSONArray and the JsonTools
				// result is cast unchecked to T, so the caller's T must match what JsonTools
				// builds from an array.
				entity = (T) JsonTools.jsonParseCollection(new JSONArray(data.toString()), genericType);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			try {
				entity = JsonTools.jsonParseCollection(new JSONObject(data.toString()), genericType);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return entity;
	}
}
