/*
 * Shows found devices as a checkable list and keeps a "selected of total" label and a select-all
 * box on the host view in step. Ticking an item updates that device's checked flag and recounts,
 * and the recount sets the select-all box to match. Ticking the select-all box sets every device's
 * flag and rebinds the list. isItemClick stops the recount's own change to the select-all box from
 * running doCheckAll, which would otherwise overwrite the user's individual choices.
 */
package com.dratelor.guest.main;

import android.content.res.Resources;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draneto.CloudSee.guest.R;
import com.dratelor.guest.bean.Device;

import java.util.List;

public class LanSearchListAdapter extends RecyclerView.Adapter<LanSearchListAdapter.ViewHolder> {

    private List<Device> mDeviceList;
    private TextView mSelected;
    private CheckBox mCheckAll;
    private boolean isItemClick;
    private Resources mResources;

    public LanSearchListAdapter(View target) {
        mResources = target.getResources();
        mSelected = (TextView) target.findViewById(R.id.tv_selected);
        mCheckAll = (CheckBox) target.findViewById(R.id.ck_all);
        mCheckAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isItemClick) {
                    doCheckAll(isChecked);
                }
            }
        });
    }

    /**
     * The list is stored and the label is reset to zero selected whatever flags the devices
     * already carry; notifyDataSetChanged is not called here.
     */
    public void setDeviceList(List<Device> deviceList) {
        this.mDeviceList = deviceList;
        String selected = mResources.getString(R.string.broad_device_selected, 0)
                + String.format(mResources.getString(R.string.broad_device_total), mDeviceList.size());
        mSelected.setText(selected);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lan_search, parent, false);
        return new ViewHolder(rootView);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Device device = mDeviceList.get(position);
        holder.guid.setText(device.getGuid());
        // The listener is replaced before setChecked. This way a recycled holder's old listener,
        // which is tied to a previous device, cannot write this row's state into that other
        // device.
        holder.selected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                device.setChecked(isChecked);
                updateSelectedCount();
            }
        });
        holder.selected.setChecked(device.isChecked());
    }

    @Override
    public int getItemCount() {
        return null == mDeviceList ? 0 : mDeviceList.size();
    }

    /**
     * For example, 3 devices with 2 checked give selected 2 and isAllChecked false, so the
     * select-all box is unticked. An empty list leaves isAllChecked true, so the box is ticked
     * with 0 of 0.
     */
    private void updateSelectedCount() {
        isItemClick = true;
        int len = getItemCount();
        int selected = 0;
        boolean isAllChecked = true;
        for (int i = 0; i < len; i++) {
            Device device = mDeviceList.get(i);
            if (device.isChecked()) {
                selected++;
            } else {
                isAllChecked = false;
            }
        }
        String result = mResources.getString(R.string.broad_device_selected, selected)
                + String.format(mResources.getString(R.string.broad_device_total), mDeviceList.size());
        mSelected.setText(result);
        // isItemClick is true during this call, so the box listener skips doCheckAll.
        if (isAllChecked) {
            mCheckAll.setChecked(true);
        } else {
            mCheckAll.setChecked(false);
        }
        isItemClick = false;
    }

    /**
     * Only the device flags change here; doCheckAll does not update the label text. Rebinding
     * restores each row's checkbox from its device.
     */
    private void doCheckAll(boolean isChecked) {
        int len = getItemCount();
        if (isChecked) {
            for (int i = 0; i < len; i++) {
                mDeviceList.get(i).setChecked(true);
            }
        } else {
            for (int i = 0; i < len; i++) {
                mDeviceList.get(i).setChecked(false);
            }
        }
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_guid)
        TextView guid;
        @BindView(R.id.ck_selected)
        CheckBox selected;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
