/*
 * Alarm sound picker. pop() marks the song whose url matches the saved "songurl" and shows the
 * list. A tap runs select(), which saves the choice and updates the caller's text view, and then
 * the dialog closes. The selected flags live on the shared Song objects, so the adapter and both
 * methods work on the same list.
 */
package com.dratelor.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.draneto.CloudSee.customer.R;
import com.dratelor.base.bean.Song;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.music.SongAdapter;

import java.util.ArrayList;

/**
 * Picks the alarm sound: lists the songs, marks the saved one, and on a tap saves the song's name
 * and url ("songname", "songurl") and shows the name in the given text view.
 */
public class MusicSelectDialog extends Dialog {
	private final TextView mNameView;
	private final ArrayList<Song> mSongs;
	private final SongAdapter mAdapter;

	public MusicSelectDialog(Context context, TextView nameView, ArrayList<Song> songs) {
		super(context, R.style.customDialog);
		mNameView = nameView;
		// A null list becomes an empty one, so the dialog still opens with no rows.
		mSongs = songs == null ? new ArrayList<Song>() : songs;
		setContentView(R.layout.dialog_music_select);
		setCanceledOnTouchOutside(true);
		ListView listView = (ListView) findViewById(R.id.music_list);
		mAdapter = new SongAdapter(context, mSongs);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter was built on mSongs itself, so the row position indexes the same
				// list.
				select(mSongs.get(position));
				dismiss();
			}
		});
	}

	public void pop() {
		String url = MySharedPreference.getString("songurl");
		for (Song song : mSongs) {
			// With no saved url, no song is marked.
			song.setSelected(!TextUtils.isEmpty(url) && url.equals(song.getUrl()));
		}
		mAdapter.notifyDataSetChanged();
		show();
	}

	private void select(Song song) {
		for (Song s : mSongs) {
			// Songs are compared by identity, so only the tapped object stays selected even if two
			// songs share a url.
			s.setSelected(s == song);
		}
		MySharedPreference.putString("songname", song.getTitle());
		MySharedPreference.putString("songurl", song.getUrl());
		mNameView.setText(song.getTitle());
	}
}
