/*
 * TRTCRenderParams is empty here, whereas the SDK's carries fill mode, rotation and mirroring.
 */
package com.tencent.trtc;

/** Stand-in for the TRTC SDK's definitions: the constants and parameter holders its callers use. */
public class TRTCCloudDef {
    public static final int TRTCRoleAnchor = 20;
    public static final int TRTCRoleAudience = 21;
    public static final int TRTC_VIDEO_STREAM_TYPE_BIG = 0;

    public static class TRTCParams {
        public int sdkAppId;
        public String userId;
        public String userSig;
        public String strRoomId;
    }

    public static class TRTCVideoEncParam {
        public int videoResolution;
        public int videoFps;
        public int videoBitrate;
        public int videoResolutionMode;
    }

    public static class TRTCRenderParams {
    }

    public static class TRTCVolumeInfo {
        public String userId;
        public int volume;
    }
}
