/*
 * Describes one row of a device settings list: its kind, tag, title, right-hand text and value,
 * icons, switch state and display flags. It is a pure data holder, and nothing checks that
 * itemType is one of the four ITEM_TYPE constants. The constructor sets display defaults: the row
 * is shown, has no left icon, is not selected, has no bottom line and uses the right-arrow image.
 */
package com.dratelor.play2.devsettings;

import android.graphics.drawable.Drawable;

import com.draneto.CloudSee.play2.R;

public final class DevConfig {
    public final static int ITEM_TYPE_TEXT   = 0;
    public final static int ITEM_TYPE_SWITCH = 1;
    public final static int ITEM_TYPE_MORE   = 2;
    public final static int ITEM_TYPE_EDIT   = 3;  //编辑
    /**
     * Not set by the constructor, so it starts at 0, which equals ITEM_TYPE_TEXT.
     */
    private int             itemType;
    private String          tag;
    /**
     * enable and switchOn are not set by the constructor, so both start false.
     */
    private boolean         enable;                         // 是否使用
    private boolean         hide;                           // 是否隐藏
    /**
     * Starts at 0, which is never a valid Android resource id.
     */
    private int             leftImgResID;                  // 左侧图标
    private String          titlePara;                          // 配置项标题
    /**
     * Holds a Drawable object, whereas rightImg holds a resource id; the constructor leaves this
     * null.
     */
    private Drawable        rightCheck;                          // 选取状态的图标
    private String          rightPara;                      // 右侧说明
    private String          rightValue;
    /**
     * A resource id that the constructor sets to the right-arrow image, including for switch and
     * edit rows, unless a caller replaces it with setRightImg.
     */
    private int             rightImg;                 // 右侧标志
    private boolean         switchOn;                   // 开关状态
    private boolean         showBottomGrayLine;                           // 是否显示底部分隔灰色线
    private boolean         selected;                           //是否处于被点击的状态

    /**
     * Sets only the display fields; itemType, tag, texts, enable and switchOn keep Java defaults
     * of 0, null and false until their setters run.
     */
    public DevConfig()
    {
        hide = false;
        leftImgResID = 0;
        selected = false;
        showBottomGrayLine = false;
        rightImg = R.drawable.ic_error_right_arrow;
    }

    public boolean isEnable()
    {
        return enable;
    }
    public void setEnable(boolean enable)
    {
        this.enable = enable;
    }
    public int getItemType()
    {
        return itemType;
    }
    public void setItemType(int itemType)
    {
        this.itemType = itemType;
    }
    public int getLeftImgResID()
    {
        return leftImgResID;
    }
    public void setLeftImgResID(int leftImgResID)
    {
        this.leftImgResID = leftImgResID;
    }
    public boolean isSwitchOn()
    {
        return switchOn;
    }
    public void setSwitchOn(boolean switchOn)
    {
        this.switchOn = switchOn;
    }
    public String getTag()
    {
        return tag;
    }
    public void setTag(String tag)
    {
        this.tag = tag;
    }

    public String getTitlePara() {
        return titlePara;
    }

    public void setTitlePara(String titlePara) {
        this.titlePara = titlePara;
    }

    public String getRightPara() {
        return rightPara;
    }

    public void setRightPara(String rightPara) {
        this.rightPara = rightPara;
    }
    public int getRightImg()
    {
        return rightImg;
    }
    public void setRightImg(int rightImg)
    {
        this.rightImg = rightImg;
    }
    public String getRightValue() {
        return rightValue;
    }
    public void setRightValue(String rightValue) {
        this.rightValue = rightValue;
    }
    public Drawable getRightCheck() {
        return rightCheck;
    }
    public void setRightCheck(Drawable rightCheck) {
        this.rightCheck = rightCheck;
    }
    public boolean isHide() {
        return hide;
    }
    public void setHide(boolean hide) {
        this.hide = hide;
    }
    public boolean isShowBottomGrayLine() {
        return showBottomGrayLine;
    }
    public void setShowBottomGrayLine(boolean showBottomGrayLine) {
        this.showBottomGrayLine = showBottomGrayLine;
    }
    public boolean isSelected() {
        return selected;
    }
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
