/*
 * Feeds a list view with device settings rows. The rows come from DevConfig beans and are filtered
 * once, whenever a list is handed in. setList copies only the rows that are not hidden into a
 * fresh list, so every position, getItem and getDevList refer to that filtered list and not to the
 * caller's list. getView recycles row views through a ViewHolder and rebinds every widget for each
 * position, so no state from the row that used the view before leaks through, except the checkbox
 * drawable. A divider is drawn under every row except the last, unless showBottomLine(true) was
 * called.
 */
package com.dratelor.play.devsettings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.draneto.CloudSee.play.R;

import java.util.ArrayList;

/**
 * List adapter of device settings rows (DevConfig). Hidden rows are dropped when a list is given,
 * so positions refer to the shown rows; getDevList returns that filtered list.
 */
public class DevSettingsAdapter extends BaseAdapter {
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Replaced by setList in the constructor, so this empty list is only ever seen before
     * construction ends.
     */
    private ArrayList<DevConfig> devList = new ArrayList<DevConfig>();
    /**
     * showBottomLine stores its flag here unchanged. true hides every divider, and false keeps
     * dividers between rows.
     */
    private boolean hideDividerLine = false;

    public DevSettingsAdapter(Context context, ArrayList<DevConfig> devList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        setList(devList);
    }

    /**
     * Builds a new list each time, so the caller's list is never changed. Later edits to the
     * caller's list, or to a row's hide flag, only take effect when the list is passed in again. A
     * null list throws a NullPointerException in the for-each.
     */
    private void setList(ArrayList<DevConfig> list) {
        this.devList = new ArrayList<DevConfig>();
        for (DevConfig config : list) {
            if (!config.isHide()) {
                this.devList.add(config);
            }
        }
    }

    /** Replaces the rows, dropping hidden ones, and redraws the list. */
    public void notifyDataSetChanged(ArrayList<DevConfig> list) {
        // The list is filtered before the notify call, so the redraw already sees the new count
        // and rows.
        setList(list);
        super.notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own filtered list, not a copy. Changes made to it show on the next
     * redraw but are not filtered again.
     */
    public ArrayList<DevConfig> getDevList() {
        return devList;
    }

    public void showBottomLine(boolean flag) {
        hideDividerLine = flag;
    }

    @Override
    public int getCount() {
        return devList.size();
    }

    @Override
    public DevConfig getItem(int position) {
        return devList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and looks up the child views only when there is no recycled view. The holder is
        // stored as the view's tag, so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_devsettings_base, parent, false);
            holder = new ViewHolder();
            holder.leftImg = (ImageView) convertView.findViewById(R.id.devset_img);
            holder.leftTitle = (TextView) convertView.findViewById(R.id.devsetname_textview);
            holder.rightValue = (TextView) convertView.findViewById(R.id.devsetvalue_textview);
            holder.rightBox = (CheckBox) convertView.findViewById(R.id.devset_checkbox);
            holder.rightImg = (ImageView) convertView.findViewById(R.id.devsetright_img);
            holder.rightText = (TextView) convertView.findViewById(R.id.devsetright_text);
            holder.bottomDivider = (ImageView) convertView.findViewById(R.id.devset_divider_bottom);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DevConfig config = devList.get(position);
        // Collapses the icon with GONE rather than INVISIBLE, so rows without an icon start their
        // title at the left edge.
        if (config.getLeftImgResID() <= 0) {
            holder.leftImg.setVisibility(View.GONE);
        } else {
            holder.leftImg.setVisibility(View.VISIBLE);
            holder.leftImg.setImageResource(config.getLeftImgResID());
        }
        holder.leftTitle.setText(config.getTitlePara());
        holder.rightValue.setText(config.getRightValue());
        holder.leftTitle.setTextColor(context.getResources().getColor(
                config.isEnable() ? R.color.text : R.color.hint));
        holder.rightImg.setAlpha(config.isEnable() ? 1f : 0.5f);
        holder.rightBox.setAlpha(config.isEnable() ? 1f : 0.5f);
        // For item types 0 to 2, exactly one of the switch, the image and the right text is
        // visible.
        holder.rightBox.setVisibility(config.getItemType() == DevConfig.ITEM_TYPE_SWITCH ? View.VISIBLE : View.GONE);
        holder.rightImg.setVisibility(config.getItemType() == DevConfig.ITEM_TYPE_MORE ? View.VISIBLE : View.GONE);
        holder.rightText.setVisibility(config.getItemType() == DevConfig.ITEM_TYPE_TEXT ? View.VISIBLE : View.GONE);
        // Set on every bind because a recycled checkbox still carries the previous row's checked
        // state.
        holder.rightBox.setChecked(config.isSwitchOn());
        // With a null drawable the checkbox keeps whatever button drawable it already has.
        if (config.getRightCheck() != null) {
            holder.rightBox.setButtonDrawable(config.getRightCheck());
        }
        // A resource id of 0 or below removes the image instead of showing a stale one.
        if (config.getRightImg() > 0) {
            holder.rightImg.setImageResource(config.getRightImg());
        } else {
            holder.rightImg.setImageDrawable(null);
        }
        holder.rightText.setText(config.getRightPara());
        // Example with 3 rows: positions 0 and 1 show the divider and position 2, the last, does
        // not. With hideDividerLine true, none show it.
        holder.bottomDivider.setVisibility(position != devList.size() - 1 && !hideDividerLine
                ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * Caches the seven child views of one inflated row. It is created once per inflation and
     * reused through the view's tag.
     */
    private static class ViewHolder {
        ImageView leftImg;
        TextView leftTitle;
        TextView rightValue;
        CheckBox rightBox;
        ImageView rightImg;
        TextView rightText;
        ImageView bottomDivider;
    }
}
