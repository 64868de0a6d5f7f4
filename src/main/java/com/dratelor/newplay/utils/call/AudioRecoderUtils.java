/*
 * The recorder exists only between a successful startRecord and stopRecord. Its non-null state
 * also keeps the level loop alive, which re-posts itself on the main thread until the recorder is
 * cleared.
 */
package com.dratelor.newplay.utils.call;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * Records the microphone into one file while the talk button is held, and reports the level
 * every 100 ms so the talk animation can follow it.
 */
public class AudioRecoderUtils {

    public interface OnAudioStatusUpdateListener {
        void onUpdate(double db);
    }

    private final File file;
    private MediaRecorder recorder;
    private OnAudioStatusUpdateListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable updateLevel = new Runnable() {
        @Override
        public void run() {
            // Stops the loop once stopRecord or a failed start has cleared the recorder.
            if (recorder != null) {
                int amplitude = recorder.getMaxAmplitude();
                // getMaxAmplitude gives the peak since its last call; for example 1000 gives 20 ×
                // 3 = 60 dB, and 0 or 1 give 0.
                double db = amplitude > 1 ? 20 * Math.log10(amplitude) : 0;
                if (listener != null) {
                    listener.onUpdate(db);
                }
                handler.postDelayed(this, 100);
            }
        }
    };

    public AudioRecoderUtils(File file) {
        this.file = file;
    }

    public void setOnAudioStatusUpdateListener(OnAudioStatusUpdateListener listener) {
        this.listener = listener;
    }

    public void startRecord() {
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            handler.post(updateLevel);
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing the recorder on failure makes a later stopRecord do nothing.
            if (recorder != null) {
                recorder.release();
            }
            recorder = null;
        }
    }

    public void stopRecord() {
        // Removed first so no level update runs after the recorder is released.
        handler.removeCallbacks(updateLevel);
        if (recorder != null) {
            try {
                // stop can throw when little or no audio was captured; the recorder is released
                // either way.
                recorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
        }
    }
}
