package com.dratelor.ap;

import com.dratelor.base.BaseFragment;

/**
 * A step of the AP flow. When it starts it registers itself with the hosting
 * {@link BackHandledInterface}, which calls {@link #onBackPressed()} on back.
 */
public abstract class BackHandledFragment extends BaseFragment {

    protected BackHandledInterface mBackHandledInterface;

    /**
     * @return true if the fragment consumed the back key
     */
    protected abstract boolean onBackPressed();

    @Override
    public void onStart() {
        super.onStart();
        if (getActivity() instanceof BackHandledInterface) {
            mBackHandledInterface = (BackHandledInterface) getActivity();
            mBackHandledInterface.setSelectedFragment(this);
        }
    }
}
