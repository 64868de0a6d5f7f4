/*
 * Checks RegularUtil's input rules and two CommonUtil number helpers against fixed strings: device
 * numbers in the letter-and-digits form and the eight-digit Oct form, device and account logins,
 * ports, and the key hashKeyForDisk derives from a string. Each assertion stands alone, so the
 * calls share no state and need no order.
 */
package com.dratelor.commons;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Device numbers and logins the add-device and login screens accept. */
public class RegularUtilTest {

    @Test
    public void deviceNumbersInBothFormats() {
        assertTrue(RegularUtil.checkYSTNum("A361"));
        assertTrue(RegularUtil.checkYSTNum("12345678"));
        assertFalse(RegularUtil.checkYSTNum("A"));
        // Digits before the letter fail, even though the string ends in a valid letter-and-digits
        // number.
        assertFalse(RegularUtil.checkYSTNum("361A361"));
        assertTrue(RegularUtil.isOctDev("12345678"));
        assertFalse(RegularUtil.isOctDev("A361"));
        // getGroup returns the letter part in upper case, so "a361" gives "A", while getYST
        // returns the digits as an int.
        assertEquals("A", CommonUtil.getGroup("a361"));
        assertEquals(361, CommonUtil.getYST("A361"));
    }

    @Test
    public void loginsAndPorts() {
        assertTrue(RegularUtil.checkDeviceUsername("admin"));
        assertFalse(RegularUtil.checkDeviceUsername("ad min"));
        assertTrue(RegularUtil.checkDevPwd(""));
        assertFalse(RegularUtil.checkOctDevPwd("12345"));
        assertTrue(RegularUtil.checkPasswordRule("abc12345"));
        assertFalse(RegularUtil.checkPasswordRule("abcdefgh"));
        assertTrue(RegularUtil.checkPortNum("9101"));
        // 70000 lies above 65535, the highest TCP port, so it is refused.
        assertFalse(RegularUtil.checkPortNum("70000"));
        // The expected key is fixed, so any change to how the disk key is derived fails here.
        assertEquals("5d41402abc4b2a76b9719d911017c592", RegularUtil.hashKeyForDisk("hello"));
    }
}
