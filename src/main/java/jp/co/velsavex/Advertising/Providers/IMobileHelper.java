/*
 * Requests the i-mobile wall spot through AdNetworks.show, which logs it and shows it on the UI
 * thread.
 */
package jp.co.velsavex.Advertising.Providers;

import android.support.v4.app.FragmentActivity;

import stubs.AdNetworks;

public class IMobileHelper {
    public static void showWallAd(FragmentActivity activity) {
        AdNetworks.show(activity, "i-mobile", "Wall");
    }
}
