package com.luck.picture.lib.entity;

/** Stand-in for PictureSelector's picked media: the picked item's uri. */
public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
