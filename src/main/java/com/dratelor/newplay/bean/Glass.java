package com.dratelor.newplay.bean;

import com.dratelor.newplay.player.IPlayHelper;

/**
 * One glass (video cell) of a player window: its type (2/3 = C1 IPC/cat, 17 = C2 IPC, 33/34 = S1
 * IPC/cat, -1 = plus cell, -2 = empty cell), the channel it plays, its number and window,
 * and the play helper that runs its stream.
 */
public class Glass {

    /** The glass size in pixels. */
    public static class Size {
        public int width;
        public int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private int type;
    private int no;
    private int windowNo;
    private String groupName;
    private Channel channel;
    private IPlayHelper playHelper;
    private boolean apMode;
    private boolean checked;
    private boolean streamStartToChange;

    public Glass(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public int getWindowNo() {
        return windowNo;
    }

    public void setWindowNo(int windowNo) {
        this.windowNo = windowNo;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public IPlayHelper getPlayHelper() {
        return playHelper;
    }

    public void setPlayHelper(IPlayHelper playHelper) {
        this.playHelper = playHelper;
    }

    public boolean isApMode() {
        return apMode;
    }

    public void setApMode(boolean apMode) {
        this.apMode = apMode;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isStreamStartToChange() {
        return streamStartToChange;
    }

    public void setStreamStartToChange(boolean streamStartToChange) {
        this.streamStartToChange = streamStartToChange;
    }

    /**
     * The protocol family, the high bits of the type: 1 for C1 (types 2, 3), 16 for C2 (17, 18),
     * 32 for S1 (33, 34).
     */
    public int getProtocol() {
        int protocol = type & 0xF0;
        return protocol == 0 ? 1 : protocol;
    }
}
