/*
 * Keeps the server's JSON config in the ServerJson preferences, keyed by file name. load copies
 * the cached spl_spf.json values into a static object, then starts background downloads of both
 * config files. A launch therefore sees the copy fetched on an earlier launch, and a fresh copy
 * takes effect only when load runs again.
 */
package jp.co.velsavex.Advertising;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import jp.co.velsavex.PicoNinjaTower.BuildConfig;

public class CheckSplSpfJson {
    private static final String FILE = "spl_spf.json";
    private static JSONObject json = new JSONObject();

    static void load(Context ctx) {
        json = cached(ctx, FILE);
        download(ctx, FILE);
        download(ctx, CheckRecomJson.FILE);
    }

    public static String getNewsType() {
        return json.optString("news_type");
    }

    public static String getWallType() {
        return json.optString("wall_type", null);
    }

    /**
     * A missing entry defaults to {} and an unparsable one to an empty object, so callers always
     * get a JSONObject.
     */
    static JSONObject cached(Context ctx, String file) {
        try {
            return new JSONObject(ctx.getSharedPreferences("ServerJson", Context.MODE_PRIVATE).getString(file, "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static void download(Context ctx, final String file) {
        final SharedPreferences prefs = ctx.getSharedPreferences("ServerJson", Context.MODE_PRIVATE);
        new Thread(() -> {
            try (InputStream in = new URL(BuildConfig.SERVER_URL + file).openStream()) {
                // The \A delimiter makes the whole stream one token; an empty body throws
                // NoSuchElementException, which ends in the log.
                String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                // Parsed only to reject a body that is not a JSON object before it replaces the
                // cached copy.
                new JSONObject(text);
                // commit writes synchronously, which blocks only this background thread.
                prefs.edit().putString(file, text).commit();
            } catch (Exception e) {
                Log.w("CheckSplSpfJson", file + ": " + e);
            }
        }).start();
    }
}
