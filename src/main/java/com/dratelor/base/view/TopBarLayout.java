/*
 * Builds a reusable title bar by inflating topbar_layout into this RelativeLayout and keeping
 * references to its children, which the public setters then fill and show or hide. The left and
 * right slots each show either an icon or a text, because each setter that shows one hides the
 * other. A warning strip below the bar carries a text, an event code and an optional listener. Its
 * clicks run through the private mOnClickListener, which only the setTopBar overloads register, so
 * the strip reacts to clicks only after one of them has run.
 */
package com.dratelor.base.view;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.draneto.CloudSee.common.R;
import com.dratelor.base.utils.SuperCommonUtils;

/** 
 * 自定义TopBar控件
 */
public class TopBarLayout extends RelativeLayout {
	/**
	 * Event codes for the warning strip. Only a positive code is kept, and code 1 opens the Wi-Fi
	 * settings when no strip listener is set.
	 */
	public static final int SUB_TITLEBAR_OPEN_NET = 1;
	public static final int SUB_TITLEBAR_JUMP_LOGIN = 2;
	
	private View mRightFlyt;
	private View mLeftFlyt;
	private TextView title;
	//第二标题
	private TextView title1;
	//第三标题
	private TextView title2;
	private ImageView mLeftImage;
	private ImageView mLeftExtendImage;
	private TextView mLeftText;
	private ImageView mRightImage;
	private ImageView mRightExtendImage;
	private TextView mRightExtendTextView;
	private TextView mRightText;
	private Context mContext;
	private ImageView mPulldown;
	private RelativeLayout topBarContentLayout;
	private RelativeLayout mContentRlyt,mContentRlyt2;
	private RelativeLayout alarmNetLayout;
	private TextView alarmText;
	private ImageView mRightArrow;
	/**
	 * -1 means the warning strip has no click action and its arrow is hidden.
	 */
	private int mSubTitleBarClickEvent = -1;
	private AlarmTitleBarOnClickListener mAlarmTitleBarListener;

	public interface AlarmTitleBarOnClickListener {
		public void alarmTitleBarOnClick(final int alarmTitleBar, final View view);
	}
	
