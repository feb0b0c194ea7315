/*
 * Only maxSelectNum is kept here and every other option is ignored, whereas PictureSelector
 * applies them; forResult opens the stub picking screen instead of the library's own.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

/**
 * Stand-in for PictureSelector 2 (not served): the user picks images in the platform's picker,
 * through PictureSelectorActivity, and the listener gets at most maxSelectNum of them.
 */
public class PictureSelector {
    static OnResultCallbackListener<LocalMedia> listener;
    private final Activity activity;
    private int maxSelectNum = 9;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** Only images are offered. */
    public PictureSelector openGallery(int mimeType) {
        return this;
    }

    public PictureSelector imageEngine(ImageEngine engine) {
        return this;
    }

    public PictureSelector theme(int themeId) {
        return this;
    }

    public PictureSelector maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelector minSelectNum(int minSelectNum) {
        return this;
    }

    public PictureSelector videoMaxSecond(int seconds) {
        return this;
    }

    public PictureSelector videoMinSecond(int seconds) {
        return this;
    }

    public PictureSelector isPreviewVideo(boolean preview) {
        return this;
    }

    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        PictureSelector.listener = listener;
        activity.startActivity(new Intent(activity, PictureSelectorActivity.class)
                .putExtra("maxSelectNum", maxSelectNum));
    }
}
