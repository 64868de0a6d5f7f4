/*
 * Holds one face record as private fields with accessors and no logic. The device data are two ids
 * (an int faceRcgID and a text faceID), name, level, gender, age, start and end times as text,
 * department, and the picture as a URL or Base64 text. index and selected are the list's own
 * state. faceLevel, age and jpegURL have setters only, so their values cannot be read back through
 * this class.
 */
package com.dratelor.play2.facerecognition;

/**
 * One face of the device's face library (ivp_facercg face list): who it is, its picture and its
 * position in the screen's list.
 */
public class FaceBean {
    private int faceRcgID;
    private String faceID;
    private String faceRcgName;
    private String faceLevel;
    /**
     * An int code; which number means which gender is not defined here.
     */
    private int gender;
    private int age;
    /**
     * Kept as text; no format is checked or parsed here.
     */
    private String startTime;
    private String endTime;
    private String department;
    private String jpegURL;
    /**
     * The picture as Base64 text; Base64Utils.decode in this module turns such text back into
     * bytes.
     */
    private String jpegBase64;
    /**
     * Nothing updates index when the list changes, so after an entry is removed, the later ones
     * keep their old positions until they are set again.
     */
    private int index;
    private boolean selected;

    public int getFaceRcgID() {
        return faceRcgID;
    }

    public void setFaceRcgID(int faceRcgID) {
        this.faceRcgID = faceRcgID;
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

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setJpegURL(String jpegURL) {
        this.jpegURL = jpegURL;
    }

    public String getJpegBase64() {
        return jpegBase64;
    }

    public void setJpegBase64(String jpegBase64) {
        this.jpegBase64 = jpegBase64;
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
