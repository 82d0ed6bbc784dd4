package com.norneVio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;

/**
 * Reads a picture from a URL (http, https or file) off the main thread and hands the decoded
 * bitmap, or the failure, to the listener on the main thread.
 */
public class NormalLoadPictrue {

    public interface PicLoadListener {
        void onLoaded(Bitmap bitmap);

        void onFail();
    }

    /**
     * Bound to the main looper, so the listener runs on the UI thread whatever thread called
     * getPicture.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public NormalLoadPictrue() {
    }

    /**
     * The context is not used.
     */
    public NormalLoadPictrue(Context context) {
    }

    public void getPicture(final String url, final PicLoadListener listener) {
        // Each call starts one new thread with no pool and no timeout. A stream that blocks keeps
        // its thread until the stream ends.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                // A null url skips the read and reports onFail.
                if (url != null) {
                    try (InputStream in = new URL(url).openStream()) {
                        // decodeStream returns null for data it cannot decode, which also ends in
                        // onFail.
                        bitmap = BitmapFactory.decodeStream(in);
                    } catch (Exception e) {
                        // A read error leaves no bitmap: the listener hears onFail.
                    }
                }
                // Copied to a final local so the posted Runnable can capture it.
                final Bitmap result = bitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            listener.onLoaded(result);
                        } else {
                            listener.onFail();
                        }
                    }
                });
            }
        }, "NormalLoadPictrue").start();
    }
}
