/*
 * Robolectric tests that drive each event the page can send. They fetch the Jo3Event object
 * MainActivity registered on its WebView and call start with an event name, a JSON argument and a
 * callback name, just as the page does. Results are read from the WebView's last evaluated script
 * or loaded URL, from started intents, toasts, dialogs and stored preferences. Screens the bridge
 * opens are built, answered and fed back to MainActivity, so results travel the same path they
 * would on a device. The last tests cover unknown events, empty input, missing permissions, failed
 * uploads, absent map apps and GPS turned off.
 */
package com.dy.kyjk.jo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dy.kyjk.R;
import com.dy.kyjk.activity.MainActivity;
import com.dy.kyjk.activity.TrtcActivity;
import com.dy.kyjk.utils.PreferencesUtils;
import com.dy.kyjk.utils.config.UploadConfig;
import com.luck.picture.lib.PictureSelectorActivity;
import com.lzy.okgo.model.HttpParams;
import com.sky.filepicker.upload.LocalUpdateActivity;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Each bridge event, called on MainActivity's bridge as the page calls it. */
@RunWith(RobolectricTestRunner.class)
public class Jo3EventTest {
    private MainActivity activity;
    private WebView webView;
    private Jo3Event bridge;

    @Before
    public void setUp() {
        // setup() runs onCreate, so the WebView is made, the bridge added and the page loaded
        // before each test.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity's content view is the bare WebView, which is the only child of the content
        // frame.
        webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // This is the same object the page reaches, so calls here go through the real bridge
        // instance.
        bridge = (Jo3Event) shadowOf(webView).getJavascriptInterface("Jo3Event");
    }

    private void grant(String... permissions) {
        // Granting on the application shadow makes permission checks pass, so an event goes ahead
        // instead of asking.
        shadowOf(activity.getApplication()).grantPermissions(permissions);
    }

