/*
 * Feeds a list view from a caller-supplied list of songs, one text row per song. Each row shows
 * the song's title and type through a formatted string resource and is colored by the song's
 * selected flag. A recycled row keeps its text view in a holder stored as the view tag, so the
 * lookup runs once per inflated row.
 */
package com.dratelor.music;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draneto.CloudSee.customer.R;
import com.dratelor.base.bean.Song;

import java.util.ArrayList;

public class SongAdapter extends BaseAdapter{
	/**
	 * Held by reference, not copied, so changes the caller makes show after notifyDataSetChanged.
	 */
	private ArrayList<Song> mSongList;
	private Context mContext;
	
	public SongAdapter(Context mContext, ArrayList<Song> mSongList) {
		super();
		this.mContext = mContext;
		this.mSongList = mSongList;
	}
	@Override
	public int getCount() {
		return mSongList.size();
	}

	@Override
	public Object getItem(int position) {
		return mSongList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SongViewHolder viewHolder = null;
		// Only a new row is inflated and given a holder; a recycled row reuses the holder saved by
		// setTag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.song_list_item,
					null);
			viewHolder = new SongViewHolder();
			viewHolder.ringName = (TextView) convertView
					.findViewById(R.id.tv_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SongViewHolder) convertView.getTag();
		}

		Song tempRing = (Song) getItem(position);

		Resources res = mContext.getResources();
		String buffer = res.getString(
				R.string.ring_all_name, tempRing.getTitle(),
				tempRing.getType());
		viewHolder.ringName.setText(buffer);
		// Both branches set a color because a recycled row may still carry the color of the song
		// it showed before.
		if (tempRing.isSelected()) {
			viewHolder.ringName.setTextColor(mContext.getResources().getColor(R.color.main2));
		}else{
			viewHolder.ringName.setTextColor(mContext.getResources().getColor(R.color.text));
		}

		return convertView;
	}
	

	class SongViewHolder {
		TextView ringName;
	}
}
