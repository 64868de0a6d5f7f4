/*
 * List adapter that shows alarm sounds as rows with a title, a detail line, separator lines and a
 * check mark. The chosen row is tracked through both selectIndex and currentFileName:
 * setCurrentFileName searches the list for a case-insensitive title match, and getView also
 * rewrites selectIndex whenever it draws a matching row. Call setData before setCurrentFileName,
 * or the search runs over the old list. None of the setters refresh the view, so the caller must
 * notify the adapter afterwards.
 */
package com.dratelor.play2.devsettings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draneto.CloudSee.play2.R;
import com.dratelor.play2.bean.AlarmSound;

import java.util.ArrayList;

public class AlarmSoundAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context mContext = null;
    private ArrayList<AlarmSound> alarmSoundList = new ArrayList<AlarmSound>();
    /**
     * -1 means no row is chosen; it stays -1 until a title matches or getView marks a row.
     */
    private int selectIndex = -1;
    /**
     * Starts empty, so no title matches it unless a title is itself empty.
     */
    private String currentFileName = "";

    public AlarmSoundAdapter(Context context) {
        mContext = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Stores the given reference, null included; getCount and getView treat null as an empty list,
     * and selectIndex is left as it was.
     */
    public void setData(ArrayList<AlarmSound> list) {
        this.alarmSoundList = list;
    }

    public void setSelectIndex(int index) {
        this.selectIndex = index;
    }

    public int getSelectIndex() {
        return this.selectIndex;
    }

    /**
     * Takes only the first matching title because of the break; when nothing matches, selectIndex
     * keeps its previous value rather than returning to -1, and every title it checks must be
     * non-null.
     */
    public void setCurrentFileName(String name) {
        this.currentFileName = name;
        if (alarmSoundList == null || alarmSoundList.size() == 0) {
        } else {
            for (int i = 0; i < alarmSoundList.size(); i++) {
                if (alarmSoundList.get(i).getAlarmTitle().equalsIgnoreCase(currentFileName)) {
                    selectIndex = i;
                    break;
                }
            }
        }
    }

    @Override
    public int getCount() {
        if (alarmSoundList == null || alarmSoundList.size() == 0) {
            return 0;
        } else {
            return alarmSoundList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        AlarmSound alarmSound = new AlarmSound();
        if (alarmSoundList == null || alarmSoundList.size() == 0) {
        } else {
            if (position < alarmSoundList.size()) {
                alarmSound = alarmSoundList.get(position);
            }
        }
        return alarmSound;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A newly inflated row looks up its child views once and keeps them in its tag; a recycled
        // row reads them back from the tag instead of searching again.
        ViewHolder vh;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_alarm_sound, null);

            vh = new ViewHolder();
            vh.titleTV = (TextView) convertView.findViewById(R.id.title);
            vh.detailTV = (TextView) convertView.findViewById(R.id.detail);
            vh.topLine = convertView.findViewById(R.id.top_line);
            vh.bottomShortLine = convertView.findViewById(R.id.bottom_line_short);
            vh.bottomLongLine = convertView.findViewById(R.id.bottom_line_long);
            vh.selectImageBtn = (ImageView) convertView.findViewById(R.id.select_state_iv);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        if (alarmSoundList == null || alarmSoundList.size() == 0) {

        } else {
            if (position < alarmSoundList.size()) {

                vh.titleTV.setText(alarmSoundList.get(position).getAlarmTitle());
                vh.detailTV.setText(alarmSoundList.get(position).getAlarmDetail());

                // Separator rules: the first row shows a top line and a short bottom line, the
                // last row only a long bottom line, and middle rows only a short bottom line. In a
                // one-row list, position 0 is both first and last, and the first branch wins.
                if (position == 0) {
                    vh.topLine.setVisibility(View.VISIBLE);
                    vh.bottomShortLine.setVisibility(View.VISIBLE);
                    vh.bottomLongLine.setVisibility(View.GONE);
                } else if (position == alarmSoundList.size() - 1) {
                    vh.topLine.setVisibility(View.GONE);
                    vh.bottomShortLine.setVisibility(View.GONE);
                    vh.bottomLongLine.setVisibility(View.VISIBLE);
                } else {
                    vh.topLine.setVisibility(View.GONE);
                    vh.bottomShortLine.setVisibility(View.VISIBLE);
                    vh.bottomLongLine.setVisibility(View.GONE);
                }
                // A title match is checked first; otherwise row 0 gets the check mark when the
                // name is "Default" in any letter case. Both marking branches overwrite
                // selectIndex, so it follows whichever marked row was drawn last.
                if (alarmSoundList.get(position).getAlarmTitle().equalsIgnoreCase(currentFileName)) {
                    vh.selectImageBtn.setVisibility(View.VISIBLE);
                    selectIndex = position;
                } else if (position == 0 && currentFileName.equalsIgnoreCase("Default")) {
                    vh.selectImageBtn.setVisibility(View.VISIBLE);
                    selectIndex = position;
                } else {
                    vh.selectImageBtn.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

    //只是一个空工具类，得到View之后和他绑定在一起
    class ViewHolder {
        TextView titleTV;
        TextView detailTV;
        View topLine;
        View bottomShortLine;
        View bottomLongLine;
        ImageView selectImageBtn;
    }
}
