/*
 * Adapter for the "vivo" ad source. It routes load, open and close requests by their ad-type
 * string to three agents: VivoAgent for video, splash, plaque and banner; VivoNativeAgent for the
 * native types and "yuans"; and VivoNativeMAgent for "msg". init creates the agents, and
 * setActivity, the lifecycle callbacks and the routing methods all dereference them, so init must
 * run first. The SDK is initialised lazily from loadAdSource or openSplash. Types that have no
 * case, or that have an empty case, do nothing.
 */
package com.norneVio.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.norneVio.ADAgents.VivoAgent;
import com.norneVio.ADAgents.VivoNativeAgent;
import com.norneVio.ADAgents.VivoNativeMAgent;
import com.norneVio.ADAgents.VivoSplashActivity;
import com.norneVio.ADParam;
import com.norneVio.ADSourceParam;
import com.norneVio.BaseAdapter;
import com.norneVio.VivoUtils.VivoADAPI;
import com.selnoVio.VigameLoader;
import com.selnoVio.VigameLog;

import java.util.HashMap;

public class VivoAdapter extends BaseAdapter {

    private static final String adapterName = "vivo";

    private VivoAgent mVivoAgent;
    private VivoNativeAgent mVivoNativeAgent;
    private VivoNativeMAgent mVivoNativeMAgent;


    private String TAG="VivoAdapter";

    @Override
    public String getName() {
        return adapterName;
    }

    @Override
    public boolean init(Activity activity) {


        // Each init call replaces these agents with fresh ones.
        mVivoAgent = new VivoAgent();
        mVivoNativeAgent = new VivoNativeAgent();
        mVivoNativeMAgent=new VivoNativeMAgent();

        onInitFinish();

        return true;
    }

    @Override
    public void setActivity(Activity activity) {
        // Each agent gets the activity before the base class does.
        mVivoAgent.setActivity(activity);
        mVivoNativeAgent.setActivity( activity);
        mVivoNativeMAgent.setActivity( activity);

        super.setActivity(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);

    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        // Only VivoAgent is passed resume and pause; the native agents are not.
        mVivoAgent.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        mVivoAgent.onPause(activity);
    }

    @Override
    public boolean onBackPressed() {
        // The back press is consumed when the VivoAgent's video or the native agent's splash holds
        // it.
        return mVivoAgent.onBackPressed() || mVivoNativeAgent.onBackPressed();
    }

    @Override
    public void loadAdSource( ADSourceParam  adsourceParam) {
       // Loading an ad source only initialises the SDK; VivoADAPI.init ignores appIds that are too
       // short.
       if( !VivoADAPI.getInstance().isInited() ){

           VivoADAPI.getInstance().init(mActivity, adsourceParam.getAppId());
       }
    }

