/*
 * Shows a native splash ad on top of the current activity, either from a response that has already
 * loaded (the ADParam overload of openSplash) or by loading one itself from a position code. On
 * the code path, initView(false) adds a hidden root layout, showAd starts the SDK load and a 3 s
 * load timer starts. SplashAdLoadListener fetches a picture for the first response, makes the root
 * visible and hands off to openByData. openByData stops the load timer, starts a 5 s display
 * timer, fills the layout and registers it with the SDK. Every exit goes through closeAD, which
 * cancels both timers, clears the static isAdOpen flag and calls removeSplash.
 */
package com.norneVio.VivoNativeAD;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.adhost.R;
import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.VivoUtils.VivoADAPI;
import com.norneVio.utils.NormalLoadPictrue;
import com.selnoVio.VigameLoader;
import com.selnoVio.VigameLog;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.List;

public class VivoNativeSplash {

    private static final String TAG = "VivoNativeSplash";

    private VivoNativeAd mNativeAd;
    private ViewGroup splash_container;

    private TextView skipView;
    /**
     * Static, so it is shared by every instance. initView sets it to true and closeAD sets it to
     * false; the picture callback checks it so that it does not show a splash that has already
     * been closed.
     */
    public static boolean isAdOpen = false;

    /**
     * Load timeout, started only on the code path; openByData and closeAD cancel it.
     */
    private CountDownTimer countDownTimerForLoad;
    /**
     * Display timer. Its ticks drive the skip label, and when it finishes the splash closes.
     */
    private CountDownTimer countDownTimer;

    private TextView app_title;
    private TextView app_desc;
    private ImageView app_icon;
    private ImageView adLogo;
    /**
     * initSdk fills these only while they are empty, so after the first fill an instance keeps the
     * same header text.
     */
    private String appTitleText = "";
    private String appDescText = "";
    /**
     * Only the ADParam overload of openSplash sets this; the code-only path leaves it null, hence
     * the null checks before each status call.
     */
    private ADParam mADParam = null;

    private RelativeLayout mRootView = null;

    /**
     * The view teardown is posted to mRootView's queue, so it runs on the UI thread even when a
     * timer or SDK callback calls it. The ADParam status change and ADManager's closeAd("splash")
     * run at once, before the posted removal.
     */
    private void removeSplash() {
        VigameLog.i(TAG, "removeSplash");
        if (mRootView != null) {
            mRootView.post(new Runnable() {
                @Override
                public void run() {
                    mRootView.removeAllViews();
                    mRootView.setVisibility(View.INVISIBLE);
                    if (mRootView.getParent() != null) {
                        ((ViewGroup) mRootView.getParent()).removeView(mRootView);
                    }
                }
            });

        }

        if(mADParam!=null)
            mADParam.setStatusClosed();
        ADManager.getInstance().closeAd("splash");
    }

