package com.norneVio;

import android.app.Activity;

/**
 * Leaves a splash activity for the game's activity.
 */
public class SplashManager {

    private static SplashManager instance;

    public static SplashManager getInstance() {
        if (instance == null) {
            instance = new SplashManager();
        }
        return instance;
    }

    /**
     * Ends the splash activity so the game's activity shows again. It may be called from any
     * thread and more than once; the splash is finished once, on its UI thread.
     */
    public void onEnterMainActivity(final Activity splash) {
        // runOnUiThread runs at once when already on the UI thread and posts otherwise. Either way
        // the finish happens on the splash's UI thread.
        splash.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A repeated call finds the activity already finishing and does nothing.
                if (!splash.isFinishing()) {
                    splash.finish();
                }
            }
        });
    }
}
