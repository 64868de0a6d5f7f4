/*
 * Carries the audio parameters for two-way talk (channel count, sample rate, sample bits and
 * codec) as plain int fields with getters and setters, with no validation and every value starting
 * at zero.
 */
package com.dratelor.play2.bean;

//双向对讲音频参数
public class ChatAudioBean
{
    private int audio_channels;// 声道

    private int audio_sample_rate;// 采样率

    private int audio_sample_bits;// 采样精度

    /**
     * Kept as a bare int code; the bean gives it no meaning, so the filling and reading sides must
     * agree on the values.
     */
    private int audio_codec; // 音频压缩格式

    public int getAudio_channels()
    {
        return audio_channels;
    }
    public void setAudio_channels(int audio_channels)
    {
        this.audio_channels = audio_channels;
    }
    public int getAudio_sample_rate()
    {
        return audio_sample_rate;
    }
    public void setAudio_sample_rate(int audio_sample_rate)
    {
        this.audio_sample_rate = audio_sample_rate;
    }
    public int getAudio_sample_bits()
    {
        return audio_sample_bits;
    }
    public void setAudio_sample_bits(int audio_sample_bits)
    {
        this.audio_sample_bits = audio_sample_bits;
    }
    public int getAudio_codec()
    {
        return audio_codec;
    }
    public void setAudio_codec(int audio_codec)
    {
        this.audio_codec = audio_codec;
    }
}
