package com.vivo.ad.video;

/**
 * Stand-in for the vivo ad SDK (not served by any registry): answers of a reward video.
 */
public interface VideoAdListener {

    void onAdLoad();

    void onRequestLimit();

    void onAdFailed(String msg);

    void onVideoStart();

    void onVideoCompletion();

    void onVideoClose(int playedMillis);

    void onVideoCloseAfterComplete();

    void onVideoError(String errorMsg);

    void onFrequency();

    void onNetError(String errorMsg);
}
