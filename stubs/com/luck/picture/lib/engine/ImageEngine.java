package com.luck.picture.lib.engine;

/** Stand-in for PictureSelector's image engine; the platform's picker shows the pictures here. */
public interface ImageEngine {
}
