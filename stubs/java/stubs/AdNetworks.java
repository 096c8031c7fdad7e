// Stand-in for the ad networks' SDKs (AMoAd, AdCrops, i-mobile, LiveAid, Fello): each ad asked for is a plain
// dialog titled with network and spot, and logged; Fello's local notifications are kept by data key.
package stubs;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class AdNetworks {
    public static final Map<String, String> notifications = new HashMap<>();
    public static boolean paused;

    public static void show(final Activity activity, String network, String spot) {
        final String title = network + " " + spot;
        Log.i("AdNetworks", "show " + title);
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity).setTitle(title).setPositiveButton("OK", null).show());
    }

    public static void schedule(String message, int delaySeconds, String data) {
        Log.i("AdNetworks", "Fello in " + delaySeconds + "s: " + message);
        notifications.put(data, message);
    }

    public static void cancel(String data) {
        notifications.remove(data);
    }
}
