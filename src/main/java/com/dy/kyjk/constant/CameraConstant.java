package com.dy.kyjk.constant;

/**
 *
 * @description 相机相关常量
 */
public class CameraConstant {
    /** 相机事件 */
    public static final int   JOEVENT_JOCAMERA  = 1;
}
