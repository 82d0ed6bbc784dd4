/*
 * Lazy singleton that records whether the vivo ad SDK has been initialised, plus helpers that
 * convert dp and sp to pixels and read the screen size.
 */
package com.norneVio.VivoUtils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.util.VOpenLog;

public class VivoADAPI {

    private static VivoADAPI instance=null;
    private boolean inited=false;

    public static  VivoADAPI getInstance(){

        // Created on the first call, with no locking.
        if(instance==null)
            instance=new VivoADAPI();

        return instance;
    }

    /**
     * dp 转 px
     */
    public int dpToPx(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Worked example: 10 dp at density 2.75 gives 27.5, which rounds to 28.
        return Math.round(dp * density);
    }

    /**
     * 根据手机的分辨率从dp的单位转成px
     */
    public int dip2px(float dpValue, Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values: 10 × 2.75 + 0.5 = 28.0, which
        // becomes 28.
        return (int) (dpValue * scale + 0.5f);
    }
    /**
     * sp 转 px
     */
    public int sp2px(float sp) {
        // scaledDensity includes the user's font-size setting, so the result changes when the user
        // changes text size.
        final float scale = Resources.getSystem().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    /**
     * 获取屏幕高度
     */
    public int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * 获取屏幕宽度
     */
    public int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public boolean isInited() {
        return inited;
    }

    /**
     * 请填写发布包运营后台的appid
     */
    public void init( Activity activity , String appId ){

        // Repeat calls, a null activity or appId, and appIds shorter than two characters are
        // ignored. The flag is set only after the SDK call, so a rejected call leaves a retry
        // open.
        if(inited || activity ==null || appId==null || appId.length()<2 )
            return;

        VivoAdManager.getInstance().init(activity.getApplication() , appId );
        VOpenLog.setEnableLog(true);

        inited=true;
    }
}
