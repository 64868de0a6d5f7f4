package com.dratelor.base.push;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import com.draneto.CloudSee.common.R;

/**
 * Short message sounds of a screen, played through a SoundPool: sound 1 is the alarm sound.
 */
public class MsgSoundUtil {
    private final SoundPool mSoundPool;
    private final int[] mSoundIds = new int[2];

    public MsgSoundUtil(Context context) {
        mSoundPool = new SoundPool.Builder()
                .setMaxStreams(1)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build())
                .build();
        mSoundIds[1] = mSoundPool.load(context, R.raw.alarm, 1);
    }

    /**
     * Plays the sound.
     *
     * @param sound which sound (1: alarm)
     * @param loop  extra repeats (-1 for ever)
     */
    public void play(int sound, int loop) {
        if (sound > 0 && sound < mSoundIds.length && mSoundIds[sound] != 0) {
            mSoundPool.play(mSoundIds[sound], 1f, 1f, 1, loop, 1f);
        }
    }

    public void release() {
        mSoundPool.release();
    }
}
