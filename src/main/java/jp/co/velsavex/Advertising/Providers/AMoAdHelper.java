/*
 * Places a single "More Apps" button over the game frame and shows it in one scene only.
 * setAmoadButton turns game coordinates into frame pixels, scaling by SceneManager's window size
 * and measuring y from the bottom. showButton, called here and from SceneManager.setScene, decides
 * visibility. release detaches the button so that the next placement builds a new one, and all
 * button work runs on the UI thread.
 */
package jp.co.velsavex.Advertising.Providers;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import jp.co.velsavex.Advertising.AdvertisingManager;
import jp.co.velsavex.Advertising.SceneManager;
import stubs.AdNetworks;

public class AMoAdHelper {
    private static Button button;
    private static int buttonScene = -1;
    private static boolean off;

    public static void setAmoadButton(final FragmentActivity activity, final int scene, final boolean isOff, final float x, final float y, final float marginx, final float marginy) {
        activity.runOnUiThread(() -> {
            FrameLayout frame = AdvertisingManager.frameLayout;
            // Created once; later calls only move it and change its scene.
            if (button == null) {
                button = new Button(activity);
                button.setText("More Apps");
                button.setOnClickListener(v -> showAppliPromotion(activity));
                frame.addView(button, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            }
            // Example: with a window half the frame's width, x 10 and marginx 5 give (10+5)*2 = 30
            // px.
            button.setX((x + marginx) * frame.getWidth() / SceneManager.windowX);
            // Game y grows upward and view y downward, hence the subtraction from the frame
            // height: y 20 and marginy 5 at scale 2 give height - 50.
            button.setY(frame.getHeight() - (y + marginy) * frame.getHeight() / SceneManager.windowY);
            buttonScene = scene;
            off = isOff;
            showButton(SceneManager.scene);
        });
    }

    public static void showButton(int scene) {
        // Visible only when the current scene matches the one given to setAmoadButton and isOff
        // was false.
        if (button != null) button.setVisibility(scene == buttonScene && !off ? View.VISIBLE : View.GONE);
    }

    public static void release() {
        if (button != null) ((FrameLayout) button.getParent()).removeView(button);
        button = null;
    }

    public static void showAppliPromotion(FragmentActivity activity) {
        AdNetworks.show(activity, "AMoAd", "AppliPromotion");
    }
}
