/*
 * Static lifecycle hooks that an activity forwards its callbacks to. Creation stores the frame
 * that AMoAdHelper later adds its button to and loads the server config. Start and stop open and
 * close the Flurry session, resume and pause flip AdNetworks.paused, destroy removes the button,
 * and back shows the exit ad and dialog.
 */
package jp.co.velsavex.Advertising;

import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.flurry.android.FlurryAgent;

import jp.co.velsavex.Advertising.Providers.AMoAdHelper;
import stubs.AdNetworks;

public class AdvertisingManager {
    /**
     * Set by doOnCreate. AMoAdHelper.setAmoadButton reads it without a null check, so doOnCreate
     * must run before any button is placed.
     */
    public static FrameLayout frameLayout;

    public static void doOnCreate(FragmentActivity act, FrameLayout layout) {
        frameLayout = layout;
        CheckSplSpfJson.load(act);
        FlurryAgent.init(act);
    }

    public static void doOnStart(FragmentActivity act) {
        FlurryAgent.onStartSession(act);
    }

    public static void doOnResume(FragmentActivity act) {
        AdNetworks.paused = false;
    }

    public static void doOnPause(FragmentActivity act) {
        AdNetworks.paused = true;
    }

    public static void doOnStop(FragmentActivity act) {
        FlurryAgent.onEndSession(act);
    }

    public static void doOnDestroy(FragmentActivity act) {
        AMoAdHelper.release();
    }

    public static void doOnBackPressed(FragmentActivity act) {
        SplashAdManager.showExitAd(act);
    }
}