    /**
     * Builds an ADParam from the given IDs. openType must be non-null, because equals is called on
     * it. "splash" launches VivoSplashActivity, passing the appid, code and param as extras; any
     * other openType shows a native splash through a new VivoNativeAgent.
     */
    public void openSplash(String splashPosID, String appId, String appKey,String openType ) {

            HashMap<String, String> hashMap=new HashMap<>();

            hashMap.put("code" , splashPosID);
            hashMap.put("appid" , appId);
            hashMap.put("appkey" , appKey);
            hashMap.put("isSplash" , "Splash");

            ADParam  adParam=new ADParam(hashMap);

        if( !VivoADAPI.getInstance().isInited() ) {

            VivoADAPI.getInstance().init(VigameLoader.mActivity, appId);
        }

        if( openType.equals("splash")) {

            // Below API 19 the request is only logged and no splash is shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                Intent intent = new Intent(VigameLoader.mActivity, VivoSplashActivity.class);
                intent.putExtra("appid", appId);
                intent.putExtra("code", adParam.getCode() );
                intent.putExtra("adparam" , adParam);
                VigameLoader.mActivity.startActivity(intent);

            } else {

                VigameLog.d(TAG, "openSplash: Build.VERSION.SDK_INT < 19 , is too old for vivo sdk.");
            }
        }else{

            // This agent is separate from mVivoNativeAgent, so onBackPressed never consults it.
            VivoNativeAgent vivoNativeAgent=new VivoNativeAgent();
            vivoNativeAgent.setActivity( VigameLoader.mActivity );
            vivoNativeAgent.openSplash(adParam);

        }

    }

    @Override
    public void loadAD(ADParam adParam ) {


        String adType = adParam.getType();
        VigameLog.i(TAG, "loadAD type " + adType);

        // A null type throws on the string switch. natPlaque, natBanner, natSplash, plaqueVideo
        // and yuans all load through mVivoNativeAgent.loadAD; natVideo and unknown types load
        // nothing.
        switch (adType) {

            case "natPlaque" :
            case "natBanner" : {
                Log.e("","");
                mVivoNativeAgent.loadAD(adParam);
            }
            break;

            case "video": {
                mVivoAgent.loadVideo(adParam);
            }
            break;

            case "natVideo": {

            }
            break;

            case "splash": {
                mVivoAgent.loadSplash(adParam);
            }
            break;

            case "natSplash": {
                mVivoNativeAgent.loadAD(adParam);
            }
            break;

            case "plaque": {
                mVivoAgent.loadIntersitial(adParam);
            }
            break;

            case "plaqueVideo": {

                mVivoNativeAgent.loadAD(adParam);
            }
            break;

            case "banner": {
                mVivoAgent.loadBanner(adParam);
            }
            break;

            case "msg":{

                mVivoNativeMAgent.loadMsg(adParam);

            }break;

            case "yuans": {

                mVivoNativeAgent.loadAD(adParam);

            }
            break;
        }
    }

    @Override
    public void openAD(ADParam adParam) {

        String adType = adParam.getType();
        VigameLog.i(TAG, "openAD type " + adType + ",openType=" + adParam.getOpenType());
        // natPlaque and plaqueVideo both open as an interstitial on the native agent, while yuans
        // opens as a message on it.
        switch (adType) {
            case "video": {
                mVivoAgent.openVideo(adParam);
            }
            break;

            case "natVideo": {

            }
            break;

            case "splash": {
                mVivoAgent.openSplash(adParam);
            }
            break;

            case "natSplash": {
                mVivoNativeAgent.openSplash(adParam);

            }
            break;

            case "natPlaque": {
                mVivoNativeAgent.openIntersitial(adParam);
            }
            break;

            case "plaque": {
                mVivoAgent.openIntersitial(adParam);
            }
            break;

            case "plaqueVideo": {

                mVivoNativeAgent.openIntersitial(adParam);
            }
            break;

            case "natBanner": {
                mVivoNativeAgent.openBanner(adParam);
            }
            break;

            case "banner": {
                mVivoAgent.openBanner(adParam);
            }
            break;

            case "yuans":{

                mVivoNativeAgent.openMsg(adParam);

            }break;

            case "msg":{

                // A msg ad is routed by its open type: splash, plaque and banner go to VivoAgent,
                // and msg goes to VivoNativeMAgent. Any other open type opens nothing, and a null
                // open type throws.
                switch (adParam.getOpenType()) {

                    case "splash": {
                        mVivoAgent.openSplash(adParam);
                    }
                    break;

                    case "plaque": {
                        mVivoAgent.openIntersitial(adParam);
                    }
                    break;


                    case "banner": {
                        mVivoAgent.openBanner(adParam);
                    }
                    break;


                    case "msg":{

                        mVivoNativeMAgent.openMsg(adParam);

                    }break;

                }
            }break;

        }

    }

    @Override
    public void closeAD(ADParam adParam) {

        String adType = adParam.getType();
        VigameLog.i(TAG, "Close type " + adType + ",openType=" + adParam.getOpenType());
        // The video, natVideo, splash, natSplash and plaqueVideo cases are empty, so closing those
        // types does nothing here.
        switch (adType) {
            case "video": {

            }
            break;

            case "natVideo": {

            }
            break;

            case "splash": {

            }
            break;

            case "natSplash": {

            }
            break;

            case "natPlaque" :{

                mVivoNativeAgent.closeIntersitial(adParam);

            }
            break;

            case "plaque": {
                mVivoAgent.closeIntersitial(adParam);
            }
            break;

            case "plaqueVideo": {

            }
            break;

            case "banner": {
                mVivoAgent.closeBanner(adParam);
            }
            break;

            case "natBanner": {
                mVivoNativeAgent.closeBanner(adParam);
            }
            break;

            case "yuans":{

                mVivoNativeAgent.closeMsg(adParam);

            }break;

            // A msg ad opened as a banner closes as a banner; any other msg closes its message.
            case "msg":{

                if (adParam.getOpenType().equals("banner")) {
                    mVivoAgent.closeBanner(adParam);
                } else {
                    mVivoNativeMAgent.closeMsg(adParam);
                }

            }break;

        }
    }

    /**
     * Nothing is checked for this source.
     */
    @Override
    public void checkAd(ADParam adParam) {

    }
}
