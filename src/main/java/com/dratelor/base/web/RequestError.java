/*
 * Carries a request failure as a VolleyError with an int code, a message and a flag telling
 * whether Volley itself raised it. This lets one error listener handle transport, parsing and
 * server errors alike.
 */
package com.dratelor.base.web;

import com.android.volley.VolleyError;

public class RequestError extends VolleyError {
	
	// json解析错误
	public final static int ERROR_CODE_RESPONSE_FORMAT			= 1000;
	// Http请求超时错误
	public final static int ERROR_CODE_REQUEST_TIMEOUT			= 1001;
	// Bitmap为null错误
	public final static int ERROR_CODE_REQUEST_PIC_ISNULL		= 1002;
	
	/**
	 * Codes the server can send in errorCode; SimpleRequest looks for a string resource named
	 * web_error_ plus the code to word the message.
	 */
	public final static int ERROR_CODE_RESPONSE_WEB_407			= 407;
	public final static int ERROR_CODE_RESPONSE_WEB_601			= 601;
	public final static int ERROR_CODE_RESPONSE_WEB_602			= 602;
	public final static int ERROR_CODE_RESPONSE_WEB_603			= 603;
	public final static int ERROR_CODE_RESPONSE_WEB_604			= 604;
	
	private int mErrorCode;
	private String mErrorMessage;
	private boolean isVolleyError;
	
	/**
	 * Without a code argument, the error code stays 0.
	 */
	public RequestError(String msg, boolean isVolleyError) {
		this.mErrorMessage = msg;
		this.isVolleyError = isVolleyError;
	}
	
	public RequestError(int code, String msg, boolean isVolleyError) {
		this.mErrorCode = code;
		this.mErrorMessage = msg;
		this.isVolleyError = isVolleyError;
	}

	public int getErrorCode() {
		return mErrorCode;
	}

	public String getErrorMessage() {
		return mErrorMessage;
	}
	
	public boolean isVolleyError(){
		return isVolleyError;
	}
	
}
