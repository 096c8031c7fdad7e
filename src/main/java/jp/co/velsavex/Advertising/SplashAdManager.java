/*
 * Requests interstitial ads through AdNetworks, and for the two exit ads also asks whether to
 * quit. optionalCount is shared by every showOptionalAd call, whatever interval each one passes.
 */
package jp.co.velsavex.Advertising;

import android.app.AlertDialog;
import android.support.v4.app.FragmentActivity;

import stubs.AdNetworks;

public class SplashAdManager {
    private static int optionalCount = 0;

    public static void showExitAd(FragmentActivity activity) {
        AdNetworks.show(activity, "AMoAd", "Exit");
        showExitDialog(activity);
    }

    public static void showOptionalAdRank(FragmentActivity activity) {
        AdNetworks.show(activity, "AMoAd", "OptionalRank");
    }

    public static void showOptionalAd(FragmentActivity activity, int adInterval) {
        // Shows on every adInterval-th call. With 3, calls one and two only count, and the third
        // shows and resets to 0; an interval of 1 or less shows every time.
        if (++optionalCount >= adInterval) {
            optionalCount = 0;
            AdNetworks.show(activity, "AMoAd", "Optional");
        }
    }

    public static void showIMobileOptionalAd(FragmentActivity activity) {
        AdNetworks.show(activity, "i-mobile", "Optional");
    }

    public static void showIMobileExitAd(FragmentActivity activity) {
        AdNetworks.show(activity, "i-mobile", "Exit");
        showExitDialog(activity);
    }

    private static void showExitDialog(final FragmentActivity activity) {
        // Built on the UI thread so callers on other threads can use it; YES finishes the activity
        // and NO just closes the dialog.
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity).setTitle("Exit").setMessage("Quit the game?")
                .setPositiveButton("YES", (dialog, which) -> activity.finish())
                .setNegativeButton("NO", null).show());
    }
}
