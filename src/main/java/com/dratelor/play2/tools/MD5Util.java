package com.dratelor.play2.tools;

/**
 * MD5 digests for the play2 module; the same as the app's utils.MD5Util.
 */
public class MD5Util extends com.dratelor.utils.MD5Util {
}
