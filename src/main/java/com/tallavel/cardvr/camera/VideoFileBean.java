/*
 * Carries one video row as VideoDBHelper reads it: the photo fields plus the crash and
 * forever-save flags.
 */
package com.tallavel.cardvr.camera;

/**
 * A stored video: its file, its thumbnail, its size and resolution as text, and whether it is a
 * crash clip or kept forever.
 */
public class VideoFileBean extends ImageFileBean {
    /**
     * Fixed once it is read from the row's crash column.
     */
    private final boolean onCrash;
    /**
     * Can change so that a list item can show a new choice; setting it here does not write the
     * database, which VideoDBHelper.setForeverSave does.
     */
    private boolean foreverSave;

    public VideoFileBean(String name, String path, String thumbpath, String size, String resolution_ratio,
                         boolean onCrash, boolean foreverSave) {
        super(name, path, thumbpath, size, resolution_ratio);
        this.onCrash = onCrash;
        this.foreverSave = foreverSave;
    }

    public boolean isOnCrash() {
        return onCrash;
    }

    public boolean isForeverSave() {
        return foreverSave;
    }

    public void setForeverSave(boolean foreverSave) {
        this.foreverSave = foreverSave;
    }
}
