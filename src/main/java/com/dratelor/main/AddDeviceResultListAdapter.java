/*
 * Lists the outcome of adding devices in a RecyclerView, one row per UDevAddDevResult with its
 * guid and a result button. A result of 0 gets the success style and a disabled guid; any other
 * value gets the failure style, an enabled guid and a retry icon on its right. Tapping the guid
 * posts a retry DeviceEvent carrying the index and guid, and the owner can write the new outcome
 * back through updateResult, which redraws the whole list.
 */
package com.dratelor.main;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draneto.CloudSee.customer.R;
import com.dratelor.acct.UDevAddDevResult;
import com.dratelor.bean.DeviceEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddDeviceResultListAdapter extends RecyclerView.Adapter<AddDeviceResultListAdapter.ViewHolder> {

    private List<UDevAddDevResult> mResultList;

    //存放重试的icon
    private static Drawable mRetryDrawable;

    public void setDeviceList(List<UDevAddDevResult> list) {
        mResultList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_device_result, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final UDevAddDevResult devResult = mResultList.get(position);
        holder.guid.setText(devResult.guid);

        //0 添加成功，其他 添加失败
        if (devResult.result==0){
            holder.result.setEnabled(false);
            holder.result.setText(R.string.add_dev_lan_success);
            holder.result.setBackgroundResource(R.drawable.ic_dialog_lan_result_success);

            // A disabled view does not dispatch clicks, so success rows do not post retry events
            // even though they get the listener below.
            holder.guid.setClickable(false);
            holder.guid.setEnabled(false);
            setRetryIconVisible(holder.guid,false);

        }else {
            holder.result.setEnabled(true);
            holder.result.setText(R.string.add_dev_lan_failed);
            holder.result.setBackgroundResource(R.drawable.ic_dialog_lan_result_failed);

            holder.guid.setClickable(true);
            holder.guid.setEnabled(true);
            setRetryIconVisible(holder.guid,true);
        }

        holder.guid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击重试时，只更新position位置的数据
                DeviceEvent event = new DeviceEvent();
                event.setEventTag(DeviceEvent.DEVICE_EVENT_RETRY);
                event.setDeviceIndex(position);
                event.setDeviceNo(devResult.guid);
                EventBus.getDefault().post(event);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mResultList == null ? 0 : mResultList.size();
    }

    //文本右侧图标：动态添加右图标
    private void setRetryIconVisible(TextView view, boolean visible) {
        // Null removes the right icon, and the left, top and bottom slots (indexes 0, 1, 3) are
        // kept by reading them back.
        Drawable right = visible ? mRetryDrawable : null;
        view.setCompoundDrawables(view.getCompoundDrawables()[0], view.getCompoundDrawables()[1], right, view.getCompoundDrawables()[3]);
    }

    //更新列表
    public void updateResult(int index, int result) {
        // index must be valid in the list given to setDeviceList, and the new result is written
        // into that list's element.
        mResultList.get(index).result = result;
        this.notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_guid)
        TextView guid;
        @BindView(R.id.btn_result)
        Button result;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            //给Drawable赋值
            mRetryDrawable = guid.getCompoundDrawables()[2];
        }
    }

}
