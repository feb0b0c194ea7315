/*
 * Each file part goes out with no media type here, whereas OkGo guesses one from the file name.
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Stand-in for OkGo's POST request: its files go out as one multipart body through OkHttp, and the
 * answer's text reaches the callback on the main thread.
 */
public class PostRequest<T> {
    private final String url;
    private final HttpParams params = new HttpParams();

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest<T> addFileParams(String key, List<File> files) {
        for (File file : files) {
            params.put(key, file);
        }
        return this;
    }

    /** The files always go as a multipart body. */
    public PostRequest<T> isMultipart(boolean isMultipart) {
        return this;
    }

    public void execute(StringCallback callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, List<File>> entry : params.fileParamsMap.entrySet()) {
            for (File file : entry.getValue()) {
                body.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(file, null));
            }
        }
        Request request = new Request.Builder().url(url).post(body.build()).build();
        Handler main = new Handler(Looper.getMainLooper());
        OkGo.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(new Response<>(e.toString())));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                String text = response.body().string();
                main.post(() -> {
                    if (response.isSuccessful()) {
                        callback.onSuccess(new Response<>(text));
                    } else {
                        callback.onError(new Response<>(text));
                    }
                });
            }
        });
    }
}
