package com.vivo.unionsdk.open;

/**
 * Stand-in for the vivo sign-in SDK (not served by any registry): answers of the account sign-in.
 */
public interface VivoAccountCallback {

    void onVivoAccountLogin(String nickName, String userName, String accessToken);

    void onVivoAccountLoginCancel();

    void onVivoAccountLogout(int retCode);
}
