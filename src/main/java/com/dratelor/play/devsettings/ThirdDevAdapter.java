/*
 * Adapts a list of ThirdAlarmDev entries into rows. Each row shows a nickname, the getDevBelongYst
 * text and a read-only checkbox for the safeguard state. setDataList must be called before the
 * list asks for its count, because thirdDevList starts out null. This class does not handle row
 * taps, long presses or taps on the move label itself. Each of them forwards a what code and the
 * row position to the hosting activity's onNotify, so the context must be a BaseActivity.
 */
package com.dratelor.play.devsettings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draneto.CloudSee.play.R;
import com.dratelor.SelfConsts;
import com.dratelor.play.base.BaseActivity;

import java.util.ArrayList;

public class ThirdDevAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;

	private ArrayList<ThirdAlarmDev> thirdDevList;

	public ThirdDevAdapter(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return thirdDevList.size();
	}

	@Override
	public Object getItem(int position) {
		return thirdDevList.get(position);
	}

	/**
	 * Keeps a reference to the caller's list, not a copy, so later edits to that list show up
	 * after notifyDataSetChanged.
	 */
	public void setDataList(ArrayList<ThirdAlarmDev> dataset) {
		thirdDevList = dataset;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ItemViewHolder viewHolder = null;

		try {
			ThirdAlarmDev currentDev = thirdDevList.get(position);

			// A row view is inflated only when none is recycled, and its child lookups are cached
			// in an ItemViewHolder tag. Reused rows only rebind the data below.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_devset_third, null);
				viewHolder = new ItemViewHolder();
				viewHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
				viewHolder.devNickName = (TextView) convertView.findViewById(R.id.third_dev_nick);
				viewHolder.devTypeImg = (ImageView) convertView.findViewById(R.id.dev_type_icon);
				viewHolder.devYst = (TextView) convertView.findViewById(R.id.third_dev_yst);
				viewHolder.devMove = (TextView) convertView.findViewById(R.id.third_dev_move);
				viewHolder.safeCheckBox = (CheckBox) convertView.findViewById(R.id.alarm_checkbox);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ItemViewHolder) convertView.getTag();
			}

			// 设置属性
			if ("".equalsIgnoreCase(currentDev.getDevNickName())) {
				// An empty nickname, compared without regard to case, falls back to the
				// third_alarm_dev string.
				viewHolder.devNickName.setText(R.string.third_alarm_dev);
			} else {
				viewHolder.devNickName.setText(currentDev.getDevNickName());
			}
			viewHolder.devYst.setText(currentDev.getDevBelongYst());
			// Any nonzero safeguard state shows as checked.
			if (thirdDevList.get(position).getDevSafeguardState() == 0) {
				viewHolder.safeCheckBox.setChecked(false);
			} else {
				viewHolder.safeCheckBox.setChecked(true);
			}
			// Listeners are set again on every bind, so a recycled row always reports the position
			// it currently shows.
			viewHolder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					((BaseActivity) mContext).onNotify(SelfConsts.WHAT_DEL_THIRD_DEV, position, 0, null);
					// Returning false leaves the long press unconsumed, so Android may also
					// deliver the normal click. The activity would then get WHAT_SET_ALARM_STATE
					// after WHAT_DEL_THIRD_DEV.
					return false;
				}
			});
			viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					((BaseActivity) mContext).onNotify(SelfConsts.WHAT_SET_ALARM_STATE, position, 0, null);
				}
			});
			viewHolder.devMove.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					((BaseActivity) mContext).onNotify(SelfConsts.WHAT_SET_ALARM_MOVE, position, 0, null);
				}
			});

			// 设备类型为3时隐藏移动项
			if (3 == currentDev.getDevType()) {
				viewHolder.devMove.setVisibility(View.GONE);
			} else {
				viewHolder.devMove.setVisibility(View.VISIBLE);
			}
			
			// 布撤防按钮不可点击
			viewHolder.safeCheckBox.setClickable(false);

		} catch (Exception e) {
			// A failure while binding is only logged, and the view is returned as it stands.
			e.printStackTrace();
		}

		return convertView;
	}

	class ItemViewHolder {
		private RelativeLayout itemLayout;
		private TextView devNickName;
		private ImageView devTypeImg;
		private TextView devYst;
		private TextView devMove;
		private CheckBox safeCheckBox;
	}

}
