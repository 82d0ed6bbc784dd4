/*
 * No video is played here: the dialog shows only the config entry's text and ends itself after
 * StubVideo.LENGTH_MILLIS, unlike the SDK, which plays the served video ad.
 */
package com.vivo.mobilead.video;

import android.app.Activity;

import com.vivo.ad.video.VideoAdListener;
import com.vivo.stub.StubConfig;
import com.vivo.stub.StubVideo;

/**
 * Stand-in for the vivo ad SDK (not served by any registry): a reward video, played in a plain dialog of the stand-in's own.
 */
public class VivoVideoAd {

    private final VideoAdParams params;
    private final VideoAdListener listener;

    public VivoVideoAd(Activity activity, VideoAdParams params, VideoAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        final String code = params.getPositionId();
        StubConfig.answer(code, listener::onAdLoad, () -> listener.onAdFailed("no video ad for position " + code));
    }

    public void showAd(Activity activity) {
        final String code = params.getPositionId();
        if (!StubConfig.has(code)) {
            StubConfig.post(() -> listener.onVideoError("no video ad for position " + code));
            return;
        }
        StubVideo.play(activity, params.getPositionId(), new StubVideo.Events() {
            @Override
            public void onStart() {
                listener.onVideoStart();
            }

            @Override
            public void onClick() {
            }

            @Override
            public void onCompletion() {
                listener.onVideoCompletion();
            }

            @Override
            public void onClose(boolean completed, int playedMillis) {
                if (completed) {
                    listener.onVideoCloseAfterComplete();
                } else {
                    listener.onVideoClose(playedMillis);
                }
            }
        });
    }
}
