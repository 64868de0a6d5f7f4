/*
 * Shows one nested function page for the currently selected glass, choosing it from the glass type
 * and the current window count. The page is picked by getFunctionFragment and swapped into
 * functions_container by changeFunctionPage, which runs at first inflation, after updateAfterSpan,
 * and on MsgEvent tags 1 and 9. The chosen child is kept in mCurrentFunctionFragment, and bar
 * switches, native callbacks and bus events are forwarded to it. One cached Bundle holds spanCount
 * and glass_no and is shared by every child created from it, until a span change clears it.
 */
package com.dratelor.newplay.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dratelor.newplay.R;
import com.dratelor.newplay.bean.Glass;
import com.dratelor.newplay.event.MsgEvent;
import com.dratelor.newplay.functions.EmptyFunction;
import com.dratelor.newplay.functions.c1.C1FunctionCat;
import com.dratelor.newplay.functions.c1.C1FunctionIpc;
import com.dratelor.newplay.functions.c2.C2FunctionIpc;
import com.dratelor.newplay.functions.s1.S1FunctionCat;
import com.dratelor.newplay.functions.s1.S1FunctionIpc;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FunctionFragment extends SimpleFragment {
    private static final String SPAN_COUNT = "span_count";
    private static final String ON_WINDOW_NO = "on_window_no";

    /**
     * Set in onAttach by casting the host context, and used to look up the selected glass.
     */
    private JVMultiPlayActivity mPlayActivity;

    private View mRootView;

    /**
     * Defaults to 1 (one window) until arguments or updateAfterSpan overwrite it; any value above
     * 1 makes getFunctionFragment return the shared EmptyFunction.
     */
    private int mSpanCount = 1;
    private int mOnWindowNo;
    /**
     * Built lazily by getBundleParam and shared by every child made until updateAfterSpan sets it
     * back to null.
     */
    private Bundle mBundleParam;

    private FragmentManager mFragmentManager;
    private EmptyFunction mEmptyFunction;
    /**
     * Child now in functions_container; stays null until the first changeFunctionPage that finds a
     * match.
     */
    private SimpleFragment mCurrentFunctionFragment;

    /**
     * Copies only spanCount and onWindowNo from the caller's bundle into fresh arguments; a
     * missing key becomes 0.
     */
    public static FunctionFragment newInstance(Bundle bundle) {
        FunctionFragment fragment = new FunctionFragment();
        Bundle args = new Bundle();
        args.putInt(SPAN_COUNT, bundle.getInt("spanCount"));
        args.putInt(ON_WINDOW_NO, bundle.getInt("onWindowNo"));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a JVMultiPlayActivity; any other host throws ClassCastException here.
        mPlayActivity = (JVMultiPlayActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so MsgEvents arrive for the whole created
        // life, even while no view exists.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            mSpanCount = getArguments().getInt(SPAN_COUNT);
            mOnWindowNo = getArguments().getInt(ON_WINDOW_NO);
        }
        // A single EmptyFunction is kept for the fragment's life and reused for every multi-window
        // or placeholder case.
        mEmptyFunction = EmptyFunction.newInstance();
        mFragmentManager = getChildFragmentManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and reused, so the first page is chosen only here; later
        // changes come from updateAfterSpan and the bus.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_functions, container, false);
            changeFunctionPage();
        }

        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void switchLandBottomBar(boolean show) {
        if (mCurrentFunctionFragment != null) {
            mCurrentFunctionFragment.switchLandBottomBar(show);
        }
    }

    public void updateAfterSpan(Bundle bundle) {
        // Clearing the cache makes getBundleParam write the new spanCount; going from 1 to 4
        // windows makes the next page the EmptyFunction.
        mBundleParam = null;
        mSpanCount = bundle.getInt("spanCount");
        changeFunctionPage();
    }

    public Bundle getBundleParam() {
        if (mBundleParam == null) {
            mBundleParam = new Bundle();
            mBundleParam.putInt("spanCount", mSpanCount);
        }

        return mBundleParam;
    }

    private void changeFunctionPage() {
        SimpleFragment fragment = getFunctionFragment(mSpanCount > 1);
        if (fragment == null) {
            return;
        }
        mCurrentFunctionFragment = fragment;
        try {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            // replace removes whatever the container holds. commitAllowingStateLoss lets this run
            // after state is saved, but then the change may not survive a restore.
            transaction.replace(R.id.functions_container, mCurrentFunctionFragment).commitAllowingStateLoss();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public void hideFunctionPage() {
        if (mCurrentFunctionFragment == null) {
            return;
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // hide keeps the child attached and still current, so calls are still forwarded to it.
        transaction.hide(mCurrentFunctionFragment).commitAllowingStateLoss();
    }

    public SimpleFragment getFunctionFragment(boolean multiWindow) {
        Glass glass = mPlayActivity.getGlassByNo(mActivity.getSelectedGlassNo());
        if (glass != null) {
            int type = glass.getType();
            // More than one window, or type -2 at any window count, gives the shared
            // EmptyFunction, told the type.
            if (multiWindow || type == -2) {
                mEmptyFunction.setGlassType(type);
                return mEmptyFunction;
            } else {
                Bundle bundle = getBundleParam();
                bundle.putInt("glass_no", mActivity.getSelectedGlassNo());
                // With one window each listed type gets a new child from the shared bundle. Type
                // -1 reuses EmptyFunction without setGlassType, so it keeps the last type set; an
                // unlisted type returns null.
                if (type == -1) {
                    return mEmptyFunction;
                } else if (type == 17) {
                    return C2FunctionIpc.newInstance(bundle);
                } else if (type == 2) {
                    return C1FunctionIpc.newInstance(bundle);
                } else if (type == 3) {
                    return C1FunctionCat.newInstance(bundle);
                } else if (type == 33) {
                    return S1FunctionIpc.newInstance(bundle);
                } else if (type == 34) {
                    return S1FunctionCat.newInstance(bundle);
                }
            }
        }

        return null;
    }

    public void dispatchNativeCallback(final int glassNo, final int method, final int event, final Object obj) {
        // Events 2 and -3 are dropped; every other event goes to the current child, if there is
        // one.
        if(event!=2&&event!=-3){
            if (mCurrentFunctionFragment != null) {
                mCurrentFunctionFragment.handleNativeCallback(glassNo, method, event, obj);
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBus(MsgEvent event) {
        try {
            final int tag = event.getMsgTag();
            // The page is rebuilt before forwarding, so the event reaches the new child; an
            // exception from either step is printed and swallowed.
            if (tag == 1 || tag == 9) {
                changeFunctionPage();
            }

            if (mCurrentFunctionFragment != null) {
                mCurrentFunctionFragment.handleEventBus(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
