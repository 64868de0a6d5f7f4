/*
 * Holds four int audio settings (channels, sample rate, sample bits and codec) as a mutable bean
 * with one getter and setter each; values are stored exactly as given, with no range checks, and
 * read as zero until set.
 */
package com.dratelor.play2.tools;

public class ChatAudioBean {

	private int audio_channels;
	private int audio_sample_rate;
	private int audio_sample_bits;
	private int audio_codec;
	public int getAudio_channels() {
		return audio_channels;
	}
	public void setAudio_channels(int audio_channels) {
		this.audio_channels = audio_channels;
	}
	public int getAudio_sample_rate() {
		return audio_sample_rate;
	}
	public void setAudio_sample_rate(int audio_sample_rate) {
		this.audio_sample_rate = audio_sample_rate;
	}
	public int getAudio_sample_bits() {
		return audio_sample_bits;
	}
	public void setAudio_sample_bits(int audio_sample_bits) {
		this.audio_sample_bits = audio_sample_bits;
	}
	public int getAudio_codec() {
		return audio_codec;
	}
	public void setAudio_codec(int audio_codec) {
		this.audio_codec = audio_codec;
	}
	
	
}
