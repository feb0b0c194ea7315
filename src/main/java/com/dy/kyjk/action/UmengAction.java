/*
 * Holds one eagerly created instance, returned by getUmengAction. share builds a Umeng web card
 * from a link, title, description and an image thumbnail, then opens the share panel over the
 * given activity.
 */
package com.dy.kyjk.action;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * description: 友盟分享
 */
public class UmengAction {
    /**
     * Made when the class loads, so getUmengAction never returns null.
     */
    private static final UmengAction umengAction = new UmengAction();

    public static UmengAction getUmengAction() {
        return umengAction;
    }

    /** Shares a web link with its title, description and thumbnail. */
    public void share(Activity activity, String title, String content, String url, String img) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(content);
        web.setThumb(new UMImage(activity, img));
        new ShareAction(activity).withMedia(web).open();
    }
}
