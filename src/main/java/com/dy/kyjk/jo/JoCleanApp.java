/*
 * Clears the WebView's cache, including its disk files, then empties the app's cache folder and
 * confirms this with a short toast.
 */
package com.dy.kyjk.jo;

import android.content.Context;
import android.webkit.WebView;
import android.widget.Toast;

import java.io.File;

/**
 * description: 清除缓存事件类
 */
public class JoCleanApp {

    public static void cleanApp(Context context, WebView webView) {
        webView.clearCache(true);
        deleteChildren(context.getCacheDir());
        Toast.makeText(context, "缓存已清除", Toast.LENGTH_SHORT).show();
    }

    private static void deleteChildren(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Children are removed before their folder because File.delete fails on a folder that
            // is not empty. Each failure is ignored.
            deleteChildren(file);
            file.delete();
        }
    }
}
