package com.umeng.socialize.media;

import android.content.Context;

/** Stand-in for Umeng Share's image: the address of the picture. */
public class UMImage {
    public final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
