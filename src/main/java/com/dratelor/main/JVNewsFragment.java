/*
 * Provides a fragment whose view is inflated and bound once and then reused, with a top bar that
 * is set up and then hidden. On creation it reads the current account's user id and nickname and
 * logs the id together with an encoded form of it. The other lifecycle, handler and notify
 * callbacks only call the base class or do nothing.
 */
package com.dratelor.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draneto.CloudSee.customer.R;
import com.dratelor.base.BaseFragment;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.commons.AccountUtils;
import com.dratelor.commons.NumberUtil;

import org.greenrobot.eventbus.EventBus;

public class JVNewsFragment extends BaseFragment {
    private final String TAG = "JVNewsFragment";
    private View mRootView;

    @BindView(R.id.topbar)
    TopBarLayout mTopBarView;

    @BindView(R.id.find_layout)
    FrameLayout findLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflation and binding happen only while mRootView is null, so later onCreateView calls
        // return the same view with its state instead of building a new one.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_news, container,
                    false);
            ButterKnife.bind(this, mRootView);


            mTopBarView.setTopBar(-1, -1, R.string.find, mTopbarListener);
            // The bar is configured and then hidden, so its listener cannot be triggered while it
            // stays GONE.
            mTopBarView.setVisibility(View.GONE);
            String userId = AccountUtils.getInstance().getNewUserId();
            String nickName = AccountUtils.getInstance().getNickname();
            String encodeUser = NumberUtil.encryptBASE64(userId);
            // Any exception from the logging or the checks below is caught and printed, so view
            // creation still returns the view.
            try {
                MyLog.e(TAG, "yd-originuser=" + userId + "；encodeUser=yst_" + encodeUser);
                if (TextUtils.isEmpty(encodeUser)) {
                } else if (TextUtils.isEmpty(encodeUser)) {
                } else {
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mRootView;
    }

    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the cached root from its old parent; a view can have only one parent, so
        // without this, returning it again from onCreateView would fail.
        if (mRootView != null && mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
    }

    private View.OnClickListener mTopbarListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
        }

    };


    @Override
    public void onNotify(int what, int arg1, int arg2, Object obj) {
    }

    /**
     * Always returns false, meaning this fragment does not consume the back press.
     */
    public boolean onBackPressed() {
        return false;
    }


}
