/*
 * Holds one detection record as private fields with accessors and no logic. It carries the
 * channel, the detection id and time, two flags, the matched face's id, name and level, a
 * similarity score, gender, age, two Base64 pictures, and index and selected for the list.
 * bFaceVector, bFaceRcg, faceLevel, similarity, age and jpegRcgBase64 have setters only, so
 * nothing reads them back through this class.
 */
package com.dratelor.play2.facerecognition;

/**
 * One face the device detected (ivp_facercg face detection history): when and on which channel,
 * whom it was recognised as, its pictures and its position in the screen's list.
 */
public class FaceDetBean {
    private int channelId;
    private int faceDetID;
    /**
     * The detection time as text, stored without parsing or a format check.
     */
    private String faceDetTime;
    private boolean bFaceVector;
    private boolean bFaceRcg;
    /**
     * faceID and faceRcgName are set independently of bFaceRcg; nothing here clears them when that
     * flag is false.
     */
    private String faceID;
    private String faceRcgName;
    private String faceLevel;
    private int similarity;
    private int gender;
    private int age;
    /**
     * Two separate Base64 pictures; setting one leaves the other as it was.
     */
    private String jpegBase64;
    private String jpegRcgBase64;
    /**
     * Like selected, this is list state, not device data, and it is not updated when the list
     * changes.
     */
    private int index;
    private boolean selected;

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public int getFaceDetID() {
        return faceDetID;
    }

    public void setFaceDetID(int faceDetID) {
        this.faceDetID = faceDetID;
    }

    public String getFaceDetTime() {
        return faceDetTime;
    }

    public void setFaceDetTime(String faceDetTime) {
        this.faceDetTime = faceDetTime;
    }

    public void setbFaceVector(boolean bFaceVector) {
        this.bFaceVector = bFaceVector;
    }

    public void setbFaceRcg(boolean bFaceRcg) {
        this.bFaceRcg = bFaceRcg;
    }

    public String getFaceID() {
        return faceID;
    }

    public void setFaceID(String faceID) {
        this.faceID = faceID;
    }

    public String getFaceRcgName() {
        return faceRcgName;
    }

    public void setFaceRcgName(String faceRcgName) {
        this.faceRcgName = faceRcgName;
    }

    public void setFaceLevel(String faceLevel) {
        this.faceLevel = faceLevel;
    }

    public void setSimilarity(int similarity) {
        this.similarity = similarity;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getJpegBase64() {
        return jpegBase64;
    }

    public void setJpegBase64(String jpegBase64) {
        this.jpegBase64 = jpegBase64;
    }

    public void setJpegRcgBase64(String jpegRcgBase64) {
        this.jpegRcgBase64 = jpegRcgBase64;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
