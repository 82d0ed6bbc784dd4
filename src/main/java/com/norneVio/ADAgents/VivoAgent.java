/*
 * Connects the vivo ad SDK to the game's ad manager. Each load or open call receives an ADParam
 * and either builds or looks up the matching vivo ad object, then turns SDK callbacks into status
 * changes on that ADParam plus ADManager.onADTJ reports. Interstitial, legacy video and unified
 * reward video ads are created at load time and kept in SparseArrays keyed by the ADParam id, so
 * an open only works after a load with the same id. Splash and banner report load success at once
 * and make their request only when opened. setActivity must run before any load or open, since the
 * splash intent, the interstitial, banner and legacy video ads, and the audio service lookups all
 * use mActivity.
 */
package com.norneVio.ADAgents;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.util.SparseArray;
import android.view.View;

import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.selnoVio.VigameLoader;
import com.selnoVio.VigameLog;
import com.vivo.ad.video.ActivityBridge;
import com.vivo.ad.video.VideoAdListener;
import com.vivo.mobilead.banner.BannerAdParams;
import com.vivo.mobilead.banner.VivoBannerAd;
import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.interstitial.VivoInterstitialAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.video.VideoAdParams;
import com.vivo.mobilead.video.VivoVideoAd;

public class VivoAgent {

    private static final String AGENTNAME = "vivo";
    private static final String TAG = "VivoAgent";
    /**
     * Sent to VivoSplashActivity as the appid extra.
     */
    private String mAppid = "";
    private Activity mActivity;
    /**
     * Interstitials that are loading or loaded and have not yet failed or closed, keyed by ADParam
     * id; openIntersitial looks ads up here.
     */
    private SparseArray<VivoInterstitialAd> mInterstitialAdMap = new SparseArray<>();
    /**
     * The banner currently open, or null; openBanner replaces it and closeBanner destroys and
     * clears it.
     */
    private VivoBannerAd mVivoBanner;
    /**
     * Music-stream volume saved just before a video is shown and written back when it ends; both
     * video kinds share this field, so the value from the most recent open is the one restored.
     */
    private int currentVol = 0;
    /**
     * When non-null, receives the lifecycle and back-press events forwarded by onResume, onPause
     * and onBackPressed; openVideo clears it when no ad is loaded.
     */
    private ActivityBridge mActivityBridge = null;
    /**
     * Legacy video ads keyed by ADParam id; an entry stays after its video closes until a later
     * load with the same id replaces it.
     */
    private SparseArray<VivoVideoAd> videoMap = new SparseArray<>();
    /**
     * Set when the legacy video plays to its end; cleared by openVideo, by
     * onVideoCloseAfterComplete, or by onResume after it reports, so one completion yields one
     * success.
     */
    private boolean isVideoComplete = false;
    /**
     * The ADParam of the latest openVideo call, kept because onResume has no ADParam of its own to
     * report on.
     */
    private ADParam videoOpenParam;
    /**
     * Plays the same role for the unified reward video: set by the media listener's
     * onVideoCompletion and read by onAdClose.
     */
    private boolean isNewVideoComplete = false;
    private SparseArray<UnifiedVivoRewardVideoAd> newVideoMap = new SparseArray<>();

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * No ad is requested here; openSplash hands the code and the ADParam to VivoSplashActivity
     * instead.
     */
    public void loadSplash(ADParam adParam) {
        adParam.setStatusLoadSuccess();
    }

