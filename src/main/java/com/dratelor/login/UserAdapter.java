/*
 * Supplies rows for an account drop-down list on BaseAdapter, showing each User's name and drawing
 * the entry equal to the current name in the highlight color. Taps are reported as UserEvent posts
 * on the default EventBus: code 0 carrying the tapped user name when another account is picked, 1
 * when the current account is tapped again, and 2 carrying the row index when the delete icon is
 * pressed. setUserList and setCurrentName only store their argument, and the list is not redrawn
 * until the owner notifies it.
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
import com.dratelor.bean.User;
import com.dratelor.bean.UserEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 账户下拉框列表适配器
 *
 */
public class UserAdapter extends BaseAdapter {

    /**
     * May be null; getCount then returns zero, while getItem needs a non-null list.
     */
    private List<User> mUserList;
    private String mCurrentName;

    public UserAdapter(List<User> userList) {
        mUserList = userList;
    }

    public void setUserList(List<User> userList){
        mUserList = userList;
    }

    public void setCurrentName(String name){
        mCurrentName = name;
    }

    @Override
    public int getCount() {
        return mUserList == null ? 0 : mUserList.size();
    }

    @Override
    public User getItem(final int position) {
        return mUserList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView!=null){
            // On a recycled row, reuse the holder kept in its tag instead of looking the views up
            // again.
            holder = (ViewHolder) convertView.getTag();
        }else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_account,parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        final User item = getItem(position);
        holder.name.setText(item.getUserName());
        // A match with the name set by setCurrentName gets color main1; every other row gets
        // tab_text.
        if (TextUtils.equals(item.getUserName(),mCurrentName)){
            holder.name.setTextColor(convertView.getResources().getColor(R.color.main1));
        }else {
            holder.name.setTextColor(convertView.getResources().getColor(R.color.tab_text));
        }

        //用户名
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择当前显示的账户，给个空消息
                UserEvent message;
                if (!TextUtils.equals(item.getUserName(), mCurrentName)) {
                    message = new UserEvent(0);
                    // Selection carries the name, while the delete event below carries the
                    // position.
                    message.setUserName(item.getUserName());
                } else {
                    message = new UserEvent(1);
                }
                EventBus.getDefault().post(message);
            }
        });

        //删除按钮
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserEvent message = new UserEvent(2);
                message.setUserIndex(position);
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
