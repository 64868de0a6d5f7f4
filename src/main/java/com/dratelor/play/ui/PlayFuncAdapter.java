/*
 * Adapter for the grid of playback function buttons: it pairs each name with an icon from two
 * parallel arrays given to setData. The setters only store state, and the new values show up the
 * next time getView binds a row. Position 0 always shows the sound icon for soundOpen, and
 * position 2 shows the record icon for recordOpen, replacing whatever icon setData supplied there.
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

public class PlayFuncAdapter extends BaseAdapter
{
	private String[] playFuncNameArray;
	/**
	 * 0 keeps the height from the inflated layout; any other value forces that many pixels per
	 * item.
	 */
	private int layoutHeight;// 配置高度，默认保持原状

	/**
	 * Must be at least as long as the name array, since getView indexes it by the same position.
	 */
	private int[] playFuncImgIdArray;

	private Context mContext = null;
	private LayoutInflater inflater = null;

	private int selectedIndex = 0;
	private boolean soundOpen = false;
	private boolean recordOpen = false;

	public PlayFuncAdapter(Context context)
	{
		layoutHeight = 0;
		mContext = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public PlayFuncAdapter(Context context, int layoutHeight)
	{
		mContext = context;
		this.layoutHeight = layoutHeight;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setData(String[] playFuncNameArray, int[] playFuncImgIdArray)
	{
		this.playFuncNameArray = playFuncNameArray;
		this.playFuncImgIdArray = playFuncImgIdArray;
	}

	public void setSelectedIndex(int selectedIndex)
	{
		this.selectedIndex = selectedIndex;
	}

	public void setSoundOpen(boolean soundOpen)
	{
		this.soundOpen = soundOpen;
	}

	public void setRecordOpen(boolean recordOpen)
	{
		this.recordOpen = recordOpen;
	}

	@Override
	public int getCount()
	{
		// Requires setData to have been called first, as the count comes straight from the name
		// array.
		return playFuncNameArray.length;
	}

	@Override
	public Object getItem(int position)
	{
		return playFuncNameArray[position];
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	class ViewHolder
	{
		ImageView funcImg;
		TextView funcName;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.item_playfunction, null);
			// Applied only when the row is first inflated, so recycled rows keep the height they
			// were given.
			if (layoutHeight != 0)
			{
				convertView.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, layoutHeight));
			}
			holder = new ViewHolder();
			holder.funcImg = (ImageView) convertView.findViewById(R.id.func_img);
			holder.funcName = (TextView) convertView.findViewById(R.id.func_name);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		//设置图标、名字
		if (playFuncNameArray != null && playFuncNameArray.length != 0
				&& position < playFuncNameArray.length)
		{
			holder.funcImg.setImageResource(playFuncImgIdArray[position]);
			holder.funcName.setText(playFuncNameArray[position]);
		}

		//声音按钮、录像按钮改变时，更换相应图标
		if (position == 0)
		{
			if (soundOpen)
			{
				holder.funcImg.setImageResource(R.drawable.ic_sound_open);
			} else
			{
				holder.funcImg.setImageResource(R.drawable.ic_sound_close);
			}
		} else if (position == 2)
		{
			if (recordOpen)
				holder.funcImg.setImageResource(R.drawable.ic_recording);
			else
				holder.funcImg.setImageResource(R.drawable.ic_record);
		}

		return convertView;
	}
}
