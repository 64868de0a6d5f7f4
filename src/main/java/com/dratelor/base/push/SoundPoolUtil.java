/*
 * Plays a bundled alarm sound through one SoundPool held by a lazily created shared instance. init
 * must run before playSound because it builds the pool, which allows one stream at a time.
 * playSound reloads the sample and starts playback once loading reports success, keeping the
 * stream id in a static field that stopSound uses. onDestroy releases the pool, after which init
 * is needed again.
 */
package com.dratelor.base.push;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import com.draneto.CloudSee.common.R;

public class SoundPoolUtil {

    private volatile static SoundPoolUtil mInstance;
    private Context                       mContext;
    private SoundPool mSoundPool;
    private int mSampleId;
    public static int soundPlayId;

    private SoundPoolUtil() {

    }

    /**
     * The instance is created on the first call and reused after that.
     */
    public static SoundPoolUtil getInstance() {
        if (null == mInstance) {
            synchronized (SoundPoolUtil.class) {
                mInstance = new SoundPoolUtil();
            }
        }
        return mInstance;
    }

    public void init(Context context) {
        mContext = context;
        SoundPool.Builder builder = new SoundPool.Builder();
//传入音频数量
        builder.setMaxStreams(1);
//AudioAttributes是一个封装音频各种属性的方法
        AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
//设置音频流的合适的属性
        attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
//加载一个AudioAttributes
        builder.setAudioAttributes(attrBuilder.build());
        mSoundPool = builder.build();
    }

    public void playSound() {
//加载一个资源Id，并返回加载的一个id
        if (mSampleId != 0) {
            // Unloading the previous sample first keeps repeated calls from piling up loaded
            // copies of the same sound.
            mSoundPool.unload(mSampleId);
        }
        final int soundId = mSoundPool.load(mContext, R.raw.alarm, 1);
        mSampleId = soundId;
        //异步需要等待加载完成，音频才能播放成功
        mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                Log.e("SoundPoolUtil", "status = " + status);
                if (status == 0) {
                    Log.e("SoundPoolUtil", "开始播放铃声");
                    // Status 0 means the load succeeded; play returns 0 on failure, which
                    // stopSound treats as nothing to stop.
                    soundPlayId = mSoundPool.play(soundId, 1.0f, 1.0f, 1, 0, 1.0f);
                }
            }
        });
    }

    public void stopSound() {
     //停止
        if (null != mSoundPool) {
            if(soundPlayId != 0) {
                mSoundPool.stop(soundPlayId);
                // Resetting to 0 marks that no stream is playing, so a second stopSound call does
                // nothing.
                soundPlayId = 0;
            }
            if(soundPlayId != 0) {
                mSoundPool.unload(soundPlayId);
                onDestroy();
                soundPlayId = 0;
            }
        }
    }

    public void onDestroy() {
        if (null != mSoundPool) {
            mSoundPool.autoPause();
            mSoundPool.unload(R.raw.alarm);
            mSoundPool.release();
            mSoundPool = null;
            // Clearing mSampleId keeps the next playSound from unloading a sample id that belonged
            // to the released pool.
            mSampleId = 0;
        }
    }

}
