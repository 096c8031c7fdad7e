/*
 * Read-only view of the cached recom.json. The cache is read once in the constructor, so a
 * download that finishes later is seen only by a new instance.
 */
package jp.co.velsavex.Advertising;

import android.content.Context;

import org.json.JSONObject;

public class CheckRecomJson {
    static final String FILE = "recom.json";
    private final JSONObject json;

    public CheckRecomJson(Context ctx) {
        json = CheckSplSpfJson.cached(ctx, FILE);
    }

    public boolean checkFlg() {
        return json.optBoolean("flg");
    }

    public String getScheme() {
        // Returns null rather than an empty string when scheme is absent.
        return json.optString("scheme", null);
    }

    public String getTitle() {
        return json.optString("title");
    }

    public String getUrl() {
        return json.optString("url");
    }
}
