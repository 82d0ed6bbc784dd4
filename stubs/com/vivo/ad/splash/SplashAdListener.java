package com.vivo.ad.splash;

import com.vivo.ad.model.AdError;

/**
 * Stand-in for the vivo ad SDK (not served by any registry): answers of a splash ad.
 */
public interface SplashAdListener {

    void onADDismissed();

    void onNoAD(AdError error);

    void onADPresent();

    void onADClicked();
}
