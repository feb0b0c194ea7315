package com.dy.kyjk.trtc;

import com.tencentyun.TLSSigAPIv2;

/**
 * The TRTC user signature, made from the app id and its secret key.
 */
public class GenerateUserSig {
    /** The same app id as TrtcActivity's SDK_APP_ID */
    public static final int SDKAPPID = 0;
    /** A placeholder: the real key is set with the system property trtc.secretkey */
    private static final String SECRETKEY = System.getProperty("trtc.secretkey", "secret-key");
    /** Seven days, in seconds */
    private static final int EXPIRETIME = 604800;

    public static String genUserSig(String userId) {
        return new TLSSigAPIv2(SDKAPPID, SECRETKEY).genUserSig(userId, EXPIRETIME);
    }
}
