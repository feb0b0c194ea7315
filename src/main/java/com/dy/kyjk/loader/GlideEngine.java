/*
 * Keeps one engine that is made on first request. createGlideEngine is synchronized, so two
 * threads cannot each make one.
 */
package com.dy.kyjk.loader;

import com.luck.picture.lib.engine.ImageEngine;

/**
 * The image engine handed to PictureSelector.
 */
public class GlideEngine implements ImageEngine {
    private static GlideEngine instance;

    public static synchronized GlideEngine createGlideEngine() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }
}
