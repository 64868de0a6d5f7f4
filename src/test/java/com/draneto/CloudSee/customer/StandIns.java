package com.draneto.CloudSee.customer;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import com.dratelor.cloudstub.CloudStubServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Starts, for a run or a test, the stand-ins of stubs/ that live outside the app's process. */
public final class StandIns {

    /** The descriptors of the app's sounds stay open, as the app leaves its own (closing fails here). */
    private static final List<AssetFileDescriptor> sounds = new ArrayList<>();

    private StandIns() {
    }

    /** The account cloud stand-in on this machine; the app's hosts point at it. */
    public static void start() {
        CloudStubServer.start();
    }

    /**
     * The phone's media player: a sound of the app's assets plays for as long as the sound lasts
     * (a WAV by its byte rate, an MP3 by its bit rate, an AAC by its ADTS frames of 1024 samples at
     * its sample rate), then completes.
     */
    public static void mediaPlayer() throws Exception {
        AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
        Map<Long, String> names = new HashMap<>();
        Deque<String> dirs = new ArrayDeque<>(List.of(""));
        while (!dirs.isEmpty()) {
            String dir = dirs.pop();
            for (String name : assets.list(dir)) {
                String path = dir.isEmpty() ? name : dir + "/" + name;
                boolean wav = path.endsWith(".wav");
                boolean aac = path.endsWith(".aac");
                if (!wav && !aac && !path.endsWith(".mp3")) {
                    dirs.push(path);
                    continue;
                }
                AssetFileDescriptor fd = assets.openFd(path);
                sounds.add(fd);
                try (InputStream in = assets.open(path)) {
                    byte[] b = in.readAllBytes();
                    long ms;
                    if (aac) {
                        int frames = 0;
                        for (int i = 0; i + 6 < b.length; i += (b[i + 3] & 3) << 11 | (b[i + 4] & 0xff) << 3 | (b[i + 5] & 0xff) >> 5) {
                            frames++;
                        }
                        int[] rates = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};
                        ms = frames * 1024 * 1000L / rates[(b[2] >> 2) & 15];
                    } else {
                        int[] kbps = (b[1] & 8) != 0 ? new int[] {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320}
                                : new int[] {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
                        long bytesPerSecond = wav ? b[28] & 0xff | (b[29] & 0xff) << 8 | (b[30] & 0xff) << 16 : kbps[(b[2] >> 4) & 15] * 1000L / 8;
                        ms = (b.length - (wav ? 44 : 0)) * 1000L / bytesPerSecond;
                    }
                    names.put(fd.getStartOffset(), path);
                    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo((int) ms, 0));
                }
            }
        }
        // The player knows a sound by where it starts in the app's package.
        DataSource.setFileDescriptorTransform((fd, offset) -> names.getOrDefault(offset, fd.toString() + offset));
    }
}
