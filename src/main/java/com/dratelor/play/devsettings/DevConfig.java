/*
 * Plain mutable bean describing one row of a device settings list. DevSettingsAdapter reads every
 * field when it binds a row, and its getView chooses the row's right-hand widget by comparing
 * itemType with the three constants. Nothing here checks values; the adapter decides what 0,
 * negative or null values mean.
 */
package com.dratelor.play.devsettings;

import android.graphics.drawable.Drawable;

import com.draneto.CloudSee.play.R;

/**
 * One row of a device settings list. itemType says what the row shows on its right: 0 a text
 * (rightPara), 1 a switch (switchOn, drawn with rightCheck when set), 2 an image (rightImg, the
 * arrow to a further screen unless set). Hidden rows are left out by
 * DevSettingsAdapter.
 */
public final class DevConfig {
    /**
     * The adapter compares getItemType with these three values. Any other value makes it hide the
     * switch, the image and the right text together.
     */
    public final static int ITEM_TYPE_TEXT = 0;
    public final static int ITEM_TYPE_SWITCH = 1;
    public final static int ITEM_TYPE_MORE = 2;
    private int itemType;
    private String tag;
    /**
     * The adapter uses this only for looks: false draws the title in the hint colour and sets the
     * switch and right image to half alpha.
     */
    private boolean enable;
    private boolean hide;
    /**
     * The adapter treats 0 or a negative id as "no icon" and hides the left image so it takes no
     * space.
     */
    private int leftImgResID;
    private String titlePara;
    private String rightPara;
    /**
     * Shown in the value text view for every item type, unlike rightPara, whose view is visible
     * only for text rows.
     */
    private String rightValue;
    private boolean switchOn;
    private Drawable rightCheck;
    /**
     * Defaults to the arrow drawable. The adapter clears the image when this is set to 0 or below.
     */
    private int rightImg = R.drawable.ic_error_right_arrow;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isHide() {
        return hide;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    public int getLeftImgResID() {
        return leftImgResID;
    }

    public void setLeftImgResID(int leftImgResID) {
        this.leftImgResID = leftImgResID;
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

    public String getRightValue() {
        return rightValue;
    }

    public void setRightValue(String rightValue) {
        this.rightValue = rightValue;
    }

    public boolean isSwitchOn() {
        return switchOn;
    }

    public void setSwitchOn(boolean switchOn) {
        this.switchOn = switchOn;
    }

    public Drawable getRightCheck() {
        return rightCheck;
    }

    public void setRightCheck(Drawable rightCheck) {
        this.rightCheck = rightCheck;
    }

    public int getRightImg() {
        return rightImg;
    }

    public void setRightImg(int rightImg) {
        this.rightImg = rightImg;
    }
}
