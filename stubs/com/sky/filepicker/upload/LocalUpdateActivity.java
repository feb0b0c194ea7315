package com.sky.filepicker.upload;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Stand-in for the file picker library's screen (not served): opens the platform's file picker
 * and returns at most maxNum of the picked files' uris under PATHS as its result.
 */
public class LocalUpdateActivity extends Activity {
    public static final String PATHS = "paths";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            ArrayList<String> paths = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip == null) {
                paths.add(data.getData().toString());
            }
            for (int i = 0; clip != null && i < clip.getItemCount() && i < getIntent().getIntExtra("maxNum", 1); i++) {
                paths.add(clip.getItemAt(i).getUri().toString());
            }
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(PATHS, paths));
        }
        finish();
    }
}
