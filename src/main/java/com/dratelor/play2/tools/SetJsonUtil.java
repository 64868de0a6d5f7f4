package com.dratelor.play2.tools;

/**
 * Has no members and carries no state or behavior.
 */
public class SetJsonUtil {
}
