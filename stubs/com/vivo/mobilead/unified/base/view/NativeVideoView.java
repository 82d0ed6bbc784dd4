package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.stub.StubConfig;
import com.vivo.stub.StubVideo;

/**
 * Stand-in for the vivo ad SDK (not served by any registry): the view a native video plays in: a plain dark area that plays for
 * StubVideo.LENGTH_MILLIS once started.
 */
public class NativeVideoView extends View {

    private MediaListener mediaListener;

    public NativeVideoView(Context context) {
        super(context);
        setBackgroundColor(0xFF202020);
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void start() {
        StubConfig.post(new Runnable() {
            @Override
            public void run() {
                if (mediaListener != null) {
                    mediaListener.onVideoStart();
                }
            }
        });
        StubConfig.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mediaListener != null) {
                    mediaListener.onVideoCompletion();
                }
            }
        }, StubVideo.LENGTH_MILLIS);
    }
}