	/**
	 * Both constructors need attributes, so the bar is declared in XML. initView runs here so
	 * every child reference is set before any setter is called.
	 */
	public TopBarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	public TopBarLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
	}
	
	private void initView() {
		inflate(getContext(), R.layout.topbar_layout, this);
		mContentRlyt = (RelativeLayout) findViewById(R.id.content_lyt);
		mContentRlyt2 = (RelativeLayout) findViewById(R.id.content_lyt2);
		mPulldown = (ImageView) findViewById(R.id.iv_pulldown);
		title = (TextView) findViewById(R.id.center_title);
		title1 = (TextView) findViewById(R.id.center_title1);
		title2 = (TextView) findViewById(R.id.center_title2);
		mLeftFlyt = findViewById(R.id.left_btn);
		mRightFlyt = findViewById(R.id.right_btn);
		mLeftImage = (ImageView) findViewById(R.id.iv_left);
		mLeftExtendImage = (ImageView) findViewById(R.id.left_btn_extend);
		mRightImage = (ImageView) findViewById(R.id.iv_right);
		mRightExtendImage = (ImageView) findViewById(R.id.right_btn_extend);
		mRightExtendTextView = (TextView) findViewById(R.id.right_textview_extend);
		alarmNetLayout = (RelativeLayout) findViewById(R.id.alarmnet);
		alarmText = (TextView) findViewById(R.id.warning_textview);
		topBarContentLayout = (RelativeLayout) findViewById(R.id.topbar_content_layout);
		mRightArrow = (ImageView) findViewById(R.id.iv_right_arrow);
		mRightText = (TextView) findViewById(R.id.tv_right);
		mLeftText = (TextView) findViewById(R.id.tv_left);
		// title自动跑马灯
		title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		title.setSingleLine(true);
		// A marquee scrolls only while its view is selected or focused, and selecting it here
		// starts the scrolling without window focus.
		title.setSelected(true);
		title.setFocusable(true);
		title.setFocusableInTouchMode(true);
	}

	public void setTitle(CharSequence charSequence) {
		// Null or empty text hides the title instead of showing a blank one; the old text stays in
		// the view.
		if (TextUtils.isEmpty(charSequence)) {
			title.setVisibility(View.GONE);
		} else {
			title.setText(charSequence);
			title.setVisibility(View.VISIBLE);
		}
	}

	public void showContentRlyt2(boolean tag){
		mContentRlyt2.setVisibility(tag ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * The second row shows only when both texts are non-empty. For example, ("A", "") makes title1
	 * visible but hides its row, so nothing of it appears.
	 */
	public void setTitle2(CharSequence charSequence,CharSequence charSequence2) {
		if (TextUtils.isEmpty(charSequence)) {
			title1.setVisibility(View.GONE);
			mContentRlyt2.setVisibility(View.GONE);
		} else {
			title1.setText(charSequence);
			title1.setVisibility(View.VISIBLE);
			mContentRlyt2.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(charSequence2)) {
				title2.setVisibility(View.GONE);
				mContentRlyt2.setVisibility(View.GONE);
			} else {
				title2.setText(charSequence2);
				title2.setVisibility(View.VISIBLE);
				mContentRlyt2.setVisibility(View.VISIBLE);
			}
		}
	}
	
	public String getTitle() {
		// Reads the view's text even while the title is hidden, so after setTitle("") this still
		// returns the previous title.
		return title.getText().toString();
	}
	
	public void setTitle(int resId) {
		// A negative id hides the title; any other value goes to setText as a string resource id.
		if (resId < 0) {
			title.setVisibility(View.GONE);
		} else {
			title.setText(resId);
			title.setVisibility(View.VISIBLE);
		}
	}

	public void setLeftButtonRes(int iconRes) {
		// A negative id makes the slot INVISIBLE, which unlike GONE keeps its space in the layout.
		// Otherwise the icon replaces any text set by setLeftTextRes.
		if (iconRes < 0) {
			mLeftFlyt.setVisibility(View.INVISIBLE);
		} else {
			mLeftFlyt.setVisibility(View.VISIBLE);
			mLeftImage.setImageResource(iconRes);
			mLeftImage.setVisibility(View.VISIBLE);
			mLeftText.setVisibility(View.GONE);
		}
	}

	public void setLeftTextRes(int textRes){
		if (textRes < 0) {
			mLeftFlyt.setVisibility(View.INVISIBLE);
		} else {
			mLeftFlyt.setVisibility(View.VISIBLE);
			mLeftText.setText(textRes);
			mLeftText.setVisibility(View.VISIBLE);
			mLeftImage.setVisibility(View.GONE);
		}
	}

	public void setLeftExtendButtonRes(int iconRes) {
		// Only a positive id shows the extra left icon; 0 or below hides it.
		if (iconRes > 0) {
			mLeftExtendImage.setImageResource(iconRes);
			mLeftExtendImage.setVisibility(View.VISIBLE);
		} else {
			mLeftExtendImage.setVisibility(View.GONE);
		}
	}

	public void setLeftExtendButtonRes(String url) {
		if (TextUtils.isEmpty(url)) {
			mLeftExtendImage.setVisibility(View.GONE);
		} else {
			mLeftExtendImage.setVisibility(View.VISIBLE);
			String suffix = SuperCommonUtils.parseSuffix(url);
			// Clearing first cancels any earlier Glide load on this view, so a late result for an
			// old url cannot overwrite the new image. The application context keeps the load from
			// being tied to an Activity lifecycle.
			Glide.with(mContext.getApplicationContext()).clear(mLeftExtendImage);
			// A url whose parsed suffix equals gif in any letter case is loaded as an animated
			// GIF; anything else is loaded as a still image.
			if (suffix.equalsIgnoreCase("gif")) {
				Glide.with(mContext.getApplicationContext()).asGif().load(url).into(mLeftExtendImage);
			} else {
				Glide.with(mContext.getApplicationContext()).load(url).into(mLeftExtendImage);
			}
		}
	}

	public void setRightButtonRes(int iconRes) {
		// Here 0 also hides the slot. Any positive id shows the icon and hides the right text.
		if (iconRes > 0) {
			mRightFlyt.setVisibility(View.VISIBLE);
			mRightImage.setImageResource(iconRes);
			mRightImage.setVisibility(View.VISIBLE);
			mRightText.setVisibility(View.GONE);
		} else {
			mRightFlyt.setVisibility(View.INVISIBLE);
		}
	}
	
	public void setRightTextRes(int textRes){
		// A negative id hides the slot; any other value is shown as text and hides the right icon.
		if(textRes < 0){
			mRightFlyt.setVisibility(View.INVISIBLE);
		}else{
			mRightFlyt.setVisibility(View.VISIBLE);
			mRightText.setText(textRes);
			mRightText.setVisibility(View.VISIBLE);
			mRightImage.setVisibility(View.GONE);
		}
	}

	public void setRightText(String text){
		// Only null hides the slot; an empty string still shows it with no text.
		if(null == text){
			mRightFlyt.setVisibility(View.INVISIBLE);
		}else{
			mRightFlyt.setVisibility(View.VISIBLE);
			mRightText.setText(text);
			mRightText.setVisibility(View.VISIBLE);
			mRightImage.setVisibility(View.GONE);
		}
	}

	public void setRightTextSize(float textSize){
		mRightText.setTextSize(textSize);
	}
	
	public void setRightExtendButtonRes(int iconRes) {
		// A non-positive id leaves the extra right icon's image and visibility as they were.
		if (iconRes > 0) {
			mRightExtendImage.setImageResource(iconRes);
			mRightExtendImage.setVisibility(View.VISIBLE);
		}
	}
	
	public void setRightExtendButtonText(int textRes){
		// An id of 0 or below hides the extra right text.
		if( textRes <= 0){
			mRightExtendTextView.setVisibility(View.GONE);
		} else {
			mRightExtendTextView.setText(textRes);
			mRightExtendTextView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 下拉小图标
	 */
	public void showPulldownIcon(int res) {
		// res is a visibility constant such as View.VISIBLE or View.GONE, passed straight to
		// setVisibility, not a drawable id.
		mPulldown.setVisibility(res);
	}

	/**
	 * 显示异常警告栏
	 */
	public void showAlarmNet(int resId, int subTitleBarClickEvent, AlarmTitleBarOnClickListener alarmTitleBarListener) {
		// A negative id only hides the strip and keeps the earlier listener and event code. Any
		// other id replaces the listener, the text and the event code.
		if (resId < 0) {//关闭异常警告栏
			alarmNetLayout.setVisibility(View.GONE);			
		} else {
			this.mAlarmTitleBarListener = alarmTitleBarListener;
			alarmText.setText(resId);
			if (alarmNetLayout.getVisibility() != View.VISIBLE) {
				alarmNetLayout.setVisibility(View.VISIBLE);					
			}
			setAlarmTitleBarClickEvent(subTitleBarClickEvent);
		}
	}

	/**
	 * 显示异常警告栏
	 */
	public void showAlarmNet(String alarmString, int subTitleBarClickEvent, AlarmTitleBarOnClickListener alarmTitleBarListener) {
		// Unlike the id overload, this one replaces the listener and event code even when the text
		// is empty and the strip is hidden.
		if (TextUtils.isEmpty(alarmString)) //关闭异常警告栏
			alarmNetLayout.setVisibility(View.GONE);	
		else{
			alarmText.setText(alarmString);
			if (alarmNetLayout.getVisibility() != View.VISIBLE) {
				alarmNetLayout.setVisibility(View.VISIBLE);
			}
		}
		this.mAlarmTitleBarListener = alarmTitleBarListener;
		setAlarmTitleBarClickEvent(subTitleBarClickEvent);
	}
	
	public void setTitleColor(int colorRes){
		// The argument goes to setTextColor, so it must be a resolved color value, not a resource
		// id. It colors all three titles and the left, right and extra right texts.
		title.setTextColor(colorRes);
		title1.setTextColor(colorRes);
		title2.setTextColor(colorRes);
		mRightExtendTextView.setTextColor(colorRes);
		mRightText.setTextColor(colorRes);
		mLeftText.setTextColor(colorRes);
		
	}
	
	public void setTitleSingleLine(boolean singleLine){
		title.setSingleLine(singleLine);
	}
	
	public void setTitleTxtColor(int colorRes){
		title.setTextColor(colorRes);
	}

	public void setCenterTitleMatchParent() {
		// The new params replace every rule the title container had from the XML and stretch it
		// over the whole bar.
		LayoutParams lp = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 
				ViewGroup.LayoutParams.MATCH_PARENT);

		lp.addRule(RelativeLayout.RIGHT_OF);

		mContentRlyt.setLayoutParams(lp);
	}
	
	public TextView getTitleView() {
		return title;
	}
	
	public void dismissAlarmNet() {
		// Only hides the strip; its listener and event code stay for the next time it is shown.
		if (alarmNetLayout.getVisibility() == View.VISIBLE) {
			alarmNetLayout.setVisibility(View.GONE);
		}
	}

	public void setTopBar(
			int leftResId,
			int rightResId,
			int titleRes, 
			OnClickListener clickListener) {
		// One caller listener serves the left slot, both extra buttons, the title container and
		// the extra right text, so the caller must tell clicks apart by view id. The warning strip
		// instead gets the internal mOnClickListener.
		setLeftButtonRes(leftResId);
		mLeftFlyt.setOnClickListener(clickListener);
		mLeftExtendImage.setOnClickListener(clickListener);
		setRightButtonRes(rightResId);
		mRightFlyt.setOnClickListener(clickListener);
		mRightExtendImage.setOnClickListener(clickListener);
		setTitle(titleRes);
		mContentRlyt.setOnClickListener(clickListener);
		alarmNetLayout.setOnClickListener(mOnClickListener);
		mRightExtendTextView.setOnClickListener(clickListener);
	}

	public void setTopBar(
			int leftResId,
			int rightResId,
			String titleString, 
			OnClickListener clickListener) {
		// Wires clicks like the int overload, except that the extra right text keeps whatever
		// click handler it had.
		setLeftButtonRes(leftResId);
		mLeftFlyt.setOnClickListener(clickListener);
		mLeftExtendImage.setOnClickListener(clickListener);
		setRightButtonRes(rightResId);
		mRightFlyt.setOnClickListener(clickListener);
		mRightExtendImage.setOnClickListener(clickListener);
		setTitle(titleString);
		mContentRlyt.setOnClickListener(clickListener);
		alarmNetLayout.setOnClickListener(mOnClickListener);
	}
	
	public void setTopBarBackgroundResource(int colorRes){
		// Takes a resource id, whereas setBackgoundColor takes a resolved color value.
		topBarContentLayout.setBackgroundResource(colorRes);
	}

	public void setBackgoundColor(int backgroundRes) {
		topBarContentLayout.setBackgroundColor(backgroundRes);
	}
	
	/**
	 * 
	 * @param subTitleBarClickEvent
	 * SUB_TITLEBAR_OPEN_NET : 打开网络设置
	 * SUB_TITLEBAR_JUMP_LOGIN : 跳转到登陆界面
	 */
	private void setAlarmTitleBarClickEvent(int subTitleBarClickEvent) {
		// A code of 0 or below is stored as -1 and hides the arrow, so the arrow shows only when
		// the strip has a click action.
		if (subTitleBarClickEvent > 0) {
			this.mSubTitleBarClickEvent = subTitleBarClickEvent;
			mRightArrow.setVisibility(View.VISIBLE);
		} else {
			this.mSubTitleBarClickEvent = -1;
			mRightArrow.setVisibility(View.GONE);
		}
	}

	private OnClickListener mOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			int viewId = view.getId();
			// A listener, when set, receives every strip click with the stored code, even -1.
			// Without a listener only code 1 has an effect, and code 2 does nothing.
			if (viewId == R.id.alarmnet) {
				if (mAlarmTitleBarListener != null) {
					mAlarmTitleBarListener.alarmTitleBarOnClick(mSubTitleBarClickEvent, view);
				} else {
					if (mSubTitleBarClickEvent == 1) {
						Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
						// NEW_TASK is needed because mContext may be a non-Activity context, and
						// starting an Activity from such a context requires this flag.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(intent);
					}
				}
			}
		}
	};
}
