package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in for Umeng Share's share action (the share service is not served): open() shows the
 * platform's share sheet with the link's title, description, address and thumbnail.
 */
public class ShareAction {
    private final Activity activity;
    private UMWeb web;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public void open() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, web.title)
                .putExtra(Intent.EXTRA_TEXT, web.description + "\n" + web.url);
        if (web.thumb.url != null) {
            send.putExtra(Intent.EXTRA_STREAM, Uri.parse(web.thumb.url));
        }
        activity.startActivity(Intent.createChooser(send, web.title));
    }
}
