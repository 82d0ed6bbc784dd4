package com.selnoVio;

import android.app.Activity;
import android.content.res.Configuration;

/**
 * Holds the game's activity, which the host sets before any ad or social call.
 */
public class VigameLoader {

    /**
     * Static and null until the host sets it. Every reader in this file dereferences it.
     */
    public static Activity mActivity;

    public static boolean isScreenPortrait() {
        // A square or undefined orientation counts as not portrait.
        return mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
