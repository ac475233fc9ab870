/*
 * Carries one photo row as ImageDBHelper reads it, with every field fixed at construction. The
 * size and resolution stay as the text held in the database. VideoFileBean adds the video flags on
 * top of the same five fields.
 */
package com.tallavel.cardvr.camera;

/**
 * A stored photo: its file, its thumbnail, and its size and resolution as text.
 */
public class ImageFileBean {
    /**
     * Declared in the order of the table's columns 1 to 5, which is the order in which the helpers
     * pass them.
     */
    private final String name, path, thumbpath, size, resolution_ratio;

    public ImageFileBean(String name, String path, String thumbpath, String size, String resolution_ratio) {
        this.name = name;
        this.path = path;
        this.thumbpath = thumbpath;
        this.size = size;
        this.resolution_ratio = resolution_ratio;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getThumbpath() {
        return thumbpath;
    }

    public String getSize() {
        return size;
    }

    public String getResolution_ratio() {
        return resolution_ratio;
    }
}
