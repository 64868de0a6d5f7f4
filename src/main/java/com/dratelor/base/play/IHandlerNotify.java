package com.dratelor.base.play;

/**
 * A screen's own message handler: every message posted to the screen's handler ends here, on the
 * main thread.
 */
public interface IHandlerNotify {
    void onHandler(int what, int arg1, int arg2, Object obj);
}
