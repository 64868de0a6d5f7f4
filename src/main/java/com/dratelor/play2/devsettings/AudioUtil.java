/*
 * Lazily created singleton that wraps one MediaPlayer and the music stream volume. init must run
 * before any other call, because it creates the player, the asset manager and the audio manager.
 * Both play methods reset the player, prepare it synchronously and then start it. changeVolume
 * moves only a recorded level within 0 to the stream maximum; changeToMaxVolume writes the maximum
 * to the system stream, and resetVolume writes the recorded level back. release nulls the player,
 * and isPlaying is then the only method that checks for that.
 */
package com.dratelor.play2.devsettings;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaPlayer;

import com.dratelor.base.utils.MyLog;

import java.io.IOException;

public class AudioUtil {

    private static AudioUtil mediaUtil;

    public MediaPlayer mediaPlayer;
    private AssetManager assetMgr;  // assets资源管理器
    private AudioManager mAudioManager;
    private int          currentVolume;
    private int          maxVolume;
    private boolean      isMaxVolume;



    private AudioUtil() {
        assetMgr = null;
    }

    /**
     * The first check avoids locking once the instance exists; the second one, inside the lock,
     * keeps two threads from both creating an instance.
     */
    public static AudioUtil getInstance() {
        if (mediaUtil != null) {
            return mediaUtil;
        } else {
            synchronized (AudioUtil.class) {

                if (mediaUtil != null) {
                    return mediaUtil;
                }

                mediaUtil = new AudioUtil();
            }

            return mediaUtil;
        }

    }

    public void init(Context context) {
        assetMgr = context.getAssets();
        mediaPlayer = new MediaPlayer();
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Reads the system volume again and overwrites any level recorded by changeVolume.
     */
    public int getCurrentVolume(){
        currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        return currentVolume;
    }

    public void playSoundOfAsset(String fileName) {
        // openFd returns a descriptor inside the packaged file, so the start offset and length are
        // needed to play just this asset; try-with-resources closes it after prepare. Any
        // IOException, such as a missing asset, is printed and nothing plays.
        try (AssetFileDescriptor afd = assetMgr.openFd(fileName)) {
            // reset returns the player to its idle state, so setDataSource is allowed even if a
            // sound is already playing.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mediaPlayer.prepare();
            mediaPlayer.start();
            MyLog.e("AudioUtil", mediaPlayer.getDuration() + "");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void playSoundOfFile(String path) {
        try {
            // Same reset, prepare and start sequence as for assets, but from a path; an
            // IOException is only printed.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads only track 0 and falls back to 8000 when reading fails or the format has no sample
     * rate; the finally block releases the extractor on both paths.
     */
    public int getSampleRate(String path) {
        int sampleRate = 8000;
        MediaExtractor extr = new MediaExtractor();
        try {
            extr.setDataSource(path);
            MediaFormat format = extr.getTrackFormat(0);
            sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            MyLog.e("AudioUtil", "sampleRate=" + sampleRate + ";path=" + path);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            extr.release();
        }
        return sampleRate;
    }

    public void start() {
        mediaPlayer.start();
    }

    public void pause() {
        mediaPlayer.pause();
    }

    public void stop() {
        mediaPlayer.stop();
    }

    /**
     * Afterwards mediaPlayer is null, so start, pause, stop and both play methods fail until init
     * runs again.
     */
    public void release() {
        mediaPlayer.reset();
        mediaPlayer.release();
        mediaPlayer = null;
    }

    public boolean isPlaying() {
        if ( mediaPlayer != null ) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    // 只调整记录的音量值，不写入系统
    public void changeVolume(boolean isVoiceUp){
        // After changeToMaxVolume the step starts from the maximum: with a maximum of 15, a
        // recorded 7 and the flag set, a step down gives 14, not 6.
        if(isMaxVolume){
            currentVolume = maxVolume;
        }
        if(isVoiceUp){
            currentVolume++;
        }else{
            currentVolume--;
        }
        // Clamps the result to the range 0 to maxVolume, so repeated steps past either end stay at
        // that end.
        if(currentVolume<=0){
            currentVolume = 0;
        }else if(currentVolume>=maxVolume){
            currentVolume = maxVolume;
        }
        isMaxVolume = currentVolume == maxVolume;
    }
    /**
     * Leaves currentVolume untouched, so a later resetVolume can write the earlier level back to
     * the system.
     */
    public void changeToMaxVolume(){
        isMaxVolume = true;
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
    }
    /**
     * Writes the recorded level to the system stream; flag 0 asks for no volume UI.
     */
    public void resetVolume(){
        isMaxVolume = currentVolume == maxVolume;
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
    }
}
