/*
 * Backs a plain text list in which each row shows one string from the array given to setData. Each
 * row view is inflated once and reused through a ViewHolder tag.
 */
package com.dratelor.newplay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratelor.newplay.R;

public class PageSelectAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;

    private String[] mSpanArray;
    private int[] mIconResIdArray;

    private int mSelectedIndex;

    public PageSelectAdapter(Context context) {
        mContext = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Must be called before the list asks for its count, because getCount reads the array length.
     * It does not refresh the list by itself.
     */
    public void setData(String[] spanArray, int[] iconResIdArray) {
        mSpanArray = spanArray;
        mIconResIdArray = iconResIdArray;
    }

    @Override
    public int getCount() {
        return mSpanArray.length;
    }

    @Override
    public Object getItem(int position) {
        return mSpanArray[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Stores the index without refreshing the list.
     */
    public void setSelected(int position) {
        mSelectedIndex = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_page_select, null);
            holder = new ViewHolder();
            holder.span = convertView.findViewById(R.id.tv_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The row text is set on every bind, so a recycled view always shows its current
        // position's string.
        holder.span.setText(mSpanArray[position]);
        return convertView;
    }

    class ViewHolder {
        TextView span;
    }
}
