/*
 * Passes a permission request, with its rationale and request code, straight to EasyPermissions.
 */
package com.dy.kyjk.utils;

import android.app.Activity;

import pub.devrel.easypermissions.EasyPermissions;

public class EasyPermissionUtils {

    public static void requestPermissions(Activity activity, String rationale, int requestCode, String... perms) {
        EasyPermissions.requestPermissions(activity, rationale, requestCode, perms);
    }
}
