package com.dy.kyjk.utils.config;

public class UploadConfig {
    /** 图片上传地址; the system property kyjk.upload points it elsewhere */
    public static String IMAGE = System.getProperty("kyjk.upload", "http://localhost:8080/upload");
}
