/*
 * Shows a picture from a URL: setImageURL hands the URL to NormalLoadPictrue, then either sets the
 * decoded bitmap and calls success, or calls failed.
 */
package com.norneVio.VivoUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.norneVio.utils.NormalLoadPictrue;

/**
 * An ImageView that shows a picture read from a URL.
 */
public class NativeImageView extends ImageView {

    public interface SetImgCallBack {
        void success();

        void failed();
    }

    public NativeImageView(Context context) {
        super(context);
    }

    public NativeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageURL(String url, final SetImgCallBack callBack) {
        // NormalLoadPictrue calls its listener back on the main thread, so setImageBitmap runs
        // there. callBack is called in both branches, so it must not be null.
        new NormalLoadPictrue(getContext()).getPicture(url, new NormalLoadPictrue.PicLoadListener() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                setImageBitmap(bitmap);
                callBack.success();
            }

            @Override
            public void onFail() {
                callBack.failed();
            }
        });
    }
}
