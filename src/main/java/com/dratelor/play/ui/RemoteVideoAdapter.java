/*
 * Lists remote recordings from a device, one row per RemoteRecord: its start time or file date, a
 * label for its record type, and a download or play icon. setData swaps in the list, and
 * getCount/getItem treat a null or empty list as empty. A tap on the icon of a row not yet
 * downloaded sends WHAT_REMOTE_DOWNLOAD_FILE with the row position to the hosting activity.
 */
package com.dratelor.play.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draneto.CloudSee.play.R;
import com.dratelor.SelfConsts;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.encode.encodebean.RemoteRecord;
import com.dratelor.play.base.BaseActivity;
import com.dratelor.play.tools.PlaySettings;

import java.util.ArrayList;

public class RemoteVideoAdapter extends BaseAdapter
{
	private Context mContext = null;

	private ArrayList<RemoteRecord> videoList = new ArrayList<RemoteRecord>();

	private LayoutInflater inflater = null;

	/**
	 * The context must be a BaseActivity, because the download click casts it to one.
	 */
	public RemoteVideoAdapter(Context context)
	{
		mContext = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setData(ArrayList<RemoteRecord> videoList)
	{
		this.videoList = videoList;
	}

	@Override
	public int getCount()
	{
		if (null == videoList || 0 == videoList.size())
		{
			return 0;
		}
		return videoList.size();
	}

	@Override
	public Object getItem(int position)
	{
		RemoteRecord info = new RemoteRecord();
		// Out-of-range or empty lists return a fresh empty RemoteRecord instead of throwing.
		if (null == videoList || 0 == videoList.size() || position >= videoList.size())
		{
			return info;
		}
		return videoList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	class ViewHolder
	{
		TextView videoDate;
		TextView videoKind;
		ImageView videoDownload;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		final ViewHolder holder;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.item_remotevideo, null);
			holder = new ViewHolder();
			holder.videoDate = (TextView) convertView
					.findViewById(R.id.videodate_textview);
			holder.videoKind = (TextView) convertView
					.findViewById(R.id.videokind_textview);
			holder.videoDownload = (ImageView) convertView
					.findViewById(R.id.videodown_img);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		if (null != videoList && 0 != videoList.size() && position < videoList.size())
		{
			// Uses the start time when present; otherwise falls back to the file date. In debug
			// mode the text is prefixed with the position, and also shows the end time when a
			// start time exists.
			if (null != videoList.get(position).getStartTime()
					&& !"".equalsIgnoreCase(videoList.get(position).getStartTime()))
			{
				if (PlaySettings.getInstance().isDebugMode())
					holder.videoDate.setText(position + "-" + videoList.get(position).getStartTime() + "-" + videoList.get(position).getEndTime());
				else
					holder.videoDate.setText(videoList.get(position).getStartTime());
			} else
			{
				if (PlaySettings.getInstance().isDebugMode())
					holder.videoDate.setText(position + "-" + videoList.get(position).getFileDate());
				else
					holder.videoDate.setText(videoList.get(position).getFileDate());
			}

			MyLog.e("RemoteVideoAdapter", "index=" + position + ";filekind="
					+ (int) videoList.get(position).kind);

			// 根据录像类型显示类别
			switch (videoList.get(position).getRecordType())
			{
				case SelfConsts.INT_REC_iVP:
					holder.videoKind.setText(this.mContext.getResources().getString(
							R.string.video_intelligent));
					break;
				case SelfConsts.INT_REC_TIME:
					holder.videoKind.setText(this.mContext.getResources().getString(
							R.string.video_time));
					break;
				case SelfConsts.INT_REC_ALARM:
					holder.videoKind.setText(this.mContext.getResources().getString(
							R.string.video_alarm));
					break;
				case SelfConsts.INT_REC_NORMAL:
					holder.videoKind.setText(this.mContext.getResources().getString(
							R.string.video_normal));
					break;
				case SelfConsts.INT_REC_MOTION:
					holder.videoKind.setText(this.mContext.getResources().getString(
							R.string.video_motion));
					break;
				// Any record type not matched above is labelled as a normal recording.
				default:
					holder.videoKind.setText(this.mContext.getResources().getString(
							R.string.video_normal));
			}
			//判断是否已下载
			if (videoList.get(position).isHasDownloaded())
			{
				holder.videoDownload
						.setImageResource(R.drawable.selector_file_play_video);
			} else
			{
				holder.videoDownload.setImageResource(R.drawable.selector_down_video);
			}
		}
		// 下载按钮点击
		holder.videoDownload.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View paramView)
			{
				// 已下载则提示
				if (videoList.get(position).isHasDownloaded())
				{
					ToastUtil.show(mContext, R.string.has_downloaded);
				} else
				{
					// 未下载，通知下载
					((BaseActivity) mContext).onNotify(
							SelfConsts.WHAT_REMOTE_DOWNLOAD_FILE, position, 0, null);
				}
			}
		});
		return convertView;
	}
}
