package com.vivo.mobilead.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.stub.StubConfig;

/**
 * Stand-in for the vivo ad SDK (not served by any registry): a splash ad. A code the config lists shows its entry over the
 * activity, with the app's title and description, and is dismissed after DISPLAY_MILLIS unless
 * close() comes first; any other code gets onNoAD.
 */
public class VivoSplashAd {

    public static final long DISPLAY_MILLIS = 3000;

    private final Activity activity;
    private final SplashAdListener listener;
    private final SplashAdParams params;
    private final Runnable dismiss = new Runnable() {
        @Override
        public void run() {
            listener.onADDismissed();
        }
    };

    public VivoSplashAd(Activity activity, SplashAdListener listener, SplashAdParams params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
    }

    public void loadAd() {
        final String code = params.getPositionId();
        StubConfig.answer(code, () -> present(code), () -> listener.onNoAD(new AdError(-1, "no splash ad for position " + code)));
    }

    private void present(String code) {
        TextView view = StubConfig.entryView(activity, code);
        view.append("\n\n" + params.getAppTitle() + " " + params.getAppDesc());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClicked();
            }
        });
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onADPresent();
        StubConfig.postDelayed(dismiss, DISPLAY_MILLIS);
    }

    public void close() {
        StubConfig.cancel(dismiss);
    }
}
