/*
 * Binds playback function buttons to a list or grid from two parallel arrays given to setData:
 * labels and image resources at the same index. getView inflates item_playfunction, recycling rows
 * through ViewHolder, and fills the icon and name. It then overrides the icons at position 0 and
 * position 2 with sound and recording state icons taken from setSoundOpen and setRecordOpen.
 * setData must be called before the adapter is queried, because getCount reads the label array
 * length.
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

/**
 * 播放界面功能适配器
 */
public class PlayFuncAdapter extends BaseAdapter {
    private String playFuncNameArray[];
    private int playFuncImgIdArray[];
    private LayoutInflater inflater;

    private Context mContext;
    private int selectedIndex = 0;
    /**
     * Zero keeps the inflated row height; any other value forces each new row to this height.
     */
    private int layoutHeight = 0;

    public PlayFuncAdapter(Context context) {
        mContext = context;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public PlayFuncAdapter(Context context, int layoutHeight) {
        mContext = context;
        this.layoutHeight = layoutHeight;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setData(String[] nameArray, int[] imgIdArray) {
        this.playFuncNameArray = nameArray;
        this.playFuncImgIdArray = imgIdArray;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    @Override
    public int getCount() {
        // The count comes from the label array, so the image array must be at least this long.
        return playFuncNameArray.length;
    }

    @Override
    public Object getItem(int position) {
        return playFuncNameArray[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private boolean soundOpen = false;
    private boolean recordOpen = false;

    public void setSoundOpen(boolean soundOpen) {
        this.soundOpen = soundOpen;
    }

    public void setRecordOpen(boolean recordOpen) {
        this.recordOpen = recordOpen;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_playfunction, null);
            // The height is only applied when a row is first inflated; recycled rows keep the
            // height they were built with.
            if (layoutHeight != 0) {
                view.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, layoutHeight));
            }
            holder = new ViewHolder();

            holder.funcImg = (ImageView) view.findViewById(R.id.func_img);
            holder.funcName = (TextView) view.findViewById(R.id.func_name);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // 初始化控件开始

        if (null != playFuncNameArray && playFuncNameArray.length != 0
                && position < playFuncNameArray.length) {
            holder.funcImg.setImageResource(playFuncImgIdArray[position]);
            holder.funcName.setText(playFuncNameArray[position]);
        }


        // Position 0 always shows sound state and position 2 recording state, whatever image the
        // array holds there.
        if (position == 0) {
            if (soundOpen) {
                holder.funcImg.setImageResource(R.drawable.ic_sound_open);
            } else {
                holder.funcImg.setImageResource(R.drawable.ic_sound_close);
            }
        } else if (position == 2) {
            if (recordOpen) {
                holder.funcImg.setImageResource(R.drawable.ic_recording);
            } else {
                holder.funcImg.setImageResource(R.drawable.ic_record);
            }
        }

        return view;
    }

    class ViewHolder {
        ImageView funcImg;
        TextView funcName;
    }

}
