/*
 * Backs a list of stream choices loaded from the array_stream string array, with one row marked as
 * selected. The owner sets the selected index. getView then marks that row's image and label as
 * selected and clears the flag on every other row. Rows are recycled through a ViewHolder kept in
 * each view's tag.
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

public class ChangeStreamAdapter extends BaseAdapter {
    private Context mContext;
    private String[] streamArray;
    /**
     * Starts at 1, so the second stream entry is marked until setSelectedIndex changes it. An
     * index outside the array marks no row.
     */
    private int selectedIndex = 1;

    private LayoutInflater inflater;

    public ChangeStreamAdapter(Context context) {
        mContext = context;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        streamArray = mContext.getResources().getStringArray(R.array.array_stream);
    }

    /**
     * Only stores the index; the rows show the new selection once getView runs for them again.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public int getCount() {
        return streamArray.length;
    }

    public Object getItem(int position) {
        return streamArray[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_change_stream, null);
            holder = new ViewHolder();
            holder.funcImg = (ImageView) convertView.findViewById(R.id.func_img);
            holder.funcName = (TextView) convertView.findViewById(R.id.func_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // When position lies past the array, the recycled view is returned unchanged and may still
        // show the text of an earlier row.
        if (streamArray == null || streamArray.length == 0
                || position >= streamArray.length) {
            return convertView;
        }
        holder.funcName.setText(streamArray[position]);
        // Both flags are written on every bind, because a recycled view may still carry the
        // selected state of the row it showed before.
        if (position == selectedIndex) {
            holder.funcImg.setSelected(true);
            holder.funcName.setSelected(true);
        } else {
            holder.funcImg.setSelected(false);
            holder.funcName.setSelected(false);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView funcImg;
        TextView funcName;
    }
}
