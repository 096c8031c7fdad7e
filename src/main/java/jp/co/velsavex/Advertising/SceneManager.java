/*
 * Holds the game's logical window size and current scene for AMoAdHelper, and rechecks the
 * button's visibility on the UI thread whenever the scene changes.
 */
package jp.co.velsavex.Advertising;

import android.support.v4.app.FragmentActivity;

import jp.co.velsavex.Advertising.Providers.AMoAdHelper;

public class SceneManager {
    /**
     * Start at 1 so the scaling in AMoAdHelper does not divide by zero before setWindowSize runs.
     */
    public static float windowX = 1, windowY = 1;
    public static int scene = -1;

    public static void setWindowSize(FragmentActivity activity, float x, float y) {
        windowX = x;
        windowY = y;
    }

    public static void setScene(FragmentActivity activity, final int s) {
        scene = s;
        activity.runOnUiThread(() -> AMoAdHelper.showButton(s));
    }
}
