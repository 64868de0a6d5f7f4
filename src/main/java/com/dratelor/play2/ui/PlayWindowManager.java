/*
 * Builds, for each added channel, a frame whose child 0 is a SurfaceView with the state views laid
 * over it, and keeps channelList and windowList in step by position. genPageList splits those
 * frames into square grid pages, building each page once and caching it in pageList. Each
 * surface's touch listener feeds a MyGestureDispatcher: taps go through the double-tap check in
 * tap, drags and pinches go to onGesture, and a finished drag sends one more onGesture with a PTZ
 * step code. Surface callbacks reach onLifecycle with the channel's index, and the show and hide
 * helpers find a state view by id inside a given frame.
 */
package com.dratelor.play2.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draneto.CloudSee.play2.R;
import com.dratelor.play2.bean.Channel;

import java.util.ArrayList;

/**
 * The play windows of the play screens: one SurfaceView per channel inside a frame that holds
 * the state views (ids below), grouped into pager pages of 1, 4, 9 or 16 windows. Taps, gestures
 * and the surfaces' life cycle go to the screen, an OnUiListener.
 */
public class PlayWindowManager {

    /** Ids of the views in a window frame. */
    public static final int ID_PTZ_CENTER = 4352;
    public static final int ID_PTZ_LEFT = 4353;
    public static final int ID_PTZ_UP = 4354;
    public static final int ID_PTZ_RIGHT = 4355;
    public static final int ID_PTZ_DOWN = 4356;
    public static final int ID_RETRY = 4357;
    public static final int ID_CONNECTING_TEXT = 4358;
    public static final int ID_CONNECTING_GIF = 4359;
    public static final int ID_CONNECTING_LAYOUT = 4360;
    public static final int ID_FAILED_LAYOUT = 4361;
    public static final int ID_FAILED_REASON = 4368;
    public static final int ID_CONNECTING_STATE = 4369;
    public static final int ID_FAILED_TEXT = 4372;
    public static final int ID_NOT_DRATELOR_TIP = 4373;

    /** Surface life cycle actions given to onLifecycle. */
    public static final int SURFACE_CREATED = 1;
    public static final int SURFACE_CHANGED = 2;
    public static final int SURFACE_DESTROYED = 3;

    /** The "what" the screen's handler gets for a tap on a window (arg1 1: second tap of a double tap). */
    public static final int WHAT_CLICK_IN_VIEW = 1123;
    /**
     * Milliseconds allowed between two taps on the same channel for the second one to count as a
     * double tap.
     */
    private static final int DOUBLE_CLICK_TIME = 300;

    public interface OnUiListener {
        /** A tap on a window; isClickEventUI with the id of the state view tapped. */
        void onClick(Channel channel, boolean isClickEventUI, int viewId);

        void onGesture(int index, int gesture, int distance, Point vector, Point middle);

        void onLifecycle(int index, int action, Surface surface, int width, int height);

        void onLongClick(Channel channel);
    }

    /**
     * Shared across the process; getInstance replaces it when another context asks for it, and
     * destroy drops it.
     */
    private static PlayWindowManager instance;

    private final Context context;
    private final OnUiListener listener;
    private final ArrayList<Channel> channelList = new ArrayList<>();
    private final ArrayList<RelativeLayout> windowList = new ArrayList<>();
    private final ArrayList<View> pageList = new ArrayList<>();
    /**
     * Windows per page, set by genPageList and read by getPageView and getValidChannelList; it is
     * 1 until the first layout.
     */
    private int screenCount = 1;
    /**
     * Time of the last tap that can still start a pair; it is set to 0 once a pair is completed.
     */
    private long lastTapTime;
    /**
     * It is -1 before any tap; because lastTapTime starts at 0, the first tap's time difference is
     * far above 300 ms, so it never pairs.
     */
    private int lastTapIndex = -1;

    private PlayWindowManager(Context context) {
        this.context = context;
        // The context must implement OnUiListener, otherwise this cast throws ClassCastException
        // and no manager is made.
        this.listener = (OnUiListener) context;
    }

    /** The manager of this screen; a new screen gets a new one. */
    public static PlayWindowManager getInstance(Context context) {
        // Contexts are compared by reference, so each new activity object gets a fresh manager
        // with empty lists, while repeat calls from the same screen share one.
        if (instance == null || instance.context != context) {
            instance = new PlayWindowManager(context);
        }
        return instance;
    }

