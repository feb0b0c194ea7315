package com.dy.kyjk.utils;

import android.view.Window;
import android.view.WindowManager;

/**
 * Making one with true turns the window full screen; with false it turns it back.
 */
public class ScreenUtils {

    public ScreenUtils(Window window, boolean fullScreen) {
        if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
