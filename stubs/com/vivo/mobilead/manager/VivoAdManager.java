package com.vivo.mobilead.manager;

import android.app.Application;
import android.util.Log;

/**
 * Stand-in for the vivo ad SDK (not served by any registry): the SDK's entry point, which keeps the app id it was initialised with.
 */
public class VivoAdManager {

    private static VivoAdManager instance;

    private String appId;

    public static VivoAdManager getInstance() {
        if (instance == null) {
            instance = new VivoAdManager();
        }
        return instance;
    }

    public void init(Application application, String appId) {
        this.appId = appId;
        Log.i("VivoAdManager", "init appId=" + appId);
    }
}
