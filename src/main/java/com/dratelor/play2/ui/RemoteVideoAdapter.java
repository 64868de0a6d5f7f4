/*
 * Feeds a list with remote recording entries, one row per RemoteRecord passed to setData. getView
 * reuses rows through a ViewHolder kept as the row tag. For each row it shows the start time (plus
 * index and end time in debug mode), turns the record type letter into a label, and picks a play
 * or download icon from the downloaded flag. Tapping the icon of a record not yet downloaded sends
 * WHAT_REMOTE_DOWNLOAD_FILE with the row position to the hosting activity, so the context given to
 * the constructor must be a BaseActivity for that path.
 */
package com.dratelor.play2.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draneto.CloudSee.play2.R;
import com.dratelor.SelfConsts;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.encode.encodebean.RemoteRecord;
import com.dratelor.play.tools.PlaySettings;
import com.dratelor.play2.base.BaseActivity;

import java.util.ArrayList;

public class RemoteVideoAdapter extends BaseAdapter {

	private Context mContext = null;
	private LayoutInflater inflater;
	/**
	 * Starts empty rather than null, so the adapter can be asked for rows before setData runs.
	 */
	private ArrayList<RemoteRecord> videoList = new ArrayList<RemoteRecord>();

	public RemoteVideoAdapter(Context context) {
		this.mContext = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Keeps the caller's list reference itself, so later changes to that list appear the next time
	 * rows are read. Null is accepted and yields zero rows.
	 */
	public void setData(ArrayList<RemoteRecord> videoList) {
		this.videoList = videoList;

	}

	@Override
	public int getCount() {
		// Null and empty lists both report zero rows.
		if (videoList != null && videoList.size() != 0) {
			return videoList.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// An absent list or an out-of-range position returns a fresh empty RemoteRecord instead of
		// null.
		RemoteRecord mRemoteRecord = new RemoteRecord();
		if (videoList != null && videoList.size() != 0
				&& position < videoList.size()) {
			return videoList.get(position);
		}
		return mRemoteRecord;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		// Inflates and looks up child views only when there is no recycled row; the binding below
		// runs in both cases.
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.item_remotevideo, null);
			viewHolder = new ViewHolder();
			viewHolder.videoDate = (TextView) convertView
					.findViewById(R.id.videodate_textview);
			viewHolder.videoKind = (TextView) convertView
					.findViewById(R.id.videokind_textview);
			viewHolder.videoDownload = (ImageView) convertView
					.findViewById(R.id.videodown_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// When the position is outside the list, a recycled row keeps whatever it showed before.
		if (videoList != null && videoList.size() != 0
				&& position < videoList.size()) {
			if (PlaySettings.getInstance().isDebugMode()) {
				// Debug example: row 3 shows "3-" followed by the start time, "-" and the end
				// time.
				viewHolder.videoDate.setText(position + "-" + videoList.get(position).getStartTime() + "-" + videoList.get(position).getEndTime());
			} else {
				viewHolder.videoDate.setText(videoList.get(position)
						.getStartTime());
			}
			
			MyLog.e("RemoteVideoAdapter", "index=" + position + ";filekind="+ videoList.get(position).getRecordType());
			// 'I' and 'i' both mean intelligent. 'N' and any unlisted character fall through to
			// the normal label.
			switch (videoList.get(position).getRecordType()) {
			case 'I':
			case 'i':
				viewHolder.videoKind.setText(mContext.getResources().getString(
						R.string.video_intelligent));
				break;
			case 'D':
				viewHolder.videoKind.setText(mContext.getResources().getString(
						R.string.video_disconnect));
				break;
			case 'M':
				viewHolder.videoKind.setText(mContext.getResources().getString(
						R.string.video_motion));
				break;
			case 'A':
				viewHolder.videoKind.setText(mContext.getResources().getString(
						R.string.video_alarm));
				break;
			case 'T':
				viewHolder.videoKind.setText(mContext.getResources().getString(
						R.string.video_time));
				break;
			case 'N':
			default:
				viewHolder.videoKind.setText(mContext.getResources().getString(
						R.string.video_normal));
				break;
			}

			// The icon is set on every bind in both branches, so a recycled row never keeps
			// another record's icon.
			if (videoList.get(position).isHasDownloaded()) {
				viewHolder.videoDownload.setImageResource(R.drawable.selector_file_play_video);
			} else {
				viewHolder.videoDownload.setImageResource(R.drawable.selector_down_video);
			}

		}
		// A new listener is attached on each bind and captures this row's position. The downloaded
		// flag is read at click time, so a record marked downloaded after binding shows the toast
		// instead of starting a download.
		viewHolder.videoDownload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (videoList.get(position).isHasDownloaded()) {
					ToastUtil.show(mContext, R.string.has_downloaded);
					return;
				}
				// download button event
				((BaseActivity) mContext).onNotify(SelfConsts.WHAT_REMOTE_DOWNLOAD_FILE, position,
						0, null);
			}

		});

		return convertView;
	}

	// 优化
	class ViewHolder {
		/**
		 * Child views looked up once at inflate time and reused on every later bind of the same
		 * row.
		 */
		TextView videoDate, videoKind;
		ImageView videoDownload;
	}

}
