/*
 * Hosts the page in a JavaScript-enabled WebView and gives it one Jo3Event object under the name
 * Jo3Event. Screens opened for a result report back through onActivityResult, which hands either a
 * scanned code or a list of picked file paths to that same bridge object so it can answer the
 * page.
 */
package com.dy.kyjk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.dy.kyjk.constant.CameraConstant;
import com.dy.kyjk.jo.Jo3Event;
import com.sky.filepicker.upload.LocalUpdateActivity;
import com.yzq.zxinglibrary.android.CaptureActivity;

/**
 * The launcher: a WebView whose page calls Jo3Event.start through the bridge named Jo3Event.
 */
public class MainActivity extends AppCompatActivity {
    /** 页面地址; the system property kyjk.page points it elsewhere */
    private static final String PAGE = System.getProperty("kyjk.page", "http://localhost:8080/");

    private Jo3Event jo3Event;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        jo3Event = new Jo3Event(this, webView);
        // This is registered before loadUrl so that the bridge already exists when the page's
        // scripts first run.
        webView.addJavascriptInterface(jo3Event, "Jo3Event");
        setContentView(webView);
        webView.loadUrl(PAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen, or one that returns no intent, never reaches the bridge, so the page
        // gets no answer for it.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == CameraConstant.JOEVENT_JOCAMERA) {
            jo3Event.returnWeb(data.getStringExtra(CaptureActivity.CODED_CONTENT));
        } else if (requestCode == 6001) {
            jo3Event.returnWebList(data.getStringArrayListExtra(LocalUpdateActivity.PATHS));
        }
    }
}
