package com.dratelor.guest.consts;

/**
 * The guest module's constants: the shared ones of encode.encodeconst.AppConsts plus the local
 * port choices of the settings screen.
 */
public class AppConsts extends com.dratelor.encode.encodeconst.AppConsts {
    /** Local port 0: the system picks a free one. */
    public static final int defaultPort = 0;
    /** The fixed local port the user may choose instead. */
    public static final int specialPort = 9200;
}
