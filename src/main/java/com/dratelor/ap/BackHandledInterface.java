package com.dratelor.ap;

/**
 * Implemented by the activity that hosts the AP steps: each step tells it which fragment is shown,
 * so the activity's back key reaches that fragment first.
 */
public interface BackHandledInterface {
    void setSelectedFragment(BackHandledFragment selectedFragment);
}
