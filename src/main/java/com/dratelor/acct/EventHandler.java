package com.dratelor.acct;

/**
 * Event callback handed to ClientSDK.JAC_InitSDK; the native SDK calls it.
 */
public interface EventHandler {
}
