/*
 * Only stored: the stub scanner screen reads none of these, while the library's applies them.
 */
package com.yzq.zxinglibrary.bean;

import java.io.Serializable;

/** Stand-in for the scanner library's settings: keeps what it is given. */
public class ZxingConfig implements Serializable {
    private int reactColor;
    private int frameLineColor;
    private int scanLineColor;
    private boolean fullScreenScan;
    private boolean showAlbum;
    private boolean showbottomLayout;

    public void setReactColor(int reactColor) {
        this.reactColor = reactColor;
    }

    public void setFrameLineColor(int frameLineColor) {
        this.frameLineColor = frameLineColor;
    }

    public void setScanLineColor(int scanLineColor) {
        this.scanLineColor = scanLineColor;
    }

    public void setFullScreenScan(boolean fullScreenScan) {
        this.fullScreenScan = fullScreenScan;
    }

    public void setShowAlbum(boolean showAlbum) {
        this.showAlbum = showAlbum;
    }

    public void setShowbottomLayout(boolean showbottomLayout) {
        this.showbottomLayout = showbottomLayout;
    }
}
