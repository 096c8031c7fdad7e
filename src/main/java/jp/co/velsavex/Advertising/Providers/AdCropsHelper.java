/*
 * Sends the AdCrops wall request to AdNetworks.show, which logs it and opens it on the UI thread.
 */
package jp.co.velsavex.Advertising.Providers;

import android.support.v4.app.FragmentActivity;

import stubs.AdNetworks;

public class AdCropsHelper {
    public static void showAd(FragmentActivity activity) {
        AdNetworks.show(activity, "AdCrops", "Wall");
    }
}
