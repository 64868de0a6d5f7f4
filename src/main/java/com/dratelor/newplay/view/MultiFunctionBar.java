/*
 * Draws the overlay on one video pane of a multi-pane player: connection captions and spinner,
 * pan/tilt direction arrows, a stream picker in a portrait and a landscape form, talk and
 * recording indicators, and an add-preset prompt. A host must call setGlass before the stream,
 * record, call-tip or preset methods, because they use mGlass and mChannel directly. setCaption
 * turns an integer state into one set of visible caption widgets. changeViewSize passes the
 * orientation on to the picker, record tip and call tip. The two picker grids send stream-change
 * requests through FunctionUtil or ConnectUtil and write the result back to the Channel. Recording
 * and loading-tip timers run on java.util.Timer threads and hand view updates back through
 * mHandler or runOnUiThread.
 */
package com.dratelor.newplay.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratelor.ConnectUtil;
import com.dratelor.SelfConsts;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.SuperFileUtils;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.ProgressBar;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.encode.encodeconst.AppConsts;
import com.dratelor.newplay.R;
import com.dratelor.newplay.adapter.SelectAdapter;
import com.dratelor.newplay.base.BaseActivity;
import com.dratelor.newplay.bean.Channel;
import com.dratelor.newplay.bean.Glass;
import com.dratelor.newplay.event.MsgEvent;
import com.dratelor.newplay.ptzsettings.JVAddPresetActivity;
import com.dratelor.newplay.ui.JVMultiPlayActivity;
import com.dratelor.newplay.utils.call.AudioRecoderUtils;
import com.dratelor.play.tools.PlaySettings;
import com.dratelor.utils.DateUtil;
import com.spinytech.macore.MaApplication;

import java.io.File;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends RelativeLayout so the inflated overlay becomes its child. It handles clicks itself only
 * for the container backdrop and the add-preset tip; retry and help taps go to the listener passed
 * to setListener.
 */
public class MultiFunctionBar extends RelativeLayout implements View.OnClickListener {
    /**
     * Last state passed to setCaption. It is stored before the switch, so it is kept even for
     * values the switch ignores.
     */
    public int mConnectState = 0;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Root of the overlay, also used as a tap-to-dismiss backdrop. It is enabled and clickable
     * only while the landscape stream grid is open.
     */
    public View mContainer;
    public TextView addPresetTip;
    public ImageView mLoadingIcon;
    public ImageView mRetryIcon;
    /**
     * Clickable only in setCaption states 36, 37 and 38, the ones that show the retry icon; its
     * clicks go to the listener from setListener.
     */
    public LinearLayout mTouchArea;
    public TextView mNotDratelorDevTip;
    public TextView mLinkState;//状态文字
    public TextView tips;//提示

    public ImageView mLeftIcon;
    public ImageView mUpIcon;
    public ImageView mRightIcon;
    public ImageView mDownIcon;
    public ImageView mCenterIcon;

    public ImageView mHelpIcon;
    private RelativeLayout mSelectListLayout;
    private GridView mSelectGridView;
    public SelectAdapter mSelectAdapter;
    /**
     * Label arrays filled in doStreamSelectSetting. Both pickers display the array_stream_3 list.
     */
    public String[] mStreamTxtArray2,
            mStreamTxtArray3;

    //横屏选码流
    public GridView mLandSelectGridView;
    public SelectAdapter mLandSelectAdapter;
    private View mSingleCallTip;
    private View mLandDoubleCallTip;
    private ImageView mAudioProgress;
    protected AVLoadingIndicatorHorView doubleCallHorAnimView;
    /**
     * Records microphone audio while the single-call tip is shown; startSingleCall starts it and
     * resetSingleState stops it.
     */
    private AudioRecoderUtils mAudioRecoderUtils;

    private View mRecordTimeTip;
    private ImageView mRecordPointIcon;
    private TextView mRecordTimeTV;

    /**
     * Stream number marked in the pickers. Grid position p maps to subStreamNum - p, so with
     * subStreamNum 3, position 0 is stream 3 and position 2 is stream 1.
     */
    protected int mSelectedStream;
    private Glass mGlass;
    private Channel mChannel;
    /**
     * Set to true when a picker item starts a change and read by showStreamTips to pick the
     * message. Only the protocol 16 branch clears it, just before its tip.
     */
    private boolean streamStartToChange;
    private boolean isLandScape;
    /**
     * One-shot timer that hides mNotDratelorDevTip 3 seconds after state 39. Any earlier timer is
     * cancelled first, so only the most recent one fires.
     */
    private TimerTask loadingTimeTask;
    private Timer loadingTimer;
    /**
     * Kept alongside the touch-area and help-icon listeners that setListener installs.
     */
    private View.OnClickListener mClickListener;
    private int count = 1;

    /**
     * Fixed at 3 in this class. setSubStreamNum writes to the device object, not to this field, so
     * the landscape column count and the position-to-stream mapping use 3.
     */
    private int subStreamNum = 3;//支持的码流数

