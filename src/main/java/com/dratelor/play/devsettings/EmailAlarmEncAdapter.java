/*
 * Feeds a list view with one text row per string from the array passed to setData, recycling row
 * views through a holder kept in each view's tag.
 */
package com.dratelor.play.devsettings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draneto.CloudSee.play.R;

public class EmailAlarmEncAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;

    private String streamArray[];
    private int streamImgIdArray[];

    class ViewHolder {
        TextView encTV;
    }

    public EmailAlarmEncAdapter(Context context) {
        super();
        this.mContext = context;
        inflater = (LayoutInflater) this.mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Must be called before the list asks for its count, since getCount dereferences streamArray
     * directly; the arrays are kept by reference rather than copied.
     */
    public void setData(String[] streamArray,int[] streamImgIdArray){
        this.streamArray = streamArray;
        this.streamImgIdArray = streamImgIdArray;
    }

    @Override
    public int getCount() {
        return this.streamArray.length;
    }

    @Override
    public Object getItem(int position) {
        return this.streamArray[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across data changes.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder holder;

        // A fresh row is inflated and its text view looked up once; recycled rows reuse the cached
        // holder and skip findViewById.
        if (view == null) {
            view = inflater
                    .inflate(R.layout.email_alarm_enc_pop_item, null);
            holder = new ViewHolder();
            holder.encTV = (TextView) view
                    .findViewById(R.id.enc_textview);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.encTV.setText(streamArray[position]);

        return view;
    }
}
