package com.draneto.CloudSee.customer;

import com.dratelor.cloudstub.CloudStubServer;

/** Starts, for a run or a test, the stand-ins of stubs/ that live outside the app's process. */
public final class StandIns {

    private StandIns() {
    }

    /** The account cloud stand-in on this machine; the app's hosts point at it. */
    public static void start() {
        CloudStubServer.start();
    }
}
