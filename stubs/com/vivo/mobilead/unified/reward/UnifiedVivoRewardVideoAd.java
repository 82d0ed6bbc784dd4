/*
 * No video is played here: the dialog shows only the config entry's text and ends itself after
 * StubVideo.LENGTH_MILLIS, unlike the SDK, which plays the served video ad.
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.stub.StubConfig;
import com.vivo.stub.StubVideo;

/**
 * Stand-in for the vivo ad SDK (not served by any registry): a unified reward video, played in a plain dialog of the stand-in's own.
 */
public class UnifiedVivoRewardVideoAd {

    private final AdParams params;
    private final UnifiedVivoRewardVideoAdListener listener;
    private MediaListener mediaListener;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        final String code = params.getPositionId();
        StubConfig.answer(code, listener::onAdReady,
                () -> listener.onAdFailed(new VivoAdError(-1, "no reward video for position " + code)));
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void showAd(Activity activity) {
        final String code = params.getPositionId();
        if (!StubConfig.has(code)) {
            StubConfig.post(() -> {
                if (mediaListener != null) {
                    mediaListener.onVideoError(new VivoAdError(-1, "no reward video for position " + code));
                }
            });
            return;
        }
        StubVideo.play(activity, params.getPositionId(), new StubVideo.Events() {
            @Override
            public void onStart() {
                listener.onAdShow();
                if (mediaListener != null) {
                    mediaListener.onVideoStart();
                }
            }

            @Override
            public void onClick() {
                listener.onAdClick();
            }

            @Override
            public void onCompletion() {
                if (mediaListener != null) {
                    mediaListener.onVideoCompletion();
                }
            }

            @Override
            public void onClose(boolean completed, int playedMillis) {
                listener.onAdClose();
            }
        });
    }
}
