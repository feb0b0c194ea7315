/*
 * Bridges a web page to native Android features. The page calls start with an action name, a JSON
 * argument string and the name of a JavaScript function, and start hands off to a handler here or
 * in JoShare, JoToKen or JoCleanApp. Handlers that produce a value do not return it. They later
 * call the named JavaScript function on the WebView, mostly through returnWeb, which reads the
 * shared returnName field at the moment it runs. Location replies come from two paths: a Baidu
 * LocationClient whose fixes reach the page through MyLocationListener, and a one-off GPS position
 * sent by getLocation. Several handlers cast context to Activity, so the instance must be built
 * with an Activity.
 */
package com.dy.kyjk.jo;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dy.kyjk.R;
import com.dy.kyjk.activity.TrtcActivity;
import com.dy.kyjk.constant.CameraConstant;
import com.dy.kyjk.event.Event;
import com.dy.kyjk.loader.GlideEngine;
import com.dy.kyjk.utils.EasyPermissionUtils;
import com.dy.kyjk.utils.FileUtils;
import com.dy.kyjk.utils.LeftLogger;
import com.dy.kyjk.utils.PreferencesUtils;
import com.dy.kyjk.utils.ProjectUtils;
import com.dy.kyjk.utils.config.UploadConfig;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.sky.filepicker.upload.LocalUpdateActivity;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import pub.devrel.easypermissions.EasyPermissions;

public class Jo3Event extends Event {

    /** Web页面的Context */
    private Context          context;
    /**
     * Request code used by the permission prompts in both joTRTC and joImage, so a permission
     * result cannot tell those two apart by code alone.
     */
    private static final int RC_CAMERA_AND_LOCATION = 200;
    /**
     用于地图页面显示
     */
    private double latitude=0.0;
    /**
     * Together with latitude, holds the last GPS position. Both start at 0.0, are written by
     * getLocation and locationListener, and are read when getLocation replies to the page.
     */
    private double longitude=0.0;
    private WebView         webView;
    /**
     * Name of the JavaScript function that results go to. Every start call overwrites it, so an
     * upload or location result that arrives after a newer call is delivered to the newer call's
     * function.
     */
    private String          returnName;
    /**
     * Set by jsLocation before it calls getLocation, which reads it and needs it to be non-null.
     */
    private LocationManager locationManager;
    /** The client started by the last joLocation; a new call stops it before starting its own. */
    private LocationClient  mLocationClient;