    public void clearWindowList() {
        // Only the lists are emptied; frames already placed in a page stay attached to that page's
        // views.
        channelList.clear();
        windowList.clear();
        pageList.clear();
    }

    public void addChannel(Channel channel) {
        channelList.add(channel);
        // The frame is made at once, so position i in windowList always belongs to position i in
        // channelList.
        windowList.add(createWindow(channel));
    }

    public Channel getChannel(int index) {
        return channelList.get(index);
    }

    /** The surface of the channel's window; its parent is the frame with the state views. */
    public SurfaceView getView(int index) {
        if (index < 0 || index >= windowList.size()) {
            return null;
        }
        // Child 0 is the SurfaceView because createWindow adds it before every state view.
        return (SurfaceView) windowList.get(index).getChildAt(0);
    }

    /** Lays the windows out in pages of screenCount windows. */
    public ArrayList<View> genPageList(int screenCount) {
        this.screenCount = screenCount;
        pageList.clear();
        // Ceiling division: 10 channels at 4 per page give (10 + 3) / 4 = 3 pages, and the last
        // page holds 2 windows; no channels give no pages and an empty list.
        int pageCount = (channelList.size() + screenCount - 1) / screenCount;
        for (int i = 0; i < pageCount; i++) {
            // The null slots come first so that getPageView's range check passes and it builds
            // each page instead of returning a cached one.
            pageList.add(null);
        }
        for (int i = 0; i < pageCount; i++) {
            getPageView(i);
        }
        return pageList;
    }

    /** Builds the page at index (if needed) and returns it. */
    public View getPageView(int index) {
        if (index < 0 || index >= pageList.size()) {
            return null;
        }
        if (pageList.get(index) != null) {
            return pageList.get(index);
        }
        // The page is a square grid, so 9 windows give side 3; weights of 1 on the rows and cells
        // split the page evenly.
        int side = (int) Math.sqrt(screenCount);
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setBackgroundColor(Color.BLACK);
        for (int row = 0; row < side; row++) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(LinearLayout.HORIZONTAL);
            page.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            for (int col = 0; col < side; col++) {
                // For example, page 1 with 4 per page, row 1, column 0 gives 1*4 + 1*2 + 0 =
                // channel position 6.
                int channelPosition = index * screenCount + row * side + col;
                View cell;
                if (channelPosition < windowList.size()) {
                    cell = windowList.get(channelPosition);
                    // A view can have only one parent and addView throws otherwise, so a frame
                    // that sits on an older page is detached first.
                    if (cell.getParent() != null) {
                        ((ViewGroup) cell.getParent()).removeView(cell);
                    }
                } else {
                    // Empty cells keep the grid even when the last page has fewer channels than
                    // screenCount.
                    cell = new View(context);
                }
                line.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
        }
        pageList.set(index, page);
        return page;
    }

    /** The channels shown on the page. */
    public ArrayList<Channel> getValidChannelList(int pageIndex) {
        ArrayList<Channel> list = new ArrayList<>();
        // Page 2 with 4 per page and 10 channels starts at 8 and yields positions 8 and 9; a
        // negative page index yields only negative positions, which are skipped, so the list is
        // empty.
        int start = pageIndex * screenCount;
        for (int i = start; i < start + screenCount && i < channelList.size(); i++) {
            if (i >= 0) {
                list.add(channelList.get(i));
            }
        }
        return list;
    }

