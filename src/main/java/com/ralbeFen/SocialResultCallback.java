package com.ralbeFen;

/**
 * Receives the result of a social call.
 */
public interface SocialResultCallback {

    void onResult(SocialResult result);
}
