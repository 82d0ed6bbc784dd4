/*
 * Sets out what each ad network adapter must provide: its name, init, loading ad sources and ads,
 * and opening, closing and checking ads. The lifecycle hooks do nothing by default, and
 * onBackPressed returns false so the game keeps the back press. A subclass calls onInitFinish when
 * it is ready, which sets mInited and logs its name.
 */
package com.norneVio;

import android.app.Activity;

import com.selnoVio.VigameLog;

/**
 * The base of every ad network adapter that ADManager drives.
 */
public abstract class BaseAdapter {

    protected Activity mActivity;
    /**
     * Only onInitFinish sets this to true, and nothing here sets it back to false.
     */
    protected boolean mInited = false;

    public abstract String getName();

    public abstract boolean init(Activity activity);

    public abstract void loadAdSource(ADSourceParam adSourceParam);

    public abstract void loadAD(ADParam adParam);

    public abstract void openAD(ADParam adParam);

    public abstract void closeAD(ADParam adParam);

    public abstract void checkAd(ADParam adParam);

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public boolean onBackPressed() {
        return false;
    }

    protected void onInitFinish() {
        mInited = true;
        VigameLog.i("BaseAdapter", getName() + " init finish");
    }
}