    public void openSplash(ADParam adParam) {
        // KITKAT is API 19; below it nothing is started and no open callback is made on the
        // ADParam.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent(mActivity, VivoSplashActivity.class);
            intent.putExtra("appid", mAppid);
            intent.putExtra("code", adParam.getCode());
            // The ADParam travels as an intent extra, so its type must be Parcelable or
            // Serializable for putExtra to accept it.
            intent.putExtra("adparam", adParam);
            mActivity.startActivity(intent);
        } else {
            VigameLog.d(TAG, "openSplash: Build.VERSION.SDK_INT < 19 , is too old for vivo sdk.");
        }
    }

    /**
     * Each call creates and loads a fresh interstitial and stores it under the ADParam id,
     * replacing any earlier ad with that id; readiness arrives later through onAdReady.
     */
    public void loadIntersitial(final ADParam adParam) {
        String adCode = adParam.getCode();

        // vivo 插屏广告参数构造器
        InterstitialAdParams.Builder interstitialAdParamBuilder = new InterstitialAdParams.Builder(adCode);
        InterstitialAdParams interstitialAdParams = interstitialAdParamBuilder.build();
        VivoInterstitialAd vivoInterstitialAd = new VivoInterstitialAd(mActivity, interstitialAdParams, new IAdListener() {
            @Override
            public void onAdShow() {
                VigameLog.i(TAG, "Plaque show");
                adParam.openSuccess();
                // onADTJ gets the same code pairs across all ad types here: (0,1) on load success,
                // (0,0) on load or play failure, (1,1) when an ad shows or a video starts, and
                // (2,1) on click.
                ADManager.getInstance().onADTJ(adParam, 1, 1);
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                VigameLog.i(TAG, "plaque load fail" + vivoAdError.toString());
                ADManager.getInstance().onADTJ(adParam, 0, 0);
                adParam.setStatusLoadFail();
                // Dropping the failed ad makes a later openIntersitial fail at once through
                // openFail rather than call showAd on a dead ad.
                mInterstitialAdMap.remove(adParam.getId());
            }

            @Override
            public void onAdReady() {
                VigameLog.i(TAG, "plaque load success");
                adParam.setStatusLoadSuccess();
                ADManager.getInstance().onADTJ(adParam, 0, 1);
            }

            @Override
            public void onAdClick() {
                VigameLog.i(TAG, "plaque clicked");
                ADManager.getInstance().onADTJ(adParam, 2, 1);
                adParam.onClicked();
            }

            @Override
            public void onAdClosed() {
                VigameLog.i(TAG, "plaque closed");
                adParam.setStatusClosed();
                // Removing the closed ad means each loaded interstitial is shown once; another
                // loadIntersitial is needed before the next open.
                mInterstitialAdMap.remove(adParam.getId());
            }
        });
        vivoInterstitialAd.load();
        mInterstitialAdMap.put(adParam.getId(), vivoInterstitialAd);
    }

    /**
     * Shows only an ad stored by loadIntersitial under the same id; whether it actually appears is
     * reported later by the listener's onAdShow.
     */
    public void openIntersitial(ADParam adParam) {
        VivoInterstitialAd vivoInterstitialAd = mInterstitialAdMap.get(adParam.getId());
        if (vivoInterstitialAd != null) {
            vivoInterstitialAd.showAd();
        } else {
            adParam.openFail();
        }
    }

    public void closeIntersitial(final ADParam adParam) {


    }

    /**
     * Reports success at once; the real request is made by openBanner, so a bad code only surfaces
     * there, through onAdFailed calling openFail.
     */
    public void loadBanner(ADParam adParam) {
        adParam.setStatusLoadSuccess();
    }

    /**
     * Each open builds a new banner; a previous one still open is destroyed first, so closeBanner
     * has only the latest to destroy.
     */
    public void openBanner(final ADParam adParam) {
        if (mVivoBanner != null) {
            mVivoBanner.destroy();
        }
        BannerAdParams.Builder builder = new BannerAdParams.Builder(adParam.getCode());
        // Asks the SDK to rotate the banner content every 30 seconds while it stays open.
        builder.setRefreshIntervalSeconds(30);
        BannerAdParams params = builder.build();
        mVivoBanner = new VivoBannerAd(mActivity, params, new IAdListener() {
            @Override
            public void onAdShow() {
                ADManager.getInstance().onADTJ(adParam, 1, 1);
                adParam.openSuccess();
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                VigameLog.i(TAG, "banner load fail::" + vivoAdError);
                ADManager.getInstance().onADTJ(adParam, 0, 0);
                // openFail rather than setStatusLoadFail, because loadBanner has already marked
                // the load as successful.
                adParam.openFail();
            }

            @Override
            public void onAdReady() {
                ADManager.getInstance().onADTJ(adParam, 0, 1);
            }

            @Override
            public void onAdClick() {
                VigameLog.i(TAG, "Banner clicked");
                ADManager.getInstance().onADTJ(adParam, 2, 1);
                adParam.onClicked();
            }

            @Override
            public void onAdClosed() {
                VigameLog.i(TAG, "Banner closed");
                // A close coming from the SDK runs the same teardown as one requested by the
                // caller, so the view is removed and the status set to closed either way.
                closeBanner(adParam);
            }
        });
        // If the SDK gives no view yet, nothing is added to the banner50 container, though
        // closeBanner will still ask ADManager to close it.
        final View adView = mVivoBanner.getAdView();  // 获取广告View
        if (adView != null) {
            ADManager.getInstance().addView("banner50", adView);
        }
    }

    /**
     * Works with no banner open: the destroy step is skipped, but the container is still closed
     * and the status still set to closed.
     */
    public void closeBanner(final ADParam adParam) {
        if (mVivoBanner != null) {
            mVivoBanner.destroy();
            mVivoBanner = null;
        }
        ADManager.getInstance().closeAd("banner50");
        adParam.setStatusClosed();
    }

    /**
     * The outcome arrives through onAdLoad, or through onAdFailed, onFrequency or onNetError, each
     * of which marks the load failed.
     */
    public void loadVideo(final ADParam adParam) {
        VideoAdParams.Builder videoAdParamsBuilder = new VideoAdParams.Builder(adParam.getCode());
        VideoAdParams videoAdParams = videoAdParamsBuilder.build();
        VivoVideoAd vivoVideoAd = new VivoVideoAd(mActivity, videoAdParams, new VideoAdListener() {
            @Override
            public void onAdLoad() {
                VigameLog.i(TAG, "Video load success.paramId=" + adParam.getId());
                adParam.setStatusLoadSuccess();
                ADManager.getInstance().onADTJ(adParam, 0, 1);
            }

            @Override
            public void onRequestLimit() {
            }

            @Override
            public void onAdFailed(String s) {
                VigameLog.i(TAG, "Video load fail,msg=" + s + ", paramId=" + adParam.getId());
                adParam.setStatusLoadFail();
                ADManager.getInstance().onADTJ(adParam, 0, 0);
            }

            @Override
            public void onVideoStart() {
                ADManager.getInstance().onADTJ(adParam, 1, 1);
            }

            @Override
            public void onVideoCompletion() {
                // Only records completion; success is reported when the player closes through
                // onVideoCloseAfterComplete or, if that has not run, from onResume.
                isVideoComplete = true;
                VigameLog.i(TAG, "Video completed." + "paramId=" + adParam.getId());
            }

            @Override
            public void onVideoClose(int i) {
                VigameLog.i(TAG, "Video closed. i=" + i + " " + " paramId=" + adParam.getId());
                // A close before the video finished counts as a failed open, and then the status
                // becomes closed.
                adParam.openFail();
                adParam.setStatusClosed();
            }

            @Override
            public void onVideoCloseAfterComplete() {
                VigameLog.i(TAG, "Video closed after complete." + "paramId=" + adParam.getId());
                // Reached only after the video played through, so this is the path that reports
                // success and restores the saved music volume. The completion is taken here, so
                // onResume does not report it a second time.
                isVideoComplete = false;
                adParam.openSuccess();
                AudioManager audioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVol, 0);
                adParam.setStatusClosed();
            }

            @Override
            public void onVideoError(String errorMsg) {
                VigameLog.i(TAG, "Video play fail. " + "errorMsg=" + errorMsg + ", paramId=" + adParam.getId());
                adParam.openFail();
                adParam.setStatusClosed();
                ADManager.getInstance().onADTJ(adParam, 0, 0);
            }

            @Override

            public void onFrequency() {
                VigameLog.i(TAG, "Video load  frequency太频繁." + "paramId=" + adParam.getId());
                adParam.setStatusLoadFail();
                ADManager.getInstance().onADTJ(adParam, 0, 0);
            }

            @Override
            public void onNetError(String errorMsg) {
                VigameLog.i(TAG, "Video net error." + "errorMsg=" + errorMsg + "  paramId=" + adParam.getId());
                adParam.setStatusLoadFail();
                ADManager.getInstance().onADTJ(adParam, 0, 0);
            }
        });
        vivoVideoAd.loadAd();
        videoMap.put(adParam.getId(), vivoVideoAd);
    }

    public void closeVideo(final ADParam adParam) {

    }

    /**
     * Resetting isVideoComplete first keeps an earlier video's completion from being reported for
     * this one. The volume is read just before showAd: if the music stream is at 7 here, the
     * close-after-complete path or onResume sets it back to 7.
     */
    public void openVideo(final ADParam adParam) {
        videoOpenParam = adParam;
        isVideoComplete = false;
        VigameLog.d(TAG, "Open video ." + "paramId=" + adParam.getId());
        VivoVideoAd vivoVideoAd = videoMap.get(adParam.getId());
        if (vivoVideoAd != null) {
            AudioManager audioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
            currentVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            vivoVideoAd.showAd(mActivity);
        } else {
            // With nothing loaded for this id, the open fails and closes at once, so the caller is
            // not left waiting for callbacks.
            mActivityBridge = null;
            adParam.openFail();
            adParam.setStatusClosed();
        }
    }

    /**
     * Builds the unified reward video on VigameLoader.mActivity and stores it under the ADParam
     * id. Its click and show callbacks only log; the start report comes from the media listener
     * that openNewVideo attaches.
     */
    public void loadNewVideo(final ADParam adParam) {
        AdParams adParams = new AdParams.Builder(adParam.getCode()).build();
        UnifiedVivoRewardVideoAd unifiedVivoRewardVideoAd = new UnifiedVivoRewardVideoAd(
                VigameLoader.mActivity, adParams, new UnifiedVivoRewardVideoAdListener() {
            @Override
            public void onAdReady() {
                VigameLog.i(TAG, "NewVideo load success." + "paramId=" + adParam.getId());
                adParam.setStatusLoadSuccess();
                ADManager.getInstance().onADTJ(adParam, 0, 1);
            }

            @Override
            public void onAdFailed(com.vivo.mobilead.unified.base.VivoAdError error) {
                VigameLog.i(TAG, "NewVideo load fail:" + error.getCode() + " " + error.getMsg());
                adParam.setStatusLoadFail();
                ADManager.getInstance().onADTJ(adParam, 0, 0);
            }

            @Override
            public void onAdClick() {
                VigameLog.i(TAG, "NewVideo onAdClick");
            }

            @Override
            public void onAdShow() {
                VigameLog.i(TAG, "NewVideo onAdShow");
            }

            @Override
            public void onAdClose() {
                VigameLog.i(TAG, "NewVideo onAdClose");
                // Only a video that played to its end (onVideoCompletion set isNewVideoComplete)
                // reports success; one closed early fails, as the legacy video's onVideoClose does.
                if (isNewVideoComplete) {
                    adParam.openSuccess();
                } else {
                    adParam.openFail();
                }
                // The volume is restored on every close, whether or not the video finished, and
                // the entry is removed, so each loaded reward video can be opened once.
                AudioManager audioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVol, 0);
                adParam.setStatusClosed();
                newVideoMap.remove(adParam.getId());
            }
        });

        unifiedVivoRewardVideoAd.loadAd();
        newVideoMap.put(adParam.getId(), unifiedVivoRewardVideoAd);

    }

    /**
     * The media listener is attached here rather than at load, so its callbacks capture this
     * open's ADParam; the completion flag is reset first so only this play's end counts.
     */
    public void openNewVideo(final ADParam adParam) {
        isNewVideoComplete = false;
        VigameLog.d(TAG, "Open newVideo ." + "paramId=" + adParam.getId());
        UnifiedVivoRewardVideoAd unifiedVivoRewardVideoAd = newVideoMap.get(adParam.getId());
        if (unifiedVivoRewardVideoAd != null) {
            AudioManager audioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
            currentVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            unifiedVivoRewardVideoAd.setMediaListener(new MediaListener() {
                @Override
                public void onVideoStart() {
                    VigameLog.i(TAG, "NewVideo onVideoStart");
                    ADManager.getInstance().onADTJ(adParam, 1, 1);

                }

                @Override
                public void onVideoPause() {
                    VigameLog.i(TAG, "NewVideo onVideoPause....");
                }

                @Override
                public void onVideoPlay() {
                    VigameLog.i(TAG, "NewVideo onVideoPlay....");
                }

                @Override
                public void onVideoError(com.vivo.mobilead.unified.base.VivoAdError vivoAdError) {
                    VigameLog.i(TAG, "NewVideo onVideoError:" + vivoAdError.toString());
                    adParam.openFail();
                    adParam.setStatusClosed();
                    ADManager.getInstance().onADTJ(adParam, 0, 0);
                }

                @Override
                public void onVideoCompletion() {
                    VigameLog.i(TAG, "NewVideo onVideoCompletion");
                    isNewVideoComplete = true;
                    VigameLog.i(TAG, "Video completed." + "paramId=" + adParam.getId());
                }


            });
            unifiedVivoRewardVideoAd.showAd(mActivity);
        } else {
            // No loaded reward video for this id: the open fails and closes immediately.
            adParam.openFail();
            adParam.setStatusClosed();
        }
    }

    public void loadOfferWall(final ADParam adParam) {

    }

    public void openOfferWall(final ADParam adParam) {
    }

    /**
     * After forwarding to the bridge, this finishes a legacy video that reached its end without
     * onVideoCloseAfterComplete having run: it reports (1,1) and success, restores the saved
     * volume and closes. It then clears the flag so a later resume does not repeat the report.
     */
    public void onResume(Activity activity) {
        if (mActivityBridge != null) {
            mActivityBridge.onResume();
        }
        if (isVideoComplete && videoOpenParam != null) {
            ADManager.getInstance().onADTJ(videoOpenParam, 1, 1);
            videoOpenParam.openSuccess();
            AudioManager audioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVol, 0);
            videoOpenParam.setStatusClosed();
            isVideoComplete = false;
        }
    }

    public void onPause(Activity activity) {
        if (mActivityBridge != null) {
            mActivityBridge.onPause();
        }
    }

    /**
     * Returns false when no bridge is set, leaving the back press to the caller; otherwise the
     * bridge's answer is returned.
     */
    public boolean onBackPressed() {
        return (mActivityBridge != null) && mActivityBridge.onBackPressed();
    }
}
//vim:sw=4:et
