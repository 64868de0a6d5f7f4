package com.dratelor.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Grid adapter for recordings: the capture grid with the video flag, a frame of the video as
 * thumbnail, and the play/share buttons shown for the rows marked in videoSelectedList.
 */
public class JVAlbumShowVideoAdapter extends JVAlbumShowCaptureAdapter {

	public JVAlbumShowVideoAdapter(Context context, ArrayList<HashMap<String, Object>> infos) {
		super(context, infos);
		isVideo = true;
		if (infos != null) {
			for (int i = 0; i < infos.size(); i++) {
				videoSelectedList.add(false);
			}
		}
	}

	@Override
	protected Bitmap scaleImage(String path) {
		return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
	}
}
