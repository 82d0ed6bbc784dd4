package com.vivo.mobilead.listener;

import com.vivo.mobilead.model.VivoAdError;

/**
 * Stand-in for the vivo ad SDK (not served by any registry): answers of an interstitial or banner.
 */
public interface IAdListener {

    void onAdShow();

    void onAdFailed(VivoAdError error);

    void onAdReady();

    void onAdClick();

    void onAdClosed();
}
