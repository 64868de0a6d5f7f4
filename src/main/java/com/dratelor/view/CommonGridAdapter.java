/*
 * Fills grid cells from a list of CommonGridItem entries; each cell is an inflated layout whose
 * image comes from the item's image resource id. setData swaps the list in, and getView reuses
 * cells through a GridHolder stored as the view tag. The content and tag strings are carried on
 * the items but not drawn here.
 */
package com.dratelor.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.draneto.CloudSee.customer.R;

import java.util.ArrayList;
import java.util.List;

public class CommonGridAdapter extends BaseAdapter {
    Context mContext;
    List<CommonGridItem> itemList = new ArrayList<>();

    public CommonGridAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces the list reference without calling notifyDataSetChanged, so callers must refresh
     * the grid themselves. The list must not be null, or getCount throws.
     */
    public void setData(List<CommonGridItem> items) {
        itemList = items;
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions out of range return null instead of throwing.
        if (position >= 0 && position < itemList.size()) {
            return itemList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridHolder holder;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A cell is inflated and tagged with its holder only once; recycled cells reuse the holder
        // instead of looking up the ImageView again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.common_grid_item, null);
            holder = new GridHolder();
            holder.gridImg = (ImageView) convertView.findViewById(R.id.grid_img);
            convertView.setTag(holder);
        } else {
            holder = (GridHolder) convertView.getTag();
        }

        CommonGridItem item = itemList.get(position);
        if (position >= 0 && position < itemList.size()) {
            holder.gridImg.setImageResource(item.gridImgId);
        }

        return convertView;
    }

    /**
     * Value holder whose public fields callers read back through getItem.
     */
    static public class CommonGridItem {
        public int gridImgId;
        public String gridContent;
        public String gridTag;

        public CommonGridItem(int imgId, String content, String tag) {
            this.gridImgId = imgId;
            this.gridContent = content;
            this.gridTag = tag;
        }
    }

    class GridHolder {
        ImageView gridImg;

    }

}
