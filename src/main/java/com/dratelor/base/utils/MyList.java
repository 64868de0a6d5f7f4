package com.dratelor.base.utils;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * A list keyed by number (a device's channels by channel number), kept in key order.
 */
public class MyList<T> {
    private final TreeMap<Integer, T> map = new TreeMap<>();

    public void add(int key, T value) {
        map.put(key, value);
    }

    /**
     * Adds under the next free key (calcKey).
     */
    public void add(T value) {
        map.put(calcKey(), value);
    }

    public T get(int key) {
        return map.get(key);
    }

    public void remove(int key) {
        map.remove(key);
    }

    public int size() {
        return map.size();
    }

    public void clear() {
        map.clear();
    }

    /**
     * The smallest key from 1 up that is not used.
     */
    public int calcKey() {
        int key = 1;
        while (map.containsKey(key)) {
            key++;
        }
        return key;
    }

    public int keyAt(int index) {
        int i = 0;
        for (Integer key : map.keySet()) {
            if (i++ == index) {
                return key;
            }
        }
        throw new IndexOutOfBoundsException("index " + index + ", size " + map.size());
    }

    public T getWithIndex(int index) {
        return map.get(keyAt(index));
    }

    /**
     * The position of the key, or -1.
     */
    public int indexOfKey(int key) {
        int i = 0;
        for (Map.Entry<Integer, T> e : map.entrySet()) {
            if (e.getKey() == key) {
                return i;
            }
            i++;
        }
        return -1;
    }

    public ArrayList<T> toList() {
        return new ArrayList<>(map.values());
    }
}
