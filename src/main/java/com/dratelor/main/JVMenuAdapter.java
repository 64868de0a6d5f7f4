/*
 * Supplies the rows of a device's menu list. setData turns a device into funcs, a list of function
 * codes in display order. getView maps each row position to a code through getItemIndex, then
 * fills a recycled row whose child lookups are cached by ViewHolder. getCount is fixed at 6
 * whatever funcs holds, so rows past the codes stay blank. getView reads funcs.size() without a
 * null check, so setData must run before the list is drawn.
 */
package com.dratelor.main;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draneto.CloudSee.customer.R;
import com.dratelor.base.utils.MyLog;
import com.dratelor.bean.Device;

import java.util.ArrayList;

public class JVMenuAdapter extends BaseAdapter {

    private final Context mContext;
    private Device mData;
    private LayoutInflater inflater;
    /**
     * Function codes in display order, each either index_Alarm or index_Share; null until the
     * first setData call.
     */
    private ArrayList<Integer> funcs;
    private boolean isAPMode;
    private boolean hasNewAlarm = false;// 是否有新的报警，默认没有
    /**
     * Codes stored in funcs and matched by the switch in getView.
     */
    private static final int index_Alarm = 0;
    private static final int index_Share = 1;

    public JVMenuAdapter(Context mContext) {
        super();
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Returns the code at position, or -1 when funcs is null, empty or too short. For example,
     * with funcs [0, 1], position 1 gives 1 and position 2 gives -1. A negative position passes
     * the check but makes get throw, and the catch also turns that into -1.
     */
    public int getItemIndex(int position) {

        try {
            if (funcs != null && funcs.size() > 0 && position < funcs.size()) {
                return funcs.get(position);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return -1;
    }

    /**
     * Counts the codes from the last setData call, or 0 before any; unlike getCount, this depends
     * on the device.
     */
    public int getFuncCount() {
        if (funcs == null) {
            return 0;
        }
        return funcs.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so a layout is inflated only when no old row is offered.
        if (convertView == null) {

            convertView = inflater.inflate(
                    R.layout.item_pop_main_menu, null);
        }

        // Resets the icon, text, colours and dot first, since a recycled row may still show an
        // earlier entry.
        ViewHolder.<TextView> get(convertView, R.id.menu_item_icon)
                .setBackgroundColor(
                        mContext.getResources().getColor(R.color.white));
        ViewHolder.<TextView> get(convertView, R.id.menu_item_icon)
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        ViewHolder.<TextView> get(convertView, R.id.menu_item_name)
                .setTextColor(mContext.getResources().getColor(R.color.text));
        ViewHolder.<TextView> get(convertView, R.id.menu_item_name)
                .setText("");
        ViewHolder.<ImageView> get(convertView, R.id.new_dot_tip)
                .setVisibility(View.GONE);
        // Positions from funcs.size() up to getCount's 6 keep the blank reset state.
        if (position < funcs.size()) {
            MyLog.e("menu", "getView: realIndex = " + getItemIndex(position) + "; position = " + position);

            // A code with no case, such as -1, leaves the row blank.
            switch (getItemIndex(position)) {
                case index_Alarm:
                    setAlarmList(convertView);
                    break;

                case index_Share:
                    setShare(convertView);
                    break;

            }
        }
        return convertView;
    }

    private void setSetting(View convertView) {
        // 设置
        ViewHolder.<TextView>get(convertView, R.id.menu_item_icon)
                .setVisibility(View.VISIBLE);
        ViewHolder.<TextView>get(convertView, R.id.menu_item_icon)
                .setBackgroundResource(R.drawable.ic_more_set);
        ViewHolder.<TextView>get(convertView, R.id.menu_item_name)
                .setText(R.string.share_permmission_config);
    }

    /**
     * Takes effect the next time getView draws the alarm row.
     */
    public void setHasNewAlarm(boolean hasNewAlarm) {
        this.hasNewAlarm = hasNewAlarm;
    }

    private void setAlarmList(View convertView) {
        // 有新的未处理的报警时
        ImageView new_dot_tip = (ImageView) ViewHolder.get(
                convertView, R.id.new_dot_tip);
        // The red dot follows the flag on each draw, so a recycled row never keeps a stale dot.
        if (hasNewAlarm) {
            new_dot_tip.setVisibility(View.VISIBLE);
        } else {
            new_dot_tip.setVisibility(View.GONE);
        }
        // 报警详情图标
        TextView menu_item_icon = ViewHolder
                .get(convertView, R.id.menu_item_icon);
        menu_item_icon.setBackgroundResource(R.drawable.ic_more_alarm);
        menu_item_icon.setVisibility(View.VISIBLE);
        menu_item_icon.setTextColor(mContext.getResources().getColor(
                R.color.text));
        ((TextView) ViewHolder.get(convertView, R.id.menu_item_name))
                .setText(R.string.title_main_menu_alarm_list);
    }

    private void setEdit(View convertView) {
        // 编辑
        ViewHolder.<TextView>get(convertView, R.id.menu_item_icon)
                .setBackgroundResource(
                        R.drawable.selector_function_alarm_icon);
        ViewHolder.<TextView>get(convertView, R.id.menu_item_name)
                .setText(R.string.title_main_menu_edit);
    }

    private void setCloud(View convertView) {
        TextView menu_item_icon = ViewHolder
                .get(convertView, R.id.menu_item_icon);
        ViewHolder.<TextView>get(convertView, R.id.menu_item_name)
                .setText(R.string.share_permmission_record);
        menu_item_icon.setBackgroundResource(R.drawable.ic_more_replay);
    }

    private void setShare(View convertView) {
        ViewHolder.<TextView>get(convertView, R.id.menu_item_icon)
                .setVisibility(View.VISIBLE);
        ViewHolder.<TextView>get(convertView, R.id.menu_item_icon)
                .setBackgroundResource(R.drawable.ic_more_share);
        ViewHolder.<TextView>get(convertView, R.id.menu_item_name)
                .setText(R.string.title_main_menu_share);
    }

    private void setFace(View convertView) {
        ViewHolder.<TextView>get(convertView, R.id.menu_item_icon)
                .setVisibility(View.VISIBLE);
        ViewHolder.<TextView>get(convertView, R.id.menu_item_icon)
                .setBackgroundResource(R.drawable.ic_more_version);
        ViewHolder.<TextView>get(convertView, R.id.menu_item_name)
                .setText(R.string.dev_version);
    }

    public Device getData() {
        return mData;
    }

    /**
     * Rebuilds funcs for a device, reusing the existing list when there is one. deviceInfo must be
     * non-null, because its getters are called without a check. For example, a device with
     * is_from_sharing 0 gives [0, 1]. A shared device with alarm push permission 1 gives [0], and
     * a shared device without it gives [], which leaves every row blank.
     */
    public void setData(Device deviceInfo, boolean isAPMode) {
        mData = deviceInfo;
        this.isAPMode = isAPMode;
        if (funcs == null) {
            funcs = new ArrayList<>();
        } else {
            funcs.clear();
        }

        if (deviceInfo.getIs_from_sharing() == 0 || 1 == deviceInfo.getPermission_alarm_push()) {
            funcs.add(index_Alarm);//"报警记录"
        }

        Log.i("YBLLL", "   getShing   " + deviceInfo.getIs_from_sharing());
        if (deviceInfo.getIs_from_sharing() == 0) {
            funcs.add(index_Share);//分享
        }
    }

    public void setApMode(boolean isAPMode) {
        this.isAPMode = isAPMode;
    }

    @Override
    public int getCount() {
        // Always reports 6 rows, whatever funcs holds; getView draws the rows past the codes
        // blank.
        return 6;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        // Reports the list as non-empty even when funcs has no codes.
        return false;
    }

    /**
     * Caches child views in a SparseArray stored as the row's tag, so each id is searched with
     * findViewById once per row.
     */
    public static class ViewHolder {
        @SuppressWarnings("unchecked")
        public static <T extends View> T get(View view, int id) {
            // Expects the row's tag to be unset or this cache; a tag of any other type makes the
            // cast throw.
            SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
            if (viewHolder == null) {
                viewHolder = new SparseArray<View>();
                view.setTag(viewHolder);
            }
            View childView = viewHolder.get(id);
            if (childView == null) {
                childView = view.findViewById(id);
                // A missing id stores null, so the next call for that id searches again.
                viewHolder.put(id, childView);
            }
            // T comes from the caller's type argument; a wrong type only fails as a
            // ClassCastException where the result is used.
            return (T) childView;
        }
    }
}
