/*
 * Carries a parsed device description: an optional error code and a result with capability flags,
 * hardware and firmware strings, a sample rate and a chat audio mode. Each getter returns the
 * stored value and each setter replaces it, with no checks or conversions, so whatever the caller
 * or parser writes is what later reads see. Both nested types implement Serializable too, which
 * Java serialization needs for every object reachable from a serialized instance.
 */
package com.dratelor.encode.encodebean;

import java.io.Serializable;

/** A bean with the fields its callers read and fill (the names of the JSON it is parsed from). */
public class DevInfo implements Serializable {
    /**
     * Null until setResult is called, so a caller reading any flag must check it first.
     */
    private ResultBean result;
    private ErrorBean error;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public ErrorBean getError() {
        return error;
    }

    public void setError(ErrorBean error) {
        this.error = error;
    }

    /**
     * errorcode is a plain int, so an unset one reads as 0 and cannot be told apart from a code of
     * 0.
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
         * Every boolean here starts false, so a capability that is never set reads as not
         * supported.
         */
        private boolean bWifiSupport;
        private boolean bSupportTimePointPlay;
        private boolean bSnapTimingSupport;
        private boolean bPtzSupport;
        private boolean bDualLightSupport;
        /**
         * hardware and firmware are kept as strings exactly as given, with no parsing, and start
         * null.
         */
        private String hardware;
        private String firmware;
        private boolean bAlarmSoundSupport;
        private boolean bAlarmLightSupport;
        private boolean bPtzAutoTraceSupport;
        /**
         * Stored as given with no range check; an unset rate reads 0.
         */
        private int alarmSoundSampleRate;
        /**
         * A free-form string with no set of allowed values enforced here; it starts null.
         */
        private String remoteChatAudioMode;

        public boolean isBWifiSupport() {
            return bWifiSupport;
        }

        public void setBWifiSupport(boolean bWifiSupport) {
            this.bWifiSupport = bWifiSupport;
        }

        public boolean isbSupportTimePointPlay() {
            return bSupportTimePointPlay;
        }

        public void setBSupportTimePointPlay(boolean bSupportTimePointPlay) {
            this.bSupportTimePointPlay = bSupportTimePointPlay;
        }

        public boolean isbSnapTimingSupport() {
            return bSnapTimingSupport;
        }

        public void setBSnapTimingSupport(boolean bSnapTimingSupport) {
            this.bSnapTimingSupport = bSnapTimingSupport;
        }

        public boolean isBPtzSupport() {
            return bPtzSupport;
        }

        public void setBPtzSupport(boolean bPtzSupport) {
            this.bPtzSupport = bPtzSupport;
        }

        public boolean isBDualLightSupport() {
            return bDualLightSupport;
        }

        public void setBDualLightSupport(boolean bDualLightSupport) {
            this.bDualLightSupport = bDualLightSupport;
        }

        public String getHardware() {
            return hardware;
        }

        public void setHardware(String hardware) {
            this.hardware = hardware;
        }

        public String getFirmware() {
            return firmware;
        }

        public void setFirmware(String firmware) {
            this.firmware = firmware;
        }

        public boolean isbAlarmSoundSupport() {
            return bAlarmSoundSupport;
        }

        public void setBAlarmSoundSupport(boolean bAlarmSoundSupport) {
            this.bAlarmSoundSupport = bAlarmSoundSupport;
        }

        public boolean isbAlarmLightSupport() {
            return bAlarmLightSupport;
        }

        public void setBAlarmLightSupport(boolean bAlarmLightSupport) {
            this.bAlarmLightSupport = bAlarmLightSupport;
        }

        public boolean isbPtzAutoTraceSupport() {
            return bPtzAutoTraceSupport;
        }

        public void setBPtzAutoTraceSupport(boolean bPtzAutoTraceSupport) {
            this.bPtzAutoTraceSupport = bPtzAutoTraceSupport;
        }

        public int getAlarmSoundSampleRate() {
            return alarmSoundSampleRate;
        }

        public void setAlarmSoundSampleRate(int alarmSoundSampleRate) {
            this.alarmSoundSampleRate = alarmSoundSampleRate;
        }

        public String getRemoteChatAudioMode() {
            return remoteChatAudioMode;
        }

        public void setRemoteChatAudioMode(String remoteChatAudioMode) {
            this.remoteChatAudioMode = remoteChatAudioMode;
        }
    }
}