    public void setViewVisibility(ViewGroup window, int id, int visibility) {
        // A null frame, or an id not found in it, is ignored, as in the other setters below.
        if (window == null) {
            return;
        }
        View view = window.findViewById(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /** Also sizes the view: square for the images, the width for the state text. */
    public void setViewVisibility(ViewGroup window, int id, int size, int visibility) {
        if (window == null) {
            return;
        }
        View view = window.findViewById(id);
        if (view != null) {
            // The view is inside the frame, so it already has layout params to change.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = size;
            if (id != ID_CONNECTING_STATE) {
                params.height = size;
            }
            view.setLayoutParams(params);
            view.setVisibility(visibility);
        }
    }

    public void setInfo(ViewGroup window, int id, String text, int textSize) {
        if (window == null) {
            return;
        }
        View view = window.findViewById(id);
        // Only text views take text; ID_CONNECTING_STATE is a FrameLayout, so its text goes
        // through ID_CONNECTING_TEXT. The size is in sp.
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
    }

    public void setCenterResId(ViewGroup window, int resId) {
        // A zero or negative resource id leaves the current centre image in place.
        if (window == null || resId <= 0) {
            return;
        }
        View view = window.findViewById(ID_PTZ_CENTER);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
        }
    }

    /** Hides the surfaces: each is destroyed and its channel paused through onLifecycle. */
    public void pauseAll() {
        for (RelativeLayout window : windowList) {
            window.getChildAt(0).setVisibility(View.GONE);
        }
    }

    /** Shows the surfaces again: each shown one is created and its channel resumed. */
    public void resumeAll() {
        for (RelativeLayout window : windowList) {
            // Showing a surface again fires surfaceCreated, then surfaceChanged with the real
            // size.
            window.getChildAt(0).setVisibility(View.VISIBLE);
        }
    }

    public void destroy() {
        clearWindowList();
        // The static instance is dropped only if it is still this one, so an older screen's
        // destroy does not drop a newer screen's manager.
        if (instance == this) {
            instance = null;
        }
    }

    private RelativeLayout createWindow(final Channel channel) {
        final RelativeLayout window = new RelativeLayout(context);
        // Two pixels of padding over the white background show as a border around each window.
        window.setPadding(2, 2, 2, 2);
        window.setBackgroundColor(Color.WHITE);

        final SurfaceView surfaceView = new SurfaceView(context);
        window.addView(surfaceView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        channel.setSurfaceView(surfaceView);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Created reports a size of 0 by 0; the real width and height come with the
                // SURFACE_CHANGED that follows.
                listener.onLifecycle(channel.getIndex(), SURFACE_CREATED, holder.getSurface(), 0, 0);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                listener.onLifecycle(channel.getIndex(), SURFACE_CHANGED, holder.getSurface(), width, height);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // No surface is passed here, because the old one can no longer be drawn to once
                // this callback returns.
                listener.onLifecycle(channel.getIndex(), SURFACE_DESTROYED, null, 0, 0);
            }
        });
        final MyGestureDispatcher dispatcher = new MyGestureDispatcher(new MyGestureDispatcher.OnGestureListener() {
            @Override
            public void onGesture(int type, int scale, Point last, Point first) {
                if (type == MyGestureDispatcher.CLICK_EVENT) {
                    // Taps never reach onGesture; they go through tap for the double-tap check.
                    tap(channel);
                } else {
                    // Gestures carry the channel's own index, not its position in windowList.
                    listener.onGesture(channel.getIndex(), type, scale, last, first);
                }
            }
        });
        surfaceView.setOnTouchListener((v, event) -> {
            // motion always returns true, so the surface takes every touch, including the moves
            // that follow the first.
            boolean handled = dispatcher.motion(event);
            // A finished drag moves the camera one step that way (9 left, 16 up, 17 right, 18 down).
            if (event.getActionMasked() == android.view.MotionEvent.ACTION_UP && dispatcher.getDragType() != 0) {
                // dragType is read after motion has handled ACTION_UP, so it holds the whole
                // drag's main direction; a tap leaves it at 0 from ACTION_DOWN and sends nothing.
                // For example, a drag ending to the right gives dragType 3, which is looked up at
                // index 3; index 0 is never used.
                int[] ptzDirections = {0, 9, 16, 17, 18};
                listener.onGesture(channel.getIndex(), ptzDirections[dispatcher.getDragType()], 0,
                        new Point(), new Point((int) event.getX(), (int) event.getY()));
            }
            return handled;
        });

        // PTZ direction arrows and centre image
        addImage(window, ID_PTZ_CENTER, android.R.drawable.ic_menu_compass, RelativeLayout.CENTER_IN_PARENT);
        addImage(window, ID_PTZ_LEFT, android.R.drawable.ic_media_rew, RelativeLayout.ALIGN_PARENT_LEFT);
        addImage(window, ID_PTZ_UP, android.R.drawable.arrow_up_float, RelativeLayout.ALIGN_PARENT_TOP);
        addImage(window, ID_PTZ_RIGHT, android.R.drawable.ic_media_ff, RelativeLayout.ALIGN_PARENT_RIGHT);
        addImage(window, ID_PTZ_DOWN, android.R.drawable.arrow_down_float, RelativeLayout.ALIGN_PARENT_BOTTOM);

