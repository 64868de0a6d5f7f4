package com.dratelor.acct;

/**
 * The result of adding one device (JAC_UDev_AddDevs): 0 success, else an error code.
 */
public class UDevAddDevResult {
    public String guid;
    public int result;
}
