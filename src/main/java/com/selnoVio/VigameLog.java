package com.selnoVio;

import android.util.Log;

/**
 * The game framework's log: each level writes to android.util.Log at that level.
 */
public class VigameLog {

    public static void i(String tag, String msg) {
        // Goes straight to android.util.Log, so the tests read these lines through ShadowLog by
        // tag.
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
