package com.dratelor.guest.commons;

/**
 * The guest module's name for {@link com.dratelor.base.utils.BackgroundHandler}.
 */
public class BackgroundHandler extends com.dratelor.base.utils.BackgroundHandler {
}