    /**
     * Each of the three constructors stores the context and calls init, so the overlay is built
     * whichever inflation path creates the view.
     */
    public MultiFunctionBar(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public MultiFunctionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public MultiFunctionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * Finds every child widget, sets up the loading drawable and the stream pickers, creates the
     * audio recorder, and attaches the inflated layout as the content of this view.
     */
    private void init() {
        mInflater = LayoutInflater.from(mContext);
        // With a null parent, the root's layout_ attributes from the XML are not applied. addView
        // at the end attaches the view with this layout's default params.
        View view = mInflater.inflate(R.layout.view_multi_bar, null);
        mContainer = view.findViewById(R.id.rlyt_container);
        mNotDratelorDevTip = (TextView) view.findViewById(R.id.not_dratelor_dev_textview);
        addPresetTip = (TextView) view.findViewById(R.id.add_preset_textview);
        mLinkState = (TextView) view.findViewById(R.id.link_state);
        tips = (TextView) view.findViewById(R.id.tv_tips);
        mLoadingIcon = (ImageView) view.findViewById(R.id.iv_loading);
        mRetryIcon = (ImageView) view.findViewById(R.id.iv_retry);
        mLeftIcon = (ImageView) view.findViewById(R.id.yt_left);
        mUpIcon = (ImageView) view.findViewById(R.id.yt_up);
        mRightIcon = (ImageView) view.findViewById(R.id.yt_right);
        mDownIcon = (ImageView) view.findViewById(R.id.yt_down);
        mCenterIcon = (ImageView) view.findViewById(R.id.yt_center);
        mTouchArea = (LinearLayout) view.findViewById(R.id.lyt_result);
        mHelpIcon = (ImageView) view.findViewById(R.id.iv_help);

        // The help icon only reacts after setListener gives it a listener; it is shown only in
        // state 36 with a single pane.
        mHelpIcon.setClickable(true);

        doubleCallHorAnimView = (AVLoadingIndicatorHorView) view.findViewById(R.id.hor_call_animation_view);
        doubleCallHorAnimView.setIndicatorColor(getResources().getColor(R.color.white));

        mSelectListLayout = (RelativeLayout) view.findViewById(R.id.stream_ver_layout);
        mSelectGridView = (GridView) view.findViewById(R.id.lv_select_stream);
        mLandSelectGridView = (GridView) view.findViewById(R.id.gv_select_land_stream);
        mSingleCallTip = view.findViewById(R.id.lyt_singlecall);
        mLandDoubleCallTip = view.findViewById(R.id.flyt_land_doublecall);
        mAudioProgress = (ImageView) view.findViewById(android.R.id.progress);
        mRecordTimeTip = view.findViewById(R.id.lyt_record);
        mRecordPointIcon = (ImageView) view.findViewById(R.id.iv_record);
        mRecordTimeTV = (TextView) view.findViewById(R.id.tv_record_time);

        // The project ProgressBar is used as a Drawable bound to mLoadingIcon, which gives the
        // loading icon its image.
        ProgressBar progressBar = new ProgressBar(mContext, mLoadingIcon);
        mLoadingIcon.setImageDrawable(progressBar);
        addPresetTip.setOnClickListener(this);
        mContainer.setOnClickListener(this);
        // The container starts disabled so it does not catch taps. switchStreamWindow enables it
        // while the landscape grid is open, and onClick disables it again.
        mContainer.setEnabled(false);
        mContainer.setClickable(false);

        // Must run after the grid views are looked up, because it attaches adapters and item
        // listeners to them.
        doStreamSelectSetting();

        // Audio goes to recoder.amr in the app's external files directory, inside a folder named
        // after the package.
        mAudioRecoderUtils = new AudioRecoderUtils(new File(MaApplication.getMaApplication().getExternalFilesDir(MaApplication.getMaApplication()
                .getPackageName()).getAbsolutePath()
                + "/recoder.amr"));

        mAudioRecoderUtils
                .setOnAudioStatusUpdateListener(new AudioRecoderUtils.OnAudioStatusUpdateListener() {
                    @Override
                    public void onUpdate(double db) {
                        // 用随机值更新音量动画
                        Random random = new Random();
                        // nextInt(50) gives 0..49, % 41 folds that into 0..40, and +10 gives
                        // 10..50. The measured db value is not used.
                        int i = (random.nextInt(50) % 41) + 10;//10~50之间
                        // Maps 10..50 linearly onto drawable levels 3600..6000. For example, i =
                        // 25 gives 25 * 6000 / 100 + 3000 = 4500, which sets how far the level
                        // drawable is filled.
                        int level = i * 6000 / 100 + 3000;
                        mAudioProgress.getDrawable().setLevel(level);
                    }
                });

        // Removes any children already present, so the inflated overlay is the only child.
        if (getChildCount() > 0) {
            removeAllViews();
        }
        addView(view);
    }

    /**
     * A null argument is ignored and the previous Glass and Channel are kept. The Channel always
     * comes from the Glass, so the two stay paired.
     */
    public void setGlass(Glass glass) {
        if (glass != null) {
            mGlass = glass;
            mChannel = glass.getChannel();
        }
    }

    /**
     * Sets the device-wide stream count that the protocol 16 picker branch checks against. This
     * bar's own subStreamNum does not change.
     */
    public void setSubStreamNum(int num) {
        mChannel.getParent().setSubStreamNum(num);
    }

    /**
     * Resizes the container by editing its layout params in place and stores the orientation,
     * which later margin and picker choices read. It then updates any open picker, the record tip
     * and the call tip for the new orientation.
     */
    public void changeViewSize(int width, int height, boolean isLandScape) {
        mContainer.getLayoutParams().width = width;
        mContainer.getLayoutParams().height = height;
        this.isLandScape = isLandScape;
        modifyStreamUIByScreenSwitch(isLandScape);
        modifyRecordUIByScreenSwitch(isLandScape);
        modifyCallUIByScreenSwitch(isLandScape);
    }

    /**
     * Uses the smaller text_size_8 above four panes: a span count of 9 gets text_size_8, while 4
     * keeps text_size_12. The values are pixel dimensions, so they are applied with
     * COMPLEX_UNIT_PX.
     */
    public void changeTextSize(int spanCount) {
        int size = mContext.getResources().getDimensionPixelSize(R.dimen.text_size_12);
        if (spanCount > 4) {
            size = mContext.getResources().getDimensionPixelSize(R.dimen.text_size_8);
        }
        mLinkState.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        tips.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * 设置标题
     */
    public void setCaption(int state, int stringId) {
        // A zero or negative resource id falls back to the disconnected text, so a caption is
        // always shown.
        if (stringId <= 0) {
            setCaption(state, getResources().getString(R.string.disconnected));
        } else {
            setCaption(state, getResources().getString(stringId));
        }
    }

    /**
     * Each call clears the background and then shows the widget set for the given state. A state
     * not listed below changes only mConnectState and the background.
     */
    public void setCaption(int state, String reason) {
        mConnectState = state;
        setBackgroundColor(getResources().getColor(R.color.transparent));
        switch (state) {
            // States 16 and 32 show the fixed prepare or connecting text with the spinner and
            // block taps.
            case 16:
                addPresetTip.setVisibility(View.GONE);
                mNotDratelorDevTip.setVisibility(GONE);
                mLinkState.setVisibility(VISIBLE);
                mLinkState.setText(getResources().getString(R.string.prepare));
                mLoadingIcon.setVisibility(VISIBLE);
                mRetryIcon.setVisibility(GONE);
                mHelpIcon.setVisibility(GONE);
                mTouchArea.setClickable(false);
                break;
            case 32:
                addPresetTip.setVisibility(View.GONE);
                mNotDratelorDevTip.setVisibility(GONE);
                mLinkState.setVisibility(VISIBLE);
                mLinkState.setText(getResources().getString(R.string.connectting));
                mLoadingIcon.setVisibility(VISIBLE);
                mRetryIcon.setVisibility(GONE);
                mHelpIcon.setVisibility(GONE);
                mTouchArea.setClickable(false);
                break;
            // State 36 shows the caller's reason with the retry icon. The cast requires the
            // context to be a JVMultiPlayActivity, and help appears only when one pane fills the
            // screen.
            case 36:
                addPresetTip.setVisibility(View.GONE);
                mNotDratelorDevTip.setVisibility(GONE);
                mLinkState.setVisibility(VISIBLE);
                mLinkState.setText(reason);
                mLoadingIcon.setVisibility(GONE);
                mRetryIcon.setVisibility(VISIBLE);
                if (((JVMultiPlayActivity) mContext).getSpanCount() == 1) {//一分屏显示help
                    mHelpIcon.setVisibility(VISIBLE);
                }
                mTouchArea.setClickable(true);
                break;
            // States 33 and 34 show the two buffering texts with the spinner.
            case 33:
                addPresetTip.setVisibility(View.GONE);
                mNotDratelorDevTip.setVisibility(GONE);
                mLinkState.setVisibility(VISIBLE);
                mLinkState.setText(getResources().getString(R.string.buffering1));
                mLoadingIcon.setVisibility(VISIBLE);
                mRetryIcon.setVisibility(GONE);
                mHelpIcon.setVisibility(GONE);
                mTouchArea.setClickable(false);
                break;
            case 34:
                addPresetTip.setVisibility(View.GONE);
                mNotDratelorDevTip.setVisibility(GONE);
                mLinkState.setVisibility(VISIBLE);
                mLinkState.setText(getResources().getString(R.string.buffering2));
                mLoadingIcon.setVisibility(VISIBLE);
                mRetryIcon.setVisibility(GONE);
                mHelpIcon.setVisibility(GONE);
                mTouchArea.setClickable(false);
                break;
            // State 35 hides every caption widget and the add-preset tip.
            case 35:
                addPresetTip.setVisibility(View.GONE);
                mNotDratelorDevTip.setVisibility(GONE);
                mLinkState.setVisibility(GONE);
                mLoadingIcon.setVisibility(GONE);
                mRetryIcon.setVisibility(GONE);
                mHelpIcon.setVisibility(GONE);
                mTouchArea.setClickable(false);
                break;
            // State 37 matches 36 except that the help icon stays hidden whatever the pane count.
            case 37:
                addPresetTip.setVisibility(View.GONE);
                mNotDratelorDevTip.setVisibility(GONE);
                mLinkState.setVisibility(VISIBLE);
                mLinkState.setText(reason);
                mLoadingIcon.setVisibility(GONE);
                mRetryIcon.setVisibility(VISIBLE);
                mHelpIcon.setVisibility(GONE);
                mTouchArea.setClickable(true);
                break;
            // State 38 shows a fixed click-to-connect text instead of a caller reason.
            case 38:
                addPresetTip.setVisibility(View.GONE);
                mNotDratelorDevTip.setVisibility(GONE);
                mLinkState.setVisibility(VISIBLE);
                mLinkState.setText(getResources().getString(R.string.click_to_connect));
                mLoadingIcon.setVisibility(GONE);
                mRetryIcon.setVisibility(VISIBLE);
                mHelpIcon.setVisibility(GONE);
                mTouchArea.setClickable(true);
                break;
            // State 39 shows only mNotDratelorDevTip, for 3 seconds. addPresetTip keeps whatever
            // visibility it had.
            case 39:
                mNotDratelorDevTip.setVisibility(VISIBLE);
                mLinkState.setVisibility(GONE);
                mLoadingIcon.setVisibility(GONE);
                mRetryIcon.setVisibility(GONE);
                mHelpIcon.setVisibility(GONE);
                mTouchArea.setClickable(false);
                // Cancelling the previous timer stops an older hide from cutting the new 3-second
                // window short.
                if (loadingTimer != null) {
                    loadingTimer.cancel();
                }
                final Timer timer = new Timer();
                loadingTimeTask = new TimerTask() {
                    @Override
                    public void run() {
                        // The timer thread cannot touch views, so the hide runs through
                        // BaseActivity.runOnUiThread, which requires the context to be a
                        // BaseActivity. self lets that runnable cancel the task it came from.
                        final TimerTask self = this;
                        ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mNotDratelorDevTip.setVisibility(GONE);
                                timer.cancel();
                                self.cancel();
                            }
                        });
                    }
                };
                loadingTimer = timer;
                // Runs once after 3000 ms; the runnable then cancels the timer, which ends its
                // thread.
                loadingTimer.schedule(loadingTimeTask, 3000);
                break;
            // State 40 shows only the add-preset tip. Tapping it reaches onClick, which opens the
            // confirmation dialog.
            case 40:
                addPresetTip.setVisibility(View.VISIBLE);
                mNotDratelorDevTip.setVisibility(GONE);
                mLinkState.setVisibility(GONE);
                mLoadingIcon.setVisibility(GONE);
                mRetryIcon.setVisibility(GONE);
                mHelpIcon.setVisibility(GONE);
                mTouchArea.setClickable(false);
                break;
        }
    }

    public void showTips(String tip) {
        tips.setVisibility(View.VISIBLE);
        tips.setText(tip);
    }

    /**
     * Same effect as showTips(String): both make the tip view visible and replace its text.
     */
    public void updateTips(String tip) {
        tips.setVisibility(View.VISIBLE);
        tips.setText(tip);
    }

    /**
     * Spannable variant, so styled spans in the builder are kept in the tip.
     */
    public void showTips(SpannableStringBuilder spannableStringBuilder) {
        tips.setVisibility(View.VISIBLE);
        tips.setText(spannableStringBuilder);
    }

    public void hiddenTips() {
        tips.setVisibility(View.GONE);
    }

    /**
     * Read by showStreamTips to choose between the start message and the end message.
     */
    public boolean isStreamStartToChange() {
        return streamStartToChange;
    }

    public void setStreamStartToChange(boolean streamStartToChange) {
        this.streamStartToChange = streamStartToChange;
    }

    /**
     * Hides the record tip and both call tips. It does not stop the recording timer or the audio
     * recorder; stopRecord and resetSingleState do that.
     */
    public void dismissRecordingCalling() {
        MyLog.e(TAG, "Bar-dismissRecordingCalling");
        mRecordTimeTip.setVisibility(View.GONE);
        mSingleCallTip.setVisibility(View.GONE);
        mLandDoubleCallTip.setVisibility(View.GONE);
        doubleCallHorAnimView.setVisibility(View.GONE);
    }

    /**
     * Toggles the picker that matches the current orientation. Each time a picker opens, it marks
     * the channel's current stream.
     */
    public void switchStreamWindow() {
        if (isLandScape) {
            // When closing, the container stops catching taps at once, but the grid is set GONE
            // only when the slide-out ends. With fillAfter false, the grid would otherwise be
            // drawn in place again after the animation.
            if (mLandSelectGridView.getVisibility() == View.VISIBLE) {
                mContainer.setEnabled(false);
                mContainer.setClickable(false);
                Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.player_toolsbar_up_out);
                anim.setFillAfter(false);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mLandSelectGridView.setVisibility(View.GONE);
                        mLandSelectGridView.clearAnimation();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                mLandSelectGridView.startAnimation(anim);
            } else {
                // When opening, the enabled container catches taps outside the grid so onClick can
                // close it.
                mContainer.setEnabled(true);
                mContainer.setClickable(true);
                mLandSelectGridView.setVisibility(View.VISIBLE);
                mLandSelectGridView.setNumColumns(subStreamNum);
                mLandSelectAdapter.setData(mStreamTxtArray3, null);
                // Devices where isOctDevice is true keep the current stream in streamIndex, others
                // in streamTag. Both use stream numbers, so the marked item is subStreamNum minus
                // that value: stream 3 marks position 0 and stream 1 marks position 2.
                if (mChannel.getParent().isOctDevice()) {
                    mSelectedStream = mChannel.getStreamIndex();
                    mLandSelectAdapter.setSelected(subStreamNum - mSelectedStream);
                } else {
                    mSelectedStream = mChannel.getStreamTag();
                    mLandSelectAdapter.setSelected(subStreamNum - mSelectedStream);
                }
                mLandSelectAdapter.notifyDataSetChanged();
                Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.player_toolsbar_up_in);
                anim.setFillAfter(false);
                mLandSelectGridView.startAnimation(anim);
            }
        } else {
            // Portrait toggles the list at once with no animation and leaves the container
            // disabled. It uses the literal 3, equal to subStreamNum here, and sets the adapter
            // again before refreshing.
            if (mSelectListLayout.getVisibility() == View.VISIBLE) {
                mSelectListLayout.setVisibility(View.GONE);
            } else {
                mSelectListLayout.setVisibility(View.VISIBLE);
                mSelectAdapter.setData(mStreamTxtArray3, null);
                if (mChannel.getParent().isOctDevice()) {
                    mSelectedStream = mChannel.getStreamIndex();
                    mSelectAdapter.setSelected(3 - mSelectedStream);
                } else {
                    mSelectedStream = mChannel.getStreamTag();
                    mSelectAdapter.setSelected(3 - mSelectedStream);
                }
                mSelectGridView.setAdapter(mSelectAdapter);
                mSelectAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Closes the picker for the current orientation without animation and without posting the
     * bottom-bar event.
     */
    public void hiddenStream() {
        if (isLandScape) {
            if (mLandSelectGridView.getVisibility() == View.VISIBLE) {
                mContainer.setEnabled(false);
                mContainer.setClickable(false);
                mLandSelectGridView.setVisibility(View.GONE);
            }
        } else {
            if (mSelectListLayout.getVisibility() == View.VISIBLE) {
                mSelectListLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loads the stream labels and wires both picker grids. The portrait and landscape item
     * handlers follow the same steps and differ in the adapter and view they update and in the
     * landscape one posting the bottom-bar event.
     */
    private void doStreamSelectSetting() {
        Resources res = getResources();
        mStreamTxtArray3 = res.getStringArray(R.array.array_stream_3);
        mStreamTxtArray2 = res.getStringArray(R.array.array_stream_2);

        mSelectAdapter = new SelectAdapter(mContext);
        mSelectAdapter.setData(mStreamTxtArray3, null);
        // -1 marks no item until a picker opens with the channel's real stream.
        mSelectAdapter.setSelected(-1);
        mSelectGridView.setAdapter(mSelectAdapter);
        mSelectGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            /*
             * 码流切换 0
                1 第二码流
                2 第三码流
              点击后：
                3 第一码流
                2 第二码流
                1 第三码流
             */
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, final int position, long id) {
                // Tapping the stream already marked, such as position 1 while mSelectedStream is
                // 2, only closes the list.
                if (mSelectedStream == subStreamNum - position) {
                    mSelectListLayout.setVisibility(View.GONE);
                } else {
                    // Both this bar and the Glass are flagged before the request is sent.
                    setStreamStartToChange(true);
                    mGlass.setStreamStartToChange(true);
                    // Protocol 32 requests stream subStreamNum - position, passing 0 as the
                    // channel argument and 1 as the last argument. The tag is written back after
                    // the branch.
                    if (mGlass.getProtocol() == 32) {
                        mSelectedStream = subStreamNum - position;
                        FunctionUtil.changeStream(mGlass.getNo(), 0, subStreamNum - position, 1);

                    } else if (mGlass.getProtocol() == 16) {
                        // The protocol 16 branch requests the stream on the channel's own number
                        // and, on failure, reopens the old stream with ConnectUtil.octStreamOpen.
                        // It then updates the UI itself and returns early, skipping the shared
                        // streamTag write below.
                        int newStreamIndex = 3 - position;
                        int devStreamNum = mChannel.getParent().getSubStreamNum();
                        MyLog.e(TAG, "changeStream_devStreamNum=" + devStreamNum + ";newStreamIndex=" + newStreamIndex + ";devStreamNum=" + devStreamNum);
                        // Refuses streams beyond the device's count: position 0 asks for stream 3,
                        // which is refused when the device reports 2. The toast shows and the list
                        // stays open.
                        if (newStreamIndex > devStreamNum) {//当前码流大于最大码流数
                            ToastUtil.show(mContext, R.string.device_not_support_this_stream);
                            return;
                        }
                        boolean isSuc = false;
                        int oldStreamIndex = mChannel.getStreamIndex();
                        // Picking the stream already held in streamIndex returns without a
                        // request, leaving the list open.
                        if (newStreamIndex == oldStreamIndex) {//选择的还是当前码流
                            return;
                        } else {
                            isSuc = FunctionUtil.changeStream(mGlass.getNo(), mChannel.getChannel(), newStreamIndex, 3);
                            if (isSuc) {//成功，改变码流结束
                                mChannel.setStreamIndex(newStreamIndex);
                                mSelectedStream = newStreamIndex;
                                mSelectAdapter.setSelected(3 - newStreamIndex);
                            } else {//失败，恢复原码流
                                if (PlaySettings.getInstance().isDebugMode()) {
                                    ToastUtil.show(mContext, "码流切换失败，恢复原码流");
                                }
                                // streamIndex and the marked item change only when one of the two
                                // open calls succeeds. If both fail they keep their old values,
                                // and a debug toast reports it.
                                isSuc = ConnectUtil.octStreamOpen(mGlass.getNo(), mChannel.getChannel(), oldStreamIndex, 0);
                                //成功，恢复原码流
                                if (isSuc) {
                                    mChannel.setStreamIndex(oldStreamIndex);
                                    mSelectedStream = oldStreamIndex;
                                    mSelectAdapter.setSelected(3 - oldStreamIndex);
                                } else {//失败，不管了
                                    if (PlaySettings.getInstance().isDebugMode()) {
                                        ToastUtil.show(mContext, "恢复原码流失败，不管了，爱咋咋地！");
                                    }

                                }
                            }
                        }
                        // The flag is cleared before showStreamTips, so that method's protocol 16
                        // case shows the start text and then the end text 2 seconds later.
                        setStreamStartToChange(false);
                        mSelectAdapter.notifyDataSetChanged();
                        // 3 - (position + 1) names the tapped entry: position 0 gives 2, which
                        // showStreamTips maps back to label 0.
                        showStreamTips(3 - (position + 1));

                        MyLog.e("mobileQualitymobileQuality", "change:mSelectedStream=" + mSelectedStream + ";");
                        mSelectListLayout.setVisibility(View.GONE);
                        return;//特殊处理，外部不用再改码流
                    } else {
                        // Other protocols send 3 - position, which equals subStreamNum - position
                        // while subStreamNum is 3, with 0 as the last argument.
                        mSelectedStream = subStreamNum - position;
                        FunctionUtil.changeStream(mGlass.getNo(), 0, 3 - position, 0);
                    }

                    // For protocol 32 and the other protocols the result goes into streamTag and
                    // the change flag stays set, so the start text is shown. mSelectedStream - 1
                    // turns stream 3 into tip index 2, which names label 0.
                    mChannel.setStreamTag(mSelectedStream);
                    showStreamTips(mSelectedStream - 1);

                    MyLog.e("mobileQualitymobileQuality", "change:mSelectedStream=" + mSelectedStream + ";");
                    mSelectListLayout.setVisibility(View.GONE);
                }
            }
        });

        // Uses its own row layout for the landscape grid but the same labels and the same
        // unselected start.
        mLandSelectAdapter = new SelectAdapter(mContext);
        mLandSelectAdapter.setLayoutResId(R.layout.list_item_select_land);
        mLandSelectAdapter.setData(mStreamTxtArray3, null);
        mLandSelectAdapter.setSelected(-1);
        mLandSelectGridView.setAdapter(mLandSelectAdapter);
        mLandSelectGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, final int position, long id) {
                // Same logic as the portrait handler. Each path that closes the landscape grid
                // also posts the bottom-bar event through showLandBottomBar.
                if (mSelectedStream == subStreamNum - position) {
                    mLandSelectGridView.setVisibility(View.GONE);
                    showLandBottomBar();
                } else {
                    setStreamStartToChange(true);
                    mGlass.setStreamStartToChange(true);
                    if (mGlass.getProtocol() == 32) {
                        mSelectedStream = subStreamNum - position;
                        FunctionUtil.changeStream(mGlass.getNo(), 0, subStreamNum - position, 1);

                    } else if (mGlass.getProtocol() == 16) {
                        // Same protocol 16 handling as in the portrait handler, except that it
                        // updates mLandSelectAdapter.
                        int newStreamIndex = 3 - position;
                        int devStreamNum = mChannel.getParent().getSubStreamNum();
                        MyLog.e(TAG, "changeStream_devStreamNum=" + devStreamNum + ";newStreamIndex=" + newStreamIndex + ";devStreamNum=" + devStreamNum);
                        if (newStreamIndex > devStreamNum) {//当前码流大于最大码流数
                            ToastUtil.show(mContext, R.string.device_not_support_this_stream);
                            return;
                        }
                        boolean isSuc = false;
                        int oldStreamIndex = mChannel.getStreamIndex();
                        if (newStreamIndex == oldStreamIndex) {//选择的还是当前码流
                            return;
                        } else {
                            isSuc = FunctionUtil.changeStream(mGlass.getNo(), mChannel.getChannel(), newStreamIndex, 3);
                            MyLog.e(TAG, "newStreamIndex=" + newStreamIndex);
                            if (isSuc) {//成功，改变码流结束
                                mChannel.setStreamIndex(newStreamIndex);
                                mSelectedStream = newStreamIndex;
                                mLandSelectAdapter.setSelected(3 - newStreamIndex);
                            } else {//失败，恢复原码流
                                if (PlaySettings.getInstance().isDebugMode()) {
                                    ToastUtil.show(mContext, "码流切换失败，恢复原码流");
                                }
                                isSuc = ConnectUtil.octStreamOpen(mGlass.getNo(), mChannel.getChannel(), oldStreamIndex, 0);
                                //成功，恢复原码流
                                if (isSuc) {
                                    mChannel.setStreamIndex(oldStreamIndex);
                                    mSelectedStream = oldStreamIndex;
                                    mLandSelectAdapter.setSelected(3 - oldStreamIndex);
                                } else {//失败，不管了
                                    if (PlaySettings.getInstance().isDebugMode()) {
                                        ToastUtil.show(mContext, "恢复原码流失败，不管了，爱咋咋地！");
                                    }

                                }
                            }
                        }
                        MyLog.e(TAG, "changeStream_oldStreamIndex=" + oldStreamIndex + ";newStreamIndex=" + newStreamIndex + ";devStreamNum=" + devStreamNum + ";mSelectedStream=" + mSelectedStream);
                        setStreamStartToChange(false);
                        mLandSelectAdapter.notifyDataSetChanged();
                        showStreamTips(3 - (position + 1));
                        MyLog.e("mobileQualitymobileQuality", "change:mSelectedStream=" + mSelectedStream + ";");
                        mLandSelectGridView.setVisibility(View.GONE);
                        showLandBottomBar();
                        return;//特殊处理，外部不用再改码流
                    } else {
                        mSelectedStream = subStreamNum - position;
                        FunctionUtil.changeStream(mGlass.getNo(), 0, 3 - position, 0);

                    }

                    // The tip is shown before streamTag is written, the reverse of the portrait
                    // order. Both steps use the already updated mSelectedStream.
                    showStreamTips(mSelectedStream - 1);

                    mChannel.setStreamTag(mSelectedStream);
                    MyLog.e("mobileQualitymobileQuality", "change:mSelectedStream=" + mSelectedStream + ";");
                    mLandSelectGridView.setVisibility(View.GONE);
                    showLandBottomBar();
                }
            }
        });
    }

    /**
     * Takes an index in 0..2 counted from the end of the label list and toasts the change message.
     * Negative values show nothing; for example, stream 0 minus one gives -1.
     */
    public void showStreamTips(int position) {
        MyLog.e("mobileQualitymobileQuality", "change-E:showStreamTips:index=" + position + ";");
        if (position < 0) {
            return;
        }
        Resources res = mContext.getResources();
        String[] mStreamTxtArray3 = res
                .getStringArray(R.array.array_stream_3);
        // 3 - (position + 1) reverses the index: 2 gives label 0 and 0 gives label 2. position
        // must therefore stay within 0..2.
        final String name = mStreamTxtArray3[3 - (position + 1)];
        final String strtips1 = res.getString(R.string.changestream_start1) + name
                + res.getString(R.string.changestream_start2);
        final String strtips2 = res.getString(R.string.changestream_end1) + name
                + res.getString(R.string.changestream_end2);
        // While a change is flagged, only the start text appears. After that, protocol 16 shows
        // the start text and then, through mHandler 2000 ms later, the end text; other protocols
        // show the end text at once.
        if (isStreamStartToChange()) {
            Toast.makeText(getContext(), strtips1, Toast.LENGTH_SHORT).show();
        } else {
            if (mGlass.getProtocol() == 16) {
                Toast.makeText(getContext(), strtips1, Toast.LENGTH_SHORT).show();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getContext(), strtips2, Toast.LENGTH_SHORT).show();
                    }
                }, 2000);

            } else {
                Toast.makeText(getContext(), strtips2, Toast.LENGTH_SHORT).show();
            }
        }
        MyLog.e("mobileQualitymobileQuality", "changeToStream:" + strtips2 + ";");
    }

    /**
     * Writes mSelectedStream into the channel's streamTag without sending any stream request.
     */
    public void updateChannelStream() {
        mChannel.setStreamTag(mSelectedStream);
    }

    /**
     * Shows the single-call tip and starts the audio recorder, whose updates drive the random
     * volume animation.
     */
    public void startSingleCall() {
        mSingleCallTip.setVisibility(View.VISIBLE);
        mAudioRecoderUtils.startRecord();
    }

    /**
     * Hides the single-call tip and stops the recorder started by startSingleCall.
     */
    public void resetSingleState() {
        mSingleCallTip.setVisibility(View.GONE);
        mAudioRecoderUtils.stopRecord();
    }

    /**
     * Shows the landscape call tip and animation. modifyCallUIByScreenSwitch calls this again each
     * time the view switches to landscape while the channel reports a voice call.
     */
    public void startDoubleCall() {
        mLandDoubleCallTip.setVisibility(View.VISIBLE);
        doubleCallHorAnimView.setVisibility(View.VISIBLE);
        doubleCallHorAnimView.setIndicatorColor(getResources().getColor(R.color.white));
    }

    public void resetDoubleState() {
        mLandDoubleCallTip.setVisibility(View.GONE);
        doubleCallHorAnimView.setVisibility(View.GONE);
    }

    /**
     * Seconds counted by the recording task. It is incremented on the Timer thread and read on the
     * UI thread through mHandler.
     */
    private int mRecordedTime = 0; // 记录已录制时间
    private Timer mRecordingTimer = null;
    private TimerTask mRecordingTask = null;
    /**
     * Wall-clock start time that stopRecord uses to decide whether the file is long enough to
     * keep.
     */
    private long mRecordStartTime = 0;
    /**
     * Bound to the looper of the thread that constructs the view; the timer tasks post their view
     * updates here.
     */
    private final Handler mHandler = new Handler();
    private String mRecordingFileName;

    /**
     * Resets the count and cancels any earlier recording timer so two tasks never tick together.
     * It positions the time tip for the orientation, keeps the file name and start time for
     * stopRecord, and starts a one-second counter.
     */
    public void startRecord(String fileName) {
        mRecordedTime = 0;
        mRecordTimeTV.setText("00:00:00");
        if (mRecordingTimer != null) {
            mRecordingTimer.cancel();
            mRecordingTimer = null;
        }
        if (mRecordingTask != null) {
            mRecordingTask.cancel();
            mRecordingTask = null;
        }

        // Landscape places the tip margin_45 plus margin_15 from the top, portrait margin_20.
        // modifyRecordUIByScreenSwitch repeats this when the orientation changes.
        int topMargin = isLandScape ? getResources().getDimensionPixelSize(R.dimen.margin_45) + getResources().getDimensionPixelSize(R.dimen.margin_15) : getResources().getDimensionPixelSize(R.dimen.margin_20);
        setMargins(mRecordTimeTip, 0, topMargin, 0, 0);
        mRecordingFileName = fileName;
        mRecordStartTime = System.currentTimeMillis();
        MyLog.e("mRecordStartTime", "mRecordStartTime=" + mRecordStartTime);
        mRecordTimeTip.setVisibility(View.VISIBLE);

        mRecordingTask = new TimerTask() {
            @Override
            public void run() {
                mRecordedTime++;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateRecordCount(mRecordedTime);
                    }
                });
            }
        };
        mRecordingTimer = new Timer();
        // A delay of 0 makes the first tick run at once, so the count becomes 1 immediately and
        // then rises by one each second.
        mRecordingTimer.schedule(mRecordingTask, 0, 1000);
        // Marks the channel as recording; stopRecord and stopRecordTrail clear the mark.
        mChannel.setRecording(true);
    }

    /**
     * Stops the counter, clears the channel's recording flag and hides the tip. With needTip, it
     * checks the elapsed time and either deletes a too-short file or adds it to the media store.
     */
    public void stopRecord(boolean needTip) {
        MyLog.e(TAG, "stopRecord-needTip=" + needTip + ";mRecordingFileName=" + mRecordingFileName);
        // The raw second count is written to the now hidden text view. startRecord resets it to
        // 00:00:00 before the tip is shown again.
        mRecordTimeTV.setText( "" + mRecordedTime);
        if (mRecordingTimer != null) {
            mRecordingTimer.cancel();
            mRecordingTimer = null;
        }
        if (mRecordingTask != null) {
            mRecordingTask.cancel();
            mRecordingTask = null;
        }
        mChannel.setRecording(false);
        mRecordTimeTip.setVisibility(View.GONE);
        if (needTip) {
            // Milliseconds since startRecord, for example 1500 for a stop 1.5 s later. This value,
            // not the tick count, decides whether the file is kept.
            int recordTime = (int) (System.currentTimeMillis() - mRecordStartTime);
            MyLog.e("mRecordStartTime", "mRecordStartTime=" + mRecordStartTime + ";recordTime=" + recordTime);
            if (recordTime < SelfConsts.RECORD_VIDEO_MIN_LENGTH) {// 录像时长过短时，弹出提示，并且自动删除该文件
                ToastUtil.show(mContext, R.string.record_short_failed);
                // A null or empty name skips the delete, but the too-short toast is still shown.
                if (mRecordingFileName != null && !"".equalsIgnoreCase(mRecordingFileName)) {
                    SuperFileUtils.deleteFile(new File(mRecordingFileName));
                }
            } else {
                if (mRecordingFileName != null && !"".equalsIgnoreCase(mRecordingFileName)) {
                    // A kept file is inserted with its duration in milliseconds and then scanned
                    // so media apps can see it; the scan callback does nothing.
                    AlbumNotifyHelper.insertVideoToMediaStore(mContext, mRecordingFileName, 0, recordTime);
                    MediaScannerConnection.scanFile(mContext,
                            new String[]{mRecordingFileName}, null,
                            new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String path, Uri uri) {
                                }
                            });
                } else {
                    // Without a file name, only the configured video folder is reported.
                    ToastUtil.show(mContext, getResources().getString(R.string.video_path) + AppConsts.VIDEO_PATH);
                }
            }
        }
        // Cleared last so the next start begins at zero even if a recording task tick is still
        // pending.
        mRecordedTime = 0;
    }

    /**
     * Runs the same counter and tip as startRecord, but keeps no file name or start time and does
     * not set the channel's recording flag.
     */
    public void startRecordTrail() {
        mRecordedTime = 0;
        mRecordTimeTV.setText("00:00:00");
        if (mRecordingTimer != null) {
            mRecordingTimer.cancel();
            mRecordingTimer = null;
        }
        if (mRecordingTask != null) {
            mRecordingTask.cancel();
            mRecordingTask = null;
        }

        int topMargin = isLandScape ? getResources().getDimensionPixelSize(R.dimen.margin_45) + getResources().getDimensionPixelSize(R.dimen.margin_15) : getResources().getDimensionPixelSize(R.dimen.margin_20);
        setMargins(mRecordTimeTip, 0, topMargin, 0, 0);
        mRecordTimeTip.setVisibility(View.VISIBLE);

        mRecordingTask = new TimerTask() {
            @Override
            public void run() {
                mRecordedTime++;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateRecordCount(mRecordedTime);
                    }
                });
            }
        };
        mRecordingTimer = new Timer();
        mRecordingTimer.schedule(mRecordingTask, 0, 1000);
    }

    /**
     * Stops the counter and hides the tip without any length check or file handling, and clears
     * the channel's recording flag.
     */
    public void stopRecordTrail() {
        mRecordTimeTV.setText("" + mRecordedTime);
        if (mRecordingTimer != null) {
            mRecordingTimer.cancel();
            mRecordingTimer = null;
        }
        if (mRecordingTask != null) {
            mRecordingTask.cancel();
            mRecordingTask = null;
        }
        mChannel.setRecording(false);
        mRecordTimeTip.setVisibility(View.GONE);
        mRecordedTime = 0;
    }

    /**
     * Turns the second count into display text through DateUtil; it is called on the UI thread by
     * the posted runnables.
     */
    protected void updateRecordCount(int mRecordCount) {
        mRecordTimeTV.setText(DateUtil.getHoursAndSeconds(mRecordCount));
    }

    private static final String TAG = "MultiFunctionBar";

    /**
     * Hides every arrow first, so at most one direction icon shows. Types 1 to 4 place the up,
     * down, left or right arrow, with wider edge margins in landscape. Types 8 and 10 show the add
     * icon in the centre, 9 and 11 the reduce icon, and any other value leaves all icons hidden.
     */
    public void showYTImg(int type) {
        disMissYTImg();
        switch (type) {
            case 1:
                int topMargin = isLandScape ? getResources().getDimensionPixelSize(R.dimen.margin_55) : getResources().getDimensionPixelSize(R
                        .dimen.margin_15);
                setMargins(mUpIcon, 0, topMargin, 0, 0);
                mUpIcon.setVisibility(View.VISIBLE);
                break;
            case 2:
                int downMargin = isLandScape ? getResources().getDimensionPixelSize(R.dimen.margin_80) : getResources().getDimensionPixelSize(R
                        .dimen.margin_15);
                setMargins(mDownIcon, 0, 0, 0, downMargin);
                mDownIcon.setVisibility(View.VISIBLE);
                break;
            case 3:
                int leftMargin = isLandScape ? getResources().getDimensionPixelSize(R.dimen.margin_30) : getResources().getDimensionPixelSize(R
                        .dimen.margin_15);
                setMargins(mLeftIcon, leftMargin, 0, 0, 0);
                mLeftIcon.setVisibility(View.VISIBLE);
                break;
            case 4:
                int rightMargin = isLandScape ? getResources().getDimensionPixelSize(R.dimen.margin_30) : getResources().getDimensionPixelSize(R.dimen.margin_15);
                setMargins(mRightIcon, 0, 0, rightMargin, 0);
                mRightIcon.setVisibility(View.VISIBLE);
                break;
            case 8:
                mCenterIcon.setImageResource(R.drawable.icon_multi_show_yt_add);
                mCenterIcon.setVisibility(View.VISIBLE);
                break;
            case 9:
                mCenterIcon.setImageResource(R.drawable.icon_multi_show_yt_reduce);
                mCenterIcon.setVisibility(View.VISIBLE);
                break;
            case 10:
                mCenterIcon.setImageResource(R.drawable.icon_multi_show_yt_add);
                mCenterIcon.setVisibility(View.VISIBLE);
                break;
            case 11:
                mCenterIcon.setImageResource(R.drawable.icon_multi_show_yt_reduce);
                mCenterIcon.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    public void disMissYTImg() {
        mLeftIcon.setVisibility(View.GONE);
        mUpIcon.setVisibility(View.GONE);
        mRightIcon.setVisibility(View.GONE);
        mDownIcon.setVisibility(View.GONE);
        mCenterIcon.setVisibility(View.GONE);
    }

    /**
     * Closes, without animation, the picker that belongs to the other orientation.
     */
    private void modifyStreamUIByScreenSwitch(boolean isLandscape) {
        if (isLandscape) {
            if (mSelectListLayout.getVisibility() == View.VISIBLE) {
                mSelectListLayout.setVisibility(View.GONE);
            }
        } else {
            if (mLandSelectGridView.getVisibility() == View.VISIBLE) {
                mLandSelectGridView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Repositions the record tip only while it is visible, using the same margins as startRecord.
     */
    private void modifyRecordUIByScreenSwitch(boolean isLandscape) {
        if (mRecordTimeTip.getVisibility() != View.VISIBLE) {
            return;
        }
        int topMargin = isLandscape ? getResources().getDimensionPixelSize(R.dimen.margin_45) + getResources().getDimensionPixelSize(R.dimen.margin_15) : getResources().getDimensionPixelSize(R.dimen.margin_20);
        setMargins(mRecordTimeTip, 0, topMargin, 0, 0);
    }

    /**
     * On entering landscape, shows the call tip again when the channel is non-null and reports
     * voice support, not single voice, and an active call. On leaving landscape, hides that tip.
     */
    private void modifyCallUIByScreenSwitch(boolean isLandscape) {
        if (isLandscape) {
            if ((null != mChannel && mChannel.isSupportVoice() && !mChannel.isSingleVoice() && mChannel.isVoiceCalling())) {
                startDoubleCall();
            }
        } else {
            if (mLandDoubleCallTip.getVisibility() == View.VISIBLE) {
                resetDoubleState();
            }
        }
    }

    /**
     * Posts a MsgEvent with tag 4 and the JSON {"bottomBar": true} on the default EventBus. The
     * picker item handlers and the backdrop tap call it after closing the landscape grid.
     */
    public void showLandBottomBar() {
        MsgEvent event = new MsgEvent();
        event.setMsgTag(4);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bottomBar", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        event.setJSONObject(jsonObject);
        EventBus.getDefault().post(event);
    }

    /**
     * Routes taps on the touch area and the help icon to the caller. The backdrop and the
     * add-preset tip keep this class as their listener.
     */
    public void setListener(OnClickListener mClickListener) {
        this.mClickListener = mClickListener;
        mTouchArea.setOnClickListener(mClickListener);
        mHelpIcon.setOnClickListener(mClickListener);
    }

    /**
     * Changes margins only when the view's params support them; otherwise the call has no effect.
     */
    private void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.setMargins(left, top, right, bottom);
            // Needed so the new margins take effect in the next layout pass.
            view.requestLayout();
        }
    }

    /**
     * A backdrop tap closes any open picker, posting the bottom-bar event only for the landscape
     * grid, and then disables the backdrop again. A tap on the add-preset tip opens the
     * confirmation dialog.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rlyt_container) {
            if (mSelectListLayout.getVisibility() == View.VISIBLE) {
                mSelectListLayout.setVisibility(View.GONE);
            }
            if (mLandSelectGridView.getVisibility() == View.VISIBLE) {
                mLandSelectGridView.setVisibility(View.GONE);
                showLandBottomBar();
            }
            mContainer.setEnabled(false);
            mContainer.setClickable(false);
        } else if (id == R.id.add_preset_textview) {
            showSetPresetDialog();
        }
    }

    CustomDialog mSetPresetDialog = null;

    /**
     * Description :  设置预置点警示框
     */
    private void showSetPresetDialog() {
        // A new dialog is built on every call. The earlier reference is cleared but not dismissed.
        if (mSetPresetDialog != null) {
            mSetPresetDialog = null;
        }
        mSetPresetDialog = new CustomDialog.Builder(mContext)
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                dialog.dismiss();
                            }
                        })
                .setPositiveButton(R.string.sure,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                // Confirming clears the activity's presetAdd and trailAdd flags
                                // and hides the tip before opening the add-preset screen. The
                                // context must be a JVMultiPlayActivity.
                                dialog.dismiss();
                                ((JVMultiPlayActivity) mContext).presetAdd = false;
                                ((JVMultiPlayActivity) mContext).trailAdd = false;
                                addPresetTip.setVisibility(View.GONE);
                                // The add-preset screen receives the device number, user and
                                // password, the pane index from the Glass, the channel number and
                                // the activity's maxPreset.
                                Intent intent = new Intent(mContext, JVAddPresetActivity.class);
                                intent.putExtra("devNum", mChannel.getParent().getFullNo());
                                intent.putExtra("devUser", mChannel.getParent().getUser());
                                intent.putExtra("devPwd", mChannel.getParent().getPwd());
                                intent.putExtra("indexOfChannel", mGlass.getNo());
                                intent.putExtra("channelOfChannel", mChannel.getChannel());
                                intent.putExtra("maxPreset", ((JVMultiPlayActivity) mContext).maxPreset);
                                mContext.startActivity(intent);
                            }
                        })
                .create();
        // Tapping outside the dialog or pressing back closes it without any action.
        mSetPresetDialog.setCanceledOnTouchOutside(true);
        mSetPresetDialog.setCancelable(true);
        // Sets the confirmation text just before showing the dialog.
        if (!mSetPresetDialog.isShowing()) {
            String text = getResources().getString(R.string.ptz_setttings_set_preset_ok);
            mSetPresetDialog.setCustomMessage(text);
            mSetPresetDialog.show();
        }
    }


}
