/*
 * One process-wide settings holder for the player: debug and layout flags, storage paths, alarm
 * options, request module, AP switch and version. Callers obtain it through getInstance and use
 * plain getters and setters. Nothing is initialised here, so booleans start false and strings null
 * until something sets them. isFromGuestModule is the only value derived from a stored field.
 */
package com.dratelor.play.tools;

public class PlaySettings {

    private String version;

    private boolean isDebugMode;
    private boolean isSupportMultiScreen;
    private boolean isSingleDevPlayMode;
    private boolean isSceneOn;

    /**
     * These are directory paths stored as given; nothing here checks or creates them.
     */
    private String mCapturePath;
    private String mVideoPath;
    private String mVideoDownloadPath;
    private String mScenePath;
    private String mFaceCacheDownloadPath;

    private boolean isAlarmSoundOn;
    private boolean isAlarmVibrate;
    private String mAlarmSoundUrl;

    /**
     * This is compared case-insensitively with "guest" by isFromGuestModule.
     */
    private String requestModule;
    private boolean isApEnable;

    /**
     * The holder class is loaded only on the first getInstance call, so the instance is created
     * lazily, and class initialisation makes that creation happen once.
     */
    private static class SingletonLoader {
        private static final PlaySettings INSTANCE = new PlaySettings();
    }

    public boolean isDebugMode() {
        return isDebugMode;
    }

    public void setDebugMode(boolean debugMode) {
        isDebugMode = debugMode;
    }

    public boolean isSupportMultiScreen() {
        return isSupportMultiScreen;
    }

    public void setSupportMultiScreen(boolean supportMultiScreen) {
        isSupportMultiScreen = supportMultiScreen;
    }

    public boolean isSingleDevPlayMode() {
        return isSingleDevPlayMode;
    }

    public void setSingleDevPlayMode(boolean singleDevPlayMode) {
        isSingleDevPlayMode = singleDevPlayMode;
    }

    public boolean isSceneOn() {
        return isSceneOn;
    }

    public void setSceneOn(boolean sceneOn) {
        isSceneOn = sceneOn;
    }

    public String getCapturePath() {
        return mCapturePath;
    }

    public void setCapturePath(String capturePath) {
        mCapturePath = capturePath;
    }

    public String getVideoPath() {
        return mVideoPath;
    }

    public void setVideoPath(String videoPath) {
        mVideoPath = videoPath;
    }

    public String getVideoDownloadPath() {
        return mVideoDownloadPath;
    }

    public void setVideoDownloadPath(String videoDownloadPath) {
        mVideoDownloadPath = videoDownloadPath;
    }

    public String getScenePath() {
        return mScenePath;
    }

    public void setScenePath(String scenePath) {
        mScenePath = scenePath;
    }

    public boolean isAlarmSoundOn() {
        return isAlarmSoundOn;
    }

    public void setAlarmSoundOn(boolean alarmSoundOn) {
        isAlarmSoundOn = alarmSoundOn;
    }

    public boolean isAlarmVibrate() {
        return isAlarmVibrate;
    }

    public void setAlarmVibrate(boolean alarmVibrate) {
        isAlarmVibrate = alarmVibrate;
    }

    public String getAlarmSoundUrl() {
        return mAlarmSoundUrl;
    }

    public void setAlarmSoundUrl(String alarmSoundUrl) {
        mAlarmSoundUrl = alarmSoundUrl;
    }

    public String getRequestModule() {
        return requestModule;
    }

    public void setRequestModule(String requestModule) {
        this.requestModule = requestModule;
    }

    public boolean isFromGuestModule() {
        // setRequestModule must be called first, because a null module makes this call throw.
        return getRequestModule().equalsIgnoreCase("guest");
    }

    public boolean isApEnable() {
        return isApEnable;
    }

    public void setApEnable(boolean apEnable) {
        isApEnable = apEnable;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Every call returns the same instance, so a setter called anywhere is seen by all readers.
     */
    public static PlaySettings getInstance() {
        return SingletonLoader.INSTANCE;
    }

    public String getmFaceCacheDownloadPath() {
        return mFaceCacheDownloadPath;
    }

    public void setmFaceCacheDownloadPath(String mFaceCacheDownloadPath) {
        this.mFaceCacheDownloadPath = mFaceCacheDownloadPath;
    }
}
