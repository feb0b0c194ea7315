/*
 * Only reads the permissions' current state and never prompts, whereas AndPermission asks the user
 * for the missing ones before choosing a callback.
 */
package com.yanzhenjie.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for AndPermission (not served): start() checks the permissions' real state, then calls
 * onGranted with all of them when each is granted, else onDenied with those that are not.
 */
public class AndPermission {
    private final Context context;
    private String[] permissions;
    private Action<List<String>> granted;
    private Action<List<String>> denied;

    private AndPermission(Context context) {
        this.context = context;
    }

    public static AndPermission with(Context context) {
        return new AndPermission(context);
    }

    public AndPermission runtime() {
        return this;
    }

    public AndPermission permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public AndPermission onGranted(Action<List<String>> granted) {
        this.granted = granted;
        return this;
    }

    public AndPermission onDenied(Action<List<String>> denied) {
        this.denied = denied;
        return this;
    }

    public void start() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            granted.onAction(Arrays.asList(permissions));
        } else {
            denied.onAction(missing);
        }
    }
}
