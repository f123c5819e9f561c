/*
 * Holds one media-store video's fields as its setters fill them. Only the duration, path, folder
 * path and thumbnail can be read back.
 */
package com.mx.calmebex.play.data;

import android.graphics.Bitmap;

/**
 * One video of the media store, as the grid lists it.
 */
public class MediaFile {

    private int id;
    private long size;
    /**
     * Duration in ms; the grid shows 65000 as 01:05 and 3725000 as 01:02:05.
     */
    private int duration;
    private int fileIndex;
    private String fileName;
    private String path;
    private String folderPath;
    private String folderName;
    /**
     * Has a getter but no setter in this class, so it is null until something sets the field
     * directly.
     */
    private Bitmap thumbnailBitmap;

    public void setId(int id) {
        this.id = id;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFileIndex(int fileIndex) {
        this.fileIndex = fileIndex;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public Bitmap getThumbnailBitmap() {
        return thumbnailBitmap;
    }
}
