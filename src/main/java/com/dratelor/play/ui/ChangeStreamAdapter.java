/*
 * Adapter for a list of stream choices whose labels come from the string array resource
 * array_stream. The row whose position equals selectedIndex gets its icon and label put in the
 * selected state. After setHide, an NVR/DVR mode hides the third row and folds any selection above
 * zero onto the second row.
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

public class ChangeStreamAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;

    private String[] streamArray;
    /**
     * -1 means no row is highlighted until setSelectedIndex is called.
     */
    private int selectedIndex = -1;
    private boolean isNVR_DVR = false;

    public ChangeStreamAdapter(Context context) {
        mContext = context;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        streamArray = mContext.getResources().getStringArray(R.array.array_stream);
    }

    /**
     * One-way switch; nothing in this class turns NVR/DVR mode back off.
     */
    public void setHide()
	{
    	isNVR_DVR = true;
	}
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
    public int getSelectedIndex()
    {
    	return selectedIndex;
    }
    @Override
    public int getCount() {
        return streamArray.length;
    }

    @Override
    public Object getItem(int position) {
        return streamArray[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_change_stream, null);
            holder = new ViewHolder();
            holder.funcImg = convertView.findViewById(R.id.func_img);
            holder.funcName = convertView.findViewById(R.id.func_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Clears the selected state on every non-matching row, because recycled row views keep
        // whatever state they last showed.
        if (streamArray != null && streamArray.length != 0 && position < streamArray.length) {
            holder.funcName.setText(streamArray[position]);
            if (position == selectedIndex) {
                holder.funcImg.setSelected(true);
                holder.funcName.setSelected(true);
            } else {
                holder.funcImg.setSelected(false);
                holder.funcName.setSelected(false);
            }
        }
        // Reset first, since a recycled view may be the one hidden as row 2 earlier.
        convertView.setVisibility(View.VISIBLE);
        if(isNVR_DVR)
        {
            // In NVR/DVR mode row 2 is never shown, even when it is the selected index.
            if(position==2)
            {
                convertView.setVisibility(View.GONE);
            }
            if(1==position)
            {
                // Example: with selectedIndex 2, row 2 is hidden and row 1 is highlighted instead;
                // selectedIndex 1 also highlights row 1.
                if(selectedIndex>0)
                {
                    holder.funcImg.setSelected(true);
                    holder.funcName.setSelected(true);
                }
            }
            else if(position==0 && selectedIndex==0)
            {
                holder.funcImg.setSelected(true);
                holder.funcName.setSelected(true);
            }
        }

        return convertView;
    }

    class ViewHolder {
        ImageView funcImg;
        TextView funcName;
    }

}
