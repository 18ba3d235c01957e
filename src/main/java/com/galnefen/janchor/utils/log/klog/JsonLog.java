package com.galnefen.janchor.utils.log.klog;

import android.util.Log;

import com.galnefen.janchor.utils.log.KLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonLog {

    /**
     * Prints the JSON indented; text that is not JSON is printed as it is.
     */
    public static void printJson(String tag, String msg, String headString) {
        String message;
        try {
            String text = msg.trim();
            message = text.startsWith("[") ? new JSONArray(text).toString(KLog.JSON_INDENT)
                    : new JSONObject(text).toString(KLog.JSON_INDENT);
        } catch (JSONException e) {
            message = msg;
        }
        Log.d(tag, headString + KLog.LINE_SEPARATOR + message);
    }
}
