/*
 * Lists the audio files in the media store as Song beans, and plays one file at a time through a
 * single shared MediaPlayer. songplay replaces that player and stopMusic releases it.
 */
package com.dratelor.base.utils;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.provider.MediaStore;

import com.dratelor.base.bean.Song;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The bell songs the user can pick for pushes (the device's audio files), and their playback.
 */
public class BellMusicUtils {
    private static final String TAG = "BellMusicUtils";
    private static MediaPlayer mediaPlayer;

    /**
     * The audio files the media store knows.
     */
    public static ArrayList<Song> getAllSongs(Context context) {
        ArrayList<Song> songs = new ArrayList<>();
        String[] projection = {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.MIME_TYPE};
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Audio.Media.TITLE);
        if (cursor == null) {
            return songs;
        }
        try {
            while (cursor.moveToNext()) {
                Song song = new Song();
                song.setTitle(cursor.getString(0));
                song.setUrl(cursor.getString(1));
                // The file type comes from the path's extension.
                song.setType(SuperFileUtils.getFileExtension(cursor.getString(1)));
                songs.add(song);
            }
        } finally {
            cursor.close();
        }
        return songs;
    }

    /**
     * Plays the song file once, stopping the one playing.
     */
    public static synchronized void songplay(String url) {
        // The previous player is stopped first, so even an empty url ends the current playback.
        stopMusic();
        if (url == null || url.length() == 0) {
            return;
        }
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(url);
            // prepare loads the file synchronously, so this call blocks until the file is ready or
            // fails.
            player.prepare();
            player.start();
            // The new player is kept only after a successful start. On failure it is released, and
            // no player stays active.
            mediaPlayer = player;
        } catch (IOException | RuntimeException e) {
            MyLog.e(TAG, "songplay " + url + ": " + e);
            player.release();
        }
    }

    public static synchronized void stopMusic() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
