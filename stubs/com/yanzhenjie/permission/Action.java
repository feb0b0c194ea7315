package com.yanzhenjie.permission;

/** Stand-in for AndPermission's callback. */
public interface Action<T> {
    void onAction(T data);
}