        // connecting: loading image and state text
        LinearLayout connecting = centeredColumn(ID_CONNECTING_LAYOUT);
        ProgressBar loading = new ProgressBar(context);
        loading.setId(ID_CONNECTING_GIF);
        // These sizes are in pixels, not dp.
        connecting.addView(loading, new LinearLayout.LayoutParams(60, 60));
        FrameLayout state = new FrameLayout(context);
        // The text sits in a frame so that setViewVisibility can set the state's width, leaving
        // its height, without touching the text view's own params.
        state.setId(ID_CONNECTING_STATE);
        TextView connectingText = whiteText(ID_CONNECTING_TEXT);
        state.addView(connectingText, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        connecting.addView(state, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        window.addView(connecting, centered());
        // Every state view starts hidden, and the screen shows it through the setters above.
        connecting.setVisibility(View.GONE);

        // failed: retry image, reason text and the link to the failure help
        LinearLayout failed = centeredColumn(ID_FAILED_LAYOUT);
        ImageView retry = new ImageView(context);
        retry.setId(ID_RETRY);
        retry.setImageResource(R.drawable.ic_play_retry);
        retry.setContentDescription(context.getString(R.string.play_retry));
        // Retry and the reason link reach onClick with isClickEventUI true and their own id, while
        // a plain tap on the surface passes false and 0.
        retry.setOnClickListener(v -> listener.onClick(channel, true, ID_RETRY));
        failed.addView(retry, new LinearLayout.LayoutParams(120, 120));
        // The failure text starts empty and is filled through setInfo.
        failed.addView(whiteText(ID_FAILED_TEXT));
        TextView reason = whiteText(ID_FAILED_REASON);
        reason.setText(R.string.play_failed_reason);
        reason.setTextColor(Color.YELLOW);
        reason.setOnClickListener(v -> listener.onClick(channel, true, ID_FAILED_REASON));
        failed.addView(reason);
        window.addView(failed, centered());
        failed.setVisibility(View.GONE);

        TextView tip = whiteText(ID_NOT_DRATELOR_TIP);
        tip.setText(R.string.play_not_dratelor_device);
        // The semi-transparent black behind the tip keeps it readable over the video.
        tip.setBackgroundColor(0x99000000);
        RelativeLayout.LayoutParams tipParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tipParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tipParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        window.addView(tip, tipParams);
        tip.setVisibility(View.GONE);
        return window;
    }

    /** Every tap goes to onClick (double-tap check) and to the handler as WHAT_CLICK_IN_VIEW. */
    private void tap(Channel channel) {
        long now = System.currentTimeMillis();
        boolean secondTap = lastTapIndex == channel.getIndex() && now - lastTapTime <= DOUBLE_CLICK_TIME;
        // After a pair, the time is cleared so that a third quick tap starts a new pair: taps at
        // 0, 200 and 350 ms give a double tap at 200 only, since 350 - 0 is over 300.
        lastTapTime = secondTap ? 0 : now;
        lastTapIndex = channel.getIndex();
        // onClick is also called for both taps of a pair.
        listener.onClick(channel, false, 0);
        // Only a PlayActivity gets WHAT_CLICK_IN_VIEW, with the double-tap flag as 1 or 0, the
        // channel index and the channel.
        if (context instanceof PlayActivity) {
            ((PlayActivity) context).onNotify(WHAT_CLICK_IN_VIEW, secondTap ? 1 : 0, channel.getIndex(), channel);
        }
    }

    private void addImage(RelativeLayout window, int id, int resId, int rule) {
        ImageView image = new ImageView(context);
        image.setId(id);
        image.setImageResource(resId);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(rule);
        // Edge arrows are also centred along their edge: the left and right ones vertically, the
        // top and bottom ones horizontally.
        if (rule != RelativeLayout.CENTER_IN_PARENT) {
            params.addRule(rule == RelativeLayout.ALIGN_PARENT_LEFT || rule == RelativeLayout.ALIGN_PARENT_RIGHT
                    ? RelativeLayout.CENTER_VERTICAL : RelativeLayout.CENTER_HORIZONTAL);
        }
        window.addView(image, params);
        // The arrows and the centre image start hidden.
        image.setVisibility(View.GONE);
    }

    private LinearLayout centeredColumn(int id) {
        LinearLayout column = new LinearLayout(context);
        column.setId(id);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        return column;
    }

    private TextView whiteText(int id) {
        TextView text = new TextView(context);
        text.setId(id);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        return text;
    }

    private RelativeLayout.LayoutParams centered() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Used by both state columns so that they sit over the middle of the surface.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        return params;
    }
}
