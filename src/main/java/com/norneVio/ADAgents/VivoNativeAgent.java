/*
 * Loads native ads into a per-id cache of NativeBean records, then builds splash, banner,
 * interstitial plaque and message views from a cached record. loadAD delays only its first request
 * by five seconds. loadNativeAD then checks storage permission, asks the SDK for ads and fills a
 * bean from the first response's title, description, logo, icon and downloaded images. The other
 * open methods look the bean up by adParam.getId(), inflate layouts, wrap them in a
 * VivoNativeAdContainer registered with the response where the mode calls for it, and hand the
 * result to ADManager. Load, open and click outcomes are reported on adParam and through
 * ADManager.onADTJ. setActivity must run before loads and view-building opens, and closing a
 * banner or plaque drops the cached bean.
 */
package com.norneVio.ADAgents;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.androidquery.AQuery;
import com.bytedance.sdk.openadsdk.adhost.R;
import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.NativeBean;
import com.norneVio.VivoNativeAD.VivoNativeSplash;
import com.norneVio.VivoUtils.VivoADAPI;
import com.norneVio.utils.NormalLoadPictrue;
import com.selnoVio.VigameLog;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class VivoNativeAgent {
	private static final String TAG = "VivoNativeAgent";
    /**
     * Holds the most recent splash; each openSplash call that reaches a splash replaces it with a
     * new VivoNativeSplash.
     */
    private VivoNativeSplash mVivoNativeSplash;

    /**
     * Used for the permission check, inflation, resources and screen metrics by the load path and
     * by the banner, plaque and message opens, so it must be set before any of them runs.
     */
    private Activity mActivity;

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Cleared by the first loadAD call. The cached beans live in mNativeBeanMap, keyed by
     * adParam.getId(): a successful load writes an entry, and openSplash and closeAD remove it.
     */
    private boolean isFirstTime = true;

    //缓存数据
    private SparseArray<NativeBean> mNativeBeanMap = new SparseArray<NativeBean>();

    /**
     * The value "Splash" under isSplash selects a splash that loads by itself from the code, appid
     * and appkey. Any other value shows the bean cached for this id and consumes it, so one load
     * serves one splash.
     */
    public void openSplash(ADParam adParam) {
        if (TextUtils.equals(adParam.getValue("isSplash"), "Splash")) {
            mVivoNativeSplash = new VivoNativeSplash();
            mVivoNativeSplash.openSplash(adParam.getCode(), adParam.getValue("appid"), adParam.getValue("appkey"));
        } else {
            // No cached bean means no finished load for this id, so the open fails without
            // building a splash.
            if (mNativeBeanMap.get(adParam.getId()) != null) {
                mVivoNativeSplash = new VivoNativeSplash();
                mVivoNativeSplash.openSplash(adParam, (NativeResponse) mNativeBeanMap.get(adParam.getId()).getData(), mNativeBeanMap.get(adParam.getId()).getIcon());
                // Removed only after the response and icon have been handed over, so a later open
                // for the same id fails until another load.
                mNativeBeanMap.remove(adParam.getId());
            } else {
                adParam.openFail();
            }
        }

    }

    /**
     * Entry point for loads; every call ends in loadNativeAD, either at once or after the one-time
     * delay.
     */
    public void loadAD(final ADParam adParam) {
        VigameLog.i(TAG, "loadMsg adParam:" + adParam.getId() + " -- getType:" + adParam.getType());


        if (isFirstTime) {
            VigameLog.d(TAG, "It's the first time to loadAD, delay 5s");
            // Cleared before posting, so any call that arrives while the first is still waiting
            // goes straight through. Calls at t=0 and t=1s start the second load at once and the
            // first at t=5s, so the two can finish out of order.
            isFirstTime = false;
            // new Handler() binds to the looper of the calling thread, so the delayed load runs on
            // that thread, and the call must come from a thread that has a looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    VigameLog.d(TAG, "5s gone, loadVivoMsgPlaque");
                    loadNativeAD(adParam);
                }
            }, 5000);
        } else {
            loadNativeAD(adParam);
        }
    }

    /**
     * Requests native ads for adParam.getCode(). In the listener, the first response becomes a
     * NativeBean stored under adParam.getId(). Clicks on views later registered with that response
     * also come back through this listener.
     */
    public void loadNativeAD(final ADParam adParam) {


        // Splash params are loaded by openSplash itself, so nothing is requested or cached for
        // them here.
        if (TextUtils.equals(adParam.getValue("isSplash"), "Splash")) {
            return;
        }

        VigameLog.i(TAG, "loadAD adParam.getId:" + adParam.getId() + " -- adParam.getType:" + adParam.getType());

        // If WRITE_EXTERNAL_STORAGE is not granted, the load is reported failed right away and no
        // SDK request is made.
        int permissionStatus = ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permissionStatus == PackageManager.PERMISSION_GRANTED) {
        } else {
            VigameLog.i(TAG, "loadAD:onNoStoragePermission,loadFail");
            adParam.setStatusLoadFail();
            ADManager.getInstance().onADTJ(adParam,0,0);
            return;
        }

        // Only the ad code is set on the builder; the listener below receives the result of
        // nativeAd.loadAd().
        NativeAdParams.Builder builder = new NativeAdParams.Builder(adParam.getCode());
        VivoNativeAd nativeAd = new VivoNativeAd(mActivity, builder.build(), new NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeResponse> list) {
                // A null or empty list counts as a load failure; when there are several responses,
                // only the first is used.
                if (list != null && list.size() > 0) {
                    final NativeResponse data = list.get(0);
                    final NativeBean nativeBean = new NativeBean();
                    // The bean is cached first and filled afterwards. Image fields are set only
                    // when their listeners run, so an open can find them still null. A later
                    // successful load for the same id replaces this entry.
                    mNativeBeanMap.put(adParam.getId(), nativeBean);

                    // Logo order: the SDK's logo bitmap; else a download of the ad mark URL,
                    // falling back to the mark text drawn by text2Bitmap if that download fails;
                    // else the mark text. With none of them, the logo stays null.
                    if (data.getAdLogo() != null) {
                        nativeBean.setLogo(data.getAdLogo());
                    } else if (data.getAdMarkUrl() != null) {
                        new NormalLoadPictrue().getPicture(data.getAdMarkUrl(), new NormalLoadPictrue.PicLoadListener() {
                            @Override
                            public void onLoaded(Bitmap bmp) {

                                VigameLog.i(TAG, "logo load success");
                                nativeBean.setLogo(bmp);
                            }

                            @Override
                            public void onFail() {
                                VigameLog.i(TAG, "logo load failed");
                                if (data.getAdMarkText() != null) {
                                    nativeBean.setLogo(text2Bitmap(12f, data.getAdMarkText()));
                                }
                            }
                        });
                    } else if (data.getAdMarkText() != null) {
                        nativeBean.setLogo(text2Bitmap(12f, data.getAdMarkText()));
                    }


                    // The icon is optional: an absent or failed icon only leaves it null and never
                    // changes the load status.
                    String iconUrl = data.getIconUrl();
                    if (iconUrl != null) {
                        new NormalLoadPictrue().getPicture(iconUrl, new NormalLoadPictrue.PicLoadListener() {
                            @Override
                            public void onLoaded(Bitmap bmp) {
                                nativeBean.setIcon(bmp);
                            }

                            @Override
                            public void onFail() {
                                VigameLog.i(TAG, "icon load failed" + adParam.getId());
                            }
                        });
                    }

                    // Text fields and the raw response are set right away; the open methods cast
                    // getData() back to NativeResponse.
                    nativeBean.setTittle(data.getTitle());
                    nativeBean.setDesc(data.getDesc());
                    nativeBean.setData(data);

                    // The material mode decides which images are fetched and what decides load
                    // success.
                    switch (data.getMaterialMode()) {
                        // Although it is listed first, default handles every mode other than 1 and
                        // 4. That includes modes 2 and 3, whose image the plaque and message views
                        // require.
                        default:
                            //大图
                            if (data.getImgUrl() != null && data.getImgUrl().size() > 0 && data.getImgUrl().get(0) != null) {
                                // Only the first image URL is fetched into setImg. For type
                                // natBanner an image failure is not reported, since openBanner can
                                // show the icon instead; other types report the failure from the
                                // listener.
                                final NormalLoadPictrue loadPictrue = new NormalLoadPictrue(mActivity);

                                loadPictrue.getPicture(data.getImgUrl().get(0), new NormalLoadPictrue.PicLoadListener() {
                                    @Override
                                    public void onLoaded(Bitmap bmp) {
                                        nativeBean.setImg(bmp);
                                        VigameLog.i(TAG, "原生广告img加载成功");
                                    }

                                    @Override
                                    public void onFail() {
                                        if (!TextUtils.equals(adParam.getType(), "natBanner")) {
                                            VigameLog.i(TAG, "NormalLoadPictrue onFail, setStatusLoadFail");
                                            ADManager.getInstance().onADTJ(adParam,0,0);
                                            adParam.setStatusLoadFail();
                                        }
                                    }
                                });
                            } else {
                                // For non-natBanner types, a missing image URL fails the load and
                                // returns out of onADLoaded, leaving the bean cached. natBanner
                                // falls through to success.
                                if (!TextUtils.equals(adParam.getType(), "natBanner")) {
                                    VigameLog.i(TAG, "imgurl is null, setStatusLoadFail");
                                    ADManager.getInstance().onADTJ(adParam,0,0);
                                    adParam.setStatusLoadFail();
                                    return;
                                }
                            }
                            // Success is reported as soon as getPicture has been called, without
                            // waiting for the image listener, which may still report failure on
                            // its own.
                            adParam.setStatusLoadSuccess();
                            ADManager.getInstance().onADTJ(adParam,0,1);
                            break;
                        case 1:
                            //组图
                            if (data.getImgUrl() != null && data.getImgUrl().size() > 2) {
                                // At least three URLs are needed. The list starts empty and grows
                                // in the order the onLoaded callbacks run, not in URL order, and a
                                // failed download simply leaves it shorter.
                                nativeBean.setImgList(new ArrayList<Bitmap>());
                                for (String url : data.getImgUrl()) {
                                    if (url != null) {
                                        new NormalLoadPictrue().getPicture(url, new NormalLoadPictrue.PicLoadListener() {
                                            @Override
                                            public void onLoaded(Bitmap bmp) {
                                                VigameLog.i(TAG, "原生广告img加载成功");
                                                nativeBean.getImgList().add(bmp);
                                            }

                                            @Override
                                            public void onFail() {
                                                VigameLog.i(TAG, "NormalLoadPictrue onFail, setStatusLoadFail");
                                            }
                                        });
                                    }
                                }
                                // Success does not depend on how many group images actually load;
                                // openIntersitial and openMsg later require more than two bitmaps
                                // in the list.
                                adParam.setStatusLoadSuccess();
                                ADManager.getInstance().onADTJ(adParam,0,1);
                            } else {
                                // Two or fewer URLs fail the load, but the bean stays cached.
                                adParam.setStatusLoadFail();
                                ADManager.getInstance().onADTJ(adParam,0,0);
                            }
                            break;
                        case 4:
                            //视频
                            if (data.getImgUrl() != null && data.getImgUrl().size() > 0 && data.getImgUrl().get(0) != null) {
                                // In mode 4 the first image is only a cover: absent or failed, it
                                // never changes the status, and success is reported regardless.
                                final NormalLoadPictrue loadPictrue = new NormalLoadPictrue(mActivity);

                                loadPictrue.getPicture(data.getImgUrl().get(0), new NormalLoadPictrue.PicLoadListener() {
                                    @Override
                                    public void onLoaded(Bitmap bmp) {
                                        VigameLog.i(TAG, "原生广告img加载成功");
                                        nativeBean.setImg(bmp);
                                    }

                                    @Override
                                    public void onFail() {
                                        VigameLog.i(TAG, "NormalLoadPictrue onFail, setStatusLoadFail");
                                    }
                                });
                            }
                            adParam.setStatusLoadSuccess();
                            ADManager.getInstance().onADTJ(adParam,0,1);
                            break;
                    }

                } else {
                    // A null or empty result is reported with the same statistics and status as
                    // onNoAD.
                    VigameLog.i(TAG, "loadAD - native ad NativeResponse is null, setStatusLoadFail");
                    ADManager.getInstance().onADTJ(adParam,0,0);
                    adParam.setStatusLoadFail();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                VigameLog.d(TAG, "native ad load onNoAD: " + adError.getErrorMsg());
                ADManager.getInstance().onADTJ(adParam,0,0);
                adParam.setStatusLoadFail();
            }

            @Override
            public void onClick(NativeResponse nativeResponse) {
                VigameLog.d(TAG, "native ad onClick");
                // Clicks arrive here from views registered with registerView in the open methods;
                // adParam is the one captured when the load started.
                adParam.onClicked();
                ADManager.getInstance().onADTJ(adParam,2,1);

            }
        });
        nativeAd.loadAd();
    }

    /**
     * 保存一份nativeAgent数据后，本地创建View
     **/
    public void openBanner(final ADParam adParam) {
        //创建BannerView
        VigameLog.i(TAG, "openBanner adParam.getId:" + adParam.getId());

        // Layout and view ids are looked up by name in the app package, so native_all_banner and
        // its img_icon, img_logo, tv_tittle, tv_desc and img_close views must exist there.
        RelativeLayout layout = (RelativeLayout) mActivity.getLayoutInflater().inflate(mActivity.getResources().getIdentifier("native_all_banner", "layout", mActivity.getPackageName()), null);

        ImageView imageView = layout.findViewById(mActivity.getResources().getIdentifier("img_icon", "id", mActivity.getPackageName()));
        ImageView imgLogo = layout.findViewById(mActivity.getResources().getIdentifier("img_logo", "id", mActivity.getPackageName()));

        // The banner needs a bean cached by a finished load for this id; without one the open
        // fails, as the interstitial's does.
        NativeBean nativeBean = mNativeBeanMap.get(adParam.getId());
        if (nativeBean == null) {
            adParam.openFail();
            ADManager.getInstance().onADTJ(adParam,0,0);
            return;
        }
        // The labeled block lets the no-image case leave through break getImg, skipping the text,
        // the close handling and the display.
        getImg:
        {
            if (nativeBean.getLogo() != null) {
                imgLogo.setImageBitmap(nativeBean.getLogo());
            } else {
                // INVISIBLE rather than GONE keeps the logo's space, so the banner layout does not
                // shift when there is no logo.
                imgLogo.setVisibility(View.INVISIBLE);
            }

            // The icon is preferred, and the large image is used only when no icon loaded; with
            // neither, the open fails.
            if (nativeBean.getIcon() != null) {
                imageView.setImageBitmap(nativeBean.getIcon());
            } else if (nativeBean.getImg() != null) {
                imageView.setImageBitmap(nativeBean.getImg());
            } else {
                adParam.openFail();
                ADManager.getInstance().onADTJ(adParam,1,0);
                break getImg;
            }
            TextView tittle = layout.findViewById(mActivity.getResources().getIdentifier("tv_tittle", "id", mActivity.getPackageName()));
            String tittleText = nativeBean.getTittle();
            // Null text is shown as empty and surrounding whitespace is trimmed for display; the
            // untrimmed values feed the emptiness check below.
            tittle.setText(tittleText != null ? tittleText.trim() : "");
            TextView desc = layout.findViewById(mActivity.getResources().getIdentifier("tv_desc", "id", mActivity.getPackageName()));
            String descStr = nativeBean.getDesc();
            desc.setText(descStr != null ? descStr.trim() : "");
            VigameLog.i(TAG, "tittle=" + tittleText + ",desc=" + descStr);

            ImageView imgClose = layout.findViewById(mActivity.getResources().getIdentifier("img_close", "id", mActivity.getPackageName()));

            // The banner's own close image goes through closeBanner, which also drops the cached
            // bean.
            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeBanner(adParam);
                }
            });

            // The banner is shown only when the title or the description has text. When both are
            // null or empty, nothing is added and neither openSuccess nor openFail is called.
            if (!TextUtils.isEmpty(tittleText) || !TextUtils.isEmpty(descStr)) {
                adParam.openSuccess();
                ADManager.getInstance().onADTJ(adParam,1,1);
                NativeResponse data = (NativeResponse) nativeBean.getData();
                VivoNativeAdContainer container = new VivoNativeAdContainer(mActivity);
                container.addView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                // Only the container is registered; no click view or button is passed.
                data.registerView(container, null, null);
                // The registered container, with the layout in it, is what gets added.
                ADManager.getInstance().addView("banner50", container);
            }
        }

    }

    /**
     * Closing uses the banner50 slot, the same key openBanner adds its view under.
     */
    public void closeBanner(ADParam adParam) {
        VigameLog.i(TAG, "closeBanner " + adParam.getId());

        closeAD("banner50", adParam);
    }

    /**
     * Shared close: marks adParam closed, asks ADManager to close the slot named by type, then
     * drops the bean so the id needs a fresh load.
     */
    private void closeAD(String type, ADParam adParam) {
        VigameLog.i(TAG, "closeAD " + adParam.getType());
        adParam.setStatusClosed();
        ADManager.getInstance().closeAd(type);
        if (mNativeBeanMap.get(adParam.getId()) != null) {
            mNativeBeanMap.remove(adParam.getId());
        }

    }

    /**
     * The background depends only on getAPPStatus: 0 gets bg_install_btn, 1 gets bg_open_btn, and
     * any other value gets bg_detail_btn. The button text stays as the layout sets it.
     */
    private void setButton(NativeResponse data, Button button) {
        switch (data.getAPPStatus()) {
            case 0:
                button.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_install_btn));
                break;
            case 1:
                button.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_open_btn));
                break;
            default:
                button.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_detail_btn));
                break;
        }
    }

    /**
     * Builds the plaque from the cached bean: a layout filled per material mode, app info or title
     * by ad type, the ad mark, and a close image scaled to the screen, then hands it to addPlaque.
     * Modes 2 and 3 without an image, and mode 1 with fewer than three bitmaps, fail the open and
     * return early.
     */
    public void openIntersitial(final ADParam adParam) {
        final NativeBean nativeBean = mNativeBeanMap.get(adParam.getId());
        if (nativeBean == null) {
            adParam.openFail();
            ADManager.getInstance().onADTJ(adParam,0,0);
            return;
        }
        //创建Plaque
        final NativeResponse data = (NativeResponse) nativeBean.getData();

        // Screen size is read only to derive k, the scale of the close image.
        int screenWidth = VivoADAPI.getInstance().getScreenWidth(mActivity);
        int screenHeight = VivoADAPI.getInstance().getScreenHeight(mActivity);


        int k = 0;
        // k is the shorter side divided by 350 in integer math: a 1080x2340 screen gives 1080/350
        // = 3, and a short side under 350 gives 0.
        if (screenWidth < screenHeight) {
            k = screenWidth / 350;
        } else {
            k = screenHeight / 350;
        }

        // One layout serves every mode; the parts a mode does not use are hidden or left empty.
        final RelativeLayout layout = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.layout_stream_large_image, null);
        final ImageView ivImage = layout.findViewById(R.id.iv_image);
        LinearLayout adAppInfoLayout = layout.findViewById(R.id.ll_app_info);
        TextView tvAppTitle = layout.findViewById(R.id.tv_app_title);
        Button button = layout.findViewById(R.id.btn_install);
        TextView title = layout.findViewById(R.id.tv_title);
        ImageView image = layout.findViewById(R.id.iv_ad_mark_logo);
        TextView text = layout.findViewById(R.id.tv_ad_mark_text);

        switch (data.getMaterialMode()) {
            case 2:
            case 3:
                // Modes 2 and 3 need the large image; its height is set after layout has measured
                // the plaque.
                if (nativeBean.getImg() != null) {
                    // The image view's width is known only after measurement, so the height is set
                    // in the first global layout pass.
                    layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Adjusted once: new layout params would lay the plaque out again.
                            layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            // 按图片宽高比调整高度
                            int width = data.getImgDimensions()[0];
                            int height = data.getImgDimensions()[1];
                            // Height follows the image's aspect ratio, and the float cast keeps
                            // the fraction. A 1000 px measured width with 1280x720 dimensions
                            // gives 1000/1280*720 = 562.5, rounded to 563.
                            int adjustImageHeight = Math.round((float) ivImage.getMeasuredWidth() / width * height);
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivImage.getLayoutParams();
                            layoutParams.height = adjustImageHeight;
                            ivImage.setLayoutParams(layoutParams);
                            // 若图片已加载，进行刷新
                            ivImage.setImageBitmap(nativeBean.getImg());
                        }
                    });
                    // Wrapping gives layout a parent; the addPlaque call at the end adds that
                    // container instead of the bare layout.
                    VivoNativeAdContainer container = new VivoNativeAdContainer(mActivity);
                    container.addView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                    // The install button is registered with the response alongside the container.
                    data.registerView(container, null, button);
                } else {
                    adParam.openFail();
                    ADManager.getInstance().onADTJ(adParam,0,0);
                    return;
                }
                break;
            case 1:
                final List<Bitmap> bitmapList = nativeBean.getImgList();
                // At least three bitmaps must have loaded. They fill the left, middle and right
                // views by list position, a null entry hides its slot instead, and entries past
                // index 2 are ignored.
                if (bitmapList.size() > 2) {
                    for (Bitmap bitmap : bitmapList) {
                        if (bitmap != null) {
                            // indexOf returns the first equal element, so a repeated bitmap, or a
                            // second null, takes the position of its first occurrence.
                            if (bitmapList.indexOf(bitmap) == 0) {
                                ImageView imgLeft = layout.findViewById(R.id.img_left);
                                imgLeft.setImageBitmap(bitmap);
                            } else if (bitmapList.indexOf(bitmap) == 1) {
                                ImageView imgMiddle = layout.findViewById(R.id.img_middle);
                                imgMiddle.setImageBitmap(bitmap);
                            } else if (bitmapList.indexOf(bitmap) == 2) {
                                ImageView imgRight = layout.findViewById(R.id.img_right);
                                imgRight.setImageBitmap(bitmap);

                            }
                        } else {
                            if (bitmapList.indexOf(bitmap) == 0) {
                                layout.findViewById(R.id.img_left).setVisibility(View.GONE);
                            } else if (bitmapList.indexOf(bitmap) == 1) {
                                layout.findViewById(R.id.img_middle).setVisibility(View.GONE);
                            } else if (bitmapList.indexOf(bitmap) == 2) {
                                layout.findViewById(R.id.img_right).setVisibility(View.GONE);
                            }
                        }
                    }
                    VivoNativeAdContainer container1 = new VivoNativeAdContainer(mActivity);
                    container1.addView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                    data.registerView(container1, null, button);
                } else {
                    adParam.openFail();
                    ADManager.getInstance().onADTJ(adParam,0,0);
                    return;
                }
                break;
            case 4:
                // The video's cover image is optional; when present it gets the same aspect-ratio
                // sizing as modes 2 and 3.
                if (nativeBean.getImg() != null) {
                    layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            int width = data.getImgDimensions()[0];
                            int height = data.getImgDimensions()[1];
                            int adjustImageHeight = Math.round((float) ivImage.getMeasuredWidth() / width * height);
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivImage.getLayoutParams();
                            layoutParams.height = adjustImageHeight;
                            ivImage.setLayoutParams(layoutParams);
                            // 若图片已加载，进行刷新
                            ivImage.setImageBitmap(nativeBean.getImg());
                        }
                    });
                }
                // The video view fills the width of fl_videoContainer and is centered. It is
                // registered with the response together with the container and the button.
                FrameLayout adVideoLayout = layout.findViewById(R.id.fl_videoContainer);
                NativeVideoView video = new NativeVideoView(mActivity);
                FrameLayout.LayoutParams videoLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                videoLayoutParams.gravity = Gravity.CENTER;
                adVideoLayout.addView(video, videoLayoutParams);
                VivoNativeAdContainer container2 = new VivoNativeAdContainer(mActivity);
                container2.addView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                data.registerView(container2, null, button, video);
                // The cover is hidden once playback starts and shown again on a video error; the
                // other events only log.
                video.setMediaListener(new MediaListener() {
                    @Override
                    public void onVideoStart() {
                        ivImage.setVisibility(View.GONE);
                        VigameLog.i(TAG, "Plaque video start");
                    }

                    @Override
                    public void onVideoPause() {
                        VigameLog.i(TAG, "Plaque video pause");
                    }

                    @Override
                    public void onVideoPlay() {
                        VigameLog.i(TAG, "Plaque video play");
                    }

                    @Override
                    public void onVideoError(VivoAdError vivoAdError) {
                        ivImage.setVisibility(View.VISIBLE);
                        VigameLog.i(TAG, "Plaque video error,errorCode=" + vivoAdError.getCode() + ",errorMsg=" + vivoAdError.getMsg());
                    }

                    @Override
                    public void onVideoCompletion() {
                        VigameLog.i(TAG, "Plaque video Completion");

                    }
                });
                // Mode 4 also reports load success here at open time, on top of the open report at
                // the end.
                adParam.setStatusLoadSuccess();
                ADManager.getInstance().onADTJ(adParam,0,1);
                break;
            // Other modes add no container, so addPlaque receives the plain layout.
            default:
                break;

        }

        // Ad type 1 shows the bean title and hides the app info row. Any other type hides that
        // title and puts the response title in the app row, with the button hidden for type 8 and
        // styled by setButton otherwise.
        if (data.getAdType() == 1) {
            adAppInfoLayout.setVisibility(View.GONE);
            title.setText(nativeBean.getTittle());
        } else {
            title.setVisibility(View.GONE);
            tvAppTitle.setText(data.getTitle());
            if (data.getAdType() == 8) {
                button.setVisibility(View.GONE);
            } else {
                setButton(data, button);
            }
        }

        // The ad mark is the logo bitmap when present, otherwise a text mark.
        if (nativeBean.getLogo() != null) {
            image.setVisibility(View.VISIBLE);
            text.setVisibility(View.GONE);
            image.setImageBitmap(nativeBean.getLogo());
        } else {
            // Text fallback order: getAdMarkText, then getAdTag, then this built-in label; each is
            // used only if non-empty.
            String adMarkText = "广告";
            if (!TextUtils.isEmpty(data.getAdMarkText())) {
                adMarkText = data.getAdMarkText();
            } else if (!TextUtils.isEmpty(data.getAdTag())) {
                adMarkText = data.getAdTag();
            }
            text.setVisibility(View.VISIBLE);
            image.setVisibility(View.GONE);
            text.setText(adMarkText);
        }

        // The close control is created in code and pinned to the top right of the plaque layout.
        ImageView imgClose = new ImageView(mActivity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeIntersitial(adParam);
            }
        });
        // If the bnclose.png asset is missing or cannot be opened, the error is only printed;
        // bitmap stays null and the close view is added without an image.
        Bitmap bitmap = null;
        AssetManager am = mActivity.getResources().getAssets();
        try {
            InputStream is = am.open("bnclose.png");
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (bitmap != null) {
            DisplayMetrics dm = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);

            Matrix matrix = new Matrix();
            // Both sides are scaled by 0.9*k; with k = 3, a 40 px asset becomes 40*2.7 = 108 px.
            matrix.postScale((float) (0.9 * k), (float) (0.9 * k)); //长和宽放大缩小的比例
            Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            imgClose.setImageBitmap(resizeBmp);
        }
        // The close image is added inside layout, which may already sit in the container, so it is
        // part of whatever gets shown.
        layout.addView(imgClose, params);
        // The whole layout goes to the plaque host, inside the container registered with the
        // response when there is one, and the open is reported only after that.
        ADManager.getInstance().addPlaque(layout.getParent() != null ? (View) layout.getParent() : layout, adParam, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        // The open is reported for every mode that did not return early, including modes that
        // registered no container.
        ADManager.getInstance().onADTJ(adParam,1,1);
        adParam.openSuccess();
    }

    /**
     * Closing uses the plaque slot and, through closeAD, drops the cached bean.
     */
    public void closeIntersitial(ADParam adParam) {
        VigameLog.i(TAG, "closeIntersitial " + adParam.getId());

        closeAD("plaque", adParam);
    }

    /**
     * Builds the message view from the cached bean. It picks a main image, fills the material area
     * per mode, and sets texts, logo, action label and icon. It then resizes parts to the width
     * given in adParam before adding the view under the msg slot.
     */
    public void openMsg(final ADParam adParam) {
        final NativeBean nativeBean = mNativeBeanMap.get(adParam.getId());
        if (nativeBean == null) {
            adParam.openFail();
            ADManager.getInstance().onADTJ(adParam,0,0);
            return;
        }
        final NativeResponse data = (NativeResponse) nativeBean.getData();
        Bitmap bigImgBitmap = null;

        int layoutId = mActivity.getResources().getIdentifier("native_msg", "layout", mActivity.getPackageName());
        RelativeLayout layout = (RelativeLayout) mActivity.getLayoutInflater().inflate(layoutId, null);
        // fl_videoView hosts the group images or the video, and the views resized further down are
        // looked up inside it.
        FrameLayout videoLayout = layout.findViewById(mActivity.getResources().getIdentifier("fl_videoView", "id", mActivity.getPackageName()));
        AQuery aq = new AQuery(layout);
        // The first group image is used when present, otherwise the large image, then the icon;
        // with none, bigImgBitmap stays null and modes 2 and 3 fail.
        if (nativeBean.getImgList().size() > 0 && nativeBean.getImgList().get(0) != null) {
            bigImgBitmap = nativeBean.getImgList().get(0);
        } else if (nativeBean.getImg() != null) {
            bigImgBitmap = nativeBean.getImg();
        } else {
            bigImgBitmap = nativeBean.getIcon();
        }
        ImageView bigImg = layout.findViewById(mActivity.getResources().getIdentifier("img_big", "id", mActivity.getPackageName()));

        switch (data.getMaterialMode()) {
            case 2:
            case 3:
                // Modes 2 and 3 need bigImgBitmap; without it the message reports a load failure,
                // not an open failure, and returns.
                if (bigImgBitmap != null) {
                    bigImg.setImageBitmap(bigImgBitmap);
                } else {
                    adParam.setStatusLoadFail();
                    ADManager.getInstance().onADTJ(adParam,0,0);
                    return;
                }
                break;
            case 1:
                // The group layout is added before the count check, so it is already in the tree
                // even when the open then fails.
                LinearLayout grouplayout = (LinearLayout) mActivity.getLayoutInflater().inflate(R.layout.native_vivo_group_imgs, null);
                videoLayout.addView(grouplayout);
                final List<Bitmap> bitmapList = nativeBean.getImgList();
                // Same rule as the plaque: more than two bitmaps, placed left, middle and right by
                // index, with null entries hiding their slot.
                if (bitmapList.size() > 2) {
                    for (Bitmap bitmap : bitmapList) {
                        if (bitmap != null) {
                            if (bitmapList.indexOf(bitmap) == 0) {
                                ImageView imgLeft = grouplayout.findViewById(R.id.img_left);
                                imgLeft.setImageBitmap(bitmap);
                            } else if (bitmapList.indexOf(bitmap) == 1) {
                                ImageView imgMiddle = grouplayout.findViewById(R.id.img_middle);
                                imgMiddle.setImageBitmap(bitmap);
                            } else if (bitmapList.indexOf(bitmap) == 2) {
                                ImageView imgRight = grouplayout.findViewById(R.id.img_right);
                                imgRight.setImageBitmap(bitmap);

                            }
                        } else {
                            if (bitmapList.indexOf(bitmap) == 0) {
                                grouplayout.findViewById(R.id.img_left).setVisibility(View.GONE);
                            } else if (bitmapList.indexOf(bitmap) == 1) {
                                grouplayout.findViewById(R.id.img_middle).setVisibility(View.GONE);
                            } else if (bitmapList.indexOf(bitmap) == 2) {
                                grouplayout.findViewById(R.id.img_right).setVisibility(View.GONE);
                            }
                        }
                    }
                    // The layout is wrapped and registered with the response only in modes 1 and
                    // 4; other modes are shown without registerView.
                    VivoNativeAdContainer container1 = new VivoNativeAdContainer(mActivity);
                    container1.addView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                    data.registerView(container1, null, null);
                    adParam.setStatusLoadSuccess();
                    ADManager.getInstance().onADTJ(adParam,0,1);
                } else {
                    adParam.openFail();
                    ADManager.getInstance().onADTJ(adParam,0,0);
                    return;
                }
                break;
            case 4:
                // The image goes into img_big as a cover, while the video fills fl_videoView.
                if (nativeBean.getImg() != null) {
                    bigImg.setImageBitmap(nativeBean.getImg());
                }
                NativeVideoView video = new NativeVideoView(mActivity);
                FrameLayout.LayoutParams videoLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                videoLayoutParams.gravity = Gravity.CENTER;
                videoLayout.addView(video, videoLayoutParams);
                VivoNativeAdContainer container = new VivoNativeAdContainer(mActivity);
                container.addView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                data.registerView(container, null, null, video);
                video.setMediaListener(new MediaListener() {
                    @Override
                    public void onVideoStart() {
                        VigameLog.i(TAG, "Msg video start");
                    }

                    @Override
                    public void onVideoPause() {
                        VigameLog.i(TAG, "Msg video pause");
                    }

                    @Override
                    public void onVideoPlay() {
                        VigameLog.i(TAG, "Msg video play");
                    }

                    @Override
                    public void onVideoError(VivoAdError vivoAdError) {
                        VigameLog.e(TAG, "Msg video error,errorCode=" + vivoAdError.getCode() + ",errorMsg=" + vivoAdError.getMsg());

                    }

                    @Override
                    public void onVideoCompletion() {
                        VigameLog.e(TAG, "Msg video complete");

                    }
                });
                // As in the plaque, mode 4 reports load success here at open time.
                adParam.setStatusLoadSuccess();
                ADManager.getInstance().onADTJ(adParam,0,1);
                break;
            // Mode -1 is reported as a load failure and nothing is shown.
            case -1:
                VigameLog.i(TAG, "Msg load failed,native mode is unknown");
                adParam.setStatusLoadFail();
                ADManager.getInstance().onADTJ(adParam,0,0);
                return;
            default:
                break;

        }

        // aq.id(...).text(...) sets the text of the view found by that id inside layout. A null
        // title, description, logo or icon leaves the layout's defaults.
        if (nativeBean.getTittle() != null) {
            aq.id(mActivity.getResources().getIdentifier("tv_tittle", "id", mActivity.getPackageName())).text(nativeBean.getTittle());
        }

        if (nativeBean.getDesc() != null) {
            aq.id(mActivity.getResources().getIdentifier("tv_desc", "id", mActivity.getPackageName())).text(nativeBean.getDesc());
        }

        if (nativeBean.getLogo() != null) {
            aq.id(mActivity.getResources().getIdentifier("img_logo", "id", mActivity.getPackageName())).image(nativeBean.getLogo());
        }
        VigameLog.i(TAG, "type=" + data.getAdType());
        // Action label: type 1 gets one fixed label; otherwise getAPPStatus 0 gets a second label
        // and any other status a third.
        if (data.getAdType() == 1) {
            aq.id(mActivity.getResources().getIdentifier("tv_action", "id", mActivity.getPackageName())).text("立即查看");
        } else {
            if (data.getAPPStatus() == 0) {
                aq.id(mActivity.getResources().getIdentifier("tv_action", "id", mActivity.getPackageName())).text("立即下载");
            } else {
                aq.id(mActivity.getResources().getIdentifier("tv_action", "id", mActivity.getPackageName())).text("立即打开");
            }
        }

        if (nativeBean.getIcon() != null) {
            aq.id(mActivity.getResources().getIdentifier("img_icon", "id", mActivity.getPackageName())).image(nativeBean.getIcon());
        }
        // The view with id close ends the message through closeMsg.
        ImageView imgClose = layout.findViewById(mActivity.getResources().getIdentifier("close", "id", mActivity.getPackageName()));
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VigameLog.i(TAG, "Msg closed");

                closeMsg(adParam);
            }
        });

        // Defaults to full width and wrap-content height when no width is passed.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        // wi stays -1 when the width value is empty; every size below is derived from it.
        int wi = -1;
        String width = adParam.getValue("width");
        // A given width makes params width by width + 3; for example, "600" gives 600x603.
        if (width.length() > 0) {
            wi = Integer.parseInt(width);
            params.width = Integer.parseInt(width);
            params.height = Integer.parseInt(width) + 3;
        }

        int x = -1;
        String xStr = adParam.getValue("x");
        if (xStr.length() > 0) {
            x = Integer.parseInt(xStr);
        }

        int y = -1;
        String yStr = adParam.getValue("y");
        if (yStr.length() > 0) {
            // y is raised by the description height plus its bottom margin. With wi = 720 that is
            // 84 + 6 = 90, so a y of "500" becomes 410. With wi = -1 both terms truncate to 0 and
            // y stays as given.
            y = Integer.parseInt(yStr) - (wi * 28 * 3 / 720 + wi * 2 * 3 / 720);
        }

        // x and y become the left and top margins, and are -1 when their values are empty; right
        // and bottom are always -1.
        params.setMargins(x, y, -1, -1);

        VigameLog.i(TAG, "x=" + x + "  y=" + y + " with=" + params.width + " height=" + params.height);

        // These dp sizes feed only the log line below; the layout calls dip2px(10) directly.
        int dp30 = dip2px(30);
        int dp20 = dip2px(20);
        int dp11 = dip2px(11);
        int dp10 = dip2px(10);
        // Button height keeps a 110:598 ratio to the width: wi = 720 gives 79200/598 = 132.
        int buttonHeight = wi * 110 / 598;

        VigameLog.i(TAG, "width=" + wi + "  height=" + -1 + " 30dp=" + dp30 + " 20dp=" + dp20 + " 描述11dp=" + dp11 + " 标题10dp=" + dp10 + "  按钮高度:" + buttonHeight);

        // Sizes below scale from a 720-pixel reference width, so at wi = 720 a term like
        // wi*28*3/720 is 84. These views must sit inside fl_videoView, because they are searched
        // for there.
        RelativeLayout insideLayout = videoLayout.findViewById(mActivity.getResources().getIdentifier("rl_adContent", "id", mActivity.getPackageName()));

        // A wi of -1 equals MATCH_PARENT, so without a given width the content area fills its
        // parent.
        RelativeLayout.LayoutParams insideLayoutParams = new RelativeLayout.LayoutParams(wi, RelativeLayout.LayoutParams.WRAP_CONTENT);
        insideLayout.setLayoutParams(insideLayoutParams);


        TextView descTextView = videoLayout.findViewById(mActivity.getResources().getIdentifier("tv_desc", "id", mActivity.getPackageName()));
        // Description row at wi = 720: 84 px high, a 6 px bottom margin and 33 px text, plus 10 dp
        // side margins.
        int descTvHeight = wi * 28 * 3 / 720;
        RelativeLayout.LayoutParams descTvLayoutParams = new RelativeLayout.LayoutParams(wi, descTvHeight);

        descTvLayoutParams.bottomMargin = wi * 2 * 3 / 720;
        descTvLayoutParams.leftMargin = descTvLayoutParams.rightMargin = dip2px(10);
        descTextView.setLayoutParams(descTvLayoutParams);
        descTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, wi * 33 / 720);


        RelativeLayout middleLayout = videoLayout.findViewById(mActivity.getResources().getIdentifier("rl_middle", "id", mActivity.getPackageName()));
        // The middle area is 426/720 of the width high (426 px at wi = 720) and sits 90 px from
        // the top at that width.
        int middleLayoutHeight = wi * 426 / 720;
        RelativeLayout.LayoutParams middleLayoutParams = new RelativeLayout.LayoutParams(wi, middleLayoutHeight);
        middleLayoutParams.leftMargin = dip2px(10);
        middleLayoutParams.rightMargin = dip2px(10);
        middleLayoutParams.topMargin = wi * 30 * 3 / 720;
        middleLayout.setLayoutParams(middleLayoutParams);


        LinearLayout textLayout = videoLayout.findViewById(mActivity.getResources().getIdentifier("ll_tittle", "id", mActivity.getPackageName()));

        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(wi, wi * 18 * 3 / 720);
        // The title row is placed by top margin below the middle area and the description. At wi =
        // 720 that margin is 12 + 426 + 84 = 522 px, with a row 54 px high.
        textLayoutParams.topMargin = wi * 4 * 3 / 720 + middleLayoutHeight + descTvHeight;
        textLayoutParams.leftMargin = textLayoutParams.rightMargin = dip2px(10);
        textLayout.setLayoutParams(textLayoutParams);


        TextView titleTextView = videoLayout.findViewById(mActivity.getResources().getIdentifier("tv_tittle", "id", mActivity.getPackageName()));
        // Title text is 30/720 of the width in pixels, so 30 px at wi = 720.
        int textSizePX = wi * 30 / 720;
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePX);


        TextView buttonTextView = videoLayout.findViewById(mActivity.getResources().getIdentifier("tv_action", "id", mActivity.getPackageName()));
        // The action button is half the width wide and is centered along the bottom.
        RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(wi / 2, buttonHeight);
        // Text size is 0.4 of the button height in dp, computed in integer steps. At wi = 720 and
        // density 3, 132.44/3 + 0.5 truncates to 44, then 44*4/10 = 17, applied in the default sp
        // unit.
        buttonTextView.setTextSize(px2dip((wi * 110f) / 598f) * 4 / 10);
        buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        buttonLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        buttonLayoutParams.topMargin = wi * 5 * 3 / 720;
        buttonTextView.setLayoutParams(buttonLayoutParams);


        // videoLayout is what gets added with the computed params, not the full inflated layout,
        // unless the layout was wrapped in a container registered with the response: then the
        // container is added, so the registered view is the one shown.
        ADManager.getInstance().addView("msg", layout.getParent() != null ? (View) layout.getParent() : videoLayout, params);
        adParam.openSuccess();
    }

    /**
     * 关闭消息广告
     */
    public void closeMsg(ADParam adParam) {
        // Closes only the msg slot and marks the status; unlike the banner and plaque closes, it
        // leaves the cached bean in place.
        ADManager.getInstance().closeAd("msg");
        adParam.setStatusClosed();
    }

    /**
     * Uses the system display density: 10 dp at density 2.75 is 27.5, rounded to 28 px.
     */
    private static int dip2px(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Uses the activity's density and rounds by adding 0.5 before truncating: 132.44 px at density
     * 3 gives 44.
     */
    private int px2dip(float pxValue) {
        final float scale = mActivity.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }


    /**
     * Returns VivoNativeSplash's static isAdOpen flag as is; nothing in this class changes it.
     */
    public boolean onBackPressed() {
        return VivoNativeSplash.isAdOpen;
    }

    /**
     * Draws the text in black, left aligned, at textSize pixels, into a 20 dp square ARGB_8888
     * bitmap used as the logo when only mark text is available. Text beyond the square's edges is
     * cut off.
     */
    private Bitmap text2Bitmap(float textSize, String text) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setColor(Color.BLACK);
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        Bitmap bitmap = Bitmap.createBitmap(dip2px(20), dip2px(20), Bitmap.Config.ARGB_8888);// 创建一个空的Bitmap
        Canvas canvas = new Canvas(bitmap);// 在这个空的bitmap上创建一个画布
        // ascent is negative, so leading - ascent moves the baseline down by the ascent height,
        // which keeps the tops of the glyphs inside the bitmap.
        canvas.drawText(text, 0, (fontMetrics.leading - fontMetrics.ascent), paint);
        canvas.save();
        return bitmap;
    }
}
