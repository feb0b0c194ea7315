/*
 * Every setter other than setScanSpan ignores its argument in this stub, unlike Baidu's class,
 * which stores each option.
 */
package com.baidu.location;

/**
 * Stand-in for Baidu Location's options: only the scan span is used, since fixes come from the
 * platform's GPS provider.
 */
public class LocationClientOption {
    int scanSpan = 1000;

    public enum LocationMode {
        Hight_Accuracy
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setLocationMode(LocationMode mode) {}

    public void setCoorType(String coorType) {}

    public void setIsNeedAddress(boolean need) {}

    public void setIsNeedLocationDescribe(boolean need) {}

    public void setNeedDeviceDirect(boolean need) {}

    public void setLocationNotify(boolean notify) {}

    public void setIgnoreKillProcess(boolean ignore) {}

    public void setIsNeedLocationPoiList(boolean need) {}

    public void SetIgnoreCacheException(boolean ignore) {}

    public void setOpenGps(boolean open) {}

    public void setIsNeedAltitude(boolean need) {}

    public void setOpenAutoNotifyMode() {}

    public void setOpenAutoNotifyMode(int minTimeInterval, int minDistance, int sensitivity) {}
}
