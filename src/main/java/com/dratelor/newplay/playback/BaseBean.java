/*
 * Empty item type that BaseSingleItemAdapter takes as its list element.
 */
package com.dratelor.newplay.playback;

public class BaseBean {
}
