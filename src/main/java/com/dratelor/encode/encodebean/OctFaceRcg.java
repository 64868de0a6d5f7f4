/*
 * Carries face recognition settings: rectangles with float position and size, a maximum width and
 * height, alarm type strings, enable flags, a white light setting and an alarm schedule. The
 * schedule is the shared OctAlarmTask, while RectsBean and WhiteLightBean are nested types of this
 * class. Their instances cannot be assigned to the same-named classes in the motion or intrusion
 * beans and must be copied field by field. Every setter stores its argument directly.
 */
package com.dratelor.encode.encodebean;

import java.io.Serializable;
import java.util.List;

/** A bean with the fields its callers read and fill (the names of the JSON it is parsed from). */
public class OctFaceRcg implements Serializable {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        /**
         * stRect and alarmTypeList are kept by reference: the getter hands back the same list the
         * setter got, so changes made through either side affect this bean.
         */
        private List<RectsBean> stRect;
        /**
         * maxW and maxH are plain ints, and nothing here clamps a rectangle to them.
         */
        private int maxW;
        private int maxH;
        private List<String> alarmTypeList;
        private boolean bIVPFaceRCGEn;
        /**
         * alarmType is one string and alarmTypeList a list of strings; nothing here checks that
         * the one appears in the list.
         */
        private String alarmType;
        private boolean bAlarmSoundEnable;
        /**
         * whiteLight and task stay null until set.
         */
        private WhiteLightBean whiteLight;
        private OctAlarmTask task;

        public List<RectsBean> getStRect() {
            return stRect;
        }

        public void setStRect(List<RectsBean> stRect) {
            this.stRect = stRect;
        }

        public int getMaxW() {
            return maxW;
        }

        public void setMaxW(int maxW) {
            this.maxW = maxW;
        }

        public int getMaxH() {
            return maxH;
        }

        public void setMaxH(int maxH) {
            this.maxH = maxH;
        }

        public List<String> getAlarmTypeList() {
            return alarmTypeList;
        }

        public void setAlarmTypeList(List<String> alarmTypeList) {
            this.alarmTypeList = alarmTypeList;
        }

        public boolean isBIVPFaceRCGEn() {
            return bIVPFaceRCGEn;
        }

        public void setBIVPFaceRCGEn(boolean bIVPFaceRCGEn) {
            this.bIVPFaceRCGEn = bIVPFaceRCGEn;
        }

        public String getAlarmType() {
            return alarmType;
        }

        public void setAlarmType(String alarmType) {
            this.alarmType = alarmType;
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

        public OctAlarmTask getTask() {
            return task;
        }

        public void setTask(OctAlarmTask task) {
            this.task = task;
        }

        public static class RectsBean implements Serializable {
            /**
             * Float fields, unlike the integer points of the intrusion regions, so fractional
             * values are kept as given.
             */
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

        public static class WhiteLightBean implements Serializable {
            /**
             * bEnable starts false and strength 0 when never set; strength has no range check.
             */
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
