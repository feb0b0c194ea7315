/*
 * Robolectric tests for the video call screen. Each test starts it with user u1 and room 1001. The
 * tests then check, through the fields the shared TRTCCloud records, how the screen enters the
 * room, swaps the local and remote views, drags the small view, leaves on stop, on destroy or on
 * remote events, and blocks the back key. setUp destroys the shared cloud first, so each test
 * reads a cloud that only its own activity has touched.
 */
package com.dy.kyjk.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.dy.kyjk.R;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TrtcActivityTest {
    private ActivityController<TrtcActivity> controller;
    private TrtcActivity activity;
    private TRTCCloud cloud;
    private View local;
    private View remote;

    @Before
    public void setUp() {
        TRTCCloud.destroySharedInstance();
        cloud = TRTCCloud.sharedInstance(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrtcActivity.class)
                .putExtra("userid", "u1").putExtra("room", "1001");
        // setup() runs create, start and resume, so the room is already entered and the listener
        // set when each test body begins.
        controller = Robolectric.buildActivity(TrtcActivity.class, intent).setup();
        activity = controller.get();
        local = activity.findViewById(R.id.tx_local_view);
        remote = activity.findViewById(R.id.tx_remote_view);
    }

    private boolean fullScreen() {
        // FLAG_FULLSCREEN is one bit in the window's layout flags, so masking and comparing with
        // zero tells whether it is set.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    private void touch(int action, float x, float y) {
        remote.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
        // Idling the main looper runs any work the touch posted, so that work finishes before the
        // test asserts.
        shadowOf(getMainLooper()).idle();
    }

    private void tap() {
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        // The up lands two pixels from the down, close enough that the activity treats it as a
        // tap. The swap test depends on this.
        touch(MotionEvent.ACTION_UP, 12, 12);
    }

    @Test
    public void entersRoomFullScreenWithLocalPreview() {
        assertEquals("u1", cloud.room.userId);
        assertEquals("1001", cloud.room.strRoomId);
        // 0 matches GenerateUserSig.SDKAPPID. Here the signature only has to be non-empty.
        assertEquals(0, cloud.room.sdkAppId);
        assertTrue(cloud.room.userSig.length() > 0);
        assertEquals(TRTCCloudDef.TRTCRoleAnchor, cloud.role);
        // 58 is the raw resolution value the activity passes to the encoder. It sets 15 fps and an
        // 850 kbps bitrate along with it.
        assertEquals(58, cloud.encoderParam.videoResolution);
        assertEquals(15, cloud.encoderParam.videoFps);
        assertEquals(850, cloud.encoderParam.videoBitrate);
        assertSame(local, cloud.localView);
        assertTrue(fullScreen());
    }

    @Test
    public void switchCameraTurnsCamera() {
        activity.findViewById(R.id.btn_switch_camera).performClick();
        // The camera starts on the front, so a single click leaves frontCamera false.
        assertFalse(cloud.frontCamera);
    }

    @Test
    public void stopLeavesRoomAndFinishes() {
        // btn_stop_serve must both leave the room and undo the full-screen flag that was set on
        // entry, before the activity finishes.
        activity.findViewById(R.id.btn_stop_serve).performClick();
        assertNull(cloud.room);
        assertNull(cloud.listener);
        assertFalse(fullScreen());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void destroyWithoutStopLeavesRoomAndDetachesListener() {
        // Destroying without pressing stop must still exit the room and detach the listener, so a
        // closed screen gets no more callbacks.
        controller.destroy();
        assertNull(cloud.room);
        assertNull(cloud.listener);
    }

    @Test
    public void remoteVideoSwapsViewsAndTapsSwapThem() {
        // When u2's video arrives, the views swap: the local camera now renders into remote, and
        // u2 renders into local.
        cloud.listener.onUserVideoAvailable("u2", true);
        assertSame(remote, cloud.localView);
        assertSame(local, cloud.remoteViews.get("u2"));
        // The switch count starts at 0, so the first tap swaps back.
        tap();
        assertSame(local, cloud.localView);
        assertSame(remote, cloud.remoteViews.get("u2"));
        // A second tap swaps the views again, so taps keep alternating them.
        tap();
        assertSame(remote, cloud.localView);
        assertSame(local, cloud.remoteViews.get("u2"));
    }

    @Test
    public void dragIsClampedAtTheEdgeAndNotTakenForTap() {
        int left = remote.getLeft();
        int right = remote.getRight();
        // remote starts flush with the right edge of the screen, so any sideways drag would push
        // it past that edge.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, right);
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        // This move is 50 px right and 20 px down. The sideways part is clamped, leaving left and
        // right unchanged, while the vertical part moves top to 20.
        touch(MotionEvent.ACTION_MOVE, 60, 30);
        assertEquals(left, remote.getLeft());
        assertEquals(right, remote.getRight());
        assertEquals(20, remote.getTop());
        touch(MotionEvent.ACTION_UP, 60, 30);
        // An up that ends a drag is not taken as a tap, so the views stay unswapped and local
        // still shows the camera.
        assertSame(local, cloud.localView);
    }

    @Test
    public void remoteCallbacks() {
        TRTCCloudListener listener = cloud.listener;
        // A custom command is shown as a toast made of the user, the command id and the UTF-8 text
        // joined by --. The third argument, 1, does not appear in it.
        listener.onRecvCustomCmdMsg("u2", 3, 1, "hi".getBytes());
        assertEquals("u2--3--hi", ShadowToast.getTextOfLatestToast());
        // Error -3301 exits the room without finishing the activity. Finishing, and the toast
        // checked next, only follow when the remote user leaves.
        listener.onError(-3301, "lost", null);
        assertNull(cloud.room);
        assertFalse(activity.isFinishing());
        listener.onRemoteUserLeaveRoom("u2", 1);
        assertEquals("信号异常连接失败", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backIsBlocked() {
        // dispatchKeyEvent returning true means the back key was consumed, and the activity stays
        // open.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());
    }
}
