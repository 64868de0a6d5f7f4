/*
 * A page's glasses come from the activity's window list in onCreate and are kept as mGlassList.
 * The adapter, the event handler and the callback dispatcher all index that list by adapter
 * position. Every holder the adapter creates is also kept in mHolders until the view is destroyed,
 * and selection, actions, visibility, size and native callbacks reach the glasses only by walking
 * that list. The page's visibility hint decides whether new holders connect when bound and whether
 * existing ones resume or pause. Glass size is recomputed from the current screen metrics whenever
 * holders are made or the configuration changes.
 */
package com.dratelor.newplay.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratelor.newplay.R;
import com.dratelor.newplay.bean.Glass;
import com.dratelor.newplay.event.MsgEvent;
import com.dratelor.newplay.glass.EmptyGlass;
import com.dratelor.newplay.glass.PlusGlass;
import com.dratelor.newplay.glass.base.BaseGlass;
import com.dratelor.newplay.glass.base.BaseGlassC1;
import com.dratelor.newplay.glass.base.BaseGlassC2;
import com.dratelor.newplay.glass.base.BaseGlassS1;
import com.dratelor.newplay.glass.c1.C1GlassCat;
import com.dratelor.newplay.glass.c1.C1GlassIpc;
import com.dratelor.newplay.glass.c2.C2GlassIpc;
import com.dratelor.newplay.glass.s1.S1GlassCat;
import com.dratelor.newplay.glass.s1.S1GlassIpc;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the player: the glasses of window "windowNo" of the activity's window list, in a
 * square grid (1, 4, 9 or 16 glasses: 1 to 4 columns). Each glass is shown by the holder of its
 * type (see FunctionFragment: 2/3 C1 IPC/cat, 17 C2 IPC, 33/34 S1 IPC/cat, -1 plus, -2 empty),
 * connects while the page is shown and gets the native callbacks of its glass number. From the
 * event bus it takes the selected glass (tags 1 and 9: border colours) and the panels' actions
 * (tag 2: to the selected glass; "changeWindowStopRecord" and "hiddenStream" to every glass).
 */
public class WindowFragment extends SimpleFragment {
    /**
     * Argument keys; the same names are read from the bundle the caller passes to newInstance.
     */
    private static final String WINDOW_NO = "windowNo";
    private static final String SPAN_COUNT = "spanCount";
    private static final String SELECTED_GLASS_NO = "selectedGlassNo";

    private int mWindowNo;
    /**
     * Defaults to 1 so the grid has one column when no arguments are set.
     */
    private int mSpanCount = 1;
    private int mSelectedGlassNo;
    /**
     * Starts empty and is replaced by the activity's list in onCreate; it stays empty when the
     * window number is out of range, and the adapter then shows no glass.
     */
    private List<Glass> mGlassList = new ArrayList<>();
    /**
     * Every holder made by the adapter, in creation order; cleared only in onDestroyView.
     */
    private final List<RecyclerView.ViewHolder> mHolders = new ArrayList<>();
    private RecyclerView mRecyclerView;

