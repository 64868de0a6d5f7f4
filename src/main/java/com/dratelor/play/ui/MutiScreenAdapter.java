/*
 * Adapter for choosing a multi-screen layout, with parallel name and icon arrays supplied through
 * setData. The row at selectedIndex gets its icon and label put in the selected state.
 * getSelectedScreen turns that index into a screen count. setData must be called before the
 * adapter is queried, because getCount reads the name array directly.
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

public class MutiScreenAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;

    private String[] multiScreenNameArray;
    private int[] multiScreenImgIdArray;
    /**
     * -1 means nothing is selected; getSelectedScreen then reports 4.
     */
    private int selectedIndex = -1;

    public MutiScreenAdapter(Context context) {
        mContext = context;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The arrays are parallel: icon i belongs to name i, so the icon array needs at least as many
     * entries as the name array.
     */
    public void setData(String[] multiScreenNameArray, int[] multiScreenImgIdArray) {
        this.multiScreenNameArray = multiScreenNameArray;
        this.multiScreenImgIdArray = multiScreenImgIdArray;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Number of screens for the selected item: 4, 9 or 16 (4 when nothing is selected).
     */
    public int getSelectedScreen() {
        // Index 0 gives 4, 1 gives 9, 2 gives 16; -1 or any other index also gives 4.
        int selectedScreen = 4;
        switch (selectedIndex) {
            case 0:
                selectedScreen = 4;
                break;
            case 1:
                selectedScreen = 9;
                break;
            case 2:
                selectedScreen = 16;
                break;
            default:
                selectedScreen = 4;
                break;
        }
        return selectedScreen;
    }

    @Override
    public int getCount() {
        // Throws if setData has not supplied a name array yet.
        return multiScreenNameArray.length;
    }

    @Override
    public Object getItem(int position) {
        return multiScreenNameArray[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_multi_screen, null);
            holder = new ViewHolder();
            holder.funcImg = convertView.findViewById(R.id.func_img);
            holder.funcName = convertView.findViewById(R.id.func_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Also resets the selected state on non-matching rows, because recycled views keep their
        // previous state.
        if (multiScreenNameArray != null && multiScreenNameArray.length != 0 && position < multiScreenNameArray.length) {
            holder.funcImg.setImageResource(multiScreenImgIdArray[position]);
            holder.funcName.setText(multiScreenNameArray[position]);
            if (position == selectedIndex) {
                holder.funcImg.setSelected(true);
                holder.funcName.setSelected(true);
                // Returning early here gives the same result as falling through to the final
                // return.
                return convertView;
            } else {
                holder.funcImg.setSelected(false);
                holder.funcName.setSelected(false);
            }
        }

        return convertView;
    }

    class ViewHolder {
        ImageView funcImg;
        TextView funcName;
    }

}
