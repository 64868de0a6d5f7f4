/*
 * Supplies rows for a LAN connection drop-down list on BaseAdapter, showing each LanConnBean's
 * number and highlighting the entry equal to the current name. Taps are not returned through a
 * callback. Each one posts a LanConnEvent to the default EventBus: code 0 with the row index when
 * a different entry is picked, 1 when the current entry is tapped again, and 2 with the index when
 * the delete icon is pressed. setList and setCurrentName only store their argument, so showing the
 * change needs a separate notify call.
 */
package com.dratelor.login;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draneto.CloudSee.customer.R;
import com.dratelor.bean.LanConnBean;
import com.dratelor.bean.LanConnEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 局域网连接下拉框列表适配器
 *
 */
public class LanConnAdapter extends BaseAdapter {

    /**
     * May be null, and getCount then reports zero rows.
     */
    private List<LanConnBean> mList;
    private String mCurrentName;

    public LanConnAdapter(List<LanConnBean> list) {
        mList = list;
    }

    public void setList(List<LanConnBean> list){
        mList = list;
    }

    public void setCurrentName(String name){
        mCurrentName = name;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public LanConnBean getItem(final int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView!=null){
            // A recycled row carries the ViewHolder stored in its tag when it was first inflated
            // below, which saves repeating the view lookups.
            holder = (ViewHolder) convertView.getTag();
        }else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dropdown_lan_conn,parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        final LanConnBean item = getItem(position);
        holder.name.setText(item.getNumber());
        // TextUtils.equals treats two nulls as equal, so a null number also matches a null current
        // name.
        if (TextUtils.equals(item.getNumber(),mCurrentName)){
            holder.name.setTextColor(convertView.getResources().getColor(R.color.main1));
        }else {
            holder.name.setTextColor(convertView.getResources().getColor(R.color.tab_text));
        }

        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择当前显示的项，给个空消息
                LanConnEvent message;
                if (!TextUtils.equals(item.getNumber(), mCurrentName)) {
                    message = new LanConnEvent(0);
                    // Only the code 0 message carries the index; code 1 leaves it unset.
                    message.setIndex(position);
                } else {
                    message = new LanConnEvent(1);
                }
                EventBus.getDefault().post(message);
            }
        });

        //删除按钮
        holder.delete.setVisibility(View.VISIBLE);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LanConnEvent message = new LanConnEvent(2);
                message.setIndex(position);
                EventBus.getDefault().post(message);
            }
        });

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_user)
        TextView name;

        @BindView(R.id.iv_del)
        ImageView delete;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