    /**
     * Copies only the three ints; a key missing from the given bundle becomes 0.
     */
    public static WindowFragment newInstance(Bundle bundle) {
        WindowFragment fragment = new WindowFragment();
        Bundle args = new Bundle();
        args.putInt(WINDOW_NO, bundle.getInt(WINDOW_NO));
        args.putInt(SPAN_COUNT, bundle.getInt(SPAN_COUNT));
        args.putInt(SELECTED_GLASS_NO, bundle.getInt(SELECTED_GLASS_NO));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mWindowNo = getArguments().getInt(WINDOW_NO);
            // Math.max turns a span of 0 or less into 1.
            mSpanCount = Math.max(1, getArguments().getInt(SPAN_COUNT));
            mSelectedGlassNo = getArguments().getInt(SELECTED_GLASS_NO);
        }
        // mActivity is already set here because onAttach runs before onCreate.
        List<List<Glass>> windowList = mActivity.getWindowList();
        if (windowList != null && mWindowNo < windowList.size()) {
            mGlassList = windowList.get(mWindowNo);
        }
        // Registered for the fragment's whole life, not only while its view exists, so events can
        // arrive while mHolders is empty.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBus(MsgEvent event) {
        // Runs on the main thread (ThreadMode.MAIN), as do the lifecycle methods that change
        // mHolders.
        switch (event.getMsgTag()) {
            case 1:
            case 9:
                try {
                    // A missing or non-numeric glassNo throws JSONException, which leaves the
                    // selection and the borders unchanged.
                    int glassNo = new JSONObject(event.getAttachment()).getInt("glassNo");
                    // Kept so holders created later start with the new selection.
                    mSelectedGlassNo = glassNo;
                    for (RecyclerView.ViewHolder holder : mHolders) {
                        if (holder instanceof BaseGlass) {
                            ((BaseGlass) holder).changeBorderColor(glassNo);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                // Stays empty when the attachment is not JSON, so the action then goes only to the
                // selected glass.
                String type = "";
                try {
                    type = new JSONObject(event.getAttachment()).optString("type");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                boolean toAll = "changeWindowStopRecord".equals(type) || "hiddenStream".equals(type);
                for (RecyclerView.ViewHolder holder : mHolders) {
                    // Holders not bound to an item report a negative position and are skipped by
                    // the range check.
                    int position = holder.getAdapterPosition();
                    // Matches the activity's selected glass number, not mSelectedGlassNo; for
                    // example with glasses numbered 5, 6, 7, 8 and the activity's selection 7,
                    // only the holder at position 2 gets the action unless the type is one of the
                    // two sent to all.
                    if (holder instanceof BaseGlass && position >= 0 && position < mGlassList.size()
                            && (toAll || mGlassList.get(position).getNo() == mActivity.getSelectedGlassNo())) {
                        ((BaseGlass) holder).doInteraction(event.getAttachment());
                    }
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRecyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_window, container, false);
        // The column count comes from the span; see getColumnCount.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, getColumnCount()));
        mRecyclerView.setAdapter(new GlassAdapter());
        return mRecyclerView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only holders already created are told here; holders made later read the hint in
        // onCreateViewHolder and onBindViewHolder.
        for (RecyclerView.ViewHolder holder : mHolders) {
            if (holder instanceof BaseGlass) {
                BaseGlass glass = (BaseGlass) holder;
                glass.setVisibleToUser(isVisibleToUser);
                if (isVisibleToUser) {
                    glass.resume();
                } else {
                    glass.pause();
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Must run before getGlassSize, which reads the refreshed mScreenWidth and mScreenHeight.
        getRealMetrics();
        Glass.Size size = getGlassSize();
        // BaseGlass, PlusGlass and EmptyGlass are checked one by one because each has its own
        // changeGlassSize.
        for (RecyclerView.ViewHolder holder : mHolders) {
            if (holder instanceof BaseGlass) {
                ((BaseGlass) holder).changeGlassSize(size);
            } else if (holder instanceof PlusGlass) {
                ((PlusGlass) holder).changeGlassSize(size);
            } else if (holder instanceof EmptyGlass) {
                ((EmptyGlass) holder).changeGlassSize(size);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // These holders belong to the destroyed RecyclerView; clearing them stops events and
        // callbacks from reaching views that are gone.
        mHolders.clear();
    }

    public JVMultiPlayActivity getPlayActivity() {
        return mActivity;
    }

    /** The number of glasses of this page's layout (its span: 1, 4, 9 or 16). */
    public int getGlassCount() {
        return mSpanCount;
    }

    public List<Glass> getGlassList() {
        return mGlassList;
    }

    /** Passes a native callback to the glass whose number it names. */
    public void dispatchNativeCallback(int what, int glassNo, int result, Object data) {
        // A glass number not on this page reaches no holder.
        for (RecyclerView.ViewHolder holder : mHolders) {
            if (holder instanceof BaseGlass) {
                int position = holder.getAdapterPosition();
                if (position >= 0 && position < mGlassList.size()
                        && mGlassList.get(position).getNo() == glassNo) {
                    ((BaseGlass) holder).handleNativeCallback(what, glassNo, result, data);
                }
            }
        }
    }

    private int getColumnCount() {
        // Square root of the span, rounded: 1, 4, 9 and 16 give 1, 2, 3 and 4 columns; a span of 2
        // rounds to 1 and 6 to 2.
        return Math.max(1, (int) Math.round(Math.sqrt(mSpanCount)));
    }

    private Glass.Size getGlassSize() {
        int columns = getColumnCount();
        int width;
        int height;
        // In landscape a glass cell takes its share of the long and short screen sides; in
        // portrait the width is the short side and the height is the fixed multi-window dimension.
        if (mActivity.isLandScape()) {
            width = Math.max(mScreenWidth, mScreenHeight);
            height = Math.min(mScreenWidth, mScreenHeight);
        } else {
            width = Math.min(mScreenWidth, mScreenHeight);
            height = getResources().getDimensionPixelSize(R.dimen.multi_window_height);
        }
        // For example a 2340 by 1080 landscape screen with span 4 gives 2 columns and glasses of
        // 1170 by 540; integer division drops any remainder.
        return new Glass.Size(width / columns, height / columns);
    }

    private class GlassAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // The glass's type doubles as the view type, so a holder is only reused for glasses of
            // the same type.
            return mGlassList.get(position).getType();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            Glass.Size size = getGlassSize();
            // Read at creation so each new holder starts with the page's current visibility.
            boolean visible = getUserVisibleHint();
            RecyclerView.ViewHolder holder;
            switch (type) {
                case -1:
                    holder = new PlusGlass(WindowFragment.this,
                            inflater.inflate(R.layout.item_glass_plus, parent, false), size);
                    break;
                case 2:
                    holder = new C1GlassIpc(WindowFragment.this,
                            inflater.inflate(R.layout.item_glass, parent, false), size, mSelectedGlassNo, visible);
                    break;
                case 3:
                    holder = new C1GlassCat(WindowFragment.this,
                            inflater.inflate(R.layout.item_glass, parent, false), size, mSelectedGlassNo, visible);
                    break;
                case 17:
                    holder = new C2GlassIpc(WindowFragment.this,
                            inflater.inflate(R.layout.item_glass, parent, false), size, mSelectedGlassNo, visible);
                    break;
                case 33:
                    holder = new S1GlassIpc(WindowFragment.this,
                            inflater.inflate(R.layout.item_glass, parent, false), size, mSelectedGlassNo, visible);
                    break;
                case 34:
                    holder = new S1GlassCat(WindowFragment.this,
                            inflater.inflate(R.layout.item_glass, parent, false), size, mSelectedGlassNo, visible);
                    break;
                // Catches -2 and any type not listed above.
                default:
                    holder = new EmptyGlass(WindowFragment.this,
                            inflater.inflate(R.layout.item_glass_empty, parent, false), size);
                    break;
            }
            // Recorded here so the fragment can reach the holder later; recycling by the
            // RecyclerView does not remove it.
            mHolders.add(holder);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Glass glass = mGlassList.get(position);
            // PlusGlass and EmptyGlass take no glass data.
            if (holder instanceof BaseGlassC1) {
                ((BaseGlassC1) holder).bindGlass(glass);
            } else if (holder instanceof BaseGlassC2) {
                ((BaseGlassC2) holder).bindGlass(glass);
            } else if (holder instanceof BaseGlassS1) {
                ((BaseGlassS1) holder).bindGlass(glass);
            }
            // Connects only while the page is shown; glasses bound on a hidden page are left
            // unconnected here.
            if (holder instanceof BaseGlass && getUserVisibleHint()) {
                ((BaseGlass) holder).connect(false);
            }
        }

        @Override
        public int getItemCount() {
            return mGlassList.size();
        }
    }
}
