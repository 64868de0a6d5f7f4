/*
 * Plays sound files from the app's assets through one shared MediaPlayer and keeps a remembered
 * music-stream volume level. init must run before any other call: it takes the asset manager,
 * creates the player and reads the stream's maximum and current volume. changeVolume only moves
 * the remembered level within 0 to the maximum, changeToMaxVolume raises the stream itself to the
 * maximum, and resetVolume writes the remembered level back to the stream.
 */
package com.dratelor.commons;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * 音频播放
 */
public class AudioUtil {
	
	private static AudioUtil mediaUtil = null;
	
	private AssetManager assetMgr = null;
	private MediaPlayer mediaPlayer;

	private AudioManager mAudioManager;
	// 最大音量
	private int maxVolume;
	// 当前音量
	private int currentVolume;
	// 是否达到最大音量
	private boolean isMaxVolume;
	
	private AudioUtil() {
	}
	
	public static AudioUtil getInstance() {
		if (mediaUtil != null) {
			return mediaUtil;
		}
		
		// Checking again inside the lock stops two threads that both saw null from each creating
		// an instance.
		synchronized (AudioUtil.class) {
			if (mediaUtil != null) {
				return mediaUtil;
			}
			
			mediaUtil = new AudioUtil();
		}
		return mediaUtil;
	}

	public void init(Context context) {
		assetMgr = context.getAssets();
		mediaPlayer = new MediaPlayer();
		
		mAudioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		maxVolume = mAudioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		currentVolume = mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	public void playSoundOfAsset(String fileName) {
		AssetFileDescriptor assetFileDescriptor = null;
		try {
			assetFileDescriptor = assetMgr.openFd(fileName);
			// reset returns the player to idle, so setDataSource is allowed after an earlier
			// sound; a missing asset ends in the catch and nothing plays.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),
					assetFileDescriptor.getStartOffset(),
					assetFileDescriptor.getLength());
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (assetFileDescriptor != null) {
				try {
					assetFileDescriptor.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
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

	public void release() {
		mediaPlayer.release();
	}
	
	public boolean isPlaying() {
		return mediaPlayer.isPlaying();
	}
	
	/**
	 * 修改音量 increase true 增大音量，false，减小音量
	 * 
	 * @param increase
	 */
	public void changeVolume(boolean increase) {
		// After changeToMaxVolume the remembered level can be below the stream's; this starts from
		// the maximum instead, so with a maximum of 15 a decrease gives 14.
		if (isMaxVolume) {// 为最大音量时，把当前音量设置为最大音量
			currentVolume = maxVolume;
		}
		if (increase) {// 增大音量
			currentVolume++;
		} else {// 减少音量
			currentVolume--;
		}
		if (currentVolume <= 0) {// 当前音量小于0时，恒等于0
			currentVolume = 0;
		} else if (currentVolume >= maxVolume) {// 当前音量大于最大音量时，恒等于最大音量
			currentVolume = maxVolume;
		}
		isMaxVolume = (currentVolume == maxVolume);// 记录当前是否为最大音量
	}

	/**
	 * 修改音量为最大
	 */
	public void changeToMaxVolume() {
		isMaxVolume = true;
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
	}

	/**
	 * 恢复修改前音量值
	 */
	public void resetVolume() {
		// Clears the max flag unless the restored level is itself the maximum.
		isMaxVolume = (currentVolume == maxVolume);
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume,
				0);
	}
}
