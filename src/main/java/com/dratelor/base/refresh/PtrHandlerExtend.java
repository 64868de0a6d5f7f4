package com.dratelor.base.refresh;

/**
 * A PtrHandler that is also told when the header has scrolled back after a refresh.
 */
public interface PtrHandlerExtend extends PtrHandler {
    void onPtrScrollFinish();
}
