/*
 * Describes one picture or video in the album: its file name, path and folder path, plus flags for
 * selection, video and collection. The flags default to false, so a new bean counts as an
 * unselected picture until setVideo(true) runs.
 */
package com.dratelor.bean;

/**
 * A picture or video file of the album.
 */
public class Filebean {
    private String filename;
    private String filepath;
    private String folderpath;
    /**
     * Selection lives on the bean itself, so every list holding this instance sees the same
     * choice.
     */
    private boolean select;
    private boolean video;
    private boolean collection;

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getFolderpath() {
        return folderpath;
    }

    public void setFolderpath(String folderpath) {
        this.folderpath = folderpath;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public boolean isCollection() {
        return collection;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }
}