    private String lastJs() {
        // Replies to the page may be posted to the main thread, so the looper is idled before the
        // last evaluated script is read.
        shadowOf(getMainLooper()).idle();
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    private Intent nextStarted() {
        // Each call takes one started intent off the queue, so two calls in a row see two
        // different starts, or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startLoadsPageWithBridge() {
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals("http://localhost:8080/", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void joShareOpensShareSheet() {
        bridge.start("joShare", "{\"title\":\"T\",\"description\":\"D\",\"url\":\"http://u\",\"image\":\"http://i.png\"}", "cb");
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("T", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("D\nhttp://u", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.parse("http://i.png"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** Picks three images with maxCount 2 and answers the upload with the given response. */
    private RecordedRequest pickAndUpload(MockWebServer server, MockResponse answer) throws Exception {
        // All three permissions are granted because, without them, joImage requests permissions
        // instead of opening the picker.
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        server.enqueue(answer);
        // The upload address is a static field, so pointing it at the mock server sends the
        // bridge's upload there.
        UploadConfig.IMAGE = server.url("/upload").toString();
        bridge.start("joImage", "{\"maxCount\":2}", "cb");
        // The picker is built from the intent the bridge started, so the maxCount of 2 travels
        // with it.
        Activity picker = Robolectric.buildActivity(PictureSelectorActivity.class, nextStarted()).setup().get();
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(image("a.png")));
        clip.addItem(new ClipData.Item(Uri.fromFile(image("b.png"))));
        // Three images are offered against a limit of 2. The upload test checks that only the
        // first two are sent.
        clip.addItem(new ClipData.Item(Uri.fromFile(image("c.png"))));
        Intent picked = new Intent();
        picked.setClipData(clip);
        // Returning the clip as the result of the picker's own started screen completes the
        // selection and hands the files back to the bridge.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK, picked);
        // Before uploading, the bridge starts the page's loading indicator by loading a
        // javascript: URL.
        assertEquals("javascript:loadingStart()", shadowOf(webView).getLastLoadedUrl());
        // The upload does not finish inline, so the test waits up to 10 seconds for the request to
        // reach the server.
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        // This polls up to 500 times, 10 ms apart (about 5 s), idling the looper each time. It
        // stops once the loaded URL moves off loadingStart, which means the response has been
        // handled.
        for (int i = 0; i < 500 && "javascript:loadingStart()".equals(shadowOf(webView).getLastLoadedUrl()); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        return request;
    }

    private File image(String name) throws IOException {
        File file = new File(activity.getCacheDir(), name);
        // Empty files are enough, because only their names reach the checks.
        file.createNewFile();
        return file;
    }

    @Test
    public void joImageUploadsPickedImagesAndSendsData() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // Code "0" marks success. Its msg becomes the toast, and its data is what the callback
            // receives.
            String body = pickAndUpload(server, new MockResponse().setBody("{\"code\":\"0\",\"msg\":\"ok\",\"data\":\"files-a.png\"}")).getBody().readUtf8();
            assertTrue(body.contains("name=\"file\"; filename=\"a.png\""));
            assertTrue(body.contains("name=\"file\"; filename=\"b.png\""));
            // c.png is the third pick, beyond maxCount 2, so it is left out of the upload.
            assertFalse(body.contains("c.png"));
            assertEquals("ok", ShadowToast.getTextOfLatestToast());
            // Replies reach the page as javascript:cb("…"), with the data string in double quotes.
            assertEquals("javascript:cb(\"files-a.png\")", lastJs());
        }
    }

    @Test
    public void joQRCodeScanReachesPage() {
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        bridge.start("joQRCode", "{}", "cb");
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        // The scan uses request code 1. MainActivity checks that code against
        // CameraConstant.JOEVENT_JOCAMERA before passing the result to the page.
        assertEquals(1, scan.requestCode);
        assertTrue(scan.intent.getSerializableExtra("zxingConfig") instanceof ZxingConfig);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        // The capture screen's first child layout holds an edit field and then a button. Typing
        // the code and clicking the button sets the screen's result.
        ViewGroup layout = (ViewGroup) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
        ((android.widget.EditText) layout.getChildAt(0)).setText("code-42");
        layout.getChildAt(1).performClick();
        // The capture screen's result code and intent are handed to MainActivity as the scan
        // result, the same path a real return takes.
        shadowOf(activity).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        assertEquals("javascript:cb(\"code-42\")", lastJs());
    }

    @Test
    public void joVideoAndJoOpenNavigationDoNothing() {
        // Both events return null, start no screen and send no reply.
        assertNull(bridge.start("joVideo", "{}", "cb"));
        assertNull(bridge.start("joOpenNavigation", "{}", "cb"));
        assertNull(nextStarted());
        assertNull(lastJs());
    }

    @Test
    public void joOpenmapOpensInstalledMapAndCancelCloses() {
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // Only the Amap package is installed, so its button opens that app rather than a store
        // page.
        shadowOf(activity.getPackageManager()).installPackage(amap);
        bridge.start("joOpenmap", "{\"data\":\"Station,31.23,121.47\"}", "cb");
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.gaode).performClick();
        // From Station,31.23,121.47, only the name reaches dname. The start and destination
        // coordinate fields stay empty.
        assertEquals("amapuri://route/plan/?sid=BGVIS1&slat=&slon=&sname=&did=&dname=Station&dev=0&t=0",
                nextStarted().getDataString());
        dialog.findViewById(R.id.btn_cancel).performClick();
        // Cancel dismisses the map choice dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void joFilePickedFilesReachPage() {
        bridge.start("joFile", "{}", "cb");
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // 6001 is the request code MainActivity routes to returnWebList.
        assertEquals(6001, pick.requestCode);
        Activity picker = Robolectric.buildActivity(LocalUpdateActivity.class, pick.intent).setup().get();
        ClipData clip = ClipData.newRawUri("", Uri.parse("f0"));
        for (int i = 1; i < 6; i++) {
            // Six paths, f0 to f5, are picked, but the reply holds only the first five, f0 through
            // f4.
            clip.addItem(new ClipData.Item(Uri.parse("f" + i)));
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK, picked);
        shadowOf(activity).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The list reaches the page as its toString, brackets and comma separators included,
        // inside double quotes.
        assertEquals("javascript:cb(\"[f0, f1, f2, f3, f4]\")", lastJs());
    }

    @Test
    public void joTRTCOpensCallWithUserAndRoom() {
        // joTRTC also needs RECORD_AUDIO. Without it, the event asks for permissions instead of
        // opening the call.
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        // data is split at the comma: u1 becomes the userid extra and 1001 becomes the room extra.
        bridge.start("joTRTC", "{\"data\":\"u1,1001\"}", "cb");
        Intent call = nextStarted();
        assertEquals(TrtcActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("u1", call.getStringExtra("userid"));
        assertEquals("1001", call.getStringExtra("room"));
    }

    @Test
    public void joCleanAppEmptiesCache() throws IOException {
        // A file placed in the cache folder must be gone after the event, which shows the folder
        // was emptied.
        File cached = image("old.png");
        bridge.start("joCleanApp", "{}", "cb");
        assertFalse(cached.exists());
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void joTokenIsStored() {
        bridge.start("joToken", "{\"token\":\"abc\"}", "cb");
        assertEquals("abc", PreferencesUtils.getString(activity, "token", null));
        // A non-empty token is stored without a toast. Only an empty one shows a toast, as tested
        // further down.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void joCheckVersionRepliesVersionCode() {
        bridge.start("joCheckVersion", "{}", "cb");
        // The reply is the app's version code, 1 here, sent as a quoted string.
        assertEquals("javascript:cb(\"1\")", lastJs());
    }

    @Test
    public void joRegistrationIDRepliesStoredNumber() {
        // The value stored under equipmenNumbers comes back to the page unchanged.
        PreferencesUtils.putString(activity, "equipmenNumbers", "dev-7");
        bridge.start("joRegistrationID", "{}", "cb");
        assertEquals("javascript:cb(\"dev-7\")", lastJs());
    }

    private LocationManager locationManager() {
        return (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    private static Location fix(double latitude, double longitude) {
        // The fix comes from the GPS provider and is stamped with the current time.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void joLocationSendsLastFixThenEachNewFix() {
        grant(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(31.2, 121.4));
        bridge.start("joLocation", "{}", "cb");
        // The last known fix goes out first as cb('lat|lon'), in single quotes and without an
        // address.
        assertEquals("javascript:cb('31.2|121.4')", lastJs());
        // Answering the evaluation with "null" does not make the bridge send again, so the last
        // script stays the same.
        shadowOf(webView).getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        assertEquals("javascript:cb('31.2|121.4')", lastJs());
        shadowOf(locationManager()).simulateLocation(fix(31.3, 121.5));
        // Each new fix goes out as cb("lat|lon|address") in double quotes. The address part reads
        // null because no address comes with the fix.
        assertEquals("javascript:cb(\"31.3|121.5|null\")", lastJs());
        shadowOf(webView).getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        assertEquals("javascript:cb(\"31.3|121.5|null\")", lastJs());
        // A second call replaces the first call's client, so each fix is sent once.
        bridge.start("joLocation", "{}", "cb");
        // Counting the listeners on the GPS provider confirms that the first client's updates were
        // removed.
        assertEquals(1, shadowOf(locationManager()).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
    }

    @Test
    public void mapToHttpParamsKeepsEachFile() {
        File file = new File("a.png");
        // A map from field name to file becomes HttpParams, with each file listed under its field
        // name.
        HttpParams params = bridge.mapToHttpParams(Collections.singletonMap("img", file));
        assertEquals(Collections.singletonList(file), params.fileParamsMap.get("img"));
        // A non-empty map shows no toast. Only an empty one warns.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    // The rules and error paths the events rest on

    @Test(expected = RuntimeException.class)
    public void unknownEventThrows() {
        // An event name the bridge does not recognise throws a RuntimeException instead of being
        // ignored.
        bridge.start("joNothing", "{}", "cb");
    }

    @Test
    public void emptyTokenIsStoredWithToast() {
        PreferencesUtils.putString(activity, "token", "old");
        // An empty token still overwrites the stored one, and a toast reports that it was empty.
        bridge.start("joToken", "{\"token\":\"\"}", "cb");
        assertEquals("", PreferencesUtils.getString(activity, "token", null));
        assertEquals("token为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyMapGivesEmptyParamsWithToast() {
        Map<String, File> empty = Collections.emptyMap();
        // An empty map gives empty params and a toast rather than an exception.
        assertTrue(bridge.mapToHttpParams(empty).fileParamsMap.isEmpty());
        assertEquals("图片选择异常", ShadowToast.getTextOfLatestToast());
    }

    /**
     * This is the platform's action for the permission dialog, which Robolectric records as a
     * started activity.
     */
    private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

    @Test
    public void missingPermissionsAreAskedFor() {
        // No permissions are granted here, so joImage requests them with code 200 instead of
        // opening the picker.
        bridge.start("joImage", "{\"maxCount\":2}", "cb");
        assertEquals(200, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(REQUEST_PERMISSIONS, nextStarted().getAction());
        // Nothing else was started after the request, so the picker never opened.
        assertNull(nextStarted());
        bridge.start("joTRTC", "{\"data\":\"u1,1001\"}", "cb");
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(200, request.requestCode);
        // The request made for joTRTC includes RECORD_AUDIO among its permissions.
        assertTrue(java.util.Arrays.asList(request.requestedPermissions).contains(Manifest.permission.RECORD_AUDIO));
        assertNull(nextStarted());
    }

    @Test
    public void joQRCodeDeniedOpensAppSettings() {
        // Without camera permission, the scan opens this app's details page in Settings and shows
        // a toast instead of opening the scanner.
        bridge.start("joQRCode", "{}", "cb");
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.dy.kyjk", settings.getDataString());
        assertEquals("没有权限无法扫描呦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void joLocationDeniedShowsToastAndSendsNothing() {
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Location permission is missing, so the event shows a toast and sends no script to the
        // page.
        bridge.start("joLocation", "{}", "cb");
        assertEquals("没有权限无法打开", ShadowToast.getTextOfLatestToast());
        assertNull(lastJs());
    }

    @Test
    public void failedUploadEndsLoadingAndSendsNothing() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // A non-zero code shows its msg as a toast and ends the loading indicator without
            // calling the callback.
            pickAndUpload(server, new MockResponse().setBody("{\"code\":\"1\",\"msg\":\"too big\"}"));
            assertEquals("too big", ShadowToast.getTextOfLatestToast());
            assertEquals("javascript:loadingEnd()", shadowOf(webView).getLastLoadedUrl());
            // A 500 status also ends loading. The next assertion shows that neither failure sent a
            // reply to the page.
            pickAndUpload(server, new MockResponse().setResponseCode(500));
            assertEquals("javascript:loadingEnd()", shadowOf(webView).getLastLoadedUrl());
            assertNull(lastJs());
        }
    }

    @Test
    public void mapAppNotInstalledOpensItsStorePage() {
        // No map app is installed here, so choosing Tencent Maps shows a toast and opens the app's
        // market: store page.
        bridge.start("joOpenmap", "{\"data\":\"Station,31.23,121.47\"}", "cb");
        ShadowDialog.getLatestDialog().findViewById(R.id.tencent).performClick();
        assertEquals("您尚未安装腾讯地图", ShadowToast.getTextOfLatestToast());
        assertEquals("market://details?id=com.tencent.map", nextStarted().getDataString());
    }

    @Test
    public void gpsOffShowsPromptAfterTwoSeconds() {
        // With GPS off, joLocation shows its prompt after a delay rather than at once.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        bridge.start("joLocation", "{}", "cb");
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // No dialog appears at 1900 ms. At 1900 + 100 = 2000 ms the prompt shows.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button opens the location source settings for a result, using request code
        // 1111.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        assertEquals(1111, settings.requestCode);
    }
}
