package com.dratelor.base.play;

/**
 * The receiver of the play library's callbacks (PlayLibCallback passes each one to the current
 * notifier), called on the library's thread.
 */
public interface IHandlerLikeNotify {
    void onNotify(int what, int arg1, int arg2, Object obj);
}
