/*
 * Sends GET requests through the shared Volley queue and reports the results to the caller's
 * listeners, with its own watchdog on top of Volley's retry timeout. Each do*Request call stores
 * the tag and error listener in fields, sets the retry policy, queues the request and then starts
 * the watchdog. A Volley response or error stops the watchdog; if it fires instead, the tagged
 * requests are cancelled and a timeout RequestError goes to the stored listener. Plain requests
 * also unwrap a root/result/errorCode/data JSON envelope. Because these fields are shared, one
 * instance tracks only its latest request.
 */
package com.dratelor.base.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;
import com.draneto.CloudSee.common.R;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.SimpleTask;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Set;

public class SimpleRequest {
	private final String TAG = "VolleyUtil";
	/**
	 * Delay in ms before the watchdog reports a timeout.
	 */
	private int mRequestTimeout = 30000;
	// Volley相关变量
	private final String ERROR_CODE_PREFIX = "web_error_";
	/**
	 * Per-attempt timeout in ms for Volley's retry policy; it must also be positive for the
	 * watchdog to start.
	 */
	private int mTimeout = 2500;//超时时间
	/**
	 * With 0 retries, each request makes a single attempt.
	 */
	private int mRetries = 0;//超时重连次数
	private float mBackoffMult = 1f;
	// 一次请求
	private SimpleTask mTimeoutTask = new SimpleTask() {
		@Override
		public void onFinish(boolean successed) {
			// The task does no background work; only a finish reported as unsuccessful leads to
			// the timeout path.
			if (!successed)
				doTimeout();
		}

		@Override
		public void doInBackground() {

		}
	};
	// 传递进来的错误Listener
	private Response.ErrorListener mErrorListener;
	// 本次请求的Tag值
	private String mVolleyTag;

	private Context mContext;

	public SimpleRequest(Context context) {
		mContext = context;
	}
	/**
	 * 设置超时重连时间
	 */
	public void setTimeout(int timeout) {
		// Sets mTimeout, the per-attempt timeout, not the watchdog delay.
		mTimeout = timeout;
	}
	
	/**
	 * 设置超时时间
	 */
	public void setRequestTimeout(int timeout) {
		// Sets the watchdog delay that beginTimeout uses.
		mRequestTimeout = timeout;
	}

