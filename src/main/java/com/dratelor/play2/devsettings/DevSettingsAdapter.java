/*
 * Backs a settings ListView by turning each DevConfig row into an item_devsettings_base view and
 * setting its left icon, title, value text, right-side control, selection mark and bottom
 * separator from the row's fields. Whenever a list is supplied, through the two-argument
 * constructor or notifyDataSetChanged(ArrayList), rows whose isHide() is true are dropped and the
 * adapter keeps its own filtered copy. The flags set through setUseHolder, showBottomLine and
 * dismissRightValue are read on every getView call, so they take effect on the next redraw.
 */
package com.dratelor.play2.devsettings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.draneto.CloudSee.play2.R;

import java.util.ArrayList;

public class DevSettingsAdapter extends BaseAdapter {

    private Context context;
    /**
     * Reassigned on every getView call, so it only ever refers to the holder of the row being
     * bound at that moment.
     */
    ViewHolder viewHolder;
    private LayoutInflater inflater;
    /**
     * Stays null after the one-argument constructor until notifyDataSetChanged(ArrayList) supplies
     * a list, and getCount reads its size, so a list must be given before the adapter is attached.
     */
    private ArrayList<DevConfig> devList;
    /**
     * When true, every row's value text is set to an empty string instead of getRightValue().
     */
    private boolean disMissRightValue;
    /**
     * 是否隐藏最下面的分割线
     */
    private boolean hideDividerLine = false;
    /**
     * When false, getView inflates a new row on every call and ignores both convertView and its
     * tag.
     */
    private boolean isUseHolder = true;

    public DevSettingsAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public DevSettingsAdapter(Context context, ArrayList<DevConfig> devList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.devList = new ArrayList<DevConfig>();
        this.devList.addAll(devList);
        // Removes hidden entries in place, and i-- steps back so the element that shifts into slot
        // i is also checked. For [A hidden, B hidden, C], A is removed at 0, i returns to 0, B is
        // then checked and removed, and only C remains.
        for (int i = 0; i < this.devList.size(); i++) {
            if (this.devList.get(i).isHide()) {
                this.devList.remove(i);
                i--;
            }
        }

    }

    public void setUseHolder(boolean flag) {
        isUseHolder = flag;
    }

    /**
     * Replaces the list instead of mutating the old one and filters it the same way as the
     * constructor, then asks the base class to notify observers so the list redraws.
     */
    public void notifyDataSetChanged(ArrayList<DevConfig> devList) {
        this.devList = new ArrayList<DevConfig>();
        this.devList.addAll(devList);
        for (int i = 0; i < this.devList.size(); i++) {
            if (this.devList.get(i).isHide()) {
                this.devList.remove(i);
                i--;
            }
        }

        super.notifyDataSetChanged();
    }

    /**
     * Returns the filtered internal list itself, so its indexes match getItem positions rather
     * than the list originally passed in.
     */
    public ArrayList<DevConfig> getDevList() {
        return this.devList;

    }

