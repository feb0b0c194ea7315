/*
 * Runs a one-to-one video call screen on the TRTC SDK. onCreate reads the room and user id from
 * the launching intent and derives a user signature. It then configures the shared TRTCCloud
 * instance, starts the camera preview and enters the room. TRTCCloudListenerImpl callbacks share
 * the trtcCloud and remoteUserId fields with the activity: when remote video appears, the two
 * video views swap roles. Taps on tx_remote_view swap them again, while drags move that view. The
 * stop button or any remote user leaving runs destroyTrtcCloud, which exits, releases the shared
 * instance and finishes.
 */
package com.dy.kyjk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dy.kyjk.R;
import com.dy.kyjk.trtc.GenerateUserSig;
import com.dy.kyjk.utils.ScreenUtils;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The activity itself handles the stop and switch-camera buttons; tx_remote_view gets its own
 * touch and click listeners in initTxLocalViewDrag.
 */
public class TrtcActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "TrtcActivity";
    // TRTC application id
    private static final int SDK_APP_ID = 0;

    private ImageButton mButtonStopService, mButtonSwitchCamera;

    private TXCloudVideoView tx_local_view, tx_remote_view;
    private TRTCCloudListenerImpl trtcListener;
    private TRTCCloudDef.TRTCParams trtcParams;
    private TRTCCloud trtcCloud;
    private String roomId, userid, usersig;

    private boolean isTRTCRoleAnchor = true;
    /**
     * Written by the touch listener on ACTION_UP and read by the click listener, so a release that
     * moved more than 5 pixels counts as a drag and does not swap the video views.
     */
    private boolean isClick = true;
    /**
     * Only the click listener reads and increments this, so its parity alone decides which layout
     * the next tap produces.
     */
    private int switchCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trtc);
        tx_local_view = findViewById(R.id.tx_local_view);
        tx_remote_view = findViewById(R.id.tx_remote_view);
        mButtonStopService = findViewById(R.id.btn_stop_serve);
        mButtonSwitchCamera = findViewById(R.id.btn_switch_camera);

        // A view holds one click listener, so initTxLocalViewDrag later replaces this registration
        // with its own listener for tx_remote_view.
        tx_remote_view.setOnClickListener(this);
        mButtonSwitchCamera.setOnClickListener(this);
        mButtonStopService.setOnClickListener(this);
        Intent intent = getIntent();
        roomId = intent.getStringExtra("room");
        userid = intent.getStringExtra("userid");
        // The signature must exist before initTRTC, because enterRoom copies usersig into the room
        // parameters.
        usersig = GenerateUserSig.genUserSig(userid);
        // The views must be looked up first: initTRTC renders the preview into tx_local_view, and
        // the drag setup attaches to tx_remote_view.
        initTRTC();
        initTxLocalViewDrag();
    }

    private View content;
    private int screenWidth;
    private int screenHeight;
    /**
     * Guards the pre-draw listener so screenHeight is overwritten with the content area's measured
     * height only on the first pass.
     */
    private boolean hasMeasured = false;

    /**
     * Makes tx_remote_view draggable inside the content area and turns short taps on it into a
     * swap of the local and remote video.
     */
    private void initTxLocalViewDrag() {
        content = getWindow().findViewById(Window.ID_ANDROID_CONTENT);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        // This is a first value from the display metrics; the pre-draw listener replaces it with
        // the content view's height once measured, which becomes the bottom limit for dragging.
        screenHeight = dm.heightPixels;
        ViewTreeObserver observer = content.getViewTreeObserver();
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!hasMeasured) {
                    screenHeight = content.getMeasuredHeight();
                    hasMeasured = true;
                }
                // Returning true lets the frame draw; after the first pass the listener stays
                // attached but does nothing.
                return true;
            }
        });


        // Returning false lets the view's own touch handling run as well, so a tap still reaches
        // the click listener below. ACTION_UP is handled here first, which sets isClick before
        // onClick reads it.
        tx_remote_view.setOnTouchListener(new View.OnTouchListener() {
            // Last raw pointer position, refreshed after every move, so each ACTION_MOVE shifts
            // the view only by the distance since the previous event.
            private int lastX;
            private int lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        // The press position is kept separately so ACTION_UP can measure the whole
                        // gesture rather than the last step.
                        downX = lastX;
                        downY = lastY;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        int dx = (int) event.getRawX() - lastX;
                        int dy = (int) event.getRawY() - lastY;
                        // Example: a view with left 100 and top 50 and a move of dx 30, dy -10 is
                        // placed at left 130, top 40, keeping its size.
                        int left = v.getLeft() + dx;
                        int top = v.getTop() + dy;
                        int right = v.getRight() + dx;
                        int bottom = v.getBottom() + dy;
                        // Each edge clamp moves the opposite edge too, so the size is kept: left
                        // -20 with width 300 becomes left 0, right 300.
                        if (left < 0) {
                            left = 0;
                            right = left + v.getWidth();
                        }
                        if (right > screenWidth) {
                            right = screenWidth;
                            left = right - v.getWidth();
                        }
                        if (top < 0) {
                            top = 0;
                            bottom = top + v.getHeight();
                        }
                        // With screenHeight 1800 and height 400, a bottom of 1850 is clamped to
                        // 1800 and top becomes 1400.
                        if (bottom > screenHeight) {
                            bottom = screenHeight;
                            top = bottom - v.getHeight();
                        }
                        v.layout(left, top, right, bottom);
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        break;

                    case MotionEvent.ACTION_UP:
                        // Example: pressed at (200, 600) and released at (204, 597) gives 4 and
                        // -3, both within 5, so the gesture counts as a tap.
                        int endX = (int) (event.getRawX() - downX);
                        int endY = (int) (event.getRawY() - downY);
                        if (Math.abs(endX) <= 5 && Math.abs(endY) <= 5) {
                            isClick = true;
                        } else {
                            isClick = false;
                        }
                        break;
                }
                return false;
            }
        });
        tx_remote_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                synchronized (TrtcActivity.class) {
                    if (isClick) {
                        trtcCloud.stopLocalPreview();
                        // remoteUserId holds the last user reported by onUserVideoAvailable and
                        // stays null until that callback arrives.
                        trtcCloud.stopRemoteView(remoteUserId);
                        // switchCount belongs to this activity instance. When it is even, the
                        // local preview goes into tx_local_view and the remote video into
                        // tx_remote_view; when it is odd, they swap.
                        // onUserVideoAvailable starts them in the odd layout, so the first tap
                        // (count 0) swaps them back.
                        if (switchCount % 2 == 0) {
                            trtcCloud.startLocalPreview(true, tx_local_view);
                            trtcCloud.startRemoteView(remoteUserId, tx_remote_view);
                            switchCount++;
                        } else {
                            trtcCloud.startLocalPreview(true, tx_remote_view);
                            trtcCloud.startRemoteView(remoteUserId, tx_local_view);
                            switchCount++;
                        }
                    }
                }
            }
        });

    }

    private int downX, downY;

    private void initTRTC() {
        // The instance is shared for the whole app and is obtained with the application context;
        // destroyTrtcCloud is the only place that releases it.
        trtcCloud = TRTCCloud.sharedInstance(getApplicationContext());
        // The listener keeps the activity only through a weak reference, which
        // onUserVideoAvailable and onError check before acting.
        trtcListener = new TRTCCloudListenerImpl(TrtcActivity.this);
        trtcCloud.setListener(trtcListener);
        TRTCCloudDef.TRTCVideoEncParam videoEncParam = new TRTCCloudDef.TRTCVideoEncParam();
        videoEncParam.videoResolution = 58;
        videoEncParam.videoFps = 15;
        videoEncParam.videoBitrate = 850;
        videoEncParam.videoResolutionMode = 0;
        trtcCloud.switchRole(TRTCCloudDef.TRTCRoleAnchor);
        trtcCloud.startLocalAudio();
        // Turns on the periodic volume reports delivered to onUserVoiceVolume.
        trtcCloud.enableAudioVolumeEvaluation(100);
        trtcCloud.setVideoEncoderParam(videoEncParam);
        // The preview starts before entering the room, so the user sees their own camera while the
        // connection is made.
        startLocalPreview(true, tx_local_view);
        enterRoom();
    }


    /**
     * Handles the two buttons; the stop button ends the call through the same path used when the
     * remote user leaves.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_stop_serve:
                destroyTrtcCloud();
                break;

            case R.id.btn_switch_camera:
                trtcCloud.switchCamera();
                break;

            default:
                break;
        }
    }

    private void enterRoom() {
        //全面屏
        new ScreenUtils(getWindow(), true);
        trtcParams = new TRTCCloudDef.TRTCParams();
        trtcParams.sdkAppId = SDK_APP_ID;
        trtcParams.userId = userid;
        trtcParams.userSig = usersig;
        trtcParams.strRoomId = roomId;
        // Nothing in this class assigns isTRTCRoleAnchor, so this branch always takes the anchor
        // role.
        if (isTRTCRoleAnchor) {
            trtcCloud.switchRole(TRTCCloudDef.TRTCRoleAnchor);
        } else {
            trtcCloud.switchRole(TRTCCloudDef.TRTCRoleAudience);
        }
        trtcCloud.enterRoom(trtcParams, 0);
    }

    private void startLocalPreview(boolean frontCamera, TXCloudVideoView localTXCloudVideoView) {
        // The fill mode is set before every preview start, since this helper is also used when the
        // preview moves to tx_remote_view.
        trtcCloud.setLocalViewFillMode(0);
        trtcCloud.startLocalPreview(frontCamera, localTXCloudVideoView);
    }


    /**
     * Leaves the room but keeps the shared instance, the listener and the activity alive; only
     * onError calls it, for one error code.
     */
    private void exitRoom() {
        if (trtcCloud != null) {
            new ScreenUtils(getWindow(), false);
            trtcCloud.exitRoom();
        }
        trtcCloud.stopBGM();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        new ScreenUtils(getWindow(), false);
        // This only runs when the stop button or a remote user leaving has not already torn the
        // instance down. The listener is detached so the shared instance no longer holds this
        // activity.
        if (trtcCloud != null) {
            trtcCloud.exitRoom();
            trtcCloud.setListener(null);
        }
    }

    /**
     * The order matters: leave the room, detach the listener, clear the field, then release the
     * shared instance. Because trtcCloud is null when finish triggers onDestroy, onDestroy skips
     * its own exit and detach.
     */
    private void destroyTrtcCloud() {
        new ScreenUtils(getWindow(), false);
        if (trtcCloud != null) {
            trtcCloud.exitRoom();
        }
        if (trtcCloud != null) {
            trtcCloud.setListener(null);
        }
        trtcCloud = null;
        TRTCCloud.destroySharedInstance();
        finish();
    }

    /**
     * Set by onUserVideoAvailable to the latest reporting user, even when that report says the
     * video went away.
     */
    private String remoteUserId;
    //腾讯云监听
    public class TRTCCloudListenerImpl extends TRTCCloudListener {

        /**
         * Checked in onUserVideoAvailable and onError before they touch views or show toasts.
         */
        private WeakReference<TrtcActivity> mContext;

        public TRTCCloudListenerImpl(TrtcActivity activity) {
            super();
            mContext = new WeakReference<TrtcActivity>(activity);
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            super.onUserVideoAvailable(userId, available);
            // Stored before the availability check, so the tap handler later targets whichever
            // user reported last.
            remoteUserId = userId;
            //远端用户视频图像改变
            Log.i(TAG, "onUserVideoAvailable。。。" + userId + "   ----> b=" + available);
            TrtcActivity context = mContext.get();
            if (context != null) {
                if (available) {
                    // The local preview moves into tx_remote_view and the remote video into
                    // tx_local_view. This is the layout that an even switchCount swaps back on the
                    // first tap.
                    trtcCloud.stopLocalPreview();
                    startLocalPreview(true, tx_remote_view);
                    trtcCloud.setRemoteRenderParams(userId,
                            TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG,
                            new TRTCCloudDef.TRTCRenderParams());
                    trtcCloud.startRemoteView(userId, tx_local_view);
                } else {
                    // Only the remote rendering stops; the local preview stays in tx_remote_view.
                    trtcCloud.stopRemoteView(userId);
                }
            }
        }

        /**
         * SDK 不可恢复的错误，一定要监听，并分情况给用户适当的界面提示
         *
         * @param errCode 错误码
         * @param errMsg  错误信息
         * @param extInfo 扩展信息字段，个别错误码可能会带额外的信息帮助定位问题
         */
        @Override
        public void onError(int errCode, String errMsg, Bundle extInfo) {
            Log.d(TAG, "sdk callback onError");
            TrtcActivity activity = mContext.get();
            if (activity != null) {
                Toast.makeText(activity, "onError: " + errMsg + "[" + errCode + "]", Toast.LENGTH_SHORT).show();
                // Every error is shown in a toast, but only this code also leaves the room; the
                // activity stays open.
                if (errCode == -3301) {
                    activity.exitRoom();
                }
            }
        }

        @Override
        public void onUserSubStreamAvailable(String userId, boolean available) {
            super.onUserSubStreamAvailable(userId, available);
            Log.e(TAG, "onUserSubStreamAvailable...." + userId + "---->" + available);
            // Stops any sub-stream view for the user and sets render parameters for stream type 1;
            // nothing here starts rendering that stream.
            if (available) {
                trtcCloud.stopRemoteSubStreamView(userId);
                //显示小画面
                trtcCloud.setRemoteRenderParams(userId, 1, new TRTCCloudDef.TRTCRenderParams());
            }
        }

        @Override
        public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
            super.onUserVoiceVolume(userVolumes, totalVolume);
            // One log line per user in each report; totalVolume is repeated on every line.
            for (TRTCCloudDef.TRTCVolumeInfo loudness : userVolumes) {
                Log.i(TAG, "userid == " + loudness.userId + "-->volume == " + loudness.volume + "--->i == " + totalVolume);
            }
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean available) {
            super.onUserAudioAvailable(userId, available);
            Log.i(TAG, "onUserAudioAvailable == " + userId + "-->volume == " + available);
        }

        @Override
        public void onRemoteUserEnterRoom(String userId) {
            super.onRemoteUserEnterRoom(userId);
            Log.i(TAG, "用户加入" + userId);
        }

        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            super.onRemoteUserLeaveRoom(userId, reason);
            Log.i(TAG, "onRemoteUserLeaveRoom...用户离开" + userId + " i==" + reason);
            // Reason 1 adds a toast; any departure, whatever the reason, ends the call below.
            if (reason == 1) {
                Toast.makeText(TrtcActivity.this, "信号异常连接失败", Toast.LENGTH_SHORT).show();
            }
            destroyTrtcCloud();
        }

        @Override
        public void onAudioRouteChanged(int newRoute, int oldRoute) {
            super.onAudioRouteChanged(newRoute, oldRoute);

        }

        /**
         * 收到 SDK 的自定义消息
         * @param userId  用户标识
         * @param cmdID   命令 ID
         * @param seq     消息序号
         * @param message 消息
         */
        @Override
        public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {
            super.onRecvCustomCmdMsg(userId, cmdID, seq, message);
            Log.d(TAG, "userid == " + userId);
            Log.d(TAG, "cmdID == " + cmdID);
            Log.d(TAG, "seq == " + seq);
            // The bytes are turned into text with the platform's default charset, both for the log
            // and for the long toast shown with the application context.
            Log.d(TAG, "message == " + new String(message));
            Toast.makeText(getApplicationContext(),userId+"--"+cmdID+"--"+"" +
                    ""+new String(message),Toast.LENGTH_LONG).show();
        }

        @Override
        public void onExitRoom(int reason) {
            super.onExitRoom(reason);
            // Only logs; leaving the room is handled by destroyTrtcCloud, onDestroy and exitRoom,
            // not here.
            Log.i(TAG, "onExitRoom===" + reason);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both the down and the up event of the back key are consumed, so back never closes the
        // call; the stop button or a remote user leaving finishes the activity.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            //拦截返回事件
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
