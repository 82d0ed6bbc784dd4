package com.vivo.mobilead.banner;

import android.app.Activity;
import android.view.View;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.stub.StubConfig;

/**
 * Stand-in for the vivo ad SDK (not served by any registry): a banner: a plain view showing the entry of a code the config lists,
 * none for any other code.
 */
public class VivoBannerAd {

    private final IAdListener listener;
    private View adView;
    private boolean destroyed = false;

    public VivoBannerAd(Activity activity, BannerAdParams params, final IAdListener listener) {
        this.listener = listener;
        final String code = params.getPositionId();
        if (!StubConfig.has(code)) {
            answer(new Runnable() {
                @Override
                public void run() {
                    listener.onAdFailed(new VivoAdError(-1, "no banner ad for position " + code));
                }
            });
            return;
        }
        adView = StubConfig.entryView(activity, code);
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
        answer(new Runnable() {
            @Override
            public void run() {
                listener.onAdReady();
                listener.onAdShow();
            }
        });
    }

    /** The answer comes later, unless the banner is destroyed first. */
    private void answer(final Runnable callback) {
        StubConfig.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    callback.run();
                }
            }
        });
    }

    public View getAdView() {
        return adView;
    }

    public void destroy() {
        destroyed = true;
        adView = null;
    }
}
