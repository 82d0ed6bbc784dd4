package com.vivo.ad.nativead;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.vivo.stub.StubConfig;

import java.util.List;
import java.util.Properties;

/**
 * Stand-in for the vivo ad SDK (not served by any registry): one loaded native ad, made from the
 * config entry of its position code as it stood when the ad was loaded.
 */
public class NativeResponse {

    private final String code;
    private final NativeAdListener listener;
    private final Properties config = StubConfig.load();

    public NativeResponse(String code, NativeAdListener listener) {
        this.code = code;
        this.listener = listener;
    }

    /** The stand-in has no logo bitmap to give. */
    public Bitmap getAdLogo() {
        return null;
    }

    public String getAdMarkUrl() {
        return StubConfig.url(StubConfig.get(config, code, "markUrl"));
    }

    public String getAdMarkText() {
        return StubConfig.get(config, code, "markText");
    }

    public String getAdTag() {
        return StubConfig.get(config, code, "adTag");
    }

    public String getIconUrl() {
        return StubConfig.url(StubConfig.get(config, code, "icon"));
    }

    public String getTitle() {
        return StubConfig.get(config, code, "title");
    }

    public String getDesc() {
        return StubConfig.get(config, code, "desc");
    }

    /** The material mode; -1 (unknown) when the entry gives none. */
    public int getMaterialMode() {
        return StubConfig.getInt(config, code, "mode", -1);
    }

    public List<String> getImgUrl() {
        return StubConfig.urls(StubConfig.get(config, code, "images"));
    }

    public int[] getImgDimensions() {
        return new int[]{StubConfig.getInt(config, code, "imgWidth", 0), StubConfig.getInt(config, code, "imgHeight", 0)};
    }

    public int getAdType() {
        return StubConfig.getInt(config, code, "adType", 0);
    }

    public int getAPPStatus() {
        return StubConfig.getInt(config, code, "appStatus", 0);
    }

    public void registerView(VivoNativeAdContainer container, View adView, View clickView) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(NativeResponse.this);
            }
        };
        listen(container, click);
        if (clickView != null) {
            clickView.setOnClickListener(click);
        }
    }

    public void registerView(VivoNativeAdContainer container, View adView, View clickView, NativeVideoView videoView) {
        registerView(container, adView, clickView);
    }

    /** A tap anywhere in the ad reaches the listener, but for views that handle their own taps. */
    private static void listen(View view, View.OnClickListener click) {
        if (!view.hasOnClickListeners()) {
            view.setOnClickListener(click);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                listen(group.getChildAt(i), click);
            }
        }
    }
}
