/*
 * Shares page content through UmengAction. The JSON argument's title, description, url and image
 * fields are read and passed on, with the context cast to an Activity. A missing field arrives as
 * null.
 */
package com.dy.kyjk.jo;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.dy.kyjk.action.UmengAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * description: 分享事件类
 */
public class JoShare {
    /**
     * Listener whose four callbacks all do nothing.
     */
    private static UMShareListener umAuthListener   = new UMShareListener() {
                                                        @Override
                                                        public void onStart(SHARE_MEDIA platform) {}

                                                        @Override
                                                        public void onResult(SHARE_MEDIA platform) {}

                                                        @Override
                                                        public void onError(SHARE_MEDIA platform, Throwable t) {}

                                                        @Override
                                                        public void onCancel(SHARE_MEDIA platform) {}
                                                    };
    /**
     *
     * @Title: joShare
     * @Description: 分享到第三方平台
     * @param data
     * @return void
     * @throws
     */
    public static void joShare(Context context, String data) {
        // parse returns an Object. JSON that is not an object, such as an array, fails this cast
        // with ClassCastException.
        JSONObject jsonData = (JSONObject) JSONObject.parse(data);
        String     title    = jsonData.getString("title");
        String     content  = jsonData.getString("description");
        String     url      = jsonData.getString("url");
        String     img      = jsonData.getString("image");
        UmengAction.getUmengAction().share((Activity) context, title, content, url, img);
    }

}
