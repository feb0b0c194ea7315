/*
 * Declares fewer callbacks than the SDK's (no onEnterRoom); the stub cloud fires only onExitRoom.
 */
package com.tencent.trtc;

import android.os.Bundle;

import java.util.ArrayList;

/** Stand-in for the TRTC SDK's listener: every callback does nothing until overridden. */
public abstract class TRTCCloudListener {
    public void onUserVideoAvailable(String userId, boolean available) {}

    public void onError(int errCode, String errMsg, Bundle extInfo) {}

    public void onUserSubStreamAvailable(String userId, boolean available) {}

    public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {}

    public void onUserAudioAvailable(String userId, boolean available) {}

    public void onRemoteUserEnterRoom(String userId) {}

    public void onRemoteUserLeaveRoom(String userId, int reason) {}

    public void onAudioRouteChanged(int newRoute, int oldRoute) {}

    public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {}

    public void onExitRoom(int reason) {}
}
