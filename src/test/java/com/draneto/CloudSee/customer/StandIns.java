package com.draneto.CloudSee.customer;

/** Starts, for a run or a test, the stand-ins of stubs/ that live outside the app's process. */
public final class StandIns {

    private StandIns() {
    }

    public static void start() {
    }
}
