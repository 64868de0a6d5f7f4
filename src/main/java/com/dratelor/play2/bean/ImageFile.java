/*
 * Carries one image file's details as private fields behind get/set pairs, with no logic or
 * checks: two path strings, a file name and a separate display name, an int type and size, and a
 * time kept as text. Because it is Serializable, a whole instance can go into an Intent extra or a
 * Bundle.
 */
package com.dratelor.play2.bean;

import java.io.Serializable;

/** A bean with the fields its callers read and fill (the names of the JSON it is parsed from). */
public class ImageFile implements Serializable {
    private String filePath;
    private String fileLocalPath;
    private String fileName;
    private String showName;
    private int fileType;
    /**
     * An int, so a size above 2147483647 cannot be held; no unit is fixed here.
     */
    private int fileSize;
    private String fileTime;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileLocalPath() {
        return fileLocalPath;
    }

    public void setFileLocalPath(String fileLocalPath) {
        this.fileLocalPath = fileLocalPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileTime() {
        return fileTime;
    }

    public void setFileTime(String fileTime) {
        this.fileTime = fileTime;
    }
}