    /**
     * Stores the flag in hideDividerLine. When it is true, the thin divider is suppressed on every
     * row not marked for the gray bottom block.
     */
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
        // Every row reports the same id, 0.
        return 0;
    }

    public void dismissRightValue(boolean flag) {
        disMissRightValue = flag;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflates a new row when there is nothing to recycle or holder reuse is off, and stores
        // the holder as the view's tag so later calls can skip the child lookups.
        if (convertView == null || !isUseHolder) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_devsettings_base, null);
            viewHolder.leftImg = (ImageView) convertView
                    .findViewById(R.id.devset_img);// 列表图片
            viewHolder.leftTitle = (TextView) convertView
                    .findViewById(R.id.devsetname_textview);// 列表标题
            viewHolder.rightSelectImg = (ImageView) convertView
                    .findViewById(R.id.devset_selected);// 右边选中
            viewHolder.rightValue = (TextView) convertView
                    .findViewById(R.id.devsetvalue_textview);// 列表内容
            viewHolder.rightBox = (CheckBox) convertView
                    .findViewById(R.id.devset_checkbox);// 列表项开关按钮
            viewHolder.rightImg = (ImageView) convertView
                    .findViewById(R.id.devsetright_img);// 列表项右箭头
            viewHolder.rightText = (TextView) convertView
                    .findViewById(R.id.devsetright_text);// 列表项右文字
            viewHolder.bottomDivider = (ImageView) convertView.
                    findViewById(R.id.devset_divider_bottom);//最下面横线
            viewHolder.bottomGray = (FrameLayout) convertView.
                    findViewById(R.id.devset_gray_bottom);//最下面灰色块
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A row marked for the gray block shows it in place of the divider. Otherwise the divider
        // appears on every row except the last, and on none when hideDividerLine is true. With 4
        // unmarked rows and the flag false, positions 0 to 2 get a divider and position 3 gets
        // none.
        if (devList.get(position).isShowBottomGrayLine()) {
            viewHolder.bottomDivider.setVisibility(View.GONE);
            viewHolder.bottomGray.setVisibility(View.VISIBLE);
        } else {
            viewHolder.bottomDivider.setVisibility(View.VISIBLE);
            viewHolder.bottomGray.setVisibility(View.GONE);
            if (position != devList.size() - 1 && !hideDividerLine) {
                //除了最后一个都有下划线
                viewHolder.bottomDivider.setVisibility(View.VISIBLE);
            } else {
                //最后一个没有
                viewHolder.bottomDivider.setVisibility(View.GONE);
            }
        }

        // 是否选中
        if (this.devList.get(position).isSelected()) {
            viewHolder.rightSelectImg.setVisibility(View.VISIBLE);
        } else {
            viewHolder.rightSelectImg.setVisibility(View.GONE);
        }

        // A resource id of zero or less means the row has no icon. Visibility is set in both
        // branches because recycled views keep the previous row's state.
        if (this.devList.get(position).getLeftImgResID() <= 0) {
            viewHolder.leftImg.setVisibility(View.GONE);
        } else {
            viewHolder.leftImg.setVisibility(View.VISIBLE);
            viewHolder.leftImg.setImageResource(this.devList.get(position).getLeftImgResID());
        }

        viewHolder.leftTitle
                .setText(this.devList.get(position).getTitlePara());

        if (disMissRightValue) {
            viewHolder.rightValue.setText("");
        } else {
            viewHolder.rightValue
                    .setText(this.devList.get(position).getRightValue());
        }

        // Disabled rows change only their colours and use half alpha on the arrow and the switch.
        // No click behaviour is changed here.
        if (this.devList.get(position).isEnable()) {
            viewHolder.leftTitle.setTextColor(context.getResources().getColor(R.color.text));
            viewHolder.rightText.setTextColor(context.getResources().getColor(R.color.tab_text));
            viewHolder.rightValue.setTextColor(context.getResources().getColor(R.color.tab_text));

            viewHolder.rightImg.setAlpha(1f);
            viewHolder.rightBox.setAlpha(1f);
        } else {
            viewHolder.leftTitle.setTextColor(context.getResources().getColor(R.color.hint));
            viewHolder.rightText.setTextColor(context.getResources().getColor(R.color.dash));
            viewHolder.rightValue.setTextColor(context.getResources().getColor(R.color.dash));

            viewHolder.rightImg.setAlpha(0.5f);
            viewHolder.rightBox.setAlpha(0.5f);
        }

        // 右侧控件类型：0 文字，1 开关，2 图片，3 编辑图标
        switch (this.devList.get(position).getItemType()) {
            case 1:
                viewHolder.rightBox.setVisibility(View.VISIBLE);
                viewHolder.rightImg.setVisibility(View.GONE);
                viewHolder.rightText.setVisibility(View.GONE);
                // The custom drawable is applied only when it is non-null. Otherwise the recycled
                // box keeps whatever background it already had.
                if (this.devList.get(position).getRightCheck() != null) {
                    viewHolder.rightBox.setBackgroundDrawable(this.devList
                            .get(position).getRightCheck());
                }
                viewHolder.rightBox.setChecked(this.devList.get(position)
                        .isSwitchOn());
                break;
            case 2:
                viewHolder.rightBox.setVisibility(View.GONE);
                viewHolder.rightImg.setVisibility(View.VISIBLE);
                viewHolder.rightText.setVisibility(View.GONE);
                viewHolder.rightImg.setImageResource(this.devList.get(position).getRightImg());
                break;
            case 0:
                viewHolder.rightBox.setVisibility(View.GONE);
                viewHolder.rightImg.setVisibility(View.GONE);
                viewHolder.rightText.setVisibility(View.VISIBLE);
                viewHolder.rightText.setText(this.devList.get(position).getRightPara());
                break;
            case 3:
                viewHolder.rightBox.setVisibility(View.GONE);
                viewHolder.rightImg.setVisibility(View.VISIBLE);
                viewHolder.rightText.setVisibility(View.GONE);
                viewHolder.rightImg.setImageResource(R.drawable.ic_ptz_edit);
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * Caches the child views found in one inflated row so that recycled rows avoid repeated
     * findViewById calls.
     */
    private class ViewHolder {
        ImageView leftImg;
        TextView leftTitle;
        ImageView rightSelectImg;
        TextView rightValue;
        CheckBox rightBox;
        ImageView rightImg;
        TextView rightText;
        ImageView bottomDivider;
        FrameLayout bottomGray;
    }
}
