// Stand-in for the cocos2d-x engine's activity: only the frame that the game's GL view sits in; no native library.
package org.cocos2dx.lib;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends FragmentActivity {
    protected FrameLayout mFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFrameLayout = new FrameLayout(this);
        // The frame is left empty; cocos2d-x also adds its GL view to it.
        setContentView(mFrameLayout);
    }
}
