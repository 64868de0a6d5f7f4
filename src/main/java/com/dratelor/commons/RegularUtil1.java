package com.dratelor.commons;

/**
 * The format checks of RegularUtil, under the name the line-device screens use.
 */
public class RegularUtil1 extends RegularUtil {
}
