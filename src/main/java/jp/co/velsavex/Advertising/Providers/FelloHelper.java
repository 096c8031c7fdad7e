/*
 * Forwards local notifications to AdNetworks, which keeps one message per data key, so data both
 * names and cancels a notification.
 */
package jp.co.velsavex.Advertising.Providers;

import stubs.AdNetworks;

public class FelloHelper {
    public static void showFelloLocalNotification(String message, int effectDelaySecond, String data) {
        AdNetworks.schedule(message, effectDelaySecond, data);
    }

    public static void cancelFelloLocalNotification(String data) {
        AdNetworks.cancel(data);
    }
}
