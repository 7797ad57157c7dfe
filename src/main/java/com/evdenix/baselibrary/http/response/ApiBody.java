package com.evdenix.baselibrary.http.response;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.Response;

/**
 * One server answer read in the app's shape {"code": 0, "msg": "..."}: it succeeds when the HTTP
 * status is 2xx and the body is a JSON object whose code is 0. On failure, failCode is the body's
 * non-zero code, or else the HTTP status, and failMsg is the body's msg (or message) text.
 */
final class ApiBody {

    final int statusCode;
    final String text;
    final JsonObject json;
    final boolean success;
    final int failCode;
    final String failMsg;

    ApiBody(Response response) {
        statusCode = response.code();
        String body = "";
        JsonObject object = null;
        Integer code = null;
        String msg = null;
        try {
            body = response.body() == null ? "" : response.body().string();
            JsonElement element = JsonParser.parseString(body);
            if (element.isJsonObject()) {
                object = element.getAsJsonObject();
                code = intOrNull(object.get("code"));
                msg = stringOrNull(object.has("msg") ? object.get("msg") : object.get("message"));
            }
        } catch (Exception e) {
            object = null;
        }
        text = body;
        json = object;
        success = response.isSuccessful() && code != null && code == 0;
        failCode = code != null && code != 0 ? code : statusCode;
        if (msg == null) msg = object == null && response.isSuccessful() ? "数据解析失败" : "请求失败(" + failCode + ")";
        failMsg = msg;
    }

    private static Integer intOrNull(JsonElement e) {
        try {
            return e != null && e.isJsonPrimitive() ? e.getAsInt() : null;
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    private static String stringOrNull(JsonElement e) {
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }
}
