/*
 * Cuts the system picker's images down to maxSelectNum only after picking, whereas
 * PictureSelector's own screen stops the user at the limit.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.os.Bundle;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PictureSelector's picking screen: opens the platform's image picker and hands at
 * most maxSelectNum of the picked images to the listener, or calls onCancel when none came.
 */
public class PictureSelectorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        int max = getIntent().getIntExtra("maxSelectNum", 9);
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip == null) {
                result.add(new LocalMedia(data.getData().toString()));
            }
            for (int i = 0; clip != null && i < clip.getItemCount() && i < max; i++) {
                result.add(new LocalMedia(clip.getItemAt(i).getUri().toString()));
            }
        }
        if (result.isEmpty()) {
            PictureSelector.listener.onCancel();
        } else {
            PictureSelector.listener.onResult(result);
        }
        finish();
    }
}
