/*
 * Backs a list of multi-screen layout choices, each row showing an icon and a name taken from two
 * parallel arrays passed to setData. The owner sets the selected index. getView highlights that
 * row, and getSelectedScreen turns the index into a split count of 4, 9 or 16 windows.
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

public class MutiScreenAdapter extends BaseAdapter {
    private Context mContext;
    private String[] multiScreenNameArray;
    private int[] multiScreenImgIdArray;
    /**
     * Starts at -1, so no row is highlighted until setSelectedIndex is called; getSelectedScreen
     * still returns 4 in that state.
     */
    private int selectedIndex = -1;

    private LayoutInflater inflater;

    public MutiScreenAdapter(Context context) {
        mContext = context;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Must be called before the list asks for getCount, which reads the name array's length
     * directly. The image array needs at least as many entries as the name array, because getView
     * indexes both by the same position.
     */
    public void setData(String[] multiScreenNameArray, int[] multiScreenImgIdArray) {
        this.multiScreenNameArray = multiScreenNameArray;
        this.multiScreenImgIdArray = multiScreenImgIdArray;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    /**
     * Maps index 0, 1 and 2 to 4, 9 and 16. Any other index, including the initial -1, keeps the
     * default of 4.
     */
    public int getSelectedScreen() {
        int split = 4;
        switch (selectedIndex) {
            case 0:
                split = 4;
                break;

            case 1:
                split = 9;
                break;

            case 2:
                split = 16;
                break;

            default:
                break;
        }
        return split;
    }

    public int getCount() {
        return multiScreenNameArray.length;
    }

    public Object getItem(int position) {
        return multiScreenNameArray[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_multi_screen, null);
            holder = new ViewHolder();
            holder.funcImg = (ImageView) convertView.findViewById(R.id.func_img);
            holder.funcName = (TextView) convertView.findViewById(R.id.func_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // When position lies past the array, the recycled view is returned unchanged and may still
        // show an earlier row's icon and name.
        if (multiScreenNameArray == null || multiScreenNameArray.length == 0
                || position >= multiScreenNameArray.length) {
            return convertView;
        }
        // The icon and the label come from the same position in the two arrays set through
        // setData.
        holder.funcImg.setImageResource(multiScreenImgIdArray[position]);
        holder.funcName.setText(multiScreenNameArray[position]);
        // Both flags are written on every bind, because a recycled view may still carry the
        // highlighted state of the row it showed before.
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
