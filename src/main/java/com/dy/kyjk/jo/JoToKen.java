/*
 * Saves the token sent by the page into the "token" preference.
 */
package com.dy.kyjk.jo;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.dy.kyjk.utils.PreferencesUtils;

public class JoToKen {
    public static void joToKen(Context  context,String data){
        String token = JSONObject.parseObject(data).getString("token");
        // An empty or missing token still gets stored after the toast, replacing any earlier
        // value.
        if(TextUtils.isEmpty(token)){
            Toast.makeText(context, "token为空", Toast.LENGTH_SHORT).show();
        }
        PreferencesUtils.putString(context, "token", token);

    }


}