    /**
     * Reuses a splash layout that is already in the activity; otherwise it inflates one and adds
     * it through ADManager. When bShow is false the new root stays invisible until a picture has
     * loaded.
     */
    private void initView(boolean bShow) {
        VigameLog.i(TAG, "initView ----  ");

            mRootView = VigameLoader.mActivity.findViewById(R.id.vivo_splash_layout);
            if(mRootView==null){
                mRootView =  (RelativeLayout) View.inflate(VigameLoader.mActivity, R.layout.activity_splash, null);
                if(!bShow)
                    mRootView.setVisibility(View.INVISIBLE);
                ADManager.getInstance().addView("splash" ,mRootView);
            }


        splash_container = VigameLoader.mActivity.findViewById(R.id.splash_container);
        app_title = VigameLoader.mActivity.findViewById(R.id.app_title);
        app_desc = VigameLoader.mActivity.findViewById(R.id.app_desc);
        app_icon = VigameLoader.mActivity.findViewById(R.id.app_icon);
        adLogo = VigameLoader.mActivity.findViewById(R.id.img_logo);


        skipView = VigameLoader.mActivity.findViewById(R.id.skip_view);
        // The skip button closes with bFailed false, so it never reports openFail.
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                closeAD(false);
            }
        });


        initSdk();

        // The flag is set last, after the header has been filled, so it is true for as long as the
        // splash is up.
        isAdOpen = true;
    }


    private void openByData( final NativeResponse adData, Bitmap bitmap ) {

        VigameLog.i(TAG, "openByData ----  ");

        // Cancelling the load timer here keeps the 3 s timeout from closing an ad that is already
        // on screen.
        if (countDownTimerForLoad !=null) {
            countDownTimerForLoad.cancel();
        }

        // 5000 ms with 100 ms ticks; createTimer cancels any display timer that is still running
        // before it replaces it.
        createTimer(5000);
        countDownTimer.start();

        ImageView img_pic = splash_container.findViewById(R.id.img_pic);
        final TextView tv_desc = splash_container.findViewById(R.id.tv_desc);
        TextView tv_title = splash_container.findViewById(R.id.tv_title);
        img_pic.setImageBitmap( bitmap );
        // A null description or title shows as empty text instead of "null".
        tv_desc.setText((adData.getDesc() == null ? "" : adData.getDesc()));
        tv_title.setText((adData.getTitle() == null ? "" : adData.getTitle()));
        if (adData.getAdLogo() != null) {
            adLogo.setImageBitmap(adData.getAdLogo());
        }

            // The ad content is wrapped in a VivoNativeAdContainer and registered with the
            // response, so the SDK can track the view and report clicks to
            // SplashAdLoadListener.onClick.
            // The container takes the content's place in the splash layout, so it stays on screen.
            ViewGroup splashParent = (ViewGroup) splash_container.getParent();
            // The index and layout params are read before removeView, because indexOfChild returns
            // -1 once the view is detached.
            int splashIndex = splashParent.indexOfChild(splash_container);
            ViewGroup.LayoutParams splashParams = splash_container.getLayoutParams();
            splashParent.removeView(splash_container);
            VivoNativeAdContainer nativeContainerView = new VivoNativeAdContainer(VigameLoader.mActivity);
            nativeContainerView.addView(splash_container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            splashParent.addView(nativeContainerView, splashIndex, splashParams);

            adData.registerView(nativeContainerView, null , null);

            if(mADParam!=null)
              mADParam.openSuccess();

             // Reports with codes 1, 1 after a successful open; load failures below use 0, 0 and
             // clicks use 2, 1.
             ADManager.getInstance().onADTJ(mADParam, 1 , 1 );

    }

    /**
     * The response and bitmap are already loaded, so the root is created visible and no load timer
     * runs.
     */
    public void openSplash( ADParam  adParam ,  final NativeResponse adData, Bitmap bitmap) {
        VigameLog.i(TAG, "openSplash - adparam=" + adParam.toString());

        mADParam = adParam;

        initView(true);

        openByData( adData, bitmap );
    }

    /**
     * appKey is only logged. The SDK is initialised only when appId is non-null and no earlier
     * init has run. The 3 s timer starts after loadAd; if no picture has shown by then,
     * closeAD(true) reports a failure.
     */
    public void openSplash(String code, String appId, String appKey) {
        VigameLog.i(TAG, "openSplash - id = " + code+" appId = " +appId+"  appKey = "+appKey );

        initView(false);

        if (appId != null && !VivoADAPI.getInstance().isInited()) {
            VivoADAPI.getInstance().init(VigameLoader.mActivity, appId);
        }

        showAd(VigameLoader.mActivity, code);

        createTimerForLoad(3000);
        countDownTimerForLoad.start();

        return;
    }

    private void createTimer(long millisInFuture) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(millisInFuture, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Worked example: 4900 ms gives 4 + 1 = 5, 1200 ms gives 2 and 300 ms gives 1, so
                // the label counts 5 down to 1 and never shows 0.
                skipView.setText("跳过" + (millisUntilFinished / 1000 + 1) + "s");
            }

            @Override
            public void onFinish() {
                // The end of the display time is a normal close, as the skip button's is.
                closeAD(false);

            }
        };
    }

    private void createTimerForLoad(long millisInFuture) {
        if (countDownTimerForLoad != null) {
            countDownTimerForLoad.cancel();
        }
        // Its ticks do nothing; only its finish matters, and that closes the splash as a failure.
        countDownTimerForLoad = new CountDownTimer(millisInFuture, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                VigameLog.d(TAG,"3s load timeout");
                closeAD(true);

            }
        };
    }

    /**
     * Both timers are cancelled first, so neither can fire later and close again. openFail is
     * reported only when bFailed is true and an ADParam is held.
     */
    public  void closeAD( boolean bFailed ) {

        if (countDownTimerForLoad != null) {
            countDownTimerForLoad.cancel();
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if( bFailed && mADParam!=null){
            mADParam.openFail();
        }

        isAdOpen = false;

        removeSplash();

    }

    private void initSdk() {


        try {

            // Reads the app's own package info to build the splash header: its label as the title,
            // its versionName as the description, and its launcher icon.
            PackageManager packageManager = VigameLoader.mActivity.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(VigameLoader.mActivity.getPackageName(), 0);


            if (TextUtils.isEmpty(appTitleText)) {
                // The label may be a string resource or a literal string.
                appTitleText = packageInfo.applicationInfo.loadLabel(packageManager).toString();
            }

            if (TextUtils.isEmpty(appDescText)) {
                appDescText = packageInfo.versionName;
            }

            app_title.setText(appTitleText);
            app_desc.setText(appDescText);

            Drawable icon = packageInfo.applicationInfo.loadIcon(packageManager);
            app_icon.setImageDrawable(icon);



        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the exception is only printed and the header fields
            // stay as they were.
            e.printStackTrace();
        }

    }

    /**
     * Every call builds a new VivoNativeAd with a new listener and replaces mNativeAd. The results
     * arrive on SplashAdLoadListener.
     */
    public void showAd(Activity activity, String positionId) {
        SplashAdLoadListener adListener = new SplashAdLoadListener();
        NativeAdParams.Builder builder = new NativeAdParams.Builder(positionId);
        NativeAdParams params = builder.build();
        mNativeAd = new VivoNativeAd(activity, params, adListener);
        mNativeAd.loadAd();
    }

    class SplashAdLoadListener implements NativeAdListener {

        @Override
        public void onADLoaded(List<NativeResponse> list) {
            VigameLog.i(TAG, "onADLoaded");
            if (list != null && list.size() > 0) {

                // Only the first response in the list is used.
                final NativeResponse adData = list.get(0);
                // The picture is fetched from the response's icon URL, and that bitmap is what
                // openByData puts into img_pic.
                new NormalLoadPictrue(VigameLoader.mActivity).getPicture(adData.getIconUrl(), new NormalLoadPictrue.PicLoadListener() {

                    public void onLoaded(Bitmap bm) {
                        VigameLog.i(TAG, "onPicLoaded");
                        // A picture that comes after the load timer closed the splash shows nothing.
                        if (!isAdOpen) {
                            return;
                        }

                        // On the code path, this is the only place the hidden root is made
                        // visible.
                        mRootView.setVisibility(View.VISIBLE);


                        openByData( adData, bm );

                    }

                    public void onFail() {
                        VigameLog.i(TAG, "onPicLoadFail");

                        // A failed picture load closes with bFailed false, so openFail is not
                        // reported from here.
                        closeAD( false );
                    }
                });
            } else {
                VigameLog.i(TAG, "NativeResponse List is null");
                // An empty or null list counts as a failed load: it reports 0, 0 and closes with
                // bFailed true.
                ADManager.getInstance().onADTJ( mADParam , 0 , 0);
                closeAD(true);

            }
        }

        @Override
        public void onNoAD(AdError adError) {
            VigameLog.d(TAG, "onNoAD"+adError.getErrorMsg());
            if( mADParam!=null)
                mADParam.openFail();
            ADManager.getInstance().onADTJ( mADParam , 0 , 0);
           closeAD( true );
        }

        @Override
        public void onClick(NativeResponse data) {
            VigameLog.d(TAG, "onClick");

            if(mADParam!=null)
                mADParam.onClicked();

            // Reports codes 2, 1 for the click, then closes the splash as a normal close.
            ADManager.getInstance().onADTJ( mADParam , 2 , 1);

            closeAD(false);
        }
    }


}
