/*
 * Reads fields from JSON reply strings with org.json and converts between JSON and objects with
 * Gson. Every parse failure becomes a fallback value instead of an exception. All methods are
 * static and keep no state, so the instance from getInstance does not change what they return.
 * ret, msg, msg_type and data are read from the top level, and code is read one level down inside
 * data.
 */
package com.draratra.xiaoxiangPassenger.respone.parser;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.ocr.sdk.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.internal.Streams;
import com.google.gson.stream.JsonWriter;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;

import java.io.IOException;
import java.io.StringWriter;

import org.json.JSONObject;

public final class ResponseHelper {

    /**
     * Created lazily by getInstance. None of the static methods use it.
     */
    public static ResponseHelper instance;

    public static ResponseHelper getInstance() {
        if (instance == null) {
            instance = new ResponseHelper();
        }
        return instance;
    }

    /**
     * True only when the reply parses and its top-level ret is an integer equal to 200. Invalid
     * JSON, a missing ret or a non-numeric ret all give false.
     */
    public static boolean isSuccess(String response) {
        try {
            JSONObject json = new JSONObject(response);
            int ret = json.getInt("ret");
            return ret == 200;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same parsing as isSuccess, but it matches a ret of 401.
     */
    public static boolean isUnauthorized(String response) {
        try {
            JSONObject json = new JSONObject(response);
            int ret = json.getInt("ret");
            return ret == 401;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * json getRet
     */
    public static int getRet(String response) {
        // Returns 0 when parsing fails, so a failure cannot be told apart from a real ret of 0.
        try {
            JSONObject json = new JSONObject(response);
            int ret = json.getInt("ret");
            return ret;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * json getData
     */
    public static String getData(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // The data value is returned as text, so a nested object comes back as its JSON
            // string. A missing data field gives null.
            String data = json.getString("data");
            return data;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * json getMsgType
     */
    public static String getMsgType(String response) {
        try {
            JSONObject json = new JSONObject(response);
            String msgType = json.getString("msg_type");
            return msgType;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 显示消息提示
     */
    public static String showMessage(Context context, String response) {
        // A null context returns an empty string without a toast. A reply without msg also returns
        // an empty string and shows nothing.
        if (context == null) {
            return "";
        }
        try {
            JSONObject json = new JSONObject(response);
            String msg = json.getString("msg");
            AppUtils2.showToast(context, msg);
            return msg;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMsg(String response) {
        // Works like showMessage without the toast, giving an empty string on any failure.
        try {
            JSONObject json = new JSONObject(response);
            String msg = json.getString("msg");
            return msg;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * json getData getCode
     */
    public static int getDataCode(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // Example: {"ret":200,"data":{"code":3}} gives 3. A data value that is not an object,
            // or a missing or non-numeric code, gives 0.
            JSONObject dataObj = json.getJSONObject("data");
            int code = dataObj.getInt("code");
            return code;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * json object
     *
     * @param response json string
     * @param cls      class to parse
     * @param <T>      type to return
     */
    public static <T> T fromJson(String response, Class<T> cls) {
        T obj = null;

        try {
            // Empty or null input skips parsing and returns null. A Gson exception is logged and
            // also yields null.
            if (!TextUtils.isEmpty(response)) {
                obj = new Gson().fromJson(response, cls);
            }
        } catch (Exception e) {
            LogUtil.e("", e.getMessage());
        }

        return obj;
    }

    public static <T> T parseJson(String response, Class<T> cls) {
        // Same steps and results as fromJson.
        T obj = null;

        try {
            if (!TextUtils.isEmpty(response)) {
                obj = new Gson().fromJson(response, cls);
            }
        } catch (Exception e) {
            LogUtil.e("", e.getMessage());
        }

        return obj;
    }

    public static String toJson(Object obj) {
        String response;

        try {
            Gson gson = new Gson();

            // For null, the JsonNull value is written through a JsonWriter set to lenient and to
            // this Gson's html-safe and serialize-nulls settings, producing the text null.
            if (obj == null) {
                // null is written as a JSON null literal with the Gson writer settings
                JsonNull jsonNull = JsonNull.INSTANCE;
                StringWriter stringWriter = new StringWriter();
                try {
                    JsonWriter writer = gson.newJsonWriter(stringWriter);
                    boolean oldLenient = writer.isLenient();
                    writer.setLenient(true);
                    boolean oldHtmlSafe = writer.isHtmlSafe();
                    writer.setHtmlSafe(gson.htmlSafe());
                    boolean oldSerializeNulls = writer.getSerializeNulls();
                    writer.setSerializeNulls(gson.serializeNulls());
                    try {
                        Streams.write(jsonNull, writer);
                    } catch (IOException e) {
                        throw new JsonIOException(e);
                    } finally {
                        // The previous writer settings are restored whether or not the write
                        // succeeded.
                        writer.setLenient(oldLenient);
                        writer.setHtmlSafe(oldHtmlSafe);
                        writer.setSerializeNulls(oldSerializeNulls);
                    }
                } catch (IOException e) {
                    throw new JsonIOException(e);
                }
                response = stringWriter.toString();
            } else {
                response = gson.toJson(obj, obj.getClass());
            }
        } catch (Exception e) {
            // A JsonIOException from the null branch, or any Gson failure, ends up here: it is
            // logged and the result becomes null.
            LogUtil.e("", e.getMessage());
            response = null;
        }

        return response;
    }

}
