package com.lzy.okgo.model;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/** Stand-in for OkGo's request parameters: the files put in it, under their keys. */
public class HttpParams {
    public final LinkedHashMap<String, List<File>> fileParamsMap = new LinkedHashMap<>();

    public void put(String key, File file) {
        fileParamsMap.computeIfAbsent(key, k -> new ArrayList<>()).add(file);
    }
}
