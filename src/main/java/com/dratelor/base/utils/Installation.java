/*
 * Returns one id per installation. The first call writes a random UUID string to a file in the
 * app's files directory, then reads it back and caches it in sID. Later calls return the cached
 * value without touching the file.
 */
package com.dratelor.base.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * A random id made on the first call and kept in the app's files, so it stays the same for this
 * installation.
 */
public class Installation {
    private static final String INSTALLATION = "INSTALLATION";
    private static String sID;

    /**
     * Synchronized, so two first calls cannot both create the file. An IOException becomes an
     * unchecked RuntimeException.
     */
    public static synchronized String id(Context context) {
        if (sID == null) {
            File file = new File(context.getFilesDir(), INSTALLATION);
            try {
                if (!file.exists()) {
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write(UUID.randomUUID().toString().getBytes());
                    }
                }
                try (RandomAccessFile f = new RandomAccessFile(file, "r")) {
                    // Reads the whole file, so the id is whatever text the file holds.
                    byte[] bytes = new byte[(int) f.length()];
                    f.readFully(bytes);
                    sID = new String(bytes);
                }
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return sID;
    }
}
