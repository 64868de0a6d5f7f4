/*
 * Carries intrusion detection settings: regions made of integer points, a maximum rectangle width
 * and height, enable, sound, client output and record flags, a white light setting and an alarm
 * schedule. Each region holds its own list of points plus a check mode and a type, so the data
 * nests from result to a region list to a point list. The schedule uses the shared OctAlarmTask;
 * the white light type is nested here and differs from the same-named classes in the other
 * detection beans. Setters store their arguments directly, without checks.
 */
package com.dratelor.encode.encodebean;

import java.io.Serializable;
import java.util.List;

/** A bean with the fields its callers read and fill (the names of the JSON it is parsed from). */
public class OctInvade implements Serializable {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        /**
         * maxRectW and maxRectH are not checked against the region points; a point beyond them is
         * stored as given.
         */
        private int maxRectW;
        private int maxRectH;
        /**
         * stRegion is stored and returned by reference, as is each region's point list, so edits
         * made through a getter change this bean.
         */
        private List<StRegionBean> stRegion;
        private OctAlarmTask task;

        public int getMaxRectW() {
            return maxRectW;
        }

        public void setMaxRectW(int maxRectW) {
            this.maxRectW = maxRectW;
        }

        public int getMaxRectH() {
            return maxRectH;
        }

        public void setMaxRectH(int maxRectH) {
            this.maxRectH = maxRectH;
        }

        public List<StRegionBean> getStRegion() {
            return stRegion;
        }

        public void setStRegion(List<StRegionBean> stRegion) {
            this.stRegion = stRegion;
        }

        public OctAlarmTask getTask() {
            return task;
        }

        public void setTask(OctAlarmTask task) {
            this.task = task;
        }

        public static class StRegionBean implements Serializable {
            private List<StPointsBean> stPoints;
            /**
             * nIvpCheckMode and type are plain ints; no set of allowed values is checked here, and
             * an unset one reads 0.
             */
            private int nIvpCheckMode;
            private int type;

            public List<StPointsBean> getStPoints() {
                return stPoints;
            }

            public void setStPoints(List<StPointsBean> stPoints) {
                this.stPoints = stPoints;
            }

            public int getNIvpCheckMode() {
                return nIvpCheckMode;
            }

            public void setNIvpCheckMode(int nIvpCheckMode) {
                this.nIvpCheckMode = nIvpCheckMode;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            /**
             * Integer coordinates, unlike the float rectangles in the face and motion beans, so a
             * value such as 12.5 cannot be held here.
             */
            public static class StPointsBean implements Serializable {
                private int x;
                private int y;

                public int getX() {
                    return x;
                }

                public void setX(int x) {
                    this.x = x;
                }

                public int getY() {
                    return y;
                }

                public void setY(int y) {
                    this.y = y;
                }
            }
        }

        /**
         * These fields follow the nested region type in the source, which Java allows; all four
         * flags start false when never set.
         */
        private boolean bEnable;
        private boolean bAlarmSoundEnable;
        private boolean bOutClient;
        private boolean bEnableRecord;
        private WhiteLightBean whiteLight;

        public boolean isBEnable() {
            return bEnable;
        }

        public void setBEnable(boolean bEnable) {
            this.bEnable = bEnable;
        }

        public boolean isBAlarmSoundEnable() {
            return bAlarmSoundEnable;
        }

        public void setBAlarmSoundEnable(boolean bAlarmSoundEnable) {
            this.bAlarmSoundEnable = bAlarmSoundEnable;
        }

        public boolean isBOutClient() {
            return bOutClient;
        }

        public void setBOutClient(boolean bOutClient) {
            this.bOutClient = bOutClient;
        }

        public boolean isBEnableRecord() {
            return bEnableRecord;
        }

        public void setBEnableRecord(boolean bEnableRecord) {
            this.bEnableRecord = bEnableRecord;
        }

        public WhiteLightBean getWhiteLight() {
            return whiteLight;
        }

        public void setWhiteLight(WhiteLightBean whiteLight) {
            this.whiteLight = whiteLight;
        }

        /**
         * Separate from the face and motion beans' WhiteLightBean despite having the same fields,
         * so values move between them by copying bEnable and strength.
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
