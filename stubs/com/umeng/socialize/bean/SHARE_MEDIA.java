package com.umeng.socialize.bean;

/** Stand-in for Umeng Share's platforms; the platform's share sheet picks the target here. */
public enum SHARE_MEDIA {
    MORE
}