    /**
     * Copies each non-null GPS fix into latitude and longitude. getLocation registers it only when
     * no last-known GPS position exists, and no code here unregisters it.
     */
    LocationListener locationListener = new LocationListener() {
        @Override
        // 位置改变时位置跟踪

        public void onLocationChanged(Location location) {
            if (location != null) {
                Log.e("Map", "Location changed : Lat: " + location.getLatitude() + " Lng: " + location.getLongitude());
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
        }

        @Override

        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override

        public void onProviderEnabled(String provider) {
            Log.e("jo3Event", provider);
        }

        @Override

        public void onProviderDisabled(String provider) {
            Log.e("jo3Event", provider);
        }
    };

    /**
     * context must be an Activity, because joTRTC, joImage, joFile, joQRCode, setGPS and JoShare
     * cast it. webView receives every JavaScript callback.
     */
    public Jo3Event(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    /**
     * Called from JavaScript. A null event makes the string switch throw NullPointerException, and
     * an unknown name throws RuntimeException back through the bridge.
     */
    @Override
    @JavascriptInterface
    public String start(String event, String data, String returnName) {
        // Stored before dispatch so that any handler replying asynchronously uses this call's
        // function name.
        this.returnName = returnName;
        switch (event) {
            case "joShare":
                Log.i("start joShare", "start: yes");
                JoShare.joShare(context, data);
                break;
            case "joImage":
                joImage(data);
                break;
            case "joQRCode":
                joQRCode();
                break;
            // joVideo, and joOpenNavigation below, are accepted but do nothing and send no reply.
            case "joVideo":
                break;
            case "joOpenmap":
                joOpenMap(data);
                break;
            case "joFile":
                joFile();
                break;
            case "joTRTC":
                joTRTC(data);
                break;
            case "joCleanApp":
                JoCleanApp.cleanApp(context,webView);
                break;
            case "joToken":
                JoToKen.joToKen(context,data);
                break;
            case "joCheckVersion":
                joCheckVersion(data);
                break;
            case "joRegistrationID":
                joRegistrationID(data);
                break;
            case "joOpenNavigation":
                break;
            case "joLocation":
                // This path passes returnName on explicitly, and jsLocation and getLocation use
                // that parameter as well as the field.
                jsLocation(returnName);
                break;
            default:
                throw new RuntimeException();
        }

        // Always null. Values reach the page only through returnWeb, returnWebList, getLocation or
        // MyLocationListener.
        return null;
    }
    /**
     * @Title: joTRTC
     * @Description: 界面视频连接
     * @Param @param data
     * @Return void
     * @Throws
     */
    private void joTRTC(String data) {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE};
        // All four permissions must already be granted. Otherwise this call only requests them and
        // returns without opening the call screen, so the page has to call again.
        if (EasyPermissions.hasPermissions(context, perms)) {
            //获取到房间号,用户Id
            String  requestData=JSONObject.parseObject(data).getString("data");
            Log.i("joTRTC data",requestData);
            String[] str=requestData.split(",");
            String   userid=str[0];
            String   room=str[1];
            Intent intent=new Intent(context, TrtcActivity.class);
            intent.putExtra("userid",userid);
            intent.putExtra("room",room);
            context.startActivity(intent);
        } else {
            EasyPermissionUtils.requestPermissions(((Activity) context), null,
                    RC_CAMERA_AND_LOCATION, perms);
        }

    }

    /**
     * @Title: joImage
     * @Description: 获取照片（相册中已有的）
     * @Param @param data
     * @Return void
     * @Throws
     */
    public void joImage(String data) {

        Log.i("jo3Event:joImage", "joImage start");

        // maxCount caps how many images can be picked. A missing key gives null, which throws when
        // it is unboxed for maxSelectNum.
        Integer max = JSONObject.parseObject(data).getInteger("maxCount");

        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(context, permissions)) {
            // Opens the image gallery, and the selection is handled in onResult below. Cancelling
            // does nothing; because loadingStart runs only in onResult, no animation is left
            // running.
            PictureSelector.create(((Activity) context)).openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(max)
                    .minSelectNum(1)
                    .videoMaxSecond(60)
                    .videoMinSecond(1)
                    .isPreviewVideo(true)
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(List<LocalMedia> result) {
                            // 调用加载动画
                            webView.loadUrl("javascript:loadingStart()");
                            // Each picked item's path is parsed as a Uri and resolved to a File by
                            // FileUtils, in selection order.
                            List<File>   fileList = new ArrayList<>();
                            for (LocalMedia media : result) {
                                Uri uri = Uri.parse(media.getPath());
                                fileList.add(FileUtils.getFileByUri(context, uri));
                            }
                            // All files go in one multipart POST under the repeated field name
                            // "file". loadingEnd runs on a success code, another code, unparsable
                            // JSON and a network error alike, so the animation started above stops
                            // once the request completes.
                            OkGo.<String>post(UploadConfig.IMAGE).addFileParams("file", fileList)
                                    .isMultipart(true)

                                    .execute(new StringCallback() {
                                        @Override
                                        public void onSuccess(Response<String> response) {
                                            try {
                                                // The body must be JSON with code and msg. getString
                                                // throws if either is missing; that exception is
                                                // caught and logged, the loading animation ends and
                                                // no toast is shown. Code "0" sends the data string
                                                // to the page; any other code ends the loading
                                                // animation and shows msg.
                                                org.json.JSONObject strObject = new org.json.JSONObject(response.body());
                                                String code = strObject.getString("code");
                                                String msg = strObject.getString("msg");

                                                if ("0".equals(code)) {
                                                    // optString gives "" when data is absent, so the
                                                    // page callback still runs, with an empty string.
                                                    String src = strObject.optString("data");
                                                    // 调用取消加载动画
                                                    webView.loadUrl("javascript:loadingEnd()");
                                                    returnWeb(src);
                                                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                                } else {
                                                    webView.loadUrl("javascript:loadingEnd()");
                                                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                                }

                                            } catch (JSONException e) {
                                                webView.loadUrl("javascript:loadingEnd()");
                                                e.printStackTrace();
                                            }

                                        }

                                        // Network or HTTP failure only ends the loading animation.
                                        // No toast is shown and the page callback is not called.
                                        @Override
                                        public void onError(Response<String> response) {
                                            super.onError(response);
                                            webView.loadUrl("javascript:loadingEnd()");
                                        }
                                    });
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        } else {
            EasyPermissionUtils.requestPermissions(((Activity) context), null,
                    RC_CAMERA_AND_LOCATION, permissions);
        }


    }

    /**
     * @Title: joFile
     * @Description: 获取文件
     * @Param
     * @Return void
     * @Throws
     */
    public void joFile() {
        // LocalUpdateActivity is limited to 5 attachments. Its result goes to the host Activity's
        // onActivityResult under request code 6001, not through this class.
        Intent intent = new Intent(context, LocalUpdateActivity.class);
        //需要最多上传附件数
        intent.putExtra("maxNum", 5);
        ((Activity)context).startActivityForResult(intent, 6001);
    }

    /**
     * @Title: joQRCode
     * @Description: 二维码扫描
     * @Param
     * @Return void
     * @Throws
     */
    public void joQRCode() {
        // If camera and storage are granted, the scanner opens with request code
        // CameraConstant.JOEVENT_JOCAMERA (1), so the scan result also arrives in the host
        // Activity's onActivityResult. If they are denied, this app's system settings page opens
        // and a toast is shown.
        AndPermission.with(context)
                .runtime()
                .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                .onGranted(new Action() {
                    @Override
                    public void onAction(Object data) {

                        Intent intent = new Intent(context, CaptureActivity.class);
                        ZxingConfig config = new ZxingConfig();

                        config.setReactColor(R.color.colorAccents);
                        config.setFrameLineColor(R.color.colorAccento);
                        config.setScanLineColor(R.color.colorAccent);
                        config.setFullScreenScan(false);
                        config.setShowAlbum(false);
                        config.setShowbottomLayout(true);
                        intent.putExtra("zxingConfig", config);
                        ((Activity)context).startActivityForResult(intent, CameraConstant.JOEVENT_JOCAMERA);

                        Log.d("jump", "Start camera");
                    }
                })
                .onDenied(new Action() {
                    // 这里处理权限申请被拒绝的回调
                    @Override
                    public void onAction(Object data) {
                        Uri    packageURI = Uri.parse("package:" + context.getPackageName());
                        Intent intent     = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ((Activity)context).startActivity(intent);

                        Log.i("camera", "camera not Authority");
                        Toast.makeText(context, "没有权限无法扫描呦", Toast.LENGTH_LONG).show();
                    }
                })
                .start();

    }

    /**
     * @Title: joCheckVersion
     * @Description: 判断APP版本号
     * @Param @param data
     * @Return void
     * @Throws
     */
    public void joCheckVersion(String data) {
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The integer versionCode is sent as text; for example, versionCode 12 reaches the page as
        // "12". The data argument is not read.
        int packageversioncode = info.versionCode;
        Log.v("shiran", "当前 版本号" + packageversioncode);
        Log.v("shiran", "当期 版本名" + info.versionName);

        returnWeb(String.valueOf(packageversioncode));
    }
    /**
     * @Title: joRegistrationID
     * @Description: 获取本地保存的设备标识
     * @Param @param data
     * @Return void
     * @Throws
     */
    private void joRegistrationID(String data) {
        // Sends the stored "equipmenNumbers" preference, or "" when nothing has been stored.
        returnWeb(PreferencesUtils.getString(context,"equipmenNumbers",""));

    }


    /**
     * @Title: joLocation
     * @Description: 轨迹跟踪
     * @return void
     */
    public void jsLocation(String returnName) {
        // Set here as well so that a direct call, not only one through start, replies to the given
        // function.
        this.returnName = returnName;

        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked. When it is off, no location work starts, and a
        // settings prompt appears after 2 seconds instead.
        boolean isopen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (isopen) {

            AndPermission.with(context)
                    .runtime()
                    .permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                    .onGranted(new Action() {
                        @Override
                        public void onAction(Object data) {
                            // Stops the previous client so that repeated joLocation calls do not
                            // leave several clients reporting at once.
                            if (mLocationClient != null) {
                                mLocationClient.stop();
                            }
                            mLocationClient = new LocationClient(context.getApplicationContext());
                            LocationClientOption  option          = new LocationClientOption();

                            mLocationClient.registerLocationListener(new MyLocationListener());
                            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
                            // Fixes use gcj02 coordinates with a 1000 ms scan span and include an
                            // address. Each fix is delivered to MyLocationListener.
                            option.setCoorType("gcj02");
                            option.setScanSpan(1000);
                            option.setIsNeedAddress(true);
                            option.setIsNeedLocationDescribe(true);
                            option.setNeedDeviceDirect(false);
                            option.setLocationNotify(true);
                            option.setIgnoreKillProcess(true);
                            option.setIsNeedLocationDescribe(true);
                            option.setIsNeedLocationPoiList(true);
                            option.SetIgnoreCacheException(false);
                            option.setOpenGps(true);
                            option.setIsNeedAltitude(false);
                            option.setOpenAutoNotifyMode();
                            option.setOpenAutoNotifyMode(3000, 1, 1);
                            mLocationClient.setLocOption(option);
                            mLocationClient.start();

                        }
                    })
                    .onDenied(new Action() {
                        // 这里处理权限申请被拒绝的回调
                        @Override
                        public void onAction(Object data) {

                            Log.i("MainActivity GPS", "GPS not Authority");

                            Toast.makeText(context, "请打开权限", Toast.LENGTH_LONG).show();
                        }
                    })
                    .start();
            // Runs as soon as the permission request above has been started, not after it is
            // granted. getLocation makes its own permission request and sends a one-off "lat|lon"
            // reply alongside the ongoing Baidu fixes.
            getLocation(returnName);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setGPS();
                }
            }, 2000);
        }

    }

    //webView 回调处理
    public void returnWeb(final String str) {
        // JavaScript bridge calls arrive off the UI thread, and WebView methods must run on it, so
        // the call is posted. For example, returnName "onVer" and str "12" produce
        // javascript:onVer("12").
        webView.post(new Runnable() {
            @Override
            public void run() {
                String javascript = "javascript:" + returnName + "(" + toJsString(str) + ")";
                webView.evaluateJavascript(javascript, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        LeftLogger.i("webviewReturn", value);
                    }
                });
            }
        });
    }

    //webView 回调处理
    public void returnWebList(List<String> str) {
        // String.valueOf turns the list into one string, not a JS array; a list of a and b reaches
        // the page as the string "[a, b]".
        webView.post(new Runnable() {
            @Override
            public void run() {
                String javascript = "javascript:" + returnName + "(" + toJsString(String.valueOf(str)) + ")";
                webView.evaluateJavascript(javascript, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        LeftLogger.i("webviewReturn", value);
                    }
                });
            }
        });
    }

    //将文本转为 JavaScript 字符串字面量
    private static String toJsString(String value) {
        // JSON quoting escapes quotes, backslashes and control characters, so the value stays a
        // single string literal inside the generated call; for example, a"b becomes "a\"b". A null
        // value becomes the quoted text "null".
        return org.json.JSONObject.quote(String.valueOf(value));
    }

    //提示打开定位服务
    private void setGPS() {
        //弹出提示
        new AlertDialog.Builder(context).setTitle("请打开定位服务")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    // Opens the system location settings with request code 1111. The dialog is not
                    // cancelable, so this button is the only way to close it.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //转入到手动设置界面
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        ((Activity)context).startActivityForResult(intent, 1111);

                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * @Title: getLocation
     * @Description: 获取定位信息
     * @param returnName
     * @return void
     */
    private void getLocation(String returnName) {
        // Depends on locationManager having been set by jsLocation. The reply goes to the
        // returnName parameter captured here, not to the field.
        AndPermission.with(context)
                .runtime()
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // With no last-known GPS fix, this registers locationListener for updates
                        // every 1000 ms and still replies at once with the current fields. A first
                        // call can therefore send "0.0|0.0", and later calls send whatever the
                        // listener has stored.
                        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

                        if (location != null) {
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();

                        } else {


                            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, locationListener);
                        }

                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                // The value is wrapped directly in single quotes because it holds
                                // only two doubles and a bar. For example, a fix at 31.2, 121.4
                                // sends '31.2|121.4'.
                                final String javascript = "javascript:" + returnName + "('" + latitude + "|" + longitude + "')";
                                webView.evaluateJavascript(javascript, new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String value) {
                                        Log.e("webRetrue", value);

                                    }
                                });
                            }
                        });


                    }
                })
                .onDenied(new Action() {
                    // 这里处理权限申请被拒绝的回调
                    @Override

                    public void onAction(Object data) {

                        Log.i("MainActivity camera", "camera not Authority");

                        Toast.makeText(context, "没有权限无法打开", Toast.LENGTH_LONG).show();
                    }
                })
                .start();

    }

    /**
     * @Title: joOpenMap
     * @Description: 打开地图定位
     * @param data
     * @return void
     * @throws
     */
    private void joOpenMap(String data) {

        // The "data" field must be "address,latitude,longitude", for example "Park,31.23,121.47".
        // An address containing a comma shifts the fields, and fewer than three parts throws
        // ArrayIndexOutOfBoundsException.
        String str = JSONObject.parseObject(data).getString("data");
        String[] strArr = str.split(",");
        String address = strArr[0];
        String latitude = strArr[1];
        String longitude = strArr[2];

        // Bottom dialog offering three map apps. Each app button launches its app but leaves the
        // dialog open; only Cancel dismisses it.
        final Dialog mapDialog = new Dialog(context, R.style.my_dialog);
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_camera_control, null);

        linearLayout.findViewById(R.id.gaode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gaoDe(context, address);

            }
        });
        linearLayout.findViewById(R.id.tencent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoTengxun(context, longitude, latitude, address);
            }
        });
        linearLayout.findViewById(R.id.baidu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToBaiduActivity(context, longitude, latitude, address);
            }
        });

        linearLayout.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mapDialog.dismiss();
            }
        });

        mapDialog.setContentView(linearLayout);
        Window dialogWindow = mapDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setBackgroundDrawableResource(R.drawable.btn_bg_show);
        dialogWindow.setWindowAnimations(R.style.dialogstyle);
        // The width is the full screen width, and the y offset is -20 from the bottom gravity.
        // measure(0, 0) passes UNSPECIFIED specs, so the height is the layout's natural height.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = -20; // 新位置Y坐标
        lp.width = context.getResources().getDisplayMetrics().widthPixels; // 宽度
        linearLayout.measure(0, 0);
        lp.height = linearLayout.getMeasuredHeight(); // 高度
        lp.alpha = 9.0f; // 透明度
        dialogWindow.setAttributes(lp);
        mapDialog.show();
    }

    /**
     * Opens an Amap route plan using only the destination name; no coordinates are passed. The
     * address is concatenated into the URI without encoding. If the app is missing, a toast is
     * shown and its store page opens.
     */
    private static void gaoDe(Context context, String address) {

        if (ProjectUtils.isAvailable(context, "com.autonavi.minimap")) {

            try {


                Uri uri = Uri.parse("amapuri://route/plan/?sid=BGVIS1&slat=&slon=&sname=&did=&dname=" + address + "&dev=0&t=0");

                context.startActivity(new Intent(Intent.ACTION_VIEW, uri));

            } catch (Exception e) {
                e.printStackTrace();
            }


        } else {

            Toast.makeText(context, "您尚未安装高德地图", Toast.LENGTH_SHORT).show();
            Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }


    }

    private static void gotoTengxun(Context context, String longitude, String latitude, String city) {
        if (ProjectUtils.isAvailable(context, "com.tencent.map")) {
            // Empty coordinates fall back to 0.0, and non-numeric text throws
            // NumberFormatException. tocoord is written as "lon,lat": longitude "121.47" with
            // latitude "31.23" gives tocoord=121.47,31.23.
            double lon = 0.0;
            double lat = 0.0;
            if (!TextUtils.isEmpty(longitude))
                lon = Double.parseDouble(longitude);
            if (!TextUtils.isEmpty(latitude))
                lat = Double.parseDouble(latitude);

            String str = "qqmap://map/routeplan?type=drive&from=&fromcoord=&to=" + city + "&tocoord=" + lon + "," + lat + "&policy=0&referer=appName";
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(str)));
        } else {
            Toast.makeText(context, "您尚未安装腾讯地图", Toast.LENGTH_SHORT).show();
            Uri uri = Uri.parse("market://details?id=com.tencent.map");
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    private static void goToBaiduActivity(Context context, String longitude, String latitude, String city) {
        // Requests a driving route from the current position to the city text. A missing app is
        // handled the same way as in the other two methods.
        if (ProjectUtils.isAvailable(context, "com.baidu.BaiduMap")) {

            double lon = 0.0;
            double lat = 0.0;
            if (!TextUtils.isEmpty(longitude))
                lon = Double.parseDouble(longitude);
            if (!TextUtils.isEmpty(latitude))
                lat = Double.parseDouble(latitude);
            Uri uri = Uri.parse("baidumap://map/direction?origin=我的位置&destination=" + city + "&mode=driving&" + "src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } else {
            Toast.makeText(context, "您尚未安装百度地图", Toast.LENGTH_SHORT).show();
            Uri uri = Uri.parse("market://details?id=com.baidu.BaiduMap");
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }

    }

    /**
     * Each Baidu fix is sent as one quoted string "lat|lon|address", for example
     * "31.23|121.47|street". A null address appears as the text "null". The reply goes to whatever
     * function returnName names when the fix arrives.
     */
    public class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            //获取纬度信息
            double latitude = location.getLatitude();    //获取纬度信息
            //获取经度信息
            double longitude = location.getLongitude();    //获取经度信息
            //获取地址信息
            String address = location.getAddrStr();    //获取详细地址信息
            final String javascript = "javascript:" + returnName + "(" + toJsString(latitude + "|" + longitude + "|" + address) + ")";
            webView.evaluateJavascript(javascript, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Log.e("webRetrue", value);

                }
            });
        }
    }

    /**
     * Puts each entry into HttpParams under its key. An empty map shows a toast and returns empty
     * params rather than null.
     */
    public HttpParams mapToHttpParams(Map<String, File> map) {
        HttpParams param = new HttpParams();

        if (!map.isEmpty()) {
            for (Map.Entry<String, File> entry : map.entrySet()) {
                param.put(entry.getKey(), entry.getValue());
            }
        } else {
            Toast.makeText(context, "图片选择异常", Toast.LENGTH_SHORT).show();
        }
        return param;
    }
    /**
     * 空实现的分享回调
     */
    private UMShareListener umAuthListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

}