	/**
	 * 普通请求网络
	 */
	public  <T> void doRequest(String tag, String url,
							   HashMap<String,String> paramMap, final Response.Listener<T> succListener,
							   final Response.ErrorListener errorListener) {
		MyLog.v(TAG,"#--common request--#");
		mVolleyTag = tag;
		mErrorListener = errorListener;
		 
		if (paramMap != null)
			url = getUrl(url, paramMap);
		
		MyLog.v(TAG, "[" + tag + "] request url:" + url);

		Response.ErrorListener internErrorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				MyLog.e(TAG, "----[" + mVolleyTag + "] Volley Error Start----");
				MyLog.v(TAG, "NetworkTime:" + error.getNetworkTimeMs());
				MyLog.v(TAG, "Message:" + error.getMessage());
				MyLog.v(TAG, "Cause:" + error.getCause());
				MyLog.e(TAG, "----[" + mVolleyTag + "] Volley Error End----");

				// Volley has already ended the request, so the watchdog is stopped before
				// reporting. The message comes from VolleyErrorHelper, and the error is flagged as
				// raised by Volley.
				endTimeout();

				String errorMsg = VolleyErrorHelper.getMessage(error, mContext);
				errorListener.onErrorResponse(new RequestError(errorMsg, true));
			}
		};
		Response.Listener<String> internListener = new Response.Listener<String>() {
			public void onResponse(String response) {
				MyLog.v(TAG, "[" + mVolleyTag + "] web response:" + response);
				endTimeout();
				// A reply counts as a success only if root.result is "true"; its data field is
				// then passed on without the envelope.
				RequestError error = getError(response);
				if (null == error) {
					Object object = getDataJson(response);
					// A reply without a data field, as for actions that return nothing, hands the
					// success listener null.
					succListener.onResponse((T)object);
				} else {
					errorListener.onErrorResponse(error);
				}
			}
		};
		
		StringRequest request = new StringRequest(Request.Method.GET, url, internListener, internErrorListener);
		request.setTag(tag);

		setRetryPolicy(request);

		VolleyUtil.getRequestQueue().add(request);
		
		//Http请求超时控制
		beginTimeout();
	}

	/**
	 * 图片请求网络
	 */
	public void doImageRequest(String tag, String url, int maxWidth,
							   int maxHeight, final Response.Listener succListener,
							   final Response.ErrorListener errorListener) {
		MyLog.v(TAG,"#--image request--#");
		mVolleyTag = tag;
		mErrorListener = errorListener;
		
		MyLog.v(TAG, "[" + tag + "] request url:" + url);

		Response.ErrorListener internErrorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				MyLog.e(TAG, "----[" + mVolleyTag + "] Volley Error Start----");
				MyLog.v(TAG, "NetworkTime:" + error.getNetworkTimeMs());
				MyLog.v(TAG, "Message:" + error.getMessage());
				MyLog.v(TAG, "Cause:" + error.getCause());
				MyLog.e(TAG, "----[" + mVolleyTag + "] Volley Error End----");

				endTimeout();

				String errorMsg = VolleyErrorHelper.getMessage(error, mContext);
				errorListener.onErrorResponse(new RequestError(errorMsg, true));
			}
		};
		Response.Listener<Bitmap> internListener = new Response.Listener<Bitmap>() {
			public void onResponse(Bitmap bitmap) {
				endTimeout();

				// A null bitmap is reported as error 1002 instead of being passed on.
				if (bitmap != null) {
					succListener.onResponse(bitmap);
				} else {
					errorListener.onErrorResponse(new RequestError(RequestError.ERROR_CODE_REQUEST_PIC_ISNULL, "Bitmap is null", false));
				}
			}
		};

		// Volley scales the decoded image to fit within maxWidth by maxHeight, and 0 means no
		// limit on that side.
		ImageRequest request = new ImageRequest(url, internListener, maxWidth,
				maxHeight, Bitmap.Config.ARGB_8888, internErrorListener);
		request.setTag(tag);

		setRetryPolicy(request);

		VolleyUtil.getRequestQueue().add(request);

		//Http请求超时控制
		beginTimeout();
	}

	/**
	 * 直接请求网络
	 */
	public  <T> void doNativeRequest(String tag, String url,
									 HashMap<String,String> paramMap, final Response.Listener<T> succListener,
									 final Response.ErrorListener errorListener) {
		MyLog.v(TAG,"#--native request--#");
		mVolleyTag = tag;
		mErrorListener = errorListener;

		// Unlike doRequest, this hands the reply over as raw text with no envelope check, so a
		// server-side failure still reaches the success listener.
		String finalUrl  = getUrl(url, paramMap);

		MyLog.v(TAG, "[" + tag + "] request url:" + finalUrl);

		Response.ErrorListener internErrorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				MyLog.e(TAG, "----[" + mVolleyTag + "] Volley Error Start----");
				MyLog.v(TAG, "NetworkTime:" + error.getNetworkTimeMs());
				MyLog.v(TAG, "Message:" + error.getMessage());
				MyLog.v(TAG, "Cause:" + error.getCause());
				MyLog.e(TAG, "----[" + mVolleyTag + "] Volley Error End----");

				endTimeout();

				String errorMsg = VolleyErrorHelper.getMessage(error, mContext);
				errorListener.onErrorResponse(new RequestError(errorMsg, true));
			}
		};
		Response.Listener<String> internListener = new Response.Listener<String>() {
			public void onResponse(String response) {
				MyLog.v(TAG, "[" + mVolleyTag + "] web response:" + response);
				endTimeout();
				succListener.onResponse((T)response);

			}
		};
		
		StringRequest request = new StringRequest(Request.Method.GET, finalUrl, internListener, internErrorListener);
		request.setTag(tag);

		setRetryPolicy(request);

		VolleyUtil.getRequestQueue().add(request);

		beginTimeout();
	}

	// 设置重试策略
	private void setRetryPolicy(Request request) {
		// DefaultRetryPolicy takes mTimeout per attempt, mRetries extra attempts and mBackoffMult
		// as the growth factor of the timeout.
		if (request == null)
			return;
		request.setRetryPolicy(new DefaultRetryPolicy(mTimeout, mRetries,
				mBackoffMult));
	}

	/**
	 * 把Response对象转化为RequestError对像
	 */
	private RequestError getError(String response) {
		return getError(null,response);
	}
	
	/**
	 * 把Response对象转化为RequestError对像
	 */
	private RequestError getError(String apiKey, String jsonObject) {
		// The "showapi" key skips the envelope check. The one-argument overload passes null, so
		// its path always checks.
		if(TextUtils.equals(apiKey, "showapi")){
			return null;
		}else{
			try {
				// The expected shape is {"root":{"result":"true",...}}. Unparsable text or a
				// missing root throws here, and the catch turns it into error 1000.
				JSONObject root = JSON.parseObject(jsonObject).getJSONObject("root");
				if ("true".equals(root.getString("result"))) {
					return null;
				} else {
					String code = root.getString("errorCode");
					// For errorCode "601" this looks up web_error_601 and uses its text, or "601"
					// itself if no such string exists. A non-numeric code makes parseInt throw and
					// yields error 1000 instead.
					String msg = getStringID(ERROR_CODE_PREFIX + code) == -1 ? code : getString(ERROR_CODE_PREFIX + code);
					return new RequestError(Integer.parseInt(code), msg,false);
				}
			} catch (Exception x) {//e:json解析错误
				return new RequestError(RequestError.ERROR_CODE_RESPONSE_FORMAT,"json format illegal", false);
			}
		}
	}

	/**
	 * 从请求结果中获取data数据
	 */
	private static <T> T getDataJson(String jsonString) {
		return getDataJson(null,jsonString);
	}

	private static <T> T getDataJson(String apiKey, String jsonString) {
		try {

			if(TextUtils.equals(apiKey, "showapi")){
				return null;
			}else{

				// Returns root.data as fastjson parsed it, such as a JSONObject, JSONArray or
				// String. Any parse failure returns null, the same as a missing data field.
				return (T)JSON.parseObject(jsonString).getJSONObject("root").get("data");
			}

		} catch (Exception x) {
			return null;
		}
	}

	/**
	 * 为无请求参数的url设置参数信息
	 */
	private String getUrl(String baseUrl, HashMap<String,String> params) {
		// Joins the pairs in the map's iteration order and appends the values as given. For
		// example, "/list" with a=1 and b=2 gives "/list?a=1&b=2" or "/list?b=2&a=1". An empty map
		// leaves the url unchanged.
		if (params != null) {
			StringBuffer tempParams = null;
			Set<String> keys = params.keySet();
			for(String tempKey:keys){
			    String value = params.get(tempKey);
				if (null == tempParams) {
					tempParams = new StringBuffer();
					tempParams.append("?");
				} else {
					tempParams.append("&");
				}

				tempParams.append(tempKey);
				tempParams.append("=");
				tempParams.append(value);
			}
			if (tempParams != null) {
				baseUrl += tempParams.toString();
			}
		}
		return baseUrl;
	}

	/**
	 * 根据资源的名称获取int ID
	 */
	private int getStringID(String name) {
		// Looks the name up by reflection as a field of R.string; -1 means no such string exists.
		return getResId(name, R.string.class);
	}

	/**
	 * 根据资源的名称获取其内容
	 */
	private String getString(String name) {
		// The name must exist, because an id of -1 makes the resource lookup throw.
		int id = getStringID(name);
		return mContext.getResources().getString(id);
	}

	/**
	 * 反射获取ID值
	 */
	private int getResId(String variableName, Class<?> c) {
		// Any failure, such as a missing field, is printed and mapped to -1.
		Field field = null;
		try {
			field = c.getDeclaredField(variableName);
			return field.getInt(field);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/** 
	 * 开始超时计时
	 */
	private void beginTimeout() {
		// Starts only when mTimeout is positive, but waits mRequestTimeout.
		if (mTimeout > 0) {
			// A task cancelled by the last request's endTimeout must be made ready to run again.
			mTimeoutTask.restart();
			SimpleTask.postDelay(mTimeoutTask, mRequestTimeout);
		}
	}
	
	/** 
	 * 结束超时计时
	 */
	public void endTimeout() {
		// Public, so a caller can also stop the watchdog itself.
		mTimeoutTask.cancel();
	}
	
	/** 
	 * 请求超时处理
	 */
	private void doTimeout() {
		// Cancels every queued request under the latest tag, then reports error 1001 with the
		// custom_error_timeout text to the latest error listener.
		MyLog.e(TAG, mVolleyTag + ", request timeout!");
		
		VolleyUtil.cancel(mVolleyTag);

		if (mErrorListener != null) {
			mErrorListener.onErrorResponse(new RequestError(RequestError.ERROR_CODE_REQUEST_TIMEOUT, getString("custom_error_timeout"), false));
		}
	}
}
