package com.vivo.unionsdk.open;

import android.app.Activity;
import android.util.Log;

import com.vivo.stub.StubConfig;

import java.util.Properties;
import java.util.UUID;

/**
 * Stand-in for the vivo sign-in SDK (not served by any registry): signs in the account the config names (account.nickname,
 * account.username) with a fresh token; with no account named, the sign-in is cancelled.
 */
public class VivoUnionSDK {

    private static final String TAG = "VivoUnionSDK";

    private static VivoAccountCallback accountCallback;

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void login(Activity activity) {
        final VivoAccountCallback callback = accountCallback;
        StubConfig.post(new Runnable() {
            @Override
            public void run() {
                Properties config = StubConfig.load();
                String userName = config.getProperty("account.username");
                if (userName == null) {
                    callback.onVivoAccountLoginCancel();
                } else {
                    callback.onVivoAccountLogin(config.getProperty("account.nickname"), userName, UUID.randomUUID().toString());
                }
            }
        });
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        Log.i(TAG, "reportRoleInfo " + roleInfo);
    }
}
