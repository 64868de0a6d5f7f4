package com.dratelor.view;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

/**
 * The pushed message dialog of base.push under the name the about screen uses.
 */
public class JVPushDialog extends com.dratelor.base.push.JVPushDialog {

	public JVPushDialog(Context context, JSONObject adContent, OnNextClickListener listener) {
		super(context, adContent, listener);
	}
}
