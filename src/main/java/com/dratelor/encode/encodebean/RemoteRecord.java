/*
 * Describes one recorded file: its time span as startTime and endTime strings, a recordType, where
 * it is stored by path, name and disk, its date, duration and size, and whether it has been
 * downloaded. All private fields are get/set pairs with no checks. kind and disk are public chars
 * that are read and written directly, outside those pairs.
 */
package com.dratelor.encode.encodebean;

import java.io.Serializable;

/** A bean with the fields its callers read and fill (the names of the JSON it is parsed from). */
public class RemoteRecord implements Serializable {
    /**
     * Times and date are kept as the strings given; nothing parses them or checks that endTime
     * follows startTime.
     */
    private String startTime;
    private String endTime;
    private int recordType;
    private boolean hasDownloaded;
    private String filePath;
    private String fileDate;
    private int fileDuration;
    private String fileName;
    private String fileDisk;
    /**
     * Held as an int, with no unit fixed here; a size that was never set reads 0.
     */
    private int fileSize;
    public char kind;
    public char disk;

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

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public boolean isHasDownloaded() {
        return hasDownloaded;
    }

    public void setHasDownloaded(boolean hasDownloaded) {
        this.hasDownloaded = hasDownloaded;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileDate() {
        return fileDate;
    }

    public void setFileDate(String fileDate) {
        this.fileDate = fileDate;
    }

    public int getFileDuration() {
        return fileDuration;
    }

    public void setFileDuration(int fileDuration) {
        this.fileDuration = fileDuration;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileDisk() {
        return fileDisk;
    }

    public void setFileDisk(String fileDisk) {
        this.fileDisk = fileDisk;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }
}
