/*
 * Backs a single-choice text list whose rows show either a normal or a large text view. The
 * selected row is coloured with multi_select_txt and is the only one showing the arrow icon. The
 * row layout can be swapped and the large text view is optional in it, so each use of txtBig is
 * null-checked, while txt and the icon view must exist. setData, setSelected, setTextBig and
 * setLayoutResId only store values, so the caller must refresh the list to see changes.
 */
package com.dratelor.newplay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratelor.newplay.R;

public class SelectAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;

    private String[] mTxtArray;
    private int[] mIconResIdArray;

    private boolean bigTextSize = false;
    private int selectedIndex;
    private int mLayoutResId;

    public SelectAdapter(Context context) {
        mContext = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Must be called before the list asks for its count, because getCount reads the text array
     * length.
     */
    public void setData(String[] txtArray, int[] iconResIdArray) {
        mTxtArray = txtArray;
        mIconResIdArray = iconResIdArray;
    }

    /**
     * Zero means no custom layout was set, so the default row layout is used. The layout is read
     * only when a row is inflated, so recycled rows keep the layout they were built with.
     */
    public int getLayoutResId() {
        return mLayoutResId == 0 ? R.layout.list_item_select : mLayoutResId;
    }

    public void setLayoutResId(int layoutResId) {
        mLayoutResId = layoutResId;
    }

    @Override
    public int getCount() {
        return mTxtArray.length;
    }

    @Override
    public Object getItem(int position) {
        return mTxtArray[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setSelected(int position) {
        selectedIndex = position;
    }

    public void setTextBig(boolean bigTextSize) {
        this.bigTextSize = bigTextSize;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    private class ViewHolder {
        TextView txtBig;
        TextView txt;
        ImageView icon;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The row is inflated without a parent, so the root layout params in the row layout
            // are not applied.
            convertView = inflater.inflate(getLayoutResId(), null);
            holder = new ViewHolder();
            holder.icon = convertView.findViewById(R.id.iv_arrow);
            holder.txtBig = convertView.findViewById(R.id.tv_big_txt);
            holder.txt = convertView.findViewById(R.id.tv_txt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Exactly one of the two text views is visible; both always receive the same string, so
        // changing the size needs only a rebind.
        if (bigTextSize) {
            if (holder.txtBig != null) {
                holder.txtBig.setVisibility(View.VISIBLE);
            }
            holder.txt.setVisibility(View.GONE);
        } else {
            if (holder.txtBig != null) {
                holder.txtBig.setVisibility(View.GONE);
            }
            holder.txt.setVisibility(View.VISIBLE);
        }

        // Every bind sets both colours and the icon visibility, so a recycled row never keeps the
        // previous row's highlight.
        if (selectedIndex == position) {
            if (holder.txtBig != null) {
                holder.txtBig.setTextColor(
                        mContext.getResources().getColor(R.color.multi_select_txt));
            }
            holder.txt.setTextColor(
                    mContext.getResources().getColor(R.color.multi_select_txt));
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            if (holder.txtBig != null) {
                holder.txtBig.setTextColor(
                        mContext.getResources().getColor(R.color.white));
            }
            holder.txt.setTextColor(
                    mContext.getResources().getColor(R.color.white));
            holder.icon.setVisibility(View.GONE);
        }
        if (holder.txtBig != null) {
            holder.txtBig.setText(mTxtArray[position]);
        }
        holder.txt.setText(mTxtArray[position]);
        return convertView;
    }
}
