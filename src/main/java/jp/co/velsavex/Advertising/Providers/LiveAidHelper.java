/*
 * Requests the LiveAid on-demand spot through AdNetworks.show, which logs it and shows it on the
 * UI thread.
 */
package jp.co.velsavex.Advertising.Providers;

import android.support.v4.app.FragmentActivity;

import stubs.AdNetworks;

public class LiveAidHelper {
    public static void showOnDemandAd(FragmentActivity activity) {
        AdNetworks.show(activity, "LiveAid", "OnDemand");
    }
}
