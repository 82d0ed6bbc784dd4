/*
 * Sets out what each social agent gives the game's social framework: login and logout, user info,
 * sharing, asking for permissions and handling activity results. Most of these report through
 * SocialResultCallback. The base class keeps only the activity, and init and setUserInfo are its
 * only methods with a body.
 */
package com.ralbeFen;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;

/**
 * The base of every social agent that the game's social framework drives.
 */
public abstract class BaseSocialAgent {

    protected Activity mActivity;

    /** Keeps the activity; the agent itself runs initFinishCallback when it is ready. */
    public void init(Activity activity, Runnable initFinishCallback) {
        // This base class never runs initFinishCallback and stores nothing but the activity. An
        // override of init must still set mActivity, for example by calling super.init.
        mActivity = activity;
    }

    public void setUserInfo(HashMap<String, String> userInfoMap) {
    }

    public abstract int getType();

    public abstract boolean isInited();

    public abstract boolean isSupport();

    public abstract boolean isLogined();

    public abstract void login(SocialResultCallback callback);

    public abstract SocialResult getUserInfo();

    public abstract void updateUserInfo(SocialResultCallback callback);

    public abstract void updateUserInfo(SocialResultCallback callback, int flags);

    public abstract SocialResult getLoginResult();

    public abstract void askPeopleForSomething(int requestCode, String[] permissions, String reason, String pathKey, SocialResultCallback callback);

    public abstract void share(HashMap<String, String> params, SocialResultCallback callback);

    public abstract void logout();

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
