/*
 * Carries motion detection settings with an optional error code: enable, record, client output,
 * snapshot, sound and auto-trace flags, a sensitivity, a grid flag, a rectangle list with its
 * maximum width and height, a white light setting and an alarm schedule. The schedule is the
 * shared OctAlarmTask; RectsBean and WhiteLightBean are nested here with the same fields as in the
 * face recognition bean but are distinct types. Values pass through setters unchanged, and nothing
 * ties the rectangles to the maximum size or to the grid flag.
 */
package com.dratelor.encode.encodebean;

import java.io.Serializable;
import java.util.List;

/** A bean with the fields its callers read and fill (the names of the JSON it is parsed from). */
public class OctMotionDetect implements Serializable {
    /**
     * error and result each stay null until set, so callers check both before reading them.
     */
    private ErrorBean error;
    private ResultBean result;

    public ErrorBean getError() {
        return error;
    }

    public void setError(ErrorBean error) {
        this.error = error;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * An unset errorcode reads 0, the same as an explicit code of 0.
     */
    public static class ErrorBean implements Serializable {
        private int errorcode;

        public int getErrorcode() {
            return errorcode;
        }

        public void setErrorcode(int errorcode) {
            this.errorcode = errorcode;
        }
    }

    public static class ResultBean implements Serializable {
        /**
         * All boolean settings start false, so a field that is never set reads as off.
         */
        private boolean bPtzAutoTraceObject;
        private boolean bAlarmSoundEnable;
        private WhiteLightBean whiteLight;
        private boolean bEnable;
        private boolean bEnableRecord;
        private boolean bOutClient;
        private boolean bSnapshot;
        /**
         * sensitivity is stored as given with no range check; unset, it reads 0.
         */
        private int sensitivity;
        private boolean bUseGrids;
        /**
         * maxRectH and maxRectW are plain limits; the rects list is not checked against them.
         */
        private int maxRectH;
        private int maxRectW;
        /**
         * rects is kept by reference: the getter returns the same list the setter received, so
         * edits on either side change this bean, and it serializes only if that list instance is
         * serializable.
         */
        private List<RectsBean> rects;
        /**
         * task starts null; the face and intrusion beans use this same type, so changes to
         * OctAlarmTask reach all three.
         */
        private OctAlarmTask task;

        public boolean isBPtzAutoTraceObject() {
            return bPtzAutoTraceObject;
        }

        public void setBPtzAutoTraceObject(boolean bPtzAutoTraceObject) {
            this.bPtzAutoTraceObject = bPtzAutoTraceObject;
        }

        public boolean isBAlarmSoundEnable() {
            return bAlarmSoundEnable;
        }

        public void setBAlarmSoundEnable(boolean bAlarmSoundEnable) {
            this.bAlarmSoundEnable = bAlarmSoundEnable;
        }

        public WhiteLightBean getWhiteLight() {
            return whiteLight;
        }

        public void setWhiteLight(WhiteLightBean whiteLight) {
            this.whiteLight = whiteLight;
        }

        public boolean isBEnable() {
            return bEnable;
        }

        public void setBEnable(boolean bEnable) {
            this.bEnable = bEnable;
        }

        public boolean isBEnableRecord() {
            return bEnableRecord;
        }

        public void setBEnableRecord(boolean bEnableRecord) {
            this.bEnableRecord = bEnableRecord;
        }

        public boolean isBOutClient() {
            return bOutClient;
        }

        public void setBOutClient(boolean bOutClient) {
            this.bOutClient = bOutClient;
        }

        public boolean isBSnapshot() {
            return bSnapshot;
        }

        public void setBSnapshot(boolean bSnapshot) {
            this.bSnapshot = bSnapshot;
        }

        public int getSensitivity() {
            return sensitivity;
        }

        public void setSensitivity(int sensitivity) {
            this.sensitivity = sensitivity;
        }

        public boolean isBUseGrids() {
            return bUseGrids;
        }

        public void setBUseGrids(boolean bUseGrids) {
            this.bUseGrids = bUseGrids;
        }

        public int getMaxRectH() {
            return maxRectH;
        }

        public void setMaxRectH(int maxRectH) {
            this.maxRectH = maxRectH;
        }

        public int getMaxRectW() {
            return maxRectW;
        }

        public void setMaxRectW(int maxRectW) {
            this.maxRectW = maxRectW;
        }

        public List<RectsBean> getRects() {
            return rects;
        }

        public void setRects(List<RectsBean> rects) {
            this.rects = rects;
        }

        public OctAlarmTask getTask() {
            return task;
        }

        public void setTask(OctAlarmTask task) {
            this.task = task;
        }

        /**
         * Float fields keep fractional position and size values as given, whereas the intrusion
         * bean's points are ints.
         */
        public static class RectsBean implements Serializable {
            private float h;
            private float w;
            private float x;
            private float y;

            public float getH() {
                return h;
            }

            public void setH(float h) {
                this.h = h;
            }

            public float getW() {
                return w;
            }

            public void setW(float w) {
                this.w = w;
            }

            public float getX() {
                return x;
            }

            public void setX(float x) {
                this.x = x;
            }

            public float getY() {
                return y;
            }

            public void setY(float y) {
                this.y = y;
            }
        }

        /**
         * strength is an int with no range check and reads 0 until set; bEnable starts false.
         */
        public static class WhiteLightBean implements Serializable {
            private boolean bEnable;
            private int strength;

            public boolean isBEnable() {
                return bEnable;
            }

            public void setBEnable(boolean bEnable) {
                this.bEnable = bEnable;
            }

            public int getStrength() {
                return strength;
            }

            public void setStrength(int strength) {
                this.strength = strength;
            }
        }
    }
}
