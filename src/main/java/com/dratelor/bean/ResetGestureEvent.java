package com.dratelor.bean;

/**
 * EventBus message: the gesture password was reset.
 */
public class ResetGestureEvent {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
