/*
 * Only records calls, with no media or network; enterRoom brings no callback, and exitRoom fires
 * onExitRoom at once, whereas the SDK reports both events asynchronously.
 */
package com.tencent.trtc;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the TRTC SDK's cloud (native audio, video and network, not available here). It keeps
 * the listener, the room it entered, the encoder settings, the camera, which view shows the local
 * preview and which shows each remote user; exitRoom tells the listener.
 */
public class TRTCCloud {
    private static TRTCCloud instance;

    public TRTCCloudListener listener;
    public TRTCCloudDef.TRTCParams room;
    public TRTCCloudDef.TRTCVideoEncParam encoderParam;
    public int role;
    public boolean frontCamera;
    public TXCloudVideoView localView;
    public final Map<String, TXCloudVideoView> remoteViews = new HashMap<>();

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    public static synchronized void destroySharedInstance() {
        instance = null;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public void switchRole(int role) {
        this.role = role;
    }

    public void startLocalAudio() {}

    public void enableAudioVolumeEvaluation(int intervalMs) {}

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
        encoderParam = param;
    }

    public void setLocalViewFillMode(int mode) {}

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        this.frontCamera = frontCamera;
        localView = view;
    }

    public void stopLocalPreview() {
        localView = null;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        room = params;
    }

    public void exitRoom() {
        room = null;
        if (listener != null) {
            listener.onExitRoom(0);
        }
    }

    public void stopBGM() {}

    public void startRemoteView(String userId, TXCloudVideoView view) {
        remoteViews.put(userId, view);
    }

    public void stopRemoteView(String userId) {
        remoteViews.remove(userId);
    }

    public void stopRemoteSubStreamView(String userId) {}

    public void setRemoteRenderParams(String userId, int streamType, TRTCCloudDef.TRTCRenderParams params) {}
}
