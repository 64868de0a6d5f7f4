package com.dratelor.newplay.utils;

/**
 * The app's SimpleTask (doInBackground, then onFinish on the main thread; post, postDelay,
 * removeCallbacks) with an onCancel hook that runs when the task is cancelled.
 */
public abstract class SimpleTask extends com.dratelor.base.utils.SimpleTask {

    @Override
    public void cancel() {
        super.cancel();
        onCancel();
    }

    protected void onCancel() {
    }
}
