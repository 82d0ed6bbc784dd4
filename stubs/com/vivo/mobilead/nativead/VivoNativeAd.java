package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.stub.StubConfig;

import java.util.Collections;

/**
 * Stand-in for the vivo ad SDK (not served by any registry): a native ad load: one NativeResponse for a code the config lists,
 * onNoAD for any other.
 */
public class VivoNativeAd {

    private final NativeAdParams params;
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        final String code = params.getPositionId();
        StubConfig.answer(code,
                () -> listener.onADLoaded(Collections.singletonList(new NativeResponse(code, listener))),
                () -> listener.onNoAD(new AdError(-1, "no ad for position " + code)));
    }
}
