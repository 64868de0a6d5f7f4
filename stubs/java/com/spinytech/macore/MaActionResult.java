// Stand-in for com.spinytech.macore.MaActionResult (ModularizationArchitecture router library, not
// served here): what an action answers. Only the members the app uses.
package com.spinytech.macore;

public class MaActionResult {
    private final int code;
    private final String msg;
    private final String data;
    private final Object object;

    private MaActionResult(Builder builder) {
        this.code = builder.mCode;
        this.msg = builder.mMsg;
        this.data = builder.mData;
        this.object = builder.mObject;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }

    public Object getObject() {
        return object;
    }

    public static class Builder {
        private int mCode;
        private String mMsg;
        private String mData;
        private Object mObject;

        public Builder code(int code) {
            mCode = code;
            return this;
        }

        public Builder msg(String msg) {
            mMsg = msg;
            return this;
        }

        public Builder data(String data) {
            mData = data;
            return this;
        }

        public Builder object(Object object) {
            mObject = object;
            return this;
        }

        public MaActionResult build() {
            return new MaActionResult(this);
        }
    }
}
