package org.cocos2dx.lib;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Stand-in for the engine's orientation helper: it listens for orientation changes; the engine
 * that would take them is absent.
 */
public class Cocos2dxOrientationHelper extends OrientationEventListener {
    public Cocos2dxOrientationHelper(Context context) {
        super(context);
    }

    public void onResume() {
        enable();
    }

    @Override
    public void onOrientationChanged(int orientation) {
    }
}
