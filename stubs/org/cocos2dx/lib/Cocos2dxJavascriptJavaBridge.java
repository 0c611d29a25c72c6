package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the engine's script bridge: no script engine runs here, so each script handed to
 * it is logged under one tag.
 */
public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "ScriptEngine";

    public static int evalString(String value) {
        Log.i(TAG, value);
        return 0;
    }
}
