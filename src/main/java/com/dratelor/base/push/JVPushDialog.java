/*
 * Shows an ad-style push, described by a JSON object, in a dialog that outside touches do not
 * close. The payload's type picks both the layout and the fill routine: type 0 splits the content
 * across up to three views, and any other type shows it in one view with digits and dots enlarged
 * and bolded. The next button calls the listener only when the payload has a non-empty url; both
 * buttons dismiss. update swaps in a new payload, refills the views and shows the dialog again.
 */
package com.dratelor.base.push;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.draneto.CloudSee.common.R;

public class JVPushDialog extends Dialog implements View.OnClickListener {

	/** 上下文 */
	private Context mContext;
	/** 关闭按钮 */
	private ImageButton mClose;
	/** 下一步按钮 */
	private Button mNext;
	//标题
	private TextView mTitle;
	//描述1
	private TextView mContent_lt;
	//描述2
	private TextView mContent_lb;

	private TextView mRmb;

	private OnNextClickListener mListener;
	
	private JSONObject mContent;
	
	public JVPushDialog(Context context, JSONObject adContent, OnNextClickListener listener) {
		super(context, R.style.customDialog);
		mContext = context;
		mContent = adContent;
		mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setCanceledOnTouchOutside(false);

		// Type is read twice, here for the layout and below for the fill routine, so both choices
		// agree for one payload.
		if(mContent.getInteger(JVAlarmConst.PUSH_PARAM_TYPE)==0) {
			setContentView(R.layout.dialog_push_content_0);
		}else{
			setContentView(R.layout.dialog_push_content_1);
		}
		// Views can only be found after setContentView; setMsg and setMsg1 write into these fields
		// and rely on them being set.
		findViewById(R.id.push_close).setOnClickListener(this);
		mNext = (Button) findViewById(R.id.push_next);
		mTitle = (TextView) findViewById(R.id.push_title);
		mContent_lt = (TextView) findViewById(R.id.push_content_lt);
		mContent_lb = (TextView) findViewById(R.id.push_content_lb);
		mRmb = (TextView) findViewById(R.id.push_coupon);
		mNext.setOnClickListener(this);

		if(mContent.getInteger(JVAlarmConst.PUSH_PARAM_TYPE)==0) {
			setMsg();
		}else{
			setMsg1();
		}
	}

	private void setMsg(){
		if(mContent != null) {
			try {
				// Exceptions, for example from a missing content key being split, are caught and
				// printed, which can leave the views partly filled.
				mTitle.setText(mContent.getString(JVAlarmConst.PUSH_PARAM_TITLE));
				mNext.setText(mContent.getString(JVAlarmConst.PUSH_PARAM_BTN));
				// Content is split on "-": "A-B-C" puts A in lt, B in lb and C in the coupon view.
				// An empty B hides lb. Parts that are missing are treated as empty.
				String[] s = mContent.getString(JVAlarmConst.PUSH_PARAM_CONTENT).split("-");
				mContent_lt.setText(s.length > 0 ? s[0] : "");
				String lb = s.length > 1 ? s[1] : "";
				if (TextUtils.isEmpty(lb)) {
					mContent_lb.setVisibility(View.GONE);
				} else {
					mContent_lb.setVisibility(View.VISIBLE);
					mContent_lb.setText(lb);
				}
				mRmb.setText(s.length > 2 ? s[2] : "");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void setMsg1(){
		if(mContent != null) {
			try {
				mTitle.setText(mContent.getString(JVAlarmConst.PUSH_PARAM_TITLE));
				mNext.setText(mContent.getString(JVAlarmConst.PUSH_PARAM_BTN));
				mContent_lt.setText(getSSStr(mContent.getString(JVAlarmConst.PUSH_PARAM_CONTENT)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 数字和小数点放大加粗显示
	private SpannableString getSSStr(String str){
		// Each digit or '.' gets its own one-character spans at 23 dip and bold; in "Save 9.5" the
		// characters 9, . and 5 are enlarged, and the rest keep the layout's style.
		SpannableString SS=new SpannableString(str);
		for(int i=0; i<str.length(); i++){
			char c = str.charAt(i);
			if((c>='0' && c<='9') || c=='.'){
				AbsoluteSizeSpan ass = new AbsoluteSizeSpan(23,true);
				SS.setSpan(ass, i,i+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				StyleSpan stySpan=new StyleSpan(Typeface.BOLD);
				SS.setSpan(stySpan, i, i+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return SS;
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.push_close){
			dismiss();
		}else if(id == R.id.push_next){
			// A missing or empty url turns the button into a plain close, and the listener is not
			// called.
			if (!TextUtils.isEmpty(mContent.getString(JVAlarmConst.PUSH_PARAM_URL))) {
				if (mListener != null) {
					mListener.onNextClicked(v);
				}
				dismiss();
			} else {
				dismiss();
			}
		}
	}

	public void update(JSONObject adContent) {
		mContent = adContent;
		// If the dialog was never created the views are still null, so the fill routine's catch
		// absorbs the error, and show() then runs onCreate, which fills them from the new payload.
		if(mContent.getInteger(JVAlarmConst.PUSH_PARAM_TYPE)==0) {
			setMsg();
		}else{
			setMsg1();
		}
		show();
	}

	public JSONObject getContent() {
		// Callers get an empty object instead of null when no payload is held.
		return mContent == null ? new JSONObject() : mContent;
	}
	
	public interface OnNextClickListener {
		/**
		 * 进入广告页面
		 *
		 * */
		public void onNextClicked(View v);
	}
}
