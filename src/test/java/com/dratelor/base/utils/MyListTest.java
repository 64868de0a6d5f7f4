/*
 * Builds a Device from channels numbered 3 and 1 and checks that its MyList orders them by number,
 * that calcKey gives the lowest unused number, and that adding a channel also changes the device's
 * channel array.
 */
package com.dratelor.base.utils;

import com.dratelor.bean.Channel;
import com.dratelor.bean.Device;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** A device's channels are kept by channel number; new channels take the lowest free number. */
public class MyListTest {

    private static Channel channel(int chno) {
        Channel c = new Channel();
        c.setChno(chno);
        return c;
    }

    @Test
    public void channelsAreKeyedByNumberAndNewOnesFillTheGaps() {
        Device device = new Device();
        // The channels are given out of order; the list puts them at index 0 for number 1 and
        // index 1 for number 3.
        device.setChns(new Channel[]{channel(3), channel(1)});
        MyList<Channel> list = device.getChannelList();
        assertEquals(2, list.size());
        assertEquals(1, list.keyAt(0));
        assertEquals(3, list.getWithIndex(1).getChno());
        // Numbers 1 and 3 are taken, so 2 is the lowest free number.
        assertEquals(2, list.calcKey());

        Channel added = channel(list.calcKey());
        list.add(added);
        assertEquals(1, list.indexOfKey(2));
        // With 1, 2 and 3 taken, the next free number is 4.
        assertEquals(4, list.calcKey());
        assertEquals(3, device.getChns().length);
        // The device's array follows the list order 1, 2, 3, so the new channel sits in the
        // middle.
        assertEquals(2, device.getChns()[1].getChno());
        // A number with no channel gives index -1.
        assertEquals(-1, list.indexOfKey(9));
    }
}
