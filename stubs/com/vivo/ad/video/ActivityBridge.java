package com.vivo.ad.video;

/**
 * Stand-in for the vivo ad SDK (not served by any registry): the game activity's lifecycle as a playing video hears it.
 */
public interface ActivityBridge {

    void onResume();

    void onPause();

    boolean onBackPressed();
}
