/*
 * Answers load() through StubConfig by position code, while showAd() builds a dialog from that
 * code's entry, reports taps and dismissal, and posts onAdShow after showing.
 */
package com.vivo.mobilead.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.stub.StubConfig;

/**
 * Stand-in for the vivo ad SDK (not served by any registry): an interstitial ad, shown in a plain dialog of the stand-in's own.
 */
public class VivoInterstitialAd {

    private final Activity activity;
    private final InterstitialAdParams params;
    private final IAdListener listener;

    public VivoInterstitialAd(Activity activity, InterstitialAdParams params, IAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void load() {
        final String code = params.getPositionId();
        StubConfig.answer(code, listener::onAdReady,
                () -> listener.onAdFailed(new VivoAdError(-1, "no interstitial ad for position " + code)));
    }

    public void showAd() {
        Dialog dialog = StubConfig.entryDialog(activity, params.getPositionId(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onAdClosed();
            }
        });
        dialog.show();
        StubConfig.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        });
    }
}
